package com.gardatec.android.oneclickpay.open;

import android.content.DialogInterface;

/**
 * Stand-in for the Tenpay SDK's cancel handler of the agreement page's loading dialog: cancelling
 * the dialog stops loading the page.
 */
class SingleItemCard implements DialogInterface.OnCancelListener {
    private final ProtocolActivity activity;

    SingleItemCard(ProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.webView != null) {
            activity.webView.stopLoading();
        }
    }
}
