/*
 * Watches a text field on LoginSelectActivity. Only when the watched view is the page-4 phone
 * number input does it show the reset icon while text is present and hide it when the text is
 * empty. The view is recognised by its resource id, which is looked up by name in the package of
 * SdkInit's activity.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.SdkPrefsUtils;

//手机号输入框监听事件
class PhoneNumberTextWatcher implements TextWatcher {
	final LoginSelectActivity activity;
	private CharSequence beforeText;
	private int selectionStart;
	private int selectionEnd;
	private CharSequence currentText;
	private View view;

	public PhoneNumberTextWatcher(LoginSelectActivity loginSelectActivity, View view) {
		activity = loginSelectActivity;
		this.view = view;
	}


	@Override
	public void afterTextChanged(Editable s) {
		// The id lookup runs on every edit. For any other view the method does nothing.
		if (view.getId() == SdkPrefsUtils.getResourceId("id_loginselect_page4_et_phonenum", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			selectionStart = activity.id_loginselect_page4_et_phonenum.getSelectionStart();
			selectionEnd = activity.id_loginselect_page4_et_phonenum.getSelectionEnd();
			activity.id_loginselect_page4_iv_reset.setVisibility(View.VISIBLE);
			// currentText is the sequence last given to onTextChanged, which the framework calls
			// before afterTextChanged for the same edit, so clearing the field hides the icon
			// again.
			if (TextUtils.isEmpty(currentText)) {
				activity.id_loginselect_page4_iv_reset.setVisibility(View.GONE);
			}

		}

	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
		beforeText = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		currentText = s;

	}

}
