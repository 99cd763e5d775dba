/*
 * Wraps a single Umeng PushAgent in static methods for calls from Unity. InitPush must run first:
 * it stores the agent, context and channel id in static fields that every other method reads, and
 * it starts registration. The registration id arrives asynchronously and is cached in
 * mDeviceToken; GetRegistrationId falls back to UmengRegistrar while that cache is still empty.
 * Local notifications are matched by title, so the string-argument AddLocalNotification updates
 * the existing notifications with that title or creates one when none exists.
 */
package com.RalroVio.ZhangMen;

import android.content.Context;
import android.os.Handler;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.local.UmengLocalNotification;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class WxPush {
	static Context mContext = null;
	static PushAgent mPushAgent = null;
	static String mChannelId = null;
	static String mDeviceToken = null;
	public static void InitPush( String appKey, String secret, String channelID)
	{
		// Uses Unity's current activity as the context, so InitPush must be called after that
		// activity exists.
		mContext = UnityPlayer.currentActivity;
		mChannelId = channelID;
		mPushAgent = PushAgent.getInstance(mContext);
		mPushAgent.setAppkeyAndSecret(appKey, secret);
		mPushAgent.setMessageChannel(channelID);
		
		mPushAgent.enable(new IUmengRegisterCallback() {
			@Override
			public void onRegistered(final String registrationId) {
				// The token is stored through a Handler bound to the calling thread's looper, so
				// it is set on a later turn of that loop rather than inline in the callback.
				new Handler().post(new Runnable() {
		            @Override
		            public void run() {
		            	mDeviceToken = registrationId;
		            }
				});
			}
		});
		
		mPushAgent.onAppStart();
		
		// These defaults are applied on every InitPush, replacing whatever earlier calls to the
		// two setters chose.
		SetNotificaitonOnForeground(false);
		SetDisplayNotificationNumber(0);
		mPushAgent.setDebugMode(false);
	}


	public static void Enable() {
		mPushAgent.enable();
	}
	public static void Disable() {
		mPushAgent.disable();
	}
	public static boolean IsEnabled() {
		return mPushAgent.isEnabled();
	}
	
	public static String GetRegistrationId()
	{
	    // A null or empty cache means the registration callback has not stored a token yet, so the
	    // id is read from UmengRegistrar and cached.
	    if( mDeviceToken == null || mDeviceToken.length() == 0 )
	    {
	        mDeviceToken = UmengRegistrar.getRegistrationId(mContext);
	    }
		return mDeviceToken;
	}

	public static void SetAlias(String alias, String aliasType) {
		mPushAgent.setAlias(alias, aliasType);
	}
	/**
	 * Uses the channel id given to InitPush as the alias type.
	 */
	public static void SetAlias(String alias)
	{
		mPushAgent.setAlias(alias, mChannelId);
	}

	public static void SetNoDisturbMode(int startH, int startM, int endH, int endM) {
		mPushAgent.setNoDisturbMode(startH, startM, endH, endM);
	}

	public static void SetDisplayNotificationNumber(int number) {
		mPushAgent.setDisplayNotificationNumber(number);
	}
	public static void SetNotificaitonOnForeground(boolean foreground) {
		mPushAgent.setNotificaitonOnForeground(foreground);
	}



	public static void AddTag(String tags) {
		// Tag-manager exceptions are printed and swallowed, so callers of all four tag mutators
		// get no signal that the change did not happen.
		try {
			mPushAgent.getTagManager().add(tags);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void DelTag(String tags) {
		try {
			mPushAgent.getTagManager().delete(tags);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void UpdateTag(String tags) {
		try {
			mPushAgent.getTagManager().update(tags);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void ResetTags() {
		try {
			mPushAgent.getTagManager().reset();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns null when the tag manager throws, so callers must check for null as well as for an
	 * empty list.
	 */
	public List<String> GetTags() {
		List<String> result = null;
		try {
			result = mPushAgent.getTagManager().list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void AddLocalNotification(UmengLocalNotification localNotification) {
		mPushAgent.addLocalNotification(localNotification);
	}
	public static void UpdateLocalNotification(UmengLocalNotification localNotification) {
		mPushAgent.updateLocalNotification(localNotification);
	}
	public static void DeleteLocalNotification(String messageId) {
		mPushAgent.deleteLocalNotification(messageId);
	}
	public static void DeleteLocalNotificationByTitle(String title) {
		// Looks up every notification with this title and deletes each one by its id; a null or
		// empty lookup deletes nothing.
		List<UmengLocalNotification> allLocalNotifications = FindLocalNotifications(title);
		
		if (allLocalNotifications == null || allLocalNotifications.isEmpty()) {
			return;
		}
		
		for(final UmengLocalNotification notification : allLocalNotifications)
		{
			DeleteLocalNotification(notification.getId());
		}
	}

	public static void ClearLocalNotifications() {
		mPushAgent.clearLocalNotifications();
	}

	public static UmengLocalNotification FindLocalNotification(String messageId) {
		return mPushAgent.findLocalNotification(messageId);
	}
	public static List<UmengLocalNotification> FindLocalNotifications(String title) {
		return mPushAgent.findLocalNotifications(title);
	}

	public static List<UmengLocalNotification> FindAllLocalNotifications() {
		return mPushAgent.findAllLocalNotifications();
	}

	public static void setLocalNotificationIntervalLimit(boolean isLimit) {
		mPushAgent.setLocalNotificationIntervalLimit(isLimit);
	}

	/**
	 * Adds or updates by title: if notifications with this title already exist, each one is
	 * overwritten with the new values and updated, otherwise a single new one is created and
	 * added, so repeating a call with the same title updates rather than duplicates.
	 */
	public static void AddLocalNotification(String title, String content, String ticker,
			String dateTime, int repeatNum, int repeatInterval) {
		List<UmengLocalNotification> allLocalNotifications = FindLocalNotifications(title);
			
		if (allLocalNotifications != null && !allLocalNotifications.isEmpty()) {
			for(final UmengLocalNotification notification : allLocalNotifications)
			{
				notification.setContent(content);
				notification.setTicker(ticker);
				notification.setDateTime(dateTime);
				notification.setTitle(title);
				notification.setRepeatingNum(repeatNum);
				notification.setRepeatingInterval(repeatInterval);
				// The repeating unit is fixed at 6 on both the update and the create path, so
				// callers control only the count and the interval.
				notification.setRepeatingUnit(6);
				
				UpdateLocalNotification(notification);
			}
		}
		else
		{
			UmengLocalNotification localNotification = new UmengLocalNotification();
			localNotification.setTitle(title);
			localNotification.setContent(content);
			localNotification.setTicker(ticker);
			localNotification.setRepeatingNum(repeatNum);
			localNotification.setRepeatingInterval(repeatInterval);
			localNotification.setRepeatingUnit(6);
			localNotification.setDateTime(dateTime);
			
			AddLocalNotification(localNotification);
		}
	}
	
}
