// Stand-in for the TW game SDK (outside code): the pay plug-in type.
package com.eltator.game.sdk;

public interface TWPay {

    void pay(TWPayParams payParams);

    boolean isSupportMethod(String methodName);
}
