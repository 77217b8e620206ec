// Stand-in for YSDK (outside code: Tencent sign-in, billing and anti-addiction service): the app-store icon.
package com.tencent.ysdk.module.icon;

import android.util.Log;

public class IconApi {

    private static final IconApi instance = new IconApi();

    public static IconApi getInstance() {
        return instance;
    }

    public void loadIcon() {
        Log.i("YSDK", "loadIcon");
    }
}
