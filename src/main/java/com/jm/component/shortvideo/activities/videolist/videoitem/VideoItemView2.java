/*
 * Declares the callbacks a single short-video item view exposes: playback progress, player state
 * changes, play, pause, complete and error events, loading and mute display, share, like and
 * follow actions, and getters for the bound VideoDetail, playback position, duration, like state
 * and UserLiveInfo. It also inherits toast display and seek-bar progress callbacks from its two
 * parent interfaces.
 */
package com.jm.component.shortvideo.activities.videolist.videoitem;

import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.jm.component.shortvideo.util.VideoSeekBarHolder;
import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.selrelor.tiezi.data.UserLiveInfo;

public interface VideoItemView2 extends ToastView, VideoSeekBarHolder.ProgressListener2 {
    void onRefresh();

    void onProgress(long currentVideoPosition);

    void onPlayerStateChanged(SimpleVideoPlayer.PlayerState state);

    void showShare(String url, String imageUrl, String title);

    void setLoading(boolean loading);

    void onPlay();

    void onPause();

    void onComplete();

    void onError();

    void setMuted(boolean isMute);

    VideoDetail getVideoDetail();

    void onCommentDeleted();

    void onShareCount();

    int getCurrentPosition();

    int getDuration();

    void onLike();

    boolean isLiked();

    void onFollow();

    UserLiveInfo getUserLiveInfo();

    void setShouldPauseWhenPrepared(boolean shouldPauseWhenPrepared);
}
