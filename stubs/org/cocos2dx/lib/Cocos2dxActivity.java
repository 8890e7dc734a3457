package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for Cocos2d-x's host activity org.cocos2dx.lib.Cocos2dxActivity (the engine is not part
 * of this build): it registers itself with Cocos2dxHelper and shows an empty frame where the
 * engine's GL view would be.
 */
public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        setContentView(new FrameLayout(this));
    }
}
