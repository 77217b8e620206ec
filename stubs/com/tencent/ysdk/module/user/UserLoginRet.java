// Stand-in for YSDK (outside code: Tencent sign-in, billing and anti-addiction service): a login record.
package com.tencent.ysdk.module.user;

public class UserLoginRet {

    public int ret;
    public int flag;
    public String msg;
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;
    public String access_token;
    public String pay_token;
    public String refresh_token;

    public String getAccessToken() {
        return access_token;
    }

    public String getPayToken() {
        return pay_token;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    @Override
    public String toString() {
        return "UserLoginRet{ret=" + ret + ", flag=" + flag + ", msg=" + msg + ", platform=" + platform
                + ", open_id=" + open_id + ", pf=" + pf + "}";
    }
}
