/*
 * Runs a payment through the YoufPayment SDK for Unity in two steps that share static state. Pay
 * stores the order fields and the Unity callback target, then starts UniPayActivity; StartPay
 * builds the order from those fields and passes the result to Unity as "pay_success" or
 * "pay_failed". Clear finishes the activity given to StartPay and resets every field, which
 * re-enables StartPay.
 */
package com.RalroVio.ZhangMen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.example.bjhtpaysdk.Entity.PayResult;
import com.example.bjhtpaysdk.OrderInfo.YouFOrderInfo;
import com.example.bjhtpaysdk.Payment.OnPayCallBackListener;
import com.example.bjhtpaysdk.Payment.YoufPayment;
import com.unity3d.player.UnityPlayer;

public class WxUniPay {
	
	static Activity 		sActivity = null;
	static String 			sCallbackObjectName = null;
	static String 			sCallbackMethodName = null;
	static String			sOrderId	= null;
	static String			sPrice	= null;
	static String			sGoodsName	= null;
	static String			sDescription	= null;
	static String			sReturnUrl	= null;
	/**
	 * Set by StartPay and reset only by Clear; while it is true, further StartPay calls return at
	 * once.
	 */
	static boolean 			sIsPaying	= false;
	public static void Pay(String orderId, String price, String goodsName, String describe, String returnUrl, String callbackObjName, String callbackMethodName)
	{
		sCallbackObjectName = callbackObjName;
        sCallbackMethodName = callbackMethodName;
        sOrderId = orderId;
        sPrice = price;
        sGoodsName = goodsName;
        sDescription = describe;
        sReturnUrl = returnUrl;
        
        Intent intent = new Intent(UnityPlayer.currentActivity, UniPayActivity.class);
        UnityPlayer.currentActivity.startActivity(intent);
	}
	
	/**
	 * 获取当前应用程序的名称
	 */
	public static String getApplicationName()
	{
	    PackageManager packageManager = null;
	    ApplicationInfo applicationInfo = null;
	    try {
	        // The app label is looked up through the package manager and sent as the order's
	        // application name.
	        packageManager = UnityPlayer.currentActivity.getApplicationContext().getPackageManager();
	        applicationInfo = packageManager.getApplicationInfo(UnityPlayer.currentActivity.getPackageName(), 0);
	    } catch (PackageManager.NameNotFoundException e) {
	        applicationInfo = null;
	    }
	    return (String) packageManager.getApplicationLabel(applicationInfo);
	}
	
	public static void StartPay(Activity activity)
	{
		// Guards against starting a second payment before the first result has arrived and called
		// Clear.
		if( sIsPaying ) return;
		sIsPaying = true;

		sActivity = activity;
		
		YouFOrderInfo orderInfo = new YouFOrderInfo(sOrderId, getApplicationName(), sPrice, sGoodsName, sDescription, null, sReturnUrl);
		OnPayCallBackListener callBackListener = new OnPayCallBackListener() {
			public void getResult(PayResult resultInfo) {
				String orderid = resultInfo.getOrderid();
                String code = resultInfo.getResultCode();
			    String codeInfo = resultInfo.getCodeInfo();
			    
				// Only result code 8 counts as success; any other code is logged with the order id
				// and reported as failure.
				if (Integer.parseInt(code) == 8){
					UnityPlayer.UnitySendMessage(sCallbackObjectName, sCallbackMethodName, "pay_success");
			    }
				else
				{
					Log.e("Unity", "orderId: "+ orderid +" code: "+code +" codeInfo:"+codeInfo);
					UnityPlayer.UnitySendMessage(sCallbackObjectName, sCallbackMethodName, "pay_failed");
				}
				// Clear runs after either outcome, so the stored callback target is gone once this
				// message has been sent.
				Clear();
			}
		};
		
		YoufPayment.getInstance(activity).Pay(orderInfo, callBackListener, 0);
	}
	
	/**
	 * Reports a result without calling Clear, so the stored order and the paying flag stay as they
	 * were.
	 */
	public static void OnPayResult( boolean isSuccess )
	{
		if( isSuccess )
		{
			UnityPlayer.UnitySendMessage(sCallbackObjectName, sCallbackMethodName, "pay_success");
		}
		else
		{
			UnityPlayer.UnitySendMessage(sCallbackObjectName, sCallbackMethodName, "pay_failed");
		}
	}
	
	static void Clear()
	{
		if( sActivity != null )
		{
			sActivity.finish();
			sActivity = null;
		}
		
		sCallbackObjectName = null;
    	sCallbackMethodName = null;
		sOrderId	= null;
		sPrice	= null;
		sGoodsName	= null;
		sDescription	= null;
		sReturnUrl	= null;
		sIsPaying = false;
	}
}
