package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.local.UmengLocalNotification;
import com.umeng.message.tag.TagManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Umeng push SDK's agent, a small working replacement: one per app, keeping its
 * settings, tags and local notifications; the registration id is made once per install and kept in
 * the app's SharedPreferences. Remote push delivery (a server) is not rebuilt.
 */
public class PushAgent {
	private static PushAgent instance;

	private final Context context;
	private final TagManager tagManager = new TagManager();
	private final Map<String, UmengLocalNotification> notifications = new LinkedHashMap<>();
	private final Map<String, String> aliases = new HashMap<>();
	private String appkey;
	private String secret;
	private String channel;
	private boolean debugMode;
	private boolean notificationOnForeground = true;
	private boolean intervalLimit = true;
	private int displayNumber;
	private int[] noDisturbMode;

	private PushAgent(Context context) {
		this.context = context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new PushAgent(app);
		}
		return instance;
	}

	public void setAppkeyAndSecret(String appkey, String secret) {
		this.appkey = appkey;
		this.secret = secret;
	}

	public void setMessageChannel(String channel) {
		this.channel = channel;
	}

	public void enable() {
		enable(null);
	}

	/** Turns push on; the callback gets this install's registration id on the main thread. */
	public void enable(final IUmengRegisterCallback callback) {
		SharedPreferences prefs = UmengRegistrar.prefs(context);
		String id = prefs.getString(UmengRegistrar.KEY_ID, null);
		if (id == null) {
			// The id is a random UUID made on the device in this stub, whereas Umeng's agent gets
			// its registration id from the Umeng service.
			id = UUID.randomUUID().toString().replace("-", "");
		}
		prefs.edit().putString(UmengRegistrar.KEY_ID, id).putBoolean("enabled", true).apply();
		if (callback != null) {
			final String registrationId = id;
			new Handler(Looper.getMainLooper()).post(() -> callback.onRegistered(registrationId));
		}
	}

	public void disable() {
		UmengRegistrar.prefs(context).edit().putBoolean("enabled", false).apply();
	}

	public boolean isEnabled() {
		return UmengRegistrar.prefs(context).getBoolean("enabled", false);
	}

	public void onAppStart() {
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public boolean setAlias(String alias, String aliasType) {
		aliases.put(aliasType, alias);
		return true;
	}

	public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
		// The window is only stored and never checked in this stub, unlike Umeng, which holds back
		// notifications arriving inside it.
		noDisturbMode = new int[] { startHour, startMinute, endHour, endMinute };
	}

	public void setDisplayNotificationNumber(int number) {
		displayNumber = number;
	}

	public void setNotificaitonOnForeground(boolean onForeground) {
		notificationOnForeground = onForeground;
	}

	public TagManager getTagManager() {
		return tagManager;
	}

	public void setLocalNotificationIntervalLimit(boolean limit) {
		intervalLimit = limit;
	}

	/** Keeps the notification under a new id, set on it. */
	public boolean addLocalNotification(UmengLocalNotification notification) {
		// The notification is only kept in the map, never scheduled or shown, unlike Umeng, which
		// posts it to the system at its set time.
		notification.setId(UUID.randomUUID().toString());
		notifications.put(notification.getId(), notification);
		return true;
	}

	/** Replaces the kept notification with the same id; false when there is none. */
	public boolean updateLocalNotification(UmengLocalNotification notification) {
		if (!notifications.containsKey(notification.getId())) {
			return false;
		}
		notifications.put(notification.getId(), notification);
		return true;
	}

	public boolean deleteLocalNotification(String id) {
		return notifications.remove(id) != null;
	}

	public void clearLocalNotifications() {
		notifications.clear();
	}

	public UmengLocalNotification findLocalNotification(String id) {
		return notifications.get(id);
	}

	public List<UmengLocalNotification> findLocalNotifications(String title) {
		List<UmengLocalNotification> found = new ArrayList<>();
		for (UmengLocalNotification notification : notifications.values()) {
			if (notification.getTitle() != null && notification.getTitle().equals(title)) {
				found.add(notification);
			}
		}
		return found;
	}

	public List<UmengLocalNotification> findAllLocalNotifications() {
		return new ArrayList<>(notifications.values());
	}
}
