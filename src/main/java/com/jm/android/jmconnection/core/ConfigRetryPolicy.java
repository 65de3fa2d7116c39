/*
 * Volley retry policy that reads its timeout from the shared NetworkManager config on every call
 * and never retries, because retry rethrows the error so the first failure is final.
 */
package com.jm.android.jmconnection.core;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

public class ConfigRetryPolicy implements RetryPolicy {
    @Override
    public int getCurrentTimeout() {
        return NetworkManager.getInstance().getConfig().getConnectTimeout();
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
