/*
 * Drives a deal-list screen for one sale activity, with a header holding a rotating focus gallery,
 * a text ad, a live-stream card, shop info and removable filter chips above a list or grid of
 * deals. initPages reads the intent, builds the header views and starts requestActiveList.
 * bindActiveData, updateListAndFooter and bindLiveItem then read results from the shared
 * ActiveListHandler.getInstance() and fill the views. The first-page flag isRefresh, pageIndex,
 * lastPageIndex, the filter ids and names, and dealList are shared across these steps: a
 * first-page request replaces dealList, while a load-more appends to it. The filter option lists
 * must be built from the handler before fillFilterNames can resolve a filter id to its display
 * name.
 */
package com.jm.android.selrelor;

import unnamed.PullRefreshListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jm.android.selrelor.adapter.ActiveDealsGridAdapter;
import com.jm.android.selrelor.adapter.ActiveDealsListAdapter;
import com.jm.android.selrelor.adapter.EmptyListAdapter;
import com.jm.android.selrelor.adapter.FocusImageAdapter;
import com.jm.android.selrelor.adapter.ListDataCallback;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.buy.SelreLorBuyListBaseActivity;
import com.jm.android.selrelor.usercenter.CircleImageView;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.handler.ActiveListHandler;
import com.jm.android.selrelor.handler.AttentionHandler;
import com.jm.android.selrelor.handler.FollowHandler;
import com.jm.android.selrelor.page.ActivityPageInfo;
import com.jm.android.selrelor.net.ActiveListApi;
import com.jm.android.selrelor.net.LiveFollowApi;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.CombinationEntity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.pojo.WishDeals;
import com.jm.android.selrelor.share.ShareContent;
import com.jm.android.selrelor.share.ShareHelper;
import com.jm.android.selrelor.tools.ActiveListCallback;
import com.jm.android.selrelor.tools.LinkRouter;
import com.jm.android.selrelor.tools.PriceUtils;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.views.AlertMessages;
import com.jm.android.selrelor.views.FlowLayout;
import com.jm.android.selrelor.views.FocusTextView;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.selrelor.views.ShopRateView;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.CacheEntry;
import com.jm.android.jumeisdk.CacheManager;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.cache.CacheRules;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Provides the page identity used in tracking and sharing through the three ActivityPageInfo
 * methods. Filter ids and names, pageIndex, pageSize, isRefresh, mSortCondition and the filter
 * panel views are not declared here, so they come from the superclass chain and are read and
 * written in place.
 */
public class ActiveListActivity extends SelreLorBuyListBaseActivity implements ActivityPageInfo {

    FocusTextView titleTextView;        //专场名称标签
    String activityLabel;               //专场 label
    /**
     * Only one of these two adapters is in use at a time, chosen by layoutType: "1" or "2" selects
     * the grid adapter, any other value selects the list adapter. Both are rebuilt on a first-page
     * load and reused when more pages are appended.
     */
    ActiveDealsGridAdapter activeGridAdapter;
    ActiveDealsListAdapter activeListAdapter;
    PullDownView pullDownView;
    int selectedPosition;
    private RelativeLayout emptyFilterLayout;
    private TextView emptyGotoText;

    /**
     * Hidden again after the scroll-to-top button moves the list back to position 0.
     */
    FrameLayout scrollTopLayout;

    /// 焦点图
    ImageView focusPointView;
    Gallery focusGallery;
    TextView textAdText;
    private View sortBtnLineRight;

    private RelativeLayout metroLayout;

    private View headView;

    /** 焦点图数据 */
    List<JumpableImage> focusImages;

    /**
     * Built in initPages with a Long.MAX_VALUE duration and a 5000 ms tick, and cancelled by
     * bindFocusImages when there is at most one focus image.
     */
    AutoScrollTimer autoScrollTimer;

    private Bitmap pointNormalBitmap; // 焦点普通点
    private Bitmap pointHighlightBitmap; // 焦点亮点

    int focusIndex; // 当前焦点图的状态
    RelativeLayout bigLayout; // 焦点图布局
    JumpableImage textAdItem;
    private LinearLayout textAdLayout;
    private LinearLayout textAdClickLayout;
    private ImageView textAdArrow;
    private RelativeLayout brandHeadLayout;
    private ImageView brandLogo;
    private TextView brandDescription;
    /**
     * Passed unchanged to ActiveListApi as the request's source value.
     */
    String eagleEyeSource;
    private LinearLayout liveLayout;
    private RelativeLayout liveItemView;
    private FrameLayout liveImageLayout;
    private UrlImageView liveCoverImage;
    private ImageView livePlayIcon;
    private CircleImageView liveAvatar;
    private UrlImageView liveVipIcon;
    private TextView liveVipDes;
    private TextView liveAuthDes;
    FrameLayout liveStatusLayout;
    TextView livePlayText;
    TextView livePlayOn;
    private TextView liveStatusText;
    private RelativeLayout liveTitleHotLayout;
    private TextView liveTitle;
    private TextView liveHotLabel;
    private TextView liveHotNum;
    private TextView liveLookNum;
    private TextView liveTitleSingle;
    /**
     * Holds "0" or "1" and decides which follow call a tap on the live status button makes;
     * bindLiveItem sets it to "0" when the user is not logged in.
     */
    String liveFollowFlag;
    String liveRoomId;
    private String liveStatus;
    private String liveRoomUrl;
    String personalCenterUrl;
    protected  LinearLayout activeLiveContainer;
    RelativeLayout myFavouriteLayout;
    TextView myFavouriteBkg;
    TextView myFavouriteNumber;
    ActiveListHandler activeListHandler;
    private View footerView;
    private TextView subTitleText;
    private TextView countdownText;
    private UrlImageView iconImage;
    private TextView stockChoiceText;

    LinearLayout filterItemLayout;
    FlowLayout filterFlowLayout;
    private TextView filterItemCount;
    private LinearLayout deleteAllLayout;
    private LinearLayout stockBtnLayout;
    private TextView stockBtnText;
    private LinearLayout shelfBtnLayout;
    private TextView shelfBtnText;
    private LinearLayout brandBtnLayout;
    private TextView brandBtnText;
    private LinearLayout functionBtnLayout;
    private TextView functionBtnText;
    private LinearLayout categoryBtnLayout;
    private TextView categoryBtnText;
    private LinearLayout priceBtnLayout;
    private TextView priceBtnText;
    private View filterDividerLine;

    /**
     * Log tag used by bindFocusImages.
     */
    private final String tag = "ActiveListActivity";
    /**
     * Decides which kind of filter statistics bindActiveData reports next. It starts as SORT so
     * the first bind reports once, becomes FILT after the stock toggle, and is set to null after
     * each report so a result is counted only once.
     */
    private SelreLorBaseActivity.FilterMode pendingFilterMode = SelreLorBaseActivity.FilterMode.SORT;

    /**
     * Set at the start of every requestActiveList and cleared on the no-network path. The stock
     * toggle is ignored while it is true, so a second request is not started on top of a running
     * one.
     */
    boolean mIsRequesting = false;
    boolean stockOnly = false;
    /**
     * Page count string taken from the handler. When it equals pageIndex, the end-of-list footer
     * replaces the load-more footer.
     */
    String lastPageIndex = "1";
    boolean listReady = true;
    /**
     * Copy of the activity label, or "" when there is none. It goes into the tracking attribute
     * "activitySymbol=..." and into the live-room link.
     */
    public String activityTag = "";
    /**
     * Deals shown in the list. A first-page bind clears it and refills it, and a load-more appends
     * to it. It is passed to the adapter constructors, while the list adapter's append path only
     * calls notifyDataSetChanged.
     */
    private List<ActiveDealsEntity> dealList = new ArrayList<ActiveDealsEntity>();
    /**
     * Set to true in onDestroy.
     */
    boolean destroyed = false;
    String extraParam = "";
    /**
     * Called by onFromBackGround when the cached activity detail is missing or expired; while it
     * is null, no refresh happens.
     */
    PullDownView.OnRefreshListener refreshListener = null;
    /**
     * Passed as is to ShareHelper.share. shareInfo below takes the first deal's image on a
     * first-page bind, or a bundled icon when there are no deals.
     */
    ArrayList<ShareContent> shareList = new ArrayList<ShareContent>();
    private ShareContent shareInfo = new ShareContent();
    /**
     * "1" or "2" selects ActiveDealsGridAdapter, with the value parsed to an int for its
     * constructor; any other value uses the list adapter. Updated only when the handler supplies a
     * non-empty value.
     */
    String layoutType = "0";
    FollowHandler followHandler = new FollowHandler();
    /**
     * Set to true when the live status button is tapped while the stream is not live.
     */
    boolean pendingLiveActionFlag = false;
    AttentionHandler attentionHandler = new AttentionHandler();

    /**
     * Constant passed to setFilterLayout, SdkConfig.shareSourcePage and handleHotAddLike.
     */
    @Override
    public String getSourcePage() {
        return "jmstore_native";
    }

    /**
     * Returns "" instead of null when no request has run yet or the id is empty, so tracking
     * strings built from it carry no "null".
     */
    @Override
    public String getActivityId() {
        if (activeListHandler != null && !TextUtils.isEmpty(activeListHandler.activityId)) {
            return activeListHandler.activityId;
        } else {
            return "";
        }
    }

