package com.meltavio.sdk.library.dengluzhuce.activity;

/**
 * Timeout guard of a login screen request: after 10 seconds, if the wait dialog is still up (no
 * reply came), it is closed and the request's "system busy" runnable runs on the UI thread.
 */
abstract class WaitDialogTimeoutGuard extends Thread {
    final LoginSelectActivity activity;

    WaitDialogTimeoutGuard(LoginSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * Called only on timeout; each subclass returns a new runnable for its request.
     */
    abstract Runnable busyTip();

    @Override
    public void run() {
        try {
            // This is a fixed 10 s, the same as HttpRequestClient's connect and read timeouts.
            sleep(10000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A showing dialog is the only sign that no reply came. A reply that closed it makes this
        // a no-op.
        if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
            activity.waitDialog.dismiss();
            activity.runOnUiThread(busyTip());
        }
    }
}
