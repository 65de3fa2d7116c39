/*
 * Receives the logistics API callbacks for the flow activity and hands them to its handler. Each
 * outcome cancels the progress dialog, stores the response or error message in the activity's
 * unusedText, and posts a code: 222 for success, 333 for fail, 444 for error. FlowMessageHandler
 * then updates the UI on its looper.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class FlowApiListener implements ApiRequest.ApiWithParamListener{

    final FlowActivity activity;

    FlowApiListener(final FlowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        activity.cancelProgressDialog();
        // The message is stored before the handler is posted, so it is already set when the
        // handler reads activity state.
        activity.unusedText = response.getMessage();
        // Nothing is posted when the handler is null or the activity is finishing, so a closing
        // screen gets no UI update.
        if (activity.handler != null && activity!=null && !activity.isFinishing()) {
            activity.handler.sendMessage(activity.handler.obtainMessage(222));
        }


    }

    @Override
    public void onFail(ApiResponse2 response) {
        activity.cancelProgressDialog();
        activity.unusedText = response.getMessage();
        if (activity.handler != null && activity!=null && !activity.isFinishing()) {
            activity.handler.sendMessage(activity.handler.obtainMessage(333));
        }
    }

    @Override
    public void onError(ApiRequest.JMError jmError) {
        activity.cancelProgressDialog();
        activity.unusedText = jmError.getMessage();
        if (activity.handler != null && activity!=null && !activity.isFinishing()) {
            activity.handler.sendMessage(activity.handler.obtainMessage(444));
        }
    }
}
