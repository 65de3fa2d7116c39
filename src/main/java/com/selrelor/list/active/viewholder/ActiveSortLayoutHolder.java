/*
 * Builds and runs the sort bar and filter entry of an activity product list. init turns sorter
 * entries into one button per distinct sort field, then adds a trailing filter button. A click on
 * a sort button changes the selection and direction, posts a scroll event, statistics, a sync
 * event and a data request over EventBus. Holders share changes through SyncSortUIEvent and skip
 * their own posts by comparing hashCode. Filter state lives in one lazily created
 * ActiveListFilterPopWindow, and the history row shows its record list. The constructor registers
 * on the default EventBus, so onDestroy has to run to unregister.
 */
package com.selrelor.list.active.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.list.R;
import com.selrelor.list.active.filter.ActiveListFilter;
import com.selrelor.list.active.filter.ActiveListFilterPopWindow;
import com.selrelor.list.active.view.SortBtnView;
import com.selrelor.list.event.ActiveDataEvent;
import com.selrelor.list.event.SyncSortUIEvent;
import com.selrelor.list.model.Option;
import com.selrelor.list.model.SorterTypeInfo;
import com.selrelor.list.statistics.ActiveStatisticsTool;
import com.selrelor.list.statistics.StatisticsParams;
import com.selrelor.list.tools.CloneUtils;
import com.selrelor.list.tools.TypeTools;
import com.selrelor.list.view.SingleRowScrollView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 活动列表排序，筛选等处理类
 */
