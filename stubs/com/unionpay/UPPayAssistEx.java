// Stand-in for UnionPay's UPPayAssistEx: startPay starts the UnionPay payment plugin (app com.unionpay.uppay,
// its pay screen com.unionpay.uppay.PayActivity, a stand-in here) for the transaction number, with the
// result coming back to the caller's onActivityResult (extra pay_result); it reports PLUGIN_NOT_FOUND when the
// plugin is not installed. installUPPayPlugin opens the plugin's market page.
package com.unionpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_FOUND = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;

	static final String PLUGIN_PACKAGE = "com.unionpay.uppay";

	public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
		try {
			activity.getPackageManager().getPackageInfo(PLUGIN_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return PLUGIN_NOT_FOUND;
		}
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("paydata", tn);
		intent.putExtra("mode", mode);
		if (spId != null) {
			intent.putExtra("SpId", spId);
		}
		if (sysProvider != null) {
			intent.putExtra("sysProvider", sysProvider);
		}
		activity.startActivityForResult(intent, 10);
		return PLUGIN_VALID;
	}

	public static void installUPPayPlugin(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PLUGIN_PACKAGE));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w("UPPayAssistEx", "no app store to install " + PLUGIN_PACKAGE);
		}
	}
}
