/*
 * Fetches the list for a HomeTimeLimitCardBean by its card id, acting as its own ApiListener. It
 * posts 991 with the filled card bean on success, and an empty 990 on failure or error.
 */
package com.jm.android.selrelor.home.service;

import android.content.Context;
import android.os.Handler;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.HomeTimeLimitCardBean;
import com.jm.android.selrelor.home.handler.TimeLimitListHandler;

import java.util.HashMap;

/**
 * 限时抢购列表数据请求服务
 */
public class TimeLimitListService extends BaseHomeService {
    
    private TimeLimitListHandler timeLimitHandler = null;
    
    public TimeLimitListService(Context context, Handler handler) {
        super(context, handler);
    }
    
    public void loadCard(Object card) {
        // Anything other than a HomeTimeLimitCardBean, including null, is ignored and no request
        // is made.
        if (card == null || !(card instanceof HomeTimeLimitCardBean)) {
            return;
        }
        
        HomeTimeLimitCardBean cardBean = (HomeTimeLimitCardBean) card;
        // Replaced on each call, so onSuccess reads the bean from the most recently started load.
        timeLimitHandler = new TimeLimitListHandler(cardBean);
        
        HashMap<String, String> param = ApiTool.getPageParams(context);
        param.put("card_id", cardBean.cardId);
        
        HomeCardApi.fetch(param, this, 
                HomeCardApi.HomeApiType.TYPE_LIMIT_BUY, timeLimitHandler, false);
        
    }
    
    @Override
    public void onSuccess() {
        postMessage(991,
                timeLimitHandler.getCardBean());
    }
    
    @Override
    public void onFail() {
        postEmptyMessage(990);
    }
    
    @Override
    public void onError() {
        postEmptyMessage(990);
    }

    
}
