/*
 * Binds a mobile number before payment, using an SMS code and an optional image code. Each of the
 * three network actions checks the network first, shows a progress dialog and runs its task on a
 * new thread. Those actions are sending the SMS code, binding, and fetching the image code.
 * Results come back through PayBindHandler. The static accessors let the task and listener classes
 * reach this activity's fields, and nextCountdown advances the resend counter that those classes
 * use with countdownTimer. onDestroy clears active and cancels the timer, and startForResult
 * builds the launch intent from a CartBindInfosHandler.
 */
package com.jm.android.selrelor;

import unnamed.FocusEditorActionListener;
import unnamed.ImageCodeFocusListener;
import unnamed.PayBindHandler;
import unnamed.PayBindVerifyCodeTask;
import unnamed.PayBindSendCodeTask;
import unnamed.TryBindTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.handler.BindmobileForceHandler;
import com.jm.android.selrelor.handler.BindmobileHandler;
import com.jm.android.selrelor.handler.BindmobileSendcodeHandler;
import com.jm.android.selrelor.handler.CartBindInfosHandler;
import com.jm.android.selrelor.handler.GetCartCodeImageHandler;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PayBindMobileActivity extends SelreLorBaseActivity {

	private TextView backView;
	private TextView bindButton;
	private EditText mobileInput;
	RelativeLayout getPassLayout;
	EditText passInput;
	EditText imgCodeInput;
	TextView getPassButton;
	private TextView regetImgButton;

	public BindmobileSendcodeHandler sendCodeHandler = new BindmobileSendcodeHandler();
	public BindmobileHandler bindHandler = new BindmobileHandler();
	private BindmobileForceHandler bindForceHandler = new BindmobileForceHandler();
	GetCartCodeImageHandler cartCodeHandler = new GetCartCodeImageHandler();

	/**
	 * Timer, counter and task for the resend countdown; the timer is created outside this class's
	 * code and cancelled in onDestroy.
	 */
	public Timer countdownTimer;
	public int countdown = 0;
	public TimerTask countdownTask;
	/**
	 * Request parameters shared with the helper tasks through getParams.
	 */
	Map<String, String> params = new HashMap<String, String>();
	/**
	 * Turned false in onDestroy; public so the helper classes can read it.
	 */
	public boolean active = true;

	@Override
	public void initPages() {
	    PageTracker.getInstance().setCurrentPage(SdkConfig.PAGE_NAME_PREFIX+"register");
		backView = (TextView) findViewById(R.id.tv_back);
		backView.setOnClickListener(this);

		bindButton = (TextView) findViewById(R.id.tv_bindmobile);
		bindButton.setOnClickListener(this);

		getPassLayout = (RelativeLayout) findViewById(R.id.rl_getpass_lay);
		getPassLayout.setEnabled(true);

		getPassButton = (TextView) findViewById(R.id.tv_getpass);
		getPassButton.setOnClickListener(this);
		// Disabled here and enabled again at the end of initPages, so the button is usable once
		// setup returns.
		getPassButton.setEnabled(false);

		imgCodeView = (ImageView) findViewById(R.id.iv_getImgCode);
		imgCodeView.setOnClickListener(this);

		regetImgButton = (TextView) findViewById(R.id.tv_reGetImgCode);
		regetImgButton.setOnClickListener(this);

		mobileInput = (EditText) findViewById(R.id.et_mobilevalue);
		passInput = (EditText) findViewById(R.id.et_PassValue);
		imgCodeInput = (EditText) findViewById(R.id.et_ImgCodeValue);

		mobileInput.setOnEditorActionListener(new FocusEditorActionListener(this));
		passInput.setOnEditorActionListener(new ImageCodeFocusListener(this));

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// When extras exist but lack the key, getString gives null and the image-code row is
			// hidden; only with no extras at all does the default "1" keep it visible.
			showImgCode = extras.getString("show_img_code");
			csPhone = extras.getString("cs_phone");
		}
		bindLayout3 = findViewById(R.id.bind_lay3);
		if ("1".equals(showImgCode)) {
			bindLayout3.setVisibility(View.VISIBLE);
		} else {
			bindLayout3.setVisibility(View.GONE);
		}
		// csPhone is null or empty when not supplied, and then the prompt from the layout stays
		// unchanged.
		if (!TextUtils.isEmpty(csPhone)) {
			// tv_bindprompt
			String bindprompt = "如果手机无法收到验证码，请联系示例商城客服 400-555-0100。".replace("400-555-0100", csPhone);
			((TextView) findViewById(R.id.tv_bindprompt)).setText(bindprompt);
		}
		getPassButton.setEnabled(true);
		// The image code is fetched even when its row is hidden.
		fetchImgCode();
	}

	public void sendVerifyCode(final String mobileNumber) {
		if (!NetworkUtils.isNetworkAvailable(PayBindMobileActivity.this)) {
			NetworkUtils.showNetworkUnavailable(PayBindMobileActivity.this);
		} else {
			showProgressDialog("正在发送校验码，请稍候...");
			new Thread(new PayBindSendCodeTask(this, mobileNumber)).start();
		}
	}

	public void bindMobile(final String passCode, final String imgCode) {
		if (!NetworkUtils.isNetworkAvailable(PayBindMobileActivity.this)) {
			NetworkUtils.showNetworkUnavailable(PayBindMobileActivity.this);
		} else {
			showProgressDialog("正在绑定，请稍候...");
			new Thread(new TryBindTask(this, passCode, imgCode)).start();
		}
	}

	public void fetchImgCode() {
		if (!NetworkUtils.isNetworkAvailable(PayBindMobileActivity.this)) {
			NetworkUtils.showNetworkUnavailable(PayBindMobileActivity.this);
		} else {
			showProgressDialog("正在获取图片验证码，请稍候...");
			new Thread(new PayBindVerifyCodeTask(this)).start();
		}
	}

	/**
	 * Receives the results of the send, bind and image-fetch tasks.
	 */
	public Handler handler = new PayBindHandler(this);
	private String showImgCode = "1";
	private String csPhone = "";
	private View bindLayout3;
	ImageView imgCodeView;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set after super.onDestroy so the flag reflects a destroyed screen before the timer
		// stops.
		active = false;
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		cancelProgressDialog();
	}

	@Override
	protected void onClickListener(int viewId) {
		if (viewId == R.id.tv_bindmobile) {

			String passCode = passInput.getText().toString();
			String imgCode = imgCodeInput.getText().toString();
			// At least 4 non-space characters are needed; for example "123" is rejected and "1234"
			// is sent trimmed.
			if (passCode == null || passCode.trim().length() <= 3) {
				showToastMsg("请输入正确的短信校验码");
			} else {
				if ("1".equals(showImgCode)) {
					// The same 4-character minimum applies to the image code, but only while its
					// row is shown; otherwise an empty image code is sent.
					if (imgCode == null || imgCode.trim().length() <= 3) {
						showToastMsg("请输入正确的图片校验码");
					} else {
						bindMobile(passCode.trim(), imgCode.trim());
					}
				} else {
					bindMobile(passCode.trim(), "");
				}

			}
		} else if (viewId == R.id.tv_getpass) {
			String number = mobileInput.getText().toString();
			// The format check runs on the raw text, and only the trimmed number is sent.
			if (!(number != null && NetworkUtils.isMobileNumber(number))) {
				showToastMsg("您输入的手机号有误");
			} else {
				sendVerifyCode(number.trim());
			}
		} else if (viewId == R.id.iv_getImgCode || viewId == R.id.tv_reGetImgCode) {
			fetchImgCode();

		} else if (viewId == R.id.tv_back) {
			finish();
		}

	}

	@Override
	public int setLayoutId() {
		return R.layout.paybindmobile_layout;
	}

	@Override
	public int setModelId() {
		return 0;
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// Accessors for the helper classes in the unnamed package
	public static EditText getSmsCodeEdit(PayBindMobileActivity activity) {
		return activity.passInput;
	}

	public static EditText getImageCodeEdit(PayBindMobileActivity activity) {
		return activity.imgCodeInput;
	}

	public static GetCartCodeImageHandler getCodeImageHandler(PayBindMobileActivity activity) {
		return activity.cartCodeHandler;
	}

	public static Map<String, String> getParams(PayBindMobileActivity activity) {
		return activity.params;
	}

	public static ImageView getCodeImageView(PayBindMobileActivity activity) {
		return activity.imgCodeView;
	}

	public static RelativeLayout getImageCodeLayout(PayBindMobileActivity activity) {
		return activity.getPassLayout;
	}

	public static TextView getSendCodeButton(PayBindMobileActivity activity) {
		return activity.getPassButton;
	}

	/** One more second of the resend countdown has passed. */
	public static int nextCountdown(PayBindMobileActivity activity) {
		// Pre-increment returns the new value, so the first call after countdown is 0 returns 1.
		return ++activity.countdown;
	}

	/**
	 * Copies the cart bind details into extras; initPages reads show_img_code and cs_phone back.
	 */
	public static void startForResult(Activity activity, int requestCode, CartBindInfosHandler h) {
		Intent intent = new Intent(activity, PayBindMobileActivity.class);
		intent.putExtra("mobile", h.phone_number);
		intent.putExtra("show_img_code", h.show_img_code);// 1:show img code, 0:not show
		intent.putExtra("allow_rebind", h.allow_rebind);
		intent.putExtra("message", h.message);
		intent.putExtra("cs_phone", h.cs_phone);
		activity.startActivityForResult(intent, requestCode);
	}

}
