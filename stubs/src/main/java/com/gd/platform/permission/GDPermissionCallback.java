package com.gd.platform.permission;

/** Stand-in for the GD SDK's callback type of the same name: state 0 when all were granted. */
public interface GDPermissionCallback {
	void onPermissionCallback(int requestCode, int state);
}
