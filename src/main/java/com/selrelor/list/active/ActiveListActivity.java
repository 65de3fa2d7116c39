/*
 * Shows a paged, pull-to-refresh grid of deals for one activity, whose label is read from the
 * launching intent. initViews reads the intent extras through onStatistics, builds the views and
 * presenter, and initData sends the first request. The presenter answers through the
 * IActiveListView callbacks. notifyDataChange applies page metadata and the column mode, and
 * notifyListDataChange either replaces or appends items depending on isRefresh. One shared
 * RequestDataParams object carries paging, sort and filter state across every request. EventBus
 * events for sorting, filters, deal clicks and scrolling arrive only between onStart and onStop.
 */
package com.selrelor.list.active;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.list.R;
import com.selrelor.list.active.adapter.ActiveListAdapter;
import com.selrelor.list.active.interfaces.IActiveList;
import com.selrelor.list.active.interfaces.IActiveStatistic;
import com.selrelor.list.active.model.ActiveListModel;
import com.selrelor.list.active.model.RequestDataParams;
import com.selrelor.list.active.presenter.ActiveListPresenter;
import com.selrelor.list.active.view.HotAddLikeDialog;
import com.selrelor.list.active.viewholder.ActiveItemDecoration;
import com.selrelor.list.active.viewholder.ActiveSortLayoutHolder;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.bridge.LinkBridge;
import com.selrelor.list.event.ActiveDataEvent;
import com.selrelor.list.event.JumpDetailEvent;
import com.selrelor.list.handler.ActiveListHandler;
import com.selrelor.list.handler.HotAddLikeHandler;
import com.selrelor.list.handler.HotRenEnvelopHandler;
import com.selrelor.list.model.ActiveDealsEntity;
import com.selrelor.list.statistics.ActiveStatisticsTool;
import com.selrelor.list.statistics.ListStatisticParamsPool;
import com.selrelor.list.statistics.StatisticsParams;
import com.selrelor.list.tools.IntentTools;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.LoadMoreRecyclerView;
import com.selrelor.list.view.PullToRefreshHeaderView;
import com.selrelor.list.view.SuperSwipeRefreshLayout;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.ui.dialog.SelreLorDialog;
import com.selrelor.uiwidget.FloatTabBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view and as the IActiveStatistic source that gives statistics the
 * activity id, type and sell values.
 */
