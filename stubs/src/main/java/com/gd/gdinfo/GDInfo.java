package com.gd.gdinfo;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for the GD SDK's device info: the machine id is this device's ANDROID_ID. */
public class GDInfo {
	private static final GDInfo instance = new GDInfo();

	public static GDInfo getInstance() {
		return instance;
	}

	public String getMachineID(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
