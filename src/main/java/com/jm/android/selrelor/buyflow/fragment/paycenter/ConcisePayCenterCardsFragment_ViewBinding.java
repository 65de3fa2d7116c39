/*
 * Binds ConcisePayCenterCardsFragment's tab strip and view pager to views found by id in its
 * layout, failing if either view is absent. unbind clears both fields and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.jm.android.selrelor.buyflow.fragment.paycenter;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.views.BuyFlowTabLayout;

public class ConcisePayCenterCardsFragment_ViewBinding implements Unbinder {
  private ConcisePayCenterCardsFragment target;

  public ConcisePayCenterCardsFragment_ViewBinding(
      ConcisePayCenterCardsFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", BuyFlowTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ConcisePayCenterCardsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail fast instead of silently nulling the
    // fields again.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
