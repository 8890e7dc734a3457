package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/**
 * Stand-in for QQ wallet openpay's OpenApiFactory (mqqopenpay SDK). There is no QQ client here,
 * so the stand-in plays its part and never pays: a pay request is answered "unpaid"
 * (ERR_FAILE) by opening the request's callback scheme, as QQ does after a pay, and
 * handleIntent hands that answer to the listener.
 */
public class OpenApiFactory {

    public static IOpenApi getInstance(Context context, String appId) {
        return new StandInOpenApi(context.getApplicationContext());
    }

    private static final class StandInOpenApi implements IOpenApi {
        private final Context context;

        StandInOpenApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean isMobileQQSupportApi(String apiName) {
            // Only "pay" counts as supported, whether or not QQ is installed, while the real SDK
            // asks the installed QQ client.
            return "pay".equals(apiName);
        }

        @Override
        public boolean execApi(PayApi api) {
            Intent answer = new Intent(Intent.ACTION_VIEW, Uri.parse(api.callbackScheme + "://pay"));
            answer.setPackage(context.getPackageName());
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            answer.putExtra("errorCode", BaseResponse.ErrCode.ERR_FAILE);
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IOpenApiListener listener) {
            if (intent == null || !intent.hasExtra("errorCode")) {
                return false;
            }
            PayResponse response = new PayResponse();
            response.errorCode = intent.getIntExtra("errorCode", BaseResponse.ErrCode.ERR_UNKNOWN);
            listener.onResponse(response);
            return true;
        }
    }
}
