package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * Stand-in for QQ wallet openpay's IOpenApiListener (mqqopenpay SDK): receives the pay answer.
 */
public interface IOpenApiListener {
    void onResponse(BaseResponse response);
}
