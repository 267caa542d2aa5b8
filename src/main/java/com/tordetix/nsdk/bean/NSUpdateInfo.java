/*
 * Holds one app update's description and turns it into user-facing text. The static downPath is
 * shared by every instance, while the other fields describe a single update. updateMessage joins
 * the change notes, the version name and the package size into a three-line message.
 */
package com.tordetix.nsdk.bean;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

public class NSUpdateInfo {
	public static String downPath;
	public String verCode;
	public String verName;
	public String pkgName;
	public String pkgMd5;
	public String pkgSize;
	public String updateInfos;
	public String downloadUrl;
	public String apkName;
	public String channelId;

	public String getApkName() {
		return apkName;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getPkgMd5() {
		return pkgMd5;
	}

	public String getVerCode() {
		return verCode;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setPkgMd5(String pkgMd5) {
		this.pkgMd5 = pkgMd5;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}

	@Override
	public String toString() {
		return "NSUpdateInfo [verCode=" + verCode + "" + verName + ", pkgName=" + pkgName
				+ ", pkgMd5=" + pkgMd5 + ", pkgSize=" + pkgSize
				+ ", updateInfos=" + updateInfos + ", downloadUrl="
				+ downloadUrl + ", apkName=" + apkName + ", channelId="
				+ channelId + "]";
	}

	/**
	 * The size is printed as stored with "M" appended, so a pkgSize of "12.5" shows as
	 * "安装包大小：12.5M"; any null field prints as "null".
	 */
	public String updateMessage() {
		SpannableString appSize = new SpannableString("");
		appSize.setSpan(new RelativeSizeSpan(0.5f), 0, appSize.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return "更新内容：" + updateInfos + "\n最新版本："
				+ verName + "\n安装包大小："
				+ pkgSize + "M" + appSize;
	}

}
