/*
 * Dialog that asks for an SMS code sent to the user's bound phone and trades it for a token. On
 * create it sizes the window, shows the masked number and asks the server to send a code. The send
 * and check requests report back through IntervalTimeCallback and RewardTokenCallback, which store
 * results on this dialog and post message codes to handler; BindPhoneMessageHandler then updates
 * the buttons and calls listener. The get-code and submit buttons stay unclickable while their
 * request is pending and are re-enabled by those messages.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.entity.IntervalTimeRsp;
import com.jm.android.jmav.entity.RewardTokenRsp;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.DelayedTaskRunner;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public final class BindPhoneDialog extends AvBaseDialog implements View.OnClickListener {
    /**
     * Read only in onCreate, so setPhoneNumber must be called before the dialog is first shown to
     * affect the description text.
     */
    private String phoneNumber;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    private EditText codeInput;
    TextView getCodeButton;
    private TextView descText;
    TextView submitButton;

    /**
     * Written by RewardTokenCallback before it posts the success code, then handed to
     * listener.onTokenReady.
     */
    String token;
    /**
     * Resend wait in seconds, written by IntervalTimeCallback before it posts the code that starts
     * CodeCountDownTimer.
     */
    int countdownTime;
    BindPhoneListener listener;
    /**
     * Receives the message codes posted by both API callbacks; every UI update after a server
     * reply goes through it.
     */
    DelayedTaskRunner handler = new DelayedTaskRunner(new BindPhoneMessageHandler(this));

    public BindPhoneDialog(Context context, BindPhoneListener listener) {
        super(context, 0);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.bind_phone_number);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params;
        Window window = getWindow();
        params = window.getAttributes();
        int screenWidth = LoginHelper.getScreenWidth(getContext());
        int screenHeight = LoginHelper.getScreenHeight(getContext());
        float density = getContext().getResources().getDisplayMetrics().density;
        // Example, portrait 1080x1920 at density 3: width 1080 - 120 = 960 px, height 0.55 * 1920
        // = 1056 px. In landscape the two screen dimensions swap places in the formulas.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = (int) (screenWidth - 40 * density);
            params.height = (int) (0.55 * screenHeight);
        } else {
            params.width = (int) (screenHeight - 40 * density);
            params.height = (int) (0.55 * screenWidth);
        }
        window.setAttributes(params);

        codeInput = (EditText) findViewById(R.id.edit_text_code);
        getCodeButton = (TextView) findViewById(R.id.text_get_code);
        descText = (TextView) findViewById(R.id.text_desc);

        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        submitButton = (TextView) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        // Keeps the first three and last four digits, e.g. 12345678901 becomes 123****8901; with
        // no number the layout's own text stays.
        if (!TextUtils.isEmpty(phoneNumber)) {
            String desc = String.format("%s****%s", phoneNumber.substring(0, 3)
                    , phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length()));
            descText.setText(desc);
        }

        // A code request is sent right away on creation, so the button stays unclickable until its
        // result message arrives.
        getCodeButton.setClickable(false);
        fetchCountdownTime();
    }

    @Override
    public void show() {
        // A null context turns show and dismiss into silent no-ops instead of reaching Dialog.
        if (getContext() == null)
            return;
        super.show();
    }

    @Override
    public void dismiss() {
        if (getContext() == null)
            return;
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Every return path must call onClickEventExit to pair with this enter call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.btn_close || v.getId() == R.id.btn_back) {
            // Close and back both end the flow; onCancel is called after dismissing.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.getId() == R.id.text_get_code) {
            fetchCountdownTime();
        } else if (v.getId() == R.id.btn_submit) {
            // Rapid repeat taps are dropped before the submit button is locked.
            if (DialogNetworkUtil.isFastClick()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // Stays locked until submitCode finds an empty code or the handler gets a verify
            // success or failure message.
            submitButton.setClickable(false);
            submitCode();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void submitCode() {
        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getContext(), "验证码不能为空", Toast.LENGTH_LONG).show();
            submitButton.setClickable(true);
        } else {
            verifyCode(code);
        }
    }

    private void fetchCountdownTime() {
        getCodeButton.setClickable(false);
        // The same handler object parses the response and is given to the callback, which reads
        // the parsed data from it.
        FastJsonCommonHandler<IntervalTimeRsp> handler = new FastJsonCommonHandler<>(IntervalTimeRsp.class);
        AvApi.sendPhoneCode(new IntervalTimeCallback(this, handler), handler);
    }

    private void verifyCode(String code) {
        FastJsonCommonHandler<RewardTokenRsp> handler = new FastJsonCommonHandler<>(RewardTokenRsp.class);
        AvApi.checkPhoneCode(new RewardTokenCallback(this, handler), code, handler);
    }

    /**
     * Inner class so it can reach getCodeButton; the message handler builds it with countdownTime
     * * 1000 ms in total and 1000 ms ticks.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Runs after the message handler has set the button clickable, so the button ends up
            // disabled and gray for the whole countdown.
            getCodeButton.setClickable(false);
            getCodeButton.setEnabled(false);
            getCodeButton.setBackgroundResource(com.selrelor.web.R.drawable.button_bg_right_corner_gray);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down: 59999 ms shows 59s.
            getCodeButton.setText(String.format("%ds", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Only here is the button made usable again after a successful code request.
            getCodeButton.setClickable(true);
            getCodeButton.setEnabled(true);
            getCodeButton.setBackgroundResource(com.selrelor.web.R.drawable.button_bg_pink_with_right_corners);
            getCodeButton.setText("获取验证码");
        }
    }

    public interface BindPhoneListener {
        void onTokenReady(String token);

        void onCancel();
    }
}
