package com.meltavio.sdk.library.dengluzhuce.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one history-account row (icon, name, delete button).
 */
class HistoricalUsernameViewHolder {
    final HistoricalUsernameListAdapter adapter;
    ImageView icon;
    TextView text;
    ImageView deleteButton;

    /**
     * The view fields start null and are filled in after construction.
     */
    HistoricalUsernameViewHolder(HistoricalUsernameListAdapter adapter) {
        this.adapter = adapter;
    }
}
