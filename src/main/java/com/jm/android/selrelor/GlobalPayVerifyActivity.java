package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
	int count=0;
	//重新获取图片验证码
	private TextView reGetImgCodeButton;
	//图片验证码
	ImageView imgCodeView;
	//重新绑定账号
	private TextView reBindMobileButton;
	private String mobile;

	Timer timer;
	TimerTask timerTask;

	Map<String,String> params = new HashMap<String,String>();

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
		Bundle bundle= getIntent().getExtras();
		if(bundle!=null){
			mobile= bundle.getString("mobile");
			bindMobileShowValue.setText(mobile);
		}else{
			bindMobileShowValue.setText("");
		}

		getPassButton.setEnabled(true);
		loadImgCode();

	}
	/**
	 * 获取校验码
	 *
	 * @param imagCode
	 */
	public void sendPassCode(String imagCode) {
		// The network check comes before the dialog, so no progress dialog is ever left open while
		// offline.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkUnavailable(this);
		} else {

			showProgressDialog("正在发送校验码，请稍候...");
			// The request runs off the UI thread. The dialog shown above stays up until something
			// cancels it; onDestroy cancels it at the latest.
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

	/**
	 * Fetches a new image code. It is called once from initPages and again from both the image and
	 * the re-get text.
	 */
	public void loadImgCode() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkUnavailable(this);
		} else {
			showProgressDialog("正在获取图片验证码，请稍候...");

			Thread th = new Thread(new GlobalPayImgCodeTask(this));
			th.start();
		}
	}
	boolean running=true;
	Handler handler = new GlobalPayVerifyMessageHandler(this);


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set to false only here. Until the activity is destroyed it stays true.
		running=false;
		cancelProgressDialog();
	}
	@Override
	protected void onClickListener(int viewId) {
		if (viewId == R.id.tv_bindmobile) {// 确定
			String pass = passValueEdit.getText().toString();
			String img = imgCodeValueEdit.getText().toString();
			// Both codes need at least 4 characters after trimming. For example, "123" shows the
			// toast and sends nothing. The trimmed values are the ones sent.
			if ((pass == null || pass.trim().length() <= 3) || (img == null || img.trim().length() <= 3)) {
				showToastMsg("请输入正确的短信校验码和图片验证码");
				return;
			}
			// 进行校验
			verifyCode(pass.trim(),img.trim());
		} else if (viewId == R.id.tv_getpass) {// 获取验证码
			sendPassCode("");
		} else if (viewId == R.id.iv_getImgCode) {// 重新获取图片验证
			loadImgCode();
		} else if (viewId == R.id.tv_reGetImgCode) {// 重新加载图片验证
			loadImgCode();
		} else if (viewId == R.id.tv_rebindmobile) {// 重新绑定手机号码
			Intent intent = new Intent(GlobalPayVerifyActivity.this, GlobalPayReBindMobile1Activity.class);
			// If the activity was started without extras, mobile is still null here and is passed
			// on as null.
			intent.putExtra("mobile",mobile);
			startActivity(intent);
			// Finishing after starting the rebind screen removes this screen from the back stack.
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
}
