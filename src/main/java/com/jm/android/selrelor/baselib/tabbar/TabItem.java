package com.jm.android.selrelor.baselib.tabbar;

/**
 * A tab as {@link JMTabBar.OnTabClickListener#onTabClick(TabItem, android.view.View)} hands it on:
 * only its type (cart, user, gam...).
 */
public class TabItem {
    public String type;
}
