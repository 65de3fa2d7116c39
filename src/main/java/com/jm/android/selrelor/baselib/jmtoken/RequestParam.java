/*
 * Pairs a request's parameter map with its OnGetTokenListener; the constructor stores both
 * references as given.
 */
package com.jm.android.selrelor.baselib.jmtoken;

import java.util.Map;

public class RequestParam {
    public Map<String, String> params;
    public OnGetTokenListener listener;


    public RequestParam(Map<String, String> params, OnGetTokenListener listener) {
        this.params = params;
        this.listener = listener;
    }
}
