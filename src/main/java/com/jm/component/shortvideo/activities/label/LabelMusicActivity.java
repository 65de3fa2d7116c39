/*
 * Displays a music page with three parts. A header shows the track's cover, name and use count,
 * with a play button that previews the track through a bound PlayMusicService. A publish button
 * downloads the track and then opens the shooting page, and a two-column video grid is loaded page
 * by page. onCreate builds the views, asks the presenter for page 1 and binds the service.
 * playService stays null until the binding connects, and musicEntity stays null until the first
 * showMusicVideos, so the play and publish handlers do nothing before both exist. Download results
 * come back as Handler messages on the main thread, and the playing flag is kept in step by the
 * play handler, the entity's onStopped callback, the publish handler and onPause.
 */
package com.jm.component.shortvideo.activities.label;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.activities.label.adapter.VideoListAdapter;
import com.jm.component.shortvideo.activities.label.presenter.LabelMusicPresenter;
import com.jm.component.shortvideo.activities.label.presenter.LabelMusicView;
import com.jm.component.shortvideo.music.MusicEntity;
import com.jm.component.shortvideo.music.PlayMusicService;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;
import com.selrelor.ui.progress.RoundProgressBar;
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
 * Description:音乐类型页面
 */
@NBSInstrumented
public class LabelMusicActivity extends SensorBaseFragmentActivity implements LabelMusicView {

    private LoadMoreRecyclerView videoList;
    private ImageView publishButton;
    private StaggeredGridLayoutManager layoutManager;

    private TextView titleView;
    //页面头部view
    private CompactImageView coverImage;//大图
    private TextView musicNameView; //标题
    private TextView useCountView;//作品数量
    private ImageView playButton;

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;

    private VideoListAdapter adapter;

    private LabelMusicPresenter presenter;
    /**
     * Stores hasNext from the latest response; while it is false, load-more events request
     * nothing.
     */
    private boolean hasMoreData;
    /**
     * Cleared by the first response, which alone fills the header, stores the music entity and
     * replaces the adapter contents.
     */
    private boolean firstLoad = true;
    /**
     * Empty, so the title bar shows nothing until a non-empty music name arrives.
     */
    private String titleText = "";

    /**
     * Last requested page. It is 1 from onCreate and is pre-incremented by each load-more, so
     * requests run 1, 2, 3 and so on.
     */
    private int page;
    private String musicId;
    private String musicName;


    //播放相关
    private MusicEntity musicEntity;
    /**
     * Null until onServiceConnected; each use below checks it first.
     */
    private PlayMusicService.PlayBinder playService;
    private RoundProgressBar downloadProgress;
    /**
     * Overlay holding downloadProgress; it is visible only while a download reports progress.
     */
    private FrameLayout progressLayout;
    /**
     * Spinner that takes the play button's place while the entity reports loading.
     */
    private ProgressBar loadingBar;
    /**
     * Flipped on each play-button click; cleared whenever playback stops.
     */
    private boolean playing = false;

