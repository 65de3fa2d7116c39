/*
 * Loads the videos that use one music track and passes each page to a LabelMusicView. The track id
 * comes once from the "musicId" intent extra of the view's Activity. This presenter keeps no
 * paging state: the caller chooses the page number for each loadMusicVideos call. Late responses
 * after detach are ignored, and a server failure and a network error both end in showError.
 */
package com.jm.component.shortvideo.activities.label.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.api.ShortVideoApi;
import com.jm.component.shortvideo.pojo.LabelMusic;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

public class LabelMusicPresenter extends BasePresenter<LabelMusicView> {

    private String musicId;

    public LabelMusicPresenter(LabelMusicView view) {
        super(view);
        // Requires the view's context to be an Activity; any other context throws
        // ClassCastException here.
        Activity activity = (Activity) view.getContext();
        musicId = activity.getIntent().getStringExtra("musicId");
    }

    public void loadMusicVideos(int page) {
        ShortVideoApi.getMusicAggregates(musicId, page, new CommonRspHandler<LabelMusic>() {

            @Override
            public final void onResponse(LabelMusic labelVideo) {
                if (!isViewAttached()) {
                    return;
                }
                // hasMore is true only when has_next is exactly "1"; the raw string is also
                // forwarded.
                boolean hasMore = TextUtils.equals(labelVideo.has_next, "1");
                getView().showMusicVideos(labelVideo.music, labelVideo.item_list, hasMore, labelVideo.has_next);
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showError();
            }

            @Override
            public void onError(NetError error) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showError();
            }
        });
    }

}
