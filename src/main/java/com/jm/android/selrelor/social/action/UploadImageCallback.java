/*
 * Receives the cover image upload result for BlogPublisher and passes it back through the
 * publisher's handler. Success stores the response and its fileid, then sends 2 to start the final
 * publish, while failure sends 0.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.entity.JMUploadImageResponse;
import com.jm.android.jmav.social.LoadCallback;

class UploadImageCallback implements LoadCallback {
    final BlogPublisher publisher;

    UploadImageCallback(BlogPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void loadSuccess(Object data) {
        publisher.uploadResponse = (JMUploadImageResponse) data;
        // fileId must be set before message 2, because handleMessage then calls submitPublish,
        // which reads it.
        publisher.fileId = publisher.uploadResponse.fileid;
        publisher.sendHandlerMessage(2);
    }

    @Override
    public void loadFailure(Object data) {
        publisher.sendHandlerMessage(0);
    }
}
