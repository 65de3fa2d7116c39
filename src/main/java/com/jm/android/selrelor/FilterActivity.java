/*
 * Lets the user narrow a product list by category, brand, effect and price. It starts from a
 * FilterParam passed in the launching intent under "param" and hands an edited copy back to the
 * parent activity on confirm. initPages stores the incoming parameter in the static filterParam,
 * copies its fields into filterCondition, binds the option rows, option lists and price controls,
 * and labels each row with the selected name or with fallback text. Clicks become message codes on
 * handler, option lists are fetched on a background thread by fetchFilterOptions, and
 * resizeListView sizes them. onCreate also adds a hidden overlay view, three quarters of the
 * screen wide, over the window content.
 */
package com.jm.android.selrelor;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.SelreLorStatistics;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import unnamed.FilterItemClickListener;
import unnamed.FilterMessageHandler;
import unnamed.FilterOptionsHandler;
import unnamed.FilterParam;
import unnamed.LoadFilterOptionsTask;

public class FilterActivity extends SelreLorBaseActivity {

    /**
     * Static, so it is shared by every instance: each initPages overwrites it, and getFilterParam
     * reads it without an instance. It stays null until the first initPages.
     */
    private static FilterParam filterParam;
    /**
     * A separate object from filterParam, filled field by field in initPages. Edits made to it
     * while the screen is open leave filterParam's fields as they arrived, and this object is what
     * confirm passes on.
     */
    private FilterParam filterCondition = new FilterParam();
    /**
     * These selection fields start as empty strings; initPages may overwrite them with values from
     * filterParam, null included.
     */
    private String filterType = "";
    private String categoryId = "";
    private String categoryName = "";
    private String brandId = "";
    private String functionName = "";
    private String effectId = "";
    private String brandName = "";
    private String priceRange = "";
    /**
     * Eight price-range labels; the first seven use the same min-max form that priceRange is built
     * in.
     */
    private String priceOptions[] = {
            "1-49", "50-99", "100-199", "200-299", "300-399", "400-499", "500-799", "800\u4EE5\u4E0A"
    };
    /**
     * Starts as an empty list and is replaced in initPages by the options list of
     * Constant.filterHandler when that is non-null.
     */
    private ArrayList itemList;
    /**
     * Seeded from Constant.filterHandler in initPages and replaced with a fresh instance before
     * each background fetch.
     */
    private FilterOptionsHandler filterHandler;
    private TextView priceHintLabel;
    private TextView priceUnitLabel;
    private TextView priceSeparatorLabel;
    private TextView categoryLabel;
    private TextView brandLabel;
    private TextView effectLabel;
    private TextView priceLabel;
    private RelativeLayout categoryLayout;
    private RelativeLayout brandLayout;
    private RelativeLayout effectLayout;
    private RelativeLayout priceLayout;
    private TextView priceMinButton;
    private TextView priceMaxButton;
    private TextView maxPriceLabel;
    private TextView confirmButton;
    private TextView minPriceLabel;
    private ListView categoryListView;
    private ListView brandListView;
    private ListView effectListView;
    private ListView priceListView;
    /**
     * One listener instance serves all four option lists.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private Handler handler;

    /**
     * The listener and message handler are built here, so both exist before initPages attaches
     * them to views.
     */
    public FilterActivity() {
        itemList = new ArrayList();
        itemClickListener = new FilterItemClickListener(this);
        handler = new FilterMessageHandler(this);
    }

    /**
     * The static getters and setters expose private fields to objects that hold this activity;
     * each setter returns the value it stored.
     */
    public static TextView getPriceSeparatorLabel(FilterActivity activity) {
        return activity.priceSeparatorLabel;
    }

    public static TextView getMinPriceLabel(FilterActivity activity) {
        return activity.minPriceLabel;
    }

    public static ListView getCategoryListView(FilterActivity activity) {
        return activity.categoryListView;
    }

    public static ListView getBrandListView(FilterActivity activity) {
        return activity.brandListView;
    }

    public static ListView getEffectListView(FilterActivity activity) {
        return activity.effectListView;
    }

    public static ListView getPriceListView(FilterActivity activity) {
        return activity.priceListView;
    }

    public static FilterOptionsHandler getFilterHandler(FilterActivity activity) {
        return activity.filterHandler;
    }

    public static FilterOptionsHandler setFilterHandler(FilterActivity activity, FilterOptionsHandler handler) {
        activity.filterHandler = handler;
        return handler;
    }

