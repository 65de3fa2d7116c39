/*
 * Binds a new mobile number using only an SMS code. The user types the number, requests a code for
 * it, then submits the code to reBindMobile. There is no captcha step, and no launch extras are
 * read. Each network method checks connectivity, shows a progress dialog and hands BuyFlowApi2 a
 * callback holding this activity.
 */
package com.jm.android.selrelor.buyflow.activity.payprocess;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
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

public class PayReBindMobile2Activity extends SelreLorBaseActivity {

	private EditText mobileEdit;
	private TextView backView;
	private TextView bindMobileView;
	TextView getPassView;
	EditText passEdit;
	TimerTask timerTask ;
	Timer timer;
	BindMobileSendcode sendCode = new BindMobileSendcode();
    private GetCartCodeImageHandler imageCodeHandler = new GetCartCodeImageHandler();
    int sendCount = 0;
	private Map<String, String> params = new HashMap<String, String>();
	boolean active = true;

	@Override
	public void initPages() {
		EventTracker.getInstance().trackPage(ApiConfig2.PAGE_PREFIX + "register");
		backView = (TextView) findViewById(R.id.tv_back);
		backView.setOnClickListener(this);
		bindMobileView = (TextView) findViewById(R.id.tv_bindmobile);
		bindMobileView.setOnClickListener(this);
		getPassView = (TextView) findViewById(R.id.tv_getpass);
		getPassView.setOnClickListener(this);
		getPassView.setEnabled(false);
		mobileEdit = (EditText) findViewById(R.id.et_mobilevalue);
		passEdit = (EditText) findViewById(R.id.et_PassValue);		
		mobileEdit.setOnEditorActionListener(
				new ReBindMobile2EditorListener(this));
		// Disabled above and enabled here, so the send button is enabled once setup ends.
		getPassView.setEnabled(true);
	}
	
	/**
	 * 发送短信校验码
	 * @param phoneNo 手机号码
	 */
	public void sendVerifyCode(final String phoneNo){
		if (!NetworkUtils.isNetworkAvailable(PayReBindMobile2Activity.this)) {
			NetworkUtils.showNetworkUnavailable(PayReBindMobile2Activity.this);
		} else {
			showProgressDialog("正在发送校验码，请稍候...");
			HashMap<String, String> params = new HashMap<String, String>();
			// Only a non-blank number is sent as mobile. The click handler has already rejected
			// anything isMobileNumber refuses.
			if(phoneNo != null && phoneNo.trim().length() > 0){
				params.put("mobile", phoneNo);
			}
			BuyFlowApi2.sendMobileCode(PayReBindMobile2Activity.this, params, new ReBindMobile2SendCodeCallback(this));
		}
	}
	
	/**
	 * 使用短信校验码绑定手机
	 *
	 */
	public void bindWithConfirmCode(String confirmCode){
		if (!NetworkUtils.isNetworkAvailable(PayReBindMobile2Activity.this)) {
			NetworkUtils.showNetworkUnavailable(PayReBindMobile2Activity.this);
		} else {
			showProgressDialog("正在绑定，请稍候...");
			HashMap<String, String> params = new HashMap<String, String>();
			// Only confirm_code goes out; the number typed for the SMS is not repeated in this
			// request.
			params.put("confirm_code", confirmCode);
			BuyFlowApi2.reBindMobile(PayReBindMobile2Activity.this, params, new ReBindMobile2BindCallback(this));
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
		return R.layout.payrebindmobile_2_layout;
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
		// Clears active and dismisses any progress dialog left open by a pending request.
		active = false;
		cancelProgressDialog();
	}
	
	/**
	 * Created with this activity during field initialisation, before onCreate runs.
	 */
	Handler handler = new ReBindMobile2Handler(PayReBindMobile2Activity.this);
	
	@Override
	protected void onClickListener(int viewId) {
		if(viewId == R.id.tv_bindmobile){
			String pass = passEdit.getText().toString();
			// The trimmed code needs at least four characters: "123" is rejected with a toast,
			// while "1234" is submitted.
			if(pass != null && pass.trim().length() > 3){
				bindWithConfirmCode(pass.trim());
			}else{
				showToastMsg("请输入正确的短信校验码");
			}
		}else if(viewId == R.id.tv_getpass){
			String mobile = mobileEdit.getText().toString();
			// Validation runs on the raw text, and the trimmed value is what gets sent.
			if(mobile != null && NetworkUtils.isMobileNumber(mobile)){
			  sendVerifyCode(mobile.trim());
			}else{
				showToastMsg("您输入的手机号有误");
			}
		}else if(viewId == R.id.tv_back){
			finish();
		}
	}
}
