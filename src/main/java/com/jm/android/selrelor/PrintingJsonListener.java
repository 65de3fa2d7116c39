/*
 * Volley JSON listener whose printResponse writes each response's toString form to standard
 * output; a null response prints "null".
 */
package com.jm.android.selrelor;

import com.android.volley.Response;

import org.json.JSONObject;

class PrintingJsonListener implements Response.Listener<JSONObject> {

    final SelreLorTestActivity activity;

    PrintingJsonListener(SelreLorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        printResponse(response);
    }

    public void printResponse(JSONObject response) {
        System.out.println(response);
    }

}
