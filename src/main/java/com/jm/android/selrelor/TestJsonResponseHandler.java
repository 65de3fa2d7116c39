/*
 * JSON reply listener for the test activity that delegates every parsed response to
 * handleResponse, a public method callers may invoke directly.
 */
package com.jm.android.selrelor;

import com.android.volley.Response;

import org.json.JSONObject;

class TestJsonResponseHandler implements Response.Listener<JSONObject> {

    final SelreLorTestActivity activity;

    TestJsonResponseHandler(SelreLorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {

    }
}
