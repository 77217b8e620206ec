// Stand-in for YSDK (outside code: Tencent sign-in, billing and anti-addiction service): login, wake-up and relation answers.
package com.tencent.ysdk.module.user;

public interface UserListener {

    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet ret);
}
