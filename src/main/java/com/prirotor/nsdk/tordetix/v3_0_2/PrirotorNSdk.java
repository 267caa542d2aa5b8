/*
 * Connects a payment-and-login SDK, reached through the yhSdk singleton, to the BasePayChannel
 * contract. init builds an AppInfo from C.appinfo and the params map, then initSDK starts the SDK
 * asynchronously. login and startPay are gated on the inherited state field, which moves through
 * Initing, Inited, Login and Logined, and their callbacks turn the SDK's numeric codes into nsdk
 * callbacks. A login requested before init completes is remembered in loginPending and replayed
 * from the init callback. Of the activity lifecycle hooks, only pause, resume and destroy are
 * forwarded.
 */
package com.prirotor.nsdk.tordetix.v3_0_2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.tordetix.nsdk.C;
import com.tordetix.nsdk.NSdkStatusCode;
import com.tordetix.nsdk.SDKState;
import com.tordetix.nsdk.bean.NSLoginResult;
import com.tordetix.nsdk.bean.NSPayInfo;
import com.tordetix.nsdk.channel.ActivityLifecycle;
import com.tordetix.nsdk.channel.BasePayChannel;
import com.tordetix.nsdk.channel.ExtComponent;
import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.sdk.AppInfo;
import com.tordetix.sdk.Mode;
import com.tordetix.sdk.YhCallbackListener;
import com.tordetix.sdk.YhSDK;

import java.util.Map;

public class PrirotorNSdk extends BasePayChannel implements ActivityLifecycle {

	private YhSDK yhSdk = null;
	private AppInfo appInfo = null;
	
	public PrirotorNSdk(){
		super();
		this.yhSdk = YhSDK.getInstance();//获取yhsdk单例对象
	}
	
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onBackPressed(Activity activity) {
		
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration configuration) {

	}

