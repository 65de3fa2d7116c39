/*
 * Runs a form where the user enters a phone number and a texted code to look up orders for that
 * number. initPages creates a separate captcha presenter and dialog helper, finds the views, shows
 * an optional notice from the arguments and wires text, focus and click listeners. Send and
 * not-received clicks go to the captcha presenter, which answers through onCaptchaSentSuccess,
 * onCaptchaSentFailed and the captcha dialog methods. Submit asks the main presenter to check the
 * code, and on success the result page opens with the phone number as keywords. Send and submit
 * outcomes and field focus losses are recorded as analytics events.
 */
package com.selrelor.usercenter.component.activities.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.SimpleTextWatcher;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.order.presenter.PhoneSearchPresenter;
import com.selrelor.usercenter.component.activities.order.view.PhoneSearchView;
import com.selrelor.usercenter.lib.captcha.CaptchaDialogHelper;
import com.selrelor.usercenter.lib.captcha.CaptchaPresenter;
import com.selrelor.usercenter.lib.captcha.CaptchaView;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class PhoneSearchFragment extends UserCenterBaseFragment<PhoneSearchPresenter> implements PhoneSearchView {

    /**
     * Argument key for the optional bottom notice text.
     */
    public static final String KEY_NOTICE = "notice";
    /**
     * Request code passed when opening the phone search result page.
     */
    public static final int REQUEST_CODE_PHONE_SEARCH_RESULT = 1;

    SelreLorCompoundEditText mPhone;
    TextView mPhoneTip;
    SelreLorCompoundEditText mCode;
    TextView mCodeTip;
    Button mSubmit;
    TextView mBottomTips;

    /**
     * Kept separate from the main presenter and registered through addPresenter in initPages. It
     * stays null until then, which the null checks below guard against.
     */
    CaptchaPresenter<CaptchaView> mCaptchaPresenter;
    CaptchaDialogHelper mCaptchaDialogHelper;

    //监听器
    SelreLorCompoundEditText.OuterFocusChangeListener outerFocusChangeListener = new SelreLorCompoundEditText.OuterFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Only focus loss is tracked. The id check picks out the phone field, and any other
            // field given this listener counts as code.
            if (!hasFocus) {
                Map<String, String> params = new HashMap<>();
                if (view.getId() == mPhone.getId()) {
                    params.put("type", "phone");
                } else {
                    params.put("type", "code");
                }
                AnalyticsTracker.trackSensorsEvent("app_searchorder_phone_input", params, getActivity());
            }
        }
    };
    View.OnClickListener onclickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // One listener serves all three clickable views, chosen by id. Any other id does
            // nothing but is still tracked.
            if (view.getId() == R.id.uc_user_name_tip) {
                performClickVerify();
            } else if (view.getId() == R.id.uc_codes_tip) {
                performClickNotReceived();
            } else if (view.getId() == R.id.uc_submit) {
                performClickSubmit();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    public static PhoneSearchFragment newInstance(String notice) {
        PhoneSearchFragment fragment = new PhoneSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NOTICE, notice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public PhoneSearchPresenter createPresenter() {
        return new PhoneSearchPresenter();
    }

    @Override
    protected void initPages() {
        // The captcha presenter and dialog helper must exist before the listeners are set, since
        // clicks and captcha callbacks reach them.
        mCaptchaPresenter = new CaptchaPresenter<>();
        addPresenter(mCaptchaPresenter);
        mCaptchaDialogHelper = new CaptchaDialogHelper(mCaptchaPresenter);

        // Views are found before setArgs and the listener setup, which all dereference them.
        findOutViews();
        setArgs();
        setTextWatcher();
        setFocusListener();
        setListener();
    }

    private void setArgs() {
        // An empty or missing notice keeps the layout's own bottom text.
        String notice = getArguments().getString(KEY_NOTICE);
        if (!TextUtils.isEmpty(notice)) {
            mBottomTips.setText(notice);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_fragment_phone_search;
    }

    private void findOutViews() {
        mPhone = findView(R.id.uc_user_name);
        mPhoneTip = findView(R.id.uc_user_name_tip);
        mCode = findView(R.id.uc_codes);
        mCodeTip = findView(R.id.uc_codes_tip);
        mSubmit = findView(R.id.uc_submit);
        mBottomTips = findView(R.id.uc_tips);
    }

    //EditText监听器
    private void setTextWatcher() {
        mPhone.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Phone edits update both the submit button and the send-code tip. Code edits
                // below update only submit, since the tip's state is checked from the phone field
                // alone.
                if (getPresenter().isSubmitEnable(mPhone, mCode)) {
                    mSubmit.setEnabled(true);
                } else {
                    mSubmit.setEnabled(false);
                }

                if (getPresenter().isVerifyEnable(mPhone)) {
                    mPhoneTip.setEnabled(true);
                } else {
                    mPhoneTip.setEnabled(false);
                }
            }
        });
        mCode.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (getPresenter().isSubmitEnable(mPhone, mCode)) {
                    mSubmit.setEnabled(true);
                } else {
                    mSubmit.setEnabled(false);
                }
            }
        });
    }

    private void setFocusListener() {
        mPhone.setOuterFocusChangeListener(outerFocusChangeListener);
        mCode.setOuterFocusChangeListener(outerFocusChangeListener);
    }

    private void setListener() {
        mPhoneTip.setOnClickListener(onclickListener);
        mCodeTip.setOnClickListener(onclickListener);
        mSubmit.setOnClickListener(onclickListener);
    }

    void performClickVerify() {
        if (mCaptchaPresenter != null) {
            // Passes the raw phone text and leaves format checks to the captcha presenter.
            mCaptchaPresenter.onSendCaptchaClicked(getCurrentMobileNumber());
        }
    }

    void performClickNotReceived() {
        if (mCaptchaPresenter != null) {
            mCaptchaPresenter.onCaptchaNotReceived(getCurrentMobileNumber());
        }
    }

    void performClickSubmit() {
        // Sends the phone, the code and this screen's fixed source tag. The outcome returns
        // through onValidateVerifyCodeSuccess or onValidateVerifyCodeFail.
        getPresenter().validateVerifyCode(mPhone.getText().toString(), mCode.getText().toString(), getCaptchaRequestFrom());
    }

    @Override
    public void onCaptchaSentSuccess(int length, boolean cancelFlag, int second_count, boolean again_flag, int delay_time) {
        if (mCaptchaPresenter != null) {
            // Hands both fields and tips to the captcha presenter together with the server's
            // length, count, cancel and retry values so it can update them.
            mCaptchaPresenter.onCaptchaSentSuccess(mPhone, mPhoneTip, mCode.getEditText(), mCodeTip, length, cancelFlag, second_count, again_flag, delay_time);
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "code");
        params.put("status", "success");
        // Send and submit outcomes share one event name, and the type and status params tell them
        // apart.
        AnalyticsTracker.trackSensorsEvent("app_searchorder_operate", params, getActivity());
    }

    @Override
    public void onCaptchaSentFailed() {
        if (mCaptchaPresenter != null) {
            mCaptchaPresenter.onCaptchaSendFailed(mPhoneTip);
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "code");
        params.put("status", "fail");
        AnalyticsTracker.trackSensorsEvent("app_searchorder_operate", params, getActivity());
    }

    @Override
    public void showGeeTestDialog(String id, String challenge, boolean success, GtDialog.GtListener gtListener) {
        if (mCaptchaDialogHelper != null) {
            mCaptchaDialogHelper.showGeeTestDialog(id, challenge, success, gtListener);
        }
    }

    @Override
    public void showImageCaptchaDialog() {
        if (mCaptchaDialogHelper != null) {
            mCaptchaDialogHelper.showImageCaptchaDialog();
        }
    }

    @Override
    public void dismissImageCaptchaDialog() {
        if (mCaptchaDialogHelper != null) {
            mCaptchaDialogHelper.dismissImageCaptchaDialog();
        }
    }

    @Override
    public boolean isImageCaptchaDialogShowing() {
        return mCaptchaDialogHelper != null && mCaptchaDialogHelper.isImageCaptchaDialogShowing();
    }

    @Override
    public void displayImageCaptcha(String url) {
        // The url is shown only while the image dialog is open, so a url arriving after it closes
        // is dropped.
        if (isImageCaptchaDialogShowing() && mCaptchaDialogHelper != null) {
            mCaptchaDialogHelper.displayImageCaptcha(url);
        }
    }

    @Override
    public String getCurrentMobileNumber() {
        // Read live from the field, so it reflects any edits made after the code was sent.
        return mPhone.getText().toString();
    }

    @Override
    public String getCaptchaRequestFrom() {
        // Fixed source tag for this screen, sent with code validation in performClickSubmit.
        return "mobile_app_phone_order";
    }

    @Override
    public boolean checkAccountAcceptable(String input) {
        // Returns false while the captcha presenter is not yet created.
        return mCaptchaPresenter != null && mCaptchaPresenter.checkAccountAcceptable(input);
    }

    @Override
    public String getStatisticTag() {
        return getString(R.string.uc_page_phone_search_order);
    }

    @Override
    public void onValidateVerifyCodeSuccess() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "submit");
        params.put("status", "success");
        AnalyticsTracker.trackSensorsEvent("app_searchorder_operate", params, getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("keywords", getCurrentMobileNumber());
        // Opens the result page by route with the phone number as keywords and the request code
        // above.
        Router.create("jumeimall://page/queryorder/phone-search-result").withExtras(bundle).withRequestCode(REQUEST_CODE_PHONE_SEARCH_RESULT).start(getActivity());
    }

    @Override
    public void onValidateVerifyCodeFail() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "submit");
        params.put("status", "fail");
        AnalyticsTracker.trackSensorsEvent("app_searchorder_operate", params, getActivity());
    }

    public void onNewIntent(Intent intent) {
        // Clears the entered code and resets the send tip's text when a new intent is delivered,
        // so the form starts a fresh code entry.
        mCode.setText("");
        mPhoneTip.setText(getString(R.string.uc_bind_phone_btn_send_captcha));
    }
}
