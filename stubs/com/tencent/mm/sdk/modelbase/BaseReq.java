// Stand-in for the old WeChat SDK's BaseReq: a request that the app hands to WeChat through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt("wx_command_type", getType());
		bundle.putString("wx_transaction", transaction);
	}
}
