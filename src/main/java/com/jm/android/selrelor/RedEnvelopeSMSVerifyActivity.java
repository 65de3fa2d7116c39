/*
 * Runs a dialog-style screen that verifies a phone number for a red envelope using an SMS code and
 * an image code. When it opens, it fetches an image code. The user then asks for an SMS code and
 * submits all three values with the hash id passed in the intent. Network calls, an image-code
 * fetch and a one-second countdown timer all report back through uiHandler as numbered messages,
 * and every UI change happens there. On success it returns RESULT_OK, posts an EmptyModel event on
 * the default EventBus and finishes.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.model.EmptyModel;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.handler.RedEnvelopeImageCodeSeverDataHandler;
import com.jm.android.selrelor.handler.RedEnvelopeVerifyServerDataHandler;
import com.jm.android.selrelor.usercenter.api.OtherApi;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 红包手机验证弹框
 */
@NBSInstrumented
public class RedEnvelopeSMSVerifyActivity extends Activity implements View.OnClickListener {

    private EditText phoneNumberEdit;
    private EditText imageCodeEdit;
    private EditText verifyNumberEdit;
    private TextView obtainVerifyText;
    private RelativeLayout obtainVerifyLayout;
    private TextView completeVerifyText;
    private ImageView codeImageView;
    private ImageButton closeButton;
    /**
     * Countdown ticks since the last SMS code was sent. Reset to 0 by handlerSendMessage and
     * raised once per message 6.
     */
    private int secondsElapsed = 0;
    private ProgressBar progressBar;
    private Context context;
    /**
     * Timer that posts a tick each second while the resend button is locked. It is replaced on
     * every successful SMS request.
     */
    private Timer countdownTimer;
    TimerTask countdownTask;
    /**
     * Hash id read from the "hash_id" intent extra and sent with the verification request. It is
     * null if the extra is absent.
     */
    private String hashId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // A no-title window must be requested before setContentView, otherwise the framework
        // rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.redenvelopesmsverify_layout);
        // Views must be bound before initData, because initData shows the progress bar straight
        // away.
        bindViews();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * One onClick serves all four clickable views and tells them apart by view id.
     */
    private void bindViews() {
        context = this;
        progressBar = findViewById(R.id.progress);
        phoneNumberEdit = findViewById(R.id.phone_num_edittext);
        imageCodeEdit = findViewById(R.id.image_code_edittext);
        verifyNumberEdit = findViewById(R.id.verify_number_edittext);
        obtainVerifyLayout = findViewById(R.id.obtain_verify_number);
        obtainVerifyText = findViewById(R.id.obtain_verify_number_text);
        completeVerifyText = findViewById(R.id.complete_verify_textview);
        codeImageView = findViewById(R.id.code_imageview);
        closeButton = findViewById(R.id.close_sms_verify);
        obtainVerifyLayout.setOnClickListener(this);
        completeVerifyText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        codeImageView.setOnClickListener(this);
    }

    /**
     * Shows progress and fetches the first image code. uiHandler hides the progress once the
     * result comes back.
     */
    private void initData() {
        hashId = getIntent().getStringExtra("hash_id");
        showProgress();
        loadImageCode();
    }

