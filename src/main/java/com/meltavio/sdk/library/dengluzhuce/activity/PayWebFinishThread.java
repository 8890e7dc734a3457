/*
 * Spins without sleeping until the static PayWebPActivity_copy.isDoFinish turns true, posts one
 * PayWebFinishRunnable and then ends.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

class PayWebFinishThread extends Thread {
	final PayWebPActivity_copy activity;

	PayWebFinishThread(PayWebPActivity_copy paywebpactivity_copy) {
		activity = paywebpactivity_copy;
	}

	public void run() {

		// 一直等到 isDoFinish 置位，再在主线程关闭页面
		for (; ; ) {
			if (PayWebPActivity_copy.isDoFinish) {
				activity.runOnUiThread(new PayWebFinishRunnable(this));
				return;
			}
		}
	}
}
