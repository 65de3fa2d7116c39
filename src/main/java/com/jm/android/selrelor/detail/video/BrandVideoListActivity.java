/*
 * Shows a vertical list of videos under a header icon and name, with data loaded by a
 * ListVideoPresenter that calls back into this activity through the ListVideoView methods. On
 * every scroll, autoPlayVisibleItems finds the bound item whose cover spans the screen centre and,
 * only on Wi-Fi, clicks that cover after 400 ms with an auto-play tag set, so the adapter's click
 * handler posts the play event. The single Handler holds that pending click and is cleared on a
 * user tap, on a switch to another item and on destroy. ListVideoHelper receives the lifecycle,
 * back-key and configuration callbacks, and its stopPlay ends playback whenever the centred item
 * changes.
 */
package com.jm.android.selrelor.detail.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.detail.video.adapter.VideoListAdapter;
import com.jm.android.selrelor.detail.video.bean.ListVideoRsp;
import com.jm.android.selrelor.detail.video.bean.LiveVideo;
import com.jm.android.selrelor.detail.video.presenter.ListVideoPresenter;
import com.jm.android.selrelor.detail.video.util.VideoViewUtil;
import com.jm.android.selrelor.detail.video.view.ListVideoView;
import com.jm.android.selrelor.detail.video.model.ListVideoHelper;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.jm.android.jumeisdk.tracking.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * Desc:专柜视频列表页
 */
@NBSInstrumented
public class BrandVideoListActivity extends SelreLorBaseActivity implements ListVideoView {

    private CompactImageView countersIcon;
    private TextView countersName;
    private TextView leftText;
    private RecyclerView videoList;
    /**
     * Null until the first non-null response reaches showVideos, so autoPlayVisibleItems does
     * nothing before data arrives.
     */
    public VideoListAdapter adapter;
    private ListVideoPresenter presenter;
    private ListVideoHelper videoHelper;

    /**
     * Only ever holds the delayed auto-play click, which is why every cancel call can clear
     * everything with removeCallbacksAndMessages(null).
     */
    public Handler handler = new Handler();

