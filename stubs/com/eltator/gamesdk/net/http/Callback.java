// Stand-in for the TW game SDK (outside code): a reply parsed from JSON (Gson) into T. A reply
// whose TW "state" is not 1, or that is no JSON object, is an error.
package com.eltator.gamesdk.net.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public abstract class Callback<T> extends CommomCallBack {

    private final Class<T> clazz;

    public Callback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onSucceed(String msg, String tag, TwHttpRequest twHttpRequest) {
        T data;
        try {
            JsonObject json = JsonParser.parseString(msg).getAsJsonObject();
            if (json.has("state") && json.get("state").getAsInt() != 1) {
                onError(json.get("state").getAsInt(), json.has("msg") ? json.get("msg").getAsString() : msg);
                return;
            }
            data = new Gson().fromJson(json, clazz);
        } catch (RuntimeException e) {
            onError(-1, "bad reply: " + msg);
            return;
        }
        onNext(data);
    }

    @Override
    public void onFailure(int ret, String msg) {
        onError(ret, msg);
    }

    protected abstract void onNext(T t);

    protected abstract void onError(int code, String msg);
}
