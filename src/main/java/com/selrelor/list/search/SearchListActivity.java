/*
 * Runs the search results screen. Launch parameters go into a SearchParams object,
 * SearchListPresenter is asked for pages of results, and the results are shown in a
 * LoadMoreRecyclerView through SearchAdapter, under a SearchFilterMainView header that slides with
 * scrolling. The presenter reports back through the ISearchListView callbacks: notifyDataChange
 * sets up the header, statistics and filter popup, and notifyStorageDataChange fills or extends
 * the list. The empty and failed callbacks, updateCoudanSummary and notifyShopADData drive the
 * extra views. Sort, filter, keyword, correction and paging actions each change the shared
 * searchParams and then call requestListData, which does nothing while the canRequest flag
 * (cleared by the presenter during a request) is false. Header and popup filter selections both go
 * through one FilterDataController, whose DataOutListener rebuilds the filter parameter map before
 * each new query.
 */
package com.selrelor.list.search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.SchemaUtil;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.sasdk.track.StatisticEntity;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.list.R;
import com.selrelor.list.active.model.PriceSearchFilter;
import com.selrelor.list.active.view.FilterViewPopupWindow;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.event.BaseEvent;
import com.selrelor.list.listhome.FriendshipManager;
import com.selrelor.list.listhome.model.FollowResponse;
import com.selrelor.list.listhome.model.SearchUserRsp;
import com.selrelor.list.model.Option;
import com.selrelor.list.model.SearchFilter;
import com.selrelor.list.search.adapter.SearchAdapter;
import com.selrelor.list.search.fragment.SearchProductFragment;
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
import com.selrelor.uiwidget.ShoppingCartView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
    搜索结果列表
 */
public class SearchListActivity extends ListBaseActivity implements AddCartListener, ISearchList.ISearchListView, SearchFilterMainView.HeightChangeListener {

    /**
     * Result list; its layout manager is gridLayoutManager in shop search and
     * staggeredGridLayoutManager otherwise, and only the matching one of those two fields is ever
     * created.
     */
    private LoadMoreRecyclerView recyclerView;
    /**
     * Replaced by a new instance whenever the one/two column mode changes, so any setter applied
     * in setRecyclerView must also be repeated in onChangeClick or the new adapter will lack it.
     */
    private SearchAdapter adapter;
    /**
     * Set to null in onDestroy; requestListData checks for null first, so later request attempts
     * end there.
     */
    private SearchListPresenter presenter;
    private ImageView scrollTop;
    private NestedScrollView empty;
    /**
     * Its visibility is decided by checkShowFeedback in several places; scrolling up hides it
     * again.
     */
    private View feedback;
    private TextView coudanAmountView;
    private TextView coudanRuleView;
    private View meng;
    private View progress;
    private ProgressBar progressBar;
    private TextView toShopcarBtn;
    private TextView toGiftListBtn;
    private boolean isFirstCreate=true;
    /**
     * Starts from the static SearchTitleView.isSingle; true means one item per row.
     */
    private boolean isSingle=SearchTitleView.isSingle;
    private DialogFragment giftListFragment;
    private GridLayoutManager gridLayoutManager;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private SearchListHandler filterHandler;
    /**
     * Cleared by the presenter while a request is running and set again when it ends;
     * requestListData and onLoadMore do nothing while it is false, so overlapping requests are
     * dropped, not queued.
     */
    private boolean canRequest=true;
    /**
     * Last value from notifyStorageDataChange, kept so a rebuilt adapter can get the same footer
     * status (0 when more pages exist, 1 when not).
     */
    private boolean hasMore=true;
    /**
     * Distance the header has slid up, built from scroll deltas and held between 0 and the
     * header's scroll height; reset to 0 whenever a fresh result set replaces the list.
     */
    private int fixTopY=0;
    /**
     * Scroll distance applied to the feedback view; capped in scrollHeaderWithMove and reset with
     * fixTopY.
     */
    private int fixBottomY=0;
    private LinearLayout mRelateWordLinearLayout;
    private SingleRelateView mRelateWordFlowLayout;
    private View coudanSummaryLayout;
    /**
     * Kept so the previous decoration can be removed before a new one is added; otherwise each
     * layout toggle would add spacing on top of the old spacing.
     */
    private SearchItemDecoration searchItemDecoration;
    private boolean showTrackView;
    /**
     * True while the summary bar is shown; checkShowFeedback returns false then, so feedback and
     * the summary bar never show together through that check.
     */
    private boolean showCoudanSummary;
    /**
     * pageAttr, fromPageAttr and eventAttr are rebuilt by updateStatisticsParams before each
     * request and passed to the adapter.
     */
    private String pageAttr;
    private String fromPageAttr;
    private String eventAttr;
    private String sellType;
    private String sellLabel;
    private SearchFilterMainView searchFilterMainView;
    /**
     * Full header height in pixels from the last onChange; the adapter receives it converted to
     * dp.
     */
    private float header_height;
    private float bottom_height;
    /**
     * Server flag copied from the latest page response; one input of checkShowFeedback.
     */
    private boolean showFeecback;
    private FilterViewPopupWindow filterViewPopupWindow;
    private ImageView goHistory;
    /**
     * First visible position from the last scroll event; the scroll-to-top button uses it to
     * choose between a direct smooth scroll and a jump followed by one.
     */
    private int topItemPosition=0;
    /**
     * Fetched at the end of initData; positionChanged checks it for null before use.
     */
    private InputMethodManager imm;
    /**
     * Search source from the launch intent; isInShopSearch compares it against one fixed value to
     * choose the layout.
     */
    private String mSearchSource;
    private ShoppingCartView mShoppingCartView;
    private View rootView;
    private IntentParams intentParams;
    private SearchParams searchParams;
    private ShopADHandler shopADHandler;
    /**
     * Shared with the header view in initViews; registered in initData and unregistered and set to
     * null in onDestroy.
     */
    private FilterDataController mFilterData=new FilterDataController();

    public SearchListActivity() {
    }

    @Override
    protected int getContentView() {
        return R.layout.ls_activity_layout_search;
    }

    @Override
    public void afterSetView(Bundle savedInstanceState) {
        super.afterSetView(savedInstanceState);
    }

