/*
 * Volley error listener that prints each failed request's stack trace to standard error and takes
 * no other action.
 */
package com.jm.android.selrelor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorResponseListenerB implements Response.ErrorListener {
    final SelreLorTestActivity activity;

    ErrorResponseListenerB(SelreLorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }

}
