/*
 * Sends the SDK's account and payment requests. Each public request method builds a signed JSON
 * body, checks the network, and gives the body to a task whose execute call posts it to a URL from
 * SdkConfig. Account requests get their body from a SignedRequest subclass, which signs appId,
 * type, the subclass parameters, ext, version and device fields with the app key. The payment and
 * real-name methods build and sign their bodies inline. One shared instance holds the listeners,
 * context and caller fields that tasks read back, and the static account store is created on first
 * use.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.tordetix.sdk.RequestCallback;
import com.tordetix.sdk.YhCallbackListener;
import com.tordetix.sdk.YhSDKActivity;
import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.activity.ActivityLayout;
import com.tordetix.sdk.util.DesUtil;
import com.tordetix.sdk.util.DebugHelper;
import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.nsdk.tool.NSdkTools;
import com.tordetix.nsdk.tool.Md5Util;
import com.tordetix.sdk.widget.ToastManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户账号管理，注册、登陆
 */
public final class AccountManager {

	/**
	 * Shared through the class, and also written by tasks such as RegisterTask. getAccountStore
	 * creates it once, with whichever context arrives first.
	 */
	static AccountStore accountStore = null;
	
	private static AccountManager instance = null;
	
	/**
	 * Receives login outcomes: login calls it with code 0 and the session id, and RegisterTask
	 * calls it with 300 and then 0.
	 */
	public YhCallbackListener<String> loginCallback = null;
	
	/**
	 * When this is non-null, RegisterTask uses it to show the toolbar after a successful
	 * registration.
	 */
	public Context context = null;
	
	public YhCallbackListener<String> resultCallback = null;
	
	public Activity callerActivity = null;
	
	/**
	 * login compares this against 4. From 4 up, the password-error page opens instead of a request
	 * being sent. Within this class, only resetPwdErrorCount writes it.
	 */
	int pwdErrorCount = 0;
	
	NSdkLogger logger = null;
	
	/**
	 * Private, so getInstance is the only way to get an object. The logger is fetched once and
	 * used by the payment methods.
	 */
	private AccountManager(){
		logger = NSdkLogger.getInstance();
	};
	
	/**
	 * Creates the instance on the first call and returns the same one afterwards, so public fields
	 * set by one caller are seen by every other caller.
	 */
	public static AccountManager getInstance(){
		if(instance == null){
			instance = new AccountManager();
		}
		return instance;
	}
	
	/**
	 * The context is used only when the store does not exist yet. Later calls return the existing
	 * store, whatever context they pass.
	 */
	public AccountStore getAccountStore(Context context){
		if(accountStore == null){
			accountStore = new AccountStoreImpl(context);
		}
		return accountStore;
	}
	
	public void resetPwdErrorCount(){
		pwdErrorCount = 0;
	}
	
	/**
	 * 接收 Intent 中携带的用户名和密码，然后请求登陆
	 * @param activity 执行登陆的页面
	 */
	public void loginWithIntent(Activity activity) throws Exception{
		// The extras are used as given. The body is built before the network check, so a build
		// failure throws even when the device is offline.
		Intent intent = activity.getIntent();
		String username = intent.getStringExtra("username");
		String password = intent.getStringExtra("password");
		
		LoginRequest loginRequest = new LoginRequest(this, username, password);
		String params = loginRequest.buildSignedJson();
		
		// When offline, only a toast is shown and no task starts, so nothing is sent.
		if(!NSdkTools.isNetworkAvailable(activity)){
			ToastManager.getInstance().show(activity, "请检查您的网络！");
		}else{		
			new LoginTask(this, activity, SdkConfig.loginUrl(), username, password).execute(params);
		}
	}
	
	public void sendSmsCode(final Activity activity, final Button sendButton, final CountDownTimer countDown, final EditText phoneEditText, final boolean isReload) throws Exception{
		
		// The number is taken from the text field exactly as typed. SmsCodeTask later either
		// starts the countdown or re-enables this field, depending on the reply status.
		String mobile = phoneEditText.getText().toString();
		SmsCodeRequest smsCodeRequest = new SmsCodeRequest(this, mobile);
		String params = smsCodeRequest.buildSignedJson();
		
		if(!NSdkTools.isNetworkAvailable(activity)){
			ToastManager.getInstance().show(activity, "请检查您的网络！");
		}else{
			DebugHelper dh = DebugHelper.getInstance();
			new SmsCodeTask(this, activity, SdkConfig.verifyCodeUrl(), countDown, phoneEditText, sendButton, dh).execute(params);
		}
	}
	
