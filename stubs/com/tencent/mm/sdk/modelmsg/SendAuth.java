// Stand-in for the old WeChat SDK's SendAuth: the login (authorization) request; WeChat answers it with a
// one-time code that the app's backend exchanges for the user's tokens.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {
	public static final int COMMAND_SENDAUTH = 1;

	public static class Req extends BaseReq {
		public String scope;
		public String state;

		public int getType() {
			return COMMAND_SENDAUTH;
		}

		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("wx_auth_scope", scope);
			bundle.putString("wx_auth_state", state);
		}
	}

	/** WeChat's answer to the login request: the one-time code, when the user agreed. */
	public static class Resp extends BaseResp {
		public String code;

		public Resp(Bundle bundle) {
			super(bundle);
			code = bundle.getString("wx_auth_code");
		}
	}
}
