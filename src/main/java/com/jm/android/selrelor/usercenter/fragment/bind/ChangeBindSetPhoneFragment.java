/*
 * Second step of rebinding a phone: the user types a new mobile number and an SMS code, then
 * submits. initPages reads optional help text and a URL, creates a CaptchaPresenter shared with a
 * CaptchaDialogHelper for sending codes and showing image or GeeTest challenges, and adds watchers
 * that enable the send and submit buttons from the current input. Submitting passes the trimmed
 * code to CommonBindPresenter.submitBind. On success, onBindSuccess moves a ChangeBindView host to
 * step 3 and opens the success page with the ticket. Captcha callbacks forward to the helper or
 * captcha presenter and do nothing before initPages creates them.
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
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.jm.android.selrelor.presenter.usercenter.bind.CommonBindPresenter;
import com.jm.android.selrelor.presenter.usercenter.login.CaptchaPresenter;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.selrelor.tools.SimpleTextWatcher;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment;
import com.jm.android.selrelor.usercenter.fragment.login.CaptchaDialogHelper;
import com.jm.android.selrelor.view.usercenter.bind.CommonBindView;
import com.jm.android.selrelor.view.usercenter.changebind.ChangeBindView;
import com.jm.android.jumeisdk.NetworkUtils;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

/**
 * <p>换绑页面：设置新手机号</p>
 */

