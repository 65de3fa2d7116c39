/*
 * Drives the verification step of changing a bound phone number: the user gets a captcha for the
 * current number and submits it before the host moves on to binding a new one. The arguments from
 * newInstance decide the mode. A supplied number fills and locks the phone field and bypasses the
 * number checks, while an empty one leaves the field editable and gated on its length. initPages
 * wires the watchers and clicks, sending captchas through a separate CaptchaPresenter and the
 * check through ChangeBindVerifyPresenter, whose onVerifySuccess callback advances the host
 * activity. onShown resets the captcha state each time the page reappears.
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
import com.jm.android.log.JmLog;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.activities.changebind.ChangeBindView;
import com.selrelor.login.loginbiz.tools.LoginCommonTool;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.lib.captcha.CaptchaDialogHelper;
import com.selrelor.usercenter.lib.captcha.CaptchaPresenter;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * <p> description：换绑验证页
 */
public class ChangeBindVerifyFragment extends UserCenterBaseFragment<ChangeBindVerifyPresenter> implements ChangeBindVerifyView {

    private static final String ARG_NOTICE = "notice";
    private static final String ARG_URL = "url";

    @BindView(R.id.change_bind_verify_tv_help)
    TextView tvHelp;
    @BindView(R.id.change_bind_verify_edt_phone_number)
    SelreLorCompoundEditText mEdtPhoneNumber;
    @BindView(R.id.change_bind_verify_edt_captcha)
    SelreLorCompoundEditText mEdtCaptcha;
    @BindView(R.id.change_bind_verify_tv_captcha_not_received)
    TextView mTvCaptchaNotReceived;
    @BindView(R.id.change_bind_verify_btn_send_captcha)
    Button mBtnSendCaptcha;
    @BindView(R.id.change_bind_verify_btn_submit)
    Button mBtnSubmitBind;

    /**
     * Bound number taken from the arguments; a non-empty value marks the number as already known,
     * so the phone field is locked and both refreshBindButtonStatus and checkAccountAcceptable
     * skip their number checks.
     */
    private String mArgMobile;
    /**
     * Kept in a field so the help link's click listener can read it after initPages returns.
     */
    private String mHelpUrl;
    //非常规实现，作为实现验证码的辅助类
    private CaptchaPresenter<CommonBindView> mCaptchaPresenter;
    /**
     * Shows the image-captcha and GeeTest dialogs for mCaptchaPresenter; it is only assigned in
     * initPages, so every dialog method here null-checks it.
     */
    private CaptchaDialogHelper mHelper;

    private static final String ARG_MOBILE = "mobile";

    /**
     * Any of the three values may be null; initPages treats null and empty alike through
     * TextUtils.isEmpty, so passing no mobile gives the editable-number mode and a missing help
     * text or URL hides the help link.
     */
    public static ChangeBindVerifyFragment newInstance(String mobile, String help, String helpUrl) {
        Bundle args = new Bundle();
        args.putString(ARG_MOBILE, mobile);
        args.putString(ARG_NOTICE, help);
        args.putString(ARG_URL, helpUrl);
        ChangeBindVerifyFragment fragment = new ChangeBindVerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ChangeBindVerifyPresenter createPresenter() {
        return new ChangeBindVerifyPresenter();
    }

    @Override
    public void initPages() {
        Bundle arg = getArguments();
        // Without arguments nothing in this block runs: mArgMobile stays null, no phone watcher is
        // added and the help link keeps its layout visibility, while the captcha wiring below
        // still happens.
        if (arg != null) {
            mArgMobile = arg.getString(ARG_MOBILE);
            if (!TextUtils.isEmpty(mArgMobile)) {
                mEdtPhoneNumber.setText(mArgMobile);
                // Disabling the field keeps the known number from being edited; no watcher is
                // attached in this branch, so the send button's enabled state comes from onShown
                // instead.
                mEdtPhoneNumber.setEnabled(false);
            } else {
                JmLog.info("Expect bound mobile number but get none!");
                mEdtPhoneNumber.getEditText().addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Counts raw characters, so ten typed characters leave the send button
                        // disabled and the eleventh enables it.
                        mBtnSendCaptcha.setEnabled(s.length() >= 11);
                        refreshBindButtonStatus();
                    }
                });
            }

            String help = arg.getString(ARG_NOTICE);
            mHelpUrl = arg.getString(ARG_URL);
            // The help link needs both a text and a URL; if either is empty it is hidden.
            if (!TextUtils.isEmpty(help) && !TextUtils.isEmpty(mHelpUrl)) {
                tvHelp.setText(help);
                tvHelp.setVisibility(View.VISIBLE);
                tvHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The URL is only forwarded when the host activity implements
                        // ChangeBindView; otherwise the click does nothing.
                        if (getUserCenterActivity() instanceof ChangeBindView) {
                            ((ChangeBindView) getUserCenterActivity()).showHelpPage(mHelpUrl);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                tvHelp.setVisibility(View.GONE);
            }
        }