    /**
     * Binding is asynchronous, so the binder arrives here some time after bindService in onCreate
     * and is cast to PlayBinder.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("SelectMusicActivity", "onServiceConnected--");
            playService = (PlayMusicService.PlayBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("SelectMusicActivity", "onServiceDisconnected--");
        }

    };
    /**
     * Receives download updates from playService.download, and the main looper lets each branch
     * touch views directly. The what codes 100, 200, 300 and 400 are handled below; any other code
     * is ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 400 hides the overlay and resets the ring to 0 without any message to the user.
            if (msg.what == 400) {
                progressLayout.setVisibility(View.GONE);
                downloadProgress.setProgress(0);
            } else if (msg.what == 300) {
                progressLayout.setVisibility(View.VISIBLE);
                downloadProgress.setProgress((int) msg.obj);
            } else if (msg.what == 100) {
                progressLayout.setVisibility(View.GONE);
                String musicPath = msg.obj.toString();
                Bundle bundle = new Bundle();
                bundle.putString("music_path", musicPath);
                if(musicEntity != null){
                    bundle.putString("music_id", musicEntity.id);
                }
                //这里跳转拍摄视频
                Router.create("jumeimall://page/shoot_video")
                        .withExtras(bundle)
                        .start(LabelMusicActivity.this);
            } else if (msg.what == 200) {
                progressLayout.setVisibility(View.GONE);
                downloadProgress.setProgress(0);
                ToastUtils.show(LabelMusicActivity.this, "该音乐无法下载");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        CommonUtils2.setTranslucentStatusBar(this);
        View root = LayoutInflater.from(this).inflate(R.layout.sv_activity_label_music, null);
        setContentView(root);

        initViews();
        presenter = new LabelMusicPresenter(this);
        page = 1;
        presenter.loadMusicVideos(page);

        Intent intent = new Intent(this, PlayMusicService.class);
        // BIND_AUTO_CREATE starts the service if needed; the matching unbindService is in
        // onDestroy.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public VideoListAdapter getAdapter() {
        return adapter;
    }

    public void initViews() {
        titleView = ViewUtils.findView(this, R.id.tv_title);
        appBarLayout = ViewUtils.findView(this, R.id.appbar);
        collapsingToolbar = ViewUtils.findView(this, R.id.collapsing_toolbar);
        videoList = ViewUtils.findView(this, R.id.rv_video_list);
        publishButton = ViewUtils.findView(this, R.id.iv_publish_video);

        // titleText is still empty here, so the title starts blank.
        titleView.setText(titleText);

        videoList = ViewUtils.findView(this, R.id.rv_video_list);

        coverImage = ViewUtils.findView(this, R.id.iv_label_image);
        musicNameView = ViewUtils.findView(this, R.id.tv_label_name);
        useCountView = ViewUtils.findView(this, R.id.tv_label_desc);
        playButton = ViewUtils.findView(this, R.id.iv_music_play);
        downloadProgress = ViewUtils.findView(this, R.id.roundProgressBar);
        loadingBar = ViewUtils.findView(this, R.id.progressBar);
        loadingBar.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(getContext()));
        progressLayout = ViewUtils.findView(this, R.id.fl_progress_layout);
        // initListeners reads playButton, publishButton, appBarLayout and videoList, so it runs
        // after every lookup above.
        initListeners();
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        videoList.setLayoutManager(layoutManager);
        // 8 px per item; GridSpaceItemDecoration shows how it splits between the columns.
        GridSpaceItemDecoration decoration = new GridSpaceItemDecoration(8);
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

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Taps before the service connects or before the first response are ignored, and
                // the flag is not flipped.
                if(playService != null && musicEntity != null) {
                    // For example, when idle with playing false, a tap flips it to true, so any
                    // current playback is stopped and the track is played again. The next tap
                    // flips it to false and only stops.
                    playing = !playing;
                    if (playing) {
                        playService.stop();
                        // stop() reports onStopped, which clears the flag; this tap starts
                        // playback.
                        playing = true;
                        musicEntity.setPlayStatus(1);
                        playService.play(musicEntity);
                    } else {
                        // No icon change happens here; the play icon comes back when onStopped
                        // calls showPlayButton.
                        playService.stop();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // When not logged in, the handler opens the login page and returns early. The
                // instrumentation exit calls are repeated so the early return still closes the
                // click trace.
                boolean isLogin = UserUtil.isLogin(LabelMusicActivity.this);
                if (!isLogin) {
                    Router.create("jumeimall://page/login")
                            .start(LabelMusicActivity.this);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // A download needs the entity, the service and a non-empty resource URL. The
                // preview is stopped first, and the result comes back through handler.
                if (musicEntity != null && playService != null && !TextUtils.isEmpty(musicEntity.resourceUrl)) {
                    playService.stop();
                    playing = false;
                    playService.download(musicEntity.resourceUrl, handler);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (appBarLayout == null) {
                    return;
                }
                // The offset runs from 0 when expanded to minus the scroll range when collapsed.
                // For example, a range of 400 with an offset of -100 gives alpha 0.75 and a title
                // alpha of 0.25; fully collapsed gives 0 and a fully opaque title.
                float height = appBarLayout.getTotalScrollRange();
                float alpha = (height + verticalOffset) / appBarLayout.getTotalScrollRange();
                titleView.setAlpha(1 - alpha);
            }

        });
        videoList.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMoreData) {
                    presenter.loadMusicVideos(++page);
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
    public void showMusicVideos(MusicEntity musicDetail, List<VideoDetail> videoList, boolean hasNext, String has_next) {
        hasMoreData = hasNext;

        if (firstLoad) {
            firstLoad = false;
            // Storing the entity enables the play and publish handlers, which check it for null.
            this.musicEntity = musicDetail;
            playButton.setClickable(true);
            musicId = musicDetail.id;
            musicName = musicDetail.name;
            // An empty name keeps the blank title and hides the name row; otherwise the row reads
            // name, a hyphen, then the author name.
            if (!TextUtils.isEmpty(musicName)) {
                titleView.setText(musicName);
                musicNameView.setText(musicName + "-" + musicDetail.authorName);
                musicNameView.setVisibility(View.VISIBLE);
            } else {
                musicNameView.setVisibility(View.GONE);
            }

            // Without a cover URL, the image view keeps whatever the layout gives it.
            if (!TextUtils.isEmpty(musicDetail.coverUrl)) {
                ImageLoader2.getInstance().displayImage(musicDetail.coverUrl, coverImage, ViewUtils.dpToPx(6.0F));
            }
            useCountView.setText(musicDetail.useCount);
            // Only the first batch passes the raw has_next string along; later batches go through
            // appendData without it.
            adapter.updateData(videoList, has_next);

            // Registered once, on the first response. onPlaying and onLoading both defer to
            // updatePlayState, which reads isLoading to pick the spinner or the pause icon.
            // onStopped clears the flag and restores the play icon.
            musicEntity.setPlayStatusListener(new MusicEntity.PlayStatusListener() {
                @Override
                public void onPlaying() {
                    updatePlayState();
                }

                @Override
                public void onLoading() {
                    updatePlayState();
                }

                @Override
                public void onStopped() {
                    playing = false;
                    showPlayButton();
                }
            });
        } else {
            adapter.appendData(videoList);
        }

        // Ends the list's load-more state and tells it whether more pages exist.
        this.videoList.notifyMoreFinish(hasNext);
    }


    private void showPlayButton() {
        playButton.setImageResource(R.drawable.icon_music_play);
        playButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Reads musicEntity, which exists from the first response on, the same point where the
     * listener calling this method is registered.
     */
    private void updatePlayState() {
        if (musicEntity.isLoading()) {

            playButton.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.icon_music_pause);
        }
    }

    @Override
    public void showError() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any preview whenever the page leaves the foreground, including when the shooting
        // page opens after a download. The flag is cleared even if the service never connected.
        if (playService != null) {
            playService.stop();
        }
        playing = false;
    }

    @Override
    protected void onDestroy() {
        // Release runs only if the service connected; the unbind pairs with bindService in
        // onCreate.
        super.onDestroy();
        if (playService != null) {
            playService.release();
        }
        unbindService(serviceConnection);
    }

    /**
     * 两列网格的间距：左列外侧留整距、内侧留半距，右列相反。
     */
    public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spaceSize;

        public GridSpaceItemDecoration(int space) {
            this.spaceSize = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // Span 0 gets the left-column offsets, span 1 the right. With 8 px, inner
            // sides are 4 each, so the columns sit 8 apart.
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // Any span index other than 0 gets the right-column offsets; with two spans that is
            // index 1.
            if (lp.getSpanIndex() == 0) {
                outRect.left = spaceSize;
                outRect.right = spaceSize / 2;
            } else {
                outRect.left = spaceSize / 2;
                outRect.right = spaceSize;
            }
            // Top and bottom both add the full size, so stacked items sit 16 px apart with a size
            // of 8.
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
        // Begin and end hooks surround the superclass call for the agent's timing, as in onResume
        // and onStart.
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
