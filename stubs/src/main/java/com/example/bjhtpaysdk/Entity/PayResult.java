package com.example.bjhtpaysdk.Entity;

/** Stand-in for the payment SDK's result: the order's id, a result code ("8" is paid) and its text. */
public class PayResult {
	private final String orderid;
	private final String resultCode;
	private final String codeInfo;

	public PayResult(String orderid, String resultCode, String codeInfo) {
		this.orderid = orderid;
		this.resultCode = resultCode;
		this.codeInfo = codeInfo;
	}

	public String getOrderid() { return orderid; }
	public String getResultCode() { return resultCode; }
	public String getCodeInfo() { return codeInfo; }
}
