/*
 * Builds a row of tabs in which the selected tab shows its own hot-window view in the frame below
 * the row. initData rebuilds the row: each tab reuses a pooled TabViewItem by position and gets a
 * newly inflated hot-window view bound by a HotWindowHolder. The tab whose is_choose is "1" gets
 * the selected colours and its view in the frame. Clicking a tab whose flag is "0" moves the flag
 * and colours and swaps the frame's content. Sold-out ids reach every holder after all tabs exist.
 */
package com.selrelor.list.active.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.list.R;
import com.selrelor.list.active.model.HotContent;
import com.selrelor.list.active.model.TabHotContent;
import com.selrelor.list.active.model.TabItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注释：火循环窗口的Holder
 */

public class TabHotHolder extends RecyclerView.ViewHolder {

    private Context context;
    private LayoutInflater layoutInflater;
    private LinearLayout ll_tab_layout;
    private FrameLayout fl_hot_parent;
    private boolean isLoadFlag = false;
    /**
     * One holder per tab in creation order, including tabs whose view is not on screen, so
     * sold-out state reaches all of them.
     */
    private List<HotWindowHolder> hotWindowHolders = new ArrayList<>();
    private HashMap<String, TabViewItem> tabViewMap = new HashMap<>();
    /**
     * Pool indexed by tab position; it only grows, and entries past the current tab count are
     * hidden rather than removed.
     */
    private List<TabViewItem<HotContent>> tabViewItems = new ArrayList<>();
    private int tabItemHeight = 0;
    /**
     * Tab shown as selected; click handlers read and replace it to clear the previous selection.
     */
    private TabViewItem selectTabItem;
    private int screen_width;

    public TabHotHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        layoutInflater = LayoutInflater.from(context);
        ll_tab_layout = (LinearLayout) itemView.findViewById(R.id.ll_tab_layout);
        fl_hot_parent = (FrameLayout) itemView.findViewById(R.id.fl_hot_parent);
    }

    public void initData(TabHotContent tabHotContent){
        if(tabHotContent == null || tabHotContent.tabItems.size() == 0){
            return;
        }
        tabItemHeight = CommonUtils2.dipToPx(itemView.getContext(), 50);
        screen_width = CommonUtils2.getScreenWidth(itemView.getContext());
        // Both containers are emptied before any reused tab view is added back, since a view that
        // still has a parent cannot be added again.
        ll_tab_layout.removeAllViews();
        fl_hot_parent.removeAllViews();
        hotWindowHolders.clear();
        int i = 0;
        for (; i < tabHotContent.tabItems.size(); i++) {
            createTabItem(tabHotContent,i);
        }
        // i starts at the tab count here, so only pooled items left from an earlier, longer list
        // are hidden; e.g. 5 pooled and 3 tabs hides items 3 and 4.
        for (; i < tabViewItems.size(); i++) {
            tabViewItems.get(i).setVisibility(View.GONE);
        }
        setSoldoutList(tabHotContent.soldoutIdList);
    }

    private void createTabItem(final TabHotContent tabHotContent,int index) {
        TabViewItem<HotContent> tabViewItem = getTabViewItem(index);
        final TabItem<HotContent> tabItem = tabHotContent.tabItems.get(index);
        tabViewItem.initData(tabItem);
        // Each tab keeps its own bound view, so switching tabs reattaches that view without
        // binding it again.
        final View hotView = layoutInflater.inflate(R.layout.ls_layout_hot_window, null);
        HotContent hotContent = tabItem.content;
        if (TextUtils.equals(tabItem.is_choose, "1")) {
            selectTabItem = tabViewItem;
            tabViewItem.setFontAndBackground(tabHotContent.font_after_color, tabHotContent.background_after_color);
            addToParentView(hotView, hotContent);
        } else {
            tabViewItem.setFontAndBackground(tabHotContent.font_before_color, tabHotContent.background_before_color);
        }
        HotWindowHolder hotWindowHolder = new HotWindowHolder(hotView);
        hotWindowHolder.initData(hotContent);
        tabViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tab whose flag is exactly "0" reacts; clicking the selected tab does
                // nothing.
                if(TextUtils.equals(tabItem.is_choose, "0")){
                    Map<String,String> statisticsParams = new HashMap<>();
                    statisticsParams.put("tab_name",tabItem.title);
                    statisticsParams.put("default","0");
                    statisticsParams.put("type","hot");
                    AnalyticsTracker.trackSensorsEvent("click_speciallist_tab",statisticsParams,itemView.getContext());
                    if(selectTabItem != null) {
                        // The flag is written back on the model so each tab's click guard sees the
                        // new selection.
                        selectTabItem.getTabItem().is_choose = "0";
                        selectTabItem.setFontAndBackground(tabHotContent.font_before_color, tabHotContent.background_before_color);
                    }
                    tabItem.is_choose = "1";
                    tabViewItem.setFontAndBackground(tabHotContent.font_after_color,tabHotContent.background_after_color);
                    selectTabItem = tabViewItem;
                    // The frame holds only the selected tab's view, so it is cleared before the
                    // new one is added.
                    fl_hot_parent.removeAllViews();
                    addToParentView(hotView,hotContent);
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,tabItemHeight);
        layoutParams.weight = 1.0f;
        tabViewItem.setLayoutParams(layoutParams);
        hotWindowHolders.add(hotWindowHolder);
        tabViewMap.put(tabItem.tab_id,tabViewItem);
        ll_tab_layout.addView(tabViewItem.getView());
    }

    private void addToParentView(View hotView, HotContent hotContent) {
        // Height is the content's height-to-width ratio times screen width in float arithmetic;
        // e.g. 300 over 750 on a 1080 px screen gives 0.4 and 432 px.
        float fs = hotContent.getHeight()*1.0f / hotContent.getWidth()*1.0f;
        float hot_window_height = fs*screen_width;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)hot_window_height);
        // Any positive bottom_margin yields a fixed 10 dp margin, not the given amount.
        if(hotContent.getBottom_margin() > 0) {
            layoutParams.bottomMargin = CommonUtils2.dipToPx(itemView.getContext(),10);
        }
        fl_hot_parent.addView(hotView,layoutParams);
    }

    private TabViewItem<HotContent> getTabViewItem(int i){
        TabViewItem<HotContent> item = null;
        // Indexes arrive in ascending order from 0, so an index is at most the pool size and a new
        // item lands at exactly that position.
        if (i < tabViewItems.size()) {
            item = tabViewItems.get(i);
        }
        if (item == null) {
            item = new TabViewItem<>(layoutInflater);
            tabViewItems.add(item);
        }
        // Made visible because an earlier initData with fewer tabs may have hidden it.
        item.setVisibility(View.VISIBLE);
        return item;
    }

    private void setSoldoutList(List<String> soldoutIdList){
        for (int i = 0 ; i < hotWindowHolders.size() ; i++){
            hotWindowHolders.get(i).setSoldoutFlag(soldoutIdList);
        }
    }
}
