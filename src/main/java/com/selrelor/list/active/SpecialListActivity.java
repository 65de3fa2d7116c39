/*
 * Shows one sale activity as a two-column product grid, with data supplied by SpecialListPresenter
 * through the notify* callbacks: activity info, list models, corner floating images and the
 * anchor-tab bar config. The scroll listener drives several overlays: a scroll-to-top button, a
 * pinned copy of the in-list sort bar with its shadow, and an anchor tab bar that is either fixed
 * at the top or appears once its list row scrolls away. notifyHandler runs on the main thread and
 * takes messages for the pinned sort bar and for the end of load-more. Adding to or removing from
 * the wish list may go through login or phone-binding screens and resumes in onActivityResult.
 * Shared singletons (LocationWindowHolderLogic, SpecialSortHolderLogic, ActivityResultListenerMgr,
 * SpecialCountdownHandler, ListStatisticParamsPool) are reset in initData or onDestroy, because
 * their state outlives this screen.
 */
package com.selrelor.list.active;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.list.R;
import com.selrelor.list.active.adapter.SpecialAdapterController;
import com.selrelor.list.active.adapter.SpecialListAdapter;
import com.selrelor.list.active.interfaces.ISpecialList;
import com.selrelor.list.active.listener.ActivityResultListenerMgr;
import com.selrelor.list.active.listener.ISpecialLogic;
import com.selrelor.list.active.model.ActivityInfo;
import com.selrelor.list.active.model.BigShelfContent;
import com.selrelor.list.active.model.FloatingWindow;
import com.selrelor.list.active.model.LocationAnchor;
import com.selrelor.list.active.model.LocationWindowConfig;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.active.presenter.SpecialListPresenter;
import com.selrelor.list.active.util.SpecialCountdownHandler;
import com.selrelor.list.active.view.ShelfItemDecoration;
import com.selrelor.list.active.viewholder.LocationWindowHolder;
import com.selrelor.list.active.viewholder.LocationWindowHolderLogic;
import com.selrelor.list.active.viewholder.SpecialSortHolderLogic;
import com.selrelor.list.active.viewholder.SpecialSortViewHolder;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.statistics.ActiveStatisticsTool;
import com.selrelor.list.statistics.ListStatisticParamsPool;
import com.selrelor.list.statistics.StatisticsParams;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.tools.WishActiveManager;
import com.selrelor.list.view.EmptyTipLayout;
import com.selrelor.list.view.LoadMoreRecyclerView;
import com.selrelor.protocol.pipe.UCPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.result.ShareResultListener;
import com.selrelor.ui.dialog.SelreLorDialog;
import com.selrelor.uiwidget.FloatTabBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 活动列表页
 */
@NBSInstrumented
public class SpecialListActivity extends ListBaseActivity implements SpecialAdapterController, ISpecialList.ISpecialListView, ISpecialLogic {


    /**
     * Request code for the login screen opened from wishAction; when the result comes back with
     * code 1001, onActivityResult retries adding the activity to the wish list.
     */
    private static final int ACTIVITY_ADDWISH_LOGIN_REQUESTCODE = 100;// 加心愿单,登陆请求code
    /**
     * Request code for the phone-binding screen opened from the bindPhone dialog; on RESULT_OK the
     * wish-list add is retried.
     */
    private static final int BINDMOBILE_REQUESTCODE = 10000;// 绑定手机号码

    public NBSTraceUnit _nbs_trace;

    private SpecialListPresenter specialListPresenter;

    /**
     * True when the anchor config position is "0". The top window fl_anchor_window is then used
     * and stays shown; otherwise fl_anchor_window2 is used and the scroll listener shows or hides
     * it. It stays false until notifyLocationAnchorChange sets it.
     */
    private boolean locationWindowIsTop = false;

