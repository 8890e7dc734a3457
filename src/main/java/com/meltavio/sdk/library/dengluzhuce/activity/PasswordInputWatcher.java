/*
 * Checks the new-password field on page 5 of LoginSelectActivity after every edit. The before and
 * on hooks only save the text they are given. afterTextChanged then acts for that field alone:
 * over-long text gets a limit toast and loses the character before the cursor, and the reset icon
 * is shown. Characters outside the allowed set are rejected the same way, and the reset icon is
 * hidden again once the field is empty.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.PatternMatcher;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;
import com.meltavio.sdk.library.utils.ToastUtils;

class PasswordInputWatcher implements TextWatcher {

    private CharSequence previousText;
    private CharSequence currentText;
    private View view;
    final LoginSelectActivity activity;
    public PasswordInputWatcher(LoginSelectActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    private int selectionStart;
    private int selectionEnd;
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher may be attached to other views; for any id other than the page 5 password
        // field it does nothing.
        if(view.getId() == SdkPrefsUtils.getResourceId("id_loginselect_page5_et_setpsw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
            // Cursor positions are read before any delete, so selectionStart - 1 is the character
            // just typed when the cursor sits right after it.
            selectionStart = activity.id_loginselect_page5_et_setpsw.getSelectionStart();
            selectionEnd = activity.id_loginselect_page5_et_setpsw.getSelectionEnd();
            if (previousText.length() > 16) {
                Toast.makeText(activity, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                s.delete(selectionStart - 1, selectionEnd);
                // The delete calls this watcher again, which stores the cursor after the delete
                // in selectionStart, so the cursor stays where the removed character was.
                activity.id_loginselect_page5_et_setpsw.setSelection(selectionStart);
            }
            //设置重置按钮显隐
            activity.id_loginselect_page5_iv_reset.setVisibility(View.VISIBLE);

            // Empty text means the field was cleared, so the reset icon made visible just above is
            // hidden again.
            if (!(TextUtils.isEmpty(currentText))) {
                String regex;
                //不能输入非法字符
                regex = "^[A-Za-z0-9`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]+";
                // The allowed characters are ASCII letters, digits and the ASCII and full-width
                // punctuation listed in the class; when PatternMatcher rejects the text, the
                // character before the cursor is removed.
                if (!(PatternMatcher.matches(currentText.toString(), regex))) {
                    ToastUtils.showToast(activity, "不能包含非法字符");
                    s.delete(selectionStart - 1, selectionEnd);
                    activity.id_loginselect_page5_et_setpsw.setSelection(selectionStart);
                }
            }else{
                activity.id_loginselect_page5_iv_reset.setVisibility(View.INVISIBLE);
            }

        }
    }
}
