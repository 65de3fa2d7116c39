/*
 * Handles phone binding on a single screen: the user types a number, asks for a code, types the
 * code and binds, all without leaving the page. The verify button calls the base validateMobile.
 * The base then calls onCountdownTick, which records the allowed code length, caps the code field
 * and starts a one-second Timer whose task and uiHandler drive the button states. The bind button
 * is enabled only after a countdown has started, when the code length is within [minCodeLength,
 * maxCodeLength] and no bind request is running. Result 15013 from request 15012, or any result
 * from request 3001, finishes this screen with 15013.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.usercenter.CircleImageView;
import com.jm.android.selrelor.handler.NewExtConnectInfoHandler;
import com.jm.android.selrelor.net.ExtBindRequests;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.jumeisdk.SdkConfig;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 新版绑定手机号页面
 */
public class BindPhoneNewActivity extends VerifyMobileNewBaseActivity {

    CircleImageView avatarView;
    private TextView nameView;
    private EditText phoneEdit;
    private EditText codeEdit;
    TextView notReceiveButton;
    TextView bindButton;
    private TextView bindDialogButton;
    private TextView leftButton;
    private TextView verifyButton;

    private String inputPhone = "";
    private Bundle extras;
    private String extUserId;
    private String userName;
    private String avatarUrl;
    private String desc;
    private String title;
    private String extInfo;
    private String siteName;


    @Override
    public int setLayoutId() {
        return R.layout.bind_phone_new_activity;
    }

    /**
     * mutate() gives pinkBackground its own drawable state, so state changes on the bind button do
     * not leak into other views that use the same selector resource.
     */
    Drawable pinkBackground = null;
    Drawable redBackground = null;
    Drawable grayBackground = null;

    @Override
    public void initPages() {
        extras = getIntent().getExtras();
        extUserId = extras.getString("extUserId");
        avatarUrl = extras.getString("avatar");
        userName = extras.getString("name");
        extInfo = extras.getString("extInfo");
        siteName = extras.getString("siteName");
        title = extras.getString("title");
        desc = extras.getString("desc");
        avatarView = (CircleImageView) findViewById(R.id.ext_avatar_iv);
        nameView = (TextView) findViewById(R.id.ext_name_tv);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        codeEdit = (EditText) findViewById(R.id.edit_verify_code);

        leftButton = (TextView) findViewById(R.id.left_bt);
        verifyButton = (TextView) findViewById(R.id.btn_verify);
        notReceiveButton = (TextView) findViewById(R.id.btn_not_recieve);
        notReceiveButton.setOnClickListener(this);
        // Passing mode 4 falls into the default case, so the label is left as laid out and only
        // the gray, disabled look is applied.
        resetVerifyButton(false);


        leftButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        bindButton = (TextView) findViewById(R.id.go_to_bind);
        bindButton.setOnClickListener(this);
        bindDialogButton = (TextView)findViewById(R.id.go_to_bind_dialog_1);
        bindDialogButton.setOnClickListener(this);

        if (!TextUtils.isEmpty(title)) {
            nameView.setText(title);
            nameView.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(userName)) {
                nameView.setText("亲爱的: " + userName + ",");
                nameView.setVisibility(View.VISIBLE);
            } else {
                nameView.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(desc)) {
            TextView descText = (TextView)findViewById(R.id.ext_desc_tv);
            descText.setText(desc);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            inflateImageExt(avatarUrl, true, false, new BindPhoneNewAvatarCallback(this));
        }

        phoneEdit.addTextChangedListener(new BindPhoneNewPhoneWatcher(this));
        codeEdit.addTextChangedListener(new BindPhoneNewCodeWatcher(this));

        pinkBackground = getResources().getDrawable(R.drawable.pink_btn_selector);
        pinkBackground.mutate();
        redBackground = getResources().getDrawable(R.drawable.red_btn_border_selector);

        // Every tracking call on this screen uses getVerifyTag(), which reads the need_from extra.
        // The extras must therefore already be loaded above.
        EventTracker.trackEvent(this, getVerifyTag(), "账号绑定页面", true);

    }

    /**
     * The handler is created lazily on the first bind tap and reused by later taps.
     */
    NewExtConnectInfoHandler connectHandler = null;

