/*
 * Shows one partner's deal list with a banner, a favourite counter, a sort bar and a two-column
 * filter panel, and pages through the deals from the list API. initPages reads the intent extras,
 * wires the views and starts the first load. onProductsLoaded then rebuilds the sort bar, the
 * filter tags, the filter lists and the deal list from the shared `handler` response. Every reload
 * follows the same order: set `pageIndex` to 1, clear `isLoadMore`, set `needReload`, then call
 * loadProducts with the current sort, the five filter ids and the stock flag. With that order, the
 * next response replaces the list instead of appending to it.
 */
package com.jm.android.selrelor;

import unnamed.PullRefreshListener;
import unnamed.SortButtonClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.DealListAdapter;
import com.jm.android.selrelor.adapter.OnSaleFilterDealListAdapter;
import com.jm.android.selrelor.adapter.FilterAdapter;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.buy.SelreLorBuyListBaseActivity;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.handler.AddMyFavouriteHandler;
import com.jm.android.selrelor.handler.BrandCheckLikeHanlder;
import com.jm.android.selrelor.handler.BrandDiscountDetailSpringHandler;
import com.jm.android.selrelor.net.ActiveListApi;
import com.jm.android.selrelor.net.FavouriteApi;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.FilterTypeBean;
import com.jm.android.selrelor.pojo.SorterTypeInfo;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.share.BitmapLoader;
import com.jm.android.selrelor.share.ShareContent;
import com.jm.android.selrelor.share.ShareHelper;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.views.FlowLayout;
import com.jm.android.selrelor.views.FocusTextView;
import com.jm.android.selrelor.views.LetterView;
import com.jm.android.selrelor.views.ShopRateView;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Overrides the base list activity's hooks for the filter panel (open/close, first and second
 * filter columns, list data, item clicks), so the base class drives part of the flow through these
 * methods.
 */
public class BrandDiscountDetailSpringActivity extends SelreLorBuyListBaseActivity {
    /**
     * Read from the "partner_id" extra and sent to ActiveListApi.load as the id under the
     * "partner" list type; it also tags the page-enter event.
     */
    private String partnerId;
    String partnerChannel;
    String bannerUrl;
    /**
     * Back arrow in the title bar; while the filter panel is open it closes the panel, otherwise
     * it finishes the activity.
     */
    private TextView filterBackView;
    /**
     * Inflated once with no parent so the same view can be added as a list footer on the last page
     * and removed again.
     */
    private View footerView;
    private FocusTextView titleView;
    /**
     * Row that holds the sort bar; it stays hidden until initSortBar has built the cells.
     */
    private LinearLayout sortTopLayout;
    /**
     * Holds one equal-weight cell per de-duplicated sort type, followed by a trailing filter cell.
     */
    private LinearLayout sortBtnLayout;
    /**
     * The in-stock toggle row; it is visible only while the filter panel is open, and a tap on it
     * flips `inStockOnly` and reloads.
     */
    private LinearLayout stockTopLayout;
    private TextView stockChoiceView;
    private LinearLayout itemBodyLayout;
    private RelativeLayout filterBodyLayout;
    /**
     * Left column of the filter panel, with one row for each of the five filter categories.
     */
    private LinearLayout filterFirstList;
    private View listLine;
    /**
     * Right column that lists the options of the category currently chosen on the left.
     */
    private FrameLayout filterSecondList;
    private LayoutInflater layoutInflater;
    /**
     * List header that shows the chosen filter tags; it is added before the banner header, so it
     * sits above the banner.
     */
    private LinearLayout filterItemLayout;
    private FlowLayout filterFlowLayout;
    private TextView filterItemCount;
    private LinearLayout deleteAllLayout;
    private LinearLayout hallFilterItem;
    private TextView hallFilterText;
    private TextView hallFilterDeleteBtn;
    private LinearLayout brandFilterItem;
    private TextView brandFilterText;
    private TextView brandFilterDeleteBtn;
    private LinearLayout categoryFilterItem;
    private TextView categoryFilterText;
    private TextView categoryFilterDeleteBtn;
    private LinearLayout effectFilterItem;
    private TextView effectFilterText;
    private TextView effectFilterDeleteBtn;
    private LinearLayout priceFilterItem;
    private TextView priceFilterText;
    private TextView priceFilterDeleteBtn;
    private ListView filterSecondListView;
    private LetterView brandIndexLetterView;
    private RelativeLayout brandBannerLayout;
    ImageView brandBackgroundView;
    ImageView logoImageView;
    private TextView descriptionView;
    PullDownView pullDownView;
    ListView listView;
    FrameLayout scrollTopLayout;
    private TextView sortButton;
    private View topNavigationView;
    /**
     * Created once on the first response and then reused; a reload only clears `dealItems` and
     * sets this adapter on the list again.
     */
    private DealListAdapter listAdapter;
    private LinearLayout stockFilterItem;
    private TextView stockFilterText;
    private TextView stockFilterDeleteBtn;
    private SharedPreferences preferences;
    TextView hallButton;
    private View hallLine;
    TextView categoryButton;
    TextView priceButton;
    PopupWindow hallPopupWindow;
    PopupWindow brandPopupWindow;
    PopupWindow categoryPopupWindow;
    ListView hallPopupListView;
    ListView brandPopupListView;
    ListView categoryPopupListView;
    /**
     * Option lists for the five filter categories. Each list starts with a "全部" entry whose id is
     * empty, and each stays null until the response carries that category.
     */
    private ArrayList<SpecialTimePopItem> hallItems;
    private ArrayList<SpecialTimePopItem> brandItems;
    private ArrayList<SpecialTimePopItem> categoryItems;
    private ArrayList<SpecialTimePopItem> effectItems;
    private ArrayList<SpecialTimePopItem> priceItems;

    private final String tag = "BrandDiscountDetailSpringActivity";
    /**
     * Matched against category option names in onProductsLoaded; the id of the last matching
     * option is stored in `selectedItemId`.
     */
    private String lastTypeName = "";
    private String placeholderText = "";
    private String selectedItemId = "";
    String placeholderId = "";
    private List<ActiveDealsEntity> dealList = new ArrayList<ActiveDealsEntity>();
    /**
     * Alias of the activity for the calls that need a Context or an activity reference.
     */
    BrandDiscountDetailSpringActivity self = this;
    ProgressBar logoProgressBar;
    /**
     * Written by ImageLoadThread on a worker thread and recycled in onDestroy if it has not been
     * recycled already.
     */
    Bitmap backgroundBitmap;

    /**
     * Set true as soon as loadProducts starts; sort-cell taps and the stock toggle are ignored
     * while it is true.
     */
    boolean loading = false;
    private RelativeLayout sortFilterLayout;
    TextView sortFilterText;
    /**
     * Each flag is true when the chosen option of its category is something other than "全部";
     * setAllFilter resets a category to "全部" only while its flag is false.
     */
    private boolean hallFilterSet = false;
    private boolean brandFilterSet = false;
    private boolean categoryFilterSet = false;
    private boolean effectFilterSet = false;
    private boolean priceFilterSet = false;
    /**
     * True until setFilterSecondListItem runs for the first time; it gates the one-time build of
     * the sort bar and of the left filter column.
     */
    private boolean firstFilterInit = true;
    private Map<String, String> extraParams = new HashMap<String, String>();
    /**
     * Cleared in onDestroy so code that runs late can tell that the screen is gone.
     */
    boolean isActive = true;
    /**
     * The backing list shared with `listAdapter`: a reload clears it and every page appends
     * `handler.deals` to it.
     */
    List<ActiveDealsEntity> dealItems = new ArrayList<ActiveDealsEntity>();
    /**
     * Like state currently shown on the banner; it picks between the add and remove favourite
     * calls.
     */
    boolean favourite = false;
    View bannerView;

    /**
     * Row titles for the left filter column; when a label is null, the same literal is used in its
     * place.
     */
    public String hallLabel = "推荐楼层";
    public String brandLabel = "品牌";
    public String categoryLabel = "分类";
    public String effectLabel = "功效";
    public String priceLabel = "价格";

    /**
     * Option rows shown in the right column, rebuilt by setListData from the matching `*Items`
     * list each time that category is opened.
     */
    ArrayList<FilterTypeBean> hallFilters = new ArrayList<FilterTypeBean>();
    ArrayList<FilterTypeBean> brandFilters = new ArrayList<FilterTypeBean>();
    ArrayList<FilterTypeBean> categoryFilters = new ArrayList<FilterTypeBean>();
    ArrayList<FilterTypeBean> effectFilters = new ArrayList<FilterTypeBean>();
    ArrayList<FilterTypeBean> priceFilters = new ArrayList<FilterTypeBean>();

    /**
     * After initSortBar this holds one entry per sort field, and its index lines up with
     * `sortItemLayouts`, `sortNameViews` and `sortLiftViews`.
     */
    public ArrayList<SorterTypeInfo> sortTypes = new ArrayList<SorterTypeInfo>();
    public ArrayList<RelativeLayout> sortItemLayouts = new ArrayList<RelativeLayout>();
    public ArrayList<TextView> sortNameViews = new ArrayList<TextView>();
    public ArrayList<TextView> sortLiftViews = new ArrayList<TextView>();

    /**
     * Rows of the left filter column. The row of the open category is made non-clickable, and
     * setFilterOpenOrClose reads that state to find the current category.
     */
    LinearLayout hallFirstItem;
    LinearLayout brandFirstItem;
    LinearLayout categoryFirstItem;
    LinearLayout effectFirstItem;
    LinearLayout priceFirstItem;

    /**
     * Marker on each left-column row, shown while that category has a filter other than "全部".
     */
    private TextView hallFlag;
    private TextView brandFlag;
    private TextView categoryFlag;
    private TextView effectFlag;
    private TextView priceFlag;

    private String defaultSort = "popular_desc";
    /**
     * Sort sent to the API as "field|desc" or "field|asc", or the empty string once a sort is
     * cleared; it is null until a sort is picked or preselected.
     */
    String sortParam = null;
    private int popularityId = R.id.popularity_layout;

    /**
     * Like animations, loaded again with fresh listeners on every updateFavouriteView call while a
     * like response exists.
     */
    Animation likeAddAnimation;
    Animation likeRemoveAnimation;
    Animation likeNumberAddAnimation;
    Animation likeNumberRemoveAnimation;
    Animation likeNumberAddAfterAnimation;
    Animation likeNumberRemoveAfterAnimation;

