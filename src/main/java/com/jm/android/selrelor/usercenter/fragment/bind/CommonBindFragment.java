/*
 * Runs the plain mobile binding form. The user types a number, requests a captcha through
 * CaptchaPresenter, types the code and submits it with CommonBindPresenter.submitBind. Text
 * watchers on both fields enable the send and submit buttons only for plausible input. The captcha
 * presenter calls back through the CommonBindView methods, which pass dialog work to
 * CaptchaDialogHelper and countdown UI work back to the presenter. On success a CommonBindNaviView
 * host shows the success page with the returned notice.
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
import com.jm.android.selrelor.tools.InputUtils;
import com.jm.android.selrelor.tools.SimpleTextWatcher;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment;
import com.jm.android.selrelor.usercenter.fragment.login.CaptchaDialogHelper;
import com.jm.android.selrelor.view.usercenter.bind.CommonBindView;
import com.jm.android.selrelor.view.usercenter.bind.CommonBindNaviView;
import com.jm.android.jumeisdk.NetworkUtils;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Fragment to load UI to do mobile bind stuff.
 */
public class CommonBindFragment extends UserCenterBaseFragment<CommonBindPresenter> implements CommonBindView {

    /**
     * Bundle key shared by newInstance and initPages.
     */
    private static final String ARG_DESCRIPTION = "desc";

    @BindView(R.id.common_bind_tv_description)
    TextView mTvDescription;
    @BindView(R.id.common_bind_edt_phone_number)
    SelreLorCompoundEditText mEdtPhoneNumber;
    @BindView(R.id.common_bind_edt_captcha)
    SelreLorCompoundEditText mEdtCaptcha;
    @BindView(R.id.common_bind_tv_captcha_not_received)
    TextView mTvCaptchaNotReceived;

    @BindView(R.id.common_bind_btn_send_captcha)
    Button mBtnSendCaptcha;
    @BindView(R.id.common_bind_btn_submit)
    Button mBtnSubmitBind;

    /**
     * Created in initPages and registered with the base fragment; null before then, hence the
     * checks in the callbacks.
     */
    CaptchaPresenter<CommonBindView> mCaptchaPresenter;

    private CaptchaDialogHelper mHelper;

    public static CommonBindFragment newInstance(String description) {
        Bundle args = new Bundle();
        args.putString(ARG_DESCRIPTION, description);
        CommonBindFragment fragment = new CommonBindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CommonBindPresenter createPresenter() {
        return new CommonBindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_bind;
    }

    @Override
    public void initPages() {

        Bundle args = getArguments();
        // Expects arguments to be set, as newInstance does.
        String description = args.getString(ARG_DESCRIPTION);
        // An empty description leaves the layout's own text in place.
        if (!TextUtils.isEmpty(description)) {
            mTvDescription.setText(description);
        }

        mCaptchaPresenter = new CaptchaPresenter<>();
        mHelper = new CaptchaDialogHelper(mCaptchaPresenter);
        addPresenter(mCaptchaPresenter);

        // Send starts disabled; only the phone watcher below enables it.
        mBtnSendCaptcha.setEnabled(false);
        mEdtPhoneNumber.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Raw, untrimmed length counts here, so 11 characters with a space still enable
                // send. Submit is stricter: it trims, needs exactly 11 characters and also calls
                // isMobileNumber.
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
                // Fast repeated taps are dropped, and the exit call keeps enter and exit paired on
                // this early return.
                if (InputUtils.isFastDoubleClick()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                String captcha = mEdtCaptcha.getText().toString().trim();
                getPresenter().submitBind(captcha, false);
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
    public void onBindSuccess(String mobile, String successNotice) {
        // Only a CommonBindNaviView host shows the success page; with other hosts the success is
        // not shown from here.
        if (getUserCenterActivity() instanceof CommonBindNaviView) {
            ((CommonBindNaviView) getUserCenterActivity()).showBindSuccessPage(successNotice);
        }
    }

    @Override
    public boolean checkAccountAcceptable(String account) {
        // Always delegates to the captcha presenter, so the result is false until initPages has
        // created it.
        return (mCaptchaPresenter != null && mCaptchaPresenter.checkAccountAcceptable(account));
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
            // The phone field is always handed over, because on this page the user always types
            // the number.
            mCaptchaPresenter.onCaptchaSentSuccess(mEdtPhoneNumber, mBtnSendCaptcha,
                    mEdtCaptcha.getEditText(), mTvCaptchaNotReceived,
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
        // The image is loaded only into a dialog that is still open.
        if (isImageCaptchaDialogShowing()) {
            if (null != mHelper) {
                mHelper.displayImageCaptcha(captchaUrl);
            }
        }
    }

    @Override
    public String getCurrentMobileNumber() {
        // Returns the untrimmed field text; the send and not-received clicks pass it to the
        // captcha presenter.
        return mEdtPhoneNumber.getText().toString();
    }

    @Override
    public String getStatisticTag() {
        return null;
    }

    final void refreshBindButtonStatus() {
        String captcha = mEdtCaptcha.getText().toString().trim();
        String phoneNumber = mEdtPhoneNumber.getText().toString().trim();

        // Example: captcha "12345" with a trimmed 11-character number that passes isMobileNumber
        // enables submit. The captcha only needs at least 4 characters here, while the verify step
        // needs exactly 4.
        mBtnSubmitBind.setEnabled(captcha.length() >= 4 &&
                NetworkUtils.isMobileNumber(phoneNumber) &&
                phoneNumber.length() == 11);
    }
}
