/*
 * Serializable holder for a payment's subject, amount, order number and app ID as strings. Only
 * subject and amount can be read back, so order number and app ID are set-only here.
 */
package com.tordetix.sdk.account2;

import java.io.Serializable;

public class PayInfo implements Serializable {
	private String subject;
	private String amount;
	private String orderNo;
	private String appId;
	
	
	public String getAmount() {
		return amount;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getSubject() {
		return subject;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
}
