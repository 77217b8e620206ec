// Stand-in for YSDK (outside code: Tencent sign-in, billing and anti-addiction service): the crash reporter's listener.
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {

    byte[] OnCrashExtDataNotify();

    String OnCrashExtMessageNotify();
}
