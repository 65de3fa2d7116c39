/*
 * Parses a page of liked products from a response's data object into enjoyEntity, building one
 * EnjoyRowItem per item_list entry. For each entry it copies the plain fields and collects the
 * function_ids. It also picks an image URL, tag and area icon by looking up keys chosen through
 * BitmapUtils.findClosestSize with the screen width from DensityUtils. It does not call the base
 * class parse, and it keeps message as given, including a literal "null".
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyEnjoyListtHandler extends BaseJsonData {

	public EnjoyEntity enjoyEntity = new EnjoyEntity();

	public JSONObject obj;
	public JSONArray jsonRowsArray;
	public JSONObject rowItemObj;
	public String code = "";
	public String message;

	public MyEnjoyListtHandler() {
	}

	@Override
	public void parse( JSONObject jobj) {

		// A null object leaves every field as it was.
		if (jobj != null) {
			code = jobj.optString("code");
			message = jobj.optString("message");
			JSONObject data = jobj.optJSONObject("data");

			if (data != null) {

				// Paging values stay strings; missing keys read as empty strings.
				enjoyEntity.label = data.optString("label");
				enjoyEntity.page = data.optString("page");
				enjoyEntity.pageCount = data.optString("page_count");
				enjoyEntity.itemCount = data.optString("item_count");
				enjoyEntity.itemPerPage = data.optString("item_per_page");

				JSONArray itemList = data.optJSONArray("item_list");
				if (itemList != null && itemList.length() > 0) {
					for (int i = 0; i < itemList.length(); i++) {
						rowItemObj = itemList.optJSONObject(i);
						enjoyRowItem = new EnjoyRowItem();
						rowItem = new RowItem();
						enjoyRowItem.type = rowItemObj.optString("type");
						enjoyRowItem.item_id = rowItemObj.optString("item_id");
						enjoyRowItem.status = rowItemObj.optString("status");
						enjoyRowItem.selling_forms = rowItemObj
								.optString("selling_forms");
						enjoyRowItem.name = rowItemObj.optString("name");
						enjoyRowItem.short_name = rowItemObj
								.optString("short_name");
						enjoyRowItem.product_id = rowItemObj
								.optString("product_id");
						enjoyRowItem.brand_id = rowItemObj.optString("brand_id");
						enjoyRowItem.category_id = rowItemObj.optString("category_id");
						// function_ids 数组
						JSONArray functionIdList = rowItemObj.optJSONArray("function_ids");
						if(functionIdList != null && functionIdList.length() >0){
							for(int j = 0; j < functionIdList.length(); j++){
								FunctionId funtionId = new FunctionId();
								try {
									// Each element is cast to JSONObject. An element without an id
									// is skipped after its stack trace is printed, and the other
									// ids are still added.
									JSONObject funObj = (JSONObject)functionIdList.get(j);
									funtionId.id = funObj.getString("id");
									enjoyRowItem.functionIdList.add(funtionId);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
						
						enjoyRowItem.discount = rowItemObj.optString("discount");
						enjoyRowItem.selrelor_price = rowItemObj
								.optString("selrelor_price");
						enjoyRowItem.market_price = rowItemObj
								.optString("market_price");
						enjoyRowItem.buyer_number = rowItemObj
								.optString("buyer_number");

						enjoyRowItem.popular = rowItemObj.optString("popular");

						// image_url_set decides both the image URL and its rgb. All the steps
						// below run inside one try, so any exception there is printed and the row
						// is still added, without image_url or rgb if the exception came before
						// they were set.
						JSONObject imgObj = rowItemObj
								.optJSONObject("image_url_set");

						try {
							JSONObject dx_image = imgObj
									.optJSONObject("dx_image");
							// A non-empty dx_image wins and sets imageType to "dx_image".
							// Otherwise the single set is used and imageType is "single", even if
							// single itself is absent.
							if (dx_image != null && dx_image.length()>0) {
								enjoyRowItem.imageType = "dx_image";
							} else {
								dx_image = imgObj.optJSONObject("single");
								enjoyRowItem.imageType = "single";
							}
							if(dx_image == null || dx_image.length()<=0){
								dx_image = imgObj.optJSONObject("single");
							}
							
							JSONObject imgUrlObj = dx_image.optJSONObject("url");
							// The returned index is used as a key string into the url object; for
							// example, an index of 640 reads key "640".
							int index = BitmapUtils.findClosestSize(imgUrlObj,
									DensityUtils.getScreenWidth());
							// An index of 0 is treated as no usable size, so the code falls back
							// to the single set, taking its rgb and, when its own index is
							// non-zero, its URL.
							if (index != 0) {
								enjoyRowItem.image_url = imgUrlObj
										.optString(String.valueOf(index));
								enjoyRowItem.rgb = dx_image.optString("rgb");
							} else {
								JSONObject si_image = imgObj
										.optJSONObject("single");
								JSONObject imgUrlsObj = si_image.optJSONObject("url");
								enjoyRowItem.rgb = si_image.optString("rgb");
								int index_single = BitmapUtils.findClosestSize(imgUrlsObj,
										DensityUtils.getScreenWidth());
								if(index_single != 0){
									enjoyRowItem.image_url = imgUrlsObj
										.optString(String.valueOf(index_single));
								}
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}

						JSONObject tagObj = rowItemObj.optJSONObject("tag");
						if ( tagObj != null) {

							// The tag has no zero check, so whatever index comes back is used as
							// the key; for example, 0 reads key "0".
							int index_tag = BitmapUtils.findClosestSize(tagObj, DensityUtils.getScreenWidth());
							enjoyRowItem.tag = tagObj.optString(String.valueOf(index_tag));

						}
						JSONObject areaIconObj = rowItemObj.optJSONObject("area_icon");
						if ( areaIconObj != null) {
							int index_area = BitmapUtils.findClosestSize(areaIconObj, DensityUtils.getScreenWidth());

							enjoyRowItem.area_icon = areaIconObj.optString(String
									.valueOf(index_area));
						}
						enjoyRowItem.display_price = rowItemObj
								.optString("display_price");
						enjoyRowItem.wish_number = rowItemObj
								.optString("wish_number");
						
						enjoyRowItem.start_time = rowItemObj
								.optString("start_time");
						enjoyRowItem.end_time = rowItemObj.optString("end_time"); 
						enjoyRowItem.is_combination = rowItemObj.optString("is_combination"); 
						// The ext_desc fields are set only when ext_desc is an object; otherwise
						// they stay null.
						JSONObject extDeseObj = rowItemObj.optJSONObject("ext_desc");
						if(extDeseObj != null){
							enjoyRowItem.ext_discount = extDeseObj.optString("discount");
							enjoyRowItem.ext_sku_title = extDeseObj.optString("sku_title");
							enjoyRowItem.ext_sku_button = extDeseObj.optString("sku_button");
						}

						// rows is created once with the entity and only appended to, so repeated
						// parse calls on one handler add to the same list.
						enjoyEntity.rows.add(enjoyRowItem);
					}
				}
			}

		}
	}

	private EnjoyRowItem enjoyRowItem;
	private RowItem rowItem;

	/**
	 * One product row. mType is ItemType.product, and functionIdList is created in the
	 * constructor, so it is empty rather than null when function_ids is missing.
	 */
	public class EnjoyRowItem extends RowItem {
		public String type;
		public String item_id;
		public String status;
		public String selling_forms;
		public String name;
		public String short_name;
		public String product_id;
		public String brand_id;
		public String discount;
		public String selrelor_price;
		public String market_price;
		public String buyer_number;
		public String image_url;

		public String start_time;
		public String end_time;
		public String is_combination;
		public String popular;
		public String tag;
		public String category_id;
		public ArrayList<FunctionId> functionIdList;
		
		
		public String area_icon;

		public String display_price;
		public String wish_number;

		public String ext_discount;
		public String ext_sku_title;
		public String ext_sku_button;
		public String rgb;
		public String imageType;
		
		/**
		 * Starts false on every row; parse never sets it.
		 */
		public boolean isChoose_del = false;

		public EnjoyRowItem() {
			mType = ItemType.product;
			functionIdList = new ArrayList<FunctionId>();
		}

	}

	public class EnjoyEntity extends Entity {
		public String page;
		public String pageCount;
		public String label;
		public String itemCount;
		public String itemPerPage;
		public List<EnjoyRowItem> rows = new ArrayList<EnjoyRowItem>();
	}
	
	/**
	 * Wraps one id string read from the function_ids array.
	 */
	public class FunctionId implements Serializable{
		public String id;
	}

}
