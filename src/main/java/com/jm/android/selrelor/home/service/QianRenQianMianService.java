/*
 * Requests a card's QianRenQianMian content in one call and posts the outcome to an Android
 * Handler. On success it posts 985 carrying the filled QianRenQianMianHandler; on failure or error
 * it posts 984 carrying the card itself.
 */
package com.jm.android.selrelor.home.service;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.handler.QianRenQianMianHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 千人千面
 * 请求数据及数据处理
 * 不支持翻页
 */
public class QianRenQianMianService {
    HomeCard homeCard;
    private String channel;

    /**
     * Private so the service can only be built with a card and a channel.
     */
    private QianRenQianMianService() {

    }

    public QianRenQianMianService(HomeCard homeCard, String channel) {
        this.homeCard = homeCard;
        this.channel = channel;
    }

    public void loadQianRenQianMian(Handler messageHandler, final Context context) {
        final HashMap<String, String> param = ApiTool.getPageParams(context);
        // The page parameter carries the channel string given to the constructor, not a page
        // number.
        param.put("page", channel);
        // Only sellparams is taken from the card, and only when non-empty; no card_id is sent.
        if (homeCard != null && homeCard.getCard() != null) {
            final String sellparams = homeCard.getCard().sellparams;
            if (!TextUtils.isEmpty(sellparams)) {
                param.put("sellparams", sellparams);
            }
        }

        final QianRenQianMianHandler handler = new QianRenQianMianHandler();
        handler.setHomeCard(homeCard);

        // Held weakly so the pending request does not keep the Handler alive; if it has been
        // collected, the outcome is dropped.
        final WeakReference<Handler> weakReference = new WeakReference<Handler>(messageHandler);
        HomeCardApi.fetch(param, new ApiListener() {

            @Override
            public void onSuccess() {
                Handler messageHandler = weakReference.get();
                if (messageHandler != null) {
                    messageHandler.obtainMessage(985, handler).sendToTarget();
                }
            }

            @Override
            public void onFail() {
                Handler messageHandler = weakReference.get();
                if (messageHandler != null) {
                    messageHandler.obtainMessage(984, homeCard).sendToTarget();
                }
            }

            @Override
            public void onError() {
                Handler messageHandler = weakReference.get();
                if (messageHandler != null) {
                    messageHandler.obtainMessage(984, homeCard).sendToTarget();
                }
            }

        }, HomeCardApi.HomeApiType.TYPE_QIAN_REN_QIAN_MIAN, handler, true);

    }
}
