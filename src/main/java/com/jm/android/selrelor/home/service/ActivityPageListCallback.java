/*
 * Turns the outcome of one activity-page request into a message for a UI Handler that the caller
 * holds only weakly. On success it first stamps the requested page number and the service's
 * homeCard onto the page data handler, then sends that handler as the message object. On fail or
 * error it sends a failure code. The append flag picks the code pair: 971 and 970 when appending,
 * 969 and 968 otherwise.
 */
package com.jm.android.selrelor.home.service;

import android.os.Handler;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.home.handler.ActivityPageListDealHandler;

import java.lang.ref.WeakReference;

/**
 * 活动页分页回调
 */
class ActivityPageListCallback implements ApiTool.ApiListener {
    final ActivityPageListService service;
    /**
     * Held weakly so a pending request does not keep the Handler alive; once it has been
     * collected, every callback drops the result without sending anything.
     */
    final WeakReference handlerRef;
    final ActivityPageListDealHandler pageHandler;
    final int page;
    final boolean append;

    ActivityPageListCallback(ActivityPageListService service, WeakReference handlerRef,
                             ActivityPageListDealHandler pageHandler, int page, boolean append) {
        this.service = service;
        this.handlerRef = handlerRef;
        this.pageHandler = pageHandler;
        this.page = page;
        this.append = append;
    }

    @Override
    public void onSuccess() {
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            pageHandler.setCurrentPage(page);
            // homeCard is read from the service when the callback runs, not when it is built, so a
            // card swapped on the service in between is the one delivered.
            pageHandler.setHomeCard(service.homeCard);
            if (append) {
                handler.obtainMessage(971, pageHandler).sendToTarget();
            } else {
                handler.obtainMessage(969, pageHandler).sendToTarget();
            }
        }
    }

    @Override
    public void onFail() {
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            if (append) {
                // The append failure message carries no object, while the non-append one carries
                // the page data handler.
                handler.obtainMessage(970).sendToTarget();
            } else {
                handler.obtainMessage(968, pageHandler).sendToTarget();
            }
        }
    }

    @Override
    public void onError() {
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            if (append) {
                handler.obtainMessage(970).sendToTarget();
            } else {
                handler.obtainMessage(968, pageHandler).sendToTarget();
            }
        }
    }

}
