/*
 * Entry points for request outcomes: each forwards the request with its response or error to the
 * network reporter, but only while the watcher is enabled, so nothing is queued before enableWatch
 * succeeds or after disableWatch.
 */
package com.jm.android.watcher.hook;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;
import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.event.NetworkReporter;

public class NetworkHook {


    public static void onResponse(JMJsonRequest request, NetworkResponse response) {
        if (Watcher.getInstance().isEnabled()) {
            NetworkReporter.reportResponse(request, response);
        }
    }

    public static void onError(JMJsonRequest request, VolleyError error) {
        if (Watcher.getInstance().isEnabled()) {
            NetworkReporter.reportError(request, error);
        }
    }

}
