// Stand-in for YSDK (outside code: Tencent sign-in, billing and anti-addiction service): told when the real-name window closes.
package com.tencent.ysdk.module.antiaddiction.listener;

public interface AntiRegisterWindowCloseListener {

    void onWindowClose();
}
