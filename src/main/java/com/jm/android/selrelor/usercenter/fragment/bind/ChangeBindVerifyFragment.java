/*
 * Shows the step that checks the user's current mobile before it is changed. The number either
 * comes from the arguments or is typed by the user. A captcha is requested through a second
 * presenter, CaptchaPresenter, and the typed code goes to ChangeBindVerifyPresenter.verifyBound.
 * That presenter calls back through the ChangeBindVerifyView methods here, which pass dialog work
 * to CaptchaDialogHelper and send or countdown UI work back to the same captcha presenter.
 * initPages must run before onShown, because onShown uses the captcha presenter without a null
 * check. On success a ChangeBindView host moves to step 2 and the bind page.
 */
package com.jm.android.selrelor.usercenter.fragment.bind;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DebugLog;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.jm.android.selrelor.presenter.usercenter.bind.ChangeBindVerifyPresenter;
import com.jm.android.selrelor.presenter.usercenter.login.CaptchaPresenter;
import com.jm.android.selrelor.tools.InputUtils;
import com.jm.android.selrelor.tools.SimpleTextWatcher;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment;
import com.jm.android.selrelor.usercenter.fragment.login.CaptchaDialogHelper;
import com.jm.android.selrelor.view.usercenter.bind.ChangeBindVerifyView;
import com.jm.android.selrelor.view.usercenter.changebind.ChangeBindView;
import com.jm.android.jumeisdk.NetworkUtils;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 修改绑定手机时进行原手机号验证的页面Fragment.
 */
