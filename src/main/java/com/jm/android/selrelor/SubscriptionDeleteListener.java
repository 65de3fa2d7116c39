/*
 * Maps the outcome of the delete request onto MySubscriptionHandler messages. Success posts 223,
 * which removes the row; failure posts 333 and error posts 444.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class SubscriptionDeleteListener implements ApiRequest.ApiWithParamListener {
    final MySubscriptionActivity activity;

    SubscriptionDeleteListener(MySubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        activity.handler.sendMessage(activity.handler.obtainMessage(223));
    }

    @Override
    public void onFail(ApiResponse2 response) {
        // A failed delete reuses 333, so the handler removes nothing and only re-evaluates the
        // list or empty layout.
        activity.handler.sendMessage(activity.handler.obtainMessage(333));
    }

    @Override
    public void onError(ApiRequest.JMError e) {
        // MySubscriptionHandler has no case for 444, so an error only dismisses the dialog and
        // ends the refresh animation.
        activity.handler.sendMessage(activity.handler.obtainMessage(444));
    }
}
