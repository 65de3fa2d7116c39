/*
 * Connects NewTopicActivity's view fields to views in its layout and sends clicks on three views
 * to the activity's onViewClicked. The constructor looks up each id under the given source view
 * and stores the result in the target activity's fields. unbind undoes this exactly once: it nulls
 * those fields and removes the click listeners. The three clicked views are also held here,
 * because unbind needs them after the activity's own references are gone, and two of them have no
 * activity field at all.
 */
package com.jm.android.selrelor.topic;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.list.active.view.indicator.TabLayout;
import com.selrelor.ui.widget.JMViewPager;
import com.selrelor.uiwidget.FloatTabBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewTopicActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared, so a second unbind
   * throws.
   */
  private NewTopicActivity activity;

  /**
   * Kept apart from target.enterTopic so unbind can still remove this view's listener after that
   * field has been nulled.
   */
  private View enterTopicView;

  /**
   * topic_back has no activity field, so this is the only reference unbind has for clearing its
   * listener.
   */
  private View topicBackView;

  private View topicShareView;

  public NewTopicActivity_ViewBinding(final NewTopicActivity target, View source) {
    this.activity = target;

    // Each required lookup throws if the id is missing under source or the view is of another
    // type; the quoted text names the field in that error.
    target.topicTextTv = Utils.findRequiredViewAsType(source, R.id.topic_text, "field 'topicTextTv'", TextView.class);
    target.readingNumTv = Utils.findRequiredViewAsType(source, R.id.reading_num, "field 'readingNumTv'", TextView.class);
    target.discussedNumTv = Utils.findRequiredViewAsType(source, R.id.discussed_num, "field 'discussedNumTv'", TextView.class);
    target.describeTv = Utils.findRequiredViewAsType(source, R.id.topic_describe, "field 'describeTv'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.topic_title_layout, "field 'titleLayout'", LinearLayout.class);
    target.topicTitleTv = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topicTitleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    View view;
    // Looked up untyped first so the same view can be cast into the field and also given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.enter_topic, "field 'enterTopic' and method 'onViewClicked'");
    target.enterTopic = Utils.castView(view, R.id.enter_topic, "field 'enterTopic'", ImageButton.class);
    enterTopicView = view;
    // The clicked view is passed on so onViewClicked can tell the three buttons apart;
    // instrumentation enter and exit calls bracket the handler, and repeated quick clicks are
    // debounced by the listener type.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    target.iv_go_to_hint = Utils.findRequiredViewAsType(source, R.id.iv_go_to_hint, "field 'iv_go_to_hint'", ImageView.class);
    target.floatTabBar = Utils.findRequiredViewAsType(source, R.id.float_tab_bar_root, "field 'floatTabBar'", FloatTabBar.class);
    target.topic_tabLayout = Utils.findRequiredViewAsType(source, R.id.topic_tabLayout, "field 'topic_tabLayout'", TabLayout.class);
    target.topic_jm_viewPager = Utils.findRequiredViewAsType(source, R.id.topic_jm_viewPager, "field 'topic_jm_viewPager'", JMViewPager.class);
    // Only a listener is attached here, since the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.topic_back, "method 'onViewClicked'");
    topicBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_share, "method 'onViewClicked'");
    topicShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    NewTopicActivity target = this.activity;
    // The null check is what makes a second unbind fail instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.topicTextTv = null;
    target.readingNumTv = null;
    target.discussedNumTv = null;
    target.describeTv = null;
    target.titleLayout = null;
    target.topicTitleTv = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.enterTopic = null;
    target.rootLayout = null;
    target.iv_go_to_hint = null;
    target.floatTabBar = null;
    target.topic_tabLayout = null;
    target.topic_jm_viewPager = null;

    // Each anonymous listener captures the final target, so removing them stops these views from
    // keeping the activity reachable.
    enterTopicView.setOnClickListener(null);
    enterTopicView = null;
    topicBackView.setOnClickListener(null);
    topicBackView = null;
    topicShareView.setOnClickListener(null);
    topicShareView = null;
  }
}
