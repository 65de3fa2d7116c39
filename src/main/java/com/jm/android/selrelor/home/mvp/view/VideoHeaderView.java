/*
 * Contract for a video header that can also return its SplashActivity. It sets player visibility,
 * touch handling, the video URL, autoplay, an action button and a badge, and exposes the
 * SimpleVideoPlayer itself.
 */
package com.jm.android.selrelor.home.mvp.view;

import android.view.View;

import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;

public interface VideoHeaderView extends SplashActivityProvider {
  void setPlayerVisibility(int visibility);

  void setTouchListener(View.OnTouchListener onTouchListener);

  void setVideoUrl(String videoUrl);

  void setActionButton(String text, View.OnClickListener listener);

  void setAutoPlay(boolean autoPlay);

  SimpleVideoPlayer getVideoPlayer();

  void setBadgeText(String text);

  void setBadgeAction(String text, View.OnClickListener listener);
}
