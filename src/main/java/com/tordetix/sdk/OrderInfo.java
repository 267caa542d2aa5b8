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

}
