/*
 * Tests how LogReportUtils reports install, registration, retention and payment events by checking
 * SDK_UP_DATA requests at the TwServer and GDTAction log lines. The scripted server replies decide
 * whether an install counts as confirmed and what money value a purchase carries.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.logreport.LogReportUtils;
import com.eltator.server.TwServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** GDT reporting of MediaChannel, driven by the LogReportUtils host. */
public class MediaChannelTest extends AppTestBase {

    /**
     * This is the log text expected for a confirmed install; the rejected case checks that it is
     * absent.
     */
    private static String GDT_INSTALL = "START_APP {\"audience_type\":0}";

    @Test
    public void withThePlaceholderKeysNothingIsReported() {
        setting("R0RUX1NFUl9BQ1RJT05fU0VUX0lE", "1000");
        setting("R0RUX0FQUF9TRUNSRVRfS0VZ", "1000");
        startAndLogin();
        LogReportUtils.getDefault().onPayReport(new TWPayParams(), "yyb", true);
        assertTrue(server.requests(TwServer.SDK_UP_DATA).isEmpty());
        // An empty text matches any GDTAction log, so this shows that none was written.
        assertFalse(logged("GDTAction", ""));
    }

    @Test
    public void aConfirmedInstallIsReportedOnce() {
        AppActivity game = startApp();
        await(() -> logged("GDTAction", GDT_INSTALL));
        assertEquals("install", server.requests(TwServer.SDK_UP_DATA).get(0).get("do"));
        assertEquals("1108", server.requests(TwServer.SDK_UP_DATA).get(0).get("ad_appid"));
        LogReportUtils.getDefault().onCreateReport(game, null);
        assertTrue(logged("GDTAction", "START_APP"));
        // The repeated create report logs START_APP but posts nothing new, so a confirmed install
        // is sent only once.
        assertEquals(1, server.requests(TwServer.SDK_UP_DATA).size());
    }

    @Test
    public void aRejectedInstallIsPostedAgainAtTheNextStart() {
        // A reply with ret 0 leaves the install unconfirmed, so its GDTAction install line is
        // never written.
        server.setReply(TwServer.SDK_UP_DATA, 200, "{\"ret\":0,\"msg\":\"rejected\"}");
        AppActivity game = startApp();
        await(() -> logged("GDTAction", "START_APP"));
        LogReportUtils.getDefault().onCreateReport(game, null);
        // The second start posts the install again, which makes two requests.
        await(() -> server.requests(TwServer.SDK_UP_DATA).size() == 2);
        assertFalse(logged("GDTAction", GDT_INSTALL));
    }

    @Test
    public void aCheckedLoginRegistersAndANextDayLoginIsRetained() {
        AppActivity game = startAndLogin();
        await(() -> logged("GDTAction", "REGISTER"));
        String userID = String.valueOf(com.eltator.game.sdk.TWSDK.getInstance().getUser().getUserID());
        assertTrue(logged("GDTAction", "\"uname\":\"tw_" + userID + "\",\"userID\":\"" + userID + "\""));
        assertTrue(logged("GDTAction", "registeration_time"));
        // This is the day count since the epoch minus one. Stored as the first login day, it makes
        // the next login one day later, which shows in the log as length_of_stay 1.
        long yesterday = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()) - 1;
        SPUtils.put(game, "first_login_" + userID, yesterday);
        LogReportUtils.getDefault().onLoginResult("tw_" + userID, userID);
        await(() -> logged("GDTAction", "START_APP {\"length_of_stay\":1}"));
    }

    @Test
    public void aPaymentMakesTheFourPosts() {
        // The reply's money of 6.48 appears as value 648 in the PURCHASE log, that is, 6.48 × 100.
        server.setReply(TwServer.SDK_UP_DATA, 200, "{\"ret\":1,\"msg\":\"ok\",\"data\":{\"money\":6.48}}");
        startApp();
        TWPayParams params = new TWPayParams();
        params.setOrderID("order-9");
        params.setProductName("gems");
        params.setPrice(6);
        LogReportUtils.getDefault().onPayReport(params, "yyb", true);
        await(() -> logged("GDTAction", "REG_PAY_NUM") && logged("GDTAction", "PURCHASE")
                && logged("GDTAction", "COMPLETE_ORDER") && logged("GDTAction", "ADD_TO_CART"));
        assertTrue(logged("GDTAction", "PURCHASE {\"orderID\":\"order-9\",\"name\":\"gems\",\"value\":648}"));
        assertTrue(logged("GDTAction", "ADD_TO_CART {\"orderID\":\"order-9\",\"name\":\"gems\",\"value\":1}"));
        assertTrue(logged("GDTAction", "APPLY {\"value\":1}"));
        // The price of 6 is sent in the second request as the text 6.0.
        assertEquals("6.0", server.requests(TwServer.SDK_UP_DATA).get(1).get("money"));
    }
}
