/*
 * Runs the blocking Alipay native payment for the manager's configured activity and order, then
 * hands the result map to the manager's handler as message 0.
 */
package com.meltavio.sdk.library.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import com.meltavio.sdk.library.utils.DebugLog;

import java.util.Map;

/**
 * Runnable executing PayTask.payV2 off the main thread,
 * posting the result back to the manager's Handler
 */
class AlipayPayRunnable implements Runnable {
    final AlipayPayManager payManager;

    AlipayPayRunnable(AlipayPayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(payManager.activity);
        // payV2 blocks until the user finishes or leaves the Alipay flow; true asks the SDK to
        // show its loading indicator.
        Map<String, String> result = alipay.payV2(payManager.orderInfo, true);
        DebugLog.print("msp", result.toString());

        Message msg = new Message();
        // what 0 is the only case AlipayResultHandler parses; any other value would be ignored
        // there.
        msg.what = 0;
        msg.obj = result;
        payManager.handler.sendMessage(msg);
    }
}
