/*
 * Tests login, logout, exit and wake-up through TwAPI, Tsdk and YSDKCallback. YSDKApi's saved
 * login record decides between automatic login and the chooser. Results are checked by index into
 * TWSDK's result list, where index 0 holds the init result and index 1 the login result.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.a.b.c.a.ChooseLoginTypeActivity;
import com.a.b.c.a.Tsdk;
import com.a.b.c.a.YSDKCallback;
import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.TwAPI;
import com.eltator.server.TwServer;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    private static boolean ysdkLoggedIn() {
        // A return of 0 from getLoginRecord is taken to mean a saved YSDK login exists.
        return YSDKApi.getLoginRecord(new UserLoginRet()) == 0;
    }

    @Test
    public void autoLoginFromTheSavedRecordSkipsTheChooser() throws Exception {
        // Made before startApp, after freshApp has cleared the statics, so a saved WeChat record
        // exists when login runs.
        YSDKApi.login(ePlatform.WX);
        Activity game = startApp();
        TwAPI.getInstance().login(game);
        await(() -> Tsdk.getInstance().isLogined());
        assertNull(game.getFragmentManager().findFragmentByTag("logindialog"));
        assertTrue(results().get(1).startsWith("4:login success"));
        Map<String, String> check = server.requests(TwServer.GETTOKEN).get(0);
        // The extension parameter arrives as URL-encoded JSON, so it is decoded before parsing.
        JSONObject sent = new JSONObject(URLDecoder.decode(check.get("extension"), "UTF-8"));
        assertEquals(1, sent.getInt("accountType"));
        // In this case openkey and accesstoken must carry the same value.
        assertEquals(sent.getString("openkey"), sent.getString("accesstoken"));
        assertEquals("a1", sent.getString("agent_id"));
        // The user name is tw_ followed by the user id.
        assertEquals(TWSDK.getInstance().getUser().getUsername(), "tw_" + TWSDK.getInstance().getUser().getUserID());
    }

    @Test
    public void withoutARecordTheChooserLogsInByQQ() {
        startAndLogin();
        assertTrue(logged("YSDK", "login QQ"));
        assertTrue(results().get(1).startsWith("4:login success"));
    }

    @Test
    public void theChooserScreenLogsInByWeChat() {
        TwAPI.getInstance().login(startApp());
        // The test opens the chooser activity directly, not through the login flow.
        Activity chooser = Robolectric.buildActivity(ChooseLoginTypeActivity.class).setup().get();
        click(chooser.getWindow().getDecorView(), "tw_imgbtn_wx");
        assertTrue(chooser.isFinishing());
        await(() -> Tsdk.getInstance().isLogined());
        assertTrue(logged("YSDK", "login WX"));
    }

    @Test
    public void loginFailureFlagsReportFive() {
        TwAPI.getInstance().login(startApp());
        UserLoginRet failed = new UserLoginRet();
        // The result text joins the flag and the message with a semicolon after the result code.
        failed.flag = 1004;
        failed.msg = "no QQ";
        new YSDKCallback().OnLoginNotify(failed);
        assertEquals("5:1004;no QQ", results().get(1));
        assertEquals("尚未安装QQ", ShadowToast.getTextOfLatestToast());
        assertFalse(Tsdk.getInstance().isLogined());
    }

    @Test
    public void unverifiedAccountToastsAndLogsOut() {
        startAndLogin();
        UserLoginRet unverified = new UserLoginRet();
        unverified.flag = 3103;
        // This arrives after a completed login, so the logout result is the third one, at index 2.
        new YSDKCallback().OnLoginNotify(unverified);
        assertEquals("8:logout success", results().get(2));
        assertFalse(ysdkLoggedIn());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("实名认证"));
    }

    @Test
    public void aRejectedTwCheckLogsOutAndReopensTheChooser() {
        // Scripted before startup so that the very first GETTOKEN check receives the rejection.
        server.setReply(TwServer.GETTOKEN, 200, "{\"state\":70,\"msg\":\"token expired\"}");
        YSDKApi.login(ePlatform.QQ);
        Activity game = startApp();
        TwAPI.getInstance().login(game);
        await(() -> game.getFragmentManager().findFragmentByTag("logindialog") != null);
        assertFalse(ysdkLoggedIn());
        assertFalse(Tsdk.getInstance().isLogined());
        // Only the init result is present; a rejected check adds neither a login nor a logout
        // result.
        assertEquals(1, results().size());
    }

    @Test
    public void logoutAndExit() {
        Activity game = startAndLogin();
        TwAPI.getInstance().logout(game);
        assertEquals("8:logout success", results().get(2));
        assertFalse(Tsdk.getInstance().isLogined());
        assertFalse(ysdkLoggedIn());
        // A second logout while already logged out adds no result, so the size stays 3.
        TwAPI.getInstance().logout(game);
        assertEquals(3, results().size());
        TwAPI.getInstance().exit(game);
        assertEquals("34:exit success", results().get(3));
    }

    @Test
    public void wakeUpFlags() {
        startAndLogin();
        WakeupRet wakeup = new WakeupRet();
        wakeup.flag = 3302;
        new YSDKCallback().OnWakeupNotify(wakeup);
        assertTrue(ysdkLoggedIn());
        wakeup.flag = 3303;
        // Flag 3303 shows an alert dialog; its positive button leaves the results unchanged, while
        // the neutral button on a second alert logs out.
        new YSDKCallback().OnWakeupNotify(wakeup);
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, results().size());
        new YSDKCallback().OnWakeupNotify(wakeup);
        button(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("8:logout success", results().get(2));
        // A fresh record is saved so that the effect of flag 3301 on it can be seen.
        YSDKApi.login(ePlatform.QQ);
        wakeup.flag = 3301;
        new YSDKCallback().OnWakeupNotify(wakeup);
        assertFalse(ysdkLoggedIn());
    }

    @Test
    public void supportedMethods() {
        startApp();
        assertTrue(TWSDK.getInstance().getUserPlugin().isSupportMethod("pay"));
        // The user plugin answers per method name, while the pay plugin returns true for any name.
        assertFalse(TWSDK.getInstance().getUserPlugin().isSupportMethod("startGameCenter"));
        assertTrue(TWSDK.getInstance().getPayPlugin().isSupportMethod("anything"));
    }
}
