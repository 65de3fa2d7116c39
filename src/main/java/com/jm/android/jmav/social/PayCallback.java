package com.jm.android.jmav.social;

/**
 * One method per payment event. Implementers must provide all four.
 */
public interface PayCallback {
    void onPaySuccess();

    void onPayCancel();

    void onPayFailure();

    /**
     * The gateway has not settled the payment yet (it is being confirmed).
     */
    void onPayFinish();
}
