/*
 * Runs a checkout screen for a cart split into several orders. It reads the cart, address, invoice
 * and gift data passed in the launching intent, fills in a delivery method for each order,
 * recomputes freight and totals locally, and draws the address, price rows, order list and invoice
 * row. Server round trips go through loadConfirmation, whose ConfirmationCallback replaces
 * cartOrders and cartSummary and redraws through refreshPage. Coupon and red-envelope cancels run
 * on worker threads that store m_sMessage and post a code to PayCenterHandler, which reloads or
 * shows the message on the main thread. Child screens report back through onActivityResult, which
 * routes on request and result codes and usually ends by reloading the chosen address.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.DiscountProductAdapter;
import com.jm.android.selrelor.adapter.InvoiceProductAdapter;
import com.jm.android.buyflow.adapter.shopcar.OptionListAdapter;
import com.jm.android.selrelor.adapter.PayCenterOrderAdapter;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.AddressHandler;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.AddressListHandler.Adds;
import com.jm.android.selrelor.handler.BindinfoQueryHandler;
import com.jm.android.selrelor.handler.CancelPromoHandler;
import com.jm.android.selrelor.handler.CreateOrdersHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.CartOrder;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.CartSummary;
import com.jm.android.buyflow.bean.paycenter.DiscountInfo;
import com.jm.android.buyflow.bean.paycenter.DiscountProductInfo;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.GiftCard;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.InvoiceInfo;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.InvoiceProduct;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.InvoiceProductsItem;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.Invoices;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.ItemCOD;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean.Invoice.LastInvoice;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.TotalAmountInfo;
import com.jm.android.selrelor.net.AddressLoader;
import com.jm.android.selrelor.net.ApiClient;
import com.jm.android.selrelor.pojo.PAYMENT;
import com.jm.android.selrelor.tools.FeatureSwitch;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.tools.PriceUtils;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.usercenter.AddressActivity;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.views.UnableQuickClickButton;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import com.jm.android.selrelor.pojo.PaymentGateWayInfo;
import java.util.Map;

import org.json.JSONObject;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;
import com.jm.android.selrelor.handler.UseAndCancelRedEnvelopeServerDataHandler;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.jumeisdk.request.JsonParser;

/**
 * The nested static classes at the end hold this activity and read and write its fields directly.
 * A change to one of these fields is therefore seen at once by the listeners, callbacks and worker
 * threads.
 */
public class PayCenterFatherOrderActivity extends SelreLorBaseActivity {
	/**
	 * Scrolled back to the top whenever the address block is redrawn, and scrolled down by its own
	 * measured height when the pay style row is tapped.
	 */
	ScrollView scrollView;
	private ListView orderListView;
	private TextView productsCountView;
	// price views
	private TextView totalPriceView;
	private TextView freightPriceView;
	private TextView accountBalanceView;
	private TextView totalTotalPriceView;
	private TextView promoCardNoView;
	private TextView discountPriceView;
	private TextView redPacketAmountView;
	// bottom actionbar
	private TextView payTotalPriceView;
	private TextView payStyleTextView;
	// address views
	private LinearLayout userAddressEmptyLayout;
	private RelativeLayout userAddressLayout;
	private TextView userAddressView;
	private TextView userNameView;
	private TextView userTelView;
	private TextView idNumView;
	private RelativeLayout payStyleLayout;
	private TextView codPayImageView;
	// receive views
	private RelativeLayout receiveLayout;
	private TextView receiveTypeView;
	private RelativeLayout discountPriceLayout;
	// order list views
	private PayCenterOrderAdapter orderAdapter;
	/**
	 * Taken from the paymentGateWayInfoList extra. A confirmation answer replaces it only when its
	 * list is non-null, so an answer without gateways keeps the previous list.
	 */
	private List<PaymentGateWayInfo> mPaymentGateWayInfoList;
	private String need_bind_mobile;

	private TextView submitOrderButton;
	private TextView goBackButton;
	private UnableQuickClickButton submitButton;
	LinearLayout invoiceDetailLayout;
	private LinearLayout allInvoiceLayout;
	private CheckBox invoiceCheckBox;
	private TextView invoiceTitleView;
	private TextView invoiceTipsView;
	private TextView invoiceRemarkView;
	private LinearLayout notifyMobileLayout = null;

	/**
	 * One entry per order. Each carries its cart_key, shipping_system_type, express_selector and
	 * COD options, which feed buildExpressParams and recalculateTotals. It starts as the
	 * carList_submit extra and is swapped wholesale by each successful confirmation.
	 */
	List<ShopCarSubmitHandler.CartOrder> cartOrders;
	/**
	 * Whole-cart figures. The orgin_ fields are the inputs to recalculateTotals, which overwrites
	 * total_delivery_fee, payment_total_amount and total_amount; updatePriceViews then reads those
	 * overwritten values.
	 */
	ShopCarSubmitHandler.CartSummary cartSummary;
	/**
	 * The address the order ships to. It comes from the addressObj extra, the address screens'
	 * results, the loaded address record, or, when still null, submitHandler.addressObj during
	 * refreshPage.
	 */
	AddressListHandler.Adds selectedAddress;
	public String singleGlobalLayer;
	private Context context;

	private BindinfoQueryHandler bindInfoHandler = new BindinfoQueryHandler();
	/**
	 * One parser reused by every coupon cancel. The worker thread fills it and reads its result
	 * and message right after, before posting to the handler.
	 */
	CancelPromoHandler cancelPromoHandler = new CancelPromoHandler();
	/**
	 * Becomes true once the coupon screen returns a non-empty card number, and is passed to each
	 * new order adapter. It is never set back to false here.
	 */
	private Boolean promoCardApplied = false;
	Boolean addressChanged = false;
	private Boolean isMyOrder = false;
	private Boolean isPreSell = false;// 是否是预售商品
	/**
	 * The true default holds only when no extras arrive: initPages overwrites it with
	 * getBoolean("global"), which yields false when that key is absent.
	 */
	private boolean isGlobal = true;
	private String extraOrderId = "";
	/**
	 * Set in onDestroy. PayCenterHandler drops every message after that point, so late worker
	 * results never touch views of a destroyed screen.
	 */
	boolean destroyed = false;

	private Boolean isEditing = false;
	private String[] receiveTypeNames;
	/**
	 * Index into receiveTypeNames, in the range 0 to 2. It is loaded from preferences in
	 * initPages, changed by the delivery-time dialog, and mapped to a request value by
	 * getReceiveTimeType.
	 */
	int receiveTypePosition = 0;

	public String tencentImageDir = "/mnt/sdcard/tencent/";

	/**
	 * Its text is the payType argument of recalculateTotals, where only "COD" (ignoring case)
	 * switches total_amount to the amount that keeps the balance in.
	 */
	private PAYMENT payType = PAYMENT.NONE;

	/**
	 * Filled by fillInvoiceProducts with the item list of the last product group.
	 */
	private List<InvoiceProduct> invoiceProducts;
	private InvoiceInfo invoiceInfo;

	/**
	 * The invoice the order will be submitted with. It comes from invoiceInfo.lastInvoice in
	 * updateInvoiceView, or from the invoice screen's result for request 777.
	 */
	private LastInvoice lastInvoice;

	private Invoices invoices = null; // 发票信息

	private String redAndPromoMsg = null; // 通知信息：红包&优惠券提示
	private String invoiceRemark = null;
	private String invoiceExplainUrl = null;
	private String pendingOrderKey = null;
	/**
	 * The last successful confirmation parse, kept so that refreshPage can take its addressObj as
	 * a default address.
	 */
	private ShopCarSubmitHandler submitHandler = null;
	boolean resumed = false;
	boolean needIdCardVerify = false;
	private boolean hasOverseasOrder = false;
	private boolean hasProductOrder = false;

	AddressHandler addressHandler;

	EditText mobileEditText = null;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread for an activity. Messages posted from worker threads therefore run their
	 * view work there.
	 */
	Handler handler = new PayCenterHandler(this);
	ShopCarSubmitHandler.GiftCard mGiftCard;
	boolean show_cod;
	ShopCarSubmitHandler.TotalAmountInfo mTotalAmountInfo;
	String use_balance_first;

	/**
	 * The notice dialog built by alertCustomeDialog. Its button listeners dismiss it through this
	 * field, and a new notice dismisses the one still showing before replacing it.
	 */
	Dialog dialog;

	public String goToOrdersInfo; // 是否前往全匹配订单页
	public String cid;// 订单大ID
	public String orderIds;// 全匹配订单id,逗号分隔
	public String ttl;
	public JSONObject confirmationJson;
	/**
	 * Handed by gotoOrders to the father/son order screen along with cid, zifuAmount, title,
	 * titleAmount and quantity.
	 */
	public List<CreateOrdersHandler.FatherOrder> fatherOrders = new ArrayList<CreateOrdersHandler.FatherOrder>();// 子父订单
	public String zifuAmount; // 子父订单list面板上显示的总额
	public String quantity; // 子父订单list面板上显示的件数
	public String title; // 子父订单list面板上显示的子父订单
	public String titleAmount; // 子父订单list面板上显示的金额
	/**
	 * Sent as order_id by gotoPayStatus.
	 */
	public String orderId;// 跳转至结算也的订单id

	// 跳转到购物车标志位
	public String flagSource;

	/**
	 * From the item_key extra. When it is non-empty, gotoPayStatus rebuilds itemKeys from the
	 * choose_itemkey preferences.
	 */
	public String itemKey;
	public StringBuffer itemKeys;
	String orderItems;
	public String shareContent;
	public String shareImageUrl;
	public String shareUrl;
	public String shareExtra;
	private final int addressRequestCode = 3102;
	private final int cartRequestCode = 3101;
	private final int payRequestCode = 3100;

	private final int pageCode = 17;

	@Override
	public int setLayoutId() {
		return R.layout.paycenter_fatherorder_layout;
	}

	@Override
	public int setModelId() {
		return R.id.shopcar;
	}

