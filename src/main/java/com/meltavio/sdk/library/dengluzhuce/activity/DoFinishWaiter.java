package com.meltavio.sdk.library.dengluzhuce.activity;

/**
 * Waits on another thread until PayWebPActivity_copy2.isDoFinish turns true, then hands the finish
 * to the UI thread.
 */
class DoFinishWaiter extends Thread {
    final PayWebPActivity_copy2 activity;

    DoFinishWaiter(PayWebPActivity_copy2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Spin until the pay page flags that it may close, then finish it on the UI thread
        while (!PayWebPActivity_copy2.isDoFinish) {
        }
        // finish() has to run on the UI thread, so it is posted instead of being called from this
        // worker thread.
        activity.runOnUiThread(new FinishActivityTask(this));
    }
}
