/*
 * Loads the videos gathered under one label, one page per call, and hands each page to a
 * LabelVideoView. The label id is read once from the "label_id" intent extra of the view's
 * Activity. lastScore holds the cursor from the last successful response and is sent with the next
 * request, so successive loadLabelVideos calls fetch successive pages. Callbacks after the view
 * detaches do nothing, and both failure paths call showError.
 */
package com.jm.component.shortvideo.activities.label.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.api.ShortVideoApi;
import com.jm.component.shortvideo.pojo.LabelVideo;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

public class LabelVideoPresenter extends BasePresenter<LabelVideoView> {

    private String labelId;

    /**
     * Package-private paging cursor. It is null for the first request and updated only on success.
     */
    String lastScore;

    public LabelVideoPresenter(LabelVideoView view) {
        super(view);

        Activity activity = (Activity) view.getContext();
        labelId = activity.getIntent().getStringExtra("label_id");
    }

    public void loadLabelVideos() {
        ShortVideoApi.getGatherList(labelId, lastScore, new CommonRspHandler<LabelVideo>() {

            @Override
            public final void onResponse(LabelVideo labelVideo) {
                if (!isViewAttached()) {
                    return;
                }
                // Only the exact string "1" means more pages remain; null or any other value gives
                // false.
                boolean hasMore = TextUtils.equals(labelVideo.has_next, "1");
                lastScore = labelVideo.last_score;
                getView().showLabelVideos(labelVideo.label_info, labelVideo.item_list, hasMore, labelVideo.has_next);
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
