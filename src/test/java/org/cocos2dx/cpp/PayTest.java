/*
 * Robolectric tests of the game's pay path. Each test builds one fixed order and hands it to
 * TwAPI.pay, while the local TwServer answers each path (balance query, pay report, token check)
 * with a reply set per test and records every request it gets. Outcomes are read from three
 * places: the results TWSDK keeps as "code:msg" strings, log lines, and those recorded requests.
 * Start-up and login leave two results, so a pay's result is the third. The tests wait for that
 * count before reading it, because the server's answers come back asynchronously.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.a.b.c.a.util;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.dialog.TwCommomDialog;
import com.eltator.server.TwServer;
import com.tencent.ysdk.api.YSDKApi;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AppTestBase {

    /**
     * Starts the app and logs in before paying; payAgain alone pays again in an app that is
     * already running.
     */
    private void pay() {
        startAndLogin();
        payAgain();
    }

    /**
     * The tests expect price 6 for "60 gems" to recharge value 60, and server id "7" to become
     * zone 7, as the YSDK log checks below show.
     */
    private void payAgain() {
        TWPayParams params = new TWPayParams();
        params.setOrderID("order-1");
        params.setPrice(6);
        params.setServerId("7");
        params.setProductName("60 gems");
        TwAPI.getInstance().pay(TWSDK.getInstance().getContext(), params);
    }

    /** A pay whose balance query answers money; the balance dialog is answered with which. */
    private void payWithBalance(int money, int which) {
        // State 1 marks a successful reply; money is the balance this pay's query finds.
        server.setReply(TwServer.PAY_QUERY, 200, "{\"state\":1,\"money\":" + money + "}");
        // The dialog shown before this pay is kept so the wait below ends only on a newer one. A
        // ProgressDialog is skipped too, since it is not the balance dialog to be answered.
        Dialog shown = ShadowAlertDialog.getLatestDialog();
        payAgain();
        await(() -> ShadowAlertDialog.getLatestDialog() != shown
                && !(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog));
        button(which);
    }

    @Test
    public void paidRechargeReportsTheSignedPayAndTen() {
        // Without this the recharge is not paid and the pay ends with code 33, as
        // unpaidRechargeIsCancelled shows.
        YSDKApi.setRechargePaid(true);
        pay();
        await(() -> results().size() == 3);
        assertEquals("10:pay success", results().get(2));
        assertTrue(logged("YSDK", "recharge zone 7, value 60, canChange true"));
        // Copied so that removing sign and path changes only this copy. The sign must equal
        // util.generateSign over every field that remains.
        Map<String, String> report = new HashMap<String, String>(server.requests(TwServer.PAY_REPORT).get(0));
        String sign = report.remove("sign");
        report.remove("path");
        assertEquals(util.generateSign(report), sign);
        assertEquals(String.valueOf(TWSDK.getInstance().getUser().getUserID()), report.get("userID"));
        assertEquals("0", report.get("accountType"));
        assertTrue(logged("LogReport", "onPayReport order-1 yyb true"));
        // The second token request: the first came from the login, this one from the pay, and it
        // must carry the manifest's TW_APPID.
        Map<String, String> check = server.requests(TwServer.GETTOKEN).get(1);
        assertEquals(TWHttpUtils.getStringFromMateData(RuntimeEnvironment.getApplication(), "TW_APPID"), check.get("appID"));
    }

    @Test
    public void aSingleServerGameRechargesZoneOne() {
        // With WG_MULTI_SERVERS off, the order's server id 7 gives way to zone 1, both in the YSDK
        // recharge and in the balance query's zoneid.
        setting("WG_MULTI_SERVERS", false);
        pay();
        await(() -> results().size() == 3);
        assertTrue(logged("YSDK", "recharge zone 1, value 60"));
        assertEquals("1", server.requests(TwServer.PAY_QUERY).get(0).get("zoneid"));
    }

    @Test
    public void unpaidRechargeIsCancelled() {
        pay();
        await(() -> results().size() == 3);
        assertEquals("33:支付用户取消", results().get(2));
        assertTrue(server.requests(TwServer.PAY_REPORT).isEmpty());
    }

    @Test
    public void aCoveringBalancePaysByBalanceOrCancelsToAFullRecharge() {
        startAndLogin();
        // Balance 100 covers the price of 60. The positive button pays from the balance with no
        // recharge logged at all; the neutral button still recharges the full 60.
        payWithBalance(100, DialogInterface.BUTTON_POSITIVE);
        await(() -> results().size() == 3);
        assertEquals("10:pay success", results().get(2));
        assertFalse(logged("YSDK", "recharge"));
        payWithBalance(100, DialogInterface.BUTTON_NEUTRAL);
        await(() -> logged("YSDK", "recharge zone 7, value 60,"));
    }

    @Test
    public void aSmallBalanceRechargesTheRestOrTheWhole() {
        startAndLogin();
        // Balance 35 is short of 60. The positive button recharges only the rest, 60 − 35 = 25,
        // and the neutral button recharges the whole 60.
        payWithBalance(35, DialogInterface.BUTTON_POSITIVE);
        await(() -> logged("YSDK", "recharge zone 7, value 25,"));
        payWithBalance(35, DialogInterface.BUTTON_NEUTRAL);
        await(() -> logged("YSDK", "recharge zone 7, value 60,"));
    }

    @Test
    public void badRepliesFailThePay() {
        // A 200 reply that is not JSON fails the pay with code 11.
        server.setReply(TwServer.PAY_QUERY, 200, "balance: none");
        pay();
        await(() -> results().size() == 3);
        assertTrue(results().get(2).startsWith("11:"));

        // An HTTP 500 only shows a toast starting with the status and adds no result, so the count
        // stays at 3.
        server.setReply(TwServer.PAY_QUERY, 500, "down");
        payAgain();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 500"));
        assertEquals(3, results().size());

        // With balance 0 and a report reply of state 0, a paid recharge still ends in "pay fail",
        // the fourth result.
        server.setReply(TwServer.PAY_QUERY, 200, "{\"state\":1,\"money\":0}");
        server.setReply(TwServer.PAY_REPORT, 200, "{\"state\":0}");
        YSDKApi.setRechargePaid(true);
        payAgain();
        await(() -> results().size() == 4);
        assertEquals("11:pay fail", results().get(3));
    }

    @Test
    public void aRejectedTokenAsksToLogInAgain() {
        startAndLogin();
        server.setReply(TwServer.GETTOKEN, 200, "{\"state\":70,\"msg\":\"token expired\"}");
        payAgain();
        // A token reply with state 70 makes the pay show the common dialog. Its view's child 1 is
        // the button, added after the text; clicking it logs out and the dialog closes.
        await(() -> TwCommomDialog.getDefault().isAdded());
        ((ViewGroup) TwCommomDialog.getDefault().getView()).getChildAt(1).performClick();
        assertEquals("8:logout success", results().get(2));
        await(() -> !TwCommomDialog.getDefault().isAdded());
    }
}