    /**
     * Created during activity construction, so it runs on the main looper. Network callbacks and
     * the Timer thread reach the UI only by sending it message codes 1 to 6.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, countdown ticks included, so any pending request spinner is
            // cleared.
            hideProgress();
            switch (msg.what) {
                // Message 1 is the result of an SMS send request whose server result was 1. A null
                // payload shows a fallback toast and reloads the image code.
                case 1://获取校验码
                    RedEnvelopeVerifyServerDataHandler.Data resultData = (RedEnvelopeVerifyServerDataHandler.Data) msg.obj;
                    if (resultData == null) {
                        showToast("获取验证码失败");
                        loadImageCode();
                    } else {
                        showToast(resultData.msg);
                        // Only a type of "success", in any letter case, locks the send text and
                        // starts the countdown. Any other type just shows the server's message.
                        if ("success".equalsIgnoreCase(resultData.type)) {
                            obtainVerifyText.setEnabled(false);
                            handlerSendMessage();
                        }
                    }
                    break;
                // Message 2 is the verification result. Every failure path sends it with a null
                // payload, which shows a fallback toast.
                case 2:
                    // 验证校验码
                    RedEnvelopeVerifyServerDataHandler.Data verifyResultData = (RedEnvelopeVerifyServerDataHandler.Data) msg.obj;
                    showToast(verifyResultData == null ? "验证失败" : verifyResultData.msg);
                    if (verifyResultData != null && "success".equalsIgnoreCase(verifyResultData.type)) {
                        // Sets the result before finishing so the caller receives RESULT_OK. The
                        // EventBus post also tells other subscribers that verification passed.
                        setResult(RESULT_OK);
                        EventBus.getDefault().post(new EmptyModel());
                        finish();
                    } else {
                        // On failure it fetches a new image code, so the next attempt must use the
                        // new image.
                        showProgress();
                        loadImageCode();
                    }
                    break;
                // Message 3 reports a failed SMS request or a network error on verification. It
                // shows the given text, or a fallback text if that is empty, and reloads the image
                // code.
                case 3:
                    //获取验证码失败
                    String errorMsg = (String) msg.obj;
                    errorMsg = TextUtils.isEmpty(errorMsg) ? "获取验证码失败" : errorMsg;
                    showToast(errorMsg);
                    loadImageCode();
                    break;
                // Message 4 carries the drawable parsed from a successful image-code response. A
                // null drawable only shows a toast, and the old image stays.
                case 4:
                    //获取图片验证码成功
                    Drawable codeImageDrawble = (Drawable) msg.obj;
                    if (codeImageDrawble != null) {
                        codeImageView.setImageDrawable(codeImageDrawble);
                    } else {
                        showToast("获取图片验证码失败");
                    }
                    break;
                // Message 5 reports a failed image-code fetch with the server or network message,
                // or a fallback text.
                case 5:
                    //获取图片验证码失败
                    String failMsg = (String) msg.obj;
                    failMsg = TextUtils.isEmpty(failMsg) ? "获取图片验证码失败" : failMsg;
                    showToast(failMsg);
                    break;
                // Message 6 is one countdown tick. For example, on tick 1 the text shows 60 − 1 =
                // 59 and the layout is disabled. On tick 60 the condition 60 > 59 holds, so both
                // views are enabled again and the label is reset.
                case 6:
                    secondsElapsed++;
                    if (secondsElapsed > 59) {
                        obtainVerifyLayout.setEnabled(true);
                        obtainVerifyText.setEnabled(true);
                        obtainVerifyText.setText("获取校验码");
                    } else {
                        obtainVerifyText.setText("重新获取(" + (60 - secondsElapsed) + ")");
                        if (obtainVerifyLayout.isEnabled()) {
                            obtainVerifyLayout.setEnabled(false);
                        }
                    }
                    // The timer stops itself after the 60th tick, so the count never goes past 60.
                    if (secondsElapsed > 59) {
                        countdownTimer.cancel();
                    }
                    break;
            }
        }
    };

    /**
     * Every exit path calls the two tracking hooks in the same order, so each early return repeats
     * them before returning.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // All three inputs are read and trimmed on every click, even for buttons that use none of
        // them.
        String phoneNum = phoneNumberEdit.getText().toString().trim();
        String verifyCode = verifyNumberEdit.getText().toString().trim();
        String imageCode = imageCodeEdit.getText().toString().trim();
        int id = v.getId();
        if (id == R.id.obtain_verify_number) {
            // Without a network, the SMS request is never sent and no progress is shown.
            if (!NetworkUtils2.isNetworkAvailable(this)) {
                NetworkUtils2.showNoNetworkTip(this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Both an empty number and a number that fails isMobileNumber get the same toast.
            if (TextUtils.isEmpty(phoneNum) || !NetworkUtils2.isMobileNumber(phoneNum)) {
                showToast("您输入的手机号有误");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            showProgress();
            requestSmsCode(phoneNum);
        } else if (id == R.id.complete_verify_textview) {
            if (TextUtils.isEmpty(verifyCode)) {
                showToast("短信验证码不能为空");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (TextUtils.isEmpty(phoneNum)) {
                showToast("手机号码不能为空");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (TextUtils.isEmpty(imageCode)) {
                showToast("图片验证码不能为空");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            showProgress();
            checkVerifyCode(verifyCode, phoneNum, imageCode, hashId);
            hideKeyboard();
        } else if (id == R.id.code_imageview) {
            showProgress();
            loadImageCode();
        } else if (id == R.id.close_sms_verify) {
            setResult(RESULT_CANCELED);
            cancelCountdown();
            hideKeyboard();
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Hides the soft keyboard using the window token of whichever view currently has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 隐藏键盘
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Requests an SMS code. The handler object is filled with result, data and message before the
     * listener runs. A result of 1 posts message 1 with the data. Any other result, a failure or
     * an error posts message 3. Only onFail passes the handler's message.
     */
    private void requestSmsCode(String mobile) {
        final RedEnvelopeVerifyServerDataHandler handler = new RedEnvelopeVerifyServerDataHandler();
        OtherApi.sendRedEnvelope(mobile, handler, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData baseJsonData) {
                if (1 == handler.result) {
                    Message msg = uiHandler.obtainMessage(1);
                    msg.obj = handler.data;
                    uiHandler.sendMessage(msg);
                } else {
                    uiHandler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onFail(BaseJsonData baseJsonData) {
                Message msg = uiHandler.obtainMessage(3);
                msg.obj = handler.message;
                uiHandler.sendMessage(msg);
            }

            @Override
            public void onError(NetError netError) {
                uiHandler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * Submits phone, SMS code, image code and hash id. Success with result 1 posts message 2 with
     * the data. A non-1 result or onFail posts message 2 with no data, which leads to a new image
     * code. A network error posts message 3 with the exception text.
     */
    private void checkVerifyCode(String verifyCode, final String mobile,
                                 String imageCode, final String hashId) {
        RedEnvelopeVerifyServerDataHandler checkHandler = new RedEnvelopeVerifyServerDataHandler();
        OtherApi.checkRedEnvelope(mobile, verifyCode, imageCode, hashId, checkHandler, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData baseJsonData) {
                if (1 == checkHandler.result) {
                    Message msg = uiHandler.obtainMessage(2);
                    msg.obj = checkHandler.data;
                    uiHandler.sendMessage(msg);
                } else {
                    uiHandler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFail(BaseJsonData baseJsonData) {
                uiHandler.sendEmptyMessage(2);
            }

            @Override
            public void onError(NetError netError) {
                Message msg = uiHandler.obtainMessage(3);
                msg.obj = netError.getMessage();
                uiHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Does nothing when no countdown has been started yet.
     */
    private void cancelCountdown() {
        if (countdownTimer != null)
            countdownTimer.cancel();
    }

    /**
     * Restarts the countdown from zero. It cancels any old timer and drops queued ticks so two
     * timers never count at once. The first tick comes after 1000 ms and then every 1000 ms.
     */
    private void handlerSendMessage() {
        cancelCountdown();
        uiHandler.removeMessages(6);
        secondsElapsed = 0;
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            public void run() {
                // Runs on the Timer's own thread, so it only posts a message and leaves the views
                // to uiHandler.
                uiHandler.sendEmptyMessage(6);
            }
        };
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    /**
     * Uses the context stored in bindViews, which is this activity.
     */
    void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches an image code. Without a network it shows the tip, hides progress and skips the
     * request. Result 1 posts message 4 with the drawable. Any other result, a failure or an error
     * posts message 5 with a message text.
     */
    private void loadImageCode() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNoNetworkTip(this);
            hideProgress();
            return;
        }
        final RedEnvelopeImageCodeSeverDataHandler imageCodeHandler = new RedEnvelopeImageCodeSeverDataHandler();
        OtherApi.getRedEnvelopeVerifyCode(imageCodeHandler, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData baseJsonData) {
                if (1 == imageCodeHandler.result) {
                    Message msg = uiHandler.obtainMessage(4);
                    msg.obj = imageCodeHandler.drawable;
                    uiHandler.sendMessage(msg);
                } else {
                    Message msg = uiHandler.obtainMessage(5);
                    msg.obj = imageCodeHandler.message;
                    uiHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFail(BaseJsonData baseJsonData) {
                Message msg = uiHandler.obtainMessage(5);
                msg.obj = imageCodeHandler.message;
                uiHandler.sendMessage(msg);
            }

            @Override
            public void onError(NetError netError) {
                Message msg = uiHandler.obtainMessage(5);
                msg.obj = netError.getMessage();
                uiHandler.sendMessage(msg);
            }
        });
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    /**
     * Cancels both the timer and its task and clears the references, so no more ticks are
     * scheduled after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null && countdownTask != null) {
            countdownTimer.cancel();
            countdownTask.cancel();
            countdownTimer = null;
            countdownTask = null;
        }
    }

    /**
     * Key presses are reported to the instrumentation before normal key handling.
     */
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

    /**
     * Start and stop are reported to the app state monitor on either side of the super calls.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
