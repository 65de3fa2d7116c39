/*
 * Shows one page of keyword results and lets the user page through them. The fragment builds
 * SearchParams from its arguments and asks a SearchListPresenter for results. The presenter
 * answers through the ISearchListView callbacks (data, mixed rows, empty, failure, redirect and
 * shop banner), and this fragment renders the rows with one of two adapters picked by the
 * response. Every listener that changes the keyword, correction or page edits the shared
 * searchParams and then calls requestListData. A request only goes out while canRequest is true,
 * and the presenter's request listener sets and clears that flag. Scroll events move the header
 * view by a clamped offset and switch the scroll-to-top, feedback and banner-analytics views on or
 * off.
 */
package com.selrelor.list.search.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.parceler.ActivityResultParceler;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.SchemaUtil;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.list.R;
import com.selrelor.list.event.BaseEvent;
import com.selrelor.list.listhome.FriendshipManager;
import com.selrelor.list.listhome.model.FollowResponse;
import com.selrelor.list.listhome.model.SearchUserRsp;
import com.selrelor.list.search.ISearchList;
import com.selrelor.list.search.SearchListNewActivity;
import com.selrelor.list.search.adapter.SearchAllAdapterA;
import com.selrelor.list.search.adapter.SearchAllAdapterB;
import com.selrelor.list.search.handler.CoudanSummaryHandler;
import com.selrelor.list.search.handler.SearchListHandler;
import com.selrelor.list.search.handler.SearchMixListHandler;
import com.selrelor.list.search.handler.ShopADHandler;
import com.selrelor.list.search.model.SearchParams;
import com.selrelor.list.search.presenter.SearchListPresenter;
import com.selrelor.list.search.view.SearchItemDecoration;
import com.selrelor.list.search.view.searchfilter.SearchBannerView;
import com.selrelor.list.search.view.searchfilter.SearchCorrectView;
import com.selrelor.list.search.view.searchfilter.SearchFilterMainView;
import com.selrelor.list.statistics.IntentParams;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter talks to the fragment only through ISearchListView. HeightChangeListener reports
 * the header height so adapter A can leave space for it. The AddCartListener callbacks are
 * registered with the adapters and the cart checker.
 */
public class SearchAllFragment extends SearchListBaseFragment implements AddCartListener, ISearchList.ISearchListView, SearchFilterMainView.HeightChangeListener {

    private LoadMoreRecyclerView recyclerView;

    protected FloatTabBar mFloatTabBar;

    private ImageView scrollTop;

    private View progress;

    private View rootView;

    /**
     * Created once, by the first setRecyclerView call. Its span count stays fixed after that.
     */
    private StaggeredGridLayoutManager gridLayoutManager;

    private SearchAllAdapterA adapter;

    private SearchAllAdapterB mSearchAllAdapterB;

    private NestedScrollView empty;

    private boolean isFirstCreate = true;

    private ProgressBar progressBar;

    /**
     * Set to false while a presenter request is running and back to true when it ends (see the
     * request listener in initListener). requestListData and onLoadMore both check it, so a scroll
     * cannot start a second request while one is running.
     */
    private boolean canRequest = true;

    private boolean hasMore = true;

    private SearchFilterMainView searchFilterMainView;

    private LinearLayout mRelateWordLinearLayout;

    private SingleRelateView mRelateWordFlowLayout;

    private Fragment giftListFragment;

    private SearchParams searchParams;

    private SearchListPresenter presenter;

    private IntentParams mIntentParams;

    private String pageAttr;

    private String fromPageAttr;

    private String eventAttr;

    private String sellType;

    private String sellLabel;

    private float header_height;

    /**
     * Total scroll distance, clamped to the range 0 to the header's scroll height. The header is
     * translated upward by this amount.
     */
    private int fixTopY = 0;

    private float bottom_height;

    /**
     * Offset for the feedback view. It is clamped to an upper limit of zero, so it always ends
     * each scroll step at 0.
     */
    private int fixBottomY = 0;

    /**
     * Last first-visible position given by the scroll listener. The scroll-to-top click reads it.
     */
    private int topItemPosition = 0;

    private LinearLayout mButtonContainer;

    private SearchItemDecoration searchItemDecoration;

