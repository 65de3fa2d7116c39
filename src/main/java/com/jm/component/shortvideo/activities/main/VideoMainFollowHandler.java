/*
 * Reduces the follow-update response to a single flag for ShortVideoMainPresenter's view, doing
 * nothing while the view is detached. Success reads is_follow_update from the returned map, and
 * failure and error both report false.
 */
package com.jm.component.shortvideo.activities.main;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.http.IntBool;

import java.util.Map;

class VideoMainFollowHandler extends CommonRspHandler<Map<String, String>> {
    final ShortVideoMainPresenter presenter;

    VideoMainFollowHandler(ShortVideoMainPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 请求成功后被调用
     *
     * @param bean 返回数据bean对象
     */
    @Override
    public void onResponse(Map<String, String> bean) {
        if (presenter.isViewAttached()) {
            // A null map, a missing key, or any value IntBool.isTrue rejects all give false. The
            // null check keeps bean.get from throwing.
            presenter.getView().showFollowUpdate(bean != null && IntBool.isTrue(bean.get("is_follow_update")));
        }
    }

    /**
     * 请求失败后被调用
     *
     * @param response 请求返回的原始数据
     */
    @Override
    public void onFail(BaseJsonData response) {
        if (presenter.isViewAttached()) {
            presenter.getView().showFollowUpdate(false);
        }
    }

    /**
     * 请求出错后被调用
     *
     * @param error 网络请求错误
     */
    @Override
    public void onError(NetError error) {
        if (presenter.isViewAttached()) {
            presenter.getView().showFollowUpdate(false);
        }
    }
}
