/*
 * A floating button that inflates hand_windows into itself and listens for clicks on its move
 * child. A click records through SdkPrefsUtils that settings were opened from this view, then
 * starts SettingActivity. The side is a static value shared by every instance.
 */
package com.meltavio.sdk.library.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavio.sdk.library.dengluzhuce.activity.SettingActivity;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

/**
 * 悬浮按钮（布局 hand_windows 的 move），点击打开用户中心
 */
public class MoveView extends FrameLayout implements View.OnClickListener {
	// 1 靠左，0 靠右（由 ingame 的 sfw 决定）
	private static int showViewInitPosition = 0;

	/**
	 * Only 1 means left; any other value puts the view on the right.
	 */
	public static void setShowViewInitPosition(int isLeft) {
		showViewInitPosition = isLeft;
	}

	static boolean isShowLeft() {
		return showViewInitPosition == 1;
	}

	public MoveView(Context context) {
		super(context);
		String pkg = context.getPackageName();
		LayoutInflater.from(context).inflate(SdkPrefsUtils.getResourceId("hand_windows", "layout", pkg, context), this, true);
		findViewById(SdkPrefsUtils.getResourceId("move", "id", pkg, context)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		SdkPrefsUtils.setSettingFromMoveView(getContext(), true);
		Intent intent = new Intent(getContext(), SettingActivity.class);
		// NEW_TASK is needed because the view's context can be the service rather than an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}
}
