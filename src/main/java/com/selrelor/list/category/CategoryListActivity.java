/*
 * Shows a two-pane category browser with a search title bar: top-level categories in a left
 * column, and the chosen category's sub-entries in a three-column grid on the right. initData
 * attaches a CategoryPresenter and requests data. Through the ICategoryView methods the presenter
 * can show or hide progress, report empty or network-error states, or deliver the parsed
 * CategoryHandler to notifyDataChanged. notifyDataChanged fills the left column and configures the
 * title bar. When LeftView reports a choice, choice looks up that category's flattened list and
 * feeds it to CategoryAdapter. The search suggestion list swaps places with the category layout,
 * and touches on either pane hide the soft keyboard.
 */
package com.selrelor.list.category;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.list.R;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.category.adapter.CategoryAdapter;
import com.selrelor.list.category.view.CategorySearchView;
import com.selrelor.list.category.view.ICategoryList;
import com.selrelor.list.category.view.LeftItemView;
import com.selrelor.list.category.view.LeftView;
import com.selrelor.list.common.title.HomeHeaderLayout;
import com.selrelor.list.event.SearchKeyEvent;
import com.selrelor.list.tools.UIUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 分类列表页面
 */
@NBSInstrumented
public class CategoryListActivity extends ListBaseActivity implements ICategoryList.ICategoryView, LeftView.ChoiceListener {
    private CategoryPresenter presenter;
    private LeftView leftView;
    private CompactImageView bannerImage;
    private RecyclerView rightRecycler;
    private View emptyView;
    private TextView emptyTip;
    private View emptyIcon;
    private TextView emptyRefresh;
    private CategoryAdapter adapter;
    private CompactImageView loadingView;
    private ScrollView leftScrollView;
    /**
     * Stays null until notifyDataChanged runs, and choice returns early while it is null.
     */
    private CategoryHandler handler;

    private RelativeLayout mCategoryList;
    //点击搜索推荐栏出现的listview
    private ListView mSuggestionlistview;
    /**
     * Defaults to -1 when the launching intent carries no tab position, and is passed unchanged to
     * the title bar.
     */
    private int mLastMainSearchTabPos = -1;

    @Override
    protected int getContentView() {
        return R.layout.ls_activity_category;
    }

    private GridLayoutManager layoutManager;
    private CategorySearchView titleBar;
    private View bottomContainer;
    private String searchKey;

