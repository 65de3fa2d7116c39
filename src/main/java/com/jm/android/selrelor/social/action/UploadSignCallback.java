/*
 * Receives the upload signature for BlogPublisher. A parsed reply replaces uploadSign, moves
 * progress to 45–60 and starts the image upload straight away on the callback's thread. Failure
 * and error send 0, which makes the handler fail the publish.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.selrelor.social.bean.SocialUploadPathAndSign;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class UploadSignCallback extends ApiCallback {
    final BlogPublisher publisher;

    UploadSignCallback(BlogPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onFailed(ApiResponse response) {
        publisher.sendHandlerMessage(0);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        SocialUploadPathAndSign rsp = (SocialUploadPathAndSign) getRsp(response);
        if (rsp != null) {
            // uploadSign must be replaced before uploadImage runs, because uploadImage builds the
            // URL and sign from it.
            publisher.uploadSign = rsp;
            publisher.progress = publisher.randomInRange(45, 60);
            publisher.postProgress();
            publisher.uploadImage();
        }
    }

    @Override
    public void onError(RequestError error) {
        publisher.sendHandlerMessage(0);
    }
}
