/*
 * Serializable holder for an order's fields, all kept as strings. Only merchant ID, subject,
 * price, notify URL and sign have getters. App ID, order number, extra, return URL, channel and
 * timestamp can only be set here, and they leave the object only through serialization.
 */
package com.tordetix.sdk.account2;

import java.io.Serializable;

public class OrderInfo implements Serializable{
	
	private String appId;
	private String subject;//商品名称
	private String merchantId;//商户ID
	private String orderNo;//订单ID
	private String extra;
	private String notifyUrl;//通知地址
	private String returnUrl;
	/**
	 * Price is held as a string, so no number format or unit is checked when it is set.
	 */
	private String price;//金额
	private String sign;
	private String channel;
	private String timestamp;//时间戳
	public String getMerchantId() {
		return merchantId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getSubject() {
		return subject;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public String getPrice() {
		return price;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getNotifyUrl() {
		return notifyUrl;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getSign() {
		return sign;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
}
