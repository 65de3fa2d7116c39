/*
 * Loads one page at a time of the videos tied to a location and hands each page to a
 * LabelLocationView. The location id is read once, at construction, from the "location" intent
 * extra. Each loadLocationVideos call sends that id with lastScore, the cursor saved from the
 * previous successful response, so repeated calls walk forward through the list. Responses that
 * arrive after the view has detached are dropped. A server failure and a network error both end in
 * showError.
 */
package com.jm.component.shortvideo.activities.label.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.api.ShortVideoApi;
import com.jm.component.shortvideo.pojo.LabelLocationVideo;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

public class LabelLocationPresenter extends BasePresenter<LabelLocationView> {

    private String locationId;

    /**
     * Null until the first success, so the first request has no cursor. It changes only on
     * success, so a failed load can be retried for the same page.
     */
    String lastScore;

    public LabelLocationPresenter(LabelLocationView view) {
        super(view);
        // The view's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) view.getContext();
        locationId = activity.getIntent().getStringExtra("location");
    }

    public void loadLocationVideos() {
        ShortVideoApi.getLocationGatherList(locationId, lastScore, new CommonRspHandler<LabelLocationVideo>() {

            @Override
            public final void onResponse(LabelLocationVideo labelVideo) {
                if (!isViewAttached()) {
                    return;
                }
                // True only for the exact string "1"; null or any other value means no further
                // pages.
                boolean hasMore = TextUtils.equals(labelVideo.has_next, "1");
                lastScore = labelVideo.last_score;
                getView().showLocationVideos(labelVideo.location_info, labelVideo.item_list, hasMore,labelVideo.has_next);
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
