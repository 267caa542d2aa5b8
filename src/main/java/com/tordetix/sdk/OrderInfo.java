/*
 * Mutable public fields describing one purchase: goods, price, player role, server and purchase
 * amounts. SdkConfig.orderInfo holds the current order and is null until it is set.
 */
package com.tordetix.sdk;

public class OrderInfo {

    /**
     * 商品名
     */
    public String goodsName;
    /**
     * 价格
     */
    public int price;
    /**
     * 游戏名
     */
    public String gameName;
    public String cpOrderId;
    public String uid;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public String productId;
    public String productDesc;
    public int serverId;
    public String serverName;
    public int ratio;
    public int buyNum;
    public int coinNum;
    public String giftId;
    public String privateField;

}
