/*
 * Forwards game and activity events to a channel-specific platform object chosen at run time, and
 * relays results back to Unity. Initialize reads a class name from an asset file, builds one
 * instance through a no-argument constructor and keeps it in the shared static mPlatform. Each
 * forwarding method looks that instance's public method up by name and parameter types and invokes
 * it, so the channel class needs no compile-time link to this one. Initialize must run first;
 * until it succeeds every forwarding call does nothing. Most On...Callback methods push a result
 * string to the Unity object WxPlatformEvt.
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
	 * The one channel instance used by all static methods; stays null if Initialize was not called
	 * or failed.
	 */
	static Object mPlatform;
	
	public static void Initialize() {
		try {
		    // The asset must hold exactly the fully qualified class name, since its whole content,
		    // including any trailing newline or spaces, goes to Class.forName.
		    String clsName = WxAndroidLibs.ReadStringFromAssetsFile("channel_class_name.txt");
			Class cls = Class.forName(clsName);
			Constructor[] cs = cls.getDeclaredConstructors();
			Constructor c = null;
			// Picks the first declared constructor with no parameters; setAccessible below lets a
			// private one be used. If none matches, c stays at the last constructor, newInstance
			// with no arguments throws, and the catch leaves mPlatform null.
			for(int i=0;i<cs.length;++i){
				c = cs[i];
				if(c.getGenericParameterTypes().length == 0)break;
			}
			c.setAccessible(true);
			mPlatform = c.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public static void OnCreate(Context ctx) {
		try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				// getMethod finds only public methods, inherited ones included, with an exact
				// parameter-type match. A missing method raises NoSuchMethodException, and an
				// exception inside the channel code arrives wrapped in InvocationTargetException;
				// both are caught and printed, so the call does nothing. The forwarders below
				// follow the same lookup, invoke and catch steps on every call.
				Method m = cls.getMethod("OnCreate", Context.class);
				m.invoke(mPlatform, ctx);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void OnDestroy(Context ctx) {
		try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				Method m = cls.getMethod("OnDestroy",Context.class);
				m.invoke(mPlatform,ctx);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void OnPause(Context ctx) {
		try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				Method m = cls.getMethod("OnPause",Context.class);
				m.invoke(mPlatform,ctx);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void OnResume(Context ctx) {
		try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				Method m = cls.getMethod("OnResume",Context.class);
				m.invoke(mPlatform,ctx);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void OnRestart(Context ctx) {
		try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				Method m = cls.getMethod("OnRestart",Context.class);
				m.invoke(mPlatform,ctx);
			}
		}catch(Exception e){
			e.printStackTrace();
		}		
	}

	public static void OnStop(Context ctx) {
		try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				Method m = cls.getMethod("OnStop",Context.class);
				m.invoke(mPlatform,ctx);
			}
		}catch(Exception e){
			e.printStackTrace();
		}		
	}

	public static void HandleIntent(Intent intent) {
		try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				Method m = cls.getMethod("HandleIntent",Intent.class);
				m.invoke(mPlatform,intent);
			}
		}catch(Exception e){
			e.printStackTrace();
		}	
	}

    public static void OnActivityResult(int requestCode,int resultCode, Intent data){
		try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				// invoke boxes the two ints and unboxes them again to match the int.class
				// parameters.
				Method m = cls.getMethod("OnActivityResult",int.class,int.class,Intent.class);
				m.invoke(mPlatform,requestCode,resultCode,data);
			}
		}catch(Exception e){
			e.printStackTrace();
		}	    	
    }

	public static void OnConfigurationChanged(Configuration newConfig){
		try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				Method m = cls.getMethod("OnConfigurationChanged",Configuration.class);
				m.invoke(mPlatform,newConfig);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void OnRegisterCallback(String msg){
	}

	/**
	 * UnitySendMessage delivers msg as a string to the named method on the Unity GameObject
	 * WxPlatformEvt; both names must match the receiving script.
	 */
	public static void OnLoginCallback(String msg){
		UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnChannelLoginBack", msg);
	}
	
	public static void OnLoginOutCallback(String msg){
		UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnChannelLoginOutBack", msg);
	}

	public static void OnPayCallback(String msg){
		UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnChannelPayResult", msg);
	}

	public static void OnQueryUserInfoCallback(String msg){
		
	}

	public static void OnSelectServerCallback(String msg){
		UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnSelectServer", msg);
	}
	
	public static void OnCheckServerCallback(String msg){
		UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnCheckServer", msg);
	}	
	
    public static void OnEnterMemberCallback(String msg){
    	UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnChannelLoginOutBack", msg);
    }	
	
    public static void Register(String callbackObjectName, String callbackMethodName) {
    	try{
    		if(mPlatform != null){
    			Class<?> cls = mPlatform.getClass();
    			// Register is looked up with no parameters, so the callback object and method
    			// names given here are not passed on.
    			Method m = cls.getMethod("Register");
    			m.invoke(mPlatform);
    		}
    	}catch(Exception e){
			e.printStackTrace();			
		}
    }

	public static void SelectServer(String callbackObjectName, String callbackMethodName) {
		try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				Method m = cls.getMethod("SelectServer");
				m.invoke(mPlatform);
			}
		}catch(Exception e){
			e.printStackTrace();			
		}
	}

    public static void CheckServer(String callbackObjectName, String callbackMethodName) {
    	try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				Method m = cls.getMethod("CheckServer");
				m.invoke(mPlatform);
			}
		}catch(Exception e){
			e.printStackTrace();			
		}
	}
	
    public static void EnterMemberCenter(String callbackObjectName, String callbackMethodName) {
    	try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				Method m = cls.getMethod("EnterMemberCenter");
				m.invoke(mPlatform);
			}
		}catch(Exception e){
			e.printStackTrace();			
		}
	}	

	public static void Login(String way, String callbackObjectName, String callbackMethodName) {
		try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				// Only the way string is forwarded, to the channel's Login(String).
				Method m = cls.getMethod("Login",String.class);
				m.invoke(mPlatform,way);
			}
		}catch(Exception e){
			e.printStackTrace();			
		}
	}

    public static void LoginOut(String callbackObjectName, String callbackMethodName) {		
    	try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				Method m = cls.getMethod("LoginOut");
				m.invoke(mPlatform);
			}
		}catch(Exception e){
			e.printStackTrace();			
		}
	}

    //付费
    public static void Pay(String payInfo, String callbackObjectName, String callbackMethodName) {
    	try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				// payInfo is passed unchanged; nothing is parsed here.
				Method m = cls.getMethod("Pay",String.class);
				m.invoke(mPlatform,payInfo);
			}
		}catch(Exception e){
			e.printStackTrace();			
		}	
    }
    
    public static void CommitExtendData(String extendData){
    	try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				Method m = cls.getMethod("CommitExtendData",String.class);
				m.invoke(mPlatform,extendData);
			}
		}catch(Exception e){
			e.printStackTrace();			
		}
    }

    public static void ShareFacebook(String msg){
    	try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				Method m = cls.getMethod("ShareFacebook",String.class);
				m.invoke(mPlatform,msg);
			}
		}catch(Exception e){
			e.printStackTrace();			
		}
    }

    //显示SDK界面
    public static void ShowFloatingWindow() {
    	try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				Method m = cls.getMethod("ShowFloatingWindow");
				m.invoke(mPlatform);
			}
		}catch(Exception e){
			e.printStackTrace();			
		}
    }
 
    public static void HideFloatingWindow() {
    	try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				Method m = cls.getMethod("HideFloatingWindow");
				m.invoke(mPlatform);
			}
		}catch(Exception e){
			e.printStackTrace();			
		}
    }

    public static void Exit() {
    	try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				Method m = cls.getMethod("Exit");
				m.invoke(mPlatform);
			}
		}catch(Exception e){
			e.printStackTrace();			
		}  	
    }
    
    public static void RefreshAccessToken() {
    	try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				Method m = cls.getMethod("RefreshAccessToken");
				m.invoke(mPlatform);
			}
		}catch(Exception e){
			e.printStackTrace();			
		}  	
    	
    }

    public static int GetAccessTokenLiveTime() {
    	try{
			if(mPlatform != null){
				Class<?> cls = mPlatform.getClass();
				Method m = cls.getMethod("GetAccessTokenLiveTime");
				// The result is cast to Integer and unboxed; a null or non-Integer result throws
				// inside the try and the method falls through to 0.
				return (Integer)m.invoke(mPlatform);
			}
		}catch(Exception e){
			e.printStackTrace();			
		}
    	// Also reached when mPlatform is null or the lookup failed.
    	return 0;
    }
}
