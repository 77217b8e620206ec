// Stand-in for QQ connect (outside code: Tencent sign-in): the answer to a QQ login.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
