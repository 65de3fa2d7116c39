/*
 * Tab-bar click listener for MineActivity that closes the activity when the tapped tab's type is
 * "cart", ignoring case.
 */
package com.selrelor.usercenter.component.activities.mine;

import android.view.View;

import com.jm.android.selrelor.baselib.tabbar.JMTabBar;
import com.jm.android.selrelor.baselib.tabbar.TabItem;

class MineTabClickListener implements JMTabBar.OnTabClickListener {
  final MineActivity mineActivity;

  MineTabClickListener(MineActivity mineActivity) {
    this.mineActivity = mineActivity;
  }

  @Override
  public boolean onTabClick(TabItem tab, View child) {
    // A null tab or any other type leaves the activity open.
    if (tab != null && "cart".equalsIgnoreCase(tab.type)) {
      mineActivity.finish();
    }
    // Returns false for every tab, including "cart".
    return false;
  }
}
