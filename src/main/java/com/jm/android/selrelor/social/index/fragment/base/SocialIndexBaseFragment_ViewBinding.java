/*
 * Binds the fragment's swipe-refresh layout and recycler view from an inflated view, and clears
 * those two fields again on unbind.
 */
package com.jm.android.selrelor.social.index.fragment.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.index.views.SuperSwipeRefreshLayout;
import com.jm.android.selrelor.social.index.views.observablescrollview.ObservableRecyclerView;

public class SocialIndexBaseFragment_ViewBinding implements Unbinder {
  private SocialIndexBaseFragment target;

  public SocialIndexBaseFragment_ViewBinding(SocialIndexBaseFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // these ids fails at bind time.
    target.mSuperSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.super_swipe_refresh_layout, "field 'mSuperSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.social_recycler_view, "field 'mRecyclerView'", ObservableRecyclerView.class);
  }

  @Override
  public void unbind() {
    SocialIndexBaseFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuperSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
