/*
 * Drives a row of sort tabs plus a trailing filter tab, a filter popup, and a strip of chosen
 * filter records, and turns their state into search parameters. initData copies its inputs, builds
 * the popup and the tabs, and asks SearchProductCountPresenter for a product count, which comes
 * back through refreshItemCount. Sort clicks, filter confirm, reset, record delete and clear all
 * end in execSearch. execSearch merges default, sort and filter parameters and passes them to the
 * listener, so setSortLayoutViewListener must be called before any of these. sortTextViews and
 * sortImageViews are parallel lists indexed by tab position, with the filter tab last.
 */
package com.selrelor.list.shop.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.list.R;
import com.selrelor.list.model.Option;
import com.selrelor.list.model.SearchFilter;
import com.selrelor.list.model.SortItem;
import com.selrelor.list.shop.listener.SortLayoutViewListener;
import com.selrelor.list.shop.presenter.SearchProductCountPresenter;
import com.selrelor.list.shop.view.FilterPopWindow;
import com.selrelor.list.shop.view.ProductCountView;
import com.selrelor.list.view.SingleRowScrollView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class SortLayoutView implements View.OnClickListener, FilterPopWindow.FilterPopWindowListener, ProductCountView, SingleRowScrollView.DeleteItemListener {

    private LayoutInflater inflater;
    private SearchProductCountPresenter searchProductCountPresenter;

    private final LinearLayout ll_sort_tabs;

    /**
     * Arrow of the last two-direction tab that was toggled; choosing a tab without a toggleable
     * arrow resets it to the default icon.
     */
    private ImageView iv_last_order_img; //记录之前的Order方向

    private FilterPopWindow filterPopWindow; //筛选框

    private Map<String, SearchFilter> filterMap; //筛选条件数据
    private List<SortItem> sortItems; //排序数据
    private Map<String, String> defaultSearchParams = new HashMap<>(); //默认条件参数
    /**
     * Holds only the "sort" and "order" keys, overwritten by changeSortStatus; it starts empty, so
     * no sort keys are sent until a sort tab is clicked.
     */
    private Map<String, String> sortParams = new HashMap<>(); //排序条件参数

    private SortLayoutViewListener sortLayoutViewListener;//监听

    private Context context;
    private String abTest = ""; //测试标签
    private String store_id = ""; //店铺ID
    public LinearLayout ll_history_record;
    private SingleRowScrollView sv_select_record;
    /**
     * Filled in tab order by getSortTabView, one entry per tab including the filter tab, so an
     * index from a tab's ls_tag_1 tag finds its views here.
     */
    private List<TextView> sortTextViews = new ArrayList<>(); //排序TextView
    private List<ImageView> sortImageViews = new ArrayList<>(); //排序方向ImageView
    /**
     * Set from the item marked default in initSortTab and updated by switchSortTabTextColor.
     */
    private int sortTabCursorCurrIndex = 0; //正在排序的tab index

    public SortLayoutView(View itemView, Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        // Read from the user settings store under "ab" and attached to every analytics event sent
        // from here.
        abTest = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER).getString("ab","");

        ll_sort_tabs = (LinearLayout) itemView.findViewById(R.id.ll_sort_tabs);
        ll_history_record = (LinearLayout) itemView.findViewById(R.id.ll_history_record);
        sv_select_record = (SingleRowScrollView) itemView.findViewById(R.id.sv_select_record);
        // Removing a record chip calls back into onDelete.
        sv_select_record.setDeleteItemListener(this);

        itemView.findViewById(R.id.tv_clear_records).setOnClickListener(this);

        // The presenter reports back through this view's refreshItemCount and requestError.
        searchProductCountPresenter = new SearchProductCountPresenter(this);
    }

    public void setSortLayoutViewListener(SortLayoutViewListener sortLayoutViewListener) {
        this.sortLayoutViewListener = sortLayoutViewListener;
    }

    public void initData(Map<String, String> defaultParams, Map<String, String> jumeimallFilterParams, Map<String, SearchFilter> searchFilterMap, List<SortItem> sortItemList, String store_id){
        // Shallow copies, so later changes to the caller's collections do not alter the tabs or
        // the popup.
        this.defaultSearchParams = new HashMap<>(defaultParams);
        this.filterMap = new LinkedHashMap<>(searchFilterMap);
        this.sortItems = new ArrayList<>(sortItemList);
        this.store_id = store_id;

        //初始化筛选框-数据
        initFilterPopWindow();
        //初始化排序
        initSortTab();

        // The mall filter parameters override defaults on equal keys, but they are used only for
        // this first count; later searches through getSearchParams do not include them.
        Map<String, String>  searchParams = new HashMap<>();
        searchParams.putAll(defaultParams);
        searchParams.putAll(jumeimallFilterParams);

        requestProductCount(searchParams);
    }

    @Override
    public void requestProductCount(Map<String, String> searchParams) {
        searchProductCountPresenter.searchItemCount(searchParams);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        //清除筛选记录
        if (view.getId() == R.id.tv_clear_records) {

            // Null only if initData has not run yet.
            if(filterPopWindow != null) {
                filterPopWindow.clearAllFilterRecord();
            }

            sv_select_record.clearAllItemViews();
            ll_history_record.setVisibility(View.GONE);

            // Clearing records searches with isReset false; only onReset passes true.
            execSearch(false);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    ///--------------------------------------------------------------------------------------------
    /**
     * 初始化排序
     */
    public void initSortTab() {

        // Clearing both lists along with the views keeps indices starting at 0 when the tabs are
        // rebuilt.
        ll_sort_tabs.removeAllViews();
        sortTextViews.clear();
        sortImageViews.clear();

        int len = 0;
        int tabViewWidth = -1; //tab 宽度

        if(sortItems != null && sortItems.size() > 0){
            len = sortItems.size();

            // The extra slot is for the filter tab; a 1080 px screen with 3 sort items gives 270
            // px per tab. With no items the width stays -1, which LinearLayout.LayoutParams reads
            // as MATCH_PARENT, so the filter tab fills the row.
            tabViewWidth = CommonUtils2.getScreenWidth(context)/(len+1);//加一个筛选

            for (int i = 0; i < len; i++) {
                SortItem sortItem = sortItems.get(i);

                // If several items are marked default the last one wins; if none is, the index
                // keeps its previous value, 0 at first.
                if(sortItem.getIs_default().equals("1")){
                    sortTabCursorCurrIndex = i;
                }
                // The arrow is shown only when both directions are supported; other tabs still get
                // an arrow view, left hidden with a null tag.
                boolean isShowOrderImage = false;

                //判断是否支持排序
                if(sortItem.isSupportAsc() && sortItem.isSupportDesc()){
                    isShowOrderImage = true;
                }

                View view = getSortTabView(i,sortItem.getTitle(), isShowOrderImage, tabViewWidth);
                // The click handler reads the sort item from this tag; the filter tab has none.
                view.setTag(R.id.ls_tag_2,sortItem);
                ll_sort_tabs.addView(view);
            }
        }

        //添加筛选
        View view = getSortTabView(len,"筛选",false,tabViewWidth);
        // The filter tab is always added last at index len, and the popup's dismiss listener
        // relies on that.
        ll_sort_tabs.addView(view);

        // With no sort items, index 0 is the filter tab, so it starts highlighted.
        switchSortTabTextColor(sortTabCursorCurrIndex);

    }


    private View getSortTabView(int i, String title, boolean isShowOrderImage, int tabViewWidth) {

        View view = inflater.inflate(R.layout.ls_layout_tab_item, null);
        int tabViewHeight = (int) context.getResources().getDimension(R.dimen.ls_sort_tab_height); //tab高度

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabViewWidth, tabViewHeight);
        view.setLayoutParams(layoutParams);
        // The click handler uses this index against the parallel lists, so it must match the tab's
        // order of addition.
        view.setTag(R.id.ls_tag_1, i);

        final TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        final ImageView iv_order_img = (ImageView) view.findViewById(R.id.iv_order_img);
        if (isShowOrderImage) {
            // A tag of 0 or 1 marks a toggleable arrow; changeSortStatus flips it on each click,
            // and a null tag means a fixed direction.
            iv_order_img.setTag(0);
            iv_order_img.setVisibility(View.VISIBLE);
        }

        tv_name.setText(title);
        // The filter tab is recognised by this title here and in the click handler, so a sort item
        // titled "筛选" would act as the filter tab.
        if (title.equals("筛选")) {
            LinearLayout.LayoutParams tls = (LinearLayout.LayoutParams) tv_name.getLayoutParams();
            tls.bottomMargin = ScreenUtils.dpToPx(5);
            tls.topMargin =  ScreenUtils.dpToPx(5);

            tls.width =  ScreenUtils.dpToPx(55);
            tv_name.setLayoutParams(tls);
            tv_name.setBackgroundResource(R.drawable.ls_circle_fafafa_bg);
        }
        sortTextViews.add(tv_name);
        sortImageViews.add(iv_order_img);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                int index = (int) view.getTag(R.id.ls_tag_1);

                TextView textView = sortTextViews.get(index);

                //点击筛选
                if (textView.getText().equals("筛选")) {

                    AnalyticsTracker.trackEventWithAbTest("click_sort_list", "store_native",
                            System.currentTimeMillis(),
                            "sortTab=filter&ab=" + abTest,
                            "storeId=" + store_id + "&ab=" + abTest);

                    //当前点击的筛选tab颜色为红色
                    textView.setTextColor(context.getResources().getColor(R.color.ls_fe4070));

                    showFilterView();
                }else{

                    ImageView imageView = sortImageViews.get(index);

                    //点击的是当前选中的且不是筛选
                    if (sortTabCursorCurrIndex == index
                            && imageView.getTag() == null) {
                        // A repeat click on the highlighted tab is ignored only when that tab has
                        // no arrow; with an arrow it falls through and reverses direction.
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    SortItem sortItem = (SortItem) view.getTag(R.id.ls_tag_2);

                    if(sortItem == null){
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return ;
                    }

                    // changeSortStatus fills sortParams, so it must run before execSearch reads
                    // them.
                    switchSortTabTextColor(index); //切换颜色-设置当前下标
                    changeSortStatus(index, sortItem); //改变-排序方向

                    execSearch(false);
                }

                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return view;
    }

    /**
     * 获取搜索参数
     *
     * @return 搜索参数
     */
    private Map<String, String> getSearchParams() {

        // Later maps win on equal keys: a "sort" chosen by a tab overrides a default "sort", and
        // the popup's filter values override both.
        Map<String, String> searchParams = new HashMap<>();
        searchParams.putAll(defaultSearchParams);
        searchParams.putAll(sortParams);

        if (filterPopWindow != null) {
            Map<String, String> filterParams = filterPopWindow.confirmSearchParams(null);
            searchParams.putAll(filterParams);
        }
        return searchParams;
    }

    /**
     * 改变排序方向
     *
     * @param currIndex 当前索引
     */
    private void changeSortStatus(int currIndex, SortItem sortItem) {

        // Guards against a click arriving before any tabs exist.
        if(sortImageViews.size() == 0){
            return;
        }

        ImageView imageView = sortImageViews.get(currIndex);
        //如果有对应的排序图片
        //改变图片的排序的方向
        //如果没有对应的图片
        //取默认值
        if (imageView.getTag() != null) {
            //获取当前排序方向
            int currOrder = (int) imageView.getTag();

            // A fresh arrow tab has tag 0, so its first click sorts ascending and the next
            // descending, alternating after that.
            if (currOrder == 0) {
                //向上排序并修改排序Tag标志
                imageView.setTag(1);
                imageView.setImageResource(R.drawable.icon_order_asc);

                sortParams.put("sort", sortItem.getValue());
                sortParams.put("order", "asc");

            } else if (currOrder == 1) {
                //向下排序并修改排序Tag标志
                imageView.setTag(0);
                imageView.setImageResource(R.drawable.icon_order_desc);

                sortParams.put("sort", sortItem.getValue());
                sortParams.put("order", "desc");
            }
            //保存上一个图片对象
            iv_last_order_img = imageView;
        } else {
            // Descending is preferred when both are possible; if neither is supported, the
            // previous sort and order stay in place.
            if(sortItem.isSupportDesc()){
                sortParams.put("sort", sortItem.getValue());
                sortParams.put("order", "desc");
            }else if(sortItem.isSupportAsc()){
                sortParams.put("sort", sortItem.getValue());
                sortParams.put("order", "asc");
            }
            // The old arrow goes back to tag 0 and the default icon, so clicking it again starts
            // with ascending. Switching straight from one arrow tab to another leaves the first
            // one's icon as it was.
            if (iv_last_order_img != null) {
                iv_last_order_img.setTag(0);
                iv_last_order_img.setImageResource(R.drawable.icon_default_order);
            }
        }

        // Maps the state to an analytics label: price with asc gives "pricelow", price with desc
        // "pricehigh", sales "sales", anything else "default"; price with no order leaves the
        // label empty.
        String sort = sortParams.get("sort");
        String tag="";
        if("price".equals(sort)){
            String order = sortParams.get("order");
            if("asc".equals(order)){
                tag = "pricelow";
            }else if("desc".equals(order)) {
                tag = "pricehigh";
            }
        }else if("sales".equals(sort)){
            tag = "sales";
        }else {
            tag = "default";
        }

        //记录某个排序tab状态
        AnalyticsTracker.trackEventWithAbTest("click_sort_list","store_native",
                System.currentTimeMillis(),
                "sortTab="+tag+"&ab="+abTest,
                "storeId="+store_id+"&ab="+abTest);

    }

    /**
     * 切换颜色-设置当前下标
     *
     * @param position 当前位置
     */
    private void switchSortTabTextColor(int position) {
        // The loop covers the filter tab too, so picking a sort tab greys the filter tab out.
        sortTabCursorCurrIndex = position;
        if (sortTextViews != null) {
            for (int i = 0; i < sortTextViews.size(); i++) {
                if (sortTabCursorCurrIndex == i) {
                    sortTextViews.get(i).setTextColor(context.getResources().getColor(R.color.ls_fe4070));
                } else {
                    sortTextViews.get(i).setTextColor(context.getResources().getColor(R.color.selrelor_gray_6));
                }
            }
        }
    }

    ///--------------------------------------------------------------------------------------------

    /**
     * 显示筛选项
     */
    private void showFilterView() {

        // Built on demand when the filter tab is clicked before initData.
        if (filterPopWindow == null) {
            initFilterPopWindow();
        }

        int[] location = new int[2];
        ll_sort_tabs.getLocationOnScreen(location);
        // Checked so repeated taps do not show the popup again while it is open.
        if (!filterPopWindow.isShowing()) {
            filterPopWindow.showAs(ll_sort_tabs, 0,ScreenUtils.dpToPx((float) 0.2));
        }

    }

    /**
     * 初始化筛选项弹出框
     */
    private void initFilterPopWindow() {
        // Each call makes a new popup, so calling initData again discards earlier filter
        // selections.
        filterPopWindow  = new FilterPopWindow(context);
        filterPopWindow.setData(filterMap, defaultSearchParams);
        filterPopWindow.setStore_id(store_id);
        filterPopWindow.setFilterPopWindowListener(this);

        //对话框关闭的时候，还原筛选的按钮颜色
        filterPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (sortTextViews != null) {
                    // The last entry is the filter tab added by initSortTab.
                    int idx = sortTextViews.size() - 1;
                    TextView textView = sortTextViews.get(idx);
                    textView.setTextColor(context.getResources().getColor(R.color.selrelor_gray_6));
                }

            }
        });
    }

    /**
     * 删除单个筛选记录
     *
     * @param removedItem 已移除数据
     */
    @Override
    public void onDelete(Option removedItem) {

        if(filterPopWindow != null){
            // The popup's record list is the source for the chips, so they are rebuilt from it
            // after removal rather than edited in place.
            filterPopWindow.removeFilterRecordItem(removedItem);
            if (!filterPopWindow.hasFilterHistoryRecord()){
                ll_history_record.setVisibility(View.GONE);
            }
            sv_select_record.initData(filterPopWindow.getFilterRecordList());
        }

        // The search runs even when no popup exists, using defaults and sort parameters only.
        execSearch(false);
    }

    /**
     * 重置筛选记录
     */
    @Override
    public void onReset() {

        if(filterPopWindow != null) {
            filterPopWindow.clearAllFilterRecord();
        }

        sv_select_record.clearAllItemViews();
        ll_history_record.setVisibility(View.GONE);

        // The only place a search is sent with isReset true.
        execSearch(true);

    }

    @Override
    public void onConfirm() {

        if (filterPopWindow != null && sv_select_record != null) {

            // The chip row is shown and rebuilt only when the popup reports selections; otherwise
            // it is hidden.
            if(filterPopWindow.hasFilterRecord()){

                ll_history_record.setVisibility(View.VISIBLE);
                sv_select_record.initData(filterPopWindow.getFilterRecordList());
            }else{
                ll_history_record.setVisibility(View.GONE);
            }

            execSearch(false);
        }
    }

    /**
     * 如果PopWindow还显示着，需要隐藏掉
     */
    public void closedPopWindow() {
        if (filterPopWindow != null && filterPopWindow.isShowing()) {
            filterPopWindow.dismiss();
        }
    }

    /**
     * 参数拿到 去刷新后台数据
     *
     * @param isReset 是否重置
     */

    private void execSearch(boolean isReset){

        Map<String, String> searchParams = getSearchParams();

        // Not null-checked, so a listener must be set before any action reaches here.
        sortLayoutViewListener.requestProductList(searchParams, isReset);

    }

    @Override
    public void refreshItemCount(int itemCount) {

        if(filterPopWindow != null){
            // The count is handed over as its decimal string; nothing happens if the popup has not
            // been built.
            filterPopWindow.setProductCount(itemCount +"");
        }
    }

    @Override
    public void requestError() {

    }

    @Override
    public Context getContext() {
        // Gives the presenter access to the context through the ProductCountView interface.
        return context;
    }


}
