package com.RalroVio.ZhangMen;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by WxUniPay.Pay; starts the payment, and WxUniPay finishes it when the result is in.
 */
public class UniPayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WxUniPay.StartPay(this);
	}
}
