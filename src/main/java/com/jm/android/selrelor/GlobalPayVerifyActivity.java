/*
 * Runs a screen that checks a bound phone number with an SMS code and an image code. It loads the
 * image code when the page opens, asks the server to text a check code, then posts both codes for
 * verification. Each request runs on its own thread through SelreLorConnective, which fills one of
 * three parser handlers. The task then copies the parser's text into m_sMessage and posts a
 * numeric code to the message handler, which updates the UI on the main thread. A Timer posting
 * 888 each second keeps the send button disabled for 60 seconds after a send.
 */
package com.jm.android.selrelor;

import android.content.Intent;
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

/**
 * 国际支付绑定手机校验
 */
public class GlobalPayVerifyActivity extends SelreLorBaseActivity{
	private TextView backButton;
	//确认按钮
	private TextView bindMobileButton;
	private TextView bindMobileShowValue;// 绑定的手机号
	//获取手机验证码
	TextView getPassButton;

	RelativeLayout getPassLayout;
	//输入手机验证码
	private EditText passValueEdit;
	//输入图片验证码
	EditText imgCodeValueEdit;

	//短信验证码获取的handler
	BindmobileSendcodeHandler sendCodeHandler=new BindmobileSendcodeHandler();
	//校验验证码的Handler
	BindmobileHandler bindMobileHandler=new BindmobileHandler();
	//获取图片验证码的Handler
	GetCartCodeImageHandler cartCodeImageHandler=new GetCartCodeImageHandler();
	/**
	 * Seconds gone in the resend countdown. Each 888 tick raises it and the button shows 60 minus
	 * it, so startCountdown must set it before the timer starts.
	 */
	int count=0;
	//重新获取图片验证码
	private TextView reGetImgCodeButton;
	//图片验证码
	ImageView imgCodeView;
	//重新绑定账号
	private TextView reBindMobileButton;
	/**
	 * Taken from the "mobile" extra, shown on screen and handed on to the rebind page; it stays
	 * null when the intent carries no extras.
	 */
	private String mobile;

	/**
	 * Replaced by each startCountdown, which cancels the previous timer first so two countdowns
	 * never tick together; also cancelled after 60 ticks and in onDestroy.
	 */
	Timer timer;
	TimerTask timerTask;

