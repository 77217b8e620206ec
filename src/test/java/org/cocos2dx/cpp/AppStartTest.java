/*
 * Checks what starting from the launcher activity produces. It also checks that a launch into a
 * task that already has a root finishes without going further.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.a.b.c.a.Tsdk;
import com.a.b.c.a.YsdkPayAdapter;
import com.a.b.c.a.YsdkUserAdapter;
import com.eltator.game.sdk.TWSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppStartTest extends AppTestBase {

    @Test
    public void launcherOpensTheGameWhichBringsTheSdkUp() {
        AppActivity game = startApp();
        assertEquals(game, TWSDK.getInstance().getContext());
        assertTrue(TWSDK.getInstance().getUserPlugin() instanceof YsdkUserAdapter);
        assertTrue(TWSDK.getInstance().getPayPlugin() instanceof YsdkPayAdapter);
        // Exactly one result exists after startup, the init result, and there is no login result
        // yet.
        assertEquals("[1:init success]", results().toString());
        assertTrue(logged("YSDK", "setMainActivity " + AppActivity.class.getName()));
        assertFalse(Tsdk.getInstance().isLogined());
    }

    @Test
    public void aSecondLaunchIntoARunningTaskJustFinishes() {
        ActivityController<MyFirstActivity> launcher = Robolectric.buildActivity(MyFirstActivity.class);
        // Set before setup so the launcher's creation already sees that it is not the task root.
        shadowOf(launcher.get()).setIsTaskRoot(false);
        launcher.setup();
        assertTrue(launcher.get().isFinishing());
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
        // No init result was recorded on this path.
        assertTrue(results().isEmpty());
    }
}