@NBSInstrumented
public class ActiveSortLayoutHolder implements View.OnClickListener, ActiveListFilterPopWindow.FilterPopWindowListener,
        SingleRowScrollView.DeleteItemListener {

    /**
     * One SortBtnView per entry of sortItems, kept at the same index, so both lists must be
     * rebuilt together.
     */
    private ArrayList<SortBtnView> sortBtnViews = new ArrayList<SortBtnView>();
    private LinearLayout ll_sort_btn_layout;
    public LinearLayout ll_history_record;
    private View v_bottom_line_r,fl_title_layout;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The de-duplicated entries built by init; sortBtnViews, setSortBtnStatus and the click
     * handlers all index into this list.
     */
    private ArrayList<SorterTypeInfo> sortItems;
    private LinearLayout ll_sort_layout;
    public SingleRowScrollView sv_select_record;
    public TextView tv_clear_records;
    /**
     * Holds "field|asc" or "field|desc" as set by sortBtnClick; stays null until a sort button has
     * been clicked.
     */
    private String sortCondition = null;
    public Map<String, ActiveListFilter> activelistfilterMap = new LinkedHashMap<String, ActiveListFilter>();
    public Map<String,String> _defaultSearchParams = new HashMap<String,String>();
    private ActiveListFilterPopWindow filterPopWindow;
    /**
     * Makes init build the bar only once per holder, so later calls with new sorter lists are
     * ignored.
     */
    private boolean isFirstLoad=true;
    private String activityLabel;
    private String abTest;
    /**
     * Index of the selected sort button; sortBtnClick compares against it to tell a repeat tap
     * (toggle direction) from a switch to another button.
     */
    private int currIndex = 0;
    /**
     * Reused request event with action 100; it carries filter ids copied in by
     * onEvent(ActiveDataEvent) plus the sort condition set in execRequestData.
     */
    private ActiveDataEvent searchEvent;

    /**
     * Looks up every child view from ll_sort_layout, so that layout must already contain the sort,
     * history and clear-records views.
     */
    public ActiveSortLayoutHolder(LinearLayout ll_sort_layout, Map<String, ActiveListFilter> activelistfilterMap, String activityLabel) {
        this.ll_sort_layout = ll_sort_layout;
        this.activityLabel = activityLabel;
        ll_sort_btn_layout = (LinearLayout) ll_sort_layout.findViewById(R.id.ll_sort_btn_layout);
        v_bottom_line_r = ll_sort_layout.findViewById(R.id.v_bottom_line_r);
        ll_history_record = (LinearLayout) ll_sort_layout.findViewById(R.id.ll_history_record);
        sv_select_record = (SingleRowScrollView) ll_sort_layout.findViewById(R.id.sv_select_record);
        sv_select_record.setDeleteItemListener(this);
        tv_clear_records = (TextView) ll_sort_layout.findViewById(R.id.tv_clear_records);
        tv_clear_records.setOnClickListener(this);

        context = ll_sort_btn_layout.getContext();
        inflater = LayoutInflater.from(context);
        this.activelistfilterMap = activelistfilterMap;
        // From here on this holder receives ActiveDataEvent and SyncSortUIEvent posts, including
        // ones it posts itself.
        EventBus.getDefault().register(this);
        // The "ab" value from the user settings database, defaulting to empty, is appended to
        // every click statistics attribute string.
        abTest = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER).getString("ab", "");
        searchEvent = new ActiveDataEvent(100);

    }

    public void setFlTitleLayout(View fl_title_layout) {
        this.fl_title_layout = fl_title_layout;
    }

    public void init(ArrayList<SorterTypeInfo> sortItems){

        // Null or empty input leaves isFirstLoad true, so a later call with real items can still
        // build the bar.
        if( sortItems == null || sortItems.size() == 0) return;

        if( !isFirstLoad ) return;
        isFirstLoad = false;

        ll_sort_btn_layout.removeAllViews();

        ArrayList<SorterTypeInfo> _sortItems = new ArrayList<SorterTypeInfo>();

        // Merges entries that share a sort field into one order-flagged entry, keeping the first
        // one's position. Example: [price asc (default), price desc, popular desc] gives [price
        // with orderFlag and selectFlag 2, popular]; the second price entry is skipped because its
        // field is already in _sortItems.
        if( sortItems.size() > 0 ){
            for(int i =0;i<sortItems.size();i++){
                SorterTypeInfo item = sortItems.get(i);
                String sortField = item.getSortField();
                for(int j=i+1;j<sortItems.size();j++){
                    SorterTypeInfo se =  sortItems.get(j);
                    String _sortField = se.getSortField();
                    if( sortField.equals(_sortField)){
                        item.setOrderFlag(true);

                        // When either entry of the pair is the default, the kept entry becomes
                        // selected: selectFlag 2 for an "asc" order and 1 otherwise, taken from
                        // whichever entry is the default.
                        if( item.isDefaultFlag() || se.isDefaultFlag() ){
                            if( item.isDefaultFlag() ){
                                if( item.getSortOrder().equals("asc")){
                                    item.setSelectFlag(2);
                                }
                                else{
                                    item.setSelectFlag(1);
                                }
                            }
                            else{
                                item.setDefaultFlag("1");
                                if( se.getSortOrder().equals("asc")){
                                    item.setSelectFlag(2);
                                }
                                else{
                                    item.setSelectFlag(1);
                                }
                            }
                        }

                        _sortItems.add(item);
                        break;
                    }
                }

                // Adds entries with no later duplicate, unless an earlier merge already added
                // their field.
                boolean addFlag=false;
                for(SorterTypeInfo sortInfo :_sortItems){
                    if( sortInfo.getSortField().equals( item.getSortField() )){
                        addFlag=true;
                        break;
                    }
                }

                if( addFlag == false){
                    _sortItems.add(item);
                }
            }
        }



        sortItems = CloneUtils.clone(_sortItems);

        this.sortItems = sortItems;
        sortBtnViews.clear();

        if( this.sortItems != null ){

            for(int i=0;i<this.sortItems.size();i++){
                SorterTypeInfo item = this.sortItems.get(i);
                SortBtnView sortBtnView = new SortBtnView(inflater,item);
                sortBtnViews.add(sortBtnView);
                // If several entries are selected, the last one wins currIndex.
                if( item.getSelectFlag() != 0 ){
                    currIndex = i;
                }
                // The view must already be in sortBtnViews at index i, because setSortBtnStatus
                // and the listener read it back by index.
                setSortBtnStatus(i);
                setSortBtnItemOnClickListener(i);
                ll_sort_btn_layout.addView(sortBtnView.getSortBtnView());
            }

            // The filter button goes after all sort buttons.
            RelativeLayout itemBtnScroll = createFilterButton();
            ll_sort_btn_layout.addView(itemBtnScroll);

            ll_sort_layout.setVisibility(View.VISIBLE);
            v_bottom_line_r.setVisibility(View.VISIBLE);

            // Creating the pop window here also lets onEvent(SyncSortUIEvent) start handling
            // events, since it returns early while filterPopWindow is null.
            initFilterPopWindow();
        }

    }

    /**
     * Selected buttons get red text and, if order-flagged, a desc icon for selectFlag 1 or an asc
     * icon for 2. Unselected ones get grey text and, if order-flagged, the neutral icon.
     */
    private void setSortBtnStatus(int index){

        SortBtnView sortBtnView = sortBtnViews.get(index);

        TextView sortTextView = sortBtnView.getSortTextView();
        TextView sortOrderIcon = sortBtnView.getSortOrderIcon() ;

        SorterTypeInfo sortInfo = sortItems.get(index);



        if( sortInfo.getSelectFlag() != 0) {     // 选中状态
            sortTextView.setTextColor(context.getResources().getColor(R.color.selrelor_red));

            if( sortInfo.isOrderFlag() ){
                switch( sortInfo.getSelectFlag()){
                    case 1:
                        sortOrderIcon.setBackgroundDrawable( context.getResources().getDrawable(R.drawable.sort_desc));
                        break;
                    case 2:
                        sortOrderIcon.setBackgroundDrawable( context.getResources().getDrawable(R.drawable.sort_asc));
                        break;
                }
            }

        }
        else{
            sortTextView.setTextColor(context.getResources().getColor(R.color.ls_333333));
            if( sortInfo.isOrderFlag() ){
                sortOrderIcon.setBackgroundDrawable( context.getResources().getDrawable(R.drawable.sort_default));
            }
        }
    }

    private void setSortBtnItemOnClickListener(final int index){

        SortBtnView sortBtnView = sortBtnViews.get(index);
        sortBtnView.getSortBtnView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Rapid repeat taps are dropped before any state change, but the instrumentation
                // exit calls still run.
                if (CommonUtils2.isFastClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Scroll distance is 40.3dp, or 40.3dp + 40.2dp when the filter history row is
                // visible, posted as action 203.
                int scrollOffset = ScreenUtils.dpToPx(40.3f);
                if(ll_history_record.getVisibility()==View.VISIBLE){
                    scrollOffset += ScreenUtils.dpToPx(40.2f);
                }
                ActiveDataEvent  scrollEvent= new ActiveDataEvent(203);
                scrollEvent.setScrollOffset(scrollOffset);
                EventBus.getDefault().post(scrollEvent);

                // Must run before the statistics below, which read the sortCondition it sets.
                sortBtnClick(index);

                SorterTypeInfo sortInfo = sortItems.get(index);
                //友盟，友推统计
                ActiveStatisticsTool.onUMAndTDEvent(new StatisticsParams(101).
                        context(context).param(sortInfo.getSortTitle()+"排序"));
                String sortTab = "default";
                String event_label = "排序按钮";
                String param = sortInfo.getSortTitle();

                // Turns the condition into a statistics tab. Example: a first tap on an
                // order-flagged price button sets "selrelor_price|asc", which gives tab pricelow
                // and a price-ascending label. Fields that do not match keep tab "default" and the
                // button title.
                if (sortCondition.equals("selrelor_price|asc")) {
                    param  = "价格升序";
                    sortTab = "pricelow";
                }else if(sortCondition.equals("selrelor_price|desc")){
                    param = "价格降序";
                    sortTab = "pricehigh";
                }else if(sortCondition.equals("popular|desc")){
                    sortTab = "default";
                } else if(sortCondition.equals("buyer_number|desc")){
                    sortTab = "sales";
                }
                ActiveStatisticsTool.onUMAndTDEvent(new StatisticsParams(102).context(context)
                        .eventLable(event_label).param(param));
                String ea = "sortTab="+sortTab+"&ab=" + abTest;
                String pa = "activitylabel=" + activityLabel + "&ab=" + abTest;
                ActiveStatisticsTool.onJMEvent(new StatisticsParams(101).eventId("click_sort_list")
                        .eventPage("activity_native").eventAtt(ea).pageAttribute(pa));

                // Other holders apply the same index through sortBtnClick; this holder's own
                // hashCode makes it skip the event.
                SyncSortUIEvent event = new SyncSortUIEvent(1024);
                event.setIndex(index);
                event.setHashCode(ActiveSortLayoutHolder.this.hashCode());

                EventBus.getDefault().post(event);

                // Marks the request as a reset before the sort request is posted.
                searchEvent.setReset(true);
                execRequestData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void sortBtnClick(int index){

        // Switching buttons clears every selectFlag. Tapping the current button keeps its flag so
        // the direction can toggle.
        if( index != currIndex ){
            for(SorterTypeInfo sortInfo :sortItems){
                sortInfo.setSelectFlag(0);
            }
        }

        SorterTypeInfo selectItem = sortItems.get(index);

        // Order-flagged buttons cycle 0→2 (asc), 2→1 (desc), 1→2 (asc). Other buttons are always
        // set to 1 with a desc condition.
        if( selectItem.isOrderFlag() ){
            if( selectItem.getSelectFlag() == 0 || selectItem.getSelectFlag() == 1){
                selectItem.setSelectFlag(2);
                sortCondition = selectItem.getSortField()+"|asc";
            }
            else  if(selectItem.getSelectFlag() == 2){
                selectItem.setSelectFlag(1);
                sortCondition = selectItem.getSortField()+"|desc";
            }
        }
        else{
            selectItem.setSelectFlag(1);
            sortCondition = selectItem.getSortField()+"|desc";
        }

        // Resets every button to grey text and the neutral icon, then repaints only the chosen
        // one.
        unSelectStatus();
        setSortBtnStatus(index);

        currIndex = index;

    }

    /**
     * Since searchEvent has action 100, this holder also receives this post in
     * onEvent(ActiveDataEvent), which then copies the event's fields onto itself.
     */
    private void execRequestData(){
        searchEvent.mSortCondition = sortCondition;
        searchEvent.eagleSearchType = TypeTools.EAGLE_SEARCH_TYPE.SORT;
        EventBus.getDefault().post(searchEvent);
    }

    private void unSelectStatus(){
        for(SortBtnView sortBtnView: sortBtnViews){
            sortBtnView.getSortTextView().setTextColor(context.getResources().getColor(R.color.ls_333333));
            sortBtnView.getSortOrderIcon().setBackgroundDrawable( context.getResources().getDrawable(R.drawable.sort_default));
        }
    }



    private void initFilterPopWindow(){

        // Created at most once. It is given this holder's filter map and default-params map, and
        // the history row to control.
        if( filterPopWindow == null ){
            filterPopWindow = new ActiveListFilterPopWindow(context,"0",activityLabel );
            filterPopWindow.setData(activelistfilterMap, _defaultSearchParams);
            filterPopWindow.setFilterPopWindowListener(this);
            filterPopWindow.setLl_history_record(ll_history_record);
        }

    }

    private void showFilterView(){

        initFilterPopWindow();

        int[] location = new int[2];
        ll_sort_layout.getLocationOnScreen(location);


        // Shown only when not already open: as a drop-down under the title layout if one was set,
        // otherwise at the sort layout with zero offsets.
        if (!filterPopWindow.isShowing()) {
            if (fl_title_layout != null) {
                filterPopWindow.showAsDropDown(fl_title_layout);
            } else {
                filterPopWindow.showAs(ll_sort_layout, 0, 0);
            }
        }

    }

    private RelativeLayout createFilterButton(){
        // Inflated without a parent, so layout params are set by hand: zero width with weight 1 to
        // share the row, 40dp high.
        RelativeLayout itemBtn = (RelativeLayout) inflater.inflate(R.layout.ls_sort_top_item, null);
        itemBtn.setLayoutParams( new LinearLayout.LayoutParams(0,NetworkUtils2.dip2px(context,40.0f), 1.0f) );

        TextView itemName = (TextView) itemBtn.findViewById(R.id.sort_name_textview);
        View sortLiftingIcon = itemBtn.findViewById(R.id.sort_lifting);
        View filterLineView = itemBtn.findViewById(R.id.sort_line);

        // The direction icon and divider of the shared item layout are hidden because filtering
        // has no direction.
        sortLiftingIcon.setVisibility(View.GONE);
        filterLineView.setVisibility(View.GONE);

        itemName.setText("筛选");
        itemName.setTextColor(Color.parseColor("#333333"));


        setFilterListener(itemBtn,itemName);
        return itemBtn;
    }

    private void setFilterListener(RelativeLayout filterBtn, final TextView filterTextView){
        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                int scrollOffset = ScreenUtils.dpToPx(40.3f);
                if(ll_history_record.getVisibility()==View.VISIBLE){
                    scrollOffset += ScreenUtils.dpToPx(40.2f);
                }
                ActiveDataEvent  scrollEvent= new ActiveDataEvent(203);
                scrollEvent.setScrollOffset(scrollOffset);
                EventBus.getDefault().post(scrollEvent);
                //数据统计
                String  ea = "sortTab=filter&ab=" + abTest;
                String pa = "activitylabel=" + activityLabel + "&ab=" + abTest;
                ActiveStatisticsTool.onJMEvent(new StatisticsParams(101).eventId("click_sort_list")
                        .eventPage("activity_native").eventAtt(ea).pageAttribute(pa));
                ActiveStatisticsTool.onUMAndTDEvent( new StatisticsParams(103).context(context));
                showFilterView();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Highlights the label while pressed and restores grey on release or cancel. Returning
        // false lets the click listener still fire.
        filterBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch( event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        filterTextView.setTextColor(context.getResources().getColor(R.color.ls_fe4070));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        filterTextView.setTextColor(context.getResources().getColor(R.color.ls_333333));
                        break;
                }
                return false;
            }
        });
    }

    @Subscribe
    public void onEvent(ActiveDataEvent event ){
        if (event != null) {
            switch ( event.getAction() ){
                // Only action 100 is handled; it copies the filter ids into searchEvent so the
                // next sort request keeps the current filters.
                case 100:
                    searchEvent.shelfId = event.shelfId;
                    searchEvent.brandId = event.brandId;
                    searchEvent.priceId = event.priceId;
                    searchEvent.isOnSell = event.isOnSell;
                    searchEvent.categoryId = event.categoryId;
                    searchEvent.functionId = event.functionId;
                    break;
            }
        }
    }
    @Subscribe
    public void onEvent(SyncSortUIEvent event ){

        // Drops every sync event until init has built the bar and pop window.
        if( filterPopWindow == null )
            return;

        switch ( event.getAction() ){
            case 1024:
                // Applies sort changes from other holders only; the posting holder has already
                // applied its own.
                if( event.getHashCode() != hashCode()){
                    int index = event.getIndex();
                    sortBtnClick(index);
                }
                break;
            case 2048:
                filterPopWindow.level1Click(event.getTitle());
                break;
            // Applies a second-level option chosen elsewhere, then refreshes the history row from
            // the pop window's records.
            case 4096:
                filterPopWindow.level2Click(event.getOption(), event.getActiveListFilter() );
                addFilterHistoryRecord();
                break;
            // Clears all filter records and chips and hides the history row; the clear-records
            // button posts this.
            case 8192:
                filterPopWindow.clearAllFilterRecord();
                sv_select_record.clearAllItemViews();
                ll_history_record.setVisibility(View.GONE);
                break;
            // Removes one option, hides the row when no history record remains, and reloads the
            // chips from the remaining record list.
            case 16384:
                filterPopWindow.removeFilterRecordItem(event.getOption());
                if( !filterPopWindow.hasFilterHistoryRecord() ){
                    ll_history_record.setVisibility(View.GONE);
                }
                sv_select_record.initData(filterPopWindow.getFilterRecordList());
                break;
            // Sell-status changes are taken only from other holders.
            case 32768:
                if( event.getHashCode() != hashCode() ){
                    filterPopWindow.setupSellStatus( event.isOnSell() );
                }
                break;
        }


    }



    /**
     * Must be called when the holder is discarded, or EventBus keeps a reference to it.
     */
    public void onDestroy(){
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clear event reaches every holder, this one included. This holder then sets sell
        // status off and posts a fresh action-100 event with reset set, so filters are reset
        // without a sort change.
        if( v.getId() == R.id.tv_clear_records ){
            EventBus.getDefault().post(new SyncSortUIEvent(8192));
            if(filterPopWindow!=null){
                filterPopWindow.setupSellStatus(false);
            }

            ActiveDataEvent event = new ActiveDataEvent(100);
            event.setReset(true);
            EventBus.getDefault().post(event);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void addFilterHistoryRecord(){
        if( filterPopWindow == null || sv_select_record == null )
            return;

        // Search params are refreshed first so hasFilterRecord reflects the latest selection.
        filterPopWindow.setSearchParams();
        boolean hasFilterRecord = filterPopWindow.hasFilterRecord();
        if( hasFilterRecord  ){
            ll_history_record.setVisibility(View.VISIBLE);
            sv_select_record.initData(filterPopWindow.getFilterRecordList());
        }else{
            ll_history_record.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the chip's option locally and re-sends the filter request. The 16384 post then
     * reaches every registered holder, this one included, and each rebuilds its history row.
     */
    @Override
    public void onDelete(Option _option) {
        if( filterPopWindow != null ){
            filterPopWindow.removeFilterRecordItem(_option);
            filterPopWindow.sendRequest();
        }
        SyncSortUIEvent syncSortUIEvent = new SyncSortUIEvent(16384);
        syncSortUIEvent.setOption(_option);
        EventBus.getDefault().post(syncSortUIEvent);
    }
}
