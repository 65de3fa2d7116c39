/*
 * Forwards Volley request outcomes to VolleyHook: a received response goes through reportResponse
 * and a failure through reportError. Each call is dropped unless the Watcher singleton is enabled
 * when it is made, so callers need no check of their own.
 */
package com.jm.android.watcher.report2;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.jm.android.jmconnection.request.BaseRequest;
import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.trace.VolleyHook;

public class NetworkReporter {

    public static void reportResponse(BaseRequest request, NetworkResponse response) {
        if (Watcher.getInstance().isEnabled()) {
            VolleyHook.reportResponse(request, response);
        }
    }

    public static void reportError(BaseRequest request, VolleyError error) {
        if (Watcher.getInstance().isEnabled()) {
            VolleyHook.reportError(request, error);
        }
    }
}
