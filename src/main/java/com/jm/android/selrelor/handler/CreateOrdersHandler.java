/*
 * Reads the JSON reply to an order-creation request into public fields. parse first takes result,
 * message and error. When result is not 1 it keeps the raw data text and stops. Otherwise it walks
 * the data object for payment texts, share and reward blocks, a list of popular deals and the
 * grouped orders. The groups become a tree: each FatherOrder holds a flat list of Product entries
 * drawn from its orders' items, and a Product may carry a ChildInfo with ChildItem rows. Any
 * exception ends parsing at that point, and fields set before it keep their values.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.tools.FeatureSwitch;
import com.jm.android.jumeisdk.request.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateOrdersHandler implements JsonParser {
	public int result;
	public String message;
	public String error;
	public JSONObject data;
	public String jumpUrl;
	public String waitToPay;
	public String statusPayMsg;
	public String amount;
	public List<String> messageLines;
	public String topTitle;
	public String titleAmount;
	public String quantity;
	public String messageColor;
	public String status;
	public String cid;
	public String goToOrdersInfo;
	public String ttl;
	public String paidTitle;
	public String paidContent;
	public String shareBody = "";
	public boolean hasShare = false;
	public String shareImg = "";// 分享图片
	public String shareLink = "";// 分享链接
	public String shareText = "";// 分享内容
	public String shareTitle = "";// 分享标题
	public String shareMethod = "";
	public String shareMomentsImg = "";// 朋友圈的分享图片
	public String shareDesc = "";
	public String shareCountDesc = "";
	public String shareDescColor = "";
	// 卡片信息
	public boolean hasReward = false;
	public String cardTitle = "";
	public String cardDesc = "";
	public String cardFooter = "";
	public String membershipName = "";
	public String cardAmount = "";
	public String footerDesc = "";
	public String footerLink = "";

	public String dataText;// 由于接口返回值并非规则，有可能是字符串或json结构体

	/**
	 * Null when today_popular is absent or empty, otherwise one entry per array element in reply
	 * order.
	 */
	public ArrayList<ActiveDealsEntity> popularDeals;
	/**
	 * Scratch slot reused while building popularDeals; after parse it still points at the last
	 * deal added.
	 */
	private ActiveDealsEntity currentDeal;
	/**
	 * The order_ids of every group joined with no separator, e.g. "101" and "102" give "101102";
	 * written only when groups has at least one entry.
	 */
	public String orderIdsText;
	/**
	 * Replaced by a new list on each parse that gets as far as groups; empty when groups is
	 * absent.
	 */
	public List<FatherOrder> fatherOrders;
	public String discount;

	// 返回参数的结构
	public static class FatherOrder implements Serializable {
		public String a;
		public String b;
		public String c;
		public String d;
		public String e;
		public String f;
		public String g;
		public String h;
		public String i;
		public String j;
		public String k;
		/**
		 * Filled by parse with one Product per plain item, or one per sub-item of an item whose
		 * is_cb is "1".
		 */
		public ArrayList<Product> l = null;
	}

	public static class Product implements Serializable {
		public String a;
		public String b;
		public String c;
		public String d;
		public String e;
		public String f;
		public ChildInfo g;
		public int h;
		public int i;
	}

	public static class ChildInfo implements Serializable {
		public String a;
		public String b;
		public List<ChildItem> c;
	}

	public static class ChildItem implements Serializable {
		public String a;// item_short_name
		public int b;// quantity
		public int c;// is_main
		public String d;// image_100
		public String e;// attribute
		public String f;// size
		public String g;// attr_desc
	}

	/**
	 * messageLines is created here because parse appends to it without a null check.
	 */
	public CreateOrdersHandler() {
		messageLines = new ArrayList<String>();
	}

	/**
	 * An array reply is ignored and leaves every field as it was.
	 */
	@Override
	public void parse(JSONArray response) {

	}

	@Override
	public void parse(JSONObject response) {
		try {
			result = response.optInt("result");
			message = response.optString("message");

			// optString yields the text "null" for a JSON null, so that value is turned into an
			// empty message.
			if ("null".equals(message)) {
				message = "";
			}

			error = response.optString("error");

			// Reset so that a result-1 reply never keeps dataText from an earlier parse;
			// isIdVerifyRequired relies on it.
			dataText = "";
			if (result != 1) {
				// For any result other than 1, data is kept only as text, whether it is a string
				// or an object, and the rest of the reply is skipped.
				dataText = response.optString("data");
				return;
			}
			data = response.optJSONObject("data");
			// A success reply without a data object leaves all data fields unchanged.
			if (data == null) {
				return;
			}
			jumpUrl = data.optString("jump_url");
			waitToPay = data.optString("wait_to_pay");
			statusPayMsg = data.optString("status_pay_msg");
			amount = data.optString("amount");
			JSONObject subJSONObject = data.optJSONObject("message_show");
			if (subJSONObject != null) {
				messageColor = subJSONObject.optString("color");
				// getJSONArray throws when msg is missing or not an array, and the outer catch
				// then ends parse here. A non-string entry fails the cast the same way. Lines are
				// appended to messageLines.
				JSONArray array = subJSONObject.getJSONArray("msg");
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						String msg = (String) array.get(i);
						messageLines.add(msg);
					}
				}
			}
			status = data.optString("status");
			subJSONObject = data.optJSONObject("message_top");
			if (subJSONObject != null) {
				topTitle = subJSONObject.optString("title");
				titleAmount = subJSONObject.optString("title_amount");
				quantity = subJSONObject.optString("quantity");
			}

			cid = data.optString("cid");

			goToOrdersInfo = data.optString("go_to_orders_info");

			ttl = data.optString("ttl");

			subJSONObject = data.optJSONObject("message_paid");
			if (subJSONObject != null) {
				paidTitle = subJSONObject.optString("title");
				paidContent = subJSONObject.optString("content");
			}
			JSONObject shareObj = data.optJSONObject("share_info");
			if (shareObj != null) {
				// hasShare tells whether this reply set the share fields; when share_info is
				// absent, only the flag is cleared and the fields keep their earlier values.
				hasShare = true;
				shareBody = shareObj.optString("content");
				shareImg = shareObj.optString("share_img");
				shareLink = shareObj.optString("share_link");
				shareText = shareObj.optString("share_content");
				shareTitle = shareObj.optString("share_title");
				shareMethod = shareObj.optString("share_method");
				shareMomentsImg = shareObj.optString("share_pengyouquan_img");
				shareDesc = shareObj.optString("share_desc");
				shareCountDesc = shareObj.optString("share_count_desc");
				shareDescColor = shareObj.optString("share_desc_color");
			} else {
				hasShare = false;
			}

			JSONObject cardObj = data.optJSONObject("reward_info");
			if (cardObj != null) {
				// Same rule as hasShare: without reward_info, only the flag is cleared and the
				// card fields stay as they were.
				hasReward = true;
				cardAmount = cardObj.optString("card_amount");
				cardDesc = cardObj.optString("card_desc");
				cardFooter = cardObj.optString("card_footer");
				cardTitle = cardObj.optString("card_title");
				footerDesc = cardObj.optString("footer_desc");
				footerLink = cardObj.optString("footer_link");
				membershipName = cardObj.optString("membership_name");
			} else {
				hasReward = false;
			}

			JSONArray jsonArray = data.optJSONArray("today_popular");
			if (jsonArray != null && jsonArray.length() > 0) {
				popularDeals = new ArrayList<ActiveDealsEntity>();
				int count = jsonArray.length();
				for (int i = 0; i < count; i++) {
					// A non-object entry yields null here, and the next line then throws, ending
					// parse.
					JSONObject juJSONObject = jsonArray.optJSONObject(i);
					currentDeal = new ActiveDealsEntity();
					currentDeal.name = juJSONObject.optString("product_name");
					// Prices go through trimCents, so "59.00" becomes "59" while "59.90" stays as
					// it is.
					currentDeal.selrelor_price = trimCents(juJSONObject.optString("discounted_price"));
					currentDeal.discount = juJSONObject.optString("discount");
					currentDeal.item_id = juJSONObject.optString("item_id");
					currentDeal.market_price = trimCents(juJSONObject.optString("original_price"));
					currentDeal.type = juJSONObject.optString("type");
					currentDeal.img = juJSONObject.optString("image");
					currentDeal.setSetting_account_forms(ProductInfo2.SettingAccountForms
							.getTypeByText(juJSONObject.optString("settling_accounts_forms")));
					popularDeals.add(currentDeal);
				}
			} else {
				popularDeals = null;
			}

			jsonArray = data.optJSONArray("groups");

			StringBuffer sb = new StringBuffer();
			// fatherOrders is replaced before groups is checked. A reply without groups therefore
			// gives an empty list, while orderIdsText keeps its earlier value.
			fatherOrders = new ArrayList<FatherOrder>();
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					FatherOrder fatherOrder = new FatherOrder();
					// A group that is not an object throws here, and the outer catch ends parse.
					JSONObject object = jsonArray.getJSONObject(i);
					if (object != null) {
						fatherOrder.a = object.optString("amount");
						fatherOrder.j = object.optString("order_ids");
						sb.append(fatherOrder.j);
						fatherOrder.b = object.optString("t1");
						fatherOrder.c = object.optString("t2");
						fatherOrder.d = object.optString("t3");
						fatherOrder.g = object.optString("t1_color");
						fatherOrder.h = object.optString("t2_color");
						fatherOrder.i = object.optString("t3_color");
						fatherOrder.e = object.optString("btn");
						fatherOrder.f = object.optString("btn_color");
						fatherOrder.k = object.optString("discount");
						// Each group's products come from list.orders[].items[], and the order
						// level is flattened away.
						fatherOrder.l = new ArrayList<Product>();
						JSONObject listObject = object.optJSONObject("list");
						if (listObject != null) {
							JSONArray subJsonArray = listObject.optJSONArray("orders");
							if (subJsonArray != null && subJsonArray.length() > 0) {
								for (int k = 0; k < subJsonArray.length(); k++) {
									JSONObject orderObject = subJsonArray.getJSONObject(k);
									if (orderObject != null) {
										JSONArray subsubJsonArray = orderObject.optJSONArray("items");
										if (subsubJsonArray != null && subsubJsonArray.length() > 0) {
											for (int j = 0; j < subsubJsonArray.length(); j++) {
												Product product = new Product();
												JSONObject subsubObject = subsubJsonArray.getJSONObject(j);
												if (subsubObject != null) {
													// An item with is_cb equal to "1" contributes its
													// sub_items instead: each sub-item becomes its own
													// Product in l, read with the same price,
													// product_id, image, qty and short_name keys.
													if (!TextUtils.isEmpty(subsubObject.optString("is_cb"))
															&& subsubObject.optString("is_cb").equals("1")) {
														product.f = subsubObject.optString("cb_id");
														JSONArray childItemsArray = subsubObject
																.optJSONArray("sub_items");
														if (childItemsArray != null && childItemsArray.length() > 0) {
															for (int m = 0; m < childItemsArray.length(); m++) {
																Product childProduct = new Product();
																JSONObject childObject = childItemsArray
																		.getJSONObject(m);
																if (childObject != null) {
																	childProduct.a = childObject.optString("price");
																	childProduct.b = childObject.optString("product_id");
																	childProduct.c = childObject.optString("image");
																	childProduct.d = childObject.optString("qty");
																	childProduct.e = childObject
																			.optString("short_name");
																}
																fatherOrder.l.add(childProduct);
															}
														}
													} else {
														product.a = subsubObject.optString("price");
														product.b = subsubObject.optString("product_id");
														product.c = subsubObject.optString("image");
														product.d = subsubObject.optString("qty");
														product.e = subsubObject.optString("short_name");
														// While FeatureSwitch.vcbEnabled is off, h and i stay 0
														// and g stays null.
														if (FeatureSwitch.vcbEnabled) {
															product.h = subsubObject.optInt("is_vcb");
															product.i = subsubObject.optInt("show_vcb");
															// g is created for every plain item while the switch
															// is on. Its a, b and c are filled only when is_vcb
															// is 1 and child_info is present.
															product.g = new ChildInfo();
															if (product.h == 1) {
																JSONObject childInfoObject = subsubObject
																		.optJSONObject("child_info");
																if (childInfoObject != null) {
																	product.g.a = childInfoObject.optString("title");
																	product.g.b = childInfoObject.optString("footer");
																	product.g.c = new ArrayList<ChildItem>();
																	JSONArray childrenArray = childInfoObject
																			.optJSONArray("child_items");
																	if (childrenArray != null && childrenArray.length() > 0) {
																		for (int p = 0; p < childrenArray.length(); p++) {
																			JSONObject childItemObject = childrenArray
																					.optJSONObject(p);
																			ChildItem childItem = new ChildItem();
																			childItem.d = childItemObject
																					.optString("image_100");
																			childItem.b = childItemObject
																					.optInt("quantity");
																			childItem.f = childItemObject
																					.optString("size");
																			childItem.c = childItemObject
																					.optInt("is_main");
																			childItem.e = childItemObject
																					.optString("attribute");
																			childItem.a = childItemObject
																					.optString("item_short_name");
																			childItem.g = childItemObject
																					.optString("attr_desc");
																			product.g.c.add(childItem);
																		}
																	}
																}
															}
														}
														// Plain items are added whether or not the vcb
														// fields were read.
														fatherOrder.l.add(product);
													}
												}
												Log.d("wgl", "子父单商品个数" + fatherOrder.l.size());
											}
										}
									}
								}
							}
						}
					}
					// Every group is added in reply order, even one whose list is empty.
					fatherOrders.add(fatherOrder);
				}
				orderIdsText = sb.toString();
			}

			// discount is read last, so any exception above leaves it from an earlier parse.
			discount = data.optString("discount");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops a trailing ".00" from a price string: "12.00" gives "12", while "12.50" and "12" come
	 * back unchanged. Only the text after the last dot is checked, and it must be exactly ".00",
	 * so "12.000" also stays.
	 */
	private String trimCents(String str) {
		int position = str.lastIndexOf(".");
		if (position != -1 && str.substring(position).equals(".00")) {
			return str.substring(0, position);
		}
		return str;
	}

	/**
	 * 是否需要验证身份
	 */
	public boolean isIdVerifyRequired() {
		// True only for result 0 with the data text "verify_idnum" in any case, e.g.
		// {"result":0,"data":"VERIFY_IDNUM"}; dataText is empty after any result-1 reply.
		return result == 0 && "verify_idnum".equalsIgnoreCase(dataText);
	}

	/**
	 * Loads the father orders of a batch (address, user, parent order, batch trade number). The
	 * code names no address for this request, so none is sent: the packet is NOT_SENT with no data.
	 */
	public static AjaxPacket createOrders(Context context, String addressId, String uid, String parentId,
			String batchTradeNo) {
		return new AjaxPacket(AjaxPacket.NOT_SENT, new AjaxResult());
	}

	/**
	 * Pays the orders of a father order. The code names no address for this request, so none is
	 * sent: the packet is NOT_SENT with no data.
	 */
	public static AjaxPacket payOrder(Context context, String parentId) {
		return new AjaxPacket(AjaxPacket.NOT_SENT, new AjaxResult());
	}
}
