package com.meltavio.mutisdk.library.game;

import android.os.Bundle;

/**
 * The caller's answer to an SDK call: a result Bundle on success, a code and a message on failure.
 */
public interface SdkResultCallBack {

    void onSuccess(Bundle bundle);

    /**
     * This interface sets no range for code; implementations get it as the reporter passed it.
     */
    void onFailture(int code, String msg);
}
