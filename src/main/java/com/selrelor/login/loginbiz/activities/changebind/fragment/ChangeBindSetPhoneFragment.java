/*
 * Second step of changing the bound phone: the user enters a new number, requests a captcha and
 * submits it. Two presenters cooperate here. CommonBindPresenter, from createPresenter, performs
 * the bind through submitBind. A CaptchaPresenter, created in initPages and registered with
 * addPresenter, handles sending, the not-received action and the image and GeeTest dialogs,
 * calling back into this fragment's view methods. Text watchers enable the send button for 11 or
 * more characters, and enable submit only for a valid 11-digit number plus a captcha of at least 4
 * characters. On success a ChangeBindView host moves to step 3 and shows the success page; success
 * and failure are each reported as an event.
 */
package com.selrelor.login.loginbiz.activities.changebind.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.baselib.tools.SimpleTextWatcher;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.R2;
import com.selrelor.login.loginbiz.activities.changebind.ChangeBindView;
import com.selrelor.login.loginbiz.tools.LoginCommonTool;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.lib.captcha.CaptchaDialogHelper;
import com.selrelor.usercenter.lib.captcha.CaptchaPresenter;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 设置新手机页面fragment
 */
public class ChangeBindSetPhoneFragment extends UserCenterBaseFragment<CommonBindPresenter> implements CommonBindView {

    private static final String ARG_NOTICE = "notice";
    private static final String ARG_URL = "url";

    /**
     * Target of the help link, read later by the help text's click handler.
     */
    private String mHelpUrl;
    @BindView(R2.id.change_bind_verify_tv_help)
    TextView tvHelp;
    @BindView(R2.id.change_bind_verify_edt_phone_number)
    SelreLorCompoundEditText mEdtPhoneNumber;
    @BindView(R2.id.change_bind_verify_edt_captcha)
    SelreLorCompoundEditText mEdtCaptcha;
    @BindView(R2.id.change_bind_verify_tv_captcha_not_received)
    TextView mTvCaptchaNotReceived;
    @BindView(R2.id.change_bind_verify_btn_send_captcha)
    Button mBtnSendCaptcha;
    @BindView(R2.id.change_bind_verify_btn_submit)
    Button mBtnSubmitBind;

    /**
     * Null until initPages runs; the captcha callbacks below check for that.
     */
    private CaptchaPresenter<CommonBindView> mCaptchaPresenter;
    private CaptchaDialogHelper mHelper;