    @Override
    protected void onClickListener(int id) {
        if (id == R.id.left_bt) {
            EventTracker.trackEvent(this, getVerifyTag(), "返回按钮点击量", true);

            finish();
        } else if (id == R.id.btn_not_recieve) {
            EventTracker.trackEvent(this, getVerifyTag(), "没有收到按钮点击量", true);

            // The trimmed number is stored before the code request so inputPhone matches what was
            // sent.
            inputPhone = phoneEdit.getText().toString().trim();
            submitVerifyCode(inputPhone);
        } else if (id == R.id.btn_verify) {
            EventTracker.trackEvent(this, getVerifyTag(), "验证按钮点击量", true);

            inputPhone = phoneEdit.getText().toString().trim();
            // validateMobile receives the EditText itself rather than the trimmed text, so it
            // reads the field on its own.
            validateMobile(phoneEdit, false, "");
        } else if (id == R.id.go_to_bind) {
            EventTracker.trackEvent(this, getVerifyTag(), "立即绑定登录按钮点击量", true);

            if (connectHandler == null) {
                connectHandler = new NewExtConnectInfoHandler();
            }
            // Setting the flag before the request makes refreshBindButton disable the bind button
            // at once, which blocks a second submit while the first is pending. showVerifyDialog
            // clears it again.
            bindInProgress = true;
            refreshBindButton();
            // The raw phone text and code text are sent untrimmed, and getMobileInput() supplies
            // the fixed value "mobile_app_ext_bind".
            ExtBindRequests.requestBind(this, connectHandler, phoneEdit.getText().toString(),
                    getMobileInput(), codeEdit.getText().toString(), siteName, extInfo,
                    new BindPhoneNewBindListener(this, this));
        }
    }

