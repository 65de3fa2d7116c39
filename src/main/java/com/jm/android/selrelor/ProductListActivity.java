/*
 * Shows a product search result as a list or grid inside a pull-down view, with one filter bar
 * inside the list and a sticky copy above it. initPages reads the launching intent into
 * searchParams, builds the adapters and sends the first request through SearchApi. For the
 * starstore search type, the store's product ids are loaded first and the search waits for them.
 * SearchCallback posts a code to handler, and showSearchResult turns a filled filterHandler into
 * header, history, tracking, list and footer updates. searchParams, dealList and the paging flags
 * (isPaging, isLoadingMore, isChecking, resultsLoaded) are shared by the scroll callback, filter
 * events, clicks and lifecycle methods. Each nested listener holds the activity and forwards to
 * it.
 */
package com.jm.android.selrelor;

import unnamed.ProductListHandler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jm.android.selrelor.adapter.ProductGridAdapter;
import com.jm.android.selrelor.adapter.ProductListAdapter;
import com.jm.android.selrelor.adapter.StarstoreProductAdapter;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.controls.HeaderView;
import com.jm.android.selrelor.controls.PullDownViewForSearch;
import com.jm.android.selrelor.event.FilterEvent;
import com.jm.android.selrelor.handler.FilterHandler;
import com.jm.android.selrelor.handler.SearchHandler;
import com.jm.android.selrelor.handler.ShopADHandler;
import com.jm.android.selrelor.handler.StarstoreProductlistHandler;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.net.SearchApi;
import com.jm.android.selrelor.net.StarstoreApi;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.ParamEntity;
import com.jm.android.selrelor.pojo.SearchParams;
import com.jm.android.selrelor.pojo.SorterTypeInfo;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.tools.FeatureSwitch;
import com.jm.android.selrelor.tools.PriceUtils;
import com.jm.android.selrelor.tools.SearchHistoryStore;
import com.jm.android.selrelor.pojo.SearchWordHistory;
import com.jm.android.selrelor.tools.DensityUtils;
import com.selrelor.list.tools.TypeTools;
import com.jm.android.selrelor.views.FilterHeaderBar;
import com.jm.android.selrelor.views.FocusTextView;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.selrelor.views.SearchFeedbackDialog;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductListActivity extends SelreLorBaseActivity {

    private final String logTag = "ProductListActivity";
    /**
     * Arms loading of the next page. applyResultFooter sets it after every result, and the scroll
     * callback clears it when it asks for a page, so one scroll to the end starts only one
     * request.
     */
    boolean isLoadingMore = false;
    /**
     * Page count of the latest non-empty result, taken from rows.getPageCount(). Paging continues
     * only while the current page is below it, and applyResultFooter shows the last-page footer
     * when the two are equal.
     */
    int lastPage;
    ScroolListView listView;
    /**
     * Passed to both adapters through setListMode each time they are refreshed; nothing in this
     * class changes it from 0.
     */
    int listMode = 0;
    ProductListAdapter productAdapter;

    ProductGridAdapter gridAdapter;
    public FilterHandler filterHandler;
    /**
     * Set once populateDeals has handled a filterHandler and reset by clearResultAdapter. Both the
     * scroll callback's paging and the star-store fallback search check it.
     */
    boolean resultsLoaded = false;
    private boolean showHallFlag = false;
    private String hallId = "";
    private String priceId = "";// 搜索价格区间
    private String categoryName = "";
    private String functionName = "";
    private String brandName = "";
    public String minPrice = "";
    public String maxPrice = "";
    /**
     * Tells whether the bottom bar is in view. animateBottomBar sets it to the target state when
     * the slide starts, not when it ends.
     */
    boolean bottomBarShown = true;
    /**
     * Tells whether the search bar sits at its normal top margin. animateHeaderOffset sets it to
     * the target state before the animation runs.
     */
    boolean filterBarShown = true;
    /**
     * Picks productAdapter (true) or gridAdapter (false) for listView. Only the list-style button
     * toggles it after start-up.
     */
    private boolean isListStyle = true;
    /**
     * True while the request in flight is for a further page. populateDeals then appends rows
     * instead of replacing them, and applyResultFooter clears it.
     */
    boolean isPaging = false;
    private boolean isFalseCategory = false;
    /**
     * Makes the first onResume after initPages skip re-reading the intent, because bindViews has
     * just read it. Every onResume sets it to false at the end.
     */
    private boolean firstLaunch = true;
    boolean debugEnabled = FeatureSwitch.debug;
    private TextView searchEditDeleteBtn;
    /**
     * 顶部搜索框中的搜索词项
     */
    TextView searchEditTextView;

    public boolean isAlive = true;
    private TextView titleView;
    private FocusTextView filterTitleView;
    private RelativeLayout tempView, searchEditLayout;
    private LinearLayout.LayoutParams headerLayoutParams;
    /**
     * Distance in pixels that animateBottomBar slides the bottom and feedback bars by. In
     * star-store mode it is also the negative bottom margin of the bottom bar.
     */
    float bottomShift;
    private RelativeLayout.LayoutParams bottomLayoutParams;
    RelativeLayout.LayoutParams searchLayoutParams;
    /**
     * Duration in milliseconds of each bar animation in this class.
     */
    private long animDuration = 300;
    /**
     * Built in onStart from the where_to_productlist extra followed by a dash, or empty when the
     * extra is missing. It is put in front of the source label sent to the detail page.
     */
    public String sourcePrefix;
    private HeaderView headerView;
    /**
     * Lets applyResultFooter push the pull header up only on the first result shown.
     */
    private boolean headerOffsetPending = true;
    RelativeLayout listStyleLayout;
    ImageButton scrollTopBtn;
    /**
     * True while the first visible item is position 0. The moveUp handler leaves the filter bar in
     * place while it holds.
     */
    boolean scrolledToTop = true;
    /**
     * True while setLoadingState(true) shows the empty state. It stops setFeedbackVisible from
     * hiding the feedback bar and makes applyResultFooter drop the footer.
     */
    boolean refreshing = false;
    LinearLayout feedbackLayout, searchLayout;
    /**
     * First visible position last reported by the scroll callback; -1 before any scroll.
     */
    int selectedIndex = -1;
    TextView scanBtn;
    private View loadingMask;
    FilterHeaderBar stickyHeaderBar, headerBar;
    /**
     * Makes setupHeaderBars bind the in-list header bar only once, although it runs after every
     * shown result.
     */
    private boolean headerBarInitialized = false;
    private boolean pendingRefresh = false;
    /**
     * Set by a tap on the original word so that the next setLoadingState(true) hides the sticky
     * bar, once.
     */
    private boolean clearStickyOnRefresh = false;
    /**
     * Comes from the search_filter extra. It shows the plain title instead of the search box, and
     * lets buildEagleAttributes fill in a default page title.
     */
    private boolean searchFilterMode;
    private String pageTitle;
    private LinearLayout bottomLayout;
    private FrameLayout stickyContainer;
    /**
     * Starts at -1. It is set to 0 by the empty state or a refresh, to 4 on the last page, or to
     * the number of deals shown. requestSearchList shows the progress dialog only when it is above
     * 3 and the request is not for another page.
     */
    private int footerState = -1;
    /**
     * Mirrors the feedback bar's visibility. It changes only through setFeedbackVisible, and
     * onResume applies it again.
     */
    private boolean feedbackVisible;
    private ParamEntity paramEntity = null;
    private String pendingProductId;
    /**
     * Product ids the star store reports as already added. They build up across star-store
     * answers, and StarstoreProductAdapter reads the same list.
     */
    public List<String> starstoreProducts = new ArrayList<String>();
    public PullDownViewForSearch pullDownView;
    private TextView emptyMsgView;
    private StarstoreProductlistHandler starstoreHandler;
    ShopADHandler shopAdHandler;
    private int toListType;
    private int eventListType;
    /**
     * The one list both adapters are built on. populateDeals clears it or appends to it, and
     * refreshAdapters hands it back to them.
     */
    private List<ActiveDealsEntity> dealList = new ArrayList<>();
    LinearLayout filterFirstList;
    FrameLayout filterSecondList;
    /** Set while a search request runs. */
    boolean isChecking = false;
    String brandTitle, categoryTitle, effectTitle, priceTitle;
    /** The sort choices of the header, dropped when the original word is searched again. */
    final List<SorterTypeInfo> mSortItems = new ArrayList<SorterTypeInfo>();
    private final int msgCode103 = 103;
    private final int msgCode104 = 104;
    private final int msgCode105 = 105;
    private final int msgCode106 = 106;
    private final int msgCode107 = 107;
    private final int msgCode108 = 108;
    private final int msgCode109 = 109;
    private final int msgCode110 = 110;
    private final int msgCode111 = 111;
    private String originalKeyword = "";
    /**
     * The whole request sent to SearchApi. It is filled from the intent, then changed by paging,
     * filter events, the search box and the original word, and written back to the intent by
     * saveState.
     */
    SearchParams searchParams = new SearchParams();
    /**
     * Comes from the storeHistory extra. A result saves its keyword to history only when it is
     * true.
     */
    private boolean storeHistory = false;
    /**
     * Receives code 222 or 444 from SearchCallback. The handler is built with this activity.
     */
    public Handler handler = new ProductListHandler(this);

    @Override
    public void initPages() {
        // Order matters here. bindViews reads the intent into searchParams before setupData builds
        // the adapters and sends the first request. Listeners are bound only after that request
        // has gone out.
        firstLaunch = true;
        bindViews();

        initTitleBar();
        setupData();
    }

    private void bindViews() {
        // Must come first: the keyword, search type and searchFilterMode read here decide what the
        // views below show.
        readIntentExtras();

        loadingMask = findViewById(R.id.meng);
        scanBtn = (TextView) findViewById(R.id.scan_btn);
        scanBtn.setOnClickListener(this);
        tempView = (RelativeLayout) findViewById(R.id.temp_layout);

        scrollTopBtn = (ImageButton) findViewById(R.id.scrolltop_btn);
        scrollTopBtn.setOnClickListener(this);
        emptyMsgView = (TextView) findViewById(R.id.tv_empty_msg);

        searchEditLayout = (RelativeLayout) findViewById(R.id.search_edit_layout);
        searchEditDeleteBtn = (TextView) findViewById(R.id.search_edit_delete_btn);
        filterTitleView = (FocusTextView) findViewById(R.id.filter_title_textview);
        searchEditTextView = (TextView) findViewById(R.id.search_edit_textview);
        searchEditDeleteBtn.setVisibility(View.GONE);

        filterTitleView.setVisibility(View.GONE);
        searchEditTextView.setText(searchParams.getKeyword());
        searchEditDeleteBtn.setOnClickListener(this);
        searchEditTextView.setOnClickListener(this);
        findViewById(R.id.filter_back).setOnClickListener(this);
        listStyleLayout = (RelativeLayout) findViewById(R.id.search_change_list_style_layout);
        listStyleLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        // Filter-mode lists show a fixed title line; other lists show the search box holding the
        // keyword.
        if (searchFilterMode) {
            searchEditLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            searchEditLayout.setVisibility(View.VISIBLE);
        }

        pullDownView = (PullDownViewForSearch) findViewById(R.id.feeds);
        pullDownView.init();
        pullDownView.canScroll(false);
        headerView = pullDownView.getHeaderView();
        // Kept so that applyResultFooter can later change the pull header's top margin.
        headerLayoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();

        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        // Kept so that the header offset animation can move the search bar by changing this top
        // margin.
        searchLayoutParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();

        stickyContainer = (FrameLayout) findViewById(R.id.xiding_container);

        bottomLayout = (LinearLayout) findViewById(R.id.buttom);
        bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();

        bottomLayout.setOnClickListener(new BottomLayoutClickListener(this));

        listView = (ScroolListView) pullDownView.getListView();
        listView.setHeaderDividersEnabled(false);

        // On devices of this brand the list's over-scroll effect is turned off.
        if (Build.BRAND.equalsIgnoreCase("Meizu")) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        filterFirstList = (LinearLayout) findViewById(R.id.filter_first_list);
        filterSecondList = (FrameLayout) findViewById(R.id.filter_second_list);

        feedbackLayout = (LinearLayout) findViewById(R.id.feedback_layout);
        feedbackLayout.setOnClickListener(this);
        feedbackLayout.setVisibility(View.GONE);

        listStyleLayout.setVisibility(View.VISIBLE);
        // Divider height is 1 for rows and 0 for the grid, matching the adapter that setupAdapter
        // attaches for the same isListStyle.
        if (isListStyle) {
            findViewById(R.id.search_change_list_style).setBackgroundResource(R.drawable.btn_for_search_listview);
            listView.setDividerHeight(1);
        } else {
            findViewById(R.id.search_change_list_style).setBackgroundResource(R.drawable.btn_for_search_gridview);
            listView.setDividerHeight(0);
        }

        // Star-store mode hides the list-style and scan buttons, and shifts the bottom bar down by
        // bottomShift through a negative bottom margin. Other modes reset both margins to 0.
        if (!isStarstore()) {
            listStyleLayout.setVisibility(View.VISIBLE);
            scanBtn.setVisibility(View.VISIBLE);

            bottomLayoutParams.topMargin = 0;
            bottomLayoutParams.bottomMargin = 0;
            bottomLayout.setLayoutParams(bottomLayoutParams);
            pullDownView.setXingDian(false);
        } else {
            pullDownView.setXingDian(true);
            listStyleLayout.setVisibility(View.GONE);
            scanBtn.setVisibility(View.GONE);
            bottomLayoutParams.bottomMargin = (int) -bottomShift;
            bottomLayout.setLayoutParams(bottomLayoutParams);
        }

    }

    private void setupData() {
        setupAdapter();

        // The first request has auto-correct on. The starstore type waits for loadStarstoreList,
        // whose callback starts the search once the store's products are known, so rows can show
        // whether they were added.
        searchParams.setAuto_correct(1);
        if (!TextUtils.equals("starstore", searchParams.getSearchType())) {
            requestSearchList();
        } else {
            loadStarstoreList();
        }

        bindListeners();
    }

    private void bindListeners() {
        pullDownView.setOnRefreshListener(new RefreshListener(this));

        pullDownView.setPullDownViewOnItemClickListener(new PullDownItemClickListener(this));

        pullDownView.setOnPullDownListener(new PullDownListener(this));

        pullDownView.setOnPullDownBackListener(new PullDownBackListener(this));

        pullDownView.setTouchMoveListener(new TouchMoveListener(this));

        listView.setOnCustomonScrollListener(new ActiveScrollCallback(this));
    }

    public final void showSearchResult() {
        // Expects filterHandler to be set, because its item count, entity and version are read
        // from the first line on.
        EventTracker.trackPage("search_result", "", "", "", System.currentTimeMillis(), "&searchWord=" + searchParams.getKeyword() + "&resultCnt=" + filterHandler.itemCount
                + "&searchVersion=" + filterHandler.server_version, "");

        // The star store has no sticky filter bar.
        if (isStarstore()) {
            stickyContainer.setVisibility(View.GONE);
        } else {
            setupHeaderBars();
        }

        refreshHeaderBars();
        // History is saved before updateKeywordHeader may swap in the corrected keyword, so it
        // stores the word as it was sent.
        saveSearchHistory();
        buildEagleAttributes();

        titleView.setText(pageTitle);
        updateKeywordHeader();
        // populateDeals must come before applyResultFooter. It sets lastPage and still needs
        // isPaging to decide between append and replace, and applyResultFooter then clears
        // isPaging.
        populateDeals();
        applyResultFooter();
    }

    private void setupAdapter() {
        // Both adapters wrap the same dealList, so a change to the list shows in whichever one is
        // attached. The star store gets one adapter only, a StarstoreProductAdapter kept in
        // productAdapter, and gridAdapter stays null.
        if (!isStarstore()) {
            if (productAdapter == null) {
                productAdapter = new ProductListAdapter(this, dealList);
            }
            if (gridAdapter == null) {
                gridAdapter = new ProductGridAdapter(this, dealList);
            }
        } else {
            if (productAdapter == null) {
                productAdapter = new StarstoreProductAdapter(this, dealList, starstoreProducts);
            }
        }

        // The header bar is added once as the list's header, before any adapter is set. Older
        // Android versions require headers to be added before setAdapter. Item clicks and the
        // sticky-bar check count it through getHeaderViewsCount.
        if (headerBar == null) {
            headerBar = new FilterHeaderBar(this);
            listView.addHeaderView(headerBar.getView());
        }
        if (isListStyle)
            listView.setAdapter(productAdapter);
        else
            listView.setAdapter(gridAdapter);
    }

    private void setupHeaderBars() {
        // Runs after every result, but binds the in-list bar only once and builds the sticky bar
        // only once. The first calls attach one pair of listeners to both bars. The in-list bar
        // starts with its sort, filter, promo and store tabs invisible. In star-store mode the
        // sort and filter tabs are removed from both bars. Each call hands both bars the current
        // searchParams.
        if (filterHandler != null) {
            // header bar setup
            FilterChangeListener filterChangeListener = new FilterChangeListener(this);
            final HeaderClickListener headerClickListener = new HeaderClickListener(this);
            if (headerBar != null && !headerBarInitialized) {
                headerBarInitialized = true;
                headerBar.bind(filterHandler, 2);
                headerBar.originalWordView.setOnClickListener(this);
                headerBar.setHeaderClickListener(headerClickListener);
                headerBar.setFilterChangeListener(filterChangeListener);
                headerBar.sortView.setVisibility(View.INVISIBLE);
                headerBar.filterView.setVisibility(View.INVISIBLE);
                headerBar.promoView.setVisibility(View.INVISIBLE);
                headerBar.storeView.setVisibility(View.INVISIBLE);
            }
            // sticky header bar setup
            if (stickyHeaderBar == null) {
                stickyHeaderBar = new FilterHeaderBar(this);
                stickyContainer.addView(stickyHeaderBar.getView());
                stickyHeaderBar.bind(filterHandler, 0);
                stickyHeaderBar.originalWordView.setOnClickListener(this);
                stickyHeaderBar.setHeaderClickListener(headerClickListener);
                stickyHeaderBar.setFilterChangeListener(filterChangeListener);
            }
            if (isStarstore()) {
                stickyHeaderBar.sortView.setVisibility(View.GONE);
                stickyHeaderBar.filterView.setVisibility(View.GONE);
                headerBar.sortView.setVisibility(View.GONE);
                headerBar.filterView.setVisibility(View.GONE);
            }
            headerBar.setSearchParams(searchParams);

            stickyHeaderBar.setSearchParams(searchParams);
        }
    }

    private void updateKeywordHeader() {
        // Expects filterHandler to be set. When the server auto-corrected, the corrected word
        // becomes the keyword for later pages, and the original is kept for a tap on tv_original.
        // For example, a typed W corrected to C shows C and W, and the next page request sends C.
        if (!isStarstore() && headerBar != null) {
            if (filterHandler.auto_corrected == 1) {
                searchParams.setKeyword(filterHandler.correct_keyword);
                originalKeyword = filterHandler.original_keyword;
                headerBar.correctedWordView.setText("\"" + searchParams.getKeyword() + "\"");

                headerBar.originalWordView.setText("\"" + originalKeyword + "\"");

                // we should show 原词 contianer
                headerBar.correctionLayout.setVisibility(View.VISIBLE);
            } else {
                // we should hide 原词 contianer
                headerBar.correctionLayout.setVisibility(View.GONE);
            }
        }
    }

    /** Puts the word (with its result count) first in the search drawer's history. */
    private void saveKeyword(String keyword, String count) {
        SearchWordHistory history = SearchHistoryStore.loadHistory(this);
        history.addKeyword(keyword, count);
        SearchHistoryStore.saveHistory(this, history);
    }

    private void saveSearchHistory() {
        // Only callers that asked through the storeHistory extra get history saved, and an empty
        // keyword is never saved.
        if (storeHistory) {
            try {
                // If reading the total count throws, for example because entity is null, the
                // word is still saved with a count of "0".
                if (!TextUtils.isEmpty(searchParams.getKeyword())) saveKeyword(searchParams.getKeyword(), filterHandler.entity.rows.getItemCount());
            } catch (Exception e) {
                if (!TextUtils.isEmpty(searchParams.getKeyword())) saveKeyword(searchParams.getKeyword(), "0");
            }
        }
    }

    private void applyResultFooter() {
        // A further page re-arms paging. A new result resets the page to 1, re-arms paging and
        // jumps to the top.
        if (isPaging) {
            isLoadingMore = true;
            isPaging = false;
            pullDownView.showNewFooter(TypeTools.SEARCH_FOOTER_TYPE.FOOT_STATE_MORE);
        } else {
            searchParams.setPage(1);
            isLoadingMore = true;
            scrollToTop();
        }

        // For example, page 3 with lastPage 3 shows the last-page text and sets footerState to 4;
        // page 2 shows the more footer.
        if (lastPage == searchParams.getPage()) {
            pullDownView.showNewFooter(TypeTools.SEARCH_FOOTER_TYPE.FOOT_STATE_LAST, "已到当前页面最底部,看看其他页面吧");
            footerState = 4;
        } else {
            pullDownView.showNewFooter(TypeTools.SEARCH_FOOTER_TYPE.FOOT_STATE_MORE);
        }
        // An empty result (refreshing) overrides both choices above and shows no footer.
        if (refreshing) {
            pullDownView.showNewFooter(TypeTools.SEARCH_FOOTER_TYPE.FOOT_STATE_NOFOOT);
            footerState = 0;
        }
        setFeedbackVisible(feedbackVisible);

        // The pull header is shifted 360 dp up only on the first result; later results leave its
        // margin as it is.
        if (headerOffsetPending) {
            headerLayoutParams.topMargin = -DensityUtils.dpToPx(360.0F);
            headerView.setLayoutParams(headerLayoutParams);
        }
        headerOffsetPending = false;
        if (pendingRefresh) {
            pendingRefresh = false;

        }
    }

    private void setLoadingState(final boolean state) {
        // true shows the empty state: tempView appears, both adapters lose their rows, hidden bars
        // come back and the feedback bar is forced on. false hides tempView and enables the style
        // button again. In star-store mode gridAdapter is null, which is why it is skipped.
        if (state) {
            tempView.setVisibility(View.VISIBLE);
            refreshing = true;
            footerState = 0;
            if (!bottomBarShown)
                animateBottomBar(true);
            setFeedbackVisible(true);
            listStyleLayout.setEnabled(false);
            productAdapter.clearData();
            if (!isStarstore())
                gridAdapter.clearData();
            pullDownView.showNewFooter(TypeTools.SEARCH_FOOTER_TYPE.FOOT_STATE_NOFOOT);
            if (!filterBarShown)
                animateHeaderOffset(true);
            // The flag is used up here, so only the empty state right after a tap on the original
            // word hides the sticky bar.
            if (clearStickyOnRefresh) {
                stickyContainer.setVisibility(View.GONE);
                clearStickyOnRefresh = false;
            }
        } else {
            tempView.setVisibility(View.GONE);
            refreshing = false;
            listStyleLayout.setEnabled(true);
        }
    }

    private void populateDeals() {
        // A null handler shows the empty state. Otherwise non-empty rows replace dealList, or
        // extend it when isPaging is set, and the adapters are refreshed. Empty rows show the
        // empty state and leave dealList and lastPage as they were.
        if (filterHandler == null) {
            setLoadingState(true);
        } else {
            // With a null entity the deal list is left as it was, but results still count as
            // loaded.
            if (filterHandler.entity != null) {
                ArrayList<ActiveDealsEntity> list = filterHandler.entity.rows.getProducts();
                if (list != null && list.size() > 0) {
                    setLoadingState(false);
                    lastPage = filterHandler.entity.rows.getPageCount();
                    if (isPaging) {
                        dealList.addAll(filterHandler.entity.rows.getProducts());
                    } else {
                        dealList.clear();
                        dealList.addAll(filterHandler.entity.rows.getProducts());
                    }

                    refreshAdapters();
                } else
                    setLoadingState(true);
            }
            resultsLoaded = true;
            // Fewer than 5 deals also show the feedback bar and bring the filter bar back.
            if (dealList.size() < 5) {
                setFeedbackVisible(true);
                if (!filterBarShown)
                    animateHeaderOffset(true);
            }
            // For example, a three-row result sets this to 3, so the next search gets no progress
            // dialog; a 20-row result sets 20, and the next new search shows one.
            footerState = dealList.size();
        }
    }

    private void refreshAdapters() {
        // Flags the adapters for refresh and hands them dealList again. The grid adapter is
        // skipped in star-store mode, where it is null.
        if (productAdapter != null) {
            productAdapter.setRefreshFlag(true);
            productAdapter.setListMode(listMode);

            productAdapter.setData(dealList);

            if (gridAdapter != null && !isStarstore()) {
                gridAdapter.setRefreshFlag(true);
                gridAdapter.setListMode(listMode);
                gridAdapter.setData(dealList);
            }
        }
    }

    private void openProductDetail(View parent, int pos) {
        // pos is the row index after the list headers. The row's entity comes from the view's
        // tag_second tag; if there is no tag, nothing happens.
        Intent intent = new Intent(this, ProductDetailsActivity.class);
        intent.putExtra("from_where_to_deal_detail", sourcePrefix + "商品列表");
        ArrayList<String> idList = new ArrayList<String>();
        ArrayList<String> typeList = new ArrayList<String>();
        ActiveDealsEntity item = (ActiveDealsEntity) parent.getTag(R.id.tag_second);
        if (item != null) {
            idList.add(item.item_id);
            intent.putExtra("idList", idList);
            typeList.add(item.type);
            intent.putExtra("type", typeList);

            ArrayList<String> combinationlist = new ArrayList<String>();
            ArrayList<String> combinationtype = new ArrayList<String>();
            // For a combination, idList and type are replaced by the combination's id and type,
            // and the item's own id and type go as currentitemid and currentitemtype. Both paths
            // log a click_product event with the position and the current search state.
            if ("1".equals(item.is_combination)) {
                combinationlist.add(item.combination_id);
                combinationtype.add(item.combination_type);
                intent.putExtra("idList", combinationlist);
                intent.putExtra("type", combinationtype);
                intent.putExtra("currentitemid", idList);
                intent.putExtra("currentitemtype", typeList);
                intent.putExtra("sourcetype", "搜索列表");
                EventTracker
                        .trackEvent("click_product", eagleEyeCrrentPage, System.currentTimeMillis(), "productId=" + item.product_id + "&combinationId=" + item.combination_id + "&position="
                                + pos, "page=" + searchParams.getPage() + "&brandId=" + searchParams.getBrand_id()
                        + "&categoryId=" + searchParams.getCategory_id() + "&functionId=" + searchParams.getFunction_id() + "&sort=" + searchParams.getSortType() + "&searchWord="
                        + searchParams.getKeyword() + "&resultCnt=" + filterHandler.itemCount + "&searchVersion=" + filterHandler.server_version);
            } else {
                EventTracker.trackEvent("click_product", eagleEyeCrrentPage, System.currentTimeMillis(), "productId=" + item.product_id, "page=" + searchParams.getPage() + "&brandId="
                        + searchParams.getBrand_id() + "&categoryId=" + searchParams.getCategory_id() + "&functionId=" + searchParams.getFunction_id() + "&sort=" + searchParams.getSortType()
                        + "&searchWord=" + searchParams.getKeyword() + "&resultCnt=" + filterHandler.itemCount + "&searchVersion=" + filterHandler.server_version + "&position=" + pos);
            }
            intent.putExtra("point", "0");
            intent.putExtra("modelid", R.id.index);

            putBrowseParamToIntent(intent, eagleEyeCrrentPage, "list", "", "pos=" + pos + "&" + eagleEyeCrrentPageAttri);

            startActivity(intent);
        }
    }

    @Subscribe
    public void onEvent(FilterEvent event) {
        // Arrives only between onStart and onStop, while registered. Any filter event restarts the
        // search from page 1 with the event's brand, category, function, self-only flag and sort.
        if (event != null) {
            searchParams.setPage(1);
            searchParams.setBrand_id(event.getBrandId());
            searchParams.setCategory_id(event.getCategoryId());
            searchParams.setFunction_id(event.getFunctionId());
            searchParams.setOnly_self(event.getOnlySelf());
            searchParams.setSortType(event.getSortType());
            eventListType = event.getListType();
            requestSearchList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the window background and, when the base class holds a dialog view, sizes it to the
        // full display in pixels.
        this.getWindow().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bkcolor));

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        ViewGroup contentView = (ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content);

        if (mDialogView != null) {
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(width, height);
            mDialogView.setLayoutParams(fl);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here is undone in onStop, so onEvent runs only while the screen is started.
        EventBus.getDefault().register(this);

        if (stickyHeaderBar != null)
            stickyHeaderBar.onStart();
        if (headerBar != null)
            headerBar.onStart();

        sourcePrefix = this.getIntent().getStringExtra("where_to_productlist");
        // For example, an extra X gives X-, which openProductDetail puts in front of the list
        // label it sends.
        if (sourcePrefix != null)
            sourcePrefix += "-";
        else
            sourcePrefix = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies again the feedback bar state kept in feedbackVisible.
        feedbackLayout.setVisibility(feedbackVisible ? View.VISIBLE : View.GONE);

        MobclickAgent.onResume(this);

        pullDownView.notifyRefreshComplete();
        // Hides the mask that the scan button showed before leaving this screen.
        loadingMask.setVisibility(View.GONE);
        EventTracker.onPageView(this, "PV_搜索_搜索列表");

        // After the first resume, the intent is read again. onNewIntent may have replaced it, and
        // requestSearchList writes the current state back into it. A closeFlag of CLOSE finishes
        // the screen at once.
        if (!firstLaunch) {
            if (this.getIntent().getStringExtra("closeFlag") != null) {
                if (this.getIntent().getStringExtra("closeFlag").equals("CLOSE")) {
                    finish();
                    return;
                }
            }

            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                // A serialized FilterHandler in the extras replaces the current one.
                if (bundle.getSerializable("handler") != null) {
                    filterHandler = (FilterHandler) bundle.getSerializable("handler");
                }

                toListType = bundle.getInt("to_list_type");

                if (bundle.get("hall_id") != null) {
                    showHallFlag = bundle.getBoolean("show_hall_flag");
                    hallId = (String) bundle.get("hall_id");
                }

                String brand = (String) bundle.get("brand_id");
                String category = (String) bundle.get("category_id");
                String function = (String) bundle.get("function_id");

                isFalseCategory = bundle.get("false_category") == null ? false : (Boolean) bundle.get("false_category");

                if (null != bundle.getString("price_id")) {
                    priceId = bundle.getString("price_id");
                }

                minPrice = bundle.getString("min_price");
                maxPrice = bundle.getString("max_price");


                String search = bundle.getString("search");

                if (!TextUtils.isEmpty(search))
                    searchEditTextView.setText(search);
                else
                    searchEditTextView.setText("");

                categoryName = (String) bundle.get("category_name");
                functionName = (String) bundle.get("function_name");
                brandName = bundle.getString("brand_name");

                // A param entity wins over the separate extras and also sets the keyword.
                paramEntity = (ParamEntity) bundle.get("param");

                if (paramEntity != null) {
                    toListType = paramEntity.getToListType();
                    hallId = paramEntity.getHallId();
                    brand = paramEntity.getBrandId();
                    category = paramEntity.getCategoryId();
                    function = paramEntity.getFunctionId();
                    String key = paramEntity.getSearchWord();

                    categoryName = paramEntity.getCategoryName();
                    functionName = paramEntity.getFunctionName();
                    brandName = paramEntity.getBrandName();
                    // 获取最大值
                    maxPrice = paramEntity.getMax_price();
                    minPrice = paramEntity.getMin_price();

                    searchParams.setKeyword(key);
                }

                searchParams.setBrand_id(brand);
                searchParams.setCategory_id(category);
                searchParams.setFunction_id(function);
                // In star-store mode every later resume reloads the store's product ids.
                if (TextUtils.equals("starstore", searchParams.getSearchType())) {
                    loadStarstoreList();
                }
                // The check ignores case. For example, keyword A with incoming search a only
                // redraws the adapters; incoming B searches again from page 1 with auto-correct
                // on. A null search also just redraws.
                if (search != null && !search.equalsIgnoreCase(searchParams.getKeyword())) {
                    searchParams.setKeyword(search);
                    searchParams.setAuto_correct(1);
                    searchParams.setPage(1);
                    requestSearchList();
                } else {
                    if (productAdapter != null) {
                        productAdapter.setRefreshFlag(true);
                        productAdapter.setListMode(listMode);
                        productAdapter.notifyDataSetChanged();
                    }

                    if (gridAdapter != null && !isStarstore()) {
                        gridAdapter.setRefreshFlag(true);
                        gridAdapter.setListMode(listMode);
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Clears the fromfilter flag in the copy of the extras and puts the copy back into the
            // intent.
            bundle.putBoolean("fromfilter", false);
            this.getIntent().putExtras(bundle);

        }
        firstLaunch = false;

    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        if (stickyHeaderBar != null)
            stickyHeaderBar.onStop();
        if (headerBar != null)
            headerBar.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        recycle(listView);

        System.gc();

        // Marks the activity as gone for anything that reads isAlive later.
        isAlive = false;

        feedbackLayout.setVisibility(View.GONE);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces getIntent() so that the next onResume reads the new extras.
        setIntent(intent);
    }

    @Override
    protected void onClickListener(int id) {
        if (id == R.id.filter_back) {
            EventTracker.onClickEvent(this, "搜索结果列表页", "搜索结果页返回按钮点击量");

            finish();
            return;
        } else if (id == R.id.search_change_list_style_layout) {
            // Switching style does nothing when there are no deals, or in the star store.
            if (dealList == null || dealList.size() <= 0 || isStarstore()) {
                return;
            }

            if (!isListStyle) {
                findViewById(R.id.search_change_list_style).setBackgroundResource(R.drawable.btn_for_search_listview);

                listView.setAdapter(productAdapter);
                listView.setDividerHeight(1);
                isListStyle = true;
            } else {
                findViewById(R.id.search_change_list_style).setBackgroundResource(R.drawable.btn_for_search_gridview);

                listView.setAdapter(gridAdapter);
                // The grid adapter gets the current handler and params each time it is shown.
                gridAdapter.setSearchInfo(filterHandler, searchParams);

                listView.setDividerHeight(0);
                isListStyle = false;
            }
        } else if (id == R.id.add_shopcar) {
        } else if (id == R.id.scrolltop_btn) {
            scrollToTop();
        } else if (id == R.id.search_edit_textview) {
            EventTracker.onClickEvent(this, "搜索结果列表页", "搜索结果页搜索框点击量");

            Intent intent = new Intent(this, SearchActivity.class);
            // The search screen gets the keyword, or else the brand, category or function name.
            // Only null is skipped, so an empty keyword still wins over a brand name.
            String searchWord = "";
            if (searchParams.getKeyword() != null) {
                searchWord = searchParams.getKeyword();
            } else if (brandName != null) {
                searchWord = brandName;
            } else if (categoryName != null) {
                searchWord = categoryName;
            } else if (functionName != null) {
                searchWord = functionName;
            }
            intent.putExtra("searchWord", searchWord);
            intent.putExtra("fromPage", "ProductList");
            intent.putExtra("search_type", searchParams.getSearchType());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.search_edit_delete_btn) {
            // Clearing the keyword searches again with no word, keeping the other filters.
            searchParams.setKeyword(null);
            searchEditTextView.setText("");
            searchEditDeleteBtn.setVisibility(View.GONE);
            isPaging = false;
            searchParams.setAuto_correct(1);
            requestSearchList();
        } else if (id == R.id.scan_btn) {
            startActivity(new Intent(this, ScanViewActivity.class));
            overridePendingTransition(R.anim.pull_in_right_fast, 0);
            loadingMask.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_original) {
            // Searches the original word as typed. Auto-correct is off so the server keeps it,
            // sort choices and the header bar are reset, and the rows are emptied before the
            // request. The flag hides the sticky bar at the next empty state.
            clearStickyOnRefresh = true;
            searchParams.setKeyword(originalKeyword);
            searchEditTextView.setText(searchParams.getKeyword());
            mSortItems.clear();
            if (headerBar != null) {
                headerBar.correctionLayout.setVisibility(View.GONE);
                headerBar.reset();
                headerBar.setOffset(0f);
            }
            dealList.clear();

            isPaging = false;
            searchParams.setAuto_correct(0);
            productAdapter.clearData();
            if (!isStarstore())
                gridAdapter.clearData();
            requestSearchList();

        } else if (id == R.id.feedback_layout) {
            showFeedbackDialog();
        }
    }

    private void scrollToTop() {
        // Jumps to the first row and brings back any hidden bars. scrolledToTop is set at once
        // instead of waiting for the scroll callback.
        listView.setSelection(0);
        scrollTopBtn.setVisibility(View.GONE);
        scrolledToTop = true;
        if (!bottomBarShown)
            animateBottomBar(true);
        if (!filterBarShown)
            animateHeaderOffset(true);
    }

    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);
        int id = v.getId();
        // Hands the row's tagged SearchHandler.Rows back to the caller with result code 999999 and
        // closes, only when sharing is enabled in SdkConfig.
        if (id == R.id.to_wx_friend) {
            if (SdkConfig.shareMallEnabled) {
                SearchHandler.Rows data = (SearchHandler.Rows) v
                        .getTag();

                Intent intent = new Intent();
                intent.putExtra("share_mall_product", data);

                ProductListActivity.this.setResult(999999, intent);
                finish();
            }
        } else if (id == R.id.tv_add_starstore) {
            // The tapped view's tag must be an ActiveDealsEntity; its product is added to the star
            // store.
            pendingProductId = ((ActiveDealsEntity) v.getTag()).product_id;
            loadStarstoreProducts(pendingProductId);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.productlist_layout;
    }

    @Override
    public int setModelId() {
        super.setModelId();
        return R.id.index;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Once the window has focus, the bottom bar is laid out and has a height, so the top line
        // is lifted by exactly that height through its bottom margin.
        if (hasFocus) {
            if (null != bottomLayout) {
                bottomLayout.setBackgroundColor(getResources().getColor(R.color.white));
                TextView topLineView = (TextView) bottomLayout.findViewById(R.id.tv_top_line);
                FrameLayout.LayoutParams detailFeeLp = (FrameLayout.LayoutParams) topLineView.getLayoutParams();
                detailFeeLp.bottomMargin = bottomLayout.getHeight();
                topLineView.setLayoutParams(detailFeeLp);
            }
        }
    }

    private void loadStarstoreList() {
        // Each request gets a new handler. StarstoreCallback then adds the ids to
        // starstoreProducts and starts the search if none has been loaded.
        starstoreHandler = new StarstoreProductlistHandler();
        StarstoreApi.requestProductList(ProductListActivity.this, starstoreHandler,
                new StarstoreCallback(ProductListActivity.this, mContext));
    }

    final void requestSearchList() {

        // Pull-down, the style button and the feedback bar stay disabled, and isChecking stays
        // set, until SearchCallback.done() runs. With no network they are enabled again at once
        // and no request is sent.
        setPullDownEnabled(false);
        listStyleLayout.setEnabled(false);
        feedbackLayout.setEnabled(false);

        isChecking = true;
        // getExtras returns a copy, so the bundle filled by saveState has to be put back into the
        // intent for onResume to read it.
        Bundle bundle = this.getIntent().getExtras();
        saveState(bundle);
        if (null != bundle) {
            this.getIntent().putExtras(bundle);
        }
        if (!NetworkUtils.isNetworkAvailable(ProductListActivity.this)) {
            NetworkUtils.showNetworkUnavailable(ProductListActivity.this);
            feedbackLayout.setEnabled(true);
            listStyleLayout.setEnabled(true);
            setPullDownEnabled(true);
        } else {
            synchronized (this) {
                // Each request gets a new FilterHandler, which SearchApi fills and which
                // showSearchResult later reads.
                filterHandler = new FilterHandler();
            }

            // While isChecking is set, this listener consumes touches on the pull-down view.
            pullDownView.setOnTouchListener(new EmptyViewTouchListener(this));

            if (footerState > 3 && !isPaging) {
                showProgressDialog();
            }

            // Makes sure a footer exists while the request runs.
            if (pullDownView.getListView().getFooterViewsCount() == 0) {
                pullDownView.showNewFooter(TypeTools.SEARCH_FOOTER_TYPE.FOOT_STATE_MORE);
            }
            // Pages after the first are logged as result-page views with the current search state.
            if (searchParams.getPage() > 1) {
                EventTracker.trackEvent("view_search_result_page", "search_result", System.currentTimeMillis(), "&searchWord=" + searchParams.getKeyword() + "&searchVersion=" + filterHandler.server_version
                        + "&page=" + searchParams.getPage(), "searchWord=" + searchParams.getKeyword() + "&resultCut=" + filterHandler.itemCount + "&searchVersion=" + filterHandler.server_version
                        + "&page=" + searchParams.getPage() + "&brandId=" + searchParams.getBrand_id() + "&categoryId=" + searchParams.getCategory_id()
                        + "&functionId=" + searchParams.getFunction_id() + "&sort=" + searchParams.getSortType());
            }
            SearchApi.search(ProductListActivity.this, filterHandler,
                    searchParams, new SearchCallback(ProductListActivity.this, mContext));

        }

    }

    final void appendStarstoreProducts() {
        // Adds the ids reported by the last star-store answer and redraws. If there is no adapter
        // yet, it builds and attaches a star-store one. A missing or empty list changes nothing,
        // and ids are appended without a duplicate check.
        if (starstoreHandler != null && starstoreHandler.addStatusList != null && starstoreHandler.addStatusList.size() > 0) {
            starstoreProducts.addAll(starstoreHandler.addStatusList);
            if (productAdapter == null) {
                productAdapter = new StarstoreProductAdapter(this, dealList, starstoreProducts);
                listView.setAdapter(productAdapter);
            } else {
                productAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadShopAd(SearchParams searchParams) {
        // The from value is set on the params object that is passed in, so it stays on that object
        // afterwards.
        searchParams.setFrom("search_prd_tab");
        if (shopAdHandler == null)
            shopAdHandler = new ShopADHandler();

        SearchApi.requestShopAd(ProductListActivity.this, shopAdHandler, searchParams,
                new ShopInfoCallback(ProductListActivity.this, mContext));
    }

    private void loadStarstoreProducts(String product_id) {
        // Replaces starstoreHandler, so the message StarstoreProductCallback shows belongs to this
        // add request.
        starstoreHandler = new StarstoreProductlistHandler();
        StarstoreApi.addProduct(ProductListActivity.this, starstoreHandler,
                new StarstoreProductCallback(ProductListActivity.this, mContext), product_id);
    }

    final void prepareNewSearch() {
        // Empties the shown list before a filter change, and shows tempView until the next result
        // arrives.
        clearResultAdapter();
        tempView.setVisibility(View.VISIBLE);
    }

    private void clearResultAdapter() {
        // Attaches a new empty adapter instead of clearing the shared ones, so dealList and the
        // kept adapters stay untouched until populateDeals fills them again. With resultsLoaded
        // false, paging stops in the meantime.
        resultsLoaded = false;
        if (isListStyle) {
            ProductListAdapter adapter;
            if (!isStarstore()) {
                adapter = new ProductListAdapter(this, new ArrayList<ActiveDealsEntity>());
            } else {
                adapter = new StarstoreProductAdapter(this, new ArrayList<ActiveDealsEntity>(), starstoreProducts);
            }
            listView.setAdapter(adapter);
        } else {
            ProductGridAdapter adapter = new ProductGridAdapter(this, new ArrayList<ActiveDealsEntity>());
            listView.setAdapter(adapter);
            adapter.setSearchInfo(filterHandler, searchParams);
        }
        pullDownView.showNewFooter(TypeTools.SEARCH_FOOTER_TYPE.FOOT_STATE_NOFOOT);
    }

    public boolean isStarstore() {
        // TextUtils.equals handles null, so a missing search type counts as not starstore.
        return TextUtils.equals("starstore", searchParams.getSearchType());
    }

    public static void start4(Context context, Intent intent) {
        // A caller without an intent gets a bare one. Every launch skips the transition animation.
        // All types but starstore also start as a new task, and setFlags replaces any flags the
        // caller had set.
        if (intent == null)
            intent = new Intent();
        intent.setClass(context, ProductListActivity.class);
        if (!TextUtils.equals("starstore", intent.getStringExtra("search_type")))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public void showFeedbackDialog() {
        // The dialog gets the current handler and keyword.
        final SearchFeedbackDialog dialog = new SearchFeedbackDialog(this, filterHandler,
                searchParams.getKeyword());
        dialog.init();
        dialog.show();

    }

    final void setFeedbackVisible(boolean visible) {
        // Acts only on a real change of state, and does nothing in the star store. Hiding waits
        // until refreshing is false, so the empty state keeps the bar shown.
        if (!isStarstore()) {
            if (visible && !feedbackVisible) {
                feedbackLayout.setVisibility(View.VISIBLE);
                feedbackVisible = true;
            } else if (!visible && feedbackVisible && !refreshing) {
                feedbackLayout.setVisibility(View.GONE);
                feedbackVisible = false;
            }
        }
    }

    final void animateBottomBar(boolean show) {
        // Slides the bottom bar and the feedback bar together between 0 and bottomShift.
        // bottomBarShown changes when the slide starts, and BottomBarAnimationListener updates the
        // buttons' clickable state when it ends.
        if (!isStarstore()) {
            ObjectAnimator animation;
            if (show) {
                animation = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomShift, 0);
                ObjectAnimator.ofFloat(feedbackLayout, "translationY", bottomShift, 0).setDuration(animDuration).start();
                bottomBarShown = true;
            } else {
                animation = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0, bottomShift);
                ObjectAnimator.ofFloat(feedbackLayout, "translationY", 0, bottomShift).setDuration(animDuration).start();
                bottomBarShown = false;
            }
            animation.addListener(new BottomBarAnimationListener(this, show));
            animation.setDuration(animDuration).start();
        }
    }

    final void adjustSearchMargin(boolean isZero) {
        // isZero false means the filter bar is hidden. The search bar is then set at once to the
        // hidden offset: the sticky bar's height plus 45 dp, negated. For example, a 40 dp bar
        // gives -85 dp, in pixels. isZero true leaves the margin alone. Needs stickyHeaderBar,
        // which setupHeaderBars creates.
        if (!isZero && !isStarstore()) {
            searchLayoutParams.topMargin = -DensityUtils.dpToPx(stickyHeaderBar.getHeightDp() + 45.0F);
            searchLayout.setLayoutParams(searchLayoutParams);
        }
    }

    final void animateHeaderOffset(boolean show) {
        // Animates the search bar's top margin between 0 and the same hidden offset that
        // adjustSearchMargin uses. filterBarShown takes the target value before the animation
        // starts. Expects stickyHeaderBar, which the first non-starstore result creates.
        if (!isStarstore()) {
            ValueAnimator animator;
            if (show) {
                animator = ValueAnimator.ofInt(-DensityUtils.dpToPx(stickyHeaderBar.getHeightDp() + 45.0F), 0);
            } else
                animator = ValueAnimator.ofInt(0, -DensityUtils.dpToPx(stickyHeaderBar.getHeightDp() + 45.0F));
            filterBarShown = show;
            animator.addUpdateListener(new HeaderOffsetUpdateListener(this));
            animator.setDuration(animDuration).start();
        }
    }

    final void setPullDownEnabled(boolean canPullDownRefresh) {
        pullDownView.setPullDownEnabled(canPullDownRefresh);
    }

    final void refreshHeaderBars() {
        // Called for every shown result; a bar not built yet is skipped.
        if (stickyHeaderBar != null)
            stickyHeaderBar.reset();
        if (headerBar != null)
            headerBar.reset();
    }

    /**
     * 读取传入的参数
     */
    private void readIntentExtras() {
        // Fills searchParams and the name fields from the launching intent. A missing search_type,
        // or the string null, becomes an empty type. A param entity overrides brand, category,
        // function, hall, names, prices and the search word.
        String cardContent = getIntent().getStringExtra("card_content");
        storeHistory = getIntent().getBooleanExtra("storeHistory", false);
        searchParams.setCardContent(cardContent);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String searchType = bundle.getString("search_type");
            if (searchType == null || "null".equals(searchType))
                searchType = "";

            toListType = bundle.getInt("to_list_type");

            if (bundle.get("hall_id") != null) {
                showHallFlag = bundle.getBoolean("show_hall_flag");
                hallId = (String) bundle.get("hall_id");
            }
            String brand = (String) bundle.get("brand_id");
            String category = (String) bundle.get("category_id");
            String function = (String) bundle.get("function_id");
            String filter = bundle.getString("filter");
            String search = bundle.getString("search");
            searchFilterMode = bundle.getBoolean("search_filter", false);
            // title keeps the extra as it was passed, for searchParams. pageTitle falls back to
            // the search extra read before any param entity override.
            String title = pageTitle = bundle.getString("title");
            if (TextUtils.isEmpty(pageTitle))
                pageTitle = search;
            String scopeId = bundle.getString("scope_id");
            String operationKey = bundle.getString("operation_key");
            searchParams.setScopeId(scopeId);
            searchParams.setOperationKey(operationKey);
            categoryName = (String) bundle.get("category_name");
            functionName = (String) bundle.get("function_name");
            brandName = bundle.getString("brand_name");

            paramEntity = (ParamEntity) bundle.get("param");

            if (paramEntity != null) {
                toListType = paramEntity.getToListType();
                hallId = paramEntity.getHallId();
                brand = paramEntity.getBrandId();
                category = paramEntity.getCategoryId();
                function = paramEntity.getFunctionId();
                search = paramEntity.getSearchWord();

                categoryName = paramEntity.getCategoryName();
                functionName = paramEntity.getFunctionName();
                brandName = paramEntity.getBrandName();
                // 获取最大值
                maxPrice = paramEntity.getMax_price();
                minPrice = paramEntity.getMin_price();
            }

            searchParams.setFilter(filter);
            searchParams.setTitle(title);
            searchParams.setBrand_id(brand);
            searchParams.setCategory_id(category);
            searchParams.setFunction_id(function);
            searchParams.setKeyword(search);
            searchParams.setSearchType(searchType);
            // Callers that open a sorted list (MyEnjoyActivity's "sort") hand the order on as "sort_type".
            searchParams.setSortType(bundle.getString("sort_type"));
        }

        // only eagle eye
        String eagleEyeSearchType = getIntent().getStringExtra("eagle_search_type");
        // If an eagle_search_type is given, the FilterMode whose type equals it becomes the
        // tracking mode.
        if (!TextUtils.isEmpty(eagleEyeSearchType)) {
            for (FilterMode fm : FilterMode.values()) {
                if (fm.getType().equals(eagleEyeSearchType)) {
                    mEagleSearchType = fm;
                }
            }
        }
        // Without a given mode, a keyword with no brandId, categoryId or functionId counts as a
        // search, and no keyword with any of them counts as a filter. Other cases stay null, and
        // then no search event is tracked.
        if (mEagleSearchType == null) {
            if (!TextUtils.isEmpty(searchParams.getKeyword()) && TextUtils.isEmpty(brandId) && TextUtils.isEmpty(categoryId)
                    && TextUtils.isEmpty(functionId))
                mEagleSearchType = FilterMode.SEARCH;
            else if (TextUtils.isEmpty(searchParams.getKeyword()) && (!TextUtils.isEmpty(brandId) || !TextUtils.isEmpty(categoryId) || !TextUtils.isEmpty(functionId)))
                mEagleSearchType = FilterMode.FILT;
        }

        // current page
        String currentPage = getIntent().getStringExtra("eagle_curr_page");
        // The tracking page defaults to search_result.
        if (TextUtils.isEmpty(currentPage))
            eagleEyeCrrentPage = "search_result";
        else
            eagleEyeCrrentPage = currentPage;
    }

    /**
     * 保存数据
     */
    public void saveState(Bundle bundle) {
        // Writes the current request under the keys that onResume and readIntentExtras read back;
        // a null bundle is ignored. The param entity is written only when set, so any one already
        // in the bundle stays otherwise.
        if (null != bundle) {
            bundle.putInt("to_list_type", toListType);
            bundle.putBoolean("show_hall_flag", showHallFlag);
            bundle.putString("hall_id", hallId);
            bundle.putString("brand_id", searchParams.getBrand_id());

            bundle.putString("category_id", searchParams.getCategory_id());
            bundle.putString("function_id", searchParams.getFunction_id());
            bundle.putString("price_id", priceId);

            bundle.putString("min_price", minPrice);
            bundle.putString("max_price", maxPrice);
            bundle.putString("search", searchParams.getKeyword());
            bundle.putString("search_type", searchParams.getSearchType());

            bundle.putString("category_name", categoryName);
            bundle.putString("function_name", functionName);
            bundle.putString("brand_name", brandName);
            bundle.putString("sort_type", searchParams.getSortType());
            if (paramEntity != null)
                bundle.putSerializable("param", paramEntity);

            bundle.putBoolean("false_category", isFalseCategory);
        }
    }

    private void buildEagleAttributes() {
        // Builds the page attribute string used by click tracking. A price id such as 100|200
        // becomes [100-200]; an empty id, the string null or a lone | gives empty.
        StringBuilder searchVersion = new StringBuilder();
        String tempPriceId = "";
        if (!"null".equals(priceId) && !TextUtils.isEmpty(priceId) && !"|".equals(priceId)) {
            tempPriceId = "[" + priceId + "]";
        }
        tempPriceId = tempPriceId.replace("|", "-");
        searchVersion.append("brandId=").append(brandId).append("&categoryId=").append(categoryId).append("&functionId=").append(functionId).append("&pricesection=").append(tempPriceId)
                .append("&sort=").append(searchParams.getSortType()).append("&searchWord=").append(searchParams.getKeyword()).append("&searchVersion=")
                .append(TextUtils.isEmpty(filterHandler.server_version) ? "" : filterHandler.server_version);


        eagleEyeCrrentPageAttri = searchVersion.toString();

        // The search event is sent once per mode. Clearing the mode afterwards keeps later pages
        // and filters from sending it again, since only readIntentExtras sets it.
        if (mEagleSearchType != null) {
            // A count that PriceUtils parses to 0 or less counts as no result.
            int resultCount = PriceUtils.parseInt(filterHandler.itemCount);
            if (resultCount > 0) {
                resultType = SearchResultType.HAVE;
            } else {
                resultType = SearchResultType.NOTHING;
            }
            trackSearchEvent(searchParams.getSortType(), searchParams.getKeyword(), resultType, resultCount, brandId, categoryId, functionId, priceId, mEagleSearchType, "search_result", "",
                    filterHandler.server_version);
            mEagleSearchType = null;
        }

        // In filter mode an empty page title falls back to a default label.
        if (searchFilterMode) {
            if (TextUtils.isEmpty(pageTitle)) {
                if (TextUtils.isEmpty(pageTitle)) {
                    pageTitle = "商品列表";
                }
            }
        }

        brandTitle = "品牌";
        categoryTitle = "分类";
        effectTitle = "功效";
        priceTitle = "价格";
    }

    private SearchResultType resultType = null;

    public static enum SearchResultType {
        /**
         * Codes sent as resultType. SPLIT is not chosen anywhere in this class.
         */
        HAVE("1"), NOTHING("2"), SPLIT("0"); //有产品-1，无产品-2

        private String code;

        SearchResultType(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    private void trackSearchEvent(String sort, String searchWord, SearchResultType resultType, int resultCount, String brandId, String categoryId, String functionId, String priceId,
                                  final FilterMode searchType, String mId, String labelId, String searchVersion) {
        // The price id is formatted the same way as in buildEagleAttributes.
        String tempPriceId = "";
        if (!"null".equals(priceId) && !TextUtils.isEmpty(priceId) && !"|".equals(priceId)) {
            tempPriceId = "[" + priceId + "]";
        }
        tempPriceId = tempPriceId.replace("|", "-");
        StringBuilder param = new StringBuilder();

        // SEARCH sends the word and the result. FILT adds brand, category, function and price.
        // SORT sends those with the sort but no result. Every mode adds searchVersion, and
        // searchType must be non-null because its type names the event.
        if (searchType == FilterMode.SEARCH) {
            param.append("searchWord=").append(searchWord).append("&resultType=").append(resultType.getCode()).append("&resultCnt=").append(resultCount);
        } else if (searchType == FilterMode.FILT) {
            param.append("brandId=").append(brandId).append("&categoryId=").append(categoryId).append("&functionId=").append(functionId).append("&pricesection=").append(tempPriceId)
                    .append("&searchWord=").append(searchWord).append("&resultType=").append(resultType.getCode()).append("&resultCnt=").append(resultCount);
        } else if (searchType == FilterMode.SORT) {
            param.append("brandId=").append(brandId).append("&categoryId=").append(categoryId).append("&functionId=").append(functionId).append("&pricesection=").append(tempPriceId)
                    .append("&searchWord=").append(searchWord).append("&sort=").append(sort);
        }
        param.append("&searchVersion=").append(TextUtils.isEmpty(searchVersion) ? "" : searchVersion);

        EventTracker.trackEvent(searchType.getType(), mId, System.currentTimeMillis(), param.toString(), labelId);
    }

    /** A tap on the bottom bar brings the list back to its top. */
    static final class BottomLayoutClickListener implements View.OnClickListener {
        private final ProductListActivity activity;

        BottomLayoutClickListener(ProductListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.scrollToTop();
        }
    }

    /** Pull to refresh searches again from page 1. */
    static final class RefreshListener implements PullDownViewForSearch.OnRefreshListener {
        private final ProductListActivity activity;

        RefreshListener(ProductListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            activity.isPaging = false;
            activity.searchParams.setPage(1);
            activity.requestSearchList();
        }
    }

    /** A tapped row (past the list's headers) opens that product. */
    static final class PullDownItemClickListener implements PullDownViewForSearch.OnItemClickListener {
        private final ProductListActivity activity;

        PullDownItemClickListener(ProductListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (view != null && !activity.isChecking) {
                // position counts the header views, so they are subtracted. Clicks are ignored
                // while a search runs.
                activity.openProductDetail(view, position - activity.listView.getHeaderViewsCount());
            }
        }
    }

    /** While the list is pulled down, the sticky filter bar steps aside for the pull header. */
    static final class PullDownListener implements PullDownViewForSearch.OnPullDownListener {
        private final ProductListActivity activity;

        PullDownListener(ProductListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void startPullDown() {
            activity.stickyContainer.setVisibility(View.GONE);
        }
    }

    /** Once the pull header is back, the search bar keeps the offset the filter bar state asks for. */
    static final class PullDownBackListener implements PullDownViewForSearch.OnPullDownBackListener {
        private final ProductListActivity activity;

        PullDownBackListener(ProductListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPullDownBack() {
            activity.adjustSearchMargin(activity.filterBarShown);
        }
    }

    /** Moving the finger up hides the bottom and filter bars; moving it down brings them back. */
    static final class TouchMoveListener implements PullDownViewForSearch.TouchMoveListener {
        private final ProductListActivity activity;

        TouchMoveListener(ProductListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void moveUp(float moveY) {
            if (activity.bottomBarShown)
                activity.animateBottomBar(false);
            // The filter bar stays put while the list is at its top, and before the sticky bar
            // exists the offset cannot be computed.
            if (activity.filterBarShown && !activity.scrolledToTop && activity.stickyHeaderBar != null)
                activity.animateHeaderOffset(false);
        }

        @Override
        public void moveDown(float moveY) {
            if (!activity.bottomBarShown)
                activity.animateBottomBar(true);
            if (!activity.filterBarShown)
                activity.animateHeaderOffset(true);
        }

        @Override
        public void actionUp() {
        }
    }

    /**
     * Scrolling shows the back-to-top button past the first screen, the sticky filter bar once the
     * in-list one has left, and loads the next page at the end of the list.
     */
    static final class ActiveScrollCallback implements ScroolListView.CustomScrollListener {
        private final ProductListActivity activity;

        ActiveScrollCallback(ProductListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void updateAdapters() {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            ProductListActivity a = activity;
            a.selectedIndex = firstVisibleItem;
            a.scrolledToTop = firstVisibleItem == 0;
            // For example, with 6 rows visible, the button shows once the first visible position
            // is 7 or more.
            a.scrollTopBtn.setVisibility(firstVisibleItem > visibleItemCount ? View.VISIBLE : View.GONE);
            if (a.stickyHeaderBar != null && !a.isStarstore()) {
                // The sticky bar shows once the first visible item is past the header views, that
                // is, once the in-list bar has scrolled away.
                a.stickyContainer.setVisibility(firstVisibleItem >= a.listView.getHeaderViewsCount() ? View.VISIBLE : View.GONE);
            }
            // Asks for the next page only when the end is in view, a result is loaded, paging is
            // armed, no search runs and pages remain. For example, page 2 of lastPage 5 asks for
            // page 3. Clearing isLoadingMore blocks repeat calls until applyResultFooter arms it
            // again.
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && a.resultsLoaded
                    && a.isLoadingMore && !a.isChecking && a.searchParams.getPage() < a.lastPage) {
                a.isLoadingMore = false;
                a.isPaging = true;
                a.searchParams.setPage(a.searchParams.getPage() + 1);
                a.requestSearchList();
            }
        }
    }

    /** A changed filter or sort empties the shown result until the new search answers. */
    static final class FilterChangeListener implements FilterHeaderBar.OnFilterChangeListener {
        private final ProductListActivity activity;

        FilterChangeListener(ProductListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFilterChanged(FilterEvent event) {
            // Paging is off, so the next result replaces the rows instead of extending them.
            activity.isPaging = false;
            activity.prepareNewSearch();
        }
    }

    /** A tab of either filter bar brings the sticky bar up, where its choice shows. */
    static final class HeaderClickListener implements FilterHeaderBar.OnHeaderClickListener {
        private final ProductListActivity activity;

        HeaderClickListener(ProductListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onHeaderClick(View v) {
            if (!activity.isStarstore()) {
                activity.stickyContainer.setVisibility(View.VISIBLE);
            }
            if (!activity.filterBarShown)
                activity.animateHeaderOffset(true);
        }
    }

    /** Touches on the list are held back while a search runs. */
    static final class EmptyViewTouchListener implements View.OnTouchListener {
        private final ProductListActivity activity;

        EmptyViewTouchListener(ProductListActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the touch.
            return activity.isChecking;
        }
    }

    /** The search answer: controls come back, and the result goes to the screen's handler (222 shown, 444 failed). */
    static final class SearchCallback extends ApiCallback {
        private final ProductListActivity activity;

        SearchCallback(ProductListActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        /**
         * Undoes what requestSearchList disabled, for success and failure alike.
         */
        private void done() {
            activity.isChecking = false;
            activity.feedbackLayout.setEnabled(true);
            activity.listStyleLayout.setEnabled(true);
            activity.setPullDownEnabled(true);
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            done();
            activity.handler.sendEmptyMessage(222);
        }

        @Override
        public void onFailure(int statusCode, String message) {
            done();
            // The failure text is kept on the activity before the handler is told.
            activity.m_sMessage = message;
            activity.handler.sendEmptyMessage(444);
        }
    }

    /** The products already in the star store; the search runs once they are known. */
    static final class StarstoreCallback implements ApiListener {
        private final ProductListActivity activity;

        StarstoreCallback(ProductListActivity activity, Context context) {
            this.activity = activity;
        }

        @Override
        public void onSuccess() {
            activity.appendStarstoreProducts();
            searchIfNotLoaded();
        }

        @Override
        public void onFail() {
            searchIfNotLoaded();
        }

        @Override
        public void onError() {
            searchIfNotLoaded();
        }

        private void searchIfNotLoaded() {
            // All three outcomes end here, so the search still runs when loading the store's
            // products fails. It is skipped if a result is already loaded or a search is running.
            if (!activity.resultsLoaded && !activity.isChecking)
                activity.requestSearchList();
        }
    }

    /** A product added to the star store: its row shows as added, and the server's message is shown. */
    static final class StarstoreProductCallback implements ApiListener {
        private final ProductListActivity activity;

        StarstoreProductCallback(ProductListActivity activity, Context context) {
            this.activity = activity;
        }

        @Override
        public void onSuccess() {
            activity.appendStarstoreProducts();
            showMessage();
        }

        @Override
        public void onFail() {
            showMessage();
        }

        @Override
        public void onError() {
            showMessage();
        }

        private void showMessage() {
            // Reads the handler of the latest add request; an empty message shows nothing.
            if (activity.starstoreHandler != null && !TextUtils.isEmpty(activity.starstoreHandler.message))
                activity.showToastMsg(activity.starstoreHandler.message);
        }
    }

    /** The shop banner of the searched word: its tip runs in the filter title line. */
    static final class ShopInfoCallback implements ApiListener {
        private final ProductListActivity activity;

        ShopInfoCallback(ProductListActivity activity, Context context) {
            this.activity = activity;
        }

        @Override
        public void onSuccess() {
            // shopAdHandler is set before any shop request is sent. Empty tips hide the title
            // line.
            String tips = activity.shopAdHandler.tips;
            activity.filterTitleView.setText(tips);
            activity.filterTitleView.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onFail() {
        }

        @Override
        public void onError() {
        }
    }

    /** Once the bottom bar has slid out, its buttons no longer take taps, and take them again when back. */
    static final class BottomBarAnimationListener extends AnimatorListenerAdapter {
        private final ProductListActivity activity;
        private final boolean show;

        BottomBarAnimationListener(ProductListActivity activity, boolean show) {
            this.activity = activity;
            this.show = show;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Buttons of a hidden bar stop taking taps, and take them again once it is back.
            activity.scanBtn.setClickable(show);
            activity.listStyleLayout.setClickable(show);
        }
    }

    /** Moves the search bar with the filter bar's offset animation. */
    static final class HeaderOffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final ProductListActivity activity;

        HeaderOffsetUpdateListener(ProductListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The values come from ValueAnimator.ofInt in animateHeaderOffset, so the cast to
            // Integer holds. They are pixel margins.
            activity.searchLayoutParams.topMargin = (Integer) animation.getAnimatedValue();
            activity.searchLayout.setLayoutParams(activity.searchLayoutParams);
        }
    }
}
