/*
 * Runs the first step of changing the payment mobile: it shows the currently bound number from the
 * intent's mobile extra and verifies it by SMS code and image code. The send button asks
 * cart/send_confirm_code.json for a code without giving any number. The verify button posts the
 * SMS code and the image code to cart/verify.json, and image codes load when the page opens and on
 * tap. Worker threads parse into handler fields, put display text in m_sMessage and post a code to
 * uiHandler. A 621 answer opens GlobalPayReBindMobile2Activity, sets result 1002 and closes this
 * page, while 611 or a server-reported wait runs the 60-second resend countdown on a Timer.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.statistics.EventTracker;
import android.os.Bundle;
import android.os.Handler;
import com.jm.android.selrelor.tools.ToastTools;
import com.jm.android.selrelor.tools.SelreLorConnective;
import android.content.Intent;
import android.widget.Toast;
import android.view.KeyEvent;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jm.android.selrelor.handler.BindmobileForceHandler;
import com.jm.android.selrelor.handler.BindmobileHandler;
import com.jm.android.selrelor.handler.BindmobileSendcodeHandler;
import com.jm.android.selrelor.handler.GetCartCodeImageHandler;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GlobalPayReBindMobile1Activity extends SelreLorBaseActivity{
	
	/**
	 * Shared parse targets. Tasks fill them on worker threads and the UI handler reads them
	 * afterwards, so a newer request replaces the older answer.
	 */
	BindmobileSendcodeHandler sendCodeHandler = new BindmobileSendcodeHandler();
	BindmobileHandler bindHandler = new BindmobileHandler();
	private TextView backView;
	private TextView bindView;
	private TextView boundMobileView;
	TextView getPassView;
	private TextView reGetImgView;
	private EditText mobileEdit;
	EditText passEdit;
	EditText imgCodeEdit;
	//This Object provide method to make a interval execute of one thread
	Timer timer;
	/**
	 * The task only posts 888 ticks; the timer is replaced on each countdown start and cancelled
	 * by the last tick or by onDestroy.
	 */
	TimerTask timerTask;
	/**
	 * The bound number copied from the intent for display.
	 */
	private String mobile;

	/**
	 * Container of the send button, disabled by countdown ticks and enabled again by the final
	 * tick.
	 */
	RelativeLayout getPassLayout;

	private BindmobileForceHandler forceHandler = new BindmobileForceHandler();
	GetCartCodeImageHandler imgCodeHandler = new GetCartCodeImageHandler();
	ImageView imgCodeView;
	/**
	 * Seconds used by the resend countdown, from startCountdown's starting value up to 60.
	 */
	int retryCount = 0;
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts the analytics session for this page; onPause ends it.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initPages() {
		PageTracker.getInstance().trackPage(SdkConfig.PAGE_PREFIX + "register");
		backView = (TextView)findViewById(R.id.tv_back);
		backView.setOnClickListener(this);
		
		bindView = (TextView)findViewById(R.id.tv_bindmobile);
		bindView.setOnClickListener(this);

		// Label that shows the bound number taken from the intent.
		boundMobileView = (TextView)findViewById(R.id.tv_bindmobileshowvalue);
		
		getPassLayout = (RelativeLayout)findViewById(R.id.rl_getpass_lay);
		getPassLayout.setBackgroundResource(R.anim.login_button_bg);
		
		getPassView = (TextView)findViewById(R.id.tv_getpass);
		getPassView.setOnClickListener(this);
		getPassView.setEnabled(false);
		imgCodeView = (ImageView)findViewById(R.id.iv_getImgCode);
		imgCodeView.setOnClickListener(this);

		reGetImgView = (TextView)findViewById(R.id.tv_reGetImgCode);
		reGetImgView.setOnClickListener(this);
		
		mobileEdit = (EditText)findViewById(R.id.et_mobilevalue);
		passEdit = (EditText)findViewById(R.id.et_PassValue);
		imgCodeEdit = (EditText)findViewById(R.id.et_ImgCodeValue);
		
		mobileEdit.setOnEditorActionListener(new ReBind1MobileEditorListener(this));
		passEdit.setOnEditorActionListener(new ReBind1PassEditorListener(this));
		
		// With no extras the label is cleared. Otherwise it shows the mobile extra, which is also
		// kept in the mobile field.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			mobile = bundle.getString("mobile");
			boundMobileView.setText(mobile);
		}else{
			boundMobileView.setText("");
		}
		
		// The send button is enabled only after every view is wired.
		getPassView.setEnabled(true);
		// An image code is requested on opening, since verifying needs one.
		loadImgCode();
	}
	@Override
	public int setLayoutId() {
		return R.layout.payrebindmobile_1_layout;
	}

	@Override
	public int setModelId() {
		return 0;
	}
	
	/**
	 * Offline, only the network error is shown. Otherwise the progress dialog opens here and is
	 * closed by the UI handler's answer.
	 */
	public void sendCode(String mob){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		} else {
			this.showProgressDialog("正在发送校验码，请稍候...");
			new Thread(new ReBind1SendCodeTask(this,mob)).start();
		}
	}

	/**
	 * mob is the SMS code and imgCode the image code, as onClickListener passes them.
	 */
	public void verifyMobile(String mob,String imgCode){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		} else {
			this.showProgressDialog("正在校验，请稍候...");
			new Thread(new ReBind1VerifyTask(this,mob,imgCode)).start();
			
		}
	}
	
	public void loadImgCode(){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		} else {
			this.showProgressDialog("正在获取图片验证码，请稍候...");
			new Thread(new ReBind1ImgCodeTask(this)).start();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared before anything else so late task messages and ticks no longer touch the views;
		// cancelling the timer stops the ticks.
		active = false;
		if (timer != null) {
			timer.cancel();
		}
		this.cancelProgressDialog();
	}
	/**
	 * Once false, the UI handler only closes the progress dialog for answers and ignores ticks.
	 */
	boolean active= true;
	/**
	 * Created with the activity on the main thread, so task and timer posts are handled there.
	 */
	Handler uiHandler = new ReBindUiHandler(this);

	@Override
	protected void onClickListener(int viewId) {
		if(viewId==R.id.tv_bindmobile){
			// The local named mobile is the SMS code from passEdit. Each code must be longer than
			// three characters after trimming, for example "4821", or a toast asks for both.
			String mobile = passEdit.getText().toString();
			String codeimg = imgCodeEdit.getText().toString();
			if(mobile==null||mobile.trim().length()<=3||codeimg==null||codeimg.trim().length()<=3){
				showToastMsg("请输入正确的短信校验码和图片验证码");
			}else{
				verifyMobile(mobile.trim(),codeimg.trim());
			}
		}
		else if(viewId==R.id.tv_getpass ){
			// The typed mobile field is not read. The empty string makes the task post without a
			// mobile parameter.
			sendCode("");
		}else if(viewId==R.id.iv_getImgCode ||viewId==R.id.tv_reGetImgCode){
			loadImgCode();
		}else if(viewId==R.id.tv_back){
			finish();
		}
	}

	/** The mobile field's done key moves on to the SMS code field. */
	class ReBind1MobileEditorListener implements TextView.OnEditorActionListener {
		ReBind1MobileEditorListener(GlobalPayReBindMobile1Activity activity) {
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			passEdit.setFocusable(true);
			passEdit.requestFocus();
			return false;
		}
	}

	/** The SMS code field's done key moves on to the image code field. */
	class ReBind1PassEditorListener implements TextView.OnEditorActionListener {
		ReBind1PassEditorListener(GlobalPayReBindMobile1Activity activity) {
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			imgCodeEdit.setFocusable(true);
			imgCodeEdit.requestFocus();
			return false;
		}
	}

	/** Sends the SMS check code (as the pay rebind page): 611 sent, 612 refused, 444 failed. */
	class ReBind1SendCodeTask implements Runnable {
		final String mobile;

		ReBind1SendCodeTask(GlobalPayReBindMobile1Activity activity, String mobile) {
			this.mobile = mobile;
		}

		@Override
		public void run() {
			Map<String,String> params = new HashMap<String,String>();
			// A blank mobile, as sent by the send button here, leaves the mobile parameter out.
			if (mobile != null && mobile.trim().length() > 0) {
				params.put("mobile", mobile);
			}
			int result = SelreLorConnective.PostRequestAndParse(GlobalPayReBindMobile1Activity.this,
					"cart/send_confirm_code.json", params, sendCodeHandler);
			// A finishing activity gets no message.
			if (isFinishing()) {
				return;
			}
			if (result == 1) {
				m_sMessage = sendCodeHandler.message;
				// Sent means handler result 1 and a status equal to success ignoring case. Result
				// 1 with any other status gives 612.
				boolean sent = sendCodeHandler.result == 1 && sendCodeHandler.status != null
						&& sendCodeHandler.status.equalsIgnoreCase("success");
				// When a refusal carries no usable message (null, empty or the literal null),
				// dataMessage is shown instead.
				if (!sent && (m_sMessage == null || "".equals(m_sMessage) || "null".equalsIgnoreCase(m_sMessage))) {
					m_sMessage = sendCodeHandler.dataMessage;
				}
				uiHandler.sendEmptyMessage(sent ? 611 : 612);
			} else {
				// A result other than 1 is a request or parse failure, shown through 444 with its
				// prompt text.
				m_sMessage = SelreLorConnective.getPromptMsg(result);
				uiHandler.sendEmptyMessage(444);
			}
		}
	}

	/** Verifies the bound mobile by the SMS code and the image code: 621 verified, 622 not. */
	class ReBind1VerifyTask implements Runnable {
		final String confirmCode;
		final String verifyCode;

		ReBind1VerifyTask(GlobalPayReBindMobile1Activity activity, String confirmCode, String verifyCode) {
			this.confirmCode = confirmCode;
			this.verifyCode = verifyCode;
		}

		@Override
		public void run() {
			Map<String,String> params = new HashMap<String,String>();
			params.put("confirm_code", confirmCode);
			params.put("verify_code", verifyCode);
			int result = SelreLorConnective.PostRequestAndParse(GlobalPayReBindMobile1Activity.this,
					"cart/verify.json", params, bindHandler);
			if (isFinishing()) {
				return;
			}
			// A failed request takes its prompt text as the message and still turns into 622
			// below, so refusals and failures share one dialog.
			m_sMessage = result == 1 ? bindHandler.message : SelreLorConnective.getPromptMsg(result);
			uiHandler.sendEmptyMessage(result == 1 && bindHandler.result == 1 ? 621 : 622);
		}
	}

	/** Loads the image code: 891 loaded, 333 refused, 444 failed. */
	class ReBind1ImgCodeTask implements Runnable {
		ReBind1ImgCodeTask(GlobalPayReBindMobile1Activity activity) {
		}

		@Override
		public void run() {
			int result = SelreLorConnective.PostRequestAndParse(GlobalPayReBindMobile1Activity.this,
					"cart/get_verify_code.json", new HashMap<String, String>(), imgCodeHandler);
			if (isFinishing()) {
				return;
			}
			if (result == 1) {
				m_sMessage = imgCodeHandler.message;
				uiHandler.sendEmptyMessage(imgCodeHandler.result == 1 ? 891 : 333);
			} else {
				m_sMessage = SelreLorConnective.getPromptMsg(result);
				uiHandler.sendEmptyMessage(444);
			}
		}
	}

	/** The page's answers; a verified mobile goes on to step two (the new mobile). */
	class ReBindUiHandler extends Handler {
		ReBindUiHandler(GlobalPayReBindMobile1Activity activity) {
		}

		@Override
		public void handleMessage(Message msg) {
			// Ticks leave the progress dialog alone; every other answer closes it, even after
			// onDestroy.
			if (msg.what != 888) {
				cancelProgressDialog();
			}
			if (!active) {
				return;
			}
			switch (msg.what) {
				case 333:
					// An empty refusal message falls back to a fixed data-failure text.
					alertDialog(m_sMessage == null || "".equals(m_sMessage) ? "获取数据失败" : m_sMessage);
					break;
				case 444:
					alertDialog(m_sMessage);
					break;
				case 611:
					ToastTools.makeText(GlobalPayReBindMobile1Activity.this, "校验码已经发到手机里,请在上方输入.", Toast.LENGTH_LONG).show();
					// A fresh send runs the full 60 seconds.
					startCountdown(0);
					break;
				case 612:
					alertDialog(m_sMessage == null || "".equals(m_sMessage) ? "获取校验码失败" : m_sMessage);
					// Only leftTime from 1 to 58 resumes the countdown. leftTime 20 gives
					// retryCount 40, so the first tick shows 19.
					if (sendCodeHandler.leftTime > 0 && sendCodeHandler.leftTime < 59) {
						startCountdown(60 - sendCodeHandler.leftTime);
					}
					break;
				case 621:
					// The next step starts before this page sets result 1002 and finishes.
					startActivity(new Intent(GlobalPayReBindMobile1Activity.this, GlobalPayReBindMobile2Activity.class));
					setResult(1002);
					finish();
					break;
				case 622:
					alertDialog(m_sMessage == null || "".equals(m_sMessage) ? "验证失败!" : m_sMessage);
					// The message is cleared after it has been shown.
					m_sMessage = "";
					break;
				case 888:
					// Tick one shows 59 and tick 59 shows 1. At tick 60 retryCount passes 59, so
					// the button comes back with its original label and the timer stops.
					retryCount++;
					if (retryCount > 59) {
						getPassLayout.setEnabled(true);
						getPassView.setEnabled(true);
						getPassView.setText("获取校验码");
						timer.cancel();
					} else {
						getPassLayout.setEnabled(false);
						getPassView.setText("重新获取(" + (60 - retryCount) + ")");
					}
					break;
				case 891:
					// imgCodeHandler's drawable was filled by the image-code task before it posted
					// 891.
					imgCodeView.setBackgroundDrawable(imgCodeHandler.drawable);
					break;
				default:
					break;
			}
		}
	}

	/** Disables the send button and ticks 888 each second from elapsed seconds on. */
	final void startCountdown(int elapsed) {
		// Disabling first blocks a second send during the countdown.
		getPassView.setEnabled(false);
		retryCount = elapsed;
		// Cancels an older timer so ticks never come from two timers.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				uiHandler.sendEmptyMessage(888);
			}
		};
		// Ticks start after one second and repeat each second. They come from the Timer's thread,
		// so they go through uiHandler to reach the views.
		timer.schedule(timerTask, 1000, 1000);
	}
}
