/*
 * Makes the Unity player the activity's whole content and relays pause, resume, restart, stop,
 * destroy, new intents, activity results and configuration changes to the static PlatformManager.
 * PlatformManager receives no onStart call.
 */
package com.RalroVio.ZhangMen;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Shows the Unity player, loads the channel through PlatformManager and forwards the activity's
 * lifecycle to it.
 */
public class UnityPlayerNativeActivity extends Activity {
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		// Initialize is called before OnCreate, and only after the Unity player has become the
		// content view.
		PlatformManager.Initialize();
		PlatformManager.OnCreate(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlatformManager.OnPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformManager.OnResume(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PlatformManager.OnRestart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlatformManager.OnStop(this);
	}

	@Override
	protected void onDestroy() {
		// OnDestroy is called before super.onDestroy, so the channel is told while the activity
		// has not yet finished tearing down.
		PlatformManager.OnDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent instead of the one that
		// first started the activity.
		setIntent(intent);
		PlatformManager.HandleIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PlatformManager.OnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		PlatformManager.OnConfigurationChanged(newConfig);
	}
}
