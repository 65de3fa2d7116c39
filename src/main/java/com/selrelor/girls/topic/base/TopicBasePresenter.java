/*
 * Base class for list presenters. It holds the view, lets subclasses override getListData, and
 * gives them requestApi, which checks canGo, shows progress and sends a NetRequester call with the
 * given parser and callback. When canGo fails, no request is made: the callback gets
 * callFail(null) and progress is closed.
 */
package com.selrelor.girls.topic.base;

import android.app.Activity;
import android.content.Context;

import com.jm.android.selrelor.baselib.request.ISellSource;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.base.IGirlsBaseView;

import java.util.HashMap;
import java.util.Map;

public abstract class TopicBasePresenter {
    protected IGirlsBaseView baseView;

    public TopicBasePresenter(IGirlsBaseView iView) {
        baseView = iView;
    }

    /**
     * Empty by default; subclasses supply the actual request.
     */
    public void getListData(Map<String, String> requestParams) {

    }

    // 请求接口
    protected <D extends BaseJsonData> void requestApi(String domainUrl, String api_version, Map<String, String> urlParams, ISellSource sellSource, D parserInstance, NetCallback<D> callback) {
        if (!canGo()) {
            // context 已失效，不做请求
            if (callback != null) {
                callback.callFail(null);
            }
            if (baseView != null) {
                baseView.closeProgress();
            }
            return;
        }
        // Entries are copied into a new map, so later edits to the caller's map, such as the
        // fragment's requestParams, do not reach this request's map.
        Map<String, String> params = new HashMap<String, String>();
        if (urlParams != null) {
            params.putAll(urlParams);
        }
        baseView.showProgress();
        new NetRequester(domainUrl, api_version).setParams(params).setSellSource(sellSource).setParser(parserInstance, callback).request();
    }

    // context 存在且 Activity 未结束时才可进行请求
    protected boolean canGo() {
        if (baseView == null) {
            return false;
        }
        Context context = baseView.getContext();
        if (context == null) {
            return false;
        }
        // A context that is not an Activity passes the check; only a finishing Activity is
        // rejected.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                Logger.getInstance().log("girls", "activity 已销毁   name = " + activity.getLocalClassName());
                return false;
            }
        }
        return true;
    }
}
