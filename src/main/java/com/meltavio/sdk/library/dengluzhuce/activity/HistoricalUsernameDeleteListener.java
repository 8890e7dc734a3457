/*
 * Deletes one saved login-history entry when the delete icon on its row is tapped. It keeps the
 * stored preferences, the in-memory hisUsernameLists, the list adapter and the account-switch page
 * 7 of LoginSelectActivity in step. Entries have the form name&flag, and the flag digit picks the
 * account icon. Removing the last remaining entry closes the history dialog and popup and returns
 * the UI to page 1.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.text.TextUtils;
import android.view.View;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

class HistoricalUsernameDeleteListener implements View.OnClickListener {
    final HistoricalUsernameListAdapter adapter;
    /**
     * Row index captured when the adapter bound this listener; it matches the list only until the
     * list changes, so the adapter binds a fresh listener on every getView.
     */
    private int position;

    public HistoricalUsernameDeleteListener( HistoricalUsernameListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        // Acts only for the delete icon, whose id is looked up by resource name in the package of
        // the activity held by SdkInit; clicks on any other view do nothing.
        if (view.getId() ==SdkPrefsUtils.getResourceId("id_layoutnamelist_delete","id", SdkInit.getSdkInitActivtiy().getPackageName(),SdkInit.getSdkInitActivtiy())) {
            // Branches on the size before removal; an empty list matches neither branch, so
            // nothing happens.
            if(adapter.activity.hisUsernameLists.size()>1) {
                // The preference key is the full flagged entry, so it has to be read before the
                // removal below shifts the indexes.
                SdkPrefsUtils.removeValue(adapter.activity, adapter.activity.hisUsernameLists.get(position));//从存储中将该账号删除
                String usernameWithFlag = adapter.activity.hisUsernameLists.get(position);
                // Drops the flag: for "bob&3", lastIndexOf gives 3 and the name is "bob".
                String username = usernameWithFlag.substring(0, usernameWithFlag.lastIndexOf("&"));
                adapter.activity.hisUsernameLists.remove(position);//从历史用户名列表中删除
                adapter.activity.historicalUsernameListAdapter.notifyDataSetChanged();
                String accountName = adapter.activity.id_loginselect_page7_tv_changeaccount_text.getText().toString();
                // The page changes only when the deleted account is the one shown. For example,
                // with list ["bob&3","amy&0"], "bob" shown and index 0 deleted, the list becomes
                // ["amy&0"], the label becomes "amy" and the phone icon is set.
                if (!TextUtils.isEmpty(accountName) && accountName.equals(username)) {
                    String firstWithFlag = adapter.activity.hisUsernameLists.get(0);
                    String firstUsername = firstWithFlag.substring(0, firstWithFlag.lastIndexOf("&"));
                    adapter.activity.id_loginselect_page7_tv_changeaccount_text.setText(firstUsername);
                    // A flag other than 0 to 3 leaves the previous icon in place.
                    if (firstWithFlag.endsWith("&0")) {
                        adapter.activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(
                                SdkPrefsUtils.getResourceId(
                                        "hand_login_account_icon_phone",
                                        "mipmap",
                                        SdkInit.getSdkInitActivtiy().getPackageName(),
                                        SdkInit.getSdkInitActivtiy()));
                    } else if (firstWithFlag.endsWith("&1")) {
                        adapter.activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(
                                SdkPrefsUtils.getResourceId(
                                        "hand_login_account_icon_tourist",
                                        "mipmap",
                                        SdkInit.getSdkInitActivtiy().getPackageName(),
                                        SdkInit.getSdkInitActivtiy()));
                    } else if (firstWithFlag.endsWith("&2")) {
                        adapter.activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(
                                SdkPrefsUtils.getResourceId(
                                        "hand_login_account_icon_wx",
                                        "mipmap",
                                        SdkInit.getSdkInitActivtiy().getPackageName(),
                                        SdkInit.getSdkInitActivtiy()));
                    } else if (firstWithFlag.endsWith("&3")) {
                        adapter.activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(
                                SdkPrefsUtils.getResourceId(
                                        "hand_login_account_icon_account",
                                        "mipmap",
                                        SdkInit.getSdkInitActivtiy().getPackageName(),
                                        SdkInit.getSdkInitActivtiy()));
                    }
                }
            }else if(adapter.activity.hisUsernameLists.size()==1){
                // Same order as the branch above: remove from storage by the full entry, then from
                // the list, then refresh so the list shows no rows.
                SdkPrefsUtils.removeValue(adapter.activity, adapter.activity.hisUsernameLists.get(position));//从存储中将该账号删除
                adapter.activity.hisUsernameLists.remove(position);//从历史用户名列表中删除
                adapter.activity.historicalUsernameListAdapter.notifyDataSetChanged();
                if(adapter.activity.hisUsernameDialog!=null&& adapter.activity.hisUsernameDialog.isShowing()){
                    adapter.activity.hisUsernameDialog.dismiss();
                }
                // With no history left there is no account to show, so the label is cleared before
                // the UI goes back to page 1 with its back button hidden.
                adapter.activity.id_loginselect_page7_tv_changeaccount_text.setText("");
                if(adapter.activity.hisUsernamePop!=null&& adapter.activity.hisUsernamePop.isShowing()){
                    adapter.activity.hisUsernamePop.dismiss();
                }
                adapter.activity.id_loginselect_login_page_1.setVisibility(View.VISIBLE);
                adapter.activity.id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
                adapter.activity.id_loginselect_page1_iv_back.setVisibility(View.INVISIBLE);
            }
        }
    }
}
