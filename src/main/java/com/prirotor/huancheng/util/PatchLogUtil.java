package com.prirotor.huancheng.util;

import android.content.Context;

import com.prirotor.huancheng.log.LogService;
import com.prirotor.huancheng.update.Configs;

/**
 * 补丁更新日志：更新过程中记录各项，结束时上报并清空
 */
public class PatchLogUtil {
	public static boolean success = false;
	public static String failReason = "";
	public static String failException = "";
	public static String vnBeforeUpdate = "";
	public static String vnAfterUpdate = "";
	public static long updatePatchStartTime = 0;
	public static long updatePatchEndTime = 0;
	public static long patchSize = 0;

	public static void sendPatchLog(Context context) {
		StringBuilder stb = new StringBuilder();
		stb.append(PhoneInfoUtil.getCurrentTime()).append("|");
		stb.append("hc_patch|");
		stb.append(Configs.getChannelid()).append("|");
		stb.append(Configs.getChannelid_sub()).append("|");
		stb.append(Configs.getSdkid()).append("|");
		stb.append(PhoneInfoUtil.getPhoneModel()).append("|");
		stb.append(PhoneInfoUtil.getNetworkType(context)).append("|");
		stb.append(vnBeforeUpdate).append("|");
		stb.append(vnAfterUpdate).append("|");
		stb.append(success ? "1" : "0").append("|");
		stb.append(failReason).append("|");
		stb.append(failException.replace("|", "^")).append("|");
		stb.append(updatePatchStartTime).append("|");
		stb.append(updatePatchEndTime).append("|");
		stb.append(patchSize);
		final String log = stb.toString();
		LogUtil.LogDebug("patchlog==>>" + log);

		success = false;
		failReason = "";
		failException = "";
		vnBeforeUpdate = "";
		vnAfterUpdate = "";
		updatePatchStartTime = 0;
		updatePatchEndTime = 0;
		patchSize = 0;

		new Thread(new Runnable() {
			public void run() {
				LogService.sendRequestWithStr(log);
			}
		}).start();
	}
}
