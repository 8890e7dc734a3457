/*
 * Sleeps 200 ms on whatever thread runs it and then opens SettingActivity from PayWebActivity; an
 * interrupt during the wait skips the launch.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.content.Intent;

class PayWebOpenSettingRunnable implements Runnable {
	final PayWebActivity activity;

	PayWebOpenSettingRunnable(PayWebActivity paywebactivity) {
		activity = paywebactivity;
	}

	public void run() {
		try {
			Thread.sleep(200L);
			activity.startActivity(new Intent(activity, SettingActivity.class));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
