package com.jm.android.jmvideo.commentlist;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;

/**
 * The comment list screen (route page/video_comment_list): holds one VideoCommentFragment, which
 * loads and pages the comments.
 */
public class VideoCommentListActivity extends SensorBaseFragmentActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FrameLayout container = new FrameLayout(this);
    container.setId(R.id.container);
    setContentView(container);
    // After a restore the fragment manager brings the fragment back by itself.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.container, new VideoCommentFragment()).commit();
    }
  }
}
