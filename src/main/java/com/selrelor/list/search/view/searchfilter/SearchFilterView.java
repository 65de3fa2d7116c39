/*
 * Lays out filter tabs in a horizontally scrolling row and runs one shared popup in which the
 * options of a multi-select tab are picked. Each tab is added through addFilterTab, which shrinks
 * baseWidth, and notifyAddFinished then shares the width left over equally among the tabs. showPop
 * records the tab, inputData fills the popup from tempData (seeded from selectedData), and
 * onItemClick toggles options in tempData and in a comma-joined title. onConfirm moves tempData
 * into selectedData and sends it, with selectSpecialFilters, to FilterDataPromoController when the
 * tag is "bigpromo", or to mFilterListener otherwise. Height changes (0 or 40dp) go to the
 * ViewHeightWatcher.
 */
package com.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.model.Option;
import com.selrelor.list.model.SearchFilter;
import com.selrelor.list.search.view.ISearchFilter;
import com.selrelor.list.tools.CloneUtils;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.baseview.JMLinerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchFilterView extends HorizontalScrollView implements SearchFilterPopWindow.ActionListener {

    private SearchFilterPopWindow filterPop;
    /**
     * Width not yet taken by tabs. It starts at the screen width (or the given width) minus
     * padding, and each tab lowers it by its width plus both margins.
     */
    private int baseWidth;
    private int defaultWidth = UIUtils.dip2px(78);
    private int defaultPadding = UIUtils.dip2px(4);

    private JMLinerLayout linearLayout;
    private List<SearchFilterTab> searchFilterTabs;
    private int height = 0;
    /**
     * Option lists keyed by filter field. Each list is stored the first time its field is opened,
     * and later opens reuse that stored list.
     */
    private HashMap<String, List<Option>> listData = new HashMap<>();
    /**
     * Committed selections keyed by field. onConfirm replaces this map, and notifyItemStatus
     * overwrites it.
     */
    private HashMap<String, List<Option>> selectedData = new HashMap<>();
    /**
     * Selections staged while the popup is open. onDismiss clears it, so the next open copies
     * selectedData again.
     */
    private HashMap<String, List<Option>> tempData = new HashMap<>();
    /**
     * Comma-joined names of the picked options, keyed by field, such as "A,B".
     */
    private HashMap<String, String> selectedTitle = new HashMap<>();
    private HashMap<String, String> selectedFiled = new HashMap<>();
    /**
     * Options picked on single-select (style 1) tabs. They are sent together with selectedData.
     */
    private List<Option> selectSpecialFilters = new ArrayList<>();
    private ViewHeightWatcher watcher;
    /**
     * Field of the filter opened most recently. onItemClick, onReset and addStatistics all read
     * their data under this key.
     */
    private String currectTab;
    private SearchFilterTab currectFilterTab;
    private SearchFilter currentFilter;
    private ISearchFilter.ISearchFilterData mFilterListener;

    public SearchFilterView(Context context) {
        this(context, null);
    }

    public SearchFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        linearLayout = new JMLinerLayout(context);
        addView(linearLayout, params);

        searchFilterTabs = new ArrayList<>();
        // Must run after linearLayout exists, because it subtracts that layout's padding.
        setBaseWidth(-1);
        filterPop = new SearchFilterPopWindow(context);
        filterPop.setActionListener(this);
    }

    public void setWatcher(ViewHeightWatcher watcher) {
        this.watcher = watcher;
    }

    /**
     * A non-positive value means the screen width is used. Calling this after tabs are added
     * resets the width and loses their deductions.
     */
    public void setBaseWidth(int baseWidth) {
        this.baseWidth = baseWidth;
        if(baseWidth <= 0) {
            this.baseWidth = UIUtils.getScreenWidthAndHeight(getContext())[0];
        }
        this.baseWidth -= UIUtils.getHorizontalPadding(this);
        this.baseWidth -= UIUtils.getHorizontalPadding(linearLayout);
    }

    public int getCustomHeight() {
        return height;
    }

    public void setCustomHeight(int height) {
        this.height = height;
        if(watcher != null) {
            watcher.height(height);
        }
    }

    public void addFilterTab(SearchFilterTab searchFilterTab) {
        if(searchFilterTab != null) {
            if(searchFilterTabs == null) {
                searchFilterTabs = new ArrayList<>();
            }
            // The listener is handed to the tab at add time, so setFilterListener must be called
            // before the tabs are added.
            searchFilterTab.setFilterListener(mFilterListener);
            searchFilterTabs.add(searchFilterTab);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(defaultWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = defaultPadding;
            params.rightMargin = defaultPadding;
            linearLayout.addView(searchFilterTab, params);
            baseWidth -= defaultWidth;
            baseWidth -= (defaultPadding * 2);
            height = UIUtils.dip2px(40);
            // setVisibility reports the 40dp height to the watcher only when the view was not
            // already visible.
            if(getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Example: baseWidth 1048, and 3 tabs of 234px with 12px margins leave 1048-3*258=274. Each
     * tab then gets 274/3=91 extra px, for a width of 325, and the remainder is dropped. If the
     * tabs already overflow, they stay at 78dp and the row scrolls.
     */
    public void notifyAddFinished(){
        if(baseWidth > 0) {
            int count = linearLayout.getChildCount();
            if(count != 0) {
                int weigth = baseWidth / count;
                for(int i = 0; i<count ; i++){
                    View view = linearLayout.getChildAt(i);
                    LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.width = defaultWidth + weigth;
                    view.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * 第一级弹窗
     * @param popShow 是否显示pop
     * @param searchFilterTab 父级view
     * @param filter 数据源
     */

    public void showPop(boolean popShow, SearchFilterTab searchFilterTab, SearchFilter filter) {
        currectFilterTab = searchFilterTab;
        // Gives the tab the row's tag, so the tab sees the same "bigpromo" marker.
        currectFilterTab.setTag(getTag());
        if (filterPop != null) {
            if(popShow) {
                // On API 24 the popup is placed at the screen y just below this view. Above 24 its
                // height is set to the display height minus the tab's visible bottom. Older
                // versions use a drop-down.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                    int[] location = new int[2];
                    getLocationOnScreen(location);
                    filterPop.showAtLocation(this, Gravity.NO_GRAVITY,0,location[1]+getHeight());
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                    Rect rect = new Rect();
                    searchFilterTab.getGlobalVisibleRect(rect);
                    int popHeight = searchFilterTab.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                    filterPop.setHeight(popHeight);
                    filterPop.showAtLocation(this, Gravity.NO_GRAVITY,0,rect.bottom);
                } else {
                    filterPop.showAsDropDown(this);
                }
                /**
                 * inputData主要用来处理初始化pop数据。
                 *
                 */
                inputData(filter);
                // Closes every other style-0 tab so that only the tapped one shows as open.
                notifyChileClose(searchFilterTab);
            } else {
                filterPop.dismiss();
            }
        }
    }

    public void hidePop() {
        if(filterPop != null) {
            filterPop.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        LogManager.getInstance().logInfo("SearchFilterView --> ", "ondismiss");
        // Staged picks that were not confirmed are thrown away here. currectFilterTab must already
        // be set by showPop.
        tempData.clear();
        currectFilterTab.notifyClose();
    }

    @Override
    public void onConfirm() {
        LogManager.getInstance().logInfo("SearchFilterView --> ", "onConfirm");
        // tempData is read before the popup is dismissed, because onDismiss clears it.
        selectedData = CloneUtils.clone(tempData);
        filterPop.dismiss();
        if (isBigPromo()) {//true 大促活动页面
            FilterDataPromoController.getController().filterDataIn(selectSpecialFilters, selectedData, 1);
            FilterDataPromoController.getController().hideView("banner");
        } else {
            if (mFilterListener != null) {
                mFilterListener.filterDataIn(selectSpecialFilters, selectedData, 1);
                mFilterListener.hideView("banner");
            }
        }
        addStatistics();// 第二级 子级点击统计

    }

    /**
     * Builds params as "field=<field>&value=v1,v2" from the committed options of the current tab.
     * For example, field brand with values 12 and 15 gives "field=brand&value=12,15"; with nothing
     * selected it gives just "field=brand".
     */
    private void addStatistics() {
        List<Option> selected = selectedData.get(currectTab);//筛选的数据

        Map<String, String> materialMap = new HashMap<>();
        materialMap.put("material_name",currentFilter.title);//二级tab名称


        StringBuilder sb = new StringBuilder();
        sb.append("field=" + currentFilter.field);
        if (selected != null && selected.size() != 0) {
            int size = selected.size();
            for (int i = 0; i < size; i++) {
                Option option = selected.get(i);
                if (i == 0) {
                    sb.append("&value=" + option.value);//筛选的数据
                } else {
                    sb.append("," + option.value);
                }
            }
        }
        materialMap.put("params", sb.toString());
        AnalyticsTracker.trackSensorsEventWithoutLastUrl("click_material", materialMap, getContext());
    }


    @Override
    public void onReset() {
        LogManager.getInstance().logInfo("SearchFilterView --> ", "onReset");
        // Only the title of the current tab is blanked; the staged options are left as they are.
        selectedTitle.put(currectTab, "");
    }

    @Override
    public void onItemClick(Option option) {
        LogManager.getInstance().logInfo("SearchFilterView --> ", "onItemClick  option title = " + option.field);
        // Relies on inputData having put a list for currectTab into tempData.
        List<Option> filter = tempData.get(currectTab);
        String title = selectedTitle.get(currectTab);
        if(filter.contains(option)) {
            filter.remove(option);
            if(!TextUtils.isEmpty(title)) {
                // Removal traces: in "A,B,C", B is at index 2, so ",B" is removed, giving "A,C". A
                // is at index 0 and a comma exists, so "A," is removed, giving "B,C". A lone "A"
                // becomes "".
                int index = title.indexOf(option.name);
                // ,来分割
                if(index > 0) {
                    title = title.replace("," + option.name, "");
                } else if(index == 0) {
                    int split = title.indexOf(",");
                    if(split > 0) {
                        title = title.replace(option.name + ",", "");
                    } else {
                        title = title.replace(option.name, "");
                    }
                }
            } else {
                title = "";
            }
        } else {
            filter.add(option);
            if(!TextUtils.isEmpty(title)) {
                title = title + "," + option.name;
            } else {
                title = option.name;
            }
        }

        selectedTitle.put(currectTab, title);
        tempData.put(currectTab, filter);
    }

    /**
     * Keeps a reference to the caller's list, so later calls to ontifySingleItemStatus clear and
     * refill that same list. Unlike onConfirm, this does not hide the banner.
     */
    public void changeSingleFilter(List<Option> filter) {
        selectSpecialFilters = filter;

        if (isBigPromo()){
            FilterDataPromoController.getController().filterDataIn(selectSpecialFilters, selectedData, 1);
        }else {
            if (mFilterListener != null) {
                mFilterListener.filterDataIn(selectSpecialFilters, selectedData, 1);
            }
        }

    }

    /**
     * 用来输出pop menu 数据
     * @param filter  数据源
     */
    private void inputData(SearchFilter filter) {
        currectTab = filter.field;
        currentFilter = filter;
        // Only the first options list for a field is kept; later filter.options for the same field
        // are ignored.
        if(!listData.containsKey(filter.field)) {
            listData.put(filter.field, filter.options);
        }

        // Copies only when tempData is empty, which is the first open after a dismiss. Switching
        // tabs while the popup is open therefore keeps the picks staged on other tabs.
        if(tempData.size() == 0) {
            tempData = CloneUtils.clone(selectedData);
        }

        List<Option> tempOptions = tempData.get(filter.field);
        // Makes sure a list exists under the field, so that onItemClick can add to it.
        if(tempOptions == null) {
            tempOptions = new ArrayList<>();
        }
        tempData.put(filter.field, tempOptions);

        filterPop.changData(listData.get(filter.field), tempOptions, filter.title);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // INVISIBLE keeps the previous height, yet the watcher is still notified.
        if(visibility == View.GONE) {
            height = 0;
        } else if (visibility == View.VISIBLE) {
            height = UIUtils.dip2px(40);
        }
        if(watcher != null) {
            watcher.height(height);
        }
    }

    public void notifyItemStatus(Map<String, List<Option>> selectMap) {
        // A null map clears all committed selections.
        if (selectMap == null) {
            selectMap = new HashMap<>();
        }
        selectedData.clear();
        selectedData.putAll(selectMap);

        // Titles are rebuilt only for keys present in the map; other fields keep their old titles.
        // Every value list must be non-null. Example: brand to [A,B] gives "A,B".
        Set<Map.Entry<String, List<Option>>> entries = selectMap.entrySet();
        for(Map.Entry<String, List<Option>> entry : entries) {
            String key = entry.getKey();
            List<Option> value = entry.getValue();
            String title = "";
            for(int i=0;i<value.size();i++) {
                Option option = value.get(i);
                if(i != 0) {
                    title = title + "," + option.name;
                } else {
                    title = option.name;
                }
            }
            selectedTitle.put(key, title);
        }
    }

    /**
     * 通知所有的子view筛选标题累展示数据切换
     * @param titleMap 子view title 数据
     */

    public void notifyFilterTitleStatus(Map<String, String> titleMap) {
        LogManager.getInstance().logInfo("SearchFilterView --> ", "通知  标题改变");
        int childCount = linearLayout.getChildCount();
        for(int i = 0; i < childCount; i++) {
            // Every child must be a SearchFilterTab. Only style-0 tabs get a title, and a tab
            // whose field is missing from the map gets null.
            SearchFilterTab tab = (SearchFilterTab) linearLayout.getChildAt(i);
            String data = titleMap.get(tab.getField());
            if (tab.getStyle()==0){
                tab.setTitleContent(data);
            }

        }
    }

    /**
     * 关闭除当前tab以外的所有tab view
     * @param currentTab 保持打开的tab
     */

    private void notifyChileClose(SearchFilterTab currentTab) {
        LogManager.getInstance().logInfo("SearchFilterView --> ", "通知 子view关闭");
        int count = linearLayout.getChildCount();
        for(int i=0;i<count;i++){
            SearchFilterTab tab = (SearchFilterTab) linearLayout.getChildAt(i);
            if (tab.getStyle()==0){
                if (currentTab !=tab){
                    tab.notifyClose();
                }
            }
        }
    }

    /**
     * 同步单项筛选tab的选中状态
     */
    public void ontifySingleItemStatus(List<Option> selectItem) {
        // Clears the old list before copying the new one in, so the two do not merge.
        selectSpecialFilters.clear();//通知之前先清空一下原来选中的数据
        selectSpecialFilters.addAll(selectItem);

        int count = linearLayout.getChildCount();
        for(int i=0;i<count;i++){
            SearchFilterTab tab = (SearchFilterTab) linearLayout.getChildAt(i);
            // Each style-1 tab is first unselected, then selected again if its title equals the
            // name of any option in the list.
            if (tab.getStyle()==1){
                tab.notifyUnselected();
                String title = tab.getTitle();
                for (Option filter : selectSpecialFilters) {
                    if (TextUtils.equals(title,filter.name)) {
                        tab.notifySelected();
                    }
                }
            }
        }
    }

    /**
     * True only when the tag is the String "bigpromo"; any other tag or type gives false.
     */
    public boolean isBigPromo() {
        if (getTag() instanceof String) {
            if ("bigpromo".equals((String) getTag())) {
                return true;
            }
        }
        return false;
    }

    public void setFilterListener(ISearchFilter.ISearchFilterData mFilterListener) {
        this.mFilterListener = mFilterListener;
    }
}
