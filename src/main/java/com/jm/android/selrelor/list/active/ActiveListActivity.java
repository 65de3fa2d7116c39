/*
 * Shows the deals of one promotional list in a two-column grid, keyed by the label the launching
 * intent carries. initPages reads the extras, builds the views, adapter and presenter, then asks
 * for the first page. The presenter reports back through the overridden callbacks, which fill the
 * adapter, filter bar, title and wish button. listParams is shared request state: filter events
 * rewrite it and every loaded response writes the page, page count and page key back into it. The
 * requesting flag allows one load at a time. It is set in requestData and cleared in
 * resetLoadingState, which the load, error and wish callbacks call first.
 */
package com.jm.android.selrelor.list.active;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.ProductAdapterHelper;
import com.jm.android.selrelor.handler.ActiveListHandler;
import com.jm.android.selrelor.handler.HotAddLikeHandler;
import com.jm.android.selrelor.handler.HotRenEnvelopHandler;
import com.jm.android.selrelor.list.event.ListEvent;
import com.jm.android.selrelor.list.event.ShelfClickEvent;
import com.jm.android.selrelor.list.statistics.EventReporter;
import com.jm.android.selrelor.list.statistics.StatisticsTracker;
import com.jm.android.selrelor.list.statistics.TrackEvent;
import com.jm.android.selrelor.list.sort.SortStatistics;
import com.jm.android.selrelor.list.view.PullToRefreshHeaderView;
import com.jm.android.selrelor.list.view.SuperSwipeRefreshLayout;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.CombinationEntity;
import com.jm.android.selrelor.pojo.ShareInfo;
import com.jm.android.selrelor.pojo.WishDeals;
import com.jm.android.selrelor.social.index.event.DismissSocialHotLiveDotEvent;
import com.jm.android.selrelor.tools.ShareDialog;
import com.jm.android.selrelor.tools.NumberParser;
import com.jm.android.selrelor.tools.DialogUtils;
import com.jm.android.selrelor.views.AddLikeDialog;
import com.jm.android.selrelor.result.ActivityResultManager;
import com.jm.android.jumeisdk.AccountPrefs;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.SdkGlobals;
import com.stats.agent.PageStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for ActiveListPresenter, which gets this instance in its constructor and
 * reports results through the overridden callbacks below.
 */
public class ActiveListActivity extends com.jm.android.selrelor.buy.SelreLorBuyListBaseActivity implements com.jm.android.selrelor.list.active.contract.ActiveListContract.ActiveListView, com.jm.android.selrelor.callback.ListPageCallback {

  private com.jm.android.selrelor.list.view.SuperSwipeRefreshLayout refreshLayout;
  com.jm.android.selrelor.list.view.PullToRefreshHeaderView pullHeaderView;
  private com.jm.android.selrelor.list.view.LoadMoreRecyclerView recyclerView;
  /**
   * Guards addItemDecorationOnce so the spacing decoration is added at most once, since
   * RecyclerView decorations accumulate and a second one would double the gaps.
   */
  private boolean itemDecorationAdded;

  //---------------- 数据区 -----------------
  private com.jm.android.selrelor.handler.ActiveListHandler listHandler;
  com.jm.android.selrelor.list.active.adapter.ActiveDealsAdapter dealsAdapter;
  /**
   * Mutable request state reused for every load: filter events overwrite its fields and
   * bindHandlerData stores currentPage and pageCount from each response.
   */
  com.jm.android.selrelor.list.active.request.ActiveListParams listParams;
  private com.jm.android.selrelor.list.active.presenter.ActiveListPresenter presenter;
  /**
   * Taken from the last response's page_key and sent back with the next request.
   */
  private String pageKey;
  /**
   * Stays null when the intent has no usable label, and then initPages issues no request.
   */
  String label;

