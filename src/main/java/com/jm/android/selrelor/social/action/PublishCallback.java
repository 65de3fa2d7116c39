/*
 * Handles the final publish request for BlogPublisher. Only a parsed reply counts as success: its
 * show_id is stored as the blog's tag, which onPublishSuccess then reports as post_id. Failure,
 * error and a reply that does not parse all end in onPublishFailed.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.selrelor.social.bean.SocialPublishRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class PublishCallback extends ApiCallback {
    final BlogPublisher publisher;

    PublishCallback(BlogPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onFailed(ApiResponse response) {
        publisher.onPublishFailed();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        SocialPublishRsp rsp = (SocialPublishRsp) getRsp(response);
        if (rsp != null) {
            // The tag has to be set before onPublishSuccess, which reads it for the statistics
            // event.
            publisher.blog.setTag(rsp.show_id);
            publisher.onPublishSuccess();
        } else {
            publisher.onPublishFailed();
        }
    }

    @Override
    public void onError(RequestError error) {
        publisher.onPublishFailed();
    }
}