    /**
     * Span counts for the staggered grid: SINGLE is used for variant "b" and DOUBLE for variant
     * "a".
     */
    public static int SINGLE = 1;

    public static int DOUBLE = 2;

    /**
     * Created the first time shop banner data arrives and reused after that. Because it is the
     * same instance each time, removeCallbacks can cancel every pending post of it.
     */
    protected Runnable mRunnableForSABrowse;

    /**
     * Makes sure the "view_material" event is sent only once. scrollHeaderWithMove sets it back to
     * true when the banner ad scrolls away, so the event can fire again when the banner is shown
     * again.
     */
    private boolean isSAShop = true;

    /**
     * Analytics payload for the shop banner. notifyShopADData fills it and the delayed browse
     * runnable sends it.
     */
    private Map<String, String> shopParamsForSA = new HashMap<>();

    private SearchListHandler filterHandler;

    private ShoppingCartView mShoppingCartView;

    private ShopADHandler shopADHandler;

    /**
     * One listener handles clicks on the scroll-to-top button, the empty view and the history
     * button, and picks the action by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int i = v.getId();
            if (i == R.id.scrolltop_btn) {
                // When the list is far down, it first jumps straight to row 5 and then, 20 ms
                // later, smooth-scrolls to the top. The animation therefore covers at most five
                // rows. For example, from position 40 it jumps to 5 and then animates from 5 to 0.
                if (topItemPosition >= 5) {
                    gridLayoutManager.scrollToPositionWithOffset(5, 0);
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.smoothScrollToPosition(0);
                        }
                    }, 20);
                } else {
                    recyclerView.smoothScrollToPosition(0);
                }
            } else if (i == R.id.feedback_layout) {
                if (filterHandler != null && filterHandler.opinionHandler != null) {
                    SearchListHandler.OpinionHandler opinionHandler = filterHandler.opinionHandler;
                    // The current keyword is copied into the shared handler before the dialog is
                    // built, so the dialog gets the search word in effect now.
                    opinionHandler.keyWord = searchParams.getKeyword();
                    OpinionDialog opinionDialog = new OpinionDialog(getActivity(), opinionHandler);
                    opinionDialog.initView();
                    opinionDialog.show();
                }
            } else if (i == R.id.go_history) {
                // The history route is wrapped in a login check before it is opened.
                Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/browse-history")).start(getContext());
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Called when the user taps follow on the banner. It builds a new entity from the uid and the
     * current status, then runs the same follow logic used for a retry after login.
     */
    SearchBannerView.CallBack callBack = new SearchBannerView.CallBack() {
        @Override
        public void callBack(String uid, String attentionStatus) {
            entity = new SearchUserRsp.UsersEntity();
            entity.uid = uid;
            entity.is_attention = attentionStatus;
            performAttentionClick();
        }
    };
    private ImageView goHistory;
    private boolean showFeecback;
    private boolean showCoudanSummary;
    private boolean showTrackView;
    /**
     * Set when the user goes back to the original keyword instead of the corrected one. The
     * presenter reads it through isOriginClicked().
     */
    private boolean isOriginClicked = false;

    /**
     * The bundle is read later: by IntentParams in initData, and for "closeFlag" in onResume.
     */
    public static SearchAllFragment getInstance(Bundle bundle) {
        SearchAllFragment fragment = new SearchAllFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.ls_fragment_search_all;
    }

    /**
     * Returns the floating tab bar's cart view only in tab bar variant A. Otherwise it returns
     * null. The result is passed to both adapters as their add-to-cart end view.
     */
    public View getShopView() {
        if (AppConfig.isTabBarVariantA() && mFloatTabBar != null) {
            return mFloatTabBar.getShopCart();
        }
        return null;
    }

    @Override
    protected void initViews(View view) {
        empty = (NestedScrollView) UIUtils.find(view, R.id.empty_allb);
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
        // The banner view belongs to the host activity. This cast requires the host to be a
        // SearchListNewActivity and to be attached.
        getBannerView().setCallBack(callBack);
    }

    /**
     * The user the last follow click was aimed at. The banner callback sets it, and
     * performAttentionClick reads it, including when it runs again after login.
     */
    SearchUserRsp.UsersEntity entity;

