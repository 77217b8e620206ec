// Stand-in for QQ connect (outside code: Tencent sign-in): login answers the listener with a fresh
// openid and access token; onActivityResultData hands the JSON that a login activity returned
// (extra "key_response") to the listener. Logged under the tag "QQConnect".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private static final String TAG = "QQConnect";
    public static final int REQUEST_LOGIN = 11101;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        Log.i(TAG, "createInstance " + appId);
        return new Tencent(appId);
    }

    /**
     * Unlike QQ connect, which opens sign-in in QQ or a web page and answers after the user acts,
     * this stub shows nothing and posts onComplete to the main thread with a random openid and
     * token.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        Log.i(TAG, "login " + appId + " scope " + scope);
        String id = UUID.randomUUID().toString().replace("-", "");
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", id.substring(0, 16));
            response.put("access_token", id.substring(16));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        Log.i(TAG, "onActivityResultData " + requestCode + " " + resultCode);
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra("key_response");
        try {
            listener.onComplete(response == null ? null : new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad response", response));
        }
        return true;
    }
}
