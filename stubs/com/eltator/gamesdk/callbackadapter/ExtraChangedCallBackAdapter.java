// Stand-in for the TW game SDK (outside code): told when the channel's extras change.
package com.eltator.gamesdk.callbackadapter;

import android.os.Bundle;
import android.util.Log;

import com.eltator.game.sdk.TWSDK;

public class ExtraChangedCallBackAdapter {

    public void onExtraChanged(int id, String channel, Bundle bundle) {
        Log.i(TWSDK.TAG, "onExtraChanged " + id + " " + channel);
    }
}
