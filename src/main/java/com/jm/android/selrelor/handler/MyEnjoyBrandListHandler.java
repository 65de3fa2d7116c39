/*
 * Parses a page of liked brands from a response's data object. Page labels and counts go into
 * enjoyBrandEntity, and each item_list entry becomes an EnjoyBrandRowItem appended to its rows.
 * The base class parses the object first, and code and message are read afterwards.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyEnjoyBrandListHandler extends BaseJsonData {

	public EnjoyBrandEntity enjoyBrandEntity = new EnjoyBrandEntity();

	public JSONObject obj;
	public JSONArray jsonRowsArray;
	public JSONObject objRowItem;
	public String code = "";
	public String message;

	public MyEnjoyBrandListHandler() {
	}

	@Override
	public void parse( JSONObject jobj) {
		super.parse(jobj);
		if (jobj != null) {
			code = jobj.optString("code");
			message = jobj.optString("message");
			// The literal text "null" is turned into an empty message.
			if ("null".equals(message)) {
				message = "";
			}
			obj = jobj.optJSONObject("data");

			if (obj != null) {

				// Paging values are kept as strings exactly as optString returns them, so missing
				// keys give empty strings.
				enjoyBrandEntity.label = obj.optString("label");
				enjoyBrandEntity.page=	obj.optString("page");
				enjoyBrandEntity.pageCount=	obj.optString("page_count");
				enjoyBrandEntity.itemCount = obj.optString("item_count");
				enjoyBrandEntity.itemPerPage = obj.optString("item_per_page");
				
				jsonRowsArray = obj.optJSONArray("item_list");

				if (jsonRowsArray != null && jsonRowsArray.length() > 0) {

					for (int i = 0; i < jsonRowsArray.length(); i++) {
						objRowItem = jsonRowsArray.optJSONObject(i);
						enjoyBrandRowItem = new EnjoyBrandRowItem();
						enjoyBrandRowItem.brand_id = objRowItem
								.optString("brand_id");
						enjoyBrandRowItem.brand_name = objRowItem
								.optString("brand_name");
						enjoyBrandRowItem.image = objRowItem
								.optString("image");
						enjoyBrandRowItem.deal_count = objRowItem
								.optString("deal_count");
						enjoyBrandRowItem.mall_count = objRowItem
								.optString("mall_count");
						// rows is created once with the entity and only appended to, so a second
						// parse on the same handler adds to the earlier rows.
						enjoyBrandEntity.rows.add(enjoyBrandRowItem);
					}
				}
			}

		}
		
	}

	/**
	 * Each brand row is tagged as ItemType.brand when it is constructed.
	 */
	public class EnjoyBrandRowItem extends RowItem {

		public EnjoyBrandRowItem() {
			mType = ItemType.brand;
		}

		public String brand_id;
		public String brand_name;
		public String image;
		public String deal_count;
		public String mall_count;
	}

	public class EnjoyBrandEntity extends Entity {
		public String page;
		public String pageCount;
		public String label;
		public String itemCount;
		public String itemPerPage;
		public List<EnjoyBrandRowItem> rows = new ArrayList<EnjoyBrandRowItem>();
	}
	
	/**
	 * Scratch field for the row being built; it points at the last row after parsing.
	 */
	private EnjoyBrandRowItem enjoyBrandRowItem;
}
