/*
 * Handles a tap on the video list screen's comment input by opening VideoEditInputActivity on top
 * of it. It reads and changes state owned by the enclosing VideoListActivity: the list fragment's
 * keep-playing flag and the pending comment. Calls to the instrumentation and analytics libraries
 * wrap the handler body.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.jm.component.shortvideo.ShortVideoResources;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@NBSInstrumented
class VideoListCommentInputClickListener
  implements View.OnClickListener
{
  final VideoListActivity activity;

  VideoListCommentInputClickListener(VideoListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    CrashTracker.onClick(view);
    activity.videoListFragment.setKeepPlaying(true);
    Intent intent = new Intent(activity, VideoEditInputActivity.class);
    // Pre-fill the input screen with the unsent draft text, if any
    if ((activity.pendingComment != null) && (!TextUtils.isEmpty(activity.pendingComment.content)) && (!activity.pendingComment.isEmpty)) {
      intent.putExtra("content", activity.pendingComment.content);
    }
    activity.startActivity(intent);
    // Zero asks for no exit animation on this screen, so only the input screen's enter animation
    // runs.
    activity.overridePendingTransition(ShortVideoResources.ShortVideoAnimResources.input_enter, 0);
    NBSActionInstrumentation.onClickEventExit();
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