    @Override
    public String getPageName() {
        return "activities";
    }

    /**
     * Builds the five option lists before fillFilterNames, because the name lookup walks those
     * lists; setFilterLayout then receives the source page constant.
     */
    protected void initLayout() {
        initHallFilterData();
        initBrandFilterData();
        initCategoryFilterData();
        initEffectFilterData();
        initPriceFilterData();
        fillFilterNames();
        setFilterLayout(getSourcePage());
    }

    /**
     * 初始化商城页面过滤条件数据
     */
    private void initHallFilterData() {
        if(ActiveListHandler.getInstance() != null) {
            if(ActiveListHandler.getInstance().shelfList != null && ActiveListHandler.getInstance().shelfList.size() != 0) {
                mHallDataList = new ArrayList<SpecialTimePopItem>();
                SpecialTimePopItem popItem1 = new SpecialTimePopItem();
                popItem1.typeName = "全部";
                popItem1.typeId = "";
                mHallDataList.add(popItem1);
                for (ActiveListHandler.ShelfInfo shelfInfo : ActiveListHandler.getInstance().shelfList) {
                    if(!"".equals(shelfInfo.id)) {
                        SpecialTimePopItem popItem = new SpecialTimePopItem();
                        popItem.typeId = shelfInfo.id;
                        popItem.typeName = shelfInfo.name;
                        mHallDataList.add(popItem);
                    }
                }
            }
        }
    }

    /**
     * 初始化品牌页面过滤条件数据
     */
    private void initBrandFilterData() {
        if(ActiveListHandler.getInstance() != null && null != ActiveListHandler.getInstance().brandList) {
            mBrandDataList = new ArrayList<SpecialTimePopItem>();
            SpecialTimePopItem popItem1 = new SpecialTimePopItem();
            popItem1.typeName = "全部";
            popItem1.typeId = "";
            mBrandDataList.add(popItem1);
            for (ActiveListHandler.FilterInfo brandInfo : ActiveListHandler.getInstance().brandList) {
                SpecialTimePopItem popItem = new SpecialTimePopItem();
                popItem.typeId = brandInfo.id;
                popItem.typeName = brandInfo.name;
                mBrandDataList.add(popItem);
            }
        }
    }

    /**
     * 初始化分类页面过滤条件数据
     */
    private void initCategoryFilterData() {
        if(ActiveListHandler.getInstance() != null && null != ActiveListHandler.getInstance().categoryList) {
            mCategoryDataList = new ArrayList<SpecialTimePopItem>();
            SpecialTimePopItem popItem1 = new SpecialTimePopItem();
            popItem1.typeName = "全部";
            popItem1.typeId = "";
            mCategoryDataList.add(popItem1);
            for (ActiveListHandler.FilterInfo categoryInfo : ActiveListHandler.getInstance().categoryList) {
                SpecialTimePopItem popItem = new SpecialTimePopItem();
                popItem.typeId = categoryInfo.id;
                popItem.typeName = categoryInfo.name;
                mCategoryDataList.add(popItem);
            }
        }
    }

    /**
     * 初始化功效页面过滤条件数据
     */
    private void initEffectFilterData() {
        if(ActiveListHandler.getInstance() != null && null != ActiveListHandler.getInstance().functionList) {
            mEffectDataList = new ArrayList<SpecialTimePopItem>();
            SpecialTimePopItem popItem1 = new SpecialTimePopItem();
            popItem1.typeName = "全部";
            popItem1.typeId = "";
            mEffectDataList.add(popItem1);
            for (ActiveListHandler.FilterInfo effectInfo : ActiveListHandler.getInstance().functionList) {
                SpecialTimePopItem popItem = new SpecialTimePopItem();
                popItem.typeId = effectInfo.id;
                popItem.typeName = effectInfo.name;
                mEffectDataList.add(popItem);
            }
        }
    }
    
    /**
     * 初始化价格页面过滤条件数据
     */
    private void initPriceFilterData() {
        if(ActiveListHandler.getInstance() != null && null != ActiveListHandler.getInstance().priceList) {
            mPriceDataList = new ArrayList<SpecialTimePopItem>();
            SpecialTimePopItem popItem1 = new SpecialTimePopItem();
            popItem1.typeName = "全部";
            popItem1.typeId = "";
            mPriceDataList.add(popItem1);
            for (ActiveListHandler.FilterInfo priceInfo : ActiveListHandler.getInstance().priceList) {
                SpecialTimePopItem popItem = new SpecialTimePopItem();
                popItem.typeId = priceInfo.id;
                popItem.typeName = priceInfo.name;
                mPriceDataList.add(popItem);
            }
        }
    }

