package com.tencent.ysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prirotor.huancheng.MainActivity;
import com.prirotor.huancheng.util.WeiXinShareUtil;
import com.tencent.ysdk.api.YSDKApi;

import java.io.IOException;

/**
 * The game's part of YSDK: its activity registers the shell's WeChat API, starts YSDK, hands YSDK the intents it
 * is opened with (wake-ups) and forwards its lifecycle.
 */
public class YsdkGameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the shell's WeChat registration, as MainActivity makes it: WXEntryActivity takes WeChat's answers with it
		MainActivity.getPlatformInfo(this, 1);
		try {
			WeiXinShareUtil.init(this);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		YSDKApi.onCreate(this);
		YSDKApi.handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		YSDKApi.handleIntent(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		YSDKApi.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		YSDKApi.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		YSDKApi.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		YSDKApi.onStop(this);
	}

	@Override
	protected void onDestroy() {
		YSDKApi.onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		YSDKApi.onActivityResult(requestCode, resultCode, data);
	}
}
