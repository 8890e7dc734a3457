package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves what an activity's window shows as a PNG in the app's files folder.
 */
public class ScreenshotUtil {

	/**
	 * Returns the image file, or null when it could not be written.
	 */
	public File capture(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// A view not yet laid out has width or height 0, which createBitmap rejects, so each side
		// is at least 1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The millisecond time keeps file names apart, so captures taken in different milliseconds
		// never overwrite each other.
		File file = new File(activity.getFilesDir(), "screenshot_" + System.currentTimeMillis() + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			DebugLog.print("ScreenshotUtil", "saved " + file);
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The bitmap is recycled on every path, whether the file was written or not; nothing
			// uses it after this.
			bitmap.recycle();
		}
	}
}
