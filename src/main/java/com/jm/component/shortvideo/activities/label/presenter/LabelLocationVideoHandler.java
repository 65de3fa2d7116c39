/*
 * Delivers a location-video response to LabelLocationPresenter's view and does nothing once the
 * view is detached. On success it stores last_score on the presenter and passes the location info
 * and items, along with has_next both as a boolean and as its raw string. Failure and network
 * error show the same error state.
 */
package com.jm.component.shortvideo.activities.label.presenter;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.pojo.LabelLocationVideo;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

class LabelLocationVideoHandler extends CommonRspHandler<LabelLocationVideo> {
    final LabelLocationPresenter presenter;

    LabelLocationVideoHandler(LabelLocationPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 请求成功后被调用
     *
     * @param bean 返回数据bean对象
     */
    @Override
    public final void onResponse(LabelLocationVideo bean) {
        if (presenter.isViewAttached()) {
            // Only the exact string "1" means more pages, so "0", "true" or null all give false.
            boolean has_next = TextUtils.equals(bean.has_next, "1");
            // Written only while the view is attached, so a response that arrives after detach
            // leaves the previous score in place.
            presenter.lastScore = bean.last_score;
            presenter.getView().showLocationVideos(bean.location_info, bean.item_list, has_next,bean.has_next);
        }
    }

    /**
     * 请求失败后被调用
     *
     * @param response 请求返回的原始数据
     */
    @Override
    public void onFail(BaseJsonData response) {
        if(presenter.isViewAttached()){
            presenter.getView().showError();
        }
    }

    /**
     * 请求出错后被调用
     *
     * @param error 网络请求错误
     */
    @Override
    public void onError(NetError error) {
        if(presenter.isViewAttached()){
            presenter.getView().showError();
        }
    }
}
