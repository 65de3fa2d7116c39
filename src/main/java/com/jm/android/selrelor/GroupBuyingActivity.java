/*
 * Shows a list of group-buying deals passed in through the launching intent and lets the user
 * narrow it with brand, category, effect and price popups. initPages reads the deals and builds
 * the filter choices by matching them against label lists held by the base activity. It then wires
 * the views and builds the four popups. Picking an entry in a popup stores its id or text in one
 * of the selected* fields and calls applyFilters. applyFilters reruns filterDeals over the full
 * deal list with all four stored choices and refills displayedDeals, which is the list the adapter
 * shows.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.FilterAdapter;
import com.jm.android.selrelor.adapter.SpecialTimeItemAdapter;
import com.jm.android.selrelor.fragment.SearchPageBaseFragment;
import com.jm.android.selrelor.handler.PullDownBgHandler;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.FilterCondition;
import com.jm.android.selrelor.pojo.FilterPageItem;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.tools.AdapterHeightUtils;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.tools.TrackManager;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented

public class GroupBuyingActivity extends SelreLorBaseActivity {

    /**
     * Set to this activity inside initPages, before the popups are built. The popup adapters and
     * the animations read it, so they depend on that order.
     */
    public Context context;

    /**
     * Full-page cover that fades in when a filter popup opens and fades out when the shared
     * dismiss listener runs.
     */
    View coverView;

    private TextView effectFilterButton;

    private TextView brandFilterButton;

    private TextView categoryFilterButton;
    private TextView priceFilterButton;

    private Button sortButton;
    private Button backButton;

    GridView effectGridView;

    GridView categoryGridView;
    ListView brandListView;
    ListView priceListView;

    private ListView dealListView;

    private RelativeLayout emptyFilterLayout;
    private TextView emptyFilterGotoView;

    private SpecialTimeItemAdapter dealAdapter;

    private TextView titleView;
    private String title = "";

    /**
     * Declared and initialised here; no other line of this class reads or writes it.
     */
    private Map<SearchPageBaseFragment.LABEL_KIND, FilterPageItem> filterItemsByKind = new HashMap<SearchPageBaseFragment.LABEL_KIND, FilterPageItem>();
    /**
     * Choices shown in the brand popup. buildFilterItems rebuilds it, and index 0 is always the
     * entry with an empty typeId. The popup click handler indexes this list directly by the
     * clicked position.
     */
    public ArrayList<FilterPageItem> brandItems = new ArrayList<FilterPageItem>();

    public ArrayList<FilterPageItem> categoryItems = new ArrayList<FilterPageItem>();

    public ArrayList<FilterPageItem> effectItems = new ArrayList<FilterPageItem>();

    public ArrayList<FilterPageItem> priceItems = new ArrayList<FilterPageItem>();
    /**
     * Every deal received from the intent. filterDeals always starts from this full list, so
     * filters combine fresh each time instead of narrowing an earlier result.
     */
    private List<ActiveDealsEntity> allDeals = new ArrayList<ActiveDealsEntity>();
    /**
     * The exact list handed to dealAdapter. applyFilters clears and refills it in place, so the
     * adapter keeps pointing at the same object.
     */
    List<ActiveDealsEntity> displayedDeals = new ArrayList<ActiveDealsEntity>();
    private List<ActiveDealsEntity> dealCache = new ArrayList<ActiveDealsEntity>();


    private PopupWindow brandPopWindow;
    private PopupWindow sortPopWindow;
    private PopupWindow categoryPopWindow;
    private PopupWindow effectPopWindow;
    private PopupWindow pricePopWindow;

    private LinearLayout footerLayout;

    private SearchPageBaseFragment.LABEL_KIND labelKind;

    /**
     * Label the caller opened this page with. initPages uses its typeName as the caption of the
     * matching filter button, and the empty-result and footer clicks pass it back to the base
     * filter methods.
     */
    private SpecialTimePopItem selectedLabelItem;

    /**
     * Current filter choices, all null until the user picks one. filterDeals treats null or empty
     * as "no constraint", so choosing index 0 of a popup (empty typeId) clears that filter. The
     * price choice holds the entry text rather than an id, because filterDeals maps that text back
     * to a range.
     */
    private String selectedBrandId;
    private String selectedCategoryId;
    private String selectedEffectId;
    private String selectedPriceArea;

    /**
     * Routes clicks from the views registered with this activity as their listener.
     */
    @Override
    protected void onClickListener(int id) {
        if (id == R.id.backbtn) {
            finish();
        } else if (id == R.id.sortbtn) {
            // The null check means a tap on sort does nothing while this popup has not been
            // created.
            if (sortPopWindow != null) {
                sortPopWindow.showAsDropDown(sortButton);
            }
        } else if (id == R.id.spt_filter_empty_goto || id == R.id.more_mall_deal_layout) {
            switch (labelKind) {
                case BRAND:
                    filterBrand(selectedLabelItem.typeId, selectedLabelItem.typeName);
                    break;
                case CATEGORY:
                    // The category filter takes an extra leading argument, passed here as an empty
                    // string.
                    filterCategory("", selectedLabelItem.typeId, selectedLabelItem.typeName);
                    break;
                case EFFECT:
                    filterEffect(selectedLabelItem.typeId, selectedLabelItem.typeName);
                    break;
            }
            finish();
        }
    }


    /**
     * Builds the page state. Deal data and filter items come first, then the views, then the
     * popups, because the popups need context and the filled item lists.
     */
    @Override
    public void initPages() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // The intent carries the deals as a serialized list under this key. The title, the
            // label item and the label kind text come from the keys that follow.
            allDeals = (ArrayList<ActiveDealsEntity>) mBundle.getSerializable("groupbuyingdata");
            title = mBundle.getString("groupbuyingtitle");
            selectedLabelItem = (SpecialTimePopItem) mBundle.getSerializable("groupbuying_search_label_item");
            String labelKindText = mBundle.getString("groupbuying_search_labelkind");
            labelKind = SearchPageBaseFragment.LABEL_KIND.getLabelByText(labelKindText);
            // Filter items and the visible list are filled only when at least one deal arrived.
            // Otherwise displayedDeals stays empty and the filter lists keep no entries yet.
            if (allDeals != null && allDeals.size() > 0) {
                // Runs before initCategoryPopup, so categoryGridView is still null here and the
                // adapter refreshes inside buildFilterItems do nothing on this first build.
                buildFilterItems(allDeals);
                displayedDeals.clear();
                displayedDeals.addAll(allDeals);
            }
        }
        context = this;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated with no parent. This instance handles its clicks as well, through
        // onClickListener.
        footerLayout = (LinearLayout) inflater.inflate(R.layout.groupbuying_list_footer_layout, null);
        footerLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.groupbuying_title);
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        // The raw title is first merged into a string resource, and then formatTitle may shorten
        // the combined text.
        titleView.setText(formatTitle(getString(R.string.group_buying_title, title)));
        emptyFilterLayout = (RelativeLayout) findViewById(R.id.groupbuying_filter_empty_layout);
        // Returning true consumes every touch on the empty-result overlay, so taps do not reach
        // the deal list underneath.
        emptyFilterLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        emptyFilterGotoView = (TextView) emptyFilterLayout.findViewById(R.id.spt_filter_empty_goto);
        emptyFilterGotoView.setOnClickListener(this);
        dealListView = (ListView) findViewById(R.id.group_buying_list);
        dealAdapter = new SpecialTimeItemAdapter(this);
        dealAdapter.setData(displayedDeals);
        // Added with isSelectable false, so tapping the footer fires its own click listener and
        // not dealItemClickListener.
        dealListView.addFooterView(footerLayout, null, false);
        dealListView.setAdapter(dealAdapter);
        dealListView.setOnItemClickListener(dealItemClickListener);
        backButton = (Button) findViewById(R.id.backbtn);
        backButton.setOnClickListener(this);
        sortButton = (Button) findViewById(R.id.sortbtn);
        sortButton.setOnClickListener(this);

        brandFilterButton = (TextView) findViewById(R.id.filter_brand_btn);
        brandFilterButton.setOnClickListener(filterClickListener);
        // The brand filter button is hidden. Its popup is still built and its label can still be
        // set below.
        brandFilterButton.setVisibility(View.GONE);

        categoryFilterButton = (TextView) findViewById(R.id.filter_category_btn);
        categoryFilterButton.setOnClickListener(filterClickListener);

        effectFilterButton = (TextView) findViewById(R.id.filter_effect_btn);
        effectFilterButton.setOnClickListener(filterClickListener);

        priceFilterButton = (TextView) findViewById(R.id.filter_price_btn);
        priceFilterButton.setOnClickListener(filterClickListener);

        coverView = findViewById(R.id.spt_page_cover_view);

        // Shows the originating label on the button of the same kind, so the page opens already
        // captioned with that filter.
        if (selectedLabelItem != null) {
            String typeName = selectedLabelItem.typeName;
            switch (labelKind) {
                case BRAND:
                    brandFilterButton.setText(typeName);
                    break;
                case CATEGORY:
                    categoryFilterButton.setText(typeName);
                    break;
                case EFFECT:
                    effectFilterButton.setText(typeName);
                    break;
            }
        }

        initFilterPopups();
    }

    private void initFilterPopups() {
        initBrandPopup();
        initCategoryPopup();
        initEffectPopup();
        initPricePopup();
    }

    /**
     * Creates the brand popup once. A layout is inflated on every call, but only the first call,
     * while brandPopWindow is null, uses it.
     */
    private void initBrandPopup() {
        View mAllBrandPopWindowView = getLayoutInflater().inflate(R.layout.filter_top_navigation_brand_popwindow_layout, null);
        if (brandPopWindow == null) {
            // Size comes from dp-like units times scaledDensity. For example, 215 × 2.0 gives 430
            // px wide and 336 × 2.0 gives 672 px tall. filterClickListener replaces the height
            // before each show.
            brandPopWindow = new PopupWindow(mAllBrandPopWindowView, (int) (215 * outMetrics.scaledDensity),
                    (int) (336 * outMetrics.scaledDensity), false);

            brandPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.topwindow_item_selector));
            // Focusable lets the popup take key input such as back, which dismisses it and so
            // triggers popupDismissListener.
            brandPopWindow.setFocusable(true);
            brandPopWindow.setOnDismissListener(popupDismissListener);
            brandListView = (ListView) mAllBrandPopWindowView.findViewById(R.id.filter_brand_listview);
            FilterAdapter filterPageAdapter = new FilterAdapter(context);
            // The adapter is given brandItems itself. Later changes to that list show after a
            // notifyDataSetChanged on this adapter.
            filterPageAdapter.setItems(brandItems);
            brandListView.setAdapter(filterPageAdapter);
            brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    NBSActionInstrumentation.onItemClickEnter(view, position, this);

                    brandFilterButton.setText(brandItems.get(position).typeName);//apply the type name use for show UI
                    selectedBrandId = brandItems.get(position).typeId;//apply the type id use for parsing data
                    // Applied before dismissing, so the list is already refiltered when the cover
                    // fades out.
                    applyFilters();
                    brandPopWindow.dismiss();



                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }
    }

    /**
     * Same once-only construction as the brand popup, but the choices sit in a two-column grid
     * (see filterClickListener).
     */
    private void initCategoryPopup() {
        View mAllCategroyPopWindowView = getLayoutInflater().inflate(R.layout.filter_top_navigation_category_popwindow_layout, null);
        if (categoryPopWindow == null) {
            categoryPopWindow = new PopupWindow(mAllCategroyPopWindowView, (int) (215 * outMetrics.scaledDensity),
                    (int) (380 * outMetrics.scaledDensity), false);

            categoryPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.topwindow_item_selector));
            categoryPopWindow.setFocusable(true);
            categoryPopWindow.setOnDismissListener(popupDismissListener);
            categoryGridView = (GridView) mAllCategroyPopWindowView.findViewById(R.id.filter_category_gridview);
            FilterAdapter filterPageAdapter = new FilterAdapter(context);
            filterPageAdapter.setItems(categoryItems);
            categoryGridView.setAdapter(filterPageAdapter);
            categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    NBSActionInstrumentation.onItemClickEnter(view, position, this);

                    categoryFilterButton.setText(categoryItems.get(position).typeName);//apply the type name use for show UI
                    selectedCategoryId = categoryItems.get(position).typeId;//apply the type id use for parsing data
                    applyFilters();
                    categoryPopWindow.dismiss();

                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }
    }

    /**
     * Tells the category grid's adapter that categoryItems changed. It does nothing until
     * initCategoryPopup has created the grid.
     */
    private void refreshCategoryAdapter() {
        if (categoryGridView != null) {
            FilterAdapter adatper = (FilterAdapter) categoryGridView.getAdapter();
            if (adatper != null)
                adatper.notifyDataSetChanged();
        }
    }

    /**
     * Same construction as the category popup, backed by effectItems. When it is shown it opens
     * further to the left (x offset -160).
     */
    private void initEffectPopup() {
        View mAllEffectPopWindowView = getLayoutInflater().inflate(R.layout.filter_top_navigation_effect_popwindow_layout, null);
        if (effectPopWindow == null) {
            effectPopWindow = new PopupWindow(mAllEffectPopWindowView, (int) (215 * outMetrics.scaledDensity),
                    (int) (380 * outMetrics.scaledDensity), false);

            effectPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.topwindow_item_selector));
            effectPopWindow.setFocusable(true);
            effectPopWindow.setOnDismissListener(popupDismissListener);
            effectGridView = (GridView) mAllEffectPopWindowView.findViewById(R.id.filter_effect_gridview);
            FilterAdapter filterPageAdapter = new FilterAdapter(context);
            filterPageAdapter.setItems(effectItems);
            effectGridView.setAdapter(filterPageAdapter);
            effectGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                   NBSActionInstrumentation.onItemClickEnter(view, position, this);

                    effectFilterButton.setText(effectItems.get(position).typeName);//apply the type name use for show UI
                    selectedEffectId = effectItems.get(position).typeId;//apply the type id use for parsing data
                    applyFilters();
                    effectPopWindow.dismiss();

                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }
    }

    /**
     * Builds the price popup. Unlike the other popups, its choices come from the fixed
     * FilterCondition.PRICE_AREA values rather than from the deals.
     */
    private void initPricePopup() {
        View mAllEffectPopWindowView = getLayoutInflater().inflate(R.layout.filter_top_navigation_price_popwindow_layout, null);
        if (pricePopWindow == null) {
            pricePopWindow = new PopupWindow(mAllEffectPopWindowView, (int) (143 * outMetrics.scaledDensity),
                    (int) (380 * outMetrics.scaledDensity), false);

            pricePopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.topwindow_item_selector));
            pricePopWindow.setFocusable(true);
            pricePopWindow.setOnDismissListener(popupDismissListener);
            priceListView = (ListView) mAllEffectPopWindowView.findViewById(R.id.filter_price_listview);
            FilterAdapter filterPageAdapter = new FilterAdapter(context);
            // Cleared first so the enum texts are never added twice. The typeId is left unset
            // because the price choice is matched by text.
            priceItems.clear();
            for (FilterCondition.PRICE_AREA priceArea : FilterCondition.PRICE_AREA.values()) {
                FilterPageItem priceAreaItem = new FilterPageItem();
                priceAreaItem.typeName = priceArea.getText();
                priceItems.add(priceAreaItem);
            }
            filterPageAdapter.setItems(priceItems);
            priceListView.setAdapter(filterPageAdapter);
            priceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                 NBSActionInstrumentation.onItemClickEnter(view, position, this);

                    priceFilterButton.setText(priceItems.get(position).typeName);//apply the type name use for show UI
                    // Stores the visible text. filterDeals turns it back into a PRICE_AREA through
                    // getPriceAreaByText and from there into a min/max range.
                    selectedPriceArea = priceItems.get(position).typeName;//apply the type name use for parsing data
                    applyFilters();
                    pricePopWindow.dismiss();

                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }
    }

    /**
     * Shared by all four popups. It hides the cover and clears the selected state of every filter
     * button whenever any popup closes.
     */
    private PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            coverView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_out));
            coverView.setVisibility(View.GONE);
            clearFilterSelection();
        }
    };

    /**
     * Opens the product detail screen for a tapped deal. The footer never reaches this listener
     * because it was added as non-selectable.
     */
    private AdapterView.OnItemClickListener dealItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

         NBSActionInstrumentation.onItemClickEnter(view, position, this);

            // The adapter item id is used directly as an index into displayedDeals. An id at or
            // past its size shows a toast instead of opening anything.
            if (id < displayedDeals.size()) {
                TrackManager.getInstance().track("/JMMobile/andorid/deal-detail");
                JmSchemeProductDetailsIntent goodsInfoActivity_do = new JmSchemeProductDetailsIntent(
                        context);
                goodsInfoActivity_do.putExtra("from_where_to_deal_detail", "今日团购");
                ArrayList<String> listData = new ArrayList<String>();
                ArrayList<String> typeData = new ArrayList<String>();
                typeData.add("hash_id");
                // Only the deal's hash_id is sent, under the type key "hash_id". Index i of the
                // type list pairs with index i of the id list.
                listData.add(displayedDeals.get((int) id).hash_id);
                goodsInfoActivity_do.putTypeAndId(typeData, listData);
               putBrowseParamToIntent(goodsInfoActivity_do, "group_buy", "list", "", "");
                goodsInfoActivity_do.openScheme(context);
            } else {
                showToastMsg("暂时没有该商品详情");
            }

            NBSActionInstrumentation.onItemClickExit();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.groupbuying_activity_layout;
    }

    @Override
    public int setModelId() {
        return R.id.index;
    }

    /**
     * Rebuilds the brand, category and effect choices from the deals given. Each list gets a
     * leading empty-id entry, followed by the labels from the base class lists that at least one
     * deal matches. Entries appear in the order in which deals first match them. The duplicate
     * check goes through FilterPageItem.equals. The work is deals × labels for each kind.
     */
    private void buildFilterItems(List<ActiveDealsEntity> itemEntityList) {
        if (itemEntityList != null) {
            brandItems.clear();
            FilterPageItem allBrandfilterPageItem = new FilterPageItem();
            allBrandfilterPageItem.typeId = "";
            allBrandfilterPageItem.typeName = "全部品牌";
            brandItems.add(allBrandfilterPageItem);
            categoryItems.clear();
            refreshCategoryAdapter();
            FilterPageItem allCategoryfilterPageItem = new FilterPageItem();
            allCategoryfilterPageItem.typeId = "";
            allCategoryfilterPageItem.typeName = "全部分类";
            categoryItems.add(allCategoryfilterPageItem);
            effectItems.clear();
            FilterPageItem allEffectfilterPageItem = new FilterPageItem();
            allEffectfilterPageItem.typeId = "";
            allEffectfilterPageItem.typeName = "全部功效";
            effectItems.add(allEffectfilterPageItem);
            //just search the label info as our label list
            refreshCategoryAdapter();
            for (ActiveDealsEntity itemEntity : itemEntityList) {
                //the first list is brandlist
                for (SpecialTimePopItem speicalTimePopItem : mBrandItemList) {
                    // Matches when both ids are non-empty and equal. For example, a deal with
                    // brand_id "12" and a brand label with typeId "12" adds that label once,
                    // however many deals share it.
                    if (!TextUtils.isEmpty(itemEntity.brand_id) && !TextUtils.isEmpty(speicalTimePopItem.typeId)
                            && itemEntity.brand_id.equals(speicalTimePopItem.typeId)) {
                        FilterPageItem filterPageItem = new FilterPageItem();
                        filterPageItem.typeId = speicalTimePopItem.typeId;
                        filterPageItem.typeName = speicalTimePopItem.typeName;
                        if (!brandItems.contains(filterPageItem)) {
                            brandItems.add(filterPageItem);
                        }
                    }
                }

                //then the category list, matched by sub category
                for (SpecialTimePopItem speicalTimePopItem : mCategoryItemList) {
                    // Each entry of mCategoryItemList is cast to PullDownBgHandler.Category, so
                    // that list must hold only that type. The top-level typeId must be non-empty,
                    // but the deal is matched against the sub-categories only.
                    PullDownBgHandler.Category category = (PullDownBgHandler.Category) speicalTimePopItem;
                    if (!TextUtils.isEmpty(itemEntity.category_id) && !TextUtils.isEmpty(speicalTimePopItem.typeId)) {
                        for (PullDownBgHandler.Category cat : category.sub_categories) {
                            // A match adds the sub-category, not its parent. filterDeals later
                            // compares that typeId with the deal's category_id.
                            if (itemEntity.category_id.equals(cat.typeId)) {
                                FilterPageItem filterPageItem = new FilterPageItem();
                                filterPageItem.typeId = cat.typeId;
                                filterPageItem.typeName = cat.typeName;
                                if (!categoryItems.contains(filterPageItem)) {
                                    categoryItems.add(filterPageItem);
                                }
                            }

                        }
                    }
                }
                for (SpecialTimePopItem speicalTimePopItem : mEffectItemList) {
                    // Deals without functionIds skip effect matching. Otherwise a label is added
                    // when its typeId appears anywhere in the deal's functionIds array.
                    if (itemEntity.functionIds != null && !TextUtils.isEmpty(speicalTimePopItem.typeId)) {
                        if (Arrays.asList(itemEntity.functionIds).contains(speicalTimePopItem.typeId)) {
                            FilterPageItem filterPageItem = new FilterPageItem();
                            filterPageItem.typeId = speicalTimePopItem.typeId;
                            filterPageItem.typeName = speicalTimePopItem.typeName;
                            if (!effectItems.contains(filterPageItem)) {
                                effectItems.add(filterPageItem);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Returns the deals from allDeals that pass every non-empty filter, in their original order. A
     * null or empty argument disables that filter. Each call builds a new list, so the caller may
     * clear displayedDeals without touching the source.
     */
    private ArrayList<ActiveDealsEntity> filterDeals(String brandId, String categoryId, String functionId, String priceArea) {
        double minPrice = 0;
        double maxPrice = 0;
        ArrayList<ActiveDealsEntity> resultList = new ArrayList<ActiveDealsEntity>();
        ArrayList<ActiveDealsEntity> allDealsList = new ArrayList<ActiveDealsEntity>();
        for (ActiveDealsEntity activeDealsEntity : allDeals) {
            allDealsList.add(activeDealsEntity);
        }
        // The price range is set only when a price text is given. Otherwise both bounds stay 0,
        // and the price test below is skipped by its isEmpty check anyway.
        if (!TextUtils.isEmpty(priceArea)) {
            FilterCondition.PRICE_AREA price = FilterCondition.PRICE_AREA.getPriceAreaByText(priceArea);
            switch (price) {
                case P_1_49:
                    minPrice = 1.0;
                    maxPrice = 49.0;
                    break;
                case P_50_99:
                    minPrice = 50.0;
                    maxPrice = 99.0;
                    break;
                case P_100_199:
                    minPrice = 100.0;
                    maxPrice = 199.0;
                    break;
                case P_200_299:
                    minPrice = 200.0;
                    maxPrice = (double) 299;
                    break;
                case P_300_399:
                    minPrice = 300.0;
                    maxPrice = 399.0;
                    break;
                case P_400_599:
                    minPrice = 400.0;
                    maxPrice = 599.0;
                    break;
                case P_600_799:
                    minPrice = 600.0;
                    maxPrice = 799.0;
                    break;
                case P_800_:
                    minPrice = 800.0;
                    // The open-ended top band and the all/default cases use 100000 as the ceiling,
                    // so a deal priced above that falls outside every price choice.
                    maxPrice = 100000.0;
                    break;
                case P_ALL:
                    minPrice = 0.0;
                    maxPrice = 100000.0;
                    break;
                default:
                    minPrice = 0.0;
                    maxPrice = 100000.0;
                    break;
            }
        }
        for (int i = 0, length = allDealsList.size(); i < length; i++) {
            ActiveDealsEntity activeDealsEntity = allDealsList.get(i);
            if ((TextUtils.isEmpty(brandId) || (brandId.equals(activeDealsEntity.brand_id)))) {
                if (TextUtils.isEmpty(categoryId) || categoryId.equals(activeDealsEntity.category_id)) {
                    if (TextUtils.isEmpty(functionId) || (activeDealsEntity.functionIds != null && Arrays.asList(activeDealsEntity.functionIds).contains(functionId))) {
                        // Bounds are inclusive, and market_price is parsed from text each time.
                        // For example, "75" with P_50_99 gives 50 ≤ 75 ≤ 99 and is kept, while
                        // "120" is dropped.
                        if (TextUtils.isEmpty(priceArea) || (ToolsDefault.parseDouble(activeDealsEntity.market_price) >= minPrice && ToolsDefault.parseDouble(activeDealsEntity.market_price) <= maxPrice)) {
                            resultList.add(activeDealsEntity);
                        }
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * Handles taps on the four filter buttons. It fades the cover in, sizes and shows the matching
     * popup under the tapped button, then marks that button as selected.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {

            NBSActionInstrumentation.onClickEventEnter(view, this);

            coverView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in));
            coverView.setVisibility(View.VISIBLE);
            switch (view.getId()) {
                case R.id.filter_brand_btn:
                    // The height comes from the current content, with 47 as the per-row value and
                    // 1 or 2 as the column count for lists and grids. This keeps the height in
                    // step with the rebuilt item lists. The x offsets place each popup relative to
                    // its button.
                    brandPopWindow.setHeight((int) (AdapterHeightUtils.computeGridHeight(brandListView, 47, 1, outMetrics)));
                    brandPopWindow.showAsDropDown(view, 0, -6);
                    break;
                case R.id.filter_category_btn:
                    categoryPopWindow.setHeight((int) AdapterHeightUtils.computeGridHeight(categoryGridView, 47, 2, outMetrics));
                    categoryPopWindow.showAsDropDown(view, -20, -6);
                     break;
                case R.id.filter_effect_btn:
                    effectPopWindow.setHeight((int) (AdapterHeightUtils.computeGridHeight(effectGridView, 47, 2, outMetrics)));
                    effectPopWindow.showAsDropDown(view, -160, -6);
                    break;
                case R.id.filter_price_btn:
                    pricePopWindow.setHeight((int) (AdapterHeightUtils.computeGridHeight(priceListView, 47, 1, outMetrics)));
                    pricePopWindow.showAsDropDown(view, 0, -6);
                    break;
            }
            selectFilterButton(view.getId());

            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * Clears every button first, so at most one filter button shows as selected.
     */
    private void selectFilterButton(int id) {
        clearFilterSelection();
        if (id == R.id.filter_brand_btn) {
            brandFilterButton.setSelected(true);
        } else if (id == R.id.filter_category_btn) {
            categoryFilterButton.setSelected(true);
        } else if (id == R.id.filter_effect_btn) {
            effectFilterButton.setSelected(true);
        } else if (id == R.id.filter_price_btn) {
            priceFilterButton.setSelected(true);
        }
    }


    /**
     * Package-private because popupDismissListener and selectFilterButton both call it to reset
     * the button states.
     */
    void clearFilterSelection() {
        brandFilterButton.setSelected(false);
        categoryFilterButton.setSelected(false);
        effectFilterButton.setSelected(false);
        priceFilterButton.setSelected(false);
    }

    /**
     * Recomputes the visible deals from all four stored choices. If none remain it shows the
     * empty-result overlay, which then swallows touches over the list.
     */
    private void applyFilters() {
        ArrayList<ActiveDealsEntity> filterResultList = filterDeals(selectedBrandId, selectedCategoryId, selectedEffectId, selectedPriceArea);
        displayedDeals.clear();
        displayedDeals.addAll(filterResultList);
        dealAdapter.setData(displayedDeals);
        dealAdapter.notifyDataSetChanged();
        if (displayedDeals.size() == 0) {
            emptyFilterLayout.setVisibility(View.VISIBLE);
        } else {
            emptyFilterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
         super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Shortens text longer than 7 characters to its first 7 plus "...". For example, "ABCDEFGHIJ"
     * becomes "ABCDEFG...". Null or empty text is replaced by a fixed default title.
     */
    private String formatTitle(String title) {

        if (title != null && !"".equals(title)) {
            if (title.length() > 7) {
                title = title.substring(0, 7) + "...";
            }
        } else {
            title = "商品列表";
        }
        return title;
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, the deal list's views are passed to the base class's recycle,
        // and a garbage collection is requested.
        super.onDestroy();
        recycle(dealListView);
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override marks the start before calling super and the end after it, so
        // the monitoring agent times only the base work in between.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
