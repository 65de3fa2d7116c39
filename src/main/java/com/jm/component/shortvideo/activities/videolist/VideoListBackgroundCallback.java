/*
 * Delivers a video list page and its red bag settings to presenter.listCallback, carrying
 * isBackground through every outcome. Success hands redBagSwitch and cash_red_bag_info to
 * onRedBagInfoLoaded, removes "push" from requestParams, then passes the items. An error runs the
 * base error handling and then goes through onFail(null).
 */
package com.jm.component.shortvideo.activities.videolist;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.pojo.VideoDetailList;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

class VideoListBackgroundCallback extends UserCenterBasePresenter<VideoListView>.SimpleListener<VideoDetailList> {
    final VideoListPresenter presenter;
    final boolean isBackground;


    VideoListBackgroundCallback(VideoListPresenter presenter, boolean isBackground) {
        presenter.super();
        this.presenter = presenter;
        this.isBackground = isBackground;
    }

    @Override
    protected void onSuccess(VideoDetailList response) {
        presenter.listCallback.onRedBagInfoLoaded(response.redBagSwitch, response.cash_red_bag_info);
        // "push" is removed only after a successful load; on failure it stays in requestParams.
        presenter.requestParams.remove("push");
        presenter.listCallback.onVideoListLoaded(response.item_list, response.last_score, response.has_next, isBackground, false);
    }

    @Override
    public void onFail(BaseJsonData response) {
        super.onFail(response);
        presenter.listCallback.onVideoListLoaded(null, null, null, isBackground, true);
    }

    @Override
    public void onError(NetError error) {
        super.onError(error);
        // Going through onFail also runs the base fail handling, with a null response.
        onFail(null);
    }
}
