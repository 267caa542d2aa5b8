// Stand-in for TalkingData's ad-tracking SDK (TalkingDataAppCpa): init records the app id and the
// channel for the session; the SDK's reporting server is not contacted.
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {
	private static Context sContext;
	private static String sAppId;
	private static String sChannel;

	public static void init(Context context, String appId, String channel) {
		sContext = context.getApplicationContext();
		sAppId = appId;
		sChannel = channel;
		Log.d("TalkingDataAppCpa", "init appId=" + appId + " channel=" + channel);
	}
}
