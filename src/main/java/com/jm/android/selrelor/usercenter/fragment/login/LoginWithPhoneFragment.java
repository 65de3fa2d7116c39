/*
 * Runs the phone-number-plus-SMS-code login screen: it enables the login and send-code controls as
 * the two fields change, and sends valid input to LoginWithPhonePresenter. A second presenter,
 * CaptchaPresenter, handles sending codes and the "not received" flow. CaptchaDialogHelper,
 * wrapping that same presenter, shows the image and GeeTest dialogs. The LoginView callbacks
 * forward to whichever of these objects owns the work. Navigation and the final success step go
 * through the hosting LoginActivity, which must be attached before its clicks or callbacks arrive.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.jm.android.selrelor.pojo.LoginRsp;
import com.jm.android.selrelor.presenter.usercenter.login.CaptchaPresenter;
import com.jm.android.selrelor.presenter.usercenter.login.LoginWithPhonePresenter;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.SimpleTextWatcher;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment;
import com.jm.android.selrelor.usercenter.util.ValidUtil;
import com.jm.android.selrelor.view.usercenter.login.LoginView;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

/**
 * Login screen using a phone number and an SMS verification code.
 */
public class LoginWithPhoneFragment extends UserCenterBaseFragment<LoginWithPhonePresenter> implements LoginView {


	@BindView(R.id.user_name) SelreLorCompoundEditText mEdtPhoneNumber;
	//获取验证码
	@BindView(R.id.user_name_tip) TextView mTvSendCaptcha;
	@BindView(R.id.codes) SelreLorCompoundEditText mEdtCaptcha;
	@BindView(R.id.codes_tip) TextView mTvCaptchaNotReceived;
	@BindView(R.id.login) View mBtnLogin;
	@BindView(R.id.divider_title) TextView dividerTitle;

	/**
	 * Created in initPages, not at construction, so the view callbacks below check for null in
	 * case they run before the pages are set up.
	 */
	private CaptchaPresenter<LoginView> mCaptchaPresenter;
	/**
	 * Set in onAttach and cleared in onDetach. Only switchH5Login checks it for null; the other
	 * users assume the fragment is attached.
	 */
	private LoginActivity loginActivity;
	private CaptchaDialogHelper mHelper;

	public static LoginWithPhoneFragment newInstance() {
		return new LoginWithPhoneFragment();
	}

	@Override
	public LoginWithPhonePresenter createPresenter() {
		return new LoginWithPhonePresenter();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		loginActivity = (LoginActivity) activity;
	}

