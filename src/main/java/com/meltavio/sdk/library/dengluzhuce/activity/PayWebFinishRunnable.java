/*
 * Runs on the UI thread for a PayWebFinishThread and finishes that thread's activity unless it is
 * already finishing.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

class PayWebFinishRunnable implements Runnable {
	final PayWebFinishThread thread;

	PayWebFinishRunnable(PayWebFinishThread paywebfinishthread) {
		thread = paywebfinishthread;
	}

	public void run() {
		if (!thread.activity.isFinishing()) {
			thread.activity.finish();
		}
	}
}
