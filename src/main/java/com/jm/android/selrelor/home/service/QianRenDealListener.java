/*
 * Delivers the result of one deal-activity page request from QianRenDealService.requestPage to an
 * android Handler held weakly, so a collected Handler drops it silently. On success the parsed
 * ActivityPageListDealHandler is stamped with the requested page, the owner's homeCard at response
 * time, and the click and xiding flags, then posted as message 982. Fail and error post 981 with
 * no payload.
 */
package com.jm.android.selrelor.home.service;

import android.os.Handler;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.home.handler.ActivityPageListDealHandler;

import java.lang.ref.WeakReference;

final class QianRenDealListener implements ApiTool.ApiListener {
    final QianRenDealService owner;
    final WeakReference handlerRef;
    final ActivityPageListDealHandler dealHandler;
    final int page;
    final boolean userClick;
    final boolean xiding;
    QianRenDealListener(QianRenDealService p, WeakReference h,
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
            // These fields are set before sending because the receiver gets only this object; the
            // message carries nothing else.
            dealHandler.setCurrentPage(page);
            dealHandler.setHomeCard(owner.homeCard);
            dealHandler.setUserClick(userClick);
            dealHandler.setXiding(xiding);
            handler.obtainMessage(982, dealHandler).sendToTarget();
        }
    }

    @Override
    public void onFail() {
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            handler.obtainMessage(981).sendToTarget();
        }
    }

    @Override
    public void onError() {
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            handler.obtainMessage(981).sendToTarget();
        }
    }
}
