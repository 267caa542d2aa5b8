// Stand-in for cocos2d-x's Cocos2dxActivity: the base activity of the game shell. The engine (GL view,
// native game in libhellocpp.so) is absent; the shell builds its own content view, so this base only
// passes the lifecycle through to Activity.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
