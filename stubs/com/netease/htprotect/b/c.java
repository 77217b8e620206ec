// Stand-in for HTProtect (outside code: NetEase anti-cheat): holder of the root checker type.
package com.netease.htprotect.b;

public class c {

    /** A root check: true when the device is rooted. */
    public abstract static class a {

        public abstract boolean a();
    }
}
