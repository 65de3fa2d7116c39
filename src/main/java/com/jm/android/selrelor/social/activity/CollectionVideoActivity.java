/*
 * Hosts CollectionVideoFragment, passing it this screen's intent extras, and overlays
 * upload-progress and upload-failed views on the window content for a video being published. When
 * opened with type "normal", it either starts publishing an entity passed in the intent through
 * the router, or rebuilds the overlay for a publish already held in PublishVideoState and replays
 * its status. Progress arrives as ProgressInfo events on the default EventBus, so the register in
 * initPages must stay paired with the unregister in onDestroy. Results from other screens can
 * refresh the fragment or update a praise state at a given position.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.video.PublishVideoEntity;
import com.jm.android.selrelor.baselib.video.PublishVideoState;
import com.jm.android.selrelor.social.collection.CollectionVideoFragment;
import com.jm.component.shortvideo.activities.progress.ProgressInfo;
import com.jm.component.shortvideo.widget.upload.UploadFailedView;
import com.jm.component.shortvideo.widget.upload.UploadProgressView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class CollectionVideoActivity extends SelreLorBaseActivity {
    public NBSTraceUnit _nbs_trace;

    private CollectionVideoFragment fragment;

    private UploadFailedView uploadFailedView;
    private UploadProgressView uploadProgressView;

    @Override
    public int setLayoutId() {
        return R.layout.activity_collection_video;
    }

    @Override
    public void initPages() {
        EventBus.getDefault().register(this);
        fragment = new CollectionVideoFragment();
        // 传递参数
        fragment.setArguments(getIntent().getExtras());
        // 获取fragment管理器
        FragmentManager fm = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 添加fragment
        transaction.add(R.id.fl_container, fragment);

        // commit schedules the transaction rather than running it at once, so the fragment may not
        // be attached yet when the code below runs.
        transaction.commit();
        String action = getIntent().getStringExtra("type");

        // Upload views are created only for type "normal"; for any other type they stay null and
        // handlerPublishVideoProgress ignores events.
        if (TextUtils.equals(action, "normal")) {

            Serializable serializable = getIntent().getSerializableExtra("videoEntity");
            if (serializable != null) {
                // The overlay is built before routing to the publish screen, so progress events
                // from that flow have views to update.
                PublishVideoEntity entity = (PublishVideoEntity) serializable;
                createUploadVideoView(entity);
                Bundle bundle = new Bundle();
                bundle.putSerializable("videoEntity", entity);
                Router.create("jumeimall://action/publish_video").withExtras(bundle).start(this);
            } else {
                if (PublishVideoState.publishEntity != null) {
                    createUploadVideoView(PublishVideoState.publishEntity);
                    // Replays the stored status and progress so a publish already in flight shows
                    // its current state right away.
                    handlerPublishVideoProgress(new ProgressInfo(PublishVideoState.status, PublishVideoState.progress));
                }
            }

        }
    }

    /**
     * Both views are added to android.R.id.content so they sit over the layout, and both start
     * hidden; the progress handler decides which one appears. onRetry uses uploadProgressView,
     * which is assigned further down in this method before any tap can reach the listener.
     */
    private void createUploadVideoView(PublishVideoEntity entity) {
        ViewGroup root = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        uploadFailedView = new UploadFailedView(this);
        uploadFailedView.bindVideo(entity);
        uploadFailedView.setVisibility(View.GONE);
        root.addView(uploadFailedView);
        uploadFailedView.setUploadFailedListener(new UploadFailedView.UploadFailedListener() {
            @Override
            public void onRetry() {
                // Retry shows the progress view reset to 0, ready for the following progress
                // events.
                uploadFailedView.setVisibility(View.GONE);
                uploadProgressView.setRoundProgressBar(0);
                uploadProgressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClose() {
                // Close clears the shared PublishVideoState.
                PublishVideoState.reset();
            }
        });

        uploadProgressView = new UploadProgressView(this);
        uploadProgressView.setImagePath(entity.imagePath);
        uploadProgressView.setVisibility(View.GONE);
        root.addView(uploadProgressView);
    }

    @Subscribe
    public void handlerPublishVideoProgress(ProgressInfo info) {
        // Events can arrive when the overlay was never built; they are dropped in that case.
        if (fragment == null || uploadFailedView == null || uploadProgressView == null) return;
        int errorCode = info.errorCode;
        // errorCode 0 means a progress update, and any other code switches to the failed view. At
        // progress 100 the progress view is hidden and the fragment is refreshed.
        if (errorCode == 0) {
            uploadFailedView.setVisibility(View.GONE);
            uploadProgressView.setVisibility(View.VISIBLE);
            uploadProgressView.setRoundProgressBar(info.progress);
            if (Build.VERSION.SDK_INT < 21) {
                uploadProgressView.invalidate();
            }
            if (info.progress == 100) {
                uploadProgressView.setVisibility(View.GONE);
                fragment.refresh();
            }
        } else {
            uploadProgressView.setVisibility(View.GONE);
            uploadFailedView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment == null) return;
        // A RESULT_OK carrying needRefresh is handled first. Otherwise request 3423 returning 3433
        // carries a praise flag and a list position, where -1 marks a missing position.
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("needRefresh", false)) {
            fragment.refresh();
        } else if (requestCode == 3423) {
            if (resultCode == 3433 && data != null) {
                boolean isPraise = data.getBooleanExtra("is_praise", false);
                int position = data.getIntExtra("isParsePosition", -1);
                if (position != -1 && fragment != null) {
                    fragment.updatePraise(isPraise, position);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initPages so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's creation work falls inside it;
        // the remaining lifecycle overrides only add monitoring hooks around the framework calls.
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
