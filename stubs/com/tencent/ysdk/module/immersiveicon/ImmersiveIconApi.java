// Stand-in for YSDK (outside code: Tencent sign-in, billing and anti-addiction service): the immersive icon's features.
package com.tencent.ysdk.module.immersiveicon;

import android.util.Log;

public class ImmersiveIconApi {

    private static final ImmersiveIconApi instance = new ImmersiveIconApi();

    public static ImmersiveIconApi getInstance() {
        return instance;
    }

    public void performFeature(String feature) {
        Log.i("YSDK", "performFeature " + feature);
    }
}
