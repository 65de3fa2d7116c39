/*
 * Turns one cart-checkout API response into public fields and nested Serializable holder classes
 * that the rest of the buy flow reads. parse() reads data only when result is 1. It always records
 * is_need_bind_mobile and action. Unless is_need_bind_mobile is "1", it goes on to read invoice
 * info, gift card balances, four total-amount variants, the cart orders with their items, express
 * options, discounts and tax details, a deduplicated payment gateway list, the cart summary with
 * one summary per order, and the delivery address. The private JSON fields objmedia and
 * objItemDetail hold the element the cart loops are currently on, and parseDiscountInfo and
 * parseGoodsTaxInfo read them. That means those helpers only work inside those loops, after the
 * field is set. All of the parsing sits in one try block, so an exception stops it partway and
 * leaves the fields already set in place.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.bean.paycenter.DialogGoodInfo;
import com.jm.android.buyflow.bean.paycenter.DialogInfo;
import com.jm.android.buyflow.bean.paycenter.DiscountInfo;
import com.jm.android.buyflow.bean.paycenter.DiscountProductInfo;
import com.jm.android.selrelor.address.AddressDatabase;
import com.jm.android.selrelor.pojo.PaymentGateWayInfo;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.tools.TrackerHolder;
import com.jm.android.jumeisdk.ServerUrls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车页返回数据解析
 */
public class ShopCarSubmitHandler extends ApiResponseData {

	/**
	 * Compared with 1 in parse. optInt gives 0 when the key is missing or not numeric, so that
	 * case skips all data parsing.
	 */
	public int result;
	public String message;
	public String error;
	public String items;
	/**
	 * Starts as "" and is replaced by optString only when parse reaches the cart fields.
	 */
	public String product_in_cart = "";
	public String total_items_amount;
	public TotalAmountInfo mTotalAmountInfo;
	public boolean show_cod;
	public GiftCard mGiftCard;
	public Invoices mInvoices;
	public String need_bind_mobile;
	public String activity_content;
	public InvoiceInfo mInvoiceInfo;
	/**
	 * Stays null until an invoice_info object is parsed. parse then sets it to "" and joins the
	 * lines of its message array into it.
	 */
	public String invoice_remark = null;
	public String notify_mobile = "";//提醒手机号
	public String red_and_promo_msg;//红包提示信息
	public String use_balance_first;//是否宝宝金优先
	public String is_need_bind_mobile;//去结算时是否需要绑定手机

	/**
	 * Stays "" unless parse gets past the invoice, gift card, total amount, cart and payment
	 * sections and reaches logistic_message.
	 */
	private String logisticMessage = "";

	/**
	 * Holds the response's data object. Inside the payment gateway loop, a local variable also
	 * called obj hides this field.
	 */
	public JSONObject obj;
	public JSONObject objInvoice;

	/**
	 * Remains null unless data carries an address object.
	 */
	public AddressListHandler.Adds addressObj;
	/**
	 * Remains null when the cart array is missing or empty. Otherwise it holds one CartOrder per
	 * array element, in array order.
	 */
	public List<CartOrder> carList;
	public CartSummary cartSummary;
	/**
	 * A flat list of every item across all orders. Each entry is the same instance that its
	 * CartOrder.itemDetailList holds.
	 */
	public List<ItemDetail> itemDetailList;
	public String total_quantity;
	public String type;
	/**
	 * Overwritten once per cart order, so after parse it holds the express_selector of the last
	 * order.
	 */
	public String express_selector;
	/**
	 * Read before the bind-mobile check, so it is set even when the rest of data is skipped.
	 * isNeedRefreshShopCar reads it.
	 */
	private String action;
	
	
	/**
	 * Working field for the address object, reassigned on each parse.
	 */
	private JSONObject objAddress;
	/**
	 * The cart array from data. It is stored early and walked only after the total amounts are
	 * read.
	 */
	private JSONArray arry;
	/**
	 * The cart element the loop is currently on. parseDiscountInfo reads this field instead of
	 * taking a parameter.
	 */
	private JSONObject objmedia;
	/**
	 * The item detail the inner loop is currently on. parseGoodsTaxInfo reads this field, so it
	 * must be set before that call.
	 */
	private JSONObject objItemDetail;
	/**
	 * The express option element the loop is currently on.
	 */
	private JSONObject objItemCOD;
	/**
	 * The cart_summary object. Both the overall and the per-order summaries are read from it.
	 */
	private JSONObject objoCartsummary;

	// 认证字段
	private String authUrl = "";
	// 认证字段
	private String status = "";
	
	/** 购物车下的支付方式列表   */ 
	public List<PaymentGateWayInfo> paymentGateWayInfoList;

	/**
	 * Kept so parse can fetch the address database again.
	 */
	private Context context = null;
	/**
	 * Null until AddressDatabase gives a database. If the constructor fails to get one, parse
	 * tries again.
	 */
	private SQLiteDatabase dataBase = null;

