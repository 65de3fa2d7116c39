/*
 * Handles taps on the search title bar's tabs, first updating the tapped tab. A repeat tap on the
 * tab whose menu is visible resyncs the filter views and returns. Any other tap shows the menu,
 * updates the icons, records the index and fills the menu with sort, brand or category content for
 * index 0, 1 or 2.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.jm.android.jmav.views.SocialSimpleViewPageTitle;

/**
 * Searched title bar click listener of title bar in search
 */
class ProductSearchTitleListener implements SocialSimpleViewPageTitle.OnItemClickListener {
    final ProductSearchView view;

    ProductSearchTitleListener(ProductSearchView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(View v, int index) {
        view.titleBar.updateTab("", index, true);
        
        view.menuLayout.setOnClickListener(new ProductSearchResetClickListener(this));

    // A tap counts as a repeat only while the menu is visible; a matching selectedIndex with a
    // hidden menu falls through and reopens it.
    if (view.selectedIndex == index && view.menuLayout.getVisibility() == View.VISIBLE) {
            // 二次点击，收起筛选列表
            view.syncFilterViews();
            view.selectedIndex = index;
        return;
        }
    view.menuLayout.setVisibility(View.VISIBLE);
    view.titleBar.updateIcons(index);
    view.selectedIndex = index;
        // Any index other than 0, 1 or 2 leaves the menu visible with whatever content it already
        // held.
        if (0 == index) {
            // 点击的是综合排序
            view.initSortMenu(view.menuLayout, view.sortOptions);
        } else if (1 == index) {
            // 点击的是品牌
            view.initBrandFilter(view.menuLayout, view.brandOptions);
        } else if (2 == index) {
            // 点击的是分类
            view.initCategoryFilter(view.menuLayout, view.categoryOptions);
        }
    }
}
