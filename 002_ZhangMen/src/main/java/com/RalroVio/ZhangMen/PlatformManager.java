/*
 * Forwards Unity script calls to one channel adapter object chosen at runtime, and sends the
 * adapter's results back to Unity. Initialize must run first: it reads a class name, builds an
 * instance by reflection and keeps it in mPlatform. Until then, or if that fails, every forwarding
 * method does nothing. Each forwarding method finds a public method on the instance by name and
 * parameter types and invokes it, so inherited PlatformBase defaults are found too. Any exception,
 * including a missing method, is printed and swallowed, and the On...Callback methods push a
 * message string to the Unity GameObject WxPlatformEvt.
 */
package com.RalroVio.ZhangMen;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class PlatformManager {
	/**
	 * Holds the adapter as a plain Object, so calls are dispatched only by method name and
	 * signature, never through a PlatformBase reference; it is null until Initialize succeeds.
	 */
	static Object mPlatform;
	
	public static void Initialize() {
		try {
			// The class name is the text WxAndroidLibs returns for channel_class_name.txt; a name
			// that matches no class makes Class.forName throw ClassNotFoundException, which the
			// catch below handles, leaving mPlatform null.
			String clsName = WxAndroidLibs.ReadStringFromAssetsFile("channel_class_name.txt");
			Class<?> c = Class.forName(clsName);
			Constructor<?>[] constructors = c.getDeclaredConstructors();
			Constructor<?> constructor = null;
			// Stops at the first declared constructor that takes no parameters, and the loop
			// variable keeps that constructor after the break.
			for (int i=0; i<constructors.length; ++i) {
				constructor = constructors[i];
				if (constructor.getGenericParameterTypes().length == 0)
					break;
			}
			// Lets a private or package-private no-argument constructor be called.
			constructor.setAccessible(true);
			mPlatform = constructor.newInstance();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void OnCreate(Context ctx) {
		try {
			if (mPlatform != null) {
				// getMethod sees only public methods but also searches superclasses, so a hook
				// declared in PlatformBase and not overridden still resolves.
				Method m = mPlatform.getClass().getMethod("OnCreate", Context.class);
				// Exceptions thrown by the adapter itself arrive wrapped in
				// InvocationTargetException and end in the catch below.
				m.invoke(mPlatform, ctx);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void OnDestroy(Context ctx) {
		try {
			if (mPlatform != null) {
				Method m = mPlatform.getClass().getMethod("OnDestroy", Context.class);
				m.invoke(mPlatform, ctx);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void OnPause(Context ctx) {
		try {
			if (mPlatform != null) {
				Method m = mPlatform.getClass().getMethod("OnPause", Context.class);
				m.invoke(mPlatform, ctx);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void OnResume(Context ctx) {
		try {
			if (mPlatform != null) {
				Method m = mPlatform.getClass().getMethod("OnResume", Context.class);
				m.invoke(mPlatform, ctx);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public static void OnRestart(Context ctx) {
		try {
			if (mPlatform != null) {
				Method m = mPlatform.getClass().getMethod("OnRestart", Context.class);
				m.invoke(mPlatform, ctx);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void OnStop(Context ctx) {
		try {
			if (mPlatform != null) {
				Method m = mPlatform.getClass().getMethod("OnStop", Context.class);
				m.invoke(mPlatform, ctx);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void HandleIntent(Intent intent) {
		try {
			if (mPlatform != null) {
				Method m = mPlatform.getClass().getMethod("HandleIntent", Intent.class);
				m.invoke(mPlatform, intent);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void OnActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (mPlatform != null) {
				// The primitive int.class is required here, because a lookup with Integer.class
				// would not match the adapter's int parameters and would throw
				// NoSuchMethodException.
				Method m = mPlatform.getClass().getMethod("OnActivityResult", int.class, int.class, Intent.class);
				// invoke takes Object arguments, so the ints are autoboxed here and unboxed again
				// to match the int parameters.
				m.invoke(mPlatform, requestCode, resultCode, data);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void OnConfigurationChanged(Configuration newConfig) {
		try {
			if (mPlatform != null) {
				Method m = mPlatform.getClass().getMethod("OnConfigurationChanged", Configuration.class);
				m.invoke(mPlatform, newConfig);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void Register(String callbackObjectName, String callbackMethodName) {
		try {
			if (mPlatform != null) {
				// Resolves the no-argument Register, which PlatformBase defines as a no-op, so
				// channels without registration complete silently.
				Method m = mPlatform.getClass().getMethod("Register");
				m.invoke(mPlatform);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public static void SelectServer(String callbackObjectName, String callbackMethodName) {
		try {
			if (mPlatform != null) {
				Method m = mPlatform.getClass().getMethod("SelectServer");
				m.invoke(mPlatform);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void CheckServer(String callbackObjectName, String callbackMethodName) {
		try {
			if (mPlatform != null) {
				Method m = mPlatform.getClass().getMethod("CheckServer");
				m.invoke(mPlatform);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void EnterMemberCenter(String callbackObjectName, String callbackMethodName) {
		try {
			if (mPlatform != null) {
				Method m = mPlatform.getClass().getMethod("EnterMemberCenter");
				m.invoke(mPlatform);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public static void Login(String way, String callbackObjectName, String callbackMethodName) {
		try {
			if (mPlatform != null) {
				Method m = mPlatform.getClass().getMethod("Login", String.class);
				m.invoke(mPlatform, way);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void LoginOut(String callbackObjectName, String callbackMethodName) {
		try {
			if (mPlatform != null) {
				Method m = mPlatform.getClass().getMethod("LoginOut");
				m.invoke(mPlatform);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void Pay(String payInfo, String callbackObjectName, String callbackMethodName) {
		try {
			if (mPlatform != null) {
				Method m = mPlatform.getClass().getMethod("Pay", String.class);
				m.invoke(mPlatform, payInfo);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void CommitExtendData(String extendData){
		try{
			if(mPlatform != null){
				Method m = mPlatform.getClass().getMethod("CommitExtendData", String.class);
				m.invoke(mPlatform, extendData);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void ShareFacebook(String msg) {
		try{
			if (mPlatform != null) {
				Method m = mPlatform.getClass().getMethod("ShareFacebook", String.class);
				m.invoke(mPlatform, msg);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void ShowFloatingWindow(){
		try{
			if(mPlatform != null){
				Method m = mPlatform.getClass().getMethod("ShowFloatingWindow");
				m.invoke(mPlatform);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void HideFloatingWindow(){
		try{
			if(mPlatform != null){
				Method m = mPlatform.getClass().getMethod("HideFloatingWindow");
				m.invoke(mPlatform);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void Exit() {
		try {
			if(mPlatform != null){
				Method m = mPlatform.getClass().getMethod("Exit");
				m.invoke(mPlatform);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void RefreshAccessToken() {
		try{
			if(mPlatform != null){
				Method m = mPlatform.getClass().getMethod("RefreshAccessToken");
				m.invoke(mPlatform);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	public static int GetAccessTokenLiveTime() {
		try{
			// Returns 0 before Initialize succeeds, the same value as the PlatformBase default.
			if(mPlatform == null){
				return 0;
			}
			Method m = mPlatform.getClass().getMethod("GetAccessTokenLiveTime");
			// invoke returns an int result boxed as an Integer, which is unboxed on return.
			return (Integer) m.invoke(mPlatform);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		// Any lookup or invocation failure falls through to 0.
		return 0;
	}
	
	
	/**
	 * Empty, so registration results are not forwarded to Unity.
	 */
	public static void OnRegisterCallback(String msg) {
	}
	
	public static void OnLoginCallback(String msg) {
		// UnitySendMessage calls the named method on the GameObject WxPlatformEvt with msg as its
		// single string argument, and that GameObject must exist in the loaded scene to receive
		// it.
		UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnChannelLoginBack", msg);
	}
	
	public static void OnLoginOutCallback(String msg) {
		UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnChannelLoginOutBack", msg);
	}
	
	public static void OnPayCallback(String msg) {
		UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnChannelPayResult", msg);
	}
	
	/**
	 * Empty, so user-info query results are not forwarded.
	 */
	public static void OnQueryUserInfoCallback(String msg) {
	}
	
	public static void OnSelectServerCallback(String msg) {
		UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnSelectServer", msg);
	}
	
	public static void OnCheckServerCallback(String msg) {
		UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnCheckServer", msg);
	}
	
	public static void OnEnterMemberCallback(String msg) {
		UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnChannelLoginOutBack", msg);
	}
}
