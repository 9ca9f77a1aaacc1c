// Stand-in for the Cocos2d-x engine's native helper (the engine is a host program, not rebuilt).
package org.cocos2dx.utils;

import android.app.Activity;
import android.util.Log;

public class PSNative {

    public static void init(Activity activity) {
        Log.i("PSNative", "init " + activity.getLocalClassName());
    }
}
