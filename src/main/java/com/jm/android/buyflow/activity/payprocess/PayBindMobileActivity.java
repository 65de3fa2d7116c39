/*
 * Binds a mobile number before paying: the user requests an SMS code for the typed number, fills
 * in a picture code when that row is shown, and submits both. Each network call runs
 * asynchronously, stores its result in shared fields (tipMessage and the response beans) and posts
 * a numbered message to the handler, which does all UI work: toasts, finishing with result 1002 on
 * success, fetching a new picture code after a failed bind, and a 60-second resend countdown
 * driven by a Timer that posts tick messages. The active flag, cleared in onDestroy, makes the
 * handler drop messages that arrive after the screen is gone.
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
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 支付绑定手机
 */

@NBSInstrumented
public class PayBindMobileActivity extends BuyFlowBaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate and used for most of the handler's toasts.
     */
    Context context;

    private TextView tvBack;
    private TextView tvBindMobile;
    private EditText etMobile, etPassValue, etImgCodeValue;
    private TextView tvGetPass, tvReGetImgCode;
    private RelativeLayout rlGetPassLay;
    private ImageView ivGetImgCode;
    private View bindLay3;

    /**
     * Timer and task for the resend countdown; they are created on message 611 or 612 and
     * cancelled on the 60th tick or in onDestroy.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Message from the latest response, shared between the network callbacks and the handler,
     * which shows it in toasts; the bind-failure branch clears it after use.
     */
    private String tipMessage;
    private BindMobileSendcode sendCodeData = new BindMobileSendcode();
    private BindMobile bindMobileData = new BindMobile();
    private GetCartCodeImageData imageCodeData = new GetCartCodeImageData();
    /**
     * Ticks elapsed in the current countdown; the button label shows 60 minus this value.
     */
    private int countdownSeconds = 0;
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * Cleared in onDestroy; while false the handler returns early, so late responses and timer
     * ticks don't change a destroyed screen.
     */
    private boolean active = true;
    /**
     * "1" means the picture code row is shown and must be filled before binding; it stays "1" when
     * the intent has no extras.
     */
    private String showImgCode = "1";
    private String csPhone = "";
    private String fromWhere;

    @Override
    protected boolean isDirectLayout() {
        return true;
    }

    @Override
    public void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(this);
        tvBindMobile = (TextView) findViewById(R.id.tv_bindmobile);
        tvBindMobile.setOnClickListener(this);

        rlGetPassLay = (RelativeLayout) findViewById(R.id.rl_getpass_lay);
        rlGetPassLay.setEnabled(true);
        tvGetPass = (TextView) findViewById(R.id.tv_getpass);
        tvGetPass.setOnClickListener(this);
        tvGetPass.setEnabled(false);
        ivGetImgCode = (ImageView) findViewById(R.id.iv_getImgCode);
        ivGetImgCode.setOnClickListener(this);
        tvReGetImgCode = (TextView) findViewById(R.id.tv_reGetImgCode);
        tvReGetImgCode.setOnClickListener(this);

        etMobile = (EditText) findViewById(R.id.et_mobilevalue);
        etPassValue = (EditText) findViewById(R.id.et_PassValue);
        etImgCodeValue = (EditText) findViewById(R.id.et_ImgCodeValue);

        // Moving focus on the keyboard action chains the fields: mobile, then SMS code, then
        // picture code; returning false keeps the default action handling.
        etMobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                etPassValue.setFocusable(true);
                etPassValue.requestFocus();
                return false;
            }
        });

        etPassValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                etImgCodeValue.setFocusable(true);
                etImgCodeValue.requestFocus();
                return false;
            }
        });

        Bundle bundle = getIntent().getExtras();
        // When extras exist but lack a key, the value is null, so a missing show_img_code hides
        // the picture code row; only the exact string "1" shows it.
        if (bundle != null) {
            showImgCode = bundle.getString("show_img_code");
            csPhone = bundle.getString("cs_phone");
            fromWhere = bundle.getString("from_where");
        }

        bindLay3 = findViewById(R.id.bind_lay3);
        if ("1".equals(showImgCode)) {
            bindLay3.setVisibility(View.VISIBLE);
        } else {
            bindLay3.setVisibility(View.GONE);
        }

        String phonetip = "如果手机无法收到验证码，请联系示例商城客服 400-000-0000。";
        // The prompt text is replaced only when a service phone was passed; otherwise the layout's
        // own text stays.
        if (!TextUtils.isEmpty(csPhone)) {
            phonetip = phonetip.replace("400-000-0000", csPhone);
            ((TextView) findViewById(R.id.tv_bindprompt)).setText(phonetip);
        }

        tvGetPass.setEnabled(true);
        // The picture code is fetched on every setup, whatever visibility its row was given.
        refreshImageCode();
    }


    //获取手机号码，获取短信验证码
    public void sendSmsCode(String strMobile) {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNetworkErrorTip(this);
        } else {
            showLoading();
            HashMap<String, String> param = new HashMap<String, String>();
            // A blank number is left out of the request instead of being sent empty.
            if (strMobile != null && strMobile.trim().length() > 0) {
                param.put("mobile", strMobile);
            }
            PayProcessApi.sendBindMobileCode(this, param, new ResponseListener<ApiResponseData<BindMobileSendcode>>() {

                @Override
                public void onSuccess(ApiResponseData<BindMobileSendcode> response) {
                    if (handler != null && !isFinishing()) {
                        tipMessage = response.message;
                        sendCodeData = response.data;
                        // Success only when data_result equals "success" ignoring case; anything
                        // else, null included, goes to 612, which may start the countdown from the
                        // server's remaining time.
                        if (sendCodeData.data_result != null && sendCodeData.data_result.equalsIgnoreCase("success")) {
                            handler.sendMessage(handler.obtainMessage(611));
                        } else {
                            // The response-level message comes first; data_message is used only
                            // when it is empty.
                            if (TextUtils.isEmpty(tipMessage)) {
                                tipMessage = sendCodeData.data_message;
                            }
                            handler.sendMessage(handler.obtainMessage(612));
                        }
                    }
                }

                @Override
                public void onFail(ApiResponseData<BindMobileSendcode> response) {
                    if (handler != null && !isFinishing()){
                    // A new bean replaces the previous response, so message 612 reads this
                    // attempt's object and not an older left time.
                    sendCodeData = new BindMobileSendcode();
                    handler.sendMessage(handler.obtainMessage(612));
                }
                }

                @Override
                public void onError(ResponseListener.ErrorInfo errorInfo) {
                    if (handler != null) {
                        // Network errors carry their own message and go to 444, which toasts it as
                        // is.
                        tipMessage = errorInfo.getErrorMessage();
                        handler.sendMessage(handler.obtainMessage(444));
                    }
                }
            });
        }
    }

    /**
     * Sends the SMS code as confirm_code and the picture code as verify_code; onClick passes an
     * empty picture code when the row is hidden.
     */
    public void bindMobile(String strSmsCode, String strImgCode) {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNetworkErrorTip(this);
        } else {
            showLoading();
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("confirm_code", strSmsCode);
            param.put("verify_code", strImgCode);
            PayProcessApi.bindMobile(this, param, new ResponseListener<ApiResponseData<BindMobile>>() {

                @Override
                public void onSuccess(ApiResponseData<BindMobile> response) {
                    if (handler != null &&!isFinishing()) {
                        tipMessage = response.message;
                        bindMobileData = response.data;
                        // bindSucc picks the branch: 621 finishes the screen with result 1002,
                        // while 613 shows the message and fetches a new picture code.
                        if (bindMobileData.bindSucc()) {
                            handler.sendMessage(handler.obtainMessage(621));
                        } else {
                            handler.sendMessage(handler.obtainMessage(613));
                        }
                    }
                }

                @Override
                public void onFail(ApiResponseData<BindMobile> response) {
                    // Failures and errors both go to 622, which toasts any message and then loads
                    // a fresh picture code.
                    if (handler != null &&!isFinishing()){
                        tipMessage = response.message;
                        handler.sendMessage(handler.obtainMessage(622));
                    }
                }

                @Override
                public void onError(ResponseListener.ErrorInfo errorInfo) {
                    if (handler != null) {
                        tipMessage = errorInfo.getErrorMessage();
                        handler.sendMessage(handler.obtainMessage(622));
                    }
                }
            });
        }

    }

    /**
     * Requests a new picture code; on success the bean is kept in imageCodeData and message 891
     * puts its drawable on the image view.
     */
    public void refreshImageCode() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNetworkErrorTip(this);
        } else {
            showLoading();
            HashMap<String, String> params = new HashMap<String, String>();
            PayProcessApi.getCartCodeImage(this, params, new ResponseListener<GetCartCodeImageData>() {

                @Override
                public void onSuccess(GetCartCodeImageData codeImageData) {
                    handleSuccess(codeImageData);
                }

                @Override
                public void onFail(GetCartCodeImageData codeImageData) {
                    handleFail(codeImageData);
                }

                // Helpers shared by onSuccess and onFail; both check the handler and isFinishing
                // before writing shared fields.
                public void handleSuccess(GetCartCodeImageData response) {
                    if (handler != null &&!isFinishing()) {
                        imageCodeData = response;
                        tipMessage = response.message;
                        handler.sendMessage(handler.obtainMessage(891));
                    }
                }

                public void handleFail(GetCartCodeImageData response) {
                    if (handler != null &&!isFinishing()){
                        tipMessage = response.message;
                        handler.sendMessage(handler.obtainMessage(333));
                    }
                }

                @Override
                public void onError(ResponseListener.ErrorInfo errorInfo) {
                    if (handler != null) {
                        tipMessage = errorInfo.getErrorMessage();
                        handler.sendMessage(handler.obtainMessage(444));
                    }
                }
            });
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * messages posted from network callbacks or the timer thread are handled there, where views
     * may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Countdown ticks (888) leave the loading indicator alone, so a tick can't dismiss one
            // shown for a request still in flight; every other message ends a request and hides
            // it, even after the screen is destroyed.
            if (msg.what != 888) {
                hideLoading();
            }
            if (active == false) {
                return;
            }

            switch (msg.what) {
                case 222:
                    ToastUtils.makeToast(PayBindMobileActivity.this, "", Toast.LENGTH_SHORT).show();
                    setResult(1002);
                    finish();
                    break;
                case 333:
                    if (tipMessage != null && !"".equals(tipMessage)) {
                        ToastUtils.show(context, tipMessage);
                    } else {
                        ToastUtils.show(context, "");
                    }
                    break;
                case 444:
                    ToastUtils.show(context, tipMessage);
                    break;
                case 611:
                    // 发送成功
                    ToastUtils.makeToast(context, tipMessage, Toast.LENGTH_LONG).show();
                    tvGetPass.setEnabled(false);
                    // The countdown starts from zero: the first tick, one second later, shows 59,
                    // and the 60th tick re-enables the button.
                    countdownSeconds = 0;
                    timer = new Timer();
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendMessage(handler.obtainMessage(888));
                        }
                    };
                    // First run after one second, then once a second; each run only posts 888, so
                    // all UI changes happen in the handler.
                    timer.schedule(timerTask, 1 * 1000, 1 * 1000);
                    break;
                case 612:
                    if (tipMessage != null && !"".equals(tipMessage)) {
                        ToastUtils.makeToast(context, tipMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.show(context, "");
                    }
                    // A countdown starts only when the server reports 1 to 58 seconds left; for
                    // example data_left_time 30 sets countdownSeconds to 30, so the next tick
                    // shows 29 and the button unlocks 30 ticks later.
                    if (sendCodeData.data_left_time > 0 && sendCodeData.data_left_time < 59) {
                        tvGetPass.setEnabled(false);
                        countdownSeconds = 60 - sendCodeData.data_left_time;
                        timer = new Timer();
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                handler.sendMessage(handler.obtainMessage(888));
                            }
                        };
                        timer.schedule(timerTask, 1 * 1000, 1 * 1000);
                    }
                    break;
                case 613:
                    if (!TextUtils.isEmpty(tipMessage)) {
                        ToastUtils.show(context, tipMessage);
                    }
                    refreshImageCode();
                    break;
                case 621:
                    //绑定成功
                    ToastUtils.makeToast(PayBindMobileActivity.this, "", Toast.LENGTH_SHORT).show();
                    setResult(1002);
                    finish();
                    break;
                case 622:
                    if (tipMessage != null && !"".equals(tipMessage)) {
                        ToastUtils.makeToast(PayBindMobileActivity.this, tipMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        tipMessage = "";
                    }
                    // After every failed bind a new picture code is fetched, then the message is
                    // cleared so a later message does not show it again.
                    refreshImageCode();
                    tipMessage = "";
                    break;

                case 888:
                    // Above 59 (the 60th tick from zero) the button row is re-enabled and its
                    // label reset; otherwise the label shows the seconds left, and the first tick
                    // that finds the row enabled disables it and gives it the disabled background.
                    countdownSeconds++;
                    if (countdownSeconds > 59) {
                        rlGetPassLay.setEnabled(true);
                        rlGetPassLay.setBackgroundResource(R.drawable.bf_btn_magic_selector);
                        tvGetPass.setEnabled(true);
                        tvGetPass.setText("");
                    } else {
                        tvGetPass.setText("" + (60 - countdownSeconds) + ")");
                        if (rlGetPassLay.isEnabled()) {
                            rlGetPassLay.setEnabled(false);
                            rlGetPassLay.setBackgroundResource(R.drawable.btn_small_red_enabled);
                        }
                    }
                    // The timer stops on the same tick that re-enables the button, so no further
                    // 888 messages follow.
                    if (countdownSeconds > 59) {
                        timer.cancel();
                    }
                    break;
                case 891:
                    // The picture is set as the view's background, not as its image content.
                    ivGetImgCode.setBackgroundDrawable(imageCodeData.drawable);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy so any message still queued is dropped by the handler;
        // cancelling the timer stops further ticks.
        active = false;
        if (timer != null) {
            timer.cancel();
        }
        hideLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bf_paybindmobile_layout);
        // The handler's toasts use context, so it must be set here before any response arrives.
        context = this;
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
		// The MobclickAgent resume and pause calls are paired across onResume and onPause.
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
        int id = v.getId();
        String strMobileValue;
        String strMobilePassValue;
        String strImageCodeValue;

        if (v.getId() == R.id.tv_bindmobile) {
            strMobilePassValue = etPassValue.getText().toString();
            strImageCodeValue = etImgCodeValue.getText().toString();
            // The SMS code must be longer than 3 characters after trimming, so "1234" passes and "
            // 123 " fails; the picture code has the same rule only when its row is shown, and an
            // empty one is sent otherwise.
            if (strMobilePassValue != null && strMobilePassValue.trim().length() > 3) {
                if ("1".equals(showImgCode)) {
                    if (strImageCodeValue != null && strImageCodeValue.trim().length() > 3) {
                        bindMobile(strMobilePassValue.trim(), strImageCodeValue.trim());
                    } else {
                        ToastUtils.show(context, "");
                    }
                } else {
                    bindMobile(strMobilePassValue.trim(), "");
                }
            } else {
                ToastUtils.show(context, "");
            }
        } else if (id == R.id.tv_getpass) {
            strMobileValue = etMobile.getText().toString();
            // The number is checked as typed and trimmed only when sent.
            if (strMobileValue != null && NetworkUtils2.isMobileNumber(strMobileValue)) {
                sendSmsCode(strMobileValue.trim());
            } else {
                ToastUtils.show(context, "您输入的手机号有误");
            }
        } else if (id == R.id.iv_getImgCode || id == R.id.tv_reGetImgCode) {
            // Tapping either the picture or the refresh text loads a new picture code.
            refreshImageCode();
        } else if (id == R.id.tv_back) {
            finish();
        }
        // The exit hooks run after every branch, including the one that calls finish().
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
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
        // This override and the other lifecycle overrides around it only wrap their super calls
        // with tracing hooks.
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
