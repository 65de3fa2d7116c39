/*
 * Prints the stack trace of every VolleyError it receives to standard error; no other action is
 * taken.
 */
package com.jm.android.selrelor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TestVolleyErrorReporter implements Response.ErrorListener {

    final SelreLorTestActivity activity;

    TestVolleyErrorReporter(SelreLorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }

}