	/**
	 * 登陆
	 * @param activity 登陆 Activity
	 * @param username 用户名
	 * @param password 密码
	 */
	public void login(Activity activity, CharSequence username, CharSequence password) throws Exception{
		// The intent's from extra is checked first. When this page was opened from the
		// phone-register page, the session id already in the intent is used and no request is
		// sent.
		Intent intent = activity.getIntent();
		accountStore = this.getAccountStore(activity);
		if (ActivityLayout.PHONE_REGISTER_ACTIVITY.toString().equals(intent.getStringExtra("from"))) {
			String sid = intent.getStringExtra("sid");
			// The session id is stored before the listener runs, so the callback can already read
			// it from SdkConfig.device.
			SdkConfig.device.sid = sid;
			loginCallback.callback(0, sid);
			activity.finish();
		}else{
			// At 4 or more recorded errors (for example 4 or 5), the password-error page opens
			// with the typed credentials as extras. openActivity also finishes this login page.
			if(pwdErrorCount >= 4){
				Map<String, String> map=new HashMap<String,String>();
				map.put("username", username.toString());
				map.put("password", password.toString());
				this.openActivity(activity, ActivityLayout.PWD_ERROR_ACTIVITY, map);
			}
			else{
				// Normal path: a signed body with account and password, posted to the login URL by
				// LoginCallback.
				PasswordLoginRequest passwordLoginRequest = new PasswordLoginRequest(this, username, password);
				String params = passwordLoginRequest.buildSignedJson();
				
				if(!NSdkTools.isNetworkAvailable(activity)){
					ToastManager.getInstance().show(activity, "请检查您的网络！");
				}else{
					new LoginCallback(this, activity, SdkConfig.loginUrl(), username, password).execute(params);
				}
			}
		}									
	}
		
	/**
	 * 注册
	 * @param activity 注册 Activity
	 * @param username 用户名
	 * @param password 密码
	 * @param tvCode 验证码
	 */
	public void register(Activity activity, CharSequence username, CharSequence password, CharSequence tvCode) throws Exception{
		// The arguments are passed as code, password, username. RegisterTask gets the username and
		// password so it can save them when the success status comes back.
		RegisterRequest registerRequest = new RegisterRequest(this, tvCode, password, username);
		String params = registerRequest.buildSignedJson();
		
		if(!NSdkTools.isNetworkAvailable(activity)){
			ToastManager.getInstance().show(activity, "请检查您的网络！");
		}else{
			new RegisterTask(this, activity, SdkConfig.registerUrl(), username, password).execute(params);
		}
	}
	
	/**
	 * 找回密码：查询账号绑定的手机和邮箱
	 * @param activity 
	 * @param account
	 */
	public void findAccount(Activity activity, String account) throws Exception{
		
		AccountParams accountParams = new AccountParams(this, account);
		String params = accountParams.buildSignedJson();
		
		if(!NSdkTools.isNetworkAvailable(activity)){
			ToastManager.getInstance().show(activity, "请检查您的网络！");
		}else{	
			
			// The account is passed both inside the signed body and directly to
			// FindPasswordCallback.
			new FindPasswordCallback(this, activity, SdkConfig.retrievePwdStep1Url(), account).execute(params);
		}
	}
		
	/**
	 * 请求短信验证码
	 * @param activity 
	 * @param mobile 手机号
	 */
	public void requestSmsCode(final Activity activity, String mobile, CountDownTimer countDown) throws Exception{
		// Creates the shared store with this activity if it does not exist yet, before the request
		// goes out.
		accountStore = this.getAccountStore(activity);
		PhoneParams phoneParams = new PhoneParams(this, mobile);
		String params = phoneParams.buildSignedJson();
		
		if(!NSdkTools.isNetworkAvailable(activity)){
			ToastManager.getInstance().show(activity, "请检查您的网络！");
		}else{
			
			// Unlike SmsCodeTask, VcodeSendCallback gets only the countdown timer, not a text
			// field or a button.
			new VcodeSendCallback(this, activity, SdkConfig.verifyCodeUrl(),countDown).execute(params);
		}
	}
	
