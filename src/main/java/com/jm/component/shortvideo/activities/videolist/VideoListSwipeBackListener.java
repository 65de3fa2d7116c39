package com.jm.component.shortvideo.activities.videolist;

import com.jm.android.selrelor.baselib.swipeback.SwipeBackLayout;

/**
 * Swipe-back listener that keeps video playback in step with the gesture.
 */
class VideoListSwipeBackListener
  implements SwipeBackLayout.SwipeListener
{
  final VideoListActivity this$0;

  VideoListSwipeBackListener(VideoListActivity this$0)
  {
    this.this$0 = this$0;
  }
  
  @Override
  public void onEdgeTouch(int edgeFlag) {}
  
  @Override
  public void onScrollEnd() {}
  
  @Override
  public void onStateChanged(int state, float scrollPercent)
  {
    // Resume playback when the swipe-back gesture is back at rest, pause it while swiping
    if ((state == 0) && (scrollPercent == 0.0F))
    {
      // Resuming needs both an idle state of 0 and zero offset; any other combination pauses.
      if (this$0.videoListFragment.getCurrentVideoView() != null)
      {
        this$0.videoListFragment.getCurrentVideoView().setShouldPauseWhenPrepared(false);
        this$0.videoListFragment.getCurrentVideoView().onPlay();
      }
      return;
    }
    if (this$0.videoListFragment.getCurrentVideoView() != null)
    {
      // Marks the current video to stay paused once prepared, so it does not start during the
      // swipe.
      this$0.videoListFragment.getCurrentVideoView().setShouldPauseWhenPrepared(true);
      this$0.videoListFragment.getCurrentVideoView().onPause();
    }
  }
}
