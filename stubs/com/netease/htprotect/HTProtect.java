// Stand-in for HTProtect (outside code: NetEase anti-cheat): logs what the game hands it under the tag "HTProtect".
package com.netease.htprotect;

import android.content.Context;
import android.util.Log;

public class HTProtect {

    private static final String TAG = "HTProtect";

    /**
     * Only logs in this stub, unlike HTProtect, which starts its protection here.
     */
    public static void init(Context context, String appId, String gameKey, int serverType) {
        Log.i(TAG, "init " + appId + " " + gameKey + " " + serverType);
    }

    public static void setRoleInfo(String roleId, String roleName, String userId, String zoneId, int serverId, String extra) {
        Log.i(TAG, "setRoleInfo " + roleId + " " + roleName + " " + userId + " " + zoneId + " " + serverId + " " + extra);
    }

    public static void registerTouchEvent(int type, int flag) {
        Log.i(TAG, "registerTouchEvent " + type + " " + flag);
    }

    public static void unregisterTouchEvent() {
        Log.i(TAG, "unregisterTouchEvent");
    }
}
