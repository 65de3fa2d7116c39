/*
 * Parses a mall product reply into a ProductInfo inside a ProductResponseData, following the same
 * flow as the single-product handler: status fields go into ResultData, and the product is built
 * only when result is 1 and data is present. The JSON keys differ in places
 * (function_hot_products, top-level dx_image and image, sale_price, market_price, properties,
 * show_status), and fewer fields are read. No result or message is kept on the handler and there
 * is no try/catch, so an exception from parse reaches the caller and responseData may then hold
 * status without a product.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.response.DefaultJSONData;
import com.jm.android.selrelor.response.ProductResponseData;
import com.jm.android.selrelor.response.ResultData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ContactInfo;
import unnamed.ProductInfo;
import unnamed.ItemRecord;
import unnamed.ResultItem;
import unnamed.FilterState;

public class ProductMallHandler implements DefaultJSONData {

	/**
	 * Created up front so parse can write into it without a prior setResponseData call.
	 */
	private ProductResponseData responseData = new ProductResponseData();



	@Override
	public void parse(JSONObject jObj) {
		// A null reply returns before ResultData is touched.
		if (jObj == null) {
			return;
		}
		ResultData resultData = responseData.getResultData();
		// result is local here; a missing or non-numeric value gives 0, which is stored as "0" and
		// skips the product.
		int result = jObj.optInt("result");
		resultData.setResult(result + "");

		resultData.setError(jObj.optString("error"));

		// A JSON null arrives as the text "null" and is stored as "".
		String message = jObj.optString("message");
		if ("null".equals(message)) {
			message = "";
		}
		resultData.setMessage(message);
		if (result == 1) {
			JSONObject data = jObj.optJSONObject("data");
			if (data != null) {
				ProductInfo product = new ProductInfo();
				
				product.setSummary2(data.optString("praise_rate"));
				
				ArrayList<ContactInfo> pictures = new ArrayList<ContactInfo>();
				// A missing key yields "", so the product gets an empty list; an array that is
				// present is read entry by entry below.
				if (data.optString("function_hot_products").equals("")) {
					product.setPictures(pictures);
				} else {
					JSONArray hot = data.optJSONArray("function_hot_products");
					// optJSONArray returns null when the value is not an array, and the guard then
					// adds nothing.
					for (int i = 0; hot != null && i < hot.length(); i++) {
						ContactInfo category_hot = new ContactInfo();
						JSONObject related = hot.optJSONObject(i);
						category_hot.setZipCode(related.optString("discount"));
						String dx_image = related.optString("dx_image");
						if (!TextUtils.isEmpty(dx_image)) {
							category_hot.setName(dx_image);
						} else {
							category_hot.setName(related.optString("image"));
						}
						category_hot.setDistrict(related.optString("market_price"));
						category_hot.setPhone(related.optString("name"));
						category_hot.setStreet(related.optString("product_id"));
						category_hot.setCity(related.optString("sale_price"));
						category_hot.setDetail(related.optString("hash_id"));
						pictures.add(category_hot);
					}
					product.setPictures(pictures);
				}
				
				JSONObject favInfo = data.optJSONObject("favInfo");
				// An absent favInfo becomes an empty object so fav_number and is_fav read as "".
				if (favInfo == null) {
					favInfo = new JSONObject();
				}
				product.setPromotion(favInfo.optString("fav_number"));

				String isFav = favInfo.optString("is_fav");
				// Only empty, "null" and "false" count as not favorited; "1" or "true" set the
				// flag.
				if (!TextUtils.isEmpty(isFav) && !"null".equals(isFav) && !"false".equals(isFav)) {
					product.setFavorite(true);
				} else {
					product.setFavorite(false);
				}
				
				product.setDescription(data.optString("product_reports_number"));
				
				ArrayList<ResultItem> tagsList = new ArrayList<ResultItem>();
				JSONObject promoSale = data.optJSONObject("promo_sale_text");
				// Known promotion kinds are appended first in this order, then all other keys; the
				// exclusion list must match the seven keys above or their tags would be appended
				// twice.
				if (promoSale != null) {
					if (promoSale.has("reduce")) {
						setPromoSaleEntity(promoSale.optJSONArray("reduce"), tagsList);
					}
					if (promoSale.has("reduce_num")) {
						setPromoSaleEntity(promoSale.optJSONArray("reduce_num"), tagsList);
					}
					if (promoSale.has("reduce_price")) {
						setPromoSaleEntity(promoSale.optJSONArray("reduce_price"), tagsList);
					}
					if (promoSale.has("gift")) {
						setPromoSaleEntity(promoSale.optJSONArray("gift"), tagsList);
					}
					if (promoSale.has("card")) {
						setPromoSaleEntity(promoSale.optJSONArray("card"), tagsList);
					}
					if (promoSale.has("discount_for_Nth")) {
						setPromoSaleEntity(promoSale.optJSONArray("discount_for_Nth"), tagsList);
					}
					if (promoSale.has("buy_x_free_y")) {
						setPromoSaleEntity(promoSale.optJSONArray("buy_x_free_y"), tagsList);
					}
					Iterator<String> iterator = promoSale.keys();
					while (iterator.hasNext()) {
						String key = iterator.next();
						if (!"reduce".equals(key) && !"reduce_num".equals(key)
								&& !"reduce_price".equals(key) && !"gift".equals(key)
								&& !"card".equals(key) && !"discount_for_Nth".equals(key)
								&& !"buy_x_free_y".equals(key)) {
							setPromoSaleEntity(promoSale.optJSONArray(key), tagsList);
						}
					}
				}
				product.setTags(tagsList);
				
				product.setScore(data.optDouble("discount"));
				product.setCount(data.optString("product_id"));
				
				product.setProductName(data.optString("product_name"));
				// The picture is the top-level dx_image when non-empty, else image; unlike the
				// single-product handler there is no image_url_set or category-based size.
				String dxImage = data.optString("dx_image");
				if (!TextUtils.isEmpty(dxImage)) {
					product.setSubtitle(dxImage);
				} else {
					product.setSubtitle(data.optString("image"));
				}
				// Price fields come from sale_price and market_price here rather than
				// discounted_price and original_price.
				product.setSku(data.optString("sale_price"));
				product.setUnit(data.optString("market_price"));
				product.setOrigin(data.optString("rating"));
				product.setName(data.optString("buyer_number"));
				product.setSize(data.optString("product_note"));
				product.setHighlight(data.optString("product_url"));
				
				product.setShopName(data.optString("show_status"));
				
				JSONArray size = data.optJSONArray("size");
				if (size != null) {
					List<FilterState> attrList = new ArrayList<FilterState>();
					for (int i = 0; i < size.length(); i++) {
						FilterState filterState = new FilterState();
						JSONObject obj = size.optJSONObject(i);
						filterState.setLabel(obj.optString("name"));
						// has_stock is read as a string, so a missing value stays "" rather than
						// "0".
						filterState.setCode(obj.optString("has_stock"));
						filterState.setName(obj.optString("sku"));
						attrList.add(filterState);
					}
					product.setImages(attrList);
				}

				product.setDetail(data.optString("detail_url"));
				product.setTag2(data.optString("pictures_url"));
				
				// Properties come from "properties" and only name and value are kept, leaving the
				// record's name unset; entries that are not objects are skipped.
				JSONArray properties = data.optJSONArray("properties");
				if (properties != null) {
					List<ItemRecord> propList = new ArrayList<ItemRecord>();
					for (int i = 0; i < properties.length(); i++) {
						JSONObject obj = properties.optJSONObject(i);
						ItemRecord itemRecord = new ItemRecord();
						if (obj != null) {
							itemRecord.setValue(obj.optString("name"));
							itemRecord.setExtra(obj.optString("value"));
							propList.add(itemRecord);
						}
					}
					product.setSkuList(propList);
				}
				
				product.setCity(data.optString("refund_policy"));
				
				// The product is attached last, after every field above has been read.
				responseData.setProduct(product);
			}

		}
	}
	
	/**
	 * 对服务器返回标签数据进行构造
	 *
	 * @param promoSale 标签数据
	 * @param tagsList 解析结果列表
	 */
	private void setPromoSaleEntity(JSONArray promoSale, ArrayList<ResultItem> tagsList) {
		// Each element becomes one ResultItem, with type going to code, type_name to name,
		// show_name to type, image to id, salable to label and sale_id to value, appended in array
		// order.
		for (int i = 0; i < promoSale.length(); i++) {
			ResultItem promoSaleInfo = new ResultItem();
			promoSaleInfo.code = promoSale.optJSONObject(i).optString("type");
			promoSaleInfo.name = promoSale.optJSONObject(i).optString("type_name");
			promoSaleInfo.type = promoSale.optJSONObject(i).optString("show_name");
			promoSaleInfo.id = promoSale.optJSONObject(i).optString("image");
			promoSaleInfo.label = promoSale.optJSONObject(i).optString("salable");
			promoSaleInfo.value = promoSale.optJSONObject(i).optString("sale_id");
			tagsList.add(promoSaleInfo);
		}
	}

	/**
	 * The array form does nothing for this reply.
	 */
	@Override
	public void parse(JSONArray jArray) {
		
	}

	/**
	 * Returns the object parse filled, holding the status and, when result was 1 with data, the
	 * product.
	 */
	public ProductResponseData getResponseData() {
		return responseData;
	}
	
	/**
	 * Later parse calls write into the object set here.
	 */
	public void setResponseData(ProductResponseData responseData) {
		this.responseData = responseData;
	}

}
