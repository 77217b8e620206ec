/*
 * Robolectric tests of QQ and WeChat login through TencentLoginControl. Each path ends in a TW
 * token check, and the local server records that check's extension field. QQ sends a JSON
 * extension holding tencent_type "QQ" and the openid, while WeChat sends the bare openid. A
 * successful login adds a second result after the one start-up leaves.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.a.b.c.a.TencentLoginControl;
import com.eltator.server.TwServer;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TencentLoginControlTest extends AppTestBase {

    @Test
    public void qqLoginIsCheckedByTw() throws Exception {
        TencentLoginControl.getInstance().doQQLogin(startApp());
        await(() -> results().size() == 2);
        assertTrue(results().get(1).startsWith("4:login success"));
        assertTrue(logged("QQConnect", "createInstance tw_qq_app"));
        JSONObject sent = new JSONObject(server.requests(TwServer.GETTOKEN).get(0).get("extension"));
        assertEquals("QQ", sent.getString("tencent_type"));
    }

    /**
     * Robolectric's receiveResult looks up the request code of an intent that was started for
     * result. That is why this intent is first started once with Tencent.REQUEST_LOGIN before any
     * answer is fed back.
     */
    private static final Intent LOGIN = new Intent("qq.login");

    /** The QQ login activity's result reaches the game activity. */
    private static void qqAnswers(Activity game, String response) {
        // A null response delivers no data intent at all; otherwise the JSON travels in the
        // key_response extra.
        Intent data = response == null ? null : new Intent().putExtra("key_response", response);
        shadowOf(game).receiveResult(LOGIN, Activity.RESULT_OK, data);
    }

    @Test
    public void qqAnswersThroughTheGameActivity() {
        Activity game = startApp();
        game.startActivityForResult(LOGIN, Tencent.REQUEST_LOGIN);
        // The answers are fed in order. A missing or empty answer shows no toast, a nonzero ret
        // shows the failure toast, and ret 0 with an openid and a token starts the TW check.
        qqAnswers(game, null);
        qqAnswers(game, "{}");
        assertNull(ShadowToast.getTextOfLatestToast());
        qqAnswers(game, "{\"ret\":100030}");
        assertEquals("QQ授权登录失败！", ShadowToast.getTextOfLatestToast());
        qqAnswers(game, "{\"ret\":0,\"openid\":\"qq-open\",\"access_token\":\"qq-token\"}");
        await(() -> results().size() == 2);
        assertTrue(server.requests(TwServer.GETTOKEN).get(0).get("extension").contains("qq-open"));
    }

    @Test
    public void weChatAuthRequestAndOpenid() {
        TencentLoginControl.getInstance().doWXLogin(startApp());
        assertTrue(logged("MicroMsg.PaySdk.WXFactory", "appId = wx_tw_app"));
        assertTrue(logged("MicroMsg.SDK.WXApiImplV10", "sendReq"));
        TencentLoginControl.getInstance().toGetWXOpenid("wx-openid");
        await(() -> results().size() == 2);
        assertEquals("wx-openid", server.requests(TwServer.GETTOKEN).get(0).get("extension"));
    }
}
