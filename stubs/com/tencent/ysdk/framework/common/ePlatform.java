// Stand-in for YSDK (outside code: Tencent sign-in, billing and anti-addiction service): the login platforms.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None(0), QQ(1), WX(2), Guest(7);

    private final int value;

    ePlatform(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }

    public static ePlatform getEnum(int value) {
        for (ePlatform platform : values()) {
            if (platform != None && platform.value == value) {
                return platform;
            }
        }
        return None;
    }
}
