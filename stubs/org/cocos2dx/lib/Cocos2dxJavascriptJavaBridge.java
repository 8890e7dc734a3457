package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Cocos2d-x's org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge (the engine is not part
 * of this build): evalString() would run the script in the game's JavaScript; here each script is
 * logged and kept, in order, for getEvaluatedScripts().
 */
public class Cocos2dxJavascriptJavaBridge {

    private static final List<String> scripts = new ArrayList<String>();

    public static int evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + value);
        synchronized (scripts) {
            scripts.add(value);
        }
        return 0;
    }

    /** The scripts given to evalString so far, oldest first. */
    public static List<String> getEvaluatedScripts() {
        synchronized (scripts) {
            return new ArrayList<String>(scripts);
        }
    }
}
