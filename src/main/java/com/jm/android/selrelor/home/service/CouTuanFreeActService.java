/*
 * Requests a single free activity for one HomeCard and posts the result to an Android Handler. On
 * success it posts 977 carrying the filled CouTuanFreeActHandler; on failure or error it posts 976
 * carrying the card itself.
 */
package com.jm.android.selrelor.home.service;

import android.content.Context;
import android.os.Handler;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.handler.CouTuanFreeActHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 疯狂湊限免活动
 * 不支持翻页
 */
public class CouTuanFreeActService {

    HomeCard homeCard;

    public CouTuanFreeActService(HomeCard homeCard) {
        this.homeCard = homeCard;
    }

    public void loadCouTuanFreeAct(Handler messageHandler, final Context context) {
        HashMap<String, String> param = ApiTool.getPageParams(context);
        // Only card_id is added to the base parameters, with no page, page size or sellparams, and
        // a null card sends no card_id.
        if (homeCard != null && homeCard.getCard() != null) {
            final String cardId = homeCard.getCard().getId();
            param.put("card_id", cardId);
        }

        final CouTuanFreeActHandler handler = new CouTuanFreeActHandler();
        // The card is attached before the request, so the handler already holds it when the
        // success message is built.
        handler.setHomeCard(homeCard);

        // Held weakly so the request does not keep the Handler alive; if the Handler has been
        // collected, the outcome is dropped.
        final WeakReference<Handler> weakReference = new WeakReference<>(messageHandler);
        HomeCardApi.fetch(param, new ApiListener() {

            @Override
            public void onSuccess() {
                Handler messageHandler = weakReference.get();
                if (messageHandler != null) {
                    messageHandler.obtainMessage(977, handler).sendToTarget();
                }
            }

            @Override
            public void onFail() {
                Handler messageHandler = weakReference.get();
                if (messageHandler != null) {
                    messageHandler.obtainMessage(976, homeCard).sendToTarget();
                }
            }

            @Override
            public void onError() {
                Handler messageHandler = weakReference.get();
                if (messageHandler != null) {
                    messageHandler.obtainMessage(976, homeCard).sendToTarget();
                }
            }

        }, HomeCardApi.HomeApiType.TYPE_COUTUAN_FREE_ACT,
                handler, true);
    }

}
