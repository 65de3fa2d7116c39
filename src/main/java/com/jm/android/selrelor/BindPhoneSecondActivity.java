/*
 * Second step of phone binding: enter the SMS code sent to the number passed in the extras, then
 * submit it. Arriving with a number starts the sent-code tip and a one-second timer at once. The
 * resend button asks the base class to send again through the "register" API. The finish button
 * sends the trimmed code and the whole extras bundle to LoginPointChecker.bindExtAccount. The
 * timer tasks and uiHandler share countdownSeconds, countdownTimer and the button fields with this
 * class.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.base.VerifyMobileBaseActivity;
import com.jm.android.selrelor.handler.ExtConnectInfoHandler;
import com.jm.android.selrelor.net.LoginPointChecker;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.jumeisdk.AppConfig;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneSecondActivity extends VerifyMobileBaseActivity {

    private TextView tipText;
    private EditText codeEdit;
    private TextView leftButton;
    TextView resendButton;
    TextView finishButton;

    private String phoneNumber = "";
    private String code = "";

    SharedPreferences prefs;
    private Bundle extras;

    @Override
    public int setLayoutId() {
        return R.layout.bind_phone_second_activity;
    }

    @Override
    public void initPages() {
        prefs = getSharedPreferences("subset", MODE_APPEND);
        extras = getIntent().getExtras();
        if (extras != null) {
            phoneNumber = extras.getString("phoneNumber");
        }
        codeEdit = (EditText) findViewById(R.id.verification_code_input);
        leftButton = (TextView) findViewById(R.id.left_bt);
        leftButton.setOnClickListener(this);
        resendButton = (TextView) findViewById(R.id.reget_verification_code_tv);
        resendButton.setOnClickListener(this);
        // Resend and finish both start inactive, and initPages itself never turns them on.
        resendButton.setEnabled(false);
        finishButton = (TextView)findViewById(R.id.finish_bind_phone);
        finishButton.setOnClickListener(this);
        finishButton.setBackgroundResource(R.drawable.phone_not_pay);
        finishButton.setClickable(false);
        tipText = findTextView(R.id.bind_tip_text2);
        codeEdit.addTextChangedListener(new BindPhoneSecondCodeWatcher(this));
        // A non-empty number is treated as a code already sent, so the tip and counting timer
        // start without a new request. With no number, nothing runs until resend is tapped.
        if (!TextUtils.isEmpty(phoneNumber)) {
            onSmsSent();
        }
    }

    @Override
    protected void onSmsSent() {
        tipText.setText("短信验证码已发送到" + phoneNumber);
        resendButton.setEnabled(false);
        // onSmsSent counts up from 0 while onSmsSendFailed starts from 55, each with its own task.
        // Both tick every second after a 1 s delay and overwrite countdownTimer.
        countdownSeconds = 0;
        countdownTimer = new Timer();
        countdownTask = new BindPhoneSecondTimerTask(this);
        countdownTimer.schedule(countdownTask, 1000, 1000);

    }

    @Override
    protected void onSmsSendFailed() {
        resendButton.setEnabled(false);
        // This path begins at 55 with a different task than onSmsSent's count from 0.
        countdownSeconds = 55;
        countdownTimer = new Timer();
        countdownTask = new BindPhoneSecondResendTimerTask(this);
        countdownTimer.schedule(countdownTask, 1000, 1000);

    }

    @Override
    protected void onClickListener(int id) {
        if (id == R.id.left_bt) {
            finish();
        } else if (id == R.id.reget_verification_code_tv) {
            verifyPhoneAndSend(phoneNumber, false, "");
        } else if (id == R.id.finish_bind_phone) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the code is checked, so it closes even when the code
            // turns out to be empty.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The submitting flag is set just before bindWithCode, so repeated taps do nothing
            // while a submission is marked as running.
            if (!submitting) {
                code = codeEdit.getText().toString().trim();
                // A code that is empty after trimming, such as "   ", only shows a toast and sends
                // nothing.
                if (code.length() == 0) {
                    ToastUtil.makeText(mContext, AppConfig.appName + ":验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    submitting = true;
                    bindWithCode(code);
                }
            }
        }

    }

    private void bindWithCode(String verifyCode) {
        // Each attempt gets a new handler, which is stored in the field.
        connectHandler = new ExtConnectInfoHandler();
        BindPhoneSecondBindListener listener = new BindPhoneSecondBindListener(this, this);
        LoginPointChecker.bindExtAccount(this, connectHandler, verifyCode, extras, listener);
    }

    ExtConnectInfoHandler connectHandler;

    Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Shared with the timer tasks, which start from the value set just before scheduling: 0 after
     * a send, or 55 after a failed send.
     */
    long countdownSeconds;

    Handler uiHandler = new BindPhoneSecondHandler(this);
    boolean submitting = false;


    @Override
    protected String getSendCodeApi() {
        return "register";
    }


}