	/**
	 * 检查账号是否可用，不可用时打开注册页并填入系统推荐的账号
	 * @param activity 
	 * @param account 账号
	 * @param uid 服务器分配的用户ID
	 */
	public void checkAccount(Activity activity, String account, String uid) throws Exception{
		CheckAccountRequest checkAccountRequest = new CheckAccountRequest(this, account);
		String params = checkAccountRequest.buildSignedJson();
		
		if(!NSdkTools.isNetworkAvailable(activity)){
			ToastManager.getInstance().show(activity, "请检查您的网络！");
		}else{		
			
			// The uid is not part of the signed body; only CheckAccountTask receives it.
			new CheckAccountTask(this, activity, SdkConfig.preRegisterUrl(), uid).execute(params);
		}
	}
		
	/**
	 * 手机号快速注册或登陆
	 * @param mobile
	 * @param vcode
	 * @param password
	 * @param password1
	 * @throws Exception
	 */
	public void verifyPhoneCode(Activity activity, String mobile, String vcode, String password, String password1) throws Exception{
		// Only mobile, code and password go into the request. RegisterCallback also receives the
		// mobile and the password.
		PhoneRegisterParams phoneRegisterParams = new PhoneRegisterParams(this, mobile, vcode, password);
		String params = phoneRegisterParams.buildSignedJson();
		
		if(!NSdkTools.isNetworkAvailable(activity)){
			ToastManager.getInstance().show(activity, "请检查您的网络！");
		}else{	
		
			new RegisterCallback(this, activity, SdkConfig.mobileRegisterUrl(), mobile, password).execute(params);
		}
	}
	
	/**
	 * 支付宝充值
	 * @param activity
	 * @param orderId
	 * @param uid
	 * @param amount
	 * @param goodsName
	 * @throws Exception
	 */
	public void rechargeAlipay(Activity activity,
			String orderId, String uid, int amount, String goodsName) throws Exception{
		
		JSONObject jsonObject = new JSONObject();
		
		/**
		 * 签名
		 */
		StringBuilder sb = new StringBuilder();
		// For example, appId a, order o, uid u, amount 100, goods g and key k give the string
		// appId=a&cpOrderId=o&uid=u&price=100&goodsName=g||k. The MD5 hex of its UTF-8 bytes
		// becomes the sign field.
		String appId = SdkConfig.appInfo.appId;
		String key = SdkConfig.appInfo.appKey;
		sb.append("appId=").append(appId).append("&");
		sb.append("cpOrderId=").append(orderId).append("&");
		sb.append("uid=").append(uid).append("&");
		sb.append("price=").append(amount).append("&");
		sb.append("goodsName=").append(goodsName).append("||").append(key);
		
		try {
			jsonObject.put("appId", appId);
			jsonObject.put("cpOrderId", orderId);
			jsonObject.put("uid", uid);
			jsonObject.put("price", amount);
			jsonObject.put("goodsName", goodsName);
			
			// type, ext and version are sent but are left out of this signature, unlike the
			// SignedRequest bodies where they are signed.
			jsonObject.put("type", 4);
			jsonObject.put("ext", SdkConfig.appInfo.ext);
			jsonObject.put("version", "2.3.2");
			jsonObject.put("sign", Md5Util.md5Hex(sb.toString().getBytes("UTF-8")));
		} catch (Exception e) {
			// Any failure while filling the object or hashing is rethrown with its cause, before
			// the network check runs.
			throw new Exception("支付宝签名-数据组装异常", e);
		}

		/**
		 * 付款返回
		 */
		PayResultHandler prh = new PayResultHandler(this, activity);
		
		if(!NSdkTools.isNetworkAvailable(activity)){
			ToastManager.getInstance().show(activity, "请检查您的网络！");
		}
		else{
			/**
			 * 执行
			 */
			ResponseCallback rc = new AlipayTask(this, activity, SdkConfig.alipaySignUrl(), prh);
			
			// This is logged only when a request is actually sent.
			logger.log("[支付宝充值] 游戏订单号："+orderId+"，用户ID："+uid
							+"，充值金额："+amount+"，商品名称："+goodsName);
			rc.execute(jsonObject.toString());
		}
	}
	
