package com.jm.android.jmconnection.v2;

import com.android.volley.Request;

/** Hands requests to the queue of the {@link ConnectionManager}. */
public class RequestDispatcher {
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    public void add(Request<?> request) {
        ConnectionManager.getInstance().addRequest(request);
    }
}
