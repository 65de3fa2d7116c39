/*
 * Runs the product search results screen. Arguments from the host are read into IntentParams and
 * SearchParams, and SearchListPresenter loads pages from them. The presenter answers through the
 * ISearchListView callbacks, which fill the SearchAdapter, set up the filter header and filter
 * popup, show or hide the empty view, and show the order-total summary bar. FilterDataController
 * sits between the two filter widgets and this fragment. Sort and filter choices come back through
 * dataOutListener, which resets searchParams to page 1 and requests again. Each request is gated
 * by canRequest, which the presenter's request listener clears while a call is in flight. The
 * header view moves with the list by the clamped offset fixTopY.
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
import com.jm.android.selrelor.baselib.parceler.ActivityResultParceler;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.SchemaUtil;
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

public class SearchProductFragment extends SearchListBaseFragment implements AddCartListener, ISearchList.ISearchListView, SearchFilterMainView.HeightChangeListener
{
    /**
     * Span counts for the one-column and two-column grid. They are passed to
     * StaggeredGridLayoutManager on creation and on layout switches.
     */
    public static int SINGLE = 1;
    public static int DOUBLE = 2;

    private boolean isFirstCreate = true;

    /**
     * Accumulated scroll offset of the header view. scrollHeaderWithMove clamps it to
     * 0..scrollHeight, and the header is translated up by this amount.
     */
    private int fixTopY = 0;
    /**
     * Offset applied to the feedback view's translationY. scrollHeaderWithMove clamps it between 0
     * and a tab height of 0.
     */
    private int fixBottomY = 0;
    private SearchAdapter adapter;
    private LoadMoreRecyclerView recyclerView;
    private NestedScrollView empty;
    private View progress;
    private ProgressBar progressBar;
    private SearchParams searchParams;
    private SearchListPresenter presenter;
    private String sellType;
    private String sellLabel;
    private String pageAttr;
    private String eventAttr;
    private String fromPageAttr;
    /**
     * Copied from the static SearchTitleView.isSingle when the fragment is built. It then selects
     * the span count, the item decoration and the adapter's single mode until onTitleChangeClick
     * changes it.
     */
    private boolean sIsSingle = SearchTitleView.isSingle;
    /**
     * False while a list request is in flight. The presenter's request listener sets it, and
     * requestListData and onLoadMore check it. Calls made while it is false are dropped, not
     * queued.
     */
    private boolean canRequest = true;
    private SearchItemDecoration searchItemDecoration;
    private StaggeredGridLayoutManager gridLayoutManager;
    private SearchFilterMainView searchFilterMainView;
    private FilterViewPopupWindow filterViewPopupWindow;
    /**
     * Last "more pages" flag from notifyStorageDataChange. It maps to adapter footer status 0 when
     * true and 1 when false, and it is carried over when the adapter is rebuilt.
     */
    private boolean hasMore = true;
    /**
     * Full header height in pixels from onChange. It is converted with px2dip before it reaches
     * the adapter.
     */
    private float header_height;
    private ImageView scrollTop;
    private ImageView goHistory;
    private SingleRelateView mRelateWordFlowLayout;
    private LinearLayout mRelateWordLinearLayout;
    /**
     * First visible adapter position, refreshed on every scroll. The scroll-to-top button uses it
     * to decide whether to jump before animating.
     */
    private int topItemPosition = 0;
    private SearchListHandler filterHandler;
    private float bottom_height;
    /**
     * Banner user whose follow state is being toggled. callBack sets it and performAttentionClick
     * reads it, including on the retry after login.
     */
    SearchUserRsp.UsersEntity entity;
    private LinearLayout mButtonContainer;
    private boolean showTrackView;
    /**
     * Delayed report of the shop banner exposure. It is built once in notifyShopADData. isSAShop
     * lets it report only once until scrolling hides the banner and resets the flag.
     */
    protected Runnable mRunnableForSABrowse;
    private boolean isSAShop = true;
    private Map<String, String> shopParamsForSA = new HashMap<>();
    private ShopADHandler shopADHandler;
    private ShoppingCartView mShoppingCartView;
    /**
     * Shared channel between the header filter view, the filter popup and this fragment. Choices
     * go in through filterDataIn or filterTitlesIn and return through dataOutListener. onDestroy
     * sets it to null after unregistering it.
     */
    private FilterDataController mFilterData = new FilterDataController();
    private boolean showFeecback;
    protected FloatTabBar mFloatTabBar;
    private IntentParams intentParams;
    /**
     * True while the order-total summary bar is visible. checkShowFeedback then keeps the feedback
     * button hidden so the two do not overlap.
     */
    private boolean showCoudanSummary;
    private View coudanSummaryLayout;
    private TextView coudanAmountView, coudanRuleView, toShopcarBtn, toGiftListBtn;
    private DialogFragment giftListFragment;
    private View rootView;
    private View meng;

    /**
     * Single listener shared by the scroll-to-top button, the empty view and the history button.
     * It branches on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v)
        {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.scrolltop_btn)
            {
                // When far down the list, the list first jumps to position 5 without animation and
                // smooth-scrolls from there 20 ms later, so the animation runs over at most five
                // items. Example: topItemPosition 40 jumps to 5, then animates from 5 to 0. At 3
                // it animates directly.
                if (topItemPosition >= 5)
                {
                    gridLayoutManager.scrollToPositionWithOffset(5, 0);
                    recyclerView.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            recyclerView.smoothScrollToPosition(0);
                        }
                    }, 20);
                }
                else
                {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
            else if (id == R.id.go_history)
            {
                // The history scheme is wrapped by requestLoginChecker, so the page is opened
                // through the login check.
                Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/browse-history")).start(getContext());
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private FilterDataController.DataOutListener dataOutListener = new FilterDataController.DataOutListener()
    {
        // Sort change. The list restarts at page 1 in replace mode, with the ad and auto-correct
        // turned off. Only the "sort" entry of the filter params is overwritten, so current
        // filters stay in effect.
        @Override
        public void sortDataOut(String sortValue)
        {
            LogManager.getInstance().logInfo("SearchListActivity --> ", "sortDataOut = " + sortValue);
            searchParams.page = 1;
            searchParams.isLoadMore = false;
            searchParams.showAD = false;
            searchParams.autoCorrect = 0;
            searchParams.getFilterParams().put("sort", sortValue);
            requestListData();
        }

        // Rebuilds every filter request parameter from the full selection. Nothing is patched
        // incrementally, so a deselected option disappears from the next request.
        @Override
        public void filterDataOut(List<Option> iselected, Map<String, List<Option>> mselected, int stype)
        {
            LogManager.getInstance().logInfo("SearchListActivity --> ", "filterDataOut   source = " + stype);

            mFilterData.hideView("banner");

            // The map is cleared, then only sort and the scheme params are put back. Example:
            // {sort:price, brand:12} with scheme params {cat:3} becomes {sort:price, cat:3} before
            // the selected groups are added.
            Map<String, String> schemeParams = searchParams.getSchemeParams();
            Map<String, String> searchParamsMap = searchParams.getFilterParams();
            String keyValue = searchParamsMap.get("sort");
            searchParamsMap.clear();
            searchParamsMap.put("sort", keyValue);
            searchParamsMap.putAll(schemeParams);
            StringBuilder values;
            StringBuilder titles;
            String searchKey;
            String searchValue;
            List<Option> options;
            Map<String, String> stitles = new HashMap<>();
            Set<Map.Entry<String, List<Option>>> set = mselected.entrySet();
            // This local is separate from the canRequest field. It only records whether any
            // selected group produced a real value, for the filter icon state.
            boolean canRequest = false;
            for (Map.Entry<String, List<Option>> me : set)
            {
                searchKey = me.getKey();
                values = new StringBuilder();
                titles = new StringBuilder();
                options = me.getValue();
                final int oSize = options.size();
                // Joins each group's option values and names with commas and no trailing comma.
                // Example: options (12,"A") and (34,"B") give values "12,34" and titles "A,B".
                for (int i = 0; i < oSize; i++)
                {
                    Option option = options.get(i);
                    values.append(option.value);
                    titles.append(option.name);
                    if (i != oSize - 1)
                    {
                        values.append(",");
                        titles.append(",");
                    }
                }
                if (!TextUtils.isEmpty(values))
                {
                    LogManager.getInstance().logInfo("SearchListActivity筛选器 --> ", "选定参数 key = " + searchKey);
                    LogManager.getInstance().logInfo("SearchListActivity筛选器 --> ", "     values = " + values);
                }
                //向服务器请求的参数拼接
                searchValue = schemeParams.get(searchKey);
                // A value already fixed by the scheme for the same key is kept in front of the
                // user's choices. Example: scheme brand "7" with chosen "12,34" sends "7,12,34".
                if (!TextUtils.isEmpty(searchValue))
                {
                    searchValue = searchValue + "," + values.toString();
                }
                else
                {
                    searchValue = values.toString();
                }
                // A lone "0" or an empty value does not count as an active filter for the icon,
                // but it is still put into the request map.
                if (!TextUtils.isEmpty(searchValue) && !TextUtils.equals("0", searchValue))
                {
                    canRequest = true;
                }
                //请求参数
                searchParamsMap.put(searchKey, searchValue);
                //同步到外层(展示到头部控件用)
                stitles.put(searchKey, titles.toString());

                LogManager.getInstance().logInfo("SearchListActivity筛选器 --> ", "选定参数 Title key = " + searchKey);
                LogManager.getInstance().logInfo("SearchListActivity筛选器 --> ", "           titles = " + titles.toString());
            }

            LogManager.getInstance().logInfo("SearchListActivity筛选器 --> ", "===========================================");
            //同步筛选器的选中状态
            if (stype == 1)
            {
                if (filterViewPopupWindow != null)
                {
                    filterViewPopupWindow.notifyItemStatus(mselected);
                    filterViewPopupWindow.notifySingleItemStatus(iselected);
                }
            }
            else if (stype == 0)
            {
                if (searchFilterMainView != null)
                {
                    searchFilterMainView.notifyItemStatus(mselected);
                    searchFilterMainView.ontifySingleItemStatus(iselected);
                }
            }

            if (searchFilterMainView != null)
            {
                //把选中筛选器的标题向外层同步
                mFilterData.filterTitlesIn(stitles);
            }

            // Tracks whether price, product type or whole category holds a selection. It is
            // combined with the group flag for the filter icon.
            boolean cr = false;

            //处理 价格相关
            if (filterViewPopupWindow != null)
            {
                // The price parameter is keyed by the filter's own field name and is written even
                // when empty. A non-empty value marks the filter as active.
                PriceSearchFilter priceSearchFilter = filterViewPopupWindow.getPriceRange();
                String priceValue = priceSearchFilter.getParam();
                searchParamsMap.put(priceSearchFilter.field, priceValue);
                if (!TextUtils.isEmpty(priceValue))
                {
                    cr = true;
                }
                LogManager.getInstance().logInfo("SearchListActivity --> ", "选定参数 key = price_range  values = " + priceValue);
            }
            //处理 商品类型
            if (iselected != null && iselected.size() > 0)
            {
                StringBuilder value = new StringBuilder();
                cr = true;
                for (int i = 0; i < iselected.size(); i++)
                {
                    Option option = iselected.get(i);
                    if (i != 0)
                    {
                        value.append(",").append(option.value);
                    }
                    else
                    {
                        value.append(option.value);
                    }
                }
                searchParamsMap.put("type", value.toString());
            }
            else
            {
                searchParamsMap.remove("type");
            }
            //处理全部分类
            if (filterViewPopupWindow != null)
            {
                List<Option> sOptions = filterViewPopupWindow.getAllFilterOptions();
                if (sOptions != null && sOptions.size() > 0)
                {
                    cr = true;
                    StringBuilder value = new StringBuilder();
                    for (int i = 0; i < sOptions.size(); i++)
                    {
                        Option option = sOptions.get(i);
                        if (i != 0)
                        {
                            value.append(",").append(option.value);
                        }
                        else
                        {
                            value.append(option.value);
                        }
                    }
                    searchParamsMap.put("whole_category", value.toString());
                }
                else
                {
                    searchParamsMap.remove("whole_category");
                }
            }

            //处理筛选器 筛选icon显示
            if (searchFilterMainView != null)
            {
                // The filter icon is highlighted when any group, the price, the type or the
                // category is active.
                searchFilterMainView.notifyFilterSortBtnStatus(canRequest || cr);
            }
            // Same reset as a sort change, so the filtered results replace the list from the first
            // page.
            searchParams.page = 1;
            searchParams.isLoadMore = false;
            searchParams.showAD = false;
            searchParams.autoCorrect = 0;
            requestListData();
        }

        @Override
        public void filterTitlesOut(Map<String, String> stitles)
        {
            LogManager.getInstance().logInfo("SearchListActivity --> ", "同步展示 选中 标题");
            // Receives the titles pushed by filterDataOut through mFilterData and shows them on
            // the header's filter tabs.
            searchFilterMainView.notifyFilterTitlesStatus(stitles);
        }
    };
    /**
     * Follow button callback from the activity's banner. It stores the user and state in entity
     * and reuses performAttentionClick, so the login check applies.
     */
    SearchBannerView.CallBack callBack = new SearchBannerView.CallBack()
    {
        @Override
        public void callBack(String uid, String attentionStatus)
        {
            entity = new SearchUserRsp.UsersEntity();
            entity.uid = uid;
            entity.is_attention = attentionStatus;
            performAttentionClick();
        }
    };

    /**
     * Creates the fragment with its arguments bundle. initData later reads that bundle through
     * IntentParams.
     */
    public static SearchProductFragment getInstance(Bundle bundle)
    {
        SearchProductFragment searchProductFragment = new SearchProductFragment();
        searchProductFragment.setArguments(bundle);
        return searchProductFragment;
    }

    @Override
    protected int getFragmentLayout()
    {
        return R.layout.ls_fragment_search_product;
    }

    /**
     * Returns the cart view of the floating tab bar only under tab bar variant A and when the bar
     * exists, otherwise null. The result is handed to the adapter as its end view.
     */
    public View getShopView()
    {
        return AppConfig.isTabBarVariantA() && mFloatTabBar != null ? mFloatTabBar.getShopCart() : null;
    }

    @Override
    protected void initViews(View contentView)
    {
        meng= UIUtils.find(contentView,R.id.meng);
        empty = (NestedScrollView) UIUtils.find(contentView, R.id.empty);
        progress = UIUtils.find(contentView, R.id.progress);
        mButtonContainer = (LinearLayout) UIUtils.find(contentView, R.id.suspend_layout);
        progressBar = (ProgressBar) UIUtils.find(contentView, R.id.progressBar);
        scrollTop = (ImageView) UIUtils.find(contentView, R.id.scrolltop_btn);
        goHistory = (ImageView) UIUtils.find(contentView, R.id.go_history);
        mFloatTabBar = (FloatTabBar) contentView.findViewById(R.id.float_tab_bar_root);
        recyclerView = (LoadMoreRecyclerView) UIUtils.find(contentView, R.id.load_more_recycler_view);
        searchFilterMainView = (SearchFilterMainView) UIUtils.find(contentView, R.id.search_header_view);
        mRelateWordLinearLayout = (LinearLayout) UIUtils.find(contentView, R.id.ll_relate_words);
        mRelateWordFlowLayout = (SingleRelateView) UIUtils.find(contentView, R.id.sgl);
        mShoppingCartView = (ShoppingCartView) UIUtils.find(contentView, R.id.shopping_cart_btn);
        rootView = UIUtils.find(contentView, R.id.root_view);

        scrollTop.setOnClickListener(onClickListener);
        empty.setOnClickListener(onClickListener);
        goHistory.setOnClickListener(onClickListener);

        searchFilterMainView.showNewSearchListTitle();

        searchFilterMainView.setFilterDataController(mFilterData);
        searchFilterMainView.addViewHideListener();

        initLayoutManager();

        getBannerView().setCallBack(callBack);
    }
    /**
     * Creates the layout manager only once, with the span count chosen by sIsSingle and gap
     * handling off. Later layout switches call setSpanCount on the same instance.
     */
    private void initLayoutManager()
    {
        if (gridLayoutManager == null)
        {
            gridLayoutManager = new StaggeredGridLayoutManager(sIsSingle ? SINGLE : DOUBLE, StaggeredGridLayoutManager.VERTICAL);
            gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            gridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        }
    }


    /**
     * Toggles follow on entity. When the user is not logged in, it opens login and calls itself
     * again only when the result code is 1001, and does nothing after that. An is_attention of "1"
     * means followed, so it unfollows. Any other non-empty value follows. A null entity or empty
     * state does nothing.
     */
    public void performAttentionClick()
    {
        if (!UserUtil.isLogin(getActivity()))
        {//如果没登陆进行登陆处理,登陆成功回调里不会自动调用这个方法，需要判断
            Router.create("jumeimall://page/login").withParcelCallback(new ActivityResultParceler()
            {
                @Override
                public void onResult(int resultCode, Intent data)
                {
                    if (resultCode == 1001)
                    {
                        performAttentionClick();
                    }
                }
            })
                    .start(this);
            return;
        }
        if (entity != null && !TextUtils.isEmpty(entity.is_attention))
        {
            if (entity.is_attention.equals("1"))
            {//当前已关注状态点击进行取消关注,状态等服务器数据回来更新
                requestOwnCancelAttention(entity);
            }
            else
            {//当前未关注状态未点击关注
                requestOwnAttention(entity);
            }
        }
    }
    /**
     * Follows the user. On success the banner shows the server's is_attention value. On failure
     * the banner keeps its current state.
     */
    private void requestOwnAttention(SearchUserRsp.UsersEntity userInfoPack)
    {
        FriendshipManager.getInstance(getContext())
                .followOnUserForSocial(userInfoPack.uid, "", userInfoPack, new FriendshipManager.FollowCallBack<FollowResponse>()
                {
                    @Override
                    public void onFailed(Object result)
                    {
                    }

                    @Override
                    public void onSuccess(FollowResponse response)
                    {
                        if (getBannerView() != null)
                        {
                            getBannerView().refreshAttention(response.is_attention);
                        }

                    }
                });
    }
    /**
     * Unfollows the user. On success the banner is set to "0". A failure leaves the banner as it
     * was.
     */
    private void requestOwnCancelAttention(SearchUserRsp.UsersEntity userInfoPack)
    {
        FriendshipManager.getInstance(getContext())
                .cancelFollowOnUserForSocial(userInfoPack.uid, "", userInfoPack, new FriendshipManager.FollowCallBack<Void>()
                {
                    @Override
                    public void onFailed(Object result)
                    {

                    }

                    @Override
                    public void onSuccess(Void response)
                    {
                        if (getBannerView() != null)
                        {
                            getBannerView().refreshAttention("0");
                        }

                    }
                });
    }

    /**
     * Does nothing without a context. The order matters. The presenter and params are built first,
     * the recycler setup reads intentParams, and initListener needs the presenter. Only then does
     * the first request go out. Each call creates a new presenter and new SearchParams, so earlier
     * paging and filter state is discarded.
     */
    protected void initData()
    {
        if (getContext() != null)
        {
            mFilterData.register(getContext());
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
            // The ad slot is requested only for a main search. Other entries turn it off before
            // the first request.
            if (!intentParams.isMSearch())
            {
                searchParams.showAD = false;
            }
            requestListData();
            // The gift list dialog opens on entry only for redemption status "exchange" or
            // "rechange". requestGiftList still needs a promotion rule id.
            if ("exchange".equals(intentParams.getRedemptionStatus()) || "rechange".equals(intentParams.getRedemptionStatus()))
            {
                requestGiftList();
            }
            requestCoudanSummary();

            // The header mode has this priority: the result filter if supported, otherwise the
            // keyword box when no title is wanted, otherwise the title.
            if (intentParams.isSupportResultFilter())
            {
                searchFilterMainView.setFilter();
            }
            else if (!intentParams.showTitle())
            {
                String searchWords = intentParams.getSearchWords();
                // With no search words, a default placeholder string is shown. onTitleClick turns
                // that placeholder back into an empty word.
                if (TextUtils.isEmpty(searchWords))
                {
                    searchWords = getResources().getString(R.string.ls_default_search_words);
                }
                searchFilterMainView.setKeyWord(searchWords);
            }
            else if (intentParams.showTitle())
            {
                searchFilterMainView.setTitle(intentParams.getTitle());
            }
        }
    }

    /**
     * Ignores the given words and reruns initData, which reads the keyword from the arguments
     * bundle again.
     */
    @Override
    public void researchData(String searchWords)
    {
        initData();
    }

    @Override
    public void refreshAdapter()
    {
        // Redraws every row of whatever adapter is attached. It does nothing before the adapter is
        // set.
        if (recyclerView.getAdapter() != null)
        {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Shows the gift list dialog only when a promotion rule id exists and no gift dialog is
     * currently added. Repeated taps therefore do not stack dialogs.
     */
    private void requestGiftList()
    {
        if (!TextUtils.isEmpty(intentParams.getPromotionRuleId()) && (giftListFragment == null || !giftListFragment.isAdded()))
        {
            giftListFragment = new SearchGiftListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ruleid", intentParams.getPromotionRuleId());
            giftListFragment.setArguments(bundle);
            giftListFragment.show(getChildFragmentManager(), getString(R.string.ls_gift_title));
        }
    }

    private void finish()
    {
        getActivity().finish();
    }

    /**
     * Opens the search input page with the current word, source and tab, then closes this screen.
     * The handler's titleScheme, when present, replaces the default popup scheme. CLEAR_TOP is
     * used so an existing instance of that page is reused. Nothing happens before initData has set
     * intentParams.
     */
    public void onTitleClick(String searchWordParam, int mCurTabIndex)
    {
        if (intentParams != null)
        {
            String searchWord = searchWordParam;
            // The placeholder is not a real query, so an empty word is sent instead.
            if (TextUtils.equals(searchWordParam, getResources().getString(R.string.ls_default_search_words)))
            {
                searchWord = "";
            }
            Bundle data = new Bundle();
            data.putString("search_word", searchWord);
            data.putString("search_type", intentParams.getSearchSource());
            data.putString("from_page", "ProductList");
            data.putInt("mLastMainSearchTabPos", mCurTabIndex);
            if (filterHandler == null || TextUtils.isEmpty(filterHandler.titleScheme))
            {
                Router.create("jumeimall://page/search/popup_view").withExtras(data).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start(getActivity());
            }
            else
            {
                Router.create(filterHandler.titleScheme).withExtras(data).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start(getActivity());
            }
            finish();
        }
    }

    public void doTitleFilter(String searchParam)
    {
        // Searches a new keyword from page 1 in replace mode. showAD and autoCorrect keep their
        // current values.
        searchParams.setKeyword(searchParam);
        searchParams.page = 1;
        searchParams.isLoadMore = false;
        requestListData();
    }

    /**
     * Switches between one and two columns. The adapter is rebuilt with all its settings because
     * single mode is set on a fresh instance, and the old rows are copied over. setData is posted
     * so it runs after the new adapter is attached.
     */
    public void onTitleChangeClick(boolean changeLayout)
    {
        sIsSingle = changeLayout;
        setItemDecor();
        initLayoutManager();
        gridLayoutManager.setSpanCount(changeLayout ? SINGLE : DOUBLE);
        final List<StorageData> data = adapter.getData();
        adapter = new SearchAdapter(getContext());
        adapter.setAddCartListener(this);
        adapter.isSingle(changeLayout);
        adapter.setSearchNewHeaderHeight(UIUtils.px2dip((int) header_height));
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
        recyclerView.post(new Runnable()
        {
            @Override
            public void run()
            {
                adapter.setData(data);
            }
        });
        if (searchFilterMainView != null)
        {
            // Scrolling the header by minus its full height drives fixTopY below zero, and the
            // clamp resets it to 0. Example: header 300 px and fixTopY 120 gives -180, which
            // clamps to 0, so the header sits fully shown again.
            scrollHeaderWithMove(-((int) header_height));
        }
    }

    private void initListener()
    {
        searchFilterMainView.addCorrectActionListener(new SearchCorrectView.ActionListener()
        {
            // The user rejected the correction and chose the original word. The flag is exposed
            // through isOriginClicked(), auto-correct is turned off and page 1 is loaded. The
            // banner and correction views are hidden.
            @Override
            public void onOriginClick(String searchWords)
            {
                isOriginClicked = true;
                searchParams.setKeyword(searchWords);
                searchParams.autoCorrect = 0;
                searchParams.page = 1;
                searchParams.isLoadMore = false;
                searchFilterMainView.setTitle(searchWords);
                requestListData();
                mFilterData.hideView("banner");
                mFilterData.hideView("correct");
            }

            @Override
            public void onCorrectClick(String correctValue)
            {
                // The user accepted the suggested word. autoCorrect 1 is sent with page 1, and the
                // correction and banner views are hidden.
                searchParams.setCorrectSearch(correctValue);
                searchParams.autoCorrect = 1;
                searchParams.page = 1;
                searchParams.isLoadMore = false;
                searchFilterMainView.setKeyWord(correctValue);
                requestListData();
                mFilterData.hideView("correct");
                mFilterData.hideView("banner");
            }
        });

        searchFilterMainView.addShowFilterPopListerer(new SearchFilterMainView.ShowFilterPopListener()
        {
            @Override
            public void show()
            {
                if (filterViewPopupWindow != null)
                {
                    filterViewPopupWindow.show(rootView);
                }
            }
        });

        mFilterData.addDataOurListener(dataOutListener);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener()
        {
            // Loads the next page only when no request is running and pages remain. The page is
            // incremented before the request. Example: page 2 of 5 requests page 3, while page 5
            // of 5 does nothing.
            @Override
            public void onLoadMore()
            {
                if (canRequest && searchParams.page < searchParams.pageCount)
                {
                    searchParams.page += 1;
                    searchParams.autoCorrect = 0;
                    searchParams.isLoadMore = true;
                    LogManager.getInstance().logError("debug_request_time", "onLoadMore = " + System.currentTimeMillis());
                    requestListData();
                }
            }
        });
        recyclerView.setOnViewScrollListener(new LoadMoreRecyclerView.OnViewScrollListener()
        {
            // Every scroll step moves the header by dy. At the top, scrolling back up shows the
            // banner again. The scroll-to-top button appears once the first visible item is past
            // position 3.
            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisiblePosition, int dx, int dy)
            {
                scrollHeaderWithMove(dy);
                topItemPosition = firstVisiblePosition;

                if (firstVisiblePosition == 0 && dy < 0)
                {
                    searchFilterMainView.showBannerView();
                }
                if (firstVisiblePosition > 3)
                {
                    scrollTop.setVisibility(View.VISIBLE);
                }
                else
                {
                    scrollTop.setVisibility(View.INVISIBLE);
                }
            }
        });
        recyclerView.setItemPositionChangeListener(new LoadMoreRecyclerView.ItemPositionChangeListener()
        {
            @Override
            public void positionChanged()
            {
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)
                {
                    StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    lm.invalidateSpanAssignments();
                }
            }

        });
        presenter.setRequestListener(new SearchListPresenter.RequestListener()
        {
            @Override
            public void onRequesting(boolean ising)
            {
                if (ising)
                {
                    LogManager.getInstance().logInfo("SearchListActivity --> ", "数据请求进行中");
                    canRequest = false;
                    showProgress();
                    mFilterData.canClickAction(false);
                }
                else
                {
                    LogManager.getInstance().logInfo("SearchListActivity --> ", "数据请求结束");
                    canRequest = true;
                    mFilterData.canClickAction(true);
                    cancelProgress();
                }
            }
        });
    }

    /**
     * Builds the filter popup only once per fragment. Later results do not rebuild it, even when
     * their filter lists differ. The LinkedHashMap keeps the server's filter order by field. A
     * repeated field keeps its first position but takes the later filter.
     */
    private void createFilterPopWindow(SearchFilter specialFilter, final List<SearchFilter> normalSearchFilters, PriceSearchFilter priceSearchFilter, SearchFilter storeFilter)
    {
        if (filterViewPopupWindow == null)
        {
            filterViewPopupWindow = new FilterViewPopupWindow(getActivity());
            filterViewPopupWindow.setAttechCount(6);
            Map<String, SearchFilter> filterMap = new LinkedHashMap<>();
            for (int i = 0; i < normalSearchFilters.size(); i++)
            {
                SearchFilter searchFilter = normalSearchFilters.get(i);
                filterMap.put(searchFilter.field, searchFilter);
            }
            filterViewPopupWindow.initData(specialFilter, filterMap, priceSearchFilter, storeFilter);

            filterViewPopupWindow.setFilterViewListener(new FilterViewPopupWindow.FilterViewListener()
            {
                @Override
                public void onConfirm()
                {
                    // Confirming sends the popup's choices into the controller with stype 0. They
                    // come back through dataOutListener.filterDataOut, which triggers a new
                    // request.
                    Map<String, List<Option>> selectMap = filterViewPopupWindow.getConfirmSelectMap();
                    List<Option> iselected = filterViewPopupWindow.getSingleFilterOptions();
                    //把选中的筛选value值向外层同步
                    mFilterData.filterDataIn(iselected, selectMap, 0);
                }

                @Override
                public void onReset()
                {
                }
            });
        }
    }

    /**
     * Fills the header only when the result has items. A correct_type of "after" shows the
     * re-search bar. Otherwise needCorrect shows the corrected title and bar. When neither
     * applies, the header height is pushed to the adapter through onChange.
     */
    private void initHeaderView(SearchListHandler filterHandler)
    {
        if (searchFilterMainView != null && filterHandler.itemCount != 0)
        {
            adapter.setSearchNewHeaderHeight(UIUtils.px2dip(searchFilterMainView.getInitHeight()));
            searchFilterMainView.setSortData(filterHandler.normalSortItems);
            if (shopADHandler != null)
            {
                setShopData();
            }
            searchFilterMainView.setFilterData(filterHandler.specialFilter, filterHandler.normalSearchFilters);
            if (filterHandler.coutuanHandler != null)
            {
                searchFilterMainView.setCoutuanData(filterHandler.coutuanHandler, intentParams);

            }
            adapter.setCorrectKey(filterHandler.correctKeyword);
            adapter.setCorrectKeyType(filterHandler.correct_type);
            if (!TextUtils.isEmpty(filterHandler.correct_type) && filterHandler.correct_type.equalsIgnoreCase("after"))
            {
                searchFilterMainView.setReSearchData(filterHandler.correctKeyword, filterHandler.originalKeyword, filterHandler.correct_type);
            }
            else
            {
                if (filterHandler.needCorrect)
                {
                    searchFilterMainView.setTitle(filterHandler.correctKeyword);
                    searchFilterMainView.setCorrectData(filterHandler.correctKeyword, filterHandler.originalKeyword, filterHandler.correct_type);
                }
                else
                {
                    onChange(searchFilterMainView.getHoleHeight(), searchFilterMainView.getScrollHeight());
                }
            }
        }
    }
    private SearchBannerView getBannerView()
    {
        // Reaches the banner through the host activity. It returns null after detach. Any other
        // host type fails the cast.
        return getActivity() != null ? ((SearchListNewActivity) getActivity()).getBannerView() : null;
    }
    /**
     * Passes the shop ad data to the host activity, which displays it. It does nothing after
     * detach.
     */
    public void setShopData()
    {
        if (getActivity() != null)
        {
            ((SearchListNewActivity) getActivity()).setShopData(shopADHandler);
        }

    }

    @Override
    public void onAddSucc(int count)
    {
        // A successful add to cart changes the order total, so the summary bar is requested again.
        requestCoudanSummary();
    }

    @Override
    public void onAddFail()
    {

    }

    @Override
    public void onAddError()
    {

    }

    @Override
    public void onAddDone()
    {
    }

    /**
     * Binds the add-to-cart checker to the cart button only when that button exists and is
     * visible. Otherwise no end view is bound.
     */
    public void updateShopCarNum()
    {
        View endView = null;
        if (mShoppingCartView != null && mShoppingCartView.getVisibility() == View.VISIBLE)
        {
            endView = mShoppingCartView;
        }
        if (endView != null)
        {
            AddCartManager.getChecker().check(getContext()).bindEndView(endView).bindAddCartListener(this);
        }
    }

    /**
     * Handles each list response. It stores paging and flags, refreshes the statistics fields, and
     * sends a browse event. The store page and the general search use different attribute layouts.
     * It then builds the header and, the first time, the filter popup.
     */
    @Override
    public void notifyDataChange(final SearchListHandler filterHandler)
    {
        setFeedbackListener(filterHandler);
        searchParams.isFirst = false;
        updateShopCarNum();
        this.filterHandler = filterHandler;
        searchParams.itemCount = "" + filterHandler.itemCount;
        searchParams.pageCount = filterHandler.pageCount;
        showTrackView = filterHandler.showTrackView;
        showFeecback = filterHandler.showFeedback;
        setSearchParamsResult(filterHandler);
        StringBuilder sb = new StringBuilder();
        StringBuilder fsb = new StringBuilder();
        // resultType is "1" when items were found and "2" for zero results.
        String resultType = "1";
        if (filterHandler.itemCount == 0)
        {
            resultType = "2";
        }
        if (intentParams.isShop())
        {
            sb.append("&page=").append(searchParams.page);
            sb.append("&searchWord=").append(searchParams.getKeyword());
            sb.append("&searchType=").append(searchParams.getSearchSource());
            sb.append("&resultType=").append(resultType);
            sb.append("&resultCnt=").append("" + filterHandler.itemCount);
            sb.append("&searchVersion=").append(searchParams.serverVersion);
            if (!TextUtils.isEmpty(intentParams.getSchemeParams().get("search_word_type")))
            {
                sb.append("&searchWordType=").append(intentParams.getSchemeParams().get("search_word_type"));
            }
            fsb.append("&storeId=").append(searchParams.getStoreId());
            SearchListStatisticsTool.onJMBrowse(new StatisticsParams(103).pageAttribute(sb.toString()).fromPage("store").fromType("native").fromPageAtt(fsb.toString()));
        }
        else
        {
            fsb.append("&searchWord=").append(searchParams.getKeyword());
            fsb.append("&searchType=").append(searchParams.getSearchSource());
            fsb.append("&resultType=").append(resultType);
            fsb.append("&resultCnt=").append(searchParams.itemCount);
            if (!TextUtils.isEmpty(intentParams.getSchemeParams().get("search_word_type")))
            {
                sb.append("&searchWordType=").append(searchParams.getSchemeParams().get("search_word_type"));
            }
            searchParams.itemCount = "" + filterHandler.itemCount;
            sb.append("&pageflag=");
            sb.append(intentParams.getSellType());
            sb.append("&searchWord=").append(searchParams.getKeyword());
            sb.append("&resultCnt=").append(searchParams.itemCount);
            sb.append("&searchVersion=").append(searchParams.serverVersion);
            sb.append("&resultType=").append(resultType);
            SearchListStatisticsTool.onJMBrowse(new StatisticsParams(103).fromPage(searchParams.getSchemeParams() == null ? "mSearch" : searchParams.getSchemeParams().get("frompage")).pageAttribute(sb.toString()).fromPageAtt(fsb.toString()));
        }

        initHeaderView(filterHandler);
        createFilterPopWindow(filterHandler.specialFilter, filterHandler.normalSearchFilters, filterHandler.priceSearchFilter, filterHandler.allFilter);
    }

    /**
     * The tag marks that the click listener is already installed, so only the first response's
     * handler is captured. The keyword is read when the user clicks, so it follows later searches.
     */
    private void setFeedbackListener(final SearchListHandler filterHandler)
    {
        if (getFeedback() != null && getFeedback().getTag(R.id.ls_tag_1) == null)
        {
            getFeedback().setTag(R.id.ls_tag_1, "1");
            getFeedback().setOnClickListener(new View.OnClickListener()
            {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v)
                {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (filterHandler != null && filterHandler.opinionHandler != null)
                    {
                        SearchListHandler.OpinionHandler opinionHandler = filterHandler.opinionHandler;
                        opinionHandler.keyWord = searchParams.getKeyword();
                        OpinionDialog dialog = new OpinionDialog(getActivity(), opinionHandler);
                        dialog.initView();
                        dialog.show();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Records the server version and any corrected keyword in searchParams, then refreshes the
     * statistics fields and sends the result count event.
     */
    private void setSearchParamsResult(SearchListHandler filterHandler)
    {
        searchParams.serverVersion = filterHandler.serverVersion;
        if (!TextUtils.isEmpty(filterHandler.correctKeyword))
        {
            searchParams.setCorrectSearch(filterHandler.correctKeyword);
        }
        updateStatisticsParams();
        sendStatistics(filterHandler);
    }

    /**
     * In load-more mode the rows are appended. Otherwise the list is replaced, both header offsets
     * are reset, and the grid returns to the top. On one device brand the list is also invalidated
     * explicitly. Finally the recycler is told loading finished so it can ask for more.
     */
    @Override
    public void notifyStorageDataChange(List<StorageData> data, boolean hasMoreParam)
    {
        LogManager.getInstance().logError("debug_request_time", "notifyStorageDataChange = " + System.currentTimeMillis());
        hasMore = hasMoreParam;
        adapter.setFooterStatus(hasMore ? 0 : 1);
        if (searchParams.isLoadMore)
        {//加载更多
            adapter.addData(data);
        }
        else
        {
            adapter.setData(data);
            fixTopY = 0;
            searchFilterMainView.setTranslationY(0);
            searchFilterMainView.invalidate();
            fixBottomY = 0;
            initLayoutManager();
            gridLayoutManager.scrollToPosition(0);
            if ("vivo".equalsIgnoreCase(Build.BRAND))
            {
                recyclerView.invalidate();
            }
        }
        recyclerView.notifyMoreFinish(hasMore);
    }

    /**
     * Reports the keyword and result count once per search, on page 1 only, not on each loaded
     * page.
     */
    private void sendStatistics(SearchListHandler filterHandler)
    {
        if (searchParams.page == 1)
        {
            Map<String, String> params = new HashMap<>();
            params.put("search_word", searchParams.getKeyword());
            params.put("products_num", "" + filterHandler.itemCount);
            AnalyticsTracker.trackSensorsEvent("search_pro_num", params, getContext());
        }

    }

    /**
     * A failed request shows the empty view. Feedback appears only when checkShowFeedback allows
     * it and the host provides the button.
     */
    @Override
    public void requestListDataFailed()
    {
        LogManager.getInstance().logInfo("SearchListActivity --> ", "数据 请求失败");
        empty.setVisibility(View.VISIBLE);
        if (checkShowFeedback() && getFeedback() != null)
        {
            getFeedback().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestListDataEmpty()
    {
        LogManager.getInstance().logInfo("SearchListActivity --> ", "返回 数据为null");
        // The list is scrolled to the top and the related-word row is hidden before the empty view
        // is shown.
        recyclerView.smoothScrollToPosition(0);
        empty.setVisibility(View.VISIBLE);
        mRelateWordFlowLayout.setVisibility(View.GONE);
        if (checkShowFeedback())
        {
            getFeedback().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Feedback is shown only outside a store search, when the server asked for it, and while no
     * order-total summary is visible.
     */
    private boolean checkShowFeedback()
    {
        return !intentParams.isShop() && showFeecback && !showCoudanSummary;
    }

    @Override
    public void showEmpty(boolean show)
    {
        // The empty view is padded by the shop banner height so its content starts below the
        // banner. The related-word row is always hidden here.
        empty.setPadding(0, (int) UIUtils.getDimensionPixelSize(getContext(), R.dimen.ls_shop_banner_height), 0, 0);
        empty.setVisibility(show ? View.VISIBLE : View.GONE);
        mRelateWordLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the empty view together with guide keywords in the related-word row, plus feedback
     * when allowed.
     */
    @Override
    public void showEmpty(List<StorageData.GuideKey> guideKeys)
    {
        empty.setVisibility(View.VISIBLE);
        if (checkShowFeedback())
        {
            getFeedback().setVisibility(View.VISIBLE);
        }
        mRelateWordLinearLayout.setVisibility(View.VISIBLE);
        mRelateWordFlowLayout.bindView(guideKeys, "search_list_new");
    }

    @Override
    public void notifyShopADData(ShopADHandler shopADHandler)
    {
        LogManager.getInstance().logInfo("SearchListActivity --> ", "请求店铺展示位数据成功");
        this.shopADHandler = shopADHandler;
        if (shopADHandler != null && getBannerView() != null)
        {
            setShopData();
            shopParamsForSA.put("material_id", this.shopADHandler.shop_id);
            shopParamsForSA.put("material_name", this.shopADHandler.shop_name);
            shopParamsForSA.put("material_link", this.shopADHandler.link);
            if (intentParams.isShop())
            {
                shopParamsForSA.put("material_page", "product_search_list_instore");
            }
            else
            {
                shopParamsForSA.put("material_page", "product_search_list");
            }
            shopParamsForSA.put("material_position", "store");
            shopParamsForSA.put("params", searchParams.getKeyword());
            // The runnable is created once and reused. scrollHeaderWithMove posts it again while
            // the ad is visible and cancels it when the ad is hidden.
            if (mRunnableForSABrowse == null)
            {
                mRunnableForSABrowse = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (isSAShop)
                        {
                            AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", shopParamsForSA, getActivity());
                            isSAShop = false;
                        }
                    }
                };
            }
            searchFilterMainView.postDelayed(mRunnableForSABrowse, 2000);

        }
    }

    /**
     * The server redirected this search. The target scheme is opened, and this screen closes when
     * the redirect says so.
     */
    @Override
    public void goRedirectScheme(SearchListHandler.Redirect redirect)
    {
        LogManager.getInstance().logInfo("SearchListActivity --> ", "指令跳转");
        if (redirect != null)
        {
            Router.create(redirect.url).start(getActivity());
            if (redirect.close)
            {
                finish();
            }
        }
    }

    @Override
    public void updateCoudanSummary(final CoudanSummaryHandler summaryData)
    {
        if (summaryData != null && summaryData.canShowSummary())
        {
            showCoudanSummary = true;
            if (coudanSummaryLayout == null)
            {
                ViewStub stub = (ViewStub) UIUtils.find(rootView, R.id.subtotal_stub);
                coudanSummaryLayout = stub.inflate();
                coudanAmountView = (TextView) UIUtils.find(coudanSummaryLayout, R.id.subtotal);
                coudanRuleView = (TextView) UIUtils.find(coudanSummaryLayout, R.id.rule);
                toShopcarBtn = (TextView) UIUtils.find(coudanSummaryLayout, R.id.to_shopcar);
                toGiftListBtn = (TextView) UIUtils.find(coudanSummaryLayout, R.id.to_giftlist);

                Map<String, String> params = new HashMap<>();
                params.put("type", "cuxiao".equals(intentParams.getCoudanSummaryType()) ? "promotion" : "shipping");
                AnalyticsTracker.trackSensorsEvent("app_cart_coudansubtotal_show", params, getContext());
            }
            coudanSummaryLayout.setVisibility(View.VISIBLE);
            getFeedback().setVisibility(View.GONE);
            toShopcarBtn.setVisibility(View.GONE);
            toGiftListBtn.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(summaryData.return_cart_word))
            {
                toShopcarBtn.setVisibility(View.VISIBLE);
                toShopcarBtn.setText(summaryData.return_cart_word);
                toShopcarBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v)
                    {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        AnalyticsTracker.trackSensorsEvent("go_shopcar_click", null, getActivity());
                        Router.create(summaryData.return_cart_link).start(getContext());
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            if (!TextUtils.isEmpty(summaryData.redemption_word))
            {
                toGiftListBtn.setVisibility(View.VISIBLE);
                toGiftListBtn.setText(summaryData.redemption_word);
                toGiftListBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v)
                    {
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
            // The rule line is the hit rule plus the reachable rule, separated by a space only
            // when a reachable rule exists. Example: "A" and "B" give "A B". It is parsed as HTML
            // and hidden when empty.
            Spanned ruleText = Html.fromHtml(summaryData.hit_rule_desc + (TextUtils.isEmpty(summaryData.can_reach_rule_desc) ? "" : " ") + summaryData.can_reach_rule_desc);
            coudanRuleView.setVisibility(TextUtils.isEmpty(ruleText) ? View.GONE : View.VISIBLE);
            coudanRuleView.setText(ruleText);
        }
        else
        {
            // Hiding the bar clears showCoudanSummary, so checkShowFeedback can show the feedback
            // button again.
            showCoudanSummary = false;
            if (coudanSummaryLayout != null)
            {
                coudanSummaryLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set when the user picks the original word over a correction. The view interface exposes it
     * through isOriginClicked().
     */
    private boolean isOriginClicked = false;
    @Override
    public boolean isOriginClicked()
    {
        return isOriginClicked;
    }

    @Override
    public void showProgress()
    {
        // The full-screen progress view appears only for first-page or replace loads. During load
        // more it stays hidden.
        if (!searchParams.isLoadMore && progress.getVisibility() == View.GONE)
        {
            progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void cancelProgress()
    {
        if (progress.getVisibility() == View.VISIBLE)
        {
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume()
    {
        // Hides the overlay view on every resume. The host is closed when the arguments carry
        // closeFlag "CLOSE".
        super.onResume();
        meng.setVisibility(View.GONE);
        if (TextUtils.equals(getArguments().getString("closeFlag"), "CLOSE"))
        {
            finish();
        }
    }

    @Override
    public void onDestroy()
    {
        // Cancels the pending exposure report and unregisters both filter controllers. It clears
        // the buy flow callback and cancels the running request. presenter is set to null, so any
        // later requestListData does nothing.
        super.onDestroy();
        if (searchFilterMainView != null && mRunnableForSABrowse != null)
        {
            searchFilterMainView.removeCallbacks(mRunnableForSABrowse);
        }
        FilterDataPromoController.getController().unregister();
        PipeManager.get(BuyFlowPipe.class).setClickGroupUnselectGoods(null);
        mFilterData.unregister();
        mFilterData = null;
        if (presenter != null)
        {
            presenter.cancelSearchRequest();
            presenter = null;
        }
    }

    /**
     * Any previous decoration is removed first, so repeated layout switches do not stack spacing.
     * One column uses a 1 dp decoration with no padding. Two columns use list padding of 4.5 dp
     * left and right and 1.5 dp at the top, with no decoration.
     */
    private void setItemDecor()
    {
        if (recyclerView != null)
        {
            float space = sIsSingle ? 1 : 4;
            if (searchItemDecoration != null)
            {
                recyclerView.removeItemDecoration(searchItemDecoration);
            }
            if (sIsSingle)
            {
                int spaili = ScreenUtils.dpToPx(space);
                searchItemDecoration = new SearchItemDecoration(spaili);
                recyclerView.addItemDecoration(searchItemDecoration);
                recyclerView.setPadding(0, 0, 0, 0);
            }
            else
            {//一行两个计算间隙
                recyclerView.setPadding(UIUtils.dip2px(4.5f), UIUtils.dip2px(1.5f), UIUtils.dip2px(4.5f), 0);
            }
        }
    }
    /**
     * Sets up the first adapter with footer status 3 and all the search context fields.
     * intentParams must already be bound, as initData does before calling this.
     */
    private void setRecyclerView()
    {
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
     * Silently dropped when there is no presenter or a request is already running. Statistics
     * fields are refreshed first so the adapter carries this request's attributes.
     */
    private void requestListData()
    {
        if (presenter != null)
        {
            LogManager.getInstance().logInfo("SearchListActivity --> ", "请求列表数据");
            if (canRequest)
            {
                updateStatisticsParams();
                presenter.requestListData(searchParams);
            }
        }
    }


    /**
     * Requests the summary only when a summary type was passed in. The call carries that type, the
     * full arguments bundle as JSON under "extra", and the buy flow's unselected goods.
     */
    public void requestCoudanSummary()
    {
        if (!TextUtils.isEmpty(intentParams.getCoudanSummaryType()))
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", intentParams.getCoudanSummaryType());
            params.put("extra", JSON.toJSONString(intentParams.getBundleParams()));
            params.put("un_select", PipeManager.get(BuyFlowPipe.class).getGroupUnselectGoods(getContext()));

            presenter.requestCoudanSummary(params);

        }
    }
    public View getBottomContainer()
    {
        // Returns no bottom container from this fragment.
        return null;
    }
    /**
     * The feedback button belongs to the host activity. It returns null after detach, and any
     * other host type fails the cast.
     */
    public View getFeedback()
    {
        return getActivity() != null ? ((SearchListNewActivity) getActivity()).getFeedback() : null;
    }

    /**
     * Keeps the header moving with the list. Example: scrollHeight 200, fixTopY 150 and dy 80 give
     * 230. That clamps to 200 and hides the banner, with the header translated to -200. A
     * following dy of -50 brings it back to 150.
     */
    private void scrollHeaderWithMove(int dy)
    {
        fixTopY += dy;
        fixBottomY += dy;
        if (searchFilterMainView != null)
        {
            // While the ad is visible, the exposure report is posted again. Once it is hidden, the
            // pending report is cancelled and isSAShop is rearmed so the next appearance can
            // report.
            if (searchFilterMainView.isShowAD())
            {
                if (mRunnableForSABrowse != null)
                {
                    searchFilterMainView.postDelayed(mRunnableForSABrowse, 2000);
                }
            }
            else
            {
                if (mRunnableForSABrowse != null)
                {
                    isSAShop = true;
                    searchFilterMainView.removeCallbacks(mRunnableForSABrowse);
                }
            }
            int scrollHeight = searchFilterMainView.getScrollHeight();
            if (fixTopY > scrollHeight)
            {
                fixTopY = scrollHeight;
                searchFilterMainView.hideBannerView();
            }
            else if (fixTopY < 0)
            {
                fixTopY = 0;
            }
            searchFilterMainView.setTranslationY(-fixTopY);
            searchFilterMainView.changeADHeightWithScroll(-fixTopY);
        }
        int tabHeight = 0;
        if (fixBottomY > tabHeight)
        {
            fixBottomY = tabHeight;
            if (checkShowFeedback())
            {
                getFeedback().setVisibility(View.VISIBLE);
            }
        }
        else if (fixBottomY < 0)
        {
            fixBottomY = 0;
        }
        // A negative dy hides the feedback button. Otherwise it reappears over an empty result
        // when allowed.
        if (dy < 0)
        {
            getFeedback().setVisibility(View.GONE);
        }
        else if (empty.getVisibility() == View.VISIBLE)
        {
            if (checkShowFeedback())
            {
                getFeedback().setVisibility(View.VISIBLE);
            }
        }
        getFeedback().setTranslationY(fixBottomY);
    }

    /**
     * A store search posts a BaseEvent on the default EventBus before the screen closes. Any other
     * search just closes.
     */
    public void onBackPressed()
    {
        if (intentParams.isShop())
        {
            EventBus.getDefault().post(new BaseEvent(6666));
        }
        finish();
    }

    /**
     * Recomputes the statistics fields that the adapter attaches to items. Store search uses
     * "store_native" with the store id. Otherwise the passed sell type and label are used, falling
     * back to "SearchListActivity" and the keyword. The results are pushed to the adapter when it
     * exists.
     */
    private void updateStatisticsParams()
    {
        LogManager.getInstance().logInfo("SearchListActivity --> ", "更新统计参数");
        if (intentParams.isShop())
        {
            sellType = "store_native";
            sellLabel = intentParams.getStoreId();
        }
        else
        {
            sellType = TextUtils.isEmpty(intentParams.getSellType()) ? "SearchListActivity" : intentParams.getSellType();
            sellLabel = TextUtils.isEmpty(intentParams.getSellLabel()) ? searchParams.getKeyword() : intentParams.getSellLabel();
        }

        StringBuilder fSb = new StringBuilder();
        fSb.append("&searchWord=").append(searchParams.getKeyword());
        fSb.append("&serverVersion=").append(searchParams.serverVersion);
        fSb.append("&coudantype=").append(sellType);
        fSb.append("&coudanlabel=").append(sellLabel);
        fSb.append("&filterTab=");
        StringBuilder pSb = new StringBuilder();
        pSb.append("&searchWord=").append(searchParams.getKeyword());
        pSb.append("&serverVersion=").append(searchParams.serverVersion);
        pSb.append("&resultCnt=").append(searchParams.itemCount);
        pageAttr = pSb.toString();
        eventAttr = "";
        fromPageAttr = fSb.toString();

        if (adapter != null)
        {
            adapter.setPageAttr(pageAttr);
            adapter.setEventAttr(eventAttr);
            adapter.setFromPageAttr(fromPageAttr);
        }
    }


    /**
     * Called when the header's size changes. The pixel height is stored for layout switches, and
     * the adapter receives it in dp.
     */
    @Override
    public void onChange(int holeHeight, int scrollHeight)
    {
        header_height = holeHeight;
        if (adapter != null)
        {
            adapter.setSearchNewHeaderHeight(UIUtils.px2dip(holeHeight));
        }
    }
    /**
     * Appends the current search_request_id to the given URL when params exist, then returns the
     * screen URL built from it by SchemaUtil.
     */
    public String getScreenUrl(String mScreenUrl)
    {
        StringBuilder screenUrl = new StringBuilder(mScreenUrl);
        if (intentParams != null)
        {
            screenUrl.append("&").append("search_request_id").append("=").append(intentParams.getSearchRequestId());
        }
        return SchemaUtil.buildStatisticScheme(screenUrl.toString()).screenUrl;
    }

    @Override
    public void notifyMixedDataChange(Object data, boolean noMore)
    {

    }



    /**
     * Closes the header's sort popup when the header view exists.
     */
    public void dismissFilterView()
    {
        if (searchFilterMainView != null)
        {
            searchFilterMainView.disSortPopWin();
        }
    }


}
