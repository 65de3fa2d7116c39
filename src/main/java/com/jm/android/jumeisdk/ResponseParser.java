package com.jm.android.jumeisdk;

import android.content.Context;

import org.json.JSONObject;

/**
 * Handles an error the server reports in a response body ("error" 403, 506...), with the
 * message and the whole body. Returns a code for the request.
 */
public interface ResponseParser {
    int parseResponse(int nErrCode, String sError, Context context, JSONObject jsonObject);
}