    @Override
    protected void initViews() {
        bottomContainer = findViewById(R.id.bottom_container);
        leftScrollView = (ScrollView) findViewById(R.id.left_scrollview);
        titleBar = (CategorySearchView) findViewById(R.id.title_view);

        loadingView = (CompactImageView) findViewById(R.id.loading_view);
        leftView = (LeftView) UIUtils.find(this, R.id.leftView);
        leftView.setChoiceListener(this);
        bannerImage = (CompactImageView) UIUtils.find(this, R.id.banner);
        rightRecycler = (RecyclerView) UIUtils.find(this, R.id.right_recycler);
        emptyView = findViewById(R.id.empty_layout);
        emptyTip = (TextView) findViewById(R.id.empty_tip);
        emptyIcon = findViewById(R.id.empty_icon);
        emptyRefresh = (TextView) findViewById(R.id.empty_refresh);

        mCategoryList = (RelativeLayout) findViewById(R.id.category_list);
        mSuggestionlistview = (ListView) findViewById(R.id.lv_suggestion_recommend);
        // Returning false hides the keyboard without consuming the touch, so the list still
        // scrolls and handles clicks. The same pattern is used for the right grid and the left
        // scroll view.
        mSuggestionlistview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils2.hideSoftInput(getContext(), v);
                return false;
            }
        });
        //GridView column
        layoutManager = new GridLayoutManager(this, 3);
        // The grid has 3 spans. View types 0 and 2 take all three spans as full-width rows, while
        // type 1 and anything else take one cell, so three such items share a row. Before an
        // adapter exists, every position gets one span.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type;
                int count;
                if (adapter == null) {
                    type = -1;
                    count = 1;
                } else {
                    type = adapter.getItemViewType(position);
                    switch (type) {
                        case 0:
                            count = 3;
                            break;
                        case 1:
                            count = 1;
                            break;
                        case 2:
                            count = 3;
                            break;
                        default:
                            count = 1;
                            break;
                    }
                }
                return count;
            }
        });
        rightRecycler.setLayoutManager(layoutManager);
        loadingView.setOnClickListener(clickListener);
        emptyView.setOnClickListener(clickListener);
        emptyRefresh.setOnClickListener(clickListener);

        rightRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils2.hideSoftInput(getContext(), v);
                return false;
            }
        });
        leftScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils2.hideSoftInput(getContext(), v);
                return false;
            }
        });
        initBottomView();
    }

    /**
     * 初始化底部tab
     */
    private void initBottomView() {
        AppUtils.bottomTabHeightToZore(bottomContainer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the activity stops receiving SearchKeyEvent
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        presenter = new CategoryPresenter();
        presenter.attachView(this);
        // A null argument is passed both for the first load and for the retry from the empty
        // view's refresh button.
        presenter.requestData(null);
        searchKey = getIntent().getStringExtra("search_word");
        mLastMainSearchTabPos = getIntent().getIntExtra("mLastMainSearchTabPos", -1);
        final String progressUrl = "res://" + this.getPackageName() + "/" + R.raw.loading;
        ImageLoader2.getInstance().displayImage(progressUrl, loadingView, true);
    }

    @Override
    public void choice(int position) {
        System.out.println("CategoryListActivity#choice() ==>> index = " + position);
        // Ignores the choice until data has arrived and when the position is past the end of the
        // left list. For example, with 5 categories, size - 1 is 4, so position 5 is rejected.
        if (handler == null || handler.rightItemMap == null || handler.leftItems == null ||
                handler.leftItems.size() - 1 < position) {
            return;
        }
        final CategoryHandler.LeftItem leftItem = handler.leftItems.get(position);
        // This is null for a category that had no second-level array. The adapter then keeps its
        // previous contents, but the click is still tracked below.
        final List<CategoryHandler.RightItem> rightItems = handler.rightItemMap.get(leftItem.sort);
        if (rightItems != null) {
            // The first valid choice creates and attaches the adapter. Later choices swap its data
            // and scroll back to the top, so the new category does not open at the previous scroll
            // offset.
            if (adapter == null) {
                adapter = new CategoryAdapter(rightItems, this, position);
                rightRecycler.setAdapter(adapter);
            } else {
                adapter.setData(rightItems, position);
                rightRecycler.scrollToPosition(0);
            }
        }

        // Uses the same parameters as the view_material event in onSaCategoryItemViewed, reported
        // under click_material for the chosen category.
        Map<String, String> saParams = new HashMap<>();
        saParams.put("material_level", String.valueOf(1));
        saParams.put("material_name", leftItem.name);
        saParams.put("material_link", "");
        saParams.put("material_position", "search_category_home");
        saParams.put("current_page_url", "search_home_1");
        saParams.put("material_page", "search_home");
        AnalyticsTracker.trackSensorsEvent("click_material", saParams, this);

        // Closes the keyboard after every accepted choice, so the grid is not covered.
        CommonUtils2.hideSoftInput(this, titleBar.search_input);
    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        // 自定义标题时使用透明状态栏
        if (HomeHeaderLayout.isCustomTitle()) {
            // The translucent status bar flag exists only from KitKat onward, so older versions
            // keep the default status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    @Override
    public void afterSetView(Bundle savedInstanceState) {
        super.afterSetView(savedInstanceState);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void notifyDataChanged(CategoryHandler categoryHandler) {
        this.handler = categoryHandler;
        // Adds one left view per category and reports a view event for each. Every call appends to
        // leftView, because nothing here clears it first.
        createLeftView(handler.leftItems);
        titleBar.initPages(this, mSuggestionlistview);
        // A search word passed in the intent is shown in the title bar only after the data has
        // loaded and initPages has run.
        if (!TextUtils.isEmpty(searchKey)) {
            titleBar.setSearchKey(searchKey);
        }
        titleBar.setLastMainSearchTabPos(mLastMainSearchTabPos);
        // When the search bar reports suggestions, the suggestion list replaces the category
        // layout; otherwise the categories are shown again.
        titleBar.setHasSugView(new CategorySearchView.OnUpdateView() {
            @Override
            public void onUpdateCategory(boolean hasSugestion) {
                if (hasSugestion) {
                    mCategoryList.setVisibility(View.GONE);
                    mSuggestionlistview.setVisibility(View.VISIBLE);
                } else {
                    mCategoryList.setVisibility(View.VISIBLE);
                    mSuggestionlistview.setVisibility(View.GONE);
                }
            }
        });
    }

    private void createLeftView(List<CategoryHandler.LeftItem> list){
        for(CategoryHandler.LeftItem item : list){
            LeftItemView itemView = new LeftItemView(this,item.name);
            leftView.addItem(itemView);
            onSaCategoryItemViewed(item);
        }
    }

    private void onSaCategoryItemViewed(CategoryHandler.LeftItem leftItem) {
        Map<String, String> saParams = new HashMap<>();
        saParams.put("material_level", String.valueOf(1));
        saParams.put("material_name", leftItem.name);
        saParams.put("material_link", "");
        saParams.put("material_position", "search_category_home");
        saParams.put("current_page_url", "search_home_1");
        saParams.put("material_page", "search_home");
        AnalyticsTracker.trackSensorsEvent("view_material", saParams, this);
    }

    @Override
    public void showEmptyView() {
        // Shows the icon and hides the refresh button for an empty result. showNetError does the
        // reverse, showing the refresh button so the user can retry.
        if (emptyView != null) {
            emptyTip.setText("抱歉，出小差儿了~");
            emptyIcon.setVisibility(View.VISIBLE);
            emptyRefresh.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {
        if (emptyView != null) {
            emptyTip.setText("抱歉，当前网络情况不佳");
            emptyIcon.setVisibility(View.GONE);
            emptyRefresh.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress() {
        // Also hides the empty view, so a retry from the error screen shows only the loading
        // animation.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgress() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Only a tap on the refresh button requests the data again. Taps on the loading view or the
     * empty view reach this listener, but only the tracking calls run for them.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if (view.getId() == R.id.empty_refresh) {
                presenter.requestData(null);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Focuses the search input and moves the caret past its existing text. The keyboard is
        // shown after a 500 ms delay instead of at once, giving the resumed window time before the
        // input method is asked to appear.
        if (titleBar.search_input != null) {
            titleBar.search_input.requestFocus();
            int curPos = titleBar.search_input.getText().toString().length();
            titleBar.search_input.setSelection(curPos);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonUtils2.showSoftInput(CategoryListActivity.this, titleBar.search_input);
                }
            }, 500);
        }
        // Redraws the grid on every resume, so item state changed while another screen was on top
        // is shown again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the page leaves the foreground, balancing the delayed show in
        // onResume.
        CommonUtils2.hideSoftInput(this, titleBar.search_input);
    }

    @Subscribe
    public void onEvent(SearchKeyEvent event) {
        // Reacts only to events whose action is 253 and that carry a non-empty key; other
        // SearchKeyEvents are ignored.
        if (event.getAction() == 253) {
            String mSearchKey = event.getmSearchKey();
            if (!TextUtils.isEmpty(mSearchKey)) {
                if (titleBar != null) {
                    titleBar.setSearchKey(mSearchKey);
                }
            }
        }
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's creation work falls inside the
        // traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // The application state monitor is told before super.onStart runs, and onStop notifies it
        // before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
