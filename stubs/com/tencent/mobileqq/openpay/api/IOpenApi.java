package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * Stand-in for QQ wallet openpay's IOpenApi (mqqopenpay SDK, not served by any registry): the
 * members the SDK calls.
 */
public interface IOpenApi {
    boolean isMobileQQSupportApi(String apiName);

    boolean execApi(PayApi api);

    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
