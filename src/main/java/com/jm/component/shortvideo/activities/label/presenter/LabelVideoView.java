/*
 * Callbacks from LabelVideoPresenter: the label header, one page of videos, the parsed hasMore
 * flag and the raw has_next, or a single error signal.
 */
package com.jm.component.shortvideo.activities.label.presenter;

import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.jm.component.shortvideo.pojo.VideoDetailLabel;

import java.util.List;

public interface LabelVideoView extends ToastView {

    void showLabelVideos(VideoDetailLabel videoDetailLabel, List<VideoDetail> data, boolean hasMore, String has_next);

    void showError();

}
