/*
 * Feeds the attention-list response into AttentionPresenter and its view, which is cast to
 * AttentionView. Success stores last_score and first_empty_notice on the presenter before showing
 * the items. Failure is turned into a NetError and routed through onError, which shows an empty
 * list. Both paths clear the presenter's isLoading flag as their last step.
 */
package com.jm.component.shortvideo.activities.main.attention;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.pojo.ApiAttentionList;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

class AttentionHandler extends CommonRspHandler<ApiAttentionList> {
    final AttentionPresenter presenter;

    AttentionHandler(AttentionPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 请求失败后被调用
     *
     * @param response 请求返回的原始数据
     */
    @Override
    public void onFail(BaseJsonData response) {
        // Wraps the server code and message so that failures share the error path, and response is
        // dereferenced here, so it has to be non-null.
        onError(new NetError(response.getCode(), response.getMessage()));
    }

    /**
     * 请求出错后被调用
     *
     * @param error 网络请求错误
     */
    @Override
    public void onError(NetError error) {
        ((AttentionView) presenter.getView()).showAttentionList(null, false, null, "");
        // Reset here just as on success, so every completed response, good or bad, clears the
        // loading state.
        presenter.isLoading = false;
    }

    /**
     * 请求成功后被调用
     *
     * @param bean 返回数据bean对象
     */
    @Override
    public void onResponse(ApiAttentionList bean) {
        // Written before the view update, so the presenter already holds the new score and notice
        // when showAttentionList runs.
        presenter.lastScore = bean.last_score;
        presenter.firstEmptyNotice = bean.first_empty_notice;
        ((AttentionView) presenter.getView()).showAttentionList(bean.item_list,
                TextUtils.equals(bean.has_next, "1"),
                bean.last_score,
                bean.first_empty_notice);
        presenter.isLoading = false;
    }
}