  private android.support.v7.widget.GridLayoutManager gridLayoutManager;
  /**
   * Set by filter events and nulled by reportSortStatistics, so sort statistics are reported once
   * per filter change, not on every later load.
   */
  private com.jm.android.selrelor.list.sort.SortStatistics.SortType sortType = com.jm.android.selrelor.list.sort.SortStatistics.SortType.SORT;
  //筛选的ViewHolder
  private com.jm.android.selrelor.list.active.viewholder.FilterViewHolder filterViewHolder;
  //标题
  private android.widget.TextView titleText;
  //------------------------------------------------------------------------------------
  private RelativeLayout rootLayout;
  private ImageView wishButton;
  FrameLayout scrollTopLayout;
  /**
   * Held until onActivityResult gets request 504 with result 1001, which replays and clears it.
   */
  CombinationEntity pendingCombination = null;
  WishDeals pendingWishDeal = null;
  /**
   * True until the first non-null response is bound; it gates the first-load page view and the
   * page view sent on later resumes.
   */
  private boolean firstLoad = true;
  /**
   * When true, showDeals replaces the adapter data instead of appending to it.
   */
  boolean filterChanged = false;
  /**
   * Set when a load starts and cleared by resetLoadingState; while set, further requestData calls
   * are dropped.
   */
  private boolean requesting = false;
  /**
   * Mirrors the favorite state shown on the button and decides whether a click adds or removes the
   * wish.
   */
  private boolean wished = false;
  /**
   * Starts as "0"; a different value from the server rebuilds the adapter, and "1" or "2" also add
   * grid spacing.
   */
  private String shelfShowType = "0";
  //标题栏
  private android.view.View titleLayout;
  LinearLayout sortLayout;
  ViewStub wishGuideStub;
  String statisticsParams = "";

  /**
   * Stays empty unless a non-empty label was resolved from the intent.
   */
  public String activitySymbol = "";
  private String activityType = "";

