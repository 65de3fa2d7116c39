/*
 * Turns a shopping-cart JSON response into cart objects. parse reads the status fields and, when
 * result is 1, fills carts with the "j" cart first and then one GroupCartData per entry of the "r"
 * array. parseGlobalItems and parseCarts read items by the same rules: an item whose is_cb is "1"
 * is a combination with its own price, price prefix and GroupComData parts, and any other item
 * carries its product fields directly. One globalCart object and the carts list are reused across
 * calls, and carts is cleared at the start of each parse that reaches the data object.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupShopCarHandler implements JsonParser {
	
	public  int result;
	public  String error;
	public String message;
	/**
	 * Carts built from "r" by the latest parseCarts run that found a non-empty array.
	 */
	public List<GroupCartData> cartDataList = null;
	public List<GroupCartData> cartGroups = null;
	/**
	 * Working list rebuilt for each "r" cart that has items; after parsing it holds the items of
	 * the last such cart.
	 */
	public ArrayList<GroupData> cartItems;
	/**
	 * Items of the "j" cart from the latest parse that found any.
	 */
	public ArrayList<GroupData> topItems = null;
	/**
	 * The same object is added to carts on each parse, and its num, total and itemsKey are then
	 * updated in place, so the entry in carts shows those values too.
	 */
	public GroupCartData globalCart = new GroupCartData();
	public ArrayList<GroupCartData> carts = new ArrayList<GroupCartData>();
	/**
	 * Starts as "disable", but after a parse with result 1 it holds the data's show_group_layer
	 * text, which is "" when the key is missing.
	 */
	public String showGroupLayer = "disable";
	public String globalTitle = "";
	/**
	 * num, total and itemsKey copy the "j" object's num, total and items_key, which are also
	 * written into globalCart.
	 */
	public String num;
	public String total;
	public String itemsKey;
	
	/**
	 * One cart: its item count and total as text, its items_key, and items, which stays null when
	 * the cart's items array is missing or empty.
	 */
	public class GroupCartData{
		//数量
		public String num;
		//价格
		public String total;
		public String itemsKey;
		public ArrayList<GroupShopCarHandler.GroupData> items;
	}

	/**
	 * One cart line: either a single product or, when isCb is "1", a combination whose parts sit
	 * in comItems.
	 */
	public class GroupData{
		public boolean createStatus = false;
		public String dealHashId;
		//数量
		public String num;
		//价格
		public String itemPrice;
		public String productId;
		public String itemShortName;
		public String isCb;
		public String groupId;
		public String image;
		public String itemKey;
		public String attribute;
		public String itemCategory;
		//前缀
		public String itemPricePre = "组合价";
		public List<GroupShopCarHandler.GroupComData> comItems;
	}
	
	/**
	 * One part of a combination item, read from an entry of cb_items.
	 */
	public class GroupComData{
		public boolean createStatus = false;
		//deal hash id
		public String dealHashId;
		public int count =0;
		public String cbNum;
		//价格
		public String itemPrice;
		public String productId;
		public String itemShortName;
		public String groupId;
		public String image;
		public String attribute;
		public String itemCategory;
	}	
	
	@Override
	public void parse(JSONArray object) {
	
		
	}

	
	@Override
	public void parse(JSONObject object) {
		
		result = object.optInt("result");
		message = object.optString("message");
		// A message of the literal text "null" is replaced by an empty string.
		if("null".equals(message)){
			message = "";
		}
		error = object.optString("error");
		
		// Only a result of 1 reaches the cart data; any other result leaves carts and all cart
		// fields as the previous parse left them.
		if(result==1){
				JSONObject obj = object.optJSONObject("data");
				// A missing data object also returns here, before carts is cleared.
				if(obj==null){
					return;
				}	
				showGroupLayer = obj.optString("show_group_layer");
				globalTitle = obj.optString("global_title");
				// Clearing before parseGlobalItems fixes the order: the "j" cart, if it has items,
				// comes first, then the "r" carts.
				carts.clear();
				cartGroups = new ArrayList<GroupShopCarHandler.GroupCartData>();
				// The key argument "j" is not read by parseGlobalItems.
				parseGlobalItems(obj.optJSONObject("j"),"j");
				// These values are written after parseGlobalItems may have added globalCart to
				// carts; because it is the same object, that entry gets them too. When "j" has no
				// items, globalCart is left out of carts but still receives the values.
				if(obj.optJSONObject("j")!=null){
					total=obj.optJSONObject("j").optString("total");
					num=obj.optJSONObject("j").optString("num");
					itemsKey=obj.optJSONObject("j").optString("items_key");
					globalCart.itemsKey=itemsKey;
					globalCart.num=num;
					globalCart.total=total;
				}
				JSONArray json = obj.optJSONArray("r");
				parseCarts(json);
		}
		
	}
	
	
	
	
	/**
	 * Builds one GroupCartData per array element and appends them all to carts in one step at the
	 * end. A null or empty array returns without touching cartDataList. Any exception, such as an
	 * element that is not a JSONObject, is caught and printed, and then none of this array's carts
	 * reach carts.
	 */
	private void parseCarts(JSONArray jsonArray){
		JSONArray array = jsonArray;
		if(array == null||array.length() == 0){
			return;
		}
		try {
			
			if(array != null){
				if(array.length() > 0){
					cartDataList = new ArrayList<GroupShopCarHandler.GroupCartData>();
					cartDataList.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = (JSONObject) array.get(i);
						GroupCartData mGroupCartData = new GroupCartData();
						mGroupCartData.num = obj.optString("num");
						mGroupCartData.total = obj.optString("total");
						mGroupCartData.itemsKey = obj.optString("items_key");
						
						JSONArray jsonArr = obj.optJSONArray("items");
						
						// A cart with no items keeps items null but is still added to
						// cartDataList.
						if(jsonArr != null&&jsonArr.length() > 0){
							
							cartItems = new ArrayList<GroupData>();
							mGroupCartData.items = new ArrayList<GroupData>();
							mGroupCartData.items.clear();
							
							for (int m = 0; m < jsonArr.length(); m++) {
								JSONObject itemObj = (JSONObject) jsonArr.get(m);
												
								GroupData mGroupData = new GroupData();
								
								mGroupData.num = itemObj.optString("num");
								mGroupData.isCb = itemObj.optString("is_cb");
								mGroupData.itemKey = itemObj.optString("item_key");
								
								// optString returns "" for a missing is_cb, so such items take the
								// else branch. A combination item reads only its prefix, price and
								// parts, leaving dealHashId, productId and the other single-item
								// fields null.
								if(mGroupData.isCb.equals("1")){
									mGroupData.itemPricePre = itemObj.optString("item_price_pre");
									mGroupData.itemPrice = itemObj.optString("item_price");
										
									JSONArray itemArray = itemObj.optJSONArray("cb_items");
									if(itemArray!=null&&itemArray.length() > 0){
										mGroupData.comItems = new ArrayList<GroupComData>();
										mGroupData.comItems.clear();
										for(int k=0;k<itemArray.length();k++){
											JSONObject itemJson = (JSONObject) itemArray.get(k);
											GroupComData mGroupComData = new GroupComData();
											mGroupComData.dealHashId = itemJson.optString("deal_hash_id");
											mGroupComData.itemPrice = itemJson.optString("item_price");
											mGroupComData.productId = itemJson.optString("product_id");
											mGroupComData.cbNum = itemJson.optString("cb_num");
											mGroupComData.itemShortName = itemJson.optString("item_short_name");
											// optBoolean gives false when create_status is missing
											// or not a boolean.
											mGroupComData.createStatus = itemJson.optBoolean("create_status");
											mGroupComData.groupId = itemJson.optString("group_id");
											mGroupComData.image = itemJson.optString("image");
											mGroupComData.attribute = itemJson.optString("attribute");
											mGroupComData.itemCategory = itemJson.optString("item_category");
											mGroupData.comItems.add(mGroupComData);
										}
									}
									
								}else{
									mGroupData.dealHashId = itemObj.optString("deal_hash_id");
									mGroupData.itemPrice = itemObj.optString("item_price");
									mGroupData.productId = itemObj.optString("product_id");
									mGroupData.itemShortName = itemObj.optString("item_short_name");
									mGroupData.createStatus =	itemObj.optBoolean("create_status");
									mGroupData.groupId = itemObj.optString("group_id");
									mGroupData.image = itemObj.optString("image");
									mGroupData.attribute = itemObj.optString("attribute");
									mGroupData.itemCategory = itemObj.optString("item_category");
								}
								cartItems.add(mGroupData);
							}

							mGroupCartData.items.addAll(cartItems);
						}
						cartDataList.add(mGroupCartData);
					}
					carts.addAll(cartDataList);
				}
			
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reads the "j" object's items into topItems and globalCart.items, and appends globalCart to
	 * carts once at least one item exists. A null object or a missing or empty items array adds
	 * nothing. On an exception the loop stops, the trace is printed, and globalCart is not added.
	 */
	public void  parseGlobalItems(JSONObject obj,String key){
		
		if(obj!=null){
			try {
				JSONArray array = obj.optJSONArray("items");
				if(array!=null&&array.length() > 0){
					topItems = new ArrayList<GroupShopCarHandler.GroupData>();
					topItems.clear();	
					
					for (int m = 0; m < array.length(); m++) {
						JSONObject itemObj = (JSONObject) array.get(m);
						
						GroupData mGroupData = new GroupData();
						// globalCart.items is replaced on every pass and refilled from topItems,
						// which grows, so after the last pass it holds every item once: with items
						// A and B it holds [A] after the first pass and [A, B] after the second.
						globalCart.items = new ArrayList<GroupShopCarHandler.GroupData>();
						globalCart.items.clear();
						
						mGroupData.num = itemObj.optString("num");
						mGroupData.isCb = itemObj.optString("is_cb");
						mGroupData.itemKey = itemObj.optString("item_key");
						
						if(mGroupData.isCb.equals("1")){
							mGroupData.itemPricePre = itemObj.optString("item_price_pre");
							mGroupData.itemPrice = itemObj.optString("item_price");
								
							JSONArray jsonArr = itemObj.optJSONArray("cb_items");
							if(jsonArr!=null&&jsonArr.length() > 0){
								mGroupData.comItems = new ArrayList<GroupComData>();
								mGroupData.comItems.clear();
								for(int k=0;k<jsonArr.length();k++){
									JSONObject jObject = (JSONObject) jsonArr.get(k);
									GroupComData mGroupComData = new GroupComData();
									mGroupComData.dealHashId = jObject.optString("deal_hash_id");
									mGroupComData.cbNum = jObject.optString("cb_num");
									mGroupComData.itemPrice = jObject.optString("item_price");
									mGroupComData.productId = jObject.optString("product_id");
									mGroupComData.itemShortName = jObject.optString("item_short_name");
									mGroupComData.createStatus = jObject.optBoolean("create_status");
									mGroupComData.groupId = jObject.optString("group_id");
									mGroupComData.image = jObject.optString("image");
									mGroupComData.attribute = jObject.optString("attribute");
									mGroupComData.itemCategory = jObject.optString("item_category");
									mGroupData.comItems.add(mGroupComData);
								}
							}
							
						}else{
							mGroupData.dealHashId = itemObj.optString("deal_hash_id");
							mGroupData.itemPrice = itemObj.optString("item_price");
							mGroupData.productId = itemObj.optString("product_id");
							mGroupData.itemShortName = itemObj.optString("item_short_name");
							mGroupData.createStatus =	itemObj.optBoolean("create_status");
							mGroupData.groupId = itemObj.optString("group_id");
							mGroupData.image = itemObj.optString("image");
							mGroupData.attribute = itemObj.optString("attribute");
							mGroupData.itemCategory = itemObj.optString("item_category");
						}
						
						topItems.add(mGroupData);
						globalCart.items.addAll(topItems);
					}
					carts.add(globalCart);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		
		
	}
	

}
