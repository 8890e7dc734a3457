/*
 * Click handler that starts HelpActivity on top of the register screen.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.content.Intent;
import android.view.View;

/**
 * The register screen's terms link: opens the terms page.
 */
class TermsClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    TermsClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HelpActivity.class);
        // HelpActivity appends this extra to its /help/ URL, so the value must match a server page
        // name.
        intent.putExtra("intent", "serviceItem");
        activity.startActivity(intent);
    }
}
