/*
 * Applies the initial store status on the payment result. A reply with both status and msg shows
 * the store section, fills it from the StoreDerail passed in, and logs the follow state. Any other
 * successful reply hides the section. Fail and error replies leave the section as it was.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.StoreDerail;
import com.jm.android.buyflow.bean.payprocess.StoreStatus;
import com.jm.android.buyflow.network.ResultListener;

class StoreStatusCallback implements ResultListener<ApiResponseData<StoreStatus>> {
    final PayResultAddStoreFragment fragment;
    final StoreDerail derail;

    StoreStatusCallback(PayResultAddStoreFragment fragment, StoreDerail derail) {
        this.fragment = fragment;
        this.derail = derail;
    }

    @Override
    public void onSuccess(ApiResponseData<StoreStatus> response) {
        if (response != null && response.data != null) {
            if (!TextUtils.isEmpty(response.data.status) && !TextUtils.isEmpty(response.data.msg)) {
                fragment.mStoreInfoLayout.setVisibility(View.VISIBLE);
                // followStatus is stored before it is passed to trackCollectClick. Storing
                // storeDerail here is what lets ShopUrlClickListener open the shop url.
                fragment.followStatus = response.data.status;
                fragment.storeDerail = derail;
                fragment.updateStoreView(derail, response);
                PayResultAddStoreFragment.trackCollectClick(fragment.followStatus, false, fragment.getContext());
            } else {
                fragment.mStoreInfoLayout.setVisibility(View.GONE);
            }
        } else {
            fragment.mStoreInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(ApiResponseData<StoreStatus> response) {
    }

    @Override
    public void onError(ResultListener.ApiError err) {
    }
}
