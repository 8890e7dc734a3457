package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * Stand-in for QQ wallet openpay's PayResponse (mqqopenpay SDK): a pay answer.
 */
public class PayResponse extends BaseResponse {
    public String retMsg;
}
