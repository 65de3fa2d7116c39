/*
 * Callbacks from LabelMusicPresenter: the track header, one page of videos, the parsed hasMore
 * flag and the raw has_next, or a single error signal.
 */
package com.jm.component.shortvideo.activities.label.presenter;

import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.jm.component.shortvideo.music.MusicEntity;
import com.jm.component.shortvideo.pojo.VideoDetail;

import java.util.List;

public interface LabelMusicView extends ToastView {

    void showMusicVideos(MusicEntity music, List<VideoDetail> data, boolean hasMore, String has_next);

    void showError();

}