    private GridLayoutManager gridLayoutManager;
    private ImageView iv_wish;
    private TextView share_btn;
    private View iv_shadow;
    private TextView tv_title;
    private ImageButton scrolltop_btn;
    private String sellparams;
    private String label;
    /**
     * Wish-list type key; the same value goes to WishActiveManager, SelreLorPreference and the
     * presenter, so the stored and checked entries match.
     */
    private String type = "jmstore";
    private ActivityInfo activityInfo;
    /**
     * Tracks whether this activity is on the wish list, and wishAction uses it to choose add or
     * remove. It is set in notifyActivityInfoChange, addToWish and delFromWish.
     */
    private boolean isWished = false;
    /**
     * Scroll distance past which scrolltop_btn appears: the screen height minus 48dp, set in
     * initViews. For example, a 1920px screen at density 3 gives 1920 - 144 = 1776px.
     */
    private int scrollMaxHeight = 0;
    /**
     * Running sum of deltaY from the scroll listener. It is only reset to 0 when item 0 is first
     * visible or the scroll-to-top button is tapped, so between resets it can drift from the true
     * offset.
     */
    private int scrollY = 0;
    private FrameLayout fl_anchor_window;
    private FrameLayout fl_anchor_window2;
    /**
     * The four corner image views, keyed 0 to 3 (top-left, top-right, bottom-left, bottom-right);
     * FloatingWindow.position selects one of them.
     */
    private Map<Integer, CompactImageView> floatWindows = new HashMap<>();
    private LoadMoreRecyclerView rv_special_data;
    /**
     * Set when a tap on an anchor tab starts a programmatic scroll, so the next onScroll skips
     * re-selecting a tab from the scroll position. onScroll clears it at the end of every
     * callback, so it affects only one event.
     */
    private boolean isClickScroll = false;
    private View v_sort_layout;
    private RelativeLayout ll_root_view;
    private SpecialSortViewHolder specialSortViewHolder;
    private SpecialListAdapter specialListAdapter;
    /**
     * Shared by the share, wish, scroll-top and back views; it brackets the call to onClick(View)
     * with the NBS and Sensors click hooks.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            SpecialListActivity.this.onClick(v);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    // 0: 初始化浮动Sort view  1: 滚动到Sort位置  2: 加载更多结束
    private Handler notifyHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                if (msg.what == 0) {
                    BigShelfContent bigShelfContent = (BigShelfContent) msg.obj;
                    specialSortViewHolder.initData(bigShelfContent, label, specialListAdapter.getSortViewAdapterDelegate());
                } else if (msg.what == 1) {
                    // -1 means the list has no sort row, and then nothing happens. After the
                    // in-list sort row is scrolled to the top, the pinned copy and its shadow are
                    // hidden so the bar does not show twice.
                    int pos = specialListAdapter.getSortViewHolderPosition();
                    if (pos != -1) {
                        gridLayoutManager.scrollToPositionWithOffset(pos, 0);
                        v_sort_layout.setVisibility(View.GONE);
                        iv_shadow.setVisibility(View.GONE);
                    }
                } else if (msg.what == 2) {
                    // A null obj here would throw a NullPointerException when it is unboxed.
                    boolean hasMore = (Boolean) msg.obj;
                    rv_special_data.notifyMoreFinish(hasMore);
                }
            }
        }
    };




    @Override
    protected int getContentView() {
        return R.layout.ls_activity_special_list;
    }

    @Override
    protected void initViews() {
        ll_root_view = (RelativeLayout) findViewById(R.id.rl_root_view);
        // Passes the root layout to the base class's translucent status setup before the other
        // views are looked up.
        setTranslucentStatus(ll_root_view);
        mFloatTabBar = (FloatTabBar) findViewById(R.id.float_tab_bar_root);
        rv_special_data = (LoadMoreRecyclerView) findViewById(R.id.rv_special_data);
        //初始化定位浮窗
        fl_anchor_window = (FrameLayout) findViewById(R.id.fl_anchor_window);
        fl_anchor_window2 = (FrameLayout) findViewById(R.id.fl_anchor_window2);
        iv_shadow = findViewById(R.id.iv_shadow);
        iv_wish = (ImageView) findViewById(R.id.iv_wish);
        share_btn = (TextView) findViewById(R.id.share_btn);

        tv_title = (TextView) findViewById(R.id.tv_title);
        scrolltop_btn = (ImageButton) findViewById(R.id.scrolltop_btn);
        share_btn.setOnClickListener(onClickListener);
        iv_wish.setOnClickListener(onClickListener);
        findViewById(R.id.scrolltop_btn).setOnClickListener(onClickListener);
        findViewById(R.id.v_back).setOnClickListener(onClickListener);

        // The keys must match the FloatingWindow.position values used in notifyFloatWindowChange.
        floatWindows.put(0, (CompactImageView) findViewById(R.id.float_top_left));
        floatWindows.put(1, (CompactImageView) findViewById(R.id.float_top_right));
        floatWindows.put(2, (CompactImageView) findViewById(R.id.float_bottom_left));
        floatWindows.put(3, (CompactImageView) findViewById(R.id.float_bottom_right));
        //浮动Sort view
        v_sort_layout = findViewById(R.id.v_sort_layout);
        specialSortViewHolder = new SpecialSortViewHolder(v_sort_layout);
        // Each screen instance gives its pinned sort holder a new random identity string.
        specialSortViewHolder.setCurrHashCode(UUID.randomUUID().toString());
        // Hands the pinned holder's handler to the sort-logic singleton so that it can update the
        // top copy; onDestroy clears that singleton.
        SpecialSortHolderLogic.getInstance().setTopHandler(specialSortViewHolder.getNotifyHandler());
        scrollMaxHeight = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(48.0F);
        // The tab bar is shown only under the A variant. notifyActivityInfoChange binds the
        // add-to-cart end view only when the bar is visible.
        mFloatTabBar.setVisibility(AppConfig.isTabBarVariantA() ? View.VISIBLE : View.GONE);
        // Must run after the lookups above, because the listeners it installs use v_sort_layout,
        // iv_shadow, scrolltop_btn and the anchor windows.
        setRecyclerView();
    }

    /**
     * Chooses the anchor window from locationWindowIsTop; until the config arrives this is
     * fl_anchor_window2.
     */
    private FrameLayout getLocationAnchorWindow() {
        return locationWindowIsTop ? fl_anchor_window : fl_anchor_window2;
    }

