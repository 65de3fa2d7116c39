/*
 * Forwards the result of one free-activity request from CouTuanFreeActService to an android
 * Handler held weakly; once that Handler is collected, the result is dropped. Success posts
 * message 977 carrying the parsed CouTuanFreeActHandler. Fail and error post 976 carrying the
 * owner's homeCard, read at response time.
 */
package com.jm.android.selrelor.home.service;

import android.os.Handler;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.home.handler.CouTuanFreeActHandler;

import java.lang.ref.WeakReference;

final class CouTuanFreeActListener implements ApiTool.ApiListener {
    final CouTuanFreeActService owner;
    final WeakReference handlerRef;
    final CouTuanFreeActHandler freeActHandler;
    CouTuanFreeActListener(CouTuanFreeActService p, WeakReference h, CouTuanFreeActHandler fa) {
        this.owner = p;
        this.handlerRef = h;
        this.freeActHandler = fa;
    }

    @Override
    public void onSuccess() {
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            handler.obtainMessage(977, freeActHandler).sendToTarget();
        }
    }

    @Override
    public void onFail() {
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            // Unlike the deal listeners, the failure message carries a payload: the owner's
            // current homeCard.
            handler.obtainMessage(976, owner.homeCard).sendToTarget();
        }
    }

    @Override
    public void onError() {
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            handler.obtainMessage(976, owner.homeCard).sendToTarget();
        }
    }
}
