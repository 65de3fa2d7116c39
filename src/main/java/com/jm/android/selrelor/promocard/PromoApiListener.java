/*
 * Turns the outcome of a promo API request into handler messages for the owning
 * PromoCardBaseFragment. It sends what 0 for a success, 1 for a failure and 2 for an error, and
 * PromoCardHandler dispatches them on its own thread. Each callback first calls isActive and drops
 * the outcome when the handler is null or the activity is missing or finishing.
 */
package com.jm.android.selrelor.promocard;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class PromoApiListener implements ApiRequest.ApiWithParamListener {
    final
    PromoCardBaseFragment owner;

    PromoApiListener(PromoCardBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        if (!isActive()) {
            return;
        }

        // Success is judged by the owner's response field, not by the response argument. Any
        // result other than 1 sends no message at all.
        if (this.owner.response.result == 1) {
            this.owner.handler.sendMessage(this.owner.handler.obtainMessage(
                    0));
        }
    }

    @Override
    public void onFail(ApiResponse2 response) {
        if (!isActive()) {
            return;
        }
        this.owner.handler.sendMessage(this.owner.handler.obtainMessage(
                1));
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        if (!isActive()) {
            return;
        }
        this.owner.handler.sendMessage(this.owner.handler.obtainMessage(
                2));
    }

    private boolean isActive() {
        return this.owner.handler != null && this.owner.getActivity() != null
                && !this.owner.getActivity().isFinishing();
    }
}