	/**
	 * Binds views and listeners, then reads the launching extras. Inside the extras block the
	 * order matters: default delivery methods are filled in, the saved delivery-time index is
	 * loaded, the cart's COD defaults override the delivery methods, and only then message 2 asks
	 * the handler to draw the page and invoice row. Without extras nothing is drawn from here.
	 */
	@Override
	public void initPages() {
		// Made here, once the screen has a context: the handler opens the address database with it.
		addressHandler = new AddressHandler(this);
		productsCountView = (TextView) findViewById(R.id.products_count);
		// The order of these names matches getReceiveTimeType: index 0 sends an empty value, 1
		// sends weekday and 2 sends weekend. The saved index from loadReceiveTimePosition points
		// into this array.
		receiveTypeNames = new String[] { "收货时间不限", "仅工作日收货", "仅双休与节假日收货" };
		scrollView = (ScrollView) findViewById(R.id.user_lay_sv);
		orderListView = (ListView) findViewById(R.id.order_listview);

		totalPriceView = (TextView) findViewById(R.id.total_price);
		freightPriceView = (TextView) findViewById(R.id.freight_price);
		accountBalanceView = (TextView) findViewById(R.id.account_balance);
		totalTotalPriceView = (TextView) findViewById(R.id.totaltotal_price);
		invoiceTipsView = (TextView) findViewById(R.id.tv_invoice_tips);
		invoiceRemarkView = (TextView) (findViewById(R.id.invoice_remark));
		discountPriceView = (TextView) findViewById(R.id.pc_order_discount_price);
		promoCardNoView = (TextView) findViewById(R.id.promo_cardno);

		redPacketAmountView = (TextView) findViewById(R.id.redpaket_amount_text);

		userAddressView = (TextView) findViewById(R.id.user_address);
		userNameView = (TextView) findViewById(R.id.user_name);
		userTelView = (TextView) findViewById(R.id.user_tel);
		idNumView = (TextView) findViewById(R.id.id_num);
		receiveTypeView = (TextView) findViewById(R.id.receive_type);
		userAddressLayout = (RelativeLayout) findViewById(R.id.user_address_layout);
		userAddressEmptyLayout = (LinearLayout) findViewById(R.id.user_address_empty_layout);
		receiveLayout = (RelativeLayout) findViewById(R.id.receive_lay);
		discountPriceLayout = (RelativeLayout) findViewById(R.id.pc_order_discount_price_lay);
		submitOrderButton = (TextView) findViewById(R.id.submit_order);
		submitOrderButton.setOnClickListener(this);
		submitButton = (UnableQuickClickButton) findViewById(R.id.gosubmit_order);
		submitButton.setOnClickListener(this);
		goBackButton = (TextView) findViewById(R.id.goback);
		goBackButton.setOnClickListener(this);
		// Giving the submit view focus at start keeps initial focus off the reminder mobile box.
		submitOrderButton.setFocusable(true);
		submitOrderButton.setFocusableInTouchMode(true);
		submitOrderButton.requestFocus();
		payTotalPriceView = (TextView) findViewById(R.id.tv_PayTotoalPrice);
		invoiceDetailLayout = (LinearLayout) findViewById(R.id.invoice_detail_layout);
		payStyleLayout = (RelativeLayout) findViewById(R.id.rl_paystyle);
		payStyleLayout.setOnClickListener(this);
		payStyleTextView = (TextView) findViewById(R.id.tv_paystyletxt);
		codPayImageView = (TextView) findViewById(R.id.tv_codpayimg);
		codPayImageView.setVisibility(View.GONE);
		// 发票区域
		allInvoiceLayout = (LinearLayout) findViewById(R.id.all_invoice_layout);
		invoiceTitleView = (TextView) findViewById(R.id.invoice_edittext);
		invoiceCheckBox = (CheckBox) findViewById(R.id.invoice_checkbox);
		mobileEditText = (EditText) findViewById(R.id.tv_notify_mobile);
		// The hint is styled with two spans over its full length: size 11 (in dip, because the
		// second argument is true) and a grey foreground colour.
		SpannableString spanString = new SpannableString("填写尾款提醒手机号");
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(11, true);
		spanString.setSpan(ass, 0, spanString.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan fgSpan = new ForegroundColorSpan(
				Color.parseColor("#999999"));
		spanString.setSpan(fgSpan, 0, spanString.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mobileEditText.setHint(new SpannedString(spanString));
		mobileEditText.addTextChangedListener(new MobileTextWatcher(this));
		mobileEditText.setOnFocusChangeListener(new MobileFocusChangeListener(
				this));
		notifyMobileLayout = (LinearLayout) findViewById(R.id.rl_notify_mobile);
		// The box is unchecked before its listener is attached, so this reset does not toggle the
		// invoice detail layout.
		invoiceCheckBox.setChecked(false);
		invoiceCheckBox
				.setOnCheckedChangeListener(new InvoiceCheckedChangeListener(
						this));

		try {
			// When the intent has no extras, every step in this block is skipped, including
			// message 2, so the page keeps its layout defaults.
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				shareContent = extras.getString("shareContent");
				shareImageUrl = extras.getString("shareImageUrl");
				shareUrl = extras.getString("share_url");
				cartSummary = (ShopCarSubmitHandler.CartSummary) extras
						.getSerializable("cartSummary");
				selectedAddress = (AddressListHandler.Adds) extras
						.getSerializable("addressObj");
				invoices = (Invoices) extras.getSerializable("invoiceObj");
				mGiftCard = (GiftCard) extras.getSerializable("giftcard");
				redAndPromoMsg = extras.getString("red_and_promo_msg");
				invoiceRemark = extras.getString("invoice_remark");
				cartOrders = (List<CartOrder>) extras
						.getSerializable("carList_submit");
				show_cod = extras.getBoolean("show_cod");
				need_bind_mobile = extras.getString("need_bind_mobile");
				singleGlobalLayer = extras.getString("show_single_global_layer");
				itemKey = extras.getString("item_key");
				flagSource = extras.getString("flag_source");
				mTotalAmountInfo = (TotalAmountInfo) extras
						.getSerializable("total_amount_info");
				use_balance_first = extras.getString("use_balance_first");
				orderItems = extras.getString("order_items");
				invoiceInfo = (InvoiceInfo) extras
						.getSerializable("invoice_info");

				// A null cart list or a null shipping_system_type throws here. The catch then
				// skips every later step in the block, message 2 included.
				for (CartOrder order : cartOrders) {
					if (order.shipping_system_type.equals("retail_global")) {
						hasOverseasOrder = true;
					}
					if (order.shipping_system_type.equals("product")) {
						hasProductOrder = true;
					}
				}

				if (hasOverseasOrder) {
					EventTracker.onEvent(this,"结算中心","海外购结算中心");
				}

				if (hasProductOrder) {
					EventTracker.onEvent(this,"结算中心","普通商品结算中心");
				}

				// These getBoolean calls default to false for missing keys, which overrides the
				// true initial value of isGlobal.
				isMyOrder = extras.getBoolean("isMyOrder");
				isGlobal = extras.getBoolean("global");
				isPreSell = extras.getBoolean("isPreSell", false);
				// Only presale orders show the reminder mobile row that showAddress pre-fills with
				// the address's mobile.
				if (isPreSell) {
					notifyMobileLayout.setVisibility(View.VISIBLE);
				} else {
					notifyMobileLayout.setVisibility(View.GONE);
				}
				extraOrderId = extras.getString("orderId");

				mPaymentGateWayInfoList = (List) extras
						.getSerializable("paymentGateWayInfoList");
				// The order is required: applyDefaultExpress only fills empty selectors, and
				// applyCartExpress then overwrites the selector of every order that has a COD list
				// with that list's default type.
				applyDefaultExpress(cartSummary, cartOrders);
				loadReceiveTimePosition();
				applyCartExpress();
				// Drawing goes through the handler, so it happens on a later turn of the main
				// loop, after initPages has returned.
				handler.sendEmptyMessage(2);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.getInstance().error("submit get bundle error ", "exception!!");
		}

		eagleEyeCrrentPage = "pay_center";
		if (isPreSell) {
			// Presale visits are tracked with an extra sell_form attribute appended to the page
			// attributes.
			eagleEyeCrrentPageAttri += "&sell_form=presale";
		}
		EventTracker.trackBrowse(eagleEyeCrrentPage, eagleEyeFromPage, eagleEyeFromType,
				eagleEyeFromId, System.currentTimeMillis(),
				eagleEyeCrrentPageAttri, eagleEyeFromPageAttri);
		// Uses context, which onCreate sets before calling super.
		EventTracker.onEvent(context, "易飞结算中心PV");
	}

	@Override
	public void alertDialog(String text) {
		alertDialog(this, text, "确定", null);
	}

	@Override
	public void alertDialog(Context context, String text, String confirmBtnText,
			SelreLorDialog.OnClickListener confirmClickListener) {
		alertCustomeDialog(context, "小美提示", text, confirmBtnText,
				confirmClickListener, null, null, null);
	}

	@Override
	public void alertCustomeDialog(Context context, String title, String text,
			String confirmBtnText,
			SelreLorDialog.OnClickListener confirmClickListener,
			String cancelBtnText,
			SelreLorDialog.OnClickListener cancelClickListener,
			DialogInterface.OnDismissListener onDismissListener) {

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (!isFinishing()) {
			dialog = new Dialog(this, R.style.invoice_selrelor_dialog);
			View view = View.inflate(this,
					R.layout.paycenter_notice_dialog, null);
			dialog.setContentView(view);
			((TextView) view.findViewById(R.id.title)).setText(title);
			((TextView) view.findViewById(R.id.message)).setText(text);
			// With both texts empty the action row is hidden, so the dialog has no buttons.
			if (TextUtils.isEmpty(confirmBtnText)
					&& TextUtils.isEmpty(cancelBtnText)) {
				view.findViewById(R.id.action_layout).setVisibility(View.GONE);
			} else {
				TextView cancel = (TextView) view.findViewById(R.id.cancel);
				if (TextUtils.isEmpty(cancelBtnText)) {
					cancel.setVisibility(View.GONE);
				} else {
					cancel.setText(cancelBtnText);
					cancel.setOnClickListener(new DialogCancelClickListener(
							this, cancelClickListener));
				}
				TextView ok = (TextView) view.findViewById(R.id.ok);
				// Each button is hidden when its text is empty; a given button closes the dialog
				// first and then runs its listener, which may be null.
				if (TextUtils.isEmpty(confirmBtnText)) {
					ok.setVisibility(View.GONE);
				} else {
					ok.setText(confirmBtnText);
					ok.setOnClickListener(new DialogOkClickListener(this,
							confirmClickListener));
				}
			}
			// A null dismiss listener is accepted and simply leaves dismissal without a callback.
			dialog.setOnDismissListener(onDismissListener);
			dialog.show();
		}
	}

	/**
	 * Hides the soft keyboard through the focused view's window token. When nothing has focus,
	 * getCurrentFocus() returns null and the call throws; the catch then falls back to setting the
	 * window's soft-input mode instead.
	 */
	protected void toggleKeyboard(boolean show) {
		try {
			InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (show) {
				inputMgr.isActive();
			} else {
				inputMgr.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			if (show) {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			} else {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		}
	}

	/**
	 * Sets the list's height to the sum of all row heights plus a spacer between rows and the list
	 * dividers. Because the list sits inside the scroll view, it must be tall enough to show every
	 * row without scrolling itself. For example, three 100px rows with a 40px spacer and a 2px
	 * divider give 3 × 140 − 40 + 2 × 2 = 384.
	 */
	private void setListViewHeight(ListView listView, DisplayMetrics dm) {
		if (listView.getAdapter() == null) {
			return;
		}

		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}

		int totalHeight = 0;

		View line = new View(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				NetworkUtils.dipToPx(this, 13.3f));
		line.setLayoutParams(layoutParams);
		// The spacer height comes from a throwaway view sized by NetworkUtils.dipToPx(this, 13.3f). It
		// is measured once and reused for every row.
		line.measure(0, 0);

		// Each row is built fresh from the adapter and measured unconstrained, so the total
		// follows the current data rather than recycled views.
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
			totalHeight += line.getMeasuredHeight();
		}
		// The last row needs no trailing spacer, so one spacer height is taken back. With zero
		// rows, this leaves minus one spacer height.
		totalHeight -= line.getMeasuredHeight();

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Recomputes totals and redraws prices, delivery time, address and order list from the current
	 * fields. The varargs flag decides whether the address block is redrawn: a null array or a
	 * first element of true redraws it, while an empty array, such as the one loadConfirmation()
	 * passes, leaves it as it is.
	 */
	private void refreshPage(Boolean... isForce) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		if (shareUrl == null) {
			shareUrl = "";
		}
		if (shareExtra == null) {
			shareExtra = "";
		}

		// Rebuilt on every refresh from shareUrl and shareExtra, overwriting the shareContent
		// extra read in initPages.
		shareContent = "刚刚又在 @示例商城 败家啦！100%正品化妆品，拆封了30天都可以退货，贴心更放心~今天主推： "
				+ shareUrl + shareExtra;
		// Totals must be recomputed before updatePriceViews, which reads the fields that
		// recalculateTotals writes.
		recalculateTotals(cartSummary, cartOrders, payType.getText());
		updatePriceViews();

		// receiveTypePosition must stay within 0 to 2, or this lookup throws.
		receiveTypeView.setText(receiveTypeNames[receiveTypePosition]);
		// show default address
		if (selectedAddress == null && submitHandler != null
				&& submitHandler.addressObj != null) {
			selectedAddress = submitHandler.addressObj;
			// Setting the array to null forces the redraw below, so a default address taken from
			// submitHandler.addressObj always gets shown.
			isForce = null;
		}
		// Traced: refreshPage(true) gives the array [true] and redraws; loadConfirmation() with no
		// arguments yields an empty array, so the confirmation callback skips the address redraw.
		if (isForce == null || (isForce.length > 0 && isForce[0] == true)) {
			showAddress(selectedAddress);
			if (scrollView != null) {
				scrollView.scrollTo(0, 0);
			}
		}
		// A new adapter is built each time with the current lists, so setListViewHeight measures
		// rows that show the latest data.
		orderAdapter = new PayCenterOrderAdapter(this, cartOrders,
				selectedAddress, cartSummary, promoCardApplied);
		orderAdapter.setPreSell(isPreSell);
		orderListView.setAdapter(orderAdapter);
		setListViewHeight(orderListView, dm);
	}

	/**
	 * Copies cartSummary's figures into the price rows. A row whose source field is null or empty
	 * keeps the text it already had, except freight, which is cleared.
	 */
	private void updatePriceViews() {
		if (cartSummary != null) {
			if (cartSummary.total_items_amount != null && !"".equals(cartSummary.total_items_amount)) {
				totalPriceView.setText(formatPriceWithY(cartSummary.total_items_amount));
			}
			if (cartSummary.total_delivery_fee != null && !"".equals(cartSummary.total_delivery_fee)) {
				// With a reduction, the shown freight is the fee minus the reduction, followed by
				// the reduction itself. For example, a fee of "19.0" and a reduction that parses
				// to 5 show 14.0, followed by the reduced amount in brackets.
				if (cartSummary.delivery_fee_reduction != null && !"".equals(cartSummary.delivery_fee_reduction)
						&& !"0".equals(cartSummary.delivery_fee_reduction)) {
					// A fee that does not parse leaves rv at 0, so a price of zero is shown
					// instead of the raw text.
					double rv = 0;
					try {
						rv = Double.parseDouble(cartSummary.total_delivery_fee)
								- PriceUtils.parseDouble(cartSummary.delivery_fee_reduction);
					} catch (Exception ex) {
					}
					freightPriceView.setText(formatPriceWithY(Double
							.toString(rv))
							+ "(已减免"
							+ formatPriceWithY(cartSummary.delivery_fee_reduction) + ")");
				} else {
					double rv = 0;
					try {
						rv = Double.parseDouble(cartSummary.total_delivery_fee);
					} catch (Exception ex) {
					}
					freightPriceView.setText(formatPriceWithY(Double
							.toString(rv)));
				}
			} else {
				freightPriceView.setText("");
			}
			if (cartSummary.balance != null && !"".equals(cartSummary.balance)) {
				accountBalanceView.setText(formatPriceWithY(cartSummary.balance));
			}
			if (cartSummary.total_promo_card_effect_params != null && !"".equals(cartSummary.total_promo_card_effect_params)) {
				promoCardNoView.setText(formatPriceWithY(cartSummary.total_promo_card_effect_params));
			}
			if (!TextUtils.isEmpty(cartSummary.total_red_envelope_effect_params)) {
				redPacketAmountView.setText(formatPriceWithY(cartSummary.total_red_envelope_effect_params));
			}
			// The discount row is shown only for a value other than "0"; null, empty or "0" hide
			// the whole row.
			if (cartSummary.order_discount_price != null && !"".equals(cartSummary.order_discount_price)
					&& !"0".equals(cartSummary.order_discount_price)) {
				discountPriceLayout.setVisibility(View.VISIBLE);
				discountPriceView.setText(formatPriceWithY(cartSummary.order_discount_price));
			} else {
				discountPriceLayout.setVisibility(View.GONE);
			}
			if (cartSummary.total_amount != null && !"".equals(cartSummary.total_amount)) {
				totalTotalPriceView
						.setText(formatPriceWithY(cartSummary.total_amount));
				// The bottom bar shows the deposit for presale and the amount to pay otherwise. None of this block updates
				// unless k is non-empty.
				if (isPreSell) {
					payTotalPriceView.setText(formatPriceWithY(cartSummary.total_deposit_amount));
					if (FeatureSwitch.showProductCount) {
						productsCountView.setVisibility(View.VISIBLE);
						productsCountView.setText("共" + cartSummary.total_quantity + "件商品");
					} else {
						productsCountView.setVisibility(View.GONE);
					}
				} else {
					payTotalPriceView.setText(formatPriceWithY(cartSummary.payment_total_amount));
					if (FeatureSwitch.showProductCount) {
						productsCountView.setVisibility(View.VISIBLE);
						productsCountView.setText("共" + cartSummary.total_quantity + "件商品");
					} else {
						productsCountView.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Asks the server for a fresh confirmation of the cart and hands the answer to
	 * ConfirmationCallback. Without a network connection it only shows the no-network toast. Any
	 * force flags are passed through unchanged to refreshPage.
	 */
	private void loadConfirmation(Boolean... force) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNoNetworkToast(this);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		String functionName = null;
		// Endpoint precedence: global or cart first, then presale overrides both, and direct pay
		// overrides everything.
		if (isGlobalOrder()) {
			functionName = "global/confirmation.json";
		} else {
			functionName = "cart/confirmation.json";
		}
		if (isPreSell) {
			functionName = "cart/presale_confirmation.json";
			// getConfirmId shows a toast when no confirm_id was passed, but the request is still
			// sent, with an empty value.
			params.put("confirm_id", getConfirmId());
		}
		System.out.println("confirmation===url");
		if (isMyOrder) {
			params.put("order_id", extraOrderId);
		}
		// The express parameter is always sent empty here; the chosen delivery methods only travel
		// with the order submit.
		params.put("express", "");
		if ((selectedAddress != null)
				&& !TextUtils.isEmpty(selectedAddress.address_id)) {
			params.put("address_id", selectedAddress.address_id);
		}
		// Direct pay clears every parameter set so far, so order_id, address_id and confirm_id are
		// not sent, and the single-global layer flag is forced to "0".
		if (getIntent().getBooleanExtra("is_direct_pay", false)) {
			functionName = "cart/direct_confirmation.json";
			params.clear();
			params.put("items", getIntent().getStringExtra("items"));
			params.put("type", getIntent().getStringExtra("type"));
			singleGlobalLayer = "0";
		} else {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				singleGlobalLayer = extras
						.getString("show_single_global_layer");
			}
		}

		// 购物车报文新增初次confirmation标志
		if (functionName != null
				&& functionName.equals("cart/confirmation.json")) {
			// Only the plain cart endpoint gets init_confirmation; the global, presale and direct
			// requests do not.
			params.put("init_confirmation", "2");
		}

		// A new parser is used for each request; the callback reads it back through getResponse.
		ApiClient.request(this, new ShopCarSubmitHandler(this), params,
				functionName, new ConfirmationCallback(this, functionName,
						force));
	}

	/**
	 * Shows a progress dialog and starts the cancel on a worker thread. The handler closes the
	 * dialog when the result message arrives, since it cancels the progress dialog for every
	 * message.
	 */
	private void cancelCashCoupon(String coupon, String cartKey) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNoNetworkToast(this);
			return;
		}
		showProgressDialog("正在加载，请稍候...");
		new Thread(new CancelCashCouponRunnable(this, coupon, cartKey)).start();
	}

	/**
	 * Has no network check of its own; the click handler checks the network and opens the progress
	 * dialog before calling this.
	 */
	private void cancelRedPacket(String redPacketId, String cartKey) {
		new CancelRedPacketThread(this, redPacketId, cartKey).start();
	}

	private void checkActivityState() {
		if (handler != null && this != null && isFinishing()) {
		}
	}

	/**
	 * Maps the dialog index to the request value: 0 gives an empty string, 1 gives weekday and 2
	 * gives weekend.
	 */
	private String getReceiveTimeType() {
		String result = "";
		if (receiveTypePosition == 1) {
			result = "weekday";
		} else if (receiveTypePosition == 2) {
			result = "weekend";
		}
		return result;
	}

	/**
	 * Builds key=value pairs from each order's cart_key and express_selector. Because each pair is
	 * put in front of the earlier ones, the result lists orders in reverse. For example, A with
	 * Express, B with EXP10Y and C with EMS give "&C=EMS&B=&A=Express", which is then trimmed to
	 * "C=EMS&B=&A=Express". Null orders are skipped and an empty list gives "".
	 */
	private String buildExpressParams() {
		String expressParams = "";
		if (cartOrders != null && cartOrders.size() > 0) {
			int i;
			for (i = 0; i < cartOrders.size(); i++) {
				CartOrder cartOrder = new CartOrder();
				cartOrder = cartOrders.get(i);
				if (cartOrder != null) {
					// EXP10Y and "promo_cards" orders are sent as an empty value, as in "a=", and
					// keep the pairs built before them.
					if ("EXP10Y".equalsIgnoreCase(cartOrder.express_selector)
							|| "promo_cards".equals(cartOrder.shipping_system_type)) {
						expressParams = "&" + cartOrder.cart_key + "="
								+ expressParams;
					} else {
						expressParams = "&" + cartOrder.cart_key + "="
								+ cartOrder.express_selector + expressParams;
					}
				}
			}
		}
		// Only the first separator is removed; an empty string is returned unchanged.
		if (expressParams.startsWith("&")) {
			expressParams = expressParams.substring(1);
		}
		return expressParams;
	}

	final String getPayTypeText() {
		return payType.getText();
	}

	/**
	 * Returns the confirm_id extra, or "" after showing a product-state toast when it is missing
	 * or there is no intent.
	 */
	private String getConfirmId() {
		String confirmId = "";
		Intent intent = getIntent();
		if (intent != null) {
			confirmId = intent.getStringExtra("confirm_id");
			if (TextUtils.isEmpty(confirmId)) {
				showToastMsg("产品状态异常");
				confirmId = "";
			}
		} else {
			showToastMsg("产品状态异常");
		}
		return confirmId;
	}

	/**
	 * Shows either the filled address block or the empty prompt. The masked mobile appears in the
	 * address row, while the reminder box gets the full number and is enabled only when a mobile
	 * exists. The identity row appears for overseas orders or when a check was requested.
	 */
	private void showAddress(Adds address) {

		if (address != null) {
			userAddressEmptyLayout.setVisibility(View.GONE);
			userAddressLayout.setVisibility(View.VISIBLE);
			// show address
			userAddressView.setText(address.address);

			if (TextUtils.isEmpty(address.receiver_name)) {
				userNameView.setVisibility(View.GONE);
			} else {
				String textStr = "收货人：" + address.receiver_name;
				userNameView.setText(textStr);
				userNameView.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(address.mobile)) {
				userTelView.setVisibility(View.GONE);
				mobileEditText.setEnabled(false);
			} else {
				String phone = DimenUtils.maskMobile(address.mobile);

				userTelView.setText(phone);
				userTelView.setVisibility(View.VISIBLE);
				mobileEditText.setText(address.mobile);
				mobileEditText.setEnabled(true);
			}
			// The certification mark starts hidden and is shown again only in the identity branch,
			// when the address reports itself as verified.
			findViewById(R.id.ertification).setVisibility(View.GONE);
			idNumView.setVisibility(View.VISIBLE);

			// 有身份证，海淘 or 强制显示
			if (!TextUtils.isEmpty(address.identity)
					&& (needIdCardVerify || hasOverseasOrder)) {
				String idNum = "身份证：" + DimenUtils.maskIdentity(address.identity);
				idNumView.setText(idNum);
				// Once an identity has been shown, the forced check is cleared. A later redraw for
				// an order with no overseas part then hides the identity row again.
				needIdCardVerify = false;

				findViewById(R.id.ertification).setVisibility(
						address.isVerified ? View.VISIBLE : View.GONE);
			} else if (needIdCardVerify || hasOverseasOrder) {
				idNumView.setText("身份证：请进行实名认证后结算");
			} else {
				idNumView.setVisibility(View.GONE);
			}

		} else {
			userAddressEmptyLayout.setVisibility(View.VISIBLE);
			userAddressLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Global orders also need an identity on the address; other orders need only a non-empty
	 * address_id. A null address is never complete.
	 */
	private boolean isAddressComplete(Adds seletedAddress) {
		if (isGlobalOrder()) {
			return seletedAddress != null
					&& !TextUtils.isEmpty(seletedAddress.address_id)
					&& !TextUtils.isEmpty(seletedAddress.identity);
		}

		return seletedAddress != null && !TextUtils.isEmpty(seletedAddress.address_id);
	}

	/**
	 * Picks the toast for an incomplete address: an address with an id but no identity gets the
	 * complete-your-details text, and every other case gets the no-address text.
	 */
	private String getAddressErrorMsg(Adds seletedAddress) {
		return seletedAddress != null && !TextUtils.isEmpty(seletedAddress.address_id) ? (TextUtils
				.isEmpty(seletedAddress.identity) ? "请完善地址信息" : "您尚未添加收货地址")
				: "您尚未添加收货地址";
	}

	private void showAddressError(Adds seletedAddress) {
		showToastMsg(getAddressErrorMsg(seletedAddress));
	}

	/**
	 * For an address with an id, shows the complete-your-details toast and opens the address
	 * screen as page type 17 with overseas rules and the code check, preselecting the
	 * selectedAddress field's id. The result returns under request 3333. An address without an id
	 * only gets the no-address toast.
	 */
	public void pickAddress(Adds address) {
		if (address != null && !TextUtils.isEmpty(address.address_id)) {
			if (TextUtils.isEmpty(address.identity)) {
				showToastMsg("请完善地址信息");
			} else {
				showToastMsg("请完善地址信息");
			}
			com.jm.android.selrelor.usercenter.bean.AddressResp.AddressItem payCenterAddr2UserCenterAddr = AddressResp
					.payCenterAddr2UserCenterAddr(this, address);
			AddressActivity.toAddrActivity(this, new AddressActivity.AddrConfig().setActivePageType(17)
					.setDefaultSelAddrId(selectedAddress.address_id).setNeedCheckCode(true).setIsHaiTao(true)
					.setOriginAddrObj(payCenterAddr2UserCenterAddr), 3333);
		} else {
			showToastMsg("您尚未添加收货地址");
		}
	}

	private boolean isGlobalOrder() {
		return isGlobal;
	}

	/**
	 * The order behind the last tapped order-row control. Row views carry their CartOrder in the
	 * view tag, and each branch reads it from there.
	 */
	private CartOrder selectedCartOrder;// 当前处理的cartOrder

	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);
		switch (v.getId()) {
		case R.id.goback:
			// A flag_source of "0" returns to the cart screen with a go_shopcar bundle and
			// finishes this screen; any other value just finishes.
			if (flagSource != null && flagSource.equals("0")) {
				Intent intent = new Intent(context, ShopCarActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("go_shopcar", "0");
				intent.putExtra("bundler", bundle);
				context.startActivity(intent);
				((Activity) context).finish();
			} else {
				finish();
			}
			break;
		case R.id.gosubmit_order:
			// While submitButton.isClickTooFast() is true, only a toast is shown and nothing is submitted.
			if (submitButton.isClickTooFast()) {
				showToastMsg("正在提交，不要心急哟");
			} else {
				if (isAddressComplete(selectedAddress)) {
					// The invoice is used only when the box is checked and an invoice exists; a
					// checked box with no lastInvoice submits without one.
					if (invoiceCheckBox.isChecked() && lastInvoice != null) {
						// 发票
						if (lastInvoice.invoice_type == 1 || lastInvoice.invoice_type == 2) {
							if (2 == lastInvoice.invoice_type
									&& TextUtils.isEmpty(lastInvoice.invoice_company_name)) {
								ToastUtil.show(this, "请输入发票抬头");
							} else {
								// Type 2 submits as company with the company name as the title;
								// type 1 submits as personal with no title.
								submitOrder(
										selectedAddress.address_id,
										getReceiveTimeType(),
										buildExpressParams(),
										(lastInvoice.invoice_type == 2 ? "company"
												: "personal"),
										(lastInvoice.invoice_type == 2 ? lastInvoice.invoice_company_name
												: null));
							}
						} else {
							ToastUtil.show(this, "请选择发票类型");
						}
					} else {
						submitOrder(selectedAddress.address_id, getReceiveTimeType(),
								buildExpressParams(), null, null);
					}
				} else {
					showAddressError(selectedAddress);
				}
				// 结算中心，购买
				EventTracker.track("submit_orders",
						eagleEyeCrrentPage,
						System.currentTimeMillis(),
						"",
						"");
				// This event and the track call above fire for every accepted tap, whether or not
				// the address and invoice checks let the order through.
				EventTracker.onEvent(this,"结算中心","提交订单按钮总点击量","页面底端提交订单按钮");
			}
			break;
		// The address screen opens only for orders that are not already placed, and always under
		// request code 3333.
		case R.id.user_address_layout:
		case R.id.user_address_empty_layout:
			if (!isMyOrder) {
				// An address with id, text and uid opens the list as page type 16 with that
				// address preselected; otherwise page type 18 opens with no preselection.
				if (selectedAddress != null && selectedAddress.address_id != null
						&& selectedAddress.address != null
						&& selectedAddress.uid != null) {
					AddressActivity.toAddrActivity(this, new AddressActivity.AddrConfig().setActivePageType(16)
							.setDefaultSelAddrId(selectedAddress.address_id).setNeedCheckCode(true)
							.setIsHaiTao(hasOverseasOrder), 3333);
				} else {
					AddressActivity.toAddrActivity(this, new AddressActivity.AddrConfig().setActivePageType(18)
							.setDefaultSelAddrId("").setNeedCheckCode(true).setIsHaiTao(hasOverseasOrder), 3333);
				}

				EventTracker.onEvent(this, "结算中心", "点击收货地址");
			}
			break;
		case R.id.delivery_lay:

			break;
		case R.id.receive_lay:
			if (!isMyOrder) {
				showReceiveTimeDialog(receiveTypeNames, receiveTypePosition,
						receiveTypeView);
			}
			break;
		case R.id.pay_lay:
			break;
		// The tag's CartOrder is matched by cart_key, so every order with that key gets the new
		// method. Totals are then recomputed and the rows redrawn, so the new COD surcharge shows
		// at once. The EMS and SF branches below work the same way.
		case R.id.pco_EXP:
			EventTracker.onEvent(this, "结算中心", "快递选择", "快递");
			selectedCartOrder = (CartOrder) v.getTag();
			if (selectedCartOrder != null) {
				if (cartOrders != null && cartOrders.size() > 0) {
					CartOrder cartOrder = new CartOrder();
					int i;
					for (i = 0; i < cartOrders.size(); i++) {
						cartOrder = cartOrders.get(i);
						if (cartOrder.cart_key != null
								&& cartOrder.cart_key.equals(selectedCartOrder.cart_key)) {
							cartOrders.get(i).express_selector = "Express";
						}
					}
				}
			}

			recalculateTotals(cartSummary, cartOrders, getPayTypeText());
			updatePriceViews();
			orderAdapter.notifyDataSetChanged();
			break;
		// Same flow as the Express branch, with EMS as the selector.
		case R.id.pco_EMS:
			EventTracker.onEvent(this, "结算中心", "快递选择", "EMS");
			selectedCartOrder = (CartOrder) v.getTag();
			if (selectedCartOrder != null) {
				if (cartOrders != null && cartOrders.size() > 0) {
					CartOrder cartOrder = new CartOrder();
					int i;
					for (i = 0; i < cartOrders.size(); i++) {
						cartOrder = cartOrders.get(i);
						if (cartOrder.cart_key != null
								&& cartOrder.cart_key.equals(selectedCartOrder.cart_key)) {
							cartOrders.get(i).express_selector = "EMS";
						}
					}
				}
			}
			recalculateTotals(cartSummary, cartOrders, getPayTypeText());
			updatePriceViews();
			orderAdapter.notifyDataSetChanged();
			break;

		// Same flow as the Express branch, with SfExpress as the selector.
		case R.id.pco_SF:
			EventTracker.onEvent(this, "结算中心", "快递选择", "顺丰速运");
			selectedCartOrder = (CartOrder) v.getTag();
			if (selectedCartOrder != null) {
				if (cartOrders != null && cartOrders.size() > 0) {
					CartOrder cartOrder = new CartOrder();
					int i;
					for (i = 0; i < cartOrders.size(); i++) {
						cartOrder = cartOrders.get(i);
						if (cartOrder.cart_key != null
								&& cartOrder.cart_key.equals(selectedCartOrder.cart_key)) {
							cartOrders.get(i).express_selector = "SfExpress";
						}
					}
				}
			}

			recalculateTotals(cartSummary, cartOrders, getPayTypeText());
			updatePriceViews();
			orderAdapter.notifyDataSetChanged();
			break;
		// Only redraws the rows; neither the selector nor the totals change.
		case R.id.pco_EXP10Y:
			orderAdapter.notifyDataSetChanged();
			break;
		// Opens the cash coupon picker for one order under request 4444. The answer comes back
		// through the 4444 branches of onActivityResult.
		case R.id.pco_useBtn:
		case R.id.link_to_use_promo:
			if (!isMyOrder) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				selectedCartOrder = (CartOrder) v.getTag();
				bundle.putString("cartKey", selectedCartOrder.cart_key);
				bundle.putSerializable("itemDetailList",
						(Serializable) selectedCartOrder.itemDetailList);
				boolean bShowUnSupport = false;
				String unSupportStr = selectedCartOrder.promocard_allow_level;
				if (!TextUtils.isEmpty(unSupportStr)) {
					// Allow level "0" or "2" asks the picker to list the items the coupon does not
					// cover; any other value, or none, hides them.
					if (unSupportStr.equals("0") || unSupportStr.equals("2")) {
						bShowUnSupport = true;
					}
				}
				bundle.putBoolean("enableToShowUnsupportItems", bShowUnSupport);
				bundle.putString("main_tip", selectedCartOrder.promocardtips_main_tip);
				bundle.putString("main_tip_2", selectedCartOrder.promocardtips_main_tip_2);
				bundle.putString("win_title", selectedCartOrder.promocardtips_win_title);
				bundle.putString("win_tip", selectedCartOrder.promocardtips_win_tip);
				intent.putExtras(bundle);
				intent.setClass(this, CashCouponActivity.class);
				intent.putExtra("use_cash_or_envelop", "useCash");
				intent.putExtra("cashType", "selrelor");
				startActivityForResult(intent, 4444);
				EventTracker.onEvent(this, "结算中心", "点击使用现金券");
			}
			break;
		// Cancels the order's applied coupon by card number and cart_key. Handler message 8 then
		// reloads the confirmation, and message 9 or 3 shows the message.
		case R.id.pco_cash_lay:// 现金券view
		case R.id.pco_cancelBtn:// 取消现金券
		case R.id.pco_use_cancelBtn:
			if (!isMyOrder) {
				selectedCartOrder = (CartOrder) v.getTag();
				cancelCashCoupon(selectedCartOrder.promocard_card_no, selectedCartOrder.cart_key);
			}
			break;
		// Unlike the coupon branch, the envelope picker is not gated on isMyOrder. Its answer
		// returns under request 2014.
		case R.id.use_redpaket_btn:
		case R.id.link_to_use_red:
			Intent intent = new Intent(this, CashCouponActivity.class);
			selectedCartOrder = (CartOrder) v.getTag();
			Bundle bundle = new Bundle();
			bundle.putSerializable("itemDetailList",
					(Serializable) selectedCartOrder.itemDetailList);
			boolean bShowUnSupport = false;
			String unSupportStr = selectedCartOrder.redenvelop_allow_level;
			if (!TextUtils.isEmpty(unSupportStr)) {
				if (unSupportStr.equals("0") || unSupportStr.equals("2")) {
					bShowUnSupport = true;
				}
			}
			bundle.putBoolean("enableToShowUnsupportItems", bShowUnSupport);
			bundle.putString("main_tip", selectedCartOrder.redenveloptips_main_tip);
			bundle.putString("main_tip_2", selectedCartOrder.redenveloptips_main_tip_2);
			bundle.putString("win_title", selectedCartOrder.redenveloptips_win_title);
			bundle.putString("win_tip", selectedCartOrder.redenveloptips_win_tip);
			intent.putExtras(bundle);
			intent.putExtra("cartKey", selectedCartOrder.cart_key);
			intent.putExtra("cashType", "selrelor");
			intent.putExtra("use_cash_or_envelop", "useEnvelope");
			startActivityForResult(intent, 2014);
			break;
		case R.id.used_redpaket_layout:
		case R.id.cancel_redpaket_btn:
		case R.id.redpaket_use_cancelBtn:
			// The network is checked here because cancelRedPacket has no check of its own; the
			// progress dialog closes when the handler gets message 15, 16 or 3.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				NetworkUtils.showNoNetworkToast(this);
				return;
			}
			showProgressDialog("正在加载，请稍候...");
			CartOrder redPacketOrder = (CartOrder) v.getTag();
			cancelRedPacket(redPacketOrder.redenvelope_card_no, redPacketOrder.cart_key);
			break;
		case R.id.rl_paystyle:
			scrollView.scrollBy(0, scrollView.getMeasuredHeight());
			break;

		case R.id.tv_invoice_tips:
			// Show type 0 opens the explanation page, 1 opens the products dialog, and any other
			// value does nothing.
			if (null != invoiceInfo) {
				if (invoiceInfo.show_type == 0) {
					System.out.println("------>跳转H5 页面");
					openInvoiceExplain();
				} else if (invoiceInfo.show_type == 1) {
					System.out.println("------>跳转弹窗 页面");
					showInvoiceDialog();
				}
			}
			break;
		case R.id.invoice_layout:
			// The invoice editor gets the current lastInvoice and answers under request 777.
			Intent invoiceIntent = new Intent(this,
					PayCenterInvoiceActivity.class);
			invoiceIntent.putExtra("INVOICE", lastInvoice);
			startActivityForResult(invoiceIntent, 777);
			break;
		case R.id.ll_order_discount_detail:
			showDiscountDetail(v);
			break;

		default:
			break;

		}
	}

	/**
	 * The tapped view's tag holds the order; a missing tag does nothing.
	 */
	private void showDiscountDetail(View v) {
		CartOrder order = (CartOrder) v.getTag();
		if (order != null) {
			showDiscountDialog(order);
		}
	}

	/**
	 * Shows an order's discount breakdown in its own dialog. Nothing is shown when there is no
	 * discount info or no products. The title falls back to a default text, and an empty footer
	 * clears the description.
	 */
	private void showDiscountDialog(CartOrder order) {
		DiscountInfo discountInfo = order.discountInfo;
		if (discountInfo == null || discountInfo.products == null
				|| discountInfo.products.size() == 0) {
			return;
		}

		// A local dialog, separate from the notice dialog field, so opening it neither closes nor
		// replaces a notice.
		Dialog dialog;
		View view;
		dialog = new Dialog(this, R.style.invoice_selrelor_dialog);
		view = View.inflate(this,
				R.layout.paycenter_order_discount_detail_dialog, null);
		((TextView) view.findViewById(R.id.title))
				.setText(TextUtils.isEmpty(discountInfo.title) ? "优惠明细"
						: discountInfo.title);
		TextView descView = ((TextView) view.findViewById(R.id.description));
		if (TextUtils.isEmpty(discountInfo.footer_desc)) {
			descView.setText(null);
		} else {
			descView.setText(discountInfo.footer_desc);
		}

		dialog.setContentView(view);
		List<DiscountProductInfo> products = discountInfo.products;
		ListView list = (ListView) view.findViewById(R.id.listview);
		DiscountProductAdapter adapter = new DiscountProductAdapter(this,
				discountInfo.products);
		list.setAdapter(adapter);

		// The first row is measured once and its height used for the whole list; this is safe
		// because products were checked to be non-empty above.
		View itemView = adapter.getView(0, null, list);
		if (itemView != null) {
			itemView.measure(0, 0);
			int space = NetworkUtils.dipToPx(this, 16.0f);
			int height = itemView.getMeasuredHeight();
			android.view.ViewGroup.LayoutParams params = list
					.getLayoutParams();
			// The list is sized from the first row to show two rows, plus NetworkUtils.dipToPx(this,
			// 16f) more when there are over two products. For example, with a 60px row and a 40px
			// space, 3 products give 160 and 2 give 120. A single product still gets two rows.
			params.height = (adapter.getCount() > 2 ? height * 2 + space
					: height * 2);
			list.setLayoutParams(params);
		}
		view.findViewById(R.id.close).setOnClickListener(
				new DiscountDialogCloseListener(this, dialog));
		dialog.show();
	}

	/**
	 * Opens the web page at invoiceExplainUrl, which updateInvoiceView sets from invoiceInfo.url.
	 * Before that runs, the URL is null.
	 */
	final void openInvoiceExplain() {
		Intent intent = new Intent(context, ImgURLActivity.class);
		intent.putExtra(ImgURLActivity.urlExtraKey, invoiceExplainUrl);
		intent.putExtra(ImgURLActivity.pageTitleKey, "发票说明");
		intent.putExtra("eagleFP", eagleEyeCrrentPage);
		intent.putExtra("eagleFPA", eagleEyeCrrentPageAttri);
		startActivity(intent);
	}

	/**
	 * Only reached when invoiceInfo is non-null, which fillInvoiceProducts needs because it
	 * dereferences it. The list shows the product groups of invoiceInfo.products.
	 */
	private void showInvoiceDialog() {
		fillInvoiceProducts();

		final Dialog dialog = new Dialog(this, R.style.invoice_selrelor_dialog);
		dialog.setContentView(R.layout.paycenter_invoice_dialog);

		ListView lv = (ListView) dialog.findViewById(R.id.lv_invoice_prods);

		if (invoiceInfo != null) {
			if (invoiceInfo.products != null) {
				InvoiceProductAdapter adapter = new InvoiceProductAdapter(this,
						invoiceInfo.products.lists);
				lv.setAdapter(adapter);
			}
		}

		View.OnClickListener listener = createInvoiceDescListener(1);
		dialog.findViewById(R.id.tv_invoice_desc).setOnClickListener(listener);
		dialog.findViewById(R.id.imageview_quit).setOnClickListener(
				new InvoiceDialogQuitListener(this, dialog));

		dialog.show();
	}

	/**
	 * Only source 1 yields a listener; any other value returns null, and setting a null click
	 * listener leaves the view without one.
	 */
	private View.OnClickListener createInvoiceDescListener(int from) {
		View.OnClickListener listener = null;
		switch (from) {
		case 1:
			listener = new InvoiceDescClickListener(this);
			break;
		default:
			break;
		}
		return listener;
	}

	/**
	 * Each pass overwrites invoiceProducts, so only the last group's items remain. For example,
	 * three groups leave the items of the third, and no groups leave the field unchanged.
	 */
	private void fillInvoiceProducts() {
		List<InvoiceProductsItem> lists = invoiceInfo.getProducts() == null ? null
				: invoiceInfo.getProducts().getLists();
		if (lists != null && lists.size() > 0) {
			System.out.println("lists不为空,切长度>0");
			for (int i = 0; i < lists.size(); i++) {
				invoiceProducts = lists.get(i).getItems();
			}
		}
	}

	/**
	 * Draws the invoice section from invoiceInfo. It is hidden when there is no info or
	 * isShowInvoice is not 1. When allowChoose is 1, the checkbox is shown and lastInvoice is
	 * taken from the info; otherwise the box and the details are hidden. The remark and the
	 * explanation URL are set whenever the section shows.
	 */
	final void updateInvoiceView() {
		if (invoiceInfo != null) {
			if (invoiceInfo.isShowInvoice == 1) {
				allInvoiceLayout.setVisibility(View.VISIBLE);
				if (invoiceInfo.allowChoose == 1) {
					invoiceCheckBox.setVisibility(View.VISIBLE);
					invoiceCheckBox.setClickable(true);
					if (null != invoiceInfo.lastInvoice) {
						lastInvoice = invoiceInfo.lastInvoice;
						updateInvoiceChecked();
					}
					if (null != invoiceInfo
							&& !TextUtils.isEmpty(invoiceInfo.getTips())) {
						invoiceTipsView.setText(invoiceInfo.getTips());
					} else {
						invoiceTipsView.setVisibility(View.GONE);
					}
				} else {
					invoiceCheckBox.setVisibility(View.GONE);
					invoiceCheckBox.setClickable(false);
					invoiceDetailLayout.setVisibility(View.GONE);
				}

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
		} else {
			allInvoiceLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The box is checked only when lastInvoice.is_need_invoice is exactly "0".
	 */
	private void updateInvoiceChecked() {
		// A change in the checked state fires InvoiceCheckedChangeListener, which shows or hides
		// the detail layout to match.
		invoiceCheckBox.setChecked(lastInvoice != null
				&& "0".equals(lastInvoice.is_need_invoice));
		// Only types 1 and 2 set the title; any other type leaves the previous title text in
		// place.
		if (lastInvoice != null) {
			if (lastInvoice.invoice_type == 1) {
				invoiceTitleView.setText("个人");
			} else if (lastInvoice.invoice_type == 2) {
				invoiceTitleView
						.setText(TextUtils.isEmpty(lastInvoice.invoice_company_name) ? "请输入发票抬头"
								: "单位-" + lastInvoice.invoice_company_name);
			}
		}
	}

	/**
	 * Lists the delivery-time choices with the current index marked. Picking one updates the view,
	 * receiveTypePosition and the saved preference through ReceiveTimeItemClickListener, while
	 * cancel closes the dialog with no change.
	 */
	private void showReceiveTimeDialog(String[] dialogItems, int position,
			TextView targetView) {
		View view = View.inflate(this, R.layout.paycenter_list_dialog, null);
		((TextView) view.findViewById(R.id.title)).setText("请选择收货时间");
		Dialog dialog = new Dialog(this, R.style.invoice_selrelor_dialog);
		dialog.setContentView(view);
		view.findViewById(R.id.action_layout).setVisibility(View.VISIBLE);
		view.findViewById(R.id.cancel).setOnClickListener(
				new ReceiveTimeCancelListener(this, dialog));

		ListView listView = (ListView) view.findViewById(R.id.list);
		ListAdapter listAdapter = new OptionListAdapter(this,
				Arrays.asList(dialogItems), position);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new ReceiveTimeItemClickListener(this,
				targetView, dialogItems, dialog));
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// True means the tail reload should also refresh the confirmation; most branches clear it.
		boolean submitData = true;
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2200 && resultCode == 1100) {
			setResult(8000);
			finish();
			submitData = false;
		} else if (requestCode == 3333
				&& resultCode == 3333) {// submit address select
			// 支付中心传入收货地址管理列表
			if (data != null) {
				// This local shadows the field inside the branch; the tail at the end of the
				// method reads the field.
				Adds selectedAddress = (Adds) data.getExtras().getSerializable(
						"addressObj");
				if (selectedAddress != null) {
					// Picking the address already in use changes nothing here, but submitData
					// stays true, so the tail still reloads the address and the confirmation.
					if (selectedAddress.address_id != null
							&& this.selectedAddress != null
							&& this.selectedAddress.address_id != null
							&& selectedAddress.address_id
									.equals(this.selectedAddress.address_id)) {

					} else {
						this.selectedAddress = selectedAddress;
						addressChanged = true;
						// save address to local sharedpreference
						getSharedPreferences("user", Context.MODE_PRIVATE)
								.edit()
								.putString("Last_address_id",
										this.selectedAddress.address_id)
								.putString("Last_address_uid",
										this.selectedAddress.uid)
								.putString("Last_address_receiver_name",
										this.selectedAddress.receiver_name)
								.putString("Last_address_addr",
										this.selectedAddress.address)
								.putString("Last_address_mobile",
										this.selectedAddress.mobile)
								.putString("Last_address_phone",
										this.selectedAddress.mobile)
								.putString("Last_address_idNum",
										this.selectedAddress.identity).commit();
						// A new address resets each order's delivery method to its COD default
						// before the tail reloads the confirmation.
						applyCartExpress();
					}

				} else {
					// A null address in the result clears the selection, shows the empty prompt
					// and blanks the saved address keys.
					this.selectedAddress = selectedAddress;
					addressChanged = false;
					showAddress(this.selectedAddress);
					if (scrollView != null) {
						scrollView.scrollTo(0, 0);
					}
					// save address to local sharedpreference
					getSharedPreferences("user", Context.MODE_PRIVATE).edit()
							.putString("Last_address_id", "")
							.putString("Last_address_uid", "")
							.putString("Last_address_receiver_name", "")
							.putString("Last_address_addr", "")
							.putString("Last_address_mobile", "")
							.putString("Last_address_phone", "").commit();
				}
			} else {
				submitData = false;
			}
		} else if (requestCode == 3333 && resultCode == 4444) {

			// Request 3333 with result 4444 reloads the confirmation through handler message 10,
			// without reloading the address.
			this.handler.sendEmptyMessage(10);
			submitData = false;

		} else if (requestCode == 3333 && resultCode == 6666) {
			if (data != null) {
				String cardNo = data.getExtras().getString("cardno");
				// A null or empty card number means the picker was cancelled, and nothing reloads.
				if (cardNo == null || "".equals(cardNo)) {
					// 取消
				} else {
					promoCardApplied = true;
					this.handler.sendEmptyMessage(10);
				}
			}
			submitData = false;
		} else if (requestCode == 4444 && resultCode == 6666) {
			if (data != null) {
				String cardNo = data.getExtras().getString("cardno");
				if (cardNo == null || "".equals(cardNo)) {
					// 取消
				} else {
					promoCardApplied = true;
					this.handler.sendEmptyMessage(10);
				}
			}
			submitData = false;
		}

		else if (requestCode == 2014 || requestCode == 4444) {
			// Reached by 2014, and by 4444 with any result other than 6666; only RESULT_OK or 6666
			// reloads.
			if (resultCode == Activity.RESULT_OK || resultCode == 6666) {
				showProgressDialog("正在加载，请稍候...");
				loadConfirmation();
			}
			submitData = false;
		} else if (requestCode == 1122 && resultCode == 1100) {
			setResult(9900);
			finish();
			submitData = false;
		} else if (requestCode == 0) {
			// Handles the payment result: the status is logged and turned into a toast, then the
			// pay status screen opens.
			if (data == null) {
				return;
			}

			String action = data.getAction();
			String resultStatus = data.getStringExtra("resultStatus");
			String memo = data.getStringExtra("memo");
			String result = data.getStringExtra("result");
			Log.d("Alipay", "action = [" + action + "], resultStatus = "
					+ resultStatus + ", memo = [" + memo + "], result = ["
					+ result + "]");
			// Each listed status string has its own toast, and anything unlisted gets the failure
			// toast.
			if ("9000".equals(resultStatus)) {
				ToastUtil.makeText(this, "订单支付成功", Toast.LENGTH_SHORT).show();
			} else if ("8000".equals(resultStatus)) {
				ToastUtil.makeText(this, "正在处理中", Toast.LENGTH_SHORT).show();
			} else if ("4000".equals(resultStatus)) {
				ToastUtil.makeText(this, "订单支付失败", Toast.LENGTH_SHORT).show();
			} else if ("6001".equals(resultStatus)) {
				ToastUtil.makeText(this, "支付被取消", Toast.LENGTH_SHORT).show();
			} else if ("6002".equals(resultStatus)) {
				ToastUtil.makeText(this, "网络连接出错", Toast.LENGTH_SHORT).show();
			} else {
				ToastUtil.makeText(this, "订单支付失败", Toast.LENGTH_SHORT).show();
			}

			// Goes to the pay status screen whatever the status, and finishes this one.
			gotoPayStatus();

			submitData = false;
		} else if (requestCode == 1 && resultCode == 200) { // submit result
			if (data != null) {
				// Handles this result like an address pick, except the identity key is not saved
				// and the same-address case is not singled out.
				Adds selectedAddress = (Adds) data.getExtras().getSerializable(
						"addressObj");
				if (selectedAddress != null) {
					this.selectedAddress = selectedAddress;
					addressChanged = true;
					getSharedPreferences("user", Context.MODE_PRIVATE)
							.edit()
							.putString("Last_address_id",
									this.selectedAddress.address_id)
							.putString("Last_address_uid",
									this.selectedAddress.uid)
							.putString("Last_address_receiver_name",
									this.selectedAddress.receiver_name)
							.putString("Last_address_addr",
									this.selectedAddress.address)
							.putString("Last_address_mobile",
									this.selectedAddress.mobile)
							.putString("Last_address_phone",
									this.selectedAddress.mobile).commit();
					applyCartExpress();
				} else {
					this.selectedAddress = selectedAddress;
					addressChanged = false;
					showAddress(this.selectedAddress);
					if (scrollView != null) {
						scrollView.scrollTo(0, 0);
					}
					// save address to local sharedpreference
					getSharedPreferences("user", Context.MODE_PRIVATE).edit()
							.putString("Last_address_id", "")
							.putString("Last_address_uid", "")
							.putString("Last_address_receiver_name", "")
							.putString("Last_address_addr", "")
							.putString("Last_address_mobile", "")
							.putString("Last_address_phone", "").commit();
				}
			}
			submitData = false;
		} else if (requestCode == 666 && resultCode == 0) {
			// Request 666 with result 0 only reloads the confirmation.
			loadConfirmation();
			submitData = false;
		} else if (requestCode == 777 && resultCode == RESULT_OK) {
			// The return below skips the address reload at the end; only the invoice row is
			// redrawn.
			lastInvoice = (LastInvoice) data
					.getSerializableExtra("INVOICE");
			updateInvoiceChecked();
			// The thread only posts the invoice update back to the UI thread.
			new LastInvoiceThread(this).start();
			return;
		} else {
			submitData = false;
		}
		// With no address, the empty address prompt is shown and nothing is loaded.
		if (selectedAddress != null) {
			loadAddressThenRefresh(selectedAddress.address_id, submitData);
		} else {
			showAddress(null);
		}
	}

	/**
	 * For each order with a COD list, sets express_selector to the first entry whose defaultFlag
	 * is set, or to the first entry when none is flagged. For example, [Express, EMS flagged]
	 * gives EMS. Orders without a list keep their selector.
	 */
	final void applyCartExpress() {
		CartOrder cartOrder = new CartOrder();
		if (cartOrders != null && cartOrders.size() > 0) {
			for (int i = 0; i < cartOrders.size(); i++) {
				cartOrder = cartOrders.get(i);
				if (cartOrder.itemCODList != null) {
					boolean cod = false;
					for (int j = 0; j < cartOrder.itemCODList.size(); j++) {
						if (cartOrder.itemCODList.get(j).defaultFlag) {
							cartOrders.get(i).express_selector = cartOrder.itemCODList.get(j).type;
							cod = true;
							break;
						}
					}
					if (!cod) {
						cartOrders.get(i).express_selector = cartOrder.itemCODList.get(0).type;
					}
				}
			}
		}

	}

	// 初始化选择快递
	private void applyDefaultExpress(CartSummary cartSummary,
			List<CartOrder> cartOrders) {
		if (cartOrders != null && cartOrders.size() > 0) {
			int i;
			for (i = 0; i < cartOrders.size(); i++) {
				CartOrder cartOrder = new CartOrder();
				cartOrder = cartOrders.get(i);
				if (cartOrder.express_selector == null
						|| "".equals(cartOrder.express_selector.toLowerCase())) {

					if (cartOrder.shipping_system_type == null || "".equals(cartOrder.shipping_system_type)) {
						cartOrder.express_selector = "Express";
					} else if ("product".equalsIgnoreCase(cartOrder.shipping_system_type)) {
						cartOrder.express_selector = "Express";
					} else if ("media".equalsIgnoreCase(cartOrder.shipping_system_type)
							|| cartOrder.shipping_system_type.equals("retail_global")) {
						// This branch writes through the field's list at the same index, so it
						// reaches the argument's order only when the same list is passed, as
						// initPages does.
						if (this.cartOrders.size() > i) {
							this.cartOrders.get(i).express_selector = "EXP10Y";
						}
					} else if ("product_single".equalsIgnoreCase(cartOrder.shipping_system_type)) {
						cartOrder.express_selector = "SfExpress";
					} else {
						cartOrder.express_selector = "Express";
					}
				}
			}
		}
	}

	/**
	 * Returns the surcharge of the COD entry whose type equals the order's selector; with several
	 * matches the last one wins. For example, [Express "0", EMS "10"] with EMS gives 10. No list,
	 * no match or a non-integer price such as "10.5" gives 0.
	 */
	private int getCodAmount(CartOrder cartOrder) {
		int rv = 0;
		String selectedCOD = cartOrder.express_selector;
		try {
			if (cartOrder.itemCODList != null) {
				Iterator<ItemCOD> iterator = cartOrder.itemCODList
						.iterator();
				while (iterator.hasNext()) {
					ItemCOD codObj = iterator
							.next();
					if (codObj.type.equals(selectedCOD)) {
						rv = Integer.parseInt(codObj.add_exp_price);
					}
				}
			}
		} catch (Exception e) {
			rv = 0;
		}
		return rv;
	}

	/**
	 * Recomputes freight and amounts from the orgin_ fields plus the COD surcharges of all orders,
	 * working in cents. For example, orgin_total_amount "99.9", surcharges of 10 and a checked
	 * balance of 20 give 9990 + 1000 − 2000 = 8990, so a total_amount of "89.9", while
	 * payment_total_amount becomes "109.9".
	 */
	private void recalculateTotals(CartSummary cartSummary,
			List<CartOrder> cartOrders, String payType) {
		int codAmount = 0;

		if (cartOrders != null && cartOrders.size() > 0) {
			CartOrder cartOrder;
			int i;
			for (i = 0; i < cartOrders.size(); i++) {
				cartOrder = new CartOrder();
				cartOrder = cartOrders.get(i);
				codAmount += getCodAmount(cartOrder);
			}
		}
		int freight = 0;
		try {
			double rawFreight = PriceUtils.parseDouble(cartSummary.orgin_total_delivery_fee
					.length() > 0 ? cartSummary.orgin_total_delivery_fee : "0");
			// Freight is whole units: a fee that parses to 8.5 rounds to 9, and with 10 of
			// surcharges it is stored as "19.0". A null or unparsable fee leaves freight at 0.
			freight = (int) Math.round(rawFreight) + codAmount;
		} catch (Exception e) {
			// ignore. maybe no chanage is better
		}

		double orderAmount = 0;
		try {
			long orderAmountLong = Math.round(Double
					.parseDouble(cartSummary.orgin_total_amount) * 100)
					+ Math.round(codAmount * 100);

			// Dividing the cent value by 100 keeps the sum from picking up binary fraction noise,
			// so 9990 + 1000 cents becomes 109.9.
			orderAmount = orderAmountLong * 1.0 / 100;
		} catch (Exception e) {
			// ignore. maybe no chanage is better
		}

		double totalAmount = 0;
		// The balance checkbox is read from the field's summary, while amounts come from the
		// argument; every call here passes the field, so the two are the same object.
		if (this.cartSummary.isPayBalanceChecked) {// 有余额，计算amount时候减去使用的账户余额
			try {

				long orderAmountLong = Math.round(Double
						.parseDouble(cartSummary.orgin_total_amount) * 100)
						+ Math.round(codAmount * 100)
						- Math.round(PriceUtils
								.parseDouble(cartSummary.balance.length() > 0 ? cartSummary.balance
										: "0") * 100);

				totalAmount = orderAmountLong * 1.0 / 100;

			} catch (Exception e) {
			}
		} else {
			try {
				long orderAmountLong = Math.round(Double
						.parseDouble(cartSummary.orgin_total_amount) * 100);
				long totalAmountLong = Math.round(codAmount * 100);
				totalAmount = (orderAmountLong + totalAmountLong) * 1.0 / 100;
			} catch (Exception e) {
				// ignore. maybe no chanage is better
			}
		}

		cartSummary.total_delivery_fee = Double.toString(freight * 1.0);
		cartSummary.payment_total_amount = Double.toString(orderAmount);
		// Any pay type other than COD takes totalAmount, which has the balance removed when the
		// box is checked; COD takes the amount before balance.
		if (!"COD".equalsIgnoreCase(payType)) { // 账户类支付
			if (this.cartSummary.isPayBalanceChecked) {
				cartSummary.total_amount = Double.toString(totalAmount);
			} else {
				cartSummary.total_amount = Double.toString(totalAmount);
			}
		} else { // COD
			cartSummary.total_amount = Double.toString(orderAmount);
		}
	}

	/**
	 * 支付中心加载收货时间的配置数据。
	 */
	final void loadReceiveTimePosition() {
		// A missing preference starts at index 0, the no-limit choice.
		SharedPreferences sharedPres = getSharedPreferences("user", Context.MODE_PRIVATE);
		receiveTypePosition = sharedPres.getInt("paycenter_receive_position",
				0);
	}

	@Override
	protected void onClickListener(int resId) {

	}

	@Override
	protected void onStart() {
		super.onStart();

		hideInput();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		hideInput();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		EventTracker.onEvent(this, "结算中心PV");
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.i.a.f_2.b(this);
		// Cleared on every resume; nothing here sets it back to true.
		resumed = false;
		EventTracker.onEvent(context,"PV_购物流程_结算中心_子父订单");
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.i.a.f_2.a(this);
	}

	/**
	 * Opens the pay status screen for orderId and finishes this one. The chosen item keys are
	 * attached only when they were collected and non-empty, and presale orders are marked as being
	 * in the deposit phase.
	 */
	private void gotoPayStatus() {
		if (!TextUtils.isEmpty(itemKey)) {
			itemKeys = collectItemKeys();
		}
		Intent intent = new Intent(PayCenterFatherOrderActivity.this,
				PayStatusActivity.class);
		intent.putExtra("order_id", orderId);
		intent.putExtra("isPreSell", isPreSell);
		// TextUtils.isEmpty takes the StringBuffer as a CharSequence and is true for null as well,
		// so no item_key extra is sent when nothing was collected.
		if (!TextUtils.isEmpty(itemKeys)) {
			intent.putExtra("item_key", itemKeys.toString());
		}
		if (isPreSell) {
			intent.putExtra("phase", "deposit");
		}
		startActivity(intent);
		finish();
	}

	/**
	 * Loads the full address record for the id; with refresh set, the callback reloads the
	 * confirmation afterwards. An empty id does nothing, and without a network connection only the
	 * toast shows.
	 */
	protected void loadAddressThenRefresh(String addressId, boolean refresh) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNoNetworkToast(this);
			return;
		}
		if (!TextUtils.isEmpty(addressId)) {
			AddressLoader.load(this, addressHandler, addressId,
					new AddressLoadCallback(this, context, refresh));
		}
	}

	/**
	 * 提交支付
	 * 
	 * @param expressParams
	 *            快递方式等参数
	 * @param invoiceCompany
	 *            发票信息personal（个人信息）/company(公司信息）
	 */
	private void submitOrder(String addressId, String payDay,
			String expressParams, String invoiceCompany, String invoiceTitle) {

		// The progress dialog stays up until the handler gets the worker's message, since the
		// handler cancels it at the start of every message.
		showProgressDialog("正在加载，请稍候...");
		new Thread(new SubmitOrderRunnable(this, addressId, payDay,
				expressParams, invoiceCompany, invoiceTitle)).start();
	}

	/**
	 * 跳转到全匹配订单页
	 */
	final void gotoOrders() {
		Intent orderIntent;
		if (!TextUtils.isEmpty(goToOrdersInfo)
				&& goToOrdersInfo.equals("1")) {
			orderIntent = new Intent(this, FatherSonPaymentActivity.class);
			orderIntent.putExtra("cid", cid);
			orderIntent.putExtra("order_ids", orderIds);
			orderIntent.putExtra("ttl", ttl);
			orderIntent.putExtra("go_to_orders_info", goToOrdersInfo);
		} else {
			orderIntent = new Intent(this, FatherSonOrderActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("mFatherOrderList",
					(Serializable) fatherOrders);
			bundle.putString("cid", cid);
			bundle.putString("zifu_amount", zifuAmount);
			bundle.putString("title", title);
			bundle.putString("title_amount", titleAmount);
			bundle.putString("quantity", quantity);
			orderIntent.putExtra("ttl", ttl);
			orderIntent.putExtras(bundle);
		}
		startActivity(orderIntent);
		this.finish();
	}

	/**
	 * 从SharedPrefence中读取购物车中勾选过的商品ITEMKEY。
	 */
	private StringBuffer collectItemKeys() {
		Map<String, ?> items = context.getSharedPreferences("choose_itemkey", Context.MODE_PRIVATE)
				.getAll();
		StringBuffer itemKeys = new StringBuffer();
		if (items.entrySet().size() > 0) {
			for (Map.Entry<String, ?> entry : items.entrySet()) {
				String key = entry.getKey();
				Log.i("xyz", "结算的key---" + key);
				itemKeys.append(key);
				itemKeys.append(",");
			}
		}
		return itemKeys;
	}

    /**
     * The father-order pay center's UI handler: 2 draws the page from the extras, 8/15 (coupon or
     * envelope dropped) and 10 (coupon applied) reload the confirmation, 3/9/13/16 show the message.
     */
    static final class PayCenterHandler extends Handler {
        final PayCenterFatherOrderActivity activity;

        PayCenterHandler(PayCenterFatherOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The progress dialog is cancelled before the destroyed check, so it closes even for a
            // message that is then ignored.
            activity.cancelProgressDialog();
            if (activity.destroyed) {
                return;
            }
            switch (msg.what) {
                case 2:
                    // Message 2 redraws the address block as well, because true is passed.
                    activity.refreshPage(true);
                    activity.updateInvoiceView();
                    break;
                case 8:
                case 10:
                case 15:
                    activity.showProgressDialog("正在加载，请稍候...");
                    // No force argument is passed, so the confirmation's redraw keeps the address
                    // block as it is.
                    activity.loadConfirmation();
                    break;
                case 3:
                case 9:
                case 13:
                case 16:
                    // The worker stores m_sMessage before posting, so the handler shows the
                    // message for this result.
                    activity.alertDialog(activity.m_sMessage);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The reminder mobile box; like the pay center's, it takes no action on edits.
     */
    static final class MobileTextWatcher implements TextWatcher {
        final PayCenterFatherOrderActivity activity;

        MobileTextWatcher(PayCenterFatherOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * The reminder mobile box's focus; like the pay center's, it takes no action.
     */
    static final class MobileFocusChangeListener implements View.OnFocusChangeListener {
        final PayCenterFatherOrderActivity activity;

        MobileFocusChangeListener(PayCenterFatherOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    }

    /**
     * The invoice box shows the invoice details while it is checked.
     */
    static final class InvoiceCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        final PayCenterFatherOrderActivity activity;

        InvoiceCheckedChangeListener(PayCenterFatherOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Keeps the detail layout in step with the box, whether the user ticks it or
            // updateInvoiceChecked sets it.
            activity.invoiceDetailLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The notice dialog's cancel button: closes the dialog, then runs the caller's listener.
     */
    static final class DialogCancelClickListener implements View.OnClickListener {
        final PayCenterFatherOrderActivity activity;
        final SelreLorDialog.OnClickListener listener;

        DialogCancelClickListener(PayCenterFatherOrderActivity activity, SelreLorDialog.OnClickListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Dismisses through the activity's dialog field, which alertCustomeDialog set to this
            // notice when it was shown.
            activity.dialog.dismiss();
            if (listener != null) {
                listener.onClick();
            }
        }
    }

    /**
     * The notice dialog's confirm button: closes the dialog, then runs the caller's listener.
     */
    static final class DialogOkClickListener implements View.OnClickListener {
        final PayCenterFatherOrderActivity activity;
        final SelreLorDialog.OnClickListener listener;

        DialogOkClickListener(PayCenterFatherOrderActivity activity, SelreLorDialog.OnClickListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            activity.dialog.dismiss();
            if (listener != null) {
                listener.onClick();
            }
        }
    }

    /**
     * The confirmation answer: its orders, summary, invoice and gateways replace the screen's and the
     * page is drawn again (force as refreshPage takes it); a refusal or failed request shows the
     * message.
     */
    static final class ConfirmationCallback extends ApiCallback {
        final PayCenterFatherOrderActivity activity;
        final String functionName;
        final Boolean[] force;

        ConfirmationCallback(PayCenterFatherOrderActivity activity, String functionName, Boolean[] force) {
            super(activity);
            this.activity = activity;
            this.functionName = functionName;
            this.force = force;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            // The progress dialog is cancelled for both answers, before any check.
            activity.cancelProgressDialog();
            ShopCarSubmitHandler submit = (ShopCarSubmitHandler) getResponse();
            // A result other than 1, or a missing order list, keeps all current data and only
            // shows the server's message.
            if (submit.result != 1 || submit.carList == null) {
                activity.alertDialog(submit.message);
                return;
            }
            activity.submitHandler = submit;
            // Orders and summary are always replaced, while invoice info and gateways are replaced
            // only when present, so a sparse answer keeps the older values.
            activity.cartOrders = submit.carList;
            activity.cartSummary = submit.cartSummary;
            if (submit.mInvoiceInfo != null) {
                activity.invoiceInfo = submit.mInvoiceInfo;
            }
            if (submit.paymentGateWayInfoList != null) {
                activity.mPaymentGateWayInfoList = submit.paymentGateWayInfoList;
            }
            // recalculateTotals now runs on the new summary's orgin_ values and on the new orders,
            // whose selectors come as the server sent them.
            activity.refreshPage(force);
            activity.updateInvoiceView();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.cancelProgressDialog();
            activity.alertDialog(message);
        }
    }

    /**
     * Drops the cash coupon of an order (cart/cancel_promo_card.json): 8 reloads, 9 shows the
     * refusal, 3 the failed request.
     */
    static final class CancelCashCouponRunnable implements Runnable {
        final PayCenterFatherOrderActivity activity;
        final String cardNo;
        final String cartKey;

        CancelCashCouponRunnable(PayCenterFatherOrderActivity activity, String cardNo, String cartKey) {
            this.activity = activity;
            this.cardNo = cardNo;
            this.cartKey = cartKey;
        }

        @Override
        public void run() {
            Map<String, String> param = new HashMap<String, String>();
            param.put("cardno", cardNo);
            param.put("cart_key", cartKey);
            // A status of 1 is the only one treated as a parsed answer; any other status becomes a
            // prompt from getPromptMsg and handler message 3.
            int status = SelreLorConnective.PostRequestAndParse(activity, "cart/cancel_promo_card.json", param,
                    (JsonParser) activity.cancelPromoHandler);
            if (status == 1) {
                activity.m_sMessage = activity.cancelPromoHandler.message;
                // Result 1 from the server sends 8, which reloads the confirmation; any other
                // result sends 9, which shows the server's message.
                activity.handler.sendEmptyMessage(activity.cancelPromoHandler.result == 1 ? 8 : 9);
            } else {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(status);
                activity.handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Drops the red envelope of an order (cart/cancel_red_envelope.json): 15 reloads, 16 shows the
     * refusal, 3 the failed request.
     */
    static final class CancelRedPacketThread extends Thread {
        final PayCenterFatherOrderActivity activity;
        final String cardNo;
        final String cartKey;

        CancelRedPacketThread(PayCenterFatherOrderActivity activity, String cardNo, String cartKey) {
            this.activity = activity;
            this.cardNo = cardNo;
            this.cartKey = cartKey;
        }

        @Override
        public void run() {
            // A new parser is made for each cancel, unlike the coupon cancel, which reuses the
            // activity's shared parser.
            UseAndCancelRedEnvelopeServerDataHandler data = new UseAndCancelRedEnvelopeServerDataHandler();
            Map<String, String> param = new HashMap<String, String>();
            param.put("cardno", cardNo);
            param.put("cart_key", cartKey);
            int status = SelreLorConnective.PostRequestAndParse(activity, "cart/cancel_red_envelope.json", param, data);
            if (status == 1) {
                activity.m_sMessage = data.message;
                // Result 1 sends 15, which reloads the confirmation; any other result sends 16,
                // which shows the server's message.
                activity.handler.sendEmptyMessage(data.result == 1 ? 15 : 16);
            } else {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(status);
                activity.handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Closes the discount detail dialog.
     */
    static final class DiscountDialogCloseListener implements View.OnClickListener {
        final PayCenterFatherOrderActivity activity;
        final Dialog dialog;

        DiscountDialogCloseListener(PayCenterFatherOrderActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the invoice products dialog.
     */
    static final class InvoiceDialogQuitListener implements View.OnClickListener {
        final PayCenterFatherOrderActivity activity;
        final Dialog dialog;

        InvoiceDialogQuitListener(PayCenterFatherOrderActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the invoice explanation page.
     */
    static final class InvoiceDescClickListener implements View.OnClickListener {
        final PayCenterFatherOrderActivity activity;

        InvoiceDescClickListener(PayCenterFatherOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.openInvoiceExplain();
        }
    }

    /**
     * Closes the delivery time dialog without a change.
     */
    static final class ReceiveTimeCancelListener implements View.OnClickListener {
        final PayCenterFatherOrderActivity activity;
        final Dialog dialog;

        ReceiveTimeCancelListener(PayCenterFatherOrderActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * The picked delivery time is shown and kept (paycenter_receive_position, which
     * loadReceiveTimePosition reads).
     */
    static final class ReceiveTimeItemClickListener implements AdapterView.OnItemClickListener {
        final PayCenterFatherOrderActivity activity;
        final TextView targetView;
        final String[] items;
        final Dialog dialog;

        ReceiveTimeItemClickListener(PayCenterFatherOrderActivity activity, TextView targetView, String[] items, Dialog dialog) {
            this.activity = activity;
            this.targetView = targetView;
            this.items = items;
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The index is stored in the user preferences under paycenter_receive_position, so the
            // next visit starts with the same choice.
            activity.receiveTypePosition = position;
            targetView.setText(items[position]);
            activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("paycenter_receive_position", position).commit();
            dialog.dismiss();
        }
    }

    /**
     * The invoice the invoice screen returned becomes the order's last invoice and the invoice row is
     * drawn again.
     */
    static final class LastInvoiceThread extends Thread {
        final PayCenterFatherOrderActivity activity;

        LastInvoiceThread(PayCenterFatherOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Writes the returned invoice back into invoiceInfo first, so
                    // updateInvoiceView reads it from there; with no invoiceInfo, the section
                    // stays hidden.
                    if (activity.invoiceInfo != null) {
                        activity.invoiceInfo.lastInvoice = activity.lastInvoice;
                    }
                    activity.updateInvoiceView();
                }
            });
        }
    }

    /**
     * The address loaded: it becomes the order's address; refresh reloads the confirmation for its
     * fees, else it is only shown.
     */
    static final class AddressLoadCallback extends ApiCallback {
        final PayCenterFatherOrderActivity activity;
        final boolean refresh;

        AddressLoadCallback(PayCenterFatherOrderActivity activity, Context context, boolean refresh) {
            super(context);
            this.activity = activity;
            this.refresh = refresh;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            // A load that leaves adds null keeps the current selectedAddress.
            if (activity.addressHandler.adds != null) {
                activity.selectedAddress = activity.addressHandler.adds;
            }
            if (refresh) {
                // With refresh, the confirmation is reloaded and its redraw, given no force flag,
                // keeps the address block as it is; without refresh, only the address block is
                // redrawn.
                activity.addressChanged = true;
                activity.loadConfirmation();
            } else {
                activity.showAddress(activity.selectedAddress);
            }
        }

        @Override
        public void onFailure(int statusCode, String message) {
            // A failed load only shows the message; the address and totals stay as they were.
            activity.showToastMsg(message);
        }
    }

    /**
     * Creates the father orders of the confirmation. The code names no address for that request, so
     * none is sent: the screen reports the submit as failed (message 13).
     */
    static final class SubmitOrderRunnable implements Runnable {
        final PayCenterFatherOrderActivity activity;
        final String addressId;
        final String payDay;
        final String expressParams;
        final String invoiceCompany;
        final String invoiceTitle;

        SubmitOrderRunnable(PayCenterFatherOrderActivity activity, String addressId, String payDay, String expressParams,
                String invoiceCompany, String invoiceTitle) {
            this.activity = activity;
            this.addressId = addressId;
            this.payDay = payDay;
            this.expressParams = expressParams;
            this.invoiceCompany = invoiceCompany;
            this.invoiceTitle = invoiceTitle;
        }

        @Override
        public void run() {
            // The failure text is stored before posting, so handler message 13 shows it in a
            // notice.
            activity.m_sMessage = "订单提交失败";
            activity.handler.sendEmptyMessage(13);
        }
    }
}
