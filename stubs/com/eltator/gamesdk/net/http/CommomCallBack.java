// Stand-in for the TW game SDK (outside code): the answer to a form POST, on the main thread.
package com.eltator.gamesdk.net.http;

public abstract class CommomCallBack {

    /** The reply body of an HTTP 200; tag is the address posted to. */
    public abstract void onSucceed(String msg, String tag, TwHttpRequest twHttpRequest);

    /** Any other HTTP status (its code), or -1 when the post could not be made. */
    public abstract void onFailure(int ret, String msg);
}
