/*
 * Gives every BaseSdk operation an empty body so channel classes override only what they need;
 * calls such as super.init and super.logout from Tsdk therefore do nothing.
 */
package com.a.b.c.a;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDKParams;
import com.eltator.game.sdk.TWUserExtraData;

public class TwSDKAdapter extends BaseSdk {

    @Override
    public void getParams(TWSDKParams itwsdkParams) {

    }

    @Override
    public void init() {

    }

    @Override
    public void submitExtraData(TWUserExtraData extraData) {

    }

    @Override
    public void login() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void pay(TWPayParams twPayParams) {

    }

    @Override
    public void exit() {

    }
}
