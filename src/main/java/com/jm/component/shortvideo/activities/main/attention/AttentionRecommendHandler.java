/*
 * Passes the recommended users from a successful recommendation response to AttentionPresenter's
 * view. Server failures and network errors are accepted but do nothing.
 */
package com.jm.component.shortvideo.activities.main.attention;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.pojo.ApiAttentionRecommendList;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

class AttentionRecommendHandler extends CommonRspHandler<ApiAttentionRecommendList> {
    /**
     * The presenter whose view receives the users, set once at construction.
     */
    final AttentionPresenter presenter;

    AttentionRecommendHandler(AttentionPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 请求失败后被调用
     *
     * @param response 请求返回的原始数据
     */
    @Override
    public void onFail(BaseJsonData response) {

    }

    /**
     * 请求出错后被调用
     *
     * @param error 网络请求错误
     */
    @Override
    public void onError(NetError error) {

    }

    /**
     * 请求成功后被调用
     *
     * @param bean 返回数据bean对象
     */
    @Override
    public void onResponse(ApiAttentionRecommendList bean) {
        // This is the only path that touches the view, so after a failure or error the view keeps
        // whatever it showed before.
        presenter.getView().showRecommendUsers(bean.recommend_users);
    }
}
