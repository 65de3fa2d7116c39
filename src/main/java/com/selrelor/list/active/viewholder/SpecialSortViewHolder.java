/*
 * Drives the sort-and-filter bar of a "bigShelf" list block and builds the paged request for it.
 * Sort tabs come from the content's sort items, with one "筛选" tab added at the end that opens a
 * filter popup. Clicks, deletions and confirmations are not handled where they happen: each one
 * sends a message carrying `currHashCode` through `SpecialSortHolderLogic`. When `notifyHandler`
 * receives one, it updates the UI, and it calls `requestData()` only if the message's hash equals
 * this holder's `currHashCode`. `requestData()` merges the default params, the confirmed filters,
 * the price range and `sort` for `presenter`. Results come back through `notifyBigShelfModelData`,
 * which forwards them to `bigShelfDataListener`.
 */
package com.selrelor.list.active.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.list.R;
import com.selrelor.list.active.interfaces.ISpecialModelContent;
import com.selrelor.list.active.listener.BigShelfDataListener;
import com.selrelor.list.active.listener.ISpecialLogic;
import com.selrelor.list.active.model.BigShelfContent;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.active.model.PriceSearchFilter;
import com.selrelor.list.active.presenter.SpecialListAsyncPresenter;
import com.selrelor.list.active.view.FilterViewPopupWindow;
import com.selrelor.list.model.Option;
import com.selrelor.list.model.SortItem;
import com.selrelor.list.view.SingleRowScrollView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 特卖排序相关  item ViewHolder
 */

