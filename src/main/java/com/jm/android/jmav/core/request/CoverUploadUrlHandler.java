/*
 * First step of the host cover upload: it fetches an upload URL and signature. When the reply
 * carries both a non-empty showlive_sign and showlive_url, the response goes on to
 * request.uploadHostCover. Otherwise event 2 is reported through eventCallback with result -307
 * for a transport error, -306 for a failure, or -308 for bad data.
 */
package com.jm.android.jmav.core.request;

import android.text.TextUtils;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.UploadUrlRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class CoverUploadUrlHandler extends ApiCallback {
    final AbsRoomRequest request;

    CoverUploadUrlHandler(AbsRoomRequest request) {
        this.request = request;
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        JavLogger.error("JavCore.AbsRoomRequest", "requestCoverUploadUrl onError " + error.getMessage());
        this.request.eventCallback.logEvent(2, -307, null, "getCoverUploadUrl onError " + error.getMessage());
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        JavLogger.error("JavCore.AbsRoomRequest", "requestCoverUploadUrl onFailed ");
        this.request.eventCallback.logEvent(2, -306, null, "getCoverUploadUrl onFailed ");
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        UploadUrlRsp rsp = (UploadUrlRsp) this.getRsp(response);
        // Both fields must be non-empty. For example, a reply with showlive_url set but
        // showlive_sign empty reports -308 and never starts the upload.
        if (rsp == null || TextUtils.isEmpty(rsp.showlive_sign) || TextUtils.isEmpty(rsp.showlive_url)) {
            JavLogger.error("JavCore.AbsRoomRequest", "requestCoverUploadUrl onSuccess called, bug got data error");
            this.request.eventCallback.logEvent(2, -308, null, "getCoverUploadUrl onFailed ");
            return;
        }

        JavLogger.info("JavCore.AbsRoomRequest", "requestCoverUploadUrl onSuccess: showlive_url=" + rsp.showlive_url);
        // This hands the signed URL on to the next step of the cover chain in AbsRoomRequest.
        this.request.uploadHostCover(rsp);
    }
}
