/*
 * Binds SpecialRecommendFragment's list, refresh layout and float tab bar fields to the views with
 * ids rv_special_recom_list, sr_refresh_layout and float_tab_bar_root in source; each view must
 * exist with that type. unbind nulls all three fields and clears its target, so a second unbind
 * throws IllegalStateException.
 */
package com.jm.android.selrelor.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.list.view.LoadMoreRecyclerView;
import com.selrelor.list.view.SuperSwipeRefreshLayout;
import com.selrelor.uiwidget.FloatTabBar;

public class SpecialRecommendFragment_ViewBinding implements Unbinder {
  private SpecialRecommendFragment target;

  public SpecialRecommendFragment_ViewBinding(SpecialRecommendFragment target, View source) {
    this.target = target;

    target.rvSpecialRecomList = Utils.findRequiredViewAsType(source, R.id.rv_special_recom_list, "field 'rvSpecialRecomList'", LoadMoreRecyclerView.class);
    target.srRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_refresh_layout, "field 'srRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.floatTabBar = Utils.findRequiredViewAsType(source, R.id.float_tab_bar_root, "field 'floatTabBar'", FloatTabBar.class);
  }

  @Override
  public void unbind() {
    SpecialRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSpecialRecomList = null;
    target.srRefreshLayout = null;
    target.floatTabBar = null;
  }
}
