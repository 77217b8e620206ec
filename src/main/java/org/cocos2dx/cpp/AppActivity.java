/*
 * Main game activity. It initialises the TWSDK singleton in onCreate and then forwards its
 * new-intent, resume, restart, stop and destroy events to the SDK. Activity results go to both the
 * TWSDK and TencentLoginControl.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import com.a.b.c.a.TencentLoginControl;
import com.eltator.game.sdk.TWSDK;

//游戏主画面
public class AppActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brings the TW SDK up with this activity as its context; it builds the channel plug-ins.
        TWSDK.getInstance().init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TWSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        // Every result also reaches TencentLoginControl, after TWSDK has handled it.
        TencentLoginControl.getInstance().onQQActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents go only to TWSDK, not to TencentLoginControl.
        TWSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TWSDK.getInstance().onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TWSDK.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TWSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TWSDK.getInstance().onDestroy();
    }
}