    /**
     * Share entries rebuilt from `handler.shareList` on each reload and passed whole to
     * ShareHelper.
     */
    private ArrayList<ShareContent> shareInfos = new ArrayList<ShareContent>();

    /**
     * Created lazily by checkLike; while it is null the favourite area stays hidden.
     */
    BrandCheckLikeHanlder likeHandler;
    /**
     * The latest list response, read by nearly every method here; it stays null until a load has
     * gone through.
     */
    BrandDiscountDetailSpringHandler handler;
    RelativeLayout favouriteLayout;
    TextView favouriteBackground;
    TextView favouriteNumber;

    public FilterAdapter hallAdapter;
    public FilterAdapter brandAdapter;
    public FilterAdapter categoryAdapter;
    public FilterAdapter effectAdapter;
    public FilterAdapter priceAdapter;

    protected View pageCoverView;

    String logoUrl = "";
    String description = "";
    /**
     * Key for the cached favourite states, and the id passed to the add and remove favourite
     * calls.
     */
    String brandId = "";

    /**
     * One-based page number: every reload resets it to 1, and on a load-more page it is compared
     * with `handler.totalPages` to decide on the footer.
     */
    int pageIndex = 1;
    boolean isLoadMore = false;
    /**
     * When true, the next onProductsLoaded clears `dealItems`, sets the adapter on the list again
     * and refreshes the banner, then sets the flag back to false.
     */
    boolean needReload = false;
    /**
     * Page size, kept as a string because the API takes every paging value as text.
     */
    String pageSize = "10";
    boolean scrollListenerAttached = false;
    /**
     * Becomes true once a non-empty page has filled the shop-info view.
     */
    boolean shopInfoReady = false;

    /**
     * Total item count from the response, shown next to the filter tags with the suffix "件".
     */
    public String itemCountText = "";

    /**
     * Chosen option id of each category; an empty string means no filter, and all five go to the
     * API on every load.
     */
    String hallFilterId = "";
    String brandFilterId = "";
    String categoryFilterId = "";
    String effectFilterId = "";
    String priceFilterId = "";

    /**
     * Chosen option name of each category, used as tag text; an empty name and "全部" both show no
     * tag.
     */
    String hallFilterName = "";
    String brandFilterName = "";
    String categoryFilterName = "";
    String effectFilterName = "";
    String priceFilterName = "";

    /**
     * When true, the list asks the API for items in stock only and a "有货" tag is shown.
     */
    boolean inStockOnly = false;

    /**
     * Receives message 668 or 667 from ImageLoadThread so that the result of the background image
     * load is handled on the main thread.
     */
    Handler imageHandler = new ImageHandler(this);

    /**
     * One dismiss listener shared by the hall, brand and category popups.
     */
    private PopupWindow.OnDismissListener dismissListener = new DismissListener(this);

    /**
     * One click listener shared by the hall, category and price navigation buttons.
     */
    private View.OnClickListener filterClickListener = new FilterClickListener(this);

