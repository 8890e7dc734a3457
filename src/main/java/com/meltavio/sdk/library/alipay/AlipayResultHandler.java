/*
 * Turns the result map from AlipayPayRunnable into calls on the manager's callback and closes the
 * manager's activity on every outcome. Status "9000" counts as a submitted payment: the JSON body
 * is read for logging, then onSuccess receives a bundle with the "userPayResult" message. Any
 * other status goes to onFailture with code 0 and a message picked by the numeric status. The
 * activity and callback are read when the message is handled, so they are whatever configure last
 * stored.
 */
package com.meltavio.sdk.library.alipay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.meltavio.sdk.library.utils.DebugLog;

/**
 * Handler of AlipayPayManager parsing the Alipay payment result.
 */
class AlipayResultHandler extends Handler {
    final AlipayPayManager payManager;

    AlipayResultHandler(AlipayPayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                PayResult payResult = new PayResult(
                        (Map<String, String>) msg.obj);
                String jsonResult = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                DebugLog.print(AlipayPayManager.TAG, "handleMessage: " + resultStatus + "======" + jsonResult);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // A parse failure here is only logged; the success report below still runs,
                    // because nothing after the try depends on it.
                    try {
                        JSONObject object = new JSONObject(jsonResult);
                        object = object.getJSONObject("alipay_trade_app_pay_response");
                        String cpnumber = object.getString("out_trade_no");
                        String money = object.getString("total_amount");
                        DebugLog.print(AlipayPayManager.TAG, cpnumber + "========alipay client===========");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DebugLog.print(AlipayPayManager.TAG, "==支付宝客户端====json出错=============");
                    }

                    //该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    //提交支付成功
                    payManager.activity.finish();
                    // The success bundle holds only a message string; order number and amount are
                    // not passed to the callback.
                    Bundle result = new Bundle();
                    result.putString("userPayResult", "成功发起充值请求(充值结果以服务端为准)");
                    payManager.callback.onSuccess(result);
                } else {
                    // 判断resultStatus 为非9000则代表可能支付失败
                    int status = Integer.parseInt(resultStatus);
                    // Example: "6001" parses to 6001 and reports "取消支付". A null or non-numeric
                    // status makes parseInt throw NumberFormatException, which this method does
                    // not catch, so neither a callback nor finish runs.
                    if (status == 4000) {
                        // 订单支付失败
                        payManager.callback.onFailture(0, "支付失败");

                    } else if (status == 5000) {
                        // 重复请求
                        payManager.callback.onFailture(0, "支付重复请求");
                    } else if (status == 6001) {
                        // 用户中途取消
                        payManager.callback.onFailture(0, "取消支付");
                    } else if (status == 6002) {
                        // 网络连接出错
                        payManager.callback.onFailture(0, "网络连接出错");
                    } else if (status == 6004) {
                        // 支付结果未知(有可能已经支付成功)，请查询商户订单列表中订单的支付状态
                        payManager.callback.onFailture(0, "支付可能出错，支付结果以服务器端为准");
                    } else {
                        // 其它支付错误
                        payManager.callback.onFailture(0, "支付出错");
                    }
                    // On failure the activity is finished after the callback; on success it is
                    // finished before the callback.
                    payManager.activity.finish();

                }
                break;

            default:
                break;
        }
    }
}