    public static ChangeBindSetPhoneFragment newInstance(String notice, String url) {
        Bundle args = new Bundle();
        args.putString(ARG_NOTICE, notice);
        args.putString(ARG_URL, url);
        ChangeBindSetPhoneFragment fragment = new ChangeBindSetPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CommonBindPresenter createPresenter() {
        return new CommonBindPresenter();
    }


    @Override
    public void initPages() {
        Bundle args = getArguments();
        // Without arguments the help text keeps the state it has in the layout.
        if (args != null) {
            String notice = args.getString(ARG_NOTICE);
            mHelpUrl = args.getString(ARG_URL);
            // Both values are needed: a notice with a null url still hides the help text.
            if (TextUtils.isEmpty(notice) || TextUtils.isEmpty(mHelpUrl)) {
                tvHelp.setVisibility(View.GONE);
            } else {
                tvHelp.setText(notice);
                tvHelp.setVisibility(View.VISIBLE);
                tvHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // If the host is not a ChangeBindView, the click does nothing beyond
                        // tracking.
                        if (getUserCenterActivity() instanceof ChangeBindView) {
                            ((ChangeBindView) getUserCenterActivity()).showHelpPage(mHelpUrl);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        mCaptchaPresenter = new CaptchaPresenter<>();
        mHelper = new CaptchaDialogHelper(mCaptchaPresenter);
        // addPresenter registers this second presenter alongside the one from createPresenter.
        addPresenter(mCaptchaPresenter);

        // Starts disabled. For example, a 10-digit entry keeps it off and the eleventh digit turns
        // it on.
        mBtnSendCaptcha.setEnabled(false);
        mEdtPhoneNumber.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Checks length only, not number validity. Submit is refreshed too, because its
                // rule depends on the number.
                mBtnSendCaptcha.setEnabled(s.length() >= 11);
                refreshBindButtonStatus();
            }
        });
        mEdtCaptcha.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshBindButtonStatus();
            }
        });

        mBtnSendCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Passes the raw field text, untrimmed.
                mCaptchaPresenter.onSendCaptchaClicked(getCurrentMobileNumber());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBtnSubmitBind.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Drops rapid repeat taps. Both exit hooks still run before returning, so each
                // enter call stays paired with an exit.
                if (LoginCommonTool.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String captcha = mEdtCaptcha.getText().toString().trim();
                // Only the trimmed captcha is passed here; the number is not part of this call.
                getPresenter().submitBind(captcha, false);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTvCaptchaNotReceived.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mCaptchaPresenter.onCaptchaNotReceived(getCurrentMobileNumber());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.lg_frag_change_bind_set_new;
    }

    @Override
    public void onBindSuccess(String bindSuccessNotice, String oldBindSuccessNotice) {
        // The success page is given oldBindSuccessNotice, not bindSuccessNotice.
        if (getUserCenterActivity() instanceof ChangeBindView) {
            ((ChangeBindView) getUserCenterActivity()).updateStepUi(3);//更新到第三步
            ((ChangeBindView) getUserCenterActivity()).showBindSuccessPage(oldBindSuccessNotice);
        }
        // Reported whatever the host type, even when the UI update above is skipped.
        PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_account",
                "account_phone_change_suc");
    }

    @Override
    public void onBindFailed() {
        PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_account",
                "account_phone_change_fail");
    }


    @Override
    public boolean checkAccountAcceptable(String number) {
        // Returns false until initPages has created the captcha presenter.
        return mCaptchaPresenter != null && mCaptchaPresenter.checkAccountAcceptable(number);
    }

    @Override
    public String getStatisticTag() {
        return null;
    }

    @Override
    public String getCaptchaRequestFrom() {
        return "mobile_bind";
    }

    @Override
    public String getCurrentMobileNumber() {
        // Returns the text untrimmed, unlike refreshBindButtonStatus.
        return mEdtPhoneNumber.getText().toString();
    }

    @Override
    public void showImageCaptchaDialog() {
        if (mHelper != null) {
            mHelper.showImageCaptchaDialog();
        }
    }

    @Override
    public boolean isImageCaptchaDialogShowing() {
        return mHelper != null && mHelper.isImageCaptchaDialogShowing();
    }

    @Override
    public void onCaptchaSentSuccess(int maxLength, boolean showCountDown, int countDownTime, boolean showNotReceiveBtn, int showTime) {
        if (mCaptchaPresenter != null) {
            // The captcha presenter receives the views themselves and applies the countdown and
            // not-received settings to them.
            mCaptchaPresenter.onCaptchaSentSuccess(mEdtPhoneNumber, mBtnSendCaptcha,
                    mEdtCaptcha.getEditText(), mTvCaptchaNotReceived, maxLength, showCountDown, countDownTime, showNotReceiveBtn, showTime);
        }
    }

    @Override
    public void onCaptchaSentFailed() {
        if (mCaptchaPresenter != null) {
            mCaptchaPresenter.onCaptchaSendFailed(mBtnSendCaptcha);
        }
    }

    @Override
    public void showGeeTestDialog(String id, String challenge, boolean success,
                                  GtDialog.GtListener gtListener) {
        if (mHelper != null) {
            mHelper.showGeeTestDialog(id, challenge, success, gtListener);
        }
    }

    @Override
    public void dismissImageCaptchaDialog() {
        if (mHelper != null) {
            mHelper.dismissImageCaptchaDialog();
        }
    }

    @Override
    public void displayImageCaptcha(String url) {
        // When the dialog is not showing, the url is ignored.
        if (isImageCaptchaDialogShowing() && mHelper != null) {
            mHelper.displayImageCaptcha(url);
        }
    }

    private void refreshBindButtonStatus() {
        String captcha = mEdtCaptcha.getText().toString().trim();
        String number = mEdtPhoneNumber.getText().toString().trim();
        // Example: an 11-digit number that isMobileNumber accepts plus captcha 123 stays disabled,
        // and 1234 enables it. A 12-character number can enable send, but it always fails the
        // exact length check here.
        boolean enable = captcha.length() >= 4 && NetworkUtils2.isMobileNumber(number) && number.length() == 11;
        mBtnSubmitBind.setEnabled(enable);
    }
}
