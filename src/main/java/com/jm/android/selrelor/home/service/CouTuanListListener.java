/*
 * Forwards the result of one page request from CouTuanListService to an android Handler held
 * weakly, dropping it when the Handler is gone. On success the parsed CouTuanListHandler is tagged
 * with the page it was requested for and the owner's homeCard at response time, then posted as
 * message 994. Fail and error post 993 with no payload.
 */
package com.jm.android.selrelor.home.service;

import android.os.Handler;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.home.handler.CouTuanListHandler;

import java.lang.ref.WeakReference;

final class CouTuanListListener implements ApiTool.ApiListener {
    final CouTuanListService owner;
    final WeakReference handlerRef;
    final CouTuanListHandler listHandler;
    final int page;
    CouTuanListListener(CouTuanListService p, WeakReference h, CouTuanListHandler lh, int pg) {
        this.owner = p;
        this.handlerRef = h;
        this.listHandler = lh;
        this.page = pg;
    }

    @Override
    public void onSuccess() {
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            // The page comes from the request, so replies that arrive out of order still carry
            // their own page number.
            listHandler.setCurrentPage(page);
            listHandler.setHomeCard(owner.homeCard);
            handler.obtainMessage(994, listHandler).sendToTarget();
        }
    }

    @Override
    public void onFail() {
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            handler.obtainMessage(993).sendToTarget();
        }
    }

    @Override
    public void onError() {
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            handler.obtainMessage(993).sendToTarget();
        }
    }
}
