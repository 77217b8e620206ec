// Stand-in for YSDK (outside code: Tencent sign-in, billing and anti-addiction service): an anti-addiction instruction.
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {

    public int ret;
    public String ruleFamily;
    public int type;
    public String title;
    public String content;
    public String url;
    public int modal;
}
