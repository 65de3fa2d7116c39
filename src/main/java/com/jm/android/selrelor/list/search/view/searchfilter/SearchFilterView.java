/*
 * A horizontally scrolling row of filter tabs that owns one SearchFilterPopWindow and serves as
 * its listener. Opening a tab through showPopWindow shows the popup, caches that field's options,
 * and hands the popup a per-field pending list taken from a working copy of the committed
 * selections. Item taps then edit that list and a comma-joined title for the field. Confirm copies
 * the pending map into selectedByField and publishes it through SearchFilterManager. Every
 * dismissal discards the pending map and collapses the current tab, so unconfirmed picks are lost.
 * Changes in visibility are reported to HeightListener as a row height.
 */
package com.jm.android.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jm.android.selrelor.list.view.baseview.JMLinerLayout;
import com.jm.android.selrelor.pojo.Option;
import com.jm.android.selrelor.pojo.SearchFilter;
import com.jm.android.selrelor.tools.DialogUtils;
import com.jm.android.selrelor.tools.MapUtils;
import com.jm.android.jumeisdk.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 过滤器的整体包装器
 */
public class SearchFilterView extends HorizontalScrollView implements SearchFilterPopWindow.FilterActionListener {

    private JMLinerLayout container;
    private List<SearchFilterTab> tabs;
    private SearchFilterPopWindow popWindow;
    /**
     * Horizontal space left over: it starts as the screen width minus paddings and drops by each
     * tab's width and both its margins. adjustTabWidths shares out what remains.
     */
    private int containerWidth;
    private int tabWidth = DialogUtils.dpToPx(78.0F);
    private int tabMargin = DialogUtils.dpToPx(4.0F);
    /**
     * Stays 0 until a tab is added or the view is made visible, then becomes 40dp. It is reported
     * through setVisibility.
     */
    private int tabHeight = 0;
    private HeightListener listener;

    private SearchFilterTab currentTab;
    /**
     * Both are set when a popup opens and are read by the popup callbacks, so those callbacks rely
     * on showPopWindow having run first.
     */
    private String currentField;

    //用于记录 已经选择的选项和 未选择的选项的数据
    private HashMap<String, List<Option>> optionsByField = new HashMap<>();
    /**
     * Committed selections per field, replaced only by onConfirm and setSelectedOptions.
     */
    private HashMap<String, List<Option>> selectedByField = new HashMap<>();
    /**
     * Working copy for the open popup. An empty map means no edit is in progress, so updateFilter
     * seeds it again from selectedByField.
     */
    private HashMap<String, List<Option>> pendingByField = new HashMap<>();

    /**
     * Comma-joined option names per field, such as "A,B", kept in step with pending edits and
     * rebuilt by setSelectedOptions.
     */
    private HashMap<String, String> titlesByField = new HashMap<>();

    //外界接受到最外层选项数据
    private List<Option> options = new ArrayList<>();

    public SearchFilterView(Context context) {
        this(context, null);
    }

    public SearchFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        container = new JMLinerLayout(context);
        addView(container, layoutParams);

        tabs = new ArrayList<>();
        // MATCH_PARENT is negative, so the screen width is used. Calling setContainerWidth after
        // tabs are added starts the count over and leaves those tabs out of it.
        setContainerWidth(LayoutParams.MATCH_PARENT);

