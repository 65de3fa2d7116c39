/*
 * Shows a full-screen popup where a left list picks a filter group and a right list toggles that
 * group's options into tempSelectMap, keyed by the group's SearchFilter field and capped at five
 * options per field. Each accepted option tap, stock-switch toggle, record removal and full clear
 * turns the temporary selection into request parameters through confirmSearchParams and passes
 * them to the listener's requestProductCount. Confirm copies the temporary map into
 * confirmSelectMap, rebuilds parameters and filterRecordList from it, dismisses and calls
 * onConfirm. setData creates the adapters and list listeners, and reset and the public clearing
 * methods use the left adapter and the listener, so setData and setFilterPopWindowListener are
 * expected to run first.
 */
package com.selrelor.list.shop.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.list.R;
import com.selrelor.list.model.Option;
import com.selrelor.list.model.SearchFilter;
import com.selrelor.list.shop.adapter.ShopCategoryItemAdapter;
import com.selrelor.list.shop.adapter.ShopFilterDescAdapter;
import com.selrelor.list.tools.CloneUtils;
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

@NBSInstrumented
public class FilterPopWindow extends PopupWindow implements View.OnClickListener {

    private View view;

    /**
     * Base parameters copied into every map confirmSearchParams builds; setData adds to it with
     * putAll and nothing clears it, so repeated setData calls accumulate keys.
     */
    private Map<String, String> defaultSearchParams = new HashMap<String, String>();

    /**
     * Keyed by group title; its key order becomes titleList and so the order of rows in the left
     * list.
     */
    private Map<String, SearchFilter> filterMap;

    private ArrayList<String> titleList = new ArrayList<String>();     //分类名称列表
    /**
     * Keyed by SearchFilter.field, not by title; the LinkedHashMap instance keeps the order in
     * which fields were first picked, which is the order parameters and filter records are built
     * in.
     */
    private HashMap<String, List<Option>> tempSelectMap = new LinkedHashMap<String, List<Option>>(); //临时的选中情况
    private HashMap<String, List<Option>> confirmSelectMap = new LinkedHashMap<String, List<Option>>(); //点击确定后被确认的选中情况
    /**
     * Cleared and refilled by every confirmSearchParams call, so it holds the options of whichever
     * map was passed last.
     */
    private List<Option> filterRecordList = new ArrayList<Option>(); //用来保存所有的筛选记录

    /**
     * Holds "0" or "1"; the stock switch flips it, confirmSearchParams sends it as is_sellable,
     * and clearAllFilterRecord resets it to "0".
     */
    private String is_sellable = "0";     //是否是是显示有货方法的

    private ShopCategoryItemAdapter shopCategoryItemAdapter;    //外层adapter
    private ShopFilterDescAdapter shopFilterDescAdapter;        //二层adapter

    /**
     * Set by setShopFilterDescAdapter; option taps in the right list file their choices under this
     * field.
     */
    private String currSelectFiled;      //当前选中的分类

    private ListView lv_category_title;  //一层时，点击的左侧的ListView
    private ListView lv_two_category_list;

    private Context context;

    private TextView tv_product_count; // 筛选出来的商品个数
    private ImageView iv_stock_switch; //是否只显示有货的临时开关

    /**
     * Read once in the constructor from the user settings store, defaulting to an empty string,
     * and appended to every analytics event.
     */
    private String abTest = ""; //账户是否是AB测试组
    private String store_id; //店铺id


    private FilterPopWindowListener filterPopWindowListener;

    public interface FilterPopWindowListener {
        void onConfirm();

        void onReset();

        //查询帅选之后的商品个数
        void requestProductCount(Map<String, String> map);
    }

