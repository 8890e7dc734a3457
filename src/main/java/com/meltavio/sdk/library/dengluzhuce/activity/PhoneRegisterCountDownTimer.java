/*
 * Runs the resend countdown on LoginSelectActivity's page-5 reacquire label: each tick shows the
 * seconds left and keeps it unclickable, and the finish restores it and clears
 * phoneRegisterTimeCount.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.CountDownTimer;

// 手机号注册页面  获取验证码倒计时
class PhoneRegisterCountDownTimer extends CountDownTimer {
	final LoginSelectActivity activity;

	public PhoneRegisterCountDownTimer(LoginSelectActivity loginSelectActivity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = loginSelectActivity;
	}

	@Override
	public void onFinish() {
		activity.id_loginselect_page5_tv_reacquire.setText("重新获取");
		activity.id_loginselect_page5_tv_reacquire.setClickable(true);
		activity.phoneRegisterTimeCount = null;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.id_loginselect_page5_tv_reacquire.setClickable(false);
		// Only whole seconds are shown; 30,500 ms left reads "30s".
		activity.id_loginselect_page5_tv_reacquire.setText(millisUntilFinished / 1000 + "s");
	}
}
