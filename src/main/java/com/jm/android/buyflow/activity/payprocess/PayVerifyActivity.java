/*
 * Runs a verification screen where the user asks for an SMS code for the number passed in the
 * launch intent, optionally types an image code, and submits both. initViews reads the intent
 * extras, decides whether the image-code row is shown and fetches the first image code; after
 * that, clicks drive requestSmsCode, submitBind and loadImgCode. Each network callback stores its
 * payload in a field, writes the shared message string and posts a numeric code to handler, which
 * updates the views. A Timer posts a tick code every second to run the 60-second resend countdown
 * on the same handler. The active flag, cleared in onDestroy, keeps handler from touching views
 * once the screen is gone.
 */
package com.jm.android.buyflow.activity.payprocess;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.BindMobile;
import com.jm.android.buyflow.bean.payprocess.BindMobileSendcode;
import com.jm.android.buyflow.bean.payprocess.GetCartCodeImageData;
import com.jm.android.buyflow.network.PayProcessApi;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.uiwidget.UnableQuickClickButton;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 安全验证：提交短信验证码及图形验证码
 */
@NBSInstrumented
public class PayVerifyActivity extends BuyFlowBaseActivity implements View.OnClickListener {

    /**
     * Replaced by each SMS response; a failed request resets it to a fresh object so case 612 does
     * not reuse the left time from an earlier reply.
     */
    private BindMobileSendcode sendCodeData = new BindMobileSendcode();//手机发送密码对象
    private BindMobile bindMobileData = new BindMobile();//绑定手机结果
    private GetCartCodeImageData imgCodeData = new GetCartCodeImageData();//获取图形验证码
    /**
     * A new Timer is created by case 611 and by the countdown branch of case 612; only the latest
     * one is held here, and it is cancelled when the count reaches 60 or in onDestroy.
     */
    private Timer countdownTimer;//更新倒数秒时间定时器
    private TimerTask countdownTask;
    /**
     * Counts elapsed ticks, and the button shows 60 minus this value, so 0 starts a full minute
     * and a higher start resumes a countdown the server reports as already running.
     */
    private int countdownSeconds = 0;//倒数秒（0-59）
    private UnableQuickClickButton bindMobileButton;//绑定手机按钮
    private TextView mobileShowView;//绑定手机号码
    private UnableQuickClickButton getPassButton;//获取短信验证码按钮
    private ImageView imgCodeView;//图形验证码
    private TextView reGetImgCodeView;//重新获取按钮
    private EditText passValueEdit;//短信验证码值
    private EditText imgCodeValueEdit;//图形验证码
    private RelativeLayout imgCodeLayout;//图形验证码输入框布局
    private String mobile;//手机号码
    /**
     * Read by handler before any view update, so late network replies or timer ticks after
     * onDestroy change nothing on screen.
     */
    private boolean active = true;//是否在运行
    /**
     * Only the exact string "1" shows the image row; when extras exist but lack this key,
     * getString yields null and the row is hidden, while with no extras at all the default keeps
     * it shown.
     */
    private String showImgCode = "1";//是否显示图片验证 1显示  0不显示
    private String allowRebind = "1";
    private String promptMessage = "";//提示信息
    private String csPhone = "";//客服电话
    /**
     * Shared between the callbacks and handler: each callback writes the text to show before
     * posting its code, and handler reads it when that code is handled.
     */
    String message;
    private String fromWhere;
    Context context;



