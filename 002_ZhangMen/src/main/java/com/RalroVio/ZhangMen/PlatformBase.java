/*
 * Defines what a channel adapter must provide: Activity lifecycle hooks, plus account, payment and
 * floating-window operations that PlatformManager looks up by name and invokes. Subclasses must
 * implement the abstract lifecycle, login, logout, pay, exit and floating-window methods. The
 * other operations do nothing by default, and the token lifetime defaults to 0.
 */
package com.RalroVio.ZhangMen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public abstract class PlatformBase {
	protected Activity mActivity;
	
	/**
	 * The cast throws ClassCastException if ctx is not an Activity.
	 */
	public void OnCreate(Context ctx) {mActivity = (Activity) ctx;}
	public abstract void OnDestroy(Context ctx);
	public abstract void OnPause(Context ctx);
	public abstract void OnResume(Context ctx);
	public abstract void OnRestart(Context ctx);
	public abstract void OnStop(Context ctx);
	public abstract void HandleIntent(Intent intent);
	public abstract void OnActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void OnConfigurationChanged(Configuration newConfig);
	
	public void Register() {}
	public void SelectServer() {} // 渠道选服接口
	public void CheckServer() {} // 渠道检查服务器
	public void EnterMemberCenter() {}
	public void ShareFacebook(String msg) {}
	public abstract void Login(String way);
	public abstract void LoginOut();
	public abstract void Pay(String payInfo);
	public abstract void Exit();
	public void QueryUserInfo(String platform) {}
	public void CommitExtendData(String data) {}
	public abstract void ShowFloatingWindow();
	public abstract void HideFloatingWindow();
	
	// 刷新令牌
	public void RefreshAccessToken() {}
	// 返回当前accesstoken剩余有效期
	public int GetAccessTokenLiveTime() { return 0; }
}