	/**
	 * 微信充值
	 * @param activity
	 * @param orderId
	 * @param uid
	 * @param amount
	 * @param productName
	 * @throws Exception
	 */
	public void rechargeWeChat(Activity activity, String orderId, String uid, int amount, String productName, RequestCallback requestCallBack) throws Exception{
		JSONObject jsonObject = new JSONObject();
		
		/**
		 * 签名
		 */
		StringBuilder sb = new StringBuilder();
		String appId = SdkConfig.appInfo.appId;
		String key = SdkConfig.appInfo.appKey;
		sb.append("appId=").append(appId).append("&");
		sb.append("cpOrderId=").append(orderId).append("&");
		sb.append("uid=").append(uid).append("&");
		sb.append("price=").append(amount).append("&");
		sb.append("goodsName=").append(productName).append("&");
		// The device IP is looked up here and again for the JSON body. The signature matches the
		// body only when both lookups return the same value.
		sb.append("deviceIp=").append(NSdkTools.getDeviceIP(activity)).append("||").append(key);
		
		try {
			jsonObject.put("appId", appId);
			jsonObject.put("cpOrderId", orderId);
			jsonObject.put("uid", uid);
			jsonObject.put("price", amount);
			jsonObject.put("goodsName", productName);
			
			jsonObject.put("type", 4);
			jsonObject.put("ext", SdkConfig.appInfo.ext);
			jsonObject.put("deviceIp", NSdkTools.getDeviceIP(activity));
			jsonObject.put("version", "2.3.2");
			jsonObject.put("sign", Md5Util.md5Hex(sb.toString().getBytes("UTF-8")));
		} catch (Exception e) {
			throw new Exception("银联微信签名-数据组装异常", e);
		}

		if(!NSdkTools.isNetworkAvailable(activity)){
			ToastManager.getInstance().show(activity, "请检查您的网络！");
		}
		else{
			/**
			 * 执行
			 */
			ResponseCallback rc = new WeChatPayTask(this, activity, SdkConfig.weixinSignUrl(), activity, requestCallBack);

			rc.execute(jsonObject.toString());
		}
	}
	
	/**
	 * 实名认证
	 * @param activity
	 * @param name
	 * @param certificateNumber
	 * @throws Exception
	 */
	public void verifyRealName(Activity activity,String account, String name, int certificateType, String certificateNumber, String flag) throws Exception{
		JSONObject jsonObject = new JSONObject();
		
		/**
		 * 签名
		 */
		StringBuilder sb = new StringBuilder();
		// The signed string follows the field order of SignedRequest.buildSignedJson. Account,
		// realName, cardType and cardNum take the place of the subclass parameters, followed by
		// ext, version, ip, mac and imei.
		String key = SdkConfig.appInfo.appKey;
		sb.append("appId=").append(SdkConfig.appInfo.appId).append("&");
		sb.append("type=").append(4).append("&");
		sb.append("account=").append(account).append("&");
		sb.append("realName=").append(name).append("&");
		sb.append("cardType=").append(certificateType).append("&");
		sb.append("cardNum=").append(certificateNumber).append("&");
		sb.append("ext=").append(SdkConfig.appInfo.ext).append("&");
		sb.append("version=").append("2.3.2").append("&");

		sb.append("ip=").append(SdkConfig.device.ip).append("&");
		sb.append("mac=").append(SdkConfig.device.mac).append("&");
		sb.append("imei=").append(SdkConfig.device.imei);

		sb.append("||").append(key);

		try {
			jsonObject.put("appId", SdkConfig.appInfo.appId);
			jsonObject.put("type", 4);
			jsonObject.put("account", account);
			jsonObject.put("realName", name);
			jsonObject.put("cardType", certificateType);
			jsonObject.put("cardNum", certificateNumber);
			jsonObject.put("ext", SdkConfig.appInfo.ext);
			jsonObject.put("version", "2.3.2");
			jsonObject.put("ip", SdkConfig.device.ip);
			jsonObject.put("mac", SdkConfig.device.mac);
			jsonObject.put("imei", SdkConfig.device.imei);

			jsonObject.put("sign", Md5Util.md5Hex(sb.toString().getBytes("UTF-8")));

		} catch (Exception e) {
            throw new Exception("实名认证-数据组装异常", e);
		}

		if(!NSdkTools.isNetworkAvailable(activity)){
			ToastManager.getInstance().show(activity, "请检查您的网络！");
		}
		else{
			/**
			 * 执行
			 */
			ResponseCallback rc = new RealNameTask(this, activity, SdkConfig.realNameSaveUrl(),  flag, account);
			// flag is neither signed nor sent; it is given only to RealNameTask, together with the
			// account.
			rc.execute(jsonObject.toString());
		}
	}
	
