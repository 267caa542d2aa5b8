package cn.dalrabex.h5.manager;

import android.app.Activity;

import cn.dalrabex.h5.common.Config;
import cn.dalrabex.h5.utils.HttpAsyncTask;

import com.tordetix.nsdk.tool.Md5Util;
import com.tordetix.sdk.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询微信支付订单状态：向支付服务器 pay/query/wechat 提交订单号，把 transStatus 交给 QueryPayListener
 */
public class CheckOderManager {

	public interface QueryPayListener {
		void getPayState(String state);
	}

	public void checkState(Activity activity, String outTradeNo, String prepayId, final QueryPayListener listener) {
		String appId = SdkConfig.appInfo.appId;
		String appKey = SdkConfig.appInfo.appKey;
		StringBuilder params = new StringBuilder();
		params.append("appId=").append(appId).append("&");
		params.append("outTradeNo=").append(outTradeNo).append("||").append(appKey);
		JSONObject json = new JSONObject();
		try {
			json.put("appId", appId);
			json.put("type", "4");
			json.put("version", "2.3.2");
			json.put("outTradeNo", outTradeNo);
			json.put("mac", SdkConfig.device.mac);
			json.put("imei", SdkConfig.device.imei);
			json.put("goodsName", SdkConfig.orderInfo.goodsName);
			json.put("sign", Md5Util.md5Hex(params.toString().getBytes("UTF-8")));
		} catch (Exception e) {
			listener.getPayState("");
			return;
		}
		new HttpAsyncTask(activity, Config.getQueryUrl(SdkConfig.payUrl)) {

			@Override
			protected void onHandleResult(JSONObject jresult) throws JSONException {
				listener.getPayState(jresult.optString("transStatus"));
			}

			@Override
			protected void onHandleError(String errMsg) {
				listener.getPayState("");
			}
		}.execute(json.toString());
	}
}
