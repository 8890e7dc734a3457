/*
 * A dialog that cannot be cancelled. The constructor chooses the layout and finds the message
 * TextView by name at run time, and setMessage later replaces that text.
 */
package com.meltavio.sdk.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.meltavio.sdk.library.utils.SdkPrefsUtils;

/**
 * The SDK's wait dialog in the hand_WaitProgressDialog style: with showProgress the percentage
 * layout (hand_progress_dialog, or hand_progress_dialog_left when gravity is 1), otherwise the
 * plain loading layout hand_progress_wait.
 */
public class ProgressDialog extends Dialog {

    private TextView message;

    public ProgressDialog(Context context, int progress, boolean showProgress) {
        // Gravity 0 selects the default percentage layout hand_progress_dialog.
        this(context, progress, showProgress, 0);
    }

    public ProgressDialog(Context context, int progress, boolean showProgress, int gravity) {
        super(context, SdkPrefsUtils.getResourceId("hand_WaitProgressDialog", "style", context.getPackageName(), context));
        // showProgress true with gravity 1 gives hand_progress_dialog_left. With showProgress
        // false the result is hand_progress_wait, whatever the gravity.
        String layout = !showProgress ? "hand_progress_wait" : gravity == 1 ? "hand_progress_dialog_left" : "hand_progress_dialog";
        setContentView(SdkPrefsUtils.getResourceId(layout, "layout", context.getPackageName(), context));
        setCancelable(false);
        // Each layout names its text view differently, so the id follows the same choice as the
        // layout.
        message = findViewById(SdkPrefsUtils.getResourceId(showProgress ? "id_layout_progress_msg" : "loadingTv", "id", context.getPackageName(), context));
        if (showProgress) {
            // The progress is shown as a bare number: 42 becomes "42". The plain wait layout keeps
            // whatever text it was designed with.
            setMessage(String.valueOf(progress));
        }
    }

    public void setMessage(String text) {
        // The text is set only if the chosen layout has the expected view id; otherwise the call
        // does nothing.
        if (message != null) {
            message.setText(text);
        }
    }
}