	/**
	 * 卡类充值
	 * @param activity
	 * @param cpOrderId
	 * @param uid
	 * @param amount
	 * @param cardFaceValue
	 * @param cardNumber
	 * @param cardPassword
	 * @throws Exception
	 */
	public void rechargeWithCard(Activity activity,
			String cpOrderId, String uid, int amount, int cardFaceValue, String cardNumber, String cardPassword) throws Exception{
		
		// Only uid and the amounts are logged; the card number and password are not.
		logger.log("[ 卡类充值 ] uid="+uid+"，商品金额="+amount+"，充值卡面额="+cardFaceValue);
		
		JSONObject jsonObject = new JSONObject();
		
		/**
		 * 签名
		 */
		StringBuilder sb = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		String appId = SdkConfig.appInfo.appId;
		String key = SdkConfig.appInfo.appKey;
		// The plain card data is joined by |. For example, amount 50, face value 100, number N and
		// password P give 50|100|N|P. This text is sent only in encrypted form.
		sb2.append(amount).append("|").append(cardFaceValue).append("|");
		sb2.append(cardNumber).append("|").append(cardPassword);
		
		String cipheredInfo = "";//密文
		try {
			// A key longer than 8 characters is cut to its first 8 for DesUtil. A key of 8 or
			// fewer characters is passed whole.
			if (key.length()>8) {
				String desKey = key.substring(0, 8);
				cipheredInfo = DesUtil.encrypt(desKey, sb2.toString());
			} else {
				cipheredInfo = DesUtil.encrypt(key, sb2.toString());
			}
		} catch (Exception e) {
                    throw new Exception("神州付支付-加密支付信息异常：",e);
		}
		sb.append("appId=").append(appId).append("&");
		sb.append("cpOrderId=").append(cpOrderId).append("&");
		sb.append("uid=").append(uid).append("&");
		// The signature covers the ciphertext, not the plain card data. cardType is fixed at 0 in
		// both the signed string and the body.
		sb.append("cardType=").append(0).append("&");
		sb.append("cardInfo=").append(cipheredInfo).append("||").append(key);

		try {			
			jsonObject.put("appId", appId);
			jsonObject.put("cpOrderId", cpOrderId);
			jsonObject.put("uid", uid);
			jsonObject.put("cardType", 0);
			jsonObject.put("cardInfo", cipheredInfo);
			
			jsonObject.put("type", 4);
			jsonObject.put("ext", SdkConfig.appInfo.ext);
			jsonObject.put("version", "2.3.2");
			jsonObject.put("sign", Md5Util.md5Hex(sb.toString().getBytes("UTF-8")));
		} catch (Exception e) {
                    throw new Exception("神州付签名-数据组装异常", e);
		}

		if(!NSdkTools.isNetworkAvailable(activity)){
			ToastManager.getInstance().show(activity, "请检查您的网络！");
		}
		else{
			/**
			 * 执行
			 */
			ResponseCallback rc = new CardRechargeTask(this, activity, SdkConfig.szfSignUrl());
			
			logger.log("[ 卡类支付 ] 游戏订单号："+cpOrderId+"，用户ID："+uid
					+"，充值金额："+amount);			
						
			rc.execute(jsonObject.toString());
		}
	}
	
