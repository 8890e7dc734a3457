/*
 * A service that, when created, either stops itself or adds a MoveView to the WindowManager as an
 * overlay window. The overlay sits against the left or right edge, centred vertically. It stops
 * when the stored getShowMoveView value is 0 or when, on API 23 and above, the app may not draw
 * overlays. onDestroy removes the view again, and binding is not supported because onBind returns
 * null.
 */
package com.meltavio.sdk.library.widget;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

/**
 * 悬浮窗服务：ingame 的 sfw 不为 0 且有悬浮窗权限时，把 MoveView 显示在 sfw 指定的一边
 */
public class FloatWindowService extends Service {
	private static final String TAG = FloatWindowService.class.getSimpleName();
	private WindowManager windowManager;
	private MoveView moveView;

	@Override
	public void onCreate() {
		super.onCreate();
		// Both conditions are checked before the WindowManager is used, so addView never runs
		// without overlay permission.
		if (SdkPrefsUtils.getShowMoveView(this) == 0
				|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this))) {
			DebugLog.print(TAG, "no float view");
			stopSelf();
			return;
		}
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// The side is read from MoveView's static setting only here, so a later change takes
		// effect only when the service is created again.
		params.gravity = (MoveView.isShowLeft() ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
		moveView = new MoveView(this);
		windowManager.addView(moveView, params);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// moveView is null when onCreate stopped early, so removal is skipped; windowManager was
		// never set in that case either.
		if (moveView != null) {
			windowManager.removeView(moveView);
			moveView = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
