/*
 * Share request listener that inherits the response bridging and leaves all three legacy hooks
 * empty, so results are ignored.
 */
package com.selrelor.share.listener;

import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

/**
 * 分享请求回调
 */
public class ShareIJMNewRequestListener extends LiveDefaultRequestListener {


    @Override
    public void onSuccess(ApiResponse e) {

    }

    @Override
    public void onError(RequestError apiRequestResult) {
    }

    @Override
    public void onFailed(ApiResponse response) {
    }
}
