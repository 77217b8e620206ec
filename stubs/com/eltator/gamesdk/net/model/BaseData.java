// Stand-in for the TW game SDK (outside code): the TW server's plain reply, {"ret":..,"msg":..}.
package com.eltator.gamesdk.net.model;

public class BaseData {

    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
