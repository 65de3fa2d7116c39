/*
 * Parses an order-detail response's data object into an OrderDetailInfo tree. The tree holds
 * header text, receiver details, cost lines, order-level buttons, merge buttons, packages with
 * their items and bundled child items, and invoice text. Merge buttons are read before packages
 * because each package's button list appends them. costList, orderDetailItems and
 * packageButtonList are reassigned or refilled inside the loops and end up pointing at, or copying
 * from, lists within orderDetailInfo. Each image URL is looked up under the key
 * BitmapUtils.findClosestSize gives for the screen width.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailNewHandler extends BaseJsonData {

	/**
	 * The "data" object from the last parse.
	 */
	private JSONObject obj;
	/**
	 * Null until a parse finds a data object, and replaced by a new instance on each such parse.
	 */
	public OrderDetailInfo orderDetailInfo = null;
	/**
	 * Reassigned inside the item loop. After parse it is the items list of the last package that
	 * had a non-empty items array, or the initial empty list if there was none.
	 */
	public ArrayList<OrderDetailItems> orderDetailItems = new ArrayList<OrderDetailItems>();
	/**
	 * After a parse with a non-empty cost_detail, this is the same list object as
	 * orderDetailInfo.costDetails.
	 */
	public ArrayList<CostDetail> costList = new ArrayList<CostDetail>();
	/**
	 * Cleared at the start of each package. After parse it holds the last package's buttons
	 * followed by the merge buttons, and it stays empty when there are no packages.
	 */
	public ArrayList<PackageButtons> packageButtonList = new ArrayList<PackageButtons>();
	/**
	 * The raw invoice object, or null when the response has none.
	 */
	public JSONObject invoiceObj = null;

	/**
	 * A non-static inner class, so each instance holds a reference to the handler that created it.
	 * Top-level keys read with optString become "" when missing. Fields taken from order_status or
	 * receiver_info stay null when that object is absent.
	 */
	public class OrderDetailInfo {

		public String title;
		public String orderIdPrefix;
		public String orderId;
		public String orderStatusPrefix;
		public String orderStatusText;
		public String orderStatusColor;
		public String orderTimePrefix;
		public String orderTime;
		public String groupStatusPrefix;
		public String groupStatus;
		public String receiverInfoPrefix;
		public String receiverName;
		public String receiverPhone;
		public String receiverAddress;
		public String receiverIdNum;
		public String notifyMobile;
		public String deliveryTime;
		public String deliveryTimePrefix;
		public String invoiceTitlePrefix;
		public String invoiceTitle;
		public String invoiceMsg;
		public ArrayList<CostDetail> costDetails = new ArrayList<CostDetail>();
		public ArrayList<OrderButtons> orderButtons = new ArrayList<OrderButtons>();
		public ArrayList<PackageButtons> packageButtons = new ArrayList<PackageButtons>();
		public ArrayList<PackageDetail> packages = new ArrayList<PackageDetail>();
	}

	/**
	 * One cost line. All fields stay null when the array entry is not an object.
	 */
	public static class CostDetail {
		public String title;
		public String amount;
		public String amountColor;
	}

	/**
	 * An order-level button. parse fills title, act and the three colour fields from the response.
	 */
	public static class OrderButtons {
		public String title;
		public String act;
		public String frontColor;
		public String bgColor;
		public String borderColor;
	}

	/**
	 * 外观按钮宣誓继承Buttons
	 */
	public static class PackageButtons extends OrderButtons {
		/**
		 * Both merge and package buttons get their colours in these package* fields, and the
		 * inherited bgColor, frontColor and borderColor stay null.
		 */
		public String packageBgColor;
		public String packageFrontColor;
		public String packageBorderColor;

	}

	/**
	 * statusText and statusColor stay null when package_status is absent. items can be empty.
	 */
	public static class PackageDetail {
		public String packageName;
		public String statusText;
		public String statusColor;
		public ArrayList<OrderDetailItems> items = new ArrayList<OrderDetailItems>();
	}

	/**
	 * imgUrl and childInfo stay null when their JSON objects are absent, and isVcb is 0 when
	 * missing because optInt defaults to 0.
	 */
	public static class OrderDetailItems {
		public String shortName;
		public String selrelorPrice;
		public String quantity;
		public String detailUrl;
		public String imgUrl;
		public String cornerTag;
		public String bottomTag;
		public String skuText;
		public int isVcb;
		public String vcbTitle;

		public ChildInfo childInfo;
	}

	/**
	 * Static nested class, so instances hold no reference to the enclosing handler.
	 */
	public static class ChildItem implements Serializable {

		public String item_short_name;
		/**
		 * quantity and is_main default to 0 when absent.
		 */
		public int quantity;
		public int is_main;
		public String img_url_set;
		public String attribute;
		public String size;
	}

	/**
	 * Static nested class, like ChildItem, not tied to the enclosing handler.
	 */
	public static class ChildInfo implements Serializable {

		public String title;
		/**
		 * Always a list, possibly empty, when parse creates the ChildInfo.
		 */
		public List<ChildItem> child_items;
	}

	@Override
	public void parse(JSONObject objAll) {
		// The base parse runs before any field here is filled.
		super.parse(objAll);

		obj = objAll.optJSONObject("data");
		if (obj != null) {
			orderDetailInfo = new OrderDetailInfo();
			orderDetailInfo.title = obj.optString("title");
			orderDetailInfo.orderIdPrefix = obj.optString("order_id_prefix");
			orderDetailInfo.orderId = obj.optString("order_id");
			orderDetailInfo.groupStatusPrefix = obj
					.optString("group_status_prefix");
			orderDetailInfo.groupStatus = obj.optString("group_status");
			orderDetailInfo.orderStatusPrefix = obj
					.optString("order_status_prefix");
			orderDetailInfo.deliveryTime = obj.optString("delivery_time");
			orderDetailInfo.deliveryTimePrefix = obj
					.optString("delivery_time_prefix");
			// If order_status is missing, orderStatusText and orderStatusColor stay null.
			JSONObject orderStatusObj = obj.optJSONObject("order_status");
			if (orderStatusObj != null) {
				orderDetailInfo.orderStatusText = orderStatusObj
						.optString("txt");
				orderDetailInfo.orderStatusColor = orderStatusObj
						.optString("color");
			}

			orderDetailInfo.orderTimePrefix = obj.optString("order_time_prefix");
			orderDetailInfo.orderTime = obj.optString("order_time");
			orderDetailInfo.receiverInfoPrefix = obj
					.optString("receiver_info_prefix");
			JSONObject receiverInfoObj = obj.optJSONObject("receiver_info");

			// If receiver_info is missing, all five receiver fields stay null.
			if (receiverInfoObj != null) {
				orderDetailInfo.receiverName = receiverInfoObj.optString("name");
				orderDetailInfo.receiverPhone = receiverInfoObj
						.optString("phone");
				orderDetailInfo.receiverAddress = receiverInfoObj
						.optString("addr");
				orderDetailInfo.receiverIdNum = receiverInfoObj
						.optString("id_num");
				orderDetailInfo.notifyMobile = receiverInfoObj
						.optString("notify_mobile");
			}

			JSONArray costDetailArray = obj.optJSONArray("cost_detail");

			if (costDetailArray != null && costDetailArray.length() > 0) {
				// The list is cleared before filling. A non-object entry still adds an all-null
				// CostDetail, so positions match the array. For example, [{...}, 5] yields 2
				// entries, the second empty.
				orderDetailInfo.costDetails.clear();
				for (int i = 0; i < costDetailArray.length(); i++) {
					JSONObject costDetailObj = costDetailArray.optJSONObject(i);
					CostDetail mCostDetail = new CostDetail();
					if (costDetailObj != null) {
						mCostDetail.title = costDetailObj.optString("title");
						mCostDetail.amount = costDetailObj.optString("amount");
						mCostDetail.amountColor = costDetailObj
								.optString("amount_color");
					}
					orderDetailInfo.costDetails.add(mCostDetail);
					// Reassigned on each pass to the same list object.
					costList = orderDetailInfo.costDetails;
				}
			}

			JSONArray orderButtonArray = obj.optJSONArray("order_buttons");
			if (orderButtonArray != null && orderButtonArray.length() > 0) {
				// Order buttons follow the same placeholder rule: a non-object entry adds an
				// OrderButtons with all fields null.
				orderDetailInfo.orderButtons.clear();
				for (int i = 0; i < orderButtonArray.length(); i++) {
					JSONObject orderButtonsObj = orderButtonArray
							.optJSONObject(i);
					OrderButtons mOrderButton = new OrderButtons();
					if (orderButtonsObj != null) {
						mOrderButton.title = orderButtonsObj.optString("title");
						mOrderButton.act = orderButtonsObj.optString("act");
						mOrderButton.bgColor = orderButtonsObj
								.optString("bg_color");
						mOrderButton.frontColor = orderButtonsObj
								.optString("front_color");
						mOrderButton.borderColor = orderButtonsObj
								.optString("border_color");
					}
					orderDetailInfo.orderButtons.add(mOrderButton);
				}
			}

			// 多个子订单偶尔有合并按钮
			JSONArray mergeButtonArray = obj.optJSONArray("merge_buttons");
			if (mergeButtonArray != null && mergeButtonArray.length() > 0) {
				orderDetailInfo.packageButtons.clear();
				for (int i = 0; i < mergeButtonArray.length(); i++) {
					JSONObject packageButtonsObj = mergeButtonArray
							.optJSONObject(i);
					// Unlike cost lines and order buttons, non-object entries are skipped here, so
					// the list can be shorter than the array.
					if (packageButtonsObj != null) {
						PackageButtons mPackageButton = new PackageButtons();
						mPackageButton.title = packageButtonsObj
								.optString("title");
						mPackageButton.act = packageButtonsObj.optString("act");
						mPackageButton.packageBgColor = packageButtonsObj
								.optString("bg_color");
						mPackageButton.packageFrontColor = packageButtonsObj
								.optString("front_color");
						mPackageButton.packageBorderColor = packageButtonsObj
								.optString("border_color");
						orderDetailInfo.packageButtons.add(mPackageButton);
					}
				}
			}

			JSONArray packageDetailArray = obj.optJSONArray("packages");

			if (packageDetailArray != null && packageDetailArray.length() > 0) {
				for (int i = 0; i < packageDetailArray.length(); i++) {

					JSONObject packageObj = packageDetailArray.optJSONObject(i);
					PackageDetail mPackageDetail = new PackageDetail();

					mPackageDetail.packageName = packageObj
							.optString("package_name");
					JSONObject packageStatusObj = packageObj
							.optJSONObject("package_status");
					if (packageStatusObj != null) {
						mPackageDetail.statusText = packageStatusObj
								.optString("txt");
						mPackageDetail.statusColor = packageStatusObj
								.optString("color");
					}
					JSONArray packageButtonArray = packageObj
							.optJSONArray("package_buttons");
					// Cleared for every package, so earlier packages' buttons do not carry over.
					packageButtonList.clear();
					if (packageButtonArray != null
							&& packageButtonArray.length() > 0) {
						for (int j = 0; j < packageButtonArray.length(); j++) {
							JSONObject packageButtonsObj = packageButtonArray
									.optJSONObject(j);
							PackageButtons mPackageButton = new PackageButtons();
							// A non-object entry still adds an empty PackageButtons.
							if (packageButtonsObj != null) {
								mPackageButton.title = packageButtonsObj
										.optString("title");
								mPackageButton.act = packageButtonsObj
										.optString("act");
								mPackageButton.packageBgColor = packageButtonsObj
										.optString("bg_color");
								mPackageButton.packageFrontColor = packageButtonsObj
										.optString("front_color");
								mPackageButton.packageBorderColor = packageButtonsObj
										.optString("border_color");
							}
							packageButtonList.add(mPackageButton);
						}

					}

					// Merge buttons are appended after the package's own buttons. For example, 2
					// package buttons plus 1 merge button give 3 entries with the merge button
					// last, and this repeats for every package.
					if (orderDetailInfo.packageButtons != null
							&& orderDetailInfo.packageButtons.size() > 0) {
						packageButtonList
								.addAll(orderDetailInfo.packageButtons);
					}

					JSONArray orderDetailItemsArray = packageObj
							.optJSONArray("items");
					if (orderDetailItemsArray != null
							&& orderDetailItemsArray.length() > 0) {
						for (int j = 0; j < orderDetailItemsArray.length(); j++) {
							JSONObject orderDetailItemsObj = orderDetailItemsArray
									.optJSONObject(j);
							OrderDetailItems mOrderDetailItems = new OrderDetailItems();
							// A non-object entry still adds an OrderDetailItems with all string
							// fields null and isVcb 0.
							if (orderDetailItemsObj != null) {
								mOrderDetailItems.shortName = orderDetailItemsObj
										.optString("short_name");
								mOrderDetailItems.selrelorPrice = orderDetailItemsObj
										.optString("selrelor_price");
								mOrderDetailItems.quantity = orderDetailItemsObj
										.optString("quantity");
								mOrderDetailItems.detailUrl = orderDetailItemsObj
										.optString("detail_url");

								JSONObject imgurlObj = orderDetailItemsObj
										.optJSONObject("img_url_set");
								if (imgurlObj != null) {
									// The key is the string form of what findClosestSize returns
									// for this image object and the screen width.
									mOrderDetailItems.imgUrl = imgurlObj
											.optString(String
													.valueOf(BitmapUtils
															.findClosestSize(
																	imgurlObj,
																	DensityUtils
																			.getScreenWidth())));
								}

								mOrderDetailItems.cornerTag = orderDetailItemsObj
										.optString("corner_tag");
								mOrderDetailItems.bottomTag = orderDetailItemsObj
										.optString("bottom_tag");
								mOrderDetailItems.skuText = orderDetailItemsObj
										.optString("sku_txt");
								mOrderDetailItems.isVcb = orderDetailItemsObj
										.optInt("is_vcb");
								mOrderDetailItems.vcbTitle = orderDetailItemsObj
										.optString("vcb_title");
								JSONObject child_info = orderDetailItemsObj
										.optJSONObject("child_info");

								if (child_info != null) {
									mOrderDetailItems.childInfo = new ChildInfo();

									mOrderDetailItems.childInfo.title = child_info
											.optString("title");
									// The list is created before the array is read, so a missing
									// child_items array still leaves an empty list.
									mOrderDetailItems.childInfo.child_items = new ArrayList<ChildItem>();
									JSONArray child_items = child_info
											.optJSONArray("child_items");
									if (child_items != null) {
										for (int k = 0; k < child_items.length(); k++) {
											JSONObject js = child_items
													.optJSONObject(k);
											ChildItem childItem = new ChildItem();
											childItem.item_short_name = js
													.optString("item_short_name");
											childItem.quantity = js
													.optInt("quantity");
											childItem.is_main = js
													.optInt("is_main");
											JSONObject imgObj = js
													.optJSONObject("img_url_set");
											if (imgObj != null) {
												childItem.img_url_set = imgObj
														.optString(String.valueOf(BitmapUtils
																.findClosestSize(
																		imgObj,
																		DensityUtils
																				.getScreenWidth())));

											}
											childItem.attribute = js
													.optString("attribute");
											childItem.size = js
													.optString("size");
											mOrderDetailItems.childInfo.child_items
													.add(childItem);
										}
									}
								}

							}
							// Items are kept in array order, including any placeholders.
							mPackageDetail.items.add(mOrderDetailItems);
							orderDetailItems = mPackageDetail.items;
						}
					}
					// Every package is added, even one with no items.
					orderDetailInfo.packages.add(mPackageDetail);
				}
			}

			// Invoice fields stay null when there is no invoice object.
			invoiceObj = obj.optJSONObject("invoice");
			if (invoiceObj != null) {
				orderDetailInfo.invoiceTitlePrefix = invoiceObj
						.optString("title_prefix");
				orderDetailInfo.invoiceTitle = invoiceObj.optString("title");
				orderDetailInfo.invoiceMsg = invoiceObj.optString("msg");
			}

		}
	}
}
