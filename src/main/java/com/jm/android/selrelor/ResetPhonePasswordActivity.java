/*
 * Runs the password-reset screen for a phone account. Setup encrypts the mobile number from the
 * intent and at once requests an SMS verification code. The reset button later encrypts the typed
 * password and submits the encrypted mobile, the password and the code. Network calls run on plain
 * background threads and report back by posting SUCCESS or ERROR to the shared handler, which
 * shows an error dialog or a success dialog leading to login. A successful SMS request starts a
 * countdown thread that lowers the shared countdown field each second while isActive stays true;
 * onDestroy clears isActive.
 */
package com.jm.android.selrelor;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.handler.RedEnvelopeVerifyServerDataHandler;
import com.jm.android.selrelor.handler.ResetPhonePasswordHandler;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.Tracker;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class ResetPhonePasswordActivity extends SelreLorBaseActivity {
    TextView sendSmsButton;
    String savedText;
    Context activity;
    ImageView smsBackground;
    ImageView passwordBackground;
    /**
     * Plain mobile number from the INTENT_MOBILE extra; used for SMS requests and handed to the
     * login screen after a successful reset.
     */
    String mobile;

    /**
     * Encrypted form of mobile, set in initPages; stays null when encryption throws, and the reset
     * button then reports a bad phone number.
     */
    String encryptedMobile;
    Map<String, String> params = new HashMap<String, String>();

    @Override
    public int setLayoutId() {
        // A missing launchFromPersonalCenter extra defaults to false and selects the standard
        // layout.
        return (getIntent().getBooleanExtra("launchFromPersonalCenter", false) ? R.layout.reset_phone_password_layout_from_personal_center : R.layout.reset_phone_password_layout);
    }

    @Override
    public int setModelId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a Context so the handler and click code can build dialogs and toasts.
        activity = this;
    }

    /**
     * Read by the countdown thread on every pass; onDestroy sets it false so that loop exits.
     */
    boolean isActive = true;
    boolean isCountingDown = false;
    private EditText passwordInput;
    private EditText smsCodeInput;
    /**
     * Seconds left before another code may be requested; sendSmsCode may replace the starting 60
     * with a server value, and the countdown thread lowers it.
     */
    int countdown = 60;
    private Button submitButton;
    private View resetBackButton;

    ResetPhonePasswordHandler resetHandler = new ResetPhonePasswordHandler();
    RedEnvelopeVerifyServerDataHandler redEnvelopeHandler = new RedEnvelopeVerifyServerDataHandler();

    @Override
    public void initPages() {
        String sceneName = SdkConfig.PAGE_PREFIX + "register";
        PageTracker.getInstance().setCurrentPage(sceneName);
        smsCodeInput = (EditText) findViewById(R.id.sms_verification_value);
        sendSmsButton = (TextView) findViewById(R.id.send_sms_verification);
        sendSmsButton.setOnClickListener(this);
        showHidePasswordButton = (TextView) findViewById(R.id.show_or_hide_password_btn);
        showHidePasswordButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.resetButton);
        submitButton.setOnClickListener(this);
        resetBackButton = findViewById(R.id.resetBack);
        resetBackButton.setOnClickListener(this);
        passwordInput = ((EditText) findViewById(R.id.codeValue));
        Intent intent = getIntent();
        mobile = intent.getStringExtra("INTENT_MOBILE");

        smsBackground = (ImageView) findViewById(R.id.sms_bg);
        passwordBackground = (ImageView) findViewById(R.id.password_bg);

        // The same key string is used for the password in onClickListener.
        final String p = "YOUR_DES_KEY";
        Tracker se = new Tracker(p);
        try {
            encryptedMobile = se.encrypt(mobile);
        } catch (Exception e) {
            // a failed encryption leaves the mobile unset, which the reset button reports
        }

        // Swaps the field background to the selected drawable while it has focus and back when it
        // loses focus; the password field below does the same.
        smsCodeInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    smsBackground.setBackgroundResource(R.drawable.register_input_body_selected);
                } else {
                    smsBackground.setBackgroundResource(R.drawable.register_input_body);
                }
            }
        });
        passwordInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordBackground.setBackgroundResource(R.drawable.register_input_body_selected);
                } else {
                    passwordBackground.setBackgroundResource(R.drawable.register_input_body);
                }
            }
        });
        // Requests a code as soon as the screen is set up, sending the plain mobile rather than
        // the encrypted one.
        sendSmsCode(mobile);
    }

    /**
     * Checks connectivity on the calling thread, then shows a progress dialog and runs the request
     * on a new thread. Only status "0" counts as success; a null response, a null status or any
     * other status posts ERROR with a generic failure message, and an unknown host posts a
     * cannot-reach-server message.
     */
    private void submitReset(final String mobile, final String pw, final String code) {
        if (!NetworkUtils.isNetworkAvailable(ResetPhonePasswordActivity.this)) {
            NetworkUtils.showNetworkError(ResetPhonePasswordActivity.this);
        } else {
            showProgressDialog("正在请求，请稍候...");

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final ServerData serverData = ApiConnection.resetPassword(resetHandler, mobile, pw, code);
                        if (serverData == null || serverData.status == null || !"0".equals(serverData.status)) {
                            handler.obtainMessage(ERROR, "重设密码失败").sendToTarget();
                        } else {
                            handler.sendEmptyMessage(SUCCESS);

                        }
                    } catch (UnknownHostException ue) {
                        handler.obtainMessage(ERROR, "无法连接服务器").sendToTarget();
                    } catch (Exception ex) {

                    } finally {
                        // The finally block runs on success, failure and exceptions alike, so the
                        // progress dialog is cancelled on every path.
                        cancelProgressDialog();
                    }
                }
            });
            t.start();
        }
    }

    /**
     * The isCountingDown guard keeps a second successful SMS request from starting another ticker.
     * Each pass sends countdown in arg1 before decrementing it; starting at 60 it sends 60, 59 and
     * so on down to 0, which is 61 messages, and stops after sending 0.
     */
    final void startCountdown() {
        if (!isCountingDown) {
            isCountingDown = true;
            Thread t = new Thread(new Runnable() {

                @Override
                public void run() {
                    while (isActive && ResetPhonePasswordActivity.this.isCountingDown) {
                        Message msg = new Message();
                        msg.arg1 = countdown;
                        handler.sendMessage(msg);
                        if (countdown <= 0) {
                            break;
                        }
                        countdown--;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            t.start();
        }
    }

    /**
     * Created along with the activity, so it handles messages on the main thread; the worker
     * threads only post to it. An ERROR message shows a dialog only when obj carries text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    resetSuccess();
                    break;
                case ERROR:
                    AlertDialog.Builder builder = new Builder(activity);
                    if (msg.obj != null) {
                        builder.setTitle("错误");
                        builder.setMessage("" + msg.obj);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.show();
                    }

                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * Confirming opens the login screen in phone-login mode with the same mobile filled in, and
     * finishes this screen so Back does not return here.
     */
    private void resetSuccess() {
        AlertDialog.Builder builder = new Builder(ResetPhonePasswordActivity.this);
        builder.setTitle("").setMessage("重设密码成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent it = new Intent(ResetPhonePasswordActivity.this, UserLoginActivity.class);
                it.putExtra("PHONE_LOGIN", true);
                it.putExtra("INTENT_MOBILE", mobile);
                startActivity(it);
                ResetPhonePasswordActivity.this.finish();
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown loop and drops any progress dialog still showing.
        isActive = false;
        cancelProgressDialog();
    }

    /**
     * Starts true, so the first tap on the toggle reveals the password; each later tap flips it.
     */
    private boolean passwordVisible = true;
    private TextView showHidePasswordButton;

    @Override
    protected void onClickListener(int nId) {
        // Checks run in the order mobile, password, code, and only the first failure is shown.
        if (nId == R.id.resetButton) {
            final String password = passwordInput.getText().toString();
            final String smsCode = smsCodeInput.getText().toString();
            String errorMsg = "";
            if (TextUtils.isEmpty(encryptedMobile)) {
                errorMsg = "手机号不正确";
            } else if (TextUtils.isEmpty(password)) {
                errorMsg = "密码不正确";
            } else if (TextUtils.isEmpty(smsCode)) {
                errorMsg = "校验码不正确";
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtil.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
            } else {
                ((android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS);

                String pw;
                final String p = "YOUR_DES_KEY";
                Tracker se = new Tracker(p);
                try {
                    // The password is encrypted, while the SMS code is sent exactly as typed.
                    pw = se.encrypt(password);
                } catch (Exception e) {
                    // a failed encryption stops the reset and is reported to the user
                    ToastUtil.makeText(activity, "重设密码失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitReset(encryptedMobile, pw, smsCode);
            }
        } else if (nId == R.id.resetBack) {
            finish();
        } else if (nId == R.id.send_sms_verification) {
            sendSmsCode(mobile);
        } else if (nId == R.id.show_or_hide_password_btn) {
            // Does nothing while the field is empty; otherwise it switches the input type and puts
            // the cursor back at the end of the text.
            if (!TextUtils.isEmpty(passwordInput.getText().toString())) {
                if (passwordVisible) {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordInput.setSelection(passwordInput.getText().length());
                    showHidePasswordButton.setText("隐藏密码");
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordInput.setSelection(passwordInput.getText().length());
                    showHidePasswordButton.setText("显示密码");
                }
                passwordVisible = !passwordVisible;
            }
        }
    }

    /**
     * Asks for a fetch-password code on a new thread. A failed status first clears any queued
     * ERROR, then posts the server's userMsg if present or else a generic message. Exceptions post
     * only when no ERROR is already queued, so one failure leads to one dialog.
     */
    private void sendSmsCode(final String mobileNo) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (redEnvelopeHandler == null) {
                        redEnvelopeHandler = new RedEnvelopeVerifyServerDataHandler();
                    }
                    final ServerData serverData = ApiConnection.sendSmsCode(redEnvelopeHandler, mobileNo,
                            ApiConnection.SMS_USE_FETCH_PASSWORD);
                    if (serverData == null || serverData.status == null || !"0".equals(serverData.status)) {
                        handler.removeMessages(ERROR);
                        if (serverData == null || serverData.userMsg == null) {
                            handler.obtainMessage(ERROR, "发送校验码失败").sendToTarget();
                        } else {
                            handler.obtainMessage(ERROR, serverData.userMsg).sendToTarget();
                        }
                    } else {
                        // The server threshold is applied only while countdown is still 60, so a
                        // countdown already under way is left alone; an unparsable value such as
                        // "abc" falls back to 60.
                        if (serverData.data != null && !TextUtils.isEmpty(serverData.data.noteThresholdTimes) && countdown == 60) {
                            try {
                                countdown = Integer.parseInt(serverData.data.noteThresholdTimes);
                            } catch (Exception e) {
                                countdown = 60;
                            }
                        }
                        startCountdown();
                    }
                } catch (UnknownHostException ue) {
                    if (!handler.hasMessages(ERROR)) {
                        handler.obtainMessage(ERROR, "无法连接服务器").sendToTarget();
                    }
                } catch (Exception ex) {
                    if (!handler.hasMessages(ERROR)) {
                        handler.obtainMessage(ERROR, "发送校验码失败").sendToTarget();
                    }
                }
            }
        });
        t.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.i.a.f_2.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.i.a.f_2.a(this);
    }
}
