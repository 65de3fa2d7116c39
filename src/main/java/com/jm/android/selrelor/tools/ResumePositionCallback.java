/*
 * Receives the reply that carries a resume position for a FileUploader. A usable position is
 * written to the shared resumeOffset field and then message 3 is posted, on which
 * TaskMessageHandler copies it into offset and uploads a chunk. A server failure is either handed
 * to the listener or, for code 1011, turned into a restart. A transport error posts 2, which
 * TaskMessageHandler retries with queryUploadStatus.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.handler.JMVDFileHandler;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.http.RequestError;

class ResumePositionCallback extends ApiCallback {
    final FileUploader task;

    ResumePositionCallback(FileUploader task) {
        this.task = task;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        ApiResponse2 result = response.getRequestParams().getDefaultJsonData();
        if(result instanceof JMVDFileHandler) {
            // The value is stored before the check. A negative start stays in resumeOffset, and
            // the listener is told of the error.
            this.task.resumeOffset = ((JMVDFileHandler)result).getStart();
            // A start of 0 or more, for example 0, resumes the upload. Any negative start, for
            // example -1, goes to the listener as an error.
            if(this.task.resumeOffset >= 0L) {
                this.task.handler.sendEmptyMessage(3);
            } else if(this.task.listener != null) {
                JMVDFileHandler fileHandler = (JMVDFileHandler)result;
                this.task.listener.onError(fileHandler.getInfo(), fileHandler.getRealCode());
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
            // Code 1011 is kept from the listener, so a restart is not also reported as an error.
            if(this.task.listener != null && code != 1011) {
                this.task.listener.onError(errMsg, code);
            }

            // code 1011 restarts the upload from the token request
            if(code == 1011) {
                this.task.handler.sendEmptyMessage(4);
            }
        }

    }

    @Override
    public void onError(RequestError error) {
        // TaskMessageHandler's case 2 gives up once its retry limit is reached and then sets
        // resumeOffset to -1.
        this.task.handler.sendEmptyMessage(2);
    }
}