	/**
	 * 找回密码：向账号绑定的手机发送验证码（resetType 1）或向邮箱发送重置邮件（resetType 2）
	 */
	public void sendResetCode(Activity activity,String account,int resetType,String contract) throws Exception{

		// resetType is signed into the body. contract is not sent; it is passed only to
		// FindPwdVcodeCallback.
		ResetPasswordParams resetPasswordParams = new ResetPasswordParams(this, account, resetType);
		String params = resetPasswordParams.buildSignedJson();
		if(!NSdkTools.isNetworkAvailable(activity)){
			ToastManager.getInstance().show(activity, "请检查您的网络！");
		}
		else{
			new FindPwdVcodeCallback(this, activity, SdkConfig.retrievePwdStep2Url(), contract, account).execute(params);
		}
	}
	/**
	 * 一键注册：获取服务器分配的账号
	 * @throws Exception 
	 */
	public void createAccount(Activity activity) throws Exception{
		
		BaseParamsRequest baseParams = new BaseParamsRequest(this);
		String params = baseParams.buildSignedJson();
				
		if(!NSdkTools.isNetworkAvailable(activity)){
			ToastManager.getInstance().show(activity, "请检查您的网络！");
		}else{
			new CreateAccountTask(this, activity,SdkConfig.createAccountUrl()).execute(params);
		}
	}
	
	/**
	 * 手机找回密码：向手机发送验证码
	 * @param activity
	 * @param mobile
	 * @throws Exception 
	 */
	public void sendPhoneResetCode(Activity activity, String mobile) throws Exception{
		MobileParams mobileParams = new MobileParams(this, mobile);
		String params = mobileParams.buildSignedJson();
		
		if(!NSdkTools.isNetworkAvailable(activity)){
			ToastManager.getInstance().show(activity, "请检查您的网络！");
		}
		else{
                new FindPwdPhoneCallback(this, activity, SdkConfig.retrievePwdStep3Url(), mobile).execute(params);
                }
	}
	
	/**
	 * 银联充值
	 * @param activity
	 * @param cpOrderId
	 * @param uid
	 * @param amount
	 * @param goodsName
	 * @throws Exception
	 */
	public void rechargeUnion(Activity activity,
			String cpOrderId, String uid, int amount, String goodsName) throws Exception{
		
		JSONObject jsonObject = new JSONObject();
		
		/**
		 * 签名
		 */
		StringBuilder sb = new StringBuilder();
		String appId = SdkConfig.appInfo.appId;
		String key = SdkConfig.appInfo.appKey;
		// Uses the same signed-string layout as rechargeAlipay. The order fields are also passed
		// one by one to UnionPayTask.
		sb.append("appId=").append(appId).append("&");
		sb.append("cpOrderId=").append(cpOrderId).append("&");
		sb.append("uid=").append(uid).append("&");
		sb.append("price=").append(amount).append("&");
		sb.append("goodsName=").append(goodsName).append("||").append(key);

		try {
			jsonObject.put("appId", appId);
			jsonObject.put("cpOrderId", cpOrderId);
			jsonObject.put("uid", uid);
			jsonObject.put("price", amount);
			jsonObject.put("goodsName", goodsName);
			
			jsonObject.put("type", 4);
			jsonObject.put("ext", SdkConfig.appInfo.ext);
			jsonObject.put("version", "2.3.2");
			jsonObject.put("sign", Md5Util.md5Hex(sb.toString().getBytes("UTF-8")));
		} catch (Exception e) {
			throw new Exception("银联签名-数据组装异常", e);
		}

		if(!NSdkTools.isNetworkAvailable(activity)){
			ToastManager.getInstance().show(activity, "请检查您的网络！");
		}
		else{
			/**
			 * 执行
			 */
			ResponseCallback rc = new UnionPayTask(this, activity, SdkConfig.unionPaySignUrl(), cpOrderId, uid, amount, goodsName);

			rc.execute(jsonObject.toString());
		}
	}
	
	/**
	 * 手机验证码登陆
	 * @param activity
	 * @param mobile
	 * @param vcode
	 * @throws Exception
	 */
	public void validateSmsCode(Activity activity, String mobile, String vcode, String password, String password1) throws Exception{

		// Posts to the retrievePwdLegacyB URL, and the reply goes to AccountExistsCallback, which
		// also gets the mobile and password.
		PhoneLoginParams phoneLoginParams = new PhoneLoginParams(this, mobile, vcode, password);
		String params = phoneLoginParams.buildSignedJson();
		
		if(!NSdkTools.isNetworkAvailable(activity)){
			ToastManager.getInstance().show(activity, "请检查您的网络！");
		}
		else{
			new AccountExistsCallback(this, activity, SdkConfig.retrievePwdLegacyBUrl(), mobile, password).execute(params);
		}
	}
	
