package com.example.bjhtpaysdk.Payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.bjhtpaysdk.Entity.PayResult;
import com.example.bjhtpaysdk.OrderInfo.YouFOrderInfo;

/**
 * Stand-in for the payment SDK (billing, not rebuilt). Each Pay writes one log line under the tag
 * "YoufPayment" and answers on the main thread: unpaid (code "0") unless a test calls setPaid(true),
 * then paid (code "8").
 */
public class YoufPayment {
	private static final YoufPayment instance = new YoufPayment();
	private static boolean paid;

	private Activity activity;

	public static YoufPayment getInstance(Activity activity) {
		instance.activity = activity;
		return instance;
	}

	/** Only a test calls this: it makes later pays answer paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void Pay(YouFOrderInfo order, final OnPayCallBackListener listener, int mode) {
		Log.i("YoufPayment", "Pay " + order + " mode=" + mode + " from " + activity.getLocalClassName() + " paid=" + paid);
		final PayResult result = paid ? new PayResult(order.getOrderId(), "8", "paid")
				: new PayResult(order.getOrderId(), "0", "not paid");
		new Handler(Looper.getMainLooper()).post(() -> listener.getResult(result));
	}
}
