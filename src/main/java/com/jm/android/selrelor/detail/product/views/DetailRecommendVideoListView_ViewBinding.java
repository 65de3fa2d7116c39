/*
 * A generated ButterKnife binder for DetailRecommendVideoListView. The constructor assigns the
 * three required views from the source tree. unbind clears them and can run only once.
 */
package com.jm.android.selrelor.detail.product.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class DetailRecommendVideoListView_ViewBinding implements Unbinder {
  private DetailRecommendVideoListView target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong class fails here, with the
   * quoted field name in the error.
   */
  public DetailRecommendVideoListView_ViewBinding(DetailRecommendVideoListView target, View source) {
    this.target = target;

    target.mReVideoTitleLayout = Utils.findRequiredViewAsType(source, R.id.re_video_title_layout, "field 'mReVideoTitleLayout'", LinearLayout.class);
    target.anchorName = Utils.findRequiredViewAsType(source, R.id.anchor_name, "field 'anchorName'", TextView.class);
    target.mRecommendVideoList = Utils.findRequiredViewAsType(source, R.id.recommendvideo_list, "field 'mRecommendVideoList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DetailRecommendVideoListView target = this.target;
    // A second unbind throws, because target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReVideoTitleLayout = null;
    target.anchorName = null;
    target.mRecommendVideoList = null;
  }
}
