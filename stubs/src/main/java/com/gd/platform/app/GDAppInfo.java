package com.gd.platform.app;

import android.content.Context;

import com.gd.sdk.GDSDK;
import com.gd.sdk.dto.User;

/** Stand-in for the GD SDK's app info: the game code of the GDSDK stand-in's servers, and its signed-in user. */
public class GDAppInfo {
	private static final GDAppInfo instance = new GDAppInfo();

	public static GDAppInfo getInstance() {
		return instance;
	}

	public String getGameCode(Context ctx) {
		return "zhangmen";
	}

	public String getPlatform(Context ctx) {
		return "android";
	}

	/** The signed-in user (a guest shows its user id as its name), or null. */
	public UserInfo getUserInfo(Context ctx) {
		User user = GDSDK.getUser();
		return user == null ? null : new UserInfo(user.getUserId());
	}

	public static class UserInfo {
		private final String userid;

		UserInfo(String userid) { this.userid = userid; }

		public String getUserid() { return userid; }
		public String getShowname() { return userid; }
	}
}
