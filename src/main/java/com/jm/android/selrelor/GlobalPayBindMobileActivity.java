package com.jm.android.selrelor;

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

public class GlobalPayBindMobileActivity extends SelreLorBaseActivity{
	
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
	TimerTask timerTask;
	RelativeLayout getPassLayout;
	

	private BindmobileForceHandler forceHandler = new BindmobileForceHandler();
	GetCartCodeImageHandler imgCodeHandler = new GetCartCodeImageHandler();
	ImageView imgCodeView;
	int retryCount = 0;
	Map<String,String> params = new HashMap<String,String>();
	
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
		// Disabled here and enabled again at the end of initPages, so the button finishes this
		// method enabled.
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
		
		getPassView.setEnabled(true);
		// The image code is fetched as soon as the page opens, under a progress dialog.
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
	
	public void sendCode(String mob){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		} else {
			this.showProgressDialog("正在发送校验码，请稍候...");
			// The dialog is shown before the thread starts, so the user sees it for the whole
			// request.
			new Thread(new SendCodeTask(this,mob)).start();
		}
	}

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
		// The request threads are never joined, so one may still be running when the page is
		// destroyed; this flag marks the page as gone and the dialog is dismissed.
		active = false;
		this.cancelProgressDialog();
	}
	boolean active= true;
	Handler uiHandler = new BindMobileUiHandler(this);



	@Override
	protected void onClickListener(int viewId) {
		if(viewId==R.id.tv_bindmobile){
			// Despite its name, this holds the passEdit text, the SMS check code, which becomes
			// the first argument of bindMobile.
			String mobile = passEdit.getText().toString();
			String codeimg = imgCodeEdit.getText().toString();
			// Both codes must be longer than 3 characters after trimming, so "123" or "  12 " is
			// rejected with a toast and no request is sent.
			if(mobile==null||mobile.trim().length()<=3||codeimg==null||codeimg.trim().length()<=3){
				showToastMsg("请输入正确的短信校验码和图片验证码");
			}else{
				bindMobile(mobile.trim(),codeimg.trim());
			}
		}
		else if(viewId==R.id.tv_getpass ){
			String mmobile = mobileEdit.getText().toString();
			// The raw text is validated, but the trimmed text is what gets sent.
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
}