    @Override
    public int setLayoutId() {
        return R.layout.detail_brandvideo_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initPages() {
        // Views are bound before the modules start because loading may call setCountersInfo or
        // showVideos, which use countersIcon, countersName and videoList.
        bindViews();
        initModules();
    }

    private void bindViews() {
        leftText = (TextView) findViewById(R.id.left_tv);
        leftText.setOnClickListener(this);
        countersIcon = (CompactImageView) findViewById(R.id.counters_icon);
        countersName = (TextView) findViewById(R.id.counters_name);
        videoList = (RecyclerView) findViewById(R.id.brandvideo_list);
    }

    private void initModules() {
        // The helper is built first: onBackPressed, onStart, onStop and onConfigurationChanged
        // call it without a null check.
        videoHelper = new ListVideoHelper(this);
        videoHelper.onCreate();
        presenter = new ListVideoPresenter();
        presenter.attachView(this);
        presenter.onCreate(getIntent());
        // attachView and onCreate(intent) run before loadVideos so the presenter has its view and
        // intent data when loading starts.
        presenter.loadVideos();
    }

    @Override
    protected void onClickListener(int id) {
        switch (id) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    /**
     * 滑动中 播放位于中央的item
     */
    public void autoPlayVisibleItems(int firstItemPos, int visibleItemCount) {
        // Walks the visible positions, and only the item whose cover covers the screen centre can
        // change what plays, by switching to it or by stopping playback if it has no video source.
        if (adapter != null) {
            // Clamps the count to the end of the list, e.g. first 8, count 5 and 10 items gives
            // count 2, so positions 8 and 9 are checked and getVideo never reads past the end.
            if (firstItemPos + visibleItemCount >= adapter.getItemCount()) {
                visibleItemCount = adapter.getItemCount() - firstItemPos;
            }
            for (int index = 0; index < visibleItemCount; index++) {
                final int currentPos = firstItemPos + index;
                // Covers are keyed by adapter position; a position never bound, or whose view has
                // been collected, is skipped.
                VideoListAdapter.WeakViewRef viewWeakReference = adapter.coverRefs.get(currentPos);
                if (viewWeakReference != null) {
                    final View videoItemCover = viewWeakReference.get();
                    if (videoItemCover != null) {
                        final LiveVideo blog = adapter.getVideo(currentPos);
                        if (VideoViewUtil.isViewCoveringScreenCenter(this, videoItemCover)) {
                            if (blog.hasVideoSource()) {
                                // The same centred position is not restarted, so scrolling within
                                // one item does not keep re-triggering playback.
                                if (adapter.playingPosition != currentPos) {
                                    adapter.playingPosition = currentPos;
                                    // The old pending click is cancelled and current playback
                                    // stopped before switching to the new item.
                                    handler.removeCallbacksAndMessages(null);
                                    stopAutoPlay();
                                    // playingPosition is already updated, so off Wi-Fi this item
                                    // counts as handled and is not retried while it stays centred;
                                    // the return also ends the loop.
                                    if (!NetworkUtils3.isWifiActive(this)) {
                                        return;
                                    }
                                    // The 400 ms delay lets further scrolling onto another item
                                    // cancel this click before it fires.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The tag makes the adapter's postPlayEvent mark this
                                            // click as auto-play; postPlayEvent then clears it.
                                            videoItemCover.setTag(R.id.social_video_auto_play, "auto_play");
                                            videoItemCover.performClick();
                                        }
                                    }, 400);
                                }
                            } else {
                                // A centred item without a video source stops playback and resets
                                // playingPosition to -1, so a video item centred later starts
                                // again.
                                handler.removeCallbacksAndMessages(null);
                                stopAutoPlay();
                                adapter.playingPosition = -1;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setCountersInfo(String url, String name) {
        // An empty URL or name hides that view rather than showing stale or blank content.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader2.getInstance().displayImage(this, url, countersIcon);
            countersIcon.setVisibility(View.VISIBLE);
        } else {
            countersIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(name)) {
            countersName.setText(name);
            countersName.setVisibility(View.VISIBLE);
        } else {
            countersName.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVideos(ListVideoRsp videoRsp) {
        // A null response or a null shows list leaves the screen unchanged.
        if (videoRsp != null && videoRsp.shows != null) {
            // The first response builds the adapter and a vertical layout manager; later responses
            // only swap the adapter's list.
            if (adapter == null) {
                adapter = new VideoListAdapter(this, videoRsp.shows);
                adapter.setClickListener(new VideoListAdapter.ClickListener() {
                    @Override
                    public void onVideoClicked() {
                        // A user tap cancels any pending auto-play click so it cannot fire after
                        // the manual one.
                        handler.removeCallbacksAndMessages(null);
                    }
                });
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                videoList.setLayoutManager(linearLayoutManager);
                videoList.setAdapter(adapter);
            } else {
                adapter.setVideos(videoRsp.shows);
            }
            videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = lm.findFirstVisibleItemPosition();
                    int lastVisibleItem = lm.findLastVisibleItemPosition();
                    if (firstVisibleItem != RecyclerView.NO_POSITION) {
                        // Count is inclusive, e.g. first 3 and last 5 give 3 items; NO_POSITION is
                        // returned when nothing is laid out.
                        autoPlayVisibleItems(firstVisibleItem, lastVisibleItem - firstVisibleItem + 1);
                    }
                }
            });
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // The helper handles back first; the activity only closes when it returns false.
        if (!videoHelper.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        videoHelper.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        FileLogger.debug("BrandVideoListActivity", "onStop");
        // The helper stops before the base class and, in onStart, starts after it.
        videoHelper.onStop();
        super.onStop();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        FileLogger.debug("BrandVideoListActivity", "onStart");
        super.onStart();
        videoHelper.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onDestroy() {
        FileLogger.debug("BrandVideoListActivity", "onDestroy");
        // Pending clicks are removed first so a delayed performClick cannot run during or after
        // teardown.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        videoHelper.onDestroy();
        // Once nulled, stopAutoPlay becomes a no-op through its null check.
        videoHelper = null;
        presenter.detachView();
    }

    public void stopAutoPlay() {
        // Guards against calls after onDestroy has cleared the helper.
        if (videoHelper != null) {
            videoHelper.stopPlay();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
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
}
