package com.jm.android.jumeisdk;

import android.content.Context;

import org.json.JSONObject;

/**
 * Handles an error the server reports in a response body (its "error" code 403 or 506, the
 * message and the whole body); returns a code for the request.
 */
public interface ApiErrorListener {
    int handleResponse(int code, String message, Context context, JSONObject response);
}
