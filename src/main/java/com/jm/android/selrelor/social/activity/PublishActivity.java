/*
 * Shows a publish entry screen where the user can write a note, record a short video, upload a
 * video or start a live show. onCreate finds the views, attaches click listeners, sets which
 * entries are visible from AppConfig flags while logging view_material events, and lays a loading
 * overlay over the content. Each onResume fetches the global UGC config into mUgcInfo, hides the
 * overlay and may reveal the live entry. Shoot and live clicks go through getData, whose listener
 * runs once SocialEntryManager finishes entering; it reuses mUgcInfo or fetches it again, then
 * dealUgcInfo routes to a recording, video selection or release-live page. mUgcInfo is the state
 * shared between the resume fetch, the listener's fetch and dealUgcInfo.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jmav.activity.ReleaseLiveActivity;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.entity.UgcInfoRsp;
import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.jmav.social.FinishCallbacks;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.SystemPermissionChecker;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.SensorBaseActivity;
import com.jm.android.selrelor.baselib.tools.PermissionUtils;
import com.jm.android.selrelor.loading.LoadingArcDrawable;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.dialog.AvAuthDialog;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for every entry view; onClick dispatches on the view id.
 */
@NBSInstrumented
public class PublishActivity extends SensorBaseActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * Set to true by initLiveBtn once the live entry has been shown.
     */
    boolean isPermitted = false;
    private RelativeLayout mClose;
    private LinearLayout ll_agreement;
    private TextView tv_agreement_title;
    View ll_upload_video;

    /**
     * Each getData call replaces this with a new listener bound to that call's type.
     */
    private FinishCallbacks.OnFinishedListener mSocialInitFinishedListener;

    View mPublishEntrance;
    View mLiveShow;
    View mVideo;

    /**
     * Progress overlay added to the content root; it is visible from creation until the resume
     * fetch returns by any path, and shown again while onFinished fetches the config.
     */
    private View loadingDialog;
    /**
     * Intent extra keys for the topic label; they are read in initPages and forwarded under the
     * same keys to the recording and upload pages.
     */
    public static final String TOPIC_LABEL = "label_origin_name";
    public static final String TOPIC_LABEL_ID = "label_id";
    private String mLabelName;
    private String mLabelId;
    /**
     * Settings store opened on the HTTPHEAD database; it is read only for "uid", which is sent
     * with each config fetch.
     */
    private SettingManager preferences;

    /**
     * Null until a getGlobalConfig call succeeds; each success in onResume overwrites it, with
     * null if getRsp yields null.
     */
    private UgcInfoRsp mUgcInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_activity_publish);
        initPages();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The views must be found before initButtonShow runs, because it changes ll_agreement,
     * tv_agreement_title, mVideo and mPublishEntrance.
     */
    public void initPages() {
        preferences = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        ll_agreement = (LinearLayout) findViewById(R.id.ll_agreement);
        mPublishEntrance = findViewById(R.id.user_publish_blog);
        mLiveShow = findViewById(R.id.user_live_show);
        mVideo = findViewById(R.id.user_video);
        tv_agreement_title = (TextView) findViewById(R.id.tv_agreement_title);
        ll_upload_video = findViewById(R.id.ll_upload_video);
        ll_upload_video.setOnClickListener(this);
        mPublishEntrance.setOnClickListener(this);

        mLiveShow.setOnClickListener(this);
        // The live entry starts hidden; only the onResume success path and initLiveBtn make it
        // visible.
        mLiveShow.setVisibility(View.GONE);
        mVideo.setOnClickListener(this);
        mClose = (RelativeLayout) findViewById(R.id.re_close);
        mClose.setOnClickListener(this);

        initButtonShow();


        // The overlay is added to android.R.id.content so it is drawn above the inflated layout.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        loadingDialog = LayoutInflater.from(this).inflate
                (R.layout.jumeicustomprogressdlg, null);
        ProgressBar progressBar = (ProgressBar) loadingDialog.findViewById(R.id.progressBar);
        final LoadingArcDrawable mLoadingArcDrawable = new LoadingArcDrawable(this);
        progressBar.setIndeterminateDrawable(mLoadingArcDrawable);
        rootView.addView(loadingDialog);
        // Shown at once; the onResume fetch callbacks hide it.
        loadingDialog.setVisibility(View.VISIBLE);

        // Either extra may be null; the video paths forward them only when both are non-empty,
        // while the note path needs only the name.
        mLabelName = getIntent().getStringExtra(TOPIC_LABEL);
        mLabelId = getIntent().getStringExtra(TOPIC_LABEL_ID);
    }

    /**
     * Logs the exposure event for the upload entry; material_link follows draftCount, with 1
     * giving the uploadvideo route and any other value the video_select route, matching where the
     * upload click later goes.
     */
    private void initUploadVideoViewMaterial() {
        Map<String, String> param1Uo2 = new HashMap<>();
        param1Uo2.put("card_type", "top_edit");
        param1Uo2.put("material_id", "上传视频");
        param1Uo2.put("material_name", "上传视频");
        param1Uo2.put("material_position", "right");
        param1Uo2.put("material_order", "1");
        if (AppConfig.draftCount == 1) {
            param1Uo2.put("material_link", "jumeimall://page/newvideo/uploadvideo");
        } else {
            param1Uo2.put("material_link", "jumeimall://page/video_select");
        }
        Statistics.trackEvent("view_material", param1Uo2, this);
    }

    // type: 1 = live show, 2 = short video
    private void dealUgcInfo(int type) {
        // Type values other than 1 and 2 match no case and do nothing.
        switch (type) {
            case 1:
                // Live path: nothing happens when mUgcInfo, liveUgc or its status is null. bStatus
                // is tested first, and status is compared with "100" only when bStatus is none of
                // 1, 2 or 3.
                if (mUgcInfo != null) {
                    if (mUgcInfo.liveUgc != null && mUgcInfo.liveUgc.status != null) {
                        // bStatus 1 opens release-live without the agreement step, taking cover,
                        // topics, protocol URL and SDK types from the config, then closes this
                        // screen.
                        if (mUgcInfo.liveUgc.bStatus == 1) {
                            ReleaseLiveActivity.ReleaseParam param = new ReleaseLiveActivity.ReleaseParam();
                            param.needAgreement = false;
                            param.coverUrl = mUgcInfo.liveCover;
                            param.topics = mUgcInfo.topicList;
                            param.protocolUrl = mUgcInfo.agreementUrl;
                            param.sdkInfos = mUgcInfo.sdkTypes;
                            LiveEntrance.openReleaseLive(PublishActivity.this, param);
                            finish();
                        } else if (mUgcInfo.liveUgc.bStatus == 3) {
                            if (ServerUrls.enableLiveEntry) {
                                initLiveBtn();
                            }
                            if (!TextUtils.isEmpty(mUgcInfo.liveUgc.authUrl)) {
                                AvAuthDialog mAvAuthDialog = new AvAuthDialog(this, mUgcInfo.liveUgc.authUrl);
                                mAvAuthDialog.show();
                            } else {
                                ToastHelper.showShort(this, "认证地址不能为空");
                            }

                        } else if (mUgcInfo.liveUgc.bStatus == 2) {
                            initLiveBtn();
                            ReleaseLiveActivity.ReleaseParam param = new ReleaseLiveActivity.ReleaseParam();
                            param.needAgreement = true;
                            param.coverUrl = mUgcInfo.liveCover;
                            param.topics = mUgcInfo.topicList;
                            param.protocolUrl = mUgcInfo.agreementUrl;
                            param.sdkInfos = mUgcInfo.sdkTypes;
                            LiveEntrance.openReleaseLive(PublishActivity.this, param);
                            finish();
                        } else if (mUgcInfo.liveUgc.status.equalsIgnoreCase("100")) {
                            ToastHelper.showShort(this, "您目前还没有直播权限!");
                            finish();
                        }
                    }
                }
                break;
            case 2:
                // Short video path: a null config returns silently, and a missing videoInfoSwitch
                // shows a fixed toast.
                if (mUgcInfo == null) {
                    return;
                }
                if (mUgcInfo.videoInfoSwitch == null) {
                    ToastHelper.showShort(this, "短视频功能暂未完全开放，敬请期待。");
                    return;
                }

                // With bAllowToLive true, draftCount 1 opens music selection in record mode with
                // the topic label extras, and any other value opens video selection tagged with
                // page name c_page_home; this screen stays open on both routes.
                if (mUgcInfo.videoInfoSwitch.bAllowToLive) {

                    if (AppConfig.draftCount == 1) {
                        Bundle bundle = new Bundle();
                        if (!TextUtils.isEmpty(mLabelName) && !TextUtils.isEmpty(mLabelId)) {
                            bundle.putString(TOPIC_LABEL, mLabelName);
                            bundle.putString(TOPIC_LABEL_ID, mLabelId);
                        }
                        Router.create("jumeimall://page/select_music?from=record").withExtras(bundle).start(this);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_page_name", "c_page_home");
                        Router.create("jumeimall://page/video_select").withExtras(bundle).start(this);
                    }
                } else {
                    // The server-supplied message takes priority over the fixed fallback toast.
                    if (!TextUtils.isEmpty(mUgcInfo.videoInfoSwitch.message)) {
                        ToastHelper.showShort(this, mUgcInfo.videoInfoSwitch.message);
                    } else {
                        ToastHelper.showShort(this, "短视频功能暂未完全开放，敬请期待。");
                    }
                }
                break;
        }
    }

    /**
     * Marks the live feature as permitted and shows its entry; requestLayout asks for a new layout
     * pass after the visibility change.
     */
    private void initLiveBtn() {
        isPermitted = true;
        mLiveShow.setVisibility(View.VISIBLE);
        mLiveShow.requestLayout();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Runs on every resume, so coming back from another page refreshes mUgcInfo. All three
        // callbacks hide the overlay; only success stores the response.
        SocialLiveApi.getGlobalConfig(new RspRequestListener() {

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                loadingDialog.setVisibility(View.GONE);
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                loadingDialog.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                loadingDialog.setVisibility(View.GONE);
                mUgcInfo = (UgcInfoRsp) getRsp(data);
                // The live entry is revealed and its exposure logged only when status is non-null
                // and bStatus is 1, 2 or 3. Nothing here hides it again, so once shown it stays
                // visible.
                if (mUgcInfo != null && mUgcInfo.liveUgc != null && mUgcInfo.liveUgc.status != null) {
                    if (mUgcInfo.liveUgc.bStatus == 1 || mUgcInfo.liveUgc.bStatus == 2 || mUgcInfo.liveUgc.bStatus == 3) {
                        Map<String, String> param2 = new HashMap<>();
                        param2.put("card_type", "top_edit");
                        param2.put("material_id", "直播");
                        param2.put("material_name", "直播");
                        param2.put("material_link", "com.jm.android.jmav.activity.ReleaseLiveActivity");
                        param2.put("material_position", "right");
                        param2.put("material_order", "3");
                        Statistics.trackEvent("view_material", param2, PublishActivity.this);
                        mLiveShow.setVisibility(View.VISIBLE);
                    }
                }
            }


        }, preferences.getString("uid", ""));
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Sets entry visibility from AppConfig; each entry that is shown logs a view_material event,
     * and the upload entry's event is always logged.
     */
    private void initButtonShow() {
        // The agreement row is shown with the configured title only when status is 1; INVISIBLE
        // otherwise keeps its space in the layout.
        if (AppConfig.publishConfig.publishEntrancePage.status == 1) {
            ll_agreement.setVisibility(View.VISIBLE);
            tv_agreement_title.setText(AppConfig.publishConfig.publishEntrancePage.title);
            tv_agreement_title.setOnClickListener(this);
        } else {
            ll_agreement.setVisibility(View.INVISIBLE);
        }
        initUploadVideoViewMaterial();
        // The shoot entry is shown and logged only when draftCount is exactly 1.
        if (AppConfig.draftCount == 1) {
            Map<String, String> param3 = new HashMap<>();
            param3.put("card_type", "top_edit");
            param3.put("material_id", "拍摄");
            param3.put("material_name", "拍摄");
            param3.put("material_link", "jumeimall://page/select_music?from=record");
            param3.put("material_position", "right");
            param3.put("material_order", "2");
            Statistics.trackEvent("view_material", param3, PublishActivity.this);
            mVideo.setVisibility(View.VISIBLE);
        } else {
            mVideo.setVisibility(View.GONE);
        }
        // The note entry needs videoDesc to equal "1"; calling equals on the literal also covers a
        // null videoDesc.
        if ("1".equals(AppConfig.videoDesc)) {
            mPublishEntrance.setVisibility(View.VISIBLE);
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("card_type", "top_edit");
            maps.put("material_id", "笔记");
            maps.put("material_name", "笔记");
            maps.put("material_link", "jumeimall://page/socialpost");
            maps.put("material_position", "right");
            maps.put("material_order", "0");
            Statistics.trackEvent("view_material", maps, PublishActivity.this);

        } else {
            mPublishEntrance.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Every branch then runs the two exit instrumentation calls at the end, including the
        // branches that finish the activity.
        switch (v.getId()) {
            case R.id.tv_agreement_title:
                // Opens whatever URL the publish config supplies for the agreement title.
                Router.create(AppConfig.publishConfig.publishEntrancePage.url).start(this);
                break;
            case R.id.re_close:
                finish();
                break;
            // Logs the click, passes the page name and, if present, a SocialLabel with only its
            // name set, opens the note page and closes this screen.
            case R.id.user_publish_blog:
                Map<String, String> param = new HashMap<>();
                param.put("card_type", "top_edit");
                param.put("material_id", "笔记");
                param.put("material_name", "笔记");
                param.put("material_link", "jumeimall://page/socialpost");
                param.put("material_position", "right");
                param.put("material_order", "0");
                Statistics.trackEvent("click_material", param, PublishActivity.this);

                Bundle bundle = new Bundle();
                bundle.putString("key_page_name", "c_page_home");
                if (!TextUtils.isEmpty(mLabelName)) {
                    SocialLabel label = new SocialLabel();
                    label.name = mLabelName;
                    bundle.putSerializable("label", label);
                }
                Router.create("jumeimall://page/socialpost").withExtras(bundle).start(this);
                finish();
                break;

            // Only logs the click and calls getData(2); which recording route opens is decided
            // later in dealUgcInfo.
            case R.id.user_video:
                Map<String, String> pa = new HashMap<>();
                pa.put("card_type", "top_edit");
                pa.put("material_id", "拍摄");
                pa.put("material_name", "拍摄");
                pa.put("material_link", "jumeimall://page/select_music?from=record");
                pa.put("material_position", "right");
                pa.put("material_order", "2");
                Statistics.trackEvent("click_material", pa, PublishActivity.this);
                getData(2);
                break;

            case R.id.ll_upload_video:
                // Logging and navigation happen inside the Action, so nothing happens until
                // PermissionUtils invokes it for the storage group.
                PermissionUtils.requestPermissions(this, Permission.Group.STORAGE, new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {

                        Map<String, String> param2 = new HashMap<>();
                        param2.put("card_type", "top_edit");
                        param2.put("material_id", "上传视频");
                        param2.put("material_name", "上传视频");
                        param2.put("material_position", "right");
                        param2.put("material_order", "1");
                        // draftCount 1 routes to the upload page with the label extras; any other
                        // value starts ChooseVideoActivity directly. This screen is not finished
                        // on either route.
                        if (AppConfig.draftCount == 1) {
                            param2.put("material_link", "jumeimall://page/newvideo/uploadvideo");

                            Bundle bundle1 = new Bundle();
                            if (!TextUtils.isEmpty(mLabelName) && !TextUtils.isEmpty(mLabelId)) {
                                bundle1.putString(TOPIC_LABEL, mLabelName);
                                bundle1.putString(TOPIC_LABEL_ID, mLabelId);
                            }
                            Router.create("jumeimall://page/newvideo/uploadvideo").withExtras(bundle1).start(PublishActivity.this);
                        } else {
                            Intent intent = new Intent(PublishActivity.this, ChooseVideoActivity.class);
                            intent.putExtra("key_page_name", "c_page_home");
                            startActivity(intent);
                            param2.put("material_link", "jumeimall://page/video_select");
                        }
                        Statistics.trackEvent("click_material", param2, PublishActivity.this);
                    }
                });

                break;

            case R.id.user_live_show:
                // After camera, microphone and coarse location are requested, the callback logs
                // the click and checks two system permission codes in turn. If the first fails,
                // only its guide is shown; if the second fails, the guide's click listener
                // continues into getData(1); otherwise getData(1) runs at once.
                PermissionUtils.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.ACCESS_COARSE_LOCATION}, new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Map<String, String> param21 = new HashMap<>();
                        param21.put("card_type", "top_edit");
                        param21.put("material_id", "直播");
                        param21.put("material_name", "直播");
                        param21.put("material_link", "com.jm.android.jmav.activity.ReleaseLiveActivity");
                        param21.put("material_position", "right");
                        param21.put("material_order", "3");
                        Statistics.trackEvent("click_material", param21, PublishActivity.this);
                        if (!SystemPermissionChecker.isPermissionGranted(PublishActivity.this, 27)) {
                            SystemPermissionChecker.showPermissionGuide(PublishActivity.this, 27, null, null);
                        } else if (!SystemPermissionChecker.isPermissionGranted(PublishActivity.this, 0)) {
                            SystemPermissionChecker.showPermissionGuide(PublishActivity.this, 0, null, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    getData(1);
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else {
                            getData(1);
                        }
                    }
                });
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The listener is registered before enter runs, so it is already in place by the time enter is
     * called.
     */
    private void getData(int type) {
        mSocialInitFinishedListener = new SocialInitFinishedListenerImpl(type);
        SocialEntryManager.getInstance().registerListener(mSocialInitFinishedListener, "PublishActivity");
        SocialEntryManager.getInstance().enter(this);
    }

    /**
     * Holds the type from getData so the finish callback can pass it on to dealUgcInfo.
     */
    private class SocialInitFinishedListenerImpl implements FinishCallbacks.OnFinishedListener {
        int which;

        SocialInitFinishedListenerImpl(int type) {
            which = type;
        }

        @Override
        public void onFinished(int resCode) {
            // A config already loaded by onResume is routed at once; otherwise the overlay is
            // shown and the config is fetched, and dealUgcInfo runs only on a non-null successful
            // response.
            if (mUgcInfo == null) {
                loadingDialog.setVisibility(View.VISIBLE);
                SocialLiveApi.getGlobalConfig(new RspRequestListener() {
                    @Override
                    public void onSuccess(RequestResult data) {
                        super.onSuccess(data);
                        loadingDialog.setVisibility(View.GONE);
                        mUgcInfo = (UgcInfoRsp) getRsp(data);
                        if (mUgcInfo != null) {
                            dealUgcInfo(which);
                        }
                    }

                    @Override
                    public void onError(JMNewError error) {
                        super.onError(error);
                        loadingDialog.setVisibility(View.GONE);
                        // A network error gets a toast, while a failed result only hides the
                        // overlay.
                        ToastHelper.showShort(PublishActivity.this, "网络请求错误");
                    }

                    @Override
                    public void onFailed(RequestResult data) {
                        super.onFailed(data);
                        loadingDialog.setVisibility(View.GONE);
                    }
                }, preferences.getString("uid", ""));
            } else {
                dealUgcInfo(which);
            }
            // This runs right after the fetch starts rather than after it returns; the pending
            // callback still reaches dealUgcInfo through the captured which.
            SocialEntryManager.getInstance().unregisterListener("PublishActivity");
        }
    }

    /**
     * This and the remaining lifecycle overrides only wrap the base behavior with NBS
     * instrumentation calls.
     */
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
