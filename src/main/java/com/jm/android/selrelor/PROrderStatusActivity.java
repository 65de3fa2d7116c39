/*
 * Shows the result of a phone-recharge payment and sends the user on from there. initPages binds
 * the views and, when the network is up, starts PROrderStatusRequestRunnable on a thread behind a
 * progress dialog. showStatus fills the screen from payStatusHandler: only the status "fail" takes
 * the failure path, and any other value is shown as a success, with the first order of the
 * matching list on display. The text of the check-order button doubles as the state that
 * onClickListener reads. A bottom advert can be shown from adHandler, and closing it hides that
 * same advert for the rest of this activity's life.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.handler.JMAdHandler;
import com.jm.android.selrelor.handler.PayStatusHandler;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.PayStatusInfo;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.usercenter.OrderListActivity;
import com.jm.android.jumeisdk.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PROrderStatusActivity extends SelreLorBaseActivity {

	private TextView titleView;
	private TextView leftButton;
	private ImageView statusBigIcon;
	private TextView orderIdView;
	private ImageView statusSmallIcon;
	private TextView shouldPayLabel;
	private TextView shouldPayAmountView;
	private TextView paymentMethodView;
	private TextView recommendView;
	TextView checkOrderButton;
	private TextView todayGroupBuyButton;
	/**
	 * Holds status, failedOrders, successOrders and rechargeMessage, which showStatus reads.
	 */
	PayStatusHandler payStatusHandler = new PayStatusHandler();
	private Thread requestThread;
	String orderStatus;
	String orderId;
	private PayStatusInfo currentInfo;
	/**
	 * UI-thread handler given to the request code.
	 */
	Handler handler = new PROrderStatusUiHandler(this);

	@Override
	public void initPages() {
		orderId = getIntent().getStringExtra("order_id");
		titleView = (TextView) findViewById(R.id.title);
		leftButton = (TextView) findViewById(R.id.left_bt);
		leftButton.setOnClickListener(this);

		statusBigIcon = (ImageView) findViewById(R.id.recharge_status_big);
		orderIdView = (TextView) findViewById(R.id.recharge_order_id_tv);
		statusSmallIcon = (ImageView) findViewById(R.id.recharge_status_little);
		shouldPayLabel = (TextView) findViewById(R.id.should_pay_tv);
		shouldPayAmountView = (TextView) findViewById(R.id.should_pay_account_tv);
		paymentMethodView = (TextView) findViewById(R.id.payment_real_method_tv);
		recommendView = (TextView) findViewById(R.id.order_kindly_recommend);
		checkOrderButton = (TextView) findViewById(R.id.check_this_order);
		checkOrderButton.setOnClickListener(this);
		todayGroupBuyButton = (TextView) findViewById(R.id.go_to_today_group_buy);
		todayGroupBuyButton.setOnClickListener(this);
		// Starts the request before the advert views below are looked up.
		requestOrderData();
		adCloseCloseBt = (ImageView) findViewById(R.id.bottom_ad_close);
		adCloseCloseBt.setOnClickListener(this);
		adImageLay = (RelativeLayout) findViewById(R.id.bottm_ad_layout);
	}

	protected void showStatus() {
		// The comparison is exact, so a null or unknown status takes the success branch and fires
		// the success events.
		if ("fail".equals(payStatusHandler.status)) {
			titleView.setText("支付失败");
			statusBigIcon.setBackgroundResource(R.drawable.recharge_failure_big);
			failedInfos = payStatusHandler.failedOrders;
			if (failedInfos != null && failedInfos.size() > 0) {
				// Only the first failed order is shown, even when the list holds several.
				currentInfo = failedInfos.get(0);
				orderIdView.setText(currentInfo.getOrderId());
				statusSmallIcon.setBackgroundResource(R.drawable.recharge_failure_little);
				shouldPayLabel.setText("支付失败");
				// Opaque ARGB colour for the failure text.
				shouldPayLabel.setTextColor(0xffed145b);
				// Only this payment method code sets the method label; any other leaves the view
				// as the layout defines it.
				if ("TenpayWeixinMobile".equals(currentInfo.getPaymentMethod())) {
					paymentMethodView.setText("微信支付");
				}
			}
			// This exact label is what onClickListener compares to choose the re-pay flow; the two
			// strings must change together.
			checkOrderButton.setText("重新支付");
		} else {
			titleView.setText("支付成功");

			EventTracker.trackEvent(PROrderStatusActivity.this, "话费充值", "话费充值订单支付成功的次数", "话费充值成功的订单", "话费充值成功");
			EventTracker.trackCount(PROrderStatusActivity.this, "话费充值-充值成功订单");

			statusBigIcon.setBackgroundResource(R.drawable.recharge_success_big);
			paidInfos = payStatusHandler.successOrders;
			if (paidInfos != null && paidInfos.size() > 0) {
				currentInfo = paidInfos.get(0);
				orderIdView.setText(currentInfo.getOrderId());
				statusSmallIcon.setBackgroundResource(R.drawable.recharge_success_little);
				shouldPayLabel.setText("应付款:");
				// The price is shown as getTotalPrice() followed by the yuan suffix, with no
				// formatting; for example 50.0 becomes "50.0元".
				shouldPayAmountView.setText(currentInfo.getTotalPrice() + "元");
				if ("TenpayWeixinMobile".equals(currentInfo.getPaymentMethod())) {
					paymentMethodView.setText("微信支付");
				}
			}
			checkOrderButton.setText("查看本次订单");
		}
		todayGroupBuyButton.setText("逛逛今日团购");
		recommendView.setText(payStatusHandler.rechargeMessage);
	}

	protected ArrayList<PayStatusInfo> failedInfos;
	protected ArrayList<PayStatusInfo> paidInfos;

	private void requestOrderData() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkUnavailable(this);
		} else {
			showProgressDialog("正在请求数据，请稍候...");
			requestThread = new Thread(new PROrderStatusRequestRunnable(this));
			requestThread.start();
		}
	}

	@Override
	protected void onClickListener(int viewId) {

		if (viewId == R.id.check_this_order) {
			// The current button text decides the action, as set by showStatus; before showStatus
			// runs, neither label matches and the tap does nothing.
			if ("重新支付".equals(checkOrderButton.getText())) {
				Intent intent = new Intent(PROrderStatusActivity.this, WeixinClientPayActivity.class);
				// The re-pay screen receives the order id with a "pr" prefix; for example id 123
				// is sent as "pr123".
				intent.putExtra("order_id", "pr" + orderId);
				startActivity(intent);
				PROrderStatusActivity.this.finish();
			} else if ("查看本次订单".equals(checkOrderButton.getText())) {
				Intent intentNext = new Intent(this, OrderListActivity.class);
				startActivity(intentNext);
				EventTracker.trackEvent(PROrderStatusActivity.this, "结算中心", "提交充值订单之后", "用户操作", "查看订单");
				PROrderStatusActivity.this.finish();
			}
		} else if (viewId == R.id.go_to_today_group_buy) {
			Intent intentNext = new Intent(this, HomeActivity.class);
			startActivity(intentNext);
			EventTracker.trackEvent(PROrderStatusActivity.this, "结算中心", "提交充值订单之后", "用户操作", "再去逛逛");
			PROrderStatusActivity.this.finish();
		} else if (viewId == R.id.left_bt) {
			Intent intentNext = new Intent(this, PhoneRechargeActivity.class);
			startActivity(intentNext);
			EventTracker.trackEvent(PROrderStatusActivity.this, "结算中心", "提交充值订单之后", "用户操作", "返回充值界面");
			PROrderStatusActivity.this.finish();
		} else if (viewId == R.id.bottom_ad_close) {
			// 点击关闭广告
			adShownMap.put(adKey, true);
			adImageLay.setVisibility(View.GONE);
		}

	}

	@Override
	public int setLayoutId() {
		return R.layout.pr_order_status_layout;
	}

	private ImageView adCloseCloseBt;
	private RelativeLayout adImageLay;
	/**
	 * Stays null unless set from outside this class's code; loadAd does nothing while it is null.
	 */
	private JMAdHandler adHandler = null;
	String adKey = "";
	/**
	 * Maps each advert key to whether the user closed it: false when first shown, true after a
	 * close.
	 */
	HashMap<String, Boolean> adShownMap = new HashMap<String, Boolean>();

	final void loadAd() {
		if (adHandler != null) {
			if (adHandler.mAdPhoneRecharge != null) {
				showAd(adHandler.mAdPhoneRecharge);
			}
		}
	}

	private void showAd(AdvertisementsObject ado) {
		ImageView bottom_ad = (ImageView) findViewById(R.id.bottom_ad);
		if (ado != null) {
			showAdImage(ado, bottom_ad);
		} else {
			adImageLay.setVisibility(View.GONE);
		}
	}

	private void showAdImage(AdvertisementsObject ado, ImageView bottom_ad) {
		// Only the first image of the advert is used; an empty list, a null entry or an empty img
		// hides the layout.
		List<JumpableImage> jis = ado.getAdbertisments();
		if (jis == null || jis.size() == 0) {
			adImageLay.setVisibility(View.GONE);
			return;
		}
		JumpableImage ji = jis.get(0);
		if (ji == null) {
			adImageLay.setVisibility(View.GONE);
		} else {
			if (ji.img == null || "".equals(ji.img)) {
				adImageLay.setVisibility(View.GONE);
			} else {
				// Key is the plain concatenation of content, img, link and type; for example
				// "sale"+"a.png"+"x"+"1" gives "salea.pngx1".
				adKey = ji.content + ji.img + ji.link + ji.getType();
				// containsKey is checked first, so get never returns null here and the unboxing
				// cannot throw.
				if (adShownMap.containsKey(adKey) && adShownMap.get(adKey)) {
					adImageLay.setVisibility(View.GONE);
				} else {
					adShownMap.put(adKey, false);
					adImageLay.setVisibility(View.VISIBLE);
					inflateImageBackgroundDrawbleExt(ji.img, bottom_ad, true, bottom_ad, false, null, true, false);
					// The click listener is set on the whole layout each time the advert is shown.
					adImageLay.setOnClickListener(new PROrderAdClickListener(this, ji));
				}
			}
		}
	}
}
