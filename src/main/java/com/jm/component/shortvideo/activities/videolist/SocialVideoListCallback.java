/*
 * Turns a social video list response into a call to presenter.listCallback.onVideoListLoaded.
 * Success converts shows with buildVideoDetail and derives the paging values; fail and error run
 * the base handling, then report a failed load with null data.
 */
package com.jm.component.shortvideo.activities.videolist;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.pojo.SocialVideoDetailList;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

class SocialVideoListCallback extends UserCenterBasePresenter<VideoListView>.SimpleListener<SocialVideoDetailList> {
    final VideoListPresenter presenter;


    SocialVideoListCallback(VideoListPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(SocialVideoDetailList response) {
        String max = response.max;
        // hasNext is "1" whenever shows is non-empty; a null or empty shows list ends paging with
        // hasNext "0" and max "0". Example: ten shows with max "88" pass "88" and "1".
        String hasNext = "1";
        if (response.shows == null || response.shows.size() == 0) {
            hasNext = "0";
            max = "0";
        }
        presenter.listCallback.onVideoListLoaded(response.buildVideoDetail(), max, hasNext, false, false);
    }

    @Override
    public void onFail(BaseJsonData response) {
        super.onFail(response);
        presenter.listCallback.onVideoListLoaded(null, null, null, false, true);
    }

    /**
     * Errors get the base handling, and listCallback is told the load failed.
     */
    @Override
    public void onError(NetError error) {
        super.onError(error);
        presenter.listCallback.onVideoListLoaded(null, null, null, false, true);
    }
}
