/*
 * Compares a version number from the server with the installed versionCode and, when the server's
 * number is higher, shows an update dialog. Confirming dismisses the prompt and downloads the file
 * on a background thread into the app's files folder, while a progress-bar dialog is updated
 * through a main-looper Handler. A finished download goes to the package installer through an
 * ACTION_VIEW intent; a failed one shows a toast, and a forced update shows its prompt again.
 * Dialog styles, layouts and view ids are resolved by name at run time, so the host app must
 * contain resources with these names.
 */
package com.meltavio.sdk.library.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The update prompt of the /api/ingame answer (data.vinfo): when lastVer is above the installed
 * versionCode it shows the forced (forcedUpdate 1) or the optional update dialog; confirming
 * downloads downUrl with a progress bar and then hands the file to the package installer.
 */
public class UpdateChecker {

	private static final String TAG = "UpdateChecker";
	private final Context context;
	/**
	 * The download thread makes every UI change by posting to this handler.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public UpdateChecker(Context context) {
		this.context = context;
	}

	public void checkUpdate(int lastVer, int forcedUpdate, String downUrl, String verName) {
		int installed = SdkPrefsUtils.getVersionCode(context);
		DebugLog.print(TAG, "checkUpdate lastVer=" + lastVer + " installed=" + installed + " forced=" + forcedUpdate);
		// Only a strictly higher number prompts: lastVer 5 against installed 5 shows nothing. Any
		// forcedUpdate value other than 1 gives the optional dialog.
		if (lastVer > installed) {
			showPrompt(forcedUpdate == 1, downUrl, verName);
		}
	}

	private int id(String name, String type) {
		return SdkPrefsUtils.getResourceId(name, type, context.getPackageName(), context);
	}

	private Dialog newDialog(String layout) {
		Dialog dialog = new Dialog(context, id("hand_WaitProgressDialog", "style"));
		dialog.setContentView(id(layout, "layout"));
		// A touch outside never closes these dialogs; whether Back closes them is set separately
		// for each one.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	private void showPrompt(final boolean forced, final String downUrl, final String verName) {
		final Dialog dialog = newDialog(forced ? "hand_layout_update_force" : "hand_layout_update_noforce");
		// A forced prompt cannot be closed with Back. Its layout is searched only for the confirm
		// id, because the skip button below is wired only for the optional layout.
		dialog.setCancelable(!forced);
		dialog.findViewById(id(forced ? "id_layout_update_force_true" : "id_layout_update_noforce_true", "id"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The prompt is dismissed first so that only the progress dialog stays on
						// screen during the download.
						dialog.dismiss();
						download(forced, downUrl, verName);
					}
				});
		if (!forced) {
			dialog.findViewById(id("id_layout_update_noforce_false", "id"))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
		}
		dialog.show();
	}

	private void download(final boolean forced, final String downUrl, final String verName) {
		final Dialog dialog = newDialog("hand_layout_update_download_progress");
		dialog.setCancelable(false);
		final ProgressBar progressBar = (ProgressBar) dialog.findViewById(id("id_layout_update_download_progress_pb", "id"));
		progressBar.setMax(100);
		dialog.show();
		// The name comes from verName: "2.0" gives update_2.0.apk. A later download with the same
		// verName writes over the same file.
		final File apk = new File(context.getFilesDir(), "update_" + verName + ".apk");
		new Thread() {
			public void run() {
				boolean ok = false;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(downUrl).openConnection();
					// getContentLength returns -1 when the length is unknown, and the check below
					// then skips all progress updates.
					int total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(apk);
					byte[] buf = new byte[8192];
					int len;
					long done = 0;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
						done += len;
						if (total > 0) {
							// done is a long, so done * 100 cannot overflow an int: 4,096 of 8,192
							// bytes gives 50.
							final int percent = (int) (done * 100 / total);
							mainHandler.post(new Runnable() {
								public void run() {
									progressBar.setProgress(percent);
								}
							});
						}
					}
					out.close();
					in.close();
					// ok becomes true only after the whole stream has been written and both
					// streams are closed.
					ok = true;
				} catch (Exception e) {
					DebugLog.print(TAG, "download failed: " + e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				// The anonymous Runnable can only capture a final variable, so the result is
				// copied here.
				final boolean success = ok;
				mainHandler.post(new Runnable() {
					public void run() {
						dialog.dismiss();
						if (success) {
							install(apk);
						} else {
							ToastUtils.showToast(context, "下载失败");
							// A forced update leaves no way past it: the prompt comes back.
							if (forced) {
								// With no way past a forced update, a failed download brings the
								// prompt back for another try.
								showPrompt(true, downUrl, verName);
							}
						}
					}
				});
			}
		}.start();
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK lets the installer be started from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			DebugLog.print(TAG, "install: " + e);
		}
	}
}
