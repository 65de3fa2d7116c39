/*
 * Base for card services that act as their own ApiListener and report results to an Android
 * Handler held weakly, so a finished request never keeps the Handler alive.
 */
package com.jm.android.selrelor.home.service;

import android.content.Context;
import android.os.Handler;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.home.bean.HomeCard;

import java.lang.ref.WeakReference;

public abstract class BaseHomeService implements ApiListener {
    protected final Context context;
    protected final WeakReference<Handler> handlerRef;

    public BaseHomeService(Context context, Handler handler) {
        // Keeps the application context rather than the one passed in, so the service does not
        // hold an Activity.
        this.context = context.getApplicationContext();
        this.handlerRef = new WeakReference<Handler>(handler);
    }

    protected void postEmptyMessage(int what) {
        postMessage(what, null);
    }

    protected void postMessage(int what, HomeCard cardBean) {
        Handler handler = this.handlerRef.get();
        if(handler == null) {
            return;
        }

        if (cardBean != null) {
            handler.obtainMessage(what, cardBean).sendToTarget();
        } else {
            handler.obtainMessage(what).sendToTarget();
        }
    }
}
