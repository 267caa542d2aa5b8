// Stand-in for the old WeChat SDK's SendMessageToWX: the share request, to a chat or to the timeline.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {
	public static final int COMMAND_SEND_MESSAGE = 2;

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		public int getType() {
			return COMMAND_SEND_MESSAGE;
		}

		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putInt("wx_scene", scene);
			if (message != null)
				message.toBundle(bundle);
		}
	}
}
