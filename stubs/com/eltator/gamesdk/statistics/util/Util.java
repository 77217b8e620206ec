// Stand-in for the TW game SDK (outside code): the device id, made once and kept.
package com.eltator.gamesdk.statistics.util;

import android.content.Context;

import com.eltator.gamesdk.utils.SPUtils;

import java.util.UUID;

public class Util {

    public static String getDeviceParams(Context context) {
        String uuid = (String) SPUtils.get(context, "tw_device_uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SPUtils.put(context, "tw_device_uuid", uuid);
        }
        return uuid;
    }
}