        // Created here rather than in createPresenter and registered through addPresenter
        // alongside the page's own presenter; mHelper is built on this same instance.
        mCaptchaPresenter = new CaptchaPresenter<>();
        mHelper = new CaptchaDialogHelper(mCaptchaPresenter);
        addPresenter(mCaptchaPresenter);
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
                // A rejected fast double click still closes the instrumentation enter/exit pair
                // and tracks the view before returning, so the bookkeeping around each click stays
                // balanced.
                if (LoginCommonTool.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                final String captcha = mEdtCaptcha.getText().toString().trim();
                // The captcha is sent trimmed, matching the check that enables the button only when
                // the trimmed text has exactly 4 characters.
                getPresenter().verifyBound(captcha);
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
        return R.layout.lg_frag_change_bind_verify;
    }

    @Override
    protected void onShown() {
        super.onShown();
        //恢复状态
        mCaptchaPresenter.cancelCurrentCountdown();
        mBtnSendCaptcha.setText(R.string.lg_bind_phone_btn_send_captcha);
        mBtnSendCaptcha.setEnabled(!TextUtils.isEmpty(mArgMobile) ||
                mEdtPhoneNumber.getEditText().getText().length() >= 11);
        // Once initPages has attached its captcha watcher, clearing the text fires it, so
        // refreshBindButtonStatus runs and disables submit because length 0 is not 4.
        mEdtCaptcha.getEditText().setText("");
    }

    @Override
    public void onVerifySuccess() {
        // Moves the host to step 2 and the bind page; a host that does not implement
        // ChangeBindView gets no callback.
        if (getUserCenterActivity() instanceof ChangeBindView) {
            ChangeBindView changeBindView = (ChangeBindView) getUserCenterActivity();
            changeBindView.updateStepUi(2);
            changeBindView.showBindPage();
        }
    }

    @Override
    public boolean checkAccountAcceptable(String mobileNumber) {
        // && binds tighter than ||, so a known number returns true at once; otherwise the captcha
        // presenter decides, and the result is false before initPages has created it.
        return !TextUtils.isEmpty(mArgMobile) //if we already got the number
                || mCaptchaPresenter != null && mCaptchaPresenter.checkAccountAcceptable(mobileNumber);
    }

    @Override
    public String getCaptchaRequestFrom() {
        return "mobile_bind";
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
    public void onCaptchaSentSuccess(int captchaLength, boolean captchaDisplayImage,
                                     int expireTime, boolean captchaDisplayText, int againTime) {
        if (mCaptchaPresenter != null)
            mCaptchaPresenter.onCaptchaSentSuccess(TextUtils.isEmpty(mArgMobile) ? mEdtPhoneNumber : null,
                    mBtnSendCaptcha, mEdtCaptcha.getEditText(), mTvCaptchaNotReceived,
                    captchaLength, captchaDisplayImage, expireTime, captchaDisplayText, againTime);
    }

    @Override
    public void onCaptchaSentFailed() {
        if (mCaptchaPresenter != null)
            mCaptchaPresenter.onCaptchaSendFailed(mBtnSendCaptcha);
    }

    @Override
    public void showGeeTestDialog(String id, String url, boolean offline, GtDialog.GtListener listener) {
        if (mHelper != null)
            mHelper.showGeeTestDialog(id, url, offline, listener);
    }

    @Override
    public void dismissImageCaptchaDialog() {
        if (mHelper != null) mHelper.dismissImageCaptchaDialog();
    }

    @Override
    public void displayImageCaptcha(String data) {
        // Image data is dropped unless the dialog is currently showing.
        if (isImageCaptchaDialogShowing() && mHelper != null) {
            mHelper.displayImageCaptcha(data);
        }
    }

    @Override
    public String getCurrentMobileNumber() {
        return ""; //无需此功能
    }

    @Override
    public String getStatisticTag() {
        return null; //todo 未实现
    }

    /**
     * Submit needs a known number or a typed one that NetworkUtils2.isMobileNumber accepts, plus a
     * trimmed captcha of exactly four characters: " 1234 " qualifies, "12345" does not. Runs from
     * the captcha watcher and, in the editable-number mode, from the phone watcher.
     */
    private void refreshBindButtonStatus() {
        //验证码是四位数字
        final String captcha = mEdtCaptcha.getText().toString().trim();
        final String mobile = mEdtPhoneNumber.getText().toString().trim();
        mBtnSubmitBind.setEnabled((
                !TextUtils.isEmpty(mArgMobile) || NetworkUtils2.isMobileNumber(mobile))
                    && captcha.length() == 4);
    }
}
