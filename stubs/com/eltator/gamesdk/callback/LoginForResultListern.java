// Stand-in for the TW game SDK (outside code): the outcome of a TW login check.
package com.eltator.gamesdk.callback;

import com.eltator.game.sdk.verify.GetTokenResult;

public interface LoginForResultListern {

    void onError(int code, String msg);

    void onSucceed(GetTokenResult result);
}
