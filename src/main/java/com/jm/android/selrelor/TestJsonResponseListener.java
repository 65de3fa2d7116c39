/*
 * Receives parsed JSON replies from Volley and forwards each one unchanged to handleResponse on
 * the same instance.
 */
package com.jm.android.selrelor;

import com.android.volley.Response;

import org.json.JSONObject;

class TestJsonResponseListener implements Response.Listener<JSONObject> {

    final SelreLorTestActivity activity;

    TestJsonResponseListener(SelreLorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {

    }

}
