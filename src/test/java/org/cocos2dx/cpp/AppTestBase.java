/*
 * Base class for the Robolectric tests. Before each test it clears the static state of the listed
 * SDK classes by reflection and starts a local TwServer on the port of the TW_SERVER_URL setting.
 * After each test it waits until every logged POST has a logged answer. Helpers launch the app,
 * log in through the chooser, click views by resource name, change manifest settings and poll the
 * main looper for conditions. Results are read from TWSDK's result list, and log checks use
 * Robolectric's captured logs.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.a.b.c.a.TencentLoginControl;
import com.a.b.c.a.Tsdk;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.dialog.TwCommomDialog;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.TwLoadingDialog;
import com.eltator.logreport.LogReportUtils;
import com.eltator.server.TwServer;
import com.tencent.ysdk.api.YSDKApi;

import cn.landebex.bus.MessageBusImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Runs the app from its launcher against the server stand-in; singletons start afresh per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Set anew in every freshApp; tests use it to script replies and to read the requests it
     * received.
     */
    protected TwServer server;

    @Before
    public void freshApp() throws Exception {
        // Adding a class to this array is what makes its static state reset between tests.
        Class<?>[] singletons = {Tsdk.class, TWSDK.class, YSDKApi.class, TencentLoginControl.class,
                LogReportUtils.class, TwCommomDialog.class, TwLoadingDialog.class, MessageBusImpl.class, TwBaseInfo.class};
        for (Class<?> type : singletons) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Final fields are skipped because they cannot be reassigned this way; boolean
                // fields become false, int fields 0, and every other field null.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                    field.setAccessible(true);
                    field.set(null, field.getType() == boolean.class ? Boolean.FALSE
                            : field.getType() == int.class ? (Object) 0 : null);
                }
            }
        }
        String serverUrl = TWHttpUtils.getStringFromMateData(RuntimeEnvironment.getApplication(), "TW_SERVER_URL");
        server = TwServer.start(new URL(serverUrl).getPort());
        server.reset();
    }

    /** Every post made is answered before the next test. */
    @After
    public void answerEveryPost() {
        // Both counts come from the TwHttp log tag; waiting here keeps replies to this test's
        // posts from arriving after the next test has reset the static state.
        await(() -> ShadowLog.getLogsForTag("TwHttp").stream().filter(item -> item.msg.startsWith("POST ")).count()
                == ShadowLog.getLogsForTag("TwHttp").stream().filter(item -> item.msg.startsWith("answer ")).count());
    }

    /** MyFirstActivity launched; 100 ms later it opens AppActivity, which is then created. */
    protected AppActivity startApp() {
        ActivityController<MyFirstActivity> launcher = Robolectric.buildActivity(MyFirstActivity.class).setup();
        // Idling by clock time, not just by pending tasks, is what lets a delayed post fire.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());
        // The activity is built from the captured intent, so it receives what the launcher sent.
        return Robolectric.buildActivity(AppActivity.class, next).setup().get();
    }

    /** From the start: login, the chooser, QQ, and the TW check that answers the game (4). */
    protected AppActivity startAndLogin() {
        AppActivity game = startApp();
        TwAPI.getInstance().login(game);
        // Lets the login dialog fragment commit before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        click(((DialogFragment) game.getFragmentManager().findFragmentByTag("logindialog")).getView(), "tw_imgbtn_qq");
        // Two results means the init result plus the login result; waiting for both keeps later
        // index checks at 2 stable.
        await(() -> Tsdk.getInstance().isLogined() && results().size() == 2);
        return game;
    }

    protected static void click(View root, String id) {
        root.findViewById(TwUtils.addRInfo("id", id)).performClick();
        // Idling after the click runs anything the click handler posted to the main thread before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Changes a meta-data setting of the manifest before the app starts. */
    protected static void setting(String name, Object value) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // The value is stored as text through String.valueOf, so a number such as 1000 becomes the
        // string "1000".
        metaData.putString(name, String.valueOf(value));
    }

    /** Presses a button of the alert dialog shown last. */
    protected static void button(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (posts answer on other threads). */
    protected static void await(BooleanSupplier condition) {
        // The 10000 ms limit turns a condition that never holds into a failure instead of a hang;
        // each round idles the main looper and then sleeps 5 ms so other threads can progress.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    protected static List<String> results() {
        // Tests index into this list, for example get(2) for the first result after a login.
        return TWSDK.getInstance().getResults();
    }

    protected static boolean resulted(String result) {
        return results().contains(result);
    }

    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matches by substring, so an empty text matches any message under the tag.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
