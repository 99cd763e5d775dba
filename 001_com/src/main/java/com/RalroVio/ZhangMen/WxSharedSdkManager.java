/*
 * Routes share requests from Unity to the WeChat helper and reports share results back to a Unity
 * object. InitSDK must run before OnSharedResult, because the object and method names it stores
 * are the message target.
 */
package com.RalroVio.ZhangMen;

import com.RalroVio.ZhangMen.WeiXin.WxWeiXinSdk;
import com.unity3d.player.UnityPlayer;

public class WxSharedSdkManager {
	static String mCallbackMethodName = null;
    static String mCallbackObjectName = null;
    public static void InitSDK(String callbackObjName, String callbackMethodName)
    {
    	mCallbackObjectName = callbackObjName;
    	mCallbackMethodName = callbackMethodName;
    }

    public static void InitWeiXin(String appid)
    {
    	WxWeiXinSdk.Init(appid);
    }
    public static void InitWeiBo(String appkey, String redirect_url, String scope)
    {
    }

    public static void Share(String shareTo, String webPageUrl, String title, String description, String assetsPath)
    {
    	// Only "weixin" is acted on, sharing to the timeline scene; any other value returns
    	// without sharing, and ShareWeiXinSession covers the session scene.
    	if( shareTo.equals("weixin") )
    	{
    		WxWeiXinSdk.SharedWebPageByAssetsPathSceneTimeline(webPageUrl, title, description, assetsPath);
    	}
    	else if( shareTo.equals("weibo") )
    	{
    	}
    }
    public static void ShareWeiXinSession(String webPageUrl, String title, String description, String assetsPath)
    {
    	WxWeiXinSdk.SharedWebPageByAssetsPathSceneSession(webPageUrl, title, description, assetsPath);
    }

    public static void OnSharedResult(Boolean bSuccess)
    {
    	// The outcome reaches Unity as the message text "success" or "failed".
    	if (bSuccess)
        {
    		UnityPlayer.UnitySendMessage(mCallbackObjectName, mCallbackMethodName, "success");
        }
        else
        {
        	UnityPlayer.UnitySendMessage(mCallbackObjectName, mCallbackMethodName, "failed");
        }
    }
}
