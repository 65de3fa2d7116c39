/*
 * Receives a finished Volley request with either its response or its error and submits a matching
 * task for each, leaving further handling to ResponseTask and ErrorTask.
 */
package com.jm.android.watcher.trace;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.jm.android.jmconnection.request.BaseRequest;
import com.jm.android.watcher.task.ErrorTask;
import com.jm.android.watcher.task.ResponseTask;

/**
 * 网络数据跟踪
 */
public class VolleyHook {

    public static void reportResponse(BaseRequest request, NetworkResponse response) {
        ResponseTask task = new ResponseTask(request, response);
        task.submit();
    }

    public static void reportError(BaseRequest request, VolleyError error) {
        ErrorTask task = new ErrorTask(request,error);
        task.submit();

    }

}
