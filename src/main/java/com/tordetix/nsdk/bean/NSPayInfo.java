/*
 * Public-field container for one purchase, carrying role, server and product details plus amounts
 * and counts; it has no logic or checks of its own.
 */
package com.tordetix.nsdk.bean;

public class NSPayInfo {
	public String gameName;
	public String roleId;
	public String roleName;
	public int roleLevel;
	public String uid;
	public String privateField;
	public int ratio;
	public int serverId;
	public String serverName;
	public String productDesc;
	public String productName;
	public String productId;
	public int coinNum;
	public int buyNum;
	public int price;
	public String giftId;
}
