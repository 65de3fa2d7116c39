/*
 * Handles messages on the main-looper Handler that TaskWorker creates and turns each into a
 * TaskWorker callback: what 1 with an ApiResponse goes to handleSuccess, 0 to handleFailed, and 2
 * or any other value to handleError. When the request's Context is an Activity that is finishing,
 * the message is dropped. A missing error object is replaced by a RequestError with code 0 and a
 * parameter-error message.
 */
package com.jm.android.jumeisdk.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class TaskHandlerCallback implements Handler.Callback {
    final TaskWorker worker;

    TaskHandlerCallback(TaskWorker worker) {
        this.worker = worker;
    }

    @Override
    public boolean handleMessage(Message msg) {

        Log.i("testff", worker.getUrl() + worker.getRequestParams().getShouldResponseIfFinish());
        if (worker.getRequestParams() != null &&
                worker.getRequestParams().getContext() != null &&
                worker.getRequestParams().getContext() instanceof Activity && !worker.getRequestParams().getShouldResponseIfFinish()) {
            Activity activity = (Activity) worker.getRequestParams().getContext();
            if (activity == null || activity.isFinishing()) {
                // Returning true marks the message handled and skips every callback, so a closed
                // page gets none.
                return true;
            }
        }

        switch (msg.what) {
            case 1: // 成功
                // A null response is ignored without any callback.
                ApiResponse response = (ApiResponse) msg.obj;
                if (response != null) {
                    worker.handleSuccess(response);
                }
                break;
            case 0: // 失败
                response = (ApiResponse) msg.obj;
                if (response != null) {
                    worker.handleFailed(response);
                }
                break;
            case 2: // 错误
                // TaskWorker posts what 2 with no object when no data object was available, which
                // lands here.
                if (msg.obj == null) {
                    RequestError rError = new RequestError();
                    rError.setErrorCode(0);
                    rError.setErrorMessage("参数错误");
                    rError.setRequestParams(worker.getRequestParams());
                    worker.handleError(rError);
                } else {
                    worker.handleError((RequestError) msg.obj);
                }
                break;
            default:
                if (msg.obj == null) {
                    RequestError rError = new RequestError();
                    rError.setErrorCode(0);
                    rError.setErrorMessage("参数错误");
                    rError.setRequestParams(worker.getRequestParams());
                    worker.handleError(rError);
                } else {
                    worker.handleError((RequestError) msg.obj);
                }
                break;
        }

        // Returning false lets the Handler's own handleMessage run afterwards.
        return false;
    }
}
