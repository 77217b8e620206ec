// Stand-in for YSDK (outside code: Tencent sign-in, billing and anti-addiction service): a recharge's answer.
package com.tencent.ysdk.module.pay;

public class PayRet {

    public int ret;
    public int flag;
    public int payState;
    public String msg;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", payState=" + payState + ", msg=" + msg + "}";
    }
}
