/*
 * Relays the result of a request made for QianRenQianMianService to a UI Handler that is held
 * through a weak reference. Success posts code 985 carrying the data handler the request filled.
 * Fail and error both post 984 carrying the service's homeCard. If the Handler has been collected,
 * nothing is sent.
 */
package com.jm.android.selrelor.home.service;

import android.os.Handler;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.home.handler.QianRenQianMianHandler;

import java.lang.ref.WeakReference;

class QianRenQianMianListener implements ApiTool.ApiListener {
    /**
     * 千人千面
     */
    final QianRenQianMianService parent;
    final WeakReference handlerRef;
    /**
     * Payload of the success message; inside the callbacks a local Handler variable shadows it, so
     * it is reached as this.handler.
     */
    final QianRenQianMianHandler handler;

    QianRenQianMianListener(QianRenQianMianService parent, WeakReference handlerRef, QianRenQianMianHandler handler) {
        this.parent = parent;
        this.handlerRef = handlerRef;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            handler.obtainMessage(985, this.handler).sendToTarget();
        }
    }

    @Override
    public void onFail() {
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            handler.obtainMessage(984, parent.homeCard).sendToTarget();
        }
    }

    @Override
    public void onError() {
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            handler.obtainMessage(984, parent.homeCard).sendToTarget();
        }
    }
}
