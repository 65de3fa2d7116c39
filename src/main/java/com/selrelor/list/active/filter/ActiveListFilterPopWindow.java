/*
 * Shows a full-screen popup with a two-level filter. The left list holds filter titles from
 * setData, and the right list holds the options of the current title. Picks are kept per title in
 * selectMap, copied into the shared activeDataEvent ids and clearselectMap, and flattened by
 * setSearchParams into filterRecordList and comma-joined searchParams. Option clicks and on-sell
 * toggles post activeDataEvent and a SyncSortUIEvent on EventBus, tagged with this popup's
 * hashCode, then dismiss. setData must run before any click, level1Click or level2Click, because
 * those use its adapters and filterMap without null checks.
 */
package com.selrelor.list.active.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.list.R;
import com.selrelor.list.event.ActiveDataEvent;
import com.selrelor.list.event.SyncSortUIEvent;
import com.selrelor.list.model.Option;
import com.selrelor.list.statistics.ActiveStatisticsTool;
import com.selrelor.list.statistics.StatisticsParams;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class ActiveListFilterPopWindow extends PopupWindow implements View.OnClickListener{
    private ActiveListCategoryItemAdapter mActiveListCategoryItemAdapter;
    private ActiveListFilterDescAdapter mActiveListFilterDescAdapter;
    private View view;
    private Context context;
    private ImageView category_just;
    private LinearLayout buttonLayout;
    private ListView lv_category_title;
    private ListView lv_two_category_list;
    private FilterPopWindowListener filterPopWindowListener;
    private String is_store_active;

    /**
     * Keys are the titles in the map's own iteration order, which becomes the left-hand list
     * order.
     */
    private Map<String,ActiveListFilter> filterMap;//一级菜单数据
    /**
     * Rebuilt by setSearchParams as the defaults plus one comma-joined entry per selectMap key,
     * plus paging.
     */
    private Map<String, String> searchParams;
    /**
     * Accumulates across setData calls through putAll and is the base that every setSearchParams
     * rebuild starts from.
     */
    private Map<String ,String> defaultSearchParams = new HashMap<>();
    private ArrayList<String> titleList = new ArrayList<>();

    /**
     * 筛选参数
     */
    private String abTest;
    private String activityLabel;
    private String currSelectFiled; //记录当前被选中的一级菜单
    private Map<String,List<Option>> selectMap = new LinkedHashMap<>();//key:商品的一级菜单分类名称，Value:结果的二级分类
    /**
     * Flat list of all picks across titles; setSearchParams rebuilds it from selectMap, and
     * removeFilterRecordItem trims it.
     */
    private List<Option> filterRecordList = new ArrayList<>();
    private Map<String,String> clearselectMap = new HashMap<>(); //用于清空分类，功效，品牌，价格
    /**
     * Posted by sendRequest; level2Click fills its ids, clicks toggle isOnSell, and
     * clearAllFilterRecord replaces it with a fresh instance.
     */
    public ActiveDataEvent activeDataEvent = new ActiveDataEvent(100);
    /**
     * Filter of the most recent option click, read back from the clicked view's tag.
     */
    private ActiveListFilter activeListFilter = null;

    public List<Option> getFilterRecordList() {
        return filterRecordList;
    }

    public boolean hasFilterRecord(){
        return filterRecordList.size() > 0;
    }

    public ActiveListFilterPopWindow(Context context, String is_store_active, String activityLabel) {
        this.context = context;
        this.is_store_active = is_store_active;
        this.activityLabel = activityLabel;
        // Read from the user settings database under key "ab", or empty if it is absent; it is
        // sent with every click statistic.
        abTest = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER).getString("ab", "");

        view = LayoutInflater.from(context).inflate(R.layout.ls_activelist_filter, null);
        category_just = (ImageView) view.findViewById(R.id.category_just);
        lv_category_title = (ListView)view.findViewById(R.id.category_title);
        lv_two_category_list = (ListView)view.findViewById(R.id.category_desc_list);
        TextView tv_reset = view.findViewById(R.id.tv_reset);
        TextView confirm = view.findViewById(R.id.confirm);
        buttonLayout = (LinearLayout) view.findViewById(R.id.ll_button_layout);

        tv_reset.setOnClickListener(this);
        confirm.setOnClickListener(this);
        category_just.setOnClickListener(this);
        view.findViewById(R.id.ll_root_view).setOnClickListener(this);

        //设置弹出窗体的View
        setContentView(view);
        //设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        setFocusable(true);
        setTouchable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
        //设置弹出窗体的背景
        setBackgroundDrawable(dw);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Returning false leaves every touch to the normal popup handling, so nothing is consumed
        // here.
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        //修改最外层的高度
        LinearLayout ll_filter_layout = (LinearLayout) view.findViewById(R.id.ll_filter_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_filter_layout.getLayoutParams();
        // The filter panel takes 70% of the screen height, e.g. 1400 px on a 2000 px screen. The
        // remaining area of the full-screen window belongs to ll_root_view, whose click dismisses
        // the popup.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight() * 0.7);
        ll_filter_layout.setLayoutParams(layoutParams);

        // The reset/confirm buttons are hidden only for the exact string "0"; any other value
        // shows them. A null value would throw here.
        if(is_store_active.equals("0")){
            buttonLayout.setVisibility(View.GONE);
        }else{
            buttonLayout.setVisibility(View.VISIBLE);
        }

        // Syncs the switch icon with the event's initial isOnSell value.
        setupSellStatus(activeDataEvent.isOnSell);
    }

    /**
     * Must be set before confirm or reset is clicked, because onClick calls it without a null
     * check.
     */
    public void setFilterPopWindowListener(FilterPopWindowListener filterPopWindowListener) {
        this.filterPopWindowListener = filterPopWindowListener;
    }

    /**
     * A null data leaves everything untouched. Otherwise searchParams is copied into the defaults,
     * so it must not be null. With no titles, the method returns before any adapter or listener is
     * set, so later clicks on the lists do nothing.
     */
    public void setData(Map<String, ActiveListFilter> data, Map<String ,String> searchParams){
        if(data != null){
            this.defaultSearchParams.putAll(searchParams);
            this.searchParams = new HashMap<>();
            this.searchParams.putAll(defaultSearchParams);
            this.filterMap = data;
            this.titleList = new ArrayList<String>(filterMap.keySet());
            if (titleList.size()==0){
                return;
            }
            // The first title is both highlighted and shown on the right, e.g. with titles [品牌,
            // 价格] the 品牌 options are listed first.
            ActiveListFilter searchFilter = this.filterMap.get(titleList.get(0));
            mActiveListCategoryItemAdapter = new ActiveListCategoryItemAdapter(context,titleList,searchFilter);
            lv_category_title.setAdapter(mActiveListCategoryItemAdapter);
            setActiveListFilterDescAdapter(searchFilter);
            setListener();
        }
    }

    /**
     * 设置二级分类adapter
     */
    private void setActiveListFilterDescAdapter(ActiveListFilter searchFilter) {
        // currSelectFiled follows the shown filter, and level2Click uses it as the selectMap key.
        this.currSelectFiled = searchFilter.getTitle();
        List<Option> selectOptions = null;
        if(selectMap.containsKey(currSelectFiled)){
            selectOptions = selectMap.get(currSelectFiled);
        }else{
            // A new empty list is not put into selectMap here; level2Click adds it on the first
            // pick.
            selectOptions = new ArrayList<>();
        }

        mActiveListFilterDescAdapter = new ActiveListFilterDescAdapter(context, searchFilter, selectOptions);
        lv_two_category_list.setAdapter(mActiveListFilterDescAdapter);
    }

    /**
     * 设置一级分类点击结果展示和事件监听
     */
    private void setListener() {
        // A title click does not switch the right-hand list here. It only posts event 2048 with
        // the title and this popup's hashCode, and logs a level-1 statistic.
        lv_category_title.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                String title = titleList.get(position);
                SyncSortUIEvent syncSortUIEvent = new SyncSortUIEvent(2048);
                syncSortUIEvent.setTitle(title);
                syncSortUIEvent.setHashCode(ActiveListFilterPopWindow.this.hashCode());
                EventBus.getDefault().post(syncSortUIEvent);

                // Titles outside the five known ones log an empty filterTab.
                String tab = "";
                if (title.equals("系列")){
                    tab = "series";
                }else if (title.equals("分类")){
                    tab = "category";
                }else if (title.equals("功效")){
                    tab = "function";
                }else if (title.equals("品牌")){
                    tab = "brand";
                }else if (title.equals("价格")){
                    tab = "price";
                }
                String ea = "filterTab=" + tab + "&ab=" + abTest+"&level="+1;
                String pa = "activitylabel="+activityLabel+"&ab="+abTest;
                ActiveStatisticsTool.onJMEvent(new StatisticsParams(103).eventId("click_search_filter")
                        .eventPage("activity_native").eventAtt(ea).pageAttribute(pa));
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        lv_two_category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                Option option = (Option) view.getTag(R.id.ls_tag_1);
                // Rows without an Option tag are ignored apart from closing the instrumentation
                // bracket.
                if(option == null) {
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                activeListFilter = (ActiveListFilter) view.getTag(R.id.ls_tag_2);
                String title = activeListFilter.getTitle();
                option.field = title;

                String tab = "";
                if (title.equals("系列")){
                    tab = "series";
                }else if (title.equals("分类")){
                    tab = "category";
                }else if (title.equals("功效")){
                    tab = "function";
                }else if (title.equals("品牌")){
                    tab = "brand";
                }else if (title.equals("价格")){
                    tab = "price";
                }
                String ea = "filterTab=" + tab + "&ab=" + abTest+"&level="+2;
                String pa = "activitylabel="+activityLabel+"&ab="+abTest;
                ActiveStatisticsTool.onJMEvent(new StatisticsParams(103).eventId("click_search_filter")
                        .eventPage("activity_native").eventAtt(ea).pageAttribute(pa));
                // The selection change happens before the request, so activeDataEvent already
                // carries the new id when sendRequest posts it.
                level2Click(option,activeListFilter);

                activeDataEvent.setReset(true);
                sendRequest();

                SyncSortUIEvent syncSortUIEvent = new SyncSortUIEvent(4096);
                syncSortUIEvent.setActiveListFilter(activeListFilter);
                syncSortUIEvent.setOption(option);
                syncSortUIEvent.setHashCode(ActiveListFilterPopWindow.this.hashCode());
                EventBus.getDefault().post(syncSortUIEvent);

                // Scroll offset in pixels for event 203. It is 40.3dp, or 80.5dp in total when the
                // history row set via setLl_history_record is visible.
                int firstPosition = ScreenUtils.dpToPx(40.3f);
                if(ll_history_record!=null && ll_history_record.getVisibility()==View.VISIBLE){
                    firstPosition += ScreenUtils.dpToPx(40.2f);
                }

                ActiveDataEvent activeDataEvent = new ActiveDataEvent(203);
                activeDataEvent.setScrollOffset(firstPosition);
                EventBus.getDefault().post(activeDataEvent);

                // Each option click closes the popup, including a click that level2Click rejects
                // at the five-item limit.
                dismiss();
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Stores the option value as the request id for its title and in clearselectMap (系列 is stored
     * in neither). It then updates this title's list in selectMap: "-1" clears it, and any other
     * value leaves at most this one option from the title. A click on an option already chosen
     * removes it.
     */
    public void level2Click(Option option, ActiveListFilter activeListFilter) {
        this.activeListFilter = activeListFilter;
        String title = activeListFilter.getTitle();
        option.field = title;
        if(title.equals("系列"))
        {
            //系列不记录到请求事件中
        }else if(title.equals("分类")){
            activeDataEvent.categoryId = option.value;
            clearselectMap.put("category",option.value);
        }else if(title.equals("功效")){
            activeDataEvent.functionId = option.value;
            clearselectMap.put("function",option.value);
        }else if(title.equals("品牌")){
            activeDataEvent.brandId = option.value;
            clearselectMap.put("brand",option.value);
        }else if(title.equals("价格")){
            activeDataEvent.priceId = option.value;
            clearselectMap.put("price",option.value);
        }
        List<Option> selectOptions = null;

        // "-1" acts as the "all" choice. It empties the list kept for the shown title and clears
        // that title's highlight.
        if(option.value.equals("-1") ){
            if(selectMap.containsKey(currSelectFiled)) {
                selectOptions = selectMap.get(currSelectFiled);
                selectOptions.clear();
            }else {
                selectOptions = new ArrayList<>();
            }

            mActiveListCategoryItemAdapter.clearAllSelect(title);
        }else {//选择其他

            if (selectMap.containsKey(currSelectFiled)) {
                selectOptions = selectMap.get(currSelectFiled);
                // Checked before the loop below removes matches, because that loop would remove
                // the option itself.
                boolean wasSelected = selectOptions.contains(option);

                // Every entry whose field equals this title is dropped, from filterRecordList too.
                // So within one title, choosing B after A leaves [B], not [A, B].
                for(int i = 0; i < selectOptions.size(); i++){
                    Option scOption = selectOptions.get(i);
                    if(scOption.field.equals(title)){
                        selectOptions.remove(scOption);
                        filterRecordList.remove(scOption);
                        mActiveListCategoryItemAdapter.notifyItem(this.activeListFilter,false);
                    }
                }

                // Choosing the same B again leaves [] with the title unhighlighted, because the
                // loop above has already removed it.
                if (wasSelected) {//点击取消选择此项
                    selectOptions.remove(option);
                    mActiveListCategoryItemAdapter.notifyItem(this.activeListFilter, false);
                } else {//继续选择
                    // Reached only when entries from other fields remain in this list. The early
                    // return skips the adapter refresh and setSearchParams.
                    if(selectOptions.size()>=5){
                        ToastUtils.show3(context, "选择不能超过5个哟~");
                        return;
                    }
                    selectOptions.add(option);
                    mActiveListCategoryItemAdapter.notifyItem(this.activeListFilter, true);
                }
            } else {//第一次选择
                selectOptions = new ArrayList<>();
                selectOptions.add(option);
                selectMap.put(currSelectFiled, selectOptions);
                mActiveListCategoryItemAdapter.notifyItem(this.activeListFilter, true);
            }
        }
        // The right-hand list redraws from the updated list, and searchParams and filterRecordList
        // are rebuilt from selectMap.
        mActiveListFilterDescAdapter.setSelectOptions(selectOptions);
        setSearchParams();
    }

    /**
     * Switches the right-hand list to the given title and moves the left-hand highlight. The title
     * must be a filterMap key.
     */
    public void level1Click(String title) {
        ActiveListFilter searchFilter = filterMap.get(title);
        setActiveListFilterDescAdapter(searchFilter);
        mActiveListCategoryItemAdapter.notifyDataSetChanged(searchFilter);
    }


    /**
     * Shows the popup as a drop-down from the anchor with the given offsets.
     */
    public void showAs(View anchor, int xoff, int yoff) {
        showAsDropDown(anchor, xoff, yoff);
    }
    public interface FilterPopWindowListener {
        void onReset();
        void onConfirm();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int vId = v.getId();
        if (vId == R.id.ll_root_view) {
            dismiss();
        } else if (vId == R.id.confirm) {
            // searchParams are rebuilt before the listener runs, so onConfirm sees the current
            // picks.
            setSearchParams();
            dismiss();
            filterPopWindowListener.onConfirm();
        }else if (vId == R.id.tv_reset) {
            // Reset only notifies the listener; no state in this popup is cleared here.
            filterPopWindowListener.onReset();
        }else if(vId == R.id.rl_on_sell || vId == R.id.category_just){
            // Flips the flag and posts the request, but leaves the icon as it is; setupSellStatus
            // redraws it.
            activeDataEvent.isOnSell = !activeDataEvent.isOnSell;
            activeDataEvent.setReset(true);
            sendRequest();

            SyncSortUIEvent syncSortUIEvent = new SyncSortUIEvent(32768);
            syncSortUIEvent.setOnSell(activeDataEvent.isOnSell);
            syncSortUIEvent.setHashCode(hashCode());
            EventBus.getDefault().post(syncSortUIEvent);

            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets the flag without posting anything; only the icon changes.
     */
    public void setupSellStatus(boolean isOnSell){
        this.activeDataEvent.isOnSell = isOnSell;
        if(isOnSell) {
            category_just.setImageResource(R.drawable.button_open_red_shop);
        }else{
            category_just.setImageResource(R.drawable.button_close_gray_shop);
        }
    }

    /**
     * Unhighlights each recorded title, then empties the selections. The fresh ActiveDataEvent
     * drops all ids and any isOnSell value set before, so setupSellStatus must run again to
     * restore it. clearselectMap is left as it is.
     */
    public void clearAllFilterRecord(){
        for(int i = 0; i < filterRecordList.size(); i++){
            Option option = filterRecordList.get(i);
            if (mActiveListCategoryItemAdapter!=null){
                mActiveListCategoryItemAdapter.notifyItem(filterMap.get(option.field),false);
            }
        }
        selectMap.clear();
        filterRecordList.clear();
        if(mActiveListFilterDescAdapter!=null){
            mActiveListFilterDescAdapter.setSelectOptions(new ArrayList<Option>());
        }
        activeDataEvent = new ActiveDataEvent(100);
    }

    public void removeFilterRecordItem(Option option){
        filterRecordList.remove(option);
        // Once the last record is gone, the next posted request carries the reset flag.
        if(!hasFilterHistoryRecord()){
            activeDataEvent.setReset(true);
        }
        String key = "";
        Set<Map.Entry<String,List<Option>>> set = selectMap.entrySet();
        // The option is removed from every title's list, since the record holds no title key.
        for(Map.Entry<String,List<Option>> entry :set){
            List<Option> options = entry.getValue();
            options.remove(option);
        }

        Set<Map.Entry<String,String>> clearSet = clearselectMap.entrySet();
        // Finds which request id holds this value. HashMap order decides the match if two tabs
        // share a value. With no match, key stays empty and no id is cleared.
        for(Map.Entry<String,String> entry :clearSet){

            if(option.value.equals(entry.getValue())){
                key = entry.getKey();
                break;
            }
        }
        if("category".equals(key)){
            activeDataEvent.categoryId ="";
            mActiveListCategoryItemAdapter.notifyItem(filterMap.get("分类"),false);
        }else if(key.equals("function")){
            activeDataEvent.functionId ="";
            mActiveListCategoryItemAdapter.notifyItem(filterMap.get("功效"),false);
        }else if(key.equals("brand")){
            activeDataEvent.brandId ="";
            mActiveListCategoryItemAdapter.notifyItem(filterMap.get("品牌"),false);
        }else if(key.equals("price")){
            activeDataEvent.priceId ="";
            mActiveListCategoryItemAdapter.notifyItem(filterMap.get("价格"),false);
        }
    }

    /**
     * Posts the shared event instance, so later changes to its fields affect any subscriber that
     * keeps it.
     */
    public void sendRequest(){
        EventBus.getDefault().post(activeDataEvent);
    }

    public boolean hasFilterHistoryRecord(){
        return filterRecordList.size()> 0;
    }

    /**
     * Each call rebuilds everything from scratch. For example, selectMap {品牌:[b1,b2], 价格:[]} gives
     * 品牌="b1,b2", 价格="", page=1 and item_per_page=20, on top of the defaults. filterRecordList
     * becomes [b1,b2] in selectMap insertion order.
     */
    public void setSearchParams(){
        if(searchParams == null){
            searchParams = new HashMap<>();
        }
        searchParams.clear();
        if(defaultSearchParams!=null){
            searchParams.putAll(defaultSearchParams);
        }

        filterRecordList.clear();
        Set<Map.Entry<String,List<Option>>> set = selectMap.entrySet();
        for(Map.Entry<String,List<Option>> entry :set){
            String key = entry.getKey();
            StringBuilder sb = new StringBuilder();

            List<Option> options = entry.getValue();
            filterRecordList.addAll(options);

            int size = options.size();
            for(int i = 0; i< size; i++){
                if(i>0){
                    sb.append(",");
                }
                sb.append(options.get(i).value);
            }
            searchParams.put(key,sb.toString());
        }
        searchParams.put("page","1");
        searchParams.put("item_per_page","20");
    }

    /**
     * Used only to add the extra row height to the scroll offset after an option click. A null
     * value counts as not visible.
     */
    private LinearLayout ll_history_record;
    public void setLl_history_record(LinearLayout ll_history_record) {
        this.ll_history_record = ll_history_record;
    }



}
