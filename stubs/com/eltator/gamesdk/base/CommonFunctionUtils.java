// Stand-in for the TW game SDK (outside code): the game's TW settings from the manifest.
package com.eltator.gamesdk.base;

import android.content.Context;

import com.eltator.game.sdk.utils.TWHttpUtils;

public class CommonFunctionUtils {

    public static String getAgentId(Context context) {
        return TWHttpUtils.getStringFromMateData(context, "TW_AGENT_ID");
    }

    public static String getSiteId(Context context) {
        return TWHttpUtils.getStringFromMateData(context, "TW_SITE_ID");
    }

    /** The comma list of methods the channel supports. */
    public static String getControlType(Context context) {
        return TWHttpUtils.getStringFromMateData(context, "TW_CONTROL_TYPE");
    }
}
