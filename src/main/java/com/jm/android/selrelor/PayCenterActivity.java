/*
 * Runs the checkout screen. initPages reads orders, summary, address, invoice data, gift card and
 * payment gateways from the intent extras, builds the payment rows and draws the totals;
 * loadConfirmation later replaces that data from the server and redraws it through
 * refreshOrderView. The fields payment, cartSummary, cartOrders, giftCard and the balance and
 * gift-card flags are shared state that the price, balance and payment-row methods read and
 * rewrite. Submitting checks the address, invoice and mobile binding, then posts the order on a
 * worker thread that reports through handler messages. startPayment opens the chosen gateway's
 * screen, and onActivityResult routes each returning screen.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.adapter.InvoiceProductAdapter;
import com.jm.android.selrelor.adapter.PayCenterOrderAdapter;
import com.jm.android.selrelor.alipay.AliPayActivity;
import com.jm.android.selrelor.alipay.AlipaySignCallback;
import com.jm.android.selrelor.alipay.AlipaySignTask;
import com.jm.android.selrelor.alipay.WapPayActivity;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.handler.AddressHandler;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.AlipaySignHandler;
import com.jm.android.selrelor.handler.CancelPromoHandler;
import com.jm.android.selrelor.handler.CartBindInfosHandler;
import com.jm.android.selrelor.handler.PayHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler;
import unnamed.PayCenterHandler;
import unnamed.QqWeiboPicUploader;
import com.jm.android.selrelor.net.AddressLoader;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.net.ApiClient;
import com.jm.android.selrelor.pojo.GlobalPayment;
import com.jm.android.selrelor.pojo.Invoice;
import com.jm.android.selrelor.pojo.PAYMENT;
import com.jm.android.selrelor.pojo.PaymentGateWayInfo;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.FeatureSwitch;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.tools.PriceUtils;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.usercenter.AddressActivity;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.views.UnableQuickClickButton;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import android.os.Looper;
import com.jm.android.selrelor.handler.UseAndCancelRedEnvelopeServerDataHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.jumeisdk.request.JsonParser;
import unnamed.PayExecutor;

/**
 * Implements AlipaySignCallback so that AlipaySignTask, started in requestAlipaySign, reports back
 * through onSucc, onFail and onError.
 */
public class PayCenterActivity extends SelreLorBaseActivity implements AlipaySignCallback {

	/**
	 * Set to this in onCreate before super.onCreate. It is used for preferences, intents, trackers
	 * and dip conversions in all later methods.
	 */
	Context context;
	ScrollView scrollView;
	private ListView orderListView;
	private TextView backButton;
	private UnableQuickClickButton submitOrderButton;
	private TextView submitOrderText;
	private TextView payTotalPriceText;
	private TextView payStyleText;
	private TextView codPayImage;
	private RelativeLayout payStyleLayout;

	/**
	 * Read from the "carList_submit" extra and replaced by each confirmation answer. The express
	 * handlers change each order's express_selector in place, and SubmitOrderRunnable sends those
	 * values as the express parameter.
	 */
	public List<ShopCarSubmitHandler.CartOrder> cartOrders;
	/**
	 * Holds the server's amounts as strings. updateSummaryPrices overwrites total_delivery_fee,
	 * payment_total_amount and total_amount, and isPayBalanceChecked records the balance switch.
	 */
	public ShopCarSubmitHandler.CartSummary cartSummary;
	public AddressListHandler.Adds address;
	private ShopCarSubmitHandler.CartOrder currentCartOrder;

	/**
	 * From the "show_cod" extra. The cash-on-delivery row is shown only when this is true, the
	 * balance is not in use and the gift card checkbox is off.
	 */
	public boolean showCod;
	private TextView payRechargeText;

	private CheckBox balanceCheckBox;
	private TextView balancePayText;
	private TextView balanceTotalText;
	/**
	 * Index i matches receivePosition and getReceiveTimeType: 0 means no limit, 1 is sent as
	 * "weekday", 2 as "weekend".
	 */
	private String[] receiveTimeOptions;
	private PayCenterOrderAdapter orderAdapter;
	private TextView totalPriceText;
	private TextView freightPriceText;
	private TextView accountBalanceText;
	private TextView totalTotalPriceText;
	private TextView promoCardnoText;
	private TextView discountPriceText;
	private TextView redpaketAmountText;
	private TextView userAddressText;
	private TextView userNameText;
	private TextView userTelText;
	private TextView idNumText;
	private TextView receiveTypeText;
	private ShopCarSubmitHandler.InvoiceInfo invoiceInfo;
	private RelativeLayout userAddressLayout;
	private RelativeLayout receiveLayout;
	private RelativeLayout payLayout;
	private RelativeLayout discountPriceLayout;
	private TextView userinfoTitleShengyu;
	private TextView userinfoTitle;
	private TextView userinfoTitleElse;
	private LinearLayout balanceLayout;
	private LinearLayout userinfoLayout;
	private TextView invoiceTitleText;
	private RelativeLayout giftCardLayout;
	private TextView payGiftCardNot;
	private RelativeLayout payGiftCardLayout;
	private TextView payGiftCardText;
	private TextView payGiftCardBalance;
	private TextView payGiftCardUnsupport;
	private ImageView payGiftCardDetail;
	CheckBox giftCardCheckBox;
	private LinearLayout rechargeLayout;
	private LinearLayout payRechargeLayout;
	/**
	 * Written into the "submit_type" preferences by submitOrder. loadConfirmation sets it to "0"
	 * for a direct purchase and otherwise reads it again from the extras.
	 */
	public String singleGlobalLayer;
	CheckBox invoiceCheckBox;
	EditText invoiceEdit;
	private LinearLayout invoicePersonUnit;		// 发票布局: 个人 单位
	private LinearLayout invoicePersonLayout;
	LinearLayout invoiceDetailLayout;		// 发票布局: 详情
	private LinearLayout invoiceUnitLayout;
	private TextView invoicePersonBtn;
	private TextView invoiceUnitBtn;
	private View invoiceLine;
	private TextView invoiceReceipt;
	private TextView invoiceRemarkView;
	private TextView invoiceExplain;
	private TextView edittextLine;
	private TextView redAndPromoMsgView;
	private RelativeLayout layoutPrice;
	private TextView invoiceTipsText;
	private List<ShopCarSubmitHandler.InvoiceProduct> invoiceProducts;
	private TextView paymentCodBtn;
	private TextView mspPaymentAlipayBtn;
	private TextView paymentTencentpayBtn;
	private TextView paymentAlipayWebBtn;
	private TextView paymentAlipayClientBtn;
	private TextView paymentWeixinBtn;
	private TextView paymentBaiduBtn;
	private LinearLayout paymentLayout;
	private LinearLayout paymentCodLayout;
	private LinearLayout paymentTencentpayLayout;
	private LinearLayout paymentAlipayWebLayout;
	private LinearLayout paymentAlipayClientLayout;
	private LinearLayout mspAlipayLayout;
	private LinearLayout paymentAlipayGlobalLayout;
	private LinearLayout paymentWeixinLayout;
	private LinearLayout weixinLayout;
	private LinearLayout paymentBaiduLayout;
	private LinearLayout paymentCodHeadLayout;
	private LinearLayout paymentTencentpayHeadLayout;
	private LinearLayout paymentAlipayWebHeadLayout;
	private LinearLayout paymentAlipayClientHeadLayout;
	private LinearLayout mspAlipayHeadLayout;
	private LinearLayout paymentWeixinHeadLayout;
	private LinearLayout paymentBaiduHeadLayout;
	private LinearLayout paymentListallLayout;
	private LinearLayout allInvoiceLayout;
	private RelativeLayout invoiceLayout;
	private RelativeLayout invoiceCheckboxLayout;
	/**
	 * Only a non-empty value makes startPayment and jumpToPayStatus gather itemKeys from the
	 * "choose_itemkey" preferences.
	 */
	public String itemKey;
	private TextView productsCountText;
	public StringBuffer itemKeys;
	public String flagSource;

	// 分享内容字段
	public String shareContent;
	public String shareImageUrl;
	public String shareUrl;
	public String shareSuffix;

	// 订单支付gateway项信息
	public List<PayHandler.OrderPay> orderPays;

	public String payOrderId;
	public String tencentTxnId;
	/**
	 * The value "gift" makes updateSummaryPrices spend the gift card before the account balance.
	 * Any other value, null included, spends the balance first.
	 */
	public String useBalanceFirst;
	public String need_bind_mobile;
	public JSONObject extraInfo;
	public int pendingCount;

	/**
	 * Read by verifyPayBinding; nothing opens a binding screen while it is false. It is written
	 * through setBindFlag.
	 */
	Boolean needsBind = false;
	private boolean mobileBound = false;
	/**
	 * Replaced by a fresh instance on each checkBindMobile. The request fills it, and
	 * verifyPayBinding reads its uid and phone_number.
	 */
	CartBindInfosHandler bindInfosHandler = new CartBindInfosHandler();

	Boolean promoCancelled = false;
	/**
	 * One instance is shared by every CouponInfoRunnable. Its message and result are read right
	 * after each request on the same worker thread.
	 */
	CancelPromoHandler cancelPromoHandler = new CancelPromoHandler();

	/**
	 * Becomes true when the coupon screen returns a card number. It is passed to each new
	 * PayCenterOrderAdapter in refreshOrderView.
	 */
	private Boolean cardNoReturned = false;
	public Boolean addressChanged = false;

	public Boolean isMyOrder = false; // 是否是从我的订单页面跳转过来的
	Boolean isPreSell = false;
	/**
	 * From the "global" extra. It picks global/confirmation.json in loadConfirmation and makes
	 * isAddressValid require an identity number.
	 */
	private boolean globalOrder = true;
	public String orderId = "";

	private double giftCardBalance = 0.0;
	/**
	 * Toggle state for the gift card checkbox. While true, the next tap turns the card on; after
	 * that tap it is false until the card is turned off again. It is false whenever the card has
	 * no usable amount.
	 */
	private boolean giftCardEnabled = false;

	private ShopCarSubmitHandler.GiftCard giftCard = null;
	/**
	 * Server-computed amounts for four cases: mAllUsed_* when card and balance are both on,
	 * mGiftUsed_* card only, mUserUsed_* balance only, mNotUsed_* neither. updateSummaryPrices
	 * reads the set that matches the switches.
	 */
	ShopCarSubmitHandler.TotalAmountInfo totalAmountInfo = null;
	/**
	 * Index into receiveTimeOptions. It is stored under "paycenter_receive_position" in the "user"
	 * preferences by the picker and restored by loadReceivePosition.
	 */
	int receivePosition = 0;
	public String tencentDir = "/mnt/sdcard/tencent/";
	public boolean destroyed = false;
	/**
	 * Order matters. getSelectedPayment treats gateway i as the i-th child of paymentLayout, which
	 * holds when showPaymentList adds one row per gateway.
	 */
	List<PaymentGateWayInfo> paymentGateWayInfos = new ArrayList<PaymentGateWayInfo>();

	/**
	 * Keys are gateway ids plus "ListAll". The WeiXin and AlipayGlobal entries hold fields that
	 * are never assigned here, so looking them up returns null and showPaymentList adds no row for
	 * them.
	 */
	private HashMap<String, LinearLayout> paymentLayoutsById = new HashMap<String, LinearLayout>();//新控件的id和lay的id对应
	/**
	 * Filled only on showPaymentList's full-list path, with the server's gateway names.
	 * setPaymentSelected prefers these names over its built-in labels.
	 */
	private HashMap<PAYMENT, String> paymentNamesByType = new HashMap<PAYMENT, String>();//支付方式和其对应的文字

	private HashMap<String, LinearLayout> invoiceLayoutsById = new HashMap<String, LinearLayout>();//新控件的id和lay的id对应
	private int invoiceKind = 0;

	/**
	 * The gateway currently chosen. It stays NONE until a row is picked and becomes BALANCE when
	 * balance or card covers the whole amount. Its getText() is the gateway sent to cart/pay.json
	 * and the case that startPayment switches on.
	 */
	PAYMENT payment = PAYMENT.NONE;
	/**
	 * Set by the invoice buttons and initInvoiceInfo. The submit handler maps PERSON to "personal"
	 * and anything else to "company".
	 */
	Invoice invoiceType = Invoice.NONE;

	private ShopCarSubmitHandler.Invoices invoices = null;
	private String redPromoMsg = null;
	private String invoiceRemark = null;
	private String invoiceExplainUrl = null;
	private String invoiceTitleType = "";
	private String invoiceCompanyName = "";
	private String pendingValue = null;
	/**
	 * The last successful confirmation answer. refreshOrderView takes its addressObj when the
	 * screen has no address yet.
	 */
	private ShopCarSubmitHandler cartSubmitHandler = null;
	/**
	 * Set true by SubmitOrderRunnable when it starts and cleared in onResume. While it is true,
	 * submitOrder only shows a wait toast.
	 */
	boolean submitting = false;
	/**
	 * Makes showAddress show the identity line even for non-global orders. showAddress clears it
	 * after showing an identity number.
	 */
	boolean needIdCheck = false;
	boolean hasGlobalOrder = false;
	boolean hasNormalOrder = false;
	AddressHandler addressHandler;
	EditText notifyMobileEdit = null;
	private RelativeLayout notifyMobileLayout = null;
	private boolean needsReload = false;
	/**
	 * Gets the numbered messages from the worker threads and the confirmation and payment
	 * callbacks. It is built with this activity, so it can reach the static accessors below.
	 */
	Handler handler = new PayCenterHandler(this);
	/**
	 * Each available/url pair is set by bindPaymentItem from the gateway's extUrl. When validate
	 * is true, updatePaymentSelection opens the url instead of selecting the row.
	 */
	public boolean alipayQuickAvailable = false;
	public String alipayQuickUrl = "";
	public boolean alipayAppAvailable = false;
	public String alipayAppUrl = "";
	public boolean alipayWapAvailable = false;
	public String alipayWapUrl = "";
	public boolean weixinAvailable = false;
	public String weixinUrl = "";
	public boolean codAvailable = false;
	public String codUrl = "";
	public boolean tenpayAvailable = false;
	public String tenpayUrl = "";
	public boolean baiduAvailable = false;
	public String baiduUrl = "";
	/**
	 * A single flag for all gateways. Each bindPaymentItem call overwrites it, so it holds the
	 * value for the gateway bound last.
	 */
	public boolean hasExtUrl = false;
	private final int requestCode3102;
	private final int requestCode3101;
	private final int requestCode3100;
	private final int requestCode17;

	public PayCenterActivity() {
		requestCode3102 = 3102;
		requestCode3101 = 3101;
		requestCode3100 = 3100;
		requestCode17 = 17;
	}

	/**
	 * 移除微信相关的支付方式
	 * @param paymentGateWayInfos
	 * @param paymentLayoutsById
	 */
	public static void filterWeixinPayments(List<PaymentGateWayInfo> paymentGateWayInfos, HashMap<String, LinearLayout> paymentLayoutsById) {
		// Iterates a snapshot array so the loop can remove entries from the list itself without
		// tripping the list iterator's concurrent-modification check.
		PaymentGateWayInfo[] vals = new PaymentGateWayInfo[paymentGateWayInfos.size()];

		paymentGateWayInfos.toArray(vals);
		// Removes the WeChat row layouts too, so later lookups by those ids find no row and
		// nothing is added for them.
		if (paymentLayoutsById.containsKey("WeixinMobileApp")) {
			paymentLayoutsById.remove("WeixinMobileApp");
		}
		if (paymentLayoutsById.containsKey(GlobalPayment.GlobalTenpayWeixinMobile.getText())) {
			paymentLayoutsById.remove(GlobalPayment.GlobalTenpayWeixinMobile.getText());
		}
		if (vals != null) {

			for (PaymentGateWayInfo pmtGtw : vals) {
				String payMethodName = pmtGtw.getName();
				// Matches on the gateway name, not its id, and ignores case. A gateway named
				// "WeixinPay" is removed while one named "Alipay" stays.
				String name = payMethodName.toLowerCase();

				if (name.contains("weixin")) {

					paymentGateWayInfos.remove(pmtGtw);
				}
			}
		}

	}

	/**
	 * 显示支付方式界面
	 * @param paymentGateWayInfos
	 * @param payment_list_all_flag
	 * @param canShowAlipaySdk
	 */
	private void showPaymentList(List<PaymentGateWayInfo> paymentGateWayInfos, String payment_list_all_flag, boolean canShowAlipaySdk) {
		LinearLayout itemPayment = null;
		PaymentGateWayInfo itemInfo = null;
		// 仅显示一个支付方式时不需要显示查看全部支付方式这一项
		boolean oneAlone = true;
		// Filters before any lookup, so a removed WeChat gateway can never become the single
		// collapsed row.
		if (!AppConfig.weixinPayEnabled) {
			filterWeixinPayments(paymentGateWayInfos, paymentLayoutsById);
		}

		// Collapsed mode needs the saved id to match both a row layout and a gateway; when
		// canShowAlipaySdk is true, this check is skipped. For example, gateways [AlipayMobileApp,
		// COD] with saved "COD" collapse to the COD row plus the list-all row.
		if (!canShowAlipaySdk && !TextUtils.isEmpty(payment_list_all_flag)) {
			itemPayment = paymentLayoutsById.get(payment_list_all_flag);
			for (PaymentGateWayInfo item : paymentGateWayInfos) {

				if (item.getId().equals(payment_list_all_flag)) {

					itemInfo = item;
				}
			}
			oneAlone = itemPayment == null || itemInfo == null;
		}

		// With zero or one gateway, the full list is always used, because a list-all row would add
		// nothing.
		if (paymentGateWayInfos != null && paymentGateWayInfos.size() <= 1) {

			oneAlone = true;
		}
		// 查看全部
		View itemListall = paymentLayoutsById.get("ListAll");

		// Full list: one row per gateway in server order, with each server name recorded in
		// paymentNamesByType.
		if (oneAlone) {
			if (paymentGateWayInfos != null && paymentGateWayInfos.size() > 0) {
				paymentLayout.removeAllViews();
				String ids = "";
				for (PaymentGateWayInfo item : paymentGateWayInfos) {
					// ids is a comma-joined record of rows already added, such as
					// "COD,AlipayMobileApp,". A repeated id adds no second row, and one view
					// cannot be added to two places anyway.
					if (!ids.contains(item.getId() + ",")) {

						paymentNamesByType.put(PAYMENT.getPaymentByText(item.getId()), item.getName());
						itemPayment = paymentLayoutsById.get(item.getId());

						if (itemPayment != null) {
							bindPaymentItem(itemPayment, item);
							ids += item.getId() + ",";
							// With exactly one gateway, its separator line is hidden so no line
							// dangles under the only row.
							if (paymentGateWayInfos.size() == 1) {
								View bottomLineView = itemPayment.findViewById(R.id.bottom_line_view);
								if (bottomLineView != null) {

									bottomLineView.setVisibility(View.INVISIBLE);
								}
							}
							paymentLayout.addView(itemPayment);
						}

					}
				}

			} else {

				// No gateways: the whole payment section is hidden.
				paymentLayout.removeAllViews();
				paymentLayout.setVisibility(View.GONE);
			}
		} else {

			// Collapsed: only the saved gateway's row and the "ListAll" row remain in
			// paymentLayout.
			paymentLayout.removeAllViews();
			bindPaymentItem(itemPayment, itemInfo);
			paymentLayout.addView(itemPayment);

			itemListall.setVisibility(View.VISIBLE);
			itemListall.setOnClickListener(paymentClickListener);
			paymentLayout.addView(itemListall);
			// performClick runs paymentClickListener where the row has it (the Baidu row), which
			// picks that row's payment; the next call then syncs the button states and the label.
			itemPayment.performClick();
			//同步item的点击状态
			setPaymentSelected(payment, false);

		}

	}

