package com.jm.android.jmav.adapter;

import com.jm.android.jmav.callback.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

/**
 * Only a successful recommend closes the adapter's dialog. Errors and failures leave it open.
 */
class RecommendCallback extends ApiCallback {
    final ProductAdapter adapter;

    RecommendCallback(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(RequestError requestError) {
        super.onError(requestError);
    }

    @Override
    public void onFailed(ApiResponse rsp) {
        super.onFailed(rsp);
    }

    @Override
    public void onSuccess(ApiResponse rsp) {
        super.onSuccess(rsp);
        adapter.dialog.dismiss();
    }
}
