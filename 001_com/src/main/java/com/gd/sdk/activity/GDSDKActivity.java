/*
 * Host-side proxy screen that builds the class named by the PROXY_CLASS_NAME intent extra from the
 * plugin's dex class loader. It hands that class this activity, a map of plugin details and
 * resources, and a message handler, then forwards lifecycle, activity-result, back-press and
 * permission callbacks to it through GDPluginReflect. getResources, getAssets and getClassLoader
 * all return GDPluginLoader's objects, so lookups made through this activity resolve against the
 * plugin. Messages posted to the handler are passed to GDControler.handlerResult. Load failures
 * show a GDTip carrying a numeric code, and confirming the tip finishes the activity.
 */
package com.gd.sdk.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;

import com.gd.sdk.plugin.GDPluginLoadErrorCallback;
import com.gd.sdk.plugin.GDPluginLoader;
import com.gd.sdk.plugin.GDPluginReflect;
import com.gd.sdk.util.GDControler;
import com.gd.sdk.util.GDLog;
import com.gd.sdk.util.GDTip;
import com.gd.sdk.util.GDUtil;
import com.gd.sdk.util.dto.GDResInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 代理类，将生命周期转发给插件中的 Activity
 *
 */
public class GDSDKActivity extends Activity implements	ActivityCompat.OnRequestPermissionsResultCallback, GDPluginLoadErrorCallback{
	private Object proxyActivity = null;
	/**
	 * Created during construction, so it runs on the main thread. msg.what is passed as the result
	 * code and the text of msg.obj as the JSON payload, so senders must set a non-null obj.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int code = msg.what;
			String json = msg.obj.toString();
			
			GDControler.getInstance().handlerResult(code, json);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// getResources here already returns plugin resources, so the "gd_transparent" style is
		// looked up in the plugin's package. The theme and language are set before super.onCreate
		// so they are in place before the window is built.
		int trTheme = getResources().getIdentifier("gd_transparent", "style", GDPluginLoader.getInstance().getGDPluginParams(this).getPluginPackageName());
		setTheme(trTheme);
		
		GDUtil.setLanguage(this, getResources());
		
		super.onCreate(savedInstanceState);
		
		loadProxyActivity();
		
		if(proxyActivity != null) {
			// loadMethod receives the code 304 and this activity as its GDPluginLoadErrorCallback.
			// onPluginLoadError turns such a code into the error tip.
			GDPluginReflect.loadMethod(proxyActivity, "onCreate", new Class[]{Bundle.class}, new Object[]{savedInstanceState}, 304, this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(proxyActivity != null) {
			GDPluginReflect.loadMethod(proxyActivity, "onStart", new Class[]{}, new Object[]{});
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		if(proxyActivity != null) {
			GDPluginReflect.loadMethod(proxyActivity, "onRestart", new Class[]{}, new Object[]{});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if(proxyActivity != null) {
			GDPluginReflect.loadMethod(proxyActivity, "onResume", new Class[]{}, new Object[]{});
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(proxyActivity != null) {
			GDPluginReflect.loadMethod(proxyActivity, "onPause", new Class[]{}, new Object[]{});
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(proxyActivity != null) {
			GDPluginReflect.loadMethod(proxyActivity, "onStop", new Class[]{}, new Object[]{});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(proxyActivity != null) {
			GDPluginReflect.loadMethod(proxyActivity, "onDestroy", new Class[]{}, new Object[]{});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(proxyActivity != null) {
			GDPluginReflect.loadMethod(proxyActivity, "onActivityResult", new Class[]{int.class, int.class, Intent.class}, new Object[]{requestCode, resultCode, data});
		}
	}
	
	@Override
	public void onBackPressed() {
		// The plugin's isBackPressed decides whether the default back handling runs. Its
		// onBackPressed is called afterwards either way. For example, if isBackPressed returns
		// false, the activity stays open and the plugin still gets onBackPressed.
		boolean isBackPressed = true;
		if(proxyActivity != null) {
			isBackPressed = (Boolean)GDPluginReflect.loadMethod(proxyActivity, "isBackPressed", new Class[]{}, new Object[]{});
		}
		if(isBackPressed) {
			super.onBackPressed();
		}
		if(proxyActivity != null) {
			GDPluginReflect.loadMethod(proxyActivity, "onBackPressed", new Class[]{}, new Object[]{});
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(proxyActivity != null) {
			// This is forwarded only to the plugin and does not call super.
			GDPluginReflect.loadMethod(proxyActivity, "onRequestPermissionsResult", new Class[]{int.class, String[].class, int[].class}, new Object[]{requestCode, permissions, grantResults});
		}
	}
	
	public void loadProxyActivity() {
		String className = getIntent().getStringExtra("PROXY_CLASS_NAME");
		
		// proxyActivity is assigned before the checks below. If they return early, it is cleared,
		// so no lifecycle call reaches an instance that never received setProxy.
		proxyActivity = GDPluginReflect.loadNewInstance(GDPluginLoader.getInstance().getDexClassLoader(), className);
		
		GDResInfo resInfo = GDPluginLoader.getInstance().getResInfo(this);
		if(resInfo == null) {
			proxyActivity = null;
			showError(306);
			return;
		}
		
		Resources res  = GDPluginLoader.getInstance().getResources();
		
		if(res == null) {
			proxyActivity = null;
			showError(309);
			return;
		}
		
		// Plugin identity, the three orientation settings and the plugin Resources are bundled
		// under fixed keys that the plugin's setProxy reads.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("packageName", resInfo.getPluginPackageName());
		map.put("versionCode", resInfo.getPluginVersionCode());
		map.put("gameName", resInfo.getGameName());
		map.put("platform", resInfo.getPlatform());
		map.put("gameCode", resInfo.getGameCode());
		
		map.put("orientationActivity", resInfo.getOrientationActivity());
		map.put("orientationLogin", resInfo.getOrientationLogin());
		map.put("orientationPay", resInfo.getOrientationPay());
		
		map.put("res", res);
		
		// The parameter types (Activity, Map, Handler) must match setProxy's signature in the
		// plugin class for the reflective call to find it. 303 is the code handed over for this
		// step.
		GDPluginReflect.loadMethod(proxyActivity, "setProxy", new Class[]{Activity.class, Map.class, Handler.class}, new Object[]{this, map, handler}, 303, this);
	}

	@Override
	public AssetManager getAssets() {
		AssetManager assets = GDPluginLoader.getInstance().getAssets();
		GDLog.log("getAssets():" + assets);
		return assets;
	}
	
	@Override
	public Resources getResources() {
		return GDPluginLoader.getInstance().getResources();
	}
	
	@Override
	public ClassLoader getClassLoader() {
		return GDPluginLoader.getInstance().getDexClassLoader();
	}

	/**
	 * Without resource info, the message falls back to "sdk error code:" plus the code, with an
	 * "ok" button. With resource info, the localized error prefix and OK label are used instead,
	 * so code 306 shows as the prefix directly followed by 306.
	 */
	public void showError(int _code) {
		String okmsg = "ok";
		String msg = "sdk error code:" + _code;
		
		GDResInfo resInfo = GDPluginLoader.getInstance().getResInfo(this);
		if(resInfo != null) {
			msg = String.valueOf(resInfo.getGdSdkError()) + _code;
			okmsg = resInfo.getGdOk();
		}

		new GDTip(this)
			.setMessage( msg)
			.setOnSingleListener(okmsg, new GDTip.SingleListener() {
				@Override
				public void onPositive() {
					// onDestroy is called directly before finish, so the plugin's onDestroy is
					// forwarded at this point as well.
					GDSDKActivity.this.onDestroy();
					GDSDKActivity.this.finish();
				}
			})
			.show();
	}

	@Override
	public void onPluginLoadError(int _code) {
		showError(_code);
	}

}
