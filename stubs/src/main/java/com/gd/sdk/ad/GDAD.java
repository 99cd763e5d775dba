package com.gd.sdk.ad;

import android.app.Activity;

/** Stand-in for the GD SDK's ads (not rebuilt): the lifecycle calls do nothing, back is never consumed. */
public class GDAD {
	public GDAD(Activity activity) {
	}

	public void onStart(Activity activity) {}
	public void onResume(Activity activity) {}
	public void onPause(Activity activity) {}
	public void onStop(Activity activity) {}
	public void onDestroy(Activity activity) {}

	public boolean onBackPressed() {
		return false;
	}
}
