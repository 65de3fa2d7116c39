/*
 * Volley error callback for config requests. It only writes the error to the manager's log, so a
 * failed request leaves every stored config value unchanged.
 */
package com.jm.android.jumeisdk.configserver;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DoveErrorListener implements Response.ErrorListener{

    final DoveConfigManager manager;

    DoveErrorListener(DoveConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        manager.log("onErrorResponse() called with: volleyError = [" + volleyError + "]");

    }
}
