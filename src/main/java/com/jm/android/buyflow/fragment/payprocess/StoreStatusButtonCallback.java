/*
 * Handles the reply to a follow or unfollow request from the add-store button on the payment
 * result. On a usable reply it updates the fragment's followStatus and button text and shows any
 * server message.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.text.TextUtils;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.StoreStatus;
import com.jm.android.buyflow.network.ResultListener;

class StoreStatusButtonCallback implements ResultListener<ApiResponseData<StoreStatus>> {
    final PayResultAddStoreFragment fragment;
    final int mode;

    StoreStatusButtonCallback(PayResultAddStoreFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onSuccess(ApiResponseData<StoreStatus> response) {
        if (response != null && response.data != null) {
            if (!TextUtils.isEmpty(response.data.status) && !TextUtils.isEmpty(response.data.button_text_left)) {
                // The mode the request was made with decides the new status, not the reply: mode 0
                // stores "1" and any other mode stores "0". Both status and button_text_left must
                // be non-empty, or nothing changes.
                if (mode == 0) {
                    fragment.followStatus = "1";
                } else {
                    fragment.followStatus = "0";
                }
                fragment.setAddStoreButton(response.data.button_text_left);
                if (!TextUtils.isEmpty(response.message)) {
                    fragment.showToast(response.message);
                }
            }
        }
    }

    @Override
    public void onFail(ApiResponseData<StoreStatus> response) {
        if (response != null && response.data != null && !TextUtils.isEmpty(response.message)) {
            fragment.showToast(response.message);
        }
    }

    @Override
    public void onError(ResultListener.ApiError err) {
    }
}
