/*
 * Attaches VideoMainFragment's view fields to views found by id under a source view, and routes
 * clicks on the search and live icons to the fragment's onSearchClick and onShowLiveClick. The
 * constructor does all lookups at once; unbind clears every field and both click listeners.
 * Construct once per source view and call unbind once; a second call throws. The search and live
 * views are kept so unbind can detach their listeners.
 */
package com.jm.component.shortvideo.activities.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.baselib.tabbar.JMTabBar;
import com.jm.android.selrelor.baselib.tabbar.NewTabBar;
import com.jm.component.shortvideo.R;
import com.selrelor.uiwidget.messageredview.MessageRedView2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class VideoMainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings were already cleared.
   */
  private VideoMainFragment target;

  private View searchView;

  private View liveView;

  public VideoMainFragment_ViewBinding(final VideoMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field in that error.
    target.mBottom = Utils.findRequiredView(source, R.id.bottom, "field 'mBottom'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.top_layout = Utils.findRequiredView(source, R.id.top_layout_container, "field 'top_layout'");
    target.ll_tabs = Utils.findRequiredViewAsType(source, R.id.ll_tabs, "field 'll_tabs'", LinearLayout.class);
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.jm_tab_bar, "field 'tabBar'", JMTabBar.class);
    target.newTabBar = Utils.findRequiredViewAsType(source, R.id.jm_new_tab_bar, "field 'newTabBar'", NewTabBar.class);
    // The same view is stored in a field and given a click listener, so it is looked up once and
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.top_layout_search, "field 'top_search' and method 'onSearchClick'");
    target.top_search = Utils.castView(view, R.id.top_layout_search, "field 'top_search'", ImageView.class);
    searchView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start the
    // search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The instrumentation enter and exit calls bracket the fragment handler so the click is
        // measured as one action.
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onSearchClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.v_message_icon = Utils.findRequiredViewAsType(source, R.id.v_message_icon, "field 'v_message_icon'", MessageRedView2.class);
    view = Utils.findRequiredView(source, R.id.iv_show_live, "field 'iv_show_live' and method 'onShowLiveClick'");
    target.iv_show_live = Utils.castView(view, R.id.iv_show_live, "field 'iv_show_live'", ImageView.class);
    liveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onShowLiveClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.rv_live_data = Utils.findRequiredViewAsType(source, R.id.rv_live_data, "field 'rv_live_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoMainFragment target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment's views be released once the layout is torn down.
    target.mBottom = null;
    target.refreshLayout = null;
    target.top_layout = null;
    target.ll_tabs = null;
    target.tabBar = null;
    target.newTabBar = null;
    target.top_search = null;
    target.v_message_icon = null;
    target.iv_show_live = null;
    target.rv_live_data = null;

    // The click listeners capture the fragment, so they are removed to stop the views keeping it
    // reachable.
    searchView.setOnClickListener(null);
    searchView = null;
    liveView.setOnClickListener(null);
    liveView = null;
  }
}
