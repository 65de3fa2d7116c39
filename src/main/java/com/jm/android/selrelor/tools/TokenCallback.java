/*
 * Receives the reply to the upload-token request, the first step of a FileUploader upload. A
 * non-empty token is stored in the task's uploadToken and message 1 is posted, on which
 * TaskMessageHandler moves on to queryUploadStatus. An empty token ends the upload through the
 * listener. A server failure goes to the listener. A transport error posts 0, which
 * TaskMessageHandler retries by calling initUpload again.
 */
package com.jm.android.selrelor.tools;

import android.text.TextUtils;

import com.jm.android.selrelor.handler.JMVDFileHandler;
import com.jm.android.selrelor.util.log.LogUtils2;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.http.RequestError;

class TokenCallback extends ApiCallback {
    final FileUploader task;

    TokenCallback(FileUploader task) {
        this.task = task;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        ApiResponse2 result = response.getRequestParams().getDefaultJsonData();
        if(result instanceof JMVDFileHandler) {
            // The token is stored before the check, so an empty or null token also replaces any
            // earlier one.
            this.task.uploadToken = ((JMVDFileHandler)result).getToken();
            if(!TextUtils.isEmpty(this.task.uploadToken)) {
                this.task.handler.sendMessage(this.task.handler.obtainMessage(1, this.task.uploadToken));
            } else if(this.task.listener != null) {
                LogUtils2.error(FileUploader.TAG, "token为空");
                this.task.listener.onFailure();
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
        this.task.handler.sendEmptyMessage(0);
    }
}
