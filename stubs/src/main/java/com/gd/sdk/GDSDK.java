package com.gd.sdk;

import android.app.Activity;
import android.util.Log;

import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.sdk.listener.GamedreamerCheckServerListener;
import com.gd.sdk.listener.GamedreamerFacebookShareListener;
import com.gd.sdk.listener.GamedreamerLoginListener;
import com.gd.sdk.listener.GamedreamerMemberListener;
import com.gd.sdk.listener.GamedreamerPayListener;
import com.gd.sdk.listener.GamedreamerServerListListener;
import com.gd.sdk.listener.GamedreamerStartListener;
import com.gd.sdk.share.GDShareFacebookContent;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for the GD SDK (a sign-in and billing service, not rebuilt). Each call writes one log
 * line under the tag "GDSDK". Sign-in is a guest whose ids are made once per app run; servers come
 * from a fixed local list; pay answers unpaid unless a test calls setPaid(true).
 */
public class GDSDK {
	private static final String TAG = "GDSDK";
	private static final Server[] SERVERS = {
		new Server("S10001", "Server 1", "zhangmen", 1, "", "127.0.0.1"),
		new Server("S10002", "Server 2", "zhangmen", 2, "Under repair", "127.0.0.1"),
	};

	private static Activity activity;
	private static User guest;
	private static User user;
	private static int current;
	private static boolean paid;
	private static boolean serverless;
	private static String role;

	public static void gamedreamerStart(Activity act, HashMap<String, String> params, GamedreamerStartListener listener) {
		Log.i(TAG, "gamedreamerStart");
		activity = act;
		listener.onSuccess();
	}

	public static void gamedreamerLogin(Activity act, GamedreamerLoginListener listener) {
		Log.i(TAG, "gamedreamerLogin");
		if (guest == null) {
			guest = new User(UUID.randomUUID().toString(), UUID.randomUUID().toString(), UUID.randomUUID().toString());
		}
		user = guest;
		current = 0;
		listener.onLogin(user, serverless ? null : SERVERS[current]);
	}

	public static void gamedreamerServerList(Activity act, HashMap<String, String> params, GamedreamerServerListListener listener) {
		Log.i(TAG, "gamedreamerServerList " + params);
		current = (current + 1) % SERVERS.length;
		listener.onServerList(SERVERS[current]);
	}

	public static void gamedreamerCheckServer(Activity act, HashMap<String, String> params, GamedreamerCheckServerListener listener) {
		Log.i(TAG, "gamedreamerCheckServer " + params);
		for (Server server : SERVERS) {
			if (server.getServercode().equals(params.get("serverCode"))) {
				listener.onCheckServer(server);
			}
		}
	}

	public static void gamedreamerMemberCenter(Activity act, HashMap<String, String> params, GamedreamerMemberListener listener) {
		Log.i(TAG, "gamedreamerMemberCenter " + params);
		user = null;
		listener.onLogout();
	}

	public static void gamedreamerLogout(Activity act) {
		Log.i(TAG, "gamedreamerLogout");
		user = null;
	}

	public static void gamedreamerPay(Activity act, HashMap<String, String> params, GamedreamerPayListener listener) {
		Log.i(TAG, "gamedreamerPay " + params + " paid=" + paid);
		listener.onPayResult(paid, 0);
	}

	/** Only a test calls this: it makes later logins answer no server, as for a user who has none yet. */
	public static void setServerless(boolean none) {
		serverless = none;
	}

	/** Only a test calls this: it makes later pays answer paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void gamedreamerFacebookShare(Activity act, GDShareFacebookContent content, GamedreamerFacebookShareListener listener) {
		Log.i(TAG, "gamedreamerFacebookShare " + content);
		String link = content.getLinkUrl();
		listener.onFacebookShare(link != null && !link.isEmpty() ? 1 : 0);
	}

	public static void gamedreamerNewRoleName(Activity act, String roleId, String roleName) {
		role = roleId + " " + roleName;
		Log.i(TAG, "gamedreamerNewRoleName " + role);
	}

	public static void gamedreamerSaveRoleName(Activity act, String roleId, String roleName, String roleLevel) {
		role = roleId + " " + roleName + " " + roleLevel;
		Log.i(TAG, "gamedreamerSaveRoleName " + role);
	}

	/** The activity gamedreamerStart kept, or null. */
	public static Activity getActivity() {
		return activity;
	}

	/** The signed-in user, or null. */
	public static User getUser() {
		return user;
	}

	/** The role last given to gamedreamerNewRoleName or gamedreamerSaveRoleName. */
	public static String getRole() {
		return role;
	}
}
