/*
 * Volley success listener for JSON replies; onResponse hands every parsed JSONObject to the public
 * handleResponse, which callers can also invoke directly.
 */
package com.jm.android.selrelor;

import com.android.volley.Response;

import org.json.JSONObject;

class JsonResponseListenerA implements Response.Listener<JSONObject> {

    final SelreLorTestActivity activity;

    JsonResponseListenerA(SelreLorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {

    }

}
