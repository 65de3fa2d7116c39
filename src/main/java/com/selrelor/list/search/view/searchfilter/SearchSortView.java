/*
 * Horizontal row that holds SearchSortTab children, splits the width evenly among them and keeps
 * one of them selected. Its reported height is fixed, 40dp when shown and 0 when gone, and each
 * change is pushed to an optional ViewHeightWatcher.
 */
package com.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.baseview.JMLinerLayout;

/**
 * desc: 筛选条列表条目的容器
 */
public class SearchSortView extends JMLinerLayout {

    /**
     * Last reported height, set by setGone and setVisible rather than by measurement.
     */
    private int height = 0;
    private ViewHeightWatcher watcher;

    public SearchSortView(Context context) {
        this(context, null);
    }

    public SearchSortView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
    }

    public void setWatcher(ViewHeightWatcher watcher) {
        this.watcher = watcher;
    }

    public int getCustomHeight() {
        return height;
    }

    public void addSort(SearchSortTab searchSortTab) {
        // Width 0 with weight 1 splits the row evenly, so four tabs each get a quarter.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        addView(searchSortTab, params);
        // Adding the first tab shows the row and reports its height.
        if (!isVisible()) {
            setVisible();
        }

    }

    /**
     * 通知子项选中状态：将传入的tab置为选中，其余非筛选的tab置为未选中
     */
    public void notifyChileClose(SearchSortTab sortTab) {
        LogManager.getInstance().logInfo("SearchSortView --> ",sortTab.getTitle());
        int count = getChildCount();
        // The chosen tab is selected first. The loop skips it by identity and unselects every
        // other tab except the one titled 筛选, which is left unchanged. Every child is cast to
        // SearchSortTab, so only tabs may be added.
        sortTab.updateUIState(true);
        for (int i = 0; i < count; i++) {
            SearchSortTab view = (SearchSortTab) getChildAt(i);
           if (view != sortTab && !TextUtils.equals("筛选", view.getTitle())) {
               view.updateUIState(false);
            }
        }

    }


    @Override
    public void setGone() {
        super.setGone();
        height = 0;
        if (watcher != null) {
            watcher.height(height);
        }
    }

    public void setVisible() {
        super.setVisibility(true);
        height = UIUtils.dip2px((float)40);
        if (watcher != null) {
            watcher.height(height);
        }
    }
}
