/*
 * Routes tab-bar clicks on ShopCarActivity. Every non-null tab is first reported to
 * tabBarHelper.onTabSelected by its title. A tab whose type is "gam", in any letter case, is also
 * passed to onGamTabClicked, and a "user" tab finishes the activity.
 */
package com.jm.android.buyflow.activity.shopcar;

import android.view.View;

import com.jm.android.selrelor.baselib.tabbar.JMTabBar;
import com.jm.android.selrelor.baselib.tabbar.TabBarItem;

class ShopCarTabClickListener implements JMTabBar.OnTabClickListener {
    final ShopCarActivity activity;

    ShopCarTabClickListener(ShopCarActivity shopCarActivity) {
        this.activity = shopCarActivity;
    }

    @Override
    public boolean onTabClick(TabBarItem tabBarItem, View view) {
        // A null item is ignored, and false is returned in every case.
        if (tabBarItem != null) {
            this.activity.tabBarHelper.onTabSelected(tabBarItem.title);
            if ("gam".equalsIgnoreCase(tabBarItem.type)) {
                this.activity.tabBarHelper.onGamTabClicked(tabBarItem.title);
            } else if ("user".equalsIgnoreCase(tabBarItem.type)) {
                this.activity.finish();
            }
        }
        return false;
    }
}
