/*
 * Keeps an order's seven fields; only the id has a getter, and toString joins all of them.
 */
package com.example.bjhtpaysdk.OrderInfo;

/** Stand-in for the payment SDK's order. */
public class YouFOrderInfo {
	private final String orderId;
	private final String appName;
	private final String price;
	private final String goodsName;
	private final String description;
	private final String extra;
	private final String returnUrl;

	public YouFOrderInfo(String orderId, String appName, String price, String goodsName, String description,
			String extra, String returnUrl) {
		this.orderId = orderId;
		this.appName = appName;
		this.price = price;
		this.goodsName = goodsName;
		this.description = description;
		this.extra = extra;
		this.returnUrl = returnUrl;
	}

	public String getOrderId() { return orderId; }

	@Override
	public String toString() {
		return "{orderId=" + orderId + ", appName=" + appName + ", price=" + price + ", goodsName=" + goodsName
				+ ", description=" + description + ", extra=" + extra + ", returnUrl=" + returnUrl + "}";
	}
}
