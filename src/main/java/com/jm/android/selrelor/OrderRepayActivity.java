/*
 * Runs the screen for paying again on an order that already exists. initPages reads the order,
 * address, gift card, balance, total and gateway list from the starting intent, and
 * refreshOrderView shows them and picks a gateway. Submitting posts cart/pay.json on a worker
 * thread, which reports back through numbered messages to OrderRepayHandler on the UI thread; the
 * handler opens the gateway's page, asks for an Alipay sign, starts the mobile check, or shows a
 * message. selectedPayment is shared by the click listeners, the handler and choosePaymentMethod,
 * and paymentLayoutMap ties each gateway id to its row. Results from the screens this one starts
 * either resume the submit, reload the amounts, or move on to the pay status screen.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jm.android.selrelor.alipay.AliPayActivity;
import com.jm.android.selrelor.alipay.AlipaySignCallback;
import com.jm.android.selrelor.alipay.WapPayActivity;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.handler.AlipaySignHandler;
import com.jm.android.selrelor.handler.CartBindInfosHandler;
import com.jm.android.selrelor.handler.PayHandler;
import com.jm.android.selrelor.handler.PayShowHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.net.ApiClient;
import com.jm.android.selrelor.pojo.PAYMENT;
import com.jm.android.selrelor.pojo.PaymentGateWayInfo;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.tools.PriceUtils;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.views.UnableQuickClickButton;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.os.Message;
import com.jm.android.jumeisdk.request.JsonParser;
import com.jm.android.selrelor.tools.SelreLorConnective;
import unnamed.PayExecutor;

/**
 * The activity is its own AlipaySignCallback, so the sign task started in requestSign reports
 * straight back to onSucc, onFail or onError.
 */
public class OrderRepayActivity extends SelreLorBaseActivity implements AlipaySignCallback {
	private TextView sumMoneyView;
	private TextView freeMoneyView;
	private TextView submitTitleView;
	private TextView invoiceTitleView;
	/**
	 * Order item key from the intent, passed on to the pay status screen whenever it is not empty.
	 */
	String itemKey;
	private LinearLayout invoiceLayout;
	private LinearLayout balanceLayout;
	private LinearLayout userInfoLayout;
	private CheckBox balanceCheckBox;
	private RelativeLayout giftCardLayout;
	private TextView payGiftCardNotView;
	private RelativeLayout payGiftCardLayout;
	private TextView giftCardTextView;
	private TextView giftCardBalanceView;
	private TextView giftCardUnsupportView;
	private ImageView giftCardDetailIcon;
	private CheckBox giftCardCheckBox;
	private LinearLayout rechargeLayout;
	private LinearLayout payRechargeLayout;
	private TextView rechargeTextView;
	private UnableQuickClickButton submitButton;
	/**
	 * Order list from a successful cart/pay.json answer; only the COD branch of goToPaymentPage
	 * passes it on.
	 */
	public List<PayHandler.OrderPay> orderPays;
	/**
	 * True when convertAlipayOverseaIds renamed at least one oversea Alipay gateway to the client
	 * id; getAlipayPaymentList reads it to undo the rename.
	 */
	boolean alipayOverseaConverted;
	private TextView tencentPayButton;
	private TextView alipayWebButton;
	private TextView alipayClientButton;
	private TextView alipayMspButton;
	private TextView weixinButton;
	private LinearLayout paymentListLayout;
	private LinearLayout codLayout;
	private LinearLayout tencentPayLayout;
	private LinearLayout alipayQuickLayout;
	private LinearLayout alipayWebLayout;
	private LinearLayout alipayClientLayout;
	private LinearLayout weixinLayout;
	int retryCount;
	public String useBalanceFirst;
	public String need_bind_mobile;
	private TextView balanceTextView;
	private TextView balanceRemainTextView;
	private TextView titleTextView;
	private TextView otherTextView;
	String orderId;
	String orderTitle;
	String invoiceTitle;
	private TextView submitSuccessTitle;
	private TextView submitSuccessBottomInfo;
	private TextView selrelorTipsView;
	PayHandler.Address address;
	private TextView backView;
	private LinearLayout quitPayLayout;
	private TextView orderIdView;
	private TextView orderTitleView;
	private TextView consigneeView;
	private TextView addressView;
	private TextView phoneView;
	private TextView idNumView;
	/**
	 * initPages replaces this with the parsed "balance" extra, or 0 when that extra is missing or
	 * unparsable.
	 */
	double balance = 10000.00;
	double totalPrice = 0.00;
	/**
	 * Set by showBalanceInfo: true when the current balance and gift card mix leaves nothing for a
	 * gateway to pay, in which case BALANCE is the payment and the gateway list is hidden.
	 */
	private boolean balanceNotEnough = false;
	/**
	 * Set in onDestroy; OrderRepayHandler drops any message that arrives after that.
	 */
	boolean finished = false;
	private double giftCardAmount = 0.0;
	/**
	 * The gift card switch state. The gift card click branch toggles this flag and then forces the
	 * checkbox to match it.
	 */
	boolean giftCardEnabled = false;
	ShopCarSubmitHandler.TotalAmountInfo totalAmountInfo = null;
	ShopCarSubmitHandler.GiftCard giftCard = null;
	private String pendingMessage = null;
	/**
	 * Turned on by handler message 701; verifyOrBindMobile does nothing until it is set.
	 */
	Boolean bindRequired = false;
	CartBindInfosHandler cartBindInfos = new CartBindInfosHandler();
	Boolean hasBoundMobile = false;
	List<PaymentGateWayInfo> paymentGateWayInfos = new ArrayList<>();
	/**
	 * Maps each gateway id to its row. bindPaymentViews tags every row with the same id, so a row
	 * can be found from an id and an id can be read back from a row.
	 */
	private HashMap<String, LinearLayout> paymentLayoutMap = new HashMap<>();
	/**
	 * The gateway that submitOrder sends, as its text. It is written by choosePaymentMethod,
	 * showBalanceInfo, showAlipayClientOnly, the balance row click and the payment click listener.
	 */
	PAYMENT selectedPayment = PAYMENT.NONE;
	private boolean submitAfterBind = false;
	/**
	 * Built while the activity is constructed, so it belongs to the thread that creates the
	 * activity. Worker threads send their results here.
	 */
	Handler handler = new OrderRepayHandler(this);
	/**
	 * Set to true inside the submit worker and cleared at the start of every handler message;
	 * submitOrder refuses a new submit while it is true.
	 */
	protected boolean submitting = false;
	boolean presell = false;
	private boolean fromPresell = false;
	/**
	 * Presale phase, passed to every payment page. refreshOrderView turns null into an empty
	 * string.
	 */
	String phase = "";
	PayShowHandler payShowHandler = null;

	@Override
	public int setLayoutId() {
		// Layout inflated by the base activity. The ids looked up in bindViews and
		// bindPaymentViews must exist in it.
		return R.layout.orderrepay;
	}

