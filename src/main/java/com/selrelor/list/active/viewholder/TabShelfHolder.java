/*
 * Renders a row of selectable tabs for a shelf and reports tab switches to a listener without
 * showing any content itself. initData stores the model and TabShelvesContent and resets the
 * selection. It then reuses pooled TabViewItems by position for each value of tabMap and hides
 * leftovers. The tab whose is_choose is "1" starts selected. Clicking a tab whose flag is "0"
 * moves the flag and colours, then, only when a listener is set, logs the click and hands over the
 * new tab's content list and the previous tab id.
 */
package com.selrelor.list.active.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.list.R;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.active.model.TabItem;
import com.selrelor.list.active.model.TabShelvesContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注释：交互式货架的holder
 */

public class TabShelfHolder extends RecyclerView.ViewHolder {

    private LayoutInflater layoutInflater;
    private LinearLayout ll_tab_layout;
    /**
     * Pool indexed by position; it only grows, and entries past the current tab count are hidden.
     */
    private List<TabViewItem<List<ModelInfo>>> tabViewItems = new ArrayList<>();
    private TabViewItem selectTabItem;
    private TabShelvesContent tabShelvesContent;
    private int tabItemHeight = 0;
    /**
     * Kept so click handlers can pass the row's model to the listener.
     */
    private ModelInfo modelInfo;
    private TabShelfListener tabShelfListener;
    public TabShelfHolder(View itemView) {
        super(itemView);
        layoutInflater = LayoutInflater.from(itemView.getContext());
        ll_tab_layout = (LinearLayout) itemView.findViewById(R.id.ll_tab_layout);
    }

    public void initData(ModelInfo modelInfo, TabShelvesContent tabShelvesContent){
        if(tabShelvesContent == null || modelInfo == null){
            return;
        }
        tabItemHeight = CommonUtils2.dipToPx(itemView.getContext(), 50);
        this.modelInfo = modelInfo;
        this.tabShelvesContent = tabShelvesContent;
        ll_tab_layout.removeAllViews();
        // Cleared so a selection from an earlier bind is not deselected on the next click; if no
        // tab is marked "1", the first click reports a null previous id.
        selectTabItem = null;
        int i = 0;
        // Tabs follow the iteration order of tabMap's values, so their on-screen order is whatever
        // that map yields.
        for(TabItem<List<ModelInfo>> item : tabShelvesContent.tabMap.values()){
            createTabViewItem(item,i);
            i++;
        }
        for (; i < tabViewItems.size(); i++) {
            tabViewItems.get(i).setVisibility(View.GONE);
        }
    }

    private void createTabViewItem( final TabItem<List<ModelInfo>> tabItem, int index) {
        final TabViewItem<List<ModelInfo>> tabViewItem = getTabViewItem(index);
        tabViewItem.initData(tabItem);
        if (TextUtils.equals(tabItem.is_choose, "1")) {
            selectTabItem = tabViewItem;
            tabViewItem.setFontAndBackground(tabShelvesContent.font_after_color, tabShelvesContent.background_after_color);
        } else {
            tabViewItem.setFontAndBackground(tabShelvesContent.font_before_color, tabShelvesContent.background_before_color);
        }
        tabViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only tabs whose flag is exactly "0" react, so clicking the selected tab again
                // does nothing.
                if(TextUtils.equals(tabItem.is_choose, "0")){
                    if(selectTabItem != null) {
                        selectTabItem.getTabItem().is_choose = "0";
                        selectTabItem.setFontAndBackground(tabShelvesContent.font_before_color, tabShelvesContent.background_before_color);
                    }
                    // Read before selectTabItem is replaced below; afterwards it would give this
                    // tab's own id.
                    String beforeTabId = selectTabItem != null ? selectTabItem.getTabItem().tab_id : null;
                    tabItem.is_choose = "1";
                    tabViewItem.setFontAndBackground(tabShelvesContent.font_after_color,tabShelvesContent.background_after_color);
                    selectTabItem = tabViewItem;
                    // Without a listener the selection still changes on screen, but no event is
                    // tracked and nothing is reported.
                    if(tabShelfListener != null) {
                        Map<String,String> statisticsParams = new HashMap<>();
                        statisticsParams.put("tab_name",tabItem.title);
                        statisticsParams.put("default","0");
                        statisticsParams.put("type","product");
                        AnalyticsTracker.trackSensorsEvent("click_speciallist_tab",statisticsParams,itemView.getContext());
                        tabShelfListener.onTabShelfClick(modelInfo,tabShelvesContent.shelf_type,tabItem.tab_id, tabItem.content,beforeTabId);
                    }
                }
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,tabItemHeight);
        layoutParams.weight = 1.0f;
        tabViewItem.setLayoutParams(layoutParams);
        ll_tab_layout.addView(tabViewItem.getView());
    }

    private TabViewItem<List<ModelInfo>> getTabViewItem(int i){
        TabViewItem<List<ModelInfo>> item = null;
        if (i < tabViewItems.size()) {
            item = tabViewItems.get(i);
        }
        if (item == null) {
            item = new TabViewItem<>(layoutInflater);
            tabViewItems.add(item);
        }
        // An item hidden by an earlier, longer bind is shown again here.
        item.setVisibility(View.VISIBLE);
        return item;
    }

    public interface TabShelfListener{
        /**
         * type is the shelf_type, tabId and modelInfoList belong to the newly chosen tab, and
         * beforeTabId is the previously selected tab's id or null.
         */
        void onTabShelfClick(ModelInfo modelInfo,String type,String tabId,List<ModelInfo> modelInfoList,String beforeTabId);
    }
    public void setTabShelfListener(TabShelfListener tabShelfListener){
        this.tabShelfListener = tabShelfListener;
    }
}
