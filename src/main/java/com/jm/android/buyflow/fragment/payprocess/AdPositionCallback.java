/*
 * Network callback for FtAd: a successful response stores the fetched ad position on the fragment
 * and then asks it to show its notice, while failures and errors change nothing.
 */
package com.jm.android.buyflow.fragment.payprocess;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.buyflow.network.ResultListener;

class AdPositionCallback implements ResultListener<ApiResponseData<EtAdPosition>> {
    final FtAd adFragment;

    AdPositionCallback(FtAd adFragment) {
        this.adFragment = adFragment;
    }

    @Override
    public void onSuccess(ApiResponseData<EtAdPosition> entity) {
        // Both the response and its data must be non-null; otherwise the fragment keeps its
        // previous adPosition and no notice is shown.
        if (entity != null && entity.data != null) {
            this.adFragment.adPosition = entity.data;
            // Runs after the assignment, so showNotice sees the new position.
            this.adFragment.showNotice();
        }
    }

    @Override
    public void onFail(ApiResponseData<EtAdPosition> entity) {
    }

    @Override
    public void onError(ApiError errorInfo) {
    }
}