    @Override
    public void initPages() {
        // Page tag used by the enter and click tracking events.
        eagleEyeCrrentPage="pop_activities";

        Bundle extras = getIntent().getExtras();
        // Source page, type, id and attribute come from the launching intent, and the tracking
        // events forward them.
        if (extras != null) {
            partnerId = (String) extras.get("partner_id");
            bannerUrl = (String) extras.get("banner");
            eagleEyeFromPage = getIntent().getStringExtra("fromPage");
            eagleEyeFromType = getIntent().getStringExtra("fromType");
            eagleEyeFromId = getIntent().getStringExtra("fromId");
            eagleEyeFromPageAttri = getIntent().getStringExtra("fromPageAttri");
        }
        // The enter event fires only when a partner id is present, and it carries "activityId="
        // followed by that id.
        if (!TextUtils.isEmpty(partnerId)){
            EventTracker.trackEnter(eagleEyeCrrentPage,eagleEyeFromPage,eagleEyeFromType,eagleEyeFromId,System.currentTimeMillis(),"activityId="+partnerId,eagleEyeFromPageAttri);
        }
        preferences = getSharedPreferences("httphead", Context.MODE_PRIVATE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_view, null, false);
        filterBackView = (TextView) findViewById(R.id.filter_back);
        filterBackView.setOnClickListener(this);
        titleView = (FocusTextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        sortTopLayout = (LinearLayout) findViewById(R.id.sort_top);
        sortBtnLayout = (LinearLayout) findViewById(R.id.sort_btn_layout);
        stockTopLayout = (LinearLayout) findViewById(R.id.stock_top);
        stockChoiceView = (TextView) findViewById(R.id.filter_stock_choice);
        // Hidden until the filter panel opens; setFilterOpenOrClose shows it and the other close
        // paths hide it.
        stockTopLayout.setVisibility(View.GONE);
        stockTopLayout.setOnClickListener(this);

        // Sets the radio drawable before any load, so the unchecked state shows from the start.
        updateStockChoice();

        itemBodyLayout = (LinearLayout) findViewById(R.id.item_body);
        filterBodyLayout = (RelativeLayout) findViewById(R.id.new_filter_body);
        filterBodyLayout.setVisibility(View.GONE);
        filterFirstList = (LinearLayout) findViewById(R.id.filter_first_list);
        listLine = findViewById(R.id.list_line);
        filterSecondList = (FrameLayout) findViewById(R.id.filter_second_list);
        // All three panel columns are forced to 294 dp so that the divider line runs as tall as
        // the two lists.
        ViewGroup.LayoutParams firstListParams = filterFirstList.getLayoutParams();
        firstListParams.height = NetworkUtils.dip2px(this, 294.0f);
        filterFirstList.setLayoutParams(firstListParams);
        ViewGroup.LayoutParams lineParams = listLine.getLayoutParams();
        lineParams.height = NetworkUtils.dip2px(this, 294.0f);
        listLine.setLayoutParams(lineParams);
        ViewGroup.LayoutParams secondListParams = filterSecondList.getLayoutParams();
        secondListParams.height = NetworkUtils.dip2px(this, 294.0f);
        filterSecondList.setLayoutParams(secondListParams);
        layoutInflater = LayoutInflater.from(this);
        filterItemLayout = (LinearLayout) layoutInflater.inflate(R.layout.show_filter_item_layout, null);
        filterFlowLayout = (FlowLayout) filterItemLayout.findViewById(R.id.filter_flow_layout);
        pullDownView = (PullDownView) findViewById(R.id.feeds);
        // The pull-down view must be initialised before its list or listeners are used.
        pullDownView.init();
        pullDownView.setOnRefreshListener(new PullRefreshListener(this));
        listView = pullDownView.getListView();
        // Header view that cannot be selected; because it is added before initBannerView adds the
        // banner, the tags appear above the banner.
        listView.addHeaderView(filterItemLayout, null, false);
        sortButton = (TextView) findViewById(R.id.sort);
        sortButton.setOnClickListener(new SortButtonClickListener(this));
        // Makes the first response set the adapter and fill the banner.
        needReload = true;
        // Not silent, so a progress dialog shows; source id 0 goes to the load callback.
        loadProducts(false, sortParam, pageIndex, pageSize,hallFilterId, brandFilterId, categoryFilterId, effectFilterId, priceFilterId,"initpage",inStockOnly, 0);
        pullDownView.setPullDownViewOnItemClickListener(new PullDownItemClickListener(this));
        initBannerView();
        // Assigns `hallButton` and `hallLine`, which initHallItems dereferences when a response is
        // handled.
        initTopNavigation();
        initScrollTop();
        findViewById(R.id.share_btn).setOnClickListener(this);
    }

    protected void updateFavouriteView() {
        // The favourite area is shown only once a like-check response object exists.
        if (likeHandler != null) {
            favouriteLayout.setVisibility(View.VISIBLE);
            // A state cached in the map for this brand wins over the server's liked flag; if the
            // user is not logged in, the state always shows as not liked.
            if (AddMyFavouriteHandler.favouriteStates.containsKey(brandId)) {
                favourite = AddMyFavouriteHandler.favouriteStates.get(brandId);
            } else {
                favourite = likeHandler.liked;
            }
            if (!isLogin(self)) {
                favourite = false;
            }
            if (favourite) {
                favouriteBackground.setVisibility(View.VISIBLE);
                favouriteNumber.setTextColor(0xFFED145B);
            } else {
                favouriteBackground.setVisibility(View.GONE);
                favouriteNumber.setTextColor(0xFF5A5A5A);
            }
            // If the count does not parse, the catch leaves 0, so the raw text is shown; for
            // example "12000" shows "9999+" while "abc" shows "abc".
            int count = 0;
            try {
                count = Integer.parseInt(likeHandler.likeCount);
            } catch (Exception e) {
            }
            if (count > 9999) {
                favouriteNumber.setText("9999+");
            } else {
                favouriteNumber.setText(likeHandler.likeCount);
            }
            favouriteNumber.setVisibility(View.VISIBLE);
            // Each like animation is loaded with its own listener; the listeners run the follow-up
            // steps of the add and remove effects.
            likeAddAnimation = AnimationUtils.loadAnimation(self, R.anim.anim_like_add);
            likeAddAnimation.setAnimationListener(new LikeAddAnimationListener(this));

            likeRemoveAnimation = AnimationUtils.loadAnimation(self, R.anim.anim_like_remove);
            likeRemoveAnimation.setAnimationListener(new LikeRemoveAnimationListener(this));

            likeNumberAddAnimation = AnimationUtils.loadAnimation(self, R.anim.anim_like_number_add);
            likeNumberAddAnimation.setAnimationListener(new LikeNumberAddAnimationListener(this));

            likeNumberAddAfterAnimation = AnimationUtils.loadAnimation(self, R.anim.anim_like_number_add_after);
            likeNumberAddAfterAnimation.setAnimationListener(new LikeNumberAddAfterAnimationListener(this));

            likeNumberRemoveAnimation = AnimationUtils.loadAnimation(self, R.anim.anim_like_number_remove);
            likeNumberRemoveAnimation.setAnimationListener(new LikeNumberRemoveAnimationListener(this));

            likeNumberRemoveAfterAnimation = AnimationUtils.loadAnimation(self, R.anim.anim_like_number_remove_after);
            likeNumberRemoveAfterAnimation.setAnimationListener(new LikeNumberRemoveAfterAnimationListener(this));
        } else {
            // With no like response, the favourite area is hidden.
            favouriteLayout.setVisibility(View.GONE);
        }
    }

    private void initScrollTop() {
        scrollTopLayout = (FrameLayout) findViewById(R.id.scrolltop_layout);
        findViewById(R.id.scrolltop_btn).setOnClickListener(this);
    }

    /**
     * The option lists must be built first: fillFilterNames looks names up in them, and
     * initFilterLists hides the rows whose lists are missing.
     */
    protected void initFilterData() {
        initHallItems();
        initBrandItems();
        initCategoryItems();
        initEffectItems();
        initPriceItems();
        fillFilterNames();
        initFilterLists();
    }

    private void initHallItems() {
        // Hall is the only category whose navigation button and divider are hidden when the
        // response has no shelves.
        if (handler == null || handler.shelfList == null || handler.shelfList.size() == 0) {
            hallButton.setVisibility(View.GONE);
            hallLine.setVisibility(View.GONE);
        } else {
            hallButton.setVisibility(View.VISIBLE);
            hallLine.setVisibility(View.VISIBLE);
            hallItems = new ArrayList<SpecialTimePopItem>();
            // A "全部" entry with an empty id leads the list, so picking it clears the hall filter.
            SpecialTimePopItem tempItem = new SpecialTimePopItem();
            tempItem.typeName = "全部";
            tempItem.typeId = "";
            hallItems.add(tempItem);
            for (BrandDiscountDetailSpringHandler.ShelfInfo item : handler.shelfList) {
                // Shelves with an empty id are skipped so that they do not collide with the "全部"
                // entry's empty id.
                if (!"".equals(item.id)) {
                    SpecialTimePopItem temp = new SpecialTimePopItem();
                    temp.typeId = item.id;
                    temp.typeName = item.name;
                    hallItems.add(temp);
                }
            }
        }
    }

    private void initBrandItems() {
        // With no brand list in the response, the method returns and leaves the earlier
        // `brandItems` as they were.
        if (handler == null || handler.brandList == null) {
            return;
        }
        // Same layout as the hall list: "全部" with an empty id first, then one entry per brand from
        // the response.
        brandItems = new ArrayList<SpecialTimePopItem>();
        SpecialTimePopItem tempItem = new SpecialTimePopItem();
        tempItem.typeName = "全部";
        tempItem.typeId = "";
        brandItems.add(tempItem);
        for (BrandDiscountDetailSpringHandler.FilterInfo item : handler.brandList) {
            SpecialTimePopItem temp = new SpecialTimePopItem();
            temp.typeId = item.id;
            temp.typeName = item.name;
            brandItems.add(temp);
        }
    }

    private void initCategoryItems() {
        // Returns early when the response lacks categories; otherwise it rebuilds the list with a
        // leading "全部".
        if (handler == null || handler.categoryList == null) {
            return;
        }
        categoryItems = new ArrayList<SpecialTimePopItem>();
        SpecialTimePopItem tempItem = new SpecialTimePopItem();
        tempItem.typeName = "全部";
        tempItem.typeId = "";
        categoryItems.add(tempItem);
        for (BrandDiscountDetailSpringHandler.FilterInfo item : handler.categoryList) {
            SpecialTimePopItem temp = new SpecialTimePopItem();
            temp.typeId = item.id;
            temp.typeName = item.name;
            categoryItems.add(temp);
        }
    }

    private void initEffectItems() {
        // Returns early when the response lacks effects; otherwise it rebuilds the list with a
        // leading "全部".
        if (handler == null || handler.effectList == null) {
            return;
        }
        effectItems = new ArrayList<SpecialTimePopItem>();
        SpecialTimePopItem tempItem = new SpecialTimePopItem();
        tempItem.typeName = "全部";
        tempItem.typeId = "";
        effectItems.add(tempItem);
        for (BrandDiscountDetailSpringHandler.FilterInfo item : handler.effectList) {
            SpecialTimePopItem temp = new SpecialTimePopItem();
            temp.typeId = item.id;
            temp.typeName = item.name;
            effectItems.add(temp);
        }
    }

    private void initPriceItems() {
        // Returns early when the response lacks price ranges; otherwise it rebuilds the list with
        // a leading "全部".
        if (handler == null || handler.priceList == null) {
            return;
        }
        priceItems = new ArrayList<SpecialTimePopItem>();
        SpecialTimePopItem tempItem = new SpecialTimePopItem();
        tempItem.typeName = "全部";
        tempItem.typeId = "";
        priceItems.add(tempItem);
        for (BrandDiscountDetailSpringHandler.FilterInfo item : handler.priceList) {
            SpecialTimePopItem temp = new SpecialTimePopItem();
            temp.typeId = item.id;
            temp.typeName = item.name;
            priceItems.add(temp);
        }
    }

    private void initTopNavigation() {
        topNavigationView = findViewById(R.id.top_navigation);
        hallButton = (TextView) findViewById(R.id.hall_btn);
        hallLine = findViewById(R.id.hall_line);
        categoryButton = (TextView) findViewById(R.id.category_btn);
        priceButton = (TextView) findViewById(R.id.price_btn);
        pageCoverView = findViewById(R.id.spt_page_cover_view);
        // The three buttons share one listener, which tells them apart by view.
        hallButton.setOnClickListener(filterClickListener);
        categoryButton.setOnClickListener(filterClickListener);
        priceButton.setOnClickListener(filterClickListener);
        // The popups are built here, once, and the later init calls skip creation because the
        // fields are already set.
        initHallPopupWindow();
        initBrandPopupWindow();
        initCategoryPopupWindow();
    }

    private void initHallPopupWindow() {
        View popupView = getLayoutInflater().inflate(R.layout.filter_top_navigation_price_popwindow_layout, null);
        if (hallPopupWindow == null) {
            // The size scales with `outMetrics.scaledDensity`; at a density of 2 the popup is 360
            // by 760 pixels.
            hallPopupWindow = new PopupWindow(popupView, (int) (180 * outMetrics.scaledDensity), (int) (380 * outMetrics.scaledDensity), false);
            hallPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.topwindow_item_selector));
            // Set focusable, with a background drawable, so the popup takes key and touch input
            // ahead of the activity.
            hallPopupWindow.setFocusable(true);
            hallPopupWindow.setOnDismissListener(dismissListener);
            hallPopupListView = (ListView) popupView.findViewById(R.id.filter_price_listview);
            hallPopupListView.setOnItemClickListener(new HallPopupItemClickListener(this));
        }
    }

    private void initBrandPopupWindow() {
        View popupView = getLayoutInflater().inflate(R.layout.filter_top_navigation_price_popwindow_layout, null);
        if (brandPopupWindow == null) {
            brandPopupWindow = new PopupWindow(popupView, (int) (180 * outMetrics.scaledDensity), (int) (380 * outMetrics.scaledDensity), false);
            brandPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.topwindow_item_selector));
            brandPopupWindow.setFocusable(true);
            brandPopupWindow.setOnDismissListener(dismissListener);
            brandPopupListView = (ListView) popupView.findViewById(R.id.filter_price_listview);
            brandPopupListView.setOnItemClickListener(new BrandPopupItemClickListener(this));
        }
    }

    private void initCategoryPopupWindow() {
        View popupView = getLayoutInflater().inflate(R.layout.filter_top_navigation_price_popwindow_layout, null);
        if (categoryPopupWindow == null) {
            // The category popup is narrower, 143 units wide, against 180 for the other two.
            categoryPopupWindow = new PopupWindow(popupView, (int) (143 * outMetrics.scaledDensity), (int) (380 * outMetrics.scaledDensity), false);
            categoryPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.topwindow_item_selector));
            categoryPopupWindow.setFocusable(true);
            categoryPopupWindow.setOnDismissListener(dismissListener);
            categoryPopupListView = (ListView) popupView.findViewById(R.id.filter_price_listview);
            categoryPopupListView.setOnItemClickListener(new CategoryPopupItemClickListener(this));
        }
    }

    private void initBannerView() {
        // Inflated with no parent and then added as a list header, so the banner scrolls with the
        // deals.
        bannerView = getLayoutInflater().inflate(R.layout.discount_detail_banner_layout, null);
        brandBannerLayout = (RelativeLayout) bannerView.findViewById(R.id.brand_banner);
        brandBackgroundView = (ImageView) bannerView.findViewById(R.id.brand_background);
        logoImageView = (ImageView) bannerView.findViewById(R.id.logo);
        descriptionView = (TextView) bannerView.findViewById(R.id.description);
        favouriteLayout = (RelativeLayout) bannerView.findViewById(R.id.my_favourite_layout);
        favouriteLayout.setOnClickListener(this);
        favouriteBackground = (TextView) bannerView.findViewById(R.id.my_favourite_bkg);
        favouriteNumber = (TextView) bannerView.findViewById(R.id.my_favourite_number);
        listView.addHeaderView(bannerView, null, false);
        // The logo progress bar is looked up in the activity layout, not in the banner view.
        logoProgressBar = (ProgressBar) findViewById(R.id.logo_pb);
        brandBackgroundView.setOnClickListener(this);
        logoImageView.setOnClickListener(this);
    }

    /**
     * Rebuilds the screen from `handler`: sort bar first, then the filter tags and the filter
     * data, then the banner when `needReload` is set, then the deal list and the paging footer.
     */
    public void onProductsLoaded() {
        initSortBar();
        showFilterTags(filterItemLayout, filterFlowLayout);
        initFilterData();
        // The banner, title and share data refresh only on a reload response, not on load-more
        // pages.
        if (handler != null && needReload) {
            // Placeholder drawable chosen by the SDK's rounded-image setting until the background
            // bitmap arrives.
            if (SdkConfig.imageRounded) {
                brandBackgroundView.setBackgroundResource(R.drawable.weiboshare_bg);
            } else {
                brandBackgroundView.setBackgroundResource(R.drawable.img_rect_hor_clickload);
            }
            // The background bitmap loads on a worker thread and reports through `imageHandler`;
            // failure is reported too, because notifyOnFail is true.
            new ImageLoadThread(handler.backgroundUrl, true).start();
            logoImageView.setBackgroundResource(R.drawable.weiboshare_bg);
            if (logoUrl != null && !"".equals(logoUrl)) {
                inflateImageExt(logoUrl, logoImageView, SdkConfig.imageRounded, brandBannerLayout, true, null, false);
            }
            descriptionView.setText(description);
            titleView.setText(handler.title);

            // The share list is cleared first so entries from an earlier response never stay; the
            // share button shows only when at least one entry exists.
            shareInfos.clear();
            if(handler!=null && handler.shareList!=null && handler.shareList.size()>0){
                for(int i=0;i<handler.shareList.size();i++){
                    ShareContent item =new ShareContent();
                    item.platform = handler.shareList.get(i).share_platform;
                    item.link = handler.shareList.get(i).share_link;
                    item.text = handler.shareList.get(i).share_text;
                    item.title = handler.shareList.get(i).share_title;
                    item.imageUrls = handler.shareList.get(i).share_image_url_set;

                    shareInfos.add(item);
                }
                findViewById(R.id.share_btn).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.share_btn).setVisibility(View.GONE);
            }
        }

        // Only a response with at least one deal changes the list contents and the paging.
        if (handler != null && handler.deals != null
                && handler.deals.size() > 0) {
            // On a reload the old rows are dropped and the adapter is set on the list again before
            // the new page is appended.
            if (needReload) {
                dealItems.clear();
                needReload = false;
                if (listAdapter == null) {
                    if(TextUtils.isEmpty(handler.activityId)){
                        listAdapter = new OnSaleFilterDealListAdapter(this, dealItems);
                    }else{
                        String activityId = "activityId=" + handler.activityId;
                        listAdapter = new OnSaleFilterDealListAdapter(this, dealItems, activityId, "");
                    }
                }
                listView.setAdapter(listAdapter);
            }
            // Appends this page; on a load-more response the earlier pages stay in place.
            dealItems.addAll(handler.deals);
            if (listAdapter == null) {
                if(TextUtils.isEmpty(handler.activityId)){
                    listAdapter = new OnSaleFilterDealListAdapter(this, dealItems);
                }else{
                    String activityId = "activityId=" + handler.activityId;
                    listAdapter = new OnSaleFilterDealListAdapter(this, dealItems, activityId, "");
                }
                listView.setAdapter(listAdapter);
            }
            listAdapter.notifyDataSetChanged();
            boolean hasMore = false;
            if (listAdapter != null) {
                hasMore = listAdapter.hasMore();
            }
            // The adapter's has-more value is written back only when it is true.
            if (hasMore) {
                listAdapter.setHasMore(hasMore);
            }
            // After a load-more page, the footer is added once `pageIndex` reaches the total; for
            // example, totalPages "3" with pageIndex 3 adds it, while page 2 removes it.
            if (isLoadMore) {
                scrollListenerAttached = true;
                isLoadMore = false;
                listAdapter.notifyDataSetChanged();
                if (Integer.parseInt(handler.totalPages) == pageIndex) {
                    pullDownView.getListView().addFooterView(footerView);
                } else {
                    pullDownView.getListView().removeFooterView(footerView);
                }
            } else {
                scrollListenerAttached = true;
                pullDownView.getListView().removeFooterView(footerView);
                listView.setOnScrollListener(new ListScrollListener(this));
            }
            try {
                // Keeps the id of the last category whose name equals `lastTypeName`; if an
                // exception is thrown, `selectedItemId` is set to null.
                if (categoryItems != null
                        && categoryItems.size() > 0) {
                    for (int i = 0; i < categoryItems.size(); i++) {
                        SpecialTimePopItem resItem = categoryItems
                                .get(i);
                        if (resItem == null) {
                            continue;
                        }
                        if (lastTypeName.equals(resItem.typeName)) {
                            selectedItemId = resItem.typeId;
                        }
                    }
                }
            } catch (Exception e) {
                selectedItemId = null;
            }
            shopInfoReady = true;
            // The shop-info view is reset before new data is bound, then given its click handler.
            ShopRateView shopView = (ShopRateView) findViewById(R.id.shop_info);
            shopView.reset();

            shopView.setData(handler.shopInfo, false);
            shopView.setOnClickListener(new ShopInfoClickListener(this));
        } else {
            // An empty reload still clears the list, so stale deals disappear under the new
            // filter.
            if (needReload) {
                dealItems.clear();
                needReload = false;
                if (listAdapter == null) {
                    if(TextUtils.isEmpty(handler.activityId)){
                        listAdapter = new OnSaleFilterDealListAdapter(this, dealItems);
                    }else{
                        String activityId = "activityId=" + handler.activityId;
                        listAdapter = new OnSaleFilterDealListAdapter(this, dealItems, activityId, "");
                    }
                }
                listView.setAdapter(listAdapter);
            }
            // The "no items" toast is skipped while the filter panel is open, where an empty
            // result can be part of browsing.
            if (filterBodyLayout.getVisibility() != View.VISIBLE) {
                self.showToastMsg("非常抱歉，找不到相关的商品哦");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onClickListener(int view) {
        // Back first closes an open filter panel, and leaves the page only when the panel is
        // already closed.
        if (view == R.id.filter_back) {
            if (filterBodyLayout.getVisibility() == View.VISIBLE) {
                setFilterOpenOrClose();
            } else {
                EventTracker.trackClick(this, "搜索结果列表页", "搜索结果页返回按钮点击量");
                finish();

            }
        } else if (view == R.id.my_favourite_layout) {
            if (isLogin(self)) {
                if (!favourite) {
                    addFavourite(brandId);
                } else {
                    removeFavourite(brandId);
                }
            } else {
                self.alertDialog(AppConfig.appName,
                        "您还没有登录，请登录", LoginActivity.class);
            }
        } else if (view == R.id.brand_background) {
            // Tapping the background asks again for the background image, with
            // BackgroundLoadCallback handling the result.
            if (handler != null) {
                String publibUrl = handler.backgroundUrl;
                if (publibUrl != null && !"".equals(publibUrl)) {
                    inflateImageExt(publibUrl, true, false, new BackgroundLoadCallback(this));
                }
            }
        } else if (view == R.id.logo) {
            if (handler != null) {
                String logoUrl = this.logoUrl;
                // The progress bar is shown before the logo request, and LogoLoadCallback receives
                // the result.
                if (logoUrl != null && !"".equals(logoUrl)) {
                    logoProgressBar.setVisibility(View.VISIBLE);
                    inflateImageExt(logoUrl, true, false, new LogoLoadCallback(this));
                }
            }
        } else if (view == R.id.scrolltop_btn) {
            EventTracker.trackClick(this, "名品特卖", "返回顶部按钮点击量");
            // Jumps to the first row, headers included, and hides the scroll-to-top button.
            listView.setSelection(0);
            scrollTopLayout.setVisibility(View.GONE);
        } else if (view == R.id.share_btn) {
            shareBrand();
        } else if (view == R.id.stock_top && !loading) {
            inStockOnly = !inStockOnly;
            updateStockChoice();
            pageIndex = 1;
            isLoadMore = false;
            needReload = true;
            listView.setEnabled(true);
            stockTopLayout.setVisibility(View.GONE);
            if (filterBodyLayout != null) {
                filterBodyLayout.setVisibility(View.GONE);
            }
            loadProducts(true, sortParam, pageIndex, pageSize, hallFilterId, brandFilterId, categoryFilterId, effectFilterId, priceFilterId, "OnRefreshListener", inStockOnly, -1);
        }
    }

    private void shareBrand() {
        ShareHelper.share(this, shareInfos);
    }

    @Override
    public int setLayoutId() {
        return R.layout.brand_discount_detail_spring_layout;
    }

    @Override
    public int setModelId() {
        super.setModelId();
        return R.id.index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The background bitmap is recycled only if it exists and has not been recycled already;
        // then the list views are released and `isActive` is cleared.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        recycle(listView);
        System.gc();
        isActive = false;
    }

    /**
     * Sets `loading` first. With no network it shows a tip, ends the pull refresh and clears
     * `loading`; otherwise it sends the request, and the callback gets `sourceId`. The `brandId`
     * parameter hides the field of the same name.
     */
    public void loadProducts(Boolean silent, String sort, int pageIndex, String pageSize, String hallId, String brandId, String categoryId, String effectId, String priceId, String refresh,boolean instock, int sourceId) {
        loading=true;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkTip(this);
            pullDownView.notifyRefreshComplete();
            loading=false;
        } else {
            // A silent load, used for user-driven reloads, shows no progress dialog.
            if (!silent) {
                showProgressDialog("正在加载，请稍候...");
            }
            // The API takes the filter ids in the order hall, category, price, brand, effect,
            // which differs from this method's parameter order.
            ActiveListApi.load(null, BrandDiscountDetailSpringActivity.this,handler,"partner",partnerId, sort, String.valueOf(pageIndex), pageSize, partnerChannel,hallId,categoryId,priceId,brandId,effectId,instock,false,null, new LoadProductsCallback(this, mContext, sourceId));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // On back key-down the open filter panel is closed and the event is consumed; other keys,
        // and back with the panel closed, go to the base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && KeyEvent.KEYCODE_BACK == keyCode) {
            if (filterBodyLayout.getVisibility() == View.VISIBLE) {
                setFilterOpenOrClose();
                consumed = true;
            }
        }
        if (!consumed) {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Ends any pull refresh still showing when the screen returns.
        pullDownView.notifyRefreshComplete();
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    /**
     * A new response holder is made for each call; the callback gets it along with the context.
     */
    private void addFavourite(String placeholderId) {
        AddMyFavouriteHandler addFavouriteHandler = new AddMyFavouriteHandler();
        FavouriteApi.addFavourite(self,addFavouriteHandler, "", placeholderId, new AddFavouriteCallback(this,mContext,addFavouriteHandler));
    }

    private void removeFavourite(String placeholderId) {
        AddMyFavouriteHandler addFavouriteHandler = new AddMyFavouriteHandler();
        // Mirrors addFavourite, going through the remove endpoint with the same brand id.
        FavouriteApi.removeFavourite(self,addFavouriteHandler, "", placeholderId, new RemoveFavouriteCallback(this,mContext,addFavouriteHandler));
    }

    protected void checkLike(String placeholderId) {
        // The like handler is created once and then reused, so updateFavouriteView always reads
        // the latest check.
        if(likeHandler == null){
            likeHandler = new BrandCheckLikeHanlder();
        }
        CheckLikeCallback callback = new CheckLikeCallback(this,self);
        FavouriteApi.checkLike(self,likeHandler, "", placeholderId, callback);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent and then applies full-size layout params through the
        // two-argument call.
        setContentView(getLayoutInflater().inflate(layoutResID, (ViewGroup) null));
    }

    @Override
    public void setContentView(View view) {

        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void clearNavigationSelection() {
        // Clears all three navigation buttons so that at most one stays selected.
        hallButton.setSelected(false);
        categoryButton.setSelected(false);
        priceButton.setSelected(false);
    }

    /**
     * Selects the button matching the view id after clearing the others; an id that matches none
     * leaves all three cleared.
     */
    private void selectNavigationButton(int viewId) {
        clearNavigationSelection();
        if (viewId == R.id.hall_btn) {
            hallButton.setSelected(true);
        } else if (viewId == R.id.price_btn) {
            priceButton.setSelected(true);
        } else if (viewId == R.id.category_btn) {
            categoryButton.setSelected(true);
        }
    }

    /**
     * Closes the progress dialog and redraws the rows with the data they already have.
     */
    public void hideProgressAndRefresh() {
        cancelProgressDialog();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the tag header from the current filter names and stock flag: a delete-all cell
     * first, then one tag each for stock, hall, brand, category, effect and price, in that order.
     */
    protected void showFilterTags(final LinearLayout topTagLayout,
                     final FlowLayout flowlayout) {
        String stockText = "";
        String hallText = "";
        String brandText = "";
        String effectText = "";
        String categoryText = "";
        String priceText = "";
        boolean hasChoice = false;
        // The names are copied into the tag texts only if at least one filter or the stock flag is
        // set; otherwise every text stays empty.
        if(inStockOnly || !TextUtils.isEmpty(hallFilterName) || !TextUtils.isEmpty(brandFilterName) || !TextUtils.isEmpty(effectFilterName) || !TextUtils.isEmpty(categoryFilterName) || !TextUtils.isEmpty(priceFilterName)){
            stockText = inStockOnly ? "有货" : "";
            hallText = hallFilterName;
            brandText = brandFilterName;
            effectText = effectFilterName;
            categoryText = categoryFilterName;
            priceText = priceFilterName;
        }
        // A "全部" name counts as no choice; for example, brand "全部" with the others empty and the
        // stock flag off gives hasChoice false.
        if(!inStockOnly && isEmptyOrAll(hallText) && isEmptyOrAll(brandText) && isEmptyOrAll(effectText) && isEmptyOrAll(categoryText) && isEmptyOrAll(priceText)){
            hasChoice = false;
        }else{
            hasChoice = true;
        }

        if (hasChoice){
            topTagLayout.setVisibility(View.VISIBLE);
            topTagLayout.setPadding(0, 0, 0, 0);
            // Every earlier tag is removed before the current set is added, so no tag is
            // duplicated.
            flowlayout.removeAllViews();
            LayoutInflater flowInflater = LayoutInflater.from(this);
            filterItemCount = (TextView)topTagLayout.findViewById(R.id.filter_item_count);
            // The total count shows only when the response carries it.
            itemCountText = handler.totalCount;
            if (!TextUtils.isEmpty(itemCountText)) {
                filterItemCount.setVisibility(View.VISIBLE);
                filterItemCount.setText(itemCountText + "件");
            } else {
                filterItemCount.setVisibility(View.GONE);
            }
            deleteAllLayout = (LinearLayout) flowInflater
                    .inflate(R.layout.filter_btn_delete_all_item, null);
            // Tag sizes are converted from dp, but the margins of 15 are raw pixels.
            ViewGroup.MarginLayoutParams deleteBtnLP = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, 29.0f), NetworkUtils.dip2px(this, 27.0f));
            deleteBtnLP.setMargins(15, 15, 15, 15);
            deleteAllLayout.setLayoutParams(deleteBtnLP);
            flowlayout.addView(deleteAllLayout);
            deleteAllLayout.setOnClickListener(new DeleteAllClickListener(this));

            //有货状态标签

            if(!isEmptyOrAll(stockText)){
                stockFilterItem = (LinearLayout) flowInflater.inflate(
                        R.layout.filter_btn_item, null);
                // The tag width comes from getTagWidth, which the caller converts as dp; the
                // height is fixed at 27 dp.
                ViewGroup.MarginLayoutParams stockLP = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this,getTagWidth(stockText)), NetworkUtils.dip2px(this, 27.0f));
                stockLP.setMargins(15, 15, 15, 15);
                stockFilterItem.setLayoutParams(stockLP);
                stockFilterText = (TextView) stockFilterItem
                        .findViewById(R.id.filter_btn_item_textview);
                stockFilterText.setText(stockText);
                stockFilterDeleteBtn = (TextView) stockFilterItem
                        .findViewById(R.id.delete_filter_item_btn);
                flowlayout.addView(stockFilterItem);
                stockFilterItem.setOnClickListener(new StockFilterClickListener(this));
            }else{
                // With no tag shown, the view fields are set back to null so that no old tag stays
                // referenced.
                stockFilterItem = null;
                stockFilterText = null;
                stockFilterDeleteBtn = null;
            }

            if(!isEmptyOrAll(hallText)){
                // The matching left-column marker is shown together with the tag, so the panel and
                // the header agree.
                hallFlag.setVisibility(View.VISIBLE);
                hallFilterItem = (LinearLayout) flowInflater.inflate(
                        R.layout.filter_btn_item, null);
                ViewGroup.MarginLayoutParams hallLP = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this,getTagWidth(hallText)), NetworkUtils.dip2px(this, 27.0f));
                hallLP.setMargins(15, 15, 15, 15);
                hallFilterItem.setLayoutParams(hallLP);
                hallFilterText = (TextView) hallFilterItem
                        .findViewById(R.id.filter_btn_item_textview);
                hallFilterText.setText(hallText);
                hallFilterDeleteBtn = (TextView) hallFilterItem
                        .findViewById(R.id.delete_filter_item_btn);
                flowlayout.addView(hallFilterItem);
                hallFilterItem.setOnClickListener(new HallFilterClickListener(this));
            }else{
                hallFlag.setVisibility(View.GONE);
                hallFilterItem = null;
                hallFilterText = null;
                hallFilterDeleteBtn = null;
            }
            if(!isEmptyOrAll(brandText)){
                brandFlag.setVisibility(View.VISIBLE);
                brandFilterItem = (LinearLayout) flowInflater.inflate(
                        R.layout.filter_btn_item, null);
                ViewGroup.MarginLayoutParams brandLP = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, getTagWidth(brandText)), NetworkUtils.dip2px(this, 27.0f));
                brandLP.setMargins(15, 15, 15, 15);
                brandFilterItem.setLayoutParams(brandLP);
                brandFilterText = (TextView) brandFilterItem
                        .findViewById(R.id.filter_btn_item_textview);
                brandFilterText.setText(brandText);
                brandFilterDeleteBtn = (TextView) brandFilterItem
                        .findViewById(R.id.delete_filter_item_btn);
                flowlayout.addView(brandFilterItem);
                brandFilterItem.setOnClickListener(new BrandFilterClickListener(this));
            }else{
                brandFlag.setVisibility(View.GONE);
                brandFilterItem = null;
                brandFilterText = null;
                brandFilterDeleteBtn = null;
            }
            if(!isEmptyOrAll(categoryText)){
                categoryFlag.setVisibility(View.VISIBLE);
                categoryFilterItem = (LinearLayout) flowInflater.inflate(
                        R.layout.filter_btn_item, null);
                ViewGroup.MarginLayoutParams categoryLP = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, getTagWidth(categoryText)), NetworkUtils.dip2px(this, 27.0f));
                categoryLP.setMargins(15, 15, 15, 15);
                categoryFilterItem.setLayoutParams(categoryLP);
                categoryFilterText = (TextView) categoryFilterItem
                        .findViewById(R.id.filter_btn_item_textview);
                categoryFilterText.setText(categoryText);
                categoryFilterDeleteBtn = (TextView) categoryFilterItem
                        .findViewById(R.id.delete_filter_item_btn);
                flowlayout.addView(categoryFilterItem);
                categoryFilterItem.setOnClickListener(new CategoryFilterClickListener(this));
            }else{
                categoryFlag.setVisibility(View.GONE);
                categoryFilterItem = null;
                categoryFilterText = null;
                categoryFilterDeleteBtn = null;
            }
            if(!isEmptyOrAll(effectText)){
                effectFlag.setVisibility(View.VISIBLE);
                effectFilterItem = (LinearLayout) flowInflater.inflate(
                        R.layout.filter_btn_item, null);
                ViewGroup.MarginLayoutParams effectLP = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, getTagWidth(effectText)), NetworkUtils.dip2px(this, 27.0f));
                effectLP.setMargins(15, 15, 15, 15);
                effectFilterItem.setLayoutParams(effectLP);
                effectFilterText = (TextView) effectFilterItem
                        .findViewById(R.id.filter_btn_item_textview);
                effectFilterText.setText(effectText);
                effectFilterDeleteBtn = (TextView) effectFilterItem
                        .findViewById(R.id.delete_filter_item_btn);
                flowlayout.addView(effectFilterItem);
                effectFilterItem.setOnClickListener(new EffectFilterClickListener(this));
            }else{
                effectFlag.setVisibility(View.GONE);
                effectFilterItem = null;
                effectFilterText = null;
                effectFilterDeleteBtn = null;
            }
            if(!isEmptyOrAll(priceText)){
                priceFlag.setVisibility(View.VISIBLE);
                priceFilterItem = (LinearLayout) flowInflater.inflate(
                        R.layout.filter_btn_item, null);
                ViewGroup.MarginLayoutParams priceLP = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, getTagWidth(priceText)), NetworkUtils.dip2px(this, 27.0f));
                priceLP.setMargins(15, 15, 15, 15);
                priceFilterItem.setLayoutParams(priceLP);
                priceFilterText = (TextView) priceFilterItem
                        .findViewById(R.id.filter_btn_item_textview);
                priceFilterText.setText(priceText);
                priceFilterDeleteBtn = (TextView) priceFilterItem
                        .findViewById(R.id.delete_filter_item_btn);
                flowlayout.addView(priceFilterItem);
                priceFilterItem.setOnClickListener(new PriceFilterClickListener(this));
            }else{
                priceFlag.setVisibility(View.GONE);
                priceFilterItem = null;
                priceFilterText = null;
                priceFilterDeleteBtn = null;
            }
        }else{
            // The no-choice path checks each marker for null because the left column may not be
            // built yet.
            if(hallFlag!=null){
                hallFlag.setVisibility(View.GONE);
            }
            if(brandFlag!=null){
                brandFlag.setVisibility(View.GONE);
            }
            if(categoryFlag!=null){
                categoryFlag.setVisibility(View.GONE);
            }
            if(effectFlag!=null){
                effectFlag.setVisibility(View.GONE);
            }
            if(priceFlag!=null){
                priceFlag.setVisibility(View.GONE);
            }
            topTagLayout.setVisibility(View.GONE);
            // Collapses the header with a negative top padding equal to its height; before layout
            // the height is 0, so -1000 is used.
            topTagLayout.setPadding(0, 0 - topTagLayout.getHeight(), 0, 0);
            if (topTagLayout.getHeight() == 0) {
                topTagLayout.setPadding(0, 0 - 1000, 0, 0);
            }
        }
    }


    /**
     * Gives a tag width from an 11-pixel Paint measure plus 31. Texts of 14 bytes or fewer are
     * measured directly; in UTF-8, "有货" is 6 bytes and is measured as it is.
     */
    protected int getTagWidth(String text) {
        Paint textPan =new Paint();
        textPan.setTextSize(11);
        float tempTextWidth = textPan.measureText(text);
        int tempValue;
        // Uses the byte length in the platform's default charset, so the bounds depend on that
        // encoding rather than on the character count.
        int length = text.getBytes().length;
        // Long texts are measured by a fixed sample text of the shown length
        if (length > 14) {
            // 15 bytes and 18 bytes each have their own sample; any other length above 14 uses the
            // longest sample.
            switch (length) {
                case 15:
                    tempValue = (int)textPan.measureText("这是五个字") + 31;
                    break;
                case 18:
                    tempValue = (int)textPan.measureText("身体护理套...") + 31;
                    break;
                default:
                    tempValue = (int)textPan.measureText("膜法/世家19...") + 31;
                    break;
            }
        } else {
            tempValue = (int)tempTextWidth + 31;
        }
        return tempValue;
    }

    /**
     * Treats null, "" and "全部" alike as no filter.
     */
    protected boolean isEmptyOrAll(String text){
        if(TextUtils.isEmpty(text) || "全部".equals(text)){
            return true;
        }
        return false;
    }

    /**
     * Runs only while `firstFilterInit` is true, so the bar is built from the first response and
     * later sort lists are ignored.
     */
    protected void initSortBar() {
        if (firstFilterInit) {

            sortTypes.clear();
            sortTypes.addAll(handler.sortList);
            sortBtnLayout.removeAllViews();
            ArrayList<SorterTypeInfo> temp = new ArrayList<SorterTypeInfo>();
            if (sortTypes != null && sortTypes.size() > 0) {
                // Merges entries that share a sort field into one two-way entry. For [price asc
                // default, price desc, sales desc], price is kept with order flag set and select
                // flag 2, price desc is dropped, and sales is kept.
                for (int i = 0; i < sortTypes.size(); i++) {
                    SorterTypeInfo sorterTypeInfo = sortTypes
                            .get(i);
                    String field = sorterTypeInfo.getSortField();
                    for (int j = i + 1; j < sortTypes
                            .size(); j++) {
                        SorterTypeInfo sorterTypeInfo1 = sortTypes
                                .get(j);
                        // On a match the first entry becomes two-way; a default on either entry
                        // makes it selected, with 2 for asc and 1 for desc taken from whichever
                        // entry is the default.
                        if (field.equals(sorterTypeInfo1.getSortField())) {
                            sorterTypeInfo.setOrderFlag(true);
                            if (sorterTypeInfo.isDefaultFlag()
                                    || sorterTypeInfo1.isDefaultFlag()) {
                                if (sorterTypeInfo.isDefaultFlag()) {
                                    if (sorterTypeInfo.getSortOrder()
                                            .equals("asc")) {
                                        sorterTypeInfo.setSelectFlag(2);
                                    } else {
                                        sorterTypeInfo.setSelectFlag(1);
                                    }
                                } else {
                                    sorterTypeInfo.setDefaultFlag("1");
                                    if (sorterTypeInfo1.getSortOrder()
                                            .equals("asc")) {
                                        sorterTypeInfo.setSelectFlag(2);
                                    } else {
                                        sorterTypeInfo.setSelectFlag(1);
                                    }
                                }
                            }
                            temp.add(sorterTypeInfo);
                            break;
                        }
                    }
                    // An entry whose field is already kept is skipped, so each field appears once.
                    Boolean flag1 = false;
                    for (SorterTypeInfo getSorterTypeInfo : temp) {
                        if (getSorterTypeInfo.getSortField().equals(
                                sorterTypeInfo.getSortField())) {
                            flag1 = true;
                            break;
                        }
                    }
                    if (!flag1) {
                        temp.add(sorterTypeInfo);
                    }
                }
            }
            // Swaps in the merged list; the view lists are cleared so their indexes rebuild in
            // step with it.
            sortTypes = temp;
            sortItemLayouts.clear();
            sortNameViews.clear();
            sortLiftViews.clear();
            // Running index shared by the view lists and the click listeners.
            int c = -1;
            for (SorterTypeInfo item : sortTypes) {
                RelativeLayout sortItemLayout = (RelativeLayout) layoutInflater.inflate(R.layout.sort_top_item, null);
                LinearLayout.LayoutParams sortLp = new LinearLayout.LayoutParams(0, NetworkUtils.dip2px(this, 40), 1);
                sortItemLayout.setLayoutParams(sortLp);
                TextView sortName = (TextView) sortItemLayout.findViewById(R.id.sort_name_textview);
                final TextView sortLifting = (TextView) sortItemLayout.findViewById(R.id.sort_lifting);
                c++;
                sortItemLayouts.add(sortItemLayout);
                sortNameViews.add(sortName);
                sortLiftViews.add(sortLifting);
                sortName.setText(item.getSortTitle());
                // The arrow shows only on two-way cells.
                if (!item.isOrderFlag()) {
                    sortLifting.setVisibility(View.GONE);
                }
                // A preselected entry sets the sort the next load will use; for example, price
                // with flag 2 gives "price|asc".
                if (item.getSelectFlag() != 0) {
                    String sortParam = item.getSortField() + "|";
                    switch (item.getSelectFlag()) {
                        case 1:
                            sortParam += "desc";
                            break;
                        case 2:
                            sortParam += "asc";
                            break;
                        default:
                            break;
                    }
                    this.sortParam = sortParam;
                }
                updateSortItemView(c);
                setSortItemClickListener(c);
                sortBtnLayout.addView(sortItemLayout);
            }
            // The trailing cell opens the filter panel and has neither an arrow nor a divider.
            RelativeLayout sortItemLayout = (RelativeLayout) layoutInflater.inflate(R.layout.sort_top_item, null);
            LinearLayout.LayoutParams sortLp = new LinearLayout.LayoutParams(0, NetworkUtils.dip2px(this, 40), 1);
            sortItemLayout.setLayoutParams(sortLp);
            TextView sortName = (TextView) sortItemLayout.findViewById(R.id.sort_name_textview);
            final TextView sortLifting = (TextView) sortItemLayout.findViewById(R.id.sort_lifting);
            View sortLine = (View) sortItemLayout.findViewById(R.id.sort_line);
            sortName.setText("筛选");
            sortLifting.setVisibility(View.GONE);
            sortLine.setVisibility(View.GONE);
            sortBtnLayout.addView(sortItemLayout);
            sortTopLayout.setVisibility(View.VISIBLE);
            sortFilterLayout = sortItemLayout;
            sortFilterText = sortName;
            sortFilterLayout.setOnClickListener(new FilterOpenClickListener(this));
            sortFilterLayout.setOnTouchListener(new FilterOpenTouchListener(this));
        }
    }

    /**
     * Colours the name at `position` and sets its arrow: flag 1 uses the desc drawable, flag 2 the
     * asc drawable, and flag 0 the neutral one.
     */
    protected void updateSortItemView(int position) {
        TextView sortName = sortNameViews.get(position);
        TextView sortLifting = sortLiftViews.get(position);
        SorterTypeInfo sorterTypeInfo = sortTypes.get(position);
        if (sorterTypeInfo.getSelectFlag() != 0) {
            sortName
                    .setTextColor(getResources()
                            .getColor(
                                    R.color.spt_top_textcolor_selected));
            if (sorterTypeInfo.isOrderFlag()) {
                switch (sorterTypeInfo.getSelectFlag()) {
                    case 1:
                        sortLifting.setBackgroundDrawable(
                                getResources().getDrawable(
                                        R.drawable.sort_desc));
                        break;
                    case 2:
                        sortLifting.setBackgroundDrawable(
                                getResources().getDrawable(
                                        R.drawable.sort_asc));
                        break;
                    default:
                        break;
                }
            }
        } else {
            sortName
                    .setTextColor(getResources()
                            .getColor(
                                    R.color.spt_top_textcolor_normal));
            if (sorterTypeInfo.isOrderFlag()) {
                sortLifting.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.sort_default));
            }
        }
    }

    /**
     * Each cell gets its own listener, bound to its index.
     */
    protected void setSortItemClickListener(int position) {
        RelativeLayout item = sortItemLayouts.get(position);
        item.setOnClickListener(new SortItemClickListener(position));
    }

    @Override
    protected void setFilterOpenOrClose() {
        // Opening disables the list, shows the stock row and the panel, and reloads silently; the
        // source id is the index of the non-clickable row, from hall 0 to price 4.
        if (filterBodyLayout.getVisibility() != View.VISIBLE) {
            EventTracker.trackClick(this, "搜索结果列表页", "搜索结果页筛选按钮点击量");
            listView.setEnabled(false);
            stockTopLayout.setVisibility(View.VISIBLE);
            filterBodyLayout.setVisibility(View.VISIBLE);

            if (!hallFirstItem.isClickable()) {
                pageIndex = 1;
                isLoadMore = false;
                needReload = true;
                loadProducts(true, sortParam, pageIndex, pageSize, hallFilterId, brandFilterId, categoryFilterId, effectFilterId, priceFilterId, "OnRefreshListener", inStockOnly, 0);
            } else if (!brandFirstItem.isClickable()) {
                pageIndex = 1;
                isLoadMore = false;
                needReload = true;
                loadProducts(true, sortParam, pageIndex, pageSize, hallFilterId, brandFilterId, categoryFilterId, effectFilterId, priceFilterId, "OnRefreshListener", inStockOnly, 1);
            } else if (!categoryFirstItem.isClickable()) {
                pageIndex = 1;
                isLoadMore = false;
                needReload = true;
                loadProducts(true, sortParam, pageIndex, pageSize, hallFilterId, brandFilterId, categoryFilterId, effectFilterId, priceFilterId, "OnRefreshListener", inStockOnly, 2);
            } else if (!effectFirstItem.isClickable()) {
                pageIndex = 1;
                isLoadMore = false;
                needReload = true;
                loadProducts(true, sortParam, pageIndex, pageSize, hallFilterId, brandFilterId, categoryFilterId, effectFilterId, priceFilterId, "OnRefreshListener", inStockOnly, 3);
            } else if (!priceFirstItem.isClickable()) {
                pageIndex = 1;
                isLoadMore = false;
                needReload = true;
                loadProducts(true, sortParam, pageIndex, pageSize, hallFilterId, brandFilterId, categoryFilterId, effectFilterId, priceFilterId, "OnRefreshListener", inStockOnly, 4);
            }
        } else {
            // Closing re-enables the list, hides the panel and reloads with source id -1 under the
            // filters now chosen.
            listView.setEnabled(true);
            stockTopLayout.setVisibility(View.GONE);
            filterBodyLayout.setVisibility(View.GONE);
            pageIndex = 1;
            isLoadMore = false;
            needReload = true;
            loadProducts(true, sortParam, pageIndex, pageSize, hallFilterId, brandFilterId, categoryFilterId, effectFilterId, priceFilterId, "OnRefreshListener", inStockOnly, -1);
        }
    }

    /**
     * The left column is built once; the right column is refreshed on every call.
     */
    protected void initFilterLists() {
        if (firstFilterInit) {
            filterFirstList.removeAllViews();
            setFilterFirstListItem();
        }
        setFilterSecondListItem();
    }

    protected void updateStockChoice() {
        // The radio drawable follows `inStockOnly`.
        if (inStockOnly) {
            stockChoiceView.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_radio_on));
        } else {
            stockChoiceView.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_radio_off));
        }
    }

    @Override
    protected void setFilterFirstListItem() {
        // Builds the five category rows in a fixed order. The index passed to each listener, from
        // 0 to 4, is the same type index used by setFilterSecondListStatus, setListData,
        // setFilterFlag and setAllFilter.
        hallFirstItem = (LinearLayout) layoutInflater.inflate(R.layout.filter_first_list_item, null);

        hallFirstItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtils
                .dip2px(this, 40.5f)));
        brandFirstItem = (LinearLayout) layoutInflater.inflate(R.layout.filter_first_list_item, null);
        brandFirstItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtils
                .dip2px(this, 40.5f)));
        categoryFirstItem = (LinearLayout) layoutInflater.inflate(R.layout.filter_first_list_item, null);
        categoryFirstItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtils
                .dip2px(this, 40.5f)));
        effectFirstItem = (LinearLayout) layoutInflater.inflate(R.layout.filter_first_list_item, null);
        effectFirstItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtils
                .dip2px(this, 40.5f)));
        priceFirstItem = (LinearLayout) layoutInflater.inflate(R.layout.filter_first_list_item, null);
        priceFirstItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtils
                .dip2px(this, 40.5f)));

        filterFirstList.addView(hallFirstItem);
        filterFirstList.addView(brandFirstItem);
        filterFirstList.addView(categoryFirstItem);
        filterFirstList.addView(effectFirstItem);
        filterFirstList.addView(priceFirstItem);



        ((TextView) hallFirstItem.findViewById(R.id.filter_first_list_item_name)).setText(hallLabel != null ? hallLabel : "推荐楼层");
        hallFlag = (TextView) hallFirstItem.findViewById(R.id.filter_first_list_item_flag);
        ((TextView) brandFirstItem.findViewById(R.id.filter_first_list_item_name)).setText(brandLabel != null ? brandLabel : "品牌");
        brandFlag = (TextView) brandFirstItem.findViewById(R.id.filter_first_list_item_flag);
        ((TextView) categoryFirstItem.findViewById(R.id.filter_first_list_item_name)).setText(categoryLabel != null ? categoryLabel : "分类");
        categoryFlag = (TextView) categoryFirstItem.findViewById(R.id.filter_first_list_item_flag);
        ((TextView) effectFirstItem.findViewById(R.id.filter_first_list_item_name)).setText(effectLabel != null ? effectLabel : "功效");
        effectFlag = (TextView) effectFirstItem.findViewById(R.id.filter_first_list_item_flag);
        ((TextView) priceFirstItem.findViewById(R.id.filter_first_list_item_name)).setText(priceLabel != null ? priceLabel : "价格");
        priceFlag = (TextView) priceFirstItem.findViewById(R.id.filter_first_list_item_flag);

        setFilterFirstListItemOnClickListener(0, hallFirstItem);
        setFilterFirstListItemOnClickListener(1, brandFirstItem);
        setFilterFirstListItemOnClickListener(2, categoryFirstItem);
        setFilterFirstListItemOnClickListener(3, effectFirstItem);
        setFilterFirstListItemOnClickListener(4, priceFirstItem);

        // A row is hidden when the response gave no options for its category.
        if(hallItems == null || hallItems.size() == 0){
            hallFirstItem.setVisibility(View.GONE);
        }
        if(brandItems == null || brandItems.size() == 0){
            brandFirstItem.setVisibility(View.GONE);
        }
        if(categoryItems == null || categoryItems.size() == 0){
            categoryFirstItem.setVisibility(View.GONE);
        }
        if(effectItems == null || effectItems.size() == 0){
            effectFirstItem.setVisibility(View.GONE);
        }
        if(priceItems == null || priceItems.size() == 0){
            priceFirstItem.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setFilterFirstListItemOnClickListener(final int flag, LinearLayout firstListItem) {
        // A null row gets no listener.
        if (firstListItem != null) {
            firstListItem.setOnClickListener(new FirstListItemClickListener(this, flag));
        }
    }

    @Override
    protected void setFilterSecondListItem() {
        // The brand letter index is always hidden on this screen.
        filterSecondListView = (ListView) filterSecondList.findViewById(R.id.filter_second_listview);
        brandIndexLetterView = (LetterView) filterSecondList.findViewById(R.id.filter_brand_index_letterview);
        brandIndexLetterView.setVisibility(View.GONE);
        // On first use the brand row is shown as the open category, with a white background and
        // set non-clickable, and the brand options and click handler are loaded.
        if (firstFilterInit) {
            firstFilterInit = false;
            brandFirstItem.setBackgroundColor(Color.parseColor("#ffffff"));
            brandFirstItem.setClickable(false);
            setFilterSecondListStatus(1);
            setBrandListViewItemOnClick();
        }
    }

    @Override
    protected void setFilterSecondListStatus(int flag) {
        // Maps the type index to its data loader; an unknown index loads nothing but still shows
        // the list.
        switch (flag) {
            case 0:
                setHallData();
                break;
            case 1:
                setBrandData();
                break;
            case 2:
                setCategoryData();
                break;
            case 3:
                setEffectData();
                break;
            case 4:
                setPriceData();
                break;
        }
        filterSecondListView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setHallData() {
        // Rebuilds the rows and then sets a new adapter, but only when rows exist.
        setListData(hallFilters,hallFilterId,0);
        if (hallFilters != null && hallFilters.size() > 0) {
            hallAdapter = new FilterAdapter(this, hallFilters);
            filterSecondListView.setAdapter(hallAdapter);
        }
    }

    @Override
    protected void setBrandData() {
        // Brand rows are marked against `brandFilterId`; the adapter is replaced only when at
        // least one row exists.
        setListData(brandFilters,brandFilterId,1);
        if (brandFilters != null && brandFilters.size() > 0) {
            brandAdapter = new FilterAdapter(this, brandFilters);
            filterSecondListView.setAdapter(brandAdapter);
        }
    }

    @Override
    protected void setCategoryData() {
        // Category rows are marked against `categoryFilterId`; the adapter is replaced only when
        // at least one row exists.
        setListData(categoryFilters,categoryFilterId,2);
        if (categoryFilters != null && categoryFilters.size() > 0) {
            categoryAdapter = new FilterAdapter(this, categoryFilters);
            filterSecondListView.setAdapter(categoryAdapter);
        }
    }

    @Override
    protected void setEffectData() {
        // Effect rows are marked against `effectFilterId`; the adapter is replaced only when at
        // least one row exists.
        setListData(effectFilters,effectFilterId,3);
        if (effectFilters != null && effectFilters.size() > 0) {
            effectAdapter = new FilterAdapter(this, effectFilters);
            filterSecondListView.setAdapter(effectAdapter);
        }
    }

    @Override
    protected void setPriceData() {
        // Price rows are marked against `priceFilterId`; the adapter is replaced only when at
        // least one row exists.
        setListData(priceFilters,priceFilterId,4);
        if (priceFilters != null && priceFilters.size() > 0) {
            priceAdapter = new FilterAdapter(this, priceFilters);
            filterSecondListView.setAdapter(priceAdapter);
        }
    }

    /**
     * Refills `filter` with one row per option and marks the chosen one. With no response it does
     * nothing; with no options it leaves `filter` empty.
     */
    @Override
    protected void setListData(ArrayList<FilterTypeBean> filter, String id, int type) {
        if(handler != null){
            filter.clear();
            ArrayList<SpecialTimePopItem> filterItems = new ArrayList<SpecialTimePopItem>();
            switch(type){
                case 0:
                    filterItems = hallItems;
                    break;
                case 1:
                    filterItems = brandItems;
                    break;
                case 2:
                    filterItems = categoryItems;
                    break;
                case 3:
                    filterItems = effectItems;
                    break;
                case 4:
                    filterItems = priceItems;
                    break;
            }
            if(filterItems == null || filterItems.size() <= 0){
                return;
            }
            boolean hasFilter = false;
            for(SpecialTimePopItem item:filterItems){
                FilterTypeBean tempItem = new FilterTypeBean();
                tempItem.setTypeId(item.typeId);
                tempItem.setFilterTypeName(item.typeName);
                // With a chosen id, only the option whose id matches is marked; for example, id
                // "12" over "全部"(""), A("12") and B("30") marks A alone.
                if(id != null && !TextUtils.isEmpty(id)){
                    if(!tempItem.getTypeId().equals(id)){
                        tempItem.setChoice(false);
                    }else{
                        hasFilter = true;
                        tempItem.setChoice(true);
                    }
                }else{
                    if(!"全部".equals(tempItem.getFilterTypeName())){
                        hasFilter = true;
                        tempItem.setChoice(false);
                    }else{
                        hasFilter = true;
                        tempItem.setChoice(true);
                    }
                }
                filter.add(tempItem);
            }
            // If a chosen id matches no option, for example "99", the first "全部" row is marked
            // instead.
            if(!hasFilter){
                for(FilterTypeBean item:filter){
                    if("全部".equals(item.getFilterTypeName())){
                        item.setChoice(true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void setHallListViewItemOnClick() {
        if (filterSecondListView != null) {
            // Binds the hall selection handler to the shared right-column list.
            filterSecondListView.setOnItemClickListener(new HallItemClickListener(this));
        }
    }

    @Override
    protected void setBrandListViewItemOnClick() {
        if (filterSecondListView != null) {
            // Binds the brand selection handler to the shared right-column list, replacing any
            // earlier one.
            filterSecondListView.setOnItemClickListener(new BrandItemClickListener(this));
        }
    }

    @Override
    protected void setCategoryListViewItemOnClick() {
        if (filterSecondListView != null) {
            // Binds the category selection handler to the shared right-column list.
            filterSecondListView.setOnItemClickListener(new CategoryItemClickListener(this));
        }
    }

    @Override
    protected void setEffectListViewItemOnClick() {
        if (filterSecondListView != null) {
            // Binds the effect selection handler to the shared right-column list.
            filterSecondListView.setOnItemClickListener(new EffectItemClickListener(this));
        }
    }

    @Override
    protected void setPriceListViewItemOnClick() {
        if (filterSecondListView != null) {
            // Binds the price selection handler to the shared right-column list.
            filterSecondListView.setOnItemClickListener(new PriceItemClickListener(this));
        }
    }

    @Override
    protected boolean isAllFilter(FilterTypeBean item){
        // An option counts as "all" by its name, not by its id.
        return "全部".equals(item.getFilterTypeName());
    }

    @Override
    protected void setFilterFlag(FilterTypeBean item,int type){
        // Records the selection of category `type`: the set flag is true only for a real, non-"全部"
        // option; the id and name are copied when that flag is true or the item is marked chosen.
        boolean flag = false;
        if(item != null && !isAllFilter(item)){
            flag = true;
        }
        switch(type){
            case 0:
                hallFilterSet = flag;
                if(item != null){
                    // Picking a chosen "全部" row stores id "" and name "全部", which then count as no
                    // filter for the tags.
                    if(flag || item.isChoice()){
                        hallFilterId = item.getTypeId();
                        hallFilterName = item.getFilterTypeName();
                    }
                }
                break;
            case 1:
                brandFilterSet = flag;
                if(item != null){
                    if(flag || item.isChoice()){
                        brandFilterId = item.getTypeId();
                        brandFilterName = item.getFilterTypeName();
                    }
                }
                break;
            case 2:
                categoryFilterSet = flag;
                if(item != null){
                    if(flag || item.isChoice()){
                        categoryFilterId = item.getTypeId();
                        categoryFilterName = item.getFilterTypeName();
                    }
                }
                break;
            case 3:
                effectFilterSet = flag;
                if(item != null){
                    if(flag || item.isChoice()){
                        effectFilterId = item.getTypeId();
                        effectFilterName = item.getFilterTypeName();
                    }
                }
                break;
            case 4:
                priceFilterSet = flag;
                if(item != null){
                    if(flag || item.isChoice()){
                        priceFilterId = item.getTypeId();
                        priceFilterName = item.getFilterTypeName();
                    }
                }
                break;
        }
    }

    @Override
    protected void setAllFilter(int type){
        switch(type){
            case 0:
                // When no real hall option is set, the "全部" row is marked and its empty id and
                // name are stored.
                if(!hallFilterSet){
                    for(FilterTypeBean item:hallFilters){
                        if(isAllFilter(item)){
                            item.setChoice(true);
                            hallFilterId = item.getTypeId();
                            hallFilterName = item.getFilterTypeName();
                            break;
                        }
                    }
                }
                break;
            case 1:
                if(!brandFilterSet){
                    for(FilterTypeBean item:brandFilters){
                        if(isAllFilter(item)){
                            item.setChoice(true);
                            brandFilterId = item.getTypeId();
                            brandFilterName = item.getFilterTypeName();
                            break;
                        }
                    }
                }
                break;
            case 2:
                if(!categoryFilterSet){
                    // Category clears its id and name to empty strings directly instead of looking
                    // up its "全部" row.
                    categoryFilterId = "";
                    categoryFilterName = "";
                }
                break;
            case 3:
                if(!effectFilterSet){
                    for(FilterTypeBean item:effectFilters){
                        if(isAllFilter(item)){
                            item.setChoice(true);
                            effectFilterId = item.getTypeId();
                            effectFilterName = item.getFilterTypeName();
                            break;
                        }
                    }
                }
                break;
            case 4:
                if(!priceFilterSet){
                    for(FilterTypeBean item:priceFilters){
                        if(isAllFilter(item)){
                            item.setChoice(true);
                            priceFilterId = item.getTypeId();
                            priceFilterName = item.getFilterTypeName();
                            break;
                        }
                    }
                }
                break;
        }
    }

    protected void fillFilterNames() {
        // Fills in the names for ids that have no name yet, for example ids kept from an earlier
        // load, using the first option whose id matches.
        if(!TextUtils.isEmpty(hallFilterId) && TextUtils.isEmpty(hallFilterName) && hallItems != null && hallItems.size() > 0){
            for(SpecialTimePopItem item:hallItems){
                if(item.typeId.equals(hallFilterId)){
                    hallFilterName = item.typeName;
                    break;
                }
            }
        }
        if(!TextUtils.isEmpty(brandFilterId) && TextUtils.isEmpty(brandFilterName) && brandItems != null && brandItems.size() > 0){
            for(SpecialTimePopItem item:brandItems){
                if(item.typeId.equals(brandFilterId)){
                    brandFilterName = item.typeName;
                    break;
                }
            }
        }
        if(!TextUtils.isEmpty(categoryFilterId) && TextUtils.isEmpty(categoryFilterName) && categoryItems != null && categoryItems.size() > 0){
            for(SpecialTimePopItem item:categoryItems){
                if(item.typeId.equals(categoryFilterId)){
                    categoryFilterName = item.typeName;
                    break;
                }
            }
        }
        if(!TextUtils.isEmpty(effectFilterId) && TextUtils.isEmpty(effectFilterName) && effectItems != null && effectItems.size() > 0){
            for(SpecialTimePopItem item:effectItems){
                if(item.typeId.equals(effectFilterId)){
                    effectFilterName = item.typeName;
                    break;
                }
            }
        }
        if(!TextUtils.isEmpty(priceFilterId) && TextUtils.isEmpty(priceFilterName) && priceItems != null && priceItems.size() > 0){
            for(SpecialTimePopItem item:priceItems){
                if(item.typeId.equals(priceFilterId)){
                    priceFilterName = item.typeName;
                    break;
                }
            }
        }
    }

    @Override
    public String getPageName() {
        // Page name reported to the base class.
        return "partner";
    }

    /**
     * Click handler for one sort cell; it captures its entry when created, which works because
     * `sortTypes` is replaced only on the one-time bar build.
     */
    class SortItemClickListener implements View.OnClickListener {

        int position;
        SorterTypeInfo item;

        public SortItemClickListener(int position) {
            this.position = position;
            item = sortTypes.get(position);
        }

        @Override
        public void onClick(View v) {
            // Ignored while a load is running, so a sort change cannot overlap a load in progress.
            if(loading){
                return;
            }
            // A two-way cell cycles through three states: neutral to asc (flag 2), asc to desc
            // (flag 1), desc to cleared with an empty sort.
            if (item.isOrderFlag()) {
                switch (item.getSelectFlag()) {
                    case 0:
                        for (SorterTypeInfo resItem : sortTypes) {
                            resItem.setSelectFlag(0);
                        }
                        item.setSelectFlag(2);
                        sortParam = item.getSortField() + "|asc";
                        break;
                    case 1:
                        for (SorterTypeInfo resItem : sortTypes) {
                            resItem.setSelectFlag(0);
                        }
                        sortParam = "";
                        break;
                    case 2:
                        for (SorterTypeInfo resItem : sortTypes) {
                            resItem.setSelectFlag(0);
                        }
                        item.setSelectFlag(1);
                        sortParam = item.getSortField() + "|desc";
                        break;
                    default:
                        break;
                }
            } else {
                if (item.getSelectFlag() == 0) {
                    if (item.getSortOrder().equals("asc")) {
                        for (SorterTypeInfo resItem : sortTypes) {
                            resItem.setSelectFlag(0);
                        }
                        item.setSelectFlag(2);
                        sortParam = item.getSortField() + "|asc";
                    } else {
                        for (SorterTypeInfo resItem : sortTypes) {
                            resItem.setSelectFlag(0);
                        }
                        item.setSelectFlag(1);
                        sortParam = item.getSortField() + "|desc";
                    }
                } else {
                    for (SorterTypeInfo resItem : sortTypes) {
                        resItem.setSelectFlag(0);
                    }
                    sortParam = "";
                }
            }
            // Every sort change reloads from page 1 in silent mode.
            pageIndex = 1;
            isLoadMore = false;
            needReload = true;
            loadProducts(true, sortParam, pageIndex, pageSize, hallFilterId, brandFilterId, categoryFilterId, effectFilterId, priceFilterId, "OnRefreshListener", inStockOnly, -1);

            // All cells are reset to neutral first, so only the tapped cell shows as selected
            // afterwards.
            for (TextView resView : sortNameViews) {
                resView.setTextColor(getResources().getColor(R.color.spt_top_textcolor_normal));
            }
            for (TextView resTextView : sortLiftViews) {
                resTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.sort_default));
            }
            updateSortItemView(position);
        }
    }

    /**
     * Loads the background bitmap off the main thread and reports the result to `imageHandler`.
     */
    class ImageLoadThread extends Thread {

        private String url;
        private boolean notifyOnFail = false;

        /**
         * This constructor leaves `notifyOnFail` false, so a failed load sends nothing.
         */
        public ImageLoadThread(String url) {
            super();
            this.url = url;
        }

        public ImageLoadThread(String url, boolean notifyOnFail) {
            this.url = url;
            this.notifyOnFail = notifyOnFail;
        }

        @Override
        public void run() {
            // Invalid or null URLs are skipped with no message, and so are loads that finish after
            // the activity has begun finishing.
            if (url != null && URLUtil.isValidUrl(url)) {
                backgroundBitmap = BitmapLoader.load(url);
                if (imageHandler != null && !isFinishing()) {
                    if (backgroundBitmap != null) {
                        // Success posts 668; failure posts 667 only if that was requested.
                        imageHandler.sendEmptyMessage(668);
                    } else {
                        if (notifyOnFail) {
                            imageHandler.sendEmptyMessage(667);
                        }
                    }
                }
            }
        }

    }

}
