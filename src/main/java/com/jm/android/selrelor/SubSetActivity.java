/*
 * Runs the phone-binding screen. It first asks the server for the account's bound phone, then
 * takes the user through either a single bind step or a three-step rebind: verify the old phone,
 * enter a new one, done. Network callbacks store m_sMessage and code and post a message to
 * uiHandler, whose handleMessage dismisses the progress dialog and moves the screen on through
 * updateStepView. The bindMode field is the shared state that picks the API submitBind calls and
 * the key getSendCodeApi returns. A background thread started by onSmsSent drives the resend
 * countdown and stops once countingDown becomes false.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.api.AccountApis;
import com.jm.android.selrelor.api.ImageCodeApi;
import com.jm.android.selrelor.api.SubscriptionApi;
import com.jm.android.selrelor.base.VerifyMobileBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.handler.BindinfoQueryHandler;
import com.jm.android.selrelor.handler.GetCodeImageHandler;
import com.jm.android.selrelor.handler.NewSendCodeHandler;
import com.jm.android.selrelor.legacy.LegacyDefaultRequestListener;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.selrelor.views.UnableQuickClickButton;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.selrelor.ui.app.SelreLorProgressDialog;
import com.selrelor.ui.app.SelreLorUIDelegate;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.umeng.analytics.MobclickAgent;

/**
 * 手机绑定页面
 */
@NBSInstrumented
public class SubSetActivity extends VerifyMobileBaseActivity {


    private TextView mobileHint;
    private TextView backButton;
    /**
     * Button that sends the SMS code. During a countdown it is unclickable and shows the remaining
     * seconds; when the count reaches zero it is re-enabled with the resend label.
     */
    TextView phoneButton;
    /**
     * Submit button. Its label is next in the rebind verify step and bind otherwise, and
     * onClickListener validates the inputs before submitBind runs.
     */
    private UnableQuickClickButton numButton;
    private TextView subsetTitle;
    private View changeLayout;
    private View boundLayout;
    /**
     * Row for the image verification code. Every step change in updateStepView hides it, and it is
     * shown again when a bind, rebind or check call fails with code 31070; while it is visible,
     * numButton also requires an image code of four or more characters.
     */
    private View imgCodeLayout;
    public EditText phoneEdit;
    private EditText numEdit;
    private TextView telphoneText;
    private TextView changeButton;
    public SharedPreferences prefs;
    /**
     * Visible only while numEdit holds text; clicking it clears numEdit, not phoneEdit.
     */
    private TextView deletePhoneButton;
    private TextView clickChange;
    private ImageView imgCodeButton;
    private TextView imgCodeValue;

    private View statusLayout;
    private TextView firstStatusIcon;
    private TextView firstStatusText;
    private TextView secondStatusIcon;
    private TextView secondStatusText;
    private TextView thirdStatusIcon;
    private TextView thirdStatusText;

    private RelativeLayout successLayout;
    private TextView bindSuccessPhone;
    private LinearLayout bottomLayout;
    private View bottomLine;

    /**
     * Filled by fetchBindInfo. Its phone_number decides in handleBindInfo whether the account
     * already has a phone, and in mode 2 it replaces the masked text of phoneEdit as the mobile
     * sent with code and submit requests.
     */
    public BindinfoQueryHandler bindInfoHandler = new BindinfoQueryHandler();
    private NewSendCodeHandler newSendCodeHandler = new NewSendCodeHandler();
    private GetCodeImageHandler imageCodeHandler = new GetCodeImageHandler();
    /**
     * Set in onDestroy so that uiHandler drops messages that arrive afterwards; it still dismisses
     * the dialog first.
     */
    private boolean isDestroyed = false;

