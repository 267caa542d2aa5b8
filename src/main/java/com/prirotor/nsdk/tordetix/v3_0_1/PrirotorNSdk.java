/*
 * Adapts YhSDK to the BasePayChannel interface. init builds an AppInfo from the config map and
 * C.appinfo, writes server URLs and pay types into static SdkConfig fields, then starts SDK init
 * and registers an account-switch listener. The inherited state field tracks progress, and login
 * and startPay compare its ordinal with Inited's, so they rely on the declaration order of
 * SDKState. A login requested before init finishes sets loginPending, and the init callback
 * replays it. SDK result codes are mapped to NSdkStatusCode values and reported through nsdk, and
 * activity lifecycle events are passed on to the SDK.
 */
package com.prirotor.nsdk.tordetix.v3_0_1;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.tordetix.nsdk.C;
import com.tordetix.nsdk.NSdkStatusCode;
import com.tordetix.nsdk.SDKState;
import com.tordetix.nsdk.bean.NSLoginResult;
import com.tordetix.nsdk.bean.NSPayInfo;
import com.tordetix.nsdk.bean.NSRoleInfo;
import com.tordetix.nsdk.channel.ActivityLifecycle;
import com.tordetix.nsdk.channel.BasePayChannel;
import com.tordetix.nsdk.channel.ExtComponent;
import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.sdk.AppInfo;
import com.tordetix.sdk.Mode;
import com.tordetix.sdk.OrderInfo;
import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.YhCallbackListener;
import com.tordetix.sdk.YhSDK;
import com.tordetix.sdk.bean.YhRoleInfo;

import java.util.Map;

/**
 * @ClassName: PrirotorNSdk
 * @Description: 银汉sdk适配类
 */
public class PrirotorNSdk extends BasePayChannel implements ActivityLifecycle {
	private YhSDK yhSdk = null;
	private AppInfo appInfo = null;
	/**
	 * Set by login while the SDK is not yet initialised and read in the init success callback; it
	 * is not cleared in this class.
	 */
	boolean loginPending = false;
	private boolean initFlag = false;

	public PrirotorNSdk() {
		this.yhSdk = YhSDK.getInstance();
	}

	@Override
	public void init(Activity activity, Map<String, String> appInfoMaps) {
		// 将配置信息装换给sdk的appinfo对象
		parseAppInfo(appInfoMaps);
		// isPortait changes only when the key is present: "true" (any case) gives false, while any
		// other value gives true, because Boolean.parseBoolean returns false for anything else.
		if (appInfoMaps.containsKey("landscape")) {
			if (Boolean.parseBoolean(appInfoMaps.get("landscape"))) {
				appInfo.isPortait = false;
			} else {
				appInfo.isPortait = true;
			}
			log.info("landscape ="+appInfoMaps.get("landscape"));
		}

		// 设置符合平台的模式
		if (Boolean.parseBoolean(appInfoMaps.get("debug"))) {
			// A missing "debug" key passes null to parseBoolean, which yields false, so the
			// release mode is chosen.
			yhSdk.setSdkMode(Mode.debug);
		} else {
			yhSdk.setSdkMode(Mode.release);
		}
		// 账号/支付服务器、用户中心地址可由配置 sdkserver、sdkpayserver、sdkusercenter 指定
		if (appInfoMaps.containsKey("sdkserver")) {
			// These static values are assigned before initSDK is called at the end of init; absent
			// keys leave SdkConfig's existing values untouched.
			SdkConfig.baseUrl = appInfoMaps.get("sdkserver");
		}
		if (appInfoMaps.containsKey("sdkpayserver")) {
			SdkConfig.payUrl = appInfoMaps.get("sdkpayserver");
		}
		// 可用的支付方式由配置 paytypes 指定（如 "WAU"），未配置时不限制
		SdkConfig.payTypes = appInfoMaps.get("paytypes");
		// An absent "paytypes" key leaves payTypes null and sets payDisabled to true; any present
		// value, even an empty one, sets it to false.
		SdkConfig.payDisabled = SdkConfig.payTypes == null;
		if (appInfoMaps.containsKey("sdkusercenter")) {
			SdkConfig.userCenterUrl = appInfoMaps.get("sdkusercenter");
		}
		// 初始化sdk
		initSDK(activity);
		//监听账号切换
		setListenter(activity);
	}

