/*
 * Screen that hands a prepared WeChat payment to the WeChat client. It reads an order id, a phase
 * and a serialized partner signature from its intent. It then registers the signature's app id and
 * sends a PayReq built from the signature, with phase as extData. Finally it records a tracking
 * event and finishes at once.
 */
package com.jm.android.selrelor.social.pay;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;

import com.jm.android.jmav.entity.GratuityRsp;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.jumeisdk.NetworkUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class SocialWeixinClientPayActivity extends SelreLorBaseActivity {
	private Context activity;
	private IWXAPI wxApi;
	private GratuityRsp.PartnerSignEntity partnerSign;
	private String orderId = "";
	private String phase = "";

	@Override
	public int setLayoutId() {
		// Result 0 is set up front, so any finish that sets no other result reports cancelled,
		// since RESULT_CANCELED is 0.
		setResult(0, new Intent());
		return R.layout.alipay_layout;
	}

	@Override
	public void initPages() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity = this;
		orderId = getIntent().getStringExtra("order_id");
		phase = getIntent().getStringExtra("phase");

		((TextView)this.findViewById(R.id.title)).setText("微信客户端支付");

        partnerSign = (GratuityRsp.PartnerSignEntity) getIntent().getExtras().getSerializable("partnerSign");
		// Without a network it shows an error and returns, leaving the screen open with nothing
		// sent.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		showProgressDialog("正在请求数据，请稍候...");
		// A missing signature ends the screen with the default result.
		if (partnerSign != null) {
			registerWxApp(partnerSign.appid);
			sendPayRequest(phase);
		} else {
			finish();
		}
	}

	/**
	 * Must run before sendPayRequest, which uses the wxApi created here.
	 */
	private void registerWxApp(String appid) {
		wxApi = WXAPIFactory.createWXAPI(this, appid);
		wxApi.registerApp(appid);
	}

	private void sendPayRequest(String phase) {
		PayReq req = new PayReq();
		req.appId = partnerSign.appid;
		req.partnerId = partnerSign.partnerid;
		req.prepayId = partnerSign.prepayid;
		req.nonceStr = partnerSign.noncestr;
		req.timeStamp = partnerSign.timestamp;
		req.packageValue = partnerSign.packageX;
		req.sign = partnerSign.sign;
		// The WeChat SDK hands extData back in its payment response, so phase returns with the
		// result.
		req.extData = phase;
		wxApi.sendReq(req);
		EventTracker.trackEvent(this, "结算中心", "支付成功", "支付方式", "微信支付");
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from login with result 1001 reruns initPages, repeating the whole request.
		if ((requestCode == INTENT_TO_LOGIN) && (resultCode == 1001)) {
			initPages();
		}
	}

}
