package com.jm.android.selrelor.net;

import android.content.Context;

/**
 * Outcome of one {@link ApiClient} request, delivered on the main thread. onSuccess means the
 * answer was received and parsed into the handler the caller passed (the caller reads its result
 * there, or in {@link #getResponse()}); onFailure carries the request's error code and the prompt
 * text for it. Both do nothing here; screens override the ones they need.
 */
public class ApiCallback {
    protected final Context context;
    /** The handler the answer was parsed into; set before either callback runs. */
    Object response;

    public ApiCallback(Context context) {
        this.context = context;
    }

    public Object getResponse() {
        return response;
    }

    public void onSuccess(int statusCode, String message) {
    }

    public void onFailure(int statusCode, String message) {
    }
}