    /**
     * Static, so the value read from the most recent launch intent is shared by every instance of
     * this screen.
     */
    public static boolean showDialog = true;
    /**
     * Also static and reset from each launch intent. When true, success, failure and cancel are
     * reported through Statistics.
     */
    private static boolean launchFromShopCar = false;
    private int bindMode = 0;// 0默认模式,1 rebind成功模式,2已经绑定手机
    private String mobile;
    private String codeStr;
    private String imgCodeStr;
    /**
     * Volatile because the countdown thread reads it while the UI thread clears it; see onSmsSent.
     */
    private volatile boolean countingDown = true;
    /**
     * Seconds left before a resend is allowed. The countdown thread decrements it and resets it to
     * 60 only when it runs out.
     */
    int countdownSeconds = 60;
    /**
     * Target of the lost-phone tip, read in initPages from the loseHPNO preference store; it is
     * empty when nothing is stored.
     */
    private String loseUrl;
    private TextView lostPhoneTip;

    /**
     * Message codes for uiHandler. The values only need to differ from one another and from 223,
     * which onSmsSent posts and no case handles.
     */
    private static final int ERROR = 333;// 失败
    private static final int ERROR_EX = 666;// 异常
    private static final int SUCCESS = 224;// success
    private static final int REBIND_SUCCESS = 226;// 第一次操作成功
    private static final int BIND_FAIL_NORMAL = 222;// 查询绑定信息成功
    private static final int BIND_FAIL_WITHOUT_SUBSET = 444; // 查询绑定信息失败
    private static final int TOW_MINUTE = 1404081616;
    private static final int TOW_SECOND = 1404081617;
    private static final int SHOW_IMG_CODE = 891;
    private static final int BIND_AND_SET = 555;
    private SelreLorProgressDialog progressDialog;
    boolean showPhoneInput;
    public static PhoneBindCallback bindCallback = null;
    /**
     * Built with the no-argument constructor while the activity object is created, so it uses the
     * main thread's looper. handleMessage therefore runs on the UI thread even when the countdown
     * thread posts to it.
     */
    private Handler uiHandler = new Handler() {

        public void handleMessage(Message msg) {
            // Every message, countdown ticks included, dismisses the progress dialog first, so any
            // message also ends a pending loadBindInfo spinner.
            cancelProgressDialog();
            if (isDestroyed) {
                return;
            }
            switch (msg.what) {
                case BIND_FAIL_NORMAL:
                    // handleBindInfo may set bindMode and fill phoneEdit, but the two calls after
                    // it always end in the rebind step-one layout: change row hidden, input block
                    // and submit button visible, three-step indicator at step one.
                    handleBindInfo();
                    hideBindViews();
                    updateStepView(true, 1, null);
                    break;
                case BIND_FAIL_WITHOUT_SUBSET:
                    // Only code 31500 switches to the single-step bind layout; any other failure
                    // keeps the rebind step-one layout set in initPages. code is the field the
                    // callback wrote just before posting.
                    if (code == 31500) {
                        hideBindViews();
                        updateStepView(false, 1, null);
                    }
                    break;
                case SUCCESS:
                    if (launchFromShopCar) {
                        Statistics.onEvent(SubSetActivity.this, "去结算_唤起绑定手机_绑定成功", "绑定手机成功的次数和人数");
                    }
                    setResult(1001);
                    // Masks the middle digits, e.g. 13812345678 becomes 138****5678. A number
                    // shorter than seven characters throws, the exception is caught, and
                    // maskedPhone stays null, so showBindSuccess shows the label without a number.
                    String maskedPhone = null;
                    try {
                        if (!TextUtils.isEmpty(mobile)) {
                            maskedPhone = mobile.substring(0, 3) + "****" + mobile.substring(7);
                        }
                    } catch (Exception e) {

                    }
                    // Mode 1 means the old phone was already verified, so this is step three of
                    // the rebind flow; mode 0 finishes the single-step flow. Mode 2 never gets
                    // SUCCESS, because its check call posts REBIND_SUCCESS instead.
                    if (bindMode == 1) {
                        updateStepView(true, 3, maskedPhone);
                    } else if (bindMode == 0) {
                        updateStepView(false, 2, maskedPhone);
                    }
                    // Keeps the success view on screen for two seconds before closing; result 1001
                    // was already set for the caller.
                    postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                    break;
                case ERROR_EX:
                case ERROR:
                    if (launchFromShopCar) {
                        Statistics.onEvent(SubSetActivity.this, "去结算_唤起绑定手机_绑定失败", "绑定手机失败的次数和人数");
                    }
                    // After any failure or error, a new image code is loaded through
                    // refreshImageCode.
                    refreshImageCode();
                    break;
                case REBIND_SUCCESS:
                    // The old phone passed the check, so later submissions go to rebindMobile and
                    // the screen moves on to entering the new phone.
                    bindMode = 1;
                    updateStepView(true, 2, null);
                    break;
                case TOW_MINUTE:
                    phoneButton.setClickable(true);
                    phoneButton.setText(getString(R.string.button_resend));
                    break;
                // One countdown tick. The text shows the value countdownSeconds has when the
                // message is handled.
                case TOW_SECOND:
                    phoneButton.setClickable(false);
                    phoneButton.setText(getString(R.string.format_second, countdownSeconds + ""));
                    break;
                case SHOW_IMG_CODE:
                    // loadVerifyImage fills imageCodeHandler.drawable before onSuccess posts this
                    // message.
                    imgCodeButton.setBackgroundDrawable(imageCodeHandler.drawable);
                    break;
                case BIND_AND_SET:
                    alertDialog(m_sMessage);
                    break;
            }
        }

        ;
    };

