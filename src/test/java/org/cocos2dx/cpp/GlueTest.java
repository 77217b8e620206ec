/*
 * Tests the HTProtect calls made through AppBaseActivity's static helpers, the root check, and
 * MessageBusImpl's delivery, removal and error handling. Outcomes are read from captured logs and
 * from lists that the listeners fill.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.security.root.RootChecker;
import cn.landebex.bus.BusEvent;
import cn.landebex.bus.BusListener;
import cn.landebex.bus.ErrorEvent;
import cn.landebex.bus.MessageBus;
import cn.landebex.bus.MessageBusImpl;

import com.netease.htprotect.b.e;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Anti-cheat glue, the root check and the event bus. */
public class GlueTest extends AppTestBase {

    @Test
    public void antiCheatGlueReachesHtProtect() throws Exception {
        AppBaseActivity.initHtpProtectExt(RuntimeEnvironment.getApplication());
        assertTrue(logged("HTProtect", "init YOUR_APP_ID YOUR_GAME_KEY 1"));
        JSONObject role = new JSONObject("{\"zoneId\":\"z1\",\"roleId\":\"r9\",\"roleName\":\"Hero\","
                + "\"transHost\":\"\",\"transIP\":\"\",\"transPort\":\"8080\"}");
        AppBaseActivity.setRoleInfoExt("u1", 3, role);
        // In the logged line, r9 and Hero come from the JSON, while u1 and 3 come from the
        // arguments; the level 3 appears both after the name and on its own.
        assertTrue(logged("HTProtect", "setRoleInfo r9 Hero-3 u1 z1 3 "));
        // Empty transHost and transIP in the JSON still appear filled in the log, while transPort
        // passes through as 8080.
        assertTrue(logged("HTProtect", "\"TransHost\":\"test.163.com\",\"TransIP\":\"8.8.8.8\",\"TransPort\":\"8080\""));
        role.remove("transPort");
        AppBaseActivity.setRoleInfoExt("u2", 4, role);
        // Without transPort, nothing is logged for this call at all.
        assertFalse(logged("HTProtect", "u2"));
        AppBaseActivity.ImpIoctlExt();
        AppBaseActivity.unImpIoctlExt();
        assertTrue(logged("HTProtect", "registerTouchEvent 0 0"));
        assertTrue(logged("HTProtect", "unregisterTouchEvent"));
    }

    @Test
    public void rootIsAnExistingSuPath() throws Exception {
        // The original array is kept here and restored in the finally block, so later tests see it
        // unchanged.
        String[] paths = e.a;
        try {
            assertFalse(new RootChecker().a());
            File su = File.createTempFile("su-", null);
            su.deleteOnExit();
            // A path that does not exist comes first, so the check must move on to the existing
            // temp file to return true.
            e.a = new String[]{"/no/such/su", su.getPath()};
            assertTrue(new RootChecker().a());
        } finally {
            e.a = paths;
        }
    }

    @Test
    public void busDeliversByTagOnTheMainThreadInOrder() throws Exception {
        MessageBus bus = MessageBusImpl.getInstance();
        List<String> seen = new ArrayList<String>();
        BusListener<String> listener = event -> seen.add(event.getValue() + "@" + (Looper.myLooper() == Looper.getMainLooper()));
        bus.addListener("score", listener);
        bus.addListener("other", event -> seen.add("other"));
        // Posting from a separate thread shows that delivery is moved onto the main looper rather
        // than run by the posting thread.
        Thread poster = new Thread(() -> {
            bus.post(new BusEvent<String>("score", "1"));
            bus.post(new BusEvent<String>("score", "2"));
        });
        poster.start();
        poster.join();
        // Even after join nothing has run, because delivery waits until the main looper is idled.
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1@true, 2@true]", seen.toString());
        bus.removeListener(listener);
        bus.removeListenersByKey("other");
        bus.post(new BusEvent<String>("score", "3"));
        bus.post(new BusEvent<String>("other", "4"));
        shadowOf(Looper.getMainLooper()).idle();
        // Still two, because neither the removed listener nor the cleared key receives the later
        // events.
        assertEquals(2, seen.size());
    }

    @Test
    public void aListenerMayRemoveItselfWhileHandlingAnEvent() {
        MessageBus bus = MessageBusImpl.getInstance();
        List<String> seen = new ArrayList<String>();
        bus.addListener("a", new BusListener<String>() {
            @Override
            public void onEvent(BusEvent<String> event) {
                seen.add(event.getValue());
                bus.removeListener(this);
            }
        });
        bus.addListener("b", event -> seen.add("b"));
        // Both posts are queued before the looper runs, and removing the listener during the first
        // event keeps the already queued second event from reaching it.
        bus.post(new BusEvent<String>("a", "once"));
        bus.post(new BusEvent<String>("a", "twice"));
        shadowOf(Looper.getMainLooper()).idle();
        // Listener b is never called, since no event carries its tag.
        assertEquals("[once]", seen.toString());
    }

    @Test
    public void aThrowingListenerGetsAnErrorEvent() {
        List<BusEvent<Object>> seen = new ArrayList<BusEvent<Object>>();
        // The cast gives the lambda its type argument for the generic addListener.
        MessageBusImpl.getInstance().addListener("boom", (BusListener<Object>) event -> {
            seen.add(event);
            if (!(event instanceof ErrorEvent)) {
                throw new IllegalStateException("bad event");
            }
        });
        MessageBusImpl.getInstance().post(new BusEvent<Object>("boom", 1));
        shadowOf(Looper.getMainLooper()).idle();
        // Two events arrive: the original one, then the ErrorEvent, which this listener does not
        // throw on.
        assertEquals(2, seen.size());
        assertTrue(seen.get(1) instanceof ErrorEvent);
    }
}
