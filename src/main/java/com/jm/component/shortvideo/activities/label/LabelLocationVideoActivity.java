/*
 * Displays a location page: a collapsible header with the address, view count and works count,
 * above a two-column staggered grid of videos that loads more as the list is scrolled. onCreate
 * wires the views and listeners through initViews, then creates the presenter and requests the
 * first batch. Results come back through showLocationVideos. The first response fills the header
 * and replaces the list, and each later one appends. The hasNext value it stores decides whether a
 * load-more scroll sends another request.
 */
package com.jm.component.shortvideo.activities.label;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.activities.label.adapter.VideoListAdapter;
import com.jm.component.shortvideo.activities.label.presenter.LabelLocationPresenter;
import com.jm.component.shortvideo.activities.label.presenter.LabelLocationView;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.jm.component.shortvideo.pojo.VideoLocationDetailLabel;
import com.selrelor.uiwidget.LoadMoreRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Description:地址类型页面
 */
@NBSInstrumented
public class LabelLocationVideoActivity extends SensorBaseFragmentActivity implements LabelLocationView {
    private ImageView backButton;
    private TextView titleView;
    private AppBarLayout appBarLayout;
    private LoadMoreRecyclerView videoList;
    private StaggeredGridLayoutManager layoutManager;

    private TextView addressView;
    private TextView viewCountView;
    private TextView worksCountView;
    private ImageView topIcon;

    private LabelLocationPresenter presenter;
    private VideoListAdapter adapter;


    /**
     * Stores hasNext from the latest response. It starts false, so a load-more signal before the
     * first response sends no request.
     */
    private boolean hasMoreData;
    /**
     * Cleared by the first response, so the header and title are filled once and only that
     * response replaces the adapter contents.
     */
    private boolean firstLoad = true;

    /**
     * Placeholder title shown until the first response replaces it with the location name; the
     * app-bar listener re-applies whatever this field holds.
     */
    private String title = "聚合地址";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        CommonUtils2.setTranslucentStatusBar(this);
        View root = LayoutInflater.from(this).inflate(R.layout.sv_activity_label_location_video, null);
        setContentView(root);

        // Views and the adapter must exist before the load starts, because the response path
        // writes straight into them.
        initViews();
        presenter = new LabelLocationPresenter(this);
        // No page number is passed, here or in the load-more listener; both use this same call.
        presenter.loadLocationVideos();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public VideoListAdapter getAdapter() {
        return adapter;
    }

    public void initViews() {
        backButton = ViewUtils.findView(this, R.id.v_back);
        titleView = ViewUtils.findView(this, R.id.tv_title);
        appBarLayout = ViewUtils.findView(this, R.id.appbar);
        videoList = ViewUtils.findView(this, R.id.rv_video_list);
        titleView.setText(title);

        addressView = ViewUtils.findView(this, R.id.text_top_address);
        topIcon = ViewUtils.findView(this, R.id.img_top_icon);
        viewCountView = ViewUtils.findView(this, R.id.text_top_look);
        worksCountView = ViewUtils.findView(this, R.id.text_top_works);


        // initListeners reads appBarLayout and videoList, so it has to run after the lookups
        // above.
        initListeners();
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        // Lets the layout manager shift items between the two columns to close gaps left by items
        // of different heights.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        videoList.setLayoutManager(layoutManager);
        // 8 px around every item; SpaceItemDecoration2 shows how it splits between the columns.
        SpaceItemDecoration2 decoration = new SpaceItemDecoration2(8);
        videoList.addItemDecoration(decoration);
        adapter = new VideoListAdapter(this);
        videoList.setAdapter(adapter);
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the header is fully expanded and grows negative as it
                // collapses. For example, with a scroll range of 300, an offset of -300 reaches
                // the second branch and re-applies the title without changing its colour.
                if (verticalOffset == 0) {
                    titleView.setTextColor(Color.WHITE);
                    titleView.setText(title);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()
                        && !TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }

        });
        videoList.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Without this check, scrolling to the end after the last page would keep
                // requesting.
                if (hasMoreData) {
                    presenter.loadLocationVideos();
                }
            }
        });
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLocationVideos(VideoLocationDetailLabel location, List<VideoDetail> videoList, boolean hasNext, String has_next) {
        hasMoreData = hasNext;

        if (firstLoad) {
            firstLoad = false;
            // The location name becomes the title used here and by the app-bar listener; an empty
            // name leaves the shown title unchanged at this point.
            this.title = location.location;
            addressView.setText(location.address);
            viewCountView.setText(location.view_number);
            worksCountView.setText(location.show_number);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            // Only the first batch passes the raw has_next string along; later batches go through
            // appendData without it.
            adapter.updateData(videoList, has_next);
        } else {
            adapter.appendData(videoList);
        }

        // Ends the list's load-more state and tells it whether more pages exist.
        this.videoList.notifyMoreFinish(hasNext);
    }

    @Override
    public void showError() {

    }

    /**
     * 两列网格的间距：左列外侧留整距、内侧留半距，右列相反。
     */
    public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
        private int spaceSize;

        public SpaceItemDecoration2(int space) {
            this.spaceSize = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // Items placed in the left span get the left-column offsets, items in the right span
            // the right-column ones.
            StaggeredGridLayoutManager.LayoutParams params =
                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = params.getSpanIndex();
            // With two spans this is span 0. For spaceSize 8 the left column gets 8 outside and 4
            // inside, and the right column mirrors it, so the columns sit 8 apart. An odd size
            // such as 9 gives 4 + 4 = 8 between the columns because of integer division.
            if (spanIndex % 2 == 0) {
                outRect.left = spaceSize;
                outRect.right = spaceSize / 2;
            } else {
                outRect.left = spaceSize / 2;
                outRect.right = spaceSize;
            }
            // Top and bottom both get the full size, so vertically adjacent items sit 16 px apart
            // with a size of 8.
            outRect.bottom = spaceSize;
            outRect.top = spaceSize;
        }
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Reports the key code to the monitoring agent, then leaves handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(paramInt, getClass().getName());
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    @Override
    protected void onRestart() {
        // Begin and end hooks surround the superclass call so the agent can time it; onResume and
        // onStart follow the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // onStart and onStop report visibility changes to the agent's application-state monitor.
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
