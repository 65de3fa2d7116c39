/*
 * Maps outcomes of the connector-info request to the callback. A transport error gives -1, and a
 * failure or an unparseable body gives -2. A success passes the parsed AnchorInfoRsp. The callback
 * is called without a null check, so it must be non-null.
 */
package com.jm.android.jmav.core.request;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.view.layer.base.VCLayerView;
import com.jm.android.jmav.entity.AnchorInfoRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ConnectorInfoHandler extends ApiCallback {
    final VCRequest vcRequest;
    final VCLayerView.VCRequest callback;

    ConnectorInfoHandler(VCRequest vcRequest, VCLayerView.VCRequest callback) {
        this.vcRequest = vcRequest;
        this.callback = callback;
    }

    @Override
    public void onError(RequestError error) {
        // The base onError is not called on this path.
        JavLogger.error("JavCore.VCRequest", "requestConnectorInfo onError:" + error.getErrorMessage());
        this.callback.onError(-1);
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        JavLogger.error("JavCore.VCRequest", "requestConnectorInfo onFailed:" + response.getRequestParams().getDefaultJsonData().getMessage());
        this.callback.onError(-2);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        AnchorInfoRsp rsp = (AnchorInfoRsp) this.getRsp(response);
        // A null parse result is reported as -2, the same code as onFailed, so the caller cannot
        // tell the two apart.
        if (rsp == null) {
            this.callback.onError(-2);
        } else {
            this.callback.onSuccess(rsp);
        }

    }
}
