/*
 * Full-screen viewer that shows either one image or one video, chosen by the "UrlType" extra and
 * loaded from the "Url" extra. Image mode loads the picture with Glide behind a progress dialog,
 * and a tap on it closes the screen. Video mode builds a SimpleVideoPlayer in the video container,
 * starts it at once, and shows a thumbnail and play icon when playback ends or pauses. The flags
 * isCompleted, pausedByManual and pausedByNetwork are shared by the tap handlers, the connectivity
 * receiver and onResume to decide whether a tap restarts, resumes or refuses playback. The player
 * is released in finish and in onDestroy.
 */
package com.selrelor.usercenter.component.activities.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.tool.VideoThumbUtilKt;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class ImgVideoActivity extends UserCenterBaseActivity {

    /**
     * Default for the "UrlType" extra; any other value selects video mode.
     */
    private static final int IMAGE_TYPE = 1;
    public NBSTraceUnit _nbs_trace;
    @BindView(R2.id.layout_video)
    RelativeLayout layoutVideo;
    @BindView(R2.id.img)
    ImageView img;
    @BindView(R2.id.video)
    FrameLayout video;
    @BindView(R2.id.iv_first_pic_video)
    ImageView imgFirst;
    @BindView(R2.id.iv_video)
    ImageView imgVideo;
    /**
     * Source address from the "Url" extra, used for the image and for every start of the video.
     */
    private String url = "";
    /**
     * Created only in video mode and set to null by releasePlayer, so the handlers check for null
     * before using it.
     */
    public SimpleVideoPlayer mPlayer;
    /**
     * Set when playback ends; while it is set, a tap restarts the video from the beginning instead
     * of resuming, and start clears it.
     */
    private boolean isCompleted = false;
    /**
     * Set when the user pauses with a tap; tells resumePlayAfterPause to resume in place.
     */
    private boolean pausedByManual = false;
    /**
     * Set when playback was paused or refused for lack of network; tells resumePlayAfterPause to
     * run start again rather than resume.
     */
    private boolean pausedByNetwork = false;

    @Override
    protected int setLayoutId() {
        return R.layout.uc_img_video_activity;
    }

    @Override
    public void initPages() {
        ButterKnife.bind(this);
        getNavigationBar().a();
        Intent intent = getIntent();
        // A missing extra falls back to IMAGE_TYPE, so the screen opens in image mode.
        int urlType = intent.getIntExtra("UrlType", IMAGE_TYPE);
        url = intent.getStringExtra("Url");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Example: UrlType 1 shows the ImageView and hides the video layout; UrlType 2 hides the
        // image, wires the video tap handlers, creates the player, starts it and sets the
        // thumbnail on imgFirst.
        if (urlType == IMAGE_TYPE) {
            img.setVisibility(View.VISIBLE);
            layoutVideo.setVisibility(View.GONE);
            setImageModeClickListener();
            loadImage();
        } else {
            img.setVisibility(View.GONE);
            layoutVideo.setVisibility(View.VISIBLE);
            setVideoModeClickListener();
            // The player must exist before start, which calls init and start on it.
            initVideoPlayer();
            start(url, video);
            VideoThumbUtilKt.setVideoThumb(imgFirst, url);
        }
    }

    private void initVideoPlayer() {
        mPlayer = new SimpleVideoPlayer(this);
        mPlayer.addOnPlayerStateChangedListener(new SimpleVideoPlayer.OnPlayerStateChangedListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onResumed() {
            }

            @Override
            public void onStopped() {
            }

            // Only completion changes state here: the first-frame thumbnail and play icon
            // reappear, and the next tap restarts playback.
            @Override
            public void onCompleted() {
                isCompleted = true;
                imgFirst.setVisibility(View.VISIBLE);
                imgVideo.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadImage() {
        showProgressDialog();
        // Both listener methods return false, so Glide still applies its default handling and puts
        // the image or error result into img; the dialog is dismissed either way.
        Glide.with(this).load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        dismissProgressDialog();
                        Toast.makeText(ImgVideoActivity.this, "图片加载失败", Toast.LENGTH_LONG).show();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        dismissProgressDialog();
                        return false;
                    }
                })
                .into(img);
    }

    private void setVideoModeClickListener() {
        layoutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Each early return repeats the instrumentation exit and click tracking that the
                // normal path runs at the end.
                if (mPlayer == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A tap on the video area restarts after completion, pauses and marks a manual
                // pause while playing, and while paused resumes only if a network is connected,
                // otherwise it sets pausedByNetwork and keeps the play icon.
                if (isCompleted) {
                    start(url, video);
                } else {
                    if (mPlayer.isPlaying()) {
                        pausedByManual = true;
                        imgVideo.setVisibility(View.VISIBLE);
                        mPlayer.pause();
                    } else if (mPlayer.isPaused()) {
                        if (!NetworkUtils3.isAnyNetworkConnected(ImgVideoActivity.this)) {
                            Toast.makeText(getContext(), com.jm.android.jmvdplayer.R.string.simple_net_work_not_connected, Toast.LENGTH_SHORT).show();
                            pausedByNetwork = true;
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        resumePlayAfterPause();
                        imgVideo.setVisibility(View.GONE);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Unlike the video area, the play icon never pauses: before completion it only tries to
        // resume, and it hides itself after a restart or a resume attempt.
        imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mPlayer == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isCompleted) {
                    start(url, video);
                } else {
                    if (!NetworkUtils3.isAnyNetworkConnected(ImgVideoActivity.this)) {
                        Toast.makeText(getContext(), com.jm.android.jmvdplayer.R.string.simple_net_work_not_connected, Toast.LENGTH_SHORT).show();
                        pausedByNetwork = true;
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    resumePlayAfterPause();
                }
                imgVideo.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A network pause re-initialises and starts the video from url, a manual pause resumes the
     * existing player, and the network case wins when both flags are set. Each flag is cleared
     * after use so the next tap does not repeat it.
     */
    private void resumePlayAfterPause() {
        if (pausedByNetwork) {
            start(url, video);
            pausedByNetwork = false;
        } else if (pausedByManual) {
            mPlayer.resume();
            pausedByManual = false;
        }
    }

    private void setImageModeClickListener() {
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    /**
     * Re-initialises the player on the given container from url and plays from the start, hiding
     * the thumbnail and play icon and clearing the completion and network flags; pausedByManual
     * keeps its value.
     */
    private void start(String url, ViewGroup full) {
        mPlayer.init(url, full, full, 1);
        mPlayer.start();
        imgFirst.setVisibility(View.GONE);
        imgVideo.setVisibility(View.GONE);
        isCompleted = false;
        pausedByNetwork = false;
    }

    /**
     * Only a loss of connectivity is handled: the player pauses, pausedByNetwork is set and the
     * play icon appears so that a later tap restarts. Getting the network back does not resume
     * playback by itself.
     */
    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (mPlayer == null) {
                return;
            }
            final String action = intent.getAction();

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (!NetworkUtils3.isAnyNetworkConnected(context)) {
                    pausedByNetwork = true;
                    mPlayer.pause();
                    imgVideo.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Registered in onStart and unregistered in onStop, so connectivity changes are handled
        // only while the screen is visible.
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // A paused player stays at its paused position: manual and network pauses seek to
        // getPausedProgress and stay paused. A pause with neither flag, such as the one onPause
        // makes, resumes if a network is connected, otherwise it stays paused and is marked as a
        // network pause.
        if (mPlayer != null && mPlayer.isPaused()) {
            if (pausedByManual) {
                mPlayer.seekTo(mPlayer.getPausedProgress());
                mPlayer.pause();
            } else if (pausedByNetwork) {
                mPlayer.seekTo(mPlayer.getPausedProgress());
                mPlayer.pause();
            } else {
                if (!NetworkUtils3.isAnyNetworkConnected(this)) {
                    imgVideo.setVisibility(View.VISIBLE);
                    mPlayer.seekTo(mPlayer.getPausedProgress());
                    mPlayer.pause();
                    pausedByNetwork = true;
                } else {
                    mPlayer.resume();
                }
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pause sets no flag, which lets onResume tell it apart from user and network pauses
        // and resume by itself.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        unregisterReceiver(mNetworkReceiver);
    }

    @Override
    public void finish() {
        // Releasing before super.finish stops playback at once; overridePendingTransition(0, 0)
        // removes the closing animation.
        releasePlayer();
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Nulling mPlayer makes the later call from onDestroy after finish do nothing and makes the
     * tap handlers and receiver skip the player.
     */
    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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

}
