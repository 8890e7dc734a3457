/*
 * Drives LoginSelectActivity's reacquire label while the countdown runs: each tick shows the whole
 * seconds left and keeps the label unclickable, and the finish restores it and clears
 * phoneLoginTimeCount.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.CountDownTimer;

// 手机号登录获取验证码倒计时
class PhoneLoginCountDownTimer extends CountDownTimer {
	final LoginSelectActivity activity;

	public PhoneLoginCountDownTimer(LoginSelectActivity loginSelectActivity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = loginSelectActivity;
	}

	@Override
	public void onFinish() {
		activity.id_loginselect_page6_ll_phonecodelogin_part_reacquire.setText("重新验证");
		activity.id_loginselect_page6_ll_phonecodelogin_part_reacquire.setClickable(true);
		activity.phoneLoginTimeCount = null;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.id_loginselect_page6_ll_phonecodelogin_part_reacquire.setClickable(false);
		// Integer division truncates, so 4,999 ms left shows as "4s".
		activity.id_loginselect_page6_ll_phonecodelogin_part_reacquire.setText(millisUntilFinished / 1000 + "s");
	}
}
