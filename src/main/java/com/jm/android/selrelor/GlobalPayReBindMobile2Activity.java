/*
 * Runs the second step of changing the payment mobile: the user types the new number, gets an SMS
 * code for it and rebinds with that code alone. The send button checks the number and posts it to
 * cart/send_confirm_code.json, and the bind button posts only the SMS code, as confirm_code, to
 * cart/try_rebind.json. Tasks run on their own threads, put text in m_sMessage and post a code to
 * uiHandler. The handler shows toasts or dialogs, runs the 60-second resend countdown after 611 or
 * a server-reported wait, and on 621 returns 1002 and closes. No image code is requested on this
 * page.
 */
package com.jm.android.selrelor;

import android.os.Bundle;
import android.os.Handler;
import com.jm.android.selrelor.tools.ToastTools;
import com.jm.android.selrelor.tools.SelreLorConnective;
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

public class GlobalPayReBindMobile2Activity extends SelreLorBaseActivity{
	
	/**
	 * Shared parse targets, filled by worker tasks and read by the UI handler afterwards; every
	 * request overwrites them.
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
	 * The task only posts 888 ticks. The timer is replaced per countdown and cancelled by the last
	 * tick or by onDestroy.
	 */
	TimerTask timerTask;
	/**
	 * Container of the send button, disabled during the countdown and enabled by the final tick.
	 */
	RelativeLayout getPassLayout;
	

	private BindmobileForceHandler forceHandler = new BindmobileForceHandler();
	GetCartCodeImageHandler imgCodeHandler = new GetCartCodeImageHandler();
	ImageView imgCodeView;
	/**
	 * Seconds used by the resend countdown; the button returns when this passes 59.
	 */
	int retryCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Opens the analytics session for the page; onPause closes it.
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
		
		mobileEdit.setOnEditorActionListener(new ReBind2MobileEditorListener(this));
		passEdit.setOnEditorActionListener(new ReBind2PassEditorListener(this));
		