    /**
     * Binds view fields by id and attaches listeners; initData and the presenter callbacks use
     * these fields without null checks, so this binding has to happen before any of them run.
     */
    @Override
    protected void initViews() {
        meng = UIUtils.find(SearchListActivity.this,R.id.meng);
        empty = (NestedScrollView) UIUtils.find(SearchListActivity.this, R.id.empty);
        progress = UIUtils.find(SearchListActivity.this, R.id.progress);
        progressBar = (ProgressBar) UIUtils.find(SearchListActivity.this, R.id.progressBar);
        scrollTop = (ImageView) UIUtils.find(SearchListActivity.this, R.id.scrolltop_btn);
        goHistory=(ImageView) UIUtils.find(SearchListActivity.this,R.id.go_history);
        feedback=UIUtils.find(SearchListActivity.this,R.id.feedback_layout);
        recyclerView = (LoadMoreRecyclerView) UIUtils.find(SearchListActivity.this, R.id.load_more_recycler_view);
        searchFilterMainView = (SearchFilterMainView) UIUtils.find(SearchListActivity.this, R.id.search_header_view);
        mRelateWordLinearLayout=(LinearLayout)UIUtils.find(this,R.id.ll_relate_words);
        mRelateWordFlowLayout=(SingleRelateView) UIUtils.find(this,R.id.sgl);
        mShoppingCartView=(ShoppingCartView)UIUtils.find(this, R.id.shopping_cart_btn);
        rootView=UIUtils.find(this,R.id.root_view);
        // The clickable views share onClickListener, which branches on the clicked view's id.
        scrollTop.setOnClickListener(onClickListener);
        feedback.setOnClickListener(onClickListener);
        empty.setOnClickListener(onClickListener);
        goHistory.setOnClickListener(onClickListener);
        searchFilterMainView.getBannerView().setCallBack(callBack);
        // With the same controller in the header and in this activity, header selections and popup
        // selections both end up in dataOutListener.
        searchFilterMainView.setFilterDataController(mFilterData);
        searchFilterMainView.addViewHideListener();
    }
    /**
     * bannerView回调
     */
    SearchBannerView.CallBack callBack=new SearchBannerView.CallBack() {
        @Override
        public void callBack(String uid, String attentionStatus) {
            entity = new SearchUserRsp.UsersEntity();
            entity.uid = uid;
            entity.is_attention = attentionStatus;
            performAttentionClick();
        }
    };
    /**
     * Replays the pending follow action only for a result of 1001 on REQUEST_CODE_1998, the
     * request code the login route is started with; the entity stored before login is reused.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1001 && requestCode == REQUEST_CODE_1998) {
            performAttentionClick();
        }
    }
    /**
     * Last user taken from the banner; null until the banner callback runs, and
     * performAttentionClick does nothing while it is null.
     */
    SearchUserRsp.UsersEntity entity;
    private final int REQUEST_CODE_1998 = 1998;

    /**
     * 关注/取消关注，未登录时先跳转登录
     */
    public void performAttentionClick() {
        // Without a login, the login page is opened with REQUEST_CODE_1998 and entity stays set,
        // so onActivityResult can finish the action once login returns.
        if (!UserUtil.isLogin(this)) {
            Router.create("jumeimall://page/login").withRequestCode(REQUEST_CODE_1998).start(this);
        } else {
            if (entity != null) {
                // A status equal to "1" goes to cancel, any other non-empty value goes to follow,
                // and an empty or null status does nothing.
                if (!TextUtils.isEmpty(entity.is_attention)) {
                    if (entity.is_attention.equals("1")) {
                        requestOwnCancelAttention(entity);
                    } else {
                        requestOwnAttention(entity);
                    }
                }
            }
        }
    }

    /**
     * Asks FriendshipManager to follow the uid; on success the banner shows the attention status
     * returned in the response, and on failure the banner is left as it was.
     */
    private void requestOwnAttention(final SearchUserRsp.UsersEntity userInfoPack) {
        FriendshipManager.getInstance(getContext()).followOnUserForSocial(userInfoPack.uid, "", userInfoPack, new FriendshipManager.FollowCallBack<FollowResponse>() {

            @Override
            public void onFailed(Object object) {

            }

            @Override
            public void onSuccess(FollowResponse followRsp) {
                searchFilterMainView.getBannerView().refreshAttention(followRsp.is_attention);
            }
        });
    }

    /**
     * Asks FriendshipManager to unfollow the uid; on success the banner is set to "0", a value
     * performAttentionClick treats as not followed because it is not "1".
     */
    private void requestOwnCancelAttention(final SearchUserRsp.UsersEntity userInfoPack) {
        FriendshipManager.getInstance(getContext()).cancelFollowOnUserForSocial(userInfoPack.uid, "", userInfoPack, new FriendshipManager.FollowCallBack<Void>() {

            @Override
            public void onFailed(Object object) {

            }

            @Override
            public void onSuccess(Void aVoid) {
                searchFilterMainView.getBannerView().refreshAttention("0");
            }
        });

    }

    /**
     * Startup order matters here: the filter controller is registered, the presenter and params
     * are built, searchParams is filled from the intent's scheme params, and then the list is
     * built before the first request, because the result callbacks use the adapter and layout
     * managers.
     */
    @Override
    protected void initData() {
        mFilterData.register(this);
        presenter = new SearchListPresenter(this);
        searchParams = new SearchParams();
        intentParams = new IntentParams();
        intentParams.setIntent(getIntent());
        mSearchSource = intentParams.getSearchSource();
        searchParams.bindData(intentParams.getSchemeParams());
        // Stays true until the first notifyDataChange clears it.
        searchParams.isFirst=true;

        progressBar.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(this));
        searchFilterMainView.setHeightChangeListener(this);

        // Must come before requestListData, because notifyStorageDataChange calls adapter methods
        // and scrolls the layout manager built here.
        setRecyclerView();
        initListener();

        // Ads are requested only for launches where isMSearch is true; sorting and filtering later
        // switch them off again.
        if(!intentParams.isMSearch()){
            searchParams.showAD=false;
        }

        requestListData();

        //如果是兑换(exchange)或复兑(rechange)
        if("exchange".equals(intentParams.getRedemptionStatus())
                ||"rechange".equals(intentParams.getRedemptionStatus())){
            requestGiftList();
        }

        // Sends nothing unless the intent carries a summary type.
        requestCoudanSummary();

        // Exactly one header mode is picked: the result filter if supported, else a search-style
        // keyword bar when no title is wanted (using the default search words for an empty
        // keyword), else a plain title.
        if(intentParams.isSupportResultFilter()){
            searchFilterMainView.setFilter();
        } else if(!intentParams.showTitle()){
            String keyword=intentParams.getSearchWords();
            if(TextUtils.isEmpty(keyword)){
                keyword=getResources().getString(R.string.ls_default_search_words);
            }
            searchFilterMainView.setKeyWord(keyword);
        }else if(intentParams.showTitle()){
            searchFilterMainView.setTitle(intentParams.getTitle());
        }
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Opens SearchGiftListFragment with the rule id as "ruleid" only when a rule id exists and no
     * earlier instance is still added, so repeated taps do not stack dialogs.
     */
    private void requestGiftList() {
        if (!TextUtils.isEmpty(intentParams.getPromotionRuleId()) && (giftListFragment == null || !giftListFragment.isAdded())) {
            giftListFragment = new SearchGiftListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ruleid",intentParams.getPromotionRuleId());
            giftListFragment.setArguments(bundle);
            giftListFragment.show(getSupportFragmentManager(), getString(R.string.ls_gift_title));
        }
    }

