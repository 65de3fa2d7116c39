/*
 * Fetches the data for a CardWrapper by its card id, acting as its own ApiListener and posting 979
 * with the filled card bean on success; failure and error post nothing.
 */
package com.jm.android.selrelor.home.service;

import android.content.Context;
import android.os.Handler;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.handler.ToutiaoHandler;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.CardWrapper;

import java.util.HashMap;

public class ToutiaoService extends BaseHomeService {
    private ToutiaoHandler toutiaoHandler;
    public ToutiaoService(Context context, Handler handler) {
        super(context,handler);
    }

    public void loadCard(Object card) {
        // Anything other than a CardWrapper, including null, is ignored; a wrapper is expected to
        // hold a card, since getCard() is read without a check.
        if (card == null || !(card instanceof CardWrapper)) {
            return;
        }

        CardWrapper cardBean = (CardWrapper) card;
        toutiaoHandler = new ToutiaoHandler(cardBean);

        HashMap<String, String> param = ApiTool.getPageParams(context);
        param.put("card_id", cardBean.getCard().getId());

        HomeCardApi.fetch(param, this,
                HomeCardApi.HomeApiType.TYPE_TOUTIAO, toutiaoHandler, false);

    }

    @Override
    public void onSuccess() {
        postMessage(979,
                toutiaoHandler.getCardBean());
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onError() {
    }
}
