/*
 * Error listener for test Volley requests; each VolleyError's stack trace goes to standard error
 * and no state changes.
 */
package com.jm.android.selrelor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TestVolleyErrorHandler implements Response.ErrorListener {

    final SelreLorTestActivity activity;

    TestVolleyErrorHandler(SelreLorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }

}
