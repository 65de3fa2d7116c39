/*
 * Asks for a password reset for a phone number or email, checked by an image captcha. initPages
 * wires the inputs, attaches the email suggestion adapter and loads a captcha at once; tapping the
 * image or the change link loads another. The reset button checks the inputs, hides the keyboard
 * and calls requestReset, which runs ResetPasswordSubmitRunnable on a new thread. Both requests
 * first need network, otherwise they only show the no-network tip, and they show a progress dialog
 * before starting. Results go to handler, and active is cleared on destroy.
 */
package com.jm.android.selrelor;

import unnamed.ResetPasswordCodeRunnable;
import unnamed.ResetPasswordEditorActionListener;
import unnamed.ResetPasswordEmailWatcher;
import unnamed.ResetPasswordUiHandler;
import unnamed.ResetPasswordHideKeyboardListener;
import unnamed.ResetPasswordItemClickListener;
import unnamed.ResetPasswordSubmitRunnable;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.StatsAgent;
import unnamed.SuggestionAdapter;
import com.jm.android.selrelor.handler.GetCartCodeImageHandler;
import com.jm.android.selrelor.handler.ResetPasswordHandler;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends SelreLorBaseActivity {

    private TextView resetButton;
    private TextView backButton;

    public AutoCompleteTextView emailInput;
    public EditText codeInput;
    TextView deleteEmailButton;
    TextView changeCodeButton;
    public ImageView codeImage;
    public GetCartCodeImageHandler codeImageHandler = new GetCartCodeImageHandler();
    public String email;
    String code;
    String pendingPassword;
    public ResetPasswordHandler resetPasswordHandler = new ResetPasswordHandler();
    String[] mailSuffixes = {"@qq.com", "@foxmail.com", "@163.com", "@126.com", "@sina.com",
            "@yahoo.com", "@sohu.com", "@gmail.com", "@hotmail.com"};

    @Override
    public void initPages() {
        PageTracker.getInstance().trackPage(SdkConfig.PAGE_PREFIX + "register");
        resetButton = (TextView) findViewById(R.id.resetButton);
        resetButton.setOnClickListener(this);
        backButton = (TextView) findViewById(R.id.resetBack);
        backButton.setOnClickListener(this);
        emailInput = (AutoCompleteTextView) findViewById(R.id.emailValue);
        codeInput = (EditText) findViewById(R.id.codeValue);
        changeCodeButton = (TextView) findViewById(R.id.change_text);
        changeCodeButton.setOnClickListener(this);
        codeImage = (ImageView) findViewById(R.id.code_imageview);
        codeImage.setOnClickListener(this);
        deleteEmailButton = (TextView) findViewById(R.id.edit_delete_email);
        deleteEmailButton.setOnClickListener(this);

        emailInput.setOnEditorActionListener(new ResetPasswordEditorActionListener(this));
        final SuggestionAdapter adapter = new SuggestionAdapter(this, getResources().getString(R.string.mail_name));
        emailInput.setAdapter(adapter);
        emailInput.addTextChangedListener(new ResetPasswordEmailWatcher(this, adapter));
        emailInput.setOnItemClickListener(new ResetPasswordItemClickListener(this));

        codeInput.setOnEditorActionListener(new ResetPasswordHideKeyboardListener(this));
        // The first captcha is requested as soon as the page is set up; focus then goes to the
        // reset button rather than to an input.
        refreshCaptcha();
        resetButton.setFocusable(true);
        resetButton.requestFocus();
    }

    /**
     * Request parameters and path, read and replaced through the static accessors below; getToken
     * and setToken work on requestPath.
     */
    Map<String, String> params = new HashMap<String, String>();
    String requestPath;

    public static Map<String, String> getParams(ResetPasswordActivity activity) {
        return activity.params;
    }

    public static void setParams(ResetPasswordActivity activity, Map<String, String> params) {
        activity.params = params;
    }

    public static String getToken(ResetPasswordActivity activity) {
        return activity.requestPath;
    }

    public static void setToken(ResetPasswordActivity activity, String path) {
        activity.requestPath = path;
    }

    public static String getVerifyCode(ResetPasswordActivity activity) {
        return activity.code;
    }

    public static TextView getClearButton(ResetPasswordActivity activity) {
        return activity.deleteEmailButton;
    }

    public static TextView getSwitchButton(ResetPasswordActivity activity) {
        return activity.changeCodeButton;
    }

    public static String[] getEmailSuffixes(ResetPasswordActivity activity) {
        return activity.mailSuffixes;
    }

    public void requestReset() {
        // Without network only the no-network tip is shown; otherwise the progress dialog appears
        // before ResetPasswordSubmitRunnable starts on its own thread.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetworkTip(this);
        } else {
            showProgressDialog("正在请求，请稍候...");
            new Thread(new ResetPasswordSubmitRunnable(this)).start();
        }
    }

    public void refreshCaptcha() {
        // Same pattern as requestReset, with ResetPasswordCodeRunnable, which loads a new captcha.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNoNetworkTip(this);
        } else {
            showProgressDialog("正在切换，请稍候...");
            new Thread(new ResetPasswordCodeRunnable(this)).start();
        }
    }

    public Handler handler = new ResetPasswordUiHandler(this);
    /**
     * Cleared in onDestroy, which also dismisses any progress dialog still shown.
     */
    public boolean active = true;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        cancelProgressDialog();
    }

    @Override
    protected void onClickListener(int viewId) {
        if (viewId == R.id.resetButton) {
            email = emailInput.getText().toString().trim();
            code = codeInput.getText().toString().trim();
            String msg = "";
            // The checks are nested, so only the first failure is reported; a code shorter than 4
            // characters, such as "abc", gets the same message as an empty one.
            if (null == email || "".equals(email)) {
                msg = msg + "手机号或邮箱不能为空哦";
            } else {
                if (null == code || "".equals(code) || code.length() < 4) {
                    msg = msg + "验证码不能为空哦";
                }
            }
            if (!"".equals(msg)) {
                showToastMsg(msg);
            } else {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the input method service is returned.
                if(imm != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                requestReset();
            }
            // Logged on every reset click, whether or not the checks passed.
            EventTracker.onEvent(this, "用户登录注册", "重设密码");
        } else if (viewId == R.id.code_imageview || viewId == R.id.change_text) {
            refreshCaptcha();
        } else if (viewId == R.id.resetBack) {
            finish();
        } else if (viewId == R.id.edit_delete_email) {
            emailInput.setText("");
        }
    }

    @Override
    public int setLayoutId() {
        // The layout depends on the "launchFromPersonalCenter" extra, which defaults to false and
        // then picks the plain reset layout.
        boolean flag = getIntent().getBooleanExtra("launchFromPersonalCenter", false);
        return flag ? R.layout.reset_password_layout_from_personal_center : R.layout.reset_password_layout;
    }

    @Override
    public int setModelId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * True only between onResume and onPause.
     */
    boolean resumed = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The StatsAgent page calls are paired in onResume and onPause.
        StatsAgent.onPageResume(this);
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsAgent.onPagePause(this);
        resumed = false;
    }
}
