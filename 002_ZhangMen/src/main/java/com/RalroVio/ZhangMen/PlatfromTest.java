/*
 * Acts as a channel adapter that only writes an error-level log line tagged Unity for most calls.
 * OnConfigurationChanged and Exit are empty. SelectServer, CheckServer, EnterMemberCenter,
 * ShareFacebook, RefreshAccessToken and GetAccessTokenLiveTime keep the PlatformBase defaults. Its
 * implicit public no-argument constructor lets PlatformManager.Initialize create it when its name
 * is configured.
 */
package com.RalroVio.ZhangMen;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

public class PlatfromTest extends PlatformBase {

	@Override
	public void OnCreate(Context ctx) {
		Log.e("Unity", "PlatfromTest.OnCreate");
	}

	@Override
	public void OnDestroy(Context ctx) {
		Log.e("Unity", "PlatfromTest.OnDestroy");
	}

	@Override
	public void OnPause(Context ctx) {
		Log.e("Unity", "PlatfromTest.OnPause");
	}

	@Override
	public void OnResume(Context ctx) {
		Log.e("Unity", "PlatfromTest.OnResume");
	}

	@Override
	public void OnRestart(Context ctx) {
		Log.e("Unity", "PlatfromTest.OnRestart");
	}

	@Override
	public void OnStop(Context ctx) {
		Log.e("Unity", "PlatfromTest.OnStop");
	}

	@Override
	public void HandleIntent(Intent intent) {
		Log.e("Unity", "PlatfromTest.HandleIntent");
	}

	@Override
	public void OnActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("Unity", "PlatfromTest.OnActivityResult");
	}

	@Override
	public void OnConfigurationChanged(Configuration newConfig) {
		
	}
	
	@Override
	public void Register() {
		Log.e("Unity", "PlatfromTest.Register");
	}

	@Override
	public void Login(String platform) {
		Log.e("Unity", "PlatfromTest.Login");
	}

	@Override
	public void LoginOut() {
		Log.e("Unity", "PlatfromTest.LoginOut");
	}

	@Override
	public void Pay(String payInfo) {
		Log.e("Unity", "PlatfromTest.Pay");
	}

	@Override
	public void QueryUserInfo(String platform) {
		Log.e("Unity", "PlatfromTest.QueryUserInfo");
	}
	
	@Override
	public void CommitExtendData(String data) {
		Log.e("Unity", "PlatfromTest.CommitExtendData");
	}
	
	@Override
	public void ShowFloatingWindow() {
		Log.e("Unity", "PlatfromTest.ShowFloatingWindow");
	}
	
	@Override
	public void HideFloatingWindow() {
		Log.e("Unity", "PlatfromTest.HideFloatingWindow");
	}
	
	@Override
	public void Exit() {
	}
}
