/*
 * Binds the channel fragment's refresh container, loading view and card list into its fields when
 * built from a root view, and clears them on unbind. Each lookup is required, so a missing id or a
 * view of the wrong type fails at bind time rather than on later use.
 */
package com.jm.android.selrelor.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.LoadingView;

public class HomeChannelFragment_ViewBinding implements Unbinder {
  private HomeChannelFragment fragment;

  public HomeChannelFragment_ViewBinding(HomeChannelFragment target, View source) {
    this.fragment = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.content_xrefresh_view, "field 'mRefreshView'", XRefreshView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.home_card_loading_layout, "field 'mLoadingLayout'", LoadingView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.content_recycle_view, "field 'mCardView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeChannelFragment target = this.fragment;
    // A second unbind throws, because the first call has already nulled the stored fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mRefreshView = null;
    target.mLoadingLayout = null;
    target.mCardView = null;
  }
}