    /**
     * Binds the views, reads the launch extras ifshowDialog, launchFromShopCar and phone, and
     * chooses the starting layout.
     */
    @Override
    public void initPages() {
        mobileHint = (TextView) findViewById(R.id.text2);
        backButton = (TextView) findViewById(R.id.subsetBack);
        backButton.setOnClickListener(this);
        phoneButton = (TextView) findViewById(R.id.phoneButton);
        phoneButton.setOnClickListener(this);
        numButton = (UnableQuickClickButton) findViewById(R.id.numButton);
        numButton.setOnClickListener(this);
        subsetTitle = (TextView) findViewById(R.id.subsetTitle);
        changeLayout = findViewById(R.id.laychange);
        boundLayout = findViewById(R.id.laybound);
        imgCodeLayout = findViewById(R.id.layout_num_image);
        phoneEdit = (EditText) findViewById(R.id.phone);
        numEdit = (EditText) findViewById(R.id.num);
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    deletePhoneButton.setVisibility(View.VISIBLE);
                } else {
                    deletePhoneButton.setVisibility(View.INVISIBLE);
                }

            }

        });
        showDialog = getIntent().getBooleanExtra("ifshowDialog", true);
        launchFromShopCar = getIntent().getBooleanExtra("launchFromShopCar", false);

        telphoneText = (TextView) findViewById(R.id.telphone);
        changeButton = (TextView) findViewById(R.id.changeButton);
        changeButton.setOnClickListener(this);

        prefs = getSharedPreferences("subset", MODE_APPEND);
        // Writes isSub=false to the subset preferences each time the screen is set up.
        prefs.edit().putBoolean("isSub", false).commit();
        deletePhoneButton = (TextView) findViewById(R.id.edit_delete_phone);
        deletePhoneButton.setOnClickListener(this);
        showPhoneInput = getIntent().getBooleanExtra("phone", true);
        clickChange = (TextView) findViewById(R.id.click_change);
        clickChange.setOnClickListener(this);

        imgCodeButton = (ImageView) findViewById(R.id.subset_img_code_btn);
        imgCodeButton.setOnClickListener(this);
        imgCodeValue = (TextView) findViewById(R.id.subset_img_code_value);

        statusLayout = findViewById(R.id.laystatus);
        firstStatusIcon = (TextView) findViewById(R.id.first_status_icon);
        firstStatusText = (TextView) findViewById(R.id.first_status_text);
        secondStatusIcon = (TextView) findViewById(R.id.second_status_icon);
        secondStatusText = (TextView) findViewById(R.id.second_status_text);
        thirdStatusIcon = (TextView) findViewById(R.id.third_status_icon);
        thirdStatusText = (TextView) findViewById(R.id.third_status_text);

        successLayout = (RelativeLayout) findViewById(R.id.laysuccess);
        bindSuccessPhone = (TextView) findViewById(R.id.bind_success_phone_number);
        bottomLine = findViewById(R.id.laybuttom_line);
        bottomLayout = (LinearLayout) findViewById(R.id.laybuttom);

        // The lost-phone tip's label and link come from the loseHPNO store; with nothing stored,
        // the tip has empty text and an empty link.
        SharedPrefsManager ju=SharedPrefsManager.getInstance(this);
        ju.init(this,"loseHPNO");
        String loseBTN_DOC = ju.getString("lose_sp_btn", "");
         loseUrl = ju.getString("lose_sp_url", "");
        lostPhoneTip = (TextView) findViewById(R.id.lost_phone_tip);
        lostPhoneTip.setText(loseBTN_DOC);
        lostPhoneTip.setOnClickListener(this);

        // The rebind step-one layout is shown while bind info loads. If the phone extra is false,
        // the lookup is skipped and the single-step bind layout is shown instead.
        hideBindViews();
        updateStepView(true, 1, null);
        if (showPhoneInput) {
            loadBindInfo();
        } else {
            hideBindViews();
            updateStepView(false, 1, null);
        }


    }

    /**
     * Switches the form between steps. When isRebind is true, the three-step indicator is shown
     * and steps 1 (verify old phone), 2 (enter new phone) and 3 (done) apply; when false, the
     * indicator is hidden and steps 1 (bind form) and 2 (done) apply. Any other step only changes
     * the indicator's visibility. phone is the masked number for the done view, or null.
     */
    private void updateStepView(boolean isRebind, int step, String phone) {
        if (isRebind) {
            statusLayout.setVisibility(View.VISIBLE);
            switch (step) {
                case 1:
                    setStatusStyle(true, firstStatusIcon, firstStatusText);
                    setStatusStyle(false, secondStatusIcon, secondStatusText);
                    boundLayout.setVisibility(View.VISIBLE);
                    setStatusStyle(false, thirdStatusIcon, thirdStatusText);
                    findTextView(R.id.text3).setText("已绑定手机号");
                    numEdit.setPadding(DensityUtils.dpToPx(57.4f), 0, 0, 0);
                    imgCodeLayout.setVisibility(View.GONE);
                    imgCodeValue.setPadding(DensityUtils.dpToPx(28), 0, 0, 0);

                    bottomLine.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    lostPhoneTip.setVisibility(View.VISIBLE);
                    numButton.setText(R.string.button_next);
                    break;
                case 2:
                    setStatusStyle(true, firstStatusIcon, firstStatusText);
                    setStatusStyle(true, secondStatusIcon, secondStatusText);
                    setStatusStyle(false, thirdStatusIcon, thirdStatusText);
                    boundLayout.setVisibility(View.VISIBLE);
                    findTextView(R.id.text3).setText(R.string.label_new_bind_phone);
                    // In step one the old phone was shown masked and disabled; step two reopens
                    // phoneEdit, empty, for the new number.
                    phoneEdit.setEnabled(true);
                    phoneEdit.setHint(R.string.hint_bind_new_phone);
                    phoneEdit.setText("");
                    numEdit.setPadding(DensityUtils.dpToPx(57.4f), 0, 0, 0);
                    numEdit.setText("");
                    // Clearing countingDown stops any countdown still running from the old-phone
                    // code, and the button is reset so a code can be sent to the new number at
                    // once.
                    countingDown = false;
                    phoneButton.setClickable(true);
                    phoneButton.setText(R.string.button_send_validate_code);
                    imgCodeLayout.setVisibility(View.GONE);
                    imgCodeValue.setPadding(DensityUtils.dpToPx(28), 0, 0, 0);
                    imgCodeValue.setText("");
                    bottomLine.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    numButton.setText(R.string.button_bind);
                    lostPhoneTip.setVisibility(View.GONE);
                    break;
                case 3:
                    // Both done steps set result 1001 and stop the countdown thread before showing
                    // the success view.
                    setResult(1001);
                    setStatusStyle(true, firstStatusIcon, firstStatusText);
                    setStatusStyle(true, secondStatusIcon, secondStatusText);
                    setStatusStyle(true, thirdStatusIcon, thirdStatusText);
                    boundLayout.setVisibility(View.GONE);
                    successLayout.setVisibility(View.VISIBLE);
                    countingDown = false;
                    showBindSuccess(phone);
                    bottomLine.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    lostPhoneTip.setVisibility(View.GONE);
                    break;
            }
        } else {
            statusLayout.setVisibility(View.GONE);
            switch (step) {
                case 1:
                    boundLayout.setVisibility(View.VISIBLE);
                    findTextView(R.id.text3).setText(R.string.label_to_bind_phone);
                    phoneEdit.setHint(R.string.hint_bind_phone);
                    numEdit.setPadding(DensityUtils.dpToPx(42.7f), 0, 0, 0);
                    imgCodeLayout.setVisibility(View.GONE);
                    imgCodeValue.setPadding(DensityUtils.dpToPx(13.3f), 0, 0, 0);
                    bottomLine.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    numButton.setText(R.string.button_bind);
                    lostPhoneTip.setVisibility(View.GONE);
                    break;

                case 2:
                    setResult(1001);
                    boundLayout.setVisibility(View.GONE);
                    successLayout.setVisibility(View.VISIBLE);
                    countingDown = false;
                    showBindSuccess(phone);
                    bottomLine.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    lostPhoneTip.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * checked draws a step as done, with the finished icon and a red label; otherwise the step is
     * drawn as pending, with the gray label.
     */
    private void setStatusStyle(boolean checked, TextView statusIcon, TextView statusText) {
        if (checked) {
            statusIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.finished_status_icon));
            statusText.setTextColor(getResources().getColor(R.color.selrelor_red));
        } else {
            statusIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.unfinished_status_icon));
            statusText.setTextColor(getResources().getColor(R.color.selrelor_gray_3));
        }
    }

    /**
     * A null or empty phone, e.g. when masking failed, falls back to the label without a number.
     */
    private void showBindSuccess(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            bindSuccessPhone.setText(getString(R.string.format_phone_bind_success, phone));
        } else {
            bindSuccessPhone.setText(R.string.label_phone_bind_success);
        }
    }

    /**
     * 刷新图片验证码
     */
    public void refreshImageCode() {
        // The image is written into imageCodeHandler. Only success posts SHOW_IMG_CODE, so after a
        // failure or error the previous image stays on screen.
        ImageCodeApi.loadVerifyImage(this, imageCodeHandler, new ApiRequest.ApiWithParamListener() {

            @Override
            public void onSuccess(BaseJsonData data) {
                m_sMessage = data.getMessage();
                code = data.getCode();
                uiHandler.sendMessage(uiHandler.obtainMessage(SHOW_IMG_CODE));
            }

            @Override
            public void onFail(BaseJsonData data) {

            }

            @Override
            public void onError(NetError error) {

            }

        });
    }

    /**
     * 获取绑定手机信息
     */
    public void loadBindInfo() {
        // Without a network connection, only the error is shown and the form keeps its current
        // layout. Success posts BIND_FAIL_NORMAL; onFail and onError both post
        // BIND_FAIL_WITHOUT_SUBSET after storing the message and the code that this case checks.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNetworkError(this);
        } else {
            showProgressDialog("正在请求数据，请稍候...");
            SubscriptionApi.fetchBindInfo(this, bindInfoHandler, new ApiRequest.ApiWithParamListener() {

                @Override
                public void onSuccess(BaseJsonData data) {
                    m_sMessage = data.getMessage();
                    code = data.getCode();
                    uiHandler.sendMessage(uiHandler.obtainMessage(BIND_FAIL_NORMAL));
                }

                @Override
                public void onFail(BaseJsonData data) {
                    m_sMessage = data.getMessage();
                    code = data.getCode();
                    uiHandler.sendMessage(uiHandler.obtainMessage(BIND_FAIL_WITHOUT_SUBSET));
                }

                @Override
                public void onError(NetError error) {
                    m_sMessage = error.getMessage();
                    code = error.getCode();
                    uiHandler.sendMessage(uiHandler.obtainMessage(BIND_FAIL_WITHOUT_SUBSET));
                }

            });
        }
    }

    //发送验证码
    public void sendSmsCode() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNetworkError(this);
        } else {
            // countingDown must be true before sending, because the countdown thread started in
            // onSmsSent exits at once while it is false, as it is after a finished or interrupted
            // countdown. mobile was set by onClickListener just before this call.
            countingDown = true;
            verifyPhoneAndSend(mobile, false, "");
        }

    }

    /**
     * 绑定手机
     *
     * @param mobile
     * @param code
     * @param imgCode
     */
    public void submitBind(String mobile, String code, String imgCode) {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNetworkError(this);
        } else {
            // Picks the API by bindMode: 1 calls rebindMobile for the new phone after
            // verification, 0 calls bindMobile for a first bind, and 2 calls checkBindMobile to
            // verify the current phone. Each path stores the server message in m_sMessage and
            // posts a result code. A failure with code 31070 shows the image-code row, so the next
            // submit must include an image code.
            if (bindMode == 1) {
                // The rebind call uses the legacy listener, which reads message and code from the
                // request result's default JSON data.
                AccountApis.rebindMobile(this, newSendCodeHandler, mobile, imgCode, code, new LegacyDefaultRequestListener(mContext) {
                    @Override
                    public void onExSuccess(RequestResult data) {

                        m_sMessage = data.getRequestParams().getDefaultJsonData().getMessage();
                        uiHandler.sendMessage(uiHandler.obtainMessage(SUCCESS));

                    }

                    @Override
                    public void onExFailed(RequestResult data) {
                        m_sMessage = data.getRequestParams().getDefaultJsonData().getMessage();
                        if (data.getRequestParams().getDefaultJsonData().getCode() == 31070) {
                            imgCodeLayout.setVisibility(View.VISIBLE);
                        }
                        uiHandler.sendMessage(uiHandler.obtainMessage(ERROR));

                    }

                    @Override
                    public void onExError(JMNewError error) {
                        m_sMessage = error.getJMErrorMessage();
                        uiHandler.sendMessage(uiHandler.obtainMessage(ERROR_EX));
                    }
                });
            } else if (bindMode == 0) {
                ApiRequest.ApiWithParamListener listener = new ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData data) {
                        m_sMessage = data.getMessage();
                        uiHandler.sendMessage(uiHandler.obtainMessage(SUCCESS));

                    }

                    @Override
                    public void onFail(BaseJsonData data) {
                        m_sMessage = data.getMessage();
                        if (data.getCode() == 31070) {
                            imgCodeLayout.setVisibility(View.VISIBLE);
                        }
                        uiHandler.sendMessage(uiHandler.obtainMessage(ERROR));
                    }

                    @Override
                    public void onError(NetError error) {
                        m_sMessage = error.getMessage();
                        uiHandler.sendMessage(uiHandler.obtainMessage(ERROR_EX));
                    }
                };
                AccountApis.bindMobile(this, newSendCodeHandler, mobile, imgCode, code, listener);
            } else if (bindMode == 2) {
                AccountApis.checkBindMobile(this, newSendCodeHandler, mobile, imgCode, code, new ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData data) {
                        m_sMessage = data.getMessage();
                        uiHandler.sendMessage(uiHandler.obtainMessage(REBIND_SUCCESS));
                    }

                    @Override
                    public void onFail(BaseJsonData data) {
                        m_sMessage = data.getMessage();
                        if (data.getCode() == 31070) {
                            imgCodeLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Of the three submit calls, only the check call also hides the image
                            // row on other failure codes.
                            imgCodeLayout.setVisibility(View.GONE);
                        }
                        uiHandler.sendMessage(uiHandler.obtainMessage(ERROR));
                    }

                    @Override
                    public void onError(NetError error) {
                        m_sMessage = error.getMessage();
                        uiHandler.sendMessage(uiHandler.obtainMessage(ERROR_EX));
                    }
                });

            }
        }

    }

    public void handleBindInfo() {
        // A non-empty phone_number puts the screen in mode 2: the masked number goes into a
        // disabled phoneEdit and the full number into telphoneText, and later code and submit
        // requests use phone_number itself. Without a number the mode is 0, the single-step bind
        // flow. The launchFromPersonalCenter extra only decides whether mobileHint is shown.
        if (bindInfoHandler != null && (!TextUtils.isEmpty(bindInfoHandler.phone_number))) {
            if (getIntent().getBooleanExtra("launchFromPersonalCenter", false)) {
                mobileHint.setVisibility(View.GONE);
            } else {
                mobileHint.setVisibility(View.VISIBLE);
            }
            changeLayout.setVisibility(View.VISIBLE);
            boundLayout.setVisibility(View.GONE);
            phoneEdit.setText(bindInfoHandler.phone_number.substring(0, 3) + "****" + bindInfoHandler.phone_number.substring(7));
            phoneEdit.setEnabled(false);
            telphoneText.setText(bindInfoHandler.phone_number);
            numButton.setVisibility(View.GONE);
            bindMode = 2;
        } else {
            bindMode = 0;
            updateStepView(false, 1, null);
            numButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideBindViews() {
        // Resets to the form view: hides the bound-phone hint and change row and shows the input
        // block and submit button. bindMode is left as it is.
        mobileHint.setVisibility(View.GONE);
        changeLayout.setVisibility(View.GONE);
        boundLayout.setVisibility(View.VISIBLE);
        numButton.setVisibility(View.VISIBLE);

    }

    @Override
    protected String getSendCodeApi() {
        // Maps bindMode to the send-code key: 1 gives rebind, 2 gives check, and 0 or any other
        // value gives bind.
        switch (bindMode) {
            case 1:
                return "rebind";
            case 2:
                return "check";
            default:
                return "bind";
        }
    }

    @Override
    protected void onSmsSent() {
        // Message 223 matches no case in uiHandler, so posting it only dismisses the progress
        // dialog.
        uiHandler.sendMessage(uiHandler.obtainMessage(223));
        // The thread polls the clock in a loop and sends a tick about once a second. Starting from
        // 60 it sends sixty TOW_SECOND ticks; at 0 it posts TOW_MINUTE, resets the count to 60 and
        // ends.
        final Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                long lastTime = System.currentTimeMillis();

                // The loop checks only countingDown. Setting it to false (success, rebind step 2,
                // the finished countdown or onDestroy) is the only way this thread exits early.
                while (countingDown) {
                    long newTime = System.currentTimeMillis();
                    long lastTime2 = newTime;
                    // More than 1000 ms must pass since the last tick, so ticks come at intervals
                    // just over one second.
                    if ((newTime - lastTime) > 1000) {
                        lastTime = lastTime2;
                        if (countdownSeconds < 1) {
                            uiHandler.sendMessage(uiHandler.obtainMessage(TOW_MINUTE));
                            countdownSeconds = 60;
                            countingDown = false;
                        } else {
                            uiHandler.sendMessage(uiHandler.obtainMessage(TOW_SECOND));
                            countdownSeconds = countdownSeconds - 1;
                        }
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * A failed send leaves the button and the countdown state unchanged.
     */
    @Override
    protected void onSmsSendFailed() {
    }


    @Override
    protected void onClickListener(int viewId) {
        if (viewId == R.id.subsetBack) {
            UiUtils.hideSoftInput(this);
            if (launchFromShopCar) {
                Statistics.onEvent(this, "去结算_唤起绑定手机_取消绑定", "关闭或退出绑定手机页面的次数和人数");
            }
            finish();
        } else if (viewId == R.id.changeButton) {
            hideBindViews();
            updateStepView(true, 1, null);
        } else if (viewId == R.id.phoneButton) {
            mobile = phoneEdit.getText().toString();
            // In mode 2, phoneEdit holds the masked number, so the stored full number replaces it.
            // The same swap happens for the submit button below.
            if (bindMode == 2) {
                mobile = bindInfoHandler.phone_number;
            }
            // Only an empty string is rejected here.
            if ("".equals(mobile)) {
                showToastMsg(getString(R.string.notification_empty_phone_number));
            } else {
                sendSmsCode();
            }
        } else if (viewId == R.id.numButton) {
            mobile = phoneEdit.getText().toString();
            if (bindMode == 2) {
                mobile = bindInfoHandler.phone_number;
            }
            codeStr = numEdit.getText().toString();
            imgCodeStr = imgCodeValue.getText().toString();
            // With the image row visible, both codes must be at least four characters after
            // trimming, and a rejected attempt also loads a new image. Otherwise only the SMS code
            // and the phone are checked, and the trimmed imgCodeValue text is still passed on.
            if (imgCodeLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(codeStr) || codeStr.trim().length() < 4 || TextUtils.isEmpty(imgCodeStr) || imgCodeStr.trim().length() < 4 || TextUtils.isEmpty(mobile)) {
                    showToastMsg(getString(R.string.notification_invalid_validate_code_and_image_validate_code_and_phone));
                    refreshImageCode();
                    return;
                }
                UiUtils.hideSoftInput(this);
                submitBind(mobile, codeStr.trim(), imgCodeStr.trim());
            } else {
                if (TextUtils.isEmpty(codeStr) || codeStr.trim().length() < 4 || TextUtils.isEmpty(mobile)) {
                    showToastMsg(getString(R.string.notification_invalid_validate_code_and_phone));
                    return;
                }
                UiUtils.hideSoftInput(this);
                submitBind(mobile, codeStr.trim(), imgCodeStr.trim());
            }
        } else if (viewId == R.id.edit_delete_phone) {

            numEdit.setText("");

        } else if (viewId == R.id.click_change || viewId == R.id.subset_img_code_btn) {
            refreshImageCode();
        } else if (viewId == R.id.lost_phone_tip) {
            // Opens loseUrl as a words-URL jump through the inherited dispatch method.
            JumpableImage lostJump = new JumpableImage();
            lostJump.url = loseUrl;
            lostJump.jumpType = JumpableImage.JUMP_TYPE.WORDS_URL;
            dispatchJumpableImageClickEvent(lostJump, "");
        }
    }



    /**
     * Holds 9999 once a started activity returns that result code; other codes leave it unchanged.
     */
    private int resultCodeSaved;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 9999) {
            resultCodeSaved = resultCode;
        }
    }


    /**
     * 监听返回键
     */
    @Override
    public void onBackPressed() {
        // Reports the same cancel event as the title-bar back button before the default back
        // handling.
        if (launchFromShopCar) {
            Statistics.onEvent(SubSetActivity.this, "去结算_唤起绑定手机_取消绑定", "关闭或退出绑定手机页面的次数和人数");
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Marking the activity destroyed and clearing countingDown before super.onDestroy stops
        // the countdown thread and makes uiHandler ignore late messages.
        isDestroyed = true;
        countingDown = false;

        cancelProgressDialog();

        super.onDestroy();
    }

    @Override
    public void showProgressDialog(String msg) {
        // Creates the dialog on first use and reuses the same instance on later calls.
        if (progressDialog == null) {
            progressDialog = new SelreLorProgressDialog(this);
        }
        progressDialog.show();
    }

    @Override
    public void cancelProgressDialog() {
        // Does nothing when no dialog exists yet, as when uiHandler handles a message before
        // loadBindInfo has shown one.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to the analytics agent alongside the base lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.subset_layout;
    }

    @Override
    public int setModelId() {
        return R.id.more;
    }

    @Override
    protected void setWindowTheme() {

    }

    /**
     * Empty interface; the static bindCallback field is typed by it and starts as null.
     */
    public static interface PhoneBindCallback {

    }

    @Override
    protected void onResume() {
        // The instrumentation begin and end calls sit on either side of super, so the measured
        // span covers the base class's own work.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        MobclickAgent.onResume(this);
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

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        // The UI delegate's pre-create step runs before super.onCreate.
        new SelreLorUIDelegate(this).onPreCreate();
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The key press is recorded before the default key handling decides the return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }


    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

}
