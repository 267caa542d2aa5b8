package com.tordetix.nsdk;

/**
 * <ul>
 * <li>1X为初始化回调
 * <li>2X为登录回调
 * <li>3X为支付回调
 * <li>4X为VIP鉴定回调
 * </ul>
 */
public class NSdkStatusCode
{

	/**
	 * Callbacks receive these as plain ints, and the tens digit names the group. For example, 21
	 * is a login failure.
	 */
	public static final int INIT_SUCCESS = 10; // 初始化成功
	public static final int INIT_FAILURE = 11; // 初始化失败
	public static final int LOGIN_SUCCESS = 20; // 登录成功
	public static final int LOGIN_FAILURE = 21; // 登录失败
	public static final int LOGIN_CANCLE = 22; // 登录取消
	public static final int LOGIN_OTHER = 23; // 登录其他
	public static final int LOGIN_ALERT = 24; // 登录提醒
	public static final int PAY_SUCCESS = 30; // 充值成功
	public static final int PAY_FAILURE = 31; // 充值失败
	public static final int PAY_CANCLE = 32; // 充值取消
	public static final int PAY_PAYING = 33; // 充值中
	public static final int PAY_OTHER = 34; // 充值其他
	public static final int PAY_NOCALLBACK = 35; // 充值无回调
	public static final int PAY_ALERT = 36; // 充值提醒
	public static final int VIP_SUCCESS = 40; // VIP鉴定完成
	public static final int VIP_NO_CHANNEL = 41; // VIP鉴定服务器没有渠道
	public static final int VIP_FAILURE = 42; // VIP鉴定失败
	/**
	 * Account switch uses 6X and exit uses 5X. These are declared out of numeric order.
	 */
	public static final int SWITCH_SUCCESS = 60; // 切换账号成功
	public static final int SWITCH_FAILURE = 61; // 切换账号失败
	public static final int EXIT_COMFIRM = 50; // 确认退出
	public static final int EXIT_CANCLE = 51; // 取消退出

}
