package com.jm.android.selrelor;

import com.jm.android.selrelor.statistics.EventTracker;
import android.os.Bundle;
import android.os.Handler;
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
	TimerTask timerTask;
	private String mobile;

	RelativeLayout getPassLayout;

	private BindmobileForceHandler forceHandler = new BindmobileForceHandler();
	GetCartCodeImageHandler imgCodeHandler = new GetCartCodeImageHandler();
	ImageView imgCodeView;
	int retryCount = 0;
	Map<String,String> params = new HashMap<String,String>();
	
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
		
		// The bound number comes only from the "mobile" extra. Without extras, the field stays
		// null and the view is blanked.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			mobile = bundle.getString("mobile");
			boundMobileView.setText(mobile);
		}else{
			boundMobileView.setText("");
		}
		
		getPassView.setEnabled(true);
		// Unlike the second rebind page, this one fetches an image code on open.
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
	
	public void sendCode(String mob){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		} else {
			this.showProgressDialog("正在发送校验码，请稍候...");
			new Thread(new ReBind1SendCodeTask(this,mob)).start();
		}
	}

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
		// Cleared because request threads started by this page are not joined and may outlive it.
		active = false;
		this.cancelProgressDialog();
	}
	boolean active= true;
	Handler uiHandler = new ReBindUiHandler(this);

	@Override
	protected void onClickListener(int viewId) {
		if(viewId==R.id.tv_bindmobile){
			// This holds the passEdit text, the SMS check code, not a phone number. It is sent to
			// verifyMobile together with the image code.
			String mobile = passEdit.getText().toString();
			String codeimg = imgCodeEdit.getText().toString();
			// Both codes need more than 3 characters after trimming before verification is
			// attempted.
			if(mobile==null||mobile.trim().length()<=3||codeimg==null||codeimg.trim().length()<=3){
				showToastMsg("请输入正确的短信校验码和图片验证码");
			}else{
				verifyMobile(mobile.trim(),codeimg.trim());
			}
		}
		else if(viewId==R.id.tv_getpass ){
			// Unlike the other bind pages, mobileEdit is neither read nor validated here. The send
			// task always gets an empty string.
			sendCode("");
		}else if(viewId==R.id.iv_getImgCode ||viewId==R.id.tv_reGetImgCode){
			loadImgCode();
		}else if(viewId==R.id.tv_back){
			finish();
		}
	}
}
