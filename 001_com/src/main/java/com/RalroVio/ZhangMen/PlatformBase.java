/*
 * Defines the calls each platform adapter answers. Activity lifecycle hooks, login, logout,
 * payment, floating window and exit are abstract. Registration, server selection and checking,
 * member center, sharing, user query, extra data and token calls do nothing by default. OnCreate
 * keeps the context as the Activity that subclasses hand to their SDK.
 */
package com.RalroVio.ZhangMen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public abstract class PlatformBase {
	protected Activity mActivity;

	public void OnCreate(Context ctx) {
		// Throws ClassCastException when the context is not an Activity.
		mActivity = (Activity)ctx;
	}

	public abstract void OnRestart(Context ctx);
	public abstract void OnResume(Context ctx);
	public abstract void OnPause(Context ctx);
	public abstract void OnStop(Context ctx);
	public abstract void OnDestroy(Context ctx);
	public abstract void OnConfigurationChanged(Configuration newConfig);
	public abstract void OnActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void HandleIntent(Intent intent);
	
	public void Register() {}
	public abstract void Login(String data);
	public abstract void LoginOut();
	public abstract void ShowFloatingWindow();
	public abstract void Pay(String data);	
	public abstract void HideFloatingWindow();
	public abstract void Exit();
	
	public void SelectServer() {}
	public void CheckServer() {}
	public void EnterMemberCenter() {}
	public void ShareFacebook(String data) {}
	public void QueryUserInfo(String data) {}
	public void CommitExtendData(String data) {}
	
	public void RefreshAccessToken() {}
	public int GetAccessTokenLiveTime(){ return 0;}
	
}
