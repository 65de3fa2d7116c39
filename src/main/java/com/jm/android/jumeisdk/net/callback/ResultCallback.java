package com.jm.android.jumeisdk.net.callback;

import com.jm.android.jumeisdk.net.SessionTransfer;
import com.jm.android.jumeisdk.net.response.ResponseEnvelope;

/**
 * The outcome of one customer-service session request.
 */
public interface ResultCallback {
    void onSuccess(ResponseEnvelope response);

    void onFailure(SessionTransfer e);

    void onError(SessionTransfer e);
}
