/*
 * Turns a paged promotion response into ActiveGroupHandler.ItemEntity objects. parse reads
 * message, error and result from the top level. Only when result is 1 and a data object exists
 * does it read the server time, the paging strings and the rows array. Each row is mapped by its
 * item_category: deal rows copy fields key for key, mall rows use other key names and get a
 * computed popularity, and rows of any other category are dropped. An exception anywhere in parse
 * is caught and printed, so fields set before the failure keep their values.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivePromoSaleHandler implements JsonParser {
	public int resultCode;
	public String pageNumber;
	/**
	 * Stays null until a response with a data object is parsed; it is then copied into every item
	 * built from that response.
	 */
	public String serverCurrentTime = null;
	/**
	 * Points at the row being built; after parse it refers to the last deal or mall row appended.
	 */
	public ActiveGroupHandler.ItemEntity currentItem;

	public String message ;
	public String error ;
	
	public String rowCount;
	public String rowsPerPage;
	public String pageIndex;
	public String pageCount;

	public List<ActiveGroupHandler.ItemEntity> items;

	private final String logTag = "ActivePromoSaleHandler";
	
	/**
	 * Left unchanged when server_current_time is empty, and set to 0 when that text is not a whole
	 * number, e.g. "1.5".
	 */
	public long serverTimeMillis = 0;// 服务器时间

	@Override
	public void parse(JSONArray object) {
	}

	@Override
	public void parse(JSONObject object) {
		if (object != null) {
			try {
				message = object.optString("message");

				// A JSON null comes back from optString as the text "null", so it is mapped to an
				// empty message.
				if ("null".equals(message)) {
					message = "";
				}
                error = object.optString("error");
				// optInt yields 0 when result is missing or not numeric, which skips the whole
				// data block.
				resultCode = object.optInt("result");
				if (resultCode == 1) {
					JSONObject dataObj = object.optJSONObject("data");
					if (dataObj != null) {
						serverCurrentTime = dataObj.optString("server_current_time");
						
						if (!TextUtils.isEmpty(serverCurrentTime)) {
							try {
								serverTimeMillis = Long.parseLong(serverCurrentTime);
							} catch (NumberFormatException e) {
								serverTimeMillis = 0;
							}
						}

						rowCount = dataObj.optString("rowCount");
						rowsPerPage = dataObj.optString("rowsPerPage");
						pageIndex = dataObj.optString("pageIndex");
						pageNumber = dataObj.optString("pageNumber");
						pageCount = dataObj.optString("pageCount");
						// A new list is created only when data is present; a response without data
						// leaves items from any earlier parse in place.
						items = new ArrayList<ActiveGroupHandler.ItemEntity>();
						JSONArray rowsObject = dataObj.optJSONArray("rows");
						
						// The null check sits in the loop condition, so a missing rows array
						// simply gives an empty items list.
						for (int i = 0; rowsObject != null && i < rowsObject.length(); i++) {
							JSONObject itemObj = rowsObject.optJSONObject(i);
							if (itemObj != null) {
								String itemCategory = itemObj.optString("item_category");
								// Deal rows take image as a plain string and keep their own
								// popular value from the row.
								if ("deal".equals(itemCategory)) {
									currentItem = new ActiveGroupHandler.ItemEntity();
									currentItem.hashId = itemObj.optString("hash_id");
									currentItem.productId = itemObj.optString("product_id");
									currentItem.categoryId = itemObj.optString("category_id");
									currentItem.brandId = itemObj.optString("brand_id");
									JSONArray arrayJson = itemObj.optJSONArray("function_ids");
									// A missing function_ids array gives a zero-length array, so
									// functionIds is never null on rows built here.
									String[] arrayStr = new String[arrayJson == null ? 0 : arrayJson.length()];
									for (int j = 0; j < arrayStr.length; j++) {
										arrayStr[j] = arrayJson.optString(j);
									}
									currentItem.functionIds = arrayStr;
									currentItem.category = itemObj.optString("category");
									currentItem.showCategory = itemObj.optString("show_category");
									currentItem.secondKillTime = itemObj.optString("second_kill_time");
									currentItem.isWishToBuy = itemObj.optString("is_wish_to_buy");
									currentItem.isPublishedPrice = itemObj.optString("is_published_price");
									currentItem.wishNumber = itemObj.optString("wish_number");
									currentItem.buyerNumber = itemObj.optString("buyer_number");
									currentItem.tag = itemObj.optString("tag");
									currentItem.status = itemObj.optString("status");
									currentItem.image = itemObj.optString("image");
									currentItem.productName = itemObj.optString("product_name");
									currentItem.discountedPrice = itemObj.optString("discounted_price");
									currentItem.discount = itemObj.optString("discount");
									currentItem.rating = itemObj.optString("rating");
									currentItem.originalPrice = itemObj.optString("original_price");
									currentItem.startTime = itemObj.optString("start_time");
									currentItem.platform = itemObj.optString("platform");
									currentItem.isSlide = itemObj.optString("is_slide");
									currentItem.itemCategory = itemObj.optString("item_category");
									currentItem.popular = itemObj.optString("popular");
									currentItem.endTime = itemObj.optString("end_time");
									currentItem.setSell_form(ProductInfo2.SellForm.getTypeByText(itemObj.optString("selling_forms")));
									currentItem.setSetting_account_forms(ProductInfo2.SettingAccountForms.getTypeByText(itemObj.optString("settling_accounts_forms")));
									currentItem.currentTime = serverCurrentTime;
									items.add(currentItem);
								} else if ("mall".equals(itemCategory)) {
									currentItem = new ActiveGroupHandler.ItemEntity();
									currentItem.categoryId = itemObj.optString("category_id");
									currentItem.brandId = itemObj.optString("brand_id");
									JSONArray arrayJson = itemObj.optJSONArray("function_ids");
									String[] arrayStr = new String[arrayJson == null ? 0 : arrayJson.length()];
									for (int j = 0; j < arrayStr.length; j++) {
										arrayStr[j] = arrayJson.optString(j);
									}
									currentItem.functionIds = arrayStr;
									currentItem.productId = itemObj.optString("product_id");
									currentItem.productName = itemObj.optString("product_name");
									JSONObject imgObj = itemObj.optJSONObject("image_url_set");
									if (imgObj != null) {
										// With no image_url_set object, the image field is not
										// assigned here.
										currentItem.image = imgObj.optString("size_200_200");
									}
									currentItem.tag = itemObj.optString("tag");
									currentItem.discountedPrice = itemObj.optString("sale_price");
									currentItem.originalPrice = itemObj.optString("market_price");
									currentItem.discount = itemObj.optString("discount");
									
									currentItem.buyerNumber = itemObj.optString("buyer_number");
									currentItem.isSellable = itemObj.optString("is_sellable");
									currentItem.rating = itemObj.optString("rating");
									currentItem.itemCategory = itemObj.optString("item_category");
									
									currentItem.setSell_form(ProductInfo2.SellForm.getTypeByText(itemObj.optString("selling_forms")));
									currentItem.setSetting_account_forms(ProductInfo2.SettingAccountForms.getTypeByText(itemObj.optString("settling_accounts_forms")));
									// optString returns "" for a missing key, so an absent
									// buyer_number becomes "0" before the popularity product.
									if(currentItem.buyerNumber == null || "".equals(currentItem.buyerNumber))
										currentItem.buyerNumber = "0";
	                                // Popularity is price times buyers: "20" and "3" give 60.0,
	                                // stored as "60.0". A value that fails to parse counts as 0.0,
	                                // making the product 0.0.
	                                Double tempPopular = parseDoubleOrDefault(currentItem.discountedPrice, Double.valueOf(0.0f)) * parseDoubleOrDefault(currentItem.buyerNumber, Double.valueOf(0.0f));
	                                currentItem.popular = tempPopular.toString();
	                                currentItem.currentTime = serverCurrentTime;
									items.add(currentItem);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// Rows appended before the failing row remain in items.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Any exception from ToolsDefault.parseDouble is swallowed and the given default is returned
	 * instead.
	 */
	private Double parseDoubleOrDefault(String sDouble, Double dDefaultValue){
		Double dRet = dDefaultValue;
		
		try {
			dRet = ToolsDefault.parseDouble(sDouble);
		} catch (Exception e) {
		}
		
		return dRet;
	}
}
