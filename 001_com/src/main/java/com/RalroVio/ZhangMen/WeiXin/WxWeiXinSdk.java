package com.RalroVio.ZhangMen.WeiXin;

import android.content.Intent;
import android.graphics.Bitmap;

import com.RalroVio.ZhangMen.WxAndroidLibs;
import com.RalroVio.ZhangMen.WxSharedSdkManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

/**
 * Shares web pages through the WeChat open SDK. Init must run first. A request WeChat refuses is
 * reported as failed at once; WeChat's reply comes to wxapi.WXEntryActivity.
 */
public class WxWeiXinSdk {
	static IWXAPI mApi = null;

	public static void Init(String appid)
	{
		mApi = WXAPIFactory.createWXAPI(UnityPlayer.currentActivity, appid);
		mApi.registerApp(appid);
	}

	public static void SharedWebPageByAssetsPathSceneTimeline(String webPageUrl, String title, String description, String assetsPath)
	{
		SharedWebPageByAssetsPath(webPageUrl, title, description, assetsPath, SendMessageToWX.Req.WXSceneTimeline);
	}

	public static void SharedWebPageByAssetsPathSceneSession(String webPageUrl, String title, String description, String assetsPath)
	{
		SharedWebPageByAssetsPath(webPageUrl, title, description, assetsPath, SendMessageToWX.Req.WXSceneSession);
	}

	/**
	 * The asset, scaled down, is the thumbnail; without one the message has none.
	 */
	static void SharedWebPageByAssetsPath(String webPageUrl, String title, String description, String assetsPath, int scene)
	{
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webPageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		Bitmap image = WxAndroidLibs.GetImageFromAssetsFile(UnityPlayer.currentActivity, assetsPath);
		if( image != null )
		{
			msg.setThumbImage(Bitmap.createScaledBitmap(image, 120, 120, true));
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		if( !mApi.sendReq(req) )
		{
			WxSharedSdkManager.OnSharedResult(false);
		}
	}

	/**
	 * Hands WeChat's intent to the API, which calls the handler back; false before Init.
	 */
	public static boolean HandleIntent(Intent intent, IWXAPIEventHandler handler)
	{
		return mApi != null && mApi.handleIntent(intent, handler);
	}
}
