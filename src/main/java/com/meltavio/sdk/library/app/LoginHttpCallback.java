/*
 * Turns HttpResponseHandler results into Handler messages, using the what values that the handlers
 * in this package check. Success sends what 1 with the response text in obj, and failure sends
 * what -1 with no obj.
 */
package com.meltavio.sdk.library.app;

import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.http.HttpResponseHandler;
import com.meltavio.sdk.library.utils.DebugLog;

class LoginHttpCallback extends HttpResponseHandler {
    private final Handler handler;



    LoginHttpCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        Message msg = new Message();
        msg.what = 1;
        // A null response becomes "", so msg.obj.toString() in the receiving handler does not
        // throw; the empty text then fails JSON parsing.
        msg.obj = response == null ? "" : response;
        // With a null handler the result is dropped and no one is told.
        if (handler != null) {
            handler.sendMessage(msg);
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Message msg = new Message();
        msg.what = -1;
        if (handler != null) {
            handler.sendMessage(msg);
        }

        DebugLog.print("Apphttpclient", "onFailure: " + content);
    }

}
