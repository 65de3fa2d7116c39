/*
 * Receives the reply to a request whose parsed body is a JMVDFileHandler, on behalf of a
 * FileUploader. A success posts message 10 carrying that result, which TaskMessageHandler stores
 * as the uploader's chunkOffsets. A server failure goes straight to the listener. A transport
 * error posts 9, which TaskMessageHandler answers by calling uploadBatch again until its retry
 * limit is reached.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.handler.JMVDFileHandler;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.http.RequestError;

class FileIdsCallback extends ApiCallback {
    final FileUploader task;

    FileIdsCallback(FileUploader task) {
        this.task = task;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        ApiResponse2 result = response.getRequestParams().getDefaultJsonData();
        // A parsed body of any other type is dropped without a message or a listener call, here
        // and in onFailed.
        if(result instanceof JMVDFileHandler) {
            JMVDFileHandler fileHandler = (JMVDFileHandler)result;
            this.task.handler.sendMessage(this.task.handler.obtainMessage(10, fileHandler));
        }

    }

    @Override
    public void onFailed(ApiResponse response) {
        ApiResponse2 result = response.getRequestParams().getDefaultJsonData();
        if(result instanceof JMVDFileHandler) {
            JMVDFileHandler fileHandler = (JMVDFileHandler)result;
            int code = fileHandler.getRealCode();
            String errMsg = fileHandler.getInfo();
            if(this.task.listener != null) {
                this.task.listener.onError(errMsg, code);
            }
        }

    }

    @Override
    public void onError(RequestError error) {
        this.task.handler.sendEmptyMessage(9);
    }
}
