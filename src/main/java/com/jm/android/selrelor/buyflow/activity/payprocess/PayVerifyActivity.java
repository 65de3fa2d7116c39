/*
 * Verifies the user by SMS code, and optionally by an image code, before the purchase flow
 * continues. initPages reads intent extras that decide whether the image-code row and the rebind
 * link appear. It fills in the prompt texts and then loads the first image code. Clicks then start
 * asynchronous requests whose results go to SmsCodeCallback, VerifyCallback and
 * LoadImageCodeCallback. Each request first checks connectivity and shows a progress dialog, which
 * onDestroy cancels, and buy_flow_flag picks slide animations for both entry and exit.
 */
package com.jm.android.selrelor.buyflow.activity.payprocess;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.statistics.StatisticsTracker;
import com.jm.android.selrelor.buyflow.bean.payprocess.BindMobile;
import com.jm.android.selrelor.buyflow.bean.payprocess.BindMobileSendcode;
import com.jm.android.selrelor.buyflow.bean.payprocess.GetCartCodeImageHandler;
import com.jm.android.selrelor.buyflow.network.BuyFlowApi2;
import com.jm.android.selrelor.tools.EventTracker;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.jumeisdk.NetworkUtils;
import com.l.a.b_2;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class PayVerifyActivity extends SelreLorBaseActivity {
    private TextView backButton;
    private TextView mobileShowView;
    private TextView bindMobileButton;
    ImageView imgCodeView;
    private TextView reGetImgCodeButton;
    private TextView rebindMobileButton;
    TextView getPassButton;
    private EditText passValueInput;
    EditText imgCodeInput;
    RelativeLayout getPassLayout;
    private String mobile;
    /**
     * Only the value 1 matters: it selects the slide-up entry in initPages and the slide-down exit
     * in finish. Without extras it stays 0.
     */
    private int buyFlowFlag;
    BindMobileSendcode sendCodeRequest = new BindMobileSendcode();
    BindMobile bindMobileRequest = new BindMobile();
    GetCartCodeImageHandler cartCodeImageHandler = new GetCartCodeImageHandler();
    Timer timer;
    TimerTask timerTask;
    int counter = 0;
    /**
     * Becomes false in onDestroy and is never set back, so it tells whether onDestroy has run.
     */
    boolean active = true;
    Handler handler = new VerifyHandler(this);
    /**
     * The default "1" holds only when the intent has no extras. With extras, a missing
     * show_img_code key makes getString return null, "1".equals(null) is false, and the image-code
     * row is hidden.
     */
    private String showImgCode = "1";
    /**
     * The same null rule applies here: extras without allow_rebind hide the rebind link.
     */
    private String allowRebind = "1";
    private String message = "";
    private String csPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutId() {
        return R.layout.payverify_layout;
    }

    @Override
    public int setModelId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        b_2.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        b_2.a(this);
    }

    @Override
    public void initPages() {
        EventTracker.getInstance().track(ApiConfig2.PAGE_PREFIX + "register");

        backButton = (TextView) findViewById(R.id.tv_back);
        backButton.setOnClickListener(this);
        bindMobileButton = (TextView) findViewById(R.id.tv_bindmobile);
        bindMobileButton.setOnClickListener(this);
        mobileShowView = (TextView) findViewById(R.id.tv_bindmobileshowvalue);
        getPassLayout = (RelativeLayout) findViewById(R.id.rl_getpass_lay);
        getPassButton = (TextView) findViewById(R.id.tv_getpass);
        getPassButton.setOnClickListener(this);
        getPassButton.setEnabled(false);
        imgCodeView = (ImageView) findViewById(R.id.iv_getImgCode);
        imgCodeView.setOnClickListener(this);
        reGetImgCodeButton = (TextView) findViewById(R.id.tv_reGetImgCode);
        reGetImgCodeButton.setOnClickListener(this);
        rebindMobileButton = (TextView) findViewById(R.id.tv_rebindmobile);
        rebindMobileButton.setOnClickListener(this);
        passValueInput = (EditText) findViewById(R.id.et_PassValue);
        imgCodeInput = (EditText) findViewById(R.id.et_ImgCodeValue);
        passValueInput.setOnEditorActionListener(new PassEditorListener(this));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mobile = bundle.getString("mobile");
            mobileShowView.setText(mobile);
            showImgCode = bundle.getString("show_img_code");
            allowRebind = bundle.getString("allow_rebind");
            message = bundle.getString("message");
            csPhone = bundle.getString("cs_phone");
            buyFlowFlag = bundle.getInt("buy_flow_flag");
            if (buyFlowFlag == 1) {
                overridePendingTransition(R.anim.slide_up, R.anim.no_anim);
            }
        } else {
            mobileShowView.setText("");
        }

        // Visibility must be set here, before loadImgCode runs at the end of initPages, because
        // loadImgCode decides whether to fetch by reading this same view's visibility.
        View imgContainer = findViewById(R.id.bind_lay3);
        if ("1".equals(showImgCode)) {
            imgContainer.setVisibility(View.VISIBLE);
        } else {
            imgContainer.setVisibility(View.GONE);
        }

        // An empty or absent message keeps the layout's own prompt text.
        if (!TextUtils.isEmpty(message)) {
            TextView msgView = (TextView) findViewById(R.id.tv_bindprompt1);
            msgView.setText(message);
        }

        if (!TextUtils.isEmpty(csPhone)) {
            // The customer-service number in this default text is replaced with cs_phone. When
            // cs_phone is empty, the layout's own tip stays.
            String defaultTip = "如果手机无法收到验证码，请联系示例商城客服 400-000-0000。";
            defaultTip = defaultTip.replace("400-000-0000", csPhone);
            TextView tipView = (TextView) findViewById(R.id.tv_bindprompt);
            tipView.setText(defaultTip);
        }

        if ("1".equals(allowRebind)) {
            rebindMobileButton.setVisibility(View.VISIBLE);
        } else {
            rebindMobileButton.setVisibility(View.GONE);
        }

        getPassButton.setEnabled(true);

        // Requests the first image code; this does nothing when the image row was hidden above.
        loadImgCode();


        StatisticsTracker.trackEvent("app_confirm_balance_verification", null, this);
    }

    /**
     * Asks the server to send an SMS confirm code. The mobile parameter is added only when the
     * argument has non-whitespace text, so the click handler's "" sends an empty parameter map.
     * The reply goes to SmsCodeCallback.
     */
    public void requestSmsCode(String mobilePhone) {
        if (!NetworkUtils.isNetworkAvailable(PayVerifyActivity.this)) {
            NetworkUtils.showNetworkError(PayVerifyActivity.this);
        } else {
            showProgressDialog("正在发送校验码，请稍候...");
            HashMap<String, String> param = new HashMap<String, String>();
            if (mobilePhone != null && mobilePhone.trim().length() > 0) {
                param.put("mobile", mobilePhone);
            }
            BuyFlowApi2.sendConfirmCode(this, param, new SmsCodeCallback(this));
        }
    }

    /**
     * Sends the typed SMS code as confirm_code and the image code as verify_code. The image code
     * is "" when the image row is not shown, and the result goes to VerifyCallback.
     */
    public void submitVerifyCode(String smsCode, String imgCode) {
        if (!NetworkUtils.isNetworkAvailable(PayVerifyActivity.this)) {
            NetworkUtils.showNetworkError(PayVerifyActivity.this);
        } else {
            showProgressDialog("正在校验，请稍候...");
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("confirm_code", smsCode);
            param.put("verify_code", imgCode);
            BuyFlowApi2.checkConfirmCode(this, param, new VerifyCallback(this));
        }
    }

    /**
     * Fetches a new image code unless the image row is GONE, so clicks on the image or its refresh
     * link do nothing when image codes are turned off.
     */
    public void loadImgCode() {
        View imgCodeContainer = findViewById(R.id.bind_lay3);
        if (View.GONE == imgCodeContainer.getVisibility()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgressDialog("正在获取图片验证码，请稍候...");
            HashMap<String, String> param = new HashMap<String, String>();
            BuyFlowApi2.getImageCode(this, param, new LoadImageCodeCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the screen as gone, and the progress dialog is cancelled so it does not stay up
        // after the activity is destroyed.
        active = false;
        cancelProgressDialog();
    }

    @Override
    protected void onClickListener(int id) {
        // Submit: both codes are trimmed and must be longer than three characters, so "123" or "
        // 12 " is rejected with a toast while "1234" passes. The image code is checked only when
        // image codes are shown; otherwise "" is sent.
        if (id == R.id.tv_bindmobile) {
            StatisticsTracker.trackEvent("app_confirm_balance_submit", null, this);
            String passValue = passValueInput.getText().toString();
            String imgCode = imgCodeInput.getText().toString();
            if (passValue == null || passValue.trim().length() <= 3) {
                showToastMsg("请输入正确的短信校验码");
            } else {
                if ("1".equals(showImgCode)) {
                    if (imgCode == null || imgCode.trim().length() <= 3) {
                        showToastMsg("请输入正确的图片校验码");
                    } else {
                        submitVerifyCode(passValue.trim(), imgCode.trim());
                    }
                } else {
                    submitVerifyCode(passValue.trim(), "");
                }
            }
        } else if (id == R.id.tv_getpass) {
            StatisticsTracker.trackEvent("app_confirm_balance_getcode", null, this);
            // The empty string means no mobile parameter is sent; see requestSmsCode.
            requestSmsCode("");
        } else if (id == R.id.iv_getImgCode || id == R.id.tv_reGetImgCode) {
            loadImgCode();
        } else if (id == R.id.tv_rebindmobile) {
            // Opens the rebind flow with the current mobile and finishes this screen, so going
            // back from the rebind page does not return here.
            Intent reBindMobile1Page = new Intent(this, com.jm.android.selrelor.buyflow.activity.payprocess.PayReBindMobile1Activity.class);
            reBindMobile1Page.putExtra("mobile", mobile);
            startActivity(reBindMobile1Page);
            finish();
        } else if (id == R.id.tv_back) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (buyFlowFlag == 1) {
            overridePendingTransition(R.anim.no_anim, R.anim.slide_down);
        }
    }
}
