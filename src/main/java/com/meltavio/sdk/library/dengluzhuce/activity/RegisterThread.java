package com.meltavio.sdk.library.dengluzhuce.activity;

/**
 * Timeout guard for the register screen's requests (login, register, quick register): after 10
 * seconds, if the wait dialog is still up (no reply came), it is closed, the controls are enabled
 * again and "系统繁忙" is reported.
 */
class RegisterThread extends Thread {
    final RegisterActivity activity;

    RegisterThread(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // This is 10 s, like the other timeout guards. An interrupt cuts the wait short and
            // the check still runs.
            sleep(10000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog that is still showing means no reply came. If the reply already closed
                // it, nothing happens here.
                if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
                    activity.waitDialog.dismiss();
                    // Turns the register controls back on so the user can try again.
                    activity.id_register_tiaokuan.setEnabled(true);
                    activity.id_register_quickReg.setEnabled(true);
                    activity.id_register_toLgin.setEnabled(true);
                    activity.register_iv_help.setEnabled(true);
                    activity.mBtnRegister.setEnabled(true);
                    if (RegisterActivity.sdkResultCallBack != null) {
                        RegisterActivity.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
                    }
                }
            }
        });
    }
}
