package com.jm.android.jmav.core.request;

import com.jm.android.jmav.entity.JMUploadImageResponse;

/**
 * setCoverFileId gets the uploaded file id here, not the chat room id that startRequest passes.
 */
class UploadSuccessTask implements Runnable {
    final UploadImageCallback callback;
    final JMUploadImageResponse response;

    UploadSuccessTask(UploadImageCallback callback, JMUploadImageResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        this.callback.request.setCoverFileId(this.response.fileid);
    }
}
