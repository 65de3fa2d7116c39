/*
 * Checks the currently bound mobile before it is changed. The number from the mobile extra is only
 * displayed, and the SMS code is requested without sending any number. The SMS code and an image
 * captcha are then submitted together to checkReBindMobile. initPages wires the views and loads
 * the first captcha. Every network method checks connectivity, shows a progress dialog and passes
 * BuyFlowApi2 a callback holding this activity. Unlike the plain bind screen, the captcha here is
 * always required.
 */
package com.jm.android.selrelor.buyflow.activity.payprocess;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.payprocess.BindMobile;
import com.jm.android.selrelor.buyflow.bean.payprocess.BindMobileSendcode;
import com.jm.android.selrelor.buyflow.bean.payprocess.GetCartCodeImageHandler;
import com.jm.android.selrelor.buyflow.network.BuyFlowApi2;
import com.jm.android.selrelor.tools.EventTracker;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.jumeisdk.NetworkUtils;
import com.analytics.agent.PageStatistics;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PayReBindMobile1Activity extends SelreLorBaseActivity {

	private TextView mobileShowView;
	private TextView backView;
	private TextView bindMobileView;
	TextView getPassView;
	private EditText passEdit;
	EditText imgCodeEdit;
	ImageView imgCodeView;
    private TextView reGetImgCodeView;
	TimerTask timerTask ;
	Timer timer;
	BindMobileSendcode sendCode = new BindMobileSendcode();
	BindMobile bindMobile = new BindMobile();
    GetCartCodeImageHandler imageCodeHandler = new GetCartCodeImageHandler();
    int sendCount = 0;
	private Map<String, String> params = new HashMap<String, String>();
	boolean active = true;
	private String mobile;

	@Override
	public void initPages() {
		EventTracker.getInstance().trackPage(ApiConfig2.PAGE_PREFIX + "register");
		backView = (TextView) findViewById(R.id.tv_back);
		backView.setOnClickListener(this);
		bindMobileView = (TextView) findViewById(R.id.tv_bindmobile);
		bindMobileView.setOnClickListener(this);
		mobileShowView = (TextView) findViewById(R.id.tv_bindmobileshowvalue);
		getPassView = (TextView) findViewById(R.id.tv_getpass);
		getPassView.setOnClickListener(this);
		getPassView.setEnabled(false);
		imgCodeView = (ImageView) findViewById(R.id.iv_getImgCode);
		imgCodeView.setOnClickListener(this);
        reGetImgCodeView = (TextView) findViewById(R.id.tv_reGetImgCode);
        reGetImgCodeView.setOnClickListener(this);

		passEdit = (EditText) findViewById(R.id.et_PassValue);
		imgCodeEdit = (EditText) findViewById(R.id.et_ImgCodeValue);
		passEdit.setOnEditorActionListener(
				new ReBindMobile1EditorListener(this));
		// Without extras the number view is cleared. The stored mobile is shown but never used in
		// any request made by this class.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			mobile = bundle.getString("mobile");
			mobileShowView.setText(mobile);
		}else{
			mobileShowView.setText("");
		}
		// getPassView is disabled above and enabled here, so it ends up enabled.
		getPassView.setEnabled(true);
		loadImgCode();
	}

	/**
	 * 发送短信校验码
	 * @param phone 手机号码
	 */
	public void sendVerifyCode(final String phone){
		if (!NetworkUtils.isNetworkAvailable(PayReBindMobile1Activity.this)) {
			NetworkUtils.showNetworkUnavailable(PayReBindMobile1Activity.this);
		} else {
			showProgressDialog("正在发送校验码，请稍候...");
			HashMap<String, String> params = new HashMap<String, String>();
			// Blank input leaves mobile out of the request. The click handler always passes "", so
			// sends from this screen never include a number.
			if(phone != null && phone.trim().length() > 0){
				params.put("mobile", phone);
			}
			BuyFlowApi2.sendMobileCode(PayReBindMobile1Activity.this, params, new ReBindMobile1SendCodeCallback(this));
		}
	}
	
	/**
	 * 校验原手机和图片code
	 *
	 */
	public void verifyAndBind(String confirmCode, String verifyCode){
		if (!NetworkUtils.isNetworkAvailable(PayReBindMobile1Activity.this)) {
			NetworkUtils.showNetworkUnavailable(PayReBindMobile1Activity.this);
		} else {
			showProgressDialog("正在校验，请稍候...");
			HashMap<String, String> params = new HashMap<String, String>();
			// The click handler has already required both codes to have at least four trimmed
			// characters before this is reached.
			params.put("confirm_code", confirmCode);
            params.put("verify_code", verifyCode);
			BuyFlowApi2.checkReBindMobile(PayReBindMobile1Activity.this, params, new ReBindMobile1BindCallback(this));
		}
	}


    /**
     * 加载图形验证码
     */
    public void loadImgCode(){
        if (!NetworkUtils.isNetworkAvailable(PayReBindMobile1Activity.this)) {
            NetworkUtils.showNetworkUnavailable(PayReBindMobile1Activity.this);
        } else {
            showProgressDialog("正在获取图片验证码，请稍候...");
            // The captcha request sends a fresh empty parameter map.
            BuyFlowApi2.getCodeImage(PayReBindMobile1Activity.this, new HashMap<String, String>(), new ReBindMobile1ImageCodeCallback(this));
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/*
	 * 实现基类的方法
	 */
	@Override
	public int setLayoutId() {
		return R.layout.payrebindmobile_1_layout;
	}

	@Override
	public int setModelId() {
		return 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
	    PageStatistics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	    PageStatistics.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared together with dismissing any progress dialog that a pending request left open.
		active = false;
		cancelProgressDialog();
	}
	
	/**
	 * Built with this activity while fields are initialised, before onCreate runs.
	 */
	Handler handler = new ReBindMobile1Handler(PayReBindMobile1Activity.this);
	
	@Override
	protected void onClickListener(int viewId) {
		if(viewId == R.id.tv_bindmobile){
			String pass = passEdit.getText().toString();
            String imgCode = imgCodeEdit.getText().toString();
			// Both trimmed inputs need at least four characters. For example, SMS "1234" with
			// captcha "abc" fails. A single toast covers either failure.
			if(pass != null && pass.trim().length() > 3 && (imgCode != null && imgCode.trim().length() > 3)){
				verifyAndBind(pass.trim(),imgCode.trim());
			}else{
				showToastMsg("请输入正确的短信校验码和图片验证码");
			}
		}else if(viewId == R.id.tv_getpass){
			  // No typed number is read here; the empty argument means no mobile parameter is
			  // sent.
			  sendVerifyCode("");
		}else if(viewId == R.id.iv_getImgCode || viewId == R.id.tv_reGetImgCode){
            loadImgCode();
        }else if(viewId == R.id.tv_back){
			finish();
		}
	}
}
