/*
 * Maps the outcome of the subscription list request onto MySubscriptionHandler messages. 222 on
 * success refreshes the list, 333 on failure switches between the list and the empty layout, and
 * 444 on error only dismisses the dialog and ends the refresh.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class SubscriptionRequestListener implements ApiRequest.ApiWithParamListener {
    final MySubscriptionActivity activity;

    SubscriptionRequestListener(MySubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        activity.handler.sendMessage(activity.handler.obtainMessage(222));
    }

    @Override
    public void onFail(ApiResponse2 response) {
        activity.handler.sendMessage(activity.handler.obtainMessage(333));
    }

    @Override
    public void onError(ApiRequest.JMError e) {
        activity.handler.sendMessage(activity.handler.obtainMessage(444));
    }
}