	@Override
	protected void initPages() {
		// Uses the same statistic tag as getStatisticTag for the classic tracker, plus an
		// anonymous tracker that maps each scenario to an event label.
		mCaptchaPresenter = new CaptchaPresenter<>(new CaptchaPresenter.ClassicStatisticImpl(getStatisticTag()),
				new CaptchaPresenter.SAStatisticImpl() {
					@Override
					protected String scenarioToEventLabel(@CaptchaPresenter.CaptchaStatistics.Scenario int scenario) {
						// A scenario outside 1 to 5 falls through the switch and gets an empty
						// label. For example, scenario 3 gives
						// "app_smslogin_imageauthcode_change".
						String ss = "";
						switch (scenario) {
							case 1:
								ss = "app_smslogin_home_verify";
								break;
							case 2:
								ss = "app_smslogin_home_notreceived";
								break;
							case 3:
								ss = "app_smslogin_imageauthcode_change";
								break;
							case 4:
								ss = "app_smslogin_imageauthcode_confirm";
								break;
							case 5:
								ss = "app_smslogin_imageauthcode_cancel";
								break;
						}
						return ss;
					}
				});
		// The helper wraps the same captcha presenter, so its dialog actions and the send-code
		// flow share state.
		mHelper = new CaptchaDialogHelper(mCaptchaPresenter);
		addPresenter(mCaptchaPresenter);
		initEditText();
		// Starts hidden; this view is later passed to CaptchaPresenter.onCaptchaSentSuccess along
		// with the other captcha controls.
		mTvCaptchaNotReceived.setVisibility(View.GONE);
		dividerTitle.setText(getString(R.string.text_user_phone_login));
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_login_with_phone;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			StatisticsTracker.trackEvent(getActivity(), "手机短信码登录页面", "手机短信码登录页面", true);
		}
	}

	/**
	 * A phone-number edit rechecks both the login button and the send-code link, while a captcha
	 * edit only affects the login button.
	 */
	private void initEditText() {
		mEdtPhoneNumber.getEditText().addTextChangedListener(new SimpleTextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				checkLoginEnable();
				checkVerifyEnable();
			}
		});

		mEdtCaptcha.getEditText().addTextChangedListener(new SimpleTextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				checkLoginEnable();
			}
		});
	}


	@Override
	public void onDetach() {
		super.onDetach();
		loginActivity = null;
	}

	/**
	 * Runs after every text change in either field, so the button stays enabled only while both
	 * values pass ValidUtil's checks.
	 */
	final void checkLoginEnable() {
		String phoneNumber = getTextViewString(mEdtPhoneNumber.getEditText());
		String captcha = getTextViewString(mEdtCaptcha.getEditText());
		if(ValidUtil.checkPhoneNum(phoneNumber)
				&& ValidUtil.checkCaptcha(captcha)){
			mBtnLogin.setEnabled(true);
		} else {
			mBtnLogin.setEnabled(false);
		}
	}

	private String getTextViewString(EditText editText){
		return ValidUtil.getTextViewString(editText);
	}

	/**
	 * The send-code link depends only on the phone number being valid, so a code can be requested
	 * before any captcha is typed.
	 */
	final void checkVerifyEnable() {
		String phoneNumber = getTextViewString(mEdtPhoneNumber.getEditText());
		mTvSendCaptcha.setEnabled(ValidUtil.checkPhoneNum(phoneNumber));
	}

	@OnClick(R.id.login_with_account)
	void loginWithAccountClicked() {
		StatisticsTracker.trackEvent(getActivity(), "手机短信码登录页面", "使用账号密码登录点击量", true);

		StatisticsTracker.trackSAEvent("app_smslogin_home_useaccountpasswordlogin", null, getUserCenterActivity());
		loginActivity.switchFragment(16);
	}

	@OnClick(R.id.login)
	void loginClicked() {
		StatisticsTracker.trackEvent(getActivity(), "手机短信码登录页面", "登录按钮点击量", true);
		StatisticsTracker.trackSAEvent("app_smslogin_home_login", null, getUserCenterActivity());
		String phoneNumber  = getTextViewString(mEdtPhoneNumber.getEditText());
		String captcha = getTextViewString(mEdtCaptcha.getEditText());
		// The two-argument checks take this view and return early on the first failure, so the
		// captcha is not validated when the number is rejected.
		if(!ValidUtil.checkPhoneNum(phoneNumber, this)){
			return;
		}

		if(!ValidUtil.checkCaptcha(captcha, this)){
			return;
		}
		// The number is stored on the activity before the login request is sent.
		loginActivity.setCurrentUserName(phoneNumber);
		getPresenter().login(phoneNumber, captcha);
	}

	@OnClick(R.id.codes_tip)
	void onNotReceiveClicked() {
		if (mCaptchaPresenter != null) {
			mCaptchaPresenter.onCaptchaNotReceived(getCurrentMobileNumber());
		}
	}

	@OnClick(R.id.user_name_tip)
	void onSendCaptchaClicked() {
		if (mCaptchaPresenter != null) {
			mCaptchaPresenter.onSendCaptchaClicked(getCurrentMobileNumber());
		}
	}

	@Override
	public void switchH5Login(String h5Url) {
		if(loginActivity != null){
			loginActivity.setH5Url(h5Url);
			loginActivity.switchFragment(19);
		}
	}

	/**
	 * Unlike the cached loginActivity field, this reads the activity from the base class each time
	 * and throws if the host is not a LoginActivity.
	 */
	protected LoginActivity getLoginActivity() {
		if (getUserCenterActivity() instanceof LoginActivity) {
			return (LoginActivity) getUserCenterActivity();
		}else {
			throw new IllegalStateException("Login fragment was attached to wrong activity!");
		}
	}

	@Override
	public void onLoginSuccess(LoginRsp header) {
		StatisticsTracker.trackEvent(getActivity(), "手机短信码登录页面", "登录成功量", true);

		loginActivity.onLoginSuccess();
	}

	@Override
	public boolean checkAccountAcceptable(String account) {
		// Returns false until initPages has created the captcha presenter.
		return mCaptchaPresenter != null && mCaptchaPresenter.checkAccountAcceptable(account);
	}

	@Override
	public void dismissImageCaptchaDialog() {
		if (mHelper != null) {
			mHelper.dismissImageCaptchaDialog();
		}
	}

	@Override
	public boolean isImageCaptchaDialogShowing() {
		return mHelper != null && mHelper.isImageCaptchaDialogShowing();
	}

	@Override
	public void showImageCaptchaDialog() {
		if (mHelper != null) {
			mHelper.showImageCaptchaDialog();
		}
	}

	@Override
	public void onCaptchaSentSuccess(int delayedSeconds, boolean firstSend, int error, boolean geeTestOK, int scenario) {
		if (mCaptchaPresenter != null) {
			// Passes the actual widgets to the presenter so it can update the send-code link, the
			// captcha field and the "not received" link after a send.
			mCaptchaPresenter.onCaptchaSentSuccess(mEdtPhoneNumber, mTvSendCaptcha, mEdtCaptcha.getEditText(), mTvCaptchaNotReceived, delayedSeconds, firstSend, error, geeTestOK, scenario);
		}
	}

	@Override
	public void onCaptchaSentFailed() {
		if (mCaptchaPresenter != null) {
			mCaptchaPresenter.onCaptchaSendFailed(mTvSendCaptcha);
		}
	}

	@Override
	public void showGeeTestDialog(String gt, String challenge, boolean success, GtDialog.GtListener mListener) {
		if (mHelper != null) {
			mHelper.showGeeTestDialog(gt, challenge, success, mListener);
		}
	}

	@Override
	public void displayImageCaptcha(String imageCaptchaUrl) {
		// An image URL that arrives while the dialog is closed is dropped.
		if (isImageCaptchaDialogShowing() && mHelper != null) {
			mHelper.displayImageCaptcha(imageCaptchaUrl);
		}
	}

	@Override
	public String getCurrentMobileNumber() {
		// Reads the compound widget's own text directly rather than through getTextViewString,
		// which the validity checks use.
		return mEdtPhoneNumber.getText().toString();
	}

	@Override
	public String getCaptchaRequestFrom() {
		// Fixed request-source value that the captcha flow can read back from the view.
		return "mobile_app_dynamic_login";
	}

	@Override
	public String getStatisticTag() {
		return "手机短信码登录页面";
	}

}
