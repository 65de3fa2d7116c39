/*
 * Describes one bottom tab: its key, title, remote icon URLs, tag, text colours and packaged icon
 * resources. The use* methods fill in a preset for the home, category, community, cart or mine
 * tab, and each returns this so it can be chained after the constructor. TabView reads these
 * fields when it binds a tab.
 */
package com.jm.android.selrelor.home.tab;

import com.jm.android.selrelor.R;

public class TabEntity {

    public String title;

    public String iconUrl;

    public String selectedIconUrl;

    public String key;

    public String tag;

    /**
     * Transient, so serializers that honour the modifier skip it. It is only set by the use*
     * presets.
     */
    public transient int selectedIconRes;

    public transient int normalIconRes;

    /**
     * Colour strings are passed to Color.parseColor when a tab is bound, so they must use a form
     * it accepts, such as "#RRGGBB".
     */
    public String normalColor;

    public String selectedColor;

    /**
     * Overwrites the key, title, colours and icon resource ids, but leaves iconUrl,
     * selectedIconUrl and tag as they were. While iconUrl is empty, TabView draws these packaged
     * icons.
     */
    public TabEntity useHome() {
        key = "home";
        title = "首页";
        normalColor = "#888888";
        selectedColor = "#FE4070";
        normalIconRes = R.drawable.tab_home;
        selectedIconRes = R.drawable.tab_home_selected;
        return this;
    }

    public TabEntity useCategory() {
        key = "category";
        title = "分类";
        normalColor = "#888888";
        selectedColor = "#FE4070";
        normalIconRes = R.drawable.tab_category;
        selectedIconRes = R.drawable.tab_category_selected;
        return this;
    }

    public TabEntity useCommunity() {
        key = "community";
        title = "社区";
        normalColor = "#888888";
        selectedColor = "#FE4070";
        normalIconRes = R.drawable.tab_recommend;
        selectedIconRes = R.drawable.tab_recommend_selected;
        return this;
    }

    public TabEntity useCart() {
        key = "cart";
        title = "购物车";
        normalColor = "#888888";
        selectedColor = "#FE4070";
        normalIconRes = R.drawable.tab_shopcart;
        selectedIconRes = R.drawable.tab_shopcart_selected;
        return this;
    }

    public TabEntity useMine() {
        key = "mine";
        title = "我的";
        normalColor = "#888888";
        selectedColor = "#FE4070";
        normalIconRes = R.drawable.tab_mine;
        selectedIconRes = R.drawable.tab_mine_selected;
        return this;
    }
}