	/**
	 * Passes null to the superclass, then tries to open the address database. A failure there is
	 * swallowed (printed only in debug builds) and dataBase stays null, so the constructor itself
	 * never throws from that call.
	 */
	public ShopCarSubmitHandler(Context context) {
		super(null);
		this.context = context;
		try {
			dataBase = AddressDatabase.getInstance(context).getDatabase();
		} catch (Exception e) {
			if (ServerUrls.DEBUG) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns "" until a parse call with result 1 and no bind-mobile requirement reaches the
	 * logistic_message step.
	 */
	public String getLogisticMessage() {
		return logisticMessage;
	}
	
	/**
	 * Reads the response top-down into this object's fields. It has no return value and rethrows
	 * nothing: anything thrown inside the result-1 branch is caught and only printed in debug
	 * builds.
	 */
	@Override
	public void parse(JSONObject json) {
		// The next three reads happen for every response, including failed ones. That lets callers
		// show message and error when result is not 1.
		result = json.optInt("result");
		message = json.optString("message");
		// org.json's optString turns a JSON null into the text "null". Mapping it to "" keeps
		// isNeedRefreshShopCar from treating a null message as a prompt.
		if ("null".equals(message)) {
			message = "";
		}
		error = json.optString("error");

		// Only a result of exactly 1 reads data. Any other value leaves every data-derived field
		// at its previous or default value.
		if (result == 1) {
			try {
				obj = json.optJSONObject("data");
				if (null != obj) {
					is_need_bind_mobile = obj.optString("is_need_bind_mobile");
					action = obj.optString("action");
					// When is_need_bind_mobile is "1", nothing else in data is read, so only
					// is_need_bind_mobile and action change. Any other value, including a missing
					// key, reads the full response.
					if (TextUtils.isEmpty(is_need_bind_mobile) ||!"1".equals(is_need_bind_mobile)) {
						// The invoice section is optional. When invoice_info is absent,
						// mInvoiceInfo and invoice_remark keep their previous values.
						JSONObject jObject=obj.optJSONObject("invoice_info");
						if (jObject!=null) {
							mInvoiceInfo=new InvoiceInfo();
							mInvoiceInfo.isShowInvoice=jObject.optInt("isShowInvoice");
							mInvoiceInfo.allowChoose=jObject.optInt("allowChoose");
							JSONObject lastInvoices=jObject.optJSONObject("lastInvoice");
							if (lastInvoices!=null) {
								ConfirmationShowBean.Invoice.LastInvoice lastInvoice=new ConfirmationShowBean.Invoice.LastInvoice();
								lastInvoice.invoice_type=lastInvoices.optInt("invoice_type");
								lastInvoice.is_need_invoice=lastInvoices.optString("is_need_invoice");
								lastInvoice.invoice_company_name=lastInvoices.optString("invoice_companyname");
								mInvoiceInfo.lastInvoice=lastInvoice;
							}
							mInvoiceInfo.show_type=jObject.optInt("show_type");
							JSONObject products=jObject.optJSONObject("products");
							if (products!=null) {
								InvoiceProducts mProducts=new InvoiceProducts();
								mInvoiceInfo.products=mProducts;
								mProducts.title=products.optString("title");
								// Created even when lists is absent, so getLists on a parsed
								// InvoiceProducts is never null.
								mProducts.lists=new ArrayList<InvoiceProductsItem>();
								JSONArray lists=products.optJSONArray("lists");
								if (lists!=null&&lists.length()>0) {
									for (int i = 0; i <lists.length(); i++) {
										InvoiceProductsItem invoiceProductsItem=new InvoiceProductsItem();
										JSONObject jsonObject=lists.optJSONObject(i);
										invoiceProductsItem.title=jsonObject.optString("title");	
										// Must exist before addItem, which adds to this list
										// directly.
										invoiceProductsItem.items=new ArrayList<InvoiceProduct>();
										JSONArray items=jsonObject.optJSONArray("items");
										if (items!=null&&items.length()>0) {
											for (int j = 0; j < items.length(); j++) {
												JSONObject jo=items.optJSONObject(j);
												InvoiceProduct invoiceProduct=new InvoiceProduct();
												invoiceProduct.item_short_name=jo.optString("item_short_name");
												invoiceProduct.product_img_100=jo.optString("product_img_100");
												invoiceProductsItem.addItem(invoiceProduct);
											}
										}
										// Each group is added even when its items array is empty,
										// so it still shows its title.
										mProducts.lists.add(invoiceProductsItem);
									}	
								}						
							}
							mInvoiceInfo.tips=jObject.optString("tips");
							mInvoiceInfo.url=jObject.optString("url");
							// Unlike the opt calls around it, getJSONArray throws when message is
							// missing or not an array. The outer catch then ends parsing, and the
							// cart, summary and address fields are not read.
							JSONArray message=jObject.getJSONArray("message");
							invoice_remark="";
							for (int i = 0; i < message.length(); i++) {
								String string=message.getString(i);
								// Joins the lines with CRLF. For ["a", "b"] the remark becomes
								// "a\r\nb". An empty first line leaves the remark empty, so the
								// next line replaces it: ["", "b"] gives "b".
								if (!TextUtils.isEmpty(invoice_remark)) {
								    invoice_remark+="\r\n"+string;
								}else {
									invoice_remark=string;
								}
							}
						}
						// From here on, fields are read whether or not invoice_info was present.
						items = obj.optString("items");
						product_in_cart = obj.optString("product_in_cart");
						show_cod = obj.optBoolean("show_cod");
						// 是否需要绑定手机,1是0否
						need_bind_mobile = obj.optString("need_bind_mobile");
						// 认证字段
						status = obj.optString("status");
						// The auth URL comes from data's url key. getAuthUrl returns it.
						authUrl = obj.optString("url");
						arry = obj.optJSONArray("cart");
						total_items_amount = obj.optString("total_items_amount");
						total_quantity = obj.optString("total_quantity");
						activity_content = obj.optString("activity_content");

						notify_mobile = obj.optString("notify_mobile");
                        red_and_promo_msg = obj.optString("red_and_promo_msg");
						// The gift card section is optional. Each sub-block inside it, balance,
						// forbiddenProducts and recharge, is also read only when present.
						JSONObject objGiftCard = obj.optJSONObject("gift_card_info");
						if (objGiftCard != null) {
							mGiftCard = new GiftCard();
							JSONObject mBalance = objGiftCard.optJSONObject("balance");
							if (mBalance != null) {
								mGiftCard.total_title = mBalance.optString("total_title");
								mGiftCard.total_balance = mBalance.optString("total_balance");
								mGiftCard.can_used_title = mBalance.optString("can_used_title");
								mGiftCard.can_used_balance = mBalance.optString("can_used_balance");
								JSONObject mForbiddenProducts = mBalance.optJSONObject("forbiddenProducts");
								if (null != mForbiddenProducts) {
									mGiftCard.forbidden_help = mForbiddenProducts.optString("help");
									mGiftCard.forbidden_title = mForbiddenProducts.optString("title");
									mGiftCard.forbidden_message = mForbiddenProducts.optString("message");
									JSONArray mForbiddenArry = mForbiddenProducts.optJSONArray("list");
									// mForbiddenProduct_List stays null when the list is absent or
									// empty, so callers must check for null rather than for an
									// empty list.
									if (null != mForbiddenArry && mForbiddenArry.length() > 0) {
										mGiftCard.mForbiddenProduct_List = new ArrayList<ForbiddenProduct>();

										for (int i = 0; i < mForbiddenArry.length(); i++) {
											ForbiddenProduct mForbiddenProduct = new ForbiddenProduct();
											JSONObject mForbiddenObj = mForbiddenArry.optJSONObject(i);
											mForbiddenProduct.item_short_name = mForbiddenObj.optString("item_short_name");
											mForbiddenProduct.item_id = mForbiddenObj.optString("item_id");
											mGiftCard.mForbiddenProduct_List.add(mForbiddenProduct);
										}
									}
								}
							}

							JSONObject mRecharge = objGiftCard.optJSONObject("recharge");
							if (null != mRecharge) {
								mGiftCard.recharge_title = mRecharge.optString("title");
								mGiftCard.recharge_url = mRecharge.optString("url");
							}
							// Read whether or not balance or recharge exist.
							mGiftCard.status = objGiftCard.optString("status");
						}

						// Optional. mInvoices stays at its previous value when invoice is absent.
						objInvoice = obj.optJSONObject("invoice");
						if (objInvoice != null) {
							mInvoices = new Invoices();
							mInvoices.show = objInvoice.optString("show");
							mInvoices.type = objInvoice.optString("type");
							mInvoices.title = objInvoice.optString("title");
							mInvoices.url = objInvoice.optString("url");
						}

						// Four sibling blocks follow: not_used, gift_used, all_used and user_used.
						// Each has the same keys and fills its own group of TotalAmountInfo
						// fields. A missing block leaves its group null.
						JSONObject objTotalAmountInfo = obj.optJSONObject("total_amount_info");
						if (objTotalAmountInfo != null) {
							mTotalAmountInfo = new TotalAmountInfo();

							JSONObject mNotUsed = objTotalAmountInfo.optJSONObject("not_used");
							if (null != mNotUsed) {
								mTotalAmountInfo.mNotUsed_total_amount = mNotUsed.optString("total_amount");
								mTotalAmountInfo.mNotUsed_gift_can_use = mNotUsed.optString("gift_can_use");
								mTotalAmountInfo.mNotUsed_user_can_use = mNotUsed.optString("user_can_use");
								mTotalAmountInfo.mNotUsed_total_amount_use_balance = mNotUsed.optString("total_amount_use_balance");
								mTotalAmountInfo.mNotUsed_message = mNotUsed.optString("message");
								// An alipay_hb value that is not an object is treated as absent,
								// and the AntPayHuaBei field stays null.
								if (mNotUsed.optJSONObject("alipay_hb") != null) {
									mTotalAmountInfo.mNotUsedAntPay = new AntPayHuaBei();
									// The block is read only when alipay_hb holds an object.
									JSONObject jSONObject = mNotUsed.optJSONObject("alipay_hb");
									mTotalAmountInfo.mNotUsedAntPay.enable = jSONObject.optString("enable");
									// enable "1" reads the installment items. Any other value,
									// including a missing key that gives "", reads only tip. Items
									// and tip are never both filled.
									if (mTotalAmountInfo.mNotUsedAntPay.enable.equals("1")) {
										if (jSONObject.has("items")) {
											// The items list is created only when the key exists.
											// With enable "1" and no items key, items stays null.
											JSONArray antPayItems = jSONObject.getJSONArray("items");
											mTotalAmountInfo.mNotUsedAntPay.items = new ArrayList<AntPayHuaBeiItem>();
											for (int i = 0; i < antPayItems.length(); i++) {
												JSONObject antPayItem = antPayItems.getJSONObject(i);
												AntPayHuaBeiItem item = new AntPayHuaBeiItem();
												// getString throws when an item lacks any of the
												// four keys. That ends the whole parse through the
												// outer catch rather than skipping the item.
												item.each_fee = antPayItem.getString("each_fee");
												item.each_principal = antPayItem.getString("each_principal");
												item.fenqi = antPayItem.getString("fenqi");
												item.each_original = antPayItem.getString("each_original");
												mTotalAmountInfo.mNotUsedAntPay.items.add(item);
											}
										}
									} else {
										mTotalAmountInfo.mNotUsedAntPay.tip = jSONObject.optString("tip");
									}
								}
							} // 什么都不使用

							// Same layout as not_used, written into the mGiftUsed fields.
							JSONObject mGiftUsed = objTotalAmountInfo.optJSONObject("gift_used");
							if (null != mGiftUsed) {
								mTotalAmountInfo.mGiftUsed_total_amount = mGiftUsed.optString("total_amount");
								mTotalAmountInfo.mGiftUsed_gift_can_use = mGiftUsed.optString("gift_can_use");
								mTotalAmountInfo.mGiftUsed_user_can_use = mGiftUsed.optString("user_can_use");
								mTotalAmountInfo.mGiftUsed_total_amount_use_balance = mGiftUsed.optString("total_amount_use_balance");
								mTotalAmountInfo.mGiftUsed_message = mGiftUsed.optString("message");
								if (mGiftUsed.optJSONObject("alipay_hb") != null) {
									mTotalAmountInfo.mGiftUsedAntPay = new AntPayHuaBei();
									JSONObject jSONObject = mGiftUsed.optJSONObject("alipay_hb");
									mTotalAmountInfo.mGiftUsedAntPay.enable = jSONObject.optString("enable");
									if (mTotalAmountInfo.mGiftUsedAntPay.enable.equals("1")) {
										if (jSONObject.has("items")) {
											JSONArray antPayItems = jSONObject.getJSONArray("items");
											mTotalAmountInfo.mGiftUsedAntPay.items = new ArrayList<AntPayHuaBeiItem>();
											for (int i = 0; i < antPayItems.length(); i++) {
												JSONObject antPayItem = antPayItems.getJSONObject(i);
												AntPayHuaBeiItem item = new AntPayHuaBeiItem();
												item.each_fee = antPayItem.getString("each_fee");
												item.each_principal = antPayItem.getString("each_principal");
												item.fenqi = antPayItem.getString("fenqi");
												item.each_original = antPayItem.getString("each_original");
												mTotalAmountInfo.mGiftUsedAntPay.items.add(item);
											}
										}
									} else {
										mTotalAmountInfo.mGiftUsedAntPay.tip = jSONObject.optString("tip");
									}
								}
							} // 只使用宝宝券

							// Same layout as not_used, written into the mAllUsed fields.
							JSONObject mAllUsed = objTotalAmountInfo.optJSONObject("all_used");
							if (null != mAllUsed) {
								mTotalAmountInfo.mAllUsed_total_amount = mAllUsed.optString("total_amount");
								mTotalAmountInfo.mAllUsed_gift_can_use = mAllUsed.optString("gift_can_use");
								mTotalAmountInfo.mAllUsed_user_can_use = mAllUsed.optString("user_can_use");
								mTotalAmountInfo.mAllUsed_total_amount_use_balance = mAllUsed.optString("total_amount_use_balance");
								mTotalAmountInfo.mAllUsed_message = mAllUsed.optString("message");
								if (mAllUsed.optJSONObject("alipay_hb") != null) {
									mTotalAmountInfo.mAllUsedAntPay = new AntPayHuaBei();
									JSONObject jSONObject = mAllUsed.optJSONObject("alipay_hb");
									mTotalAmountInfo.mAllUsedAntPay.enable = jSONObject.optString("enable");
									if (mTotalAmountInfo.mAllUsedAntPay.enable.equals("1")) {
										if (jSONObject.has("items")) {
											JSONArray antPayItems = jSONObject.getJSONArray("items");
											mTotalAmountInfo.mAllUsedAntPay.items = new ArrayList<AntPayHuaBeiItem>();
											for (int i = 0; i < antPayItems.length(); i++) {
												JSONObject antPayItem = antPayItems.getJSONObject(i);
												AntPayHuaBeiItem item = new AntPayHuaBeiItem();
												item.each_fee = antPayItem.getString("each_fee");
												item.each_principal = antPayItem.getString("each_principal");
												item.fenqi = antPayItem.getString("fenqi");
												item.each_original = antPayItem.getString("each_original");
												mTotalAmountInfo.mAllUsedAntPay.items.add(item);
											}
										}
									} else {
										mTotalAmountInfo.mAllUsedAntPay.tip = jSONObject.optString("tip");
									}
								}
							} // 使用所有的宝宝券和宝宝金

							// Same layout as not_used, written into the mUserUsed fields.
							JSONObject mUserUsed = objTotalAmountInfo.optJSONObject("user_used");
							if (null != mUserUsed) {
								mTotalAmountInfo.mUserUsed_total_amount = mUserUsed.optString("total_amount");
								mTotalAmountInfo.mUserUsed_gift_can_use = mUserUsed.optString("gift_can_use");
								mTotalAmountInfo.mUserUsed_user_can_use = mUserUsed.optString("user_can_use");
								mTotalAmountInfo.mUserUsed_total_amount_use_balance = mUserUsed.optString("total_amount_use_balance");
								mTotalAmountInfo.mUserUsed_message = mUserUsed.optString("message");
								if (mUserUsed.optJSONObject("alipay_hb") != null) {
									mTotalAmountInfo.mUserUsedAntPay = new AntPayHuaBei();
									JSONObject jSONObject = mUserUsed.optJSONObject("alipay_hb");
									mTotalAmountInfo.mUserUsedAntPay.enable = jSONObject.optString("enable");
									if (mTotalAmountInfo.mUserUsedAntPay.enable.equals("1")) {
										if (jSONObject.has("items")) {
											JSONArray antPayItems = jSONObject.getJSONArray("items");
											mTotalAmountInfo.mUserUsedAntPay.items = new ArrayList<AntPayHuaBeiItem>();
											for (int i = 0; i < antPayItems.length(); i++) {
												JSONObject antPayItem = antPayItems.getJSONObject(i);
												AntPayHuaBeiItem item = new AntPayHuaBeiItem();
												item.each_fee = antPayItem.getString("each_fee");
												item.each_principal = antPayItem.getString("each_principal");
												item.fenqi = antPayItem.getString("fenqi");
												item.each_original = antPayItem.getString("each_original");
												mTotalAmountInfo.mUserUsedAntPay.items.add(item);
											}
										}
									} else {
										mTotalAmountInfo.mUserUsedAntPay.tip = jSONObject.optString("tip");
									}
								}
							} // 用户选择
						}
						
						type = obj.optString("type");
						use_balance_first = obj.optString("use_balance_first");//是否宝宝金优先
						// The orders are built only for a non-empty cart array. Both lists are
						// created fresh here, so a second parse does not append to the first one's
						// results.
						if(null != arry && arry.length() > 0) {
							carList = new ArrayList<CartOrder>();
							itemDetailList = new ArrayList<ItemDetail>();
							for (int i = 0; i < arry.length(); i++) {
								CartOrder cartOrder = new CartOrder();
								// Sets the field that parseDiscountInfo reads. This assignment
								// must come before the call at the end of this block.
								objmedia = arry.optJSONObject(i);
								cartOrder.items_quantity = objmedia.optString("items_quantity");
								cartOrder.order_title = objmedia.optString("order_title");
								cartOrder.items_amount = objmedia.optString("items_amount");
								cartOrder.total_amount = objmedia.optString("total_amount");
								cartOrder.redeem_quantity = objmedia.optString("redeem_quantity");
								cartOrder.cart_key = objmedia.optString("cart_key");
								cartOrder.shipping_system_id = objmedia.optString("shipping_system_id");
								cartOrder.promo_cardno = objmedia.optString("promo_cardno");
								cartOrder.promo_card_effect_params = objmedia.optString("promo_card_effect_params");
								cartOrder.promo_card_effect_method = objmedia.optString("promo_card_effect_method");
								cartOrder.red_envelope_card_no = objmedia.optString("red_envelope_card_no");
								cartOrder.red_envelope_effect_params = objmedia.optString("red_envelope_effect_params");
								cartOrder.red_envelope_effect_params_real = objmedia.optString("red_envelope_effect_params_real");
								cartOrder.express_selector = objmedia.optString("express_selector");
								// The outer express_selector ends up with the last order's value.
								express_selector = objmedia.optString("express_selector");// 在此存一份快递方式
								cartOrder.logistic_preference = objmedia.optString("logistic_preference");
								cartOrder.delivery_fee = objmedia.optString("delivery_fee");
								cartOrder.delivery_fee_reduction = objmedia.optString("delivery_fee_reduction");
								cartOrder.show_cod = objmedia.optString("show_cod");
								cartOrder.shipping_system_type = objmedia.optString("shipping_system_type");
								cartOrder.shipping_system_name = objmedia.optString("shipping_system_name");
								cartOrder.order_discount_price = objmedia.optString("order_discount_price");
								cartOrder.order_discount_desc = objmedia.optString("order_discount_desc");
								cartOrder.group = objmedia.optString("group");
								cartOrder.items_deposit_amount = objmedia.optString("items_deposit_amount");
								cartOrder.items_balance_amount = objmedia.optString("items_balance_amount");
								// Exceptions here are swallowed so that one bad discount block
								// does not stop the cart. is_show_discount and discount_title may
								// already be set while discountInfo stays null.
								try {
									parseDiscountInfo(cartOrder);
								} catch (JSONException e) {
								}

								JSONObject promocardObj = objmedia.optJSONObject("promotionCards");
								if (null != promocardObj) {
									cartOrder.promocard_status = promocardObj.optString("status");
									// Only the string "1" enables promotion cards. Any other
									// status, including "", leaves them off.
									cartOrder.isPromotionCardsOn = cartOrder.promocard_status != null
											&& "1".equals(cartOrder.promocard_status);
									cartOrder.promocard_num = promocardObj.optString("num");
									cartOrder.promocard_discount_price = promocardObj.optString("discount_price");
									cartOrder.promocard_card_no = promocardObj.optString("card_no");
									cartOrder.promocard_num_desc = promocardObj.optString("num_desc");
									cartOrder.promocard_disable_desc = promocardObj.optString("disable_desc");
									cartOrder.promocard_allow_level = promocardObj.optString("allow_level");

									JSONObject promocardTipsObj = promocardObj.optJSONObject("tips");
									if (null != promocardTipsObj) {
										cartOrder.promocardtips_main_tip = promocardTipsObj.optString("main_tip");
										cartOrder.promocardtips_main_tip_2 = promocardTipsObj.optString("main_tip_2");
										cartOrder.promocardtips_win_tip = promocardTipsObj.optString("win_tip");
										cartOrder.promocardtips_win_title = promocardTipsObj.optString("win_title");
									}
								} else {
									// Set explicitly when the block is absent, matching the
									// field's default.
									cartOrder.isPromotionCardsOn = false;
								}

								JSONObject redenvelopeObj = objmedia.optJSONObject("redEnvelopes");
								if (null != redenvelopeObj) {
									cartOrder.redenvelope_status = redenvelopeObj.optString("status");
									// Same rule as promotion cards: only status "1" enables red
									// envelopes.
									cartOrder.isRedEnvelopesOn = cartOrder.redenvelope_status != null
											&& "1".equals(cartOrder.redenvelope_status);
									cartOrder.redenvelope_num = redenvelopeObj.optString("num");
									cartOrder.redenvelope_discount_price = redenvelopeObj.optString("discount_price");
									cartOrder.redenvelope_card_no = redenvelopeObj.optString("card_no");
									cartOrder.redenvelope_num_desc = redenvelopeObj.optString("num_desc");
									cartOrder.redenvelop_disable_desc = redenvelopeObj.optString("disable_desc");
									cartOrder.redenvelop_allow_level = redenvelopeObj.optString("allow_level");

									JSONObject readenvelopTipsObj = redenvelopeObj.optJSONObject("tips");
									if (null != readenvelopTipsObj) {
										cartOrder.redenveloptips_main_tip = readenvelopTipsObj.optString("main_tip");
										cartOrder.redenveloptips_main_tip_2 = readenvelopTipsObj.optString("main_tip_2");
										cartOrder.redenveloptips_win_tip = readenvelopTipsObj.optString("win_tip");
										cartOrder.redenveloptips_win_title = readenvelopTipsObj.optString("win_title");
									}
								} else {
									cartOrder.isRedEnvelopesOn = false;
								}

								// The net delivery fee of the order, copied to every item as
								// isshipping. For delivery_fee "10" and delivery_fee_reduction "3"
								// it is 7.0. It stays 0 when either string is empty or the parse
								// throws.
								double tag = 0;
								// Captured once per order so that every item in the order gets the
								// order-level value.
								String promo_card_effect_params = cartOrder.promo_card_effect_params;
								if (cartOrder.delivery_fee != null && !"".equals(cartOrder.delivery_fee) && cartOrder.delivery_fee_reduction != null && !"".equals(cartOrder.delivery_fee_reduction)) {
									try {
										tag = ToolsDefault.parseDouble(cartOrder.delivery_fee) - ToolsDefault.parseDouble(cartOrder.delivery_fee_reduction);
									} catch (Exception e) {
										tag = 0;
									}
								}
								// The express options. itemCODList stays null when exp is missing
								// or empty.
								JSONArray codArray = objmedia.optJSONArray("exp");
								if (null != codArray && codArray.length() > 0) {
									cartOrder.itemCODList = new ArrayList<ItemCOD>();
									for (int j = 0; j < codArray.length(); j++) {
										objItemCOD = codArray.optJSONObject(j);
										ItemCOD itemCOD = new ItemCOD();
										itemCOD.type = objItemCOD.optString("type");
										itemCOD.title = objItemCOD.optString("title");
										itemCOD.price = objItemCOD.optString("price");
										itemCOD.deliveryFee = objItemCOD.optString("delivery_fee");
										itemCOD.add_exp_price = objItemCOD.optString("add_exp_price");
										itemCOD.delivery_fee_reduction = objItemCOD.optString("delivery_fee_reduction");
										itemCOD.reduction_desc = objItemCOD.optString("reduction_desc");
										// optString never returns null, so defaultFlag ends up
										// true exactly when default is "1". A missing key gives
										// false.
										if (objItemCOD.optString("default") != null) {
											itemCOD.defaultFlag = objItemCOD.optString("default").equals("1");
										}
										cartOrder.itemCODList.add(itemCOD);
									}
								}

								// Items are attached to their order and also added to the flat
								// outer itemDetailList.
								JSONArray array = objmedia.optJSONArray("item_details");
								if (null != array && array.length() > 0) {
									cartOrder.itemDetailList = new ArrayList<ItemDetail>();
									for (int j = 0; j < array.length(); j++) {
										objItemDetail = array.optJSONObject(j);
										ItemDetail itemDetail = new ItemDetail();
										// The share fields come from the first item of each order
										// and are overwritten per order. With two orders, the
										// values from the second order's first item remain.
										if (j == 0) {
											itemDetail.IsFirst = true;
											shareImageUrl = objItemDetail.optString("img");
											shareContent = objItemDetail.optString("item_short_name");
											share_url = objItemDetail.optString("product_url");
										}
										// With a single item, both IsFirst and IsLast are true.
										if (j == array.length() - 1) {
											itemDetail.IsLast = true;
										}
										itemDetail.order_id = objItemDetail.optString("order_id");
										itemDetail.sku_no = objItemDetail.optString("sku_no");
										itemDetail.deal_hash_id = objItemDetail.optString("deal_hash_id");
										itemDetail.product_id = objItemDetail.optString("product_id");
										itemDetail.item_price = objItemDetail.optString("item_price");
										itemDetail.item_total_amount = objItemDetail.optString("item_total_amount");
										itemDetail.quantity = objItemDetail.optString("quantity");
										itemDetail.item_short_name = objItemDetail.optString("item_short_name");
										itemDetail.label = objItemDetail.optString("label");
										itemDetail.item_category = objItemDetail.optString("item_category");
										itemDetail.attribute = objItemDetail.optString("attribute");
										itemDetail.user_purchase_limit = objItemDetail.optString("user_purchase_limit");
										itemDetail.is_free_shipping = objItemDetail.optString("is_free_shipping");
										itemDetail.redeem_lowest_total_price = objItemDetail.optString("redeem_lowest_total_price");
										itemDetail.item_delivery_fee = objItemDetail.optString("item_delivery_fee");
										itemDetail.img = objItemDetail.optString("img");
										itemDetail.item_key = objItemDetail.optString("item_key");
										// Order-level values are copied onto each item, so an item
										// can be shown on its own without its CartOrder.
										itemDetail.cart_key = cartOrder.cart_key;
										itemDetail.list_size = array.length();
										itemDetail.shipping_system_name = cartOrder.shipping_system_name;
										itemDetail.isshipping = tag;

										itemDetail.promo_card_effect_params = promo_card_effect_params;

										itemDetail.item_balance_price = objItemDetail.optString("item_balance_price");
										itemDetail.item_deposit_price = objItemDetail.optString("item_deposit_price");
										// 判断是否是保税仓
										itemDetail.isSubOfCb = objItemDetail.optString("is_cb");
										// Overwritten per item, so the order keeps the is_cb of
										// its last item.
										cartOrder.is_cb = itemDetail.isSubOfCb;
										itemDetail.no_promo_card = objItemDetail.optString("no_promo_card");
										itemDetail.no_red_envelope = objItemDetail.optString("no_red_envelope");
										try {
											// Must run after objItemDetail is set for this item.
											// Its exceptions are printed in every build and do not
											// stop the item.
											parseGoodsTaxInfo(itemDetail);
										} catch (Exception e1) {
											e1.printStackTrace();
										}

										itemDetail.is_vcb = objItemDetail.optInt("is_vcb");
										itemDetail.show_vcb = objItemDetail.optInt("show_vcb");
										try {
										// getString throws when vcb_title is missing. The
										// swallowed exception leaves vcb_title null rather than
										// the "" that optString would give.
										itemDetail.vcb_title = objItemDetail.getString("vcb_title");
										} catch (JSONException e) {
										}
										// child_info is always non-null. Its child_items list
										// exists only when the response has a child_info object,
										// and null array elements are skipped.
										itemDetail.child_info = new DialogInfo();
										JSONObject child_info = objItemDetail.optJSONObject("child_info");
										if (child_info != null) {
											itemDetail.child_info.title = child_info.optString("title");
											itemDetail.child_info.footer = child_info.optString("footer");
											itemDetail.child_info.child_items = new ArrayList<>();
											JSONArray child_items = child_info.optJSONArray("child_items");
											if (child_items != null && child_items.length() > 0) {
												for (int m = 0; m < child_items.length(); m++) {
													JSONObject j2 = child_items.optJSONObject(m);
													DialogGoodInfo dialogInfo = new DialogGoodInfo();
													if (j2 != null) {
														dialogInfo.item_short_name = j2.optString("item_short_name");
														dialogInfo.quantity = j2.optInt("quantity");
														dialogInfo.is_main = j2.optInt("is_main");
														dialogInfo.image_100 = j2.optString("image_100");
														dialogInfo.attribute = j2.optString("attribute");
														dialogInfo.size = j2.optString("size");
														dialogInfo.attr_desc = j2.optString("attr_desc");
														itemDetail.child_info.child_items.add(dialogInfo);
													}

												}
											}
										}
										cartOrder.itemDetailList.add(itemDetail);
										// The same instance goes into both lists, so a change made
										// through either list shows in the other.
										itemDetailList.add(itemDetail);
									}
								}
								carList.add(cartOrder);
							}
						}

						// 支付方式列表
						if(obj.has("payment_gateway_list")) {
							// The list is rebuilt on each parse when the key exists. If the key
							// exists but is not an array, optJSONArray gives null and the loop's
							// length call throws into the outer catch.
							final JSONArray paymentGateWayInfoArr = obj.optJSONArray("payment_gateway_list");
							paymentGateWayInfoList = new ArrayList<>();
							PaymentGateWayInfo paymentGateWayInfo;
							// Ids already seen are kept as a comma-delimited string starting with a
							// comma. An entry whose id is found there is skipped, so the first
							// occurrence wins.
							String addString=",";
							for (int i = 0 ; i < paymentGateWayInfoArr.length(); i++) {
								// getJSONObject throws for an element that is not an object, which
								// ends parsing through the outer catch.
								JSONObject obj = paymentGateWayInfoArr.getJSONObject(i);
								String id = obj
										.optString("id");
								// For ids "3", "3", "5", addString goes from "," to ",3," to
								// ",3,5,", and the second "3" is skipped. Two entries with an
								// empty id also collapse into one, because the first adds ",," to
								// the string.
								if (addString
										.contains("," + id + ",")) {
									continue;
								} else {
									addString = addString
											+ id + ",";
									String name = obj
											.optString("name");
									String description = obj
											.optString("description");
									String iconUrl = obj
											.optString("icon_url");
									String isDefault = obj
											.optString("is_default");
									String extIcon = obj
											.optString("ext_icon");
									String extUrl = obj
											.optString("ext_url");

									String imgUrl = obj
											.optString("img_url");

									// A new instance is created only for accepted entries, so the
									// list keeps the order in which each id was first seen.
									paymentGateWayInfo = new PaymentGateWayInfo();
									paymentGateWayInfo.setId(id);
									paymentGateWayInfo
											.setName(name);
									paymentGateWayInfo
											.setDescription(description);
									paymentGateWayInfo.setIconUrl(iconUrl);
									paymentGateWayInfo
											.setIsDefault(isDefault);
									paymentGateWayInfo.setExtIcon(extIcon);
									paymentGateWayInfo.setExtUrl(extUrl);
									paymentGateWayInfo.setReserveImgUrl(imgUrl);
									paymentGateWayInfoList.add(paymentGateWayInfo);
								}
							}
						}

						// The summary reads below call this object directly. When cart_summary is
						// absent, the first of them throws and the outer catch ends parsing.
						// cartSummary is then an empty CartSummary and the address is not read.
						objoCartsummary = obj.optJSONObject("cart_summary");

						// 订单物流信息
						logisticMessage = obj.optString("logistic_message");

						cartSummary = new CartSummary();
						cartSummary.total_amount = objoCartsummary.optString("total_amount");
						cartSummary.total_quantity = objoCartsummary.optString("total_quantity");
						cartSummary.total_items_amount = objoCartsummary.optString("total_items_amount");
						cartSummary.total_delivery_fee = objoCartsummary.optString("total_delivery_fee");
						cartSummary.delivery_fee_reduction = objoCartsummary.optString("delivery_fee_reduction");
						cartSummary.balance = objoCartsummary.optString("balance");
						cartSummary.total_promo_card_effect_params = objoCartsummary.optString("total_promo_card_effect_params");
						cartSummary.total_red_envelope_effect_params = objoCartsummary.optString("total_red_envelope_effect_params");
						cartSummary.payment_total_amount = objoCartsummary.optString("payment_total_amount");
						cartSummary.already_verify_mobile = objoCartsummary.optString("already_verify_mobile");
						cartSummary.show_cod = objoCartsummary.optString("show_cod");
						// optString never returns null, so show_cod is at least "".
						if (cartSummary.show_cod == null) {
							cartSummary.show_cod = "";
						}
						// Reset to false on every parse, whatever it held before.
						cartSummary.isPayBalanceChecked = false;
						cartSummary.order_discount_price = objoCartsummary.optString("order_discount_price");
						cartSummary.order_discount_desc = objoCartsummary.optString("order_discount_desc");

						// 保存原始数据
						cartSummary.orgin_total_amount = objoCartsummary.optString("total_amount");
						cartSummary.orgin_total_delivery_fee = objoCartsummary.optString("total_delivery_fee");
						cartSummary.orgin_payment_total_amount = objoCartsummary.optString("payment_total_amount");
						cartSummary.total_deposit_amount = objoCartsummary.optString("total_deposit_amount");

						// Each order's summary is found under cart_summary by that order's
						// cart_key. For cart_key "k1" it reads cart_summary.k1. When that key is
						// missing, the next optString throws and parsing ends.
						if (null != carList && carList.size() > 0) {
							cartSummary.orderSummaryArray = new ArrayList<OrderSummary>();
							for (CartOrder cartOrder : carList) {
								String cart_key = cartOrder.cart_key;
								JSONObject objOrderSummary = objoCartsummary.optJSONObject(cart_key);
								OrderSummary orderSummary = new OrderSummary();
								orderSummary.cart_key = cart_key;
								orderSummary.item_promo_rule_discount_amount = objOrderSummary.optString("item_promo_rule_discount_amount");
								orderSummary.items_amount = objOrderSummary.optString("items_amount");
								orderSummary.items_discount_amount = objOrderSummary.optString("items_discount_amount");
								orderSummary.total_amount = objOrderSummary.optString("total_amount");
								orderSummary.total_balance_amount = objOrderSummary.optString("total_balance_amount");
								orderSummary.total_deposit_amount = objOrderSummary.optString("total_deposit_amount");

								cartSummary.orderSummaryArray.add(orderSummary);
							}
						}

						// The database is fetched again here even if the constructor already got
						// it. A failure here is ignored and the address is still parsed.
						try {
							dataBase = AddressDatabase.getInstance(context).getDatabase();
						} catch (Exception e) {
							if (ServerUrls.DEBUG) {
								e.printStackTrace();
							}
						}
						// The address is optional. addressObj keeps its previous value when it is
						// absent.
						objAddress = obj.optJSONObject("address");

						if (null != objAddress) {
							addressObj = new AddressListHandler.Adds();
							addressObj.address_id = objAddress.optString("address_id");
							addressObj.uid = objAddress.optString("uid");
							addressObj.receiver_name = objAddress.optString("receiver_name");
							String isDefaultValue = objAddress.optString("is_default");
							// is_default is true only for "1". Empty or any other value gives
							// false.
							addressObj.is_default = !TextUtils.isEmpty(isDefaultValue)
									&& "1".equals(isDefaultValue) ? true : false;
							// address takes address_detail_level4, while detail_address takes the
							// response's address key.
							addressObj.address = objAddress.optString("address_detail_level4");
							addressObj.mobile = objAddress.optString("mobile");
							addressObj.detail_address = objAddress.optString("address");
							addressObj.identity = objAddress.optString("id_num");
							// The tracker decrypts id_num only when it is non-empty. An empty
							// id_num stays "".
							if (!TextUtils.isEmpty(addressObj.identity)) {
								addressObj.identity = TrackerHolder.getTracker().decrypt(objAddress.optString("id_num"));
							}
							addressObj.province_code = objAddress.optString("province_code");
							addressObj.city_code = objAddress.optString("city_code");
							addressObj.district_code = objAddress.optString("district_code");
							addressObj.street_code = objAddress.optString("street_code");
						}
					}

				}
			} catch (Exception e) {
				// The outer catch prints only in debug builds, so a parse that stopped early looks
				// like a normal return to the caller.
				if (ServerUrls.DEBUG) {
					e.printStackTrace();
				}
			}

		}

	}

	// 解析商品的税收信息
	private void parseGoodsTaxInfo(ItemDetail itemDetail) {
		// Depends on objItemDetail having been set by the caller's loop. A show_tax_price of 0, or
		// a missing one, skips every tax field.
		itemDetail.show_tax_price = objItemDetail.optInt("show_tax_price");
		if (itemDetail.show_tax_price != 0) {
			itemDetail.goods_price=objItemDetail.optString("goods_price");
			itemDetail.tax_price = objItemDetail.optString("tax_price");
			JSONObject goods_tax_info = objItemDetail.optJSONObject("goods_tax_info");
			if (goods_tax_info != null) {

				GoodsTaxInfo goodsTaxInfo = new GoodsTaxInfo();

				goodsTaxInfo.body = goods_tax_info.optString("body");
				goodsTaxInfo.child_title = goods_tax_info.optString("child_title");
				// descr_text stays null unless the array is present and non-empty. Non-string
				// elements are added in their string form.
				JSONArray jsonArray = goods_tax_info.optJSONArray("descr_text");
				if (jsonArray != null && jsonArray.length() > 0) {
					List<String> list = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						String text = jsonArray.optString(i);
						list.add(text);
					}
					goodsTaxInfo.descr_text = list;
				}
				goodsTaxInfo.title=goods_tax_info.optString("title");
				itemDetail.goodsTaxInfo = goodsTaxInfo;
			}
		}

	}

	// 解析商品信息列表的促销优惠明细
	private void parseDiscountInfo(CartOrder cartOrder) throws JSONException {
		// Reads the objmedia field set by the cart loop. An is_show_discount of 0, or a missing
		// one, leaves discount_title and discountInfo unset.
		cartOrder.is_show_discount = objmedia.optInt("is_show_discount");
		if (cartOrder.is_show_discount != 0) {
			cartOrder.discount_title = objmedia.optString("discount_title");
			JSONObject discountInfoObj = objmedia.optJSONObject("discount_info");
			if (discountInfoObj != null) {
				DiscountInfo discountInfo = new DiscountInfo();
				discountInfo.footer_desc = discountInfoObj.optString("footer_desc");
				discountInfo.title = discountInfoObj.optString("title");

				// getJSONArray throws when products is missing. cartOrder.discountInfo is then
				// never assigned, and the caller swallows the exception.
				JSONArray products = discountInfoObj.getJSONArray("products");
				if (products != null && products.length() > 0) {
					List<DiscountProductInfo> infos = new ArrayList<>();
					for (int i = 0; i < products.length(); i++) {
						// getJSONObject throws for an element that is not an object, which drops
						// the whole discountInfo for this order.
						JSONObject productObj = products.getJSONObject(i);

						DiscountProductInfo discountProductInfo = new DiscountProductInfo();
						discountProductInfo.img = productObj.optString("img");
						discountProductInfo.item_discount_price = productObj.optString("item_discount_price");
						discountProductInfo.item_price = productObj.optString("item_price");
						discountProductInfo.item_short_name = productObj.optString("item_short_name");
						discountProductInfo.quantity = productObj.optString("quantity");
						discountProductInfo.real_desc = productObj.optString("real_desc");
						discountProductInfo.real_title = productObj.optString("real_title");
						infos.add(discountProductInfo);
					}
					discountInfo.products = infos;
				}
				cartOrder.discountInfo = discountInfo;
			}
		}

	}

    /**
     * 购物车里是否要需要刷新数据，或者提示语
     */
    public boolean isNeedRefreshShopCar(){
        // True when action is "refresh_cart" or the top-level message is non-empty. A JSON null
        // message was turned into "" in parse and does not count.
        return "refresh_cart".equals(action)
				|| (!TextUtils.isEmpty(message));
    }

	/**
	 * 去结算时是否需要绑定手机
	 */
	public boolean isNeedBindMobile(){
		// Uses the same test that makes parse skip everything after action, so a true result means
		// most fields were not read.
		return !TextUtils.isEmpty(is_need_bind_mobile) && "1".equals(is_need_bind_mobile);
	}
	
	// 是否需要认证
	public boolean needAuth() {
		// status is set only when parse reads the full response. Before that it is "", so this
		// returns false.
		return "noauth".equals(status);
	}

	// 认证地址
	public String getAuthUrl() {
		// Stays "" until parse reads data's url key.
		return authUrl;
	}
	
	/**   购物车汇总  */
	public static class CartSummary implements Serializable {
		public String total_amount;
		public String total_quantity;
		public String total_items_amount;
		public String total_delivery_fee;
		public String delivery_fee_reduction;
		public String balance;
		public String total_promo_card_effect_params;
		public String total_red_envelope_effect_params;
		public String payment_total_amount;
		public String already_verify_mobile;
		public String show_cod;
		/**
		 * Not read from the response. parse always sets it to false.
		 */
		public boolean isPayBalanceChecked;
		public String order_discount_desc;
		// 订单总优惠金额
		public String order_discount_price;

		public String orgin_total_amount;
		public String orgin_total_delivery_fee;
		public String orgin_payment_total_amount;

        public String total_deposit_amount;

		/**
		 * Remains null when carList is null or empty. Otherwise it holds one entry per order, in
		 * carList order.
		 */
		public ArrayList<OrderSummary> orderSummaryArray;

	}

	/** 购物车里的商品细节  */
	public static class ItemDetail implements Serializable {
		/**
		 * Boxed Booleans, set to true by parse only for the first and last item of an order.
		 */
		public Boolean IsFirst = false;
		public Boolean IsLast = false;
		public String order_id;
		public String sku_no;
		public String deal_hash_id;
		public String product_id;
		public String product_url;
		public String shipping_system_name;
		public String item_price;
		public String item_total_amount;
		public String quantity;
		public String item_short_name;
		public String label;
		public String item_category;
		public String attribute;
		public String user_purchase_limit;
		public String is_free_shipping;
		public String redeem_lowest_total_price;
		public String item_delivery_fee;
		public String img;// 图片
		public String cart_key;
		public String item_key;
		/**
		 * For an order with three items, every one of them holds 3.
		 */
		public int list_size;// 所在订单的商品个数
		/**
		 * An order with delivery_fee "12" and delivery_fee_reduction "12" gives 0.0, the same
		 * value as when either field is missing.
		 */
		public double isshipping;// 订单运费减去运费减免
		/**
		 * Copied from the item's is_cb. The last item's value is also stored on its CartOrder.
		 */
		public String isSubOfCb = "";
		public String crash_my;
		public String promo_card_effect_params;//宝宝券分摊金额
		public String no_promo_card;
		public String no_red_envelope;
        public GoodsTaxInfo goodsTaxInfo;// 商品的税收信息
        public int show_tax_price;
        public String tax_price;
		public int is_vcb;
		public String vcb_title;
		public int show_vcb;
		public DialogInfo child_info;
        public String goods_price;

		public String item_balance_price;
		public String item_deposit_price;
	}


	/**
	 * Built only when show_tax_price is non-zero and goods_tax_info is an object. Otherwise
	 * ItemDetail.goodsTaxInfo stays null.
	 */
	public static class GoodsTaxInfo implements Serializable {
	    public String title;
	    public String body;
	    public String child_title;
	    public List<String> descr_text;
    }

	/** 购物车商品分布  */
	public static class CartOrder implements Serializable {

		public static final int SHOW_COUNT = 1;
		public static final int NOT_SHOW_COUNT = 0;
		/**
		 * Quantity and amount fields arrive as strings straight from optString, so a missing key
		 * gives "" rather than null.
		 */
		public String items_quantity;
		public String order_title;
		public String total_amount;
		public String items_amount;
		public String redeem_quantity;
		public String cart_key;
		public String shipping_system_id;
		public String promo_cardno;
		public String promo_card_effect_params;
		public String promo_card_effect_method;
		public String red_envelope_card_no;
		public String red_envelope_effect_params;
		public String red_envelope_effect_params_real;
		public String express_selector;
		public String logistic_preference;
		public String delivery_fee;
		public String delivery_fee_reduction;
		public String show_cod;
		public String shipping_system_type;
		public String shipping_system_name;
		public String order_discount_price;
		public String order_discount_desc;
		public String group;
		public String red_and_promo_msg;//红包提示信息
		// 默认为空串，取自商品的is_cb
		public String is_cb = "" ;
		/**
		 * The "0" defaults are replaced during parse by optString, which gives "" when the key is
		 * absent.
		 */
		public String items_deposit_amount = "0";
		public String items_balance_amount = "0";

		public String promocard_status ;
		public String promocard_num;
		public String promocard_discount_price;
		public String promocard_card_no ;
		public String promocard_num_desc ;
		public String promocard_disable_desc ;
		public String promocard_allow_level ;

		public String redenvelope_status;
		public String redenvelope_num;
		public String redenvelope_discount_price;
		public String redenvelope_card_no;
		public String redenvelope_num_desc;
		public String redenvelop_disable_desc;
		public String redenvelop_allow_level;

		public String promocardtips_main_tip;
		public String promocardtips_main_tip_2;
		public String promocardtips_win_tip;
		public String promocardtips_win_title;

		public String redenveloptips_main_tip;
		public String redenveloptips_main_tip_2;
		public String redenveloptips_win_tip;
		public String redenveloptips_win_title;

		/**
		 * Set in parse from promotionCards and redEnvelopes. Only a status of "1" makes either
		 * true.
		 */
		public boolean isPromotionCardsOn = false;
		public boolean isRedEnvelopesOn = false;

		/**
		 * Both lists stay null when the matching array is missing or empty.
		 */
		public List<ItemCOD> itemCODList;
		public List<ItemDetail> itemDetailList;

		public int is_show_discount; //是否展示促销优惠明细 非0-展示 0-不展示
		public String discount_title; //促销优惠描述
        public DiscountInfo discountInfo;

		/**
		 * Returns the red-envelope flag that parse set from status "1". allowPromoCard below works
		 * the same way for promotion cards.
		 */
		public boolean allowRedenvelope() {
			return isRedEnvelopesOn;
		}

		public boolean allowPromoCard() {
			return isPromotionCardsOn;
		}

	}

	/**
	 * Filled only when data has an invoice object. All four values are the raw optString results.
	 */
	public static class Invoices implements Serializable {
		public String show;
		public String type;
		public String title;
		public String url;

		public String getShow() {
			return show;
		}

		public void setShow(String show) {
			this.show = show;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
	/**
	 * One product row under an invoice group, holding its name and image.
	 */
	public static class InvoiceProduct implements Serializable
	{
		public String item_short_name;

		public String product_img_100;

		public String getItem_short_name() {
			return item_short_name;
		}

		public String getProduct_img_100() {
			return product_img_100;
		}
		
	}
	/**
	 * A group title followed by its products, laid out as one list where position 0 is the title.
	 */
	public static class InvoiceProductsItem implements Serializable
	{
		public String title="";
		public ArrayList<InvoiceProduct> items;
		
		public ArrayList<InvoiceProduct> getItems()
		{
			return items;
		}
		public String getTitle() {
			return title;
		}
		/**
		 * Requires items to be non-null. parse creates it before the first call.
		 */
		public void addItem(InvoiceProduct pItemName) {
			items.add(pItemName);
		}
		/**
		 * Position 0 returns the title and position n returns items[n - 1]. With two products,
		 * getItem(2) is the second product.
		 */
		public Object getItem(int pPosition)
		{
			if (pPosition == 0)
			{
				return title;
			}
			return items.get(pPosition - 1);
		}

		/**
		 * The product count plus one for the title row. Two products give 3, and a group with no
		 * products gives 1.
		 */
		public int getItemCount()
		{
			return items.size() + 1;
		}
		
	}
	/**
	 * lists is always non-null once parse builds this object, even when the response has no lists.
	 */
	public static class InvoiceProducts implements Serializable
	{
		public String title="";
		public ArrayList<InvoiceProductsItem> lists;
		
		public String getTitle() {
			return title;
		}
		public ArrayList<InvoiceProductsItem> getLists()
		{
			return lists;
		}
	}
	/**
	 * isShowInvoice, allowChoose and show_type come from optInt, so missing keys read as 0.
	 * lastInvoice and products stay null when absent.
	 */
	public static class InvoiceInfo implements Serializable
	{
		public int isShowInvoice;
		public int allowChoose;
        public ConfirmationShowBean.Invoice.LastInvoice lastInvoice;
		public int show_type;
		public InvoiceProducts products;
		public String tips;
		public List<String> message;
		public String url;
		
		public int getIsShowInvoice() {
			return isShowInvoice;
		}
		public int getAllowChoose() {
			return allowChoose;
		}
		public ConfirmationShowBean.Invoice.LastInvoice getLastInvoice() {
			return lastInvoice;
		}
		
		public int getShow_type() {
			return show_type;
		}
		public InvoiceProducts getProducts() {
			return products;
		}
		public String getTips() {
			return tips;
		}
		public List<String> getMessage() {
			return message;
		}
		public String getUrl() {
			return url;
		}
		
	}
	/**
	 * Balance fields, forbidden-product texts and recharge fields stay null when their sub-object
	 * is missing. status is read whenever gift_card_info exists.
	 */
	public static class GiftCard implements Serializable {
		public String total_title;
		public String total_balance;
		public String can_used_title;
		public String can_used_balance;

		public String forbidden_help;
		public String forbidden_title;
		public String forbidden_message;

		public String recharge_title;
		public String recharge_url;

		public String status;

		/**
		 * Null unless the forbidden list is present and non-empty.
		 */
		public List<ForbiddenProduct> mForbiddenProduct_List;
	}

	public static class ForbiddenProduct implements Serializable {
		public String item_short_name;
		public String item_id;
	}


	/**
	 * Four groups with the same shape, one per sub-object of total_amount_info. Any group whose
	 * sub-object is absent keeps null in all its fields.
	 */
	public static class TotalAmountInfo implements Serializable {
		/**
		 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
		 * compatible.
		 */
		private static final long serialVersionUID = 1L;

		// 什么都不使用
		public String mNotUsed_total_amount;
		public String mNotUsed_gift_can_use;
		public String mNotUsed_user_can_use;
		public String mNotUsed_total_amount_use_balance;
		public String mNotUsed_message;
		public AntPayHuaBei mNotUsedAntPay;

		// 使用宝宝卷
		public String mGiftUsed_total_amount;
		public String mGiftUsed_gift_can_use;
		public String mGiftUsed_user_can_use;
		public String mGiftUsed_total_amount_use_balance;
		public String mGiftUsed_message;
		public AntPayHuaBei mGiftUsedAntPay;

		// 使用所有的宝宝券和宝宝金
		public String mAllUsed_total_amount;
		public String mAllUsed_gift_can_use;
		public String mAllUsed_user_can_use;
		public String mAllUsed_total_amount_use_balance;
		public String mAllUsed_message;
		public AntPayHuaBei mAllUsedAntPay;

		// 用户选择
		public String mUserUsed_total_amount;
		public String mUserUsed_gift_can_use;
		public String mUserUsed_user_can_use;
		public String mUserUsed_total_amount_use_balance;
		public String mUserUsed_message;
		public AntPayHuaBei mUserUsedAntPay;
	}

	/**
	 * items is filled only when enable is "1" and the items key exists. tip is filled only when
	 * enable is not "1".
	 */
	public static class AntPayHuaBei implements Serializable {
		public String enable; // "1": 可使用花呗支付，其他: 不可使用
		public String tip; // 在enable不为"1"的情况下，tip为不可使用原因
		public ArrayList<AntPayHuaBeiItem> items;
	}

	/**
	 * The "" defaults never survive parsing: getString sets all four fields or throws.
	 */
	public static class AntPayHuaBeiItem implements Serializable {
		public String fenqi = ""; // 分期数目
		public String each_principal = ""; // 每期本金
		public String each_fee = ""; // 每期利息
		public String each_original = ""; // 蚂蚁花呗原价
	}

	/** 订单的快递方式  */
	public static class ItemCOD implements Serializable {
		public String type;
		public String title;
		public String price;
		public String deliveryFee;
		public String add_exp_price;
		public String delivery_fee_reduction;
		/**
		 * True only when the option's default value is "1".
		 */
		public boolean defaultFlag;
		public String reduction_desc;//免运费描述信息
	}

	/**
	 * Matched to its CartOrder by cart_key. parse reads it from the cart_summary key with that
	 * name.
	 */
	public static class OrderSummary implements Serializable {
		public String cart_key;
		public String item_promo_rule_discount_amount;
		public String items_amount;
		public String items_discount_amount;
		public String total_amount;
		public String total_balance_amount;

        public String total_deposit_amount;

	}

	/**
	 * Taken from the first item of each cart order, so after parse they describe the first item of
	 * the last order.
	 */
	public String shareImageUrl;
	public String shareContent;
	public String share_url;
}