public class ChangeBindSetPhoneFragment extends UserCenterBaseFragment<CommonBindPresenter>
        implements CommonBindView {

    /**
     * Argument keys written by newInstance and read in initPages.
     */
    private static final String ARG_NOTICE = "notice";
    private static final String ARG_URL = "url";

    @BindView(R.id.change_bind_verify_tv_help)
    TextView tvHelp;

    /* 表单 */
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

    /* 助手 */
    private CaptchaDialogHelper mHelper;
    /**
     * Null until initPages runs, which is why every callback below checks it first.
     */
    CaptchaPresenter<CommonBindView> mCaptchaPresenter;

    /* 跳转到帮助页面 */
    String mHelpUrl;

    /**
     * Either value may be null; the help link is shown only when both are non-empty.
     */
    public static ChangeBindSetPhoneFragment newInstance(String notice, String url) {
        Bundle args = new Bundle();
        args.putString(ARG_NOTICE, notice);
        args.putString(ARG_URL, url);

        ChangeBindSetPhoneFragment fragment = new ChangeBindSetPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_change_bind_set_new;
    }

    @Override
    public CommonBindPresenter createPresenter() {
        return new CommonBindPresenter();
    }

    @Override
    public void initPages() {

        Bundle arguments = getArguments();
        // Without arguments, tvHelp keeps the visibility set by the layout.
        if (arguments != null) {
            String notice = arguments.getString(ARG_NOTICE);
            mHelpUrl = arguments.getString(ARG_URL);
            // Hidden when either the text or the URL is missing, since a link with no target would
            // do nothing.
            if (TextUtils.isEmpty(notice) || TextUtils.isEmpty(mHelpUrl)) {
                tvHelp.setVisibility(View.GONE);
            } else {
                tvHelp.setText(notice);
                tvHelp.setVisibility(View.VISIBLE);
                tvHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a host implementing ChangeBindView can open the help page; on any
                        // other host the tap is ignored.
                        if (getUserCenterActivity() instanceof ChangeBindView) {
                            ((ChangeBindView) getUserCenterActivity()).showHelpPage(mHelpUrl);
                        }
                    }
                });
            }
        }

        // 验证码辅助器
        mCaptchaPresenter = new CaptchaPresenter<>();
        // The helper and this fragment use the same presenter instance, so dialog input and send
        // results meet in one place.
        mHelper = new CaptchaDialogHelper(mCaptchaPresenter);
        addPresenter(mCaptchaPresenter);

        // The starting state must be set here because the watcher only fires once the text
        // changes.
        mBtnSendCaptcha.setEnabled(false);

        /**
         * 输入手机号至少11位后，【获取验证码】按钮可用
         */
        mEdtPhoneNumber.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters without trimming: 11 characters enable the button and 10
                // disable it.
                mBtnSendCaptcha.setEnabled(s.length() >= 11);

                /**
                 * 输入变化后，刷新【确认绑定】按钮的状态。
                 */
                refreshBindButtonStatus();
            }
        });

        // Editing the code also recomputes whether submit is allowed.
        mEdtCaptcha.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshBindButtonStatus();
            }
        });

        mBtnSendCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the untrimmed number as typed.
                mCaptchaPresenter.onSendCaptchaClicked(getCurrentMobileNumber());
            }
        });

        mBtnSubmitBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that isFastClick reports as too quick is dropped, so one bind request goes
                // out per tap burst.
                if(DialogNetworkUtil.isFastClick()) {
                    return;
                }
                // The code is trimmed before submitting, matching the check in
                // refreshBindButtonStatus.
                String verifyCode = mEdtCaptcha.getText().toString().trim();
                getPresenter().submitBind(verifyCode, false);
            }
        });

        mTvCaptchaNotReceived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCaptchaPresenter.onCaptchaNotReceived(getCurrentMobileNumber());
            }
        });
    }

    @Override
    public void onBindSuccess(String account,String ticket) {
        // On a host that does not implement ChangeBindView nothing happens; the account value is
        // not used here.
        if (getUserCenterActivity() instanceof ChangeBindView) {
            ((ChangeBindView) getUserCenterActivity()).updateStepUi(3);
            ((ChangeBindView) getUserCenterActivity()).showBindSuccessPage(ticket);
        }
    }

    @Override
    public boolean checkAccountAcceptable(String account) {
        // Before initPages there is no captcha presenter, so no account is accepted.
        if (mCaptchaPresenter != null) {
            return mCaptchaPresenter.checkAccountAcceptable(account);
        }
        return false;
    }

    @Override
    public String getCaptchaRequestFrom() {
        // Fixed source tag this page supplies for its captcha requests.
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
        if (mHelper != null) {
            return mHelper.isImageCaptchaDialogShowing();
        }
        return false;
    }

    @Override
    public void onCaptchaSentSuccess(int type, boolean success, int msg, boolean flag, int count) {
        if (mCaptchaPresenter != null) {
            // Passes the views along with the send result so the captcha presenter updates them
            // itself.
            mCaptchaPresenter.onCaptchaSentSuccess(
                    mEdtPhoneNumber,
                    mBtnSendCaptcha,
                    mEdtCaptcha.getEditText(),
                    mTvCaptchaNotReceived,
                    type, success, msg, flag, count);
        }
    }

    @Override
    public void onCaptchaSentFailed() {
        if (mCaptchaPresenter != null) {
            mCaptchaPresenter.onCaptchaSendFailed(mBtnSendCaptcha);
        }
    }

    @Override
    public void showGeeTestDialog(String gt, String challenge, boolean success, GtDialog.GtListener listener) {
        if (mHelper != null) {
            mHelper.showGeeTestDialog(gt, challenge, success, listener);
        }
    }

    @Override
    public void dismissImageCaptchaDialog() {
        if (mHelper != null) {
            mHelper.dismissImageCaptchaDialog();
        }
    }

    @Override
    public void displayImageCaptcha(String captchaImage) {
        // An image that arrives after the dialog has closed is dropped.
        if (isImageCaptchaDialogShowing()) {
            if (mHelper != null) {
                mHelper.displayImageCaptcha(captchaImage);
            }
        }
    }

    @Override
    public String getCurrentMobileNumber() {
        // Returned untrimmed, unlike the trimmed value checked in refreshBindButtonStatus.
        return mEdtPhoneNumber.getText().toString();
    }

    @Override
    public String getStatisticTag() {
        return null;
    }

    /**
     * Enables submit only when all three checks pass on trimmed input. For example, a 4-character
     * code with an 11-character number that isMobileNumber accepts enables it, while a 3-character
     * code disables it whatever the number.
     */
    final void refreshBindButtonStatus() {
        String verifyCode = mEdtCaptcha.getText().toString().trim();
        String mobile = mEdtPhoneNumber.getText().toString().trim();
        mBtnSubmitBind.setEnabled(
                (verifyCode.length() >= 4) &&
                        NetworkUtils.isMobileNumber(mobile) &&
                        mobile.length() == 11);
    }

}
