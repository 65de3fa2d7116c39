package com.jm.android.jmav.dialog;

import com.jm.android.jmav.views.GtWebView;

/**
 * Passes the web load result to the dialog's listener. The result is dropped when no listener is
 * set.
 */
class GtDialogWebListener implements GtWebView.LoadResultListener {
    final JavGtDialog dialog;

    GtDialogWebListener(JavGtDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoadResult(boolean result) {
        if (dialog.listener != null) {
            dialog.listener.onReady(Boolean.valueOf(result));
        }
    }
}
