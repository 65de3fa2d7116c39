/*
 * Volley error listener that dumps every failure's stack trace to standard error, leaving the
 * activity untouched.
 */
package com.jm.android.selrelor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TestVolleyErrorListener implements Response.ErrorListener {

    final SelreLorTestActivity activity;

    TestVolleyErrorListener(SelreLorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }

}