		// Unlike the other bind pages, initPages ends without loading an image code.
		getPassView.setEnabled(true);
	}
	@Override
	public int setLayoutId() {
		return R.layout.payrebindmobile_2_layout;
	}

	@Override
	public int setModelId() {
		return 0;
	}
	
	/**
	 * Offline, only the network error shows. Otherwise the progress dialog opens here and the UI
	 * handler's answer closes it.
	 */
	public void sendCode(String mob){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		} else {
			this.showProgressDialog("正在发送校验码，请稍候...");
			new Thread(new ReBind2SendCodeTask(this,mob)).start();
		}
	}

	/**
	 * The task is given only mob, the SMS code.
	 */
	public void bindMobile(String mob,String codeimg){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		} else {
			this.showProgressDialog("正在绑定，请稍候...");
			new Thread(new ReBind2BindTask(this,mob)).start();
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared first so late answers and ticks stop touching views; cancelling the timer stops
		// the ticks.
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
	 * Created with the activity on the main thread, where task and timer posts are handled.
	 */
	Handler uiHandler = new ReBind2UiHandler(this);


	@Override
	protected void onClickListener(int viewId) {
		if(viewId==R.id.tv_bindmobile){
			String mobile = passEdit.getText().toString();
			String codeimg = imgCodeEdit.getText().toString();
			// Only the SMS code is checked, and it must be longer than three characters once
			// trimmed; the image code may be empty.
			if(mobile==null||mobile.trim().length()<=3){
				showToastMsg("请输入正确的短信校验码");
			}else{
				bindMobile(mobile.trim(),codeimg.trim());
			}
		}
		else if(viewId==R.id.tv_getpass ){
			String mmobile = mobileEdit.getText().toString();
			// The new number is checked as typed and sent trimmed.
			if(mmobile==null||!NetworkUtils.isMobileNumber(mmobile)){
				showToastMsg("您输入的手机号有误");
			}else{
				sendCode(mmobile.trim());
			}
		}else if(viewId==R.id.iv_getImgCode ||viewId==R.id.tv_reGetImgCode){
			// the image code views have no action on this page
		}else if(viewId==R.id.tv_back){
			finish();
		}
	}

	/** The new mobile's done key moves on to the SMS code field. */
	class ReBind2MobileEditorListener implements TextView.OnEditorActionListener {
		ReBind2MobileEditorListener(GlobalPayReBindMobile2Activity activity) {
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			passEdit.setFocusable(true);
			passEdit.requestFocus();
			return false;
		}
	}

	/** The SMS code field's done key moves on to the image code field. */
	class ReBind2PassEditorListener implements TextView.OnEditorActionListener {
		ReBind2PassEditorListener(GlobalPayReBindMobile2Activity activity) {
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			imgCodeEdit.setFocusable(true);
			imgCodeEdit.requestFocus();
			return false;
		}
	}

	/** Sends the SMS check code to the new mobile (as the pay rebind page): 611, 612 or 444. */
	class ReBind2SendCodeTask implements Runnable {
		final String mobile;

		ReBind2SendCodeTask(GlobalPayReBindMobile2Activity activity, String mobile) {
			this.mobile = mobile;
		}

		@Override
		public void run() {
			Map<String,String> params = new HashMap<String,String>();
			// A blank number is left out of the request instead of being sent empty.
			if (mobile != null && mobile.trim().length() > 0) {
				params.put("mobile", mobile);
			}
			int result = SelreLorConnective.PostRequestAndParse(GlobalPayReBindMobile2Activity.this,
					"cart/send_confirm_code.json", params, sendCodeHandler);
			// A finishing activity gets no message.
			if (isFinishing()) {
				return;
			}
			if (result == 1) {
				m_sMessage = sendCodeHandler.message;
				// Only handler result 1 with a status of success, in any letter case, is a send. A
				// status such as "wait" gives 612.
				boolean sent = sendCodeHandler.result == 1 && sendCodeHandler.status != null
						&& sendCodeHandler.status.equalsIgnoreCase("success");
				// A refusal with a null, empty or literal null message shows dataMessage instead.
				if (!sent && (m_sMessage == null || "".equals(m_sMessage) || "null".equalsIgnoreCase(m_sMessage))) {
					m_sMessage = sendCodeHandler.dataMessage;
				}
				uiHandler.sendEmptyMessage(sent ? 611 : 612);
			} else {
				m_sMessage = SelreLorConnective.getPromptMsg(result);
				uiHandler.sendEmptyMessage(444);
			}
		}
	}

	/** Rebinds to the new mobile with its SMS code: 621 bound, 622 not, 444 failed. */
	class ReBind2BindTask implements Runnable {
		final String confirmCode;

		ReBind2BindTask(GlobalPayReBindMobile2Activity activity, String confirmCode) {
			this.confirmCode = confirmCode;
		}

		@Override
		public void run() {
			Map<String,String> params = new HashMap<String,String>();
			params.put("confirm_code", confirmCode);
			int result = SelreLorConnective.PostRequestAndParse(GlobalPayReBindMobile2Activity.this,
					"cart/try_rebind.json", params, bindHandler);
			if (isFinishing()) {
				return;
			}
			// Unlike the first bind page, a failed request here posts 444 with its prompt text
			// rather than 622.
			if (result == 1) {
				m_sMessage = bindHandler.message;
				uiHandler.sendEmptyMessage(bindHandler.result == 1 ? 621 : 622);
			} else {
				m_sMessage = SelreLorConnective.getPromptMsg(result);
				uiHandler.sendEmptyMessage(444);
			}
		}
	}

	/** The page's answers; 888 is the resend countdown's tick (retryCount seconds gone of 60). */
	class ReBind2UiHandler extends Handler {
		ReBind2UiHandler(GlobalPayReBindMobile2Activity activity) {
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
			// There are no 333 or 891 cases, since no image code is loaded here.
			switch (msg.what) {
				case 444:
					alertDialog(m_sMessage);
					break;
				case 611:
					ToastTools.makeText(GlobalPayReBindMobile2Activity.this, "校验码已经发到手机里,请在上方输入.", Toast.LENGTH_LONG).show();
					startCountdown(0);
					break;
				case 612:
					alertDialog(m_sMessage == null || "".equals(m_sMessage) ? "获取校验码失败" : m_sMessage);
					// A refusal with leftTime from 1 to 58 resumes the countdown. leftTime 30
					// gives retryCount 30, so the first tick shows 29.
					if (sendCodeHandler.leftTime > 0 && sendCodeHandler.leftTime < 59) {
						startCountdown(60 - sendCodeHandler.leftTime);
					}
					break;
				case 621:
					ToastTools.makeText(GlobalPayReBindMobile2Activity.this, "绑定成功!", Toast.LENGTH_SHORT).show();
					setResult(1002);
					finish();
					break;
				case 622:
					// A refusal shows a fixed toast; the server message in m_sMessage is not
					// shown.
					showToastMsg("绑定失败");
					break;
				case 888:
					// Tick one shows 59 and tick 59 shows 1. At tick 60 the button, its layout and
					// label are restored and the timer stops.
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
				default:
					break;
			}
		}
	}

	/** Disables the send button and ticks 888 each second from elapsed seconds on. */
	final void startCountdown(int elapsed) {
		// Disabled at once so a second send cannot start mid-countdown.
		getPassView.setEnabled(false);
		retryCount = elapsed;
		// Cancels a running timer so only one posts ticks.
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
		// One second to the first tick, then one per second. The ticks come from the Timer's
		// thread and reach the views through uiHandler.
		timer.schedule(timerTask, 1000, 1000);
	}
}
