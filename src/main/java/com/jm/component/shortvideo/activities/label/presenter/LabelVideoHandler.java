/*
 * Delivers a label-video response to LabelVideoPresenter's view, skipping all work when the view
 * is detached. On success it keeps last_score on the presenter and shows the label info and items,
 * with has_next passed both parsed and raw. Failure and network error both show the error state.
 */
package com.jm.component.shortvideo.activities.label.presenter;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.pojo.LabelVideo;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

class LabelVideoHandler extends CommonRspHandler<LabelVideo> {
    final LabelVideoPresenter presenter;

    LabelVideoHandler(LabelVideoPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 请求成功后被调用
     *
     * @param bean 返回数据bean对象
     */
    @Override
    public final void onResponse(LabelVideo bean) {
        if (presenter.isViewAttached()) {
            // True only for exactly "1", so a null has_next counts as no further page.
            boolean has_next = TextUtils.equals(bean.has_next, "1");
            presenter.lastScore = bean.last_score;
            // The raw has_next string is passed alongside the boolean, leaving the view free to
            // use either.
            presenter.getView().showLabelVideos(bean.label_info, bean.item_list, has_next,bean.has_next);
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
