/*
 * Shows a non-cancelable retry dialog after a Sina Weibo sync has failed, without a layout of its
 * own. onCreate reads the token and isVideo extras and the serialized bean, then builds either a
 * SyncVideoWeiboController or a SynWeiboController. If the bean is missing, the activity closes at
 * once. The confirm action retries through whichever controller was built, going through Sina
 * authorization first when token is true. The other action and onWeiboDialogCancel delete the
 * non-video controller's crop files and then finish. onActivityResult forwards results with
 * request code 32973 to SinaWeiboUtil so that authorization can complete.
 */
package com.jm.android.selrelor.social.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.jm.android.selrelor.callback.WeiboDialogListener;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.bean.VideoSyncInfo;
import com.jm.android.selrelor.social.controller.SynWeiboController;
import com.jm.android.selrelor.social.publish.weibo.SyncVideoWeiboController;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.selrelor.share.listener.WeiboListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class SynWeiboFailActivity extends Activity implements WeiboDialogListener {
    public NBSTraceUnit _nbs_trace;
    SelreLorDialog mSelreLorDialog;
    /**
     * When true, the retry runs only after a new Sina authorization succeeds.
     */
    boolean token;
    SynWeiboController synWeiboController;
    /**
     * Chooses both the bean type read from the intent and which controller gets built.
     */
    boolean isVideo;
    /**
     * Only one of the two controllers is ever non-null, depending on isVideo.
     */
    SyncVideoWeiboController syncVideoWeiBoController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        token = getIntent().getBooleanExtra("token", false);
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        if (isVideo) {
            VideoSyncInfo weibo_async_info = (VideoSyncInfo) getIntent().getSerializableExtra("bean");
            if (weibo_async_info == null) {
                // The create-end marker is still sent before the early return, so the trace is
                // closed on every exit path.
                finish();
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
            syncVideoWeiBoController = new SyncVideoWeiboController(weibo_async_info);
        } else {
            SynWeiboController.SynWeiBoBean synWeiBoBean = (SynWeiboController.SynWeiBoBean) getIntent().getSerializableExtra("bean");
            if (synWeiBoBean == null) {
                finish();
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
            synWeiboController = new SynWeiboController(synWeiBoBean);
        }
        // The first listener is the retry action, and the second listener, after the next label
        // argument, is the abandon action.
        mSelreLorDialog = new SelreLorDialog(this, "", "同步新浪微博失败", "", new SelreLorDialog.OnClickListener() {
            @Override
            public void onClick() {
                if (token) {
                    // 获取授权同步
                    SinaWeiboUtil.getInstance(SynWeiboFailActivity.this).auth(new WeiboListener() {

                        @Override
                        public void onResult(String siteName, String content) {
                            // The isVideo test and the null checks pick whichever controller
                            // onCreate built.
                            if (isVideo && syncVideoWeiBoController != null) {
                                syncVideoWeiBoController.syncVideo();
                            } else if (synWeiboController != null) {
                                synWeiboController.startSync();
                            }
                            // Finishes right after the sync is started, so the controller carries
                            // on without this screen.
                            finish();
                        }

                        @Override
                        public void init(boolean isInit) {
                            // Re-shows the dialog on this callback whatever isInit is, so the user
                            // can choose again.
                            mSelreLorDialog.show();
                        }
                    });
                } else {
                    if (isVideo && syncVideoWeiBoController != null) {
                        syncVideoWeiBoController.syncVideo();
                    } else if (synWeiboController != null) {
                        synWeiboController.startSync();
                    }
                    finish();
                }
            }
        }, "", new SelreLorDialog.OnClickListener() {

            @Override
            public void onClick() {
                // Only the non-video path has crop files to remove. The video path just finishes.
                if (synWeiboController != null) {
                    synWeiboController.deleteCropFiles();
                }
                finish();
            }
        });
        // The back key and outside taps cannot dismiss the dialog, so the user must pick one of
        // the two actions, and both finish the activity.
        mSelreLorDialog.setCancelable(false);
        mSelreLorDialog.setCanceledOnTouchOutside(false);
        mSelreLorDialog.show();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code reaches the Sina helper. All other results are ignored here.
        if (requestCode == 32973) {
            SinaWeiboUtil.getInstance(this).authCallBack(requestCode,
                    resultCode, data);
        }
    }

    /**
     * Does nothing. Completion is handled by the dialog's retry path.
     */
    public void onWeiboDialogComplete() {

    }

    @Override
    public void onWeiboDialogCancel() {
        // Mirrors the abandon button: remove the crop files if there are any, then close.
        if (synWeiboController != null) {
            synWeiboController.deleteCropFiles();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then leaves the handling to the base Activity.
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start to the NBS state monitor before the base class runs.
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
