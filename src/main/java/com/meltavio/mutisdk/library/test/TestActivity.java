/*
 * Test screen that shows a demo layout and asks the SDK's permission helper to request permissions
 * on behalf of this activity when a view is clicked.
 */
package com.meltavio.mutisdk.library.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meltavio.sdk.library.permission.PermissionHelper;
import com.quavivex.fzxy.R;

public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_demo_main);
    }

    /**
     * The signature matches the View click callback form; the view argument itself is ignored.
     */
    public void requestPermission(View view) {
        PermissionHelper.getInstance().requestPermissions(this);
    }


}