    @Override
    public void initPages() {
        mTopTitleBar = (FrameLayout) findViewById(R.id.filter_title);
        mTopTitleBar.setVisibility(View.VISIBLE);
        sortTopLayout = (LinearLayout) findViewById(R.id.sort_top);
        sortBtnLayout = (LinearLayout) findViewById(R.id.sort_btn_layout);
        mLayoutActive = (RelativeLayout) findViewById(R.id.activeLayout);

        stockTopLayout = (LinearLayout) findViewById(R.id.stock_top);
        // The floating stock bar starts hidden, and its click toggles stockOnly through
        // onClickListener.
        stockTopLayout.setVisibility(View.GONE);
        stockTopLayout.setOnClickListener(this);

        eagleEyeCrrentPage = "activities";

        mLayoutWish = (FrameLayout) findViewById(R.id.activity_wish_layout);
        mTvWish = (TextView) findViewById(R.id.activity_wish);
        mTvWish.setOnClickListener(this);
        mTvWishBkg = (TextView) findViewById(R.id.activity_wish_bkg);

        back = (TextView)findViewById(R.id.filter_back);
        back.setOnClickListener(this);
        titleTextView = (FocusTextView) findViewById(R.id.filter_title_textview);
        stockChoiceText = (TextView) findViewById(R.id.filter_stock_choice);

        // Runs after stockChoiceText is found, so the radio image matches the starting stockOnly
        // value, which is false.
        updateStockButton();

        filterBody = (RelativeLayout) findViewById(R.id.new_filter_body);
        filterBody.setVisibility(View.GONE);
        filterFirstList = (LinearLayout) findViewById(R.id.filter_first_list);
        filterDividerLine = (View)findViewById(R.id.list_line);
        filterSecondList = (FrameLayout) findViewById(R.id.filter_second_list);
        ViewGroup.LayoutParams filterList = filterFirstList.getLayoutParams();
        // The first list, the divider and the second list get the same fixed height of 294 dp, so
        // the two filter columns and the line between them line up.
        filterList.height = NetworkUtils.dip2px(this, 294f);
        filterFirstList.setLayoutParams(filterList);
        ViewGroup.LayoutParams divider = filterDividerLine.getLayoutParams();
        divider.height = NetworkUtils.dip2px(this, 294f);
        filterDividerLine.setLayoutParams(divider);
        ViewGroup.LayoutParams second = filterSecondList.getLayoutParams();
        second.height = NetworkUtils.dip2px(this, 294f);
        filterSecondList.setLayoutParams(second);
        mInflater = LayoutInflater.from(this);

        //筛选条件初始项
        filterItemLayout = (LinearLayout) mInflater.inflate(R.layout.show_filter_item_layout, null);
        filterFlowLayout = (FlowLayout) filterItemLayout.findViewById(R.id.filter_flow_layout);

        //初始化底部显示的文字
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_view, null, false);
        // tvAddFootTips is reused for both the end-of-list text and the no-results text.
        tvAddFootTips = (TextView)footerView.findViewById(R.id.tv_tip);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityLabel = (String) bundle.get("label");
            // Falls back to the "labelMall" extra when "label" is null, empty or the literal text
            // "null".
            if(activityLabel == null || activityLabel.equals("null") || activityLabel.equals("")) {
                activityLabel = (String) bundle.get("labelMall");
            }
            mType = (String) bundle.get("type");
            eagleEyeFromPage = getIntent().getStringExtra("fromPage");
            eagleEyeFromType = getIntent().getStringExtra("fromType");
            eagleEyeFromPageAttri = getIntent().getStringExtra("fromPageAttri");
            eagleEyeFromId = getIntent().getStringExtra("fromId");
            // The page-view event is counted only when a label is present; otherwise activityTag
            // stays "".
            if (!TextUtils.isEmpty(activityLabel)) {
                activityTag = activityLabel;
                EventTracker.onPageView(this, "deal活动列表页PV");
            } else {
                activityTag = "";
            }
            // Gives, for example, "activitySymbol=abc" for label "abc", and is reused as the page
            // attribute in every filter statistics report.
            eagleEyeCrrentPageAttri = "activitySymbol=" + activityTag;
            EventTracker.trackPageView(eagleEyeCrrentPage, eagleEyeFromPage, eagleEyeFromType,
                    eagleEyeFromId, System.currentTimeMillis(), "activitySymbol="
                            + activityTag, eagleEyeFromPageAttri);
        }

        scrollTopLayout = (FrameLayout) findViewById(R.id.scrolltop_layout);
        findViewById(R.id.scrolltop_btn).setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);

        pullDownView = (PullDownView) findViewById(R.id.feeds);
        // init runs before the refresh listener is set and before getListView is read.
        pullDownView.init();
        pullDownView.setOnRefreshListener(new PullRefreshListener(this));
        listView = (ScroolListView) pullDownView.getListView();
        listView.setDividerHeight(0);
        emptyFilterLayout = (RelativeLayout) findViewById(R.id.groupbuying_filter_empty_layout);
        emptyFilterLayout.setOnTouchListener(new EmptyViewTouchListener(this));
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        headView = inflater.inflate(R.layout.active_head_layout, null, false);
        // Both dot bitmaps are decoded once here and reused by every createPointBitmap call.
        pointNormalBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.point_normal))
                .getBitmap();
        pointHighlightBitmap = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.point_highlight)).getBitmap();
        initHeadView(headView);
        // headView becomes list position 0 and filterItemLayout position 1, which cannot be
        // selected. Later calls to setSelectionFromTop(1, 41 dp) scroll so the filter chip header
        // sits 41 dp below the top.
        listView.addHeaderView(headView, null, true);
        listView.addHeaderView(filterItemLayout, null, false);

        // The first request runs only when a label was found. It uses the default sort
        // "popular|desc", shows the progress dialog, loads the header web data and passes -1 as
        // threadShare.
        if(null != activityLabel) {
            mSortCondition = "popular|desc";//设置默认排序值
            requestActiveList(false, activityLabel, "" + pageIndex,
                    mSortCondition, pageSize, shelfId,//区域ID 商城
                    brandId,//品牌ID
                    categoryId,//分类ID
                    functionId,//功效ID
                    priceId,//价格ID
                    true, stockOnly, -1);
        }

        // Timer with a 5-second tick; the gallery listeners below handle taps and selection
        // changes on focus images.
        autoScrollTimer = new AutoScrollTimer(Long.MAX_VALUE, 5000L);
        focusGallery.setOnItemClickListener(new FocusItemClickListener(this));
        focusGallery.setOnItemSelectedListener(new FocusItemSelectListener(this));
        textAdClickLayout.setOnClickListener(new TextAdClickListener(this));

        emptyGotoText = (TextView) emptyFilterLayout.findViewById(R.id.spt_filter_empty_goto);
        emptyGotoText.setVisibility(View.GONE);


        // Registers static callbacks and the scroll callback. updateListAndFooter later replaces
        // the scroll callback with a load-more listener.
        ListDataCallback.setCallback(new ShopInfoCallback(this));
        ActiveListCallback.setCallback(new ActiveSortCallback(this));
        listView.setScrollCallback(new ActiveScrollCallback(this));
        setIFilterChange(new FilterChangeListener(this));

        View filterTransparent = findViewById(R.id.filter_transparent);
        // A tap on the transparent mask behind the filter panel goes to FilterMaskClickListener.
        filterTransparent.setOnClickListener(new FilterMaskClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Creates a new single-thread executor if the old one was shut down, so deferred wish
        // requests have somewhere to run.
        if (singleThreadExecutor.isShutdown()||singleThreadExecutor.isTerminated()){
            singleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        // Each request code replays a deferred action only when the result code is 1001. For 2000
        // that is the pending deal or combination wish, which is then cleared. For 100 or 99 it is
        // the activity wish. For 502 or 500 it is the hot-window like. For 6666, the code used by
        // the live-follow login, it re-queries the follow status.
        if (requestCode == 2000) {
            if (resultCode == 1001) {
                if (pendingWishDeal != null) {
                    requestDealToWishList(pendingWishDeal.sku, pendingWishDeal.itemId,
                            pendingWishDeal.quantity);
                    pendingWishDeal = null;
                }
                if (pendingCombination != null) {
                    addCombinationToWish(pendingCombination);
                    pendingCombination = null;
                }
            }
        } else if (requestCode == 100 || requestCode == 99) {
            if (resultCode == 1001) {
                activityAddWish(mActivityId, mType, AlertMessages.ADD_WISH_MESSAGE);
            }
        } else if (requestCode == 502 || requestCode == 500) {
            if (resultCode == 1001) {
                if (mSchemeJumpParams != null) {
                    handleHotAddLike(mSchemeJumpParams, getSourcePage());
                }
            }
        } else if(requestCode == 6666) {
            if(resultCode == 1001) {
                queryLiveStatus(liveRoomId);
            }
        }
    }

    /**
     * Finds the header views in head_layout. The banner list and metro section are always hidden,
     * the hot window is shown, and the live container is later filled by bindLiveItem.
     */
    private void initHeadView(View headView) {
        headView.findViewById(R.id.head_layout).setPadding(0, 0, 0, 0);
        // focus
        focusPointView = (ImageView) headView.findViewById(R.id.point);
        focusGallery = (Gallery) headView.findViewById(R.id.big_gallery);
        ListView bannerListView = (ListView)headView.findViewById(R.id.banner_ad);
        bannerListView.setVisibility(View.GONE);
        bigLayout = (RelativeLayout) headView.findViewById(R.id.big_layout);
        // 文字广告
        textAdLayout = (LinearLayout) headView
                .findViewById(R.id.focus_textad_white_ll);
        textAdClickLayout = (LinearLayout) headView
                .findViewById(R.id.focus_textad_white_ll);
        textAdArrow = (ImageView) headView.findViewById(R.id.image_textad_arrow);
        textAdText = (TextView) headView.findViewById(R.id.focus_textad_tv);
        // 地铁导航
        metroLayout = (RelativeLayout) headView.findViewById(R.id.metro);
        metroLayout.setVisibility(View.GONE);
        // Brand Show
        brandHeadLayout = (RelativeLayout) headView.findViewById(R.id.brand_head_layout);
        brandLogo = (ImageView) headView.findViewById(R.id.logo);
        brandDescription = (TextView) headView.findViewById(R.id.description);
        // 收藏夹
        myFavouriteLayout = (RelativeLayout) headView.findViewById(R.id.my_favourite_layout);
        myFavouriteLayout.setOnClickListener(this);
        myFavouriteBkg = (TextView) headView.findViewById(R.id.my_favourite_bkg);
        myFavouriteNumber = (TextView) headView.findViewById(R.id.my_favourite_number);
        //专场详情
        subTitleText = (TextView)headView.findViewById(R.id.tv_sub_title);
        countdownText = (TextView)headView.findViewById(R.id.tv_countdown_time);
        iconImage = (UrlImageView) headView.findViewById(R.id.image_icon);

        hotWindowLayout = (LinearLayout) headView.findViewById(R.id.jmwapview_hotwindow);
        hotWindowLayout.setVisibility(View.VISIBLE);
        //设置排序置顶
        sortBtnLayoutScroll = (LinearLayout) headView.findViewById(R.id.sort_btn_layout_scroll);
        sortBtnLineRight = (View)headView.findViewById(R.id.sort_btn_line_r);
        liveLayout = (LinearLayout) headView.findViewById(R.id.live_layout);
        activeLiveContainer = (LinearLayout) headView.findViewById(R.id.active_live);

    }

    /**
     * 请求专场数据
     * @param isSilent 为 true 时不显示"正在加载..."
     * @param activeLabel 专场标签id
     * @param pageIndex 页面索引
     * @param sort 排序
     * @param pageSize 页面大小
     * @param shelfId 频道ID
     * @param brandId 品牌ID
     * @param category 分类ID
     * @param functionId 功效ID
     * @param priceId 价格ID
     * @param wapview 是否加载头部wapview数据
     * @param stockFlag 库存
     * @param threadShare 传给请求回调的参数
     */
    final void requestActiveList(Boolean isSilent, String activeLabel, String pageIndex, String sort,
                           String pageSize, String shelfId, String brandId, String category,
                           String functionId, String priceId, boolean wapview, boolean stockFlag,
                           int threadShare) {
        // Set first so the stock toggle is blocked for the whole request, including the no-network
        // early return, which clears it again.
        mIsRequesting = true;

        // Without a network, the list gets an empty adapter and the pull-to-refresh spinner is
        // stopped, so the screen does not stay in a loading state.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
            listView.setAdapter(new EmptyListAdapter(this, new ArrayList<>()));
            pullDownView.notifyRefreshComplete();
            mIsRequesting = false;
            return;
        }
        if (!isSilent) {
            showProgressDialog("正在加载，请稍候...");
        }
        // Each call makes a new handler and stores it in activeListHandler, which getActivityId
        // and onResume read. Binding itself reads the static ActiveListHandler.getInstance().
        activeListHandler = new ActiveListHandler();
        List<BaseJsonData> actives = new ArrayList<BaseJsonData>();
        // The same actives list is given to both the API call and the callback, and threadShare is
        // handed to the callback unchanged.
        ActiveListRequestCallback listCallbak =
                new ActiveListRequestCallback(this, mContext, actives, threadShare);
        ActiveListApi.requestActiveList("activities", this, activeListHandler, mType, activeLabel, sort,
                pageIndex, pageSize, eagleEyeSource, shelfId, category, priceId, brandId, functionId,
                stockFlag, wapview, actives, listCallbak);
    }

    /**
     * 绑定数据
     */
    final void bindActiveData() {
        // Does nothing when there is no shared handler instance. Otherwise it fills the header,
        // merges deals, refreshes the list, binds the gallery and text ad, reports filter
        // statistics once, and sets the shop info view.
        ActiveListHandler instance = ActiveListHandler.getInstance();
        if(instance != null) {

            if (instance.getFocusInfo().getFocusImages() != null
                    && instance.getFocusInfo().getFocusImages().size() > 0) {
                List<JumpableImage> focusImages = instance.getFocusInfo().getFocusImages();
                String shelfImg = focusImages.get(0).img;
            }

            setWishDoor(instance.wishDoor);
            bigLayout.setVisibility(View.VISIBLE);

            String subTitle = instance.subTitle;
            if(!TextUtils.isEmpty(subTitle)) {
                subTitleText.setText(subTitle);
            }

            String iconUrl = instance.iconUrl;
            if(!TextUtils.isEmpty(iconUrl)) {
                iconImage.setImageBackgroundUrl(iconUrl, getImageFactory(), true);
            }

            // Passes the activity status code and the start and end times so the countdown label
            // is set by the inherited helper.
            setStatusCodeAndTimeCounter(instance.statusCode,instance.startTime,instance.endTime,countdownText);

            // 只在首次加载头部网页
            if(firstHotLoad){
                hotWebLoad(instance.hotWebUrl,instance.hotWebHeight,focusScrollHandler);
                firstHotLoad = false;
            }

            // When isRefresh is false, which is the case for a first page or a new filter,
            // dealList is emptied and refilled, and the share image is reset. When it is true, the
            // new page is appended. Example: 20 deals shown plus a load-more page of 20 gives 40.
            if(!isRefresh) {
                if(dealList == null) {
                    dealList = new ArrayList<ActiveDealsEntity>();
                }
                dealList.clear();
                if(instance.dealList != null) {
                    dealList.addAll(instance.dealList);
                }
                if(dealList.size() > 0) {
                    shareInfo.imageUrl = dealList.get(0).img;
                } else {
                    shareInfo.imageRes = R.drawable.icon_short_cut;
                }
            } else {
                if(dealList == null) {
                    dealList = new ArrayList<ActiveDealsEntity>();
                }
                if(instance.dealList != null && instance.dealList.size() > 0) {
                    dealList.addAll(instance.dealList);
                }
            }
            updateListAndFooter();

            //绑定轮播图
            List<JumpableImage> flashImages = instance.getFocusInfo().getFocusImages();
            bindFocusImages(flashImages);

            //绑定文字广告
            List<JumpableImage> articleImages = instance.getFocusInfo().getTextAds();
            bindTextAd(articleImages);

            // The sort key is reported with "|" turned into "_", so "popular|desc" becomes
            // "popular_desc". The result type is HAVE when totalCount is above 0 and NOTHING
            // otherwise. No report is sent when mSortCondition is null, but the mode is still
            // cleared.
            if(pendingFilterMode != null) {
                int totalCount = ActiveListHandler.getInstance().totalCount;// 总数

                String tempSort = mSortCondition; //排序方式
                if (tempSort != null) {
                    tempSort = tempSort.replace("|", "_");
                    if (totalCount > 0) {
                        reportFilterStatistics(tempSort, "", ProductListActivity.SearchResultType.HAVE,
                                totalCount, brandId, categoryId, functionId, priceId,
                                pendingFilterMode, "activities", eagleEyeCrrentPageAttri, "") ;
                    } else {
                        reportFilterStatistics(tempSort, "", ProductListActivity.SearchResultType.NOTHING,
                                totalCount, brandId, categoryId, functionId, priceId,
                                pendingFilterMode, "activities", eagleEyeCrrentPageAttri, "") ;
                    }

                }
                pendingFilterMode = null;
            }

            // The shop rating view is found on each bind and gets the latest shopInfo and a new
            // click listener.
            ShopRateView shopRateView = (ShopRateView) findViewById(R.id.shop_info);
            shopRateView.setShopInfo(ActiveListHandler.getInstance().shopInfo, false);
            shopRateView.setOnClickListener(new ShopInfoClickListener(this));

        }
    }

    /**
     * 专场ListView、及其底部布局
     */
    private void updateListAndFooter() {
        // With deals present, any no-results footer is removed first so it cannot stay under real
        // items.
        if(dealList != null && dealList.size() > 0){
            pullDownView.getListView().removeFooterView(footerView);

            // The grid layouts "1" and "2" also hide the filter header's bottom line and recolor
            // the sort button's right divider.
            if(!TextUtils.isEmpty(ActiveListHandler.getInstance().layoutType)) {
                layoutType = ActiveListHandler.getInstance().layoutType;
                if(!TextUtils.isEmpty(layoutType) && (layoutType.equals("1") || layoutType.equals("2"))) {
                    View show_filter_line = filterItemLayout.findViewById(R.id.show_filter_line);
                    show_filter_line.setVisibility(View.GONE);
                    sortBtnLineRight.setBackgroundColor(getResources().getColor(R.color.activity_item_back));
                }
            }

            // Both values come from the handler as strings and are compared below to choose the
            // footer.
            pageIndex = ActiveListHandler.getInstance().pageIndex;
            lastPageIndex = ActiveListHandler.getInstance().pageCount;

            // Append path: the existing adapter is reused and notified. If it does not exist, a
            // "no data" toast appears, but only while the filter panel is closed.
            if(isRefresh) {
                if(!TextUtils.isEmpty(layoutType) && (layoutType.equals("1") || layoutType.equals("2"))) {
                    if(activeGridAdapter != null) {
                        activeGridAdapter.setAppend(true);
                        activeGridAdapter.setMode(adapterMode);
                        activeGridAdapter.setData(dealList);
                    } else {
                        if(filterBody.getVisibility() != View.VISIBLE) {
                            ToastUtil.makeText(this, AppConfig.APP_NAME + "：抱歉，暂无数据", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                else {
                    if (activeListAdapter != null) {
                        activeListAdapter.setAppend(true);
                        activeListAdapter.setMode(adapterMode);
                        activeListAdapter.notifyDataSetChanged();
                    } else {
                        if(filterBody.getVisibility() != View.VISIBLE) {
                            ToastUtil.makeText(this, AppConfig.APP_NAME + "：抱歉，暂无数据", Toast.LENGTH_LONG).show();
                        }

                    }
                }

            } else {
                // First-page path: focus goes to the list, then a new adapter is built. When the
                // handler has a symbolFlag, the list adapter also gets a model id of the form
                // "activitySymbol=<activityId>".
                requestListFocus(listView);
                if(!TextUtils.isEmpty(layoutType) && (layoutType.equals("1") || layoutType.equals("2"))) {
                    activeGridAdapter = new ActiveDealsGridAdapter(this, dealList, Integer.parseInt(layoutType));
                    listView.setAdapter(activeGridAdapter);
                } else {
                    if(TextUtils.isEmpty(ActiveListHandler.getInstance().symbolFlag)) {
                        activeListAdapter = new ActiveDealsListAdapter(this, dealList);
                    } else {
                        String modelId = "activitySymbol=" + ActiveListHandler.getInstance().activityId;
                        activeListAdapter = new ActiveDealsListAdapter(this, dealList, modelId);
                    }

                    listView.setAdapter(activeListAdapter);
                }
            }

            // 设置上拉加载更多
            pullDownView.mRemoveFootView();
            // When the current page equals the page count, for example page 3 of 3, the text
            // footer is shown and the pull-up footer is turned off. Otherwise the load-more footer
            // layout is installed and shown. The text footer is removed before it is added again,
            // so it is never attached twice.
            if(PriceUtils.parseInt(pageIndex, 1) == PriceUtils.parseInt(lastPageIndex, 1)) {
                footerView.setVisibility(View.VISIBLE);
                tvAddFootTips.setText("已到当前页面最底部，看看其它页面吧~");
                pullDownView.getListView().removeFooterView(footerView);
                pullDownView.getListView().addFooterView(footerView);
                pullDownView.showFooterView(false);
            } else {
                pullDownView.setFooterView(R.layout.footer_item);
                pullDownView.showFooterView(true);
                pullDownView.getListView().removeFooterView(footerView);
            }
            listReady = true;
            // From this point, scrolling is handled by the load-more listener instead of the one
            // set in initPages.
            listView.setScrollCallback(new ActiveLoadMoreListener(this));
        } else {
            // Empty result: the "没有符合条件的商品" footer is attached, a fresh adapter is still set with
            // the empty list so old items disappear, and the pull-up footer is turned off.
            pullDownView.getListView().removeFooterView(footerView);
            pullDownView.getListView().addFooterView(footerView);
            tvAddFootTips.setText("没有符合条件的商品");

            if(!TextUtils.isEmpty(layoutType) && (layoutType.equals("1") || layoutType.equals("2")) && dealList != null) {
                activeGridAdapter = new ActiveDealsGridAdapter(this, dealList, Integer.parseInt(layoutType));
                listView.setAdapter(activeGridAdapter);
            } else {
                if(TextUtils.isEmpty(ActiveListHandler.getInstance().symbolFlag)) {
                    activeListAdapter = new ActiveDealsListAdapter(this, dealList);
                } else {
                    String modelId = "activitySymbol=" + ActiveListHandler.getInstance().activityId;
                    activeListAdapter = new ActiveDealsListAdapter(this, dealList, modelId);
                }

                listView.setAdapter(activeListAdapter);
            }

            pullDownView.mRemoveFootView();
            pullDownView.showFooterView(false);
        }

        // After a filter change, mIsFilter is cleared and, on API level 21 or higher, the list
        // scrolls so the chip header sits 41 dp from the top.
        if (mIsFilter) {
            mIsFilter = false;
            if(Build.VERSION.SDK_INT>20){
                listView.setSelectionFromTop(1, NetworkUtils.dip2px(this,41.0F));
            }
        }

    }

    // 过滤和刷新控件
    @Override
    protected void onClickListener(int v) {
        // Routes clicks by view id: scroll to top, wish toggle, share, stock toggle, back, live
        // status button and live card.
        if (v == R.id.scrolltop_btn) {
            listView.setSelection(0);
            scrollTopLayout.setVisibility(View.GONE);
        } else if (v == R.id.activity_wish || v == R.id.image_recycle) {
            // The first wish tap also hides the guide stub and records that the guide was closed.
            if(mActiveViewStub!=null){
                mActiveViewStub.setVisibility(View.GONE);
                AdClosedRecord.getInstance(this).recordGuideClosed();
            }

            String label = mIsWished ? "取消心愿单" : "加心愿单";
            EventTracker.onLabelEvent(mContext, "jmstore_native", "专场加心愿单按钮", label);
            // Adds or removes the wish only when both the activity id and the type are known. A
            // logged-out user gets a dialog whose listener handles login; the wish is then
            // replayed in onActivityResult for request codes 100 or 99.
            if (isLogin(this)) {
                if (!TextUtils.isEmpty(mActivityId) && !TextUtils.isEmpty(mType)) {
                    if (!mIsWished) {
                        activityAddWish(mActivityId, mType, AlertMessages.ADD_WISH_MESSAGE);
                    } else {
                        activityDelWish(mActivityId, mType);
                    }
                }
            } else {
                alertCustomeDialog(this,
                        AppConfig.APP_NAME,
                        "您还没有登录，请登录",
                        "确定",
                        new LoginDialogListener(this),
                        null,
                        null);
            }
            return;
        } else if (v == R.id.share_btn) {
            SdkConfig.shareSourcePage = getSourcePage();
            shareActiveList();
        } else if(v == R.id.stock_top) {
            if(Build.VERSION.SDK_INT>20){
                listView.setSelectionFromTop(1, NetworkUtils.dip2px(this,41.0F));
            }
            EventTracker.onLabelEvent(this, "jmstore_native", "筛选按钮", "仅显示有货");
            // Toggles the stock filter only when no request is running. It resets to page 1 and
            // clears isRefresh so the result replaces the list, closes the panels, and marks the
            // next report as FILT. The request is silent and skips the header web data.
            if (!mIsRequesting) {
                stockOnly = !stockOnly;
                updateStockButton();

                pageIndex = "1";

                isRefresh = false;

                listView.setEnabled(true);
                stockTopLayout.setVisibility(View.GONE);

                if(filterBody != null) {
                    filterBody.setVisibility(View.GONE);
                }
                pendingFilterMode = SelreLorBaseActivity.FilterMode.FILT;
                requestActiveList(true, activityLabel, pageIndex, mSortCondition,
                        pageSize, shelfId, brandId, categoryId, functionId, priceId, false,
                        stockOnly, -1);
            }

        } else if (v == R.id.filter_back) {
            // Back first closes an open filter panel and leaves the activity only when the panel
            // is already closed; onKeyDown applies the same rule to the hardware key.
            if(filterBody.getVisibility() == View.VISIBLE) {
                setFilterOpenOrClose();
            } else {
                EventTracker.onEvent(this, "jmstore_native", "返回按钮点击量");
                finish();
            }
        } else if(v == R.id.live_status_layout) {
            // liveStatus "1" opens the live room. Otherwise liveFollowFlag "1" leads to
            // followAnchor and "0" to unfollowAnchor, after its tracking events. Either follow
            // call needs login, and when not logged in, login starts with request code 6666 so
            // onActivityResult can re-query the status.
            if(liveStatus.equals("1")) {
                EventTracker.onEvent(mContext, "jmstore_native", "【直播中】点击进直播间的总点击次数");
                EventTracker.onLabelEvent(mContext, "jmstore_native", "【直播中】单个专场点击进直播间的次数", getActivityId());
                EventTracker.trackClick("click_ad", eagleEyeCrrentPage, System.currentTimeMillis(),
                        "activity_id=" + getActivityId() + "&actionType=liveroom", "pageflag=activity");
                LinkRouter.open(mContext, liveRoomUrl);
            } else {
                pendingLiveActionFlag = true;
                if(liveFollowFlag != null && liveFollowFlag.equals("1")) {
                    if(isLogin(mContext)) {
                        followAnchor(liveRoomId);
                    } else {
                        LoginActivity.startForResult(this, 6666);
                    }
                } else {
                    if(liveFollowFlag != null && liveFollowFlag.equals("0")) {
                        EventTracker.onEvent(mContext, "jmstore_native", "【非直播中】关注按钮的总点击次数");
                        EventTracker.onLabelEvent(mContext, "jmstore_native", "【非直播中】单个专场点击关注主播的次数", getActivityId());
                        EventTracker.trackClick("click_ad", eagleEyeCrrentPage, System.currentTimeMillis(),
                                "activity_id=" + getActivityId() + "&actionType=attention", "pageflag=activity");
                        if(isLogin(mContext)) {
                            unfollowAnchor(liveRoomId);
                        } else {
                            LoginActivity.startForResult(this, 6666);
                        }
                    }
                }
            }
        } else if(v == R.id.live_wraper || v == R.id.live_list_item_img) {
            // The card opens the live room, with "&act_label=" plus activityTag appended, when
            // liveStatus is "1"; otherwise it opens the anchor's personal center link. Each branch
            // records three tracking events first.
            if(liveStatus.equals("1")) {
                EventTracker.onEvent(mContext, "jmstore_native", "【直播中】点击进直播间的总点击次数");
                EventTracker.onLabelEvent(mContext, "jmstore_native", "【直播中】单个专场点击进直播间的次数", getActivityId());
                EventTracker.trackClick("click_ad", eagleEyeCrrentPage, System.currentTimeMillis(),
                        "activity_id=" + getActivityId() + "&actionType=liveroom", "pageflag=activity");
                LinkRouter.open(mContext, liveRoomUrl + "&act_label=" + activityTag);
            } else {
                EventTracker.onEvent(mContext, "jmstore_native", "【非直播中】点击进主播个人中心的总次数");
                EventTracker.onLabelEvent(mContext, "jmstore_native", "【非直播中】单个专场点击进主播个人中心的次数", getActivityId());
                EventTracker.trackClick("click_ad", eagleEyeCrrentPage, System.currentTimeMillis(),
                        "activity_id=" + getActivityId() + "&actionType=personal_center", "pageflag=activity");
                LinkRouter.open(mContext, personalCenterUrl);
            }
        }
    }

    private void shareActiveList() {
        ShareHelper.share(this, shareList);
    }

    /**
     * Makes the list focusable in touch mode before requesting focus, so the request is not
     * refused.
     */
    private void requestListFocus(View listView) {
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        listView.requestFocus();
    }

    @Override
    public int setLayoutId() {
        return R.layout.active_list_layout;
    }

    @Override
    public int setModelId() {
        // A missing "modelId" extra reads as -1 and is replaced by R.id.index.
        int MODEL_ID = getIntent().getIntExtra("modelId", -1);
        if(MODEL_ID == -1) {
            MODEL_ID = R.id.index;
        }
        return MODEL_ID;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page event is sent only when firstResume is false, and any refresh spinner left
        // running is stopped on each resume.
        MobclickAgent.onResume(SelreLorApplication.appContext);
        if(!firstResume){
            EventTracker.onPageEvent(this, "PV_专场_jmstore原生专场_" + activeListHandler.activityName + "专场");
        }
        if (pullDownView!=null){
            pullDownView.notifyRefreshComplete();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * With images, it copies them into focusImages, sets a new adapter, and for more than one
     * image shows the dots and starts a 5-second delayed scroll runnable. With exactly one image,
     * the dots are hidden and the timer is cancelled.
     */
    private void bindFocusImages(List<JumpableImage> images) {
        if (images != null && images.size() != 0) {
            bigLayout.setVisibility(View.VISIBLE);
            focusGallery.setVisibility(View.VISIBLE);

            if(this.focusImages == null) {
                this.focusImages = new ArrayList<JumpableImage>();
            }
            this.focusImages.clear();
            this.focusImages.addAll(images);
            Logger.getInstance().info(tag, "focusImages " + images.size());
            // focus image
            focusGallery.removeAllViewsInLayout();
            FocusImageAdapter focusAdapter = new FocusImageAdapter(this, this.focusImages);
            focusGallery.setAdapter(focusAdapter);
            if (this.focusImages.size() > 1) {
                // Starts at the largest multiple of the image count not above 1073741823. With 3
                // images the remainder is 0, so the start is 1073741823. With 4 images the
                // remainder is 3, so the start is 1073741820. The dot for index 0 is highlighted
                // to match.
                int initPosition = 1073741823 - 1073741823 % this.focusImages.size();
                focusGallery.setSelection(initPosition);
                focusPointView.setVisibility(View.VISIBLE);
                focusPointView.setImageBitmap(createPointBitmap(this.focusImages.size(), 0));
                focusIndex = 0;
                focusScrollHandler.postDelayed(new FocusScrollRunnable(this), 5000);
            } else {
                focusPointView.setVisibility(View.GONE);
                if (autoScrollTimer != null) {
                    autoScrollTimer.cancel();
                }
                focusIndex = 0;
            }
        }
        else {
            // No images: the gallery is hidden and, if the hot window is showing, it gets full
            // width, hotHeight in dp and zero margins.
            Logger.getInstance().error("eeee", "" + images);
            focusGallery.setVisibility(View.GONE);
            if(hotWindowLayout.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        NetworkUtils.dip2px(this, hotHeight));
                parms.setMargins(0,0,0,0);
                hotWindowLayout.setLayoutParams(parms);
            }
        }
    }

    private void bindTextAd(List<JumpableImage> textAds) {
        // Only the first text ad is used. When its url is null or empty, the row is not clickable
        // and its arrow is hidden.
        if (textAds != null && textAds.size() != 0) {
            textAdLayout.setVisibility(View.VISIBLE);
            textAdText.setVisibility(View.VISIBLE);
            this.textAdItem = textAds.get(0);
            textAdText.setText(textAdItem.description);
            if (textAdItem.url != null && !"".equals(textAdItem.url)) {
                textAdClickLayout.setClickable(true);
            } else {
                textAdClickLayout.setClickable(false);
                textAdArrow.setVisibility(View.GONE);
            }
        } else {
            textAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each tick posts a FocusCountdownRunnable to focusScrollHandler. With a Long.MAX_VALUE
     * duration, onFinish is not reached in practice.
     */
    class AutoScrollTimer extends CountDownTimer {

        /**
         * @param millisInFuture
         *            The number of millis in the future from the call to
         *            #start() until the countdown is done and onFinish() is
         *            called.
         * @param countDownInterval
         *            The interval along the way to receive onTick(long)
         *            callbacks.
         */
        public AutoScrollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // ignore
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ActiveListActivity.this.focusScrollHandler.post(new FocusCountdownRunnable(this));
        }
    }

    /**
     * Draws one dot per item, each 25 dp wide, with the dot at index highlighted. Example: a count
     * of 3 and an index of 1 give a bitmap 75 dp by 25 dp with normal dots at 0 and 50 dp and a
     * highlighted dot at 25 dp. A count of 0 or less is treated as 1.
     */
    private Bitmap createPointBitmap(int count, int index) {
        if (count <= 0) {
            count = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(
                NetworkUtils.dip2px(mContext, count * 25),
                NetworkUtils.dip2px(mContext, 25.0F), Bitmap.Config.ARGB_4444);
        if (bitmap != null) {
            int left = 0;
            Canvas canvas = new Canvas(bitmap);
            for (int i = 0; i < count; i++) {
                if (i == index) {
                    canvas.drawBitmap(pointHighlightBitmap, left, 0, null);
                } else {
                    canvas.drawBitmap(pointNormalBitmap, left, 0, null);
                }
                left += NetworkUtils.dip2px(mContext, 25.0F);
            }
        }
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        // Sets destroyed and recycles the list's views after the superclass teardown.
        super.onDestroy();
        destroyed = true;
        recycle(listView);
        System.gc();
    }

    @Override
    protected void onFromBackGround() {
        super.onFromBackGround();
        boolean refresh = true;
        // Looks up the cached "activity/detail" entry with an 1800 value and the server date. A
        // missing entry, or one that CacheRules reports as expired, triggers refreshListener when
        // it is set.
        CacheEntry cache = CacheManager.getInstance().get(CacheRules.urlMap.get("activity/detail"), 1800L, AdClosedRecord.getInstance(this).getServerDate().getTime());
        if(cache != null) {
            refresh = CacheRules.getInstance().isExpired(cache.getTime(), new Date().getTime());
            if(refresh) {
                if(refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        } else {
            if(refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only a back key-down with the filter panel open is used here to close the panel and
        // return true; every other key goes to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            if(filterBody.getVisibility() == View.VISIBLE) {
                setFilterOpenOrClose();
                result = true;
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Rebuilds the chip row under the list header: a delete-all chip, then one chip each for
     * stock, shelf, brand, category, function and price when that filter is set. Each chip's width
     * comes from measureButtonWidth. When no filter is active, the row is hidden and collapsed.
     */
    protected void bindFilterButtons(LinearLayout filterItemLayout, FlowLayout filterFlowLayout) {
        String tempStockDesc = "";
        String tempShelfName = "";
        String tempBrandName = "";
        String tempFunctionName = "";
        String tempCategoryName = "";
        String tempPriceName = "";
        //库存
        String shelfDesc;
        if(stockOnly) {
            shelfDesc = "有货";
        } else {
            shelfDesc = "";
        }

        // The temp values are copied only when at least one filter is set; otherwise they stay "",
        // and the check below hides the row.
        if(stockOnly || !TextUtils.isEmpty(shelfName) || !TextUtils.isEmpty(brandName) || !TextUtils.isEmpty(functionName) || !TextUtils.isEmpty(categoryName) || !TextUtils.isEmpty(priceName)) {
            tempStockDesc = shelfDesc;
            tempShelfName = shelfName;
            tempBrandName = brandName;
            tempFunctionName = functionName;
            tempCategoryName = categoryName;
            tempPriceName = priceName;
        }

        if((stockOnly || !isAllOrEmpty(tempShelfName) || !isAllOrEmpty(tempBrandName) || !isAllOrEmpty(tempFunctionName) || !isAllOrEmpty(tempCategoryName) || !isAllOrEmpty(tempPriceName))) {
            filterItemLayout.setVisibility(View.VISIBLE);
            filterItemLayout.setPadding(0, 0, 0, 0);
            filterFlowLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            //筛选项总数
            filterItemCount = (TextView) filterItemLayout.findViewById(R.id.filter_item_count);
            // Shows the total as, for example, "36件" for 36 results, and hides the count when it
            // is 0.
            int count = ActiveListHandler.getInstance().totalCount;
            if(count != 0) {
                filterItemCount.setVisibility(View.VISIBLE);
                filterItemCount.setText(count + "件");
            } else {
                filterItemCount.setVisibility(View.GONE);
            }

            //删除所有按钮
            deleteAllLayout = (LinearLayout) inflater.inflate(R.layout.filter_btn_delete_all_item, null);
            ViewGroup.MarginLayoutParams lp7 = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, 29.0F), NetworkUtils.dip2px(this, 27.0F));
            lp7.setMargins(15,15,15,15);
            deleteAllLayout.setLayoutParams(lp7);
            filterFlowLayout.addView(deleteAllLayout);
            deleteAllLayout.setOnClickListener(new DeleteAllFilterClickListener(this));
            //是否有货
            if (!isAllOrEmpty(tempStockDesc)) {
                stockBtnLayout = (LinearLayout) inflater.inflate(R.layout.filter_btn_item, null);
                ViewGroup.MarginLayoutParams lp3 = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, measureButtonWidth(tempStockDesc)), NetworkUtils.dip2px(this, 27.0F));
                lp3.setMargins(15,15,15,15);
                stockBtnLayout.setLayoutParams(lp3);
                stockBtnText = (TextView) stockBtnLayout.findViewById(R.id.filter_btn_item_textview);
                stockBtnText.setText(tempStockDesc);
                filterFlowLayout.addView(stockBtnLayout);
                stockBtnLayout.setOnClickListener(new StockFilterClickListener(this));
            } else {
                stockBtnLayout = null;
                stockBtnText = null;
            }

            if (!isAllOrEmpty(tempShelfName)) {
                shelfBtnLayout = (LinearLayout) inflater.inflate(R.layout.filter_btn_item, null);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, measureButtonWidth(tempShelfName)), NetworkUtils.dip2px(this, 27.0F));
                lp.setMargins(15,15,15,15);
                shelfBtnLayout.setLayoutParams(lp);
                shelfBtnText = (TextView) shelfBtnLayout.findViewById(R.id.filter_btn_item_textview);
                shelfBtnText.setText(tempShelfName);
                filterFlowLayout.addView(shelfBtnLayout);
                shelfBtnLayout.setOnClickListener(new ShelfFilterClickListener(this));
            } else {
                shelfBtnLayout = null;
                shelfBtnText = null;
            }

            if (!isAllOrEmpty(tempBrandName)) {
                brandBtnLayout = (LinearLayout) inflater.inflate(R.layout.filter_btn_item, null);
                ViewGroup.MarginLayoutParams lp2 = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, measureButtonWidth(tempBrandName)), NetworkUtils.dip2px(this, 27.0F));
                lp2.setMargins(15,15,15,15);
                brandBtnLayout.setLayoutParams(lp2);
                brandBtnText = (TextView) brandBtnLayout.findViewById(R.id.filter_btn_item_textview);
                brandBtnText.setText(tempBrandName);
                filterFlowLayout.addView(brandBtnLayout);
                brandBtnLayout.setOnClickListener(new BrandFilterClickListener(this));
            } else {
                brandBtnLayout = null;
                brandBtnText = null;
            }

            if (!isAllOrEmpty(tempCategoryName)) {
                categoryBtnLayout = (LinearLayout) inflater.inflate(R.layout.filter_btn_item, null);
                ViewGroup.MarginLayoutParams lp4 = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, measureButtonWidth(tempCategoryName)), NetworkUtils.dip2px(this, 27.0F));
                lp4.setMargins(15,15,15,15);
                categoryBtnLayout.setLayoutParams(lp4);
                categoryBtnText = (TextView) categoryBtnLayout.findViewById(R.id.filter_btn_item_textview);
                categoryBtnText.setText(tempCategoryName);
                filterFlowLayout.addView(categoryBtnLayout);
                categoryBtnLayout.setOnClickListener(new CategoryFilterClickListener(this));
            } else {
                categoryBtnLayout = null;
                categoryBtnText = null;
            }
            if (!isAllOrEmpty(tempFunctionName)) {
                functionBtnLayout = (LinearLayout) inflater.inflate(R.layout.filter_btn_item, null);
                ViewGroup.MarginLayoutParams lp5 = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, measureButtonWidth(tempFunctionName)), NetworkUtils.dip2px(this, 27.0F));
                lp5.setMargins(15,15,15,15);
                functionBtnLayout.setLayoutParams(lp5);
                functionBtnText = (TextView) functionBtnLayout.findViewById(R.id.filter_btn_item_textview);
                functionBtnText.setText(tempFunctionName);
                filterFlowLayout.addView(functionBtnLayout);
                functionBtnLayout.setOnClickListener(new FunctionFilterClickListener(this));
            } else {
                functionBtnLayout = null;
                functionBtnText = null;
            }

            if (!isAllOrEmpty(tempPriceName)) {
                priceBtnLayout = (LinearLayout) inflater.inflate(R.layout.filter_btn_item, null);
                ViewGroup.MarginLayoutParams lp6 = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, measureButtonWidth(tempPriceName)), NetworkUtils.dip2px(this, 27.0F));
                lp6.setMargins(15, 15, 15, 15);
                priceBtnLayout.setLayoutParams(lp6);
                priceBtnText = (TextView) priceBtnLayout.findViewById(R.id.filter_btn_item_textview);
                priceBtnText.setText(tempPriceName);
                filterFlowLayout.addView(priceBtnLayout);
                priceBtnLayout.setOnClickListener(new PriceFilterClickListener(this));
            } else {
                priceBtnLayout = null;
                priceBtnText = null;
            }
        } else {
            // Collapsing by a negative top padding equal to the row height pulls it up out of
            // view. When the row has not been measured yet (height 0), -1000 is used instead.
            filterItemLayout.setVisibility(View.GONE);
            filterItemLayout.setPadding(0, -filterItemLayout.getHeight(), 0, 0);
            if(filterItemLayout.getHeight() == 0) {
                filterItemLayout.setPadding(0, -1000, 0, 0);
            }

        }
    }

    final void resetFilters() {
        // Clears every filter id and name, turns stock-only off and resets to page 1, but sends no
        // request; the caller has to request again.
        isHallAll = false;
        isBrandAll = false;
        isCategoryAll = false;
        isEffectAll = false;
        isPriceAll = false;
        isDelete = true;
        if(Build.VERSION.SDK_INT>20){
            listView.setSelectionFromTop(1, NetworkUtils.dip2px(this,41.0F));
        }
        stockOnly = false;

        updateStockButton();
        shelfId = "";
        shelfName = "";
        brandId = "";
        brandName = "";
        categoryId = "";
        categoryName = "";
        functionId = "";
        functionName = "";
        priceId = "";
        priceName = "";
        pageIndex = "1";
    }

    /**
     * Measures the text at size 11 and adds 31; the result is used as a dp width. With the UTF-8
     * default charset a CJK character takes 3 bytes. So 15 bytes, five such characters, are
     * measured as a five-character sample, 18 bytes as a fixed truncated sample, and anything else
     * above 14 bytes as another fixed sample. Example: "有货" is 6 bytes and is measured as it is.
     */
    protected int measureButtonWidth(String showString) {
        Paint p =new Paint();
        p.setTextSize(11f);
        float width = p.measureText(showString);
        int byteLength = showString.getBytes().length;
        if(byteLength > 14) {
            if(byteLength == 15) {
                width = p.measureText("这是五个字");
            } else if(byteLength == 18) {
                width = p.measureText("身体护理套...");
            } else {
                width = p.measureText("膜法/世家19...");
            }
        }

        return (int)width + 31;
    }

    /**
     * Treats both an empty value and the "全部" option, whose id is "", as "no filter".
     */
    protected boolean isAllOrEmpty(String str) {
        boolean result = TextUtils.isEmpty(str) || "全部".equals(str);
        return result;
    }

    protected void updateStockButton() {
        if(stockOnly) {
            stockChoiceText.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_radio_on));
        } else {
            stockChoiceText.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_radio_off));
        }
    }

    /**
     * For each filter with an id but no name, takes the name of the first option whose typeId
     * matches. Nothing changes when the option list is null or empty, or when no option matches.
     */
    protected void fillFilterNames() {
        if(!TextUtils.isEmpty(shelfId) && TextUtils.isEmpty(shelfName) && mHallDataList != null && mHallDataList.size() > 0) {
            for(SpecialTimePopItem popItem : mHallDataList) {
                if(popItem.typeId.equals(shelfId)) {
                    shelfName = popItem.typeName;
                    break;
                }
            }
        }
        if(!TextUtils.isEmpty(brandId) && TextUtils.isEmpty(brandName) && mBrandDataList != null && mBrandDataList.size() > 0) {
            for(SpecialTimePopItem popItem : mBrandDataList) {
                if(popItem.typeId.equals(brandId)) {
                    brandName = popItem.typeName;
                    break;
                }
            }
        }
        if(!TextUtils.isEmpty(categoryId) && TextUtils.isEmpty(categoryName) && mCategoryDataList != null && mCategoryDataList.size() > 0) {
            for(SpecialTimePopItem popItem : mCategoryDataList) {
                if(popItem.typeId.equals(categoryId)) {
                    categoryName = popItem.typeName;
                    break;
                }
            }
        }
        if(!TextUtils.isEmpty(functionId) && TextUtils.isEmpty(functionName) && mEffectDataList != null && mEffectDataList.size() > 0) {
            for(SpecialTimePopItem popItem : mEffectDataList) {
                if(popItem.typeId.equals(functionId)) {
                    functionName = popItem.typeName;
                    break;
                }
            }
        }

        if(!TextUtils.isEmpty(priceId) && TextUtils.isEmpty(priceName) && mPriceDataList != null && mPriceDataList.size() > 0) {
            for(SpecialTimePopItem popItem : mPriceDataList) {
                if(popItem.typeId.equals(priceId)) {
                    priceName = popItem.typeName;
                    break;
                }
            }
        }
    }

    final void bindLiveItem() {
        // Shown only when the handler reports hasLive "1"; otherwise the live section is hidden.
        // The room id, status and links are copied into fields for the click handlers.
        if(ActiveListHandler.getInstance() != null && "1".equals(ActiveListHandler.getInstance().hasLive)) {
            liveRoomId = ActiveListHandler.getInstance().liveRoomId;
            liveStatus = ActiveListHandler.getInstance().liveStatus;
            liveRoomUrl = ActiveListHandler.getInstance().liveRoomUrl;
            personalCenterUrl = ActiveListHandler.getInstance().personalCenterUrl;

            liveLayout.setVisibility(View.VISIBLE);
            // The live card is inflated once and reused; its views and listeners are looked up
            // again on every bind.
            if(liveItemView == null) {
                liveItemView = (RelativeLayout) (mInflater.inflate(R.layout.jmstore_active_live_item, null));
            }

            liveItemView.setOnClickListener(new LiveItemClickListener(this));
            liveItemView.findViewById(R.id.live_wraper).setOnClickListener(this);
            liveImageLayout = (FrameLayout) liveItemView.findViewById(R.id.live_list_item_img);
            liveImageLayout.setOnClickListener(this);
            liveCoverImage = (UrlImageView) liveItemView.findViewById(R.id.live_list_item_photo);
            livePlayIcon = (ImageView) liveItemView.findViewById(R.id.live_play);
            liveAvatar = (CircleImageView) liveItemView.findViewById(R.id.avatar_civ);
            liveVipIcon = (UrlImageView) liveItemView.findViewById(R.id.vip_uiv);
            liveVipDes = (TextView) liveItemView.findViewById(R.id.vipDes);
            liveAuthDes = (TextView) liveItemView.findViewById(R.id.authDes);
            liveStatusLayout = (FrameLayout) liveItemView.findViewById(R.id.live_status_layout);
            liveStatusLayout.setOnClickListener(this);
            livePlayText = (TextView)liveItemView.findViewById(R.id.live_play_tv);
            livePlayOn = (TextView)liveItemView.findViewById(R.id.live_play_on);
            liveStatusText = (TextView) liveItemView.findViewById(R.id.live_status_tv);
            liveTitleHotLayout = (RelativeLayout) liveItemView.findViewById(R.id.live_title_hot_layout);
            liveTitle = (TextView) liveItemView.findViewById(R.id.live_title);
            liveHotLabel = (TextView) liveItemView.findViewById(R.id.live_hot);
            liveHotNum = (TextView) liveItemView.findViewById(R.id.live_hot_num);
            liveLookNum = (TextView) liveItemView.findViewById(R.id.live_look_num);
            liveTitleSingle = (TextView) liveItemView.findViewById(R.id.live_title_signle);

            // Falls back to the default cover when no live cover is given. The VIP icon is hidden
            // when there is no icon url.
            if(!TextUtils.isEmpty(ActiveListHandler.getInstance().liveCover)) {
                liveCoverImage.setImageUrl(ActiveListHandler.getInstance().liveCover, getImageFactory(), true);
            } else {
                liveCoverImage.setImageUrl(ActiveListHandler.getInstance().liveDefaultCover, getImageFactory(), true);
            }
            if(!TextUtils.isEmpty(ActiveListHandler.getInstance().avatar)) {
                liveAvatar.setImageUrl(ActiveListHandler.getInstance().avatar, getImageFactory(), true);
            }
            if(TextUtils.isEmpty(ActiveListHandler.getInstance().vipIcon)) {
                liveVipIcon.setVisibility(View.GONE);
            } else {
                liveVipIcon.setVisibility(View.VISIBLE);
                liveVipIcon.setImageUrl(ActiveListHandler.getInstance().vipIcon, getImageFactory(), true);
            }

            liveVipDes.setText(ActiveListHandler.getInstance().vipDes);
            liveVipDes.setText(ActiveListHandler.getInstance().vipTitle);
            if(!TextUtils.isEmpty(ActiveListHandler.getInstance().authDes)) {
                liveAuthDes.setText(ActiveListHandler.getInstance().authDes);
            } else {
                liveAuthDes.setText(ActiveListHandler.getInstance().userDes);
            }

            if(!TextUtils.isEmpty(ActiveListHandler.getInstance().liveTitle)) {
                liveTitleSingle.setText(ActiveListHandler.getInstance().liveTitle);
            } else {
                liveTitleSingle.setText(ActiveListHandler.getInstance().defaultTitle);
            }

            // Status "1" shows the play icon, the "直播中" label and the title with its hot and
            // viewer counts. In that case a count that is empty or "-1" is hidden.
            if(liveStatus.equals("1")) {
                livePlayIcon.setVisibility(View.VISIBLE);
                liveStatusText.setVisibility(View.GONE);
                liveStatusLayout.setBackgroundResource(R.drawable.live_play_bg);
                livePlayText.setText("直播中");
                livePlayOn.setVisibility(View.VISIBLE);
                livePlayText.setTextColor(getResources().getColor(R.color.white));
                liveTitleHotLayout.setVisibility(View.VISIBLE);
                liveTitleSingle.setVisibility(View.GONE);

                liveTitle.setText(ActiveListHandler.getInstance().liveTitle);
                if(!TextUtils.isEmpty(ActiveListHandler.getInstance().hotNum) && !ActiveListHandler.getInstance().hotNum.equals("-1")) {
                    liveHotLabel.setVisibility(View.VISIBLE);
                    liveHotNum.setVisibility(View.VISIBLE);
                    liveHotNum.setText(ActiveListHandler.getInstance().hotNum);
                } else {
                    liveHotLabel.setVisibility(View.GONE);
                    liveHotNum.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(ActiveListHandler.getInstance().lookNum) && !ActiveListHandler.getInstance().lookNum.equals("-1")) {
                    liveLookNum.setVisibility(View.VISIBLE);
                    liveLookNum.setText(ActiveListHandler.getInstance().lookNum);
                } else {
                    liveLookNum.setVisibility(View.GONE);
                }
            } else {
                liveHotLabel.setVisibility(View.GONE);
                liveHotNum.setText("");
                liveLookNum.setText("");
                liveTitle.setText("");
                livePlayIcon.setVisibility(View.GONE);
                liveStatusText.setVisibility(View.VISIBLE);
                livePlayOn.setVisibility(View.GONE);
                // Not live: a logged-in user's follow state is fetched from the server, while a
                // logged-out user sees "关注" with liveFollowFlag set to "0".
                if(isLogin(mContext)) {
                    queryLiveStatus(liveRoomId);
                } else {
                    liveFollowFlag = "0";
                    liveStatusLayout.setBackgroundResource(R.drawable.live_play_bg);
                    livePlayText.setText("关注");
                    livePlayText.setTextColor(getResources().getColor(R.color.white));
                }
                liveTitleSingle.setVisibility(View.VISIBLE);
            }

            // Adds the card only when the container is empty, so repeated binds do not stack
            // copies.
            if(activeLiveContainer.getChildCount() <= 0) {
                activeLiveContainer.addView(liveItemView);
            }

        } else {
            liveLayout.setVisibility(View.GONE);
        }
    }

    private void queryLiveStatus(String roomId) {
        // The result goes to LiveStatusCallback; it is also called again after a successful login
        // with request code 6666.
        LiveFollowApi.queryFollowStatus(this, followHandler, roomId, new LiveStatusCallback(this, mContext));
    }

    final void unfollowAnchor(String roomId) {
        // Uses the shared attentionHandler, with AttentionCallback handling the result.
        LiveFollowApi.unfollow(this, attentionHandler, roomId, new AttentionCallback(this, mContext));
    }

    private void followAnchor(String roomId) {
        // Uses the same attentionHandler as unfollow, with FollowCallback handling the result.
        LiveFollowApi.follow(this, attentionHandler, roomId, new FollowCallback(this, mContext));
    }

    /**
     * Receives the delayed focus-scroll runnables, the timer's countdown posts and the hot-window
     * load, all on the main thread.
     */
    Handler focusScrollHandler = new ActiveHandler(this);
    /**
     * Deferred wish targets saved while the user logs in; they are sent and cleared in
     * onActivityResult for request code 2000 with result 1001.
     */
    CombinationEntity pendingCombination = null;
    WishDeals pendingWishDeal = null;

    /**
     * firstHotLoad limits the header web load to the first bind. adapterMode is handed to the
     * adapter on each append.
     */
    boolean firstHotLoad = true;
    int adapterMode = 0;
    boolean firstResume = true;

    private void reportFilterStatistics(String tempSort, String searchWord, ProductListActivity.SearchResultType resultCode,
                                        int resultCnt,
                                        String brandId, String categoryId, String functionId,
                                        String simplePriceId, SelreLorBaseActivity.FilterMode filtMode,
                                        String currentPage, String crrentPageAttri, String tempSearchVersion) {
        // Maps a null-like, empty or bare "|" price id to "" and otherwise wraps it in brackets
        // with "|" turned into "-". Example: "100|200" becomes "[100-200]".
        String tempSimpleId = ("null".equals(simplePriceId) || TextUtils.isEmpty(simplePriceId) || "|".equals(simplePriceId))?"":"["+simplePriceId+"]";
        tempSimpleId = tempSimpleId.replace("|", "-");
        StringBuilder tempBuffer = new StringBuilder();
        // SEARCH reports the word and result data, FILT reports the filter ids and result data,
        // and SORT reports the filter ids and the sort key. Every mode gets searchVersion, "" when
        // empty, and is sent under the mode's own event name.
        if (filtMode == SelreLorBaseActivity.FilterMode.SEARCH) {
            tempBuffer.append("searchWord=")
                    .append(searchWord)
                    .append("&resultType=")
                    .append(resultCode.getCode())
                    .append("&resultCnt=")
                    .append(resultCnt);
        } else if (filtMode == SelreLorBaseActivity.FilterMode.FILT) {
            tempBuffer.append("brandId=")
                    .append(brandId)
                    .append("&categoryId=")
                    .append(categoryId)
                    .append("&functionId=")
                    .append(functionId)
                    .append("&pricesection=")
                    .append(tempSimpleId)
                    .append("&searchWord=")
                    .append(searchWord)
                    .append("&resultType=")
                    .append(resultCode.getCode())
                    .append("&resultCnt=")
                    .append(resultCnt);
        } else if (filtMode == SelreLorBaseActivity.FilterMode.SORT){
            tempBuffer.append("brandId=")
                    .append(brandId)
                    .append("&categoryId=")
                    .append(categoryId)
                    .append("&functionId=")
                    .append(functionId)
                    .append("&pricesection=")
                    .append(tempSimpleId)
                    .append("&searchWord=")
                    .append(searchWord)
                    .append("&sort=")
                    .append(tempSort);
        }
        tempBuffer.append("&searchVersion=")
                .append(TextUtils.isEmpty(tempSearchVersion)?"":tempSearchVersion);
        //埋点
        EventTracker.trackClick(filtMode.getEventName(), currentPage,
                System.currentTimeMillis(), tempBuffer.toString() , crrentPageAttri);
    }
}
