// Stand-in for the TW game SDK (outside code): manifest meta-data reads.
package com.eltator.game.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class TWHttpUtils {

    public static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The value as text; "null" when the key is missing. */
    public static String getStringFromMateData(Context context, String key) {
        Bundle metaData = getMetaData(context);
        return String.valueOf(metaData == null ? null : metaData.get(key));
    }
}
