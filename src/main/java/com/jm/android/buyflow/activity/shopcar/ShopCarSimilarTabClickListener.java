/*
 * Closes ShopCarSimilarActivity on any tab click, whatever tab was tapped, and returns false to
 * JMTabBar.
 */
package com.jm.android.buyflow.activity.shopcar;

import android.view.View;

import com.jm.android.selrelor.baselib.tabbar.JMTabBar;
import com.jm.android.selrelor.baselib.tabbar.TabBarItem;

class ShopCarSimilarTabClickListener implements JMTabBar.OnTabClickListener {
    final ShopCarSimilarActivity activity;

    ShopCarSimilarTabClickListener(ShopCarSimilarActivity shopCarSimilarActivity) {
        this.activity = shopCarSimilarActivity;
    }

    @Override
    public boolean onTabClick(TabBarItem tabBarItem, View view) {
        // Neither the tab item nor the view is inspected, so every tab closes the screen.
        this.activity.finish();
        return false;
    }
}
