/*
 * Host interface that reports share UI data, scrolling, fullscreen and the current video id, and
 * switches sound on or off.
 */
package com.jm.component.shortvideo.activities.videolist;

import com.jm.component.shortvideo.pojo.VideoDetailList;

public interface VideoPlaybackHost {
  VideoDetailList.ShareUiData getShareUiData();

  boolean isScrolling();

  boolean isFullscreen();

  void setSoundEnabled(boolean enabled);

  String getCurrentVideoId();
}
