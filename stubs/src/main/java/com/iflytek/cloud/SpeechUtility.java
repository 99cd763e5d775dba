package com.iflytek.cloud;

import android.content.Context;

/** Stand-in for the iFlytek speech SDK's set-up: it keeps that the app set it up ("appid=…"). */
public class SpeechUtility {

	static SpeechUtility sUtility;

	public static SpeechUtility createUtility(Context context, String params) {
		sUtility = new SpeechUtility();
		return sUtility;
	}
}
