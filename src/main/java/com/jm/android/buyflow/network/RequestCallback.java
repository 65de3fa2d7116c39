/*
 * Request callback with response, start, finish and canRequest hooks for ApiResponseData results.
 */
package com.jm.android.buyflow.network;

import com.jm.android.buyflow.bean.ApiResponseData;

public interface RequestCallback<T extends ApiResponseData> {

    boolean onResponse(T data);

    void onStart();

    void onFinish();

    boolean canRequest();
}
