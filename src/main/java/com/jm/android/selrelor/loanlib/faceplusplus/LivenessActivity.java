/*
 * Runs a face-liveness check. It first asks the server how many attempts remain and which consent
 * texts to show. After a tap, or after an automatic three-second countdown, it runs a license
 * check, loads the detector model and feeds camera preview frames to the detector. Frame callbacks
 * show prompts, check occlusion and image quality, and start the step sequence once per attempt.
 * Each passed step advances mCurStep until the best image is saved, uploaded and reported. The
 * flags networkChecking and mStartDetect decide whether frames are processed, and every failure
 * goes to handleError.
 */
package com.jm.android.selrelor.loanlib.faceplusplus;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.baselib.tools.PermissionUtils;
import com.jm.android.selrelor.loanlib.R;
import com.jm.android.selrelor.loanlib.bean.FailedType;
import com.jm.android.selrelor.loanlib.bean.LivenessData;
import com.jm.android.selrelor.loanlib.bean.req.LoanCallbackReq;
import com.jm.android.selrelor.loanlib.bean.req.LoanReq;
import com.jm.android.selrelor.loanlib.bean.rsp.LoanAvailableRsp;
import com.jm.android.selrelor.loanlib.bean.rsp.LoanUploadImage;
import com.jm.android.selrelor.loanlib.common.FileUtil;
import com.jm.android.selrelor.loanlib.faceplusplus.http.LoanApi;
import com.jm.android.selrelor.loanlib.faceplusplus.http.LoanRequestListener;
import com.jm.android.selrelor.loanlib.faceplusplus.util.ApiUtil;
import com.jm.android.selrelor.loanlib.faceplusplus.util.FaceDetectCamera;
import com.jm.android.selrelor.loanlib.faceplusplus.util.IDetection;
import com.jm.android.selrelor.loanlib.faceplusplus.util.LoanUtils;
import com.jm.android.selrelor.loanlib.faceplusplus.util.NetWorkWarrantyUtil;
import com.jm.android.selrelor.loanlib.faceplusplus.util.ScreenUtil;
import com.jm.android.selrelor.loanlib.faceplusplus.util.SensorUtil;
import com.jm.android.selrelor.loanlib.faceplusplus.view.BlurringView;
import com.jm.android.selrelor.loanlib.faceplusplus.view.CircleProgressBar;
import com.jm.android.selrelor.loanlib.faceplusplus.view.FaceMask;
import com.jm.android.selrelor.loanlib.faceplusplus.view.LoanDetectCircleShadowView;
import com.jm.android.selrelor.loanlib.faceplusplus.view.LoanDetectCircleView;
import com.jm.android.selrelor.loanlib.log.LoanLog;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.megvii.livenessdetection.bean.FaceIDDataStruct;
import com.megvii.livenessdetection.bean.FaceInfo;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.Action;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.security.SecureRandom;

/**
 * Receives camera preview frames, texture-surface events and detector results as callbacks on this
 * one instance, so all three share the fields below.
 */
@NBSInstrumented
public class LivenessActivity extends SensorBaseFragmentActivity implements Camera.PreviewCallback, TextureView.SurfaceTextureListener, Detector.DetectionListener {
    private static final String TAG = "Loan.LiveCheck";
    public NBSTraceUnit _nbs_trace;
    private LoanDetectCircleView loanDetectCircleView;
    private RelativeLayout timeOutRel;
    private TextView timeOutText;
    private TextView promptText;
    private LinearLayout headViewLinear;
    private TextureView mCamerapreview;
    private View mLayoutRecheckFace;
    private Bitmap mBitmap;
    /**
     * Bytes of the detector's best frame, filled in getLivenessData and saved there as a JPG.
     */
    private byte[] mImageBestData;
    private FaceDetectCamera mICamera;
    private FaceMask mFaceMask;
    private Detector mDetector;
    private ProgressBar mProgressBar;
    private Button mBtnStartLiveCheck;
    private IDetection mIDetection;
    private NetWorkWarrantyUtil mNetWorkWarranty;

    private Handler mainHandler;
    private Context mContext;

    /**
     * Makes handleStart run once per attempt. startFaceDetect and openCamera clear it.
     */
    private boolean isHandleStart;
    private float mDetectCenterY;

    private String mDetectImagePath;
    private String mDetectImageDelta;

