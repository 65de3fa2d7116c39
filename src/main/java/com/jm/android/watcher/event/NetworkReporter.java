/*
 * Turns a finished request into a task: a response goes with its request to a response task, an
 * error goes with its request to an error task, and each is created and submitted at once on the
 * calling thread.
 */
package com.jm.android.watcher.event;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;
import com.jm.android.watcher.task.NetworkErrorTask;
import com.jm.android.watcher.task.NetworkResponseTask;

public class NetworkReporter {

    public static void reportResponse(JMJsonRequest request, NetworkResponse response) {
        NetworkResponseTask task = new NetworkResponseTask(request, response);
        task.submit();
    }

    public static void reportError(JMJsonRequest request, VolleyError error) {
        NetworkErrorTask task = new NetworkErrorTask(request, error);
        task.submit();
    }

}
