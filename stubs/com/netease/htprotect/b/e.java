// Stand-in for HTProtect (outside code: NetEase anti-cheat): the su binary paths a root check looks for.
package com.netease.htprotect.b;

public class e {

    public static String[] a = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    };
}