    /**
     * Registers this screen with the statistics pool and logs the browse event. It then clears
     * anchor state left in the singleton from an earlier screen, and only after that starts the
     * presenter, so holders registered by the new load are not wiped.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        sellparams = getIntent().getStringExtra("sellparams");
        label = intent.getStringExtra("label");
        String fp = intent.getStringExtra("fp");
        String fpa = intent.getStringExtra("fpa");
        ListStatisticParamsPool paramsPool = ListStatisticParamsPool.getInstance();
        paramsPool.register(this);
        paramsPool.addParam("event_page", "jmstore_native");
        paramsPool.addParam("from_type", "jmstore");
        ActiveStatisticsTool.onJMBrowse(new StatisticsParams(117).page("activities").fromPage(fp).pageAttribute("activitySymbol=" + label).fromPageAtt(fpa));
        LocationWindowHolderLogic.getInstance(this).clearAll();
        specialListPresenter = new SpecialListPresenter(this);
        specialListPresenter.onCreate(getIntent());
    }

    @Override
    public String getSellType() {
        // Uses the base value unless it is null or empty; in that case it returns
        // "activity_native".
        String type = super.getSellType();
        return TextUtils.isEmpty(type) ? "activity_native" : type;
    }

    @Override
    public String getSellLabel() {
        // Uses the base label unless it is null or empty; in that case it returns the label from
        // the intent.
        String label = super.getSellLabel();
        return TextUtils.isEmpty(label) ? this.label : label;
    }

    private void setRecyclerView() {
        specialListAdapter = new SpecialListAdapter(this);
        // Two spans per row; getSpanSize below decides whether an item takes one span or both.
        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型4占一格，其余占满一行
                int spanSize;
                // View type 4 takes one span, so two of those items share a row; every other type
                // takes both spans and fills the row.
                switch (specialListAdapter.getItemViewType(position)) {
                    case 4:
                        spanSize = 1;
                        break;
                    default:
                        spanSize = 2;
                        break;
                }
                return spanSize;
            }
        });
        rv_special_data.setAdapter(specialListAdapter);
        rv_special_data.setLayoutManager(gridLayoutManager);
        rv_special_data.addItemDecoration(new ShelfItemDecoration());
        // Any touch on the list hides the anchor popup. Returning false lets the RecyclerView
        // still handle the touch and scroll.
        rv_special_data.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LocationWindowHolderLogic.getInstance(getContext()).hidePop();
                return false;
            }
        });
        rv_special_data.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loading more is handed to the in-list sort holder, and completion comes back
                // through notifyHandler as what 2. With no sort holder, the loading flag is reset
                // so the list does not stay stuck loading.
                if (specialListAdapter.getSpecialSortViewHolder() != null) {
                    specialListAdapter.getSpecialSortViewHolder().loadMoreData();
                } else {
                    rv_special_data.setIsLoadingMore(false);
                }
            }
        });
        rv_special_data.setOnViewScrollListener(new LoadMoreRecyclerView.OnViewScrollListener() {
            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibility, int deltaX, int deltaY) {
                // The reset happens before deltaY is added. For example, if item 0 is visible and
                // deltaY is 30, scrollY ends at 30 rather than a stale total plus 30.
                if (firstVisibility == 0) {
                    scrollY = 0;
                }
                LocationWindowHolderLogic.getInstance(getContext()).hidePop();
                scrollY += deltaY;
                scrolltop_btn.setVisibility(scrollY > scrollMaxHeight ? View.VISIBLE : View.GONE);
                // Index 1 of each array is the screen y. The in-list sort row's y is compared with
                // the pinned copy's y to decide when the pinned copy covers it.
                int[] sortLayoutLocation = specialListAdapter.getSortLayoutLocation();
                int[] topSortLayoutLocation = new int[2];
                v_sort_layout.getLocationOnScreen(topSortLayoutLocation);
                // When deltaY is negative and the in-list row is at or below the pinned bar's y,
                // the pinned copy is hidden. When deltaY is positive and the first visible
                // position has reached the sort row's position, it is shown. A deltaY of zero
                // changes nothing.
                if (deltaY < 0) {

                    // 上滑
                    if (sortLayoutLocation[1] >= topSortLayoutLocation[1]) {

                        // 隐藏浮动Sort view
                        v_sort_layout.setVisibility(View.GONE);
                    }
                } else if (deltaY > 0) {
                    int sortViewHolderPosition = specialListAdapter.getSortViewHolderPosition();

                    // 下滑
                    if (sortViewHolderPosition != -1) {
                        if (firstVisibility >= sortViewHolderPosition) {

                            // 显示浮动Sort view
                            v_sort_layout.setVisibility(View.VISIBLE);
                            iv_shadow.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Only the bottom-mode anchor window is toggled while scrolling; the top-mode
                // window keeps the state set when the config arrived.
                if (!locationWindowIsTop) {
                    //定位窗口在列表中的位置
                    int[] windowLayoutLocation = specialListAdapter.getLocationWindowLocation();

                    //判断定位浮窗的位置y
                    int[] topWindowLayoutLocation = new int[2];
                    // Uses the same rule as the sort bar: the screen y of the anchor row inside
                    // the list is compared with the overlay window's screen y.
                    getLocationAnchorWindow().getLocationOnScreen(topWindowLayoutLocation);
                    if (deltaY < 0) {

                        // 上滑
                        if (windowLayoutLocation[1] >= topWindowLayoutLocation[1]) {

                            // 隐藏定位窗口
                            hideLocationAnchorView();
                        }
                    } else if (deltaY > 0) {
                        int locationWindowPosition = specialListAdapter.getLocationWindowPosition();

                        // 下滑
                        if (locationWindowPosition != -1 && firstVisibility >= locationWindowPosition) {

                            // 显示定位窗口
                            showLocationAnchorView();
                        }
                    }
                }

                // Picks the anchor tab to highlight. If the item after the first visible one has
                // its top within 41dp of the list top (bottom mode only), that item counts as
                // current. For example, with first visible 5, item 6 at top 30px and 41dp = 123px
                // at density 3, item 6 is chosen.
                if (!isClickScroll) {
                    View childAt = gridLayoutManager.findViewByPosition(firstVisibility + 1);
                    if (childAt != null) {
                        int updatePosition = (!locationWindowIsTop && childAt.getTop() <= ScreenUtils.dpToPx(41.0F)) ? (firstVisibility + 1) : firstVisibility;
                        LocationWindowHolderLogic.getInstance(getContext()).updateLocationWindowSelect(updatePosition, specialListAdapter.getModelInfos());
                    }
                }
                // Cleared every time, so one click-driven scroll suppresses the update only once.
                isClickScroll = false;
            }
        });
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int vId = v.getId();
        if (vId == R.id.scrolltop_btn) {
            // Resets the scroll tracking and jumps to item 0. The pinned sort bar is hidden and,
            // in bottom mode, so is the anchor window, since their rows are back at the top of the
            // list.
            scrollY = 0;
            scrolltop_btn.setVisibility(View.GONE);
            gridLayoutManager.scrollToPositionWithOffset(0, 0);
            v_sort_layout.setVisibility(View.GONE);
            if (!locationWindowIsTop) {
                hideLocationAnchorView();
            }
        } else if (vId == R.id.iv_wish) {
            wishAction();
        } else if (vId == R.id.share_btn) {
            // Depends on activityInfo being set; the share button only becomes visible in
            // notifyActivityInfoChange, and only when the share list is not empty.
            ShareInfo mShareInfo = new ShareInfo();
            mShareInfo.setShareInfo(activityInfo.getShareList());
            mShareInfo.material_page = "activity_list";
            mShareInfo.material_position = activityInfo.getLabel();
            mShareInfo.material_params.put("itemid", activityInfo.getLabel());
            final Share share = new Share(this, mShareInfo, new Share.ShareItemClickListener() {
                @Override
                public boolean onItemClick(ShareInfo shareInfo) {
                    // Reports the chosen share through the UC pipe with the activity id.
                    PipeManager.get(UCPipe.class).shareCallback("activity", activityInfo.getActivityId());
                    return false;
                }
            });
            share.setShareResultListener(new ShareResultListener() {
                @Override
                public void shareComplete() {
                    // Reports 1 on success and 0 on failure to the share's status data.
                    share.onSAStatusData(1);
                }

                @Override
                public void shareFail(ShareResultDetail fail) {
                    share.onSAStatusData(0);
                }
            });
            share.showAtLocation(ll_root_view);
        } else if (vId == R.id.v_back) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Context getContext() {

        return this;
    }

    @Override
    public String getNeedLogin() {
        // Returns an empty string until the activity info has arrived.
        return activityInfo != null ? activityInfo.need_login : "";
    }

    @Override
    public Handler getNotifyHandler() {
        return notifyHandler;
    }


    @Override
    public void showH5Page(final String link) {
        // Opens the given link through the router and then closes this screen, so the link's page
        // takes its place.
        Router.create(link).start(this);
        finish();
    }

    @Override
    public void notifyActivityInfoChange(ActivityInfo activityInfo) {

        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // text it cannot parse; an empty or null value keeps the current background.
        if (!TextUtils.isEmpty(activityInfo.bg_color)) {
            rv_special_data.setBackgroundColor(Color.parseColor(activityInfo.bg_color));
        }
        // Passes the local receive time and the server timestamp to the countdown helper for this
        // screen; onDestroy clears it.
        SpecialCountdownHandler.setServerTime(this, activityInfo.receiveDataTime, activityInfo.getServerTimestamp());
        View endView = null;
        // The add-to-cart end view is the tab bar's cart button, bound only when the bar is
        // visible; otherwise no add-cart checker is set up. The listener callbacks do nothing.
        if (mFloatTabBar != null && mFloatTabBar.getVisibility() == View.VISIBLE) {
            endView = mFloatTabBar.getShopCart();
        }
        if (endView != null)
            AddCartManager.getChecker().check(this).bindEndView(endView).bindAddCartListener(new AddCartListener() {
                @Override
                public void onAddSucc(int num) {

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
            });
        cancelProgressDialog();
        // The wish state is read from local storage through WishActiveManager before the new info
        // is stored.
        isWished = WishActiveManager.check(this, type, activityInfo.getActivityId());
        this.activityInfo = activityInfo;
        tv_title.setText(activityInfo.getTitle());
        // The share button is shown only when the share list is non-null and non-empty.
        if (activityInfo.getShareList() != null && activityInfo.getShareList().size() > 0) {
            share_btn.setVisibility(View.VISIBLE);
        } else {
            share_btn.setVisibility(View.GONE);
        }

    }

    @Override
    public void notifyListDataChange(List<ModelInfo> modelInfos, HashMap<String, ModelInfo> modelInfoMap) {
        // Statistics attributes are refreshed on every list update. A null list shows the empty
        // view instead; a non-null list marks has-more as false before the data is set.
        updateStatisticsParams();
        if (modelInfos != null) {
            specialListAdapter.setHasMore(false);
            specialListAdapter.setData(modelInfos, modelInfoMap);
        } else {
            showEmptyUI(R.string.ls_txt_not_found_data);
        }

    }

    @Override
    public void notifyFloatWindowChange(List<FloatingWindow> floatingWindowList) {

        // All four corners are hidden first, so any window not in the new list disappears. Entries
        // whose position has no key 0 to 3 get null from the map and are skipped.
        Set<Map.Entry<Integer, CompactImageView>> entries = floatWindows.entrySet();
        for (Map.Entry<Integer, CompactImageView> entry : entries) {
            entry.getValue().setVisibility(View.GONE);
        }
        if (floatingWindowList != null) {
            for (final FloatingWindow floatingWindows : floatingWindowList) {

                int position = floatingWindows.position;
                CompactImageView view = this.floatWindows.get(position);
                if (view != null) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // Width and height come in dp and are converted to pixels before being
                    // applied.
                    layoutParams.width = UIUtils.dip2px(floatingWindows.width);
                    layoutParams.height = UIUtils.dip2px(floatingWindows.height);
                    view.setLayoutParams(layoutParams);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // Each corner opens the scheme of the FloatingWindow it was bound to,
                            // which the loop variable captures.
                            Router.create(floatingWindows.scheme).start(SpecialListActivity.this);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    ImageLoader2.getInstance().displayImage(floatingWindows.url, view, true);
                    view.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void notifyLocationAnchorChange(LocationWindowConfig locationWindowConfig, List<LocationAnchor> locationAnchors) {
        // A null config changes nothing, and the anchor window keeps its current state.
        if (locationWindowConfig != null) {

            // 判断定位浮窗在上方还是下方
            locationWindowIsTop = TextUtils.equals(locationWindowConfig.position, "0");
            specialListAdapter.setLocationWindowConfig(locationWindowConfig);
            // On a tab tap, isClickScroll is set and the list scrolls to the matching page. After
            // 100ms, giving the layout time to settle, the anchor row's screen y is compared with
            // the overlay's: if the row is still lower, the overlay is hidden, otherwise shown.
            // The tapped tab is then selected.
            LocationWindowHolderLogic.getInstance(this).registerLocationWindowHolderListener(new LocationWindowHolder.LocationWindowHolderListener() {
                @Override
                public void clickToAnchorPosition(String locationPageId, final int position) {

                    // 点击定位窗口跳转到指定item
                    isClickScroll = true;
                    scrollToPosition(locationPageId);
                    notifyHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int[] windowLayoutLocation = specialListAdapter.getLocationWindowLocation();
                            int[] topWindowLayoutLocation = new int[2];
                            getLocationAnchorWindow().getLocationOnScreen(topWindowLayoutLocation);
                            if (windowLayoutLocation[1] > topWindowLayoutLocation[1]) {
                                hideLocationAnchorView();
                            } else {
                                showLocationAnchorView();
                            }

                            LocationWindowHolderLogic.getInstance(getContext()).setSelectedPosition(position);
                        }
                    }, 100L);
                }
            });

            // 初始化View
            LocationWindowHolder locationWindowHolder = new LocationWindowHolder(getLocationAnchorWindow());
            LocationWindowHolderLogic.getInstance(getContext()).register(locationWindowHolder);
            if (locationAnchors != null && locationAnchors.size() > 0) {
                locationWindowHolder.initData(locationWindowConfig, locationAnchors);

                // 判断布局显示时需要隐藏的定位浮窗
                if (locationWindowIsTop) {
                    showLocationAnchorView();
                } else {
                    hideLocationAnchorView();
                }
            } else {
                hideLocationAnchorView();
            }
        }
    }

    private void hideLocationAnchorView() {
        getLocationAnchorWindow().setVisibility(View.GONE);
    }

    private void showLocationAnchorView() {
        getLocationAnchorWindow().setVisibility(View.VISIBLE);
    }

    /**
     * Scans from the start and scrolls to the first ModelInfo whose page id matches, skipping null
     * entries; with no match nothing happens. In bottom mode the 41dp offset leaves room for the
     * overlay bar: a match at index 7 at density 2 scrolls to 7 with an 82px offset.
     */
    private void scrollToPosition(String locationPageId) {
        List<ModelInfo> modelInfos = specialListAdapter.getModelInfos();
        int size = modelInfos.size();
        for (int i = 0; i < size; i++) {
            ModelInfo modelInfo = modelInfos.get(i);
            if (modelInfo != null) {
                String pageId = modelInfo.getPage_id();
                if (TextUtils.equals(pageId, locationPageId)) {
                    int offset = locationWindowIsTop ? 0 : ScreenUtils.dpToPx(41.0F);
                    gridLayoutManager.scrollToPositionWithOffset(i, offset);
                    return;
                }
            }
        }
    }