    @Override
    protected void onVerifySuccess() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 15012 finishes only on result 15013, while request 3001 finishes on any result
        // code.
        if (requestCode == 15012) {
            if (resultCode == 15013) {
                setResult(15013);
                finish();
            }
        } else if (requestCode == 3001) {
            setResult(15013);
            finish();
        }
    }

    private boolean bindInProgress = false;

    /**
     * Clears the in-progress flag and closes a showing progress dialog. It then re-checks the bind
     * button, which becomes active only after a 2 s delay if the code still qualifies.
     */
    protected void showVerifyDialog() {
        bindInProgress = false;
        if (isProgressLoading()) {
            cancelProgressDialog();
        }
        updateBindButton(true);
    }

    @Override
    protected String getMobileInput() {
        return "mobile_app_ext_bind";
    }


    private boolean countdownStarted = false;

    /**
     * Bind accepts codes of length minCodeLength through maxCodeLength inclusive. The maximum
     * starts at 6 and is replaced on each countdown start.
     */
    private int maxCodeLength = 6;
    private int minCodeLength = 4;

    /**
     * These two values are copied from the latest onCountdownTick call.
     */
    boolean allowResend = true;
    int resendDelay = 0;

    /**
     * Reset to 0 each time a new countdown starts.
     */
    long elapsedSeconds;
    @Override
    protected void onCountdownTick(int i, boolean allowResend, int resendDelay) {
        countdownStarted = true;
        notReceiveButton.setVisibility(View.GONE);
        if (i == 0) {
            maxCodeLength = 6;
        } else {
            maxCodeLength = i;
        }
        this.allowResend = allowResend;
        this.resendDelay = resendDelay;
        limitCodeLength(maxCodeLength);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        countdownTask = new BindPhoneNewTimerTask(this);
        elapsedSeconds = 0;
        // The first tick fires after 1000 ms and the rest follow every 1000 ms on the Timer's own
        // thread.
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    Timer countdownTimer;
    private TimerTask countdownTask;

    final void resetVerifyButton(boolean enabled) {
        updateVerifyButton(enabled, 4, 0);
    }

    final void refreshBindButton() {
        updateBindButton(false);
    }


    /***
     * @param enabled 按钮是否可用
     * @param i       为0时，显示"验证"，为1时，显示剩余时间，为2时，显示"重新获取"，为3时，显示"重新获取",手机号满11位时button为红色
     * @param c       倒计时剩余的时间
     */
    private void updateVerifyButton(boolean enabled, int i, long c) {
        // For example, mode 1 with c = 42 shows "42秒". Mode 3 returns early, so it never touches
        // the enabled state; it turns the button red only when the phone field holds at least 11
        // characters, and otherwise keeps the current background.
        switch (i) {
            case 0:
                verifyButton.setText("验证");
                break;
            case 1:
                verifyButton.setText(c + "秒");
                break;
            case 2:
                verifyButton.setText("重新获取");
                break;
            case 3:
                verifyButton.setText("重新获取");
                if (phoneEdit.getText().toString().length() >= 11) {
                    verifyButton.setBackgroundDrawable(redBackground);
                    verifyButton.setTextColor(getResources().getColorStateList(R.color.red_btn_border_text_selector));
                }
                return;
            default:

                break;

        }
        // Modes 0, 1, 2 and unknown values reach this block, where the enabled flag alone picks
        // the red or gray style.
        if (enabled) {
            verifyButton.setBackgroundDrawable(redBackground);
            verifyButton.setTextColor(getResources().getColorStateList(R.color.red_btn_border_text_selector));
        } else {
            verifyButton.setBackgroundResource(R.drawable.gray_btn_border);
            verifyButton.setTextColor(getResources().getColor(R.color.verify_gray));
        }
        verifyButton.setEnabled(enabled);
    }

    Handler uiHandler = new BindPhoneNewHandler(this);

    /**
     * Any failed condition disables the button immediately, but enabling can be deferred. For
     * example, with the countdown started, a max of 6, the code "12345" and no request running,
     * delayed = true enables the button 2000 ms later through a runnable posted on
     * notReceiveButton, while delayed = false enables it now.
     */
    private void updateBindButton(boolean delayed) {
        if (!countdownStarted || codeEdit.getText().toString().length() > maxCodeLength ||
                codeEdit.getText().toString().length() < minCodeLength ||
                bindInProgress) {
            bindButton.setEnabled(false);
            bindButton.setBackgroundResource(R.drawable.rnd_btn_pink_bg_disable);

        } else {
            if (delayed) {
                notReceiveButton.postDelayed(new BindPhoneNewEnableBindRunnable(this), 2000);
            } else {
                bindButton.setEnabled(true);
                bindButton.setBackgroundDrawable(pinkBackground);
            }
        }
    }

    /**
     * setFilters replaces every existing filter on the code field with this single LengthFilter.
     * Because a filter only limits new input, text that is already longer is cut by hand; for
     * example, "123456" with a limit of 4 becomes "1234".
     */
    private void limitCodeLength(int i) {
        String currentCode = codeEdit.getText().toString();

        int l = i;
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(l);

        codeEdit.setFilters(FilterArray);
        if (currentCode.length() > l) {
            try {
                codeEdit.setText(currentCode.substring(0, l));
            } catch (Exception e) {
                if (SdkConfig.debugMode) e.printStackTrace();
            }
        }
    }

    final void setPhoneEnabled(boolean enabled) {
        phoneEdit.setEnabled(enabled);
    }

    private String fromPage = "";

    /**
     * The translated tag is cached in fromPage. need_from equal to LoginActivity's simple name or
     * BindAccountActivity's canonical name is mapped to a label, and any other value is returned
     * as it is. An empty need_from returns "" and is looked up again on the next call.
     */
    @Override
    protected String getVerifyTag() {
        if (TextUtils.isEmpty(fromPage)) {
            fromPage = extras.getString("need_from");
            if (TextUtils.isEmpty(fromPage)) {
                return "";
            }
            if (LoginActivity.class.getSimpleName().equals(fromPage)) {
                fromPage = "第三方登录帐号绑定页面";
            } else if (BindAccountActivity.class.getCanonicalName().equals(fromPage)) {
                fromPage = "第三方绑定手机绑定";
            }
        }
        return fromPage;

    }

    @Override
    protected void setActionEnabled(boolean enabled) {
        // Disabling the not-received button happens immediately, while re-enabling waits 2000 ms.
        if (enabled) {
            notReceiveButton.postDelayed(new BindPhoneNewEnableNotReceiveRunnable(this, enabled), 2000);
        } else {
            notReceiveButton.setEnabled(enabled);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer stops the countdown task from firing after the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The keyboard is hidden through whichever view holds focus before the window closes. When
        // nothing is focused, this step is skipped.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.finish();
    }
}