	/**
	 * paymentGateWayInfo 对payment名称图片等赋值
	 * @param itemPayment
	 * @param paymentGateWayInfo
	 */
	private LinearLayout bindPaymentItem(LinearLayout itemPayment, PaymentGateWayInfo paymentGateWayInfo) {
		// Returns the filled row, or null when either argument is null, and also sets the matching
		// gateway's availability flag and url. Ids outside the checks below change no flag and
		// only get their row views filled.
		if (itemPayment != null && paymentGateWayInfo != null) {
			// With a non-empty extUrl, a gateway is marked available and keeps the url. Without
			// one, it is marked unavailable and the url is cleared. Either way the shared
			// hasExtUrl follows this gateway.
			if (paymentGateWayInfo.getId().equals("AlipayMobileQuick")) {
				if (!TextUtils.isEmpty(paymentGateWayInfo.getExtUrl())) {

					alipayQuickAvailable = true;

					hasExtUrl = true;
					alipayQuickUrl = paymentGateWayInfo.getExtUrl();
				} else {
					alipayQuickAvailable = false;

					hasExtUrl = false;
					alipayQuickUrl = "";
				}
			} else if (paymentGateWayInfo.getId().equals("AlipayMobileApp")) {
				if (!TextUtils.isEmpty(paymentGateWayInfo.getExtUrl())) {

					alipayAppAvailable = true;

					hasExtUrl = true;
					alipayAppUrl = paymentGateWayInfo.getExtUrl();
				} else {
					alipayAppAvailable = false;

					hasExtUrl = false;
					alipayAppUrl = "";
				}
			} else if (paymentGateWayInfo.getId().equals("AlipayMobileWap")) {
				if (!TextUtils.isEmpty(paymentGateWayInfo.getExtUrl())) {

					alipayWapAvailable = true;

					hasExtUrl = true;
					alipayWapUrl = paymentGateWayInfo.getExtUrl();
				} else {
					alipayWapAvailable = false;

					hasExtUrl = false;
					alipayWapUrl = "";
				}
			} else if (paymentGateWayInfo.getId().equals(PAYMENT.WEIXIN_CLIENT)) {
				if (!TextUtils.isEmpty(paymentGateWayInfo.getExtUrl())) {

					tenpayAvailable = true;

					hasExtUrl = true;
					tenpayUrl = paymentGateWayInfo.getExtUrl();
				} else {
					tenpayAvailable = false;

					hasExtUrl = false;
					tenpayUrl = "";
				}
			} else if (paymentGateWayInfo.getId().equals("COD")) {
			    if (!TextUtils.isEmpty(paymentGateWayInfo.getExtUrl())) {
			    	codAvailable = true;

			    	hasExtUrl = true;
			    	codUrl = paymentGateWayInfo.getExtUrl();
			    } else {
			    	codAvailable = false;

			    	hasExtUrl = false;
			    	codUrl = "";
			    }
			} else if (paymentGateWayInfo.getId().equals("TenpayMobileOneClick")) {
			    if (!TextUtils.isEmpty(paymentGateWayInfo.getExtUrl())) {
			    	tenpayAvailable = true;

			    	hasExtUrl = true;
			    	tenpayUrl = paymentGateWayInfo.getExtUrl();
			    } else {
			    	tenpayAvailable = false;

			    	hasExtUrl = false;
			    	tenpayUrl = "";
			    }
			} else if (paymentGateWayInfo.getId().equals("BaiduMobileWap")) {
                if (!TextUtils.isEmpty(paymentGateWayInfo.getExtUrl())) {
                	baiduAvailable = true;

                	hasExtUrl = true;
                	baiduUrl = paymentGateWayInfo.getExtUrl();
                } else {
                	baiduAvailable = false;

                	hasExtUrl = false;
                	baiduUrl = "";
                }
            }

			//处理这个行布局
			TextView paymentName = (TextView)itemPayment.findViewById(R.id.payment_name);
			TextView paymentDescription = (TextView)itemPayment.findViewById(R.id.payment_description);
			UrlImageView paymentIcon = (UrlImageView)itemPayment.findViewById(R.id.payment_icon);
			UrlImageView paymentExtIcon = (UrlImageView)itemPayment.findViewById(R.id.payment_ext_icon);
			UrlImageView paymentImgIcon = (UrlImageView)itemPayment.findViewById(R.id.payment_img_icon);

			if (paymentName != null && !TextUtils.isEmpty(paymentGateWayInfo.getName())) {
				paymentName.setText(paymentGateWayInfo.getName());
			}
			if (paymentDescription != null && !TextUtils.isEmpty(paymentGateWayInfo.getDescription())) {

				paymentDescription.setText(paymentGateWayInfo.getDescription());
				paymentDescription.setVisibility(View.VISIBLE);
			}
			if (paymentIcon != null && !TextUtils.isEmpty(paymentGateWayInfo.getIconUrl())) {
				paymentIcon.setImageUrl(paymentGateWayInfo.getIconUrl(), getImageFactory(), false);
			}
			// The reserve image is hidden when the gateway has none, so a row bound again drops an
			// image from earlier.
			if (paymentImgIcon != null && !TextUtils.isEmpty(paymentGateWayInfo.getReserveImgUrl())) {
				paymentImgIcon.setVisibility(View.VISIBLE);
				paymentImgIcon.setImageUrl(paymentGateWayInfo.getReserveImgUrl(), getImageFactory(), false);
			} else {

				paymentImgIcon.setVisibility(View.GONE);

			}
			if (paymentExtIcon != null && !TextUtils.isEmpty(paymentGateWayInfo.getExtIcon())) {

				paymentExtIcon.setImageUrl(paymentGateWayInfo.getExtIcon(), getImageFactory(), false);
				paymentExtIcon.setVisibility(View.VISIBLE);
				// Captured as a final local so the click listener opens the url this gateway had
				// when bound, even after the fields change.
				final String extUrl = paymentGateWayInfo.getExtUrl();
				if (!TextUtils.isEmpty(extUrl)) {

					paymentExtIcon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							openPaymentPage(extUrl);
						}
					});
				}
			}
		} else {

			itemPayment = null;
		}
		return itemPayment;
	}

	/**
	 * Marks one row's button selected and returns its PAYMENT. It reads paymentLayout's children
	 * by index, so it runs after showPaymentList has built them. With no gateways it hides the
	 * section and returns NONE.
	 */
	final PAYMENT getSelectedPayment() {
		PAYMENT selectedPayment = PAYMENT.NONE;
		String savedPaymentId = getSavedPaymentId();
		boolean hasMatchedLayout = false;
		//遍历过程中记录默认支付方式的位置
		int tpDefaultPosition = 0;
		// A single pass records whether the saved id is among the gateways and where the last
		// gateway flagged isDefault "1" sits. The loop does not stop, so a later default wins.
		for (int i = 0; i < paymentGateWayInfos.size(); i++) {

			if (savedPaymentId.equals(paymentGateWayInfos.get(i).getId())) {
				hasMatchedLayout = true;
			}
			if ("1".equals(paymentGateWayInfos.get(i).getIsDefault())) {

				tpDefaultPosition = i;
			}

		}
		int tempindex = 0;
		if (!TextUtils.isEmpty(savedPaymentId) && paymentGateWayInfos != null && paymentGateWayInfos.size() > 0 && hasMatchedLayout) {

			LinearLayout paymentChosenLayout = paymentLayoutsById.get(savedPaymentId);

			boolean enableFlag = false;
			// When the saved id has no row layout, matching a gateway alone counts as usable.
			if (paymentChosenLayout != null) {
				enableFlag = paymentChosenLayout.getVisibility() == View.VISIBLE;
			} else {

				enableFlag = hasMatchedLayout;
			}

			// The saved row is hidden, for example COD hidden by the balance switch. The search
			// walks from the default's index to the first visible child. With the default at 1,
			// child 1 gone and child 2 visible, child 2's tag is chosen.
			if (!enableFlag) {
				tempindex = tpDefaultPosition;
				for (int i = tpDefaultPosition; i < paymentGateWayInfos.size(); i++) {

					LinearLayout tempLayout = (LinearLayout) paymentLayout.getChildAt(tempindex);

					if (tempLayout != null && tempLayout.getVisibility() == View.VISIBLE) {

						((TextView) paymentLayout.getChildAt(tempindex).findViewWithTag("payment_btn")).setSelected(true);
						// Each row's tag is its gateway id, set in initPaymentViews, and
						// PAYMENT.getPaymentByText turns it into the enum.
						selectedPayment = PAYMENT.getPaymentByText((String) paymentLayout.getChildAt(tempindex).getTag());
						break;
					}
					tempindex++;
				}
			} else {
				// The saved row is visible, so its button is selected and its tag becomes the
				// payment.
				LinearLayout chosenLayout = paymentLayoutsById.get(savedPaymentId);
				if (chosenLayout != null) {

					if (chosenLayout.getVisibility() == View.VISIBLE) {
						TextView paymentButton = (TextView) chosenLayout.findViewWithTag("payment_btn");
						if (paymentButton != null) {

							paymentButton.setSelected(true);
							selectedPayment = PAYMENT.getPaymentByText((String) chosenLayout.getTag());
						}

					}

				}
			}
		} else if (paymentGateWayInfos != null && paymentGateWayInfos.size() > 0) {
			//保存的支付方式不可用时，从默认支付方式开始找第一个可见的
			for (int i = 0; i < paymentGateWayInfos.size(); i++) {

				// Unlike the first loop, this one stops at the first default, so an earlier
				// default wins here.
				if ("1".equals(paymentGateWayInfos.get(i).getIsDefault())) {

					tempindex = i;
					break;
				}

			}

			for (int i = tempindex; i < paymentGateWayInfos.size(); i++) {

				LinearLayout tempLayout = (LinearLayout) paymentLayout.getChildAt(tempindex);

				if (tempLayout != null && tempLayout.getVisibility() == View.VISIBLE) {

					((TextView) paymentLayout.getChildAt(tempindex).findViewWithTag("payment_btn")).setSelected(true);
					selectedPayment = PAYMENT.getPaymentByText((String) paymentLayout.getChildAt(tempindex).getTag());
					break;
				}
				tempindex++;
			}
		}

		// An empty or null gateway list always ends in NONE with the section hidden, whatever was
		// found above.
		if (paymentGateWayInfos == null || paymentGateWayInfos.isEmpty()) {
			paymentLayout.setVisibility(View.GONE);
			selectedPayment = PAYMENT.NONE;
		}

		return selectedPayment;
	}

	/**
	 * Remembers a gateway under the key nickname + "temp" in AdClosedRecord, with the nickname
	 * read from the "httphead" preferences. The value is blanked when paymentPerformed is the very
	 * String returned by toString() of NONE, BALANCE or COD, since == compares references; any
	 * other value is stored.
	 */
	private void saveSelectedPayment(String paymentPerformed) {
		if (paymentPerformed == PAYMENT.NONE.toString() || paymentPerformed == PAYMENT.BALANCE.toString()
				|| paymentPerformed == PAYMENT.COD.toString()) {

			SharedPreferences prefs = getSharedPreferences("httphead", MODE_PRIVATE);
			AdClosedRecord.getInstance(PayCenterActivity.this).putValue((prefs.getString("nickname", "") + "temp"), "");
		} else {

			SharedPreferences prefs = getSharedPreferences("httphead", MODE_PRIVATE);
			AdClosedRecord.getInstance(PayCenterActivity.this).putValue((prefs.getString("nickname", "") + "temp"), paymentPerformed);
			Log.i("PayCenter", "存储支付方式---" + paymentPerformed);
		}

	}

	/**
	 * Reads the AdClosedRecord value stored under the plain nickname key from the "httphead"
	 * preferences. It is used as the saved id by showPaymentList and getSelectedPayment.
	 */
	final String getSavedPaymentId() {

		SharedPreferences prefs = getSharedPreferences("httphead", MODE_PRIVATE);
		return AdClosedRecord.getInstance(PayCenterActivity.this).getValue(prefs.getString("nickname", ""));
	}

	@Override
	public void initPages() {
		// Made here, once the screen has a context: the handler opens the address database with it.
		addressHandler = new AddressHandler(this);

		// Order fixed: position 0 means no limit, 1 weekdays only, 2 weekends and holidays only.
		receiveTimeOptions = new String[] { "收货时间不限", "仅工作日收货", "仅双休与节假日收货" };
		productsCountText = (TextView)findViewById(R.id.products_count);
		balancePayText = (TextView)findViewById(R.id.cb_pay_balance_textview);
		balanceTotalText = (TextView)findViewById(R.id.pay_balance_total);
		scrollView = (ScrollView)findViewById(R.id.user_lay_sv);
		orderListView = (ListView)findViewById(R.id.order_listview);
		totalPriceText = (TextView)findViewById(R.id.total_price);

		freightPriceText = (TextView)findViewById(R.id.freight_price);

		accountBalanceText = (TextView)findViewById(R.id.account_balance);

		totalTotalPriceText = (TextView)findViewById(R.id.totaltotal_price);
		invoiceTitleText = (TextView)findViewById(R.id.tv_invoice_title);
		discountPriceText = (TextView)findViewById(R.id.pc_order_discount_price);
		promoCardnoText = (TextView)findViewById(R.id.promo_cardno);
		redpaketAmountText = (TextView)findViewById(R.id.redpaket_amount_text);

		userAddressText = (TextView)findViewById(R.id.user_address);

		userNameText = (TextView)findViewById(R.id.user_name);

		userTelText = (TextView)findViewById(R.id.user_tel);
		idNumText = (TextView)findViewById(R.id.id_num);
		receiveTypeText = (TextView)findViewById(R.id.receive_type);
		userAddressLayout = (RelativeLayout)findViewById(R.id.user_address_layout);
		userAddressLayout.setOnClickListener(this);
		receiveLayout = (RelativeLayout)findViewById(R.id.receive_lay);
		receiveLayout.setOnClickListener(this);
		payLayout = (RelativeLayout)findViewById(R.id.pay_lay);
		payLayout.setOnClickListener(this);
		userinfoTitle = (TextView)findViewById(R.id.userinfolay_Title);
		userinfoTitleShengyu = (TextView)findViewById(R.id.userinfolay_Title_shengyu);
		userinfoTitleElse = (TextView)findViewById(R.id.userinfolay_Title_else);
		discountPriceLayout = (RelativeLayout)findViewById(R.id.pc_order_discount_price_lay);
		submitOrderText = (TextView)findViewById(R.id.submit_order);
		submitOrderText.setOnClickListener(this);
		submitOrderButton = (UnableQuickClickButton)findViewById(R.id.gosubmit_order);
		submitOrderButton.setOnClickListener(this);
		backButton = (TextView)findViewById(R.id.goback);

		backButton.setOnClickListener(this);
		submitOrderText.setFocusable(true);
		submitOrderText.setFocusableInTouchMode(true);
		submitOrderText.requestFocus();
		// Payment and invoice rows are wired before the bundle is read, because showPaymentList,
		// getSelectedPayment and showInvoiceType below need those views and maps.
		initPaymentViews();
		initInvoiceViews();

		userinfoLayout = (LinearLayout)findViewById(R.id.userinfo_lay);
		balanceLayout = (LinearLayout)findViewById(R.id.balance_lay);
		balanceLayout.setOnClickListener(this);
		balanceCheckBox = (CheckBox)findViewById(R.id.cb_pay_Balance);
		layoutPrice = (RelativeLayout)findViewById(R.id.layout_price);
		redAndPromoMsgView = (TextView)findViewById(R.id.red_and_promo_msg);
		giftCardLayout = (RelativeLayout)findViewById(R.id.gift_card_lay);
		payGiftCardNot = (TextView)findViewById(R.id.pay_gift_card_not);
		payGiftCardLayout = (RelativeLayout)findViewById(R.id.pay_gift_card_lay);
		payGiftCardText = (TextView)findViewById(R.id.pay_gift_card_textview);
		payGiftCardBalance = (TextView)findViewById(R.id.pay_gift_card_balance);
		payGiftCardUnsupport = (TextView)findViewById(R.id.pay_gift_card_unsupport);
		payGiftCardDetail = (ImageView)findViewById(R.id.pay_gift_card_detail);
		giftCardCheckBox = (CheckBox)findViewById(R.id.cb_pay_gift_card);
		rechargeLayout = (LinearLayout)findViewById(R.id.recharge_lay);
		payRechargeLayout = (LinearLayout)findViewById(R.id.pay_recharge_lay);
		payRechargeText = (TextView)findViewById(R.id.pay_recharge_textview);
		rechargeLayout.setOnClickListener(this);
		payTotalPriceText = (TextView)findViewById(R.id.tv_PayTotoalPrice);
		payStyleLayout = (RelativeLayout)findViewById(R.id.rl_paystyle);
		payStyleLayout.setOnClickListener(this);
		payStyleText = (TextView)findViewById(R.id.tv_paystyletxt);
		codPayImage = (TextView)findViewById(R.id.tv_codpayimg);
		codPayImage.setVisibility(View.GONE);
		allInvoiceLayout = (LinearLayout) findViewById(R.id.all_invoice_layout);
		invoiceLayout = (RelativeLayout) findViewById(R.id.invoice);
		invoiceCheckboxLayout = (RelativeLayout) findViewById(R.id.invoice_checkbox_layout);
		invoiceLine = findViewById(R.id.invoice_line);
		invoiceReceipt = (TextView) findViewById(R.id.invoice_receipt);
		invoiceRemarkView = (TextView) findViewById(R.id.invoice_remark);
		invoiceExplain = (TextView) findViewById(R.id.invoice_explain);
		invoiceTipsText = (TextView) findViewById(R.id.tv_invoice_tips);
		invoiceExplain.setOnClickListener(this);
		invoiceEdit = (EditText) findViewById(R.id.invoice_edittext);
		edittextLine = (TextView)findViewById(R.id.edittext_line);
		invoiceCheckBox = (CheckBox) findViewById(R.id.invoice_checkbox);

		// The hint is drawn at 11dp in grey. Wrapping it in a SpannedString keeps the spans when
		// it is set as the hint.
		SpannableString spHint = new SpannableString("公司名称：输入1-100个字");
		// 设置新的属性
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(11, true);
		spHint.setSpan(ass, 0, spHint.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#999999"));
		spHint.setSpan(fcs, 0, spHint.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		invoiceEdit.setHint(new SpannedString(spHint));

		// A tap on the company field colours its underline. The text watcher below puts the other
		// colour back after any edit.
		invoiceEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edittextLine.setBackgroundColor(getResources().getColor(R.color.jumeifen));
			}
		});
		// 点击键盘上的返回键时,恢复提示原色
		invoiceEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				edittextLine.setBackgroundColor(getResources().getColor(
						R.color.jumeimine_to_be_paid));
			}
		});

		notifyMobileEdit = (EditText) findViewById(R.id.tv_notify_mobile);
		SpannableString phoneNotifyHint = new SpannableString("填写尾款提醒手机号");
		// 设置新的属性
		AbsoluteSizeSpan phoneNotifyHintass = new AbsoluteSizeSpan(11, true);
		phoneNotifyHint.setSpan(phoneNotifyHintass, 0, phoneNotifyHint.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan srcSp = new ForegroundColorSpan(Color.parseColor("#999999"));
		phoneNotifyHint.setSpan(srcSp, 0, phoneNotifyHint.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		notifyMobileEdit.setHint(new SpannedString(phoneNotifyHint));

		notifyMobileEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		notifyMobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

	 	notifyMobileLayout = (RelativeLayout) findViewById(R.id.rl_notify_mobile);

		// A tap on the invoice checkbox row focuses the company field and asks for the soft
		// keyboard.
		invoiceCheckboxLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				invoiceEdit.setFocusable(true);
				invoiceEdit.setFocusableInTouchMode(true);
				invoiceEdit.requestFocus();
				toggleKeyboard(true);
			}
		});
		// Cleared before the listener is attached, so this initial state runs no listener code.
		invoiceCheckBox.setChecked(false);
		invoiceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Turning invoices on trims the typed name, writes it back and shows the section.
				// The name is then cleared from invoiceCompanyName, which the submit handler reads
				// again from the field. Turning them off hides the section and empties the field.
				if (isChecked) {
					invoiceCompanyName = invoiceEdit.getText().toString().trim();
					if (!TextUtils.isEmpty(invoiceCompanyName)) {
						invoiceEdit.setText(invoiceCompanyName);
					}

					allInvoiceLayout.setVisibility(View.VISIBLE);
					// 清除invoiceEdit的全局变量
					invoiceCompanyName = "";
				} else {
					allInvoiceLayout.setVisibility(View.GONE);
					invoiceEdit.setText("");

				}
			}
		});

		// One try covers the whole bundle. Any exception, such as a missing order list failing in
		// the loop below, skips every later step including the gift card setup, and is only
		// logged.
		try {

			Bundle bundle = getIntent().getExtras();

			if (bundle != null) {

				// 分享内容
				shareContent = bundle.getString("shareContent");
				invoiceInfo = (ShopCarSubmitHandler.InvoiceInfo) bundle.getSerializable("invoice_info");
				shareImageUrl = bundle.getString("shareImageUrl");
				shareUrl = bundle.getString("share_url");
				cartSummary = (ShopCarSubmitHandler.CartSummary)bundle.getSerializable("cartSummary");
				address = (AddressListHandler.Adds)bundle.getSerializable("addressObj");
				invoices = (ShopCarSubmitHandler.Invoices)bundle.getSerializable("invoiceObj");

				giftCard = (ShopCarSubmitHandler.GiftCard)bundle.getSerializable("giftcard");
				redPromoMsg = bundle.getString("red_and_promo_msg");
				invoiceRemark = bundle.getString("invoice_remark");
				cartOrders = (List<ShopCarSubmitHandler.CartOrder>)bundle.getSerializable("carList_submit");

				showCod = bundle.getBoolean("show_cod");

				//参数设置
				need_bind_mobile = bundle.getString("need_bind_mobile");
				singleGlobalLayer  = bundle.getString("show_single_global_layer");
				itemKey = bundle.getString("item_key");
				flagSource = bundle.getString("flag_source");
				totalAmountInfo = (ShopCarSubmitHandler.TotalAmountInfo)bundle.getSerializable("total_amount_info");

				useBalanceFirst = bundle.getString("use_balance_first");

				// Sets the flags used for tracking, identity display and the address editor. One
				// cart can set both flags.
				for (ShopCarSubmitHandler.CartOrder cartOrder : cartOrders) {
					if (cartOrder.shipping_system_type.equals("retail_global")) {
						hasGlobalOrder = true;
					}
					if (cartOrder.shipping_system_type.equals("product")) {
						hasNormalOrder = true;
					}
				}
				if (hasGlobalOrder) {
					EventTracker.onEvent(PayCenterActivity.this, "结算中心", "海外购结算中心");
				}
				if (hasNormalOrder) {
					EventTracker.onEvent(PayCenterActivity.this, "结算中心", "普通商品结算中心");
				}

				isMyOrder = bundle.getBoolean("isMyOrder");
				globalOrder = bundle.getBoolean("global");
				// Presale orders show the reminder mobile row, which submitOrder then requires to
				// be filled.
				isPreSell = bundle.getBoolean("isPreSell",false);
				if (isPreSell) {
					notifyMobileLayout.setVisibility(View.VISIBLE);
				} else {
					notifyMobileLayout.setVisibility(View.GONE);
				}


				orderId = bundle.getString("orderId");
				paymentGateWayInfos = (List<PaymentGateWayInfo>) bundle.getSerializable("paymentGateWayInfoList");

				// Type-based express defaults come first; assignExpressTypes then lets each
				// order's list of express choices override them.
				assignDefaultExpress(cartSummary, cartOrders);


				loadReceivePosition();
				assignExpressTypes();
				String savedPaymentId = getSavedPaymentId();

				// Order matters: rows are built, restrictToAlipayClient may hide rows and force
				// ALIPAY_CLIENT, then getSelectedPayment picks from the visible rows and the
				// buttons and label follow.
				showPaymentList(paymentGateWayInfos, savedPaymentId, false);
				restrictToAlipayClient();
				payment = getSelectedPayment();
				setPaymentSelected(payment,false);
				updateBalanceLayout();


				handler.sendEmptyMessage(0x2);


				// A null, empty or unparsable usable amount leaves giftCardBalance at 0.0, so the
				// checkbox stays hidden below.
				try {
					if (giftCard != null) {
						if (!TextUtils.isEmpty(giftCard.can_used_balance)) {
							giftCardBalance = PriceUtils.parseDouble(giftCard.can_used_balance);
						}
					}

				} catch (Exception e) {
				e.printStackTrace();
				}
				// Status "1" shows the gift card and recharge rows. Any other status, or no gift
				// card, hides both and disables the checkbox.
				if (giftCard != null && giftCard.status.equals("1")) {
					giftCardLayout.setVisibility(View.VISIBLE);
					rechargeLayout.setVisibility(View.VISIBLE);
					payGiftCardText.setText(giftCard.total_title + "  \uffe5" + giftCard.total_balance);
					payRechargeText.setText(giftCard.recharge_title);
					// A forbidden_message shows that note and a detail icon that opens
					// showGiftCardDialog.
					if (!TextUtils.isEmpty(giftCard.forbidden_message)) {
						payGiftCardUnsupport.setText(giftCard.forbidden_message);
						payGiftCardUnsupport.setVisibility(View.VISIBLE);
						payGiftCardDetail.setVisibility(View.VISIBLE);
						payGiftCardDetail.setOnClickListener(this);
					} else {
						payGiftCardUnsupport.setVisibility(View.GONE);
						payGiftCardDetail.setVisibility(View.GONE);
					}

					// The checkbox appears only when the card has a usable amount above 0, such as
					// "0.01"; then the first tap turns it on.
					if (giftCardBalance > 0) {
						giftCardCheckBox.setVisibility(View.VISIBLE);

						giftCardCheckBox.setOnClickListener(this);
						giftCardEnabled = true;
						payGiftCardBalance.setText("（" + giftCard.can_used_title + "\uffe5" + giftCard.can_used_balance + "）");
					} else {
						giftCardCheckBox.setVisibility(View.GONE);
						giftCardEnabled = false;
						payGiftCardBalance.setText("（" + giftCard.can_used_title + "）");
					}
				} else {
					giftCardLayout.setVisibility(View.GONE);
					giftCardCheckBox.setVisibility(View.GONE);
					rechargeLayout.setVisibility(View.GONE);
					giftCardEnabled = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.getInstance().logMessage("submit get bundle error ", "exception!!");
		}
		// Presale pages add "&sell_form=presale" to the tracked page attributes.
		eagleEyeCrrentPage = "pay_center";

		if (isPreSell) {
			eagleEyeCrrentPageAttri += "&sell_form=presale";
		}
		EventTracker.trackPageView(eagleEyeCrrentPage, eagleEyeFromPage, eagleEyeFromType, eagleEyeFromId, System.currentTimeMillis(), eagleEyeCrrentPageAttri, eagleEyeFromPageAttri);
		EventTracker.trackPv(context, "易飞结算中心PV");
	}

	/**
	 * Shows or hides the soft keyboard for the focused view.
	 */
	protected void toggleKeyboard(boolean show) {
		try {
			// 虚拟键盘, 开关方法
			InputMethodManager ins = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (show) {
				ins.showSoftInput(this.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
			} else {
				ins.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			// When the call fails, for example hiding with no focused view, the window's soft
			// input state is set instead.
			if (show) {
				getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			} else {
				getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		}
	}


	/**
	 * Person and unit rows and buttons share invoiceClickListener. Their tags and
	 * invoiceLayoutsById entries use the keys "InvoicePerson" and "InvoiceUnit".
	 */
	private void initInvoiceViews(){
		invoicePersonUnit = (LinearLayout) findViewById(R.id.invoice_person_unit);
		invoicePersonLayout = (LinearLayout) findViewById(R.id.invoice_person_layout);
		invoicePersonLayout.setOnClickListener(invoiceClickListener);
		invoiceDetailLayout = (LinearLayout) findViewById(R.id.invoice_detail_layout);
		invoiceUnitLayout = (LinearLayout) findViewById(R.id.invoice_unit_layout);
		invoiceUnitLayout.setOnClickListener(invoiceClickListener);
		invoicePersonBtn = (TextView) findViewById(R.id.invoice_person_btn);
		invoicePersonBtn.setOnClickListener(invoiceClickListener);
		invoiceUnitBtn = (TextView) findViewById(R.id.invoice_unit_btn);
		invoiceUnitBtn.setOnClickListener(invoiceClickListener);

		invoiceLayoutsById.put("InvoicePerson", invoicePersonLayout);
		invoiceLayoutsById.put("InvoiceUnit", invoiceUnitLayout);

		invoicePersonLayout.setTag("InvoicePerson");
		invoiceUnitLayout.setTag("InvoiceUnit");
	}

	/**
	 * Head rows and buttons share paymentClickListener. For Baidu, the whole row carries the
	 * listener instead of its head row. Each row's tag is the gateway id that getSelectedPayment
	 * reads.
	 */
	private void initPaymentViews() {
		paymentLayout = (LinearLayout) findViewById(R.id.payment_layout);
		mspAlipayLayout = (LinearLayout) findViewById(R.id.msp_alipay_layout);
		mspAlipayHeadLayout = (LinearLayout) findViewById(R.id.msp_alipay_head_layout);
		mspAlipayHeadLayout.setOnClickListener(paymentClickListener);
		paymentCodLayout = (LinearLayout) findViewById(R.id.payment_cod_layout);
		paymentCodHeadLayout = (LinearLayout) findViewById(R.id.payment_cod_head_layout);
		paymentCodHeadLayout.setOnClickListener(paymentClickListener);
		paymentTencentpayLayout = (LinearLayout) findViewById(R.id.payment_tencentpay_layout);
		paymentTencentpayHeadLayout = (LinearLayout) findViewById(R.id.payment_tencentpay_head_layout);
		paymentTencentpayHeadLayout.setOnClickListener(paymentClickListener);
		paymentAlipayWebLayout = (LinearLayout) findViewById(R.id.payment_alipay_web_layout);
		paymentAlipayWebHeadLayout = (LinearLayout) findViewById(R.id.payment_alipay_web_head_layout);
		paymentAlipayWebHeadLayout.setOnClickListener(paymentClickListener);
		paymentAlipayClientLayout = (LinearLayout) findViewById(R.id.payment_alipay_client_layout);
		paymentAlipayClientHeadLayout = (LinearLayout) findViewById(R.id.payment_alipay_client_head_layout);
		paymentAlipayClientHeadLayout.setOnClickListener(paymentClickListener);
		paymentWeixinLayout = (LinearLayout) findViewById(R.id.payment_weixin_layout);
		paymentWeixinHeadLayout = (LinearLayout) findViewById(R.id.payment_weixin_head_layout);
		paymentWeixinHeadLayout.setOnClickListener(paymentClickListener);
		paymentBaiduLayout = (LinearLayout) findViewById(R.id.payment_baidu_layout);
		paymentBaiduHeadLayout = (LinearLayout) findViewById(R.id.payment_baidu_head_layout);
		paymentBaiduLayout.setOnClickListener(paymentClickListener);
		paymentListallLayout = (LinearLayout) findViewById(R.id.payment_listall_layout);
		findViewById(R.id.payment_listall_layout_ll).setOnClickListener(paymentClickListener);
		paymentListallLayout.setOnClickListener(paymentClickListener);

		paymentCodBtn = (TextView) findViewById(R.id.payment_cod_btn);
		paymentCodBtn.setOnClickListener(paymentClickListener);
		paymentTencentpayBtn = (TextView) findViewById(R.id.payment_tencentpay_btn);
		paymentTencentpayBtn.setOnClickListener(paymentClickListener);
		paymentAlipayWebBtn = (TextView) findViewById(R.id.payment_alipay_web_btn);
		paymentAlipayWebBtn.setOnClickListener(paymentClickListener);
		paymentAlipayClientBtn = (TextView) findViewById(R.id.payment_alipay_client_btn);
		paymentAlipayClientBtn.setOnClickListener(paymentClickListener);
		mspPaymentAlipayBtn = (TextView) findViewById(R.id.msp_payment_alipay_btn);
		mspPaymentAlipayBtn.setOnClickListener(paymentClickListener);
		paymentWeixinBtn = (TextView) findViewById(R.id.payment_weixin_btn);
		paymentWeixinBtn.setOnClickListener(paymentClickListener);
		paymentBaiduBtn = (TextView) findViewById(R.id.payment_baidu_btn);
		paymentBaiduBtn.setOnClickListener(paymentClickListener);

		paymentLayoutsById.put("COD", paymentCodLayout);
		paymentLayoutsById.put("AlipayMobileQuick", mspAlipayLayout);
		paymentLayoutsById.put("AlipayMobileWap", paymentAlipayWebLayout);
		paymentLayoutsById.put("AlipayMobileApp", paymentAlipayClientLayout);
		paymentLayoutsById.put("WeixinMobileApp", paymentWeixinLayout);
		paymentLayoutsById.put("TenpayMobileOneClick", paymentTencentpayLayout);
		paymentLayoutsById.put("WeiXin", weixinLayout);
		paymentLayoutsById.put("AlipayGlobal", paymentAlipayGlobalLayout);
		paymentLayoutsById.put("BaiduMobileWap", paymentBaiduLayout);
		// The list-all row is found under "ListAll" by showPaymentList in collapsed mode.
		paymentLayoutsById.put("ListAll", paymentListallLayout);

		paymentCodLayout.setTag("COD");
		mspAlipayLayout.setTag("AlipayMobileQuick");
		paymentAlipayWebLayout.setTag("AlipayMobileWap");
		paymentAlipayClientLayout.setTag("AlipayMobileApp");
		paymentWeixinLayout.setTag("WeixinMobileApp");
		paymentTencentpayLayout.setTag("TenpayMobileOneClick");
		paymentBaiduLayout.setTag("BaiduMobileWap");
	}

	private View.OnClickListener invoiceClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		switch (v.getId()) {
			case R.id.invoice_person_layout:
			case R.id.invoice_person_btn:
				// Choosing a person title clears any company name; choosing a unit title keeps it.
				invoiceType = Invoice.PERSON;
				showInvoiceType(Invoice.PERSON, false);
				invoiceCompanyName = "";
				break;
			case R.id.invoice_unit_layout:
			case R.id.invoice_unit_btn:
				invoiceType = Invoice.UNIT;
				showInvoiceType(Invoice.UNIT, false);
				break;
		  }
		}
	};

	/**
	 * Draws the chosen invoice title. A person title hides the company field and keeps only the
	 * remark. A unit title shows the field and may focus it. cancelScroll true, as initInvoiceInfo
	 * passes, skips the focus, keyboard and scroll.
	 */
	private void showInvoiceType(Invoice invoiceType, boolean cancelScroll) {
		switch (invoiceType){
			case PERSON:
				invoicePersonBtn.setSelected(true);
				invoiceUnitBtn.setSelected(false);
				invoiceLine.setVisibility(View.GONE);
				invoiceReceipt.setVisibility(View.GONE);
				invoiceEdit.setVisibility(View.GONE);
				edittextLine.setVisibility(View.GONE);
				if (invoiceRemark == null || TextUtils.isEmpty(invoiceRemark)) {
					invoiceRemarkView.setVisibility(View.GONE);
				} else {
					invoiceRemarkView.setVisibility(View.VISIBLE);
					invoiceRemarkView.setText(invoiceRemark);
				}
				break;
			case UNIT:
				invoiceUnitBtn.setSelected(true);
				invoicePersonBtn.setSelected(false);
				invoiceLine.setVisibility(View.VISIBLE);
				invoiceReceipt.setVisibility(View.VISIBLE);
				invoiceEdit.setVisibility(View.VISIBLE);
				// Prefills the last used company name and overwrites anything typed.
				if (invoiceInfo != null && invoiceInfo.lastInvoice != null && invoiceInfo.lastInvoice.invoice_company_name != null) {
					invoiceEdit.setText(invoiceInfo.lastInvoice.invoice_company_name);
				}
				if (invoiceRemark == null || TextUtils.isEmpty(invoiceRemark)) {
					invoiceRemarkView.setVisibility(View.GONE);
				} else {
					invoiceRemarkView.setVisibility(View.VISIBLE);
					invoiceRemarkView.setText(invoiceRemark);
				}


				if (!cancelScroll){
					invoiceEdit.setFocusable(true);
					invoiceEdit.setFocusableInTouchMode(true);
					invoiceEdit.requestFocus();
					toggleKeyboard(true);
					// Posted so the scroll runs after the newly shown field has been laid out.
					scrollView.post(new Runnable() {
						@Override
						public void run() {
							scrollView.pageScroll(ScrollView.FOCUS_DOWN);
						}
					});
				}


				break;
			default:
				// Any other value, such as NONE, is drawn as the person title.
				invoicePersonBtn.setSelected(true);
				invoiceUnitBtn.setSelected(false);
				break;
		}

	}

	private View.OnClickListener paymentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The tapped view picks the payment; other views apply the current one again. With
			// validate true, a gateway that has an external link opens it.
			PAYMENT tapped = payment;
			switch (v.getId()) {
				case R.id.payment_cod_head_layout:
				case R.id.payment_cod_btn:
					tapped = PAYMENT.COD;
					break;
				case R.id.msp_alipay_head_layout:
				case R.id.msp_payment_alipay_btn:
					tapped = PAYMENT.ALIPAY_MSP;
					break;
				case R.id.payment_tencentpay_head_layout:
				case R.id.payment_tencentpay_btn:
					tapped = PAYMENT.TENCENT_PAY;
					break;
				case R.id.payment_alipay_web_head_layout:
				case R.id.payment_alipay_web_btn:
					tapped = PAYMENT.ALIPAY_WEB;
					break;
				case R.id.payment_alipay_client_head_layout:
				case R.id.payment_alipay_client_btn:
					tapped = PAYMENT.ALIPAY_CLIENT;
					break;
				case R.id.payment_weixin_head_layout:
				case R.id.payment_weixin_btn:
					tapped = PAYMENT.WEIXIN_CLIENT;
					break;
				case R.id.payment_baidu_layout:
				case R.id.payment_baidu_btn:
					tapped = PAYMENT.BAIDU_PAY;
					break;
				default:
					break;
			}
			payment = tapped;
			setPaymentSelected(payment, true);

		}
	};


	/**
	 * For each gateway, validate true with the gateway marked available and hasExtUrl set opens
	 * its page and leaves the buttons alone. Otherwise exactly that button is selected and the
	 * others cleared. For example, ALIPAY_WEB with validate false only selects the web Alipay
	 * button.
	 */
	private void updatePaymentSelection(PAYMENT defaultPayMethod, boolean validate) {
		// 有外部链接时跳转链接，否则切换选中状态
		switch (defaultPayMethod) {
			case COD: {
				if (codAvailable && hasExtUrl && validate) {
					openPaymentPage(codUrl);
				} else {


					paymentCodBtn.setSelected(true);
					paymentTencentpayBtn.setSelected(false);
					paymentAlipayWebBtn.setSelected(false);
					paymentAlipayClientBtn.setSelected(false);
					paymentWeixinBtn.setSelected(false);
					mspPaymentAlipayBtn.setSelected(false);
					paymentBaiduBtn.setSelected(false);
				}
				break;
			}

			case TENCENT_PAY: {
				if (tenpayAvailable && hasExtUrl && validate) {
					openPaymentPage(tenpayUrl);
				} else {

					paymentCodBtn.setSelected(false);
					paymentTencentpayBtn.setSelected(true);
					paymentAlipayWebBtn.setSelected(false);
					paymentAlipayClientBtn.setSelected(false);
					paymentWeixinBtn.setSelected(false);
					mspPaymentAlipayBtn.setSelected(false);
					paymentBaiduBtn.setSelected(false);
				}
				break;
			}
			case ALIPAY_WEB: {
				if (alipayWapAvailable && hasExtUrl && validate) {
					openPaymentPage(alipayWapUrl);
				} else {

					paymentCodBtn.setSelected(false);
					paymentTencentpayBtn.setSelected(false);
					paymentAlipayWebBtn.setSelected(true);
					paymentAlipayClientBtn.setSelected(false);
					paymentWeixinBtn.setSelected(false);
					mspPaymentAlipayBtn.setSelected(false);
					paymentBaiduBtn.setSelected(false);
				}

				break;
			}

			case ALIPAY_CLIENT: {
				if (alipayAppAvailable && hasExtUrl && validate) {
					openPaymentPage(alipayAppUrl);
				} else {

				paymentCodBtn.setSelected(false);
				paymentTencentpayBtn.setSelected(false);
				paymentAlipayWebBtn.setSelected(false);
				paymentAlipayClientBtn.setSelected(true);
				paymentWeixinBtn.setSelected(false);
				mspPaymentAlipayBtn.setSelected(false);
				paymentBaiduBtn.setSelected(false);
				}

				break;
			}

			case WEIXIN_CLIENT: {
				if (weixinAvailable && hasExtUrl && validate) {
					openPaymentPage(weixinUrl);
				}  else {

					paymentCodBtn.setSelected(false);
					paymentTencentpayBtn.setSelected(false);
					paymentAlipayWebBtn.setSelected(false);
					paymentAlipayClientBtn.setSelected(false);
					paymentWeixinBtn.setSelected(true);
					mspPaymentAlipayBtn.setSelected(false);
					paymentBaiduBtn.setSelected(false);
				}

				break;
			}


			case ALIPAY_MSP: {
				if (alipayQuickAvailable && hasExtUrl && validate) {
					openPaymentPage(alipayQuickUrl);
				} else {

					paymentCodBtn.setSelected(false);
					paymentTencentpayBtn.setSelected(false);
					paymentAlipayWebBtn.setSelected(false);
					paymentAlipayClientBtn.setSelected(false);
					paymentWeixinBtn.setSelected(false);
					mspPaymentAlipayBtn.setSelected(true);
					paymentBaiduBtn.setSelected(false);
				}

				break;
			}
			case BAIDU_PAY: {
				if (baiduAvailable && hasExtUrl && validate) {
					openPaymentPage(baiduUrl);
				} else {

					paymentCodBtn.setSelected(false);
					paymentTencentpayBtn.setSelected(false);
					paymentAlipayWebBtn.setSelected(false);
					paymentAlipayClientBtn.setSelected(false);
					paymentWeixinBtn.setSelected(false);
					mspPaymentAlipayBtn.setSelected(false);
					paymentBaiduBtn.setSelected(true);
				}
				break;
			}
			default: {
				// NONE and other unlisted values select the Alipay client button and leave the
				// Baidu button as it was.
				paymentCodBtn.setSelected(false);
				paymentTencentpayBtn.setSelected(false);
				paymentAlipayWebBtn.setSelected(false);
				paymentAlipayClientBtn.setSelected(true);
				paymentWeixinBtn.setSelected(false);
				mspPaymentAlipayBtn.setSelected(false);
			}


		}
	}

	/**
	 * Opens url in ImgURLActivity and passes the current page and attributes so the next page can
	 * report where it came from.
	 */
	public void openPaymentPage(String url) {
		EventTracker.onEvent(this, "结算中心", "支付方式跳转链接点击次数");

		Intent myImgUrlIntent = new Intent(this, ImgURLActivity.class);
		myImgUrlIntent.putExtra("eagleFP",eagleEyeCrrentPage);
		myImgUrlIntent.putExtra("eagleFPA",eagleEyeCrrentPageAttri);
		myImgUrlIntent.putExtra(ImgURLActivity.urlExtraKey, url);
		startActivity(myImgUrlIntent);

	}

	/**
	 * Sets the list's height to hold every row. It sums each item's height, measured with
	 * MeasureSpec 0 (unspecified), plus one spacer's height, then removes one spacer so spacers
	 * count only between items, and adds the dividers. Three 200px items and spacer s give 600 +
	 * 2s plus two divider heights. A list without an adapter is left alone.
	 */
	private void setListViewHeight(ListView listView, DisplayMetrics dm) {
		if (listView.getAdapter() == null) {
			return;
		}
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		View listUnit = new View(PayCenterActivity.this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtils.dip2px(this, 13.3f));
		listUnit.setLayoutParams(params);

		listUnit.measure(0, 0);
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight() + listUnit.getMeasuredHeight();
		}
		totalHeight = totalHeight - listUnit.getMeasuredHeight();


		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		layoutParams.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(layoutParams);
	}

	/**
	 * arg picks whether the address is redrawn and the page scrolled to the top. With no arguments
	 * (an empty array), nothing is redrawn. With true it is redrawn, and when the address had to
	 * be taken from the confirmation answer, arg is nulled so it is redrawn regardless.
	 */
	private void refreshOrderView(Boolean... arg) {

		if (shareUrl == null) {
			shareUrl = "";
		}
		if (shareSuffix == null) {
			shareSuffix = "";
		}
		// The share text is rebuilt from shareUrl and shareSuffix each time, with null parts
		// turned into "".
		shareContent = "刚刚又在 @示例商城 败家啦！100%正品化妆品，拆封了30天都可以退货，贴心更放心~今天主推： " + shareUrl
				+ shareSuffix;


		// Balance state first, since it may change payment. Prices are then computed for that
		// gateway and written to the views.
		updateBalanceState();

		updateSummaryPrices(cartSummary, cartOrders, payment.getText());
		refreshPriceInfo();


		receiveTypeText.setText(receiveTimeOptions[receivePosition]);
		if (address == null && cartSubmitHandler != null && cartSubmitHandler.addressObj != null) {
			address = cartSubmitHandler.addressObj;
			arg = null;
		}

		if (arg == null || (arg.length > 0 && arg[0])) {
			showAddress(address);
			if (scrollView != null) {
				scrollView.scrollTo(0, 0);
			}
		}

		// A new adapter is built on each refresh with the current orders, address and card flag,
		// then the list height is fitted to it.
		orderAdapter = new PayCenterOrderAdapter(PayCenterActivity.this, cartOrders, address,
				cartSummary, cardNoReturned);
		orderAdapter.setPreSell(isPreSell);
		orderListView.setAdapter(orderAdapter);


		setListViewHeight(orderListView, metrics);
	}

	/**
	 * Writes the summary's amounts to the price views; an empty or null field leaves the previous
	 * text. With fee "10" and reduction "8", the freight shows 2.0 followed by the reduced amount
	 * in brackets. A failed parse shows 0.0.
	 */
	final void refreshPriceInfo() {
		double freightPrice = 0.0;
		if (cartSummary != null) {
			if (cartSummary.total_items_amount != null && !"".equals(cartSummary.total_items_amount)) {

				totalPriceText.setText(formatPriceWithY(cartSummary.total_items_amount));
			}
			if (cartSummary.total_delivery_fee != null && !"".equals(cartSummary.total_delivery_fee)) {

				if (cartSummary.delivery_fee_reduction != null && !"".equals(cartSummary.delivery_fee_reduction) && !"0".equals(cartSummary.delivery_fee_reduction)) {
					try {
						freightPrice = Double.parseDouble(cartSummary.total_delivery_fee) - PriceUtils.parseDouble(cartSummary.delivery_fee_reduction);
					} catch (Exception e) {
					}
					freightPriceText.setText(this.formatPriceWithY(Double.toString(freightPrice)) + "(" + "已减免" + this.formatPriceWithY(cartSummary.delivery_fee_reduction) + ")");
				} else {
					try {
						freightPrice = Double.parseDouble(cartSummary.total_delivery_fee);
					} catch (Exception e) {
					}
					freightPriceText.setText(this.formatPriceWithY(Double.toString(freightPrice)));
				}
			} else {
				freightPriceText.setText("");
			}
			if (cartSummary.balance != null && !"".equals(cartSummary.balance)) {
				accountBalanceText.setText(formatPriceWithY(cartSummary.balance));
			}
			if (cartSummary.total_promo_card_effect_params != null && !"".equals(cartSummary.total_promo_card_effect_params)) {
				promoCardnoText.setText(formatPriceWithY(cartSummary.total_promo_card_effect_params));
			}
			if (!TextUtils.isEmpty(cartSummary.total_red_envelope_effect_params)) {
				redpaketAmountText.setText(formatPriceWithY(cartSummary.total_red_envelope_effect_params));
			}
			if (cartSummary.order_discount_price != null && !"".equals(cartSummary.order_discount_price) && !("0").equals(cartSummary.order_discount_price)) {
				discountPriceLayout.setVisibility(View.VISIBLE);
				discountPriceText.setText(formatPriceWithY(cartSummary.order_discount_price));
			} else {

				discountPriceLayout.setVisibility(View.GONE);
			}
			if (cartSummary.total_amount != null && !"".equals(cartSummary.total_amount)) {

				totalTotalPriceText.setText(formatPriceWithY(cartSummary.total_amount));

				// Presale orders show the deposit as the amount to pay; other orders show
				// payment_total_amount.
				if (!isPreSell) {
					payTotalPriceText.setText(formatPriceWithY(cartSummary.payment_total_amount));
					if (FeatureSwitch.showProductCount){
						productsCountText.setVisibility(View.VISIBLE);
						productsCountText.setText("共"+cartSummary.total_quantity+"件商品");
					}else {
						productsCountText.setVisibility(View.GONE);
					}
				} else {
					payTotalPriceText.setText(formatPriceWithY(cartSummary.total_deposit_amount));
					if (FeatureSwitch.showProductCount){
						productsCountText.setVisibility(View.VISIBLE);
						productsCountText.setText("共"+cartSummary.total_quantity+"件商品");
					}else {
						productsCountText.setVisibility(View.GONE);
					}
				}

			}

		}
	}

	/**
	 * 根据余额判断是否显示balanceLayout
	 */
	private void updateBalanceLayout() {
		// A null summary or an unparsable balance counts as 0 and hides the row. The cut-off is
		// 0.01, so "0.005" is hidden and "0.01" shown.
		double a = 0.0;
		try {

			a = PriceUtils.parseDouble(cartSummary.balance);
		} catch (Exception e) {
		}
		if (a < 0.01) {
			balanceLayout.setVisibility(View.GONE);
		} else {
			balanceLayout.setVisibility(View.VISIBLE);
			// The balance row sits below the recharge row in both branches. It gets a 13dp top
			// margin when there is no gift card or its status is "0", and none otherwise.
			if ((giftCard == null || giftCard.status.equals("0")) && balanceLayout.getVisibility() == View.VISIBLE) {
				RelativeLayout.LayoutParams bPP = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				bPP.topMargin = NetworkUtils.dip2px(context, 13f);
				bPP.addRule(RelativeLayout.BELOW, R.id.recharge_lay);
				balanceLayout.setLayoutParams(bPP);
			} else {

				RelativeLayout.LayoutParams bPP = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				bPP.topMargin = NetworkUtils.dip2px(context, 0f);
				bPP.addRule(RelativeLayout.BELOW, R.id.recharge_lay);
				balanceLayout.setLayoutParams(bPP);
			}
		}
	}

	/**
	 * 余额支付状态
	 */
	private void updateBalanceState() {

		// The checkbox always mirrors cartSummary.isPayBalanceChecked, so a tap handler only needs
		// to flip the flag.
		balanceCheckBox.setChecked(cartSummary.isPayBalanceChecked);

		userinfoLayout.setVisibility(View.VISIBLE);
		if (cartSummary.isPayBalanceChecked) {
			// 添加预售金额判断
			if (isPreSell) {
				// Presale compares the balance with the deposit; other orders compare it with
				// payment_total_amount. With amount "59.9" and balance "60", the balance covers
				// it, the payment becomes BALANCE and the gateway rows hide.
				if (!isBalanceEnough(cartSummary.total_deposit_amount, cartSummary.balance)) {
					paymentCodLayout.setVisibility(View.GONE);
					// Balance short: COD is hidden. A new row is picked only when the current
					// payment is NONE, COD or BALANCE; a gateway the user already chose stays.
					if (payment == PAYMENT.NONE || payment == PAYMENT.COD || payment == PAYMENT.BALANCE) {

						payment = getSelectedPayment();
					}


					userinfoLayout.setVisibility(View.VISIBLE);
				} else {

					payment = PAYMENT.BALANCE;

					userinfoLayout.setVisibility(View.GONE);
				}
			} else {
				if (!isBalanceEnough(cartSummary.payment_total_amount, cartSummary.balance)) {
					paymentCodLayout.setVisibility(View.GONE);
					if (payment == PAYMENT.NONE || payment == PAYMENT.COD || payment == PAYMENT.BALANCE) {

						payment = getSelectedPayment();
					}


					userinfoLayout.setVisibility(View.VISIBLE);
				} else {
					payment = PAYMENT.BALANCE;

					userinfoLayout.setVisibility(View.GONE);
				}
			}
		} else {
			// 未使用余额
			if (showCod && !giftCardCheckBox.isChecked()) {

				paymentCodLayout.setVisibility(View.VISIBLE);

				if (payment == PAYMENT.NONE || payment == PAYMENT.COD || payment == PAYMENT.BALANCE) {
					payment = getSelectedPayment();
				}
				// Totals are recomputed because a switch to or from COD changes how total_amount
				// is figured.
				updateSummaryPrices(cartSummary,cartOrders,payment.getText());
			} else {

				paymentCodLayout.setVisibility(View.GONE);

				if (payment == PAYMENT.NONE || payment == PAYMENT.COD || payment == PAYMENT.BALANCE) {
					payment = getSelectedPayment();
				}
			}
		}


		setPaymentSelected(payment,false);
	}

	/**
	 * The buttons follow the field payment, while the label follows defaultPayMethod. The label is
	 * the server name from paymentNamesByType, or the built-in text when none was recorded.
	 * Unlisted values such as ALIPAY_MSP keep the server name or none.
	 */
	private void setPaymentSelected(PAYMENT defaultPayMethod, Boolean validate) {

		updatePaymentSelection(payment,validate);
		String paymentName = paymentNamesByType.get(defaultPayMethod);
		codPayImage.setVisibility(View.GONE);
		switch (defaultPayMethod) {
			case COD:
				if (TextUtils.isEmpty(paymentName)) {
					paymentName = "货到付款";
				}

				break;
			case TENCENT_PAY:

				if (TextUtils.isEmpty(paymentName)) {
					paymentName = "银行卡一键支付";
				}


				break;
			case ALIPAY_WEB:

				if (TextUtils.isEmpty(paymentName)) {
					paymentName = "支付宝网页支付";
				}
				break;
			case ALIPAY_CLIENT:

				if (TextUtils.isEmpty(paymentName)) {
					paymentName = "支付宝客户端支付";
				}
				break;
			case WEIXIN_CLIENT:

				if (TextUtils.isEmpty(paymentName)) {
					paymentName = "微信客户端支付";
				}
				break;
			case BAIDU_PAY:

				if (TextUtils.isEmpty(paymentName)) {
					paymentName = "百度网页支付";
				}
				break;
			case BALANCE:

				if (TextUtils.isEmpty(paymentName)) {
					paymentName = "余额全额支付";
				}
				break;
			default:
				break;
		}
		payStyleText.setText(paymentName);
	}

	/**
	 * True when result is not above amount: "59.9" against "60" gives true, "60.01" gives false.
	 * Null, empty or unparsable input gives false.
	 */
	private Boolean isBalanceEnough(String result, String amount) {
		if (result != null && !"".equals(result) && amount != null && !"".equals(amount)) {
			double resultInt, amountInt;
			try {
				resultInt = Double.parseDouble((result.length() > 0) ? result
						: "0");
				amountInt = PriceUtils.parseDouble(amount);
				if (resultInt <= amountInt) {
					return true;
				}


			} catch (Exception e) {
				e.printStackTrace();

			}


		}
		return false;
	}

	/**
	 * Loads the confirmation for the current cart or order. The answer arrives in
	 * ConfirmationListener, which redraws the page and passes boolas to refreshOrderView. Without
	 * network, only a toast is shown.
	 */
	private void loadConfirmation(Boolean... boolas) {
		if (!NetworkUtils.isNetworkAvailable(PayCenterActivity.this)) {
			NetworkUtils.showNoNetworkToast(PayCenterActivity.this);

		} else {
			Map<String, String> params = new HashMap<String, String>();
			String url = "";
			if (isGlobalOrder()) {
				// 海外购
				url = "global/confirmation.json";
			} else {
				// 普通订单
				url = "cart/confirmation.json";
			}

			// Presale overrides the global/cart choice and adds the confirm_id from the intent.
			if (isPreSell) {
				// 预售使用独立确认订单接口
				url = "cart/presale_confirmation.json";
				params.put("confirm_id", getConfirmId());
			}
			System.out.println("confirmation===url");
			if (isMyOrder) {
				params.put("order_id", orderId);
			}
			// The express parameter is always sent as an empty string.
			String deliveryTime = "";
			params.put("express", deliveryTime);
			if (address != null && !TextUtils.isEmpty(address.address_id)) {
				params.put("address_id", address.address_id);
			}

			boolean isDirectPay = getIntent().getBooleanExtra("is_direct_pay", false);

			// A direct purchase overrides every earlier choice and clears the parameters, so only
			// items and type are sent, with no address or order id.
			if (isDirectPay) {
				url = "cart/direct_confirmation.json";
				params.clear();
				params.put("items", getIntent().getStringExtra("items"));
				params.put("type", getIntent().getStringExtra("type"));
				singleGlobalLayer = "0";
			} else {
				Bundle bundle = null;
				if ((bundle = getIntent().getExtras()) != null) {
					singleGlobalLayer = bundle.getString("show_single_global_layer");
				}
			}

			// 首次进入需要加参数init_confirmation=2
			if (url != null && url.equals("cart/confirmation.json")) {
				params.put("init_confirmation", "2");
			}

			ApiClient.request(PayCenterActivity.this, new ShopCarSubmitHandler(this), params, url,
					new ConfirmationListener(this, url, boolas));

		}
	}

	/**
	 * Shows a progress dialog and posts cart/cancel_promo_card.json for the order's cash coupon on
	 * a worker thread.
	 */
	private void requestCouponInfo(String currency, String cart_key) {
		if (!NetworkUtils.isNetworkAvailable(PayCenterActivity.this)) {
			NetworkUtils.showNoNetworkToast(PayCenterActivity.this);
		} else {
			showProgressDialog("正在加载，请稍候...");
			new Thread(new CouponInfoRunnable(this, currency, cart_key)).start();
		}
	}

	/**
	 * Checks no network itself; its caller checks before calling.
	 */
	private void requestCancelPromo(String promo_id, String cart_key) {
		new CancelPromoThread(this, promo_id, cart_key).start();
	}

	final void checkActivityState() {

		if (handler != null && this != null && isFinishing()) {
		}
	}

	/**
	 * Maps receivePosition to the prefer_delivery_day value: 0 or any other number gives "".
	 */
	private String getReceiveTimeType() {
		String type = "";
		if (receivePosition == 1) {
			type = "weekday";
		} else if (receivePosition == 2) {
			type = "weekend";
		}
		return type;
	}

	private String getPaymentText() {
		return payment.getText();
	}

	final String getPaymentGatewayText() {
		return payment.getText();
	}

	/**
	 * Returns the "confirm_id" extra, or "" with an error toast when it is missing or empty.
	 */
	final String getConfirmId() {

		String confirm_id = "";
		Intent intent = getIntent();
		if (intent != null) {
			confirm_id = intent.getStringExtra("confirm_id");
			if (TextUtils.isEmpty(confirm_id)) {
				showToastMsg("产品状态异常");
				confirm_id = "";
			}
		} else {

			showToastMsg("产品状态异常");
			confirm_id = "";
		}

		return confirm_id;
	}

	/**
	 * Checks, in this order, the WeChat version for WeixinMobileApp, the network, an empty
	 * gateway, and a presale reminder mobile. The first failure shows its message and stops.
	 * Otherwise SubmitOrderRunnable posts the order on a worker thread.
	 */
	private void submitOrder(String addressId, String deliveryTime, String payment_type,
	                         Boolean balance_apply, String invoiceTitleType,
	                         String invoiceCompanyName) {
		if (submitting) {
			ToastUtil.makeText(PayCenterActivity.this, "订单提交中,请稍候...", Toast.LENGTH_SHORT).show();
			return;
		}


		// The "submit_type" preferences are emptied first, so afterwards they hold only
		// show_single_global_layer.
		SharedPreferences prefs = context.getSharedPreferences("submit_type", MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.clear();
		edit.commit();

		edit.putString("show_single_global_layer", singleGlobalLayer);
		Log.i("PayCenter", "区分方案---"+singleGlobalLayer);
		edit.commit();


		if ("WeixinMobileApp".equals(payment_type) && !isWeixinSupported()) {
			alertDialog("该支付方式需下载微信v5.0或以上版本，请更新到最新版本或者选取其他支付方式");
		} else if (!NetworkUtils.isNetworkAvailable(PayCenterActivity.this)) {
			NetworkUtils.showNoNetworkToast(PayCenterActivity.this);
		} else if (TextUtils.isEmpty(payment_type)) {
			// 请选择支付方式
			ToastUtil.makeText(context, "请选择支付方式", Toast.LENGTH_SHORT).show();
		} else {
			String notifyMobile = notifyMobileEdit.getText().toString();
			if (isPreSell && TextUtils.isEmpty(notifyMobile)) {
				alertDialog("请设置提醒手机号码！");
			} else {
				showProgressDialog("正在加载，请稍候...");
				new Thread(new SubmitOrderRunnable(this, addressId, deliveryTime, payment_type,
						invoiceTitleType, invoiceCompanyName, notifyMobile, balance_apply)).start();
			}
		}

	}

	/**
	 * AlipaySignTask requests the signature for payOrderId on a worker thread and reports to this
	 * activity through the callback methods.
	 */
	protected void requestAlipaySign() {
		if (!NetworkUtils.isNetworkAvailable(PayCenterActivity.this)) {
			NetworkUtils.showNoNetworkToast(PayCenterActivity.this);
		} else {
			showProgressDialog("正在请求签名，请稍侯...");
			new Thread(new AlipaySignTask(PayCenterActivity.this,
							PayCenterActivity.this, payOrderId)).start();
		}
	}

	/**
	 * Opens the screen for the chosen gateway once the order exists. It also syncs bound Sina and
	 * QQ accounts, remembers the gateway and sets the stored cart count to 0.
	 */
	final void startPayment() {
		PageTracker.getInstance().track(SdkConfig.pageTrackPrefix + "pay");
		// 绑定了微博时同步绑定信息
		if (isWeiboBound()) {
			if (isBindSina(PayCenterActivity.this)) {
				syncSinaBinding();
			}
			if (isBindQQ(PayCenterActivity.this)) {
				syncQqBinding();
			}
		}

		SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		if (isPreSell) {
			localIntent.putExtra("phase", "deposit");
		}
		localIntent.putExtra("isPreSell", isPreSell);

		String gateway=payment.getText();
		// The gateway is remembered only while the payment section is visible, so an order paid
		// wholly by balance or card does not replace the saved choice.
		if (userinfoLayout.getVisibility() == View.VISIBLE) {
			saveSelectedPayment(gateway);
		}
		if (!TextUtils.isEmpty(itemKey)) {
			itemKeys = getItemKeys();
		}
		// COD and BALANCE go to PayStatusActivity with request 1122, whose result 1100 closes this
		// screen. The other gateways start their own payment screens.
		switch (payment) {
			case COD:

				localBundle.putString("order_id", payOrderId);
				if (!TextUtils.isEmpty(itemKeys)) {
					localBundle.putString("item_key", itemKeys.toString());
					Log.i("PayCenter", "COD  未结算完的key---"+itemKeys.toString());
				}
				localIntent.putExtras(localBundle);
				localIntent.setClass(PayCenterActivity.this, PayStatusActivity.class);
				startActivityForResult(localIntent, 1122);
				break;

			case TENCENT_PAY: {

				Intent intent = new Intent(this,TenpayPayActivity.class);
				intent.putExtra("order_id", payOrderId);
				startActivity(intent);
				break;
			}


			case ALIPAY_WEB: {
				// WAP 支付
				Intent intent = new Intent(this, WapPayActivity.class);
				intent.putExtra("order_id", payOrderId);
				intent.putExtra("mIsPreSell", isPreSell);
				if (paymentGateWayInfos != null) {

					intent.putExtra("paymentGateWayInfoList",
							(Serializable)paymentGateWayInfos);
				}
				startActivity(intent);
				break;
			}

			case ALIPAY_CLIENT: {
				// app 支付
				Intent intent = new Intent(this, AliPayActivity.class);
				intent.putExtra("order_id", payOrderId);
				startActivity(intent);
				break;
			}

			case WEIXIN_CLIENT: {
				// 微信支付
				Intent intent = new Intent(this, WeixinClientPayActivity.class);
				intent.putExtra("gateway", payment.getText());
				intent.putExtra("order_id", payOrderId);
				startActivity(intent);
				break;
			}


			case BALANCE:

				EventTracker.onEventWithParam(PayCenterActivity.this,"结算中心","支付成功","支付方式","余额支付");
				localBundle.putString("order_id", payOrderId);
				if (!TextUtils.isEmpty(itemKeys)) {
					localBundle.putString("item_key", itemKeys.toString());
					Log.i("PayCenter", "余额支付  未结算完的key---"+itemKeys.toString());
				}
				localIntent.putExtras(localBundle);
				localIntent.setClass(PayCenterActivity.this, PayStatusActivity.class);
				startActivityForResult(localIntent, 1122);
				break;

			// ALIPAY_MSP, BAIDU_PAY and NONE have no case, so this method opens nothing for them.
			default: break;

		}


		sharedPreferences.edit().putInt("KEY_SHOPCARTNUM", 0).commit();
	}

	/**
	 * Draws the address block; null shows the placeholder text and hides the person, phone and
	 * identity lines. Empty fields hide their lines. A missing mobile also disables the reminder
	 * mobile field.
	 */
	private void showAddress(AddressListHandler.Adds adds) {
		if (adds != null) {
			if (adds.detail_address != null && !"".equals(adds.detail_address)) {
				String address = adds.detail_address;
				userAddressText.setText(address);

			}
			if (adds.receiver_name != null && !"".equals(adds.receiver_name)) {
				String name = "收货人：" + adds.receiver_name;
				userNameText.setText(name);
				userNameText.setVisibility(View.VISIBLE);

			} else {

				userNameText.setVisibility(View.GONE);
			}

			if (adds.mobile != null && !"".equals(adds.mobile)) {
				// The masked number is shown, while the full number fills the reminder mobile
				// field.
				String mobile = DimenUtils.maskMobile(adds.mobile);
				userTelText.setText(mobile);

				userTelText.setVisibility(View.VISIBLE);

				notifyMobileEdit.setText(adds.mobile);
				notifyMobileEdit.setEnabled(true);
			} else {

				userTelText.setVisibility(View.GONE);
				notifyMobileEdit.setEnabled(false);
			}
			// Identity present and required (needIdCheck or a global order): the masked number is
			// shown and needIdCheck cleared. Not required: the line is hidden. Required but
			// missing: a prompt to verify identity is shown.
			if (!TextUtils.isEmpty(adds.identity) && (needIdCheck || hasGlobalOrder)) {
				String idNum = "身份证：" + DimenUtils.maskIdentity(adds.identity);
				idNumText.setText(idNum);
				idNumText.setVisibility(View.VISIBLE);
				needIdCheck = false;
			} else if (!needIdCheck && !hasGlobalOrder) {
				idNumText.setVisibility(View.GONE);
			} else {
				idNumText.setText("身份证：请进行实名认证后结算");
				idNumText.setVisibility(View.VISIBLE);
			}
		} else {
			userAddressText.setText("收货地址");

			userNameText.setVisibility(View.GONE);

			userTelText.setVisibility(View.GONE);
			notifyMobileEdit.setEnabled(false);
			idNumText.setVisibility(View.GONE);
		}

	}

	//与新浪同步帐号
	private void syncSinaBinding() {
		if (NetworkUtils.isNetworkAvailable(PayCenterActivity.this)) {
			new SinaBindSyncThread(this).start();
		}
	}

	/**
	 * Runs on SinaBindSyncThread. It only acts when a Sina access token is stored; with a picture
	 * url it uploads the picture with the text, otherwise it posts the text alone.
	 */
	final void shareToSina(String picture_url, String principal) {
		if (!TextUtils.isEmpty(PrefsHelper.getInstance(context).getString("SINA_ACCESS_TOKEN", ""))) {

			if (!TextUtils.isEmpty(picture_url)) {

				SinaWeiboUtil.getInstance(context).uploadPics(principal, picture_url, "", "", new RequestListener() {
					@Override
					public void onComplete(String result) {
						SelrelorLogManager.getInstance().info("SinaShare", "onComplete---result = " + result);
					}

					@Override
					public void onWeiboException(WeiboException e) {
						SelrelorLogManager.getInstance().info("SinaShare", "onWeiboException---e = " + e.getMessage());
					}
				});
			} else {

				SinaWeiboUtil.getInstance(context).update(principal, "", "");
			}
		}
	}

	private void syncQqBinding() {
		if (NetworkUtils.isNetworkAvailable(PayCenterActivity.this)) {
			new Thread(new QqWeiboPicUploader(this)).start();
		}
	}

	/**
	 * Every order needs an address id; global orders also need an identity number.
	 */
	private boolean isAddressValid(AddressListHandler.Adds address) {
		boolean addressValid = false;

		if (isGlobalOrder()) {
			addressValid = address == null || TextUtils.isEmpty(address.address_id)
					|| TextUtils.isEmpty(address.identity) ? false : true;
		} else {
			addressValid = address == null || TextUtils.isEmpty(address.address_id) ? false : true;
		}
		return addressValid;
	}

	/**
	 * Only an address that has an id but no identity gets the text asking to complete it. Every
	 * other case, global or not, gets the no-address text.
	 */
	private String getAddressErrorMsg(AddressListHandler.Adds address) {

		String addressError = "您尚未添加收货地址";

		if (address == null || TextUtils.isEmpty(address.address_id)) {
			addressError = "您尚未添加收货地址";
		} else {
			if (TextUtils.isEmpty(address.identity)) {
				addressError = "请完善地址信息";
			} else {
				addressError = "您尚未添加收货地址";
			}
		}

		return addressError;
	}

	private void showAddressError(AddressListHandler.Adds address) {
		String addressError = getAddressErrorMsg(address);

		showToastMsg(addressError);
	}

	/**
	 * Without an address id it only toasts. Otherwise it toasts and opens the address editor in
	 * page type 17 with request 3333. The preselected id comes from the field address, not from
	 * the argument.
	 */
	public void openAddressPage(AddressListHandler.Adds address) {
		if (address == null || TextUtils.isEmpty(address.address_id)) {
			showToastMsg("您尚未添加收货地址");
		} else {

			if (TextUtils.isEmpty(address.identity)) {
				showToastMsg("请完善地址信息");
			} else {
				showToastMsg("请完善地址信息");
			}


			AddressResp.AddressItem address1 = AddressResp.payCenterAddr2UserCenterAddr(PayCenterActivity.this, address);
			AddressActivity.toAddrActivity(PayCenterActivity.this, new AddressActivity.AddrConfig().setActivePageType(17)
					.setDefaultSelAddrId(this.address.address_id).setNeedCheckCode(true).setIsHaiTao(true)
					.setOriginAddrObj(address1), 3333);


		}
	}

	private boolean isGlobalOrder() {
		return globalOrder;
	}

	@Override
	public void onClickListener(View v) {
		// The base class handles the click first, then the cases below by view id.
		super.onClickListener(v);
		switch (v.getId()) {
			case R.id.goback:

				// Coming from source "0", it returns to the cart screen with "go_shopcar" set to
				// "0" before closing this one.
				if (flagSource != null && flagSource.equals("0")) {
					Intent intent = new Intent(context,ShopCarActivity.class);
					Bundle bundler = new Bundle();
					bundler.putString("go_shopcar", "0");
					intent.putExtra("bundler", bundler);
					context.startActivity(intent);
					((Activity) context).finish();
				} else {
					finish();
				}
				break;

			case R.id.gosubmit_order:


				if (submitOrderButton.isClickTooFast()) {
					showToastMsg("正在提交，不要心急哟");

				} else {
					// The invoice title is worked out before validation. A person title sends no
					// company name; a unit title sends the field's text.
					if (invoiceType.equals(Invoice.PERSON)) {
						invoiceTitleType = "personal";
						invoiceCompanyName = "";
					} else {
						invoiceTitleType = "company";
						invoiceCompanyName = invoiceEdit.getText().toString();
					}
					// Checks in order: address, then, with invoices on, a company name for unit
					// titles and at most 100 characters. Then need_bind_mobile "0" submits at
					// once; any other value, null included, goes through checkBindMobile, whose
					// 555 result 1001 later submits.
					if (isAddressValid(address)) {
						if (invoiceCheckBox.isChecked()) {
							//公司类型
							if (invoiceType == Invoice.UNIT
									&& TextUtils.isEmpty(invoiceCompanyName)) {
								invoiceEdit.setHint("请输入正确的单位名称");
								invoiceEdit.setHintTextColor(getResources().getColor(
										R.color.jumeifen));
							} else if (!TextUtils.isEmpty(invoiceCompanyName) && invoiceCompanyName.length() > 100) {
								ToastUtil.makeText(PayCenterActivity.this, "请输入100个字以内", Toast.LENGTH_SHORT).show();
							} else if (need_bind_mobile != null && need_bind_mobile.equals("0")) {
								submitOrder(address.address_id, getReceiveTimeType(),
										getPaymentText(), cartSummary.isPayBalanceChecked,
										invoiceTitleType, invoiceCompanyName);
							} else {
								checkBindMobile();
							}
						} else {
							// With invoices off, both invoice values are sent as null.
							invoiceTitleType = null;
							invoiceCompanyName = null;
							if (need_bind_mobile != null && need_bind_mobile.equals("0")) {
								submitOrder(address.address_id, getReceiveTimeType(),
										getPaymentText(), cartSummary.isPayBalanceChecked,
										invoiceTitleType, invoiceCompanyName);
							} else {
								checkBindMobile();
							}
						}
					} else {
						showAddressError(address);
					}
					// Tracked on every accepted tap, even when validation stopped the submit.
					EventTracker.trackClick("submit_orders", eagleEyeCrrentPage, System.currentTimeMillis(), "", "");
					EventTracker.onEventWithLabel(this, "结算中心", "提交订单按钮总点击量", "页面底端提交订单按钮");
				}

				break;

			case R.id.user_address_layout:
				// Orders opened from the order list keep their address. A complete address opens
				// the editor in page type 16, any other in page type 18, both with request 3333.
				if (!isMyOrder) {
					if (address != null && address.address_id != null && address.detail_address != null && address.uid != null) {
						//编辑地址
						AddressActivity.toAddrActivity(this, new AddressActivity.AddrConfig().setActivePageType(16)
								.setDefaultSelAddrId(address.address_id).setNeedCheckCode(true).setIsHaiTao(hasGlobalOrder), 3333);
					} else {
						AddressActivity.toAddrActivity(this, new AddressActivity.AddrConfig().setActivePageType(18)
								.setDefaultSelAddrId("").setNeedCheckCode(true).setIsHaiTao(hasGlobalOrder), 3333);
					}
					EventTracker.onEvent(this, "结算中心", "点击收货地址");
				}
				break;

			case R.id.delivery_lay:

				break;

			case R.id.receive_lay:
				if (!isMyOrder) {
				// Ignored for orders from the order list. The picker saves the choice itself.
				showReceiveTimeDialog(receiveTimeOptions, receivePosition, receiveTypeText,
						22, "请选择收货时间");
				}

				break;

			case R.id.pay_lay:

				break;

			case R.id.pco_EXP:
				EventTracker.onEventWithLabel(this, "结算中心", "快递选择", "快递");
				// The tapped view's tag is its order. Every order with that cart_key gets
				// "Express". Prices are then recomputed before balance state and price text, so
				// both read the new payment_total_amount.
				currentCartOrder = (ShopCarSubmitHandler.CartOrder) v.getTag();
				if (currentCartOrder != null && cartOrders != null && cartOrders.size() > 0) {
					for (int i = 0; i < cartOrders.size(); i++) {
						new ShopCarSubmitHandler.CartOrder();
						ShopCarSubmitHandler.CartOrder order = cartOrders.get(i);
						if (order.cart_key != null && order.cart_key.equals(currentCartOrder.cart_key)) {
							cartOrders.get(i).express_selector = "Express";
						}
					}
				}
				updateSummaryPrices(cartSummary, cartOrders, getPaymentGatewayText());
				updateBalanceState();
				refreshPriceInfo();
				orderAdapter.notifyDataSetChanged();
				break;

			case R.id.pco_EMS:
				EventTracker.onEventWithLabel(this, "结算中心", "快递选择", "EMS");
				currentCartOrder = (ShopCarSubmitHandler.CartOrder) v.getTag();
				if (currentCartOrder != null && cartOrders != null && cartOrders.size() > 0) {
					for (int i = 0; i < cartOrders.size(); i++) {
						new ShopCarSubmitHandler.CartOrder();
						ShopCarSubmitHandler.CartOrder order = cartOrders.get(i);
						if (order.cart_key != null && order.cart_key.equals(currentCartOrder.cart_key)) {
							cartOrders.get(i).express_selector = "EMS";
						}
					}
				}
				updateSummaryPrices(cartSummary, cartOrders, getPaymentGatewayText());
				updateBalanceState();
				refreshPriceInfo();
				orderAdapter.notifyDataSetChanged();
				break;

			case R.id.pco_SF:
				EventTracker.onEventWithLabel(this, "结算中心", "快递选择", "顺丰速运");
				currentCartOrder = (ShopCarSubmitHandler.CartOrder) v.getTag();
				if (currentCartOrder != null && cartOrders != null && cartOrders.size() > 0) {
					for (int i = 0; i < cartOrders.size(); i++) {
						new ShopCarSubmitHandler.CartOrder();
						ShopCarSubmitHandler.CartOrder order = cartOrders.get(i);
						if (order.cart_key != null && order.cart_key.equals(currentCartOrder.cart_key)) {
							cartOrders.get(i).express_selector = "SfExpress";
						}
					}
				}
				updateSummaryPrices(cartSummary, cartOrders, getPaymentGatewayText());
				updateBalanceState();
				refreshPriceInfo();
				orderAdapter.notifyDataSetChanged();
				break;

			// Only redraws the order list; no selector changes.
			case R.id.pco_EXP10Y:
				orderAdapter.notifyDataSetChanged();
				break;

			// Opens the cash coupon picker with request 4444 for the tagged order.
			// promocard_allow_level "0" or "2" lets it show unsupported items.
			case R.id.pco_useBtn:
			case R.id.link_to_use_promo:
				if(!isMyOrder){
					Intent cashCouponActivity = new Intent();
					Bundle bundle  = new Bundle();
					currentCartOrder = (ShopCarSubmitHandler.CartOrder)v.getTag();

					bundle.putSerializable("itemDetailList", (Serializable)currentCartOrder.itemDetailList);
					String useCashFlag = currentCartOrder.promocard_allow_level;
					boolean showUnsupportItems = !TextUtils.isEmpty(useCashFlag) && (useCashFlag.equals("0") || useCashFlag.equals("2"));
					bundle.putBoolean("enableToShowUnsupportItems", showUnsupportItems);
					bundle.putString("main_tip", currentCartOrder.promocardtips_main_tip);
					bundle.putString("main_tip_2", currentCartOrder.promocardtips_main_tip_2);
					bundle.putString("win_title", currentCartOrder.promocardtips_win_title);
					bundle.putString("win_tip", currentCartOrder.promocardtips_win_tip);
					bundle.putString("cartKey", currentCartOrder.cart_key);
					cashCouponActivity.putExtras(bundle);
					cashCouponActivity.setClass(PayCenterActivity.this, CashCouponActivity.class);
					cashCouponActivity.putExtra("use_cash_or_envelop", "useCash");
					cashCouponActivity.putExtra("cashType", "selrelor");
					startActivityForResult(cashCouponActivity, 4444);
					EventTracker.onEvent(this, "结算中心", "点击使用现金券");
				}
				break;

			// Cancels the tagged order's cash coupon through requestCouponInfo, except for orders
			// from the order list.
			case R.id.pco_cash_lay:
			case R.id.pco_cancelBtn:
			case R.id.pco_use_cancelBtn:
				if (!isMyOrder) {
					currentCartOrder = (ShopCarSubmitHandler.CartOrder) v.getTag();
					requestCouponInfo(currentCartOrder.promocard_card_no,currentCartOrder.cart_key);
				}
				break;

			case R.id.use_redpaket_btn:
			case R.id.link_to_use_red: {
				// Opens the red envelope picker with request 2014. redenvelop_allow_level "0" or
				// "2" lets it show unsupported items.
				Intent redPktIntent = new Intent(PayCenterActivity.this, CashCouponActivity.class);

				currentCartOrder = (ShopCarSubmitHandler.CartOrder) v.getTag();
				Bundle cashBundle = new Bundle();
				cashBundle.putSerializable("itemDetailList", (Serializable) currentCartOrder.itemDetailList);
				String  useEnvelopeFlag = currentCartOrder.redenvelop_allow_level;
				boolean envelopeSwitch = !TextUtils.isEmpty(useEnvelopeFlag) && (useEnvelopeFlag.equals("0") || useEnvelopeFlag.equals("2"));

				cashBundle.putBoolean("enableToShowUnsupportItems", envelopeSwitch);
				cashBundle.putString("main_tip", currentCartOrder.redenveloptips_main_tip);
				cashBundle.putString("main_tip_2", currentCartOrder.redenveloptips_main_tip_2);
				cashBundle.putString("win_title", currentCartOrder.redenveloptips_win_title);
				cashBundle.putString("win_tip", currentCartOrder.redenveloptips_win_tip);
				redPktIntent.putExtras(cashBundle);

				redPktIntent.putExtra("cartKey", currentCartOrder.cart_key);
				redPktIntent.putExtra("cashType", "selrelor");
				redPktIntent.putExtra("use_cash_or_envelop", "useEnvelope");
				startActivityForResult(redPktIntent, 2014);
				break;
			}

			case R.id.used_redpaket_layout:
			case R.id.cancel_redpaket_btn:
			case R.id.redpaket_use_cancelBtn:
				// The network is checked here, because requestCancelPromo does not check it.
				if (!NetworkUtils.isNetworkAvailable(PayCenterActivity.this)) {
					NetworkUtils.showNoNetworkToast(PayCenterActivity.this);
				} else {
					showProgressDialog("正在加载，请稍候...");
					ShopCarSubmitHandler.CartOrder tag = (ShopCarSubmitHandler.CartOrder) v.getTag();
					requestCancelPromo(tag.redenvelope_card_no, tag.cart_key);
				}
				break;

			case R.id.balance_lay: // 点击余额开关

				// The flag becomes the opposite of the checkbox's current state.
				// updateBalanceState then sets the checkbox from it, followed by totals and price
				// text.
				cartSummary.isPayBalanceChecked = balanceCheckBox.isChecked() ? false : true;
				if (cartSummary.isPayBalanceChecked) {
					EventTracker.onEventWithLabel(this, "结算中心", "余额支付的打开关闭",
							"打开");
				} else {
					EventTracker.onEventWithLabel(this, "结算中心", "余额支付的打开关闭",
							"关闭");
				}
				updateBalanceState();
				updateSummaryPrices(cartSummary,cartOrders,getPaymentGatewayText());
				refreshPriceInfo();

				break;
			case R.id.rl_paystyle:
				// Scrolls down by one viewport height to bring the payment rows into view.
				scrollView.scrollBy(0, scrollView.getMeasuredHeight());
				break;

			case R.id.invoice_explain:

				if (invoiceInfo != null) {
					// show_type 0 opens the explanation page, 1 shows the product dialog; other
					// values do nothing.
					if (invoiceInfo.show_type == 0) {
						System.out.println("------>跳转H5 页面");
						openInvoiceExplainPage();
					} else if (invoiceInfo.show_type == 1) {
						System.out.println("------>跳转弹窗 页面");
						//发票说明页面 弹窗
						showInvoiceDialog();
					}
				}

				break;
			//点击充值的链接
			case R.id.recharge_lay:
				// The recharge page opens with request 666, whose return reloads the confirmation.
				if (!TextUtils.isEmpty(giftCard.recharge_url)) {
					Intent imgUrlIntent = new Intent(context, ImgURLActivity.class);
					imgUrlIntent.putExtra(ImgURLActivity.urlExtraKey,
							giftCard.recharge_url);
					imgUrlIntent.putExtra("eagleFP",eagleEyeCrrentPage);
					imgUrlIntent.putExtra("eagleFPA",eagleEyeCrrentPageAttri);
					startActivityForResult(imgUrlIntent,666);
                }
				break;
			//支付方式中的礼品卡详情
			case R.id.pay_gift_card_detail:
				showGiftCardDialog(giftCard);
				EventTracker.onEventWithMap(this, "结算中心","礼品卡问号点击量", null);
				break;
			case R.id.cb_pay_gift_card:
				// giftCardEnabled decides the new state, and setChecked forces it, since the tap
				// has already toggled the box. Turning the card on hides COD. Turning it off
				// restores the plain title and COD when the order allows it.
				if (giftCardEnabled) {
					giftCardCheckBox.setChecked(true);
					//购买礼品卡不支持货到付款
					paymentCodLayout.setVisibility(View.GONE);
					if (payment == PAYMENT.NONE || payment == PAYMENT.COD || payment == PAYMENT.BALANCE) {
						payment = getSelectedPayment();
					}
					giftCardEnabled = false;

					EventTracker.onEventWithMap(this,"结算中心", "礼品卡开关-开点击量", null);
				} else {
					giftCardCheckBox.setChecked(false);
					giftCardEnabled = true;
					userinfoTitle.setText("支付方式");
					userinfoTitle.setTextColor(this.getResources().getColor(R.color.jumeiblack));
					userinfoTitleShengyu.setVisibility(View.GONE);
					userinfoTitleElse.setVisibility(View.GONE);
					EventTracker.onEventWithMap(this, "结算中心", "礼品卡开关-关点击量", null);
					if (this.showCod) {
						paymentCodLayout.setVisibility(View.VISIBLE);
						if (payment == PAYMENT.NONE || payment == PAYMENT.COD || payment == PAYMENT.BALANCE) {
							payment = getSelectedPayment();
						}
					} else {
						paymentCodLayout.setVisibility(View.GONE);
						if (payment == PAYMENT.NONE || payment == PAYMENT.COD || payment == PAYMENT.BALANCE) {
							payment = getSelectedPayment();
						}
					}

				}
				// Totals are recomputed for either state. The payment label is redrawn only when
				// the card ends up on.
				updateSummaryPrices(cartSummary,cartOrders,getPaymentGatewayText());
				if (giftCardCheckBox.isChecked()) {
					setPaymentSelected(payment,false);
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Opens invoiceExplainUrl, filled by initInvoiceInfo, with the invoice-explanation title and
	 * the tracking extras.
	 */
	final void openInvoiceExplainPage() {
		Intent imgPageIntent = new Intent(context, ImgURLActivity.class);
		imgPageIntent.putExtra(ImgURLActivity.urlExtraKey, invoiceExplainUrl);
		imgPageIntent.putExtra(ImgURLActivity.pageTitleKey, "发票说明");
		imgPageIntent.putExtra("eagleFP",eagleEyeCrrentPage);
		imgPageIntent.putExtra("eagleFPA",eagleEyeCrrentPageAttri);
		startActivity(imgPageIntent);
    }

	/**
	 * Lists the invoice products in a dialog. The list is 65dp tall for one product, 120dp for two
	 * and 160dp for more; with none it keeps the layout's height.
	 */
	private void showInvoiceDialog() {
		loadInvoiceProducts();
		final Dialog dialog = new Dialog(PayCenterActivity.this, R.style.invoice_selrelor_dialog);
		dialog.setContentView(R.layout.paycenter_invoice_dialog);
		ListView invoiceProdsListView = (ListView)dialog.findViewById(R.id.lv_invoice_prods);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)invoiceProdsListView.getLayoutParams();
		if (invoiceProducts != null) {
			if (invoiceProducts.size() == 1) {
				params.height = DensityUtils.dpToPx(65f);
			} else if (invoiceProducts.size() == 2) {
				params.height = DensityUtils.dpToPx(120f);
			} else if (invoiceProducts.size() > 2) {
				params.height = DensityUtils.dpToPx(160f);
			}
			invoiceProdsListView.setLayoutParams(params);
		}

		if (invoiceInfo != null && invoiceInfo.products != null) {
			InvoiceProductAdapter adapter = new InvoiceProductAdapter(PayCenterActivity.this, invoiceInfo.products.lists);
			invoiceProdsListView.setAdapter(adapter);
		}

		dialog.findViewById(R.id.tv_invoice_desc).setOnClickListener(invoiceDescListener(1));
		dialog.findViewById(R.id.imageview_quit).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}

		});
		dialog.show();
	}

	/**
	 * Only case 1 returns a listener, which opens the invoice explanation page. Other values
	 * return null.
	 */
	private View.OnClickListener invoiceDescListener(int i) {
		View.OnClickListener lis = null;
		switch (i) {
			case 1:
				lis = new  View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent imgPageIntent = new Intent(context, ImgURLActivity.class);
						imgPageIntent.putExtra(ImgURLActivity.urlExtraKey, invoiceExplainUrl);
						imgPageIntent.putExtra(ImgURLActivity.pageTitleKey, "发票说明");
						startActivity(imgPageIntent);
					}
				};
				break;
			default:
				break;
		}

		return lis;
	}

	private void loadInvoiceProducts() {
		// invoiceProducts ends up holding the products of all items, none when the answer has no
		// products.
		invoiceProducts = new ArrayList<ShopCarSubmitHandler.InvoiceProduct>();
		if (invoiceInfo.getProducts() == null) {
			return;
		}
		List invoiceProductsItems = invoiceInfo.getProducts().getLists();
		// Each product group's items are appended in turn, so two groups of 2 and 3 products give
		// 5 entries.
		for (int i=0;i<invoiceProductsItems.size();i++) {
			invoiceProducts.addAll(((ShopCarSubmitHandler.InvoiceProductsItem) invoiceProductsItems.get(i)).getItems());

		}

	}

	/**
	 * Draws the invoice section from invoiceInfo. isShowInvoice 1 shows it, and the last invoice's
	 * type 2 preselects a unit title with the saved company name; anything else preselects a
	 * person title. allowChoose other than 1 hides the checkbox and shifts the title into its
	 * place.
	 */
	final void initInvoiceInfo() {
		edittextLine = (TextView) findViewById(R.id.edittext_line);

		if (invoiceInfo != null && invoiceInfo.isShowInvoice == 1) {
			invoiceLayout.setVisibility(View.VISIBLE);
			invoiceKind = invoiceInfo.isShowInvoice;
			//判断invoice_checkbox 是否可选
			if (invoiceInfo.allowChoose == 1) {
				invoiceCheckBox.setVisibility(View.VISIBLE);
				invoiceCheckBox.setClickable(true);
				invoiceCheckboxLayout.setClickable(true);
			} else {
				invoiceCheckBox.setVisibility(View.GONE);
				invoiceCheckBox.setClickable(false);
				invoiceCheckboxLayout.setClickable(false);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.leftMargin = DensityUtils.dpToPx(13.3f);
				params.topMargin = DensityUtils.dpToPx(12.7f);
				invoiceTitleText.setLayoutParams(params);

			}

			if (invoiceInfo.lastInvoice != null && invoiceInfo.lastInvoice.invoice_type == 2) {
				invoiceLine.setVisibility(View.VISIBLE);
				invoiceReceipt.setVisibility(View.VISIBLE);
				invoiceEdit.setVisibility((View.VISIBLE));
				if (invoiceInfo != null && invoiceInfo.lastInvoice != null && invoiceInfo.lastInvoice.invoice_company_name != null
						&& !TextUtils.isEmpty(invoiceInfo.lastInvoice.invoice_company_name) && !TextUtils.equals("", invoiceInfo.lastInvoice.invoice_company_name)) {
					invoiceEdit.setText(invoiceInfo.lastInvoice.invoice_company_name);
				}
				invoiceType = Invoice.UNIT;
			} else {
				invoiceLine.setVisibility(View.GONE);
				invoiceReceipt.setVisibility(View.GONE);
				invoiceEdit.setVisibility(View.GONE);
				edittextLine.setVisibility(View.GONE);

				invoiceType = Invoice.PERSON;

			}

			// cancelScroll true so building the page does not focus the field or open the
			// keyboard.
			showInvoiceType(invoiceType, true);
			//发票 注意事项
			if (invoiceRemark != null && !TextUtils.isEmpty(invoiceRemark)) {
				invoiceRemarkView.setVisibility(View.VISIBLE);
				invoiceRemarkView.setText(invoiceRemark);
			} else {
				invoiceRemarkView.setVisibility(View.GONE);
			}
			invoiceExplainUrl = invoiceInfo.url;
		} else {
			allInvoiceLayout.setVisibility(View.GONE);
		}
		// A null tip hides the tips line; an empty tip keeps it visible with empty text.
		if (invoiceInfo != null ) {
			String tipsText = invoiceInfo.getTips();
			if (tipsText != null ) {
				invoiceTipsText.setText(tipsText);
			} else {
				invoiceTipsText.setVisibility(View.GONE);
			}
		} else {
			//不显示 文案说明
			invoiceTipsText.setVisibility(View.GONE);
		}


	}

	/**
	 * Asks the WeChat SDK for the installed app's supported API level and compares it with the
	 * threshold constant. false makes submitOrder show the update prompt instead of submitting.
	 */
	private boolean isWeixinSupported() {
		return WXAPIFactory.createWXAPI(this, AppConfig.weixinAppId).getWXAppSupportAPI() >= 0x22000001;
	}

	//检测绑定手机号
	final void verifyPayBinding() {
		// Does nothing unless needsBind is set. A non-empty uid and a phone number of at least 11
		// characters go to payment verification; anything else goes to mobile binding. Both use
		// request 555, whose result 1001 submits the order.
		if (needsBind) {
			if (bindInfosHandler.uid !=null && bindInfosHandler.uid.length() > 0 && bindInfosHandler.phone_number !=null && bindInfosHandler.phone_number.length() > 10) {

				//验证支付
				PayVerifyActivity.start3(PayCenterActivity.this, 555, bindInfosHandler);
			} else {
				PayBindMobileActivity.startForResult(PayCenterActivity.this, 555, bindInfosHandler);
			}
		}
	}

	/**
	 * Single-choice picker. A pick shows the option, stores its position in the "user" preferences
	 * and in receivePosition, then closes. The positive button labelled cancel only closes.
	 */
	private void showReceiveTimeDialog(final String[] options, final int selectedPosition,
	                                   final TextView view, final int requesteCode, String titleStr) {

		AlertDialog.Builder builder = new AlertDialog.Builder(PayCenterActivity.this);
		builder.setTitle(titleStr);
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.setSingleChoiceItems(options, selectedPosition, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				view.setText(options[which]);
				SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
				editor.putInt("paycenter_receive_position", which).commit();
				receivePosition = which;
				dialog.dismiss();
			}
		});
		builder.show();
	}

	@Override
	public int setLayoutId() {
		return R.layout.paycenter_order_layout;
	}

	@Override
	public int setModelId() {
		return R.id.shopcar;
	}



	@Override
	protected void onDestroy() {
		// Set before super.onDestroy so anything that checks it already sees the screen as gone.
		destroyed = true;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		boolean addressUpdate;
		// Result 1100 from request 2200 sets result 8000 and closes; the tail still runs.
		if (requestCode == 2200 && resultCode == 1100) {
			setResult(8000);
			finish();
			addressUpdate = false;
		} else if (requestCode == 3333 && resultCode == 3333) {
			if (data != null) {
				Bundle extras = data.getExtras();
				AddressListHandler.Adds address = (AddressListHandler.Adds)extras.getSerializable("addressObj");

				if (address != null) {
					if (address.address_id == null || this.address == null || this.address.address_id == null
							|| !address.address_id.equals(this.address.address_id)) {
						this.address = address;
						addressChanged = true;
						getSharedPreferences("user", MODE_PRIVATE).edit()
								.putString("Last_address_id", this.address.address_id)
								.putString("Last_address_uid", this.address.uid)
								.putString("Last_address_receiver_name", this.address.receiver_name)
								.putString("Last_address_addr", this.address.detail_address)
								.putString("Last_address_mobile", this.address.mobile)
								.putString("Last_address_phone", this.address.mobile)
								.putString("Last_address_idNum", this.address.identity)
								.commit();

						assignExpressTypes();

						String savedPaymentId = getSavedPaymentId();
						showPaymentList(paymentGateWayInfos, savedPaymentId, false);
					}
				} else {
					// A null address from the editor clears the screen's address, redraws the
					// placeholder and blanks the stored Last_address_* values.
					this.address = address;
					addressChanged = false;
					showAddress(this.address);
					if (scrollView != null) {
						scrollView.scrollTo(0, 0);
					}
					getSharedPreferences("user", MODE_PRIVATE)
							.edit()
							.putString("Last_address_id", "")
							.putString("Last_address_uid", "")
							.putString("Last_address_receiver_name", "")
							.putString("Last_address_addr", "")
							.putString("Last_address_mobile", "")
							.putString("Last_address_phone", "").commit();
				}
				addressUpdate = true;
			} else {
				addressUpdate = false;
			}
		} else if (requestCode == 3333 && resultCode == 4444) {
			handler.sendEmptyMessage(10);
			addressUpdate = false;
		} else if (requestCode == 3333 && resultCode == 6666) {
			if (data != null) {
				Bundle extras = data.getExtras();
				String cardno = extras.getString("cardno");
				// A returned card number marks cardNoReturned and sends message 10; an empty one
				// does nothing.
				if (cardno != null && !"".equals(cardno)) {
					cardNoReturned = true;
					handler.sendEmptyMessage(10);
				}
			}
			addressUpdate = false;
		} else if (requestCode == 4444 && resultCode == 6666) {
			if (data != null) {
				Bundle extras = data.getExtras();
				String cardno = extras.getString("cardno");
				if (cardno != null && !"".equals(cardno)) {
					cardNoReturned = true;
					handler.sendEmptyMessage(10);
				}
			}
			addressUpdate = false;
		} else if (requestCode == 2014 || requestCode == 4444) {
			if (resultCode == Activity.RESULT_OK || resultCode == 6666) {
				showProgressDialog("正在加载，请稍候...");
				loadConfirmation();
			}
			addressUpdate = false;
		} else if (requestCode == 1000) {
			// Result 1002 repeats the submit validation of the submit button; any other result
			// sends message 10.
			if (1002 == resultCode) { // 支付按钮逻辑
				if (isAddressValid(address)) {
					if (invoiceCheckBox.isChecked()) {


						if (invoiceType == Invoice.UNIT && TextUtils.isEmpty(invoiceCompanyName)) {
							invoiceEdit.setHint("请输入正确的单位名称");
							invoiceEdit.setHintTextColor(getResources().getColor(
									R.color.jumeifen));
						} else if (invoiceCompanyName.length() > 100) {
							ToastUtil.makeText(PayCenterActivity.this, "请输入100个字以内", Toast.LENGTH_SHORT).show();
						} else if (need_bind_mobile != null && need_bind_mobile.equals("0")) {
							submitOrder(address.address_id, getReceiveTimeType(),
									getPaymentText(), cartSummary.isPayBalanceChecked,
									invoiceTitleType, invoiceCompanyName);
						} else {
							checkBindMobile();
						}
					} else {
						invoiceTitleType = null;
						invoiceCompanyName = null;
						if (need_bind_mobile != null && need_bind_mobile.equals("0")) {
							submitOrder(address.address_id, getReceiveTimeType(),
									getPaymentText(), cartSummary.isPayBalanceChecked,
									invoiceTitleType, invoiceCompanyName);
						} else {
							checkBindMobile();
						}
					}
				} else {
					showAddressError(address);
				}
			} else {

				handler.sendEmptyMessage(10);
			}
			addressUpdate = false;
		} else if (requestCode == 1122 && resultCode == 1100) {

			setResult(9900);
			finish();
			addressUpdate = false;
		} else if (requestCode == 0) {
			if (data == null) {
				return;
			}
			String action = data.getAction();
			String resultStatus = data.getStringExtra("resultStatus");
			Log.d("Alipay", "action = [" + action + "], resultStatus = " + resultStatus + ", memo = [" + data.getStringExtra("memo") + "], result = [" + data.getStringExtra("result") + "]");
			if ("9000".equals(resultStatus)) {
				ToastUtil.makeText(PayCenterActivity.this, "订单支付成功", Toast.LENGTH_SHORT).show();
			} else if ("8000".equals(resultStatus)) {
				ToastUtil.makeText(PayCenterActivity.this, "正在处理中", Toast.LENGTH_SHORT).show();
			} else if ("4000".equals(resultStatus)) {
				ToastUtil.makeText(PayCenterActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
			} else if ("6001".equals(resultStatus)) {
				ToastUtil.makeText(PayCenterActivity.this, "支付被取消", Toast.LENGTH_SHORT).show();
			} else if ("6002".equals(resultStatus)) {
				ToastUtil.makeText(PayCenterActivity.this, "网络连接出错", Toast.LENGTH_SHORT).show();
			} else {
				// 其他值判断为支付失败
				ToastUtil.makeText(PayCenterActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
			}
			jumpToPayStatus();
			addressUpdate = false;

		} else if (requestCode == 1 && resultCode == 200) {
			if (data != null) {
				Bundle extras = data.getExtras();
				AddressListHandler.Adds address = (AddressListHandler.Adds)extras.getSerializable("addressObj");
				if (address != null) {
					this.address = address;
					addressChanged = true;
					getSharedPreferences("user", MODE_PRIVATE).edit()
							.putString("Last_address_id", this.address.address_id)
							.putString("Last_address_uid", this.address.uid)
							.putString("Last_address_receiver_name", this.address.receiver_name)
							.putString("Last_address_addr", this.address.detail_address)
							.putString("Last_address_mobile", this.address.mobile)
							.putString("Last_address_phone", this.address.mobile)
							.commit();
					assignExpressTypes();

				} else {
					this.address = address;
					addressChanged = false;
					showAddress(this.address);
					if (scrollView != null) {
						scrollView.scrollTo(0, 0);
					}

					getSharedPreferences("user", MODE_PRIVATE)
							.edit()
							.putString("Last_address_id", "")
							.putString("Last_address_uid", "")
							.putString("Last_address_receiver_name", "")
							.putString("Last_address_addr", "")
							.putString("Last_address_mobile", "")
							.putString("Last_address_phone", "").commit();
				}
			}
			addressUpdate = false;
		} else if (requestCode == 555 && resultCode == 1001) {
			// Binding or verification succeeded, so the order is submitted with the values kept
			// from the first tap.
			submitOrder(address.address_id, getReceiveTimeType(), getPaymentText(), cartSummary.isPayBalanceChecked, invoiceTitleType, invoiceCompanyName);
			addressUpdate = false;
		} else {
			// Any other pair leaves addressUpdate false; only request 666 reloads the
			// confirmation.
			if (requestCode == 666) {
				loadConfirmation();
			}
			addressUpdate = false;
		}
		// The address is loaded again by id. With addressUpdate true, AddressLoadListener reloads
		// the confirmation.
		if (address != null) {
			loadAddress(address.address_id, addressUpdate);
		} else {
			showAddress((AddressListHandler.Adds)null);
		}


	}

	/**
	 * For each order with a list of express choices, picks the first entry flagged defaultFlag,
	 * else the first entry. [EMS(off), SfExpress(on)] gives SfExpress; [EMS(off), Express(off)]
	 * gives EMS. It overwrites any earlier choice, so calling it resets taps.
	 */
	final void assignExpressTypes() {
		new ShopCarSubmitHandler.CartOrder();
		if (cartOrders != null && cartOrders.size() > 0) {
			for (int i = 0; i < cartOrders.size(); i++) {
				ShopCarSubmitHandler.CartOrder order = cartOrders.get(i);
				if (order.itemCODList != null) {
					// 选用第一个可用的快递方式，没有时用第一个
					boolean isExpEnabled = false;
					for (int j = 0; j < order.itemCODList.size(); j++) {
						if (!order.itemCODList.get(j).defaultFlag) {
							continue;
						}

						cartOrders.get(i).express_selector = order.itemCODList.get(j).type;
						isExpEnabled = true;
						break;
					}
					if (!isExpEnabled) {

						cartOrders.get(i).express_selector = order.itemCODList.get(0).type;
					}

				}
			}
		}
	}

	/**
	 * Fills only orders with no express_selector. By shipping_system_type: product gives Express,
	 * media or retail_global gives EXP10Y, product_single gives SfExpress, and anything else or
	 * none gives Express. "retail_global" must match exactly; the others ignore case. summary is
	 * not read.
	 */
	private void assignDefaultExpress(final ShopCarSubmitHandler.CartSummary summary, final List<ShopCarSubmitHandler.CartOrder> orders) {
		if (orders != null && orders.size() > 0) {
			for (int i = 0; i < orders.size(); i++) {
				new ShopCarSubmitHandler.CartOrder();
				ShopCarSubmitHandler.CartOrder cartOrder = orders.get(i);
				if (cartOrder.express_selector == null || "".equals(cartOrder.express_selector.toLowerCase())) {


					if (cartOrder.shipping_system_type != null && !"".equals(cartOrder.shipping_system_type)) {
						if ("product".equalsIgnoreCase(cartOrder.shipping_system_type)) {
							cartOrder.express_selector = "Express";
						} else if ("media".equalsIgnoreCase(cartOrder.shipping_system_type) || cartOrder.shipping_system_type.equals("retail_global")) {
							// Writes through the cartOrders field, which is the same list as
							// orders in both calls here; the size check keeps the index inside it.
							if (cartOrders.size() > i) {

								cartOrders.get(i).express_selector = "EXP10Y";
							}
						} else if ("product_single".equalsIgnoreCase(cartOrder.shipping_system_type)) {
							cartOrder.express_selector = "SfExpress";
						} else {
							// 默认用普通快递
							cartOrder.express_selector = "Express";
						}
					} else {

						cartOrder.express_selector = "Express";
					}
				}
			}

		}
	}

	/**
	 * Finds the surcharge for the order's express_selector in itemCODList; if several entries
	 * match, the last one wins. add_exp_price must be a whole number: "5" gives 5, while "5.5"
	 * throws and the order counts 0. No list, no match or a null type also give 0.
	 */
	private int getCodFee(final ShopCarSubmitHandler.CartOrder cartOrder) {
		String uniqueId = cartOrder.express_selector;
		int codFee = 0;
		try {
			if (cartOrder.itemCODList != null) {
				for (ShopCarSubmitHandler.ItemCOD codItem : cartOrder.itemCODList) {
					if (codItem.type.equals(uniqueId)) {
						codFee = Integer.parseInt(codItem.add_exp_price);
					}
				}
				return codFee;
			} else {
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Recomputes the summary's delivery fee, payment total and total due from the original amounts
	 * plus the express surcharges. It also rewrites the gift card, balance and amount-due texts
	 * for the current card and balance switches. s is the gateway text, and "COD" in any case
	 * makes the total due the full subtotal.
	 */
	private void updateSummaryPrices(final ShopCarSubmitHandler.CartSummary summary, final List<ShopCarSubmitHandler.CartOrder> orders, String s) {
		//计算商品费用总和
		int totalFee = 0;
		double subTotal = 0.0;
		int codFeeSum = 0;
		// codFeeSum adds each order's whole-number surcharge; orders with 0 and 10 give 10.
		if (orders != null && orders.size() > 0) {
			for (int i = 0; i < orders.size(); i++) {
				new ShopCarSubmitHandler.CartOrder();
				codFeeSum = codFeeSum + getCodFee(orders.get(i));
			}
		}
		try {

			// The delivery fee is rounded to whole units and the surcharges added: "8.6" with
			// codFeeSum 10 gives 9 + 10 = 19. An empty fee counts as 0; a null or unparsable one
			// leaves totalFee 0.
			totalFee = (int) Math.round(PriceUtils.parseDouble((summary.orgin_total_delivery_fee.length() > 0) ? summary.orgin_total_delivery_fee : "0")) + codFeeSum;

		} catch (Exception e) {
		}


		//加上运费和商品费用
		try {

			// Works in hundredths so rounding happens once: "99.90" with codFeeSum 10 gives (9990
			// + 1000) / 100 = 109.9. A failed parse leaves subTotal 0.0.
			subTotal = (Math.round(Double.parseDouble(summary.orgin_total_amount) * 100) + Math.round(codFeeSum * 100)) * 1.0 / 100;
		} catch (Exception e) {
		}
		try {
			// The four blocks below cover card on or off times balance on or off, each with its
			// own totalAmountInfo set. A failed parse or a null field leaves the block for the
			// catch, keeping the texts drawn up to that point.
			if (giftCardCheckBox.isChecked() && cartSummary.isPayBalanceChecked && totalAmountInfo != null && giftCard != null && cartSummary != null) {
				// Card first: a is what the card must pay (its share plus surcharges) and b what
				// would remain on it. Share "30", codFeeSum 0 and usable "50" give a = 30 and b =
				// 20, so the card covers its share.
				if (!TextUtils.isEmpty(useBalanceFirst) && useBalanceFirst.equals("gift")) {
					double a = (Double.parseDouble(totalAmountInfo.mAllUsed_gift_can_use) * 100 + codFeeSum * 100) * 1.0 / 100;
					double b = (Double.parseDouble(giftCard.can_used_balance) * 100 - a * 100) * 1.0 / 100;
					if (b >= 0) {
						payGiftCardText.setText(giftCard.total_title + "  \uffe5" + formatPrice(a));
						balancePayText.setText("示例余额支付  \uffe5" + totalAmountInfo.mAllUsed_user_can_use);

						// If something is still due after card and balance, it is shown in red
						// with the extra labels. If nothing is due, the payment becomes BALANCE
						// and the gateway rows hide.
						if (!TextUtils.isEmpty(totalAmountInfo.mAllUsed_total_amount_use_balance) && Double.parseDouble(totalAmountInfo.mAllUsed_total_amount_use_balance) > 0) {

							userinfoTitle.setText("\uffe5" + totalAmountInfo.mAllUsed_total_amount_use_balance);
							userinfoTitle.setTextColor(this.getResources().getColor(R.color.jumeired));
							userinfoTitleShengyu.setVisibility(View.VISIBLE);
							userinfoTitleElse.setVisibility(View.VISIBLE);
							userinfoLayout.setVisibility(View.VISIBLE);
						} else {

							payment = PAYMENT.BALANCE;
							userinfoLayout.setVisibility(View.GONE);
							userinfoTitle.setText("支付方式");
							userinfoTitle.setTextColor(this.getResources().getColor(R.color.jumeiblack));
							userinfoTitleShengyu.setVisibility(View.GONE);
							userinfoTitleElse.setVisibility(View.GONE);
						}
					} else {
						// The card falls short (b negative), so it shows its whole usable amount,
						// and a becomes the balance share plus the shortfall. A share of 40 with b
						// = -10 gives 50.
						payGiftCardText.setText(giftCard.total_title + "  \uffe5" + giftCard.can_used_balance);
						a = (Double.parseDouble(totalAmountInfo.mAllUsed_user_can_use) * 100 - b * 100) * 1.0 / 100;
						// If the balance covers a, it shows a. Otherwise it shows the whole
						// balance, and the total plus surcharges minus card and balance shares is
						// shown as still due.
						if ((Double.parseDouble(cartSummary.balance) * 100 - a * 100) * 1.0 / 100 >= 0) {
							balancePayText.setText("示例余额支付  \uffe5" + formatPrice(a));
							if (!TextUtils.isEmpty(totalAmountInfo.mAllUsed_total_amount_use_balance) && Double.parseDouble(totalAmountInfo.mAllUsed_total_amount_use_balance) > 0) {
								userinfoTitle.setText("\uffe5" + totalAmountInfo.mAllUsed_total_amount_use_balance);
								userinfoTitle.setTextColor(this.getResources().getColor(
										R.color.jumeired));
								userinfoTitleShengyu
										.setVisibility(View.VISIBLE);
								userinfoTitleElse.setVisibility(View.VISIBLE);
								userinfoLayout.setVisibility(View.VISIBLE);
							} else {
								userinfoTitle.setText("支付方式");
								userinfoTitle.setTextColor(this.getResources().getColor(
										R.color.jumeiblack));
								userinfoTitleShengyu.setVisibility(View.GONE);
								userinfoTitleElse.setVisibility(View.GONE);
								userinfoLayout.setVisibility(View.GONE);
							}
						} else {
							balancePayText.setText("示例余额支付  \uffe5" + cartSummary.balance);
							b = (Double.parseDouble(totalAmountInfo.mAllUsed_total_amount) * 100 + codFeeSum * 100 - Double.parseDouble(giftCard.can_used_balance) * 100 - Double.parseDouble(totalAmountInfo.mAllUsed_user_can_use) * 100) * 1.0 / 100;
							userinfoTitle.setText("\uffe5" + b);
							userinfoTitle.setTextColor(this.getResources().getColor(R.color.jumeired));
							userinfoTitleShengyu.setVisibility(View.VISIBLE);
							userinfoTitleElse.setVisibility(View.VISIBLE);
							userinfoLayout.setVisibility(View.VISIBLE);
						}
					}
					balanceTotalText.setText("(示例余额共\uffe5" + cartSummary.balance + ")");
				} else {
					// Balance first: b is the balance share plus surcharges and c what would
					// remain of the balance. A share of 40 with balance "100" gives c = 60, so the
					// balance covers it and the gateway rows hide.
					double b = (Double.parseDouble(totalAmountInfo.mAllUsed_user_can_use) * 100 + codFeeSum * 100) * 1.0 / 100;
					double c = (Double.parseDouble(cartSummary.balance) * 100 - b * 100) * 1.0 / 100;
					if (c >= 0) {
						payGiftCardText.setText(giftCard.total_title + "  \uffe5" + totalAmountInfo.mAllUsed_gift_can_use);
						balancePayText.setText("示例余额支付  \uffe5" + formatPrice(b));
						userinfoLayout.setVisibility(View.GONE);
						userinfoTitle.setText("支付方式");
						userinfoTitle.setTextColor(this.getResources().getColor(R.color.jumeiblack));
						userinfoTitleShengyu.setVisibility(View.GONE);
						userinfoTitleElse.setVisibility(View.GONE);
					} else {
						balancePayText.setText("示例余额支付  \uffe5" + cartSummary.balance);
						userinfoLayout.setVisibility(View.VISIBLE);
						if(giftCard != null && !giftCard.status.equals("0")) {
							// The balance falls short, so c becomes the card share plus the
							// shortfall: a card share of 20 with c = -15 gives 35. If the card's
							// usable amount covers that, the rows hide; otherwise the remainder is
							// shown in red.
							c = (Double.parseDouble(totalAmountInfo.mAllUsed_gift_can_use) * 100 - c * 100) * 1.0 / 100;
							if ((Double.parseDouble(giftCard.can_used_balance) * 100 - c * 100) * 1.0 / 100 >= 0) {
								payGiftCardText.setText(giftCard.total_title + "  \uffe5" + formatPrice(c));
								userinfoLayout.setVisibility(View.GONE);
								userinfoTitle.setText("支付方式");
								userinfoTitle.setTextColor(this.getResources().getColor(R.color.jumeiblack));
								userinfoTitleShengyu.setVisibility(View.GONE);
								userinfoTitleElse.setVisibility(View.GONE);
							} else {
								payGiftCardText.setText(giftCard.total_title + "  \uffe5" + giftCard.can_used_balance);
								c = (Double.parseDouble(totalAmountInfo.mAllUsed_total_amount) * 100 + codFeeSum * 100 - Double.parseDouble(giftCard.can_used_balance) * 100 - Double.parseDouble(totalAmountInfo.mAllUsed_user_can_use) * 100) * 1.0 / 100;
								userinfoTitle.setText("\uffe5" + c);
								userinfoTitle.setTextColor(this.getResources().getColor(R.color.jumeired));
								userinfoTitleShengyu.setVisibility(View.VISIBLE);
								userinfoTitleElse.setVisibility(View.VISIBLE);
								userinfoLayout.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}

			if (giftCardCheckBox.isChecked() && !cartSummary.isPayBalanceChecked && totalAmountInfo != null && giftCard != null && cartSummary != null) {
				// Card only: with card first, b is the card share plus surcharges; the card covers
				// it or shows its whole amount with the rest due. Without card first, only the
				// title is reset.
				if (!TextUtils.isEmpty(useBalanceFirst) && useBalanceFirst.equals("gift")) {
					double b = (Double.parseDouble(totalAmountInfo.mGiftUsed_gift_can_use) * 100 + codFeeSum * 100) * 1.0 / 100;
					if ((Double.parseDouble(giftCard.can_used_balance) * 100 - b * 100) * 1.0 / 100 >= 0) {
						payGiftCardText.setText(giftCard.total_title + "  \uffe5" + formatPrice(b));
						if (!TextUtils.isEmpty(totalAmountInfo.mGiftUsed_total_amount_use_balance) && Double.parseDouble(totalAmountInfo.mGiftUsed_total_amount_use_balance) > 0) {
							userinfoTitle.setText("\uffe5" + totalAmountInfo.mGiftUsed_total_amount_use_balance);
							userinfoTitle.setTextColor(this.getResources().getColor(R.color.jumeired));
							userinfoTitleShengyu.setVisibility(View.VISIBLE);
							userinfoTitleElse.setVisibility(View.VISIBLE);
							userinfoLayout.setVisibility(View.VISIBLE);
						} else {
							payment = PAYMENT.BALANCE;
							userinfoLayout.setVisibility(View.GONE);
							userinfoTitle.setText("支付方式");
							userinfoTitle.setTextColor(this.getResources().getColor(R.color.jumeiblack));
							userinfoTitleShengyu.setVisibility(View.GONE);
							userinfoTitleElse.setVisibility(View.GONE);
						}
					} else {
						payGiftCardText.setText(giftCard.total_title + "  \uffe5" + giftCard.can_used_balance);
						b = (Double.parseDouble(totalAmountInfo.mGiftUsed_total_amount) * 100 + codFeeSum * 100 - Double.parseDouble(giftCard.can_used_balance) * 100) * 1.0 / 100;
						userinfoLayout.setVisibility(View.VISIBLE);
						userinfoTitle.setText("\uffe5" + b);
						userinfoTitle.setTextColor(this.getResources().getColor(R.color.jumeired));
						userinfoTitleShengyu.setVisibility(View.VISIBLE);
						userinfoTitleElse.setVisibility(View.VISIBLE);
					}
					balancePayText.setText("示例余额支付  \uffe5" + totalAmountInfo.mGiftUsed_user_can_use);
					balanceTotalText.setText("(示例余额共\uffe5" + cartSummary.balance + ")");
				} else {
					userinfoTitle.setText("支付方式");
					userinfoTitle.setTextColor(this.getResources().getColor(R.color.jumeiblack));
					userinfoTitleShengyu.setVisibility(View.GONE);
					userinfoTitleElse.setVisibility(View.GONE);
				}
			}

			if (!giftCardCheckBox.isChecked() && cartSummary.isPayBalanceChecked && totalAmountInfo != null && giftCard != null && cartSummary != null) {
				// Balance only: b is the balance share plus surcharges. With share 40, surcharges
				// 10 and balance 30, the balance shows 30, and the total plus 10 minus 30 is shown
				// as due.
				double b = (Double.parseDouble(totalAmountInfo.mUserUsed_user_can_use) * 100 + codFeeSum * 100) * 1.0 / 100;
				if ((Double.parseDouble(cartSummary.balance) * 100 - b * 100) * 1.0 / 100 >= 0) {
					balancePayText.setText("示例余额支付  \uffe5" + formatPrice(b));
					if (!TextUtils.isEmpty(totalAmountInfo.mUserUsed_total_amount_use_balance) && Double.parseDouble(totalAmountInfo.mUserUsed_total_amount_use_balance) > 0) {
						userinfoTitle.setText("\uffe5" + totalAmountInfo.mUserUsed_total_amount_use_balance);
						userinfoTitle.setTextColor(this.getResources().getColor(R.color.jumeired));
						userinfoTitleShengyu.setVisibility(View.VISIBLE);
						userinfoTitleElse.setVisibility(View.VISIBLE);
						userinfoLayout.setVisibility(View.VISIBLE);
					} else {
						userinfoLayout.setVisibility(View.GONE);
						userinfoTitle.setText("支付方式");
						userinfoTitle.setTextColor(this.getResources().getColor(R.color.jumeiblack));
						userinfoTitleShengyu.setVisibility(View.GONE);
						userinfoTitleElse.setVisibility(View.GONE);
					}
				} else {
					balancePayText.setText("示例余额支付  \uffe5" + cartSummary.balance);
					b = (Double.parseDouble(totalAmountInfo.mUserUsed_total_amount) * 100 + codFeeSum * 100 - Double.parseDouble(cartSummary.balance) * 100) * 1.0 / 100;
					userinfoLayout.setVisibility(View.VISIBLE);
					userinfoTitle.setText("\uffe5" + b);
					userinfoTitle.setTextColor(this.getResources().getColor(R.color.jumeired));
					userinfoTitleShengyu.setVisibility(View.VISIBLE);
					userinfoTitleElse.setVisibility(View.VISIBLE);
				}
				balanceTotalText.setText("(示例余额共\uffe5" + cartSummary.balance + ")");
				payGiftCardText.setText(giftCard.total_title + "  \uffe5" + totalAmountInfo.mUserUsed_gift_can_use);
			}

			if (!giftCardCheckBox.isChecked() && !cartSummary.isPayBalanceChecked && totalAmountInfo != null && giftCard != null && cartSummary != null) {
				// Neither source: the server's mNotUsed amounts are shown and the gateway rows
				// stay visible.
				payGiftCardText.setText(giftCard.total_title + "  \uffe5" + totalAmountInfo.mNotUsed_gift_can_use);
				balancePayText.setText("示例余额支付  \uffe5" + totalAmountInfo.mNotUsed_user_can_use);
				balanceTotalText.setText("(示例余额共\uffe5" + cartSummary.balance + ")");
				userinfoLayout.setVisibility(View.VISIBLE);
				userinfoTitle.setText("支付方式");
				userinfoTitle.setTextColor(this.getResources().getColor(R.color.jumeiblack));
				userinfoTitleShengyu.setVisibility(View.GONE);
				userinfoTitleElse.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}




		double total = 0.0;
		// With the balance on, the whole balance is subtracted: 109.9 - 50 = 59.9. A balance of
		// 200 gives -90.1 here, which the check below turns into 0.
		if (cartSummary.isPayBalanceChecked) {
			try {

				long orderAmount = Math.round(Double.parseDouble(summary.orgin_total_amount) * 100);
				total = (Math.round(codFeeSum * 100) + orderAmount - Math.round(PriceUtils.parseDouble((summary.balance.length() > 0) ? summary.balance : "0") * 100)) * 1.0 / 100;
			} catch (Exception e) {
			}
		} else {
			try {
				total = (Math.round(Double.parseDouble(summary.orgin_total_amount) * 100) + Math.round(codFeeSum * 100)) * 1.0 / 100;
			} catch (Exception e) {
			}
		}

		// Stored back as strings: totalFee 19 becomes "19.0" and subTotal 109.9 becomes "109.9".
		summary.total_delivery_fee = Double.toString(totalFee * 1.0);
		summary.payment_total_amount = Double.toString(subTotal);
		if (summary.isPayBalanceChecked && isBalanceEnough(Double.toString(subTotal), summary.balance)) {
			total = 0.0;
		}

		// Gateways other than COD take the balance-adjusted total; COD ignores the balance and
		// takes the subtotal.
		if (!"COD".equalsIgnoreCase(s)) {
			if (cartSummary.isPayBalanceChecked) {
				summary.total_amount = Double.toString(total);
			} else {
				summary.total_amount = Double.toString(total);
			}

		} else {

			summary.total_amount = Double.toString(subTotal);
		}
	}

	/**
	 * Pads a single decimal digit to two: 12.5 gives "12.50" and 30.0 gives "30.00". Values with
	 * two or more decimals, such as 12.345, stay as String.valueOf prints them; nothing is
	 * rounded.
	 */
	private String formatPrice(double price) {
		String formatPrice = String.valueOf(price);

		String xiaoshu = formatPrice.substring(formatPrice.indexOf(".") + 1);
		if (xiaoshu.length() == 1) {

			formatPrice += '0';
		}

		return formatPrice;
	}



	final void loadReceivePosition() {
		SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		// Defaults to 0, the no-limit option, when nothing was stored.
		receivePosition = sharedPreferences.getInt("paycenter_receive_position", 0);
	}

	@Override
	protected void onClickListener(int arg0) {

	}

	private Boolean isWeiboBound() {
		Boolean weiboBound = false;
		// Reads "SharedSet_flag" from the "weibo" preferences, false when absent.
		SharedPreferences weibo = getSharedPreferences("weibo", MODE_APPEND);
		weiboBound = weibo.getBoolean("SharedSet_flag", false);
		return weiboBound;
	}

	@Override
	protected void onStart() {

		super.onStart();
		// Hides the soft keyboard whenever the screen comes back into view.
		hideInput();
	}

	@Override
	protected void onRestart() {

		super.onRestart();
		hideInput();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context is set before super.onCreate so anything the base class runs during creation can
		// already use it.
		context = this;
		super.onCreate(savedInstanceState);


		EventTracker.trackPageStart(this,"结算中心PV");
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.i.a.f_2.b(this);
		// Each return to the screen allows a new submit, even if an earlier one was interrupted.
		submitting = false;
		EventTracker.trackPv(context, "PV_购物流程_结算中心");
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.i.a.f_2.a(this);
	}

	// 开关打开时只保留支付宝客户端支付
	private void restrictToAlipayClient() {
		// With the switch on, only the Alipay client row stays visible and the payment is forced
		// to ALIPAY_CLIENT; getSelectedPayment runs afterwards in initPages.
		if (SdkConfig.alipayClientOnly) {
			paymentCodLayout.setVisibility(View.GONE);
			paymentTencentpayLayout.setVisibility(View.GONE);
			paymentAlipayWebLayout.setVisibility(View.GONE);
			paymentAlipayClientLayout.setVisibility(View.VISIBLE);
			paymentWeixinLayout.setVisibility(View.GONE);
			payment = PAYMENT.ALIPAY_CLIENT;
		}
	}

	@Override
	public void onSucc(AlipaySignHandler response) {
		// The dialog is closed through handler.post so the view work runs on the handler's thread.
		// Payment then starts on a new worker thread with the signed answer.
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressDialog();
			}
		});
		new Thread(new AlipayPayRunnable(this, response)).start();
	}

	@Override
	public void onFail(AlipaySignHandler response) {
		// Failure and error only close the progress dialog; no message is shown.
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressDialog();
			}
		});
	}

	@Override
	public void onError(AlipaySignHandler response) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressDialog();
			}
		});
	}

	/**
	 * Opens the pay status screen for payOrderId with the remaining item keys and the presale
	 * flag, then closes this screen.
	 */
	final void jumpToPayStatus() {
		if (!TextUtils.isEmpty(itemKey)) {
			itemKeys = getItemKeys();
		}

		Intent intent = new Intent(this, PayStatusActivity.class);
		intent.putExtra("order_id", payOrderId);
		intent.putExtra("isPreSell", isPreSell);
		if (!TextUtils.isEmpty(itemKeys)) {
			intent.putExtra("item_key", itemKeys.toString());
		}
		if (isPreSell) {
			intent.putExtra("phase", "deposit");
		}
		startActivity(intent);
		finish();
	}

	protected void loadAddress(final String addressId, final boolean addressUpdate) {


		if (!NetworkUtils.isNetworkAvailable(PayCenterActivity.this)) {
			NetworkUtils.showNoNetworkToast(PayCenterActivity.this);
		} else {
			// An empty id sends nothing; AddressLoadListener receives the answer.
			if (!TextUtils.isEmpty(addressId)) {
				AddressLoader.load(this, addressHandler, addressId, new AddressLoadListener(this, context, addressUpdate));
			}
		}
	}

	/**
	 * On success the bind info is in bindInfosHandler and verifyPayBinding picks the next screen;
	 * a failure toasts the server's message, or a fixed text when there is none.
	 */
	static final class BindInfoListener extends ApiCallback {
		private final PayCenterActivity activity;

		BindInfoListener(PayCenterActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, String message) {
			activity.cancelProgressDialog();
			activity.verifyPayBinding();
		}

		@Override
		public void onFailure(int statusCode, String message) {
			activity.cancelProgressDialog();
			activity.showToastMsg(!TextUtils.isEmpty(message) ? message : "查询用户绑定信息失败");
		}
	}

	public void checkBindMobile() {
		// Without network it only toasts. A fresh handler is used so an earlier answer is never
		// reused.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNoNetworkToast(this);
		} else {
			bindInfosHandler = new CartBindInfosHandler();
			ApiClient.requestBindInfos(this, bindInfosHandler, new BindInfoListener(this, context));
		}
	}

	/**
	 * Joins the keys of the "choose_itemkey" preferences with a trailing comma, such as "a,b,".
	 * The order follows the preferences map, and no keys give an empty buffer.
	 */
	final StringBuffer getItemKeys() {
		Map<String, ?> params = context.getSharedPreferences("choose_itemkey", MODE_PRIVATE).getAll();
		StringBuffer buffer = new StringBuffer();
		if (params.entrySet().size() > 0) {
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				String key = entry.getKey();
				Log.i("PayCenter", "结算的key---" + key);
				buffer.append(key);
				buffer.append(",");
			}
		}
		return buffer;
	}

	/**
	 * These static accessors let code holding an activity reference reach private fields and
	 * methods.
	 */
	public static Handler getUiHandler(PayCenterActivity activity) {
		return activity.handler;
	}

	/**
	 * Called without arguments, so refreshOrderView redraws the address only when it had to take
	 * it from the answer.
	 */
	public static void startLoadingPayInfo(PayCenterActivity activity) {
		activity.loadConfirmation();
	}

	public static void setCardChanged(PayCenterActivity activity, boolean changed) {
		activity.needsReload = changed;
	}

	public static void refreshPageData(PayCenterActivity activity) {
		activity.refreshOrderView();
	}

	public static Context getAppContext(PayCenterActivity activity) {
		return activity.getApplicationContext();
	}

	public static void checkRetry(PayCenterActivity activity) {
		activity.checkActivityState();
	}

	public static void startPay(PayCenterActivity activity) {
		activity.startPayment();
	}

	public static boolean isBindFlag(PayCenterActivity activity) {
		return activity.needsBind;
	}

	public static void setBindFlag(PayCenterActivity activity, boolean flag) {
		activity.needsBind = flag;
	}

	public static boolean isMobileBound(PayCenterActivity activity) {
		return activity.mobileBound;
	}

	public static void setMobileBound(PayCenterActivity activity, boolean bound) {
		activity.mobileBound = bound;
	}

	public static void checkMobileBinding(PayCenterActivity activity) {
		activity.verifyPayBinding();
	}

	public void queryBindInfo(Boolean showProgress) {
		// showProgress is unboxed, so a null Boolean throws before the request.
		if (showProgress) {
			showProgressDialog("正在查询用户绑定信息，请稍候...");
		}
		checkBindMobile();
	}

    /**
     * The confirmation answer: its orders, summary, gift card, amounts and gateways replace the
     * screen's and the page is drawn again (boolas as refreshOrderView takes them); a refusal or a
     * failed request shows the message.
     */
    static final class ConfirmationListener extends ApiCallback {
        final PayCenterActivity activity;
        final String url;
        final Boolean[] boolas;

        ConfirmationListener(PayCenterActivity activity, String url, Boolean[] boolas) {
            super(activity);
            this.activity = activity;
            this.url = url;
            this.boolas = boolas;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            activity.cancelProgressDialog();
            ShopCarSubmitHandler submit = (ShopCarSubmitHandler) getResponse();
            // A result other than 1, or no order list, keeps all current data and only shows the
            // server's message.
            if (submit.result != 1 || submit.carList == null) {
                activity.alertDialog(submit.message);
                return;
            }
            activity.cartSubmitHandler = submit;
            activity.cartOrders = submit.carList;
            activity.cartSummary = submit.cartSummary;
            activity.giftCard = submit.mGiftCard;
            activity.totalAmountInfo = submit.mTotalAmountInfo;
            // Gateways from before are kept when the answer has none.
            if (submit.paymentGateWayInfoList != null) {
                activity.paymentGateWayInfos = submit.paymentGateWayInfoList;
            }
            // Type-based defaults first, then each order's flagged express, so server defaults
            // override the type choice.
            activity.assignDefaultExpress(activity.cartSummary, activity.cartOrders);
            activity.assignExpressTypes();
            activity.refreshOrderView(boolas);
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.cancelProgressDialog();
            activity.alertDialog(message);
        }
    }

    /**
     * Drops the cash coupon of an order (cart/cancel_promo_card.json): 8 reloads the confirmation,
     * 9 shows the refusal, 3 the failed request.
     */
    static final class CouponInfoRunnable implements Runnable {
        final PayCenterActivity activity;
        final String cardNo;
        final String cartKey;

        CouponInfoRunnable(PayCenterActivity activity, String cardNo, String cartKey) {
            this.activity = activity;
            this.cardNo = cardNo;
            this.cartKey = cartKey;
        }

        @Override
        public void run() {
            Map<String, String> param = new HashMap<String, String>();
            param.put("cardno", cardNo);
            param.put("cart_key", cartKey);
            // On the worker thread, status 1 counts as a parsed answer; any other status is a
            // request failure, whose text comes from getPromptMsg.
            int status = SelreLorConnective.PostRequestAndParse(activity, "cart/cancel_promo_card.json", param,
                    (JsonParser) activity.cancelPromoHandler);
            // A closing screen is sent no message.
            if (activity.isFinishing()) {
                return;
            }
            if (status == 1) {
                // m_sMessage is written before the message is sent, so the handler finds the text
                // when it runs.
                activity.m_sMessage = activity.cancelPromoHandler.message;
                activity.handler.sendEmptyMessage(activity.cancelPromoHandler.result == 1 ? 8 : 9);
            } else {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(status);
                activity.handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Drops the red envelope of an order (cart/cancel_red_envelope.json): 15 reloads the
     * confirmation, 16 shows the refusal, 3 the failed request.
     */
    static final class CancelPromoThread extends Thread {
        final PayCenterActivity activity;
        final String cardNo;
        final String cartKey;

        CancelPromoThread(PayCenterActivity activity, String cardNo, String cartKey) {
            this.activity = activity;
            this.cardNo = cardNo;
            this.cartKey = cartKey;
        }

        @Override
        public void run() {
            UseAndCancelRedEnvelopeServerDataHandler data = new UseAndCancelRedEnvelopeServerDataHandler();
            Map<String, String> param = new HashMap<String, String>();
            param.put("cardno", cardNo);
            param.put("cart_key", cartKey);
            // Same flow as the coupon cancel, with a new data handler for each request.
            int status = SelreLorConnective.PostRequestAndParse(activity, "cart/cancel_red_envelope.json", param, data);
            if (activity.isFinishing()) {
                return;
            }
            if (status == 1) {
                activity.m_sMessage = data.message;
                activity.handler.sendEmptyMessage(data.result == 1 ? 15 : 16);
            } else {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(status);
                activity.handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Submits the order (cart/pay.json: address, delivery day, gateway, express per order, balance
     * use, and the order id when paying an existing order): 12 starts the payment, 701 asks for the
     * mobile binding first, 13 shows the refusal, 3 the failed request. The code names no key for the
     * invoice title and reminder mobile of this request, so they are not sent.
     */
    static final class SubmitOrderRunnable implements Runnable {
        final PayCenterActivity activity;
        final String addressId;
        final String deliveryTime;
        final String gateway;
        final String invoiceTitleType;
        final String invoiceCompanyName;
        final String notifyMobile;
        final Boolean useBalance;

        SubmitOrderRunnable(PayCenterActivity activity, String addressId, String deliveryTime, String gateway,
                String invoiceTitleType, String invoiceCompanyName, String notifyMobile, Boolean useBalance) {
            this.activity = activity;
            this.addressId = addressId;
            this.deliveryTime = deliveryTime;
            this.gateway = gateway;
            this.invoiceTitleType = invoiceTitleType;
            this.invoiceCompanyName = invoiceCompanyName;
            this.notifyMobile = notifyMobile;
            this.useBalance = useBalance;
        }

        @Override
        public void run() {
            // Marked here on the worker thread; onResume clears it.
            activity.submitting = true;
            Map<String, String> param = new HashMap<String, String>();
            param.put("address_id", addressId);
            param.put("prefer_delivery_day", deliveryTime);
            param.put("gateway", gateway);
            // Builds one cart_key=express pair per order, joined by '&': orders k1 with Express
            // and k2 with no selector give "k1=Express&k2=".
            StringBuilder express = new StringBuilder();
            if (activity.cartOrders != null) {
                for (ShopCarSubmitHandler.CartOrder order : activity.cartOrders) {
                    if (express.length() > 0) {
                        express.append('&');
                    }
                    express.append(order.cart_key).append('=').append(order.express_selector == null ? "" : order.express_selector);
                }
            }
            param.put("express", express.toString());
            // "1" only for a non-null true, otherwise "0".
            param.put("use_balance", useBalance != null && useBalance ? "1" : "0");
            if (activity.isMyOrder) {
                param.put("order_id", activity.orderId);
            }
            PayHandler payHandler = new PayHandler();
            int status = SelreLorConnective.PostRequestAndParse(activity, "cart/pay.json", param, (JsonParser) payHandler);
            if (activity.isFinishing()) {
                return;
            }
            if (status != 1) {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(status);
                activity.handler.sendEmptyMessage(3);
                return;
            }
            activity.m_sMessage = payHandler.message;
            // Success needs result 1 and objData. The order id and pay list are kept for
            // startPayment and the gateway screens.
            if (payHandler.result == 1 && payHandler.objData != null) {
                activity.payOrderId = payHandler.order_id;
                activity.orderPays = payHandler.orderlist;
                activity.handler.sendEmptyMessage(12);
            } else {
                activity.handler.sendEmptyMessage(payHandler.isNeedVerifyMobile() ? 701 : 13);
            }
        }
    }

    /**
     * Shares the purchase to the bound Sina Weibo account.
     */
    static final class SinaBindSyncThread extends Thread {
        final PayCenterActivity activity;

        SinaBindSyncThread(PayCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.shareToSina(activity.shareImageUrl, activity.shareContent);
        }
    }

    /**
     * Pays the signed order through the Alipay SDK (its stand-in PayExecutor answers unpaid) and then
     * opens the pay status.
     */
    static final class AlipayPayRunnable implements Runnable {
        final PayCenterActivity activity;
        final AlipaySignHandler signHandler;

        AlipayPayRunnable(PayCenterActivity activity, AlipaySignHandler signHandler) {
            this.activity = activity;
            this.signHandler = signHandler;
        }

        @Override
        public void run() {
            // The signed data goes to PayExecutor together with a main-looper handler; any message
            // on that handler opens the pay status screen on the main thread.
            new PayExecutor().execute(signHandler.data, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(android.os.Message msg) {
                    activity.jumpToPayStatus();
                }
            }, 0, activity);
        }
    }

    /**
     * The address loaded: it becomes the order's address; after the address editor returned one
     * (addressUpdate) the confirmation is loaded again for its express fees, else it is only shown.
     */
    static final class AddressLoadListener extends ApiCallback {
        final PayCenterActivity activity;
        final boolean addressUpdate;

        AddressLoadListener(PayCenterActivity activity, Context context, boolean addressUpdate) {
            super(context);
            this.activity = activity;
            this.addressUpdate = addressUpdate;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            // A null answer keeps the current address.
            if (activity.addressHandler.adds != null) {
                activity.address = activity.addressHandler.adds;
            }
            // After the editor returned an address, the confirmation is loaded again for its fees;
            // otherwise the address is only redrawn.
            if (addressUpdate) {
                activity.addressChanged = true;
                activity.loadConfirmation();
            } else {
                activity.showAddress(activity.address);
            }
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.showToastMsg(message);
        }
    }
}
