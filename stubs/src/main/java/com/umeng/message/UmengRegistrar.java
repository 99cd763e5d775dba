package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the Umeng push SDK's registrar: reads the registration id PushAgent.enable kept. */
public class UmengRegistrar {
	static final String KEY_ID = "registration_id";

	static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
	}

	/** The id kept for this install, or "" before the first enable. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_ID, "");
	}
}
