/*
 * DoFinishWaiter posts this task to the UI thread. It finishes the waiter's pay activity unless
 * that activity is already finishing.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

class FinishActivityTask implements Runnable {
    final DoFinishWaiter thread;

    FinishActivityTask(DoFinishWaiter thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (!thread.activity.isFinishing()) {
            thread.activity.finish();
        }
    }
}