    private AnimationDrawable mLoadingAnimation;
    private ImageView mCheckSucLoadingView;
    private ImageView mIsStudentCheckedView;
    private ImageView mSelectedItem;
    private TextView mIsStudentCheckedTip;
    private ImageView mCheckFaceFailed;
    private Button mBtnRecheckFace;
    private TextView mRequestFailedTip;
    private TextView mRecheckedTimesTip;
    private ImageView mCircleChecking;
    private RotateAnimation mAnimation;
    private LinearLayout mConfirmStartCheckLayout;
    private LinearLayout mlayoutStudentChecked;
    private LinearLayout mLayoutCheckFaceSuc;
    private LoanAvailableRsp.LoanAvailableBean mLoanAvailableBean;
    private TextView mTitleReason;
    private TextView mReadDetailUrl;
    /**
     * Started in init and quit in onDestroy. The name is only a thread label.
     */
    private HandlerThread mHandlerThread = new HandlerThread("videoEncoder");
    /**
     * Stays true until the license check and detector init both succeed in
     * NetWorkCheckCallBack.onSuccess. While it is true, frames are neither detected nor checked.
     * startFaceDetect sets it back to true on every attempt.
     */
    private boolean networkChecking = true;
    /**
     * Set by startFaceDetect and cleared by onCheckAfter. Frames are processed only while this is
     * true and networkChecking is false.
     */
    private boolean mStartDetect = false;
    private boolean mIsStudentChecked = false;
    /**
     * The agreement box starts ticked and the student box unticked. The student status must be
     * confirmed by the user, or reported as checked by the server, before a manual start works.
     */
    private boolean mIsSelectedItem = true;
    /**
     * Attempts left, taken from the server. startFaceDetect spends one before the attempt runs, so
     * after the last attempt this reads 0.
     */
    private int mCanCheckCount = 0;
    private ImageView mIconBack;
    private String mFromPage = "";
    private SensorUtil sensorUtil;
    private CircleProgressBar mCircleProgressBar;
    private Handler mHandler;
    private TextView mCountDownText;
    private Bitmap overlay;
    /**
     * Replaced in init by the "countdown" intent extra. Only the exact text "false" shows the
     * manual start layout, so a missing extra (null) picks the automatic countdown.
     */
    private String mCountdown = "false";
    private LoanDetectCircleShadowView liveness_shadow_view;
    private BlurringView mBlurringView;
    private String sourceUrl;
    private int mTotalProgress = 4;
    private int mCurrentProgress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_lib_liveness_layout);
        mHandler = new MyHandler();
        mContext = this;
        PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_finance","finance_enter_face_recog");
        // init must run first, because initData and initListener use mIDetection and the views
        // that init creates.
        init();
        initData();
        initListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void init() {
        // 270 times the pixel size of one loan_lib_dp_1 unit. For example, a 3 px unit gives 810
        // px.
        mDetectCenterY = getResources().getDimensionPixelSize(R.dimen.loan_lib_dp_1) * 270;
        requestAvailableCount();
        sensorUtil = new SensorUtil(this);
        ScreenUtil.initialize(this);
        mainHandler = new Handler();
        mHandlerThread.start();
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.liveness_layout_rootRel);
        // IDetection is built on the root layout and its views are set up here. Its animations are
        // set up later, in initData.
        mIDetection = new IDetection(this, rootView);
        mFaceMask = (FaceMask) findViewById(R.id.liveness_layout_facemask);
        mICamera = new FaceDetectCamera();
        promptText = (TextView) findViewById(R.id.liveness_layout_promptText);
        mCamerapreview = (TextureView) findViewById(R.id.liveness_layout_textureview);
        mCamerapreview.setSurfaceTextureListener(this);
        mProgressBar = (ProgressBar) findViewById(R.id.liveness_layout_progressbar);

        headViewLinear = (LinearLayout) findViewById(R.id.liveness_layout_bottom_tips_head);
        timeOutRel = (RelativeLayout) findViewById(R.id.detection_step_timeoutRel);
        timeOutText = (TextView) findViewById(R.id.detection_step_timeout_garden);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.detection_step_timeout_progressBar);

        mIDetection.viewsInit();

        mCountDownText = (TextView) findViewById(R.id.count_text);

        mCountdown = getIntent().getStringExtra("countdown");

        mFromPage = getIntent().getStringExtra("bury_source_from");
        sourceUrl = getIntent().getStringExtra("sourceUrl");
        initView();
        FileLogger.info(TAG, "mFromPage: " + mFromPage);
    }

    private void initView() {
        mBtnStartLiveCheck = findViewById(R.id.btn_start_live_check);
        mIsStudentCheckedView = findViewById(R.id.btn_select_not_student);
        mSelectedItem = findViewById(R.id.icon_select_item);
        mConfirmStartCheckLayout = findViewById(R.id.layout_confirm_start);
        mlayoutStudentChecked = findViewById(R.id.layout_not_student);
        mIsStudentCheckedTip = findViewById(R.id.not_student_tip);
        mCircleChecking = findViewById(R.id.icon_circle_checking);
        mCheckFaceFailed = findViewById(R.id.check_face_failed);
        mLayoutRecheckFace = findViewById(R.id.layout_recheck_face);
        mLayoutCheckFaceSuc = findViewById(R.id.layout_check_face_success);
        mCheckSucLoadingView = findViewById(R.id.check_suc_loading_animation);
        mBtnRecheckFace = findViewById(R.id.btn_recheck_face);
        mRequestFailedTip = findViewById(R.id.request_failed_tip);
        mRecheckedTimesTip = findViewById(R.id.recheck_times_tip);
        mTitleReason = findViewById(R.id.title_reason);
        mReadDetailUrl = findViewById(R.id.item_read_detail_url);
        mIconBack = findViewById(R.id.icon_back);

        loanDetectCircleView = findViewById(R.id.liveness_view);
        liveness_shadow_view = findViewById(R.id.liveness_shadow_view);
        mBlurringView = findViewById(R.id.blurring_view);
        // The blur overlay draws a blurred copy of liveness_shadow_view, and invalidate forces the
        // first draw.
        mBlurringView.setBlurredView(liveness_shadow_view);
        mBlurringView.invalidate();
    }

    private void initData() {
        // Built with default settings. It cannot detect until init loads the model in
        // NetWorkCheckCallBack.onSuccess.
        DetectionConfig config = new DetectionConfig.Builder()
                .build();
        mDetector = new Detector(this, config);
        mIDetection.animationInit();
        // The license check reports to NetWorkCheckCallBack, which either enables frame processing
        // or fails the attempt.
        mNetWorkWarranty = new NetWorkWarrantyUtil(new NetWorkCheckCallBack());
    }

    private void initListener() {
        mIconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBtnStartLiveCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Without camera permission the tap only asks for it. The grant starts the preview
                // but not detection, so the user must tap again.
                if (!isGrant) {
                    grantCameraAndPreview();
                    // Every early return closes the instrumentation pair opened above and records
                    // the click, so enter and exit calls stay paired.
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (LoanUtils.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Both the student box and the agreement box must be ticked, checked in that
                // order. Otherwise a toast shows the server's text when it is non-empty, or the
                // built-in fallback.
                if (mIsStudentChecked) {
                    if (mIsSelectedItem) {
                        startFaceDetect();
                        HashMap<String, String> data = new HashMap<>();
                        data.put("name", "face_detect");
                        data.put("page", "index");
                        data.put("btn", "start");
                        data.put("plat", "android");
                        data.put("source", mFromPage);
                        AnalyticsTracker.trackSensorsEvent("jmjr_native_click", data, getApplicationContext());
                        PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_finance","finance_face_recog_req");
                    } else {
                        String toast = "请阅读并同意《信息查询协议》";
                        if (null != mLoanAvailableBean && !TextUtils.isEmpty(mLoanAvailableBean.confirmToast)) {
                            toast = mLoanAvailableBean.confirmToast;
                        }
                        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String toast = "请确认您的身份是否为学生";
                    if (null != mLoanAvailableBean && !TextUtils.isEmpty(mLoanAvailableBean.studentToast)) {
                        toast = mLoanAvailableBean.studentToast;
                    }
                    Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mlayoutStudentChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (LoanUtils.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Flips the student confirmation and repaints the start button to match both
                // flags.
                changeSelectNotStudentStatus();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mSelectedItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (LoanUtils.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Flips agreement consent. Only the start button's look changes here; the start
                // handler checks the flag again itself.
                if (mIsSelectedItem) {
                    mIsSelectedItem = false;
                    mSelectedItem.setBackgroundResource(R.drawable.loan_lib_item_unselected);
                } else {
                    mIsSelectedItem = true;
                    mSelectedItem.setBackgroundResource(R.drawable.loan_lib_item_selected);
                }
                changeStartCheckBtnStatus();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBtnRecheckFace.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Retries stop once no attempts remain. handleError also disables this button in
                // that case.
                if(mCanCheckCount <= 0){
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Resets the detector so the last attempt's state does not carry over. The step
                // session itself is rebuilt later by mTimeoutRunnable.
                mDetector.reset();
                startFaceDetect();
                PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_finance","finance_face_recog_req");
                HashMap<String, String> data = new HashMap<>();
                data.put("name", "face_detect");
                data.put("page", "result");
                data.put("btn", "retry");
                data.put("plat", "android");
                data.put("source", mFromPage);
                AnalyticsTracker.trackSensorsEvent("jmjr_native_click", data, getApplicationContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mReadDetailUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The agreement page opens only when the server sent a non-empty URL.
                if (null != mLoanAvailableBean && !TextUtils.isEmpty(mLoanAvailableBean.agreeUrl)) {
                    Router.create(mLoanAvailableBean.agreeUrl).start(LivenessActivity.this);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void startFaceDetect() {
        // One attempt is spent up front, so a later failure shows the already reduced count. For
        // example, a server count of 3 becomes 2 here, and a failure then says 2 chances remain.
        mCanCheckCount--;
        failFrame = 0;
        // Frames are ignored again until this attempt's license check succeeds, even on a retry
        // where the detector was already initialized.
        networkChecking = true;
        mStartDetect = true;
        // Clearing this lets the first frame of this attempt that passes the quality check call
        // handleStart again.
        isHandleStart = false;
        headViewLinear.setVisibility(View.VISIBLE);
        Animation rightInAnim = AnimationUtils.loadAnimation(this, R.anim.loan_lib_liveness_detecttip_rightin);
        headViewLinear.startAnimation(rightInAnim);

        mConfirmStartCheckLayout.setVisibility(View.INVISIBLE);
        mLayoutRecheckFace.setVisibility(View.GONE);
        mCheckFaceFailed.setVisibility(View.GONE);
        startCircleLoadingAnim();
        // The result of this license check arrives in NetWorkCheckCallBack.
        mNetWorkWarranty.startCheck(mContext, 1);
    }

    private void startCircleLoadingAnim() {
        // The pivot is the view's centre in its own coordinates. width / 2 is integer division, so
        // a 201 px width gives a pivot x of 100.0.
        int width = mCircleChecking.getRight() - mCircleChecking.getLeft();
        int height = mCircleChecking.getBottom() - mCircleChecking.getTop();
        float x0 = width / 2;
        float y0 = height / 2;
        mCircleChecking.setVisibility(View.VISIBLE);
        mAnimation = new RotateAnimation(0, 360, x0, y0);
        mAnimation.setDuration(3000);
        // One full turn every 3 s until onCheckAfter cancels it.
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        mCircleChecking.startAnimation(mAnimation);
    }

    private void changeSelectNotStudentStatus() {
        if (mIsStudentChecked) {
            mIsStudentChecked = false;
            mIsStudentCheckedView.setBackgroundResource(R.drawable.loan_lib_student_unchecked);
        } else {
            mIsStudentChecked = true;
            mIsStudentCheckedView.setBackgroundResource(R.drawable.loan_lib_student_checked);
        }

        changeStartCheckBtnStatus();
    }

    /**
     * Only the background changes; the button stays clickable, and its click handler enforces both
     * flags.
     */
    private void changeStartCheckBtnStatus(){
        if (mIsSelectedItem && mIsStudentChecked) {
            mBtnStartLiveCheck.setBackgroundResource(R.drawable.loan_lib_shape_face_detect_start_enabled);
        } else {
            mBtnStartLiveCheck.setBackgroundResource(R.drawable.loan_lib_shape_face_detect_start_unenabled);
        }
    }

    private void openCamera() {
        isHandleStart = false;
        // Uses the front camera when the device has one, otherwise the back camera.
        int cameraTpye = Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (!mICamera.hasFrontFacingCamera()) {
            cameraTpye = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        try {
            mICamera.openCamera(this, cameraTpye);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraTpye, info);
            // Tells the mask whether the opened camera faces the user, based on the camera info
            // actually read.
            mFaceMask.setFrontal(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
            // The preview and the face mask get the same layout params, so the overlay lines up
            // with the image.
            RelativeLayout.LayoutParams layout_params = mICamera.getLayoutParam();
            mCamerapreview.setLayoutParams(layout_params);
            mFaceMask.setLayoutParams(layout_params);
            // A new quality manager is made each time the camera opens, so no frame history
            // carries over. Faces larger than 0.45 of the frame are reported as too large.
            mFaceQualityManager = new FaceQualityManager(0.5f, 0.5f);
            mFaceQualityManager.faceMaxSizeRatioThreshold = 0.45f;
            // -1 means IDetection shows no step yet.
            mIDetection.mCurShowIndex = -1;
        } catch (Exception e) {
            LoanLog.e(TAG, "SDK_CAMERA_OPEN_FAILED", e);
            // An open failure reaches handleError with no code, so no server callback is sent.
            handleError(null);
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Reopens the camera only if onPause closed it, permission is granted and a surface
        // exists. In every other case onSurfaceTextureAvailable or the permission callback opens
        // it.
        if (mCameraClosedOnPause && isGrant && mHasSurface) {
            startPreview();
        }
        // A countdown cut off by onPause restarts from COUNT_NUMBER, not from where it stopped.
        if (mCountingPaused) {
            mCountingPaused = false;
            mHandler.sendMessageDelayed(mHandler.obtainMessage(START_COUNTING, COUNT_NUMBER), 10);
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("name", "face_detect");
        data.put("page", "index");
        data.put("plat", "android");
        data.put("source", mFromPage);
        AnalyticsTracker.trackSensorsEventWithoutLastUrl("jmjr_native_pageview", data, this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Runs on the first frame of an attempt that passes the quality checks. It slides the tip
     * header out and the first step view in, shows the timeout ring when the slide-out ends, and
     * posts the step setup.
     */
    private void handleStart() {
        if (!isHandleStart) {
            isHandleStart = true;
            Animation rightInAnim = AnimationUtils.loadAnimation(this, R.anim.loan_lib_liveness_rightin);
            Animation leftOutAnim = AnimationUtils.loadAnimation(this, R.anim.loan_lib_liveness_leftout);
            headViewLinear.startAnimation(leftOutAnim);
            mIDetection.mAnimViews[0].setVisibility(View.VISIBLE);
            mIDetection.mAnimViews[0].startAnimation(rightInAnim);

            leftOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    timeOutRel.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Because this goes through mainHandler, onPause's removeCallbacksAndMessages drops it
            // if the activity pauses first.
            mainHandler.post(mTimeoutRunnable);
        }
    }

    /**
     * Builds the step session, then shows the first step's prompt.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            initDetecteSession();
            if (mIDetection.mDetectionSteps != null) {
                changeType(mIDetection.mDetectionSteps.get(0));
            }
        }
    };

    /**
     * detectionTypeInit must build mDetectionSteps before the counter is reset and the detector is
     * given the first action to look for.
     */
    private void initDetecteSession() {
        mIDetection.detectionTypeInit();
        mCurStep = 0;
        mDetector.reset();
        mDetector.changeDetectionType(mIDetection.mDetectionSteps.get(0));
    }

    @Override
    public void onPreviewFrame(byte[] imgData, android.hardware.Camera camera) {
        // Drops frames while the license check runs or when no attempt is active, so the detector
        // never sees frames before init succeeds.
        if (!networkChecking && mStartDetect) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            // The detector gets 360 minus the camera angle. For example, 270 gives 90, 90 gives
            // 270, and 0 gives 360.
            int orientation = 360 - mICamera.getCameraAngle(this);
            mDetector.doDetection(imgData, size.width, size.height, orientation);
        }
    }

    /**
     * Index into mDetectionSteps of the step now expected. initDetecteSession resets it, and each
     * passed step increments it.
     */
    private int mCurStep = 0;

    /**
     * The returned type tells the detector what to look for next. With three steps, the third
     * success makes mCurStep 3, saves the image, reports success and returns DONE.
     */
    @Override
    public Detector.DetectionType onDetectionSuccess(DetectionFrame validFrame) {
        mCurStep++;
        mFaceMask.setFaceInfo(null);
        if (mCurStep == mIDetection.mDetectionSteps.size()) {
            String filePath = getLivenessData();
            FileLogger.info(TAG, "filePath: " + filePath);
            // Asks the media scanner to index the saved best image.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(filePath));
            intent.setData(uri);
            sendBroadcast(intent);
            LivenessData result = new LivenessData();
            FailedType failedType = new FailedType();
            if (TextUtils.isEmpty(filePath)) {
                handleError(null);
                LoanLog.e(TAG, "SAVE_IMAGE_FAILED");
            } else {
                // handleSuccess uploads and sends the success callback only when code is 0, so
                // this value is needed for both.
                failedType.code = 0;
                failedType.type = 5;
                result.failedType = failedType;
                result.bestImage = filePath;
                // Kept for uploadDetectedImage, which sends this file.
                mDetectImagePath = filePath;
                handleSuccess(result);
            }
        } else {
            changeType(mIDetection.mDetectionSteps.get(mCurStep));
        }
        return (mCurStep >= mIDetection.mDetectionSteps.size() ? Detector.DetectionType.DONE : mIDetection.mDetectionSteps.get(this.mCurStep));
    }

    /**
     * Reads the delta and the best image from the detector's result and keeps both for the upload.
     * It returns the saved JPG's path, and onDetectionSuccess treats an empty path as failure.
     */
    private String getLivenessData() {
        FaceIDDataStruct faceIDDataStruct = mDetector.getFaceIDDataStruct();
        mDetectImageDelta = faceIDDataStruct.delta;
        mImageBestData = faceIDDataStruct.images.get("image_best");
        return FileUtil.saveJPGFile(this, mImageBestData, "image_best");
    }

    @Override
    public void onDetectionFailed(Detector.DetectionFailedType errorType) {
        // The failure type's name is the error code that handleError sends to the server.
        FileLogger.error(TAG, "errorReason: " + errorType.toString());
        String errorCode = errorType.toString();
        handleError(errorCode);
    }

    /**
     * Processes a frame only when the phone is held upright. Otherwise a sensor Y of exactly 0.0
     * leads to a request for motion-data permission, and any other value to a request to hold the
     * phone vertically.
     */
    @Override
    public void onFrameDetected(long timeDiff, DetectionFrame frame) {
        if (!networkChecking && mStartDetect) {
            if (sensorUtil.isVertical()) {
                faceOcclusion(frame);
                // timeDiff is passed on as the current step's remaining time in milliseconds.
                handleNotPass(timeDiff);
                mFaceMask.setFaceInfo(frame);
            } else {
                if (sensorUtil.Y == 0.0f) {
                    promptText.setText("请打开手机读取运动数据权限");
                } else {
                    promptText.setText("请竖直握紧手机");
                }
            }

        }
    }

    /**
     * Counts frames to limit prompt changes. It is reset at each attempt and each time a prompt is
     * shown.
     */
    private int failFrame = 0;

    /**
     * 检测人脸部分区域遮挡
     */
    private void faceOcclusion(DetectionFrame frame) {
        // Counting every frame means a prompt changes at most once per 11 frames: the 11th frame
        // makes this 11, passes the > 10 test, shows the text and resets it to 0.
        failFrame++;
        if (frame != null) {
            FaceInfo faceInfo = frame.getFaceInfo();
            if (faceInfo != null) {
                // If either eye or the mouth is more than 0.5 occluded, the method returns early.
                // Such frames never reach the quality check and cannot start the steps.
                if (faceInfo.eyeLeftOcclusion > 0.5 || faceInfo.eyeRightOcclusion > 0.5) {
                    if (failFrame > 10) {
                        failFrame = 0;
                        promptText.setText("请勿用手遮挡眼睛");
                    }
                    return;
                } else if (faceInfo.mouthOcclusion > 0.5) {
                    if (failFrame > 10) {
                        failFrame = 0;
                        promptText.setText("请勿用手遮挡嘴巴");
                    }
                    return;
                }

                boolean faceTooLarge = faceInfo.faceTooLarge;
                // Passes the detector's too-large flag to IDetection.
                mIDetection.checkFaceTooLarge(faceTooLarge);
            }

            // feedFrame returns the quality problems found; a null or empty list means the frame
            // is good.
            List<FaceQualityManager.FaceQualityErrorType> result = mFaceQualityManager.feedFrame(frame);
            faceInfoChecker(result);
        }

    }

    private FaceQualityManager mFaceQualityManager;

    /**
     * Only the first listed problem picks the prompt, and the prompt uses the same throttle as
     * occlusion. A frame with no problems starts the step sequence, which isHandleStart limits to
     * once per attempt.
     */
    private void faceInfoChecker(List<FaceQualityManager.FaceQualityErrorType> result) {
        if (result == null || result.size() == 0) {
            handleStart();
            return;
        }
        String infoStr = "";
        FaceQualityManager.FaceQualityErrorType error = result.get(0);
        if (error == FaceQualityManager.FaceQualityErrorType.FACE_NOT_FOUND) {
            infoStr = "请让我看到您的正脸";
        } else if (error == FaceQualityManager.FaceQualityErrorType.FACE_POS_DEVIATED) {
            infoStr = "请让我看到您的正脸";
        } else if (error == FaceQualityManager.FaceQualityErrorType.FACE_NONINTEGRITY) {
            infoStr = "请让我看到您的正脸";
        } else if (error == FaceQualityManager.FaceQualityErrorType.FACE_TOO_DARK) {
            infoStr = "请让光线再亮点";
        } else if (error == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BRIGHT) {
            infoStr = "请让光线再暗点";
        } else if (error == FaceQualityManager.FaceQualityErrorType.FACE_TOO_SMALL) {
            infoStr = "请再靠近一些";
        } else if (error == FaceQualityManager.FaceQualityErrorType.FACE_TOO_LARGE) {
            infoStr = "请再离远一些";
        } else if (error == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BLURRY) {
            infoStr = "请避免侧光和背光";
        } else if (error == FaceQualityManager.FaceQualityErrorType.FACE_OUT_OF_RECT) {
            infoStr = "请保持脸在人脸框中";
        }

        if (failFrame > 10) {
            failFrame = 0;
            promptText.setText(infoStr);
        }
    }

    /**
     * Uploads the image and sends the success callback only when the result's code is 0. The
     * success layout and loading animation show either way, and onCheckAfter stops detection. The
     * upload's success callback routes on and finishes the activity.
     */
    private void handleSuccess(LivenessData result) {
        PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_finance","finance_face_recog_suc");
        HashMap<String, String> data = new HashMap<>();
        data.put("name", "face_detect");
        data.put("page", "success");
        data.put("plat", "android");
        data.put("source", mFromPage);
        AnalyticsTracker.trackSensorsEvent("jmjr_native_pop", data, getApplicationContext());

        if (result != null && result.failedType != null && result.failedType.code == 0) {
            uploadDetectedImage();
            requestLoanCallback(true);
        }
        mLayoutCheckFaceSuc.setVisibility(View.VISIBLE);
        // The loading animation starts only when the image has a drawable.
        mLoadingAnimation = (AnimationDrawable) mCheckSucLoadingView.getDrawable();
        if (mLoadingAnimation != null) {
            mLoadingAnimation.start();
        }
        onCheckAfter();
    }

    /**
     * Local failures (camera, license, SDK init, image save) pass null; detector failures pass
     * their type name. Only a non-empty code triggers the server callback. The attempt count is
     * already reduced, so 2 shows two chances left, and 0 shows the exhausted text and disables
     * retry.
     */
    private void handleError(String errorCode) {
        PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_finance","finance_face_recog_fail");
        HashMap<String, String> data = new HashMap<>();
        data.put("name", "face_detect");
        data.put("page", "fail");
        data.put("plat", "android");
        data.put("source", mFromPage);
        AnalyticsTracker.trackSensorsEvent("jmjr_native_pop", data, getApplicationContext());

        onCheckAfter();
        mCheckFaceFailed.setVisibility(View.VISIBLE);
        mLayoutRecheckFace.setVisibility(View.VISIBLE);
        if (mCanCheckCount > 0) {
            String recheckTip = String.format(Locale.getDefault(), "您还有%s次机会", mCanCheckCount);
            mRecheckedTimesTip.setText(recheckTip);
        } else {
            mRecheckedTimesTip.setText("您的身份识别机会已用完，请稍后再试");
            mBtnRecheckFace.setBackgroundResource(R.drawable.loan_lib_shape_face_detect_start_unenabled);
            mBtnRecheckFace.setEnabled(false);
        }

        if (!TextUtils.isEmpty(errorCode)) {
            requestLoanCallback(false, errorCode);
        }
    }

    /**
     * Ends an attempt; clearing mStartDetect first stops frame processing. The try block catches
     * exceptions such as mAnimation being null when no attempt has run yet.
     */
    private void onCheckAfter() {
        try {
            mStartDetect = false;
            mAnimation.cancel();
            mCircleChecking.clearAnimation();
            mCircleChecking.setVisibility(View.INVISIBLE);
            headViewLinear.setVisibility(View.GONE);
            mIDetection.onDetectAfter();
            timeOutRel.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    /**
     * Shows the new step's UI and clears the face outline left from the previous step.
     */
    public void changeType(Detector.DetectionType detectiontype) {
        mIDetection.changeType(detectiontype);
        mFaceMask.setFaceInfo(null);
    }

    /**
     * remainTime is in milliseconds: the text shows whole seconds and the ring shows tenths. For
     * example, 8500 shows "8" with progress 85. Values of 0 or less change nothing.
     */
    public void handleNotPass(final long remainTime) {
        if (remainTime > 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    timeOutText.setText(String.valueOf(remainTime / 1000));
                    mCircleProgressBar.setProgress((int) (remainTime / 100));
                }
            });
        }
    }

    /**
     * True once the preview texture is usable and false after onSurfaceTextureDestroyed. doPreview
     * starts the preview only while it is true.
     */
    private boolean mHasSurface = false;
    private boolean isGrant = false;
    /**
     * Set by onPause after closing the camera, so that onResume knows to reopen it.
     */
    private boolean mCameraClosedOnPause = false;
    /**
     * Set when onPause removed a pending countdown tick.
     */
    private boolean mCountingPaused = false;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Without permission, the surface is recorded only by the grant callback, which sets
        // mHasSurface itself.
        if (!isGrant) {
            grantCameraAndPreview();
            return;
        }
        mHasSurface = true;
        startPreview();
    }

    private void grantCameraAndPreview() {
        PermissionUtils.requestPermissions(this, new String[]{
                Manifest.permission.CAMERA
        }, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // Assumes the surface already exists: it sets mHasSurface and starts the preview
                // directly.
                isGrant = true;
                mHasSurface = true;
                startPreview();
            }
        });
    }

    /**
     * Order matters: openCamera sets the layout and the quality manager, the preview starts on the
     * texture, this activity becomes the detection listener, and then it is passed to
     * actionDetect.
     */
    private void startPreview() {
        mCameraClosedOnPause = false;
        openCamera();
        doPreview();
        mDetector.setDetectionListener(this);
        mICamera.actionDetect(this);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mHasSurface = false;
        // Under the TextureView contract, returning false means the view does not release the
        // texture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private void doPreview() {
        if (mHasSurface) {
            mICamera.startPreview(mCamerapreview.getSurfaceTexture());
        }
    }

    private void requestAvailableCount() {
        // The nonce is 1 to 1000 and the timestamp is in seconds. Both are sent with the request
        // and must match what getSHA1Str signed.
        int noncestr = new SecureRandom().nextInt(1000) + 1;
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = getSHA1Str("api/liveness/available", noncestr, timestamp);
        LoanReq loanReq = new LoanReq();
        loanReq.signature = sign;
        loanReq.noncestr = String.valueOf(noncestr);
        loanReq.timestamp = String.valueOf(timestamp);
        LoanApi.requestLivenessAvailabel(loanReq, new LoanRequestListener() {

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                onRequestAvailableFailed();
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                onRequestAvailableFailed();
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                LoanAvailableRsp rsp = (LoanAvailableRsp) getRsp(data);
                if (null != rsp) {
                    mLoanAvailableBean = rsp.data;
                    if (null != mLoanAvailableBean) {
                        // Attempts are offered only for a positive count. A zero count, a missing
                        // body or any request error shows the exhausted message instead.
                        if(mLoanAvailableBean.count > 0){
                            mCanCheckCount = mLoanAvailableBean.count;
                            // The server can pre-tick the student box; this also sets the flag the
                            // start button checks.
                            mIsStudentChecked = mLoanAvailableBean.studentChecked;
                            mIsStudentCheckedView.setBackgroundResource(mIsStudentChecked ? R.drawable.loan_lib_student_checked : R.drawable.loan_lib_student_unchecked);

                            if (!TextUtils.isEmpty(mLoanAvailableBean.studentContext)) {
                                mIsStudentCheckedTip.setText(mLoanAvailableBean.studentContext);
                            }
                            if (!TextUtils.isEmpty(mLoanAvailableBean.studentContextWarn)) {
                                mTitleReason.setText(mLoanAvailableBean.studentContextWarn);
                            }
                            if (!TextUtils.isEmpty(mLoanAvailableBean.studentConfirm)) {
                                mReadDetailUrl.setText(mLoanAvailableBean.studentConfirm);
                            }
                            changeStartCheckBtnStatus();
                            mProgressBar.setVisibility(View.GONE);

                            // With "false" the user starts manually. Any other value, including a
                            // missing extra, blurs the preview and runs a countdown that starts
                            // detection by itself.
                            if("false".equals(mCountdown)){
                                mConfirmStartCheckLayout.setVisibility(View.VISIBLE);
                            }else{
                                liveness_shadow_view.setVisibility(View.VISIBLE);
                                mBlurringView.setVisibility(View.VISIBLE);
                                mConfirmStartCheckLayout.setVisibility(View.GONE);
                                Message msg = mHandler.obtainMessage();
                                msg.what = START_COUNTING;
                                msg.obj = COUNT_NUMBER;
                                // The first tick carries COUNT_NUMBER and runs after 10 ms.
                                mHandler.sendMessageDelayed(msg, 10);
                                startCircleLoadingAnim();
                            }

                        }else{
                            onRequestAvailableFailed();
                        }

                    }else{
                        onRequestAvailableFailed();
                    }

                }else{
                    onRequestAvailableFailed();
                }
            }
        });
    }

    /**
     * Hides the spinner and shows a fixed message. The start layout stays hidden, so no attempt
     * can begin.
     */
    private void onRequestAvailableFailed(){
        mProgressBar.setVisibility(View.GONE);
        mRequestFailedTip.setVisibility(View.VISIBLE);
        mRequestFailedTip.setText("您的身份识别机会已用完，请稍后再试");
    }

    /**
     * Success form of the server callback, sent without an error code.
     */
    public void requestLoanCallback(boolean isSuccess) {
        requestLoanCallback(isSuccess, null);
    }

    private void requestLoanCallback(boolean isSuccess, String errorCode) {
        int noncestr = new SecureRandom().nextInt(1000) + 1;
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = getSHA1Str("api/liveness/callback", noncestr, timestamp);
        LoanCallbackReq loanCallbackReq = new LoanCallbackReq();
        loanCallbackReq.signature = sign;
        loanCallbackReq.noncestr = String.valueOf(noncestr);
        loanCallbackReq.timestamp = String.valueOf(timestamp);
        // Sent as the text "true" or "false"; an error code is attached only on failure.
        loanCallbackReq.isSuccess = String.valueOf(isSuccess);
        if (!isSuccess) {
            loanCallbackReq.errorCode = errorCode;
        }
        // Passes no listener, so the server's reply is not handled.
        LoanApi.requestLivenessCallback(loanCallbackReq, null);
    }

    private void uploadDetectedImage() {
        HashMap<String, String> params = new HashMap<>();
        int noncestr = new SecureRandom().nextInt(1000) + 1;
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = getSHA1Str("api/liveness/upload", noncestr, timestamp);
        params.put("signature", sign);
        params.put("noncestr", String.valueOf(noncestr));
        params.put("timestamp", String.valueOf(timestamp));
        if (!TextUtils.isEmpty(mDetectImageDelta)) {
            params.put("delta", mDetectImageDelta);
        }
        // Query parameters parsed from sourceUrl are added last, so any with the same name as
        // signature, noncestr, timestamp or delta replace those values.
        params.putAll(ApiUtil.URLRequest(sourceUrl));
        FileUtil.uploadDetectImage(mContext, params, mDetectImagePath, new FileUtil.LoanCallback() {
            @Override
            public void onSuccess(LoanUploadImage uploadImage) {
                // Routing and finish go through runOnUiThread, so the thread the callback arrives
                // on does not matter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Router.create(uploadImage.data).start(mContext);
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(String errorMsg) {
                HashMap<String, String> data = new HashMap<>();
                data.put("name", "face_detect");
                data.put("page", "upload_fail");
                data.put("plat", "android");
                data.put("source", mFromPage);
                AnalyticsTracker.trackSensorsEvent("jmjr_native_pop", data, getApplicationContext());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On upload failure the success layout is swapped for the retry layout,
                        // using the attempt count already reduced for this attempt.
                        mLayoutCheckFaceSuc.setVisibility(View.GONE);
                        mLayoutRecheckFace.setVisibility(View.VISIBLE);
                        if (mCanCheckCount > 0) {
                            String recheckTip = String.format(Locale.getDefault(), "您还有%s次机会", mCanCheckCount);
                            mRecheckedTimesTip.setText(recheckTip);
                        } else {
                            mRecheckedTimesTip.setText("您的身份识别机会已用完，请稍后再试");
                            mBtnRecheckFace.setBackgroundResource(R.drawable.loan_lib_shape_face_detect_start_unenabled);
                        }
                    }
                });
            }
        });
    }

    /**
     * The signed string lists appkey, noncestr, timestamp and url in that order. For example,
     * noncestr 42 with url api/liveness/upload gives
     * "...&noncestr=42&timestamp=<seconds>&url=api/liveness/upload". Any change in field order or
     * formatting changes the digest. Each request signs its own path.
     */
    private String getSHA1Str(String url, int noncestr, long timestamp) {
        String sAppkeyFormat = "appkey=YOUR_APP_KEY&noncestr=%s&timestamp=%s&url=%s";
        String sourceAppkey = String.format(Locale.getDefault(), sAppkeyFormat, noncestr, timestamp, url);
        String sign = LoanUtils.SHA1(sourceAppkey);
        FileLogger.info(TAG, "signature: " + sign);
        return sign;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the pending step setup and the timer updates posted to mainHandler.
        mainHandler.removeCallbacksAndMessages(null);
        // A pending countdown tick is removed and flagged, so onResume can restart the countdown.
        if (mHandler.hasMessages(START_COUNTING)) {
            mHandler.removeMessages(START_COUNTING);
            mCountingPaused = true;
        }
        // The camera is released on every pause and reopened in onResume when mCameraClosedOnPause
        // is set.
        mICamera.closeCamera();
        mCameraClosedOnPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDetector != null) {
            mDetector.release();
        }
        mIDetection.onDestroy();
        sensorUtil.release();
        mHandlerThread.quit();
    }

    private class NetWorkCheckCallBack implements NetWorkWarrantyUtil.CallBack {

        @Override
        public void onSuccess() {
            // License passed: load the bundled model into the detector. Only on success does
            // networkChecking go false, which lets frames flow.
            boolean result = mDetector.init(LivenessActivity.this, FileUtil.readModel(LivenessActivity.this, R.raw.loan_lib_faceplusplus_live_model), "");
            if (!result) {
                handleError(null);
                LoanLog.e(TAG, "SDK_INIT_FAILED");
            } else {
                promptText.setText(getResources().getString(R.string.loan_lib_live_note));
                networkChecking = false;
            }
        }

        @Override
        public void onFailed() {
            handleError(null);
            LoanLog.e(TAG, "SDK_ACCREDIT_FAILED");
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

    /**
     * Message code for countdown ticks, and the first number shown.
     */
    private static final int START_COUNTING = 1;
    private static final int COUNT_NUMBER = 3;

    /**
     * Runs the countdown: msg.obj is the number shown. Values 3, 2, 1 and 0 each stay for one
     * second and schedule the next tick; -1 hides the overlays and starts detection, so a full
     * countdown takes about four seconds.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_COUNTING:
                    int i = (int) msg.obj;
                    mCountDownText.setText("" + i);
                    if (i >= 0) {
                        headViewLinear.setVisibility(View.VISIBLE);
                        String text = "请让我看到您的<font color='#FF0000'>正脸</font>";
                        promptText.setText(Html.fromHtml(text));
                        Message message = Message.obtain();
                        message.what = START_COUNTING;
                        message.obj = i - 1;
                        sendMessageDelayed(message, 1000);
                    } else {
                        liveness_shadow_view.setVisibility(View.GONE);
                        mBlurringView.setVisibility(View.GONE);
                        mCountDownText.setVisibility(View.GONE);
                        startFaceDetect();

                    }

                    break;

                default:
                    break;
            }
        }
    }

}
