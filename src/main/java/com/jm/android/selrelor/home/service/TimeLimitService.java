/*
 * Loads the list for a time-limited sale card and reports the result through BaseHomeService's
 * messaging. The service passes itself to fetch as the API listener. onSuccess sends 991 with the
 * bean built by the stored TimeLimitListHandler, and fail or error send an empty 990.
 */
package com.jm.android.selrelor.home.service;

import android.content.Context;
import android.os.Handler;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.HomeTimeLimitCardBean;
import com.jm.android.selrelor.home.handler.TimeLimitListHandler;

import java.util.HashMap;

/**
 * 时间抢购列表相关的请求服务类
 */
public class TimeLimitService extends BaseHomeService {
    /**
     * Replaced on each accepted loadTimeLimit call; onSuccess reads whichever handler was stored
     * last.
     */
    private TimeLimitListHandler listHandler = null;

    public TimeLimitService(final Context context, final Handler handler) {
        super(context, handler);
    }

    /**
     * 加载时间抢购列表
     */
    public void loadTimeLimit(Object data) {
        // Null or any other data type is ignored, so no request is made and no message is sent.
        if (null != data && data instanceof HomeTimeLimitCardBean) {
            HomeTimeLimitCardBean limitCardBean = (HomeTimeLimitCardBean) data;

            // 数据处理器
            listHandler = new TimeLimitListHandler(limitCardBean);

            // 请求参数
            HashMap<String, String> params = ApiTool.getPageParams(appContext);
            params.put("card_id", limitCardBean.cardId);

            // 请求接口
            HomeCardApi.fetch(params, this, HomeCardApi.HomeApiType.TYPE_LIMIT_BUY, listHandler, false);
        }
    }

    @Override
    public void onSuccess() {
        sendMessage(991, listHandler.getCardBean());
    }

    @Override
    public void onFail() {
        sendEmptyMessage(990);
    }

    @Override
    public void onError() {
        sendEmptyMessage(990);
    }
}
