/*
 * Forwards the outcome of the connect-accept request to an optional VCLayerView.VCRequest
 * callback. A transport error becomes -325 and a server-side failure becomes -324. A success hands
 * the raw ApiResponse through unparsed. Each path first calls the ApiCallback base method, then
 * logs under the VCRequest tag.
 */
package com.jm.android.jmav.core.request;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.view.layer.base.VCLayerView;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ConnectAcceptHandler extends ApiCallback {
    final VCRequest vcRequest;
    final VCLayerView.VCRequest callback;

    ConnectAcceptHandler(VCRequest vcRequest, VCLayerView.VCRequest callback) {
        this.vcRequest = vcRequest;
        this.callback = callback;
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        JavLogger.error("JavCore.VCRequest", "requestConnectAccept onError" + error.getErrorMessage());
        // The callback may be null, in which case the outcome is only logged.
        if (this.callback != null) {
            this.callback.onError(-325);
        }

    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        // The failure text comes from the default JSON data attached to the response's request
        // params.
        JavLogger.error("JavCore.VCRequest", "requestConnectAccept onFailed:" + response.getRequestParams().getDefaultJsonData().getMessage());
        if (this.callback != null) {
            this.callback.onError(-324);
        }

    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        JavLogger.info("JavCore.VCRequest", "requestConnectAccept onSuccess");
        if (this.callback != null) {
            this.callback.onSuccess(response);
        }

    }
}
