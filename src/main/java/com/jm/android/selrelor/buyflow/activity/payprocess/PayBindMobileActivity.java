/*
 * Binds a mobile number to the account. The user requests an SMS code for the typed number, then
 * submits that code to the bind API, adding an image captcha when the show_img_code extra is "1".
 * initPages wires the views, applies the launch extras and immediately fetches a captcha image.
 * Each network method first checks connectivity, shows a progress dialog and hands BuyFlowApi2 a
 * callback holding this activity. The buy_flow_flag extra pairs a slide-up entry with a slide-down
 * exit in finish.
 */
package com.jm.android.selrelor.buyflow.activity.payprocess;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class PayBindMobileActivity extends SelreLorBaseActivity {

	private EditText mobileEdit;
	private TextView backView;
	private TextView bindMobileView;
	RelativeLayout getPassLayout;
	TextView getPassView;
	EditText passEdit;
	EditText imgCodeEdit;
	ImageView imgCodeView;
    private TextView reGetImgCodeView;
	TimerTask timerTask ;
	Timer timer;
    private View bindLay3;
	BindMobileSendcode sendCode = new BindMobileSendcode();
	BindMobile bindMobile = new BindMobile();
    GetCartCodeImageHandler imageCodeHandler = new GetCartCodeImageHandler();
    int sendCount = 0;
	private Map<String, String> params = new HashMap<String, String>();
	boolean active = true;
	private int buyFlowFlag ;//为1时进出页面使用上滑/下滑动画
	private String showImgCode = "1";//是否显示图片验证码,"1":显示;其他:不显示
	private String csPhone = "";//客服电话

	@Override
	public void initPages() {
		EventTracker.getInstance().trackPage(ApiConfig2.PAGE_PREFIX + "register");
		backView = (TextView) findViewById(R.id.tv_back);
		backView.setOnClickListener(this);
		bindMobileView = (TextView) findViewById(R.id.tv_bindmobile);
		bindMobileView.setOnClickListener(this);
		getPassLayout = (RelativeLayout) findViewById(R.id.rl_getpass_lay);
		getPassLayout.setEnabled(true);
		getPassView = (TextView) findViewById(R.id.tv_getpass);
		getPassView.setOnClickListener(this);
		getPassView.setEnabled(false);
		imgCodeView = (ImageView) findViewById(R.id.iv_getImgCode);
		imgCodeView.setOnClickListener(this);
        reGetImgCodeView = (TextView) findViewById(R.id.tv_reGetImgCode);
        reGetImgCodeView.setOnClickListener(this);

		mobileEdit = (EditText) findViewById(R.id.et_mobilevalue);
		passEdit = (EditText) findViewById(R.id.et_PassValue);
		imgCodeEdit = (EditText) findViewById(R.id.et_ImgCodeValue);
		mobileEdit.setOnEditorActionListener(
				new MobileEditorActionListener(this));
		passEdit.setOnEditorActionListener(
				new PassEditorActionListener(this));
		// Extras are optional; without them the captcha row stays shown and the prompt keeps its
		// layout text. If a bundle is present but lacks a key, getString returns null and getInt
		// returns 0, so a missing show_img_code hides the captcha row.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			showImgCode = bundle.getString("show_img_code");
			csPhone = bundle.getString("cs_phone");
			buyFlowFlag = bundle.getInt("buy_flow_flag");
			if(buyFlowFlag == 1){
				this.overridePendingTransition(R.anim.slide_up, R.anim.no_anim);
			}
		}
        bindLay3 = findViewById(R.id.bind_lay3);
		if("1".equals(showImgCode)){
            bindLay3.setVisibility(View.VISIBLE);
		}else{
            bindLay3.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(csPhone)){
			// The default hotline in the template is swapped for the number from the extras. An
			// empty or null csPhone leaves the layout's prompt untouched.
			String prompt = "如果手机无法收到验证码，请联系优选客服 400-555-0199。".replace("400-555-0199", csPhone);
			((TextView)findViewById(R.id.tv_bindprompt)).setText(prompt);
		}
		// The send-code button is disabled a few lines above and enabled here, so it is enabled
		// once setup ends.
		getPassView.setEnabled(true);
		// The captcha is fetched even when its row is hidden.
		loadImgCode();
	}

	/**
	 * 发送短信校验码
	 * @param phoneNo 手机号码
	 */
	public void sendVerifyCode(final String phoneNo){
		if (!NetworkUtils.isNetworkAvailable(PayBindMobileActivity.this)) {
			NetworkUtils.showNetworkUnavailable(PayBindMobileActivity.this);
		} else {
			showProgressDialog("正在发送校验码，请稍候...");
			HashMap<String, String> params = new HashMap<String, String>();
			// A blank number is left out of the request rather than sent as an empty mobile
			// parameter.
			if(phoneNo != null && phoneNo.trim().length() > 0){
				params.put("mobile", phoneNo);
			}
			BuyFlowApi2.sendMobileCode(PayBindMobileActivity.this, params, new SendCodeCallback(this));
		}
	}
	/**
	 * 绑定手机
	 * @param confirmCode
	 */
	public void bindMobile(String confirmCode, String verifyCode){
		// verify_code is always put in the request; on the no-captcha path it goes out as an empty
		// string.
		if (!NetworkUtils.isNetworkAvailable(PayBindMobileActivity.this)) {
			NetworkUtils.showNetworkUnavailable(PayBindMobileActivity.this);
		} else {
			showProgressDialog("正在绑定，请稍候...");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("confirm_code", confirmCode);
            params.put("verify_code", verifyCode);
			BuyFlowApi2.bindMobile(PayBindMobileActivity.this, params, new BindCallback(this));
		}
	}
	/**
	 * 加载图形验证码
     */
	public void loadImgCode(){
		if (!NetworkUtils.isNetworkAvailable(PayBindMobileActivity.this)) {
			NetworkUtils.showNetworkUnavailable(PayBindMobileActivity.this);
		} else {
            showProgressDialog("正在获取图片验证码，请稍候...");
            HashMap<String, String> params = new HashMap<>();
			BuyFlowApi2.getCodeImage(PayBindMobileActivity.this, params, new ImageCodeCallback(this));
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
		return R.layout.paybindmobile_layout;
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
		// Clears active and dismisses any progress dialog that a pending request left open.
		active = false;
		cancelProgressDialog();
	}
	
	/**
	 * Built with this activity during field initialisation, before onCreate runs.
	 */
	Handler handler = new BindMobileHandler(PayBindMobileActivity.this);
	
	@Override
	protected void onClickListener(int viewId) {
		if(viewId == R.id.tv_bindmobile){
			String pass = passEdit.getText().toString();
            String imgCode = imgCodeEdit.getText().toString();
			// The trimmed SMS code must have at least four characters. For example, " 12 " trims
			// to "12" and is rejected with a toast.
			if(pass != null && pass.trim().length() > 3){
				if("1".equals(showImgCode)) {
                    // When the captcha row is shown, its code must also reach four trimmed
                    // characters. Otherwise an empty verify code is sent.
                    if (imgCode != null && imgCode.trim().length() > 3) {
                        bindMobile(pass.trim(), imgCode.trim());
                    } else {
                        showToastMsg("请输入正确的图片校验码");
                    }
                }else{
                    bindMobile(pass.trim(), "");
                }
			}else{
				showToastMsg("请输入正确的短信校验码");
			}
		}else if(viewId == R.id.tv_getpass){
			String mobile = mobileEdit.getText().toString();
			// isMobileNumber checks the untrimmed text; only the trimmed form is sent.
			if(mobile != null && NetworkUtils.isMobileNumber(mobile)){
			  sendVerifyCode(mobile.trim());
			}else{
				showToastMsg("您输入的手机号有误");
			}
		}else if(viewId == R.id.iv_getImgCode || viewId == R.id.tv_reGetImgCode){
            loadImgCode();
		}else if(viewId == R.id.tv_back){
			finish();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Mirrors the slide-up entry applied in initPages. It runs after super.finish() so the
		// exit animation replaces the default one.
		if(buyFlowFlag == 1){
			this.overridePendingTransition(R.anim.no_anim, R.anim.slide_down);
		}
	}
}
