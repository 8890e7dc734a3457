package com.meltavio.sdk.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the WeChat app for tests: there is no WeChat in the test device, so the OpenSDK's
 * sendReq would refuse every request; this keeps each request the SDK sends, as WeChat gets it.
 */
@Implements(className = "com.tencent.mm.opensdk.openapi.BaseWXApiImplV10")
public class ShadowWXApi {

	/**
	 * Static, so tests can read what the SDK sent. It is shared across tests, which clear it in
	 * setUp.
	 */
	public static final List<BaseReq> sent = new ArrayList<BaseReq>();

	@Implementation
	protected boolean registerApp(String appId) {
		// Reporting success lets the SDK go on to send.
		return true;
	}

	@Implementation
	protected boolean sendReq(BaseReq req) {
		// Kept as given, then reported as sent.
		sent.add(req);
		return true;
	}
}