	/**
	 * Looks up the order, address, balance, gift card and submit views. It registers this activity
	 * as the click listener for the back, balance row, recharge row and submit views, and those
	 * clicks arrive in onClickListener. It must run before refreshOrderView, which uses all of
	 * these fields.
	 */
	private void bindViews() {
		balanceTextView = (TextView) findViewById(R.id.cb_pay_balance_textview);
		titleTextView = (TextView) findViewById(R.id.userinfolay_Title);
		balanceRemainTextView = (TextView) findViewById(R.id.userinfolay_Title_shengyu);
		otherTextView = (TextView) findViewById(R.id.userinfolay_Title_else);
		quitPayLayout = (LinearLayout) findViewById(R.id.quite_pay);
		// The order id, order title and both money views sit inside the quit_pay block, so they
		// are looked up from that block.
		orderIdView = (TextView) quitPayLayout.findViewById(R.id.order_id);
		orderTitleView = (TextView) quitPayLayout.findViewById(R.id.order_title);
		consigneeView = (TextView) findViewById(R.id.consignee);
		addressView = (TextView) findViewById(R.id.address);
		phoneView = (TextView) findViewById(R.id.phone);
		idNumView = (TextView) findViewById(R.id.id_num);
		sumMoneyView = (TextView) quitPayLayout.findViewById(R.id.sum_money);
		freeMoneyView = (TextView) quitPayLayout.findViewById(R.id.free_money);
		backView = (TextView) findViewById(R.id.back);
		backView.setOnClickListener(this);
		submitTitleView = (TextView) findViewById(R.id.submit_title);
		invoiceTitleView = (TextView) findViewById(R.id.invoice_title);
		invoiceLayout = (LinearLayout) findViewById(R.id.invoice);
		selrelorTipsView = (TextView) findViewById(R.id.selrelor_tips);
		selrelorTipsView.setText(AppConfig.tips);
		submitSuccessBottomInfo = (TextView) findViewById(R.id.submitordersuccess_buttominfo);
		submitSuccessTitle = (TextView) findViewById(R.id.submitordersuccess_title);
		balanceLayout = (LinearLayout) findViewById(R.id.balance_lay);
		balanceLayout.setOnClickListener(this);
		balanceCheckBox = (CheckBox) findViewById(R.id.cb_pay_Balance);
		giftCardLayout = (RelativeLayout) findViewById(R.id.gift_card_lay);
		payGiftCardNotView = (TextView) findViewById(R.id.pay_gift_card_not);
		payGiftCardLayout = (RelativeLayout) findViewById(R.id.pay_gift_card_lay);
		giftCardTextView = (TextView) findViewById(R.id.pay_gift_card_textview);
		giftCardBalanceView = (TextView) findViewById(R.id.pay_gift_card_balance);
		giftCardUnsupportView = (TextView) findViewById(R.id.pay_gift_card_unsupport);
		giftCardDetailIcon = (ImageView) findViewById(R.id.pay_gift_card_detail);
		giftCardCheckBox = (CheckBox) findViewById(R.id.cb_pay_gift_card);
		rechargeLayout = (LinearLayout) findViewById(R.id.recharge_lay);
		payRechargeLayout = (LinearLayout) findViewById(R.id.pay_recharge_lay);
		rechargeTextView = (TextView) findViewById(R.id.pay_recharge_textview);
		rechargeLayout.setOnClickListener(this);
		userInfoLayout = (LinearLayout) findViewById(R.id.userinfo_lay);
		submitButton = (UnableQuickClickButton) findViewById(R.id.gosubmit_order);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Every row and every row button shares paymentClickListener. That is a field initializer, so
	 * it already exists when this runs from initPages.
	 */
	private void bindPaymentViews() {
		paymentListLayout = (LinearLayout) findViewById(R.id.payment_layout);
		codLayout = (LinearLayout) findViewById(R.id.payment_cod_layout);
		codLayout.setOnClickListener(paymentClickListener);
		// The cash on delivery row starts hidden. choosePaymentMethod only takes rows that are
		// visible, so this row is skipped in its scans.
		codLayout.setVisibility(View.GONE);
		tencentPayLayout = (LinearLayout) findViewById(R.id.payment_tencentpay_layout);
		tencentPayLayout.setOnClickListener(paymentClickListener);
		alipayQuickLayout = (LinearLayout) findViewById(R.id.msp_alipay_layout);
		alipayQuickLayout.setOnClickListener(paymentClickListener);
		alipayWebLayout = (LinearLayout) findViewById(R.id.payment_alipay_web_layout);
		alipayWebLayout.setOnClickListener(paymentClickListener);
		alipayClientLayout = (LinearLayout) findViewById(R.id.payment_alipay_client_layout);
		alipayClientLayout.setOnClickListener(paymentClickListener);
		weixinLayout = (LinearLayout) findViewById(R.id.payment_weixin_layout);
		weixinLayout.setOnClickListener(paymentClickListener);
		tencentPayButton = (TextView) findViewById(R.id.payment_tencentpay_btn);
		tencentPayButton.setOnClickListener(paymentClickListener);
		alipayWebButton = (TextView) findViewById(R.id.payment_alipay_web_btn);
		alipayWebButton.setOnClickListener(paymentClickListener);
		alipayMspButton = (TextView) findViewById(R.id.msp_payment_alipay_btn);
		alipayMspButton.setOnClickListener(paymentClickListener);
		alipayClientButton = (TextView) findViewById(R.id.payment_alipay_client_btn);
		alipayClientButton.setOnClickListener(paymentClickListener);
		weixinButton = (TextView) findViewById(R.id.payment_weixin_btn);
		weixinButton.setOnClickListener(paymentClickListener);
		// The map keys and the tags below must be the same id strings. renderPaymentMethods finds
		// a row by gateway id, and choosePaymentMethod and the click listener turn a row's tag
		// back into a PAYMENT.
		paymentLayoutMap.put("COD", codLayout);
		paymentLayoutMap.put("AlipayMobileQuick", alipayQuickLayout);
		paymentLayoutMap.put("AlipayMobileWap", alipayWebLayout);
		paymentLayoutMap.put("AlipayMobileApp", alipayClientLayout);
		paymentLayoutMap.put("WeixinMobileApp", weixinLayout);
		paymentLayoutMap.put("TenpayMobileOneClick", tencentPayLayout);
		codLayout.setTag("COD");
		alipayWebLayout.setTag("AlipayMobileWap");
		alipayClientLayout.setTag("AlipayMobileApp");
		weixinLayout.setTag("WeixinMobileApp");
		tencentPayLayout.setTag("TenpayMobileOneClick");
		alipayQuickLayout.setTag("AlipayMobileQuick");
	}

	/**
	 * Leaves exactly one of the five gateway buttons selected. Any other value, such as NONE,
	 * BALANCE or COD, falls to the default branch, which selects the Alipay client button.
	 */
	private void updatePaymentButtons(PAYMENT payment) {
		switch (payment) {
			case TENCENT_PAY:
				tencentPayButton.setSelected(true);
				alipayWebButton.setSelected(false);
				alipayClientButton.setSelected(false);
				weixinButton.setSelected(false);
				alipayMspButton.setSelected(false);
				break;
			case ALIPAY_MSP:
				tencentPayButton.setSelected(false);
				alipayWebButton.setSelected(false);
				alipayClientButton.setSelected(false);
				weixinButton.setSelected(false);
				alipayMspButton.setSelected(true);
				break;
			case ALIPAY_WEB:
				tencentPayButton.setSelected(false);
				alipayWebButton.setSelected(true);
				alipayClientButton.setSelected(false);
				weixinButton.setSelected(false);
				alipayMspButton.setSelected(false);
				break;
			case ALIPAY_CLIENT:
				tencentPayButton.setSelected(false);
				alipayWebButton.setSelected(false);
				alipayClientButton.setSelected(true);
				weixinButton.setSelected(false);
				alipayMspButton.setSelected(false);
				break;
			case WEIXIN_CLIENT:
				tencentPayButton.setSelected(false);
				alipayWebButton.setSelected(false);
				alipayClientButton.setSelected(false);
				weixinButton.setSelected(true);
				alipayMspButton.setSelected(false);
				break;
			default:
				tencentPayButton.setSelected(false);
				alipayWebButton.setSelected(false);
				alipayClientButton.setSelected(true);
				weixinButton.setSelected(false);
				alipayMspButton.setSelected(false);
				break;
		}
	}

	/**
	 * Does nothing when the intent has no extras, so the views are then never bound. Otherwise
	 * bindViews runs first, then the extras are read, and then the payment rows are bound and
	 * filled.
	 */
	@Override
	public void initPages() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			bindViews();
			giftCard = (ShopCarSubmitHandler.GiftCard) b.getSerializable("giftcard");
			totalAmountInfo = (ShopCarSubmitHandler.TotalAmountInfo) b.getSerializable("total_amount_info");
			useBalanceFirst = b.getString("use_balance_first");
			need_bind_mobile = b.getString("need_bind_mobile");
			address = (PayHandler.Address) b.getSerializable("addressObj");
			invoiceTitle = b.getString("invoice_title");
			orderId = b.getString("order_id");
			orderTitle = b.getString("order_title");
			paymentGateWayInfos = (List<PaymentGateWayInfo>) b.getSerializable("paymentGateWayInfoList");
			// Must run before refreshOrderView renders the rows, so that oversea Alipay gateways
			// match the Alipay client row in paymentLayoutMap.
			convertAlipayOverseaIds();
			presell = getIntent().getBooleanExtra("isPreSell", false);
			fromPresell = getIntent().getBooleanExtra("isFromPreSell", false);
			phase = getIntent().getStringExtra("phase");
			itemKey = b.getString("item_key");
			Log.i("wgl", "再次支付页 未结算完的item_key---" + itemKey);
			try {
				// A missing extra makes trim throw, and a bad number makes the parse throw; either
				// way the value ends as 0.
				balance = PriceUtils.parseDouble(b.getString("balance").trim());
			} catch (Exception e) {
				balance = 0;
			}
			try {
				totalPrice = PriceUtils.parseDouble(b.getString("total_price").trim());
			} catch (Exception e) {
				totalPrice = 0;
			}
			bindPaymentViews();
			refreshOrderView();
		}
	}

	/**
	 * Rebuilds the whole screen from the current fields. initPages calls it, and so does the
	 * confirmation callback after a recharge reload. The order is: address and header texts,
	 * gateway rows, gateway choice, page-view tracking, gift card block, checkbox defaults,
	 * balance row margin, and last the prices.
	 */
	final void refreshOrderView() {
		if (!TextUtils.isEmpty(address.receiver_name)) {
			consigneeView.setVisibility(View.VISIBLE);
			consigneeView.setText("收货人：" + address.receiver_name);
		} else {
			consigneeView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(address.detail_address)) {
			addressView.setText(address.detail_address);
		}
		if (!TextUtils.isEmpty(address.phone)) {
			phoneView.setVisibility(View.VISIBLE);
			phoneView.setText(DimenUtils.maskMobile(address.phone));
		} else {
			phoneView.setVisibility(View.GONE);
		}
		findViewById(R.id.submitordersuccess_scroll).scrollTo(0, 0);
		quitPayLayout.setVisibility(View.VISIBLE);
		submitSuccessTitle.setVisibility(View.GONE);
		submitTitleView.setText("立即支付");
		backView.setVisibility(View.VISIBLE);
		selrelorTipsView.setVisibility(View.GONE);
		selrelorTipsView.setText(AppConfig.tips);
		submitSuccessBottomInfo.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(invoiceTitle)) {
			invoiceLayout.setVisibility(View.VISIBLE);
			invoiceTitleView.setVisibility(View.VISIBLE);
			invoiceTitleView.setText("发票抬头:" + invoiceTitle);
		} else {
			invoiceLayout.setVisibility(View.GONE);
			invoiceTitleView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(orderTitle)) {
			// When the title is just the order id, the title view is blanked so the id does not
			// appear twice.
			if (orderId.equals(orderTitle)) {
				orderTitleView.setText("");
			} else {
				orderTitleView.setText(orderTitle);
			}
		}
		Log.i("wgl", "再次支付页 未结算完的item_key---" + itemKey);
		// Result code 1100 goes back to whoever started this screen for a result, unless a later
		// setResult changes it.
		setResult(1100);
		renderPaymentMethods(paymentGateWayInfos);
		showAlipayClientOnly();
		// Besides returning the payment, choosePaymentMethod marks the chosen row's button as
		// selected.
		selectedPayment = choosePaymentMethod();
		eagleEyeCrrentPage = "repay_center";
		if (TextUtils.isEmpty(phase)) phase = "";

		// The contains check keeps the presale attribute from being appended again when
		// refreshOrderView runs a second time after a reload.
		if (presell && (eagleEyeCrrentPageAttri == null || !eagleEyeCrrentPageAttri.contains("&sell_form=presale"))) {
			eagleEyeCrrentPageAttri = eagleEyeCrrentPageAttri + "&sell_form=presale";
		}
		EventTracker.trackPageView(eagleEyeCrrentPage, eagleEyeFromPage, eagleEyeFromType, eagleEyeFromId,
				System.currentTimeMillis(), eagleEyeCrrentPageAttri, eagleEyeFromPageAttri);

		try {
			// If the value cannot be parsed, giftCardAmount keeps its previous value, which is 0.0
			// on the first pass.
			if (giftCard != null && !TextUtils.isEmpty(giftCard.can_used_balance)) {
				this.giftCardAmount = PriceUtils.parseDouble(giftCard.can_used_balance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only status "1" shows the gift card and recharge rows. The checkbox appears only when
		// the usable amount is above zero; otherwise the "not usable" text appears and the switch
		// is off.
		if (giftCard != null && giftCard.status.equals("1")) {
			giftCardLayout.setVisibility(View.VISIBLE);
			rechargeLayout.setVisibility(View.VISIBLE);
			giftCardTextView.setText(giftCard.total_title + "  ￥" + giftCard.total_balance);
			giftCardBalanceView.setText("（" + giftCard.can_used_title + "￥" + giftCard.can_used_balance + "）");
			rechargeTextView.setText(giftCard.recharge_title);
			if (!TextUtils.isEmpty(giftCard.forbidden_message)) {
				giftCardUnsupportView.setText(giftCard.forbidden_message);
				giftCardUnsupportView.setVisibility(View.VISIBLE);
				this.giftCardDetailIcon.setVisibility(View.VISIBLE);
				this.giftCardDetailIcon.setOnClickListener(this);
			} else {
				giftCardUnsupportView.setVisibility(View.GONE);
				this.giftCardDetailIcon.setVisibility(View.GONE);
			}
			if (giftCardAmount > 0) {
				giftCardCheckBox.setVisibility(View.VISIBLE);
				giftCardCheckBox.setOnClickListener(this);
				giftCardEnabled = true;
				giftCardBalanceView.setText("（" + this.giftCard.can_used_title + "￥" + this.giftCard.can_used_balance + "）");
			} else {
				payGiftCardNotView.setVisibility(View.VISIBLE);
				payGiftCardNotView.setText(this.giftCard.can_used_title);
				giftCardCheckBox.setVisibility(View.GONE);
				giftCardEnabled = false;
				giftCardBalanceView.setText("（" + this.giftCard.can_used_title + "）");
			}
		} else {
			giftCardLayout.setVisibility(View.GONE);
			giftCardCheckBox.setVisibility(View.GONE);
			rechargeLayout.setVisibility(View.GONE);
			giftCardEnabled = false;
		}
		double giftValue = 0.0;
		try {
			if (giftCard != null && giftCard.can_used_balance != null) giftValue = Double.parseDouble(giftCard.can_used_balance);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The preferred source is checked first, and the other one is added only when the first
		// does not cover the total. For example, total 100, gift card 30 and balance 50 with
		// preference "gift" checks both boxes; with gift card 120 only the gift card box is
		// checked.
		if (!TextUtils.isEmpty(useBalanceFirst) && useBalanceFirst.equals("gift") && this.giftCardAmount > 0.00) {
			giftCardCheckBox.setChecked(true);
			balanceCheckBox.setChecked(false);
			if (giftCardAmount >= totalPrice)
				balanceCheckBox.setChecked(false);
			else if (giftCardAmount < totalPrice && balance > 0)
				balanceCheckBox.setChecked(true);
		} else if (!TextUtils.isEmpty(useBalanceFirst) && useBalanceFirst.equals("balance") && balance > 0.00) {
			giftCardCheckBox.setChecked(false);
			balanceCheckBox.setChecked(true);
			if (balance >= totalPrice)
				giftCardCheckBox.setChecked(false);
			else if (balance < totalPrice && giftValue > 0)
				giftCardCheckBox.setChecked(true);
		}

		// This runs after the preference branch. Any balance of 0.0001 or more ends with the
		// balance row shown and its box checked; a smaller balance such as 0.00005 hides the row
		// and unchecks it.
		if (balance < 0.0001) {
			balanceLayout.setVisibility(View.GONE);
			balanceCheckBox.setChecked(false);
		} else {
			balanceLayout.setVisibility(View.VISIBLE);
			balanceCheckBox.setChecked(true);
		}
		// With the gift card block present but status "0" and the balance row visible, the balance
		// row gets a 13dp top margin; in every other case the margin is 0. Both branches replace
		// the row's layout params with wrap_content ones.
		if (this.giftCard != null && this.giftCard.status.equals("0") && this.balanceLayout.getVisibility() == View.VISIBLE) {
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams1.topMargin = NetworkUtils.dip2px(mContext,13.0f);
			balanceLayout.setLayoutParams(layoutParams1);
		} else {
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams1.topMargin = NetworkUtils.dip2px(mContext,0.0f);
			balanceLayout.setLayoutParams(layoutParams1);
		}
		refreshPriceView();
	}

	/**
	 * Shows the balance and total with at most two fraction digits in the default locale. For
	 * example, 1234.567 becomes "1,234.57" under an English locale. It then picks one of the four
	 * precomputed amount sets in totalAmountInfo by the state of the two checkboxes. It closes any
	 * progress dialog, which is why the balance and gift card clicks and the reload all end here.
	 */
	final void refreshPriceView() {
		NumberFormat ddf1 = NumberFormat.getNumberInstance();
		ddf1.setMaximumFractionDigits(2);
		freeMoneyView.setText("￥" + ddf1.format(balance));
		sumMoneyView.setText("￥" + ddf1.format(totalPrice));
		if (totalAmountInfo != null) {
			if (giftCardCheckBox.isChecked() && balanceCheckBox.isChecked())
				showBalanceInfo(totalAmountInfo.mAllUsed_gift_can_use, totalAmountInfo.mAllUsed_user_can_use, totalAmountInfo.mAllUsed_total_amount_use_balance);
			if (giftCardCheckBox.isChecked() && !balanceCheckBox.isChecked())
				showBalanceInfo(totalAmountInfo.mGiftUsed_gift_can_use, totalAmountInfo.mGiftUsed_user_can_use, totalAmountInfo.mGiftUsed_total_amount_use_balance);
			if (!giftCardCheckBox.isChecked() && balanceCheckBox.isChecked())
				showBalanceInfo(totalAmountInfo.mUserUsed_gift_can_use, totalAmountInfo.mUserUsed_user_can_use, totalAmountInfo.mUserUsed_total_amount_use_balance);
			// With neither box checked, nothing is deducted. The not-used amounts are shown, the
			// gateway list stays visible, and a gateway is chosen again, since the selection may
			// still be BALANCE from an earlier mix.
			if (!giftCardCheckBox.isChecked() && !balanceCheckBox.isChecked()&&totalAmountInfo!=null) {
				giftCardTextView.setText(giftCard.total_title + "  ￥" + totalAmountInfo.mNotUsed_gift_can_use);
				balanceTextView.setText("聚美余额支付  ￥" + totalAmountInfo.mNotUsed_user_can_use);
				titleTextView.setText("支付方式");
				titleTextView.setTextColor(getResources().getColor(R.color.jumeiblack));
				balanceRemainTextView.setVisibility(View.GONE);
				otherTextView.setVisibility(View.GONE);
				userInfoLayout.setVisibility(View.VISIBLE);
				selectedPayment = choosePaymentMethod();
				updatePaymentButtons(selectedPayment);
			}
		}
		cancelProgressDialog();
	}

	/**
	 * clickText is what is left for a gateway to pay under the current mix. For "25.00" the title
	 * shows a red "￥25.00", the gateway list stays visible and the buttons follow selectedPayment.
	 * For an empty value or "0", balance and gift card cover everything, so BALANCE becomes the
	 * payment and the gateway list is hidden.
	 */
	private void showBalanceInfo(String giftText, String balanceText, String clickText) {
		giftCardTextView.setText(giftCard.total_title + "  ￥" + giftText);
		balanceTextView.setText("聚美余额支付  ￥" + balanceText);
		if (!TextUtils.isEmpty(clickText) && Double.parseDouble(clickText) > 0) {
			titleTextView.setText("￥" + clickText);
			titleTextView.setTextColor(getResources().getColor(R.color.jumeired));
			balanceRemainTextView.setVisibility(View.VISIBLE);
			otherTextView.setVisibility(View.VISIBLE);
			userInfoLayout.setVisibility(View.VISIBLE);
			updatePaymentButtons(selectedPayment);
			balanceNotEnough = false;
		} else {
			titleTextView.setText("支付方式");
			titleTextView.setTextColor(getResources().getColor(R.color.jumeiblack));
			balanceRemainTextView.setVisibility(View.GONE);
			otherTextView.setVisibility(View.GONE);
			userInfoLayout.setVisibility(View.GONE);
			selectedPayment = PAYMENT.BALANCE;
			balanceNotEnough = true;
		}
	}

	/**
	 * Fills each known gateway's row with the server's name, description and icons, then moves the
	 * rows into paymentListLayout in the list's order. Ids with no row in paymentLayoutMap are
	 * skipped. A null or empty list leaves the layout as it was. When AppConfig.showAllPayments is
	 * off, PayCenterActivity.filterWeixinPayments is given the list and the map first.
	 */
	private void renderPaymentMethods(List<PaymentGateWayInfo> paymentGateWayInfoList) {
		if (!AppConfig.showAllPayments) {
			PayCenterActivity.filterWeixinPayments(paymentGateWayInfoList, paymentLayoutMap);
		}
		if (paymentGateWayInfoList != null && paymentGateWayInfoList.size() > 0) {
			this.paymentListLayout.removeAllViews();
			for (PaymentGateWayInfo paymentGateWayInfo : paymentGateWayInfoList) {
				LinearLayout paymentView = paymentLayoutMap.get(paymentGateWayInfo.getId());
				if (paymentView != null) {
					TextView textView1 = (TextView) paymentView.findViewById(R.id.payment_name);
					TextView textView2 = (TextView) paymentView.findViewById(R.id.payment_description);
					UrlImageView paymentIcon = (UrlImageView) paymentView.findViewById(R.id.payment_icon);
					UrlImageView paymentExtIcon = (UrlImageView) paymentView.findViewById(R.id.payment_ext_icon);
					UrlImageView paymentImgIcon = (UrlImageView) paymentView.findViewById(R.id.payment_img_icon);
					if (textView1 != null && !TextUtils.isEmpty(paymentGateWayInfo.getName()))
						textView1.setText(paymentGateWayInfo.getName());
					if (textView2 != null && !TextUtils.isEmpty(paymentGateWayInfo.getDescription())) {
						textView2.setText(paymentGateWayInfo.getDescription());
						textView2.setVisibility(View.VISIBLE);
					}
					if (paymentIcon != null && !TextUtils.isEmpty(paymentGateWayInfo.getIconUrl()))
						paymentIcon.setImageUrl(paymentGateWayInfo.getIconUrl(), this.getImageFactory(), false);
					if (paymentImgIcon != null && !TextUtils.isEmpty(paymentGateWayInfo.getReserveImgUrl())) {
						paymentImgIcon.setVisibility(View.VISIBLE);
						paymentImgIcon.setImageUrl(paymentGateWayInfo.getReserveImgUrl(), this.getImageFactory(), false);
					} else {
						paymentImgIcon.setVisibility(View.GONE);
					}
					if (paymentExtIcon != null && !TextUtils.isEmpty(paymentGateWayInfo.getExtIcon())) {
						paymentExtIcon.setImageUrl(paymentGateWayInfo.getExtIcon(), this.getImageFactory(), false);
						paymentExtIcon.setVisibility(View.VISIBLE);
						// The extra icon only gets a click listener when the gateway also has an
						// extra URL; that listener opens the URL in ImgURLActivity.
						final String extUrl = paymentGateWayInfo.getExtUrl();
						if (!TextUtils.isEmpty(extUrl)) {
							paymentExtIcon.setOnClickListener(new OrderRepayExtIconClickListener(this, extUrl));
						}

					}
					// A view can only have one parent, and addView throws if the row is still
					// attached, so the row is detached first. This also lets a second render
					// reorder the rows.
					ViewGroup p = (ViewGroup) paymentView.getParent();
					if (p != null) {
						p.removeView(paymentView);
					}
					paymentListLayout.addView(paymentView);
				}
			}
		}
	}

	/**
	 * Returns the gateway to preselect and marks its button as selected. A saved gateway id wins
	 * when it is in the list and its row is visible. Otherwise the search starts from the last
	 * entry flagged isDefault "1", and position 0 is used when none is flagged. The result can
	 * still be NONE when no usable row is found.
	 */
	private PAYMENT choosePaymentMethod() {
		int k = 0;
		PAYMENT payment = PAYMENT.NONE;
		String savedPaymentId = this.getSavedPaymentId();
		if (!TextUtils.isEmpty(savedPaymentId) && paymentGateWayInfos != null && paymentGateWayInfos.size() > 0
				&& hasPaymentId(savedPaymentId)) {
			int m = 0;
			int j = 0;
			// j is only set when the saved row exists, is visible and matches a list entry. m ends
			// as the index of the last entry whose isDefault is "1".
			for (int i = 0; i < paymentGateWayInfos.size(); i++) {
				LinearLayout ll = paymentLayoutMap.get(savedPaymentId);
				if (ll != null && ll.getVisibility() == View.VISIBLE && savedPaymentId.equals(paymentGateWayInfos.get(i).getId()))
					j = 1;
				if ("1".equals(paymentGateWayInfos.get(i).getIsDefault())) m = i;
			}
			if (paymentLayoutMap.get(savedPaymentId) != null) {
				if (paymentLayoutMap.get(savedPaymentId).getVisibility() == View.VISIBLE) k = 1;
			} else {
				k = j;
			}
			// The saved row is missing or hidden, so the child rows of paymentListLayout are
			// scanned from index m. The first visible one is taken, and its payment comes from the
			// row's tag.
			if (k == 0) {
				k = m;
				for (int i = m; i < paymentGateWayInfos.size(); i++) {
					LinearLayout layout = (LinearLayout)paymentListLayout.getChildAt(k);
					if (layout != null && layout.getVisibility() == View.VISIBLE) {
						((TextView) paymentListLayout.getChildAt(k).findViewWithTag("payment_btn")).setSelected(true);
						payment = PAYMENT.getPaymentByText((String) paymentListLayout.getChildAt(k).getTag());
						return payment;
					}
					k++;
				}
			} else {
				LinearLayout layout = paymentLayoutMap.get(savedPaymentId);
				if (layout != null && layout.getVisibility() == View.VISIBLE) {
					TextView tv = (TextView) layout.findViewWithTag("payment_btn");
					if (tv != null) {
						tv.setSelected(true);
						payment = PAYMENT.getPaymentByText((String) layout.getTag());
					}
				}
			}
			return payment;
		}
		// No usable saved id. For example, with [AlipayMobileApp, WeixinMobileApp flagged "1"], k
		// becomes 1 and the WeixinMobileApp row is the one selected.
		if (paymentGateWayInfos != null && paymentGateWayInfos.size() > 0) {
			for (int i = 0; i < paymentGateWayInfos.size(); i++) {
				k = "1".equals(paymentGateWayInfos.get(i).getIsDefault()) ? i : k;
			}
			LinearLayout defaultLayout = paymentLayoutMap.get(paymentGateWayInfos.get(k).getId());
			if (defaultLayout != null) {
				((TextView) defaultLayout.findViewWithTag("payment_btn")).setSelected(true);
				payment = PAYMENT.getPaymentByText((String) defaultLayout.getTag());
			}
		}
		// A cash on delivery default is passed over: the child rows from position k are scanned
		// for the first visible one, and the COD row is hidden by bindPaymentViews.
		if (payment == PAYMENT.COD) {
			for (int i = k; i < paymentGateWayInfos.size(); i++) {
				LinearLayout layout = (LinearLayout) paymentListLayout.getChildAt(i);
				if (layout != null && layout.getVisibility() == View.VISIBLE) {
					((TextView) paymentListLayout.getChildAt(i).findViewWithTag("payment_btn")).setSelected(true);
					payment = PAYMENT.getPaymentByText((String) paymentListLayout.getChildAt(i).getTag());
					return payment;
				}
			}
			return payment;
		}
		return payment;
	}

	/**
	 * Reads the "nickname" value from the "httphead" preferences, with "" as the default, and uses
	 * it as the key for the stored gateway id.
	 */
	private String getSavedPaymentId() {
		SharedPreferences tokens = this.getSharedPreferences("httphead", Context.MODE_PRIVATE);
		return AdClosedRecord.getInstance(this).get(tokens.getString("nickname", ""));
	}

	/**
	 * A linear search over the gateway list. The caller has already checked that id is not empty.
	 */
	private boolean hasPaymentId(String id) {
		for (PaymentGateWayInfo info : paymentGateWayInfos) {
			if (id.equals(info.getId())) return true;
		}
		return false;
	}

	/**
	 * When SdkConfig.alipayClientOnly is on, every row except the Alipay client row is hidden and
	 * the selection becomes ALIPAY_CLIENT. It runs during each refresh and after each balance row
	 * click.
	 */
	private void showAlipayClientOnly() {
		if(SdkConfig.alipayClientOnly){
			codLayout.setVisibility(View.GONE);
			tencentPayLayout.setVisibility(View.GONE);
			alipayWebLayout.setVisibility(View.GONE);
			alipayClientLayout.setVisibility(View.VISIBLE);
			weixinLayout.setVisibility(View.GONE);
			selectedPayment = PAYMENT.ALIPAY_CLIENT;
		}
	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy, so a worker thread that finishes after this point has its
		// handler message ignored.
		finished = true;
		super.onDestroy();
	}

	@Override
	public int setModelId() {
		return R.id.shopcar;
	}

	/**
	 * Handles the clicks registered in bindViews and refreshOrderView. The balance and gift card
	 * branches change the checkbox state and then call refreshPriceView, which may select a
	 * different payment through showBalanceInfo.
	 */
	@Override
	protected void onClickListener(int vId) {
		Intent i = new Intent();
		if (vId == R.id.balance_lay) {
			boolean check = !balanceCheckBox.isChecked();
			balanceCheckBox.setChecked(check);
			// balanceNotEnough here still holds the value from the previous refresh, that is, from
			// before this toggle.
			if (check) {
				if (balanceNotEnough) {
					selectedPayment = PAYMENT.BALANCE;
					userInfoLayout.setVisibility(View.GONE);
				} else {
					userInfoLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// Unchecking the balance needs a real gateway, so a selection of NONE, BALANCE or
				// COD is replaced by choosePaymentMethod's pick.
				if(selectedPayment == PAYMENT.NONE || selectedPayment == PAYMENT.BALANCE || selectedPayment == PAYMENT.COD ){
					selectedPayment = choosePaymentMethod();
				}
				updatePaymentButtons(selectedPayment);
				userInfoLayout.setVisibility(View.VISIBLE);
			}
			showAlipayClientOnly();
			refreshPriceView();

		} else if (vId == R.id.gosubmit_order) {
			if (submitButton.isClickTooFast()) {
				showToastMsg("正在提交，不要心急哟");
			} else {
				// Only need_bind_mobile "0" submits at once. Any other value, including null,
				// first opens SubSetActivity with request code 555, and onActivityResult submits
				// when that screen returns 1001.
				if(need_bind_mobile!=null&&need_bind_mobile.equals("0")) {
					submitAfterBind = true;
					submitOrder(orderId,getPaymentText(),balanceCheckBox.isChecked());
				}
				else {
					submitAfterBind = false;
					Intent intent  = new Intent(this,SubSetActivity.class);
					intent.putExtra("phone",false);
					startActivityForResult(intent,555);
				}
				if (presell) {
					EventTracker.logEvent(this, "提交订单按钮点击数", "预售再次支付点击提交PV", "页面底端提交订单按钮");
				} else {
					EventTracker.logPageEvent(this, "提交订单按钮点击数", "重新支付页面", "重新支付页面PV", "重新支付提交订单点击量");
				}
			}
		} else if (vId == R.id.submitordersuccess_alipayphone) {
			Intent aliPayPhone = new Intent(this, WapPayActivity.class);
			aliPayPhone.putExtra("order_id", orderId);
			// The Alipay web page gets the gateway list with the oversea id restored, the same as
			// in goToPaymentPage.
			List<PaymentGateWayInfo> alipayList = getAlipayPaymentList();
			if (alipayList != null) {
				aliPayPhone.putExtra("paymentGateWayInfoList", (Serializable) alipayList);
			}
			startActivity(aliPayPhone);
		} else if (vId == R.id.submitordersuccess_alipay) {
			Intent aliPay = new Intent(this, AliPayActivity.class);
			aliPay.putExtra("order_id", orderId);
			startActivity(aliPay);
		} else if (vId == R.id.back) {
			finish();
		} else if (vId == R.id.recharge_lay) {
			// The recharge row is only visible when giftCard is non-null with status "1", so
			// giftCard is set here. Request code 666 with result 0 triggers reloadAfterRecharge.
			if (!TextUtils.isEmpty(giftCard.recharge_url)) {
				Intent intent = new Intent(mContext, ImgURLActivity.class);
				intent.putExtra(ImgURLActivity.urlExtraKey, giftCard.recharge_url);
				intent.putExtra("eagleFP", eagleEyeCrrentPage);
				intent.putExtra("eagleFPA", eagleEyeCrrentPageAttri);
				startActivityForResult(intent, 666);
			}

		} else if (vId == R.id.pay_gift_card_detail) {
			showGiftCardDialog(giftCard);
			EventTracker.onEvent((Context) OrderRepayActivity.this, "重新支付", "礼品卡问号点击量", null);

		} else if (vId == R.id.cb_pay_gift_card) {
			// giftCardEnabled, not the checkbox's own toggle, decides the new state, and the
			// checkbox is then set to match it.
			if (giftCardEnabled) {
				giftCardCheckBox.setChecked(false);
				giftCardEnabled = false;
				EventTracker.onEvent((Context) OrderRepayActivity.this, "重新支付", "礼品卡开关-关点击量", null);
			} else {
				giftCardCheckBox.setChecked(true);
				giftCardEnabled = true;
				EventTracker.onEvent((Context) OrderRepayActivity.this, "重新支付", "礼品卡开关-开点击量", null);
			}
			refreshPriceView();
		}
	}

	private View.OnClickListener paymentClickListener = new OrderRepayPaymentClickListener(this);

	/**
	 * The text of selectedPayment, which is a gateway id such as "WeixinMobileApp". It is what
	 * cart/pay.json receives as gateway.
	 */
	private String getPaymentText() {
		return selectedPayment.getText();
	}

	/**
	 * The checks run in this order: a submit already running, a WeChat gateway the installed
	 * WeChat cannot handle, no network, no gateway chosen. Only when all pass does a progress
	 * dialog open and OrderRepaySubmitRunnable start on a new thread.
	 */
	private void submitOrder(final String orderId, final String paymentText, final Boolean useBalance) {
		if (submitting) {
			ToastUtil.makeText(this, "订单提交中,请稍候...", Toast.LENGTH_SHORT).show();
		}
		else if ("WeixinMobileApp".equals(paymentText) && !isWeixinSupported()) {
			alertDialog("该支付方式需下载微信v5.0或以上版本，请更新到最新版本或者选取其他支付方式");
		} else if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else if (TextUtils.isEmpty(paymentText)) {
			ToastUtil.makeText(mContext, "请选择支付方式", Toast.LENGTH_SHORT).show();
		} else {
			showProgressDialog("正在加载，请稍候...");
			new Thread(new OrderRepaySubmitRunnable(this, paymentText, useBalance, orderId)).start();
		}
	}

	/**
	 * Asks the presale endpoint when presell is set, and the normal endpoint otherwise. The
	 * response is parsed by a new ShopCarSubmitHandler, and OrderRepayConfirmationCallback then
	 * copies the new gift card and amounts and redraws.
	 */
	final void requestConfirmation() {
		Map<String, String> params = new HashMap<String, String>();
		String url;
		if(presell){
			url = "cart/presale_confirmation.json";
		}else{
			url = "cart/confirmation.json";
		}
		params.put("order_id", orderId);
		params.put("express","");
		ApiClient.request(this, new ShopCarSubmitHandler(this), params, url, new OrderRepayConfirmationCallback(this, url));
	}

	/**
	 * The sign task runs on its own thread and answers through the AlipaySignCallback methods
	 * below, which post to handler before touching any views.
	 */
	protected void requestSign() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgressDialog("正在请求签名，请稍侯...");
			new Thread(new com.jm.android.selrelor.alipay.AlipaySignTask(this, this, this.orderId)).start();
		}
	}

	/**
	 * The gateway id is stored under the nickname followed by "temp", read from the same
	 * "httphead" preferences.
	 */
	private void savePaymentType(String paymentType) {
		if(paymentType != PAYMENT.NONE.toString() && paymentType != PAYMENT.BALANCE.toString()){
			SharedPreferences tokens = this.getSharedPreferences("httphead", Context.MODE_PRIVATE);
			AdClosedRecord.getInstance(this).put(tokens.getString("nickname", "") + "temp", paymentType);
		}else{
			SharedPreferences tokens = this.getSharedPreferences("httphead", Context.MODE_PRIVATE);
			AdClosedRecord.getInstance(this).put(tokens.getString("nickname", "") + "temp", "");
		}
	}

	/**
	 * Opens the page for the selected payment method.
	 */
	final void goToPaymentPage() {
		PageTracker.getInstance().track(SdkConfig.pageKeyPrefix + "repay");
		Intent intent = new Intent();
		Bundle b = new Bundle();
		String payType = getPaymentText();
		// The choice is stored before the page opens, so it is kept even if the payment is then
		// abandoned.
		if (selectedPayment != null && !TextUtils.isEmpty(selectedPayment.getText())) {
			savePaymentType(selectedPayment.getText());
		}
		// Each gateway opens its own activity with the order id and phase. BALANCE and COD go
		// through startActivityForResult with 1122; the others use a plain startActivity. Any
		// other value, such as NONE, opens nothing.
		switch (selectedPayment) {
			case TENCENT_PAY:
				Intent TenPayIntent = new Intent(this, TenpayPayActivity.class);
				TenPayIntent.putExtra("order_id", orderId);
				TenPayIntent.putExtra("phase", phase);
				startActivity(TenPayIntent);
				break;
			case ALIPAY_WEB:
				Intent aliPayPhone = new Intent(this, WapPayActivity.class);
				aliPayPhone.putExtra("order_id", orderId);
				aliPayPhone.putExtra("phase", phase);
				List<PaymentGateWayInfo> alipayList = getAlipayPaymentList();
				if (alipayList != null) {
					aliPayPhone.putExtra("paymentGateWayInfoList", (Serializable) alipayList);
				}
				startActivity(aliPayPhone);
				break;
			case ALIPAY_CLIENT:
				Intent aliPay = new Intent(this, AliPayActivity.class);
				aliPay.putExtra("order_id", orderId);
				aliPay.putExtra("phase", phase);
				startActivity(aliPay);
				break;
			case WEIXIN_CLIENT:
				Intent mWeixinIntent = new Intent(this, WeixinClientPayActivity.class);
				mWeixinIntent.putExtra("order_id", orderId);
				mWeixinIntent.putExtra("phase", phase);
				mWeixinIntent.putExtra("gateway", selectedPayment.getText());
				startActivity(mWeixinIntent);
				break;
			case BALANCE:
				b.putString("order_id", orderId);
				intent.putExtras(b);
				intent.setClass(this, PayStatusActivity.class);
				intent.putExtra("isPreSell", presell);
				intent.putExtra("isFromPreSell", false);
				if (!TextUtils.isEmpty(itemKey)) {
					intent.putExtra("item_key", itemKey.toString());
				}
				if (presell) {
					intent.putExtra("phase", phase);
				}
				startActivityForResult(intent, 1122);
				break;
			case COD:
				// COD hands over orderPays from the last successful submit, together with the
				// gateway text.
				b.putSerializable("orderlist", (Serializable) orderPays);
				b.putString("order_id", orderId);
				b.putString("paytype", payType);
				intent.putExtras(b);
				intent.setClass(this, SubmitOrderSuccessActivity.class);
				startActivityForResult(intent, 1122);
				break;
			default:
				break;
		}
	}

	/**
	 * The bind info is parsed into the shared cartBindInfos object, and OrderRepayBindInfoCallback
	 * then calls verifyOrBindMobile. The loading dialog appears only when showLoading is true.
	 */
	public void queryBindInfo(final Boolean showLoading) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			if(showLoading) showProgressDialog("正在查询用户绑定信息，请稍候...");
			ApiClient.requestBindInfos(this, cartBindInfos, new OrderRepayBindInfoCallback(this, mContext));
		}
	}

	/**
	 * On success the bind info is in cartBindInfos and verifyOrBindMobile picks the next screen; a
	 * failure toasts the server's message, or a fixed text when there is none.
	 */
	static final class OrderRepayBindInfoCallback extends ApiCallback {
		private final OrderRepayActivity activity;

		OrderRepayBindInfoCallback(OrderRepayActivity activity, android.content.Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, String message) {
			activity.cancelProgressDialog();
			activity.verifyOrBindMobile();
		}

		@Override
		public void onFailure(int statusCode, String message) {
			activity.cancelProgressDialog();
			activity.showToastMsg(!TextUtils.isEmpty(message) ? message : "查询用户绑定信息失败");
		}
	}

	/**
	 * Runs only after a 701 answer has set bindRequired. A user id plus a phone number longer than
	 * 10 characters goes to the verify screen; for example, an 11-character number passes.
	 * Anything else goes to the bind screen. Both screens use request code 1000.
	 */
	final void verifyOrBindMobile() {
		if (bindRequired) {
			if (cartBindInfos.uid != null && cartBindInfos.uid.length() > 0 && cartBindInfos.phone_number != null
					&& cartBindInfos.phone_number.length() > 10) {
				PayVerifyActivity.start3(this, 1000, cartBindInfos);
			} else {
				PayBindMobileActivity.startForResult(this, 1000, cartBindInfos);
			}
		}
	}

	private boolean isWeixinSupported() {
		// Asks the WeChat SDK which API level the installed WeChat supports and compares it with a
		// fixed minimum.
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, AppConfig.weixinAppId);
		int wxSdkVersion = msgApi.getWXAppSupportAPI();
		if (wxSdkVersion >= 570425345) {
			return true;
		} else {
			return false;
		}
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

	@Override
	public void onSucc(AlipaySignHandler alipaySignHandler) {
		handler.post(new OrderRepaySignSuccessRunnable(this));
		new Thread(new OrderRepaySignRequestRunnable(this, alipaySignHandler)).start();
	}

	@Override
	public void onFail(AlipaySignHandler alipaySignHandler) {
		handler.post(new OrderRepaySignFailRunnable(this));
	}

	@Override
	public void onError(AlipaySignHandler alipaySignHandler) {
		handler.post(new OrderRepaySignErrorRunnable(this));
	}

	/**
	 * Request 555 with result 1001 means the mobile step is done and the same order is submitted
	 * again. Request 666 with result 0 reloads the amounts after a recharge. After that, any
	 * result that carries an Intent, whatever its request code, is read as an Alipay answer.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 555) {
			if(resultCode == 1001){
				submitOrder(orderId,getPaymentText(),balanceCheckBox.isChecked());
			}
		}else if (requestCode == 666) {
			if (resultCode == 0) reloadAfterRecharge();
		}
		if (data != null) {//支付宝支付结果码
			String action = data.getAction();
			String resultStatus = data.getStringExtra("resultStatus");
			String memo = data.getStringExtra("memo");
			String result = data.getStringExtra("result");
			Log.d("Alipay", "action = [" + action + "], resultStatus = " + resultStatus + ", memo = [" + memo + "], result = [" + result
					+ "]");
			// Each known resultStatus gets its own toast; "6001" gives the "cancelled" toast. A
			// missing or unknown status gives the failure toast. Every case then moves on to the
			// pay status screen.
			if ("9000".equals(resultStatus)) {
				ToastUtil.makeText(OrderRepayActivity.this, "订单支付成功", Toast.LENGTH_SHORT).show();
			} else if ("8000".equals(resultStatus)) {
				ToastUtil.makeText(OrderRepayActivity.this, "正在处理中", Toast.LENGTH_SHORT).show();
			} else if ("4000".equals(resultStatus)) {
				ToastUtil.makeText(OrderRepayActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
			} else if ("6001".equals(resultStatus)) {
				ToastUtil.makeText(OrderRepayActivity.this, "支付被取消", Toast.LENGTH_SHORT).show();
			} else if ("6002".equals(resultStatus)) {
				ToastUtil.makeText(OrderRepayActivity.this, "网络连接出错", Toast.LENGTH_SHORT).show();
			} else {
				ToastUtil.makeText(OrderRepayActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
			}
			goToPayStatus();
		}
	}

	/**
	 * Starts the pay status screen with the same presale, item key and phase extras as the BALANCE
	 * branch, then closes this screen so Back does not return to it.
	 */
	public void goToPayStatus() {
		Intent intent = new Intent(this, PayStatusActivity.class);
		intent.putExtra("isPreSell", presell);
		intent.putExtra("isFromPreSell", false);
		intent.putExtra("order_id", orderId);
		if (!TextUtils.isEmpty(itemKey)) {
			intent.putExtra("item_key", itemKey.toString());
		}
		if (presell) {
			intent.putExtra("phase", phase);
		}
		startActivity(intent);
		finish();
	}

	/**
	 * The confirmation request starts on a new thread and redraws the screen through
	 * OrderRepayConfirmationCallback.
	 */
	private void reloadAfterRecharge() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgressDialog("正在加载，请稍候...");
			PageTracker.getInstance().track(SdkConfig.pageKeyPrefix + "repay");
			new Thread(new OrderRepayReloadRunnable(this)).start();
		}
	}

	// Shows oversea Alipay gateways as the Alipay client entry and remembers that it did so.
	final void convertAlipayOverseaIds() {
		if (paymentGateWayInfos != null) {
			// The flag is reset on every call, so it only describes the current list.
			alipayOverseaConverted = false;
			for (PaymentGateWayInfo pgi : paymentGateWayInfos) {
				if (PAYMENT.ALIPAY_OVERSEA.getText().equals(pgi.getId())) {
					// The entry is changed in place, so every holder of this list now sees the
					// Alipay client id.
					pgi.setId(PAYMENT.ALIPAY_CLIENT.getText());
					alipayOverseaConverted = true;
				}
			}
		}
	}

	// Copy of the gateway list with the first converted Alipay id set back to oversea.
	private List<PaymentGateWayInfo> getAlipayPaymentList(){
		List<PaymentGateWayInfo> newPaymentList = null;
		if(paymentGateWayInfos!=null){
			newPaymentList = new ArrayList<>();
			newPaymentList.addAll(paymentGateWayInfos);
			for(PaymentGateWayInfo info:newPaymentList){
				// break stops after the first Alipay client entry, so at most one id is set back
				// to the oversea id.
				if(PAYMENT.ALIPAY_CLIENT.getText().equals(info.getId())
						&&alipayOverseaConverted){
					info.setId(PAYMENT.ALIPAY_OVERSEA.getText());
					break;
				}
			}
		}
		return newPaymentList;
	}

    /**
     * The repay screen's UI handler: 12 the repayment was accepted (quick Alipay asks for its sign,
     * every other payment opens its page), 13 and 3 show the message, 701 checks the bind info first,
     * 14 is the Alipay answer and opens the pay status.
     */
    static final class OrderRepayHandler extends Handler {
        final OrderRepayActivity activity;

        OrderRepayHandler(OrderRepayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog and the submitting flag are cleared before the finished check, so even a
            // message that is dropped ends the "submit running" state.
            activity.cancelProgressDialog();
            activity.submitting = false;
            if (activity.finished) {
                return;
            }
            switch (msg.what) {
                case 12:
                    if (activity.selectedPayment == PAYMENT.ALIPAY_MSP) {
                        activity.requestSign();
                    } else {
                        activity.goToPaymentPage();
                    }
                    break;
                case 3:
                case 13:
                    activity.alertDialog(activity.m_sMessage);
                    break;
                case 701:
                    activity.bindRequired = true;
                    activity.queryBindInfo(true);
                    break;
                case 14:
                    activity.goToPayStatus();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Submits the repayment (cart/pay.json: gateway, use_balance 1/0, order_id) and reports to the
     * screen: 12 accepted (order id and order list kept), 701 the mobile must be verified first, 13
     * refused, 3 the request failed.
     */
    static final class OrderRepaySubmitRunnable implements Runnable {
        final OrderRepayActivity activity;
        final String gateway;
        final Boolean useBalance;
        final String orderId;

        OrderRepaySubmitRunnable(OrderRepayActivity activity, String gateway, Boolean useBalance, String orderId) {
            this.activity = activity;
            this.gateway = gateway;
            this.useBalance = useBalance;
            this.orderId = orderId;
        }

        @Override
        public void run() {
            // Set on the worker thread and cleared by the handler, which every outcome below
            // reaches through sendEmptyMessage.
            activity.submitting = true;
            Map<String, String> params = new HashMap<String, String>();
            params.put("gateway", gateway);
            // The balance choice travels as "1" or "0"; a null Boolean would fail here while
            // unboxing.
            params.put("use_balance", useBalance ? "1" : "0");
            params.put("order_id", orderId);
            PayHandler payHandler = new PayHandler();
            int result = SelreLorConnective.PostRequestAndParse(activity, "cart/pay.json", params, (JsonParser) payHandler);
            // Any result other than 1 from PostRequestAndParse is a request or parse failure. Its
            // prompt text becomes m_sMessage, and message 3 shows it.
            if (result != 1) {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(result);
                activity.handler.sendEmptyMessage(3);
                return;
            }
            activity.m_sMessage = payHandler.message;
            // Acceptance needs both result 1 and a data object. The returned order id replaces the
            // screen's id, so the payment page opens with the id from the server.
            if (payHandler.result == 1 && payHandler.objData != null) {
                activity.orderId = payHandler.order_id;
                activity.orderPays = payHandler.orderlist;
                activity.handler.sendEmptyMessage(12);
            } else {
                activity.handler.sendEmptyMessage(payHandler.isNeedVerifyMobile() ? 701 : 13);
            }
        }
    }

    /**
     * A click on a gateway row (or its button inside the row) selects that gateway: the row's tag is
     * the gateway id.
     */
    static final class OrderRepayPaymentClickListener implements View.OnClickListener {
        final OrderRepayActivity activity;

        OrderRepayPaymentClickListener(OrderRepayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // A view whose tag is a String other than "payment_btn" is a row. Anything else, such
            // as a button tagged "payment_btn", stands for its parent row, whose tag is the
            // gateway id.
            View row = v.getTag() instanceof String && !"payment_btn".equals(v.getTag()) ? v : (View) v.getParent();
            PAYMENT payment = PAYMENT.getPaymentByText((String) row.getTag());
            // A tag with no matching PAYMENT leaves the current selection and the buttons
            // unchanged.
            if (payment != null) {
                activity.selectedPayment = payment;
                activity.updatePaymentButtons(payment);
            }
        }
    }

    /**
     * A gateway's extra icon opens its explanation page.
     */
    static final class OrderRepayExtIconClickListener implements View.OnClickListener {
        final OrderRepayActivity activity;
        final String url;

        OrderRepayExtIconClickListener(OrderRepayActivity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, ImgURLActivity.class);
            intent.putExtra(ImgURLActivity.urlExtraKey, url);
            activity.startActivity(intent);
        }
    }

    /**
     * The reloaded confirmation (after a gift-card recharge): its gift card and amounts replace the
     * screen's, and the prices are shown again; a failure shows the message.
     */
    static final class OrderRepayConfirmationCallback extends ApiCallback {
        final OrderRepayActivity activity;
        final String url;

        OrderRepayConfirmationCallback(OrderRepayActivity activity, String url) {
            super(activity);
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            activity.cancelProgressDialog();
            ShopCarSubmitHandler submit = (ShopCarSubmitHandler) getResponse();
            // Only the parts present in the response are replaced. A missing gift card or amount
            // block keeps the previous one, and refreshOrderView redraws with it.
            if (submit.mGiftCard != null) {
                activity.giftCard = submit.mGiftCard;
            }
            if (submit.mTotalAmountInfo != null) {
                activity.totalAmountInfo = submit.mTotalAmountInfo;
            }
            activity.refreshOrderView();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.cancelProgressDialog();
            activity.alertDialog(message);
        }
    }

    /**
     * Reloads the order's confirmation after a gift-card recharge.
     */
    static final class OrderRepayReloadRunnable implements Runnable {
        final OrderRepayActivity activity;

        OrderRepayReloadRunnable(OrderRepayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs on the worker thread started by reloadAfterRecharge, and the answer comes back
            // through OrderRepayConfirmationCallback.
            activity.requestConfirmation();
        }
    }

    /**
     * The sign arrived: the progress dialog closes.
     */
    static final class OrderRepaySignSuccessRunnable implements Runnable {
        final OrderRepayActivity activity;

        OrderRepaySignSuccessRunnable(OrderRepayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.cancelProgressDialog();
        }
    }

    /**
     * Pays the signed order through the Alipay SDK (its stand-in PayExecutor answers unpaid); the
     * answer comes to the handler as message 14.
     */
    static final class OrderRepaySignRequestRunnable implements Runnable {
        final OrderRepayActivity activity;
        final AlipaySignHandler signHandler;

        OrderRepaySignRequestRunnable(OrderRepayActivity activity, AlipaySignHandler signHandler) {
            this.activity = activity;
            this.signHandler = signHandler;
        }

        @Override
        public void run() {
            // Passes the signed order data, the UI handler, the message code 14 that
            // OrderRepayHandler turns into goToPayStatus, and the activity as the context.
            new PayExecutor().execute(signHandler.data, activity.handler, 14, activity);
        }
    }

    /**
     * The sign was refused.
     */
    static final class OrderRepaySignFailRunnable implements Runnable {
        final OrderRepayActivity activity;

        OrderRepaySignFailRunnable(OrderRepayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Posted through handler by onFail, so the dialog and alert run on the UI thread.
            activity.cancelProgressDialog();
            activity.alertDialog("请求签名失败!请联系客服");
        }
    }

    /**
     * The sign request failed.
     */
    static final class OrderRepaySignErrorRunnable implements Runnable {
        final OrderRepayActivity activity;

        OrderRepaySignErrorRunnable(OrderRepayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Posted through handler by onError; the same steps as the fail case, with a message
            // about a timeout and the network.
            activity.cancelProgressDialog();
            activity.alertDialog("请求签名超时!请检测网络");
        }
    }
}
