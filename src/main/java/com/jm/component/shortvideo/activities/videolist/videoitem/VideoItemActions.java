/*
 * Declares the operations a short-video list item offers: binding it to a root view and a video
 * URL, filling in its title, description, price, location, advert and follow state, controlling
 * playback and loading, and querying its visibility, playing state, progress and URL.
 */
package com.jm.component.shortvideo.activities.videolist.videoitem;

import android.view.View;
import android.view.ViewGroup;

import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;

public interface VideoItemActions {
    void hide();
    void setProgress(int progress);
    void attachView(View root);
    void setPositionListener(SimpleVideoPlayer.OnGetCurrentPositionListener listener);
    void setTitle(String title);
    void bindVideo(String url, ViewGroup root);
    void showAdvert(String image, String url, String desc);
    void setFollowed(boolean followed);
    void show();
    void setDesc(String desc);
    void setMuted(boolean muted);
    void play();
    void setPrice(String price);
    void pause();
    void setLocation(String location);
    void resume();
    void setVideoUrl(String videoUrl);
    void release();
    void showLoading();
    boolean isVisible();
    int getProgress();
    void hideLoading();
    boolean isPlaying();
    void reset();
    String getVideoUrl();
}
