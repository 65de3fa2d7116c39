/*
 * Shows a verification-code dialog for the user's phone: on creation it masks the number given
 * through setMobile, sizes the window and at once asks the server to send a code. The network
 * callbacks in requestVerifyCode and verifyCode do not touch views; they store countdownSeconds or
 * token and post message codes 16 to 19 to the shared handler, which starts the countdown, shows
 * errors or finishes verification. setMobile has to be called before the dialog is first created,
 * because the masked text is only built in onCreate.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.entity.IntervalTimeRsp;
import com.jm.android.jmav.entity.RewardTokenRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public final class PhoneVerifyDialog extends AvBaseDialog implements View.OnClickListener {

    private TextView getCodeButton;
    private EditText codeInput;

    /**
     * Seconds taken from the send-code response; the handler turns it into the countdown length,
     * e.g. 60 becomes a 60000 ms timer.
     */
    private int countdownSeconds;
    /**
     * Written by the verify callback on success and read by the handler when it calls onVerified.
     */
    private String token;
    private String mobile;
    private TextView descText;
    private TextView submitButton;

    /**
     * Receives the outcome: onVerified with the server token after an accepted code, or onCancel
     * when the user closes or goes back.
     */
    public interface VerifyListener {
        void onVerified(String token);
        void onCancel();
    }

    private VerifyListener listener;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public PhoneVerifyDialog(Context context, VerifyListener listener) {
        super(context, 0);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bind_phone_number);
        /** 是否可以点击外面取消 */
        setCanceledOnTouchOutside(false);// true，可以点击外面取消。false,不可以点击外面取消。

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        int width = NetworkUtils2.getScreenWidth(getContext());
        int height = NetworkUtils2.getScreenHeight(getContext());
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Portrait width leaves a 20 dp margin on each side and height is 55% of the screen; e.g.
        // density 3 on 1080x1920 gives 1080 - 3*20*2 = 960 px wide and 1056 px tall. Landscape
        // uses the reported height for the width and the reported width for the height.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = (int) (width - scale * 20 * 2);
            lp.height = (int) (height * 0.55);

        } else {
            lp.width = (int) (height - scale * 20 * 2);
            lp.height = (int) (width * 0.55);
        }
        dialogWindow.setAttributes(lp);

        codeInput = (EditText) findViewById(R.id.edit_text_code);
        getCodeButton = (TextView) findViewById(R.id.text_get_code);
        descText = (TextView) findViewById(R.id.text_desc);

        findViewById(com.selrelor.girls.R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        submitButton = (TextView) findViewById(com.selrelor.list.R.id.btn_submit);
        submitButton.setOnClickListener(this);

        // Keeps the first three and last four digits and masks the rest, so "12345678901" displays
        // as "123****8901".
        if (!TextUtils.isEmpty(mobile)) {
            String text = String.format("%s****%s", mobile.substring(0, 3),
                    mobile.substring(mobile.length() - 4, mobile.length()));
            descText.setText(text);
        }
        // The get-code button stays unclickable until the first send-code request answers.
        getCodeButton.setClickable(false);
        // A code is requested as soon as the dialog is created, with no tap needed.
        requestVerifyCode();
    }

    @Override
    public void show() {
        // Shows only while a context is attached; dismiss below applies the same check.
        if (getContext() != null) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if(getContext() != null) {
            super.dismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Closing or going back dismisses first and then reports onCancel to the listener.
        if (v.getId() == com.selrelor.girls.R.id.btn_close || v.getId() == R.id.btn_back) {
            dismiss();

            if (listener != null) {
                listener.onCancel();
            }

        } else if (v.getId() == R.id.text_get_code) {
            requestVerifyCode();
        } else if (v.getId() == com.selrelor.list.R.id.btn_submit) {
            // Rapid repeat taps on submit are dropped, still running the instrumentation exit
            // calls so each enter has its exit.
            if(DialogNetworkUtil.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Stays disabled until the attempt ends; submitCode or the 18 and 19 handler cases
            // turn it back on.
            submitButton.setClickable(false);
            submitCode();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submitCode() {
        String code = codeInput.getText().toString();
        // An empty code never reaches the server, and the button is re-enabled at once so the user
        // can retry.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getContext(), "验证码不能为空", Toast.LENGTH_LONG).show();
            submitButton.setClickable(true);
        } else {
            verifyCode(code);
        }
    }

    /**
     * Message codes: 16 code sent, 17 sending failed, 18 verified, 19 verification failed.
     */
    private LeakSafeHandler handler = new LeakSafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 16:
                    getCodeButton.setClickable(true);
                    // The timer constructor disables the button again right after this line, so it
                    // only becomes usable when the countdown finishes.
                    new CodeCountdownTimer(countdownSeconds * 1000, 1000).start();
                    break;

                case 17:
                    getCodeButton.setClickable(true);
                    Toast.makeText(getContext(), "获取验证码失败", Toast.LENGTH_LONG).show();
                    break;

                // Dismisses before calling onVerified with the token stored by the verify
                // callback.
                case 18:
                    dismiss();
                    if (listener != null) {
                        listener.onVerified(token);
                    }
                    submitButton.setClickable(true);
                    break;
                case 19:
                    Toast.makeText(getContext(), "验证失败", Toast.LENGTH_LONG).show();
                    submitButton.setClickable(true);
                    break;

            }
            return false;
        }
    });

    /**
     * 获取验证码
     *
     */

    private void requestVerifyCode() {
        // Blocks repeat requests until a response arrives; the 16 and 17 handler cases re-enable
        // it.
        getCodeButton.setClickable(false);
        // This local named handler shadows the message handler field, so inside the callbacks
        // plain handler means this parser and the field is reached as
        // PhoneVerifyDialog.this.handler.
        FastJsonCommonHandler<IntervalTimeRsp> handler = new FastJsonCommonHandler<IntervalTimeRsp>(
                IntervalTimeRsp.class);
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                PhoneVerifyDialog.this.handler.sendEmptyMessage(17);
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                PhoneVerifyDialog.this.handler.sendEmptyMessage(17);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                // Only a parsed body posts 16, after storing the server's countdown length.
                if (handler.getData() != null) {
                    countdownSeconds = handler.getData().countdownTime;
                    PhoneVerifyDialog.this.handler.sendEmptyMessage(16);
                }

            }
        };
        SocialLiveApi.sendPhoneCode(listener, handler);

    }


    private void verifyCode(String code) {

        FastJsonCommonHandler<RewardTokenRsp> handler = new FastJsonCommonHandler<RewardTokenRsp>(
                RewardTokenRsp.class);
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                PhoneVerifyDialog.this.handler.sendEmptyMessage(19);
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                PhoneVerifyDialog.this.handler.sendEmptyMessage(19);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                // A success response still counts as failed with code -1, a missing body or an
                // empty token; only a non-empty token posts 18.
                if (handler.getCode() == -1 || handler.getData() == null) {
                    PhoneVerifyDialog.this.handler.sendEmptyMessage(19);
                } else {
                    token = handler.getData().token;
                    PhoneVerifyDialog.this.handler.sendEmptyMessage(TextUtils
                            .isEmpty(token) ? 19 : 18);
                }
            }
        };
        SocialLiveApi.checkPhoneCode(listener, code, handler);
    }

    /**
     * Greys out and locks the get-code button for the whole countdown, then restores it on finish.
     */
    private class CodeCountdownTimer extends CountDownTimer {

        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            getCodeButton.setClickable(false);
            getCodeButton.setEnabled(false);
            getCodeButton.setBackgroundResource(com.selrelor.web.R.drawable.button_bg_right_corner_gray);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left come from integer division, so 45300 ms displays as "45s".
            getCodeButton.setText(String.format("%ds",millisUntilFinished / 1000));

        }

        @Override
        public void onFinish() {
            getCodeButton.setClickable(true);
            getCodeButton.setEnabled(true);
            getCodeButton.setBackgroundResource(com.selrelor.web.R.drawable.button_bg_pink_with_right_corners);
            // Restores the pink background and the original label so another code can be
            // requested.
            getCodeButton.setText("获取验证码");
        }
    }
}
