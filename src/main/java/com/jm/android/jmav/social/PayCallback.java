package com.jm.android.jmav.social;

/**
 * One method per payment event. Implementers must provide all four.
 */
public interface PayCallback {
    void onStart();

    void onSuccess();

    void onFailure();

    void onDismiss();
}
