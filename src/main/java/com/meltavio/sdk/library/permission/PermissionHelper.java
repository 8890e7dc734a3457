package com.meltavio.sdk.library.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions the SDK uses: phone state (device id, IMEI/IMSI in activation)
 * and storage (device-id file, file log).
 */
public class PermissionHelper {

	/**
	 * The system's answer comes back under this code in the activity's onRequestPermissionsResult.
	 */
	public static final int REQUEST_CODE = 1001;
	private static final String[] PERMISSIONS = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};

	private static final PermissionHelper instance = new PermissionHelper();

	private PermissionHelper() {
	}

	public static PermissionHelper getInstance() {
		return instance;
	}

	/**
	 * Asks only for those not yet granted; nothing happens when all are granted.
	 */
	public void requestPermissions(Activity activity) {
		List<String> missing = new ArrayList<String>();
		for (String permission : PERMISSIONS) {
			// Each permission is checked on its own so that only the missing ones are asked for.
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (!missing.isEmpty()) {
			// The answer arrives later in the activity; this method does not wait for it.
			activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
		}
	}
}