    @Override
    public void showEmptyUI(int emptyTextId) {
        cancelProgressDialog();
        final EmptyTipLayout emptyTipLayout = new EmptyTipLayout(this);
        emptyTipLayout.setOnRefreshClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showProgressDialog();
                specialListPresenter.requestActivityData(label);
                ll_root_view.removeView(emptyTipLayout);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        emptyTipLayout.setLayoutParams(layoutParams);
        // The centering rule is added after setLayoutParams, but it is the same params object, so
        // the rule still applies.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_root_view.addView(emptyTipLayout, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the base class and the shared listener manager first; then this
        // screen's own two request codes are handled. With no activity info the wish add is not
        // retried.
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultListenerMgr.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_ADDWISH_LOGIN_REQUESTCODE:
                if (resultCode == 1001) {
                    if (activityInfo != null)
                        specialListPresenter.activeActionToWish(true, activityInfo.getActivityId(), type);
                }
                break;
            case BINDMOBILE_REQUESTCODE:
                if (resultCode == RESULT_OK) {
                    if (activityInfo != null)
                        specialListPresenter.activeActionToWish(true, activityInfo.getActivityId(), type);
                }
                break;
        }
    }

    @Override
    public void bindPhone(String strCode, String strTips) {
        // Shows the tips in a dialog whose confirm button opens the phone-binding page with
        // BINDMOBILE_REQUESTCODE; the result returns through onActivityResult.
        SelreLorDialog dialog = new SelreLorDialog(getContext(), AppConstants.tipTitle,
                strTips, "确定", new SelreLorDialog.OnClickListener() {
            @Override
            public void onClick() {
                String url = "jumeimall://page/mobile/bind?phone=false";
                Router.create(url).withRequestCode(BINDMOBILE_REQUESTCODE).start(SpecialListActivity.this);
            }
        }, null, null);
        dialog.show();
    }

    @Override
    public void showWishEnter(boolean isShow, String live_id) {
        // The icon is always made visible. Its filled background depends on WishActiveManager's
        // check for live_id, and the isWished field is not changed here.
        iv_wish.setVisibility(View.VISIBLE);
        boolean isWished = WishActiveManager.check(this, type, live_id);
        if (isWished) {
            iv_wish.setBackground(getResources().getDrawable(R.drawable.new_my_fav_on));
        } else {
            iv_wish.setBackground(null);
        }
    }

    @Override
    public void addToWish(String strTips, boolean isSucc, String live_id) {
        // The field follows the result. On success the like is saved locally and the icon is
        // filled; on failure nothing else changes.
        isWished = isSucc;
        if (isSucc) {
            SelreLorPreference.getInstance(this).saveActiveLike(type, live_id);
            iv_wish.setBackground(getResources().getDrawable(R.drawable.new_my_fav_on));
        }
    }

    @Override
    public void delFromWish(String strTips, boolean isSucc, String live_id) {
        // On success the activity is no longer wished, the local like is cleared and the icon
        // emptied. On failure it stays wished and a dialog shows the tips and then finishes the
        // screen.
        isWished = !isSucc;
        if (isSucc) {
            SelreLorPreference.getInstance(this).clearActiveLike(type, live_id);
            iv_wish.setBackground(null);
        } else {
            CommonUtils2.showDialogAndFinish(this, strTips);
        }
    }

    private void wishAction() {
        // Logs event 114, labelled cancel or add according to the state before the action.
        ActiveStatisticsTool.onUMAndTDEvent(new StatisticsParams(114).context(getContext()).param(isWished ? "取消心愿单" : "加心愿单"));
        // When logged in with a non-empty label, the presenter is told to add (true) if not yet
        // wished and to remove (false) otherwise. When logged out, a dialog opens the login page
        // with ACTIVITY_ADDWISH_LOGIN_REQUESTCODE.
        if (UserUtil.isLogin(this)) {
            if (!TextUtils.isEmpty(label)) {
                if (!isWished)
                    specialListPresenter.activeActionToWish(true, activityInfo.getActivityId(), type);
                else
                    specialListPresenter.activeActionToWish(false, activityInfo.getActivityId(), type);
            }
        } else {
            String msg = "您还没有登录，请登录";
            CommonUtils2.showDialog(this, msg, new SelreLorDialog.OnClickListener() {
                @Override
                public void onClick() {
                    Router.create("jumeimall://page/login").withRequestCode(ACTIVITY_ADDWISH_LOGIN_REQUESTCODE).start(SpecialListActivity.this);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the singletons and static registries this screen filled, so they do not keep
        // state or references once it is gone.
        super.onDestroy();
        LocationWindowHolderLogic.getInstance(this).clearAll();
        SpecialSortHolderLogic.clearInstance();
        ActivityResultListenerMgr.clearAllListener();
        SpecialCountdownHandler.clearAll(this);
        ListStatisticParamsPool.getInstance().unregister();
    }

    private void updateStatisticsParams() {
        ListStatisticParamsPool paramsPool = ListStatisticParamsPool.getInstance();
        // One builder is reused and emptied between values. For a label "abc" the buy attributes
        // become "activitylabel=abc" and the click attributes become "activitySymbol=abc".
        StringBuilder bBuilder = new StringBuilder(64);
        bBuilder.append("activitylabel=").append(label);
        paramsPool.addParam("page_attr_for_buy", bBuilder.toString());
        bBuilder.delete(0, bBuilder.length());
        bBuilder.append("activitylabel=").append(label);
        paramsPool.addParam("event_attr_for_buy", bBuilder.toString());
        bBuilder.delete(0, bBuilder.length());
        bBuilder.append("activitySymbol=").append(label);
        paramsPool.addParam("event_id", "click_activity_page");
        paramsPool.addParam("page_attr_for_click", bBuilder.toString());

        bBuilder.delete(0, bBuilder.length());
        bBuilder.append("activitySymbol=").append(label);
        paramsPool.addParam("from_page_attr_for_click", bBuilder.toString());

        paramsPool.addParam("from_page", "activities");
        paramsPool.addParam("activity_label", label);
    }

    @Override
    public void onScrollRecycleView() {
        // A null adapter counts as no sort row. When a sort row exists and the pinned copy is
        // hidden, the list scrolls so the in-list sort row is at the top, and the shadow is
        // hidden.
        int sortViewHolderPosition = specialListAdapter != null ? specialListAdapter.getSortViewHolderPosition() : -1;
        if ((sortViewHolderPosition != -1) && (v_sort_layout.getVisibility() != View.VISIBLE)) {
            gridLayoutManager.scrollToPositionWithOffset(sortViewHolderPosition, 0);
            iv_shadow.setVisibility(View.GONE);
        }
    }

    @Override
    public View getRootView() {
        return ll_root_view;
    }

    @Override
    public String getLabel() {
        // This and the getters below return an empty string until notifyActivityInfoChange has
        // stored the activity info.
        return activityInfo != null ? activityInfo.getLabel() : "";
    }

    @Override
    public String getButtonColor() {
        return activityInfo != null ? activityInfo.btn_color : "";
    }

    @Override
    public String getShelfTitleColor() {
        return activityInfo != null ? activityInfo.shelf_title_color : "";
    }

    @Override
    public String getActivityId() {
        return activityInfo != null ? activityInfo.getActivityId() : "";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On Huawei devices a configuration change rebinds every item through
        // notifyDataSetChanged.
        if (CommonUtils2.isHuaweiDevice() && specialListAdapter != null) {
            specialListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts the NBS trace before super.onCreate and marks its end afterwards, so the base
        // class's creation work falls inside the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // This and the lifecycle overrides below wrap the matching super call in NBS begin, end or
        // state calls and add no behaviour of their own.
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
