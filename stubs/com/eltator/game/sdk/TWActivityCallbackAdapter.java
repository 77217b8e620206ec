// Stand-in for the TW game SDK (outside code): the activity lifecycle callback that TWSDK forwards to.
package com.eltator.game.sdk;

import android.content.Intent;

public class TWActivityCallbackAdapter {

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent newIntent) {
    }

    public void onResume() {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