  /**
   * Order matters here: parseIntentExtras must run before initAdapter and the first request,
   * because both read label and activitySymbol.
   */
  @Override public void initPages() {
    StatisticsTracker.getInstance().attach(this).put("event_page", "activity_native").put("from_type", "jmstore");

    parseIntentExtras();

    listHandler = new ActiveListHandler();
    presenter = new com.jm.android.selrelor.list.active.presenter.ActiveListPresenter(this);
    listParams = new com.jm.android.selrelor.list.active.request.ActiveListParams();
    // The first request is sent with no filter checked.
    listParams.filterChecked = false;

    rootLayout = (RelativeLayout) findViewById(R.id.ll_root_view);
    titleLayout = findViewById(R.id.fl_title_layout);
    titleText = (TextView) findViewById(R.id.tv_title);
    findViewById(R.id.v_back).setOnClickListener(this);
    wishButton = (ImageView) findViewById(R.id.iv_wish);
    // The wish button stays hidden and unhighlighted until updateWishState makes it visible.
    wishButton.setBackgroundDrawable(null);
    wishButton.setOnClickListener(this);
    wishButton.setVisibility(View.INVISIBLE);

    sortLayout = (LinearLayout) findViewById(R.id.ll_sort_layout);
    scrollTopLayout = (FrameLayout) findViewById(R.id.scrolltop_layout);
    findViewById(R.id.scrolltop_btn).setOnClickListener(this);
    findViewById(R.id.share_btn).setOnClickListener(this);
    refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    pullHeaderView = new PullToRefreshHeaderView(this);
    refreshLayout.setPullEnabled(true);
    refreshLayout.setHeaderView(pullHeaderView);

    recyclerView = (com.jm.android.selrelor.list.view.LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
    recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    if (android.os.Build.MODEL.contains("")) {
      recyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    // Two columns per row.
    gridLayoutManager = new GridLayoutManager(this, 2);
    recyclerView.setLayoutManager(gridLayoutManager);
    // Needs recyclerView set above, because it attaches the new adapter to it.
    initAdapter();
    gridLayoutManager.a(new com.jm.android.selrelor.list.active.GridScrollListener(this));

    bindListeners();
    // First load: page "1", popular descending sort, no selected position, and no progress dialog,
    // so the pull header animates instead.
    if (label != null) {
      listParams.sort = "popular|desc";
      listParams.label = label;
      listParams.selectedPosition = -1;
      listParams.page = "1";
      listParams.sellParams = getIntent().getStringExtra("sellparams");
      requestData(false, listParams);
    }
  }

  /**
   * Builds a fresh adapter each call and replaces the previous one together with its items. Empty
   * intent values fall back to "jmstore_native" for the sell type and to activitySymbol for the
   * sell label.
   */
  private void initAdapter() {
    dealsAdapter = new com.jm.android.selrelor.list.active.adapter.ActiveDealsAdapter(this, label);
    dealsAdapter.setTitleView(titleLayout);

    String sellType = com.jm.android.selrelor.tools.UrlRouter.getSellType(getActivity().getIntent());
    String sellLabel = com.jm.android.selrelor.tools.UrlRouter.getSellLabel(getActivity().getIntent());
    dealsAdapter.setSellType(TextUtils.isEmpty(sellType) ? "jmstore_native" : sellType);
    dealsAdapter.setSellLabel(TextUtils.isEmpty(sellLabel) ? activitySymbol : sellLabel);
    dealsAdapter.setSellParams(getIntent().getStringExtra("sellparams"));
    recyclerView.setAdapter(dealsAdapter);
  }

  /**
   * Each listener gets this activity, so their callbacks act on this page's state.
   */
  private void bindListeners() {
    refreshLayout.setOnPullRefreshListener(new com.jm.android.selrelor.list.active.SwipeRefreshListener(this));
    recyclerView.addScrollListener(new com.jm.android.selrelor.list.active.ScrollListener(this));
    recyclerView.setOnLoadMoreListener(new com.jm.android.selrelor.list.active.LoadMoreListener(this));
    ProductAdapterHelper.setCallback(new com.jm.android.selrelor.list.active.ProductCallback(this));
    com.jm.android.selrelor.tools.EventRegistry.register(new com.jm.android.selrelor.list.active.PageEventListener(this));
  }

  /**
   * Only shelf types "1" and "2" get spacing, 4dp converted to pixels.
   */
  private void addItemDecorationOnce() {
    if (isSpecialShelfType() && !itemDecorationAdded) {
      itemDecorationAdded = true;
      recyclerView.addItemDecoration(new com.jm.android.selrelor.list.active.viewholder.ItemSpaceDecoration(com.jm.android.selrelor.tools.DensityUtil.dpToPx(4.0F)));
    }
  }

  /**
   * Without network it shows a tip, stops the pull spinner and reports onNetworkError. Otherwise
   * it runs only if no load is in flight. needTip chooses a modal progress dialog (filter changes)
   * over the header animation. The parameter shadows the field; the type, page key and sell values
   * are written into it from the current state and intent just before loading.
   */
  private void requestData(boolean needTip, com.jm.android.selrelor.list.active.request.ActiveListParams listParams) {
    if (!com.jm.android.jumeisdk.NetworkUtils.isNetworkAvailable(this)) {
      com.jm.android.jumeisdk.NetworkUtils.showNetworkTip(this);
      if (refreshLayout.isRefreshing()) {
        refreshLayout.setRefreshing(false);
      }
      onNetworkError();
    } else if (!requesting) {
      requesting = true;
      if (needTip) {
        showProgressDialog("正在加载，请稍候...");
      } else {
        pullHeaderView.startLoading();
      }
      if (listHandler == null) {
        listHandler = new ActiveListHandler();
      }
      listParams.type = activityType;
      listParams.pageKey = pageKey;
      listParams.sellType = com.jm.android.selrelor.tools.UrlRouter.getSellType(getActivity().getIntent());
      listParams.sellLabel = com.jm.android.selrelor.tools.UrlRouter.getSellLabel(getActivity().getIntent());
      // presenter is nulled in onDestroy, so a call after destruction loads nothing.
      if (presenter != null) {
        presenter.loadActiveList(listParams);
      }
    }
  }

  //-----------------Host 实现------------------
  @Override public void onActiveListLoaded(ActiveListHandler handler) {
    resetLoadingState();
    bindHandlerData(handler);
    addItemDecorationOnce();
    reportPageAttributes();
  }

  /**
   * With filterChanged set, the list is replaced; otherwise the page is appended, as for
   * load-more. hasMore is passed to both the adapter and the recycler view.
   */
  @Override public void showDeals(List<ActiveDealsEntity> deals, boolean hasMore) {
    findViewById(R.id.empty_layout).setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
    dealsAdapter.setHasMore(hasMore);
    if (filterChanged) {
      dealsAdapter.setData(deals);
    } else {
      dealsAdapter.addData(deals);
    }
    recyclerView.setHasMore(hasMore);
  }

  /**
   * The adapter shows its own empty state, and the sort bar is hidden because there is nothing to
   * sort.
   */
  @Override public void onEmptyResult() {
    resetLoadingState();
    findViewById(R.id.empty_layout).setVisibility(View.GONE);
    dealsAdapter.setEmpty(true);
    dealsAdapter.clearData();
    sortLayout.setVisibility(View.GONE);
  }

  /**
   * Replaces the share targets; a null list leaves them empty, and showShareDialog then does
   * nothing.
   */
  @Override public void onShareInfoLoaded(boolean showShareBtn, List<ShareInfo> shareInfoList) {
    shareInfos.clear();
    if (shareInfoList != null) {
      shareInfos.addAll(shareInfoList);
    }
    findViewById(R.id.share_btn).setVisibility(showShareBtn ? View.VISIBLE : View.GONE);
  }

  @Override public void onLoadError() {
    resetLoadingState();
    alertDialog("");
  }

  /**
   * Only a failure on page "1" hides the list; a failed later page keeps the items already loaded
   * visible.
   */
  @Override public void onNetworkError() {
    resetLoadingState();
    if (TextUtils.equals(listParams.page, "1")) {
      recyclerView.setVisibility(View.INVISIBLE);
    }
    alertDialog("");
  }

  /**
   * Handles only code 1314. It tags the event with source type 101 and click and buy attributes
   * built from activitySymbol and the position, then dispatches it with 103. The event data must
   * be an ActiveDealsEntity, or the casts throw ClassCastException.
   */
  @Subscribe public void onEvent(ShelfClickEvent event) {
    if (event.getCode() != 1314) return;
    event.setSourceType(101);
    event.setClickAttrs("activitySymbol=" + activitySymbol + "&pageModule=nativelist&position=" + event.getPosition());
    event.setBuyAttrs("activitylabel=" + activitySymbol + "&pageModule=nativelist&position=" + event.getPosition());
    ((ActiveDealsEntity) event.getData()).sell_type = "activites";
    ((ActiveDealsEntity) event.getData()).sell_label = activitySymbol;
    com.jm.android.selrelor.list.dispatch.ListEventDispatcher.getInstance().dispatch(this, 103, event);
  }

  @Subscribe public void onEvent(ListEvent event) {
    switch (event.getCode()) {
      //筛选栏
      case 100:
        filterChanged = true;
        sortType = event.sortType;
        if (!TextUtils.isEmpty(event.sort)) {
          listParams.sort = event.sort;
        }
        // Keeps the last page the server reported, e.g. currentPage 3 gives "3", unless the event
        // asks for a page reset, which gives "1".
        listParams.page = "" + listParams.currentPage;
        listParams.brandId = event.brandId;
        listParams.categoryId = event.categoryId;
        listParams.functionId = event.functionId;
        listParams.priceId = event.priceId;
        listParams.filterKey = event.filterKey;
        listParams.filterChecked = event.filterChecked;
        listParams.selectedPosition = -1;
        if (event.shouldResetPage()) {
          listParams.page = "1";
        }
        requestData(true, listParams);
        break;

      // Add to cart: it reports a tracking event when getSellType is non-empty, then passes the
      // event parameters to the presenter.
      case 201:
        HashMap<String, String> ev = event.getParams();
        String outerId = "";
        if (ev != null && ev.containsKey("outer_id")) {
          outerId = "";
        }
        if (!TextUtils.isEmpty(getSellType())) {
          EventReporter.report(new TrackEvent(112).setContext(getContext()).setLabel(getSellType()).setValue(outerId));
        }
        if (ev != null) {
          presenter.addToCart(ev);
        }
        break;

      // Quantity change: the string map goes to the presenter as a raw Map.
      case 202:
        HashMap<String, String> values = event.getParams();
        if (values != null) {
          presenter.updateSkuQuantity((Map) values);
        }
        break;

      // Scrolls so the item at position 1 sits the event's offset in pixels below the top of the
      // list.
      case 203:
        int top = event.getOffset();
        gridLayoutManager.scrollToPositionWithOffset(1, top);
        break;
    }
  }

  /**
   * The button's state comes from the local FavoriteStore, not from ifWished; ifWished only
   * decides whether the wish guide overlay is inflated. A ViewStub can be inflated only once, so
   * ifWished may be true at most once per activity.
   */
  @Override public void updateWishState(boolean ifWished) {
    wishButton.setVisibility(View.VISIBLE);
    boolean localWished = com.jm.android.selrelor.favorite.FavoriteStore.isWished(this, activityType, getActivityId());
    if (localWished) {
      wishButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_my_fav_on));
    } else {
      wishButton.setBackgroundDrawable(null);
    }
    wished = localWished;
    if (ifWished) {
      wishGuideStub = (ViewStub) findViewById(R.id.guidview_for_wish);
      wishGuideStub.inflate();
      wishGuideStub.setVisibility(View.VISIBLE);
      findViewById(R.id.image_recycle).setOnClickListener(this);
      ((ImageView) findViewById(R.id.image_know)).setOnClickListener(new com.jm.android.selrelor.list.active.WishGuideClickListener(this));
    }
  }