    public List<Option> getFilterRecordList() {
        return filterRecordList;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public boolean hasFilterRecord() {
        return filterRecordList.size() > 0;
    }

    public void setFilterPopWindowListener(FilterPopWindowListener filterPopWindowListener) {
        this.filterPopWindowListener = filterPopWindowListener;
    }

    /**
     * The lists stay empty until setData supplies filters; the constructor only reads the ab
     * setting, inflates the layout, wires reset, confirm and the stock switch, and sizes the popup
     * to fill its parent.
     */
    public FilterPopWindow(Context context) {

        this.context = context;

        SettingManager setting = new SettingManager(context);
        abTest = setting.useDb(JmSettingConfig.DB_NAME.USER).getString("ab", "");


        view = LayoutInflater.from(context).inflate(R.layout.ls_shop_activity_filter, null);

        iv_stock_switch = (ImageView) view.findViewById(R.id.iv_stock_switch);
        lv_category_title = (ListView) view.findViewById(R.id.category_title);
        lv_two_category_list = (ListView) view.findViewById(R.id.category_desc_list);
        TextView tv_reset = (TextView) view.findViewById(R.id.tv_reset);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        tv_product_count = (TextView) view.findViewById(R.id.tv_product_count);

        tv_reset.setOnClickListener(this);
        confirm.setOnClickListener(this);
        iv_stock_switch.setOnClickListener(this);

        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        //其他部分可以点击，但是popwindow不消失
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Returning false means the interceptor consumes no touch, so every event continues to the
        // popup's normal handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

    }

    /**
     * 设置数据
     */
    public void setData(Map<String, SearchFilter> map, Map<String, String> _defaultSearchParams) {

        // A null map leaves everything untouched, defaults included; an empty map merges the
        // defaults but builds no adapters or listeners.
        if (map != null) {
            defaultSearchParams.putAll(_defaultSearchParams);
            filterMap = map;
            // Row position i in the left list maps back to titleList.get(i) in the click listener
            // below.
            titleList = new ArrayList<String>(filterMap.keySet());
            if (titleList.size() != 0) {
                // The first group starts as the selected one, both in the left adapter and in the
                // right list.
                SearchFilter searchFilter = filterMap.get(titleList.get(0));
                shopCategoryItemAdapter = new ShopCategoryItemAdapter(context, titleList, searchFilter);
                lv_category_title.setAdapter(shopCategoryItemAdapter);
                setShopFilterDescAdapter(searchFilter);
                setListener();
            }
        }
    }

    /**
     * When the field already has a stored list, that same list object is handed to the right
     * adapter; otherwise an empty list is used that is not put into tempSelectMap, and the first
     * option tap creates and stores its own list.
     */
    private void setShopFilterDescAdapter(SearchFilter searchFilter) {

        currSelectFiled = searchFilter.field;

        List<Option> selectOption;
        if (tempSelectMap.containsKey(currSelectFiled)) {
            selectOption = tempSelectMap.get(currSelectFiled);
        } else {
            selectOption = new ArrayList<Option>();
        }

        shopFilterDescAdapter = new ShopFilterDescAdapter(context, searchFilter, selectOption);
        lv_two_category_list.setAdapter(shopFilterDescAdapter);
    }


    private void setListener() {

        lv_category_title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);

                //切换当前的分类
                String title = titleList.get(position);
                // Position is turned into a title and then into its SearchFilter, and the right
                // list is rebuilt for that filter's field.
                SearchFilter searchFilter = filterMap.get(title);
                //设置底部分类列表的adapter
                setShopFilterDescAdapter(searchFilter);
                //通知外侧分类列表的adapter,改变样式
                shopCategoryItemAdapter.notifyDataSetChanged(searchFilter);

                // Only the five listed titles get a label; for example "品牌" becomes "brand", and
                // any other title sends an empty filterTab.
                String analytics = "";
                if (title.equals("系列")) {
                    analytics = "series";
                } else if (title.equals("分类")) {
                    analytics = "category";
                } else if (title.equals("功效")) {
                    analytics = "function";
                } else if (title.equals("品牌")) {
                    analytics = "brand";
                } else if (title.equals("价格")) {
                    analytics = "price";
                }

                // For title "品牌" and abTest "B" the detail string is
                // "filterTab=brand&ab=B&level=1"; the right list sends the same with level=2.
                AnalyticsTracker.trackEventWithAbTest("click_search_filter",
                        "store_native",
                        System.currentTimeMillis()
                        , "filterTab=" + analytics + "&ab=" + abTest + "&level=1"
                        , "storeId=" + store_id + "&ab=" + abTest);
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        lv_two_category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);

                // 设置过滤二级分类的选中状态
                List<Option> selectOptions;

                // The option and its SearchFilter come from tags on the tapped row view; a row
                // with no option tag ends here.
                Option option = (Option) view.getTag(R.id.ls_tag_1);
                if (option == null) {
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    // Every return path calls onItemClickExit and trackListView first, keeping the
                    // instrumentation enter and exit calls paired.
                    return;
                }

                SearchFilter searchFilter = (SearchFilter) view.getTag(R.id.ls_tag_2);
                // The title comes from the row's own SearchFilter tag rather than from titleList.
                String title = searchFilter.title;

