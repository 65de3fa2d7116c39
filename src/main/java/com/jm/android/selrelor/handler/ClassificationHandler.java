/*
 * Parses a category tree from a JSON object into three levels: categories holds the top entries,
 * each Category keeps its children in sub_categories, and those keep theirs in thirdCategoryList.
 * The result, message and error texts are copied first. The JSONArray overload does nothing, so
 * only the object form fills the fields.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import unnamed.CurrencyType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassificationHandler implements JsonParser {

	public String result;
	public String message;
	public String error;
	public List<Category> categories;

	@Override
	public void parse(JSONArray array) {

	}

	@Override
	public void parse(JSONObject object) {

		// The argument is dereferenced without a check, so a null object throws
		// NullPointerException here.
		this.result = object.optString("result");
		this.message = object.optString("message");
		if("null".equals(this.message)){
			this.message="";
		}
		this.error = object.optString("error");
		// Replaced on every call, so a reply without a "data" array leaves an empty list rather
		// than null or the previous result.
		this.categories = new ArrayList<Category>();
		JSONArray Objs = object.optJSONArray("data");
		if (Objs == null) {
			return;
		}
		for(int i =0;i<Objs.length();i++){
			// Each array entry is expected to be an object; optJSONObject gives null for anything
			// else.
			JSONObject objclassification = Objs.optJSONObject(i);
			Category c=new Category();
			c.typeId = objclassification.optString("category_id");
			c.typeName = objclassification.optString("name");
			c.category_count = objclassification.optString("count");
			c.function_id = objclassification.optString("function_id");
			
			
			JSONArray categor = objclassification.optJSONArray("sub_categories");
			if(categor != null && categor.length() > 0){
				for (int j = 0; j < categor.length(); j++) {
					Category classificationItem=new Category();
					JSONObject objclassificationItem = categor.optJSONObject(j);
					classificationItem.category_count=objclassificationItem.optString("count");
					classificationItem.typeId=objclassificationItem.optString("category_id");
					classificationItem.typeName=objclassificationItem.optString("name");
					// Second-level entries carry no function id of their own and inherit the
					// parent's.
					classificationItem.function_id=c.function_id;
					
					
					JSONArray thirdCategoryArrayObj = objclassificationItem.optJSONArray("third_categories");
					if (thirdCategoryArrayObj != null && thirdCategoryArrayObj.length() > 0) {
						for (int k = 0;k < thirdCategoryArrayObj.length(); k++) {
							Category thirdclassificationItem = new Category();
							JSONObject thirdObjclassificationItem = thirdCategoryArrayObj.optJSONObject(k);
							thirdclassificationItem.typeId = thirdObjclassificationItem.optString("category_id");
							thirdclassificationItem.typeName = thirdObjclassificationItem.optString("name");
							
							classificationItem.thirdCategoryList.add(thirdclassificationItem);
						}
					}
					
					// A sub-category named "" or "null" is dropped together with the third-level
					// children already parsed into it; top-level categories are always added
					// whatever their name.
					if(!classificationItem.typeName.equals("")&&!classificationItem.typeName.equals("null")&&classificationItem.typeName!=null){
						c.sub_categories.add(classificationItem);
					}
				}
			}
			this.categories.add(c);
		}
	}
	
	/**
	 * typeId and typeName come from CurrencyType; third-level items fill only those two fields.
	 */
	public static class Category extends CurrencyType {
		public String category_count;
		public String function_id;
		public List<Category> sub_categories = new ArrayList<Category>();
		public List<Category> thirdCategoryList = new ArrayList<ClassificationHandler.Category>();
	}

}