  /**
   * On success the wish is marked and highlighted. A failure with no error text changes nothing
   * visible, and wished stays false.
   */
  @Override public void onWishResult(String errorInfo, boolean success) {
    resetLoadingState();
    wished = success;
    if (success) {
      wishButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_my_fav_on));
    } else if (!TextUtils.isEmpty(errorInfo)) {
      alertDialog(errorInfo);
    }
  }

  /**
   * wished stays true when removal fails, so the next click retries the removal.
   */
  @Override public void onUnwishResult(String errorInfo, boolean success) {
    resetLoadingState();
    wished = !success;
    if (success) {
      wishButton.setBackgroundDrawable(null);
    } else if (!TextUtils.isEmpty(errorInfo)) {
      alertDialog(errorInfo);
    }
  }

  /**
   * The dialog is shown only when both the favorite text and the gift text are present.
   */
  @Override public void showAddLikeDialog(boolean isSelf, HotAddLikeHandler handler) {
    if (handler == null || TextUtils.isEmpty(handler.add_fav) || TextUtils.isEmpty(handler.send_gift)) return;
    AddLikeDialog dialog = new AddLikeDialog(this);
    dialog.show();
    dialog.setContent(handler.add_fav, handler.send_gift);
  }

  /**
   * Needs the gift text; the click listener receives the dialog it belongs to.
   */
  @Override public void showRedEnvelopDialog(boolean isSelf, HotRenEnvelopHandler handler) {
    if (handler == null || TextUtils.isEmpty(handler.send_gift)) return;
    Dialog hotRedDialog = DialogUtils.createDialog(this, R.layout.activity_hot_getred_dialog);
    TextView message = (TextView) DialogUtils.findView(hotRedDialog, R.id.message);
    message.setText(handler.send_gift);
    TextView btn = (TextView) DialogUtils.findView(hotRedDialog, R.id.enter);
    btn.setOnClickListener(new com.jm.android.selrelor.list.active.RedEnvelopClickListener(this, hotRedDialog));
    hotRedDialog.show();
  }

  /**
   * The title argument is not used; the title always comes from SdkConfig.DIALOG_TITLE.
   */
  @Override public void showCustomDialog(String title, String message) {
    alertCustomeDialog(getContext(), SdkConfig.DIALOG_TITLE, message, "", new com.jm.android.selrelor.list.active.ConfirmListener(this), null, null);
  }

  //-----------------View集成方法------------------
  private void bindHandlerData(ActiveListHandler handler) {
    if (handler != null) {
      if (firstLoad) {
        EventReporter.report(new TrackEvent(113).setContext(getContext()).setLabel("PV_专场_jmstore原生专场_" + handler.create_from + ""));
        firstLoad = false;
      }
      this.listHandler = handler;
      if (!TextUtils.equals(shelfShowType, handler.shelf_show_type)) {
        initAdapter();
      }
      shelfShowType = handler.shelf_show_type;
      dealsAdapter.bindHandler(handler);
      if (filterViewHolder == null) {
        filterViewHolder = new com.jm.android.selrelor.list.active.viewholder.FilterViewHolder(sortLayout, handler.filterMap, handler.label);
        filterViewHolder.setTitleView(titleLayout);
        filterViewHolder.setSortItems(handler.sortItems);
      }
      // The page and page count arrive as strings and are parsed to ints for the next filter or
      // load-more request.
      listParams.currentPage = NumberParser.toInt(handler.page);
      listParams.pageCount = NumberParser.toInt(handler.pageCount);
      pageKey = handler.page_key;
      titleText.setText(TextUtils.isEmpty(handler.title) ? "" : handler.title);

      reportSortStatistics(handler.itemCount);
      drawShopCarNum();
    }
  }

  /**
   * Clears the in-flight flag and stops every loading indicator: the pull spinner, the header
   * animation and the progress dialog.
   */
  private void resetLoadingState() {
    requesting = false;
    if (refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(false);
    }
    pullHeaderView.stopLoading();
    cancelProgressDialog();
  }

  //打开分享对话框
  private ArrayList<ShareInfo> shareInfos = new ArrayList<>();

  /**
   * Does nothing without share targets; otherwise it opens the share panel anchored to the bottom
   * of the root layout.
   */
  private void showShareDialog() {
    if (shareInfos != null && shareInfos.size() > 0) {
      ShareDialog shareDialog = new ShareDialog(ActiveListActivity.this, shareInfos, null);
      shareDialog.create().showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }
  }

  //-----------------事件------------------
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 99:
      case 100:
        if (resultCode == 1001) {
          presenter.addWish(getActivityId(), activityType);
        }
        break;
      case 500:
      case 502:
        if (resultCode == 1001 && presenter != null && presenter.getPendingCartParams() != null) {
          presenter.addToCart(presenter.getPendingCartParams());
        }
        break;
      case 501:
        if (resultCode == 1001 && dealsAdapter != null && dealsAdapter.getLiveHolder() != null
            && dealsAdapter.getLiveHolder().getLiveView() != null && listHandler != null) {
          dealsAdapter.getLiveHolder().getLiveView().bindLive(listHandler.getLiveContent().getLiveInfo());
        }
        break;
      case 504:
        if (resultCode == 1001) {
          if (pendingWishDeal != null) {
            requestDealToWishList(pendingWishDeal.sku, pendingWishDeal.itemId, pendingWishDeal.quantity, null);
            // Cleared after replay so a later 504 result cannot add the same deal twice.
            pendingWishDeal = null;
          }
          if (pendingCombination != null) {
            addCombinationToWish(pendingCombination);
            pendingCombination = null;
          }
        }
        break;
      case 10000:
        if (resultCode == RESULT_OK) {
          presenter.addWish(getActivityId(), activityType);
        }
        break;
      case 32973:
        ActivityResultManager.getInstance(getActivity()).onActivityResult(requestCode, resultCode, data);
        break;
    }
  }
  //-----------------基类方法------------------

  @Override protected void onClickListener(int viewId) {
    switch (viewId) {
      case R.id.scrolltop_btn:
        scrollTopLayout.setVisibility(View.GONE);
        recyclerView.scrollToPosition(0);
        break;
      case R.id.v_back:
        finish();
        break;
      case R.id.share_btn:
        SdkGlobals.shareSellType = "jmstore_native";
        showShareDialog();
        break;
      case R.id.image_recycle:
      // Tapping the guide overlay's image and tapping the wish button run the same toggle.
      case R.id.iv_wish:
        onWishClick();
        break;
    }
  }

  @Override public Context getContext() {
    return this;
  }

  final boolean isSpecialShelfType() {
    return TextUtils.equals(shelfShowType, "1") || TextUtils.equals(shelfShowType, "2");
  }

  @Override public int setLayoutId() {
    return R.layout.activity_active_list;
  }

  /**
   * Defaults to R.id.index when the intent has no modelId, since -1 marks a missing extra.
   */
  @Override public int setModelId() {
    int modelId = getIntent().getIntExtra("modelId", -1);
    return modelId == -1 ? R.id.index : modelId;
  }

  @Override protected void onStart() {
    super.onStart();
    // Guarded because EventBus throws when an already registered subscriber registers again.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    PageStatistics.onResume(com.jm.android.selrelor.SelreLorApplication.appContext);

    // Only resumes after the first bind report here; by then listHandler was assigned by
    // bindHandlerData, so create_from can be read.
    if (!firstLoad) {
      EventReporter.report(new TrackEvent(115).setContext(getContext()).setLabel("PV_专场_jmstore原生专场_" + listHandler.create_from + ""));
    }
  }

  @Override protected void onStop() {
    super.onStop();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    // The statistics tracker attached in initPages is cleared whenever the page stops.
    com.jm.android.selrelor.list.statistics.StatisticsTracker.getInstance().clear();
  }

  @Override protected void onPause() {
    super.onPause();
    PageStatistics.onPause(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Nulling the presenter makes any later requestData call skip loading.
    if (presenter != null) {
      presenter.destroy();
      presenter = null;
    }
    if (filterViewHolder != null) {
      filterViewHolder.release();
    }
    if (dealsAdapter != null) {
      dealsAdapter.destroy();
    }
    if (filterViewHolder != null) {
      filterViewHolder.release();
      filterViewHolder = null;
    }
  }

  @Override public String getSellType() {
    return "jmstore_native";
  }

  /**
   * Returns "" until a response with an activity id is bound; onWishClick then does nothing.
   */
  @Override public String getActivityId() {

    return listHandler != null && !TextUtils.isEmpty(listHandler.activity_id) ? listHandler.activity_id : "";
  }

  @Override public String getPageName() {
    return "activities";
  }

  //----- Sort Statistics Begin -----
  private void reportSortStatistics(int itemCount) {
    if (sortType == null || listParams.sort == null) {
      return;
    }
    String listTag = listParams.sort.replace("|", "_");
    SortStatistics.report(listTag, "", itemCount > 0 ? SortStatistics.ReportResult.HAVE : SortStatistics.ReportResult.NOTHING, itemCount, brandId, categoryId, functionId, priceId, sortType,
                     "activities", statisticsParams, "");
    sortType = null;
  }
  //----- Sort Statistics End -----

  private void parseIntentExtras() {
    Bundle bundle = getIntent().getExtras();

    if (bundle != null) {
      label = (String) bundle.get("label");
      if (label == null || label.equals("null") || label.equals("")) {
        label = (String) bundle.get("labelMall");
      }
      activityType = (String) bundle.get("type");

      if (!TextUtils.isEmpty(label)) {
        activitySymbol = label;
      }
      statisticsParams = "activitySymbol=" + activitySymbol;
      EventReporter.reportPageView(new TrackEvent(112).setPageName(getPageName()).setFromPage(getIntent().getStringExtra("fromPage")).setFromType(getIntent().getStringExtra("fromType")).setFromId(getIntent().getStringExtra("fromId")).setPageAttrs(statisticsParams).setFromPageAttrs(getIntent().getStringExtra("fromPageAttri")));
    }
  }

  /**
   * Any click hides the guide and records it as shown. Logged-in users need both an activity id
   * and an activity type, and then toggle between add and remove by the wished flag. Others get a
   * login prompt.
   */
  private void onWishClick() {
    EventReporter.report(new TrackEvent(114).setContext(getContext()).setValue(wished ? "" : ""));
    if (wishGuideStub != null) {
      wishGuideStub.setVisibility(View.GONE);
      AccountPrefs.getInstance(this).setWishGuideShown();
    }
    if (isLogin(this)) {
      if (TextUtils.isEmpty(getActivityId()) || TextUtils.isEmpty(activityType)) return;
      if (!wished) {
        presenter.addWish(getActivityId(), activityType);
        EventReporter.reportClick(new TrackEvent(114).setLabel("add_to_wish").setEventPage(getPageName()).setEventAttrs("activityId=" + getActivityId()).setPageAttrs(statisticsParams));
      } else {
        presenter.removeWish(getActivityId(), activityType);
        EventReporter.reportClick(new TrackEvent(115).setLabel("del_wish").setEventPage(getPageName()).setEventAttrs("activityId=" + getActivityId()).setPageAttrs(statisticsParams));
      }
    } else {
      alertCustomeDialog(this, SdkConfig.DIALOG_TITLE, "您还没有登录，请登录", "", new com.jm.android.selrelor.list.active.LoginCallback(this), null, null);
    }
  }

  /**
   * Runs on the main thread because it updates views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onDismissSocialHotLiveDotEvent(DismissSocialHotLiveDotEvent e) {
    updateLiveBottomFlag();
  }
  //-----------------上报方法------------------

  private void reportPageAttributes() {
    StatisticsTracker statistics = StatisticsTracker.getInstance();

    StringBuilder builder = new StringBuilder();
    builder.append("activitylabel=").append(activitySymbol);
    StringBuilder builder2 = new StringBuilder();
    builder2.append("activitylabel=").append(activitySymbol).append("&pageModule=nativelist");
    statistics.put("page_attr_for_buy", builder.toString());
    statistics.put("event_attr_for_buy", builder2.toString());

    StringBuilder builder3 = new StringBuilder();
    builder3.append("activitySymbol=").append(activitySymbol);
    StringBuilder builder4 = new StringBuilder();
    builder4.append("activitySymbol=").append(activitySymbol).append("&pageModule=nativelist");
    statistics.put("event_id", "click_activity_page");
    statistics.put("page_attr_for_click", builder3.toString());
    statistics.put("from_page_attr_for_click", builder4.toString());
  }
}
