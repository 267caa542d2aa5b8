// Stand-in for cocos2d-x's Cocos2dxVideoHelper: keeps the activity and the layout that video views
// of the game would be placed in. The engine that asks for videos is absent.
package org.cocos2dx.lib;

import android.widget.FrameLayout;

public class Cocos2dxVideoHelper {
	private final Cocos2dxActivity mActivity;
	private final FrameLayout mLayout;

	public Cocos2dxVideoHelper(Cocos2dxActivity activity, FrameLayout layout) {
		mActivity = activity;
		mLayout = layout;
	}
}
