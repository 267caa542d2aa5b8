// Stand-in for cocos2d-x's Cocos2dxHelper: nativePlatformInvokeScript is the bridge from Java back into
// the game's script layer (in libhellocpp.so, absent). The stand-in logs each call and keeps what it is
// handed, in order, as "type arg1 arg2".
package org.cocos2dx.lib;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxHelper {
	private static final String TAG = "Cocos2dxHelper";
	private static final List<String> invoked = new CopyOnWriteArrayList<String>();

	public static void nativePlatformInvokeScript(int type, String arg1, String arg2) {
		Log.d(TAG, "nativePlatformInvokeScript " + type + " " + arg1 + " " + arg2);
		invoked.add(type + " " + arg1 + " " + arg2);
	}

	/** What the game's script layer has been handed so far. */
	public static List<String> invoked() {
		return invoked;
	}
}
