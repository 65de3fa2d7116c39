/*
 * A Runnable that opens a route through Router. setScheme stores the target and optional extras
 * and returns this, so it can be chained. run then builds and starts the route on the stored
 * context, and does nothing when the context is null or the scheme is empty. isRun is true only
 * while run is routing.
 */
package com.selrelor.storage.tools;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.router.Router;

public class EffortRunnable implements Runnable {
    private Context context ;
    private String scheme;
    private Bundle bundle;
    private boolean isRun;

    public EffortRunnable(Context context) {
        this.context = context;
    }

    public String getScheme() {
        return scheme;
    }

    public EffortRunnable setScheme(String scheme,Bundle bundle) {
        this.scheme = scheme;
        this.bundle = bundle;
        return this;
    }
    public void setRun(boolean run) {
        isRun = run;
    }

    public boolean isRun() {
        return isRun;
    }

    @Override
    public void run() {
        if(context != null && !TextUtils.isEmpty(scheme)){
            isRun = true;
            Router router = Router.create(scheme);
            if(bundle != null){
                router.withExtras(bundle);
            }
            router.start(context);
            isRun = false;
        }
    }
}
