/*
 * Completes the modify-invoice request for ModifyInvoiceActivity. Progress is hidden on both
 * response and error, but only while the activity is not already finishing.
 */
package com.jm.android.buyflow.activity.paycenter;

import com.selrelor.protocol.pipe.core.CommonResponse;
import com.selrelor.protocol.pipe.core.PipeCallback;

class ModifyInvoiceCallback extends PipeCallback {

    final ModifyInvoiceActivity activity;

    ModifyInvoiceCallback(ModifyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResponse(Object holder) {
        handleResponse((CommonResponse) holder);
    }

    protected void handleResponse(CommonResponse response) {
        if (!activity.isFinishing()) {
            activity.hideProgress();
            // Only codes 0 and 80043 close the screen; any other code leaves it open.
            if (response.code == 0 || response.code == 80043) {
                activity.finish();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!activity.isFinishing()) {
            activity.hideProgress();
        }
    }

}
