/*
 * Closes the invoice-setting screen by calling finish on the activity it was given, once a page
 * action reports that it is complete.
 */
package com.jm.android.buyflow.activity.paycenter;

import com.jm.android.buyflow.listener.PageActionCallback;

class ActivityFinisher implements PageActionCallback {
    final PayCenterInvoiceSettingActivity activity;

    ActivityFinisher(PayCenterInvoiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.finish();
    }
}
