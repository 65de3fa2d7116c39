/*
 * Volley JSON success listener; onResponse passes each parsed object to the public handleResponse,
 * which can also be called directly with any JSONObject.
 */
package com.jm.android.selrelor;

import com.android.volley.Response;

import org.json.JSONObject;

class TestJsonListener implements Response.Listener<JSONObject> {

    final SelreLorTestActivity activity;

    TestJsonListener(SelreLorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {

    }

}