    /**
     * If the user is not logged in, it opens the login page and calls itself again on a successful
     * result. With no entity or an empty status it does nothing. Status "1" means the user is
     * already followed, so it unfollows. Any other status follows.
     */
    public void performAttentionClick() {
        if (!UserUtil.isLogin(getActivity())) {
            Router.create("jumeimall://page/login").withParcelCallback(new ActivityResultParceler() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    // 1001: login finished, retry the follow action
                    if (resultCode == 1001) {
                        performAttentionClick();
                    }
                }
            }).start(SearchAllFragment.this);
        } else if (entity == null || TextUtils.isEmpty(entity.is_attention)) {
            return;
        } else if (entity.is_attention.equals("1")) {
            requestOwnCancelAttention(entity);
        } else {
            requestOwnAttention(entity);
        }
    }

    /**
     * On success the banner shows the status returned by the server. Failures are ignored, so the
     * banner keeps its old state.
     */
    private void requestOwnAttention(SearchUserRsp.UsersEntity userInfoPack) {
        FriendshipManager.getInstance(getContext()).followOnUserForSocial(userInfoPack.uid, "", userInfoPack,
                new FriendshipManager.FollowCallBack<FollowResponse>() {
                    @Override
                    public void onFailed(Object o) {
                    }

                    @Override
                    public void onSuccess(FollowResponse rsp) {
                        SearchBannerView bannerView = getBannerView();
                        if (bannerView != null) {
                            bannerView.refreshAttention(rsp.is_attention);
                        }
                    }
                });
    }

    /**
     * The unfollow response has no body, so on success the banner is set to "0" directly.
     */
    private void requestOwnCancelAttention(SearchUserRsp.UsersEntity userInfoPack) {
        FriendshipManager.getInstance(getContext()).cancelFollowOnUserForSocial(userInfoPack.uid, "", userInfoPack,
                new FriendshipManager.FollowCallBack<Void>() {
                    @Override
                    public void onFailed(Object o) {
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        SearchBannerView bannerView = getBannerView();
                        if (bannerView != null) {
                            bannerView.refreshAttention("0");
                        }
                    }
                });
    }

    /**
     * Starts a fresh search from the fragment arguments. It cancels any running request, then
     * creates a new presenter, new params and new intent params. canRequest is set back to true so
     * the cancelled request cannot block the new one. initListener must run after the presenter is
     * created, because it registers the request listener on that presenter.
     */
    protected void initData() {
        if (getContext() == null) {
            return;
        }
        if (presenter != null) {
            presenter.cancelSearchRequest();
        }
        canRequest = true;
        presenter = new SearchListPresenter(this);
        searchParams = new SearchParams();
        mIntentParams = new IntentParams();
        mIntentParams.setBundleParams(getArguments());
        searchParams.bindData(mIntentParams.getSchemeParams());
        searchParams.isFirst = true;

        progressBar.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(getContext()));

        searchFilterMainView.setHeightChangeListener(this);
        initListener();
        // Banner ads are asked for only when the intent marks this as that kind of search.
        if (!mIntentParams.isMSearch()) {
            searchParams.showAD = false;
        }
        requestListData();

        // The header has three modes: the result filter when the intent supports it, the keyword
        // box when no title is wanted (falling back to the default search-words string), and
        // otherwise the intent's title.
        if (mIntentParams.isSupportResultFilter()) {
            searchFilterMainView.setFilter();
        } else if (!mIntentParams.showTitle()) {
            String keyword = mIntentParams.getSearchWords();
            if (TextUtils.isEmpty(keyword)) {
                keyword = getResources().getString(R.string.ls_default_search_words);
            }
            searchFilterMainView.setKeyWord(keyword);
        } else if (mIntentParams.showTitle()) {
            searchFilterMainView.setTitle(mIntentParams.getTitle());
        }
    }

    @Override
    public void researchData(String from) {
        initData();
    }

    @Override
    public void refreshAdapter() {
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void finish() {
        getActivity().finish();
    }

    /**
     * Opens the search input page and finishes this activity. The default placeholder text is sent
     * as an empty word so the input starts blank. A title scheme from the filter handler is used
     * when it is set. Otherwise the popup search route is used, with CLEAR_TOP.
     */
    public void onTitleClick(String title, int curTabIndex) {
        if (mIntentParams != null) {
            if (TextUtils.equals(title, getResources().getString(R.string.ls_default_search_words))) {
                title = "";
            }
            Bundle bundle = new Bundle();
            bundle.putString("search_word", title);
            bundle.putString("search_type", mIntentParams.getSearchSource());
            bundle.putString("from_page", "ProductList");
            bundle.putInt("mLastMainSearchTabPos", curTabIndex);
            if (filterHandler != null && !TextUtils.isEmpty(filterHandler.titleScheme)) {
                Router.create(filterHandler.titleScheme).withExtras(bundle).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start(getActivity());
            } else {
                Router.create("jumeimall://page/search/popup_view").withExtras(bundle)
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start(getActivity());
            }
            finish();
        }
    }


    private void initListener() {
        searchFilterMainView.addCorrectActionListener(new SearchCorrectView.ActionListener() {
            @Override
            public void onOriginClick(String origin) {
                // The user rejected the auto-correction. The original word is searched with
                // autoCorrect 0 from page 1, and isLoadMore is false so the new rows replace the
                // old ones.
                isOriginClicked = true;
                searchParams.setKeyword(origin);
                searchParams.autoCorrect = 0;
                searchParams.page = 1;
                searchParams.isLoadMore = false;
                searchFilterMainView.setTitle(origin);
                requestListData();
            }

            @Override
            public void onCorrectClick(String origin) {
                // The user accepted the correction. It works like the original-word case, but with
                // autoCorrect 1 and the corrected keyword shown in the search box.
                searchParams.setCorrectSearch(origin);
                searchParams.autoCorrect = 1;
                searchParams.page = 1;
                searchParams.isLoadMore = false;
                searchFilterMainView.setKeyWord(origin);
                requestListData();
            }
        });
        searchFilterMainView.addShowFilterPopListerer(new SearchFilterMainView.ShowFilterPopListener() {
            @Override
            public void show() {

            }
        });
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page only while the pages already loaded cover fewer items
                // than itemCount. For example, with 20 items per page and itemCount "45", page 2
                // gives 40 < 45 so page 3 is requested, and at page 3 the product is 60 ≥ 45 so
                // loading stops.
                if (canRequest && searchParams.page * SearchParams.itemPerPage < StringUtils.toInt(searchParams.itemCount)) {
                    searchParams.page = searchParams.page + 1;
                    searchParams.autoCorrect = 0;
                    searchParams.isLoadMore = true;
                    requestListData();
                }
            }
        });
        recyclerView.setOnViewScrollListener(new LoadMoreRecyclerView.OnViewScrollListener() {
            @Override
            public void onScroll(RecyclerView rv, int position, int dx, int dy) {
                // Every scroll step moves the header. When the list is at the top and scrolling up
                // (dy < 0), the banner is shown again. The scroll-to-top button appears once the
                // first visible position is past 3.
                scrollHeaderWithMove(dy);
                topItemPosition = position;
                if (position == 0 && dy < 0) {
                    searchFilterMainView.showBannerView();
                }
                scrollTop.setVisibility(position > 3 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        recyclerView.setItemPositionChangeListener(new LoadMoreRecyclerView.ItemPositionChangeListener() {

            @Override
            public void positionChanged() {
                // 重新计算item的位置
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    staggeredGridLayoutManager.invalidateSpanAssignments();
                }
            }
        });

        // This listener is the only place that flips canRequest. The full-screen progress follows
        // the request's start and end.
        presenter.setRequestListener(new SearchListPresenter.RequestListener() {
            @Override
            public void onRequesting(boolean requesting) {
                if (requesting) {
                    LogManager.getInstance().logInfo("SearchListActivity --> ", "数据请求进行中");
                    canRequest = false;
                    showProgress();
                } else {
                    LogManager.getInstance().logInfo("SearchListActivity --> ", "数据请求结束");
                    canRequest = true;
                    cancelProgress();
                }
            }
        });
    }

    private SearchBannerView getBannerView() {
        SearchListNewActivity activity = (SearchListNewActivity) getActivity();
        return activity != null ? activity.getBannerView() : null;
    }

    /**
     * The shop banner is drawn by the host activity, so the latest shop handler is passed on to
     * it.
     */
    public void setShopData() {
        SearchListNewActivity activity = (SearchListNewActivity) getActivity();
        if (activity != null) {
            activity.setShopData(shopADHandler);
        }
    }

    @Override
    public void onAddSucc(int count) {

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
     * Binds the cart checker only while the shopping cart button is visible. It uses that button
     * as the target of the add-to-cart animation and this fragment as the listener.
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
     * This callback only stores the server version and correction and sends statistics. The list
     * rows come through notifyMixedDataChange.
     */
    @Override
    public void notifyDataChange(SearchListHandler handler) {
        setSearchParamsResult(handler);
    }

    @Override
    public void notifyStorageDataChange(List<StorageData> data, boolean hasMore) {

    }

    @Override
    public void notifyMixedDataChange(Object data, boolean hasMore) {
        // main_tab_ab picks the layout. "a" is a two-column grid that can load more pages. "b" is
        // one column fed by adapter B.
        if (data instanceof SearchMixListHandler) {
            SearchMixListHandler resHandler = (SearchMixListHandler) data;
            switch (resHandler.main_tab_ab) {
                case "a":
                    if (resHandler.resData != null && resHandler.resData.size() > 0) {
                        // page_key and itemCount are kept for the next page request and for the
                        // check in onLoadMore.
                        searchParams.page_key = resHandler.page_key;
                        searchParams.itemCount = "" + resHandler.itemCount;
                        // This only builds the layout manager and adapter on the first response.
                        // Later calls change nothing.
                        setRecyclerView(true);
                        this.hasMore = hasMore;
                        // Footer status code for adapter A: 0 while more pages remain, 4 after the
                        // last page. The adapter starts at 3.
                        adapter.setFooterStatus(this.hasMore ? 0 : 4);
                        if (searchParams.isLoadMore) {
                            adapter.addDataList(resHandler.resData);
                        } else {
                            // A new search replaces the rows and resets the header offset and the
                            // scroll position, so the new results start at the top with the header
                            // fully shown.
                            adapter.setDataList(resHandler.resData);
                            fixTopY = 0;
                            searchFilterMainView.setTranslationY(fixTopY);
                            searchFilterMainView.invalidate();
                            fixBottomY = 0;
                            gridLayoutManager.scrollToPosition(0);
                            // On one device brand, the list is invalidated explicitly after the
                            // reset.
                            if ("vivo".equalsIgnoreCase(Build.BRAND)) {
                                recyclerView.invalidate();
                            }
                        }
                        recyclerView.notifyMoreFinish(hasMore);
                    }
                    break;
                case "b":
                    if (resHandler.mSearchMixedBModel != null) {
                        // Variant "b" appends each model it receives. It never replaces earlier
                        // ones.
                        setRecyclerView(false);
                        mSearchAllAdapterB.addDataList(resHandler.mSearchMixedBModel);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void sendStatistics(SearchListHandler handler) {
        if (searchParams.page == 1) {//翻页不记录此条目
            Map<String, String> params = new HashMap<>();
            params.put("current_page_url", "jumeimall://page/search/whole");
            // itemCount is the total result count from the server response.
            params.put("products_num", handler.itemCount + "");
            AnalyticsTracker.trackSensorsEvent("search_pro_num", params, getContext());
        }
    }

    @Override
    public void requestListDataFailed() {
        LogManager.getInstance().logInfo("SearchListActivity --> ", "数据 请求失败");
        // A failed request shows the empty view. Feedback is shown only when checkShowFeedback
        // allows it and the activity supplies the view.
        empty.setVisibility(View.VISIBLE);
        if (checkShowFeedback() && getFeedback() != null) {
            getFeedback().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestListDataEmpty() {
        LogManager.getInstance().logInfo("SearchListActivity --> ", "返回 数据为null");
        // Scrolls to the top so the empty view is seen from its start, and hides the related-word
        // row left from an earlier result.
        recyclerView.smoothScrollToPosition(0);
        empty.setVisibility(View.VISIBLE);
        mRelateWordFlowLayout.setVisibility(View.GONE);
        if (checkShowFeedback()) {
            getFeedback().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Feedback is shown only outside in-shop search, only when the feedback flag is on, and only
     * when no cart-summary bar is shown.
     */
    private boolean checkShowFeedback() {
        return !mIntentParams.isShop() && showFeecback && !showCoudanSummary;
    }

    @Override
    public void showEmpty(boolean show) {
        // The empty view is padded by the shop banner height so its content sits below the banner.
        int padding = (int) UIUtils.getDimensionPixelSize(getContext(), R.dimen.ls_shop_banner_height);
        empty.setPadding(0, padding, 0, 0);
        empty.setVisibility(show ? View.VISIBLE : View.GONE);
        mRelateWordLinearLayout.setVisibility(View.GONE);
    }

    /**
     * An empty result that comes with suggested words. The empty view and the related-word row are
     * both shown, and the words are bound under this page's name.
     */
    @Override
    public void showEmpty(List<StorageData.GuideKey> words) {
        empty.setVisibility(View.VISIBLE);
        if (checkShowFeedback()) {
            getFeedback().setVisibility(View.VISIBLE);
        }

        mRelateWordLinearLayout.setVisibility(View.VISIBLE);

        mRelateWordFlowLayout.bindView(words, "search_list_new");
    }

    @Override
    public void notifyShopADData(ShopADHandler handler) {
        LogManager.getInstance().logInfo("SearchListActivity --> ", "请求店铺展示位数据成功");
        // The handler is stored before setShopData, because setShopData reads the field.
        shopADHandler = handler;
        if (shopADHandler != null && getBannerView() != null) {
            setShopData();
            shopParamsForSA.put("material_id", shopADHandler.shop_id);
            shopParamsForSA.put("material_name", shopADHandler.shop_name);
            shopParamsForSA.put("material_link", shopADHandler.link);
            // material_page tells in-shop searches apart from global searches.
            if (mIntentParams.isShop()) {
                shopParamsForSA.put("material_page", "product_search_list_instore");
            } else {
                shopParamsForSA.put("material_page", "product_search_list");
            }
            shopParamsForSA.put("material_position", "store");
            shopParamsForSA.put("params", searchParams.getKeyword());

            // The runnable is created once and reused. That lets scroll handling and onDestroy
            // cancel it with removeCallbacks.
            if (mRunnableForSABrowse == null) {
                mRunnableForSABrowse = new Runnable() {
                    @Override
                    public void run() {
                        // The event is sent at most once until scrolling clears the banner ad and
                        // sets the flag back.
                        if (isSAShop) {
                            AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material",
                                    shopParamsForSA, getActivity());
                            isSAShop = false;
                        }
                    }
                };
            }
            // The event is sent only after the banner has been on screen for 2000 ms.
            searchFilterMainView.postDelayed(mRunnableForSABrowse, 2000);
        }
    }

    @Override
    public void goRedirectScheme(SearchListHandler.Redirect redirect) {
        LogManager.getInstance().logInfo("SearchListActivity --> ", "指令跳转");
        if (redirect != null) {
            // Opens the redirect URL. If the server asks for it, the search page is closed too.
            Router.create(redirect.url).start(getActivity());
            if (redirect.close) {
                finish();
            }
        }
    }

    @Override
    public void updateCoudanSummary(CoudanSummaryHandler summaryData) {

    }

    @Override
    public boolean isOriginClicked() {
        return isOriginClicked;
    }

    @Override
    public void showProgress() {
        // The full-screen progress is shown only for a first-page request. Load-more requests
        // leave it hidden.
        if (!searchParams.isLoadMore) {
            if (progress.getVisibility() == View.GONE) {
                progress.setVisibility(View.VISIBLE);
            }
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
        // Another screen can put "CLOSE" into this fragment's arguments, so this page finishes
        // itself when it comes back to the front. The arguments must not be null.
        if (TextUtils.equals(getArguments().getString("closeFlag"), "CLOSE")) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the buy-flow pipe callback, removes any pending browse event, and cancels and
        // clears the presenter. After that, requestListData does nothing.
        PipeManager.get(BuyFlowPipe.class).setClickGroupUnselectGoods(null);
        if (mRunnableForSABrowse != null && searchFilterMainView != null) {
            searchFilterMainView.removeCallbacks(mRunnableForSABrowse);
        }
        if (presenter != null) {
            presenter.cancelSearchRequest();
            presenter = null;
        }
    }

    /**
     * Removes the previous decoration before adding a new one, so spacing does not add up over
     * repeated calls. It adds 1 dp of item spacing and sets zero horizontal padding. Only the "b"
     * layout uses it.
     */
    private void setItemDecor() {
        float space = 1.0F;
        if (searchItemDecoration != null) {
            recyclerView.removeItemDecoration(searchItemDecoration);
        }
        searchItemDecoration = new SearchItemDecoration(ScreenUtils.dpToPx(space));
        recyclerView.addItemDecoration(searchItemDecoration);
        int padding = 0;
        recyclerView.setPadding(padding, 0, padding, 0);
    }


    /**
     * The layout manager and adapter are fixed by the first response. Variant "a" gets a
     * two-column grid and adapter A, set up with the search word, shop and remind ids, the
     * statistics strings and the request id. Variant "b" gets one column and adapter B.
     */
    private void setRecyclerView(boolean isA) {
        if (gridLayoutManager == null && recyclerView.getAdapter() == null) {
            gridLayoutManager = new StaggeredGridLayoutManager(isA ? DOUBLE : SINGLE, StaggeredGridLayoutManager.VERTICAL);
            gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            gridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);

            if (isA) {
                adapter = new SearchAllAdapterA(getContext());
                adapter.setAddCartListener(this);
                adapter.setFooterStatus(3);
                adapter.setSearchKey(mIntentParams.getSearchWords());
                adapter.setSearchKeyType(mIntentParams.getSearchWordType());
                adapter.setShopId(mIntentParams.getStoreId());
                adapter.setRemindId(mIntentParams.getSchemeParams() == null ? "" :
                        mIntentParams.getSchemeParams().get("remind_id"));
                adapter.setFromPageAttr(fromPageAttr);
                adapter.setPageAttr(pageAttr);
                adapter.setEndView(getShopView());
                adapter.setEventAttr(eventAttr);
                adapter.setAttachActivityName("search_list_new");
                adapter.setRequestId(mIntentParams.getSearchRequestId());
                recyclerView.setAdapter(adapter);
            } else {
                setItemDecor();
                mSearchAllAdapterB = new SearchAllAdapterB(getContext());
                mSearchAllAdapterB.setAddCartListener(this);
                mSearchAllAdapterB.setFooterStatus(4);
                mSearchAllAdapterB.setEndView(getShopView());
                mSearchAllAdapterB.setAttachActivityName("search_list_new");
                recyclerView.setAdapter(mSearchAllAdapterB);
            }
        }
    }

    /**
     * Sends nothing when the presenter is gone or a request is running. The statistics strings are
     * rebuilt first, so they carry the current keyword and result count.
     */
    private void requestListData() {
        if (presenter != null) {
            LogManager.getInstance().logInfo("SearchListActivity --> ", "请求列表数据");
            if (canRequest) {
                updateStatisticsParams();
                presenter.requestAllListData(searchParams);
            }
        }
    }

    /**
     * The feedback view belongs to the host activity. It is null when the fragment is detached.
     */
    public View getFeedback() {
        return getActivity() != null ? ((SearchListNewActivity) getActivity()).getFeedback() : null;
    }

    private void scrollHeaderWithMove(int dy) {
        // Both offsets add up the scroll delta, and the lines below clamp them.
        fixTopY = fixTopY + dy;
        fixBottomY = fixBottomY + dy;
        if (searchFilterMainView != null) {
            // While the banner ad is visible, every scroll step posts the browse runnable again.
            // isSAShop still limits it to one event. When the ad is gone, the pending post is
            // cancelled and the event is made ready to send again.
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

            int scrollMaxHeight = searchFilterMainView.getScrollHeight();
            // Example: with a scroll height of 120 and fixTopY at 100, dy 50 gives 150. That is
            // clamped to 120, the banner is hidden, and the header moves by -120. A later dy of
            // -200 gives -80, which is clamped to 0.
            if (fixTopY > scrollMaxHeight) {
                fixTopY = scrollMaxHeight;
                searchFilterMainView.hideBannerView();
            } else if (fixTopY < 0) {
                fixTopY = 0;
            }
            searchFilterMainView.setTranslationY(-fixTopY);
            searchFilterMainView.changeADHeightWithScroll(-fixTopY);
        }

        // With the limit at zero, a positive offset is clamped to 0 and shows feedback, and a
        // negative offset is also clamped to 0. So the feedback translation below is always 0.
        int tempTabHeight = 0;
        if (fixBottomY > tempTabHeight) {
            fixBottomY = tempTabHeight;
            if (checkShowFeedback()) {
                getFeedback().setVisibility(View.VISIBLE);
            }
        } else if (fixBottomY < 0) {
            fixBottomY = 0;
        }
        // Scrolling up hides feedback. Scrolling down brings it back only while the empty view is
        // showing.
        if (dy < 0) {
            getFeedback().setVisibility(View.GONE);
        } else if (empty.getVisibility() == View.VISIBLE) {
            if (checkShowFeedback())
                getFeedback().setVisibility(View.VISIBLE);
        }
        getFeedback().setTranslationY(fixBottomY);
    }

    public void onBackPressed() {
        // Before closing, an in-shop search posts event 6666 on the default EventBus.
        if (mIntentParams.isShop()) {
            EventBus.getDefault().post(new BaseEvent(6666));
        }
        finish();
    }

    /**
     * 统计相关数据
     */
    private void updateStatisticsParams() {
        LogManager.getInstance().logInfo("SearchAllFragment --> ", "更新统计参数");
        // In-shop searches label statistics with the store id. Other searches use the intent's
        // sell type and label, falling back to the fragment name and the current keyword.
        if (mIntentParams.isShop()) {
            sellType = "store_native";
            sellLabel = mIntentParams.getStoreId();
        } else {
            sellType = TextUtils.isEmpty(mIntentParams.getSellType()) ? "SearchAllFragment" : mIntentParams.getSellType();
            sellLabel = TextUtils.isEmpty(mIntentParams.getSellLabel()) ? searchParams.getKeyword()
                    : mIntentParams.getSellLabel();
        }
        // Both strings use the "&key=value" form. filterTab is left empty. resultCnt is the
        // itemCount from the last response, and it is null before the first response.
        StringBuilder fromPageAttrForClick = new StringBuilder();
        fromPageAttrForClick.append("&searchWord=").append(searchParams.getKeyword());
        fromPageAttrForClick.append("&serverVersion=").append(searchParams.serverVersion);
        fromPageAttrForClick.append("&coudantype=").append(sellType);
        fromPageAttrForClick.append("&coudanlabel=").append(sellLabel);
        fromPageAttrForClick.append("&filterTab=");

        StringBuilder pageAttrForClick = new StringBuilder();
        pageAttrForClick.append("&searchWord=").append(searchParams.getKeyword());
        pageAttrForClick.append("&serverVersion=").append(searchParams.serverVersion);
        pageAttrForClick.append("&resultCnt=").append(searchParams.itemCount);

        pageAttr = pageAttrForClick.toString();
        eventAttr = "";
        fromPageAttr = fromPageAttrForClick.toString();
        // Only adapter A gets the updated strings. Adapter B is never given them.
        if (adapter != null) {
            adapter.setPageAttr(pageAttr);
            adapter.setEventAttr(eventAttr);
            adapter.setFromPageAttr(fromPageAttr);
        }
    }

    /**
     * 更新搜素返回的参数
     *
     * @param result 搜索返回的列结果
     */
    private void setSearchParamsResult(SearchListHandler result) {
        // serverVersion and any corrected keyword are stored before updateStatisticsParams, so the
        // rebuilt strings and the page-1 statistics event use them.
        searchParams.serverVersion = result.serverVersion;

        if (!TextUtils.isEmpty(result.correctKeyword)) {
            searchParams.setCorrectSearch(result.correctKeyword);
        }
        updateStatisticsParams();
        sendStatistics(result);
    }

    @Override
    public void onChange(int height, int totalHeight) {
        // The height arrives in pixels. It is stored as is and given to adapter A in dip.
        header_height = height;
        if (adapter != null) {
            adapter.setSearchNewHeaderHeight(UIUtils.px2dip(height));
        }
    }

    /**
     * Adds "&search_request_id=" plus the intent's request id to the given separator, and returns
     * the screen URL that SchemaUtil builds from the result.
     */
    public String getScreenUrl(String separator) {
        StringBuilder string = new StringBuilder(separator);
        if (mIntentParams != null) {
            string.append("&").append("search_request_id").append("=");
            string.append(mIntentParams.getSearchRequestId());
        }
        return SchemaUtil.buildStatisticScheme(string.toString()).screenUrl;
    }
}
