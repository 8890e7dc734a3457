package com.tencent.mobileqq.openpay.data.base;

/**
 * Stand-in for QQ wallet openpay's BaseResponse (mqqopenpay SDK): the answer's code and message.
 */
public abstract class BaseResponse {
    public int errorCode = ErrCode.ERR_UNKNOWN;
    public String errorMsg;

    public static final class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_FAILE = -1;
        public static final int ERR_UNKNOWN = -9999999;
    }
}