                String analytics = "";
                if (title.equals("系列")) {
                    analytics = "series";
                } else if (title.equals("分类")) {
                    analytics = "category";
                } else if (title.equals("功效")) {
                    analytics = "function";
                } else if (title.equals("品牌")) {
                    analytics = "brand";
                } else if (title.equals("价格")) {
                    analytics = "price";
                }

                AnalyticsTracker.trackEventWithAbTest("click_search_filter",
                        "store_native",
                        System.currentTimeMillis(),
                        "filterTab=" + analytics + "&ab=" + abTest + "&level=2",
                        "storeId=" + store_id + "&ab=" + abTest);

                // An option value of "-1" marks the all row: the field's stored list is emptied in
                // place, and a field with no list gets a fresh empty list that is used only to
                // refresh the right adapter, not stored.
                if (TextUtils.equals("-1", option.value)) {
                    //点击了全部
                    if (tempSelectMap.containsKey(currSelectFiled)) {
                        selectOptions = tempSelectMap.get(currSelectFiled);
                        selectOptions.clear();
                    } else {
                        selectOptions = new ArrayList<Option>();
                    }
                    //一层列表刷新option值的选中状态
                    shopCategoryItemAdapter.clearAllSelect(title);
                } else {
                    if (tempSelectMap.containsKey(currSelectFiled)) {
                        //之前选中过了
                        selectOptions = tempSelectMap.get(currSelectFiled);
                        // contains and remove match through Option.equals, so a tap on an already
                        // chosen option unselects it.
                        if (selectOptions.contains(option)) {
                            //当前点击的是已经被点击过的了
                            selectOptions.remove(option);
                            //一层列表刷新option值的选中状态
                            shopCategoryItemAdapter.notifyItem(searchFilter, false);
                        } else {
                            //之前选中过了，但是本次是新的选择
                            if (selectOptions.size() >= 5) {
                                ToastUtils.show3(context, "选择不能超过5个哟~");
                                NBSActionInstrumentation.onItemClickExit();
                                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                                return;
                            } else {
                                selectOptions.add(option);
                                //一层列表刷新option值的选中状态
                                shopCategoryItemAdapter.notifyItem(searchFilter, true);
                            }
                        }
                    } else {
                        //没被选中过的项目（title）
                        selectOptions = new ArrayList<>();
                        selectOptions.add(option);
                        // The first pick for a field stores a new single-item list under
                        // currSelectFiled.
                        tempSelectMap.put(currSelectFiled, selectOptions);
                        //一层列表刷新option值的选中状态
                        shopCategoryItemAdapter.notifyItem(searchFilter, true);
                    }
                }
                //二层列表刷新option值的选中状态
                shopFilterDescAdapter.setSelectOptions(selectOptions);
                // The count request uses tempSelectMap, which also refills filterRecordList with
                // the temporary options.
                requestProductCount();
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    //显示filterPopUpWindow
    public void showAs(View parent, int x, int y) {

        // Shows the popup as a drop-down anchored to parent, shifted by the given x and y offsets.
        this.showAsDropDown(parent, x, y);
    }

