/*
 * Static entry points that drive HTProtect: initHtpProtectExt starts it with the stored app id,
 * game key and server type, and setRoleInfoExt reports the current role with extra transport data.
 * ImpIoctlExt and unImpIoctlExt register and unregister touch events. The activity itself only
 * calls its parent's onCreate.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.netease.htprotect.HTProtect;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class AppBaseActivity extends Cocos2dxActivity{

    private static String appId    = "YOUR_APP_ID";
    private static String gameKey  = "YOUR_GAME_KEY";
    /**
     * Passed unchanged as the last argument of HTProtect.init, so a new value only applies to a
     * later init call.
     */
    public static int serverType        = 1;
    public static Boolean isContainWaiGuai = true;

    public static void initHtpProtectExt(Context mContext) {
        Log.d("AppBaseActivity", "initHtpProtect - begin" );
        HTProtect.init(mContext, AppBaseActivity.appId, AppBaseActivity.gameKey, AppBaseActivity.serverType);
    }

    /**
     * Every key is read with getString, so a missing key throws, is logged in the catch, and
     * HTProtect.setRoleInfo is not called at all for that role.
     */
    public static void setRoleInfoExt(String userId, int serverId, JSONObject roleInfo) {
        Log.d("AppBaseActivity", "setRoleInfo - begin" );
        try {
            String zoneId = roleInfo.getString("zoneId");
            String roleId = roleInfo.getString("roleId");
            String roleName = roleInfo.getString("roleName");
            String transHost = roleInfo.getString("transHost");
            String transIP = roleInfo.getString("transIP");
            String transPort = roleInfo.getString("transPort");
            // The display name joins role name and server id; for example, roleName "Hero" with
            // serverId 3 gives "Hero-3".
            String humanRoleName = roleName + "-" + serverId;
            Log.d("AppBaseActivity", "setRoleInfo: " + humanRoleName);

            // Empty transport values are replaced with fixed defaults, so the extra JSON always
            // carries all three Trans fields.
            if (transHost == null || transHost.equals("")) transHost = "test.163.com";
            if (transIP == null || transIP.equals("")) transIP = "8.8.8.8";
            if (transPort == null || transPort.equals("")) transPort = "80";

            // Serialized to a string and passed as the last argument of setRoleInfo, after roleId,
            // display name, userId, zoneId and serverId.
            JSONObject extroJson = new JSONObject();
            extroJson.put("GameVersion", "1.0.1");
            extroJson.put("AssetVersion", "1.0.1");
            extroJson.put("TransHost", transHost);
            extroJson.put("TransIP", transIP);
            extroJson.put("TransPort", transPort);

            HTProtect.setRoleInfo(roleId, humanRoleName, userId, zoneId, serverId, extroJson.toString());
        } catch (JSONException e) {
            Log.e("AppBaseActivity", "setRoleInfo failed", e);
        }
    }

    public static void ImpIoctlExt() {
        Log.d("AppBaseActivity", "registerTouchEvent - begin");
        // Registers with both arguments zero; unImpIoctlExt undoes it with a call that takes no
        // arguments.
        HTProtect.registerTouchEvent(0, 0);
    }

    public static void unImpIoctlExt() {
        Log.d("AppBaseActivity", "unregisterTouchEvent - begin");
        HTProtect.unregisterTouchEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
