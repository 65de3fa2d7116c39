/*
 * Relays the followed-users video list to presenter.listCallback. Success passes item_list,
 * last_score and has_next through unchanged; failure first runs the base SimpleListener handling,
 * then reports a failed load with null data.
 */
package com.jm.component.shortvideo.activities.videolist;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.pojo.ApiAttentionList;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

class AttentionListCallback extends UserCenterBasePresenter<VideoListView>.SimpleListener<ApiAttentionList> {
    final VideoListPresenter presenter;


    AttentionListCallback(VideoListPresenter presenter) {
        // presenter.super() makes the given presenter the enclosing instance this inner
        // SimpleListener needs.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(ApiAttentionList response) {
        // The fourth argument false marks this as a foreground load, and the fifth, false, marks
        // success.
        presenter.listCallback.onVideoListLoaded(response.item_list, response.last_score, response.has_next, false, false);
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
