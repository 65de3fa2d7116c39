/*
 * Callback for a payment status result, plus toggles for progress visibility and button
 * enablement.
 */
package com.jm.android.buyflow.listener;

public interface PaymentStatusCallback {

    void onResult(String status, boolean bStatus);

    void setProgressVisible(boolean visible);

    void setButtonEnabled(boolean enable);

}
