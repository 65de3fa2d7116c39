/*
 * Forwards the live-head list to ShortVideoMainPresenter's view on success, or shows the
 * live-heads error state on server failure or network error, each only while the view is attached.
 */
package com.jm.component.shortvideo.activities.main;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.pojo.LiveHeadData;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.List;

class VideoMainLiveHandler extends CommonRspHandler<List<LiveHeadData>> {
    final ShortVideoMainPresenter presenter;


    VideoMainLiveHandler(ShortVideoMainPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 请求失败后被调用
     *
     * @param response 请求返回的原始数据
     */
    @Override
    public void onFail(BaseJsonData response) {
        // Server failure and network error end in the same error display.
        if (presenter.isViewAttached()) {
            presenter.getView().showLiveHeadsError();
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
            presenter.getView().showLiveHeadsError();
        }
    }

    /**
     * 请求成功后被调用
     *
     * @param ds 返回数据bean对象
     */
    @Override
    public void onResponse(List<LiveHeadData> ds) {
        if (presenter.isViewAttached()) {
            // The list is handed over as received, and a null or empty list is not filtered here.
            presenter.getView().showLiveHeads(ds);
        }
    }
}
