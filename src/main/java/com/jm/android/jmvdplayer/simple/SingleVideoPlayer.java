/*
 * Process-wide holder around one SimpleVideoPlayer view that passes each call straight through to
 * it. from() lazily creates the shared instance and then matches it to the given Context. A
 * different Context releases the current player and builds a new one, so callers on the same
 * Context share one player and its state. init attaches the player to the normal and full-screen
 * roots after detaching it from any earlier parent. release calls release on the wrapped player
 * and clears the shared instance, so the next from() starts fresh.
 */
package com.jm.android.jmvdplayer.simple;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SingleVideoPlayer {

  /**
   * Shared instance, created on the first from() and cleared by release(); both steps run under
   * the class lock.
   */
  private static SingleVideoPlayer player;
  private Context mContext;
  /**
   * Wrapped player, rebuilt whenever the Context changes; it is non-null after from() has been
   * called with a non-null Context.
   */
  private SimpleVideoPlayer videoPlayer;

  private SingleVideoPlayer() {
  }

  public static SingleVideoPlayer from(View view) {
    return from(view.getContext());
  }

  /**
   * Double-checked creation: the unlocked null test skips the lock on the usual path. The second
   * test inside the lock stops two threads that both saw null from each creating an instance.
   */
  public static SingleVideoPlayer from(Context context) {
    if (player == null) {
      synchronized (SingleVideoPlayer.class) {
        if (player == null) {
          player = new SingleVideoPlayer();
        }
      }
    }
    // Runs on every call, so the last Context passed wins: from(a) then from(b) releases a's
    // player and leaves one bound to b.
    player.matchContext(context);
    return player;
  }

  private void matchContext(Context context) {
    // Reference comparison: the same Context keeps the existing player with its listeners and
    // state, and any other Context replaces it.
    if (mContext != context) {
      mContext = context;
      if (videoPlayer != null) {
        // The old player is released before the reference is dropped, so two players are never
        // left live at once.
        videoPlayer.release();
        videoPlayer = null;
      }
      videoPlayer = new SimpleVideoPlayer(context);
    }
  }

  public void start() {
    // Starts from position 0.
    start(0);
  }

  public void start(long pos) {
    videoPlayer.start(pos);
  }

  public void pause() {
    videoPlayer.pause();
  }

  public void resume() {
    videoPlayer.resume();
  }

  public void stop() {
    videoPlayer.stop();
  }

  public void seekTo(long pos) { videoPlayer.seekTo(pos); }

  public void resetHasEnteredFullScreen() { videoPlayer.resetHasEnteredFullScreen(); }

  public void resetContainers() {videoPlayer.resetContainers();}

  public void abandonMediaFocus() { videoPlayer.abandonMediaFocus(); }

  public void requestMediaFocus() { videoPlayer.requestMediaFocus(); }

  public void reInitTextureView() { videoPlayer.reInitTextureView(); }

  public void release() {
    videoPlayer.release();
    // Clears the shared reference only if it still points here, so releasing an older holder
    // cannot wipe out a newer instance.
    synchronized (SingleVideoPlayer.class) {
      if (player == this) {
        player = null;
      }
    }
  }

  public boolean isPlaying() {
    return videoPlayer.isPlaying();
  }

  public boolean isPaused() {
    return videoPlayer.isPaused();
  }

  public boolean isShowing() {
    return videoPlayer.isShowing();
  }

  public boolean isFullScreen() {
    return videoPlayer.isFullScreen();
  }

  public boolean hasEnteredFullScreen() {
    return videoPlayer.hasEnteredFullScreen();
  }

  public long getDurationLong() {
    return videoPlayer.getDurationLong();
  }

  public long getPausedProgress() { return videoPlayer.getPausedProgress();}

  public long getCurrentPositionLong() {
    return videoPlayer.getCurrentPositionLong();
  }

  public String getDurationStr() {
    return SimpleUtils.formatDurationTime(getDurationLong());
  }

  /**
   * 设置圆角
   */
  public void setEnableRoundSurface(boolean enableRoundSurface, float radius) {
    videoPlayer.setEnableRoundSurface(enableRoundSurface, radius);
  }

  public void init(String url, ViewGroup normalVPRoot, ViewGroup fullVPRoot) {
    // Uses scaling mode 0.
    init(url, normalVPRoot, fullVPRoot, 0);
  }

  /**
   * 初始化
   *
   * @param videoScalingMode 裁剪模式
   */
  public void init(String url, ViewGroup normalVPRoot, ViewGroup fullVPRoot, int videoScalingMode) {
    // One player view is reused across inits, so it is detached from its previous parent first;
    // adding a View that still has a parent throws.
    ViewParent parent = videoPlayer.getParent();
    if (parent != null && parent instanceof ViewGroup) {
      ((ViewGroup) parent).removeView(videoPlayer);
    }
    videoPlayer.init(url, normalVPRoot, fullVPRoot, videoScalingMode);
  }

  public void addOnPlayerStateChangedListener(SimpleVideoPlayer.OnPlayerStateChangedListener listener) {
    videoPlayer.addOnPlayerStateChangedListener(listener);
  }

  public void addOnScreenModeChangedListener(SimpleVideoPlayer.OnScreenModeChangedListener listener) { videoPlayer.addOnScreenModeChangedListener(listener);}

  public void addOnResetListener(SimpleVideoPlayer.OnResetListener listener) { videoPlayer.addOnResetListener(listener);}

  public void addOnErrorListener(SimpleVideoPlayer.OnErrorListener listener) { videoPlayer.addOnErrorListener(listener);}

  public void addOnBufferingUpdateListener(
      SimpleVideoPlayer.OnBufferingUpdateListener listener
  ) { videoPlayer.addOnBufferingUpdateListener(listener);}

  public void setOnGetCurrentPositionListener(SimpleVideoPlayer.OnGetCurrentPositionListener listener) { videoPlayer.setOnGetCurrentPositionListener(listener);}

  public void setPlayerMute(int mute) {
    videoPlayer.setPlayerMute(mute);
  }

  /**
   * 设置视频显示模式
   */
  public void setDisplayMode(int displayMode) {
    videoPlayer.setDisplayMode(displayMode);
  }

  public void setShouldPauseWhenPrepared(boolean shouldPause) {
    videoPlayer.setShouldPauseWhenPrepared(shouldPause);
  }

  public void setNormalScreen() {
    videoPlayer.setNormalScreen();
  }

  /**
   * 设置全屏模式
   *
   * @param isPortrait 横屏竖屏
   */
  public void setFullScreen(boolean isPortrait) {
    videoPlayer.setFullScreen(isPortrait);
  }

  public void setAdView(View adView) { videoPlayer.setAdView(adView); }

  public void setBottomBar(View bottomBar) { setBottomBar(bottomBar, null); }

  public void setBottomBar(View bottomBar, ViewGroup.LayoutParams lp) { videoPlayer.setBottomBar(bottomBar, lp); }

  public void setTouchViewOnClickListener(View.OnClickListener listener) { videoPlayer.setTouchViewOnClickListener(listener); }

  public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
    videoPlayer.setOnSeekCompleteListener(listener);
  }

  public void onClickAdSwitchListener(View adSwitchView) {
    videoPlayer.onClickAdSwitchListener(adSwitchView);
  }

  /**
   * 是否启用播放完毕后，视图重置操作
   */
  public void setCompletedAutoReset(boolean completedAutoReset) {
    videoPlayer.setCompletedAutoReset(completedAutoReset);
  }

  /**
   * The returned reference changes after from() with a new Context, so a reference kept across
   * that call points to a released player.
   */
  public SimpleVideoPlayer getVideoPlayer() { return videoPlayer; }
}
