/*
 * Forwards the outcome of the connect-refused request to an optional VCLayerView.VCRequest
 * callback. A transport error becomes -327 and a server-side failure becomes -326. A success
 * passes the raw ApiResponse through. Each path calls the ApiCallback base method before logging
 * under the VCRequest tag.
 */
package com.jm.android.jmav.core.request;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.view.layer.base.VCLayerView;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ConnectRefusedHandler extends ApiCallback {
    final VCRequest vcRequest;
    final VCLayerView.VCRequest callback;

    ConnectRefusedHandler(VCRequest vcRequest, VCLayerView.VCRequest callback) {
        this.vcRequest = vcRequest;
        this.callback = callback;
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        JavLogger.error("JavCore.VCRequest", "requestConnectRefused onError:" + error.getErrorMessage());
        // With a null callback the error is only logged.
        if (this.callback != null) {
            this.callback.onError(-327);
        }

    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        JavLogger.error("JavCore.VCRequest", "requestConnectRefused onFailed:" + response.getRequestParams().getDefaultJsonData().getMessage());
        if (this.callback != null) {
            this.callback.onError(-326);
        }

    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        JavLogger.info("JavCore.VCRequest", "requestConnectRefused onSuccess");
        // No body parsing happens here, so the callback gets the ApiResponse itself.
        if (this.callback != null) {
            this.callback.onSuccess(response);
        }

    }
}