	@Override
	public void onDestroy(Activity activity) {
		yhSdk.onSdkDestory(activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		
	}

	@Override
	public void onPause(Activity activity) {
		yhSdk.onSdkPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		
	}

	@Override
	public void onResume(Activity activity) {
		yhSdk.onSdkResume(activity);
	}

	@Override
	public void onStart(Activity activity) {
		
	}

	@Override
	public void onStop(Activity activity) {
		
	}

	/**
	 * 初始化应用信息并初始化SDK
	 * 
	 * @param activity
	 */
	@Override
	public void init(Activity activity,Map<String,String> paramsMap) {
		appInfo = new AppInfo();
		appInfo.appId = C.appinfo.appId; // 应用ID
		appInfo.appKey = C.appinfo.appKey; // 应用KEY
		// If the key is absent, isPortait keeps whatever AppInfo sets. Any value other than a
		// case-insensitive "true" selects portrait.
		if(paramsMap.containsKey("landscape")) {
			if(Boolean.parseBoolean(paramsMap.get("landscape"))) {
				appInfo.isPortait = false;  //true 竖屏，false 横屏
			} else {
				appInfo.isPortait = true;  //true 竖屏，false 横屏
			}
		}
		
		// A channel such as "12@34@56" gives ext "12|34", so only the first two parts are used.
		// With no "@", the array has length 1 and ext is left unset.
		String[] tempStrs = nsdk.getChannel().split("@");
		if(null != tempStrs && tempStrs.length > 1) {
			appInfo.ext = tempStrs[0]+"|" + tempStrs[1];// 渠道id
		}
		// A missing "debug" key parses as false, so release mode is the fallback.
		if(Boolean.parseBoolean(paramsMap.get("debug")))
			yhSdk.setSdkMode(Mode.debug);// SDK模式（正式，测试）
		else
			yhSdk.setSdkMode(Mode.release);// SDK模式（正式，测试）
		initSDK(activity);
	}
	
	// 防止接入时初始化和登录调用时序不对
	boolean loginPending = false;
	
	@Override
	public void login(Activity activity) {
		// States are compared by ordinal, so anything ordered before Inited defers the login. If
		// init is already running, no second init is started.
		if (state.ordinal() < SDKState.Inited.ordinal()) {
			loginPending = true;
			if (state != SDKState.Initing) {
				initSDK(activity);
			}
		} else {
			state = SDKState.Login;
			try {
				NSdkLogger.getInstance().logInfo("SDK登录接口：");
				yhSdk.login(activity, new YhCallbackListener<String>() {
	
					@Override
					public void callback(int statusCode, String result) {
						if (statusCode == 0) {
							state = SDKState.Logined;
							nsdk.onLoginCallback(NSdkStatusCode.LOGIN_SUCCESS, new NSLoginResult("", result, "登录成功", true), state);
						}
						else if(statusCode == 300) {
							state = SDKState.Inited;	
						}
						else {
							state = SDKState.Inited;	
							nsdk.onLoginCallback(NSdkStatusCode.LOGIN_FAILURE, new NSLoginResult("", "", result, false), state);
						}
					}
				});
			} catch (Exception e) {
				NSdkLogger.getInstance().info("银汉SDK登录异常：", e);
			}
		}
	}
	
	

	@Override
	public void logout(Activity activity) {
		yhSdk.logout();// 登出接口
	};
	
	@Override
	public void accountSwitch(Activity activity) {
		// Success is reported before the new login starts, so the login outcome arrives later
		// through onLoginCallback.
		nsdk.onAccountSwitchCallBack(NSdkStatusCode.SWITCH_SUCCESS, "注销账号成功");
		login(activity);
	}
	
	/**
	 * 支付接口
	 */
	@Override
	protected void startPay(Activity activity, NSPayInfo payinfo,String nsOrderNo,String extend) {
		
		// Payment is refused until init has succeeded. Later states such as Login and Logined pass
		// this check.
		if (state.ordinal() < SDKState.Inited.ordinal()) {
			nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, "该SDK还没有被初始化");
		} else {
			try {
				
				yhSdk.startPay(activity, nsOrderNo, payinfo.uid,payinfo.productName,payinfo.price,payinfo.gameName, new YhCallbackListener<String>() {

					@Override
					public void callback(int code, String message) {
						// 支付回调方法 根据返回的code值判断回调结果：
						// code == 500 是支付结果成功
						// code == 501 是支付结果失败
						// code == 502 是支付结果取消
						// code == 503 渠道暂无支付回调
						if(500 == code){
							nsdk.onPayCallback(NSdkStatusCode.PAY_SUCCESS, "支付成功");
						}else if(501 == code){
							nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, "支付失败");
						}else if(502 == code){
							nsdk.onPayCallback(NSdkStatusCode.PAY_CANCLE, "支付取消");
						}else if(503 == code){
							nsdk.onPayCallback(NSdkStatusCode.PAY_NOCALLBACK, "渠道没有回调");
						}else {
							nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, "支付失败");
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ExtComponent
	@Override
	public ExtComponent getNSExtComponent() {
		 
		// Replaces the inherited extComponent on every call before the superclass result is
		// returned. getCurrentAppId reads C.appinfo each time it is called.
		extComponent = new ExtComponent() {
			@Override
			public String getCurrentAppId() {
				return C.appinfo.appId;
			}
		};
		return super.getNSExtComponent();
	}

	private void initSDK(final Activity activity) {
		// Set synchronously so that a login arriving during init only sets loginPending instead of
		// starting another init.
		state = SDKState.Initing;
		try {
			yhSdk.init(activity, appInfo, new YhCallbackListener<String>() {
	
				@Override
				public void callback(int code, String message) {
					if (code == 0) {
						state = SDKState.Inited;
						nsdk.onInitCallback(NSdkStatusCode.INIT_SUCCESS, "初始化成功", state);
						// The replayed login now sees Inited and takes the branch that calls
						// yhSdk.login.
						if (loginPending) {
							login(activity);
						}
					} else {
						// Dropping back to Default lets a later login call start init again.
						state = SDKState.Default;
						nsdk.onInitCallback(NSdkStatusCode.INIT_FAILURE, message, state);
					}
				}
			});
		} catch (Exception e) {
			// After an exception the state stays Initing, so later login calls only set
			// loginPending.
			NSdkLogger.getInstance().info("[泳泳] 初始化异常：", e);
		}
	}
	
}
