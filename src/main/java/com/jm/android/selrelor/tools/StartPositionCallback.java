/*
 * Receives the reply to the upload-start request for a FileUploader. A success is forwarded as
 * message 6, on which TaskMessageHandler takes the start, url and task id from the result and
 * uploads a chunk. A server failure goes to the listener. A transport error posts 5, which
 * TaskMessageHandler retries with uploadFile.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.handler.JMVDFileHandler;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.http.RequestError;

class StartPositionCallback extends ApiCallback {
    final FileUploader task;

    StartPositionCallback(FileUploader task) {
        this.task = task;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        ApiResponse2 result = response.getRequestParams().getDefaultJsonData();
        if(result instanceof JMVDFileHandler) {
            JMVDFileHandler fileHandler = (JMVDFileHandler)result;
            // The test reads the resumeOffset already held by the task, not the start in this
            // reply. After TaskMessageHandler's case 2 has run out of retries and left -1 there,
            // each success reply is dropped without any call.
            if(this.task.resumeOffset >= 0L) {
                this.task.handler.sendMessage(this.task.handler.obtainMessage(6, fileHandler));
            }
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
        this.task.handler.sendEmptyMessage(5);
    }
}
