package com.gd.platform.app;

import android.content.Context;
import android.util.Log;

/** Stand-in for the GD SDK's start-up call. */
public class GDApp {
	public static void init(Context ctx) {
		Log.i("GDSDK", "GDApp.init " + ctx.getPackageName());
	}
}
