// Stand-in for cocos2d-x's Cocos2dxHelper: nativePlatformInvokeScript is the bridge from Java back into
// the game's script layer (in libhellocpp.so, absent). The stand-in logs each call.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
	private static final String TAG = "Cocos2dxHelper";

	public static void nativePlatformInvokeScript(int type, String arg1, String arg2) {
		Log.d(TAG, "nativePlatformInvokeScript " + type + " " + arg1 + " " + arg2);
	}
}
