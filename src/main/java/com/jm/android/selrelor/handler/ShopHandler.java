/*
 * Parses one page of a shop's product list: paging numbers from "data", then one ShopItem per
 * entry of "item_list".
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺商品列表数据解析
 */
public class ShopHandler extends BaseJsonData {

	/**
	 * 列表项目实体
	 */
	public class ShopItem {
		public String imageUrl;// 图片地址
		public String link;// 地址
		public String productDesc;// 产品描述
		public String storeName;// 商店名称
		public String favDesc;// 优惠描述
	}

	/**
	 * Paging numbers come from optInt, so a missing key gives 0.
	 */
	public int itemCount;// 总列表长度
	public int itemPerPage;// 每页长度
	public int page;// 第几页
	public int pageCount;// 总页数
	public List<ShopItem> items;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		if (json == null) {
			return;
		}
		JSONObject jData = json.optJSONObject("data");
		if (jData == null) {
			return;
		}
		itemCount = jData.optInt("item_count");
		itemPerPage = jData.optInt("item_per_page");
		page = jData.optInt("page");
		pageCount = jData.optInt("page_count");
		JSONArray jItems = jData.optJSONArray("item_list");
		// Without "item_list", the paging fields are already updated but items keeps its earlier
		// value, which is null on a new handler.
		if (jItems == null) {
			return;
		}
		// A new list is built on every parse that has "item_list", replacing the previous one.
		items = new ArrayList<ShopItem>();
		int n = jItems.length();
		try {
			for (int i = 0; i < n; i++) {
				ShopItem item = new ShopItem();
				// getJSONObject throws for an entry that is not an object. The catch then ends the
				// loop, and items keeps only the entries before it. For example, if entry 2 is a
				// string, items holds 2 items.
				JSONObject jItem = jItems.getJSONObject(i);
				item.favDesc = jItem.optString("fav_desc");
				item.imageUrl = jItem.optString("img");
				item.link = jItem.optString("link");
				item.productDesc = jItem.optString("product_desc");
				item.storeName = jItem.optString("store_name");
				items.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