	private void initSDK(final Activity activity) {
		// Initing is set before the SDK call, so a login arriving meanwhile only sets loginPending
		// and does not start a second init.
		state = SDKState.Initing;
		try {
			YhSDK.getInstance().init(activity, appInfo, new YhCallbackListener<String>() {
				@Override
				public void callback(int code, String msg) {
					// On failure the state returns to Default, so the next login call runs initSDK
					// again.
					if (code == 0) {
						state = SDKState.Inited;
						nsdk.onInitCallback(NSdkStatusCode.INIT_SUCCESS, "初始化成功", state);
						if (loginPending)
							login(activity);
					} else {
						state = SDKState.Default;
						nsdk.onInitCallback(NSdkStatusCode.INIT_FAILURE, msg, state);
					}
				}
			});
		} catch (Exception e) {
			// An exception is only logged and leaves the state at Initing, so later logins set
			// loginPending without retrying init.
			NSdkLogger.getInstance().error("[泳泳] 初始化异常：", e);
		}
	}

	private void parseAppInfo(Map<String, String> appInfoMaps) {
		try {
			appInfo = new AppInfo();
			appInfo.appId = C.appinfo.appId;
			appInfo.appKey = C.appinfo.appKey;

			// Example: channel "a@b@c" gives ext "a|b"; with no "@", split returns one element and
			// ext stays unset.
			String[] split = nsdk.getChannel().split("@");
			if (split!=null && split.length > 1) {
				appInfo.ext = split[0] + "|" + split[1];//拼接渠道字符串的前两段
			}
		} catch (Exception exception) {
			// Fields assigned before the exception, such as appId and appKey, remain on the new
			// AppInfo.
			NSdkLogger.getInstance().error("转换成appinfo时出现异常：", exception);
		}
	}

	private void setListenter(Activity activity) {
		YhSDK.getInstance().setAccountSwitchListener(activity,
				new YhCallbackListener<String>() {
					@Override
					public void callback(int code, String desc) {
						// Code 204 means success and 205 means failure; any other code is ignored.
						if (204 == code) {
							nsdk.onAccountSwitchCallBack(NSdkStatusCode.SWITCH_SUCCESS, "切换账号成功");
							log.info("nsdk.onAccountSwitchCallBack");
						} else if (205 == code) {
							nsdk.onAccountSwitchCallBack(NSdkStatusCode.SWITCH_FAILURE, "切换账号失败");
						}
					}
				});
	}

