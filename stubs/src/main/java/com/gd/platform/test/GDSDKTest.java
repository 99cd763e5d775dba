package com.gd.platform.test;

import android.app.Activity;
import android.util.Log;

import com.gd.sdk.GDSDK;
import com.gd.sdk.listener.GamedreamerCheckServerListener;
import com.gd.sdk.listener.GamedreamerFacebookShareListener;
import com.gd.sdk.listener.GamedreamerLoginListener;
import com.gd.sdk.listener.GamedreamerMemberListener;
import com.gd.sdk.listener.GamedreamerPayListener;
import com.gd.sdk.listener.GamedreamerServerListListener;
import com.gd.sdk.share.GDShareFacebookContent;

import java.util.HashMap;

/** Stand-in for the GD test app's SDK entry: passes each call to the GDSDK stand-in; single pay answers unpaid. */
public class GDSDKTest {
	private static final GDSDKTest instance = new GDSDKTest();

	public static GDSDKTest getIntance() {
		return instance;
	}

	public void gamedreamerLogin(Activity act, GamedreamerLoginListener listener) {
		GDSDK.gamedreamerLogin(act, listener);
	}

	public void gamedreamerGameCenter(Activity act, HashMap<String, String> params, GamedreamerMemberListener listener) {
		GDSDK.gamedreamerMemberCenter(act, params, listener);
	}

	public void gamedreamerServer(Activity act, HashMap<String, String> params, GamedreamerServerListListener listener) {
		GDSDK.gamedreamerServerList(act, params, listener);
	}

	public void gamedreamerCheckServer(Activity act, HashMap<String, String> params, GamedreamerCheckServerListener listener) {
		GDSDK.gamedreamerCheckServer(act, params, listener);
	}

	public void gamedreamerCs(Activity act, HashMap<String, String> params) {
		Log.i("GDSDK", "gamedreamerCs " + params);
	}

	public void gamedreamerPay(Activity act, GamedreamerPayListener listener, HashMap<String, String> params) {
		GDSDK.gamedreamerPay(act, params, listener);
	}

	public void gamedreamerSinglePay(Activity act, GamedreamerPayListener listener, HashMap<String, String> params) {
		Log.i("GDSDK", "gamedreamerSinglePay " + params + " paid=false");
		listener.onPayResult(false, 0);
	}

	public void gamedreamerFacebookShare(Activity act, GDShareFacebookContent content, GamedreamerFacebookShareListener listener) {
		GDSDK.gamedreamerFacebookShare(act, content, listener);
	}
}