	@Override
	public void initPages() {
		PageTracker.getInstance().trackPage(SdkConfig.PAGE_NAME_PREFIX+"register");

		backButton = (TextView) findViewById(R.id.tv_back);
		backButton.setOnClickListener(this);

		bindMobileButton = (TextView) findViewById(R.id.tv_bindmobile);
		bindMobileButton.setOnClickListener(this);

		bindMobileShowValue = (TextView) findViewById(R.id.tv_bindmobileshowvalue);

		getPassLayout = (RelativeLayout) findViewById(R.id.rl_getpass_lay);
		//获取验证码按钮
		getPassButton = (TextView) findViewById(R.id.tv_getpass);
		getPassButton.setOnClickListener(this);
		getPassButton.setEnabled(false);

		imgCodeView = (ImageView) findViewById(R.id.iv_getImgCode);
		imgCodeView.setOnClickListener(this);
		reGetImgCodeButton = (TextView) findViewById(R.id.tv_reGetImgCode);
		reGetImgCodeButton.setOnClickListener(this);
		//重新绑定手机号
		reBindMobileButton = (TextView) findViewById(R.id.tv_rebindmobile);
		reBindMobileButton.setOnClickListener(this);

		//验证码
		passValueEdit = (EditText) findViewById(R.id.et_PassValue);

		imgCodeValueEdit = (EditText) findViewById(R.id.et_ImgCodeValue);


		passValueEdit.setOnEditorActionListener(new GlobalPayVerifyEditorListener(this));
		// With no extras, mobile stays null and the shown number is blank.
		Bundle bundle= getIntent().getExtras();
		if(bundle!=null){
			mobile= bundle.getString("mobile");
			bindMobileShowValue.setText(mobile);
		}else{
			bindMobileShowValue.setText("");
		}

		// Enabled once setup is done; only startCountdown disables it again.
		getPassButton.setEnabled(true);
		// Fetched at open so the image code is already on screen; verifyCode later sends what the
		// user types as verify_code.
		loadImgCode();

	}
	/**
	 * 获取校验码
	 *
	 * @param imagCode
	 */
	public void sendPassCode(String imagCode) {
		// With no network only a notice appears and no thread starts, so no progress dialog is
		// left open; otherwise the message handler closes the dialog when the task answers.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkUnavailable(this);
		} else {

			showProgressDialog("正在发送校验码，请稍候...");
			Thread th = new Thread(new GlobalPaySendCodeTask(this,imagCode));
			th.start();

		}
	}
	/**
	 * 校验验证码
	 *
	 * @param passCode
	 * @param imgValue
	 */
	public void verifyCode(String passCode, String imgValue) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkUnavailable(this);
		} else {

			showProgressDialog("正在校验，请稍候...");

			Thread th = new Thread(new GlobalPayVerifyCodeTask(this,passCode,imgValue));
			th.start();

		}
	}

	public void loadImgCode() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkUnavailable(this);
		} else {
			showProgressDialog("正在获取图片验证码，请稍候...");

			Thread th = new Thread(new GlobalPayImgCodeTask(this));
			th.start();
		}
	}
	/**
	 * Cleared in onDestroy. The message handler checks it after closing the dialog, so answers
	 * that arrive after the page is gone change nothing else.
	 */
	boolean running=true;
	/**
	 * Created on the main thread with the activity, so messages from the worker threads and the
	 * timer thread are handled there.
	 */
	Handler handler = new GlobalPayVerifyMessageHandler(this);


	@Override
	protected void onDestroy() {
		super.onDestroy();
		running=false;
		if (timer != null) {
			// Stops the timer thread so no 888 ticks are posted after the page is gone.
			timer.cancel();
		}
		cancelProgressDialog();
	}
	@Override
	protected void onClickListener(int viewId) {
		if (viewId == R.id.tv_bindmobile) {// 确定
			String pass = passValueEdit.getText().toString();
			String img = imgCodeValueEdit.getText().toString();
			// Both codes must have at least 4 characters after trimming; for example, a 3-digit
			// SMS code is rejected here without any request.
			if ((pass == null || pass.trim().length() <= 3) || (img == null || img.trim().length() <= 3)) {
				showToastMsg("请输入正确的短信校验码和图片验证码");
				return;
			}
			// 进行校验
			verifyCode(pass.trim(),img.trim());
		} else if (viewId == R.id.tv_getpass) {// 获取验证码
			// Passes an empty string; the send task then leaves out the mobile parameter, because
			// it only adds a non-blank value.
			sendPassCode("");
		} else if (viewId == R.id.iv_getImgCode) {// 重新获取图片验证
			loadImgCode();
		} else if (viewId == R.id.tv_reGetImgCode) {// 重新加载图片验证
			loadImgCode();
		} else if (viewId == R.id.tv_rebindmobile) {// 重新绑定手机号码
			Intent intent = new Intent(GlobalPayVerifyActivity.this, GlobalPayReBindMobile1Activity.class);
			intent.putExtra("mobile",mobile);
			startActivity(intent);
			// Finishing here means the rebind page replaces this one rather than stacking on top
			// of it.
			this.finish();
		} else if (viewId == R.id.tv_back) { //返回
			this.finish();
		}
	}

	@Override
	public int setLayoutId() {
		return R.layout.payverify_layout;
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

	/** The SMS code field's done key moves on to the image code field. */
	class GlobalPayVerifyEditorListener implements TextView.OnEditorActionListener {
		GlobalPayVerifyEditorListener(GlobalPayVerifyActivity activity) {
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			imgCodeValueEdit.setFocusable(true);
			imgCodeValueEdit.requestFocus();
			// Returning false lets the editor still run its default action after focus moves.
			return false;
		}
	}

	/** Sends the SMS check code (as the pay verify page): 611 sent, 612 refused, 444 failed. */
	class GlobalPaySendCodeTask implements Runnable {
		final String mobile;

		GlobalPaySendCodeTask(GlobalPayVerifyActivity activity, String mobile) {
			this.mobile = mobile;
		}

		@Override
		public void run() {
			Map<String,String> params = new HashMap<String,String>();
			// A null or blank value leaves the parameter out entirely.
			if (mobile != null && mobile.trim().length() > 0) {
				params.put("mobile", mobile);
			}
			// Blocks this worker thread until the request and parsing finish. A result of 1 means
			// the transport step worked and sendCodeHandler holds the server's answer.
			int result = SelreLorConnective.PostRequestAndParse(GlobalPayVerifyActivity.this,
					"cart/send_confirm_code.json", params, sendCodeHandler);
			// A closing page posts nothing, so the handler never sees this answer; onDestroy has
			// already closed the dialog.
			if (isFinishing()) {
				return;
			}
			if (result == 1) {
				m_sMessage = sendCodeHandler.message;
				// Counted as sent only when the parsed result is 1 and the status equals "success"
				// in any letter case; anything else posts 612.
				boolean sent = sendCodeHandler.result == 1 && sendCodeHandler.status != null
						&& sendCodeHandler.status.equalsIgnoreCase("success");
				// When a refusal carries no usable message (null, empty or the text "null"), the
				// data-level message is shown instead.
				if (!sent && (m_sMessage == null || "".equals(m_sMessage) || "null".equalsIgnoreCase(m_sMessage))) {
					m_sMessage = sendCodeHandler.dataMessage;
				}
				handler.sendEmptyMessage(sent ? 611 : 612);
			} else {
				// Transport failures get a prompt text chosen from the result code.
				m_sMessage = SelreLorConnective.getPromptMsg(result);
				handler.sendEmptyMessage(444);
			}
		}
	}

	/** Verifies the SMS code with the image code: 621 verified, 622 not. */
	class GlobalPayVerifyCodeTask implements Runnable {
		final String confirmCode;
		final String verifyCode;

		GlobalPayVerifyCodeTask(GlobalPayVerifyActivity activity, String confirmCode, String verifyCode) {
			this.confirmCode = confirmCode;
			this.verifyCode = verifyCode;
		}

		@Override
		public void run() {
			Map<String,String> params = new HashMap<String,String>();
			params.put("confirm_code", confirmCode);
			params.put("verify_code", verifyCode);
			int result = SelreLorConnective.PostRequestAndParse(GlobalPayVerifyActivity.this,
					"cart/verify.json", params, bindMobileHandler);
			if (isFinishing()) {
				return;
			}
			// A transport failure also posts 622, carrying the prompt for its result code. Success
			// needs both the transport result and the parsed result to be 1.
			m_sMessage = result == 1 ? bindMobileHandler.message : SelreLorConnective.getPromptMsg(result);
			handler.sendEmptyMessage(result == 1 && bindMobileHandler.result == 1 ? 621 : 622);
		}
	}

	/** Loads the image code: 891 loaded, 333 refused, 444 failed. */
	class GlobalPayImgCodeTask implements Runnable {
		GlobalPayImgCodeTask(GlobalPayVerifyActivity activity) {
		}

		@Override
		public void run() {
			int result = SelreLorConnective.PostRequestAndParse(GlobalPayVerifyActivity.this,
					"cart/get_verify_code.json", new HashMap<String, String>(), cartCodeImageHandler);
			if (isFinishing()) {
				return;
			}
			if (result == 1) {
				m_sMessage = cartCodeImageHandler.message;
				// A parsed refusal posts 333, whose case falls back to a default text when the
				// message is empty.
				handler.sendEmptyMessage(cartCodeImageHandler.result == 1 ? 891 : 333);
			} else {
				m_sMessage = SelreLorConnective.getPromptMsg(result);
				handler.sendEmptyMessage(444);
			}
		}
	}

	/** The page's answers; 888 is the resend countdown's tick (count seconds gone of 60). */
	class GlobalPayVerifyMessageHandler extends Handler {
		GlobalPayVerifyMessageHandler(GlobalPayVerifyActivity activity) {
		}

		@Override
		public void handleMessage(Message msg) {
			// The countdown tick must not close a dialog that belongs to a request, so only other
			// codes close it. This runs even after onDestroy.
			if (msg.what != 888) {
				cancelProgressDialog();
			}
			if (!running) {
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
					ToastTools.makeText(GlobalPayVerifyActivity.this, "校验码已经发到手机里,请在上方输入.", Toast.LENGTH_LONG).show();
					startCountdown(0);
					break;
				case 612:
					alertDialog(m_sMessage == null || "".equals(m_sMessage) ? "获取校验码失败" : m_sMessage);
					// A refusal with leftTime between 1 and 58 resumes the countdown; for example,
					// leftTime 20 starts at count 40, so the button shows 20 seconds left. A
					// leftTime of 0, 59 or more starts nothing.
					if (sendCodeHandler.leftTime > 0 && sendCodeHandler.leftTime < 59) {
						startCountdown(60 - sendCodeHandler.leftTime);
					}
					break;
				case 621:
					ToastTools.makeText(GlobalPayVerifyActivity.this, "验证成功!", Toast.LENGTH_SHORT).show();
					// Result 1002 is set before finishing so the caller can tell a verified exit
					// apart from one where the result was left unset.
					setResult(1002);
					finish();
					break;
				case 622:
					alertDialog(m_sMessage == null || "".equals(m_sMessage) ? "验证失败!" : m_sMessage);
					m_sMessage = "";
					break;
				case 888:
					count++;
					// Traced from startCountdown(0): ticks 1 to 59 show 59 down to 1, and tick 60
					// re-enables the button and stops the timer.
					if (count > 59) {
						getPassLayout.setEnabled(true);
						getPassButton.setEnabled(true);
						getPassButton.setText("获取校验码");
						timer.cancel();
					} else {
						getPassLayout.setEnabled(false);
						getPassButton.setText("重新获取(" + (60 - count) + ")");
					}
					break;
				case 891:
					// The loaded drawable is set as the view's background.
					imgCodeView.setBackgroundDrawable(cartCodeImageHandler.drawable);
					break;
				default:
					break;
			}
		}
	}

	/** Disables the send button and ticks 888 each second from elapsed seconds on. */
	final void startCountdown(int elapsed) {
		getPassButton.setEnabled(false);
		// count holds elapsed seconds, so an elapsed value of 0 gives the full 60-second wait.
		count = elapsed;
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(888);
			}
		};
		// The first tick comes one second after start and the rest follow each second. Ticks go
		// through the handler because TimerTask runs on the timer's own thread.
		timer.schedule(timerTask, 1000, 1000);
	}
}
