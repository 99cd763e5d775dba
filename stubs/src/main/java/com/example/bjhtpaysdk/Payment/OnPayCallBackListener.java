package com.example.bjhtpaysdk.Payment;

import com.example.bjhtpaysdk.Entity.PayResult;

/** Stand-in for the payment SDK's result listener. */
public interface OnPayCallBackListener {
	void getResult(PayResult resultInfo);
}
