/*
 * Requests every listed permission once any is missing, keeping the callback for the result;
 * otherwise reports state 0 at once.
 */
package com.gd.platform.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

/** Stand-in for the GD SDK's permission helper: asks Android for the permissions not yet granted. */
public class GDPermissions {
	private static GDPermissionCallback pending;

	public static void requestPermissions(Activity activity, int requestCode, String[] permissions, GDPermissionCallback callback) {
		for (String permission : permissions) {
			if (activity.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
				pending = callback;
				activity.requestPermissions(permissions, requestCode);
				return;
			}
		}
		callback.onPermissionCallback(requestCode, 0);
	}

	public static void handlerPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		int state = grantResults.length == 0 ? 1 : 0;
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				state = 1;
			}
		}
		if (pending != null) {
			pending.onPermissionCallback(requestCode, state);
		}
	}
}
