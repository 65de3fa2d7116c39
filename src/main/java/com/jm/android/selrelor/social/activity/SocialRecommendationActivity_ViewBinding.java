/*
 * Assigns the activity's @BindView fields from views found by id and clears them again on unbind;
 * ButterKnife.bind(this) in initPages reaches this class.
 */
package com.jm.android.selrelor.social.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.recyclerview.widget.JMSwipeRefreshLayout;

public class SocialRecommendationActivity_ViewBinding implements Unbinder {
  private SocialRecommendationActivity target;

  public SocialRecommendationActivity_ViewBinding(SocialRecommendationActivity target) {
    // Uses the window's decor view as root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a wrong view type throws, with the field named in the
   * message.
   */
  public SocialRecommendationActivity_ViewBinding(SocialRecommendationActivity target, View source) {
    this.target = target;

    target.tvTitleBarBack = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_back, "field 'tvTitleBarBack'", TextView.class);
    target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_content, "field 'tvTitleBarTitle'", TextView.class);
    target.tvTitleBarRight = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_naire, "field 'tvTitleBarRight'", TextView.class);
    // mTitleBarBottomLine is a plain View, so no type cast is checked.
    target.mTitleBarBottomLine = Utils.findRequiredView(source, R.id.blank_line, "field 'mTitleBarBottomLine'");
    target.rvRecommendation = Utils.findRequiredViewAsType(source, R.id.rv_activity_recommendation, "field 'rvRecommendation'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.super_swipe_refresh_layout, "field 'mSwipeRefresh'", JMSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SocialRecommendationActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tvTitleBarBack = null;
    target.tvTitleBarTitle = null;
    target.tvTitleBarRight = null;
    target.mTitleBarBottomLine = null;
    target.rvRecommendation = null;
    target.mSwipeRefresh = null;
  }
}
