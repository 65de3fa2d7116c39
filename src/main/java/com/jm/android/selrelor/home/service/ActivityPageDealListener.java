/*
 * Delivers the result of one deal-page request from ActivityPageDealLoader.requestPage to an
 * android Handler held weakly, so a collected Handler drops the result silently. On success the
 * parsed ActivityPageListDealHandler is stamped with the requested page, the loader's current
 * homeCard, and the click and xiding flags, then posted as message 988. Fail and error both post
 * 987 with no payload.
 */
package com.jm.android.selrelor.home.service;

import android.os.Handler;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.home.handler.ActivityPageListDealHandler;

import java.lang.ref.WeakReference;

final class ActivityPageDealListener implements ApiTool.ApiListener {
    final ActivityPageDealLoader owner;
    final WeakReference handlerRef;
    final ActivityPageListDealHandler dealHandler;
    final int page;
    final boolean userClick;
    final boolean xiding;
    ActivityPageDealListener(ActivityPageDealLoader p, WeakReference h,
                             ActivityPageListDealHandler dh, int pg, boolean user, boolean xd) {
        this.owner = p;
        this.handlerRef = h;
        this.dealHandler = dh;
        this.page = pg;
        this.userClick = user;
        this.xiding = xd;
    }

    @Override
    public void onSuccess() {
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            dealHandler.setCurrentPage(page);
            // homeCard is read from the owner when the response arrives, not when the request was
            // made.
            dealHandler.setHomeCard(owner.homeCard);
            dealHandler.setUserClick(userClick);
            dealHandler.setXiding(xiding);
            handler.obtainMessage(988, dealHandler).sendToTarget();
        }
    }

    @Override
    public void onFail() {
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            handler.obtainMessage(987).sendToTarget();
        }
    }

    @Override
    public void onError() {
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            handler.obtainMessage(987).sendToTarget();
        }
    }
}
