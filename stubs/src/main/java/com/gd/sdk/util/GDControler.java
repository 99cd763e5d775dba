package com.gd.sdk.util;

import android.util.Log;

/** Stand-in for the GD SDK's result dispatcher: logs each plug-in result under the tag "GDSDK". */
public class GDControler {
	private static final GDControler instance = new GDControler();

	public static GDControler getInstance() {
		return instance;
	}

	public void handlerResult(int code, String json) {
		Log.i("GDSDK", "handlerResult " + code + " " + json);
	}
}
