// Stand-in for UnionPay's UPPayAssistEx: startPay starts the UnionPay payment plugin app
// (package com.unionpay.uppay) for the transaction number, expecting its result in onActivityResult
// (extras pay_result / result_data), and reports PLUGIN_NOT_FOUND when the plugin is not installed;
// installUPPayPlugin opens the plugin's market page.
package com.unionpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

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
		Intent intent = new Intent();
		intent.setPackage(PLUGIN_PACKAGE);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("uppay://pay?tn=" + Uri.encode(tn) + "&mode=" + mode));
		intent.putExtra("paydata", tn);
		intent.putExtra("mode", mode);
		if (spId != null) {
			intent.putExtra("SpId", spId);
		}
		if (sysProvider != null) {
			intent.putExtra("sysProvider", sysProvider);
		}
		try {
			activity.startActivityForResult(intent, 10);
		} catch (ActivityNotFoundException e) {
			return PLUGIN_NEED_UPGRADE;
		}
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