    /**
     * Wires the header, correction bar, filter popup, paging, scrolling and presenter request
     * state to this activity's search flow.
     */
    private void initListener(){
        searchFilterMainView.addTitleActionListener(new SearchTitleView.ActionListener() {
            // Outside a shop search, reopens the search home (or the titleScheme from the latest
            // response) with the current word, passed as blank when it is just the default
            // placeholder; the activity finishes in every case, so in shop search the tap only
            // closes the screen.
            @Override
            public void onTitleClick(String mKey) {
                if(!intentParams.isShop()) {
                    String key = TextUtils.equals(mKey, getResources().getString(R.string.ls_default_search_words)) ? "" : mKey;
                    Bundle bundle = new Bundle();
                    bundle.putString("search_word", key);
                    bundle.putString("search_type", intentParams.getSearchSource());
                    bundle.putString("from_page", "ProductList");
                    if (filterHandler != null && !TextUtils.isEmpty(filterHandler.titleScheme)) {
                        Router.create(filterHandler.titleScheme).withExtras(bundle).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start(SearchListActivity.this);
                    } else {
                        Router.create("jumeimall://page/search_home").withExtras(bundle).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start(SearchListActivity.this);
                    }
                }
                finish();
            }

            // Same behaviour as onBackPressed: in shop mode a BaseEvent(6666) is posted on the
            // default EventBus before finishing.
            @Override
            public void onBackClick() {
                if(intentParams.isShop()) {
                    EventBus.getDefault().post(new BaseEvent(6666));
                }
                finish();
            }

            // Switching between one and two columns rebuilds the adapter: the flag is stored, the
            // decoration is redone, the span count is changed and the current items are moved into
            // a new, fully configured adapter.
            @Override
            public void onChangeClick(boolean isSingle) {
                SearchListActivity.this.isSingle=isSingle;
                setItemDecor();
                if(!isInShopSearch()) {
                    // Only the staggered manager exists outside shop search; in shop search the
                    // grid keeps 2 spans and its span lookup returns 2 for every item once
                    // isSingle is true.
                    staggeredGridLayoutManager.setSpanCount(isSingle? SearchProductFragment.SINGLE: SearchProductFragment.DOUBLE);
                }
                // Items are taken from the old adapter before it is dropped, so the visible
                // results survive the switch without a new request.
                final List<StorageData> storageData= adapter.getData();
                adapter=new SearchAdapter(getContext());
                adapter.setAddCartListener(SearchListActivity.this);
                adapter.isSingle(isSingle);
                // header_height is in pixels while the adapter takes dp.
                adapter.setHeaderHeight(UIUtils.px2dip((int) header_height));
                // Footer status comes from the last known hasMore: 0 for more pages, 1 for none.
                adapter.setFooterStatus(hasMore? 0:1);
                if(isInShopSearch()) {
                    adapter.setData(storageData);
                }
                adapter.setSearchKey(intentParams.getSearchWords());
                adapter.setSearchKeyType(intentParams.getSearchWordType());
                adapter.setShopId(intentParams.getStoreId());
                adapter.setRemindId((intentParams.getSchemeParams()==null)?"":intentParams.getSchemeParams().get("remind_id"));
                adapter.setFromPageAttr(fromPageAttr);
                adapter.setPageAttr(pageAttr);
                adapter.setEventAttr(eventAttr);
                adapter.setRequestId(intentParams.getSearchRequestId());
                adapter.setEndView(getShopView());
                adapter.setSearchSource(mSearchSource);
                recyclerView.setAdapter(adapter);
                // Outside shop search the items are given to the new adapter on a later pass
                // posted to the list, after it has been attached; in shop search they were set
                // before attaching.
                if(!isInShopSearch()) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setData(storageData);
                        }
                    });
                }
            }

            // A new keyword from the title restarts at page 1 with isLoadMore false, so
            // notifyStorageDataChange replaces the list instead of appending.
            @Override
            public void doFilter(String words) {
                searchParams.setKeyword(words);
                searchParams.page = 1;
                searchParams.isLoadMore = false;
                requestListData();
            }


        });
        // onOriginClick searches the original word with autoCorrect 0 and shows it as a title;
        // onCorrectClick searches the corrected word with autoCorrect 1 and shows it as a keyword;
        // both restart at page 1 and hide the banner and correction views.
        searchFilterMainView.addCorrectActionListener(new SearchCorrectView.ActionListener() {
            @Override
            public void onOriginClick(String mKey) {
                searchParams.setKeyword(mKey);
                searchParams.autoCorrect=0;
                searchParams.page = 1;
                searchParams.isLoadMore = false;
                searchFilterMainView.setTitle(mKey);
                requestListData();
                mFilterData.hideView("banner");
                mFilterData.hideView("correct");
            }

            @Override
            public void onCorrectClick(String mKey) {
                searchParams.setCorrectSearch(mKey);
                searchParams.autoCorrect=1;
                searchParams.page = 1;
                searchParams.isLoadMore = false;
                searchFilterMainView.setKeyWord(mKey);
                requestListData();
                mFilterData.hideView("correct");
                mFilterData.hideView("banner");

            }
        });
        // The popup is only created by the first notifyDataChange, so before any response arrives
        // this tap does nothing.
        searchFilterMainView.addShowFilterPopListerer(new SearchFilterMainView.ShowFilterPopListener() {
            @Override
            public void show() {
                if(filterViewPopupWindow!=null) {
                    filterViewPopupWindow.show(rootView);
                }
            }
        });
        mFilterData.addDataOurListener(dataOutListener);

        // The next page is requested only when no request is running and the current page is below
        // pageCount; for example, on page 3 of 3 nothing happens. isLoadMore makes the result
        // append and keeps the full-screen progress hidden.
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(canRequest && searchParams.page<searchParams.pageCount) {
                    searchParams.page = searchParams.page + 1;
                    // Correction is switched off for later pages.
                    searchParams.autoCorrect=0;
                    searchParams.isLoadMore = true;
                    requestListData();
                }
            }
        });
        // Forces the staggered layout to recompute span assignments when positions change, and
        // hides the soft keyboard if an input method is active.
        recyclerView.setItemPositionChangeListener(new LoadMoreRecyclerView.ItemPositionChangeListener() {
            @Override
            public void positionChanged() {
                if(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.invalidateSpanAssignments();
                }
                if (imm!=null&&imm.isActive()){
                    CommonUtils2.hideSoftInput(SearchListActivity.this.getContext(), recyclerView);
                }
            }
        });
        // Each scroll moves the header by dy, records the first visible position, brings the
        // banner back when scrolling up at the top, and shows the scroll-to-top button from
        // position 4 onward (first visible above 3).
        recyclerView.setOnViewScrollListener(new LoadMoreRecyclerView.OnViewScrollListener() {
            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisiblePosition, int dx, int dy) {
                scrollHeaderWithMove(dy);
                topItemPosition=firstVisiblePosition;
                if(firstVisiblePosition==0&&dy<0){
                   searchFilterMainView.showBannerView();
                }
                scrollTop.setVisibility(firstVisiblePosition>3? View.VISIBLE: View.INVISIBLE);
            }
        });
        // While a request runs, canRequest is false, the progress view shows and the filter bar
        // ignores clicks; all three are undone when the request ends.
        presenter.setRequestListener(new SearchListPresenter.RequestListener() {
            @Override
            public void onRequesting(boolean isRequesting) {
                if(isRequesting){
                    LogManager.getInstance().logInfo("SearchListActivity --> ","数据请求进行中");
                    canRequest=false;
                    showProgress();
                    mFilterData.canClickAction(false);//请求过程不可点击筛选栏
                }else{
                    LogManager.getInstance().logInfo("SearchListActivity --> ","数据请求结束");
                    canRequest=true;
                    mFilterData.canClickAction(true);//请求完成可点击筛选栏
                    cancelProgress();
                }
            }
        });
    }
    /**
     * Builds the filter popup only once, from the first response that reaches notifyDataChange;
     * later responses do not rebuild it, so its option set comes from that first response.
     */
    private void createFilterPopWindow(SearchFilter specialFilter,List<SearchFilter> normalSearchFilter, PriceSearchFilter priceSearchFilter, SearchFilter allFilterOptions ){
        if(filterViewPopupWindow==null) {
            filterViewPopupWindow=new FilterViewPopupWindow(this);
            filterViewPopupWindow.setAttechCount(6);
            // LinkedHashMap keeps the server's filter order keyed by field; a repeated field keeps
            // the last filter at the first one's position.
            Map<String,SearchFilter> normalFilters=new LinkedHashMap<>();
            for(int i=0;i<normalSearchFilter.size();i++){
                SearchFilter filter=normalSearchFilter.get(i);
                normalFilters.put(filter.field,filter);
            }
            filterViewPopupWindow.initData(specialFilter,normalFilters,priceSearchFilter,allFilterOptions);
            filterViewPopupWindow.setFilterViewListener(new FilterViewPopupWindow.FilterViewListener() {
                @Override
                public void onConfirm() {
                    Map<String,List<Option>> map=filterViewPopupWindow.getConfirmSelectMap();
                    List<Option> singleList = filterViewPopupWindow.getSingleFilterOptions();
                    mFilterData.filterDataIn(singleList, map,0);
                }

                @Override
                public void onReset() {
                }
            });
        }
    }
    /**
     * Does nothing when the response has zero items, leaving the header as it was; otherwise it
     * gives the header its sort, shop, filter and coutuan data and chooses how to show a keyword
     * correction.
     */
    private void initHeaderView(SearchListHandler filterHandler){
        if(searchFilterMainView==null||filterHandler.itemCount==0){
            return;
        }
        // The header spacer in the adapter gets the header's initial height, converted from pixels
        // to dp.
        adapter.setHeaderHeight(UIUtils.px2dip(searchFilterMainView.getInitHeight()));
        searchFilterMainView.setSortData(filterHandler.normalSortItems);
        searchFilterMainView.setShopData(shopADHandler);
        searchFilterMainView.setFilterData(filterHandler.specialFilter,filterHandler.normalSearchFilters);
        if(filterHandler.coutuanHandler!=null){
            searchFilterMainView.setCoutuanData(filterHandler.coutuanHandler,intentParams);
        }

        adapter.setCorrectKey(filterHandler.correctKeyword);
        adapter.setCorrectKeyType(filterHandler.correct_type);

        // A correction type of "after" (in any letter case) shows the re-search bar; otherwise
        // needCorrect shows the corrected word as the title plus a correction bar; with no
        // correction, onChange re-syncs the spacer height from the header's current size.
        if(!TextUtils.isEmpty(filterHandler.correct_type)&&filterHandler.correct_type.equalsIgnoreCase("after")){
            searchFilterMainView.setReSearchData(filterHandler.correctKeyword,filterHandler.originalKeyword,filterHandler.correct_type);
        }else if(filterHandler.needCorrect) {
            searchFilterMainView.setTitle(filterHandler.correctKeyword);
            searchFilterMainView.setCorrectData(filterHandler.correctKeyword,filterHandler.originalKeyword,filterHandler.correct_type);
        }else{
            onChange(searchFilterMainView.getHoleHeight(),searchFilterMainView.getScrollHeight());
        }


    }

    /**
     * A successful add to cart changes the cart, so the summary bar is requested again.
     */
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
     * Binds the add-cart checker to the cart button only when the button exists and is visible;
     * otherwise nothing is bound.
     */
    public void updateShopCarNum() {
        View view=null;
        if(mShoppingCartView !=null&&mShoppingCartView.getVisibility()==View.VISIBLE){
            view=mShoppingCartView;
        }
        if(view!=null) {
            AddCartManager.getChecker().check(this).bindEndView(view).bindAddCartListener(this);
        }
    }

    /**
     * 请求分页数据回调
     * @param filterHandler
     */
    @Override
    public void notifyDataChange(SearchListHandler filterHandler) {
        // Runs for each page response: isFirst is cleared, the handler is kept for the title click
        // and feedback dialog, the page count that limits onLoadMore is stored, statistics are
        // sent, and then the header and popup are set up.
        searchParams.isFirst=false;
        updateShopCarNum();
        this.filterHandler=filterHandler;
        searchParams.itemCount=""+filterHandler.itemCount;
        searchParams.pageCount=filterHandler.pageCount;
        showTrackView=filterHandler.showTrackView;
        showFeecback=filterHandler.showFeedback;
        // Must run before the attribute strings below, because it stores the serverVersion and
        // corrected keyword they read.
        setSearchParamsResult(filterHandler);
        StringBuilder pageAttributeBuilder = new StringBuilder();
        StringBuilder fromPageAttributeBuilder = new StringBuilder();
        // resultType is "1" when the response has items and "2" when it has none.
        String resultType="1";
        if(filterHandler.itemCount==0){
            resultType="2";
        }
        // Both branches report browse page 103. In the shop branch the page attribute starts with
        // the page number, for example
        // "&page=1&searchWord=tea&searchType=..&resultType=1&resultCnt=25&searchVersion=..", and
        // the store id goes into the from-page attribute.
        if(intentParams.isShop()){
            pageAttributeBuilder.append("&page=").append(searchParams.page);
            pageAttributeBuilder.append("&searchWord=").append(searchParams.getKeyword());
            pageAttributeBuilder.append("&searchType=").append(searchParams.getSearchSource());
            pageAttributeBuilder.append("&resultType=").append(resultType);
            pageAttributeBuilder.append("&resultCnt=").append(""+ filterHandler.itemCount);
            pageAttributeBuilder.append("&searchVersion=").append(searchParams.serverVersion);
            // searchWordType is appended only when the scheme params carry a non-empty
            // search_word_type.
            if(!TextUtils.isEmpty((CharSequence) intentParams.getSchemeParams().get("search_word_type"))) {
                pageAttributeBuilder.append("&searchWordType=").append(searchParams.getSchemeParams().get("search_word_type"));
            }

            fromPageAttributeBuilder.append("&storeId=").append(searchParams.getStoreId());
            SearchListStatisticsTool.onJMBrowse(new StatisticsParams(103)
                    .pageAttribute(pageAttributeBuilder.toString())
                    .fromPage("store")
                    .fromType("native")
                    .fromPageAtt(fromPageAttributeBuilder.toString())
            );
        } else {
            fromPageAttributeBuilder.append("&searchWord=").append(searchParams.getKeyword());
            fromPageAttributeBuilder.append("&searchType=").append(searchParams.getSearchSource());
            fromPageAttributeBuilder.append("&resultType=").append(resultType);
            fromPageAttributeBuilder.append("&resultCnt=").append(searchParams.itemCount);

            searchParams.itemCount=""+filterHandler.itemCount;
            // In the non-shop branch the page attribute starts with "pageflag=" plus the sell
            // type, without a leading "&"; fromPage is "mSearch" when there are no scheme params.
            pageAttributeBuilder.append("pageflag=");
            pageAttributeBuilder.append(intentParams.getSellType());
            pageAttributeBuilder.append("&searchWord=").append(searchParams.getKeyword());
            pageAttributeBuilder.append("&resultCnt=").append(searchParams.itemCount);
            pageAttributeBuilder.append("&searchVersion=").append(searchParams.serverVersion);
            pageAttributeBuilder.append("&resultType=").append(resultType);
            if(!TextUtils.isEmpty((CharSequence) intentParams.getSchemeParams().get("search_word_type"))) {
                pageAttributeBuilder.append("&searchWordType=").append(searchParams.getSchemeParams().get("search_word_type"));
            }
            SearchListStatisticsTool.onJMBrowse(new StatisticsParams(103)
                    .fromPage((searchParams.getSchemeParams()==null)?"mSearch":searchParams.getSchemeParams().get("frompage"))
                    .pageAttribute(pageAttributeBuilder.toString())
                    .fromPageAtt(fromPageAttributeBuilder.toString()));
        }
        // The popup is created only on the first call; initHeaderView runs each time but returns
        // early for zero items.
        initHeaderView(filterHandler);
        createFilterPopWindow(filterHandler.specialFilter,filterHandler.normalSearchFilters,filterHandler.priceSearchFilter,filterHandler.allFilter);
     }

    /**
     * A corrected keyword from the server replaces the search text through setCorrectSearch, so
     * later pages and statistics use it; then the statistics strings are rebuilt and the item
     * count is sent.
     */
    private void setSearchParamsResult(SearchListHandler filterHandler){
        searchParams.serverVersion=filterHandler.serverVersion;
        if(!TextUtils.isEmpty(filterHandler.correctKeyword)){
            searchParams.setCorrectSearch(filterHandler.correctKeyword);
        }
        updateStatisticsParams();
        sendStatistics(filterHandler);
    }
    /**
     * Receives the sort and filter choices collected by mFilterData from the header and popup,
     * turns them into request parameters and starts a fresh query.
     */
    private FilterDataController.DataOutListener dataOutListener =new FilterDataController.DataOutListener() {
        @Override
        public void sortDataOut(String value) {
            LogManager.getInstance().logInfo("SearchListActivity --> ","sortDataOut = "+value);
            searchParams.page = 1;
            searchParams.isLoadMore = false;
            searchParams.showAD = false;
            searchParams.autoCorrect=0;
            searchParams.getFilterParams().put("sort", value);
            requestListData();
        }
        @Override
        public void filterDataOut(List<Option> singleList,Map<String, List<Option>> selectMap,int fromView) {
            LogManager.getInstance().logInfo("SearchListActivity --> ","filterDataOut   source = "+fromView);
            mFilterData.hideView("banner");
            Map<String, String> schemeParams = searchParams.getSchemeParams();
            Map<String, String> paramsFilter = searchParams.getFilterParams();
            String sort = paramsFilter.get("sort");
            // Clearing drops earlier selections that are no longer chosen; the sort is restored
            // and the scheme params are re-added so launch constraints stay in every query.
            paramsFilter.clear();
            paramsFilter.put("sort" , sort);
            paramsFilter.putAll(schemeParams);
            Map<String,String> titleMap=new HashMap<String, String>();
            boolean hasFilterData = false;
            boolean hasPriceFilterData=false;
            boolean hasSingleFilterData=false;
            boolean hasALlFilterData=false;
            Set<Map.Entry<String, List<Option>>> set = selectMap.entrySet();
            for(Map.Entry<String, List<Option>> entry :set){
                String key = entry.getKey();
                StringBuilder valueBuilder=new StringBuilder();
                StringBuilder titleBuilder=new StringBuilder();
                List<Option> options = entry.getValue();
                int size = options.size();
                for (int i = 0; i < size; i++) {
                    Option option = options.get(i);
                    valueBuilder.append(option.value);
                    titleBuilder.append(option.name);
                    if (i != size - 1) {
                        valueBuilder.append(",");
                        titleBuilder.append(",");
                    }
                }
                if(!TextUtils.isEmpty(valueBuilder)){
                    LogManager.getInstance().logInfo("SearchListActivity筛选器 --> ","选定参数 key = "+key);
                    LogManager.getInstance().logInfo("SearchListActivity筛选器 --> ","     values = "+valueBuilder);
                }
                // A selection is added after any scheme value for the same key: scheme "10" plus
                // chosen values 20 and 30 gives "10,20,30".
                String values = schemeParams.get(key);
                if (!TextUtils.isEmpty(values)) {
                    values = values + "," + valueBuilder.toString();
                }else{
                    values=valueBuilder.toString();
                }
                // A key counts as an active filter unless its merged value is empty or exactly
                // "0".
                if (!TextUtils.isEmpty(values)) {
                    if(!TextUtils.equals("0",values)) {
                        hasFilterData = true;
                    }
                }
                paramsFilter.put(key, values);
                titleMap.put(key,titleBuilder.toString());
                LogManager.getInstance().logInfo("SearchListActivity筛选器 --> ","选定参数 Title key = "+key);
                LogManager.getInstance().logInfo("SearchListActivity筛选器 --> ","           titles = "+titleBuilder.toString());
            }
            LogManager.getInstance().logInfo("SearchListActivity筛选器 --> ","===========================================");
            // fromView 1 mirrors the selection into the popup and 0 into the header; any other
            // value updates neither.
            if(fromView==1){
                if(filterViewPopupWindow!=null){
                    filterViewPopupWindow.notifyItemStatus(selectMap);
                    filterViewPopupWindow.notifySingleItemStatus(singleList);
                }
            }else if(fromView==0){
                if(searchFilterMainView!=null) {
                    searchFilterMainView.notifyItemStatus(selectMap);
                    searchFilterMainView.ontifySingleItemStatus(singleList);
                }
            }
            if(searchFilterMainView!=null) {
                mFilterData.filterTitlesIn(titleMap);
            }
            // The price range is always written under its own field when the popup exists, even as
            // an empty string; only a non-empty value marks a price filter as active.
            if(filterViewPopupWindow!=null){
                PriceSearchFilter priceSearchFilter=filterViewPopupWindow.getPriceRange();
                String values=priceSearchFilter.getParam();
                paramsFilter.put(priceSearchFilter.field, values);
                if(!TextUtils.isEmpty(values)){
                    hasPriceFilterData=true;
                }
                LogManager.getInstance().logInfo("SearchListActivity --> ", "选定参数 key = price_range  values = " + values );
            }
            // Single options become the "type" param, such as "5,7" for values 5 and 7; no
            // selection removes "type".
            if(singleList!=null&&singleList.size()>0){
                hasSingleFilterData=true;
                StringBuilder singleSb=new StringBuilder();
                for(int i =0; i<singleList.size(); i++){
                    Option option=singleList.get(i);
                    if (i != 0 ) {
                        singleSb.append(",").append(option.value);
                    } else {
                        singleSb.append(option.value);
                    }
                }
                paramsFilter.put("type",singleSb.toString());
            }else{
                paramsFilter.remove("type");
            }
            // "whole_category" is set or removed only while the popup exists; without a popup, the
            // clear above already dropped it unless the scheme params carry it.
            if(filterViewPopupWindow!=null){
                List<Option> allFilterOptioList=filterViewPopupWindow.getAllFilterOptions();
                if(allFilterOptioList!=null&&allFilterOptioList.size()>0){
                    hasALlFilterData=true;
                    StringBuilder allFilterSb=new StringBuilder();
                    for(int i =0; i<allFilterOptioList.size(); i++){
                        Option option=allFilterOptioList.get(i);
                        if (i != 0 ) {
                            allFilterSb.append(",").append(option.value);
                        } else {
                            allFilterSb.append(option.value);
                        }
                    }
                    paramsFilter.put("whole_category",allFilterSb.toString());
                }else{
                    paramsFilter.remove("whole_category");
                }
            }
            // The filter button shows as active when any of the four kinds of filter is set.
            if(searchFilterMainView!=null) {
                searchFilterMainView.notifyFilterSortBtnStatus(hasFilterData || hasPriceFilterData||hasSingleFilterData||hasALlFilterData);
            }
            // Any filter change restarts at page 1 and replaces the list.
            searchParams.page = 1;
            searchParams.isLoadMore = false;
            searchParams.showAD = false;
            searchParams.autoCorrect=0;
            requestListData();
        }

        // Passes the selected option titles to the header so its filter labels match the current
        // selection.
        @Override
        public void filterTitlesOut(Map<String, String> titlesMap) {
            LogManager.getInstance().logInfo("SearchListActivity --> ","同步展示 选中 标题");
            searchFilterMainView.notifyFilterTitlesStatus(titlesMap);
        }
    };
    /**
     * 请求分页数据回调
     * @param listData
     * @param hasMore
     */
    @Override
    public void notifyStorageDataChange(List<StorageData> listData,boolean hasMore) {
        // A load-more page is appended; any other page replaces the list, resets both scroll
        // offsets and the header translation, and scrolls the active layout manager back to the
        // top.
        this.hasMore=hasMore;
        adapter.setFooterStatus(hasMore?0:1);
        if(searchParams.isLoadMore){
            adapter.addData(listData);
        }else{
            adapter.setData(listData);
            fixTopY=0;
            searchFilterMainView.setTranslationY(0);
            searchFilterMainView.invalidate();
            fixBottomY=0;
            if(isInShopSearch()) {
                gridLayoutManager.scrollToPosition(0);
            }else{
                staggeredGridLayoutManager.scrollToPosition(0);
            }
            // On devices reporting one particular brand, the list is also invalidated after the
            // scroll reset.
            if("vivo".equalsIgnoreCase(Build.BRAND)){
                recyclerView.invalidate();
            }
            // After 300 ms, and only in shop search, feedback is shown if the view found at the
            // last visible position is tagged "footer" and checkShowFeedback allows it; outside
            // shop search view stays null, the tag is "", and this check never passes.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View view = null;
                    if(isInShopSearch()) {
                        view = gridLayoutManager.getChildAt(gridLayoutManager.findLastVisibleItemPosition());
                    }
                    String tag = (view==null)?"":StringUtils.toStringOrEmpty(view.getTag(R.id.ls_tag));
                    if ("footer".equals(tag)&&feedback.getVisibility() == View.GONE&&checkShowFeedback()) {
                        feedback.setVisibility(View.VISIBLE);
                    }
                }
            }, 300);
        }
        // Tells the list the load has finished and whether more pages can be loaded.
        recyclerView.notifyMoreFinish(hasMore);
    }

    /**
     * Sends the product count event only for page 1 responses, so later pages do not count again.
     */
    private void sendStatistics(SearchListHandler filterHandler) {
        if(searchParams.page == 1){
            Map<String, String> params=new HashMap<String, String>();
            params.put("search_word",searchParams.getKeyword());
            params.put("products_num",""+filterHandler.itemCount);
            AnalyticsTracker.trackSensorsEvent("search_pro_num",params,this);
        }
    }
    /**
     * For scroll-to-top from item 5 or beyond, the list jumps to position 5 and smooth-scrolls to
     * 0 after 20 ms, so from item 40 only five items animate. Feedback opens an OpinionDialog with
     * the current keyword only when the latest response carried an opinion handler.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id=v.getId();
            if(id==R.id.scrolltop_btn){
                if(topItemPosition>=5) {
                    if(isInShopSearch()) {
                        gridLayoutManager.scrollToPositionWithOffset(5,0);
                    }else{
                        staggeredGridLayoutManager.scrollToPositionWithOffset(5,0);
                    }
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.smoothScrollToPosition(0);
                        }
                    },20);
                }else{
                    recyclerView.smoothScrollToPosition(0);
                }
            }else if(id==R.id.feedback_layout){
                if(filterHandler!=null&&filterHandler.opinionHandler!=null) {
                    SearchListHandler.OpinionHandler opinionHandler=filterHandler.opinionHandler;
                    opinionHandler.keyWord= searchParams.getKeyword();
                    OpinionDialog opinionDialog=new OpinionDialog(SearchListActivity.this,opinionHandler);
                    opinionDialog.initView();
                    opinionDialog.show();
                }
            }else if(id == R.id.go_history){
                Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/browse-history")).start(getContext());
            }
        }
    };
    /**
     * 请求分页数据失败
     */
    @Override
    public void requestListDataFailed() {
        // Shows the empty view and, if allowed, feedback; the list keeps whatever it already
        // showed.
        LogManager.getInstance().logInfo("SearchListActivity --> ","数据 请求失败");
        empty.setVisibility(View.VISIBLE);
        if(checkShowFeedback()) {
            feedback.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求分页数据无数据
     */
    @Override
    public void requestListDataEmpty() {
        // Scrolls to the top, shows the empty view, hides the related-word flow and shows feedback
        // if allowed.
        LogManager.getInstance().logInfo("SearchListActivity --> ","返回 数据为null");
        recyclerView.smoothScrollToPosition(0);
        empty.setVisibility(View.VISIBLE);
        mRelateWordFlowLayout.setVisibility(View.GONE);
        if(checkShowFeedback()) {
            feedback.setVisibility(View.VISIBLE);
        }//显示反馈
    }
    /**
     * Feedback is allowed only outside shop mode, when the server asked for it and no summary bar
     * is showing; in shop mode it is never allowed.
     */
    private boolean checkShowFeedback(){
        return !intentParams.isShop()&&showFeecback&&!showCoudanSummary;
    }

    /**
     * Pushes the empty view down by the shop banner height before showing or hiding it, and always
     * hides the related-word block.
     */
    @Override
    public void showEmpty(boolean showEmpty) {
        empty.setPadding(0, (int) UIUtils.getDimensionPixelSize(getContext(), R.dimen.ls_shop_banner_height),0,0);
        empty.setVisibility(showEmpty?View.VISIBLE:View.GONE);
        mRelateWordLinearLayout.setVisibility(View.GONE);
    }

    /**
     * 无搜索结果，展示相关词
     */
    @Override
    public void showEmpty(List<StorageData.GuideKey> guideKey) {
        // The empty state here also shows the related-word block, filled with the server's guide
        // keys.
        recyclerView.smoothScrollToPosition(0);
        empty.setVisibility(View.VISIBLE);
        if(checkShowFeedback()) {
            feedback.setVisibility(View.VISIBLE);
        }//显示反馈
        mRelateWordLinearLayout.setVisibility(View.VISIBLE);
        mRelateWordFlowLayout.bindView(guideKey,"");
    }

    @Override
    public void notifyMixedDataChange(Object object,boolean hasMore) {
    }

    /**
     * 店铺主推信息回调
     * @param shopADHandler
     */
    @Override
    public void notifyShopADData(ShopADHandler shopADHandler) {
        LogManager.getInstance().logInfo("SearchListActivity --> ","请求店铺展示位数据成功");
        this.shopADHandler=shopADHandler;
        if(shopADHandler!=null&&searchFilterMainView!=null) {
            searchFilterMainView.setShopData(shopADHandler);
            shopParamsForSA.put("material_id",this.shopADHandler.shop_id);
            shopParamsForSA.put("material_name",this.shopADHandler.shop_name);
            shopParamsForSA.put("material_link",this.shopADHandler.link);

            if(intentParams.isShop()){
                shopParamsForSA.put("material_page","product_search_list_instore");
            }else{
                shopParamsForSA.put("material_page","product_search_list");
            }
            shopParamsForSA.put("material_position","store");
            shopParamsForSA.put("params",searchParams.getKeyword());

            if(mRunnableForSABrowse == null)
                mRunnableForSABrowse = new Runnable() {
                    @Override
                    public void run() {
                        // isSAShop stops repeat events: once sent, the event is not tracked again
                        // until scrollHeaderWithMove sees the ad hidden and sets it back to true.
                        if(isSAShop) {
                            AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", shopParamsForSA, SearchListActivity.this);
                            isSAShop = false;
                        }
                    }
                };
            searchFilterMainView.postDelayed(mRunnableForSABrowse,2000);
        }
    }
    /**
     * Created on the first shop ad response and removed from the header in onDestroy;
     * scrollHeaderWithMove posts or removes it as the ad shows or hides.
     */
    protected Runnable mRunnableForSABrowse;
    /**
     * True while the exposure event for the current display of the ad has not been sent yet.
     */
    private boolean isSAShop=true;
    /**
     * Reused for every ad response; later responses overwrite the same keys.
     */
    private Map<String,String> shopParamsForSA=new HashMap<String, String>();
    /**
     * Opens the server's redirect url and finishes this screen when the redirect's close flag is
     * set; a null redirect does nothing.
     */
    @Override
    public void goRedirectScheme(SearchListHandler.Redirect redirect) {
        LogManager.getInstance().logInfo("SearchListActivity --> ","指令跳转");
        if(redirect!=null) {
            Router.create(redirect.url).start(SearchListActivity.this);
            if(redirect.close){
                finish();
            }
        }
    }

    @Override
    public boolean isOriginClicked() {
        return false;
    }
    /**
     * The summary ViewStub is inflated on the first showable summary, and the show event is
     * tracked only then. Each later update shows the bar, hides feedback, hides both buttons and
     * shows again only those that have text; an unshowable or null summary hides the bar and
     * clears the flag.
     */
    @Override
    public void updateCoudanSummary(final CoudanSummaryHandler summaryData) {
        if(summaryData!=null&&summaryData.canShowSummary()){
            showCoudanSummary=true;
            if(coudanSummaryLayout==null){
                ViewStub viewStub=(ViewStub)UIUtils.find(this,R.id.subtotal_stub);
                coudanSummaryLayout=viewStub.inflate();
                coudanAmountView=(TextView)UIUtils.find(coudanSummaryLayout,R.id.subtotal);
                coudanRuleView=(TextView)UIUtils.find(coudanSummaryLayout,R.id.rule);
                toShopcarBtn=(TextView)UIUtils.find(coudanSummaryLayout,R.id.to_shopcar);
                toGiftListBtn=(TextView)UIUtils.find(coudanSummaryLayout,R.id.to_giftlist);

                Map<String, String> params=new HashMap<String, String>();
                // The event type is "promotion" when the summary type is "cuxiao" and "shipping"
                // for any other value.
                params.put("type", ("cuxiao".equals(intentParams.getCoudanSummaryType())) ? "promotion" : "shipping");
                AnalyticsTracker.trackSensorsEvent("app_cart_coudansubtotal_show",params,this);
            }
            coudanSummaryLayout.setVisibility(View.VISIBLE);
            feedback.setVisibility(View.GONE);
            toShopcarBtn.setVisibility(View.GONE);
            toGiftListBtn.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(summaryData.return_cart_word)){
                toShopcarBtn.setVisibility(View.VISIBLE);
                toShopcarBtn.setText(summaryData.return_cart_word);
                toShopcarBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsTracker.trackSensorsEvent("go_shopcar_click",null,SearchListActivity.this);
                        Router.create(summaryData.return_cart_link).start(getContext());
                    }
                });
            }
            if(!TextUtils.isEmpty(summaryData.redemption_word)){
                toGiftListBtn.setVisibility(View.VISIBLE);
                toGiftListBtn.setText(summaryData.redemption_word);
                toGiftListBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, String> params=new HashMap<String, String>();
                        params.put("status",intentParams.getRedemptionStatus());
                        AnalyticsTracker.trackSensorsEvent("hg_btn_click",params,SearchListActivity.this);
                        requestGiftList();
                    }
                });
            }
            coudanAmountView.setText(summaryData.total_amount);
            // The two rule texts are joined with one space only when the second is non-empty: "A"
            // and "B" give "A B", while "A" and "" give "A".
            boolean needBlank=!TextUtils.isEmpty(summaryData.can_reach_rule_desc);
            Spanned spanned= Html.fromHtml(summaryData.hit_rule_desc+(needBlank?" ":"")+summaryData.can_reach_rule_desc);
            coudanRuleView.setVisibility(TextUtils.isEmpty(spanned)?View.GONE:View.VISIBLE);
            coudanRuleView.setText(spanned);
        }else{
            showCoudanSummary=false;
            if(coudanSummaryLayout!=null) {
                coudanSummaryLayout.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public Context getContext() {
        return this;
    }
    /**
     * The full-screen progress view is shown only for fresh queries, never for load-more pages.
     */
    @Override
    public void showProgress() {
        if(!searchParams.isLoadMore) {
            if(progress.getVisibility()== View.GONE) {
                progress.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void cancelProgress() {
        if(progress.getVisibility()== View.VISIBLE) {
            progress.setVisibility(View.GONE);
        }
    }
    /**
     * Hides meng on every resume, and finishes when the current intent carries closeFlag "CLOSE".
     */
    @Override
    protected void onResume() {
        super.onResume();
        meng.setVisibility(View.GONE);
        String closeFlag = getIntent().getStringExtra("closeFlag");
        if(TextUtils.equals(closeFlag,"CLOSE")){
            finish();
        }
    }

    /**
     * Unregisters the promo controller singleton, clears the unselected goods kept in BuyFlowPipe,
     * removes a pending ad-exposure runnable, and releases mFilterData and the presenter after
     * cancelling the running search.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FilterDataPromoController.getController().unregister();
        PipeManager.get(BuyFlowPipe.class).setClickGroupUnselectGoods(null);
        if(mRunnableForSABrowse!=null&&searchFilterMainView!=null) {
            searchFilterMainView.removeCallbacks(mRunnableForSABrowse);
        }
        mFilterData.unregister();
        mFilterData=null;
        if(presenter!=null){
            presenter.cancelSearchRequest();
            presenter=null;
        }
    }
    /**
     * Spacing is 0.5 dp per item in one-column mode and 4 dp in two-column mode. Shop search
     * always uses the decoration; otherwise one column uses it with zero padding, while two
     * columns use list padding of 4.5 and 1.5 dp and no decoration.
     */
    private void setItemDecor(){
        float itemDecoration;
        if(isSingle){
            itemDecoration=0.5f;
        }else{
            itemDecoration=4f;
        }
        if(searchItemDecoration!=null){
            recyclerView.removeItemDecoration(searchItemDecoration);
        }
        if(isInShopSearch()) {
            searchItemDecoration = new SearchItemDecoration(ScreenUtils.dpToPx(itemDecoration));
            recyclerView.addItemDecoration(searchItemDecoration);
         }else {
            if (isSingle) {
                searchItemDecoration = new SearchItemDecoration(ScreenUtils.dpToPx(itemDecoration));
                recyclerView.addItemDecoration(searchItemDecoration);
                recyclerView.setPadding(0, 0, 0, 0);
            } else {
                recyclerView.setPadding(UIUtils.dip2px(4.5F), UIUtils.dip2px(1.5F), UIUtils.dip2px(4.5F), 0);
            }
        }
    }
    /**
     * Shop search gets a 2-span grid with the header view told it is not in search; other sources
     * get a vertical staggered grid with no gap handling. The adapter starts with footer status 3.
     */
    private void setRecyclerView(){
        setItemDecor();
        if(isInShopSearch()) {
            gridLayoutManager= new GridLayoutManager(this, 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items of view types 500, 400 or 602, and every item in one-column mode, take
                    // both spans, that is the full width.
                    int itemViewType = adapter.getItemViewType(position);
                    if (itemViewType == 500 || itemViewType == 400|| itemViewType == 602||isSingle) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            searchFilterMainView.setInSearch(false);
        }else{
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(isSingle? SearchProductFragment.SINGLE: SearchProductFragment.DOUBLE, StaggeredGridLayoutManager.VERTICAL);
            staggeredGridLayoutManager.setGapStrategy(staggeredGridLayoutManager.GAP_HANDLING_NONE);
            staggeredGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            searchFilterMainView.setInSearch(true);
        }
        adapter =new SearchAdapter(getContext());
        adapter.setAddCartListener(this);
        adapter.setFooterStatus(3);
        adapter.isSingle(isSingle);
        adapter.setSearchKey(intentParams.getSearchWords());
        adapter.setSearchKeyType(intentParams.getSearchWordType());
        adapter.setShopId(intentParams.getStoreId());
        adapter.setRemindId((intentParams.getSchemeParams()==null)?"":intentParams.getSchemeParams().get("remind_id"));
        adapter.setFromPageAttr(fromPageAttr);
        adapter.setPageAttr(pageAttr);
        adapter.setEndView(getShopView());
        adapter.setEventAttr(eventAttr);
        adapter.setRequestId(intentParams.getSearchRequestId());
        adapter.setSearchSource(mSearchSource);
        recyclerView.setAdapter(adapter);
    }
    /**
     * Refreshes the statistics strings right before sending, so the adapter's attributes match the
     * request being made.
     */
    private void requestListData(){
        if(presenter==null){
            return;
        }
        LogManager.getInstance().logInfo("SearchListActivity --> ", "请求列表数据");
        if(canRequest) {
            updateStatisticsParams();//请求前更新参数
            presenter.requestListData(searchParams);
        }
    }

    /**
     * Sends nothing unless the intent gives a summary type; the request carries that type, the
     * intent's bundle params as JSON text, and the unselected goods from BuyFlowPipe.
     */
    public void requestCoudanSummary() {
        if (!TextUtils.isEmpty(intentParams.getCoudanSummaryType())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", intentParams.getCoudanSummaryType());
            map.put("extra", JSON.toJSONString(intentParams.getBundleParams()));
            map.put("un_select",PipeManager.get(BuyFlowPipe.class).getGroupUnselectGoods(this));
            presenter.requestCoudanSummary(map);
        }
    }
    /**
     * 上拉顶起
     * @param dy
     */
    private void scrollHeaderWithMove(int dy) {
        // Example: with a scroll height of 200, fixTopY 150 and dy 80, the sum 230 is clamped to
        // 200, the banner is hidden and the header moves up by 200; a total below 0 becomes 0.
        fixTopY+=dy;
        fixBottomY+=dy;
        if(searchFilterMainView!=null) {
            if(searchFilterMainView.isShowAD()) {
                // While the ad shows, each scroll posts the 2 s exposure runnable again; isSAShop
                // still limits the event to one until the ad is hidden.
                if( null != mRunnableForSABrowse) {
                    searchFilterMainView.postDelayed(mRunnableForSABrowse,2000);
                }
            } else {
                if( null != mRunnableForSABrowse) {
                    isSAShop = true;
                    searchFilterMainView.removeCallbacks(mRunnableForSABrowse);
                }
            }

            final int scrollHeight=searchFilterMainView.getScrollHeight();
            if(fixTopY>scrollHeight){
                fixTopY=scrollHeight;
                searchFilterMainView.hideBannerView();
            }else if(fixTopY<0){
                fixTopY=0;
            }
            searchFilterMainView.setTranslationY(-fixTopY);
            searchFilterMainView.changeADHeightWithScroll(-fixTopY);
        }
        //feedback滑动
        final int tempTabHeight=0;
        if(fixBottomY>tempTabHeight){
            fixBottomY=tempTabHeight;
            if(checkShowFeedback()) {
                feedback.setVisibility(View.VISIBLE);
            }
        }else if(fixBottomY<0){
            fixBottomY=0;
        }
        // Scrolling up hides feedback; scrolling down with the empty view showing brings it back
        // if allowed.
        if(dy<0){
            feedback.setVisibility(View.GONE);
        }else{
            if(empty.getVisibility()==View.VISIBLE){
                if(checkShowFeedback()) {
                    feedback.setVisibility(View.VISIBLE);
                }
            }
        }
        feedback.setTranslationY(fixBottomY);
    }
    /**
     * Finishes directly instead of using the default back handling, and first posts
     * BaseEvent(6666) in shop mode, like the title's back button.
     */
    @Override
    public void onBackPressed() {
        if(intentParams.isShop()) {
            EventBus.getDefault().post(new BaseEvent(6666));
        }
        finish();
    }


    /**
     * In shop mode the sell type is "store_native" with the store id as label; otherwise the
     * intent's sell type or "SearchListActivity", and the intent's sell label or the keyword. The
     * result is a from-page string such as
     * "&searchWord=tea&serverVersion=..&coudantype=..&coudanlabel=..&filterTab=" with an empty
     * filterTab.
     */
    private void updateStatisticsParams(){
        LogManager.getInstance().logInfo("SearchListActivity --> ","更新统计参数");
        if(intentParams.isShop()){
            sellType = "store_native";
            sellLabel = intentParams.getStoreId();
        }else{
          sellType = TextUtils.isEmpty(intentParams.getSellType()) ? "SearchListActivity" : intentParams.getSellType();
          sellLabel = TextUtils.isEmpty(intentParams.getSellLabel()) ? searchParams.getKeyword() : intentParams.getSellLabel();
        }
        StringBuilder fromPageBuilder=new StringBuilder();
        fromPageBuilder.append("&searchWord=").append(searchParams.getKeyword());
        fromPageBuilder.append("&serverVersion=").append(searchParams.serverVersion);
        fromPageBuilder.append("&coudantype=").append(sellType);
        fromPageBuilder.append("&coudanlabel=").append(sellLabel);
        fromPageBuilder.append("&filterTab=");
        StringBuilder pageBuilder=new StringBuilder();
        pageBuilder.append("&searchWord=").append(searchParams.getKeyword());
        pageBuilder.append("&serverVersion=").append(searchParams.serverVersion);
        pageBuilder.append("&resultCnt=").append(searchParams.itemCount);
        pageAttr=pageBuilder.toString();
        eventAttr="";
        fromPageAttr=fromPageBuilder.toString();
        // The adapter is null only before setRecyclerView has run.
        if(adapter!=null) {
            adapter.setPageAttr(pageAttr);
            adapter.setEventAttr(eventAttr);
            adapter.setFromPageAttr(fromPageAttr);
        }
    }

    /**
     * Stores the header's full height in pixels and gives the adapter the dp value for its spacer;
     * scrollHeight is not used here but is read again from the header in scrollHeaderWithMove.
     */
    @Override
    public void onChange(int holeHeight, int scrollHeight) {
        header_height=holeHeight;
        if(adapter!=null){
            adapter.setHeaderHeight(UIUtils.px2dip(holeHeight));
        }
    }


    /**
     * True only when the search source equals "diannei"; this flag chooses the layout and is
     * separate from intentParams.isShop(), which controls statistics, navigation and feedback.
     */
    private boolean isInShopSearch() {
        return !TextUtils.isEmpty(mSearchSource) && TextUtils.equals(mSearchSource,"diannei");
    }

    /**
     * Appends the search request id to the given url, so "x?a=1" becomes
     * "x?a=1&search_request_id=42" for id 42, and builds the statistic entity from that string.
     */
    @Override
    public StatisticEntity getSAStatisticFromScheme(String source_url) {
        StringBuilder sb = new StringBuilder(source_url);
        sb.append("&").append("search_request_id").append("=").append(intentParams.getSearchRequestId());
        return SchemaUtil.buildStatisticScheme(sb.toString());
    }

}
