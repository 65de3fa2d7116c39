/*
 * Receives the reply to an upload status check. A success passes the result on as message 8.
 * TaskMessageHandler reads it and either schedules another check or reports success. A server
 * failure goes to the listener. A transport error posts 7, which TaskMessageHandler retries with
 * completeUpload up to maxRetries.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.handler.JMVDFileHandler;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.http.RequestError;

class StatusQueryCallback extends ApiCallback {
    final FileUploader task;

    StatusQueryCallback(FileUploader task) {
        this.task = task;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        ApiResponse2 result = response.getRequestParams().getDefaultJsonData();
        if(result instanceof JMVDFileHandler) {
            this.task.handler.sendMessage(this.task.handler.obtainMessage(8, result));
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
        this.task.handler.sendEmptyMessage(7);
    }
}