@NBSInstrumented
public class SpecialSortViewHolder extends RecyclerView.ViewHolder
                                   implements View.OnClickListener,
                                              ISpecialModelContent.IBigShelfModelContent,
                                              FilterViewPopupWindow.FilterViewListener,
        SingleRowScrollView.DeleteItemListener {

    /**
     * 默认过滤参数
     */
    private HashMap<String, String> defaultFilterParams = new HashMap<>();

    /**
     * 通过侧边过滤栏添加的过滤参数
     */
    private HashMap<String, String> newFilterParams = new HashMap<>();

    /**
     * Current sort sent to the server, written as "<value>|asc" or "<value>|desc"; left empty, it
     * adds no "sort" param.
     */
    private String sort = "";
    private LinearLayout ll_sort_layout;
    private LinearLayout ll_sort_tabs;
    private LinearLayout ll_history_record;
    private SingleRowScrollView sv_select_record;
    /**
     * Order arrow most recently toggled by `changeSortStatus`; it is reset to its default state
     * when a tab without an arrow is picked.
     */
    private ImageView iv_last_order_img;
    private Context context;
    private LayoutInflater inflater;
    private List<SortItem> sortItems;
    /**
     * Once `initData` has run with non-null content, this stays true, so any later `initData` call
     * does nothing.
     */
    private boolean isFirstInit = false;

    /**
     * Message codes read by `notifyHandler`; the same codes are passed to
     * `SpecialSortHolderLogic.sendMessage`.
     */
    private final int MSG_CLICK_SORT = 0;
    private final int MSG_CLEAR_ALL_FILTER = 1;
    private final int MSG_CLEAR_ONE_FILTER = 2;
    private final int MSG_ON_CONFIRM = 3;
    private final int MSG_ON_RESET = 4;
    private final int MSG_REFRESH_SORT_DATA = 5;

    /**
     * Identifies this holder in outgoing messages; incoming messages call `requestData()` only
     * when their "hashCode" matches this value.
     */
    private String currHashCode = "--";

    @SuppressLint("HandlerLeak")
    private Handler notifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Each sender puts a `HashMap` in `obj` that always has a "hashCode" string; the
                // other keys depend on the message type.
                HashMap<String, Object> dataMap = (HashMap<String, Object>) msg.obj;
                String hashCode = (String) dataMap.get("hashCode");

                switch (msg.what) {
                    case MSG_CLICK_SORT:
                        int index = (int) dataMap.get("index");
                        // The highlight and arrow state change even when the hash does not match,
                        // so the bar's appearance changes for every sort message this handler
                        // receives.
                        switchSortTabTextColor(index);
                        changeSortStatus(index, (SortItem) dataMap.get("sortItem"));
                        if(TextUtils.equals(hashCode, currHashCode)) {
                            requestData();
                        }
                        break;
                    case MSG_CLEAR_ALL_FILTER:
                        SpecialSortHolderLogic.getInstance().getFilterViewPopupWindow().clearAllFilterRecord();
                        sv_select_record.clearAllItemViews();
                        ll_history_record.setVisibility(View.GONE);
                        if(TextUtils.equals(hashCode, currHashCode)) {
                            requestData();
                        }
                        break;
                    case MSG_CLEAR_ONE_FILTER:
                        // The record is removed from the popup first, so the visibility check and
                        // `initData` below see the list after removal.
                        SpecialSortHolderLogic.getInstance().getFilterViewPopupWindow().removeFilterRecordItem((Option) dataMap.get("option"));
                        if (!SpecialSortHolderLogic.getInstance().getFilterViewPopupWindow().hasFilterHistoryRecord()) {
                            ll_history_record.setVisibility(View.GONE);
                        } else {
                            ll_history_record.setVisibility(View.VISIBLE);
                        }
                        sv_select_record.initData(SpecialSortHolderLogic.getInstance().getFilterViewPopupWindow().getSelectOptions());
                        if(TextUtils.equals(hashCode, currHashCode)) {
                            requestData();
                        }
                        break;
                    case MSG_ON_CONFIRM:
                        if (SpecialSortHolderLogic.getInstance().getFilterViewPopupWindow().hasFilterHistoryRecord()) {
                            ll_history_record.setVisibility(View.VISIBLE);
                            sv_select_record.initData(SpecialSortHolderLogic.getInstance().getFilterViewPopupWindow().getSelectOptions());
                        } else {
                            sv_select_record.clearAllItemViews();
                            ll_history_record.setVisibility(View.GONE);
                        }
                        if(TextUtils.equals(hashCode, currHashCode)) {
                            requestData();
                        }
                        break;
                    case MSG_REFRESH_SORT_DATA:
                        // Content is taken only from messages sent under a different hash; the
                        // holder that sent the message already stored the content in
                        // `notifyBigShelfModelData`.
                        if(!TextUtils.equals(hashCode, currHashCode)) {
                            bigShelfContent = (BigShelfContent) dataMap.get("bigShelfContent");
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private List<TextView> sortTextViews = new ArrayList<>();
    private List<ImageView> sortImageViews = new ArrayList<>();
    private BigShelfDataListener bigShelfDataListener;
    private BigShelfContent bigShelfContent;
    /**
     * Index of the highlighted tab, counted over `sortTextViews`, which includes the filter tab at
     * the end.
     */
    private int sortTabCursorCurrIndex = 0;
    /**
     * True while a next-page request is in flight. It blocks further `loadMoreData` calls and
     * keeps `requestData` from resetting "page" to 1; it is cleared only in
     * `notifyBigShelfModelData`.
     */
    private boolean isLoadMore = false;

    public Handler getNotifyHandler() {
        return notifyHandler;
    }

    /**
     * True once any content has been stored, whether from `initData`, a response, or a refresh
     * message.
     */
    public boolean isHaveData() {
        return bigShelfContent != null;
    }

    public void setCurrHashCode(String currHashCode) {
        this.currHashCode = currHashCode;
    }

    /**
     * Passes this holder as the callback target, so responses come back through
     * `notifyBigShelfModelData` and the fail/error methods.
     */
    private SpecialListAsyncPresenter presenter = new SpecialListAsyncPresenter(this);

    public SpecialSortViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        inflater = LayoutInflater.from(context);
        ll_sort_layout = (LinearLayout) itemView.findViewById(R.id.ll_sort_layout);
        ll_sort_tabs = (LinearLayout) itemView.findViewById(R.id.ll_sort_tabs);
        ll_history_record = (LinearLayout) itemView.findViewById(R.id.ll_history_record);
        sv_select_record = (SingleRowScrollView) itemView.findViewById(R.id.sv_select_record);
        sv_select_record.setDeleteItemListener(this);
        itemView.findViewById(R.id.tv_clear_records).setOnClickListener(this);
    }

    /**
     * Sets up the holder once from the first non-null content. It copies the sort items, fills the
     * fixed request params (page starts at "1"), builds the tabs, and then sets up the shared
     * filter popup with this holder as its listener.
     */
    public void initData(BigShelfContent bigShelfContent, String label, BigShelfDataListener bigShelfDataListener){
        if (bigShelfContent == null || isFirstInit) {
            return;
        }

        isFirstInit = true;
        sortItems = new ArrayList<>(bigShelfContent.getSortItems());
        this.bigShelfContent = bigShelfContent;
        this.bigShelfDataListener = bigShelfDataListener;
        defaultFilterParams.put("page_id", bigShelfContent.getPage_id());
        defaultFilterParams.put("model_type", "bigShelf");
        defaultFilterParams.put("page", String.valueOf(1));
        defaultFilterParams.put("item_per_page", String.valueOf(bigShelfContent.getItem_per_page()));
        defaultFilterParams.put("label", label);
        defaultFilterParams.put("page_key", bigShelfContent.getPage_key());

        initSortTab();

        SpecialSortHolderLogic.getInstance().initPopupWindow(context, bigShelfContent, this);
    }

    /** 初始化排序选择Tab*/
    private void initSortTab() {
        // The tab views and both parallel lists are cleared together, so that a tab's index stays
        // equal to its position in `sortTextViews` and `sortImageViews`.
        ll_sort_tabs.removeAllViews();
        sortTextViews.clear();
        sortImageViews.clear();
        int len = 0;
        if (sortItems != null && sortItems.size() > 0) {
            len = sortItems.size();
            for (int i = 0; i < len; i++) {
                SortItem sortItem = sortItems.get(i);
                // The default item sets the starting sort and highlight. For example, a default
                // item with value "price" that supports ascending gives "price|asc". If several
                // items are marked default, the last one wins.
                if (sortItem.isDefault()) {
                    sort = sortItem.getValue();
                    if(sortItem.isSupportAsc()){
                        sort += "|asc";
                    }else{
                        sort += "|desc";
                    }
                    sortTabCursorCurrIndex = i;
                }
                boolean isShowOrderImage = false;
                // An order arrow appears only when the item supports both directions; only then
                // does `changeSortStatus` get a tagged image to toggle.
                if (sortItem.isSupportAsc() && sortItem.isSupportDesc()) {
                    isShowOrderImage = true;
                }
                View view = getSortTabView(i, sortItem.getTitle(), isShowOrderImage);
                view.setTag(R.id.ls_tag_2, sortItem);
                ll_sort_tabs.addView(view);
            }
        }
        // The filter tab takes index `len`, one past the last sort item. It gets no `ls_tag_2`
        // item, and the click handler tells it apart by its "筛选" text.
        View view = getSortTabView(len, "筛选", false);
        ll_sort_tabs.addView(view);
        switchSortTabTextColor(sortTabCursorCurrIndex);
    }

    /** 获取排序选择Tab子项*/
    private View getSortTabView(int i, String name, boolean isShowOrderImage) {

        // Inflates one equal-weight tab and adds its text and image views to the parallel lists.
        // The view is tagged with `i` so the click handler can look up the matching entries.
        View view = inflater.inflate(R.layout.ls_layout_tab_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.height = (int) context.getResources().getDimension(R.dimen.ls_sort_tab_height);
        view.setLayoutParams(params);
        view.setTag(R.id.ls_tag_1, i);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        ImageView iv_order_img = (ImageView) view.findViewById(R.id.iv_order_img);
        if (isShowOrderImage) {
            // Tag 0 marks an arrow that is ready to toggle. Images without a tag mean the tab has
            // a fixed direction, and the click and statistics code branches on that null.
            iv_order_img.setTag(0);
            iv_order_img.setVisibility(View.VISIBLE);
            iv_order_img.setImageResource(R.drawable.sort_default);
        }
        tv_name.setText(name);
        if(name.equals("筛选")){
            LinearLayout.LayoutParams tls = (LinearLayout.LayoutParams) tv_name.getLayoutParams();
            tls.bottomMargin = ScreenUtils.dpToPx(5.0F);
            tls.topMargin = ScreenUtils.dpToPx(5.0F);
            tls.width = ScreenUtils.dpToPx(55.0F);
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
                if(context instanceof ISpecialLogic){
                    ((ISpecialLogic) context).onScrollRecycleView();
                }

                // The index tag finds the text and image views of the same tab, which relies on
                // the list order set up in `initSortTab`.
                int index = (int) view.getTag(R.id.ls_tag_1);
                TextView textView = sortTextViews.get(index);
                if (textView.getText().equals("筛选")) {
                    Map<String, String> params = new HashMap<>();
                    params.put("params", "enter");
                    params.put("module_id", bigShelfContent != null ? bigShelfContent.getPage_id() : "");
                    AnalyticsTracker.trackSensorsEvent("click_filter", params, context);
                    showFilterView();
                } else {
                    ImageView imageView = sortImageViews.get(index);
                    // Clicking the tab that is already selected does nothing, unless it has a
                    // toggling arrow, because a fixed-direction sort would repeat the same
                    // request.
                    if(sortTabCursorCurrIndex == index && imageView.getTag() == null){
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    SortItem sortItem = (SortItem) view.getTag(R.id.ls_tag_2);
                    if(sortItem == null){
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    HashMap<String, Object> dataMap = new HashMap<>();
                    dataMap.put("index", index);
                    dataMap.put("sortItem", sortItem);
                    dataMap.put("hashCode", currHashCode);
                    // The statistics call runs before the message is handled, so it reads the
                    // arrow tag before it flips. Tag 0 reports "_asc", which matches the "|asc"
                    // that `changeSortStatus` is about to set.
                    onStatisticsEvent(imageView, sortItem);
                    SpecialSortHolderLogic.getInstance().sendMessage(MSG_CLICK_SORT, dataMap);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return view;
    }

    /**
     * Reports a "click_sort" event whose params join a sort key and a direction. For example, "价格"
     * with an arrow tag of 0 gives "price_asc". Titles not listed here give an empty key, so the
     * value becomes just "_desc" or "_asc".
     */
    private void onStatisticsEvent(ImageView imageView, SortItem sortItem) {
        String sortTitle = sortItem.getTitle();
        String tempValue = "";
        if(TextUtils.equals(sortTitle, "综合")){
            tempValue = "all";
        }else if(TextUtils.equals(sortTitle, "价格")){
            tempValue = "price";
        }else if(TextUtils.equals(sortTitle, "销量")){
            tempValue = "sell";
        }

        String tempSort = "";
        // Tabs with a fixed direction report the one `changeSortStatus` picks, with descending
        // checked before ascending.
        if (imageView.getTag() != null) {
            int currOrder = (Integer) imageView.getTag();
            if (currOrder == 0) {
                tempSort = "_asc";
            } else if (currOrder == 1) {
                tempSort = "_desc";
            }
        } else if(sortItem.isSupportDesc()) {
            tempSort = "_desc";
        } else if(sortItem.isSupportAsc()) {
            tempSort = "_asc";
        }

        Map<String, String> params = new HashMap<>();
        params.put("params", tempValue + tempSort);
        params.put("module_id", bigShelfContent != null ? bigShelfContent.getPage_id() : "");
        AnalyticsTracker.trackSensorsEvent("click_sort", params, context);
    }

    /** 获取整个排序布局的坐标*/
    public int[] getSortLayoutLocation(){
        // Gives the on-screen x and y of the whole sort layout, filled in by
        // `getLocationOnScreen`.
        int[] location = new int[2] ;
        ll_sort_layout.getLocationOnScreen(location);
        return location;
    }

    private void showFilterView() {
        if(context != null && context instanceof ISpecialLogic){
            View view = ((ISpecialLogic)context).getRootView();
            SpecialSortHolderLogic.getInstance().showFilterViewPopupWindow(view);
        }
    }

    /** 改变排序选择Tab的文字颜色*/
    private void switchSortTabTextColor(int position) {
        // Also stores the index, so the "already selected" check in the tab click handler uses
        // this value.
        sortTabCursorCurrIndex = position;
        if (sortTextViews != null) {
            for (int i = 0; i < sortTextViews.size(); i++) {
                if (sortTabCursorCurrIndex == i) {
                    sortTextViews.get(i).setTextColor(context.getResources().getColor(R.color.ls_fe4070));
                } else {
                    sortTextViews.get(i).setTextColor(context.getResources().getColor(R.color.ls_666666));
                }
            }
        }
    }

    /** 改变排序选择的状态*/
    private void changeSortStatus(int index, SortItem sortItem) {
        // Works out the new `sort` for the tapped tab. A tab with an arrow flips between ascending
        // (tag 1) and descending (tag 0), starting with ascending from tag 0. A fixed tab prefers
        // descending.
        if (sortImageViews.size() == 0) {
            return;
        }
        ImageView imageView = sortImageViews.get(index);
        if (imageView.getTag() != null) {
            int currOrder = (Integer) imageView.getTag();
            if (currOrder == 0) {
                imageView.setTag(1);
                imageView.setImageResource(R.drawable.sort_asc);
                sort = sortItem.getValue() + "|asc";
            } else if (currOrder == 1) {
                imageView.setTag(0);
                imageView.setImageResource(R.drawable.sort_desc);
                sort = sortItem.getValue() + "|desc";
            }
            iv_last_order_img = imageView;
        } else {
            if (sortItem.isSupportDesc()) {
                sort = sortItem.getValue() + "|desc";
            } else if (sortItem.isSupportAsc()) {
                sort = sortItem.getValue() + "|asc";
            }
            // Only the last toggled arrow is put back to its default icon and tag 0; any other
            // arrow keeps its state.
            if(iv_last_order_img != null){
                iv_last_order_img.setTag(0);
                iv_last_order_img.setImageResource(R.drawable.sort_default);
            }
        }
    }

    /** 向服务器请求数据*/
    private void requestData(){

        // Builds the full request from the popup's confirmed state. `newFilterParams` is rebuilt
        // from scratch, so filters removed since the last call are not sent again.
        if(SpecialSortHolderLogic.getInstance() == null || SpecialSortHolderLogic.getInstance().getFilterViewPopupWindow() == null){
            return;
        }

        Map<String, List<Option>> confirmSelectMap = SpecialSortHolderLogic.getInstance().getFilterViewPopupWindow().getConfirmSelectMap();
        Iterator<Map.Entry<String, List<Option>>> iterator = confirmSelectMap.entrySet().iterator();
        // 必须先清除，防止传递进多余的数据 可以先清除再传递新的
        newFilterParams.clear();
        // 遍历 Map 里的 entry 里的 键和值
        while (iterator.hasNext()) {
            Map.Entry<String, List<Option>> next = iterator.next();
            String key = next.getKey();
            List<Option> options = next.getValue();
            // Option values for a key are joined with commas. For example, values "a" and "b"
            // under "brand" become "brand" → "a,b", and a null or empty list sends an empty
            // string.
            int size = ( options == null ? 0 : options.size() );
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                Option option = options.get(i);
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(option.value);
            }
            newFilterParams.put(key, sb.toString());
        }

        PriceSearchFilter priceSearchFilter = SpecialSortHolderLogic.getInstance().getFilterViewPopupWindow().getMinAndMaxPrice();
        // The price range is sent only when a field name exists and the upper bound is positive,
        // as "min|max". For example, 0 and 200 give "0|200".
        if (!TextUtils.isEmpty(priceSearchFilter.field)) {
            int selectedMinPrice = priceSearchFilter.selectedMinPrice;
            int selectedMaxPrice = priceSearchFilter.selectedMaxPrice;
            if (selectedMaxPrice > 0) {
                newFilterParams.put(priceSearchFilter.field, selectedMinPrice + "|" + selectedMaxPrice);
            }
        }

        if (!TextUtils.isEmpty(sort)) {
            newFilterParams.put("sort", sort);
        }

        // Any new request that is not a load-more goes back to page 1, so changing the sort or a
        // filter always starts the list over.
        if (!isLoadMore) {
            defaultFilterParams.put("page", String.valueOf(1));
        }

        // Defaults go in first, so a filter key that matches a default key replaces the default
        // value.
        HashMap<String, String> params = new HashMap<>();
        params.putAll(defaultFilterParams);
        params.putAll(newFilterParams);
        presenter.requestByParams(params, "square_image");
    }

    public void loadMoreData() {
        // Asks for the next page only when nothing is in flight and pages remain. For example,
        // content on page 2 of 5 asks for page 3, while page 5 of 5 returns with no request.
        if (bigShelfContent == null || isLoadMore) {
            return;
        }
        int page = bigShelfContent.getPage();
        if (page < bigShelfContent.getPage_count()) {
            page += 1;
        } else {
            return;
        }
        defaultFilterParams.put("page", String.valueOf(page));
        // Set before `requestData()` so that the page number set above is not reset to 1.
        isLoadMore = true;
        requestData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // "Clear records" goes through a message rather than clearing directly, so the clearing
        // and the follow-up request both happen in `notifyHandler`.
        if (view.getId() == R.id.tv_clear_records) {
            HashMap<String, Object> dataMap = new HashMap<>();
            dataMap.put("hashCode", currHashCode);
            SpecialSortHolderLogic.getInstance().sendMessage(MSG_CLEAR_ALL_FILTER, dataMap);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDelete(Option option) {
        // Called by `sv_select_record` when one chosen option is removed; the message carries that
        // option for `MSG_CLEAR_ONE_FILTER`.
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("hashCode", currHashCode);
        dataMap.put("option", option);
        SpecialSortHolderLogic.getInstance().sendMessage(MSG_CLEAR_ONE_FILTER, dataMap);
    }

    @Override
    public void onConfirm() {
        // Called by the filter popup on confirm; the handler rebuilds the record row from the
        // popup's selected options and then asks for data.
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("hashCode", currHashCode);
        SpecialSortHolderLogic.getInstance().sendMessage(MSG_ON_CONFIRM, dataMap);
    }

    @Override
    public void onReset() {
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("hashCode", currHashCode);
        SpecialSortHolderLogic.getInstance().sendMessage(MSG_ON_RESET, dataMap);
    }

    @Override
    public void requestAsyncFail() {

    }

    @Override
    public void requestAsyncError() {

    }

    @Override
    public void notifyBigShelfModelData(BigShelfContent bigShelfContent, List<ModelInfo> shelvesModelInfoList) {
        // Responses that arrive before `initData` has set a listener are ignored, and `isLoadMore`
        // stays unchanged.
        if (bigShelfDataListener != null && bigShelfContent!=null) {

            this.bigShelfContent = bigShelfContent;

            HashMap<String, Object> dataMap = new HashMap<>();
            dataMap.put("hashCode", currHashCode);
            dataMap.put("bigShelfContent", bigShelfContent);
            SpecialSortHolderLogic.getInstance().sendMessage(MSG_REFRESH_SORT_DATA, dataMap);

            // The listener learns whether this response adds a page and whether more pages exist.
            // `isLoadMore` is cleared only after the listener has been told.
            bigShelfDataListener.notifyBigShelfModelData(isLoadMore, bigShelfContent.getPage() < bigShelfContent.getPage_count(), bigShelfContent, shelvesModelInfoList);
            isLoadMore = false;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
