package com.gd.sdk.util;

import android.util.Log;

/** Stand-in for the GD SDK's logger: one log line under the tag "GDLog". */
public class GDLog {
	public static void log(String msg) {
		Log.i("GDLog", msg);
	}
}
