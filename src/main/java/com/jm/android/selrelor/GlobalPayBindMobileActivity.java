/*
 * Lets the user bind a mobile number for global payment through three network steps, each run on
 * its own thread and answered on the UI thread through uiHandler. An image code is requested when
 * the page opens and again on tapping its image or refresh text. The send button posts the typed
 * number to cart/send_confirm_code.json, and the bind button posts the SMS code and the image code
 * to cart/try_bind.json. Each task parses into a handler object kept in a field, stores the text
 * to show in m_sMessage and posts a message code. A 611 answer or a server-reported wait starts a
 * Timer whose 888 ticks run the 60-second resend countdown, and a successful bind returns result
 * 1002 and closes the page.
 */
package com.jm.android.selrelor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;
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
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.selrelor.tools.ToastTools;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GlobalPayBindMobileActivity extends SelreLorBaseActivity{
	
	/**
	 * Parse targets for the send and bind requests. A task fills them on its worker thread and the
	 * UI handler reads them afterwards, so each request overwrites the previous answer.
	 */
	BindmobileSendcodeHandler sendCodeHandler = new BindmobileSendcodeHandler();
	BindmobileHandler bindHandler = new BindmobileHandler();
	private TextView backView;
	private TextView bindView;
	TextView getPassView;
	private TextView reGetImgView;
	private EditText mobileEdit;
	EditText passEdit;
	EditText imgCodeEdit;
	//This Object provide method to make a interval execute of one thread
	Timer timer;
	/**
	 * The timer is replaced on each countdown start and cancelled by the last tick or by
	 * onDestroy; the task only posts 888 ticks.
	 */
	TimerTask timerTask;
	/**
	 * Container of the send button. Ticks disable it, and the final tick enables it again.
	 */
	RelativeLayout getPassLayout;
	

	private BindmobileForceHandler forceHandler = new BindmobileForceHandler();
	/**
	 * Filled by the image-code request; its drawable becomes the image view's background on 891.
	 */
	GetCartCodeImageHandler imgCodeHandler = new GetCartCodeImageHandler();
	ImageView imgCodeView;
	/**
	 * Seconds the resend countdown has used. startCountdown sets the starting value, each 888 tick
	 * adds one, and the button returns once it passes 59.
	 */
	int retryCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports the page's visible span to the analytics agent, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void initPages() {
		PageTracker.getInstance().trackPage(SdkConfig.PAGE_PREFIX + "register");
		backView = (TextView)findViewById(R.id.tv_back);
		backView.setOnClickListener(this);
		
		bindView = (TextView)findViewById(R.id.tv_bindmobile);
		bindView.setOnClickListener(this);
		
		getPassLayout = (RelativeLayout)findViewById(R.id.rl_getpass_lay);
		getPassLayout.setEnabled(true);
		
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
		
		mobileEdit.setOnEditorActionListener(new MobileEditorActionListener2(this));
		passEdit.setOnEditorActionListener(new PassEditorActionListener2(this));
		
		// The send button is enabled only after all fields and listeners are in place.
		getPassView.setEnabled(true);
		// The first image code is requested as soon as the views exist, because binding needs it.
		loadImgCode();
	}
	@Override
	public int setLayoutId() {
		return R.layout.paybindmobile_layout;
	}

	@Override
	public int setModelId() {
		return 0;
	}
	
	/**
	 * With no network, only the error is shown and no thread starts. Otherwise the progress dialog
	 * opens here, and the UI handler closes it when the task answers.
	 */
	public void sendCode(String mob){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		} else {
			this.showProgressDialog("正在发送校验码，请稍候...");
			new Thread(new SendCodeTask(this,mob)).start();
		}
	}

	/**
	 * mob is the SMS code and codeimg the image code, in the order onClickListener passes them.
	 */
	public void bindMobile(String mob,String codeimg){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		} else {
			this.showProgressDialog("正在绑定，请稍候...");
			new Thread(new BindMobileTask2(this,mob,codeimg)).start();
			
		}
	}
	
	public void loadImgCode(){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			this.showProgressDialog("正在获取图片验证码，请稍候...");
			new Thread(new LoadImgCodeTask(this)).start();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// active is cleared first so that messages still queued from tasks or ticks leave the
		// views alone, and cancelling the timer stops further ticks.
		active = false;
		if (timer != null) {
			timer.cancel();
		}
		this.cancelProgressDialog();
	}
	/**
	 * Read on the main thread by the UI handler. Once it is false, answers only close the progress
	 * dialog and ticks do nothing.
	 */
	boolean active= true;
	/**
	 * Created along with the activity on the main thread, so posts from worker tasks and from the
	 * Timer's thread are handled there.
	 */
	Handler uiHandler = new BindMobileUiHandler(this);



	@Override
	protected void onClickListener(int viewId) {
		if(viewId==R.id.tv_bindmobile){
			// The local named mobile holds the SMS code from passEdit. Both codes must be longer
			// than three characters once trimmed, so "1234" passes and "123" brings the toast.
			String mobile = passEdit.getText().toString();
			String codeimg = imgCodeEdit.getText().toString();
			if(mobile==null||mobile.trim().length()<=3||codeimg==null||codeimg.trim().length()<=3){
				showToastMsg("请输入正确的短信校验码和图片验证码");
			}else{
				bindMobile(mobile.trim(),codeimg.trim());
			}
		}
		else if(viewId==R.id.tv_getpass ){
			String mmobile = mobileEdit.getText().toString();
			// The number is checked as typed, then sent trimmed.
			if(mmobile==null||!NetworkUtils.isMobileNumber(mmobile)){
				showToastMsg("您输入的手机号有误");
			}else{
				sendCode(mmobile.trim());
			}
		}else if(viewId==R.id.iv_getImgCode ||viewId==R.id.tv_reGetImgCode){
			loadImgCode();
		}else if(viewId==R.id.tv_back){
			finish();
		}
	}

	/** The mobile field's done key moves on to the SMS code field. */
	class MobileEditorActionListener2 implements TextView.OnEditorActionListener {
		MobileEditorActionListener2(GlobalPayBindMobileActivity activity) {
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			passEdit.setFocusable(true);
			passEdit.requestFocus();
			return false;
		}
	}

	/** The SMS code field's done key moves on to the image code field. */
	class PassEditorActionListener2 implements TextView.OnEditorActionListener {
		PassEditorActionListener2(GlobalPayBindMobileActivity activity) {
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			imgCodeEdit.setFocusable(true);
			imgCodeEdit.requestFocus();
			return false;
		}
	}

	/** Sends the SMS check code to mobile (as the pay bind page): 611 sent, 612 refused, 444 failed. */
	class SendCodeTask implements Runnable {
		final String mobile;

		SendCodeTask(GlobalPayBindMobileActivity activity, String mobile) {
			this.mobile = mobile;
		}

		@Override
		public void run() {
			Map<String,String> params = new HashMap<String,String>();
			// A blank mobile is left out of the request rather than sent empty.
			if (mobile != null && mobile.trim().length() > 0) {
				params.put("mobile", mobile);
			}
			int result = SelreLorConnective.PostRequestAndParse(GlobalPayBindMobileActivity.this,
					"cart/send_confirm_code.json", params, sendCodeHandler);
			// Nothing is posted once the activity is finishing.
			if (isFinishing()) {
				return;
			}
			if (result == 1) {
				m_sMessage = sendCodeHandler.message;
				// Only a handler result of 1 together with a status of success, in any letter
				// case, counts as sent. For example, result 1 with status FAIL gives 612.
				boolean sent = sendCodeHandler.result == 1 && sendCodeHandler.status != null
						&& sendCodeHandler.status.equalsIgnoreCase("success");
				// A refusal whose message is null, empty or the literal text null falls back to
				// dataMessage.
				if (!sent && (m_sMessage == null || "".equals(m_sMessage) || "null".equalsIgnoreCase(m_sMessage))) {
					m_sMessage = sendCodeHandler.dataMessage;
				}
				uiHandler.sendEmptyMessage(sent ? 611 : 612);
			} else {
				// Any result other than 1 means the request or the parse failed, and the prompt
				// text for that code is what the 444 dialog shows.
				m_sMessage = SelreLorConnective.getPromptMsg(result);
				uiHandler.sendEmptyMessage(444);
			}
		}
	}

	/** Binds with the SMS code and the image code: 621 bound, 622 not. */
	class BindMobileTask2 implements Runnable {
		final String confirmCode;
		final String verifyCode;

		BindMobileTask2(GlobalPayBindMobileActivity activity, String confirmCode, String verifyCode) {
			this.confirmCode = confirmCode;
			this.verifyCode = verifyCode;
		}

		@Override
		public void run() {
			Map<String,String> params = new HashMap<String,String>();
			params.put("confirm_code", confirmCode);
			params.put("verify_code", verifyCode);
			int result = SelreLorConnective.PostRequestAndParse(GlobalPayBindMobileActivity.this,
					"cart/try_bind.json", params, bindHandler);
			if (isFinishing()) {
				return;
			}
			if (result == 1) {
				m_sMessage = bindHandler.message;
			} else {
				m_sMessage = SelreLorConnective.getPromptMsg(result);
			}
			// A failed request also lands on 622, carrying the prompt text, so a single failure
			// dialog covers both server refusals and request failures.
			uiHandler.sendEmptyMessage(result == 1 && bindHandler.result == 1 ? 621 : 622);
		}
	}

	/** Loads the image code: 891 loaded, 333 refused, 444 failed. */
	class LoadImgCodeTask implements Runnable {
		LoadImgCodeTask(GlobalPayBindMobileActivity activity) {
		}

		@Override
		public void run() {
			int result = SelreLorConnective.PostRequestAndParse(GlobalPayBindMobileActivity.this,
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

	/** The page's answers; 888 is the resend countdown's tick (retryCount seconds gone of 60). */
	class BindMobileUiHandler extends Handler {
		BindMobileUiHandler(GlobalPayBindMobileActivity activity) {
		}

		@Override
		public void handleMessage(Message msg) {
			// Every answer except a tick closes the progress dialog, even after onDestroy.
			if (msg.what != 888) {
				cancelProgressDialog();
			}
			if (!active) {
				return;
			}
			switch (msg.what) {
				case 333:
					alertDialog(m_sMessage == null || "".equals(m_sMessage) ? "获取数据失败" : m_sMessage);
					break;
				case 444:
					alertDialog(m_sMessage);
					break;
				case 611:
					ToastTools.makeText(GlobalPayBindMobileActivity.this, "校验码已经发到手机里,请在上方输入.", Toast.LENGTH_LONG).show();
					startCountdown(0);
					break;
				case 612:
					alertDialog(m_sMessage == null || "".equals(m_sMessage) ? "获取校验码失败" : m_sMessage);
					// A refusal reporting leftTime from 1 to 58 resumes the countdown part-way.
					// leftTime 45 sets retryCount to 15, so the first tick shows 44; any other
					// value leaves the button enabled.
					if (sendCodeHandler.leftTime > 0 && sendCodeHandler.leftTime < 59) {
						startCountdown(60 - sendCodeHandler.leftTime);
					}
					break;
				case 621:
					ToastTools.makeText(GlobalPayBindMobileActivity.this, "绑定成功!", Toast.LENGTH_SHORT).show();
					setResult(1002);
					finish();
					break;
				case 622:
					alertDialog(m_sMessage == null || "".equals(m_sMessage) ? "绑定失败!" : m_sMessage);
					m_sMessage = "";
					break;
				case 888:
					// Tick one makes retryCount 1 and shows 59, and tick 59 shows 1. Tick 60
					// passes 59, so the layout, the button and its label are restored and the
					// timer stops.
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
					imgCodeView.setBackgroundDrawable(imgCodeHandler.drawable);
					break;
				default:
					break;
			}
		}
	}

	/** Disables the send button and ticks 888 each second from elapsed seconds on. */
	final void startCountdown(int elapsed) {
		// The button is disabled at once, so no second send can start while the countdown runs.
		getPassView.setEnabled(false);
		retryCount = elapsed;
		// Any running countdown is cancelled first, so only one timer ever posts ticks.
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
		// The first tick comes after one second and then one each second. Each tick is posted from
		// the Timer's own thread to uiHandler so that the views change on the UI thread.
		timer.schedule(timerTask, 1000, 1000);
	}
}
