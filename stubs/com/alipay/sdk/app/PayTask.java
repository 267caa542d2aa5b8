// Stand-in for the Alipay SDK's PayTask: payV2 hands the signed order string to the Alipay app
// (package com.eg.android.AlipayGphone) through its alipays:// scheme. The app's answer cannot come back
// to this stand-in, so a started payment reports resultStatus 8000 (result pending); without the app the
// payment fails with 4000.
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			Uri uri = Uri.parse("alipays://platformapi/startApp?appId=20000125&orderSuffix="
					+ URLEncoder.encode(orderInfo, "UTF-8"));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setPackage("com.eg.android.AlipayGphone");
			activity.startActivity(intent);
			result.put("resultStatus", "8000");
			result.put("memo", "支付结果确认中");
		} catch (ActivityNotFoundException e) {
			result.put("resultStatus", "4000");
			result.put("memo", "未安装支付宝客户端");
		} catch (Exception e) {
			result.put("resultStatus", "4000");
			result.put("memo", e.getMessage());
		}
		result.put("result", "");
		return result;
	}
}
