/*
 * Drives anti-addiction callbacks on YSDKCallback after a login, then checks the notice dialog,
 * the web pop-up, the logout results and the Tsdk execution flag. Every instruction comes from one
 * builder that varies only type and modal. All other fields, including title and content, are
 * therefore the same across tests.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.a.b.c.a.Tsdk;
import com.a.b.c.a.YSDKCallback;
import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.utils.TwUtils;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AntiAddictionTest extends AppTestBase {

    /**
     * The title and content set here are the texts the notice's views are expected to show.
     */
    private static AntiAddictRet instruction(int type, int modal) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = type;
        ret.modal = modal;
        ret.ruleFamily = "xg_work_tip";
        ret.title = "Play time";
        ret.content = "Time to rest";
        ret.url = "https://example.invalid/notice";
        return ret;
    }

    private static Fragment notice(AppActivity game) {
        // Idling first lets a pending fragment transaction commit; the lookup returns null once
        // the notice has gone.
        shadowOf(Looper.getMainLooper()).idle();
        return game.getFragmentManager().findFragmentByTag("YsdkAntiOauthNoticeDialog");
    }

    @Test
    public void aModalNoticeShowsOnceAndLogsOutOnConfirm() {
        AppActivity game = startAndLogin();
        new YSDKCallback().onLoginLimitNotify(instruction(1, 1));
        // Sent while the first instruction is still being carried out; the log checks below show
        // that only type 1 is reported, so this second one is dropped.
        new YSDKCallback().onTimeLimitNotify(instruction(2, 1));
        Fragment notice = notice(game);
        assertEquals("Play time", ((TextView) notice.getView().findViewById(TwUtils.addRInfo("id", "tw_tv_top_title"))).getText());
        assertEquals("Time to rest", ((TextView) notice.getView().findViewById(TwUtils.addRInfo("id", "tw_txt_authentication_content"))).getText());
        assertTrue(logged("YSDK", "reportAntiAddictExecute type 1"));
        assertFalse(logged("YSDK", "reportAntiAddictExecute type 2"));
        click(notice.getView(), "tw_btn_authenticate");
        // Index 2 is the first result after the two that startAndLogin leaves, so confirming the
        // notice added exactly this logout.
        assertEquals("8:logout success", results().get(2));
        assertFalse(Tsdk.mAntiAddictExecuteState);
        assertTrue(notice(game) == null);
    }

    @Test
    public void aNoticeThatIsNotModalKeepsTheSession() {
        AppActivity game = startAndLogin();
        // With modal 0, confirming closes the notice but the Tsdk login survives.
        new YSDKCallback().onLoginLimitNotify(instruction(2, 0));
        click(notice(game).getView(), "tw_btn_authenticate");
        assertTrue(Tsdk.getInstance().isLogined());
        assertFalse(Tsdk.mAntiAddictExecuteState);
    }

    @Test
    public void aWebInstructionOpensThePopUpUntilClosed() {
        startAndLogin();
        new YSDKCallback().onTimeLimitNotify(instruction(3, 1));
        // Type 3 opens a pop-up window instead of the notice fragment, so the test takes the
        // latest pop-up from the shadow application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        WebView web = popup.getContentView().findViewById(TwUtils.addRInfo("id", "tw_pop_window_webview"));
        assertEquals("https://example.invalid/notice", shadowOf(web).getLastLoadedUrl());
        click(popup.getContentView(), "tw_pop_window_close");
        assertFalse(popup.isShowing());
        assertEquals("8:logout success", results().get(2));
        assertFalse(Tsdk.mAntiAddictExecuteState);
    }

    @Test
    public void theClosedRealNameWindowLogsOut() {
        startAndLogin();
        // No instruction is needed; this callback alone shows the toast and logs out.
        new YSDKCallback().onWindowClose();
        assertEquals("请重新登录游戏", ShadowToast.getTextOfLatestToast());
        assertEquals("8:logout success", results().get(2));
    }

    @Test
    public void anExtraChangePerformsVPlayer() {
        startApp();
        // Only startApp is needed here, not a login.
        TWSDK.getInstance().onExtraChanged(1, "ysdk", null);
        assertTrue(logged("YSDK", "performFeature vplayer"));
    }
}
