/*
 * Lets a user register a new account with a phone number, SMS code and password, or log in to an
 * existing one, on two tabs that swap which layout is visible. onClickListener reads and checks
 * the inputs, encrypts the password with the Tracker and calls AccountApi. The AccountCallback
 * subclasses then post a result code to RegisterBindUiHandler, or, when the "needBind" extra is
 * "true", first start a thread that calls bindExternalAccount with retries. For the SMS code,
 * requestCaptcha hands the number to the base class, whose onSmsSent callback starts a countdown
 * thread that posts a message every second. The handler, threads and callbacks share active,
 * countdownSeconds, captchaRequested and m_sMessage.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.RegisterBindEditorActionListener;
import unnamed.RegisterBindEmailWatcher;
import unnamed.RegisterBindFocusFieldListener;
import unnamed.RegisterBindHideKeyboardListener;
import unnamed.SuggestionAdapter;
import com.jm.android.selrelor.api.AccountApi;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.base.VerifyMobileBaseActivity;
import com.jm.android.selrelor.handler.AccountLoginHandler;
import com.jm.android.selrelor.handler.AccountRegisterHandler;
import com.jm.android.selrelor.handler.RegisterHandler;
import com.jm.android.selrelor.handler.VerifyMobileHandler;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.statistics.NetworkErrorReporter;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.jumeisdk.Tracker;
import com.jm.android.jumeisdk.JmHttpClient;
import com.jm.android.jumeisdk.NetworkRequest;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.SdkConfig;

import java.util.HashMap;
import java.util.Map;

public class RegisterBindActivity extends VerifyMobileBaseActivity {

    /**
     * The register inputs as last read and trimmed by onClickListener; validateAndRegister writes
     * phone and captcha again and replaces password with its encrypted form before submitRegister
     * sends all three.
     */
    private String phone;
    private String captcha;
    public String password;
    private TextView registerButton;
    private TextView backButton;
    /**
     * Login inputs read on the login click; loginPassword is overwritten with its encrypted form
     * before submitLogin sends it.
     */
    public String loginUserName;
    public String loginPassword;
    private TextView loginButton;
    private TextView noAccountTab;
    private TextView haveAccountTab;
    private RelativeLayout registerLayout;
    private RelativeLayout loginLayout;
    /**
     * Created in initPages and used only to encrypt the register and login passwords, so both
     * submit paths need initPages to have run.
     */
    private Tracker sdk;

    private VerifyMobileHandler verifyMobileHandler;

    EditText phoneValue;
    EditText captchaValue;
    TextView captchaStatusButton;
    EditText passwordValue;
    /**
     * Compared case-insensitively with "true" by AccountCallback. onCreate replaces this default
     * with the "needBind" extra. When that extra is absent the field becomes null,
     * equalsIgnoreCase returns false for it, and no bind runs.
     */
    public String needBind = "false";

    /**
     * Passed to AccountApi and also handed to the matching callback as its result, so the callback
     * reads its code and message from the same object the request fills.
     */
    public AccountRegisterHandler registerHandler = new AccountRegisterHandler();
    public AccountLoginHandler loginHandler = new AccountLoginHandler();
    AutoCompleteTextView loginUserNameInput;
    public EditText loginPasswordInput;
    TextView deletePhoneButton;
    TextView deletePhonePasswordButton;
    TextView deleteEmailButton;
    TextView deletePasswordButton;
    ImageView deleteCaptchaButton;

    String bindUrl;

    /**
     * Cleared in onDestroy; the UI handler, the countdown loop and the bind runnable check it so
     * that nothing updates the screen after it is destroyed.
     */
    boolean active = true;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        cancelProgressDialog();
    }

    @Override
    public void initPages() {
        PageTracker.getInstance().trackPage(SdkConfig.PAGE_PREFIX + "register");
        noAccountTab = (TextView) findViewById(R.id.no_jmaccoount_tab_btn);
        noAccountTab.setOnClickListener(this);
        noAccountTab.setSelected(true);
        haveAccountTab = (TextView) findViewById(R.id.have_jmaccount_tab_btn);
        haveAccountTab.setOnClickListener(this);
        registerButton = (TextView) findViewById(R.id.registerbindButton);
        registerButton.setOnClickListener(this);
        backButton = (TextView) findViewById(R.id.registerbindBack);
        backButton.setOnClickListener(this);

        phoneValue = (EditText) findViewById(R.id.phone_value);
        captchaValue = (EditText) findViewById(R.id.phone_captcha_value);
        passwordValue = (EditText) findViewById(R.id.phone_password_value);

        loginUserNameInput = (AutoCompleteTextView) findViewById(R.id.loginuserNameValue);
        loginPasswordInput = (EditText) findViewById(R.id.loginuserPassValue);
        loginButton = (TextView) findViewById(R.id.loginbindButton);
        loginButton.setOnClickListener(this);
        registerLayout = (RelativeLayout) findViewById(R.id.registerbindRegLay);
        loginLayout = (RelativeLayout) findViewById(R.id.loginbindRegLay);
        // Starts on the register tab. INVISIBLE rather than GONE keeps the space of both layouts,
        // and the tab clicks swap these two settings.
        registerLayout.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.INVISIBLE);

        deletePhoneButton = (TextView) findViewById(R.id.delete_phone);
        deletePhoneButton.setOnClickListener(this);
        deletePhonePasswordButton = (TextView) findViewById(R.id.delete_phone_password);
        deletePhonePasswordButton.setOnClickListener(this);
        deleteCaptchaButton = (ImageView) findViewById(R.id.edit_delete_phone_captcha);
        deleteCaptchaButton.setOnClickListener(this);
        captchaStatusButton = (TextView) findViewById(R.id.phone_captcha_status);
        captchaStatusButton.setOnClickListener(this);
        deleteEmailButton = (TextView) findViewById(R.id.edit_delete_email1);
        deleteEmailButton.setOnClickListener(this);
        deletePasswordButton = (TextView) findViewById(R.id.edit_delete_pwd1);
        deletePasswordButton.setOnClickListener(this);

        // The Tracker's encrypt is applied to both passwords before they are sent.
        sdk = new Tracker("<ENCRYPTION_KEY>");

        phoneValue.setOnEditorActionListener(new RegisterBindFocusFieldListener(this));
        // The watchers and action listeners defined in this class read their target views when
        // constructed, so they must be built after the findViewById calls above; moved earlier,
        // they would capture null views.
        captchaValue.setOnEditorActionListener(new RegisterBindCaptchaActionListener(this));
        phoneValue.addTextChangedListener(new RegisterBindPhoneWatcher(this));
        captchaValue.addTextChangedListener(new RegisterBindCaptchaWatcher(this));
        passwordValue.setOnEditorActionListener(new RegisterBindPasswordActionListener(this));
        passwordValue.addTextChangedListener(new RegisterBindPasswordWatcher(this));
        loginUserNameInput.setOnEditorActionListener(new RegisterBindEditorActionListener(this));
        final SuggestionAdapter adapter = new SuggestionAdapter(this, getResources().getString(R.string.zhanghao_2));
        loginUserNameInput.setAdapter(adapter);
        loginUserNameInput.addTextChangedListener(new RegisterBindEmailWatcher(this, adapter));

        loginPasswordInput.setOnEditorActionListener(new RegisterBindHideKeyboardListener(this));

        loginPasswordInput.addTextChangedListener(new RegisterBindLoginPasswordWatcher(this));

    }

    String[] mailSuffixes = {"@qq.com", "@foxmail.com", "@163.com", "@126.com", "@sina.com",
            "@yahoo.com", "@sohu.com", "@gmail.com", "@hotmail.com"};

    /**
     * Sends the fields as set by validateAndRegister, with the other register parameters empty;
     * the callback posts 222 on success and allows up to 4 bind attempts.
     */
    public void submitRegister() {
        RegisterBindRegisterCallback callback = new RegisterBindRegisterCallback(this, this);
        AccountApi.register(this, registerHandler, phone, "", "", password, "", captcha,
                callback);
    }

    /**
     * The literal "password" is passed alongside the user name and the encrypted loginPassword;
     * the callback posts 111 on success and allows up to 2 bind attempts.
     */
    public void submitLogin() {
        RegisterBindLoginCallback callback = new RegisterBindLoginCallback(this, this);
        AccountApi.login(this, loginHandler, loginUserName, "password", loginPassword, "",
                callback);
    }

    @Override
    protected void onClickListener(int viewId) {
        // The two tab branches mirror each other: each selects its own tab and shows its own
        // layout while hiding the other.
        if (viewId == R.id.no_jmaccoount_tab_btn) {
            noAccountTab.setSelected(true);
            haveAccountTab.setSelected(false);
            registerLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.INVISIBLE);
        } else if (viewId == R.id.have_jmaccount_tab_btn) {
            noAccountTab.setSelected(false);
            haveAccountTab.setSelected(true);
            registerLayout.setVisibility(View.INVISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.registerbindButton) {
            phone = phoneValue.getText().toString().trim();
            captcha = captchaValue.getText().toString().trim();
            password = passwordValue.getText().toString().trim();
            validateAndRegister(phone, captcha, password);
        } else if (viewId == R.id.loginbindButton) {
            loginUserName = loginUserNameInput.getText().toString().trim();
            loginPassword = loginPasswordInput.getText().toString().trim();
            String msg = "";
            // The checks are nested, so only the first failure is reported. An empty name shows
            // just the empty-name message, even if the password is also empty.
            if (null == loginUserName || "".equals(loginUserName)) {
                msg = msg + "用户名不能为空哦";
            } else {
                if (null == loginPassword || "".equals(loginPassword)) {
                    msg = msg + "密码不能为空哦";
                } else {
                    // A password of 1 to 3 characters, for example "abc", is refused here; 4 or
                    // more passes on.
                    if (loginPassword.length() < 4) {
                        msg = msg + "密码长度为：6-16位";
                    }
                }
            }
            if (!"".equals(msg)) {
                ToastUtil.makeText(this, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            try {
                // Replaces the typed password with its encrypted form in the field that
                // submitLogin reads.
                loginPassword = sdk.encrypt(loginPassword);
            } catch (Exception e) {
                e.printStackTrace();
            }
            submitLogin();
        } else if (viewId == R.id.registerbindBack) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(passwordValue.getWindowToken(), 0);
            finish();
        } else if (viewId == R.id.delete_phone) {
            phoneValue.setText("");
        } else if (viewId == R.id.edit_delete_phone_captcha) {
            captchaValue.setText("");
        } else if (viewId == R.id.phone_captcha_status) {
            requestCaptcha();
        } else if (viewId == R.id.delete_phone_password) {
            passwordValue.setText("");
        } else if (viewId == R.id.edit_delete_email1) {
            loginUserNameInput.setText("");
        } else if (viewId == R.id.edit_delete_pwd1) {
            loginPasswordInput.setText("");
        }
    }

    /**
     * Checks the untrimmed input, which must be exactly 11 characters and start with "1".
     * "13800000000" goes on, while "1380000000" (10 digits) or a number starting with "2" posts
     * 1404081617, which toasts an incorrect-number message. The other characters are not checked
     * here.
     */
    private void requestCaptcha() {
        String registerMobile = phoneValue.getText().toString();
        if(TextUtils.isEmpty(registerMobile) || registerMobile.length() != 11 || !registerMobile.startsWith("1")) {
            handler.sendEmptyMessage(1404081617);
        } else {
            // Set before sending so that the countdown thread started by onSmsSent finds its loop
            // condition true.
            captchaRequested = true;
            verifyPhoneAndSend(registerMobile, false, "");
        }
    }

    /**
     * Decremented once a second by RegisterBindCountdownThread and shown on the code button; the
     * handler puts it back to 60 when the count ends.
     */
    int countdownSeconds = 60;
    /**
     * Loop condition of the countdown thread, which sets it to false when the count reaches 0.
     */
    boolean captchaRequested = true;

    /**
     * Handler's no-argument constructor binds it to the Looper of the thread that creates the
     * activity, which is the main thread. Messages posted by the worker threads and callbacks are
     * therefore handled where views may be changed.
     */
    public Handler handler = new RegisterBindUiHandler(this);

    /**
     * True only between onResume and onPause.
     */
    boolean resumed = false;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * An else-if chain, so at most one message is shown, and every message except the empty-number
     * one starts with a line break. A 10-digit number with everything else filled in toasts only
     * the incorrect-number message. The click event is logged before validation, so invalid
     * attempts are counted too.
     */
    private void validateAndRegister(String registerMobile, String code, String password) {
        EventTracker.onEvent(this, "用户登录注册", "注册按钮点击量");
        String msg = "";
        if(TextUtils.isEmpty(registerMobile)) {
            msg = msg + "手机号不能为空哦";
        } else if(registerMobile.length() != 11) {
            msg = msg + "\n手机号不正确";
        } else if(TextUtils.isEmpty(code)) {
            msg = msg + "\n验证码不能为空哦";
        } else if(TextUtils.isEmpty(password)) {
            msg = msg + "\n密码不能为空哦";
        } else if(password.length() < 6) {
            msg = msg + "\n密码的长度为：6-16位";
        }
        if(!TextUtils.isEmpty(msg)) {
            ToastUtil.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        try {
            this.phone = registerMobile;
            this.captcha = code;
            // Only the encrypted password is kept in the field that submitRegister sends; the
            // phone is also recorded in AdClosedRecord.
            this.password = sdk.encrypt(password);
            AdClosedRecord.getInstance(mContext).setPhone(this.phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        submitRegister();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needBind = getIntent().getStringExtra("needBind");
    }

    @Override
    public int setLayoutId() {
        return R.layout.registerbind_layout;
    }

    @Override
    public int setModelId() {
        return 0;
    }

    @Override
    protected void onSmsSent() {
        // m_sMessage holds the send answer's message (set before the base posts its success).
        // Message 1404081618 is then posted and the countdown thread started, and the same text is
        // shown as a toast.
        handler.sendMessage(handler.obtainMessage(1404081618));
        new RegisterBindCountdownThread(this).start();
        ToastUtil.makeText(this, m_sMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onSmsSendFailed() {

    }

    /**
     * Reads the site name stored under "unlogin_site_name" in the "weibo" preferences, or "" if
     * none is stored, and sends it to ext_connect_bind.json. It returns the request's result code,
     * and m_sMessage is set from that same code.
     */
    public int bindExternalAccount(RegisterHandler handler) {
        // Kept in a field and also passed to the error reporter, so a failure report names this
        // path.
        bindUrl = "account/ext_connect_bind.json";
        SharedPreferences app = this.getSharedPreferences("weibo", Context.MODE_PRIVATE);
        // An empty site name is sent when none was stored.
        String mSiteName = app.getString("unlogin_site_name", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("site_name", mSiteName);

        int res = 0;
        // Runs on the calling thread and returns the result code; BindAfterAccountRunnable calls
        // this from its worker thread and treats 1 as success.
        res = NetworkRequest.requestHttp(this, bindUrl, params, handler);
        m_sMessage = JmHttpClient.getErrorMessage(res, new NetworkErrorReporter(this, res, bindUrl));
        return res;
    }

    @Override
    public String getPageName() {
        return "register";
    }

    /** The SMS code is asked for with the type the other register screens send (none). */
    @Override
    protected String getSendCodeApi() {
        return null;
    }

    public static EditText getCaptchaInput(RegisterBindActivity activity) {
        return activity.captchaValue;
    }

    public static TextView getClearLoginAccountButton(RegisterBindActivity activity) {
        return activity.deleteEmailButton;
    }

    public static String[] getEmailSuffixes(RegisterBindActivity activity) {
        return activity.mailSuffixes;
    }

    public static AutoCompleteTextView getLoginAccountInput(RegisterBindActivity activity) {
        return activity.loginUserNameInput;
    }

    /** Moves the focus to the next input. */
    static class FocusNextListener implements TextView.OnEditorActionListener {
        final View next;

        FocusNextListener(View next) {
            this.next = next;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
            // Makes the next view focusable before asking for focus, since requestFocus is refused
            // for a view that is not focusable.
            next.setFocusable(true);
            next.requestFocus();
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            return false;
        }
    }

    static class RegisterBindCaptchaActionListener extends FocusNextListener {
        RegisterBindCaptchaActionListener(RegisterBindActivity activity) {
            // The captcha input's action moves focus to the password input, so passwordValue must
            // already be found when this is built.
            super(activity.passwordValue);
        }
    }

    static class RegisterBindPasswordActionListener implements TextView.OnEditorActionListener {
        final RegisterBindActivity activity;

        RegisterBindPasswordActionListener(RegisterBindActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.passwordValue.getWindowToken(), 0);
            // The keyboard is hidden, and returning false still lets the default action run.
            return false;
        }
    }

    /** Shows a delete button while its input holds text. */
    static class DeleteButtonWatcher implements android.text.TextWatcher {
        final View deleteButton;

        DeleteButtonWatcher(View deleteButton) {
            this.deleteButton = deleteButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // INVISIBLE keeps the button's space. Clearing an input with setText("") also fires
            // this method, so the delete button hides again after it is tapped.
            deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    static class RegisterBindPhoneWatcher extends DeleteButtonWatcher {
        RegisterBindPhoneWatcher(RegisterBindActivity activity) {
            super(activity.deletePhoneButton);
        }
    }

    static class RegisterBindCaptchaWatcher extends DeleteButtonWatcher {
        RegisterBindCaptchaWatcher(RegisterBindActivity activity) {
            super(activity.deleteCaptchaButton);
        }
    }

    /**
     * The register password input pairs with deletePhonePasswordButton, while the login password
     * input below pairs with deletePasswordButton.
     */
    static class RegisterBindPasswordWatcher extends DeleteButtonWatcher {
        RegisterBindPasswordWatcher(RegisterBindActivity activity) {
            super(activity.deletePhonePasswordButton);
        }
    }

    static class RegisterBindLoginPasswordWatcher extends DeleteButtonWatcher {
        RegisterBindLoginPasswordWatcher(RegisterBindActivity activity) {
            super(activity.deletePasswordButton);
        }
    }

    /**
     * After a register (222) or login (111) the external account is bound when the screen was
     * opened for that; 333 is a refusal, 444 a network failure.
     */
    static class BindAfterAccountRunnable implements Runnable {
        final RegisterBindActivity activity;
        final int success;
        /**
         * Total number of bind attempts: 4 for register and 2 for login.
         */
        final int tries;

        BindAfterAccountRunnable(RegisterBindActivity activity, int success, int tries) {
            this.activity = activity;
            this.success = success;
            this.tries = tries;
        }

        @Override
        public void run() {
            RegisterHandler bindHandler = new RegisterHandler();
            int ret = activity.bindExternalAccount(bindHandler);
            // Retries only while the result is not 1, sleeping 100 ms between attempts; with tries
            // 4 that makes at most 4 requests and 300 ms of sleep. An interrupt ends the thread
            // without posting anything.
            for (int i = 1; ret != 1 && i < tries; i++) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    return;
                }
                ret = activity.bindExternalAccount(bindHandler);
            }
            // Checked once, after the attempts, so no message is posted for a destroyed screen.
            if (!activity.active) {
                return;
            }
            if (ret != 1) {
                activity.handler.sendEmptyMessage(444);
            } else {
                activity.m_sMessage = bindHandler.message;
                // A request that returned 1 can still be refused: the result parsed into
                // bindHandler must also be 1, otherwise 333 toasts its message.
                activity.handler.sendEmptyMessage(bindHandler.result == 1 ? success : 333);
            }
        }
    }

    /** Outcome of account/register or account/login; code 0 goes on to the bind if asked for. */
    static class AccountCallback extends ApiCallback {
        final RegisterBindActivity activity;
        final com.jm.android.jumeisdk.newrequest.BaseJsonData result;
        final int success;
        final int tries;

        AccountCallback(RegisterBindActivity activity, com.jm.android.jumeisdk.newrequest.BaseJsonData result,
                int success, int tries) {
            super(activity);
            this.activity = activity;
            this.result = result;
            this.success = success;
            this.tries = tries;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            // m_sMessage is set first so that a 333 toast shows the answer's message.
            activity.m_sMessage = result.getMessage();
            if (result.getCode() != 0) {
                activity.handler.sendEmptyMessage(333);
            } else if ("true".equalsIgnoreCase(activity.needBind)) {
                // bindExternalAccount waits on each request and sleeps between tries, so it is
                // given its own thread.
                new Thread(new BindAfterAccountRunnable(activity, success, tries)).start();
            } else {
                activity.handler.sendEmptyMessage(success);
            }
        }

        @Override
        public void onFailure(int statusCode, String message) {
            // The failure message replaces m_sMessage and is toasted as is by the 444 case.
            activity.m_sMessage = message;
            activity.handler.sendEmptyMessage(444);
        }
    }

    static class RegisterBindRegisterCallback extends AccountCallback {
        RegisterBindRegisterCallback(RegisterBindActivity activity, Context context) {
            super(activity, activity.registerHandler, 222, 4);
        }
    }

    static class RegisterBindLoginCallback extends AccountCallback {
        RegisterBindLoginCallback(RegisterBindActivity activity, Context context) {
            super(activity, activity.loginHandler, 111, 2);
        }
    }

    /** Counts the SMS code's 60 seconds down, one message a second. */
    static class RegisterBindCountdownThread extends Thread {
        final RegisterBindActivity activity;

        RegisterBindCountdownThread(RegisterBindActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Each pass sleeps a second and then counts down. Starting from 60, the first tick
            // posts 1404081619 showing 59. The 60th tick reaches 0, clears captchaRequested and
            // posts 1404081621 instead. The loop also ends once active is false.
            while (activity.captchaRequested && activity.active) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    return;
                }
                activity.countdownSeconds--;
                if (activity.countdownSeconds < 1) {
                    activity.captchaRequested = false;
                    activity.handler.sendEmptyMessage(1404081621);
                    return;
                }
                activity.handler.sendEmptyMessage(1404081619);
            }
        }
    }

    /**
     * 1404081617: no mobile number; 1404081618/1404081619: countdown; 1404081621: the code can be
     * asked for again; 111/222: logged in / registered (and bound); 333/444: failed.
     */
    static class RegisterBindUiHandler extends Handler {
        final RegisterBindActivity activity;

        RegisterBindUiHandler(RegisterBindActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // The progress dialog is dismissed for every message, countdown ticks included, and
            // before the active check.
            activity.cancelProgressDialog();
            if (!activity.active) {
                return;
            }
            switch (msg.what) {
                case 1404081617:
                    ToastUtil.makeText(activity, "手机号不正确", Toast.LENGTH_SHORT).show();
                    break;
                case 1404081618:
                case 1404081619:
                    activity.captchaStatusButton.setClickable(false);
                    // Shows the remaining seconds, for example "59  秒", and the button stays
                    // unclickable while counting.
                    activity.captchaStatusButton.setText(activity.countdownSeconds + "  秒");
                    break;
                case 1404081621:
                    // Reset to 60 so the next code request counts down from the full minute.
                    activity.countdownSeconds = 60;
                    activity.captchaStatusButton.setClickable(true);
                    activity.captchaStatusButton.setText(activity.getString(R.string.button_resend));
                    break;
                case 111:
                    // Both success cases set result 1001 before finishing; only registration also
                    // toasts a bind success message.
                    activity.setResult(1001);
                    EventTracker.onEventLabel(activity, "用户登录注册", "老用户联合登录", "成功");
                    activity.finish();
                    break;
                case 222:
                    activity.setResult(1001);
                    ToastUtil.makeText(activity, "绑定成功!", Toast.LENGTH_SHORT).show();
                    EventTracker.onEventLabel(activity, "用户登录注册", "新用户绑定聚美", "成功");
                    activity.finish();
                    break;
                case 333:
                    // Falls back to a fixed failure text when no message was set.
                    ToastUtil.makeText(activity, TextUtils.isEmpty(activity.m_sMessage) ? "获取数据失败"
                            : activity.m_sMessage, Toast.LENGTH_SHORT).show();
                    EventTracker.onEventLabel(activity, "用户登录注册", "新用户绑定聚美", "失败");
                    break;
                case 444:
                    ToastUtil.makeText(activity, activity.m_sMessage, Toast.LENGTH_SHORT).show();
                    EventTracker.onEventLabel(activity, "用户登录注册", "新用户绑定聚美", "网络错误");
                    break;
                default:
                    break;
            }
        }
    }
}
