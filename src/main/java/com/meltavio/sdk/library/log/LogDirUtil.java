package com.meltavio.sdk.library.log;

import android.content.Context;

import java.io.File;

/**
 * The folder of the SDK's log file: "log" in the app's files folder, made when missing.
 */
public class LogDirUtil {

    public static String getLogDir(Context context) {
        File dir = new File(context.getFilesDir(), "log");
        // Makes missing parent folders too; an existing folder is left as it is.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
