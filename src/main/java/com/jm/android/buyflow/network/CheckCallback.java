/*
 * Hooks a screen gives requests: send readiness, loading display, finishing state, response
 * validation.
 */
package com.jm.android.buyflow.network;

import com.jm.android.buyflow.bean.ApiResponseData;

public interface CheckCallback<T extends ApiResponseData> {

    public boolean validate(T response);

    public void showLoading();

    public void hideLoading();

    public boolean isReady();

    boolean isFinishing();
}
