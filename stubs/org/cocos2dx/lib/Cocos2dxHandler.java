// Stand-in for cocos2d-x's Cocos2dxHandler: a Handler on the main looper.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHandler extends Handler {

	public Cocos2dxHandler(Cocos2dxActivity activity) {
		super(Looper.getMainLooper());
	}
}
