// Stand-in for the Cocos2d-x engine's activity (the engine is a host program, not rebuilt).
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    /** There is no GL thread here: the task runs on the main looper. */
    public void runOnGLThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
