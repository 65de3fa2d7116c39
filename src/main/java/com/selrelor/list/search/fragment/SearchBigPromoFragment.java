/*
 * Shows a promotion search result list in a staggered grid of one or two columns, with a filter
 * header that slides away as the list scrolls. initData builds SearchParams from the fragment
 * arguments through IntentParams, creates the presenter and starts the first requestListData. The
 * presenter answers through the ISearchListView callbacks: notifyDataChange fills the header,
 * popup and statistics, and notifyStorageDataChange fills the adapter. Filter choices from the
 * header or the popup pass through the FilterDataPromoController singleton back into
 * dataOutListener, which rebuilds filterParams, returns to page 1 and requests again. The
 * canRequest flag, switched by the presenter's request listener, lets only one list request run at
 * a time, and fixTopY and fixBottomY hold the accumulated scroll used to move the header and the
 * feedback view.
 */
package com.selrelor.list.search.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.parceler.ActivityResultParceler;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.SchemaUtil;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.list.R;
import com.selrelor.list.active.model.PriceSearchFilter;
import com.selrelor.list.active.view.FilterViewPopupWindow;
import com.selrelor.list.event.BaseEvent;
import com.selrelor.list.listhome.FriendshipManager;
import com.selrelor.list.listhome.model.FollowResponse;
import com.selrelor.list.listhome.model.SearchUserRsp;
import com.selrelor.list.model.Option;
import com.selrelor.list.model.SearchFilter;
import com.selrelor.list.search.ISearchList;
import com.selrelor.list.search.SearchGiftListFragment;
import com.selrelor.list.search.SearchListNewActivity;
import com.selrelor.list.search.adapter.SearchAdapter;
import com.selrelor.list.search.handler.CoudanSummaryHandler;
import com.selrelor.list.search.handler.SearchListHandler;
import com.selrelor.list.search.handler.ShopADHandler;
import com.selrelor.list.search.model.SearchParams;
import com.selrelor.list.search.presenter.SearchListPresenter;
import com.selrelor.list.search.view.SearchItemDecoration;
import com.selrelor.list.search.view.searchfilter.FilterDataController;
import com.selrelor.list.search.view.searchfilter.FilterDataPromoController;
import com.selrelor.list.search.view.searchfilter.SearchBannerView;
import com.selrelor.list.search.view.searchfilter.SearchCorrectView;
import com.selrelor.list.search.view.searchfilter.SearchFilterMainView;
import com.selrelor.list.search.view.searchfilter.SearchTitleView;
import com.selrelor.list.statistics.IntentParams;
import com.selrelor.list.statistics.SearchListStatisticsTool;
import com.selrelor.list.statistics.StatisticsParams;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.LoadMoreRecyclerView;
import com.selrelor.list.view.OpinionDialog;
import com.selrelor.protocol.pipe.BuyFlowPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.views.SingleRelateView;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;
import com.selrelor.uiwidget.FloatTabBar;
import com.selrelor.uiwidget.ShoppingCartView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SearchBigPromoFragment extends SearchListBaseFragment implements AddCartListener, ISearchList.ISearchListView, SearchFilterMainView.HeightChangeListener {
    /**
     * Span counts for the grid: SINGLE when sIsSingle is true, DOUBLE otherwise.
     */
    public static int SINGLE = 1;
    public static int DOUBLE = 2;


    private ProgressBar progressBar;
    private SearchParams searchParams;
    private IntentParams intentParams;
    private NestedScrollView empty;//空布局
    private View meng;//蒙层
    private SearchListPresenter presenter;
    private StaggeredGridLayoutManager gridLayoutManager;
    private LoadMoreRecyclerView recyclerView;
    private ShoppingCartView mShoppingCartView;
    protected FloatTabBar mFloatTabBar;

    private SearchAdapter adapter;
    private boolean isFirstCreate = true;

    /**
     * Copied from SearchTitleView.isSingle when the fragment is constructed, and changed later
     * only by onTitleChangeClick. It chooses the span count, the item decoration and the adapter's
     * single-column mode.
     */
    private boolean sIsSingle = SearchTitleView.isSingle;
    /**
     * False while the presenter reports a request in flight. requestListData and onLoadMore do
     * nothing while it is false, so a request made in that window is dropped, not queued.
     */
    private boolean canRequest = true;//请求是否可执行
    /**
     * Last value passed to notifyStorageDataChange, kept so a rebuilt adapter in
     * onTitleChangeClick gets the same footer status.
     */
    private boolean hasMore = true;
    private SearchFilterMainView searchFilterMainView;

    private FilterViewPopupWindow filterViewPopupWindow;
    /**
     * Header height in pixels from the last onChange call; onTitleChangeClick uses it for the new
     * adapter's spacer and to scroll the header back into view.
     */
    private float header_height;
    private float bottom_height;

    private String sellType;//统计渠道
    private String sellLabel;//统计点击词

    /**
     * Accumulated scroll in pixels, clamped by scrollHeaderWithMove to between 0 and the header's
     * scroll height; the header is translated by its negative.
     */
    private int fixTopY = 0;//header的偏移量
    /**
     * Accumulated like fixTopY, then clamped by scrollHeaderWithMove to the range 0 to 0, and used
     * as the feedback view's translation.
     */
    private int fixBottomY = 0;//搜索反馈的偏移量
    /**
     * Holds the scrollY value last passed to the scroll listener; the scroll-to-top click compares
     * it with 5.
     */
    private int topItemPosition = 0;//第一个可见的item

    private View rootView;
    private SearchListHandler filterHandler;

    private LinearLayout mButtonContainer;
    private ImageView scrollTop;
    private ImageView goHistory;
    private View progress;

    /**
     * True while the summary bar is shown; checkShowFeedback returns false while it is set, so the
     * feedback view stays hidden under the bar.
     */
    private boolean showCoudanSummary;
    private View coudanSummaryLayout;
    private TextView coudanAmountView;
    private TextView coudanRuleView;
    private TextView toShopcarBtn;
    private TextView toGiftListBtn;
    /**
     * Kept so requestGiftList opens a new dialog only when no earlier one is still added.
     */
    private DialogFragment giftListFragment;
    private boolean showTrackView;
    /**
     * Server flag from the last notifyDataChange, read by checkShowFeedback.
     */
    private boolean showFeecback;//是否展示反馈
    private ShopADHandler shopADHandler;

    /**
     * Delayed exposure event for the shop ad, created once in notifyShopADData and posted on
     * searchFilterMainView. isSAShop limits it to one event until scrollHeaderWithMove resets the
     * flag when the ad leaves the header.
     */
    protected Runnable mRunnableForSABrowse;

    private boolean isSAShop = true;
    private SearchItemDecoration searchItemDecoration;

    /**
     * fromPageAttr, pageAttr and eventAttr are rebuilt by updateStatisticsParams and copied into
     * every adapter this fragment creates.
     */
    private String fromPageAttr;
    private String pageAttr;
    private String eventAttr;
    /**
     * Exposure parameters for the shop ad, filled in notifyShopADData and sent by
     * mRunnableForSABrowse.
     */
    private Map<String, String> shopParamsForSA = new HashMap<>();
    /**
     * Target of the follow action, set by the banner callback; performAttentionClick reads it
     * again after a login round trip.
     */
    SearchUserRsp.UsersEntity entity;
    /**
     * Shared by the scroll-to-top button, the empty view and the history button; the branch is
     * chosen by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // The instrumentation enter and exit calls bracket the whole click body, and the
            // Sensors click event is recorded after both.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.scrolltop_btn) {
                // 位置较远时先跳到第5项，再平滑滚动到顶部
                if (topItemPosition >= 5) {
                    gridLayoutManager.scrollToPositionWithOffset(5, 0);
                    // The 20 ms delay gives the jump to item 5 time to be laid out, so the smooth
                    // scroll that follows covers only a few items.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.smoothScrollToPosition(0);
                        }
                    }, 20);
                } else {
                    recyclerView.smoothScrollToPosition(0);
                }
            } else if (id == R.id.feedback_layout) {
                if (filterHandler != null && filterHandler.opinionHandler != null) {
                    SearchListHandler.OpinionHandler opinionHandler = filterHandler.opinionHandler;
                    // Writes the current keyword into the shared opinion handler before the dialog
                    // reads it, so the feedback refers to the search now shown.
                    opinionHandler.keyWord = searchParams.getKeyword();
                    OpinionDialog opinionDialog = new OpinionDialog(getActivity(), opinionHandler);
                    opinionDialog.initView();
                    opinionDialog.show();
                }
            } else if (id == R.id.go_history) {
                // The history page is wrapped in the login checker scheme and opened with the
                // fragment's context.
                Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/browse-history")).start(getContext());
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    //筛选器数据回调
    private FilterDataController.DataOutListener dataOutListener = new FilterDataController.DataOutListener() {
        @Override
        public void sortDataOut(String sort) {
            LogManager.getInstance().logInfo("SearchListActivity --> ", "sortDataOut = " + sort);
            searchParams.page = 1;
            searchParams.isLoadMore = false;
            searchParams.showAD = false;
            searchParams.getFilterParams().put("sort", sort);
            requestListData();
        }

        @Override
        public void filterDataOut(List<Option> singleFilter, Map<String, List<Option>> filter, int source) {
            LogManager.getInstance().logInfo("SearchListActivity --> ", "filterDataOut   source = " + source);
            // A new filter choice hides the banner at once, before the new results arrive.
            FilterDataPromoController.getController().hideView("banner");
            //筛选点击之后
            Map<String, String> schemeParams = searchParams.getSchemeParams();
            Map<String, String> filterParams = searchParams.getFilterParams();
            String sort = filterParams.get("sort");
            // The map is cleared, then refilled with the old sort and every scheme parameter, so
            // scheme constraints survive every filter change while old filter keys are dropped.
            filterParams.clear();
            filterParams.put("sort", sort);
            filterParams.putAll(schemeParams);
            Map<String, String> filterTitles = new HashMap<>();
            boolean isHasFilterData = false;
            //筛选属性
            Set<Map.Entry<String, List<Option>>> entries = filter.entrySet();
            // Each key's options are joined with commas: values "12" and "34" with names "A" and
            // "B" give value "12,34" and title "A,B".
            for (Map.Entry<String, List<Option>> entry : entries) {
                String key = entry.getKey();
                StringBuilder value = new StringBuilder();
                StringBuilder title = new StringBuilder();
                List<Option> options = entry.getValue();
                int size = options.size();
                for (int i = 0; i < size; i++) {
                    Option option = options.get(i);
                    value.append(option.value);
                    title.append(option.name);
                    // The last option gets no trailing comma.
                    if (i == size - 1) {
                        continue;
                    }
                    value.append(",");
                    title.append(",");
                }
                if (!TextUtils.isEmpty(value)) {
                    LogManager.getInstance().logInfo("SearchListActivity筛选器 --> ", "选定参数 key = " + key);
                    LogManager.getInstance().logInfo("SearchListActivity筛选器 --> ", "     values = " + value);
                }

                // When the scheme parameters already hold this key, that value is put first:
                // scheme "99" with chosen "12,34" gives "99,12,34".
                String promotion_rule_id = schemeParams.get(key);
                if (!TextUtils.isEmpty(promotion_rule_id)) {
                    value.insert(0, promotion_rule_id + ",");
                }
                String realValue = value.toString();
                // A key counts as an active filter unless its joined value is empty or exactly
                // "0".
                if (!TextUtils.isEmpty(realValue) && !TextUtils.equals("0", realValue)) {
                    isHasFilterData = true;
                }
                // Written even when empty, so an empty selection replaces whatever putAll copied
                // from the scheme for this key.
                filterParams.put(key, realValue);
                filterTitles.put(key, title.toString());
                LogManager.getInstance().logInfo("SearchListActivity筛选器 --> ", "选定参数 Title key = " + key);
                LogManager.getInstance().logInfo("SearchListActivity筛选器 --> ", "           titles = " + title.toString());
            }

            LogManager.getInstance().logInfo("SearchListActivity筛选器 --> ", "===========================================");
            // The selection is mirrored into the UI that did not produce it: the popup when source
            // is 1, the header when source is 0. The popup's own confirm sends source 0.
            if (source == 1) {
                if (null!=filterViewPopupWindow) {
                    filterViewPopupWindow.notifyItemStatus(filter);
                    filterViewPopupWindow.notifySingleItemStatus(singleFilter);
                }
            } else if (source == 0) {
                if (null!=searchFilterMainView) {
                    searchFilterMainView.notifyItemStatus(filter);
                    searchFilterMainView.ontifySingleItemStatus(singleFilter);
                }
            }
            //向外传递数据
            if (null != searchFilterMainView) {
                // Sends the joined titles back to the shared controller for display.
                FilterDataPromoController.getController().filterTitlesIn(filterTitles);
            }

            //处理价格 是否有价格数据
            boolean isHasPriceRange = false;
            if (null != filterViewPopupWindow) {
                // The price range comes only from the popup, stored under the filter's own field
                // name; an empty parameter means no price filter.
                PriceSearchFilter priceSearchFilter = filterViewPopupWindow.getPriceRange();
                String realPriceRangeValue = priceSearchFilter.getParam();
                filterParams.put(priceSearchFilter.field, realPriceRangeValue);
                if (!TextUtils.isEmpty(realPriceRangeValue)) {
                    isHasPriceRange = true;
                }
                LogManager.getInstance().logInfo("SearchListActivity --> ", "选定参数 key = price_range  values = " + realPriceRangeValue);
            }

            //处理销售类型 是否有销售数据
            boolean isHasTypeValue = false;
            // Each selected single-filter value is followed by a comma, then the "type" argument
            // from the bundle is added: values "a" and "b" with bundle type "c" give "a,b,c".
            StringBuilder sbShit = new StringBuilder();
            if (singleFilter != null && singleFilter.size() > 0) {
                isHasTypeValue = true;
                for (int i = 0; i < singleFilter.size(); i++) {
                    Option option = singleFilter.get(i);
                    sbShit.append(option.value).append(",");
                }
            }
            String type = intentParams.getBundleParams().get("type");
            if (!TextUtils.isEmpty(type)) {
                sbShit.append(type);
            }
            // When neither a selection nor a bundle type exists, the key is removed so the request
            // carries no "type".
            if (!TextUtils.isEmpty(sbShit.toString())) {
                filterParams.put("type", sbShit.toString());
            } else {
                filterParams.remove("type");
            }

            //whole_category 筛选
            boolean isHasWholeCategory = false;
            // whole_category holds the popup's category options joined without a trailing comma.
            // Because the map was cleared above, the key is also absent when the popup does not
            // exist yet, unless the scheme parameters supply it.
            if (null != filterViewPopupWindow) {
                List<Option> allFilterOptions = filterViewPopupWindow.getAllFilterOptions();
                if (allFilterOptions != null && allFilterOptions.size() > 0) {
                    //遍历并拼接
                    isHasWholeCategory = true;
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < allFilterOptions.size(); i++) {
                        Option option = allFilterOptions.get(i);
                        if (i == 0)
                            stringBuilder.append(option.value);
                        else
                            stringBuilder.append(",").append(option.value);

                    }
                    filterParams.put("whole_category", stringBuilder.toString());
                } else {
                    filterParams.remove("whole_category");
                }
            }
            //处理筛选器按钮状态逻辑
            if (null != searchFilterMainView)
                searchFilterMainView.notifyFilterSortBtnStatus(isHasFilterData || isHasPriceRange || isHasTypeValue || isHasWholeCategory);
            // Every filter change returns to page 1 with ads off and replaces the list.
            searchParams.page = 1;
            searchParams.isLoadMore = false;
            searchParams.showAD = false;
            requestListData();
        }

        @Override
        public void filterTitlesOut(Map<String, String> filterTitles) {
            LogManager.getInstance().logInfo("SearchListActivity --> ", "同步展示 选中 标题");
            searchFilterMainView.notifyFilterTitlesStatus(filterTitles);
        }
    };

    /**
     * Passes the bundle through setArguments, which Android keeps when it recreates the fragment;
     * initData reads it back through getArguments.
     */
    public static SearchBigPromoFragment getInstance(Bundle args) {
        SearchBigPromoFragment fragment = new SearchBigPromoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.ls_fragment_search_promo_product;
    }

    /**
     * The floating tab bar's cart is the adapter's end view only in tab bar variant A; otherwise
     * the adapter gets null.
     */
    public View getShopView() {
        return AppConfig.isTabBarVariantA() && mFloatTabBar != null ? mFloatTabBar.getShopCart() : null;
    }

    @Override
    protected void initViews(View view) {
        meng = UIUtils.find(view, R.id.meng);
        empty = (NestedScrollView) UIUtils.find(view, R.id.empty);
        progress = UIUtils.find(view, R.id.progress);
        mButtonContainer = (LinearLayout) UIUtils.find(view, R.id.suspend_layout);
        progressBar = (ProgressBar) UIUtils.find(view, R.id.progressBar);
        scrollTop = (ImageView) UIUtils.find(view, R.id.scrolltop_btn);
        goHistory = (ImageView) UIUtils.find(view, R.id.go_history);
        mFloatTabBar = (FloatTabBar) view.findViewById(R.id.float_tab_bar_root);
        recyclerView = (LoadMoreRecyclerView) UIUtils.find(view, R.id.load_more_recycler_view);
        searchFilterMainView = (SearchFilterMainView) UIUtils.find(view, R.id.search_header_view);
        mRelateWordLinearLayout = (LinearLayout) UIUtils.find(view, R.id.ll_relate_words);
        mRelateWordFlowLayout = (SingleRelateView) UIUtils.find(view, R.id.sgl);
        mShoppingCartView = (ShoppingCartView) UIUtils.find(view, R.id.shopping_cart_btn);
        rootView = UIUtils.find(view, R.id.root_view);
        scrollTop.setOnClickListener(onClickListener);
        empty.setOnClickListener(onClickListener);
        goHistory.setOnClickListener(onClickListener);
        searchFilterMainView.showNewSearchListTitle();
        initLayoutManager();
        getBannerView().setCallBack(callBack);
    }

    /**
     * Lazy and idempotent: the manager is built once with the span count for the current mode, and
     * later mode changes only call setSpanCount. GAP_HANDLING_NONE turns off automatic gap fixing,
     * so the positionChanged listener calls invalidateSpanAssignments instead.
     */
    private void initLayoutManager() {
        if (gridLayoutManager == null) {
            gridLayoutManager = new StaggeredGridLayoutManager(sIsSingle ? SINGLE : DOUBLE, StaggeredGridLayoutManager.VERTICAL);
            gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            gridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        }
    }

    /**
     * A follow tap on the banner stores the user id and current follow state, then takes the same
     * path as a direct click.
     */
    SearchBannerView.CallBack callBack = new SearchBannerView.CallBack() {
        @Override
        public void callBack(String uid, String is_attention) {
            entity = new SearchUserRsp.UsersEntity();
            entity.uid = uid;
            entity.is_attention = is_attention;
            performAttentionClick();
        }
    };

    /**
     * A logged-out user is sent to login first, and the method runs again with the stored entity
     * only when the login result code is 1001. After that, is_attention "1" leads to an unfollow
     * and any other non-empty value to a follow; a missing entity or empty state does nothing.
     */
    public void performAttentionClick() {
        if (!UserUtil.isLogin(getActivity())) {
            Router.create("jumeimall://page/login").withParcelCallback(new ActivityResultParceler() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    if (resultCode == 1001) {
                        performAttentionClick();
                    }
                }
            }).start(SearchBigPromoFragment.this);
            return;
        }
        if (entity == null || TextUtils.isEmpty(entity.is_attention)) return;
        if (entity.is_attention.equals("1")) {
            requestOwnCancelAttention(entity);
        } else {
            requestOwnAttention(entity);
        }
    }

    /**
     * On success the banner shows the follow state returned by the server; failures are ignored.
     * The banner is looked up when the response arrives, so a fragment without an activity skips
     * the update.
     */
    private void requestOwnAttention(final SearchUserRsp.UsersEntity userInfoPack) {
        FriendshipManager.getInstance(getContext()).followOnUserForSocial(userInfoPack.uid, "", userInfoPack, new FriendshipManager.FollowCallBack<FollowResponse>() {
            @Override
            public void onFailed(Object objFlag) {
            }

            @Override
            public void onSuccess(FollowResponse response) {
                SearchBannerView bannerView = getBannerView();
                if (bannerView != null) {
                    bannerView.refreshAttention(response.is_attention);
                }
            }
        });
    }

    /**
     * Unfollow success always sets the banner state to "0", since the response carries no body.
     */
    private void requestOwnCancelAttention(final SearchUserRsp.UsersEntity userInfoPack) {
        FriendshipManager.getInstance(getContext()).cancelFollowOnUserForSocial(userInfoPack.uid, "", userInfoPack, new FriendshipManager.FollowCallBack<Void>() {
            @Override
            public void onFailed(Object objFlag) {
            }

            @Override
            public void onSuccess(Void response) {
                SearchBannerView bannerView = getBannerView();
                if (bannerView != null) {
                    bannerView.refreshAttention("0");
                }
            }
        });
    }

    /**
     * Order matters here: the parameters must exist before setRecyclerView reads intentParams, and
     * initListener must install the presenter's request listener before requestListData so
     * canRequest is toggled. It also needs progressBar, searchFilterMainView and recyclerView from
     * initViews, and does nothing without a context.
     */
    protected void initData() {
        if (getContext() == null) return;
        FilterDataPromoController.getController().register(getContext());
        presenter = new SearchListPresenter(this);
        searchParams = new SearchParams();
        intentParams = new IntentParams();
        intentParams.setBundleParams(getArguments());
        searchParams.bindData(intentParams.getSchemeParams());
        searchParams.isFirst = true;
        progressBar.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(getContext()));
        searchFilterMainView.setHeightChangeListener(this);
        setRecyclerView();
        initListener();
        // Ads stay on only for searches marked as main search.
        if (!intentParams.isMSearch()) {
            searchParams.showAD = false;
        }
        requestListData();
        // The gift dialog opens on its own only for the redemption statuses "exchange" and
        // "rechange".
        if ("exchange".equals(intentParams.getRedemptionStatus()) || "rechange".equals(intentParams.getRedemptionStatus())) {
            requestGiftList();
        }
        requestCoudanSummary();
        // The header shows either filters, the keyword (falling back to the default placeholder
        // text), or the title from the arguments.
        if (intentParams.isSupportResultFilter()) {
            searchFilterMainView.setFilter();
        } else {
            if (!intentParams.showTitle()) {
                String keyWord = intentParams.getSearchWords();
                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = getResources().getString(R.string.ls_default_search_words);
                }
                searchFilterMainView.setKeyWord(keyWord);
            } else if (intentParams.showTitle()) {
                searchFilterMainView.setTitle(intentParams.getTitle());
            }
        }
    }

    @Override
    public void researchData(String p) {
        initData();
    }

    @Override
    public void refreshAdapter() {
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * 创建赠品dialog
     */
    private void requestGiftList() {
        if (!TextUtils.isEmpty(intentParams.getPromotionRuleId())) {
            if (giftListFragment == null || !giftListFragment.isAdded()) {
                giftListFragment = new SearchGiftListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("ruleid", intentParams.getPromotionRuleId());
                giftListFragment.setArguments(bundle);
                giftListFragment.show(getChildFragmentManager(), getString(R.string.ls_gift_title));
            }
        }
    }

    /**
     * 结束界面
     */
    private void finish() {
        getActivity().finish();
    }

    /**
     * 点击title 跳转到搜索页面
     */
    public void onTitleClick(String title, int mCurTabIndex) {
        if (intentParams == null) {
            return;
        }
        if (TextUtils.equals(title, this.getResources().getString(R.string.ls_default_search_words))) {
            title = "";
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("search_word", title);
        mBundle.putString("search_type", intentParams.getSearchSource());
        mBundle.putString("from_page", "ProductList");
        mBundle.putInt("mLastMainSearchTabPos", mCurTabIndex);
        if (null == filterHandler || TextUtils.isEmpty(filterHandler.titleScheme)) {
            Router.create("jumeimall://page/search/popup_view").withExtras(mBundle).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start(getActivity());
        } else {
            Router.create(filterHandler.titleScheme).withExtras(mBundle).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start(getActivity());
        }
        finish();
    }

    /**
     * 纠错功能
     */
    public void doTitleFilter(String value) {
        searchParams.setKeyword(value);
        searchParams.page = 1;
        searchParams.isLoadMore = false;
        requestListData();
    }

    /**
     * 单列双列转化
     *
     * @param isSingle 是否单列展示
     */
    public void onTitleChangeClick(boolean isSingle) {
        sIsSingle = isSingle;
        setItemDecor();
        initLayoutManager();
        gridLayoutManager.setSpanCount(sIsSingle ? SINGLE : DOUBLE);
        final List<StorageData> data = adapter.getData();
        adapter = new SearchAdapter(getContext());
        adapter.setAddCartListener(this);
        adapter.isSingle(sIsSingle);
        adapter.setSearchNewHeaderHeight(UIUtils.px2dip((int) header_height));
        // Footer status 0 when more pages exist and 1 when not, from the last hasMore.
        adapter.setFooterStatus(hasMore ? 0 : 1);
        adapter.setSearchKey(intentParams.getSearchWords());
        adapter.setSearchKeyType(intentParams.getSearchWordType());
        adapter.setShopId(intentParams.getStoreId());
        adapter.setRemindId(intentParams.getSchemeParams() == null ? "" : intentParams.getSchemeParams().get("remind_id"));
        adapter.setFromPageAttr(fromPageAttr);
        adapter.setPageAttr(pageAttr);
        adapter.setEventAttr(eventAttr);
        adapter.setAttachActivityName("search_list_new");
        adapter.setRequestId(intentParams.getSearchRequestId());
        adapter.setEndView(getShopView());
        recyclerView.setAdapter(adapter);
        recyclerView.post(new Runnable() {
                              @Override
                              public void run() {
                                  adapter.setData(data);
                              }
                          }
        );
        if (null != searchFilterMainView) {
            scrollHeaderWithMove(-(int) header_height);
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // 纠错按钮 点击事件监听
        searchFilterMainView.addCorrectActionListener(new SearchCorrectView.ActionListener() {
            @Override
            public void onOriginClick(String originKey) {
                isOriginClicked = true;
                searchParams.setKeyword(originKey);
                searchParams.page = 1;
                searchParams.isLoadMore = false;
                searchParams.autoCorrect = 0;
                searchFilterMainView.setTitle(originKey);
                requestListData();
                FilterDataPromoController.getController().hideView("banner");
                FilterDataPromoController.getController().hideView("correct");
            }

            @Override
            public void onCorrectClick(String correctKey) {
                searchParams.setCorrectSearch(correctKey);
                searchParams.page = 1;
                searchParams.isLoadMore = false;
                searchParams.autoCorrect = 1;
                searchFilterMainView.setKeyWord(correctKey);
                requestListData();
                FilterDataPromoController.getController().hideView("correct");
                FilterDataPromoController.getController().hideView("banner");
            }
        });
        //筛选器弹出
        searchFilterMainView.addShowFilterPopListerer(new SearchFilterMainView.ShowFilterPopListener() {
            @Override
            public void show() {
                if (null != filterViewPopupWindow) {
                    filterViewPopupWindow.show(rootView);
                }
            }
        });
        //筛选器数据返回
        FilterDataPromoController.getController().addDataOurListener(dataOutListener);
        //recyclerView滑动到底部监听
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (canRequest && searchParams.page < searchParams.pageCount) {
                    searchParams.page += 1;
                    searchParams.autoCorrect = 0;
                    searchParams.isLoadMore = true;
                    LogManager.getInstance().logError("debug_request_time", "onLoadMore = " + System.currentTimeMillis());
                    requestListData();
                }
            }
        });
        //RecyclerView 滑动监听 滑动试图 滑动回到顶部
        recyclerView.setOnViewScrollListener(new LoadMoreRecyclerView.OnViewScrollListener() {
            @Override
            public void onScroll(RecyclerView rv, int scrollY, int oldScrollY, int deltaY) {
                scrollHeaderWithMove(deltaY);
                // 记录第一个可见item的位置
                topItemPosition = scrollY;
                if (scrollY == 0 && deltaY < 0) {
                    searchFilterMainView.showBannerView();
                }
                scrollTop.setVisibility(scrollY > 3 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        //瀑布流 刷新适配
        recyclerView.setItemPositionChangeListener(new LoadMoreRecyclerView.ItemPositionChangeListener() {
            @Override
            public void positionChanged() {
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    manager.invalidateSpanAssignments();
                }
            }
        });
        //列表请求监听
        presenter.setRequestListener(new SearchListPresenter.RequestListener() {
            @Override
            public void onRequesting(boolean start) {
                if (start) {
                    LogManager.getInstance().logInfo("SearchListActivity --> ", "数据请求进行中");
                    canRequest = false;
                    showProgress();
                    FilterDataPromoController.getController().canClickAction(false);
                } else {
                    LogManager.getInstance().logInfo("SearchListActivity --> ", "数据请求结束");
                    canRequest = true;
                    FilterDataPromoController.getController().canClickAction(true);
                    cancelProgress();
                }
            }
        });
    }

    /**
     * 初始化筛选器弹层
     */
    private void createFilterPopWindow(SearchFilter specialFilter, List<SearchFilter> normalSearchFilters, final PriceSearchFilter priceSearchFilter, SearchFilter allFilter) {
        if (null == filterViewPopupWindow) {
            filterViewPopupWindow = new FilterViewPopupWindow(getActivity());
            filterViewPopupWindow.setAttechCount(6);
            // LinkedHashMap keeps the server's filter order keyed by field; a repeated field keeps
            // its first position but takes the later filter.
            Map<String, SearchFilter> normalSearchFilterMap = new LinkedHashMap<>();
            for (int i = 0; i < normalSearchFilters.size(); i++) {
                SearchFilter searchFilter = normalSearchFilters.get(i);
                normalSearchFilterMap.put(searchFilter.field, searchFilter);
            }
            filterViewPopupWindow.initData(specialFilter, normalSearchFilterMap, priceSearchFilter, allFilter);
            filterViewPopupWindow.setFilterViewListener(new FilterViewPopupWindow.FilterViewListener() {
                @Override
                public void onConfirm() {
                    // Confirm sends the popup selection to the controller with source 0, which
                    // comes back to filterDataOut.
                    Map<String, List<Option>> confirmSelectMap = filterViewPopupWindow.getConfirmSelectMap();//点击确认之后的筛选参数map
                    List<Option> singleFilterOptions = filterViewPopupWindow.getSingleFilterOptions();
                    FilterDataPromoController.getController().filterDataIn(singleFilterOptions, confirmSelectMap, 0);
                }

                @Override
                public void onReset() {
                }
            });

        }
    }

    /**
     * 初始化筛选器
     */
    private void initHeaderView(final SearchListHandler filterHandler) {
        if (searchFilterMainView == null || filterHandler.itemCount == 0) {
            return;
        }
        adapter.setSearchNewHeaderHeight(UIUtils.px2dip(searchFilterMainView.getInitHeight()));
        searchFilterMainView.setSortData(filterHandler.normalSortItems);
        if (shopADHandler != null) {
            setShopData();
        }
        searchFilterMainView.setFilterData(filterHandler.specialFilter, filterHandler.normalSearchFilters);
        if (filterHandler.coutuanHandler != null) {
            searchFilterMainView.setCoutuanData(filterHandler.coutuanHandler, intentParams);
        }
        adapter.setCorrectKey(filterHandler.correctKeyword);
        adapter.setCorrectKeyType(filterHandler.correct_type);
        if (!TextUtils.isEmpty(filterHandler.correct_type) && filterHandler.correct_type.equalsIgnoreCase("after")) {
            searchFilterMainView.setReSearchData(filterHandler.correctKeyword, filterHandler.originalKeyword, filterHandler.correct_type);
        } else if (filterHandler.needCorrect) {
            searchFilterMainView.setTitle(filterHandler.correctKeyword);
            searchFilterMainView.setCorrectData(filterHandler.correctKeyword, filterHandler.originalKeyword, filterHandler.correct_type);
        } else {
            onChange(searchFilterMainView.getHoleHeight(), searchFilterMainView.getScrollHeight());
        }
    }


    /**
     * Casts the host activity, so the fragment must be hosted by SearchListNewActivity; returns
     * null when detached.
     */
    private SearchBannerView getBannerView() {
        return getActivity() != null ? ((SearchListNewActivity) getActivity()).getBannerView() : null;
    }

    public void setShopData() {
        if (getActivity() != null) {
            ((SearchListNewActivity) getActivity()).setShopData(shopADHandler);
        }
    }

    @Override
    public void onAddSucc(int num) {
        requestCoudanSummary();
    }

    @Override
    public void onAddFail() {

    }

    @Override
    public void onAddError() {

    }

    @Override
    public void onAddDone() {

    }

    /**
     * Binds the floating cart button as the add-to-cart end view only while that button is
     * visible.
     */
    public void updateShopCarNum() {
        View endView = null;
        if (mShoppingCartView != null && mShoppingCartView.getVisibility() == View.VISIBLE) {
            endView = mShoppingCartView;
        }
        if (endView != null) {
            AddCartManager.getChecker().check(getContext()).bindEndView(endView).bindAddCartListener(this);
        }
    }

    /**
     * 收到更新列表的消息
     * <p/>
     * 1。筛选内容填充
     * 2。页面统计
     */
    @Override
    public void notifyDataChange(SearchListHandler filterHandler) {
        searchParams.isFirst = false;
        updateShopCarNum();
        this.filterHandler = filterHandler;
        searchParams.itemCount = "" + filterHandler.itemCount;
        searchParams.pageCount = filterHandler.pageCount;
        showTrackView = filterHandler.showTrackView;
        showFeecback = filterHandler.showFeedback;
        setSearchParamsResult(filterHandler);
        //页面统计
        StringBuilder pa = new StringBuilder();
        StringBuilder fpa = new StringBuilder();

        String resultType = "1";//默认搜到商品 1:筛选到商品；2:筛选到0商品
        if (filterHandler.itemCount == 0) {
            resultType = "2";
        }
        // Searches inside a shop report page, keyword, source, result type and count as page
        // attributes and the store id as the previous page's attributes.
        if (intentParams.isShop()) {
            //店铺
            pa.append("&page=").append(searchParams.page);
            pa.append("&searchWord=").append(searchParams.getKeyword());
            pa.append("&searchType=").append(searchParams.getSearchSource());
            pa.append("&resultType=").append(resultType);
            pa.append("&resultCnt=").append("" + filterHandler.itemCount);
            pa.append("&searchVersion=").append(searchParams.serverVersion);
            if (!TextUtils.isEmpty(intentParams.getSchemeParams().get("search_word_type")))
                pa.append("&searchWordType=").append(intentParams.getSchemeParams().get("search_word_type"));
            fpa.append("&storeId=").append(searchParams.getStoreId());
            SearchListStatisticsTool.onJMBrowse(
                    new StatisticsParams(103)
                            .pageAttribute(pa.toString())
                            .fromPage("store")//上一个页面统计
                            .fromType("native")
                            .fromPageAtt(fpa.toString())//上一个页面事件属性
            );
        } else {
            //商品
            fpa.append("&searchWord=").append(searchParams.getKeyword());
            fpa.append("&searchType=").append(searchParams.getSearchSource());
            fpa.append("&resultType=").append(resultType);
            fpa.append("&resultCnt=").append(searchParams.itemCount);
            if (!TextUtils.isEmpty(intentParams.getSchemeParams().get("search_word_type")))
                pa.append("&searchWordType=").append(searchParams.getSchemeParams().get("search_word_type"));
            searchParams.itemCount = "" + filterHandler.itemCount;
            pa.append("&pageflag=");
            pa.append(intentParams.getSellType());
            pa.append("&searchWord=").append(searchParams.getKeyword());
            pa.append("&resultCnt=").append(searchParams.itemCount);
            pa.append("&searchVersion=").append(searchParams.serverVersion);
            pa.append("&resultType=").append(resultType);
            SearchListStatisticsTool.onJMBrowse(new StatisticsParams(103)
                            .fromPage(searchParams.getSchemeParams() == null ? "mSearch" : searchParams.getSchemeParams().get("frompage"))//上一个页面统计
                            .pageAttribute(pa.toString())//页面属性
                            .fromPageAtt(fpa.toString())//上一个页面事件属性
            );
        }
        initHeaderView(filterHandler);
        //创建分类筛选pop 数据
        createFilterPopWindow(filterHandler.specialFilter, filterHandler.normalSearchFilters, filterHandler.priceSearchFilter, filterHandler.allFilter);
    }

    /**
     * A corrected keyword from the server becomes the search keyword, so later pages request the
     * corrected term.
     */
    private void setSearchParamsResult(SearchListHandler filterHandler) {
        searchParams.serverVersion = filterHandler.serverVersion;
        if (!TextUtils.isEmpty(filterHandler.correctKeyword)) {
            searchParams.setCorrectSearch(filterHandler.correctKeyword);
        }
        updateStatisticsParams();
        sendStatistics(filterHandler);
    }

    @Override
    public void notifyStorageDataChange(List<StorageData> data, boolean hasMore) {
        LogManager.getInstance().logError("debug_request_time", "notifyStorageDataChange = " + System.currentTimeMillis());
        this.hasMore = hasMore;
        adapter.setFooterStatus(hasMore ? 0 : 1);
        if (searchParams.isLoadMore) {
            adapter.addData(data);
        } else {
            adapter.setData(data);
            fixTopY = 0;
            searchFilterMainView.setTranslationY(fixTopY);
            searchFilterMainView.invalidate();
            fixBottomY = 0;
            initLayoutManager();
            gridLayoutManager.scrollToPosition(0);
            if ("vivo".equalsIgnoreCase(Build.BRAND)) {
                recyclerView.invalidate();
            }
        }
        recyclerView.notifyMoreFinish(hasMore);
    }

    @Override
    public void notifyMixedDataChange(Object data, boolean hasMore) {

    }

    private void sendStatistics(SearchListHandler filterHandler) {
        // Sent only for page 1, so each query is counted once and load-more pages add nothing.
        if (searchParams.page == 1) {//第一页需要统计
            Map<String, String> params = new HashMap<>();
            params.put("search_word", searchParams.getKeyword());
            params.put("products_num", filterHandler.itemCount + "");
            AnalyticsTracker.trackSensorsEvent("search_pro_num", params, getContext());
        }
    }

    @Override
    public void requestListDataFailed() {
        LogManager.getInstance().logInfo("SearchListActivity --> ", "数据 请求失败");
        empty.setVisibility(View.VISIBLE);
        if (checkShowFeedback() && getFeedback() != null) {
            getFeedback().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestListDataEmpty() {
        LogManager.getInstance().logInfo("SearchListActivity --> ", "返回 数据为null");
        recyclerView.smoothScrollToPosition(0);//此处滑动到顶部
        empty.setVisibility(View.VISIBLE);
        mRelateWordFlowLayout.setVisibility(View.GONE);
        if (checkShowFeedback()) {
            getFeedback().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Feedback appears only in mall search, when the server allows it and the summary bar is
     * hidden.
     */
    private boolean checkShowFeedback() {
        return !intentParams.isShop() && showFeecback && !showCoudanSummary;
    }

    @Override
    public void showEmpty(boolean show) {
        empty.setPadding(0, (int) UIUtils
                .getDimensionPixelSize(getContext(), R.dimen.ls_shop_banner_height), 0, 0);
        empty.setVisibility(show ? View.VISIBLE : View.GONE);
        mRelateWordLinearLayout.setVisibility(View.GONE);
    }

    private LinearLayout mRelateWordLinearLayout;
    private SingleRelateView mRelateWordFlowLayout;

    @Override
    public void showEmpty(List<StorageData.GuideKey> storage_data) {
        empty.setVisibility(View.VISIBLE);
        if (checkShowFeedback()) {
            getFeedback().setVisibility(View.VISIBLE);
        }
        mRelateWordLinearLayout.setVisibility(View.VISIBLE);
        mRelateWordFlowLayout.bindView(storage_data, "search_list_new");
    }

    @Override
    public void notifyShopADData(ShopADHandler shopAD) {
        LogManager.getInstance().logInfo("SearchListActivity --> ", "请求店铺展示位数据成功");
        this.shopADHandler = shopAD;
        if (shopADHandler != null && null != getBannerView()) {
            setShopData();
            shopParamsForSA.put("material_id", shopADHandler.shop_id);
            shopParamsForSA.put("material_name", shopADHandler.shop_name);
            shopParamsForSA.put("material_link", shopADHandler.link);
            if (intentParams.isShop()) {
                shopParamsForSA.put("material_page", "product_search_list_instore");
            } else {
                shopParamsForSA.put("material_page", "product_search_list");
            }
            shopParamsForSA.put("material_position", "store");
            shopParamsForSA.put("params", searchParams.getKeyword());
            if (mRunnableForSABrowse == null) {
                mRunnableForSABrowse = new Runnable() {
                    @Override
                    public void run() {
                        if (isSAShop) {
                            AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", shopParamsForSA, getActivity());
                            isSAShop = false;
                        }
                    }
                };
            }
            searchFilterMainView.postDelayed(mRunnableForSABrowse, 2000);
        }

    }

    @Override
    public void goRedirectScheme(SearchListHandler.Redirect cartHandler) {
        LogManager.getInstance().logInfo("SearchListActivity --> ", "指令跳转");
        if (cartHandler == null) {
            return;
        }
        Router.create(cartHandler.url).start(getActivity());
        if (cartHandler.close) {
            finish();
        }

    }

    @Override
    public void updateCoudanSummary(final CoudanSummaryHandler summaryData) {
        if (summaryData != null && summaryData.canShowSummary()) {
            showCoudanSummary = true;
            if (coudanSummaryLayout == null) {
                ViewStub viewStub = (ViewStub) UIUtils.find(rootView, R.id.subtotal_stub);
                coudanSummaryLayout = viewStub.inflate();
                coudanAmountView = (TextView) UIUtils.find(coudanSummaryLayout, R.id.subtotal);
                coudanRuleView = (TextView) UIUtils.find(coudanSummaryLayout, R.id.rule);
                toShopcarBtn = (TextView) UIUtils.find(coudanSummaryLayout, R.id.to_shopcar);
                toGiftListBtn = (TextView) UIUtils.find(coudanSummaryLayout, R.id.to_giftlist);
                Map<String, String> params = new HashMap<>();
                params.put("type", "cuxiao".equals(intentParams.getCoudanSummaryType()) ?
                        "promotion" : "shipping");
                AnalyticsTracker.trackSensorsEvent("app_cart_coudansubtotal_show", params, getContext());
            }
            coudanSummaryLayout.setVisibility(View.VISIBLE);
            getFeedback().setVisibility(View.GONE);
            toShopcarBtn.setVisibility(View.GONE);
            toGiftListBtn.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(summaryData.return_cart_word)) {
                toShopcarBtn.setVisibility(View.VISIBLE);
                toShopcarBtn.setText(summaryData.return_cart_word);
                toShopcarBtn.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        AnalyticsTracker.trackSensorsEvent("go_shopcar_click", null, getActivity());
                        Router.create(summaryData.return_cart_link).start(getContext());
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            if (!TextUtils.isEmpty(summaryData.redemption_word)) {
                toGiftListBtn.setVisibility(View.VISIBLE);
                toGiftListBtn.setText(summaryData.redemption_word);
                toGiftListBtn.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Map<String, String> params = new HashMap<>();
                        params.put("status", intentParams.getRedemptionStatus());
                        AnalyticsTracker.trackSensorsEvent("hg_btn_click", params, getActivity());
                        requestGiftList();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            coudanAmountView.setText(summaryData.total_amount);
            // The rule line joins the two HTML descriptions with a space: "A" and "B" give "A B";
            // only "B" gives " B". The line is hidden when the parsed text is empty.
            Spanned rule = Html.fromHtml((TextUtils.isEmpty(summaryData.hit_rule_desc) ? "" : summaryData.hit_rule_desc)
                    + (!TextUtils.isEmpty(summaryData.can_reach_rule_desc) ? " " + summaryData.can_reach_rule_desc : ""));
            coudanRuleView.setVisibility(TextUtils.isEmpty(rule) ? View.GONE : View.VISIBLE);
            coudanRuleView.setText(rule);
        } else {
            showCoudanSummary = false;
            if (coudanSummaryLayout != null) {
                coudanSummaryLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set by the original-keyword click in the correction view.
     */
    private boolean isOriginClicked = false;

    @Override
    public boolean isOriginClicked() {
        return isOriginClicked;
    }

    @Override
    public void showProgress() {
        if (!searchParams.isLoadMore && progress.getVisibility() == View.GONE) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void cancelProgress() {
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        meng.setVisibility(View.GONE);
        if (TextUtils.equals(getArguments().getString("closeFlag"), "CLOSE")) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FilterDataPromoController.getController().unregister();
        if (mRunnableForSABrowse != null && searchFilterMainView != null) {
            searchFilterMainView.removeCallbacks(mRunnableForSABrowse);
        }
        PipeManager.get(BuyFlowPipe.class).setClickGroupUnselectGoods(null);
        if (null != presenter) {
            presenter.cancelSearchRequest();
            presenter = null;
        }
    }

    /**
     * Single mode uses a 1 dp item decoration with no padding; double mode removes the decoration
     * and pads the list by 4.5 dp at the sides and 1.5 dp at the top.
     */
    private void setItemDecor() {
        float dpSpan;
        if (sIsSingle) {
            dpSpan = 1.0f;
        } else {
            dpSpan = 4.0f;
        }
        if (searchItemDecoration != null) {
            recyclerView.removeItemDecoration(searchItemDecoration);
        }
        if (sIsSingle) {
            searchItemDecoration = new SearchItemDecoration(ScreenUtils.dpToPx(dpSpan));
            recyclerView.addItemDecoration(searchItemDecoration);
            recyclerView.setPadding(0, 0, 0, 0);
        } else {
            recyclerView.setPadding(UIUtils.dip2px(4.5f), UIUtils.dip2px(1.5f), UIUtils.dip2px(4.5f), 0);
        }
    }

    /**
     * Initial adapter with footer status 3 and attributes from the arguments; it is replaced later
     * only by onTitleChangeClick and researchData.
     */
    private void setRecyclerView() {
        setItemDecor();
        initLayoutManager();
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new SearchAdapter(getContext());
        adapter.setAddCartListener(this);
        adapter.setFooterStatus(3);
        adapter.isSingle(sIsSingle);
        adapter.setSearchKey(intentParams.getSearchWords());
        adapter.setSearchKeyType(intentParams.getSearchWordType());
        adapter.setShopId(intentParams.getStoreId());
        adapter.setRemindId(intentParams.getSchemeParams() == null ? "" : intentParams.getSchemeParams().get("remind_id"));
        adapter.setFromPageAttr(fromPageAttr);
        adapter.setPageAttr(pageAttr);
        adapter.setEndView(getShopView());
        adapter.setEventAttr(eventAttr);
        adapter.setAttachActivityName("search_list_new");
        adapter.setRequestId(intentParams.getSearchRequestId());
        recyclerView.setAdapter(adapter);
    }

    /**
     * The request is silently dropped with no presenter or while another runs. Statistics
     * attributes are refreshed first, so the adapter gets the keyword and version of the request
     * being sent.
     */
    private void requestListData() {
        if (presenter != null) {
            LogManager.getInstance().logInfo("SearchListActivity --> ", "请求列表数据");
            if (canRequest) {
                updateStatisticsParams();
                presenter.requestListData(searchParams);
            }
        }

    }

    /**
     * Runs only when the arguments name a summary type, and sends the whole bundle as a fastjson
     * string along with the pipe's unselected goods.
     */
    public void requestCoudanSummary() {
        if (!TextUtils.isEmpty(intentParams.getCoudanSummaryType())) {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", intentParams.getCoudanSummaryType());
            params.put("extra", JSON.toJSONString(intentParams.getBundleParams()));
            params.put("un_select", PipeManager.get(BuyFlowPipe.class).getGroupUnselectGoods(getContext()));
            presenter.requestCoudanSummary(params);
        }
    }


    public View getBottomContainer() {
        return null;
    }

    /**
     * The feedback view belongs to the host activity; null when the fragment is detached.
     */
    public View getFeedback() {
        return getActivity() != null ? ((SearchListNewActivity) getActivity()).getFeedback() : null;

    }

    /**
     * Positive offsets move the header up until it is fully hidden. With maxHeight 200, fixTopY
     * 150 and offY 80, the sum 230 is clamped to 200, the banner is hidden and the header is
     * translated by -200. The shop-ad exposure is posted while the header shows the ad, and
     * cancelled with isSAShop reset once it does not.
     */
    private void scrollHeaderWithMove(int offY) {
        fixTopY += offY;
        fixBottomY += offY;
        if (null != searchFilterMainView) {
            if (searchFilterMainView.isShowAD()) {
                if (mRunnableForSABrowse != null) {
                    searchFilterMainView.postDelayed(mRunnableForSABrowse, 2000);
                }
            } else {
                if (mRunnableForSABrowse != null) {
                    isSAShop = true;
                    searchFilterMainView.removeCallbacks(mRunnableForSABrowse);
                }
            }

            int maxHeight = searchFilterMainView.getScrollHeight();
            if (fixTopY > maxHeight) {
                fixTopY = maxHeight;
                searchFilterMainView.hideBannerView();
            } else if (fixTopY < 0) {
                fixTopY = 0;
            }
            searchFilterMainView.setTranslationY(-fixTopY);
            searchFilterMainView.changeADHeightWithScroll(-fixTopY);
        }

        //滑动时判断反馈是否显示
        int maxBottom = 0;
        if (fixBottomY > maxBottom) {
            fixBottomY = maxBottom;
            if (checkShowFeedback()) {
                getFeedback().setVisibility(View.VISIBLE);
            }
        } else if (fixBottomY < 0) {
            fixBottomY = 0;
        }
        // Scrolling up hides the feedback view; any other move shows it only over the empty view
        // when feedback is allowed.
        if (offY < 0) {
            getFeedback().setVisibility(View.GONE);
        } else if (empty.getVisibility() == View.VISIBLE && checkShowFeedback()) {
            getFeedback().setVisibility(View.VISIBLE);
        }
        getFeedback().setTranslationY(fixBottomY);
    }

    /**
     * A shop search posts a BaseEvent with code 6666 on the default EventBus before this screen
     * closes.
     */
    public void onBackPressed() {
        if (intentParams.isShop()) {
            EventBus.getDefault().post(new BaseEvent(6666));
        }
        finish();
    }

    /**
     * Mall searches fall back to "SearchListActivity" as sell type and to the keyword as sell
     * label when the arguments give none, while shop searches use "store_native" and the store id.
     * The attribute strings are rebuilt from the current keyword, server version and item count,
     * eventAttr is cleared, and all three are pushed to the adapter.
     */
    private void updateStatisticsParams() {
        LogManager.getInstance().logInfo("SearchListActivity --> ", "更新统计参数");
        if (intentParams.isShop()) {
            //店内搜索
            sellType = "store_native";
            sellLabel = intentParams.getStoreId();
        } else {
            //商城搜索
            sellType = TextUtils.isEmpty(intentParams.getSellType()) ? "SearchListActivity" : intentParams.getSellType();
            sellLabel = TextUtils.isEmpty(intentParams.getSellLabel()) ? searchParams.getKeyword() : intentParams.getSellLabel();
        }
        StringBuilder fpa = new StringBuilder();
        fpa.append("&searchWord=").append(searchParams.getKeyword());
        fpa.append("&serverVersion=").append(searchParams.serverVersion);
        fpa.append("&coudantype=").append(sellType);
        fpa.append("&coudanlabel=").append(sellLabel);
        fpa.append("&filterTab=");

        StringBuilder pa = new StringBuilder();
        pa.append("&searchWord=").append(searchParams.getKeyword());
        pa.append("&serverVersion=").append(searchParams.serverVersion);
        pa.append("&resultCnt=").append(searchParams.itemCount);

        pageAttr = pa.toString();
        eventAttr = "";
        fromPageAttr = fpa.toString();
        if (adapter != null) {
            adapter.setPageAttr(pageAttr);
            adapter.setEventAttr(eventAttr);
            adapter.setFromPageAttr(fromPageAttr);
        }
    }

    @Override
    public void onChange(int height, int maxHeight) {
        header_height = height;
        if (adapter != null)
            adapter.setSearchNewHeaderHeight(UIUtils.px2dip(height));
    }

    /**
     * Always adds "&search_request_id=" and the request id, so "a?b=1" becomes
     * "a?b=1&search_request_id=R" before SchemaUtil builds the screen URL.
     */
    public String getScreenUrl(String url) {
        StringBuilder stringBuilder = new StringBuilder(url);
        if (intentParams != null) {
            stringBuilder.append("&").append("search_request_id").append("=").append(intentParams.getSearchRequestId());
        }
        return SchemaUtil.buildStatisticScheme(stringBuilder.toString()).screenUrl;
    }

    /**
     * Closes the header's sort popup if the header exists.
     */
    public void dismissFilterView(){
        if (searchFilterMainView != null)
            searchFilterMainView.disSortPopWin();

    }
}
