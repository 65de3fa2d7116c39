/*
 * Handles the stop-VC request for an optional callback. A transport error gives -323 and a failure
 * gives -322. A success forwards the raw ApiResponse without parsing. Only onError skips the
 * ApiCallback base method.
 */
package com.jm.android.jmav.core.request;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.view.layer.base.VCLayerView;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class StopVcHandler extends ApiCallback {
    final VCRequest vcRequest;
    final VCLayerView.VCRequest callback;

    StopVcHandler(VCRequest vcRequest, VCLayerView.VCRequest callback) {
        this.vcRequest = vcRequest;
        this.callback = callback;
    }

    @Override
    public void onError(RequestError error) {
        // The base onError is not called here, unlike in onFailed and onSuccess.
        JavLogger.error("JavCore.VCRequest", "requestStopVC onError:" + error.getErrorMessage());
        if (this.callback != null) {
            this.callback.onError(-323);
        }

    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        JavLogger.error("JavCore.VCRequest", "requestStopVC onFailed" + response.getRequestParams().getDefaultJsonData().getMessage());
        if (this.callback != null) {
            this.callback.onError(-322);
        }

    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        JavLogger.info("JavCore.VCRequest", "requestStopVC onSuccess");
        if (this.callback != null) {
            // The callback receives the ApiResponse itself, not a parsed entity.
            this.callback.onSuccess(response);
        }

    }
}
