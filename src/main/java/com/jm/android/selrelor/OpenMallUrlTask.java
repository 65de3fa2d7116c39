/*
 * Runnable that reads jumeimallUrl from the JSON and, when it is present and not empty, starts
 * that route from the callback's base activity.
 */
package com.jm.android.selrelor;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.router.RouteBuilder;

import org.json.JSONObject;

class OpenMallUrlTask implements Runnable {
    final JSONObject        json ;
    final BaseActivity.InappCallback   callback ;

    OpenMallUrlTask( BaseActivity.InappCallback callback , JSONObject json){
        this.json =  json ;
        this.callback = callback;
    }

    public void run() {
        // optString returns an empty string for a missing key, so an absent URL is simply skipped.
        String jumeimall = json.optString("jumeimallUrl");
        if (!TextUtils.isEmpty(jumeimall)) {
            RouteBuilder.create(jumeimall).start(callback.baseActivity);
        }
    }
}
