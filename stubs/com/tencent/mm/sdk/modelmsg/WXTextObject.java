// Stand-in for the old WeChat SDK's WXTextObject: plain text to share.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;

	public void serialize(Bundle bundle) {
		bundle.putString("wx_text", text);
	}
}
