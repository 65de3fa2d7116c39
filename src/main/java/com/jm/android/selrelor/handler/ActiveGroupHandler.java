/*
 * Parses an activity page response into header fields and a sorted list of item groups. When
 * "result" is 1, parse reads the title, times, image, server time and optional skin from "data".
 * It then walks "columns" and hands each column to one of three group parsers by its type. Each
 * parser builds a GroupEntity of ItemEntity objects, appends it to the shared groups list and
 * registers every item in itemMap. The parsers depend on parse having created groups and set
 * serverCurrentTime first. Any exception stops the parse in the catch, leaving the fields assigned
 * so far in place.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;
import android.util.Log;

import com.jm.android.selrelor.pojo.CommonEntity;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.response.GroupListResponse;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.request.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveGroupHandler implements JsonParser {

	/**
	 * LOG TAG
	 */
	private final String logTag = "ActiveGroupHandler";
	/**
	 * 状态返回码，result =1 时代表数据获取成功
	 */
	public int resultCode;

	/**
	 * 获取数据时产生的信息，如无错误则此项为空
	 */
	public String error;

	/**
	 * 错误提示
	 */
	public String message;

	/**
	 * 活动分类
	 */
	public String label;

	/**
	 * 活动标题
	 */
	public String title;

	/**
	 * 活动开始时间（时间戳）
	 */
	public String startTime;

	/**
	 * 活动结束时间（时间戳）
	 */
	public String endTime;

	/**
	 * 活动描述
	 */
	public String contentTop;

	/**
	 * 活动图片
	 */
	public String image;

	/**
	 * 活动网页url
	 */
	public String site;
	/**
	 * 
	 * 焦点图/logo
	 */
	public String focus;
	/**
	 * 背景类型
	 */
	public String backgroundType;
	/**
	 * 背景颜色或图片地址
	 */
	public String backgroundValue;
	
	/**
	 * 活动商品列表数据
	 */
	public List<GroupEntity> groups;

	/**
	 * Receives the sorted groups at the end of each successful parse.
	 */
	private GroupListResponse groupStore = new GroupListResponse();
	/**
	 * 活动商品数据
	 */
	public ItemEntity currentItem;

	private JSONObject dataObject;

	/**
	 * Deal-style items are keyed by hashId and product or mall items by productId. The map is not
	 * cleared between parses, so entries build up across calls, and a later item with the same key
	 * replaces the earlier one.
	 */
	private Map<String, ItemEntity> itemMap = new HashMap<String, ActiveGroupHandler.ItemEntity>();

	private static ActiveGroupHandler instance = new ActiveGroupHandler();

    /**
     * Set from serverCurrentTime. An empty string leaves the previous value, and a non-numeric one
     * sets 0.
     */
    public long serverTimeMillis = 0;

	/**
	 * 服务器时间
	 */
	public String serverCurrentTime;

	@Override
	public void parse(JSONObject json) {
		// A null response leaves every field, including groups, as it was.
		if (json == null)
			return;

		try {

			message = json.optString("message");
			// When "message" holds JSON null, optString returns the text "null", and this maps it
			// to an empty string.
			if ("null".equals(message)) {
				message = "";
			}
			error = json.optString("error");
			// 状态返回码
			resultCode = json.optInt("result");
			// For any other result only message, error and resultCode change; groups and the
			// header fields keep their previous values.
			if (resultCode == 1) {
				// result =1
				dataObject = json.optJSONObject("data");

				// If "data" is absent, dataObject is null and this read throws, so the parse ends
				// in the catch below.
				label = dataObject.optString("label");

				title = dataObject.optString("title");

				contentTop = dataObject.optString("content_top");

				startTime = dataObject.optString("start_time");

				endTime = dataObject.optString("end_time");

				image = dataObject.optString("image");

				site = dataObject.optString("site");

				serverCurrentTime = dataObject.optString("server_current_time");

                if ( ! TextUtils.isEmpty(serverCurrentTime)) {
                    try {
                        serverTimeMillis = Long.parseLong(serverCurrentTime);
                    } catch (NumberFormatException e) {
                        serverTimeMillis = 0;
                    }
                }
				// focus is assigned before "background" is read, so a skin without a background
				// object leaves focus updated but both background fields unchanged.
				if (dataObject.has("skin_setting")) {

					JSONObject skinObject = dataObject.optJSONObject("skin_setting");

					focus = skinObject.optString("focus");

					backgroundType = skinObject.optJSONObject("background").optString("type");

					backgroundValue = skinObject.optJSONObject("background").optString("value");
				}

				JSONArray columnArr = dataObject.optJSONArray("columns");
				// A fresh list is made on each successful parse, and the three group parsers
				// append to it; calling them before this point has no list to add to.
				groups = new ArrayList<ActiveGroupHandler.GroupEntity>();
				for (int m = 0; m < columnArr.length(); m++) {
					JSONObject obj = columnArr.optJSONObject(m);

					String type = obj.optString("type");

					// Column types other than these three are skipped without a group.
					if (type.equals("product_list")) {
						parseProductGroup(obj);
					} else if (type.equals("deal_list")) {
						parseDealGroup(obj);
					} else if (type.equals("title_and_product_list")) {
						parseTitleGroup(obj);
					}
				}
				// Orders groups by numeric sort, highest first; sorts of 1, 3 and 2 end up as 3,
				// 2, 1.
				GroupComparator mc = new GroupComparator();
				Collections.sort(groups, mc);
				groupStore.setGroups(groups);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The array form of the parser interface does nothing here.
	 */
	@Override
	public void parse(JSONArray json) {

	}

	/**
	 * Turns a "deal_list" column into one group. Each element of its "data" array becomes an item
	 * read with the deal keys and keyed in itemMap by hashId. A missing "data" array throws, and
	 * parse's catch handles it.
	 */
	public void parseDealGroup(JSONObject obj) {

		GroupEntity group = new GroupEntity();
		String type = obj.optString("type");

		String sort = obj.optString("sort");
		group.sort = sort;
		group.type = type;
		List<ItemEntity> dealsList = new ArrayList<ItemEntity>();
		JSONArray rdealsObject = obj.optJSONArray("data");
		for (int i = 0; i < rdealsObject.length(); i++) {

			JSONObject dealObj = rdealsObject.optJSONObject(i);
			currentItem = new ItemEntity();
			if (obj != null) {
				// 商品hash_id
				currentItem.hashId = dealObj.optString("hash_id");
				currentItem.productId = dealObj.optString("product_id");
				currentItem.categoryId = dealObj.optString("category_id");
				currentItem.brandId = dealObj.optString("brand_id");
				JSONArray arrayJson = dealObj.optJSONArray("function_ids");
				// The array is sized to function_ids and is empty when the key is absent, so
				// functionIds is a non-null array.
				String[] arrayStr = new String[arrayJson == null ? 0 : arrayJson.length()];
				for (int j = 0; arrayJson != null && j < arrayJson.length(); j++) {
					arrayStr[j] = arrayJson.optString(j);
				}
				currentItem.functionIds = arrayStr;

				// 分类ID
				currentItem.category = dealObj.optString("category");

				//销售形式
				currentItem.setSell_form(ProductInfo2.SellForm.getTypeByText(dealObj.optString("selling_forms")));
				//结算形式
				currentItem.setSetting_account_forms(ProductInfo2.SettingAccountForms.getTypeByText(dealObj.optString("settling_accounts_forms")));

				// 分类名称
				currentItem.showCategory = dealObj.optString("show_category");
				// 秒杀时间
				currentItem.secondKillTime = dealObj.optString("second_kill_time");
				// 是否已收藏：0 未收藏;1 已收藏
				currentItem.isWishToBuy = dealObj.optString("is_wish_to_buy");
				// 价格是否公布：0 未公布;1 已公布
				currentItem.isPublishedPrice = dealObj.optString("is_published_price");
				// 收藏数
				currentItem.wishNumber = dealObj.optString("wish_number");
				// 购买者人数
				currentItem.buyerNumber = dealObj.optString("buyer_number");
				// 1/2标签相关
				currentItem.tag = dealObj.optString("tag");
				// 1/2状态码：0 未开始;1
				// 可抢购;2 已抢光;3 已关闭;4 未开售
				currentItem.status = dealObj.optString("status");

				Log.i("status", "status = " + currentItem.status);

				// A column-level dx_image, when non-empty, replaces the image of every item in the
				// column.
				String dxImage = obj.optString("dx_image");
				if (!TextUtils.isEmpty(dxImage)) {
				    currentItem.image = dxImage;
				} else {
				    //图片地址
                    currentItem.image = dealObj.optString("image");
				}
				currentItem.productName = dealObj.optString("product_name");
				// 1/2活动折扣价
				currentItem.discountedPrice = dealObj.optString("discounted_price");
				// 1/2折扣
				currentItem.discount = dealObj.optString("discount");
				// 打分
				currentItem.rating = dealObj.optString("rating");
				// 1/2商品专柜价
				currentItem.originalPrice = dealObj.optString("original_price");
				// 最热 1=>最热 0=>不热
				currentItem.popular = dealObj.optString("popular");
				currentItem.startTime = dealObj.optString("start_time");
				currentItem.platform = dealObj.optString("platform");

				// 是否是幻灯商品
				currentItem.isSlide = dealObj.optString("is_slide");
				currentItem.endTime = dealObj.optString("end_time");

				// Each item copies the header's server time string, so serverCurrentTime must be
				// parsed before the columns.
				currentItem.currentTime = serverCurrentTime;
				dealsList.add(currentItem);
				// Removing and then putting leaves the newest item under the key. If two columns
				// both hold hash "a", the map keeps the second item while each group's list keeps
				// its own.
				if (itemMap.containsKey(currentItem.hashId)) {
					itemMap.remove(currentItem.hashId);
					itemMap.put(currentItem.hashId, currentItem);
				} else {
					itemMap.put(currentItem.hashId, currentItem);
				}
			}
		}

		group.itemsList = dealsList;
		groups.add(group);
	}

	/**
	 * Turns a "product_list" column into one group. Its items use the keys "img", "sale_price" and
	 * "market_price", carry isSellable instead of status, and are keyed in itemMap by productId.
	 */
	public void parseProductGroup(JSONObject obj) {

		GroupEntity group = new GroupEntity();
		String type = obj.optString("type");

		String sort = obj.optString("sort");
		group.sort = sort;
		group.type = type;
		List<ItemEntity> productsList = new ArrayList<ItemEntity>();
		JSONArray productsObject = obj.optJSONArray("data");

		for (int i = 0; i < productsObject.length(); i++) {

			JSONObject productObj = productsObject.optJSONObject(i);
			currentItem = new ItemEntity();
			if (obj != null) {

				currentItem.productId = productObj.optString("product_id");
				currentItem.productName = productObj.optString("product_name");
				currentItem.hashId = productObj.optString("hash_id");

				currentItem.categoryId = productObj.optString("category_id");
				currentItem.brandId = productObj.optString("brand_id");
				JSONArray arrayJson = productObj.optJSONArray("function_ids");
				String[] arrayStr = new String[arrayJson == null ? 0 : arrayJson.length()];
				for (int j = 0; arrayJson != null && j < arrayJson.length(); j++) {
					arrayStr[j] = arrayJson.optString(j);
				}
				currentItem.functionIds = arrayStr;

				String dxImage = obj.optString("dx_image");
				if (!TextUtils.isEmpty(dxImage)) {
                    currentItem.image = dxImage;
                } else {
                    // 图片地址
                    currentItem.image = productObj.optString("img");
                }

				// 1/2标签相关
				currentItem.tag = productObj.optString("tag");

				// 1/2活动折扣价
				currentItem.discountedPrice = productObj.optString("sale_price");
				// 1/2商品专柜价
				currentItem.originalPrice = productObj.optString("market_price");
				// 1/2折扣
				currentItem.discount = productObj.optString("discount");

				currentItem.buyerNumber = productObj.optString("buyer_number");
				// 是否可售
				currentItem.isSellable = productObj.optString("is_sellable");
				Log.i("item", "item.isSellable = " + currentItem.isSellable);

				Log.i("item", "item.tag = " + currentItem.tag);
				//销售形式
				currentItem.setSell_form(ProductInfo2.SellForm.getTypeByText(productObj.optString("selling_forms")));
				//结算形式
				currentItem.setSetting_account_forms(ProductInfo2.SettingAccountForms.getTypeByText(productObj.optString("settling_accounts_forms")));
				// 打分
				currentItem.rating = productObj.optString("rating");
				// 热度：折扣价 × 购买人数
				Double tempPopular = toDoubleOrDefault(currentItem.discountedPrice, 0d) * toDoubleOrDefault(currentItem.buyerNumber, 0d);
				currentItem.popular = tempPopular.toString();
				currentItem.currentTime = serverCurrentTime;
				productsList.add(currentItem);
				if (itemMap.containsKey(currentItem.productId)) {
					itemMap.remove(currentItem.productId);
					itemMap.put(currentItem.productId, currentItem);
				} else {
					itemMap.put(currentItem.productId, currentItem);
				}
			}
		}

		group.itemsList = productsList;
		groups.add(group);
	}

	// 活动专区列表栏目
	public void parseTitleGroup(JSONObject obj) {

		GroupEntity group = new GroupEntity();
		String type = obj.optString("type");
		// 排序
		String sort = obj.optString("sort");

		JSONObject data = obj.optJSONObject("data");
		String title = data.optString("title");
		JSONObject title_bg = data.optJSONObject("title_background");
		String title_bg_type = title_bg.optString("type");
		String title_bg_value = title_bg.optString("value");

		// 分组列表背景
		JSONObject contentbgObj = data.optJSONObject("content_background");
		if (null != contentbgObj) {
			group.group_bg_type = contentbgObj.optString("type");
			String grou_bg_value = contentbgObj.optString("value");
			// Prefixes "#" unless the value is empty or already starts with it, so "ff0000"
			// becomes "#ff0000" and "#ff0000" stays unchanged.
			if (!TextUtils.isEmpty(grou_bg_value) && !grou_bg_value.startsWith("#")) {
			// value String 如果是 type_color 为颜色值
				grou_bg_value = "#" + grou_bg_value;
			}
			group.group_bg_value = grou_bg_value;
		}

		group.sort = sort;
		group.type = type;
		group.title = title;
		group.title_bg_type = title_bg_type;
		group.title_bg_value = title_bg_value;

		// 分组列表数据
		List<ItemEntity> list = new ArrayList<ItemEntity>();
		JSONArray titleObject = data.optJSONArray("data");
		for (int i = 0; i < titleObject.length(); i++) {
			// 每一个分组数据
			JSONObject itemObj = titleObject.optJSONObject(i);

			String itemCategory = itemObj.optString("item_category");
			// D活动商品G商城商品 deal = > 活动商品；mall => 商城商品
			if ("deal".equals(itemCategory)) {
				currentItem = new ItemEntity();
				if (obj != null) {
					// 商品ID标识（商品跳转链接）
					currentItem.hashId = itemObj.optString("hash_id");
					currentItem.productId = itemObj.optString("product_id");
					currentItem.categoryId = itemObj.optString("category_id");
					currentItem.brandId = itemObj.optString("brand_id");
					JSONArray arrayJson = itemObj.optJSONArray("function_ids");
					String[] arrayStr = new String[arrayJson == null ? 0 : arrayJson.length()];
					for (int j = 0; arrayJson != null && j < arrayJson.length(); j++) {
						arrayStr[j] = arrayJson.optString(j);
					}
					currentItem.functionIds = arrayStr;

					// 分类ID
					currentItem.category = itemObj.optString("category");

					// 分类名称
					currentItem.showCategory = itemObj.optString("show_category");
					// 秒杀时间
					currentItem.secondKillTime = itemObj.optString("second_kill_time");
					// 是否已收藏：0 未收藏;1 已收藏
					currentItem.isWishToBuy = itemObj.optString("is_wish_to_buy");
					// 价格是否公布：0 未公布;1 已公布
					currentItem.isPublishedPrice = itemObj.optString("is_published_price");
					// 收藏数
					currentItem.wishNumber = itemObj.optString("wish_number");
					// 购买者人数
					currentItem.buyerNumber = itemObj.optString("buyer_number");
					// 1/2标签相关
					currentItem.tag = itemObj.optString("tag");
					// 1/2状态码：0 未开始;1
					// 可抢购;2 已抢光;3 已关闭;4 未开售
					currentItem.status = itemObj.optString("status");
					// 图片地址
					currentItem.image = itemObj.optString("image");
					currentItem.productName = itemObj.optString("product_name");
					// 1/2活动折扣价
					currentItem.discountedPrice = itemObj.optString("discounted_price");
					// 1/2折扣
					currentItem.discount = itemObj.optString("discount");
					// 打分
					currentItem.rating = itemObj.optString("rating");
					// 1/2商品专柜价
					currentItem.originalPrice = itemObj.optString("original_price");
					currentItem.startTime = itemObj.optString("start_time");
					currentItem.platform = itemObj.optString("platform");

					// 是否是幻灯商品
					currentItem.isSlide = itemObj.optString("is_slide");

					currentItem.itemCategory = itemObj.optString("item_category");
					// 最热 1=>最热 0=>不热
					currentItem.popular = itemObj.optString("popular");
					currentItem.endTime = itemObj.optString("end_time");

					//销售形式
					currentItem.setSell_form(ProductInfo2.SellForm.getTypeByText(itemObj.optString("selling_forms")));
					//结算形式
					currentItem.setSetting_account_forms(ProductInfo2.SettingAccountForms.getTypeByText(itemObj.optString("settling_accounts_forms")));

					currentItem.currentTime = serverCurrentTime;
					list.add(currentItem);
					if (itemMap.containsKey(currentItem.hashId)) {
						itemMap.remove(currentItem.hashId);
						itemMap.put(currentItem.hashId, currentItem);
					} else {
						itemMap.put(currentItem.hashId, currentItem);
					}
				}
			}
			else if("mall".equals(itemCategory)) {
                // Mall items take the product keys, get a computed popular, and are keyed by
                // productId, matching parseProductGroup.
                currentItem = new ItemEntity();
                if (obj != null) {

                    currentItem.hashId = itemObj.optString("hash_id");
                    currentItem.categoryId = itemObj.optString("category_id");
                    currentItem.brandId = itemObj.optString("brand_id");
                    JSONArray arrayJson = itemObj.optJSONArray("function_ids");
                    String[] arrayStr = new String[arrayJson == null ? 0 : arrayJson.length()];
                    for (int j = 0; arrayJson != null && j < arrayJson.length(); j++) {
                        arrayStr[j] = arrayJson.optString(j);
                    }
                    currentItem.functionIds = arrayStr;

                    currentItem.productId = itemObj.optString("product_id");
                    currentItem.productName = itemObj.optString("product_name");
                    // 图片地址
                    currentItem.image = itemObj.optString("img");
                    // 1/2标签相关
                    currentItem.tag = itemObj.optString("tag");

                    // 1/2活动折扣价
                    currentItem.discountedPrice = itemObj.optString("sale_price");
                    // 1/2商品专柜价
                    currentItem.originalPrice = itemObj.optString("market_price");
                    // 1/2折扣
                    currentItem.discount = itemObj.optString("discount");

                    // 购买者人数
                    currentItem.buyerNumber = itemObj.optString("buyer_number");
                    // 是否可售
                    currentItem.isSellable = itemObj.optString("is_sellable");
                    Log.i("item", " item.isSellable2 = " + currentItem.isSellable);

                    currentItem.rating = itemObj.optString("rating");
                    currentItem.itemCategory = itemObj.optString("item_category");

					if (null == currentItem.buyerNumber || currentItem.buyerNumber == "") {
						currentItem.buyerNumber = "0";
					}
                    // 热度：折扣价 × 购买人数
                    Double tempPopular = toDoubleOrDefault(currentItem.discountedPrice, 0d) * toDoubleOrDefault(currentItem.buyerNumber, 0d);
                    currentItem.popular = tempPopular.toString();

                    currentItem.currentTime = serverCurrentTime;
                    //销售形式
                    currentItem.setSell_form(ProductInfo2.SellForm.getTypeByText(itemObj.optString("selling_forms")));
                    //结算形式
                    currentItem.setSetting_account_forms(ProductInfo2.SettingAccountForms.getTypeByText(itemObj.optString("settling_accounts_forms")));
                    list.add(currentItem);
                    if (itemMap.containsKey(currentItem.productId)) {
                        itemMap.remove(currentItem.productId);
                        itemMap.put(currentItem.productId, currentItem);
                    } else {
                        itemMap.put(currentItem.productId, currentItem);
                    }
                }
            }
            else {
				// Any other item_category, including a missing one that optString returns as "",
				// is read with the deal keys and keyed by hashId.
				currentItem = new ItemEntity();
				if (obj != null) {
					// 商品hash_id
					currentItem.hashId = itemObj.optString("hash_id");
					currentItem.productId = itemObj.optString("product_id");
					currentItem.categoryId = itemObj.optString("category_id");
					currentItem.brandId = itemObj.optString("brand_id");
					JSONArray arrayJson = itemObj.optJSONArray("function_ids");
					String[] arrayStr = new String[arrayJson == null ? 0 : arrayJson.length()];
					for (int j = 0; arrayJson != null && j < arrayJson.length(); j++) {
						arrayStr[j] = arrayJson.optString(j);
					}
					currentItem.functionIds = arrayStr;
					// 分类ID
					currentItem.category = itemObj.optString("category");

					// 分类名称
					currentItem.showCategory = itemObj.optString("show_category");
					// 秒杀时间
					currentItem.secondKillTime = itemObj.optString("second_kill_time");
					// 是否已收藏：0 未收藏;1 已收藏
					currentItem.isWishToBuy = itemObj.optString("is_wish_to_buy");
					// 价格是否公布：0 未公布;1 已公布
					currentItem.isPublishedPrice = itemObj.optString("is_published_price");
					// 收藏数
					currentItem.wishNumber = itemObj.optString("wish_number");
					// 购买者人数
					currentItem.buyerNumber = itemObj.optString("buyer_number");
					// 1/2标签相关
					currentItem.tag = itemObj.optString("tag");
					// 1/2状态码：0 未开始;1
					// 可抢购;2 已抢光;3 已关闭;4 未开售
					currentItem.status = itemObj.optString("status");
					// 图片地址
					currentItem.image = itemObj.optString("image");
					currentItem.productName = itemObj.optString("product_name");
					// 1/2活动折扣价
					currentItem.discountedPrice = itemObj.optString("discounted_price");
					// 1/2折扣
					currentItem.discount = itemObj.optString("discount");
					// 打分
					currentItem.rating = itemObj.optString("rating");
					// 1/2商品专柜价
					currentItem.originalPrice = itemObj.optString("original_price");
					currentItem.startTime = itemObj.optString("start_time");
					currentItem.platform = itemObj.optString("platform");

					// 是否是幻灯商品
					currentItem.isSlide = itemObj.optString("is_slide");

					currentItem.itemCategory = itemObj.optString("item_category");
					// 最热 1=>最热 0=>不热
					currentItem.popular = itemObj.optString("popular");
					currentItem.endTime = itemObj.optString("end_time");

					//销售形式
					currentItem.setSell_form(ProductInfo2.SellForm.getTypeByText(itemObj.optString("selling_forms")));
					//结算形式
					currentItem.setSetting_account_forms(ProductInfo2.SettingAccountForms.getTypeByText(itemObj.optString("settling_accounts_forms")));
					currentItem.currentTime = serverCurrentTime;
					list.add(currentItem);
					if (itemMap.containsKey(currentItem.hashId)) {
						itemMap.remove(currentItem.hashId);
						itemMap.put(currentItem.hashId, currentItem);
					} else {
						itemMap.put(currentItem.hashId, currentItem);
					}
				}
			}
		}
		group.itemsList = list;
		groups.add(group);
	}

	// sort排序
	class GroupComparator implements Comparator {
		@Override
		public int compare(Object arg0, Object arg1) {

			GroupEntity e1 = (GroupEntity) arg0;
			GroupEntity e2 = (GroupEntity) arg1;
			int e1Sort = 0;
			int e2Sort = 0;
			// Both sorts start at 0 and e1 is parsed first. "3" against "x" gives 3 and 0, so "3"
			// sorts first. If e1 fails, e2 is never parsed and both stay 0, so the pair counts as
			// equal.
			try {
				e1Sort = Integer.parseInt(e1.sort);
				e2Sort = Integer.parseInt(e2.sort);
			} catch (Exception e) {
				LogManager.getInstance().logInfo(logTag, "compare e= " + e.getMessage());
			}
			if (e1Sort < e2Sort) {
				return 1;
			}
			if (e1Sort > e2Sort) {
				return -1;
			}
			return 0;
		}
	}

	public static class EnhanceItemEntity {
	}

	/**
	 * One column's items in display order. Only parseTitleGroup sets title and the background
	 * fields; the other two parsers leave them null.
	 */
	public static class GroupEntity implements Serializable {
		public List<ItemEntity> itemsList;

		public String sort;

		public String type;

		public String title;

		public String title_bg_type;

		public String title_bg_value;

		public String group_bg_type;

		public String group_bg_value;
	}

	// 活动商品数据
	public static class ItemEntity extends CommonEntity implements Serializable {

		public String hashId;

		public String categoryId;

		public String brandId;

		public String productId;

		public String[] functionIds;

		public String image;

		public String tag;

		public String startTime;

		public String endTime;

		public String category;

		public String showCategory;

		public String secondKillTime;

		public String platform;

		public String isWishToBuy;

		public String isPublishedPrice;

		public String isSlide;

		public String wishNumber;

		public String buyerNumber;

		public String status;

		public String productName;

		public String discountedPrice;

		public String discount;

		public String rating;

		public String originalPrice;

		public String popular;

		public String isSellable;

		public String currentTime;

		public String itemCategory;
	}

	/**
	 * Returns the default whenever ToolsDefault.parseDouble throws; for example, "abc" with
	 * default 0 gives 0.0.
	 */
	private Double toDoubleOrDefault(String sDouble, Double dDefaultValue) {
		Double dRet = dDefaultValue;
		try {
			dRet = ToolsDefault.parseDouble(sDouble);
		} catch (Exception ex) {
		}
		return dRet;
	}
}
