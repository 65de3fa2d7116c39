/*
 * Binds TopicActivity's view fields to views found by ID under a source view and sends clicks on
 * five of them (back, share, hottest, newest, enter topic) to the activity's onViewClicked. The
 * constructor does all lookups at once on the UI thread. Each lookup is required, so a missing ID
 * or a view of the wrong type throws instead of leaving a field null. unbind undoes this: it nulls
 * every bound field and detaches the five listeners, and it may be called only once.
 */
package com.jm.android.selrelor.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.uiwidget.FloatTabBar;
import com.selrelor.uiwidget.LoadMoreRecyclerView;

public class TopicActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; unbind sets it to null, which also marks the
   * binding as cleared.
   */
  private TopicActivity target;

  /**
   * The five clickable views are held here so unbind can remove their listeners independently of
   * the activity's fields.
   */
  private View viewTopicBack;

  private View viewTopicShare;

  private View viewHottest;

  private View viewNewest;

  private View viewEnterTopic;

  @UiThread
  public TopicActivity_ViewBinding(final TopicActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found first as a plain View to attach the listener, then
    // cast to the field's type. The error text names both the field and the method, so a failure
    // points to the binding involved.
    View view;
    target.topicTextTv = Utils.findRequiredViewAsType(source, R.id.topic_text, "field 'topicTextTv'", TextView.class);
    target.readingNumTv = Utils.findRequiredViewAsType(source, R.id.reading_num, "field 'readingNumTv'", TextView.class);
    target.discussedNumTv = Utils.findRequiredViewAsType(source, R.id.discussed_num, "field 'discussedNumTv'", TextView.class);
    target.describeTv = Utils.findRequiredViewAsType(source, R.id.topic_describe, "field 'describeTv'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.topic_title_layout, "field 'titleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.topic_back, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.topic_back, "field 'backBtn'", ImageButton.class);
    viewTopicBack = view;
    // DebouncingOnClickListener ignores clicks that follow another in quick succession, so a
    // double tap runs onViewClicked once. All five listeners pass the clicked view, so
    // onViewClicked must tell them apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topicTitleTv = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topicTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topic_share, "field 'shareBtn' and method 'onViewClicked'");
    target.shareBtn = Utils.castView(view, R.id.topic_share, "field 'shareBtn'", ImageButton.class);
    viewTopicShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.topicRv = Utils.findRequiredViewAsType(source, R.id.topic_rv, "field 'topicRv'", LoadMoreRecyclerView.class);
    target.llTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_title_layout, "field 'llTitleLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.hottest, "field 'hottest' and method 'onViewClicked'");
    target.hottest = Utils.castView(view, R.id.hottest, "field 'hottest'", Button.class);
    viewHottest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type under this ID is accepted.
    target.hottestView = Utils.findRequiredView(source, R.id.hottest_view, "field 'hottestView'");
    view = Utils.findRequiredView(source, R.id.newest, "field 'newest' and method 'onViewClicked'");
    target.newest = Utils.castView(view, R.id.newest, "field 'newest'", Button.class);
    viewNewest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newestView = Utils.findRequiredView(source, R.id.newest_view, "field 'newestView'");
    view = Utils.findRequiredView(source, R.id.enter_topic, "field 'enterTopic' and method 'onViewClicked'");
    target.enterTopic = Utils.castView(view, R.id.enter_topic, "field 'enterTopic'", ImageButton.class);
    viewEnterTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    target.iv_go_to_hint = Utils.findRequiredViewAsType(source, R.id.iv_go_to_hint, "field 'iv_go_to_hint'", ImageView.class);
    target.floatTabBar = Utils.findRequiredViewAsType(source, R.id.float_tab_bar_root, "field 'floatTabBar'", FloatTabBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicActivity target = this.target;
    // Makes unbind single-use: the second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated or reentrant unbind fails at the guard instead of
    // touching half-cleared state.
    this.target = null;

    // Dropping these references stops the activity from holding the views after unbind.
    target.topicTextTv = null;
    target.readingNumTv = null;
    target.discussedNumTv = null;
    target.describeTv = null;
    target.titleLayout = null;
    target.backBtn = null;
    target.topicTitleTv = null;
    target.shareBtn = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.topicRv = null;
    target.llTitleLayout = null;
    target.hottest = null;
    target.hottestView = null;
    target.newest = null;
    target.newestView = null;
    target.enterTopic = null;
    target.rootLayout = null;
    target.iv_go_to_hint = null;
    target.floatTabBar = null;

    // Each anonymous listener captures target, so leaving it attached would keep the activity
    // reachable from its views. Each listener is detached before its view reference is dropped.
    viewTopicBack.setOnClickListener(null);
    viewTopicBack = null;
    viewTopicShare.setOnClickListener(null);
    viewTopicShare = null;
    viewHottest.setOnClickListener(null);
    viewHottest = null;
    viewNewest.setOnClickListener(null);
    viewNewest = null;
    viewEnterTopic.setOnClickListener(null);
    viewEnterTopic = null;
  }
}
