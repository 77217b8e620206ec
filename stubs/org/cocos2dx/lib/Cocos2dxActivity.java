// Stand-in for Cocos2d-x (outside code: the game engine): a plain Activity.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
