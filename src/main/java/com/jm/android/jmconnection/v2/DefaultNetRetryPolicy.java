package com.jm.android.jmconnection.v2;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

/**
 * The connection layer's policy for requests that bring none of their own: the timeout is the
 * configured read timeout, and a failure is not retried (the first error ends the request).
 */
public class DefaultNetRetryPolicy implements RetryPolicy {

    @Override
    public int getCurrentTimeout() {
        return ConnectionManager.getInstance().getConfig().getReadTimeOut();
    }

    @Override
    public int getCurrentRetryCount() {
        return 0;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        throw error;
    }
}
