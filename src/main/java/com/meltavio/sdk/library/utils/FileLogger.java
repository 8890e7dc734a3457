/*
 * Collects timestamped log lines in an in-memory buffer and appends that buffer to hmlog.txt in
 * the SDK log directory. init must run before log, because it sets the context, the file and the
 * buffer, and it starts the buffer with a device-information header. log uses its state argument
 * to decide whether to only buffer the line, to write and possibly upload, or to clear the buffer.
 * The one shared instance comes from getInstance.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.DateFormat;

import com.meltavio.sdk.library.log.LogDirUtil;
import com.meltavio.sdk.library.log.LogFileUploader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FileLogger {

	private static final String TAG = FileLogger.class.getSimpleName();

	private static volatile FileLogger instance = null;
	private File logFile;
	private StringBuffer buffer;
	/**
	 * Set by init; log uses it to read the upload setting and to start the upload.
	 */
	private Context context;

	private FileLogger() {
	}

	public static FileLogger getInstance() {
		if (instance == null) {  
            synchronized (FileLogger.class) {  
                if (instance == null) {  
                	instance = new FileLogger();  
                }  
            }  
        } 
		return instance;
	}

	private void appendLine(String line) {
		// In Android's DateFormat, kk is the hour from 1 to 24, so times just after midnight show
		// hour 24 rather than 00.
		String dataInfo = DateFormat.format("yyyy-MM-dd kk.mm.ss",
				System.currentTimeMillis()).toString()
				+ "  ";
		buffer.append(dataInfo + line + "\n");

	}

	public FileLogger init(Context context) {
		this.context = context;
		String rootdir = LogDirUtil.getLogDir(this.context);
		// java.io.File folds the doubled separator into one, so the path is just hmlog.txt in the
		// log directory.
		logFile = new File(rootdir + "//" + "hmlog.txt");
		buffer = new StringBuffer();
		collectDeviceInfo(this.context);
		// Returns the shared instance, which is the same object as this when init is called
		// through getInstance.
		return instance;
	}

	/**
	 * synchronized keeps appends, file writes and clears from overlapping when several threads log
	 * at once.
	 */
	public synchronized void log(String msg, int state) {

		appendLine(msg);
		switch (state) {
		case 0:
			break;

		case 1:

			// Uploading happens only when the stored upload setting equals 1; with any other
			// value, state 1 just buffers like state 0.
			int doUploadLog = SdkPrefsUtils.getDoOpenLogUpload(context);
			if (doUploadLog == 1) {
				// The whole buffer is written, including the device header and every line since
				// the last state-2 call, not only the line just added.
				if (!writeToFile(buffer.toString())) {
					// writeToFile returns true on failure: the file is uploaded once it is written.
					LogFileUploader.getInstance().upload(context, logFile);
				}
			}
			break;

		case 2:
			// Clearing also removes the device header, so later writes have no header unless
			// collectDeviceInfo runs again.
			buffer.setLength(0);
			break;
		}
	}

	// Returns true if writing or closing the log file failed.
	public boolean writeToFile(String msg) {
		boolean failed = false;
		FileOutputStream fos = null;
		try {
			// Append mode, so each write adds to the end of the existing file.
			fos = new FileOutputStream(logFile, true);
			fos.write(msg.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			failed = true;
		} catch (IOException e) {
			e.printStackTrace();
			failed = true;
		} finally {
			// Failures while flushing or closing also count as a failed write.
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
					failed = true;
				}
			}
		}
		return failed;
	}

	public void collectDeviceInfo(Context ctx) {
		buffer.append("***************设备相关信息****************\n");
		Map<String, String> infos = new HashMap<String, String>();
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				infos.put("versionName", versionName);
				infos.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			DebugLog.print(TAG,
					"an error occured when collect package info e="
							+ e.getMessage());
		}
		// Build's fields are static, so get(null) reads them; a field whose value is null throws
		// on toString and is skipped through the catch below.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				infos.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
				DebugLog.print(TAG,
						"an error occured when collect crash info e="
								+ e.getMessage());
			}
		}

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = formatter.format(new Date());
		buffer.append("\r\n" + date + "\n");
		// HashMap gives no fixed order, so the key=value lines may come out in a different order
		// on each run.
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			buffer.append(key + "=" + value + "\n");
		}
		buffer.append("\n\n");
	}
}
