/*
 * Runs the search entry screen: a title bar with a suggestion list, a search history panel and a
 * hot-word ranking. initViews sets up the status bar, finds the views, creates the presenter,
 * starts the hot list request and logs a page view. initData relies on views found there to fill
 * the history panel and configure the title bar from intent extras. The presenter answers through
 * refreshHotList or onFail, and the title bar's callback switches between suggestions and history.
 * Resume focuses the input and opens the keyboard after a delay, and pause hides it.
 */
package com.selrelor.list.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.statusbar.StatusBarUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ImmersiveUtils;
import com.selrelor.list.R;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.model.SearchHotWord;
import com.selrelor.list.search.adapter.SearchHotWordAdapter;
import com.selrelor.list.search.presenter.SearchViewPresenter;
import com.selrelor.list.search.view.IMainSearchView;
import com.selrelor.list.search.view.MainSearchTitleView;
import com.selrelor.list.search.view.SearchHistoryView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class SearchViewActivity extends ListBaseActivity implements IMainSearchView {

    public NBSTraceUnit _nbs_trace;
    private SearchViewPresenter searchViewPresenter;
    // 顶搜索条
    private MainSearchTitleView mainSearchTitleView;
    private ImageView iv_hot_list_title;
    private RecyclerView rv_hot_list;
    private FrameLayout fl_history_view;
    private SearchHotWordAdapter searchHotWordAdapter;
    /**
     * Visible only while the title bar reports suggestions; otherwise it is hidden and the history
     * panel is bound again.
     */
    private ListView lv_suggestion_recommend;

    @Override
    protected int getContentView() {
        return R.layout.ls_activity_search_view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews() {
        ImmersiveUtils.addStatusBarPadding(findViewById(R.id.ll_main_content));
        StatusBarUtils.setFullScreen(this, false);
        StatusBarUtils.setTransparentStatusBar(this);
        // fall back to a dimmed status bar when light status bar text is unsupported
        if (!StatusBarUtils.setLightMode(this, true)) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }
        iv_hot_list_title = (ImageView) findViewById(R.id.iv_hot_list_title);
        rv_hot_list = (RecyclerView) findViewById(R.id.rv_hot_list);
        rv_hot_list.setLayoutManager(new LinearLayoutManager(this));
        searchHotWordAdapter = new SearchHotWordAdapter();
        rv_hot_list.setAdapter(searchHotWordAdapter);
        fl_history_view = (FrameLayout) findViewById(R.id.fl_history_view);
        mainSearchTitleView = (MainSearchTitleView) findViewById(R.id.title_view);
        lv_suggestion_recommend = (ListView) findViewById(R.id.lv_suggestion_recommend);
        // Touching the suggestion list hides the keyboard; returning false lets the list still
        // handle scrolling and item taps.
        lv_suggestion_recommend.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                CommonUtils2.hideSoftInput(SearchViewActivity.this,view);
                return false;
            }
        });
        searchViewPresenter = new SearchViewPresenter(this);
        searchViewPresenter.requestHotRankingList();
        // Falls back to 'unknown' so the material_position field of the page-view event is never
        // empty.
        String from = getIntent().getStringExtra("from");
        if (TextUtils.isEmpty(from)) {
            from = "unknown";
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("material_page","search_home");
        params.put("material_position",from);
        params.put("material_link","jumeimall://page/search/popup_view");
        AnalyticsTracker.trackSensorsEvent("view_material", params,getContext());
    }

    @Override
    protected void initData() {
        // bindData is given a placeholder Object here and again whenever suggestions disappear, so
        // the history panel is bound each time it comes back into view.
        final SearchHistoryView searchHistoryHolder = new SearchHistoryView(fl_history_view, null, true);
        searchHistoryHolder.bindData(new Object());
        String searchKey = getIntent().getStringExtra("search_word");
        // Defaults to -1 when the extra is absent, and the value is passed to the title bar
        // unchanged.
        int mLastMainSearchTabPos = getIntent().getIntExtra("mLastMainSearchTabPos", -1);
        // The title bar receives the suggestion list before any prefilled search word from the
        // intent is set.
        mainSearchTitleView.initPages(this, lv_suggestion_recommend);
        if (!TextUtils.isEmpty(searchKey)) {
            mainSearchTitleView.setSearchKey(searchKey);
        }
        mainSearchTitleView.setLastMainSearchTabPos(mLastMainSearchTabPos);
        mainSearchTitleView.setHasSugView(new MainSearchTitleView.OnUpdateView() {
            @Override
            public void onUpdateCategory(boolean isHasSuggestion) {
                if (isHasSuggestion) {
                    lv_suggestion_recommend.setVisibility(View.VISIBLE);
                } else {
                    lv_suggestion_recommend.setVisibility(View.GONE);
                    searchHistoryHolder.bindData(new Object());
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonUtils2.hideSoftInput(this,mainSearchTitleView.search_input);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Only acts when the title bar has an input field: it focuses the field and moves the
        // caret to the end of any existing text.
        if (mainSearchTitleView.search_input != null) {
            mainSearchTitleView.search_input.requestFocus();
            mainSearchTitleView.search_input.setSelection(mainSearchTitleView.search_input.getText().toString().length());
            // Opening the keyboard is posted 500 ms later on a Handler created on the main thread,
            // not shown at once during resume.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    CommonUtils2.showSoftInput(SearchViewActivity.this,mainSearchTitleView.search_input);
                }
            }, 500);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the activity's own teardown.
        searchViewPresenter.detachView();
    }

    @Override
    public void refreshHotList(String titleIcon, List<SearchHotWord> searchHotWords) {
        if (!TextUtils.isEmpty(titleIcon)) {
            iv_hot_list_title.setVisibility(View.VISIBLE);
            Glide.with(this).load(titleIcon)
                    .into(iv_hot_list_title);
        } else {
            iv_hot_list_title.setVisibility(View.GONE);
        }
        rv_hot_list.setVisibility(View.VISIBLE);
        searchHotWordAdapter.setData(searchHotWords);
    }

    @Override
    public void onFail() {
        iv_hot_list_title.setVisibility(View.GONE);
        rv_hot_list.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it; onRestart and onStart bracket
        // their super calls the same way.
        NBSTraceEngine.startTracing(getClass().getName());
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
