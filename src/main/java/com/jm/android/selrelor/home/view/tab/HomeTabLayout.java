/*
 * Horizontal, top-aligned container that holds a list of HomeTabItem views and passes style and
 * text-colour changes to each one in the list.
 */
package com.jm.android.selrelor.home.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeTabLayout extends LinearLayout {

    private List<HomeTabItem> tabItems;

    public String logTag = "HomeTabLayout";

    public String sslMarker = "#SSL";

    private int tabStyle = 0;

    public HomeTabLayout(Context context) {
        super(context);
        init();
    }

    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        tabItems = new ArrayList<>();
    }

    /**
     * Each item clamps the style to 0 or 1 and redraws right away.
     */
    public void setTabStyle(int tabStyle) {
        this.tabStyle = tabStyle;
        if (tabItems != null) {
            for (HomeTabItem tabItem : tabItems) {
                tabItem.setTabStyle(this.tabStyle);
            }
        }
    }

    /**
     * Each item gets the selected or the unselected colour according to its own flag; strings not
     * starting with "#" leave that item unchanged.
     */
    public void setTabColor(String color_selected, String color_unselected) {
        if (tabItems != null) {
            for (HomeTabItem tabItem : tabItems) {
                if (tabItem.isTabSelected()) {
                    tabItem.setTextColor(color_selected);
                } else {
                    tabItem.setTextColor(color_unselected);
                }
            }
        }
    }
}