@NBSInstrumented
public class ActiveListActivity extends ListBaseActivity
        implements IActiveList.IActiveListView, IActiveStatistic{
    private LoadMoreRecyclerView loadMoreRecyclerView;
    private ActiveListAdapter listAdapter;
    /**
     * Refilled on each showShareUI call; share() opens the share panel only when this list is not
     * empty.
     */
    private ArrayList<ShareInfo> shareList = new ArrayList<>();
    private View mButtom;
    /**
     * Stays true until the first non-null handler reaches setInitData, which logs the first page
     * view and clears it. onResume logs a page view only after that, so it never reads create_from
     * from a null handler.
     */
    private boolean isFirstStatistics = true;
    /**
     * True means the next list result replaces the adapter's items (pull refresh, sort or filter
     * change); false means it is appended (load more). initData leaves it false, so the first page
     * is appended to an empty adapter.
     */
    private boolean isRefresh = false;
    /**
     * Set when a request is handed to the presenter and cleared again in requestFinish.
     */
    private boolean isRequesting = false;
    /**
     * Mirrors whether the activity is in the wish list; wishAction uses it to choose between add
     * and delete.
     */
    private boolean isWished = false;

    /**
     * Filled by onStatistics from the "label" extra, or from "labelMall" as a fallback; while it
     * is null, initData sends no request.
     */
    private String label;
    /**
     * Taken from the "type" extra, sent with every request, and required to be non-empty before
     * any wish call.
     */
    private String type = "";
    /**
     * Column mode from the server's shelf_show_type: "1" or "2" means two items per row, and
     * anything else means one. It starts at "0", so a first response carrying another value
     * rebuilds the adapter.
     */
    private String show_columns = "0";
    /**
     * Returned by the server in each response and echoed back in the next request by
     * requestListData.
     */
    private String page_key;

    //滑动辅助
    private PullToRefreshHeaderView pullDownViewHeader;//头部刷新
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private GridLayoutManager gridLayoutManager;
    private RelativeLayout ll_root_view;

    //顶部筛选
    private ActiveSortLayoutHolder activeSortLayoutHolder;

    //标题
    private View fl_title_layout;
    private TextView tv_title;
    private ImageView iv_wish;
    private ViewStub guidview_for_wish;
    private LinearLayout ll_sort_layout;

    private ImageButton scrolltopBtn;

    private ActiveListPresenter presenter;
    private ActiveListHandler activeListHandler;
    /**
     * A single mutable request object reused by every request, so sort, filter and paging values
     * stay in place until something overwrites them.
     */
    private RequestDataParams requestDataParams;
    /**
     * Guards against stacking: each addItemDecoration call would add another 4dp spacing layer.
     */
    private boolean isSetRecyclerViewItemDecoration;

    //数据统计
    private String crrentPageAttri = "";

    /**
     * Copy of label when label is non-empty, otherwise ""; used in every statistics string and as
     * the fallback sell label.
     */
    public String activityLabel = "";

    @Override
    protected int getContentView() {
        return R.layout.ls_activity_layout_active;
    }

    @Override
    protected void initViews() {
        // Registers page-level statistic params in the shared pool; onStop unregisters them.
        ListStatisticParamsPool.getInstance().register(this)
                .addParam("event_page", "activity_native")
                .addParam("from_type", "jmstore");
        // Must run before createAdapter and initData, because it fills label, type and
        // activityLabel, which both read.
        onStatistics();

        activeListHandler = new ActiveListHandler();
        presenter = new ActiveListPresenter(this);
        requestDataParams = new RequestDataParams();
        // Requests start with the on-sell filter off; an ActiveDataEvent with action 100 may
        // switch it on.
        requestDataParams.isOnSell = false;

        mButtom = findViewById(R.id.buttom);

        ll_root_view = (RelativeLayout) findViewById(R.id.ll_root_view);
        fl_title_layout = findViewById(R.id.fl_title_layout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.v_back).setOnClickListener(onClickListener);

        iv_wish = (ImageView) findViewById(R.id.iv_wish);
        // The wish icon starts with no background and hidden; showWishEnter reveals it and picks
        // its background.
        iv_wish.setBackgroundDrawable(null);
        iv_wish.setOnClickListener(onClickListener);
        iv_wish.setVisibility(View.INVISIBLE);

        ll_sort_layout = (LinearLayout) findViewById(R.id.ll_sort_layout);

        mFloatTabBar = (FloatTabBar) findViewById(R.id.float_tab_bar_root);


        scrolltopBtn= (ImageButton) findViewById(R.id.scrolltop_btn);
        scrolltopBtn.setOnClickListener(onClickListener);
        findViewById(R.id.share_btn).setOnClickListener(onClickListener);

        swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        pullDownViewHeader = new PullToRefreshHeaderView(this);
        swipeRefreshLayout.setAutoCheck(true);
        swipeRefreshLayout.setHeaderView(pullDownViewHeader);


        loadMoreRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
        // Keeps list children from taking focus.
        loadMoreRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Devices whose model string contains "PLK" draw the list on a software layer; all other
        // devices keep the default layer type.
        if (Build.MODEL.contains("PLK")) {
            loadMoreRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Two spans per row; the span lookup below decides whether an item takes one span or both.
        gridLayoutManager = new GridLayoutManager(this, 2);
        loadMoreRecyclerView.setLayoutManager(gridLayoutManager);
        createAdapter();

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads listAdapter each time it runs, so it still works after
                // createAdapter replaces the adapter. For example, with show_columns "2" a deal
                // item takes 1 span (two per row), and with "0" it takes 2 spans (one per row).
                int type = listAdapter.getItemViewType(position);
                int count = 2;
                // 0、1 为头部和排序栏，占满整行
                if(type == 0 || type == 1) {
                    count = 2;
                } else {
                    count = isDoubleColumn() ? 1 : 2;
                }
                return count;
            }
        });

        // The floating tab bar appears only when AppConfig reports tab bar variant A.
        mFloatTabBar.setVisibility( AppConfig.isTabBarVariantA( ) ? View.VISIBLE : View.GONE );
        AppUtils.bottomTabHeightToZore(mButtom);
    }


    @Override
    protected void initData() {
        // First request: popular descending sort, page "1", isFilterList -1, and the caller's
        // sellparams extra. pageIndex is not set here; setInitData fills it from the response.
        if (label != null){
            requestDataParams.sort = "popular|desc";
            requestDataParams.label = label;
            requestDataParams.isFilterList = -1;
            requestDataParams.page = "1";
            requestDataParams.sellparams = getIntent().getStringExtra("sellparams");
            requestListData(false, requestDataParams);
        }

        // Writes default sell_label and sell_type into the intent when they are missing, so later
        // reads through IntentTools see those values.
        Intent intent = getIntent();
        String sellLabel = IntentTools.getSellLabel(intent);
        if (TextUtils.isEmpty(sellLabel)){
            intent.putExtra("sell_label", "symbol");
        }
        String sellType = IntentTools.getSellType(intent);
        if (TextUtils.isEmpty(sellType)){
            intent.putExtra("sell_type", "jmstore_native");
        }
    }

    /**
     * Replaces the adapter and drops its items; it passes the current label and the title layout
     * the adapter uses.
     */
    private void createAdapter() {
        listAdapter = new ActiveListAdapter(this, label);
        listAdapter.setFlTitleLayout(fl_title_layout);
        loadMoreRecyclerView.setAdapter(listAdapter);
    }

    @Override
    public void setListener() {
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull refresh sets isRefresh so the response replaces the list, and restarts
                // paging at page 1. With no label, no request is sent.
                isRefresh = true;
                if (!TextUtils.isEmpty(label)) {
                    requestDataParams.pageIndex = 1;
                    requestDataParams.page = "" + requestDataParams.pageIndex;
                    requestListData(false, requestDataParams);
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // Moves the header between its ready and normal states as the pull crosses the
                // trigger distance.
                if (enable) {
                    pullDownViewHeader.onStateReady();
                } else {
                    pullDownViewHeader.onStateNormal();
                }
            }
        });


        loadMoreRecyclerView.setLoadMoreListener(new com.selrelor.list.view.LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Both counters come from the last response in setInitData. For example, pageIndex
                // 2 and pageCount 3 requests page "3"; at 3 of 3 nothing is requested.
                if (requestDataParams.pageCount > requestDataParams.pageIndex) {
                    isRefresh = false;
                    requestDataParams.pageIndex += 1;
                    requestDataParams.page = "" + requestDataParams.pageIndex;
                    requestListData(false, requestDataParams);
                }
            }
        });

        loadMoreRecyclerView.setOnViewScrollListener(new LoadMoreRecyclerView.OnViewScrollListener() {
            @Override
            public void onScroll(RecyclerView mRecyclerView, int firstVisibaleItemPosition, int dx, int dy) {
                // The scroll-to-top button appears once the first visible position is 4 or more.
                int scrollBtnHeight = firstVisibaleItemPosition >= 4 ? View.VISIBLE : View.GONE;
                scrolltopBtn.setVisibility(scrollBtnHeight);

                // Sticky sort bar: compares the on-screen y of the sort bar inside the list with
                // the y of the fixed ll_sort_layout. For example, with the in-list bar at 300 and
                // the fixed bar at 200, the fixed bar is hidden; with the in-list bar at 150, it
                // is shown. A negative in-list y also hides it.
                int[] actiiveSortLocation = listAdapter.getSortLayoutLocation();

                int[] location1 = new int[2];
                ll_sort_layout.getLocationOnScreen(location1);
                if (actiiveSortLocation[1] >= 0) {
                    if (actiiveSortLocation[1] >= location1[1]) {
                        ll_sort_layout.setVisibility(View.GONE);
                    } else {
                        ll_sort_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_sort_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setRecyclerViewItemDecoration() {
        // Adds the 4dp decoration once, and only in two-column mode; the flag stays set even if
        // the column mode later changes.
        if (isDoubleColumn() && !isSetRecyclerViewItemDecoration) {
            isSetRecyclerViewItemDecoration = true;
            loadMoreRecyclerView.addItemDecoration(new ActiveItemDecoration(ScreenUtils.dpToPx(4.0F)));
        }
    }

    private void requestListData(boolean showProgress, RequestDataParams requestDataParams) {
        // When offline, it stops the spinner and goes through requestDataError, which hides the
        // list if the failed page is "1" and shows the failure message.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.notifyNoNetwork(this);
            if(swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            requestDataError();
        } else {
            isRequesting = true;
            // When showProgress is false, the pull header shows its refreshing state.
            if(!showProgress) {
                pullDownViewHeader.onStateRefreshing();
            }
            if (activeListHandler == null) {
                activeListHandler = new ActiveListHandler();
            }
            // type and page_key are stamped onto the shared params just before sending, so
            // page_key from the previous response travels with the next request.
            requestDataParams.type = type;
            requestDataParams.page_key = page_key;
            // presenter is null after onDestroy, so a late call sends nothing.
            if (presenter != null) {
                presenter.requestData(requestDataParams);
            }
        }
    }

    @Override
    public void notifyDataChange(ActiveListHandler data) {
        // Order matters: setInitData may change show_columns and rebuild the adapter, the
        // decoration check reads the new show_columns, and the statistics params use
        // activityLabel.
        requestFinish();
        setInitData(data);
        setRecyclerViewItemDecoration();
        updateStatisticsParams();
    }

    @Override
    public void notifyListDataChange(List<ActiveDealsEntity> dealsEntityList, boolean isMore) {
        findViewById(R.id.empty_layout).setVisibility(View.GONE);
        loadMoreRecyclerView.setVisibility(View.VISIBLE);
        // The more flag goes to both the adapter and the recycler view, so the load-more listener
        // knows whether another page exists.
        listAdapter.setHasMore(isMore);
        if(isRefresh){
            listAdapter.setData(dealsEntityList);
        }else{
            listAdapter.addData(dealsEntityList);
        }

        loadMoreRecyclerView.notifyMoreFinish(isMore);
    }

    @Override
    public void showEmptyUI() {
        // Marks the adapter as empty, clears its items and hides the sticky sort bar.
        requestFinish();
        findViewById(R.id.empty_layout).setVisibility(View.GONE);
        listAdapter.setNoData(true);
        listAdapter.clearData();

        ll_sort_layout.setVisibility(View.GONE);
    }

    @Override
    public void showShareUI(boolean isShare, List<ShareInfo> data) {
        // Cleared before copying, so a null list leaves sharing empty; the share button shows only
        // when isShare is true.
        shareList.clear();
        if(data != null){
            shareList.addAll(data);
        }
        findViewById(R.id.share_btn).setVisibility(isShare ? View.VISIBLE : View.GONE);
    }

    @Override
    public void requestDataFailed() {
        // Unlike requestDataError, this leaves the list visible whatever page failed.
        requestFinish();
        CommonUtils2.showDialogAndFinish(this, "获取数据失败");
    }

    @Override
    public void requestDataError() {
        requestFinish();

        //第一页数据请求失败时隐藏列表
        if(TextUtils.equals(requestDataParams.page, "1")){
            loadMoreRecyclerView.setVisibility(View.INVISIBLE);
        }
        CommonUtils2.showDialogAndFinish(this, "获取数据失败");
    }

    @Subscribe
    public void onEvent(JumpDetailEvent jumpDetailEvent) {
        // Only action 1314 is handled. For activityLabel "abc" and position 5, FPA becomes
        // "activitySymbol=abc&pageModule=nativelist&position=5", while EA uses the key
        // "activitylabel". The deal's sell type and label are overwritten before it goes to
        // LinkBridge with code 103.
        if (jumpDetailEvent.getAction() == 1314) {
            jumpDetailEvent.setWhereToDealDetail(101);
            String fpa = "activitySymbol=" + activityLabel + "&pageModule=nativelist" + "&position=" + jumpDetailEvent.getPosition()  ;
            jumpDetailEvent.setFPA(fpa);
            String eventAttri="activitylabel=" + activityLabel + "&pageModule=nativelist" + "&position=" + jumpDetailEvent.getPosition();
            jumpDetailEvent.setEA(eventAttri);
            jumpDetailEvent.getDealsEntity().sell_type = "activites";
            jumpDetailEvent.getDealsEntity().sell_label = activityLabel;
            LinkBridge.getBridge().linkTo(this, 103, jumpDetailEvent);
        }
    }

    @Subscribe
    public void onEvent(ActiveDataEvent titleDataEvent) {
        switch (titleDataEvent.getAction()) {
            // Action 100 (sort or filter change): the results replace the list, and the sort is
            // overwritten only when the event carries one. For example, with pageIndex 3 and no
            // reset, page "3" is sent; with reset, page "1" is sent. showProgress is true, so the
            // pull header is not put into its refreshing state.
            case 100:
                isRefresh = true;
                if (!TextUtils.isEmpty(titleDataEvent.mSortCondition)) {
                    requestDataParams.sort = titleDataEvent.mSortCondition;
                }
                requestDataParams.page = "" + requestDataParams.pageIndex;
                requestDataParams.filter_brand_id = titleDataEvent.brandId;
                requestDataParams.filter_category_id = titleDataEvent.categoryId;
                requestDataParams.filter_function_id = titleDataEvent.functionId;
                requestDataParams.filter_selrelor_price = titleDataEvent.priceId;
                requestDataParams.filter_shelf_id = titleDataEvent.shelfId;
                requestDataParams.isOnSell = titleDataEvent.isOnSell;

                requestDataParams.isFilterList = -1;
                if (titleDataEvent.isReset()) {
                    requestDataParams.page = "1";
                }
                requestListData(true, requestDataParams);
                break;
            case 201:
                // Action 201: the statistic param switches to the second label when the params
                // contain outer_id. The presenter call runs only when the params map is not null.
                HashMap<String, String> map = titleDataEvent.getSchemeJumpParams();
                String hotLikeName = "收藏品牌";
                if (map != null && map.containsKey("outer_id")) {
                    hotLikeName = "收藏品牌+返券";
                }
                if (!TextUtils.isEmpty(getActiveType())) {
                    ActiveStatisticsTool.onUMAndTDEvent(new StatisticsParams(112).context(getContext()).eventId(getActiveType()).param(hotLikeName));
                }
                if (map != null) {
                    presenter.handleHotAddLike(map);
                }
                break;
            case 202:
                // Action 202 hands the scheme params to the presenter's red envelope request, and
                // skips it when they are null.
                HashMap<String, String> map2 = titleDataEvent.getSchemeJumpParams();
                if (map2 != null) {
                    presenter.handleGetRedEnvelope(map2);
                }
                break;

            case 203:
                // Action 203 scrolls so that position 1 sits at the given pixel offset.
                int scrollPosition = titleDataEvent.getScrollOffset();
                gridLayoutManager.scrollToPositionWithOffset(1, scrollPosition);
                break;
            default:
                break;
        }
    }

    @Override
    public void showWishEnter(boolean isShowGuidPage) {
        // ActiveListModel.check looks up the type and activity id; its result sets both isWished
        // and the filled icon.
        iv_wish.setVisibility(View.VISIBLE);
        //是否已加入心愿单
        boolean isError = ActiveListModel.check(this, type, getActiveIdOrLabel());
        if(isError){
            iv_wish.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_my_fav_on));
        }else{
            iv_wish.setBackgroundDrawable(null);
        }
        isWished = isError;
        //显示引导
        if(isShowGuidPage) {
            // The guide lives in a ViewStub, and a stub can be inflated only once. Tapping
            // image_recycle runs the wish toggle through onClick, and image_know only hides the
            // guide.
            guidview_for_wish = (ViewStub) findViewById(R.id.guidview_for_wish);
            guidview_for_wish.inflate();
            guidview_for_wish.setVisibility(View.VISIBLE);
            findViewById(R.id.image_recycle).setOnClickListener(onClickListener);
            ImageView image_know = (ImageView) findViewById(R.id.image_know);
            image_know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guidview_for_wish.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void addToWish(String msg, boolean isComplete) {
        // On success the icon is filled and isWished becomes true. On failure isWished becomes
        // false and msg is shown.
        requestFinish();
        isWished = isComplete;
        if(isComplete){
            iv_wish.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_my_fav_on));
        }else{
            CommonUtils2.showDialogAndFinish(this, msg);
        }
    }

    @Override
    public void delFromWish(String msg, boolean isComplete) {
        // On success the icon is cleared and isWished becomes false. On failure isWished stays
        // true and msg is shown.
        requestFinish();
        isWished = !isComplete;
        if(isComplete){
            iv_wish.setBackgroundDrawable(null);
        }else{
            CommonUtils2.showDialogAndFinish(this, msg);
        }
    }

    @Override
    public void showHotAddLikeUI(boolean isComplete, HotAddLikeHandler handler) {
        // The dialog opens only when the response has both add_fav and send_gift text.
        if (handler != null) {
            if (!TextUtils.isEmpty(handler.add_fav) && !TextUtils.isEmpty(handler.send_gift)) {
                HotAddLikeDialog hotAddLikeDialog = new HotAddLikeDialog(this);
                hotAddLikeDialog.show();
                hotAddLikeDialog.showUi(handler.add_fav, handler.send_gift);
            }
        }
    }

    @Override
    public void showGetRedEnvelopeUI(boolean isComplete, HotRenEnvelopHandler handler) {
        // The dialog opens only when send_gift is non-empty; its enter button just dismisses it.
        if (handler != null) {
            if (!TextUtils.isEmpty(handler.send_gift)) {
                Dialog dialog = UIUtils.getDialog(this, R.layout.ls_activity_hot_getred_dialog);
                TextView tv = (TextView) UIUtils.find(dialog, R.id.message);
                tv.setText(handler.send_gift);
                TextView bottom = (TextView) UIUtils.find(dialog, R.id.enter);
                bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void bindPhone(String code, String message) {
        // Confirming opens the bind page with BINDMOBILE_REQUESTCODE; a RESULT_OK reply in
        // onActivityResult retries adding the wish.
        CommonUtils2.showDialog(this, message, new SelreLorDialog.OnClickListener() {
            @Override
            public void onClick() {
                String url = "jumeimall://page/mobile/bind?phone=false";
                Router.create(url).withRequestCode(BINDMOBILE_REQUESTCODE)
                        .start(ActiveListActivity.this);
            }
        });
    }

    private void setInitData(ActiveListHandler activeListHandler) {
        // A null handler changes nothing. The first non-null handler also sends the one-time page
        // view built from create_from.
        if (activeListHandler != null) {
            if(isFirstStatistics){
                ActiveStatisticsTool.onUMAndTDEvent(new StatisticsParams(113).context(getContext()).eventId("PV_专场_jmstore原生专场_" + activeListHandler.create_from + "专场"));
                isFirstStatistics=false;
            }
            this.activeListHandler = activeListHandler;
            // The adapter is rebuilt only when the column mode changes, for example from "0" to
            // "2" but not from "2" to "2". This must happen before setActiveListHandler so the new
            // adapter receives the handler.
            if(!TextUtils.equals(show_columns, activeListHandler.shelf_show_type)) {
                createAdapter();
            }
            show_columns = activeListHandler.shelf_show_type;
            listAdapter.setActiveListHandler(activeListHandler);

            // The sort bar is built once, from the first response's filterMap, label and
            // sortItems; later responses do not rebuild it.
            if (activeSortLayoutHolder == null) {
                activeSortLayoutHolder = new ActiveSortLayoutHolder(ll_sort_layout,
                        activeListHandler.filterMap,
                        activeListHandler.label);
                activeSortLayoutHolder.setFlTitleLayout(fl_title_layout);
                activeSortLayoutHolder.init(activeListHandler.sortItems);
            }

            // Server page strings are converted with StringUtils.toInt, and the load-more listener
            // compares the results.
            requestDataParams.pageIndex = StringUtils.toInt(activeListHandler.page);
            requestDataParams.pageCount = StringUtils.toInt(activeListHandler.pageCount);
            page_key = activeListHandler.page_key;

            // The title falls back to a fixed string when the response has none.
            tv_title.setText(TextUtils.isEmpty(activeListHandler.title) ? "活动列表" : activeListHandler.title);

        }
    }

    private void requestFinish(){
        // Shared finish step for every result path: it clears the flag, stops the spinner, resets
        // the header and closes any progress dialog.
        isRequesting = false;
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        pullDownViewHeader.onStateFinish();
        cancelProgressDialog();
    }

    private void share() {
        if (shareList != null && shareList.size() > 0) {
            Share share = new Share(this, shareList);
            share.showAtLocation(ll_root_view);
        }
    }

    /**
     * Request code for the bind-phone page; onActivityResult retries adding the wish when it
     * returns RESULT_OK.
     */
    public static final int BINDMOBILE_REQUESTCODE  =    10000;    //绑定手机

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For codes 99, 100, 500, 501 and 502, the page acts only when the result equals this
        // value.
        int RequestCode_NeedRequestServerData = 1001;

        switch (requestCode) {
            // Code 100 is also the login request from wishAction, so a qualifying login result
            // retries adding the wish.
            case 99:
            case 100:
                if (resultCode == RequestCode_NeedRequestServerData) {
                    presenter.activeAddWish(getActiveIdOrLabel(), type);
                }
                break;
            case BINDMOBILE_REQUESTCODE: //绑定手机
                if (resultCode == RESULT_OK) {
                    presenter.activeAddWish(getActiveIdOrLabel(), type);
                }
                break;
            case 500:
            case 502:
                // Re-runs the hot-like request with the scheme params the presenter kept from the
                // earlier attempt.
                if (resultCode == RequestCode_NeedRequestServerData
                        && presenter != null && presenter.getSchemeJumpParams() != null) {
                    presenter.handleHotAddLike(presenter.getSchemeJumpParams());
                }
                break;
            case 501://刷新关注状态
                // Asks the header's live card presenter to reload follow state for the uid of the
                // live content; every link in the chain is null-checked first.
                if (resultCode == RequestCode_NeedRequestServerData) {
                    if (listAdapter != null
                            && listAdapter.getHeaderViewHolder() != null
                            && listAdapter.getHeaderViewHolder().getLiveCardPresenter() != null
                            && activeListHandler != null) {
                        listAdapter.getHeaderViewHolder().getLiveCardPresenter().requestLiveFollows(activeListHandler.getLiveContent().getUid());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delegates to the public onClick, so the buttons, the guide image and the back view share one
     * dispatch.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ActiveListActivity.this.onClick(v);
        }
    };

    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.scrolltop_btn) {
            scrolltopBtn.setVisibility(View.GONE);
            loadMoreRecyclerView.scrollToPosition(0);
        } else if (viewId == R.id.iv_wish || viewId == R.id.image_recycle) {//心愿单
            wishAction();
        } else if (viewId == R.id.share_btn) {
            // Sets the static ServerUrls.nullStringCP before opening the share panel.
            ServerUrls.nullStringCP = "jmstore_native";
            share();
        } else if (viewId == R.id.v_back) {
            finish();
        }
    }

    @Override
    public Context getContext(){
        return this;
    }

    @Override
    public String getActiveType() {
        return "jmstore_native";
    }

    @Override
    public String getActiveIdOrLabel() {
        if (activeListHandler == null){
            return "";
        }
        if (!TextUtils.isEmpty(activeListHandler.activity_id)) {
            return activeListHandler.activity_id;
        }
        return "";
    }

    @Override
    public String getSellType() {
        // Falls back to "jmstore_native" when the base class has no sell type.
        String superString = super.getSellType();
        if (TextUtils.isEmpty(superString)){
            return "jmstore_native";
        }
        return superString;
    }

    @Override
    public String getSellLabel() {
        // Falls back to activityLabel when the base class has no sell label.
        String superSell = super.getSellLabel();

        if (TextUtils.isEmpty(superSell)) {
            return  activityLabel;
        }

        return superSell;
    }

    private boolean isDoubleColumn() {
        return TextUtils.equals(show_columns, "1") || TextUtils.equals(show_columns, "2");
    }

    public int setModelId() {
        // Returns R.id.ls_index when the "modelId" extra is missing (default -1); otherwise
        // returns that extra.
        return getIntent().getIntExtra("modelId", -1) == -1 ? R.id.ls_index : getIntent().getIntExtra("modelId", -1);
    }

    public String getPageName() {
        // Page name used in the browse event and in both wish events.
        return "activities";
    }


    private void onStatistics() {
        // With no extras nothing is set, label stays null and initData sends no request. A "label"
        // value of null, "null" or "" falls back to "labelMall". For example, label "null" with
        // labelMall "m1" gives label "m1".
        Bundle bundle = getIntent().getExtras();
        String labelMAll = null;
        String labelDeal = null;
        if (bundle != null) {
            labelDeal = (String) bundle.get("label");
            if (labelDeal == null || labelDeal.equals("null") || labelDeal.equals("")) {
                labelMAll = (String) bundle.get("labelMall");
                label = labelMAll;
            } else {
                label = labelDeal;
            }

            type = (String) bundle.get("type");
            if (!TextUtils.isEmpty(label)) {
                activityLabel = label;
            }
            // activityLabel keeps its earlier value, "" by default, when label is empty.
            crrentPageAttri = "activitySymbol=" + activityLabel;
            ActiveStatisticsTool.onJMBrowse(new StatisticsParams
                    (112)
                    .page(getPageName())
                    .fromPage(getIntent().getStringExtra("fromPage"))
                    .fromType(getIntent().getStringExtra("fromType"))
                    .fromId(getIntent().getStringExtra("fromId"))
                    .pageAttribute(crrentPageAttri)
                    .fromPageAtt(getIntent().getStringExtra("fromPageAttri")));

        }
    }

    private void wishAction(){
        // Logs which toggle was tapped before anything else. Tapping also hides the guide and
        // records in preferences that it was shown.
        ActiveStatisticsTool.onUMAndTDEvent(new StatisticsParams(114).context(getContext()).param(isWished ? "取消心愿单" : "加心愿单"));
        if(guidview_for_wish != null) {
            guidview_for_wish.setVisibility(View.GONE);
            SelreLorPreference.getInstance(this).setActivityGuideShown();
        }

        if (UserUtil.isLogin(this)) {
            // Both the activity id from the response and the type must be non-empty, so taps
            // before the first response do nothing.
            if(!TextUtils.isEmpty(getActiveIdOrLabel()) && !TextUtils.isEmpty(type)){
                if(!isWished) {
                    presenter.activeAddWish(getActiveIdOrLabel(), type);
                    ActiveStatisticsTool.onJMEvent(new StatisticsParams(114).eventId("add_to_wish")
                            .eventPage(getPageName())
                            .eventAtt("activityId="+getActiveIdOrLabel())
                            .pageAttribute(crrentPageAttri));
                }else{
                    presenter.activeDelWish(getActiveIdOrLabel(), type);
                    ActiveStatisticsTool.onJMEvent(new StatisticsParams(115).eventId("del_wish")
                            .eventPage(getPageName())
                            .eventAtt("activityId="+getActiveIdOrLabel())
                            .pageAttribute(crrentPageAttri));
                }
            }
        } else {
            // Not logged in: confirming opens login with request code 100, and onActivityResult
            // then adds the wish.
            CommonUtils2.showDialog(ActiveListActivity.this,
                    "您还没有登录，请登录",
                    new SelreLorDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            Router.create("jumeimall://page/login").withRequestCode(100).start(ActiveListActivity.this);
                        }
                    });
        }
    }

    private void updateStatisticsParams() {
        // For activityLabel "abc" it stores "activitylabel=abc" and
        // "activitylabel=abc&pageModule=nativelist" for buy events, and "activitySymbol=abc" and
        // "activitySymbol=abc&pageModule=nativelist" for click events.
        ListStatisticParamsPool pool = ListStatisticParamsPool.getInstance();

        StringBuilder builder1 = new StringBuilder();
        builder1.append("activitylabel=").append(activityLabel);
        StringBuilder builder2 = new StringBuilder();
        builder2.append("activitylabel=").append(activityLabel).append("&pageModule=nativelist");
        pool.addParam("page_attr_for_buy", builder1.toString());
        pool.addParam("event_attr_for_buy", builder2.toString());

        builder1 = new StringBuilder();
        builder1.append("activitySymbol=").append(activityLabel);
        builder2 = new StringBuilder();
        builder2.append("activitySymbol=").append(activityLabel).append("&pageModule=nativelist");
        pool.addParam("event_id", "click_activity_page");
        pool.addParam("page_attr_for_click", builder1.toString());
        pool.addParam("from_page_attr_for_click", builder2.toString());
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();

        // The isRegistered check stops a second registration on restart; onStop unregisters, so
        // the @Subscribe handlers run only while the page is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        MobclickAgent.onResume(BaseApplication.getAppContext());

        // Repeat page views are sent only after setInitData has stored a handler, so create_from
        // is available here.
        if(!isFirstStatistics){
            ActiveStatisticsTool.onUMAndTDEvent(new StatisticsParams(115)
                    .context(getContext())
                    .eventId("PV_专场_jmstore原生专场_" + activeListHandler.create_from + "专场"));
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears the page params from the shared statistics pool when the page stops.
        ListStatisticParamsPool.getInstance().unregister();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches and nulls the presenter; requestListData checks for null and sends nothing
        // afterwards.
        if(presenter != null){
            presenter.detachView();
            presenter = null;
        }
        if (activeSortLayoutHolder != null){
            activeSortLayoutHolder.onDestroy();
        }
        if (listAdapter != null){
            listAdapter.onDestroy();
        }
        if(activeSortLayoutHolder != null){
            activeSortLayoutHolder.onDestroy();
            activeSortLayoutHolder = null;
        }
    }

    public NBSTraceUnit _nbs_trace;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class setup runs inside the trace;
        // activityCreateEndIns closes it.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override public boolean onKeyDown(int i, KeyEvent event) {
        // Records the key press for instrumentation, then leaves handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(i,this.getClass().getName());
        return super.onKeyDown(i,event);
    }

    @Override protected void onRestart() {
        // Wraps the base restart between begin and end instrumentation calls.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
