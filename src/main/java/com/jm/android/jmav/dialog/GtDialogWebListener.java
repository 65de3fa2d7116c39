package com.jm.android.jmav.dialog;

import com.jm.android.jmav.views.GtWebView;

/**
 * Passes the web load result to the dialog's callback. The result is dropped when no callback is
 * set.
 */
class GtDialogWebListener implements GtWebView.OnLoadResultListener {
    final JavGtDialog dialog;

    GtDialogWebListener(JavGtDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean result) {
        if (dialog.callback != null) {
            dialog.callback.onCallback(Boolean.valueOf(result));
        }
    }
}
