/*
 * Application subclass whose startup adds nothing beyond HandApplication's own onCreate.
 */
package org.cocos2dx.javascript;

import com.meltavio.mutisdk.library.api.HandApplication;

public class DemoApplication extends HandApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
