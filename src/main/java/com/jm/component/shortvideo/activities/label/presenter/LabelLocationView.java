/*
 * Callbacks from LabelLocationPresenter: one page of videos with the location header, the parsed
 * hasMore flag and the raw has_next string, or a single error signal.
 */
package com.jm.component.shortvideo.activities.label.presenter;

import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.jm.component.shortvideo.pojo.VideoLocationDetailLabel;

import java.util.List;

public interface LabelLocationView extends ToastView {

    void showLocationVideos(VideoLocationDetailLabel label, List<VideoDetail> data, boolean hasMore, String has_next);

    void showError();

}
