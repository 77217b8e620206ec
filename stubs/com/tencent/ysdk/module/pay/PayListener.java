// Stand-in for YSDK (outside code: Tencent sign-in, billing and anti-addiction service): a recharge's listener.
package com.tencent.ysdk.module.pay;

public interface PayListener {

    void OnPayNotify(PayRet ret);
}
