/*
 * Callbacks for reporting a request's status, messages, response body with HTTP status, and
 * completion.
 */
package com.jm.android.jumeisdk;

import android.content.Context;

public interface ResponseListener {
    void onAttach(Context context);

    void onStatus(int paramInt);

    void onComplete();

    void onResult(Context context, String data, int httpStatusCode);

    void onMessage(String message);
}