    /**
     * Returns null until some instance has run initPages.
     */
    public static FilterParam getFilterParam() {
        return filterParam;
    }

    public static String setCategoryId(FilterActivity activity, String value) {
        activity.categoryId = value;
        return value;
    }

    /**
     * Static entry points that forward to the private fetchFilterOptions and resizeListView
     * methods.
     */
    public static void requestFilterOptions(FilterActivity activity, FilterParam param) {
        activity.fetchFilterOptions(param);
    }

    public static void adjustListViewHeight(FilterActivity activity, ListView listView, DisplayMetrics metrics, ArrayList items, double d) {
        activity.resizeListView(listView, metrics, items, d);
    }

    public static String getCategoryName(FilterActivity activity) {
        return activity.categoryName;
    }

    public static String setCategoryName(FilterActivity activity, String value) {
        activity.categoryName = value;
        return value;
    }

    public static TextView getCategoryLabel(FilterActivity activity) {
        return activity.categoryLabel;
    }

    public static String setBrandId(FilterActivity activity, String value) {
        activity.brandId = value;
        return value;
    }

    public static String getCategoryId(FilterActivity activity) {
        return activity.categoryId;
    }

    public static String setFunctionName(FilterActivity activity, String value) {
        activity.functionName = value;
        return value;
    }

    public static FilterParam getFilterCondition(FilterActivity activity) {
        return activity.filterCondition;
    }

    public static String setEffectId(FilterActivity activity, String value) {
        activity.effectId = value;
        return value;
    }

    public static String getFunctionName(FilterActivity activity) {
        return activity.functionName;
    }

    public static String setBrandName(FilterActivity activity, String value) {
        activity.brandName = value;
        return value;
    }

    public static TextView getBrandLabel(FilterActivity activity) {
        return activity.brandLabel;
    }

    public static String setPriceRange(FilterActivity activity, String value) {
        activity.priceRange = value;
        return value;
    }

    public static String getBrandId(FilterActivity activity) {
        return activity.brandId;
    }

    public static String setFilterType(FilterActivity activity, String value) {
        activity.filterType = value;
        return value;
    }

    public static String getBrandName(FilterActivity activity) {
        return activity.brandName;
    }

    public static TextView getEffectLabel(FilterActivity activity) {
        return activity.effectLabel;
    }

    public static String getEffectId(FilterActivity activity) {
        return activity.effectId;
    }

    public static ArrayList getItemList(FilterActivity activity) {
        return activity.itemList;
    }

    public static String getPriceRange(FilterActivity activity) {
        return activity.priceRange;
    }

    public static TextView getPriceLabel(FilterActivity activity) {
        return activity.priceLabel;
    }

    public static Handler getHandler(FilterActivity activity) {
        return activity.handler;
    }

    public static String getFilterType(FilterActivity activity) {
        return activity.filterType;
    }

    public static TextView getPriceMinButton(FilterActivity activity) {
        return activity.priceMinButton;
    }

    public static TextView getConfirmButton(FilterActivity activity) {
        return activity.confirmButton;
    }

    public static TextView getPriceMaxButton(FilterActivity activity) {
        return activity.priceMaxButton;
    }

    public static RelativeLayout getCategoryLayout(FilterActivity activity) {
        return activity.categoryLayout;
    }

    public static RelativeLayout getBrandLayout(FilterActivity activity) {
        return activity.brandLayout;
    }

    public static RelativeLayout getEffectLayout(FilterActivity activity) {
        return activity.effectLayout;
    }

    public static RelativeLayout getPriceLayout(FilterActivity activity) {
        return activity.priceLayout;
    }

    public static TextView getMaxPriceLabel(FilterActivity activity) {
        return activity.maxPriceLabel;
    }

    public static TextView getPriceHintLabel(FilterActivity activity) {
        return activity.priceHintLabel;
    }

    public static TextView getPriceUnitLabel(FilterActivity activity) {
        return activity.priceUnitLabel;
    }

    private void fetchFilterOptions(FilterParam param) {
        // Without network it goes to the error path and returns before any progress dialog,
        // handler replacement or thread.
        if (!DefaultTools.isAccessNetwork(this)) {
            DefaultTools.netErrorToBack(this);
            return;
        }
        showProgressDialog("\u6B63\u5728\u52A0\u8F7D\uFF0C\u8BF7\u7A0D\u5019...");
        // The previous handler object is discarded before the thread starts, so any earlier result
        // held by this field is dropped.
        filterHandler = new FilterOptionsHandler();
        // The param object is passed to the task as given. The thread is not kept, so no field
        // refers to it after it starts.
        Thread thread = new Thread(new LoadFilterOptionsTask(this, param));
        thread.start();
    }

