/*
 * Volley error listener for the test activity that prints each error's stack trace to standard
 * error and nothing more.
 */
package com.jm.android.selrelor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TestErrorListener implements Response.ErrorListener {

    final SelreLorTestActivity activity;

    TestErrorListener(SelreLorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