        popWindow = new SearchFilterPopWindow(context);
        popWindow.setListener(this);
    }

    public void setListener(HeightListener listener) {
        this.listener = listener;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
        if (containerWidth <= 0) {
            this.containerWidth = DialogUtils.getScreenSize(getContext())[0];
        }
        this.containerWidth -= DialogUtils.getHorizontalPadding(this);
        this.containerWidth -= DialogUtils.getHorizontalPadding(container);
    }

    public void addTab(SearchFilterTab tab) {
        if (tab == null) {
            return;
        }
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        tabs.add(tab);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = tabMargin;
        params.rightMargin = tabMargin;
        container.addView(tab, params);
        containerWidth -= tabWidth;
        containerWidth -= tabMargin * 2;
        tabHeight = DialogUtils.dpToPx(40.0F);
        // Adding a tab forces the row visible, and that also reports the 40dp height.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    public void adjustTabWidths() {
        if (containerWidth <= 0) {
            return;
        }
        int count = container.getChildCount();
        if (count == 0) {
            return;
        }
        // Example at density 3 with a 1080 px screen and no padding: each tab takes 234 px plus
        // 2×12 px of margin, so three tabs leave 1080 − 774 = 306 px, and each tab becomes 234 +
        // 102 = 336 px wide. Integer division drops any remainder. Widths are always computed from
        // tabWidth, so repeated calls give the same result. When the tabs already overflow, the
        // early return keeps the fixed width and the row scrolls.
        int margin = containerWidth/count;
        for (int i = 0; i < count; i++) {
            View childView = container.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
            params.width = tabWidth + margin;
            childView.setLayoutParams(params);
        }
    }

    /**
     * 显示关闭弹窗
     */
    public void showPopWindow(boolean show, SearchFilterTab tab, SearchFilter data) {
        this.currentTab = tab;
        if (popWindow != null) {
            if (show) {
                //以24为分界线，24以前的需要做特殊处理
                //如果是24的版本就需要计算位移
                if(Build.VERSION.SDK_INT==24){
                    // On API 24 the popup is placed at an absolute screen position. x_location
                    // holds this view's vertical screen coordinate, and adding its height puts the
                    // popup just below the row. Other API levels anchor it as a drop-down.
                    int[] location=new int[2];
                    getLocationOnScreen(location);
                    int x_location=location[1];
                    int popHeight=getHeight();
                    popWindow.showAtLocation(this, Gravity.NO_GRAVITY, 0, x_location+popHeight);
                }else {
                    popWindow.showAsDropDown(this);
                }
                // Data is loaded after the show. closeOtherTabs runs last, so only the opened tab
                // stays expanded.
                updateFilter(data);
                closeOtherTabs(tab);
            } else {
                // Closing goes through dismiss, which reaches onDismissed and discards the pending
                // edits.
                popWindow.dismiss();
            }
        }
    }

    public void hidePopWindow(){
        if(popWindow!=null){
            popWindow.dismiss();
        }
    }

    @Override
    public void onDismissed() {
        Logger.getInstance().log("SearchFilterView --> ", "ondismiss");
        //把用户选择的选项重新清空
        pendingByField.clear();
        // Clearing the pending map ends the edit session, and the next updateFilter seeds it again
        // from the committed map.
        currentTab.collapse();
    }

    @Override
    public void onConfirm() {
        Logger.getInstance().log("SearchFilterView --> ", "onConfirm");
        // The copy must happen before dismiss, because dismiss triggers onDismissed, which clears
        // pendingByField.
        selectedByField = MapUtils.copy(pendingByField);
        popWindow.dismiss();

        //发送通知 更新数据
        SearchFilterManager.getInstance().notifyFilterChanged(options,selectedByField, 1);
        //发送通知 更新Tips
        SearchFilterManager.getInstance().notifyTipsChanged("banner");
    }

    @Override
    public void onReset() {
        // Only the title is cleared here. The popup has already emptied this field's pending list
        // in place and calls onConfirm right after to commit it.
        Logger.getInstance().log("SearchFilterView --> ", "onReset");
        //当前重置
        titlesByField.put(currentField, "");
    }

    /**
     * 对条目处理
     */
    @Override
    public void onOptionClicked(Option option) {
        Logger.getInstance().log("SearchFilterView --> ", "onItemClick  option title = " + option.title);
        // This is the same list object the popup holds, so its check marks and five-item limit
        // follow every change made here. updateFilter always stores a list for currentField before
        // the popup gets its data.
        List<Option> selectedOptions = pendingByField.get(currentField);
        //当前tab头标题
        String title = titlesByField.get(currentField);
        if (selectedOptions.contains(option)) {
            selectedOptions.remove(option);
            if (!TextUtils.isEmpty(title)) {
                //tab头标题 , 拼接
                int index = title.indexOf(option.name);

                // Example with title "A,B,C": removing B finds it at index 2 and drops ",B",
                // giving "A,C". Removing A finds index 0 with a comma present and drops "A,",
                // giving "B,C". Removing the only name "A" leaves "". Adding D to "A,C" gives
                // "A,C,D".
                if (index > 0) {
                    title = title.replace("," + option.name, "");
                } else if (index == 0) {
                    if (title.indexOf(",") > 0) {
                        title = title.replace(option.name + ",", "");
                    } else {
                        title = title.replace(option.name, "");
                    }
                }
            } else {
                title = "";
            }
        } else {
            selectedOptions.add(option);
            if (!TextUtils.isEmpty(title)) {
                title = title + "," + option.name;
            } else {
                title = option.name;
            }

        }

        titlesByField.put(currentField, title);
        pendingByField.put(currentField, selectedOptions);
    }

    /**
     * Replaces the reference and publishes it at once with the current committed selections.
     */
    public void setOptions(List<Option> options) {
        this.options = options;
        SearchFilterManager.getInstance().notifyFilterChanged(options, selectedByField, 1);
    }

    private void updateFilter(SearchFilter data) {
        currentField = data.field;
        //用于保存内部 一层 最下面规定只能5个的数据
        if (!optionsByField.containsKey(data.field)) {
            // The first options seen for a field are cached. Later SearchFilter options for the
            // same field are ignored.
            optionsByField.put(data.field, data.options);
        }
        if (pendingByField.size() == 0) {
            //把 selectedByField  的选项拷贝到pendingByField中去
            pendingByField = MapUtils.copy(selectedByField);
        }
        //点击的下拉框
        List<Option> pendingOptions = pendingByField.get(data.field);
        if (pendingOptions == null) {
            // A field with no committed selection gets a fresh empty list. The put below stores
            // it, so edits land in the pending map.
            pendingOptions = new ArrayList<>();
        }
        //将下面的选项也放入到数据中
        pendingByField.put(data.field, pendingOptions);
        popWindow.setData(optionsByField.get(data.field), pendingOptions, data.title);
    }

    /**
     * 通知外界高度变化
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // INVISIBLE leaves tabHeight unchanged but still reports it again.
        if (visibility == GONE) {
            tabHeight = 0;
        } else if (visibility == VISIBLE) {
            tabHeight = DialogUtils.dpToPx(40.0F);
        }

        if (listener != null) {
            listener.onHeightChanged(tabHeight);
        }
    }

    /**
     * 用于 更新 当前点击selectoptions
     */
    public void setSelectedOptions(Map<String, List<Option>> options) {
        // A null map clears every committed selection. Each title is rebuilt by joining names with
        // commas: [A, B] gives "A,B" and an empty list gives "". Fields missing from the map keep
        // their old titles.
        if (options == null) {
            options = new HashMap<>();
        }
        //用于更新 selectbyfiled 的数据
        selectedByField.clear();
        //放入数据
        selectedByField.putAll(options);
        for (Map.Entry<String, List<Option>> entry : options.entrySet()) {
            String key = entry.getKey();
            List<Option> ops = entry.getValue();
            //用来记录 筛选器标题栏数据
            String title = "";
            for (int i = 0; i < ops.size(); i++) {
                Option option = ops.get(i);
                if (i == 0) {
                    title = option.name;
                } else {
                    title += "," + option.name;
                }
            }
            titlesByField.put(key, title);
        }
    }

    /**
     * 更新过滤器名称 和状态
     */
    public void updateTitles(Map<String, String> strs) {
        Logger.getInstance().log("SearchFilterView --> ", "通知  标题改变");
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child is cast to SearchFilterTab, which holds while only addTab adds to the
            // container.
            SearchFilterTab tab = (SearchFilterTab) container.getChildAt(i);
            String field = tab.getField();
            // A field missing from the map gives null, which setTitle treats as empty, so the tab
            // shows its name. Select-only tabs are skipped.
            String title = strs.get(field);
            if (tab.getMode() == 0) {
                tab.setTitle(title);
            }
        }
    }

    /**
     * 判断  打开的tab关闭
     */
    private void closeOtherTabs(SearchFilterTab openedTab) {
        Logger.getInstance().log("SearchFilterView --> ", "通知 子view关闭");
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            SearchFilterTab tab = (SearchFilterTab) container.getChildAt(i);
            // Only expandable tabs other than the opened one collapse; select-only tabs keep their
            // state.
            if (tab.getMode() == 0 && openedTab != tab) {
                tab.collapse();
            }
        }
    }

    /**
     * 根据外部选项 更新只可选中的tab的选中状态
     */
    public void restoreSelections(List<Option> options) {
        // Copies the contents into the existing list instead of keeping the caller's reference.
        // Each select-only tab is unselected, then selected again if any option's name equals the
        // tab's name.
        this.options.clear();
        this.options.addAll(options);
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            SearchFilterTab tab = (SearchFilterTab) container.getChildAt(i);
            if (tab.getMode() == 1) {
                //这里如果tab是只可选中的 那么先取消选择
                tab.unselect();
                // 然后按tab的名称在 options 中查找
                String name = tab.getName();
                for (Option option : this.options) {
                    if (TextUtils.equals(name, option.name)) {
                        tab.select();
                    }
                }
            }
        }
    }
}