    // Sizes the list to show all of its rows plus one.
    private void resizeListView(ListView listView, DisplayMetrics metrics, ArrayList items, double d) {
        // The layout params are left untouched when the list has no adapter or items is null or
        // empty.
        if (listView.getAdapter() != null && items != null && items.size() != 0) {
            // The height is (size + 1) * d * scaledDensity, cast down to
            // int pixels. For example, 5 items, d = 40 and scaledDensity 1.5 give 6 * 40 * 1.5 =
            // 360 px.
            android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((double) (items.size() + 1) * d * (double) metrics.scaledDensity));
            // The new params carry no RelativeLayout rules, so positioning rules from the list's
            // previous params are dropped. The parent is expected to be a RelativeLayout.
            listView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The option rows, the two price buttons and the confirm view register this activity as click
     * listener in initPages. Six of the cases only forward a message code, and one confirms.
     */
    @Override
    protected void onClickListener(int i) {
        switch (i) {
            default:
                break;

            case 2131231050:
                // sendEmptyMessage only queues the code; the work happens later, when the
                // handler's looper dispatches it.
                handler.sendEmptyMessage(9);
                break;

            case 2131231051:
                handler.sendEmptyMessage(8);
                break;

            // Confirm passes filterCondition, not filterParam, to the parent. getParent() must be
            // a ProductViewGroupActivity, so this screen only works when embedded in one. The
            // analytics event is recorded after applyFilter returns.
            case 2131231057:
                ((ProductViewGroupActivity) getParent()).applyFilter(filterCondition, true);
                SelreLorStatistics.onEvent(this, "\u7B5B\u9009", "\u7B5B\u9009\u6761\u4EF6\u8BBE\u7F6E\u5B8C\u6210\u70B9\u51FB\u91CF");
                break;

            case 2131231058:
                handler.sendEmptyMessage(1);
                break;

            case 2131231061:
                handler.sendEmptyMessage(2);
                break;

            case 2131231064:
                handler.sendEmptyMessage(3);
                break;

            case 2131231067:
                handler.sendEmptyMessage(4);
                break;
        }
    }

    @Override
    public int setLayoutId() {
        return 0x7f030036;
    }

    @Override
    public void initPages() {
        // The intent must carry extras holding a FilterParam under "param"; without them this line
        // throws before any view is bound.
        filterParam = (FilterParam) getIntent().getExtras().get("param");
        // Thirteen fields are copied one by one, so filterCondition starts equal to the incoming
        // parameter but is a different object.
        filterCondition.setBrandId(filterParam.getBrandId());
        filterCondition.setBrandName(filterParam.getBrandName());
        filterCondition.setCategoryId(filterParam.getCategoryId());
        filterCondition.setCategoryName(filterParam.getCategoryName());
        filterCondition.setFunctionId(filterParam.getFunctionId());
        filterCondition.setFunctionName(filterParam.getFunctionName());
        filterCondition.setSearchType(filterParam.getSearchType());
        filterCondition.setMaxPrice(filterParam.getMaxPrice());
        filterCondition.setMinPrice(filterParam.getMinPrice());
        filterCondition.setKeyword(filterParam.getKeyword());
        filterCondition.setSortType(filterParam.getSortType());
        filterCondition.setPage(filterParam.getPage());
        filterCondition.setType(filterParam.getType());
        priceMinButton = (TextView) findViewById(0x7f08014a);
        priceMaxButton = (TextView) findViewById(0x7f08014b);
        // The registrations here are what make the view ids in onClickListener reachable.
        priceMinButton.setOnClickListener(this);
        priceMaxButton.setOnClickListener(this);
        confirmButton = (TextView) findViewById(0x7f080151);
        confirmButton.setOnClickListener(this);
        minPriceLabel = (TextView) findViewById(0x7f08014c);
        maxPriceLabel = (TextView) findViewById(0x7f08014d);
        priceHintLabel = (TextView) findViewById(0x7f08014e);
        priceUnitLabel = (TextView) findViewById(0x7f08014f);
        priceSeparatorLabel = (TextView) findViewById(0x7f080150);
        categoryLabel = (TextView) findViewById(0x7f080154);
        brandLabel = (TextView) findViewById(0x7f080157);
        effectLabel = (TextView) findViewById(0x7f08015a);
        priceLabel = (TextView) findViewById(0x7f08015d);
        categoryLayout = (RelativeLayout) findViewById(0x7f080152);
        brandLayout = (RelativeLayout) findViewById(0x7f080155);
        effectLayout = (RelativeLayout) findViewById(0x7f080158);
        priceLayout = (RelativeLayout) findViewById(0x7f08015b);
        categoryLayout.setOnClickListener(this);
        brandLayout.setOnClickListener(this);
        effectLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        categoryListView = (ListView) findViewById(0x7f08015e);
        brandListView = (ListView) findViewById(0x7f08015f);
        effectListView = (ListView) findViewById(0x7f080160);
        priceListView = (ListView) findViewById(0x7f080161);
        // Item clicks on all four lists go to the same listener object.
        categoryListView.setOnItemClickListener(itemClickListener);
        brandListView.setOnItemClickListener(itemClickListener);
        effectListView.setOnItemClickListener(itemClickListener);
        priceListView.setOnItemClickListener(itemClickListener);
        // The type comes from the parameter; a null type would throw at the first equalsIgnoreCase
        // below.
        filterType = filterParam.getType();
        // The three branches run identical code, and the match ignores case, so "Brand" selects
        // the second branch. Any other type skips all labelling, and the id and price fields keep
        // their initial empty strings.
        if (filterType.equalsIgnoreCase("category")) {
            // Each row shows the fallback text unless both the name and a usable id are present.
            // An id that is null, empty or the literal string "null" counts as missing, so a name
            // with id "null" still shows the fallback.
            if (filterParam.getCategoryName() == null || filterParam.getCategoryName().equals("") || filterParam.getCategoryId() == null || filterParam.getCategoryId().equals("") || filterParam.getCategoryId().equals("null"))
                categoryLabel.setText("\u5168\u90E8\u5206\u7C7B");
            else
                categoryLabel.setText(filterParam.getCategoryName());
            if (filterParam.getBrandName() == null || filterParam.getBrandName().equals("") || filterParam.getBrandId() == null || filterParam.getBrandId().equals("") || filterParam.getBrandId().equals("null"))
                brandLabel.setText("\u5168\u90E8\u54C1\u724C");
            else
                brandLabel.setText(filterParam.getBrandName());
            if (filterParam.getFunctionName() == null || filterParam.getFunctionName().equals("") || filterParam.getFunctionId() == null || filterParam.getFunctionId().equals("") || filterParam.getFunctionId().equals("null"))
                effectLabel.setText("\u5168\u90E8\u529F\u6548");
            else
                effectLabel.setText(filterParam.getFunctionName());
            // The price row needs both bounds: min "100" and max "199" show "100-199", while min
            // "100" with an empty max shows the fallback.
            if (filterParam.getMinPrice() == null || filterParam.getMinPrice().equals("") || filterParam.getMaxPrice() == null || filterParam.getMaxPrice().equals(""))
                priceLabel.setText("\u5168\u90E8\u4EF7\u683C");
            else
                priceLabel.setText((new StringBuilder(String.valueOf(filterParam.getMinPrice()))).append("-").append(filterParam.getMaxPrice()).toString());
            // These ids are taken as they are, so a missing id in the parameter leaves null here
            // instead of the initial empty string.
            categoryId = filterParam.getCategoryId();
            effectId = filterParam.getFunctionId();
            brandId = filterParam.getBrandId();
            // Built without the checks above. A null bound turns into the text "null", so two null
            // bounds give "null-null", and two empty bounds give "-".
            priceRange = (new StringBuilder(String.valueOf(filterParam.getMinPrice()))).append("-").append(filterParam.getMaxPrice()).toString();
        } else
        if (filterType.equalsIgnoreCase("brand")) {
            if (filterParam.getCategoryName() == null || filterParam.getCategoryName().equals("") || filterParam.getCategoryId() == null || filterParam.getCategoryId().equals("") || filterParam.getCategoryId().equals("null"))
                categoryLabel.setText("\u5168\u90E8\u5206\u7C7B");
            else
                categoryLabel.setText(filterParam.getCategoryName());
            if (filterParam.getBrandName() == null || filterParam.getBrandName().equals("") || filterParam.getBrandId() == null || filterParam.getBrandId().equals("") || filterParam.getBrandId().equals("null"))
                brandLabel.setText("\u5168\u90E8\u54C1\u724C");
            else
                brandLabel.setText(filterParam.getBrandName());
            if (filterParam.getFunctionName() == null || filterParam.getFunctionName().equals("") || filterParam.getFunctionId() == null || filterParam.getFunctionId().equals("") || filterParam.getFunctionId().equals("null"))
                effectLabel.setText("\u5168\u90E8\u529F\u6548");
            else
                effectLabel.setText(filterParam.getFunctionName());
            if (filterParam.getMinPrice() == null || filterParam.getMinPrice().equals("") || filterParam.getMaxPrice() == null || filterParam.getMaxPrice().equals(""))
                priceLabel.setText("\u5168\u90E8\u4EF7\u683C");
            else
                priceLabel.setText((new StringBuilder(String.valueOf(filterParam.getMinPrice()))).append("-").append(filterParam.getMaxPrice()).toString());
            categoryId = filterParam.getCategoryId();
            effectId = filterParam.getFunctionId();
            brandId = filterParam.getBrandId();
            priceRange = (new StringBuilder(String.valueOf(filterParam.getMinPrice()))).append("-").append(filterParam.getMaxPrice()).toString();
        } else
        if (filterType.equalsIgnoreCase("function")) {
            if (filterParam.getCategoryName() == null || filterParam.getCategoryName().equals("") || filterParam.getCategoryId() == null || filterParam.getCategoryId().equals("") || filterParam.getCategoryId().equals("null"))
                categoryLabel.setText("\u5168\u90E8\u5206\u7C7B");
            else
                categoryLabel.setText(filterParam.getCategoryName());
            if (filterParam.getBrandName() == null || filterParam.getBrandName().equals("") || filterParam.getBrandId() == null || filterParam.getBrandId().equals("") || filterParam.getBrandId().equals("null"))
                brandLabel.setText("\u5168\u90E8\u54C1\u724C");
            else
                brandLabel.setText(filterParam.getBrandName());
            if (filterParam.getFunctionName() == null || filterParam.getFunctionName().equals("") || filterParam.getFunctionId() == null || filterParam.getFunctionId().equals("") || filterParam.getFunctionId().equals("null"))
                effectLabel.setText("\u5168\u90E8\u529F\u6548");
            else
                effectLabel.setText(filterParam.getFunctionName());
            if (filterParam.getMinPrice() == null || filterParam.getMinPrice().equals("") || filterParam.getMaxPrice() == null || filterParam.getMaxPrice().equals(""))
                priceLabel.setText("\u5168\u90E8\u4EF7\u683C");
            else
                priceLabel.setText((new StringBuilder(String.valueOf(filterParam.getMinPrice()))).append("-").append(filterParam.getMaxPrice()).toString());
            categoryId = filterParam.getCategoryId();
            effectId = filterParam.getFunctionId();
            brandId = filterParam.getBrandId();
            priceRange = (new StringBuilder(String.valueOf(filterParam.getMinPrice()))).append("-").append(filterParam.getMaxPrice()).toString();
        }
        // Reads the shared Constant.filterHandler, which may be null. When it is set, its result
        // must be non-null, and itemList then refers to the same options list object rather than a
        // copy.
        filterHandler = Constant.filterHandler;
        if (Constant.filterHandler != null)
            itemList = Constant.filterHandler.result.options;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // "window" is the service name for the WindowManager; width and height are the display
        // size in pixels.
        WindowManager windowManager = (WindowManager) getSystemService("window");
        int i = windowManager.getDefaultDisplay().getWidth();
        int j = windowManager.getDefaultDisplay().getHeight();
        ViewGroup contentView = (ViewGroup) getWindow().getDecorView().findViewById(0x1020002);
        LayoutInflater inflater = LayoutInflater.from(this);
        // An existing overlay is only hidden; it stays in its parent while the field moves to the
        // new view.
        if (mDialogView != null)
            mDialogView.setVisibility(View.GONE);
        mDialogView = inflater.inflate(0x7f03005d, null);
        // The overlay is three quarters of the display wide and full height, using integer
        // arithmetic that multiplies before dividing. For example, width 1080 gives 810, and width
        // 1079 gives 3237 / 4 = 809.
        mDialogView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(3 * i / 4, j));
        mDialogView.setVisibility(View.GONE);
        // The new view is added while still GONE, and stays invisible until something changes
        // its visibility.
        contentView.addView(mDialogView);
    }

    @Override
    protected void onPause() {
        // The super call comes first, then the analytics agent records the pause; onResume mirrors
        // this order.
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
