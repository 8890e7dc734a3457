package com.meltavio.sdk.library.pay.qwalletutils;

import com.meltavio.sdk.library.app.SdkResultCallBack;

/**
 * Holds the callback that the pay result activity reads; the pay page sets it before a QQ wallet
 * pay request.
 */
public class CallbackHolder {
	private static SdkResultCallBack callBack;
	public static SdkResultCallBack getCallBack() {
		return callBack;
	}
	public static void setCallBack(SdkResultCallBack callBack) {
		CallbackHolder.callBack = callBack;
	}
}
