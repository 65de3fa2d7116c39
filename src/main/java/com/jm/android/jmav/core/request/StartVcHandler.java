/*
 * Handles the start-VC request. A transport error is logged, shown as a long Toast and passed on
 * as -320, and a failure is passed on as -319. A success casts the body to Face2FaceRsp and passes
 * it to the callback, or passes -321 when parsing gives null. The callback is optional on every
 * path.
 */
package com.jm.android.jmav.core.request;

import android.content.Context;
import android.widget.Toast;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.view.layer.base.VCLayerView;
import com.jm.android.jmav.entity.Face2FaceRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class StartVcHandler extends ApiCallback {
    final VCRequest vcRequest;
    final Context context;
    final VCLayerView.VCRequest callback;

    StartVcHandler(VCRequest vcRequest, Context context, VCLayerView.VCRequest callback) {
        this.vcRequest = vcRequest;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        JavLogger.error("JavCore.VCRequest", "requestStartVC onError:" + error.getMessage());
        // The toast shows even when the callback is null, so the
        // context must be able to show UI.
        Toast.makeText(this.context, error.getMessage(), Toast.LENGTH_LONG).show();
        // The error code reaches the caller only when a callback was given.
        if (this.callback != null) {
            this.callback.onError(-320);
        }

    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        JavLogger.error("JavCore.VCRequest", "requestStartVC onFailed:" + response.getRequestParams().getDefaultJsonData().getMessage());
        if (this.callback != null) {
            this.callback.onError(-319);
        }

    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // A null result means the body could not be read as a Face2FaceRsp.
        Face2FaceRsp rsp = (Face2FaceRsp) this.getRsp(response);
        if (rsp != null) {
            JavLogger.info("JavCore.VCRequest", "requestStartVC onSuccess");
            if (this.callback != null) {
                this.callback.onSuccess(rsp);
            }
        } else {
            // This is logged at info level even though it ends in error -321.
            JavLogger.info("JavCore.VCRequest", "requestStartVC onSuccess, but got data error");
            if (this.callback != null) {
                this.callback.onError(-321);
            }
        }

    }
}
