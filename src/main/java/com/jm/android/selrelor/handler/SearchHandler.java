/*
 * Parses a paged product search response through JsonParser. parse reads result, message and
 * error, then paging strings, a rows list and a recommend_products list from "data". A missing
 * "data" is replaced by an empty object, so each paging field becomes "" and both lists end up
 * empty rather than null. The row and recommendProduct fields end up holding the last element
 * built.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHandler implements JsonParser {

	/**
	 * result is kept as a string; optString renders the number 1 as "1".
	 */
	public String result;

	public String message;

	public String error;


	public String rowCount;
	public String rowsPerPage;
	public String pageIndex;
	public String pageNumber;
	public String pageCount;
	public List<Rows> rows;
	public Rows row;
	public RecommendProducts recommendProduct;
	public List<RecommendProducts> recommendProducts;

	private JSONObject dataObj; //BaseData
	



	@Override
	public void parse(JSONObject jsonObj) {

		result = jsonObj.optString("result");

	    message = jsonObj.optString("message");
		if ("null".equals(message)) {
			message = "";
		}
		
		error = jsonObj.optString("error");

		dataObj = jsonObj.optJSONObject("data");
		if (dataObj == null) {
			// Example: a response with no "data" key gives rowCount "" and rows an empty list
			// instead of failing.
			dataObj = new JSONObject();
		}

		rowCount = dataObj.optString("rowCount");
		rowsPerPage = dataObj.optString("rowsPerPage");
		pageIndex = dataObj.optString("pageIndex");
		pageNumber = dataObj.optString("pageNumber");
		pageCount = dataObj.optString("pageCount");
		// A new list is made on each call, so parsing again replaces the previous rows instead of
		// adding to them.
		rows = new ArrayList<Rows>();
		JSONArray rowsObject = dataObj.optJSONArray("rows");

		for (int i = 0; rowsObject != null && i < rowsObject.length(); i++) {
			JSONObject obj = rowsObject.optJSONObject(i);
			row = new Rows();
			// row is reassigned before this check, so after a non-object element it refers to an
			// empty Rows that was never added to rows.
			if (obj != null) {
				row.product_id = obj.optString("product_id");
				row.product_name = obj.optString("product_name");
				row.img = obj.optString("img");
				row.sale_price = obj.optString("sale_price");
				row.market_price = obj.optString("market_price");
				row.rating = obj.optString("rating");
				row.tag = obj.optString("tag");
				row.discount = obj.optString("discount");
				rows.add(row);
			}
		}
		
		
		recommendProducts = new ArrayList<RecommendProducts>();
		JSONArray recommendProductsObject = dataObj.optJSONArray("recommend_products");
		if(recommendProductsObject!=null){
			for (int i = 0; i < recommendProductsObject.length(); i++) {
				JSONObject obj = recommendProductsObject.optJSONObject(i);
				recommendProduct = new RecommendProducts();
				recommendProduct.productId = obj.optString("product_id");
				recommendProduct.productName = obj.optString("product_name");
				recommendProduct.img = obj.optString("img");
				recommendProduct.salePrice = obj.optString("sale_price");
				recommendProduct.marketPrice = obj.optString("market_price");
				recommendProduct.discount = obj.optString("discount");
				recommendProduct.tag = obj.optString("tag");
				recommendProducts.add(recommendProduct);
			}
		}

	}

	/**
	 * Holds one "rows" element; each field is the key's string value, or "" when the key is
	 * missing.
	 */
	public static class Rows implements Serializable {
		public String product_id;
		public String product_name;
		public String img;
		public String sale_price;
		public String market_price;
		public String rating;
		public String tag;
		public String discount;
	}
	
	public static class RecommendProducts{
		public String productId;
		public String productName;
		public String img;
		public String salePrice;
		public String marketPrice;
		public String discount;
		public String tag;
	}
	

	@Override
	public void parse(JSONArray jsonArray) {

	}


}
