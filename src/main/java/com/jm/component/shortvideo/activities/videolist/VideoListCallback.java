/*
 * Relays a video list page to presenter.listCallback as a foreground load. Success passes
 * item_list, last_score and has_next unchanged; failure reports null data with the error flag set.
 */
package com.jm.component.shortvideo.activities.videolist;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.pojo.VideoDetailList;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

class VideoListCallback extends UserCenterBasePresenter<VideoListView>.SimpleListener<VideoDetailList> {
    final VideoListPresenter presenter;


    VideoListCallback(VideoListPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(VideoDetailList response) {
        presenter.listCallback.onVideoListLoaded(response.item_list, response.last_score, response.has_next, false, false);
    }

    @Override
    public void onFail(BaseJsonData response) {
        super.onFail(response);
        presenter.listCallback.onVideoListLoaded(null, null, null, false, true);
    }

    @Override
    public void onError(NetError error) {
        super.onError(error);
        // An error gets the base error handling, then the base fail handling with a null response,
        // then the failure report.
        onFail(null);
    }
}
