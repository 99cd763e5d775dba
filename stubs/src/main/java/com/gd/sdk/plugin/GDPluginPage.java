package com.gd.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import java.util.Map;

/**
 * Stand-in for a page of the GD SDK's downloaded plug-in, which GDSDKActivity shows by proxy. Each
 * call writes one log line under the tag "GDSDK"; the page shows the game's name, lets back close
 * the screen, and on back sends the result code 1 with {"page":"closed"} to the SDK's handler.
 */
public class GDPluginPage {
	private static final String TAG = "GDSDK";
	private Activity proxy;
	private Map<String, Object> params;
	private Handler handler;

	public void setProxy(Activity activity, Map<String, Object> map, Handler h) {
		Log.i(TAG, "page setProxy " + map.get("gameName") + " " + map.get("gameCode"));
		proxy = activity;
		params = map;
		handler = h;
	}

	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "page onCreate");
		TextView text = new TextView(proxy);
		text.setText(String.valueOf(params.get("gameName")));
		proxy.setContentView(text);
	}

	public void onStart() {
		Log.i(TAG, "page onStart");
	}

	public void onRestart() {
		Log.i(TAG, "page onRestart");
	}

	public void onResume() {
		Log.i(TAG, "page onResume");
	}

	public void onPause() {
		Log.i(TAG, "page onPause");
	}

	public void onStop() {
		Log.i(TAG, "page onStop");
	}

	public void onDestroy() {
		Log.i(TAG, "page onDestroy");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "page onActivityResult " + requestCode + " " + resultCode);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.i(TAG, "page onRequestPermissionsResult " + requestCode);
	}

	public boolean isBackPressed() {
		Log.i(TAG, "page isBackPressed");
		return true;
	}

	public void onBackPressed() {
		Log.i(TAG, "page onBackPressed");
		handler.obtainMessage(1, "{\"page\":\"closed\"}").sendToTarget();
	}
}