    public void setProductCount(String count) {
        if (null != tv_product_count) {
            tv_product_count.setText((count));
        }
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int vId = v.getId();

        // Order: copy, build parameters (which refills filterRecordList from the confirmed map),
        // dismiss, then notify. The returned map is not kept; a listener can rebuild it with
        // confirmSearchParams(null), which falls back to confirmSelectMap.
        if (vId == R.id.confirm) {
            //点击了确定筛选
            confirmSelectMap = CloneUtils.clone(tempSelectMap);
            confirmSearchParams(confirmSelectMap);

            //关闭FilterPopWindow
            dismiss();

            //通知监听者处理请求搜索，以及刷新filter历史点击记录
            filterPopWindowListener.onConfirm();

        } else if (vId == R.id.tv_reset) {
            //重置当前所有的筛选记录
            if (tempSelectMap.size() > 0 || confirmSelectMap.size() > 0) {
                shopCategoryItemAdapter.clearAllSelect();
                filterPopWindowListener.onReset();
            }

        } else if (vId == R.id.iv_stock_switch) {
            //切换是否只看有货的
            if (is_sellable.equals("1")) {
                is_sellable = "0";
                iv_stock_switch.setImageResource(R.drawable.switch_off);
            } else {
                is_sellable = "1";
                iv_stock_switch.setImageResource(R.drawable.switch_on);
            }

            //请求查询各个分类下面的商品个数
            requestProductCount();

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Clears both maps and the record list, empties the right list's marks, turns the stock switch
     * off, then requests a count built from the defaults, is_sellable "0" and paging alone.
     */
    public void clearAllFilterRecord() {
        shopCategoryItemAdapter.clearAllSelect();
        tempSelectMap.clear();
        confirmSelectMap.clear();
        filterRecordList.clear();
        if (shopFilterDescAdapter != null) {
            shopFilterDescAdapter.setSelectOptions(new ArrayList<Option>());
        }
        is_sellable = "0";
        iv_stock_switch.setImageResource(R.drawable.switch_off);
        //查询帅选之后的总量
        requestProductCount();
    }

    /**
     * 查询 总数量
     */
    private void requestProductCount() {
        //查询帅选之后的总量
        filterPopWindowListener.requestProductCount(confirmSearchParams(tempSelectMap));

    }

    /**
     * 删除每一个筛选记录
     * @param option 要删除的筛选项
     */
    public void removeFilterRecordItem(Option option) {

        //List<Option> filterRecordList 循环遍历，和当前的option相比
        filterRecordList.remove(option);

        // Only the first field list that contains the option loses it; a list left empty stays in
        // the map and later yields an empty parameter value for that field.
        Set<Map.Entry<String, List<Option>>> entries = tempSelectMap.entrySet();
        for (Map.Entry<String, List<Option>> next : entries) {
            List<Option> options = next.getValue();
            boolean removed = options.remove(option);
            if (removed) {
                //已经找到了对应的option并删除，即可退出循环。
                break;
            }
        }
        //刷新adapter
        shopCategoryItemAdapter.clearOneSelect(option.field);

        //同时更新confirmSelectMap
        for (List<Option> confirmOptions : confirmSelectMap.values()) {
            // requestProductCount below refills filterRecordList from the temporary map, so the
            // last confirmSearchParams(confirmSelectMap) call is what puts the record list back to
            // confirmed options.
            if (confirmOptions.remove(option)) {
                break;
            }
        }
        //查询筛选之后的商品数量
        requestProductCount();
        //外侧的筛选记录只显示已确认的筛选项
        confirmSearchParams(confirmSelectMap);
    }

    /**
     * Returns the same check as hasFilterRecord.
     */
    public boolean hasFilterHistoryRecord() {
        return filterRecordList.size() > 0;
    }

    /**
     * 根据本地存放的筛选参数，确认最终的搜索参数
     * @return 搜索参数
     */
    public HashMap<String, String> confirmSearchParams(HashMap<String, List<Option>> map) {

        // Starts from a copy of the defaults, so any selected field overwrites a default with the
        // same key.
        HashMap<String, String> searchParams = new HashMap<>();
        if (defaultSearchParams != null) {
            searchParams.putAll(defaultSearchParams);
        }

        filterRecordList.clear();

        Set<Map.Entry<String, List<Option>>> entries = null;
        // A null argument falls back to confirmSelectMap.
        if (map != null) {
            entries = map.entrySet();
        } else {
            entries = confirmSelectMap.entrySet();
        }

        for (Map.Entry<String, List<Option>> next : entries) {
            String key = next.getKey();
            StringBuilder value = new StringBuilder();
            List<Option> options = next.getValue();

            //为了刷新外侧历史筛选列表
            filterRecordList.addAll(options);

            //list拼接
            int size = options.size();
            // Option values are joined with commas, for example values "12" and "30" give "12,30";
            // an empty list gives an empty string.
            for (int i = 0; i < size; i++) {
                if (i > 0) {
                    value.append(",");
                }
                value.append(options.get(i).value);
            }
            searchParams.put(key, value.toString());
        }

        //是否只看有货
        searchParams.put("is_sellable", is_sellable);
        //默认都传第一页
        searchParams.put("page", "1");
        // The stock flag and paging are written after the loop, so they override any same keys
        // from the defaults or the selections; paging is fixed at page 1 with 20 items.
        searchParams.put("item_per_page", "20");

        // A missing or empty brand_id falls back to the default; for example a field keyed
        // brand_id emptied by the all row yields "", which is replaced, and without a default the
        // key maps to null.
        if (!searchParams.containsKey("brand_id") || "".equals(searchParams.get("brand_id"))) {
            searchParams.put("brand_id", defaultSearchParams.get("brand_id"));
        }

        // Same fallback for category_id: a missing or empty value is replaced by the default
        // category_id.
        if (!searchParams.containsKey("category_id") || "".equals(searchParams.get("category_id"))) {
            searchParams.put("category_id", defaultSearchParams.get("category_id"));
        }

        return searchParams;
    }


}