    /**
     * Looks up every view by id, so the layout must already be set; it then applies the launch
     * extras and starts the first image-code load.
     */
    @Override
    public void initViews() {
        setTitle("安全验证");
        bindMobileButton = (UnableQuickClickButton) findViewById(R.id.tv_bindmobile);
        bindMobileButton.setOnClickListener(this);
        mobileShowView = (TextView) findViewById(R.id.tv_bindmobileshowvalue);
        getPassButton = (UnableQuickClickButton) findViewById(R.id.tv_getpass);
        getPassButton.setOnClickListener(this);
        getPassButton.setEnabled(false);
        imgCodeView = (ImageView) findViewById(R.id.iv_getImgCode);
        imgCodeView.setOnClickListener(this);
        reGetImgCodeView = (TextView) findViewById(R.id.tv_reGetImgCode);
        reGetImgCodeView.setOnClickListener(this);
        passValueEdit = (EditText) findViewById(R.id.et_PassValue);
        imgCodeValueEdit = (EditText) findViewById(R.id.et_ImgCodeValue);
        imgCodeLayout = (RelativeLayout) findViewById(R.id.bind_lay3);
        // Extras carry the number to verify, the image-code flag, a prompt, a customer service
        // phone and the source page; without extras the number shows blank and the defaults stay.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.mobile = bundle.getString("mobile");
            mobileShowView.setText(mobile);
            this.showImgCode = bundle.getString("show_img_code");
            this.allowRebind = bundle.getString("allow_rebind");
            this.promptMessage = bundle.getString("message");
            this.csPhone = bundle.getString("cs_phone");
            this.fromWhere = bundle.getString("from_where");//来源页面
        } else {
            mobileShowView.setText("");
        }
        if ("1".equals(showImgCode)) {
            imgCodeLayout.setVisibility(View.VISIBLE);
        } else {
            imgCodeLayout.setVisibility(View.GONE);
        }
        // The layout's own prompt text stays unless a non-empty message extra was passed.
        if (!TextUtils.isEmpty(promptMessage)) {
            TextView tv_bindprompt1 = (TextView) findViewById(R.id.tv_bindprompt1);
            tv_bindprompt1.setText(promptMessage);
        }
        String 	phonetip="温馨提示：如果手机无法收到验证码，请联系客服 400-555-0199";
        // The tip's default number is replaced textually by cs_phone; when cs_phone is empty the
        // layout's tip is left as it is and phonetip goes unused.
        if (!TextUtils.isEmpty(csPhone)) {
            phonetip = phonetip.replace("400-555-0199", csPhone);
            TextView tv_bindprompt = (TextView) findViewById(R.id.tv_bindprompt);
            tv_bindprompt.setText(phonetip);
        }
            // The SMS button is usable from the start; only a running countdown disables it again.
            getPassButton.setEnabled(true);
            // Must come after the visibility choice above, because loadImgCode returns at once
            // when the image row is GONE, so the image is fetched only when showImgCode is "1".
            loadImgCode();//页面初始化就加载图形验证码
        AnalyticsTracker.trackSensorsEvent("app_confirm_balance_verification", null, this);

    }

    /**
     * 获取短信
     */
    public void requestSmsCode(String mobile) {
        // With no network only a tip is shown and no loading indicator starts; otherwise loading
        // stays up until handler receives the reply's code.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNetworkErrorTip(this);
        } else {
            showLoading();
            HashMap<String, String> param = new HashMap<>();
            // Null or blank numbers are left out of the request, so the call from onClick with ""
            // sends an empty parameter map.
            if (mobile != null && mobile.trim().length() > 0) {
                param.put("mobile", mobile);
            }
            PayProcessApi.sendBindMobileCode(this, param, new ResponseListener<ApiResponseData<BindMobileSendcode>>(){
                @Override
                public void onSuccess(ApiResponseData<BindMobileSendcode> formData) {
                    // Replies that arrive while the activity is finishing are dropped, which
                    // covers the gap before onDestroy clears active.
                    if (handler == null || isFinishing()) {
                        return;
                    }
                    message = formData.message;
                    sendCodeData = formData.data;
                    // Only a data_result equal to "success" ignoring case counts: "SUCCESS" posts
                    // 611, while null or "fail" posts 612.
                    if (sendCodeData.data_result != null
                            && sendCodeData.data_result.equalsIgnoreCase("success")) {
                        handler.sendMessage(handler.obtainMessage(611));
                    } else {
                        // The top-level message is preferred; the payload's data_message is used
                        // only when that is empty.
                        if (TextUtils.isEmpty(message))
                            message = sendCodeData.data_message;
                        handler.sendMessage(handler.obtainMessage(612));
                    }
                }

                @Override
                public void onFail(ApiResponseData<BindMobileSendcode> formData) {
                    if (handler == null || isFinishing()) {
                        return;
                    }
                    sendCodeData = new BindMobileSendcode();
                    handler.sendMessage(handler.obtainMessage(612));
                }

                @Override
                public void onError(ResponseListener.ErrorInfo errorInfo) {
                    // Network errors post 444, which shows message with no fallback text.
                    if (handler != null) {
                        message = errorInfo.getErrorMessage();
                        handler.sendMessage(handler.obtainMessage(444));
                    }
                }

            });
        }
    }


    /**
     * 提交绑定信息
     */
    public void submitBind(String confirm_code, String verify_code) {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNetworkErrorTip(this);
        } else {
            showLoading();
            HashMap<String, String> param = new HashMap<>();
            // The image code is "" when the image row is hidden; success returns result 1002 and
            // finishes, every other outcome posts 622.
            param.put("confirm_code", confirm_code);
            param.put("verify_code", verify_code);

            PayProcessApi.bindMobile(this, param, new ResponseListener<ApiResponseData<BindMobile>>(){

                @Override
                public void onSuccess(ApiResponseData<BindMobile> formData) {
                    if (handler == null || isFinishing()) {
                        return;
                    }
                    bindMobileData = formData.data;
                    message = formData.message;
                    if (bindMobileData.data_result != null
                            && bindMobileData.data_result.equalsIgnoreCase("success")) {
                        handler.sendMessage(handler.obtainMessage(621));
                    } else {
                        // Unlike the SMS path, a refused bind always replaces message with
                        // data_message, even when the top-level message was set.
                        message = bindMobileData.data_message;
                        handler.sendMessage(handler.obtainMessage(622));
                    }
                }

                @Override
                public void onFail(ApiResponseData<BindMobile> formData) {
                    if (handler == null || isFinishing()) {
                        return;
                    }
                    // message is not rewritten here, so 622 shows whatever text is left in it, and
                    // then clears it.
                    handler.sendMessage(handler.obtainMessage(622));
                }

                @Override
                public void onError(ResponseListener.ErrorInfo errorInfo) {
                    message = errorInfo.getErrorMessage();
                    handler.sendMessage(handler.obtainMessage(622));
                }

            });
        }
    }

    /**
     * 获取图片验证码
     */
    public void loadImgCode() {
        if (View.GONE == imgCodeLayout.getVisibility()) {//如果没有显示图片验证码则退出
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNetworkErrorTip(this);
        } else {
            // Each load shows loading; handler hides it when 891, 333 or 444 arrives.
            showLoading();
            HashMap<String, String> param = new HashMap<>();
            // The untyped listener hands back the response object itself, and it is cast to
            // GetCartCodeImageData, so that type must be a subtype of ApiResponseData for the cast
            // to succeed.
            PayProcessApi.getCartCodeImage(this, param, new ResponseListener() {

                @Override
                public void onSuccess(ApiResponseData formData) {
                    handleImgCodeSuccess((GetCartCodeImageData) formData);
                }

                @Override
                public void onFail(ApiResponseData formData) {
                    handleImgCodeFail((GetCartCodeImageData) formData);
                }

                public void handleImgCodeSuccess(GetCartCodeImageData formData) {
                    if (handler == null || isFinishing()) {
                        return;
                    }
                    // Only stored here; the drawable is applied to the view when handler receives
                    // 891.
                    imgCodeData = formData;
                    message = formData.message;
                    handler.sendMessage(handler.obtainMessage(891));
                }

                public void handleImgCodeFail(GetCartCodeImageData formData) {
                    if (handler == null || isFinishing()) {
                        return;
                    }
                    message = formData.message;
                    handler.sendMessage(handler.obtainMessage(333));
                }

                @Override
                public void onError(ResponseListener.ErrorInfo errorInfo) {
                    if (handler != null) {
                        message = errorInfo.getErrorMessage();
                        handler.sendMessage(handler.obtainMessage(444));
                    }
                }
            });
        }
    }

    /**
     * 销毁Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, and checked by handler before any view work.
        active = false;
        // Cancels the latest countdown timer so its ticks stop posting 888.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        hideLoading();
    }

    /**
     * Dispatches by code: 611 and 612 for an SMS code sent or refused, 621 and 622 for a bind
     * accepted or refused, 891 and 333 for an image code loaded or failed, 444 for a network
     * error, 888 for a countdown tick; 222 and 621 both toast success, return 1002 and finish.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Loading is hidden for every message but a countdown tick (888), including those
            // arriving after onDestroy.
            if (msg.what != 888) {
                hideLoading();
            }
            if (!active) {
                return;
            }
            switch (msg.what) {
                case 222:
                    ToastUtils.makeToast(PayVerifyActivity.this, "验证成功!", Toast.LENGTH_SHORT).show();
                    // Result code 1002 is what the caller receives when verification passes.
                    setResult(1002);
                    finish();
                    break;

                case 611://获取短信验证码成功
                    ToastUtils.makeToast(PayVerifyActivity.this, message, Toast.LENGTH_LONG).show();
                    // Starts a full 60-second lockout: the first tick comes after one second and
                    // then one every second, each posting 888 back to this handler from the
                    // timer's thread.
                    getPassButton.setEnabled(false);
                    countdownSeconds = 0;
                    countdownTimer = new Timer();
                    countdownTask = new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendMessage(handler.obtainMessage(888));
                        }
                    };
                    countdownTimer.schedule(countdownTask, 1000, 1000);
                    break;

                case 612://获取短信验证码失败
                    if (message != null && !"".equals(message)) {
                        ToastUtils.makeToast(PayVerifyActivity.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.show(context,"获取校验码失败");
                    }
                    // Resumes a wait the server reports as running, e.g. data_left_time 20 gives
                    // countdownSeconds 40, the first tick shows "19s后重新获取", and the button
                    // re-enables 20 ticks later; values of 0 or below, or 59 and above, start no
                    // countdown.
                    if (sendCodeData.data_left_time > 0 && sendCodeData.data_left_time < 59) {
                        getPassButton.setEnabled(false);
                        countdownSeconds = 60 - sendCodeData.data_left_time;
                        countdownTimer = new Timer();
                        countdownTask = new TimerTask() {
                            @Override
                            public void run() {
                                handler.sendMessage(handler.obtainMessage(888));
                            }
                        };
                        countdownTimer.schedule(countdownTask, 1000, 1000);
                    }
                    break;
                case 621://提交绑定成功
                    ToastUtils.makeToast(PayVerifyActivity.this, "验证成功!", Toast.LENGTH_SHORT).show();
                    setResult(1002);
                    finish();
                    break;

                case 622://提交绑定失败
                    // Shows the text only when present, then always refetches the image code
                    // (which does nothing when the image row is hidden) and clears message so a
                    // later failure does not reuse it.
                    if (message != null && !"".equals(message)) {
                        ToastUtils.makeToast(PayVerifyActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    loadImgCode();//加载图形验证码
                    message = "";
                    break;

                case 888://处理短信验证码获取按钮倒数秒(60秒)
                    // Trace from 0: the first tick makes 1 and shows "59s后重新获取"; the 60th tick
                    // makes 60, re-enables the button, restores its label and cancels the timer.
                    countdownSeconds++;
                    if (countdownSeconds > 59) {
                        getPassButton.setEnabled(true);
                        getPassButton.setText("获取校验码");
                    } else {
                        getPassButton.setText((60 - countdownSeconds) + "s后重新获取");
                        getPassButton.setEnabled(false);
                    }
                    if (countdownSeconds > 59) {
                        countdownTimer.cancel();
                    }
                    break;

                case 333:
                    // Falls back to a generic failure text when the image request gave no message.
                    if (message != null && !"".equals(message)) {
                        ToastUtils.show(context,message);
                    } else {
                        ToastUtils.show(context,"获取数据失败");
                    }
                    break;

                case 444:
                    ToastUtils.show(context,message);
                    break;

                case 891:
                    // The image is set as the view's background rather than its image source.
                    imgCodeView.setBackgroundDrawable(imgCodeData.drawable);
                    break;


                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bf_payverify_layout);
        // Used by the ToastUtils.show calls in the handler and onClick.
        this.context = this;
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Resume and pause are reported to the analytics agent in pairs with onPause.
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The submit button validates and binds, the SMS button requests a code, and both the
        // image and its reload link fetch a new image code.
        int i = v.getId();
        if (i == R.id.tv_bindmobile) {
            AnalyticsTracker.trackSensorsEvent("app_confirm_balance_submit", null, this);
            String confirm_code = passValueEdit.getText().toString();
            String verify_code = imgCodeValueEdit.getText().toString();
            // Codes shorter than 3 characters after trimming are rejected without a request, e.g.
            // " 12 " trims to "12" and gets the toast.
            if (confirm_code == null || confirm_code.trim().length() < 3) {
                ToastUtils.show(context,"请输入正确的短信验证码");
            } else {
                // The image code is checked only while the image row is shown; otherwise an empty
                // verify_code is sent.
                if ("1".equals(showImgCode)) {
                    if (verify_code == null || verify_code.trim().length() < 3) {
                        ToastUtils.show(context,"请输入正确的图片验证码");
                    } else {
                        submitBind(confirm_code.trim(), verify_code.trim());
                    }
                } else {
                    submitBind(confirm_code.trim(), "");
                }
            }
        } else if (i == R.id.tv_getpass) {
            AnalyticsTracker.trackSensorsEvent("app_confirm_balance_getcode", null, this);
            // An empty number is passed, so the SMS request carries no mobile parameter.
            requestSmsCode("");
        } else if (i == R.id.iv_getImgCode || i == R.id.tv_reGetImgCode) {
            loadImgCode();
        }
        // Instrumentation exit and click tracking run after every branch, including failed
        // validation.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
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
        // The remaining lifecycle hooks only report to the performance agent around the superclass
        // call.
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
