/*
 * Supplies the login history of LoginSelectActivity to a list widget, one row per entry of
 * hisUsernameLists. Each row shows the name part of a name&flag entry, an icon chosen by the flag
 * digit, and a delete icon wired to HistoricalUsernameDeleteListener. Views are found by resource
 * names resolved at runtime in the package of the activity held by SdkInit. Rows are reused
 * through a view holder kept in each row's tag.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.DebugLog;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

class HistoricalUsernameListAdapter extends BaseAdapter {
    final LoginSelectActivity activity;

    HistoricalUsernameListAdapter(LoginSelectActivity activity) {
        this.activity = activity;
    }
    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows.
        if (activity.hisUsernameLists!=null&&!activity.hisUsernameLists.isEmpty()) {
            return activity.hisUsernameLists.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the entry; code that needs the text reads
        // hisUsernameLists directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HistoricalUsernameViewHolder holder = null;
        // Inflation and the three id lookups run only for a new row; a reused row gets its holder
        // back from the tag set here.
        if (convertView == null) {
            holder = new HistoricalUsernameViewHolder(this);
            convertView = View.inflate(SdkInit.getSdkInitActivtiy(), SdkPrefsUtils.getResourceId("hand_layout_changeaccount_name_list", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()), null);
            holder.icon = (ImageView) convertView.findViewById(SdkPrefsUtils.getResourceId("id_layoutnamelist_icon", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            holder.text = (TextView) convertView.findViewById(SdkPrefsUtils.getResourceId("id_layoutnamelist_text", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            holder.deleteButton = (ImageView) convertView.findViewById(SdkPrefsUtils.getResourceId("id_layoutnamelist_delete", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            convertView.setTag(holder);
        } else {
            holder = (HistoricalUsernameViewHolder) convertView.getTag();
        }
        // Rebind on every call so a recycled row deletes the entry it currently shows
        holder.deleteButton.setOnClickListener(new HistoricalUsernameDeleteListener(this,i));
        String usernameWithFlag = activity.hisUsernameLists.get(i);
        // Splits at the last &, so "amy&0" shows "amy" with the phone icon; a name that itself
        // contains & keeps everything before the final one.
        String username = usernameWithFlag.substring(0, usernameWithFlag.lastIndexOf("&"));
        DebugLog.print(activity.TAG, i + "--" + username);
        // An empty name, as in "&1", leaves the row's text and icon untouched, so a reused row
        // keeps showing what it showed before.
        if (!TextUtils.isEmpty(username)) {
            holder.text.setText(username);
            // Flags &0 to &3 map to the phone, tourist, wx and account icons; any other suffix
            // keeps the old icon.
            if (usernameWithFlag.endsWith("&0")) {
                holder.icon.setImageResource(SdkPrefsUtils.getResourceId("hand_login_account_icon_phone", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            } else if (usernameWithFlag.endsWith("&1")) {
                holder.icon.setImageResource(SdkPrefsUtils.getResourceId("hand_login_account_icon_tourist", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            } else if (usernameWithFlag.endsWith("&2")) {
                holder.icon.setImageResource(SdkPrefsUtils.getResourceId("hand_login_account_icon_wx", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            } else if (usernameWithFlag.endsWith("&3")) {
                holder.icon.setImageResource(SdkPrefsUtils.getResourceId("hand_login_account_icon_account", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            }
        }

        return convertView;
    }
}
