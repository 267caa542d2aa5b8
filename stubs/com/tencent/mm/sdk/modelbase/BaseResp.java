// Stand-in for the old WeChat SDK's BaseResp: WeChat's answer to a request, read back from the intent
// that reaches the app's WXEntryActivity (IWXAPI.handleIntent).
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
	}

	public int errCode;
	public String errStr;
	public String transaction;
	private final int type;

	public BaseResp(Bundle bundle) {
		type = bundle.getInt("wx_command_type");
		errCode = bundle.getInt("wx_errcode");
		errStr = bundle.getString("wx_errstr");
		transaction = bundle.getString("wx_transaction");
	}

	public int getType() {
		return type;
	}
}
