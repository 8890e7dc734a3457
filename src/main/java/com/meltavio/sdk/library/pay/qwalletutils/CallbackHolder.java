package com.meltavio.sdk.library.pay.qwalletutils;

import com.meltavio.sdk.library.app.SdkResultCallBack;

/**
 * Holds the callback that the pay result activity reads; this class never sets it.
 */
public class CallbackHolder {
	private static SdkResultCallBack callBack;
	public static SdkResultCallBack getCallBack() {
		return callBack;
	}
}
