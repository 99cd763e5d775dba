package com.gd.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.gd.sdk.dto.GDRoleIdInfo;
import com.gd.sdk.util.dto.GDResInfo;

import java.util.HashMap;

/** Stand-in for the GD SDK's local store: the language in SharedPreferences, the roles by user id. */
public class GDLib {
	private static final GDLib instance = new GDLib();
	private final HashMap<String, GDRoleIdInfo> roles = new HashMap<String, GDRoleIdInfo>();

	public static GDLib getInstance() {
		return instance;
	}

	public ConfigSP getConfigSP(Context ctx) {
		return new ConfigSP(ctx.getSharedPreferences("gd_config", Context.MODE_PRIVATE));
	}

	public void saveResInfo(Context ctx, GDResInfo info) {
		Log.i("GDSDK", "saveResInfo " + info.getGameCode() + " " + info.getPlatform());
	}

	public void saveRoleInfo(Context ctx, GDRoleIdInfo info) {
		Log.i("GDSDK", "saveRoleInfo " + info);
		roles.put(info.getUserId(), info);
	}

	public GDRoleIdInfo getRoleInfo(Context ctx, String userId) {
		return roles.get(userId);
	}

	/** The SDK's settings. */
	public static class ConfigSP {
		private final SharedPreferences sp;

		ConfigSP(SharedPreferences sp) { this.sp = sp; }

		public void setLanguage(String language) { sp.edit().putString("language", language).apply(); }
		public String getLanguage() { return sp.getString("language", null); }
	}
}
