/*
 * Network callback for PayResultAddStoreFragment: a store detail response that carries a store id
 * triggers the fragment's store status request, while failures and errors are ignored.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.text.TextUtils;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.StoreDerail;
import com.jm.android.buyflow.network.ResultListener;

class StoreDetailCallback implements ResultListener<ApiResponseData<StoreDerail>> {
    final PayResultAddStoreFragment fragment;

    StoreDetailCallback(PayResultAddStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResponseData<StoreDerail> entity) {
        // The response, its data, and a non-empty store_id are all required; otherwise no
        // follow-up request is made.
        if (entity != null && entity.data != null && !TextUtils.isEmpty(entity.data.store_id)) {
            this.fragment.requestStoreStatus(entity.data, entity.data.store_id);
        }
    }

    @Override
    public void onFail(ApiResponseData<StoreDerail> entity) {
    }

    @Override
    public void onError(ApiError errorInfo) {
    }
}