public class ChangeBindVerifyFragment extends UserCenterBaseFragment<ChangeBindVerifyPresenter>
        implements ChangeBindVerifyView {

    private static final String TAG = ChangeBindVerifyFragment.class.getSimpleName();
    /**
     * Bundle keys written by newInstance and read back in initPages, so both sides must use the
     * same constants.
     */
    private static final String ARG_URL = "url";
    private static final String ARG_MOBILE = "mobile";
    private static final String ARG_NOTICE = "notice";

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
     * Help URL from the arguments; it is read again when the help text is tapped.
     */
    String mHelpUrl;

    CaptchaPresenter<ChangeBindVerifyView> mCaptchaPresenter;

    /**
     * Bound mobile from the arguments. Whether it is empty decides if the phone field is editable,
     * how the send button is enabled and how submit is gated.
     */
    private String mArgMobile;

    /**
     * Null until initPages runs, which is why the dialog callbacks check it first.
     */
    private CaptchaDialogHelper mHelper;

    /**
     * The three strings go into the arguments Bundle rather than fields, so Android keeps them
     * when the fragment is recreated.
     */
    public static ChangeBindVerifyFragment newInstance(String mobile, String notice, String helpUrl) {
        Bundle args = new Bundle();
        args.putString(ARG_MOBILE, mobile);
        args.putString(ARG_NOTICE, notice);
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

        Bundle args = getArguments();
        if (args != null) {
            mArgMobile = args.getString(ARG_MOBILE);
            // With a bound number the field is filled and locked, and no watcher is added. The
            // send button state then comes only from onShown.
            if (!TextUtils.isEmpty(mArgMobile)) {
                mEdtPhoneNumber.setText(mArgMobile);
                mEdtPhoneNumber.setEnabled(false);
            } else {
                DebugLog.logDebug(TAG, "Expect bound mobile number but get none!");
                mEdtPhoneNumber.getEditText().addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Raw length counts, not trimmed, so any 11 characters enable send.
                        // Refreshing submit in the same callback keeps both buttons in step with
                        // each edit.
                        mBtnSendCaptcha.setEnabled(s.length() >= 11);
                        refreshBindButtonStatus();
                    }
                });
            }

            String notice = args.getString(ARG_NOTICE);
            mHelpUrl = args.getString(ARG_URL);
            // The help link appears only when both the notice and the URL are non-empty; if either
            // is missing it is hidden.
            if (!TextUtils.isEmpty(notice) && !TextUtils.isEmpty(mHelpUrl)) {
                tvHelp.setText(notice);
                tvHelp.setVisibility(View.VISIBLE);

                tvHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // Only a host that implements ChangeBindView can open the help page; with
                        // any other host the tap does nothing.
                        if (getUserCenterActivity() instanceof ChangeBindView) {
                            ((ChangeBindView) getUserCenterActivity()).showHelpPage(mHelpUrl);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                tvHelp.setVisibility(View.GONE);
            }
        }

        // Registered with the base fragment through addPresenter. The helper wraps the same
        // instance, so dialog input reaches the presenter that runs the countdown.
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
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mCaptchaPresenter.onSendCaptchaClicked(getCurrentMobileNumber());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mBtnSubmitBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Fast repeated taps are dropped. onClickEventExit is still called first, so every
                // enter stays paired with an exit.
                if (InputUtils.isFastDoubleClick()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                String captcha = mEdtCaptcha.getText().toString().trim();
                getPresenter().verifyBound(captcha);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mTvCaptchaNotReceived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mCaptchaPresenter.onCaptchaNotReceived(getCurrentMobileNumber());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_change_bind_verify;
    }

    @Override
    protected void onShown() {
        super.onShown();
        // Each time the page is shown it starts clean: the countdown stops, the label is reset and
        // the captcha is cleared. Clearing fires the captcha watcher, which disables submit.
        mCaptchaPresenter.cancelCurrentCountdown();
        mBtnSendCaptcha.setText(R.string.uc_bind_phone_btn_send_captcha);
        // Example: with no bound mobile and 10 typed characters, send stays disabled until an
        // eleventh is entered.
        mBtnSendCaptcha.setEnabled(!TextUtils.isEmpty(mArgMobile) ||
                mEdtPhoneNumber.getEditText().getText().length() >= 11);
        mEdtCaptcha.getEditText().setText("");
    }

    @Override
    public void onVerifySuccess() {
        // Step 2 and the bind page are reached only through a ChangeBindView host; otherwise
        // success changes nothing here.
        if (getUserCenterActivity() instanceof ChangeBindView) {
            ChangeBindView activity = (ChangeBindView) getUserCenterActivity();
            activity.updateStepUi(2);
            activity.showBindPage();
        }
    }

    @Override
    public boolean checkAccountAcceptable(String account) {
        // With a bound mobile any account is accepted without asking the presenter. Otherwise the
        // captcha presenter decides, and the answer is false before initPages.
        return !TextUtils.isEmpty(mArgMobile) || (mCaptchaPresenter != null && mCaptchaPresenter.checkAccountAcceptable(account));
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
    public void onCaptchaSentSuccess(int waitTime, boolean cleanCaptchaInput, int captchaStartTime,
                                     boolean needDisableCaptchaButton, int captchaEndTime) {
        if (mCaptchaPresenter != null) {
            // The phone field is passed only when the user typed the number. With a bound mobile,
            // null goes in its place.
            mCaptchaPresenter.onCaptchaSentSuccess(TextUtils.isEmpty(mArgMobile) ? mEdtPhoneNumber : null,
                    mBtnSendCaptcha, mEdtCaptcha.getEditText(), mTvCaptchaNotReceived,
                    waitTime,
                    cleanCaptchaInput, captchaStartTime, needDisableCaptchaButton, captchaEndTime);
        }
    }

    @Override
    public void onCaptchaSentFailed() {
        if (mCaptchaPresenter != null) {
            mCaptchaPresenter.onCaptchaSendFailed(mBtnSendCaptcha);
        }
    }

    @Override
    public void showGeeTestDialog(String captchaKey, String captchaId, boolean showNotice,
                                  GtDialog.GtListener listener) {
        if (mHelper != null) {
            mHelper.showGeeTestDialog(captchaKey, captchaId, showNotice, listener);
        }
    }

    @Override
    public void dismissImageCaptchaDialog() {
        if (mHelper != null) {
            mHelper.dismissImageCaptchaDialog();
        }
    }

    @Override
    public void displayImageCaptcha(String captchaUrl) {
        // The image is loaded only into an open dialog, so a URL that arrives after the dialog
        // closes is dropped.
        if (isImageCaptchaDialogShowing()) {
            if (null != mHelper) {
                mHelper.displayImageCaptcha(captchaUrl);
            }
        }
    }

    @Override
    public String getCurrentMobileNumber() {
        return "";
    }

    @Override
    public String getStatisticTag() {
        return null;
    }

    final void refreshBindButtonStatus() {
        String captcha = mEdtCaptcha.getText().toString().trim();
        String phoneNumber = mEdtPhoneNumber.getText().toString().trim();

        // Example: bound mobile set and captcha " 1234 " trims to 4, so submit is enabled. "12345"
        // disables it, because exactly 4 characters are required. Without a bound mobile the typed
        // number must also pass NetworkUtils.isMobileNumber.
        mBtnSubmitBind.setEnabled((!TextUtils.isEmpty(mArgMobile) || NetworkUtils.isMobileNumber(phoneNumber)) && captcha.length() == 4);
    }
}
