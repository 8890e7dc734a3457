/*
 * Handles a tap on an entry of LoginSelectActivity's history username list. Each entry holds a
 * username, then "&", then a type digit. The listener shows the part before the last "&" as the
 * change-account text, picks the matching icon from the suffix, and then closes whichever history
 * popup or dialog is showing. It reads and writes the activity's fields directly, so those fields
 * must be set before the list can be clicked.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

class HisUsernameItemClickListener implements AdapterView.OnItemClickListener {
    final LoginSelectActivity activity;

    HisUsernameItemClickListener(LoginSelectActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null or empty list means there is nothing to pick, so the tap is ignored and nothing
        // is dismissed.
        if (this.activity.hisUsernameLists == null || this.activity.hisUsernameLists.size() <= 0) {
            return;
        }
        String username = this.activity.hisUsernameLists.get(position);
        // Each entry must contain "&", or lastIndexOf returns -1 and substring throws. For
        // example, "player01&2" becomes "player01".
        username = username.substring(0, username.lastIndexOf("&"));
        DebugLog.print(this.activity.TAG, position + "--" + username);

        if (!TextUtils.isEmpty(username)) {
            this.activity.id_loginselect_page7_tv_changeaccount_text.setText(username);
            // The suffix picks the icon: "&0" phone, "&1" tourist, "&2" wx, "&3" account. Any
            // other suffix leaves the current icon in place.
            if (this.activity.hisUsernameLists.get(position).endsWith("&0")) {
                this.activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkPrefsUtils.getResourceId("hand_login_account_icon_phone", "mipmap",
                        SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            } else if (this.activity.hisUsernameLists.get(position).endsWith("&1")) {
                this.activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkPrefsUtils.getResourceId("hand_login_account_icon_tourist", "mipmap",
                        SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            } else if (this.activity.hisUsernameLists.get(position).endsWith("&2")) {
                this.activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkPrefsUtils.getResourceId("hand_login_account_icon_wx", "mipmap",
                        SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            } else if (this.activity.hisUsernameLists.get(position).endsWith("&3")) {
                this.activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(SdkPrefsUtils.getResourceId("hand_login_account_icon_account", "mipmap",
                        SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            }

        }

        // Both the popup and the dialog are checked, because either one can be holding the list.
        // Closing only the visible one avoids calling dismiss on a window that is not showing.
        if ((this.activity.hisUsernamePop != null) && (this.activity.hisUsernamePop.isShowing())) {
            this.activity.hisUsernamePop.dismiss();
        }
        if ((this.activity.hisUsernameDialog != null) && (this.activity.hisUsernameDialog.isShowing())) {
            this.activity.hisUsernameDialog.dismiss();
        }
    }
}
