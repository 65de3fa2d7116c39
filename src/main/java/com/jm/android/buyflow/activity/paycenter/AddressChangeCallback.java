/*
 * Page action callback that asks the pay center activity to open its address editor when the
 * action completes.
 */
package com.jm.android.buyflow.activity.paycenter;

import com.jm.android.buyflow.listener.PageActionCallback;

class AddressChangeCallback implements PageActionCallback {

    final PayCenterActivity activity;

    AddressChangeCallback(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.openAddressEdit();
    }
}
