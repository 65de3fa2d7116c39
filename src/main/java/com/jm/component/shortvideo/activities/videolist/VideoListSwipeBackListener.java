package com.jm.component.shortvideo.activities.videolist;

import com.jm.android.selrelor.baselib.swipeback.SwipeBackLayout;

/**
 * Swipe-back listener that keeps video playback in step with the gesture.
 */
class VideoListSwipeBackListener
  implements SwipeBackLayout.SwipeListener
{
  final VideoListActivity activity;

  VideoListSwipeBackListener(VideoListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onEdgeTouch(int edgeFlag) {}
  
  @Override
  public void onScrollEnd() {}
  
  @Override
  public void onStateChanged(int state, float scrollPercent)
  {
    // Resume playback when the swipe-back gesture is back at rest, pause it while swiping
    if ((state == SwipeBackLayout.STATE_IDLE) && (scrollPercent == 0.0F))
    {
      // Resuming needs both the idle state and zero offset; any other combination pauses.
      if (activity.videoListFragment.getCurrentVideoView() != null)
      {
        activity.videoListFragment.getCurrentVideoView().setShouldPauseWhenPrepared(false);
        activity.videoListFragment.getCurrentVideoView().onPlay();
      }
      return;
    }
    if (activity.videoListFragment.getCurrentVideoView() != null)
    {
      // Marks the current video to stay paused once prepared, so it does not start during the
      // swipe.
      activity.videoListFragment.getCurrentVideoView().setShouldPauseWhenPrepared(true);
      activity.videoListFragment.getCurrentVideoView().onPause();
    }
  }
}