	@Override
	protected void startPay(Activity activity, NSPayInfo payInfo, String order, String otherInfo) {
		// Payment goes ahead only when the state's ordinal is not below Inited's; otherwise
		// PAY_FAILURE is reported at once.
		if (state.ordinal() < SDKState.Inited.ordinal()) {
			nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, "该SDK还没有被初始化");
			return;
		}
		// 对接测试
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.cpOrderId = order;
		orderInfo.uid = payInfo.uid;
		orderInfo.gameName = payInfo.gameName;
		orderInfo.goodsName = payInfo.productName;
		orderInfo.price = payInfo.price;
		orderInfo.roleId = payInfo.roleId;
		orderInfo.roleName = payInfo.roleName;
		orderInfo.roleLevel = payInfo.roleLevel;
		orderInfo.productId = payInfo.productId;
		orderInfo.productDesc = payInfo.productDesc;
		orderInfo.serverId = payInfo.serverId;
		orderInfo.serverName = payInfo.serverName;
		orderInfo.ratio = payInfo.ratio;
		orderInfo.buyNum = payInfo.buyNum;
		orderInfo.coinNum = payInfo.coinNum;
		orderInfo.giftId = payInfo.giftId;
		orderInfo.privateField = payInfo.privateField;
		try {
			yhSdk.startTestPay(activity, orderInfo, new YhCallbackListener<String>() {
				@Override
				public void callback(int code, String msg) {
					// Codes 500 to 503 map to success, failure, cancel and no-callback; any other
					// code is reported as PAY_FAILURE.
					if (500 == code) {
						nsdk.onPayCallback(NSdkStatusCode.PAY_SUCCESS, "支付成功");
					} else if (501 == code) {
						nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, "支付失败");
					} else if (502 == code) {
						nsdk.onPayCallback(NSdkStatusCode.PAY_CANCLE, "支付取消");
					} else if (503 == code) {
						nsdk.onPayCallback(NSdkStatusCode.PAY_NOCALLBACK, "渠道没有回调");
					} else {
						nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, "支付失败");
					}
				}
			});
		} catch (Exception e) {
			// If the call throws, the stack trace is printed and no pay callback is sent.
			e.printStackTrace();
		}
	}

	@Override
	public void logout(Activity activity) {

	}

	@Override
	public void login(final Activity activity) {
		// Before init completes, the request is remembered and init is started unless one is
		// already running.
		if (state.ordinal() < SDKState.Inited.ordinal()) {
			loginPending = true;
			if (state != SDKState.Initing) {
				initSDK(activity);
			}
		} else {
			state = SDKState.Login;
			try {
				NSdkLogger.getInstance().info("SDK登录接口：");
				yhSdk.login(activity,
						new YhCallbackListener<String>() {
							@Override
							public void callback(int code, String msg) {
								if (code == 0) {
									state = SDKState.Logined;
									// On success the callback's msg carries the user sid, passed
									// as the second NSLoginResult argument with an empty first
									// one.
									String sid = msg;// 用户sid.
									nsdk.onLoginCallback(NSdkStatusCode.LOGIN_SUCCESS, new NSLoginResult("", sid, "登录成功", true), state);
								} else if (code == 206) {
									// Cancel (206) and failure (201) put the state back to Inited
									// so login can be retried; other codes leave it at Login and
									// send no callback.
									state = SDKState.Inited;
									nsdk.onLoginCallback(NSdkStatusCode.LOGIN_CANCLE, new NSLoginResult("", "", msg, false), state);
								} else if (code == 201) {
									state = SDKState.Inited;
									nsdk.onLoginCallback(NSdkStatusCode.LOGIN_FAILURE, new NSLoginResult("", "", msg, false), state);
								}
							}
						});
			} catch (Exception e) {
				NSdkLogger.getInstance().error("银汉SDK登录异常：", e);
			}
		}
	}

	@Override
	public void exit(Activity activity) {
		//调用sdk的退出接口
		YhSDK.getInstance().exit(activity, new YhCallbackListener<String>() {
			@Override
			public void callback(int code, String msg) {
				//当code返回为601时，表示SDK退出成功
				//若返回602，表示SDK退出失败
				if (601 == code) {
					// 601 is reported as exit confirmed and 602 as cancelled, both with a null
					// message; other codes send nothing.
					nsdk.onExitCallBack(NSdkStatusCode.EXIT_COMFIRM, null);
				} else if (602 == code) {
					nsdk.onExitCallBack(NSdkStatusCode.EXIT_CANCLE, null);
				}
			}
		});
	}

	@Override
	public void accountSwitch(Activity activity) {
		// Switch success is reported before the new login starts; login then follows its usual
		// flow, including a deferred init.
		nsdk.onAccountSwitchCallBack(NSdkStatusCode.SWITCH_SUCCESS, "切换账号成功");
		login(activity);
	}


	//------activity生命周期调用---------

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Each lifecycle hook below passes its arguments straight to the matching YhSDK method.
		yhSdk.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed(Activity activity) {
		yhSdk.onBackPressed(activity);
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration paramConfiguration) {
		yhSdk.onConfigurationChanged(activity, paramConfiguration);
	}

	@Override
	public void onDestroy(Activity activity) {
		yhSdk.onSdkDestory(activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent paramIntent) {
		yhSdk.onSdkNewIntent(activity, paramIntent);
	}

	@Override
	public void onPause(Activity activity) {
		yhSdk.onSdkPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		yhSdk.onSdkRestart(activity);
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
		yhSdk.onSdkStop(activity);
	}

	@Override
	public ExtComponent getNSExtComponent() {
		// A new anonymous ExtComponent is assigned on every call before delegating to
		// super.getNSExtComponent().
		this.extComponent = new ExtComponent() {
			@Override
			public String getCurrentAppId() {
				return C.appinfo.appId;
			}

			@Override
			public void submitLoginGameRole(Activity activity, NSRoleInfo roleinfo) {
				super.submitLoginGameRole(activity, roleinfo);
				// The base role submission runs first, and the same role is then reported to
				// YhSDK.
				submitRole(activity, roleinfo);
			}
		};
		return super.getNSExtComponent();
	}

	/**
	 * 功能介绍：上报游戏角色信息
	 *
	 * @param roleinfo
	 */
	protected void submitRole(Activity activity, NSRoleInfo roleinfo) {
		// Role fields are copied one to one into the SDK's YhRoleInfo before submission.
		YhRoleInfo submitInfo = new YhRoleInfo();
		submitInfo.dataType = roleinfo.dataType; // 上报数据类型
		submitInfo.roleId = roleinfo.roleId; // 角色id
		submitInfo.uid = roleinfo.uid; // 用户id
		submitInfo.roleLevel = roleinfo.roleLevel; // 角色等级
		submitInfo.roleName = roleinfo.roleName; // 角色名称
		submitInfo.zoneId = roleinfo.zoneId; // 服务器id
		submitInfo.zoneName = roleinfo.zoneName;
		submitInfo.roleCtime = roleinfo.roleCtime; // 角色创建时间
		submitInfo.roleLevelMtime = roleinfo.roleLevelMtime; // 角色升级时间
		submitInfo.zoneName = roleinfo.zoneName;// 区服
		yhSdk.submitGameInfo(activity, submitInfo);
	}


}
