/*
 * Lets the user bind a new phone number: type a number, request a captcha for it and submit both.
 * initPages reads the description argument and creates a CaptchaPresenter with its dialog helper.
 * It also hooks text watchers that gate the send and submit buttons on what has been typed.
 * Captcha sending, resending and dialogs go through the CaptchaPresenter, the bind request goes
 * through CommonBindPresenter, and onBindSuccess hands the new number to the host activity to show
 * the success page.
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
import com.selrelor.login.loginbiz.activities.changebind.CommonBindFlowNavigationView;
import com.selrelor.login.loginbiz.tools.LoginCommonTool;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.lib.captcha.CaptchaDialogHelper;
import com.selrelor.usercenter.lib.captcha.CaptchaPresenter;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonBindFragment extends UserCenterBaseFragment<CommonBindPresenter>
        implements CommonBindView {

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

    //非常规实现，作为实现验证码的辅助类
    private CaptchaPresenter<CommonBindView> mCaptchaPresenter;
    /**
     * Shows the image-captcha and GeeTest dialogs for mCaptchaPresenter; it is only assigned in
     * initPages, so every dialog method null-checks it.
     */
    private CaptchaDialogHelper mHelper;

    /**
     * A null or empty description keeps the layout's own text, since initPages only sets non-empty
     * values.
     */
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
    public void initPages() {
        Bundle arg = getArguments();
        String description = arg.getString(ARG_DESCRIPTION);
        if (!TextUtils.isEmpty(description)) {
            mTvDescription.setText(description);
        }
        mCaptchaPresenter = new CaptchaPresenter<>();
        mHelper = new CaptchaDialogHelper(mCaptchaPresenter);
        addPresenter(mCaptchaPresenter);
        // Sending stays disabled until the phone watcher below sees at least 11 characters.
        mBtnSendCaptcha.setEnabled(false);
        mEdtPhoneNumber.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw, untrimmed characters, unlike refreshBindButtonStatus: "1234567890 "
                // with a trailing space enables sending, but it trims to 10 and keeps submit
                // disabled.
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
                // A rejected fast double click still closes the instrumentation pair and tracks
                // the view before returning, keeping each click's bookkeeping balanced.
                if (LoginCommonTool.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The captcha is trimmed to match the length check in refreshBindButtonStatus;
                // this page's only submitBind call passes false as the second argument.
                final String captcha = mEdtCaptcha.getText().toString().trim();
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
        return R.layout.lg_activity_common_bind;
    }

    @Override
    public void onBindSuccess(String msg, String mobile) {
        // Only the mobile is forwarded, and only to a host that implements
        // CommonBindFlowNavigationView; msg is not used here.
        if (getUserCenterActivity() instanceof CommonBindFlowNavigationView) {
            ((CommonBindFlowNavigationView) getUserCenterActivity()).showBindSuccessPage(mobile);
        }
    }

    @Override
    public void onBindFailed() {
        //不做任何处理
    }

    @Override
    public boolean checkAccountAcceptable(String mobileNumber) {
        // False until initPages has created the captcha presenter; after that, its check decides.
        return mCaptchaPresenter != null && mCaptchaPresenter.checkAccountAcceptable(mobileNumber);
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
            mCaptchaPresenter.onCaptchaSentSuccess(mEdtPhoneNumber,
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
        // Raw, untrimmed text; the send and not-received clicks pass it to the captcha presenter
        // as is.
        return mEdtPhoneNumber.getText().toString();
    }

    @Override
    public String getStatisticTag() {
        return null; //todo 未实现
    }

    /**
     * Submit needs a trimmed captcha of at least four characters and a trimmed number that passes
     * NetworkUtils2.isMobileNumber and is exactly 11 long. For example, the captcha "12345"
     * qualifies here, though the verify page needs exactly four.
     */
    private void refreshBindButtonStatus() {
        //验证码是四位数字
        final String captcha = mEdtCaptcha.getText().toString().trim();
        final String mobile = mEdtPhoneNumber.getText().toString().trim();
        mBtnSubmitBind.setEnabled(captcha.length() >= 4
                && NetworkUtils2.isMobileNumber(mobile)
                && mobile.length() == 11);
    }
}
