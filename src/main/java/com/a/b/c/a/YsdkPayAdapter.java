/*
 * Adapts the TWPay interface to Tsdk by forwarding each payment to paySDK and reporting every
 * method name as supported.
 */
package com.a.b.c.a;

import android.app.Activity;
import android.util.Log;

import com.eltator.game.sdk.TWPay;
import com.eltator.game.sdk.TWPayParams;

public class YsdkPayAdapter implements TWPay {
    public YsdkPayAdapter(Activity activity){
        Log.d("eltator", "reflect b constronter p");
    }
    @Override
    public void pay(TWPayParams twPayParams) {
        Log.i("eltator","tool pay");
        Tsdk.getInstance().paySDK(twPayParams);
    }

    @Override
    public boolean isSupportMethod(String pMethodName) {
        return true;
    }

}