	/**
	 * 验证手机
	 * @param activity 
	 * @param account
	 * @param vcode
	 * @param password
	 */
	public void forgotPassword(final Activity activity, String account, String vcode, String password, String password1) throws Exception{

		// The body is built from account, code and password. AccountExistsDialogCallback receives
		// the account and password for handling the reply.
		AccountRegisterParams accountRegisterParams = new AccountRegisterParams(this, account, vcode, password);
		String params = accountRegisterParams.buildSignedJson();
		
		if(!NSdkTools.isNetworkAvailable(activity)){
			ToastManager.getInstance().show(activity, "请检查您的网络！");
		}
		else{
			new AccountExistsDialogCallback(this, activity, SdkConfig.retrievePwdStep4Url(), account, password).execute(params);
		}
	}
	
	/**
	 * 跳转到某个Activity
	 * @param context 上下文
	 * @param activityId Activity 布局ID
	 * @param map
	 */
	public void openActivity(Context context, ActivityLayout activityId, Map<String, String> map){
		
		// Every target starts YhSDKActivity; the only difference is the layoutId extra, which
		// holds the enum's toString value.
		Intent intent = new Intent(context, YhSDKActivity.class);
		intent.putExtra("layoutId", activityId.toString());
		// A null map adds no extras. Otherwise each entry becomes a string extra, so a key named
		// layoutId would replace the value set above.
		if(map!=null){
			for(Map.Entry<String, String> entry : map.entrySet()){
				intent.putExtra(entry.getKey(), entry.getValue());
			}
		}
		context.startActivity(intent);
		// The calling page finishes right after starting the new one. A context that is not an
		// Activity is left running.
		if(context instanceof Activity){
			((Activity)context).finish();
		}
	}
	
	/**
	 * A key and value pair for SignedRequest. As an inner class it needs an AccountManager, so
	 * subclasses create it with accountManager.new Param.
	 */
	class Param{
		String key;
		String value;
		Param(String key, String value){
			this.key = key;
			this.value = value;
		}
	}
	/**
	 * Because this is an inner class, a top-level subclass must call accountManager.super() in its
	 * constructor.
	 */
	abstract class SignedRequest{
		
		public abstract List<Param> getParams();
		
		public String buildSignedJson() throws Exception{
			
			// Fetched once, so the signed string and the JSON use the same list in the same order.
			List<Param> list = getParams();
			
			// The signed layout is
			// appId=A&type=4&k1=v1&...&ext=E&version=V&ip=I&mac=M&imei=X||appKey. For example, a
			// single param mobile=123 gives appId=A&type=4&mobile=123&ext=E and so on.
			StringBuilder sb = new StringBuilder();
			sb.append("appId=").append(SdkConfig.appInfo.appId);
			sb.append("&type=").append(4);
			
			for (Param param : list) {
				sb.append("&" + param.key + "=").append(param.value);
			}

			sb.append("&ext=").append(SdkConfig.appInfo.ext);
			sb.append("&version=").append("2.3.2");

			sb.append("&ip=").append(SdkConfig.device.ip);
			sb.append("&mac=").append(SdkConfig.device.mac);
			sb.append("&imei=").append(SdkConfig.device.imei);
			
			sb.append("||").append(SdkConfig.appInfo.appKey);
			
			// Unlike the payment methods, these bytes come from getBytes() with the platform
			// default charset.
			String sign = Md5Util.md5Hex(sb.toString().getBytes());
			
			try{
				JSONObject jso = new JSONObject();
				jso.put("appId", SdkConfig.appInfo.appId);
				jso.put("type", 4);
				// Parameters are put in list order. If a key repeats, the JSON keeps only its last
				// value, while every copy stays in the signed string.
				for (Param param : list) {
					jso.put(param.key,param.value);
				}
				jso.put("ext", SdkConfig.appInfo.ext);
				jso.put("version", "2.3.2");
				jso.put("ip", SdkConfig.device.ip);
				jso.put("mac", SdkConfig.device.mac);
				jso.put("imei", SdkConfig.device.imei);
				jso.put("sign", sign);
				
				return jso.toString();
			}catch(JSONException e){
				throw new Exception("数据组装异常", e);
			}
		}
	}
	
}
