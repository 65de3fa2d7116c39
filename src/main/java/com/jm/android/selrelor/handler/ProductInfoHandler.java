/*
 * Turns the single-product detail JSON reply into a ProductInfo held inside a ProductResponseData.
 * parse reads the status fields first and copies result, error and message into the response's
 * ResultData. It builds the product only when result is 1 and a data object is present, mapping
 * hot products, favorite state, promotion tags, sizes and properties into their own lists, with
 * setPromoSaleEntity filling the tag list. Any exception inside parse is printed and swallowed, so
 * callers read the outcome afterwards through getResultCode, getMessage and getResponseData.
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

/**
 *	获取单品信息数据处理
 */	
public class ProductInfoHandler implements DefaultJSONData {

	/** 结果 */
	private int result = 0;
	
	/** 服务器返回消息 */
	private String message = "";
	
	/** 响应对象 */
	private ProductResponseData responseData = new ProductResponseData();
	
	/**
	 * 解析服务器返回数据
	 */
	@Override
	public void parse(JSONObject jObj) {	
		// The try wraps the whole parse, so a malformed entry stops parsing at that point and
		// keeps whatever was already written.
		try {
			// A null reply returns before anything is written, so result and message keep the
			// values of any earlier parse.
			if (jObj == null) {
				return;
			}
			ResultData resultData = responseData.getResultData();

			// optInt gives 0 when "result" is missing or not numeric, which fails the result == 1
			// test below and skips the data section.
			result = jObj.optInt("result");
			resultData.setResult(result + "");

			resultData.setError(jObj.optString("error"));

			// optString yields the text "null" for a JSON null value, so it is turned into an
			// empty string before being stored and returned by getMessage.
			message = jObj.optString("message");
			if ("null".equals(message)) {
				message = "";
			}
			resultData.setMessage(message);

			// Only a result of 1 builds a product; for any other code only the status fields above
			// are filled.
			if (result == 1) {

				JSONObject data = jObj.optJSONObject("data");
				if (data != null) {
					ProductInfo product = new ProductInfo();

					product.setSummary2(data.optString("praise_rate"));
					
					ArrayList<ContactInfo> pictures = new ArrayList<ContactInfo>();
					// The array is first read as a string only to test for emptiness; a missing
					// key gives "" and leaves the product with an empty picture list rather than
					// none.
					String category = data.optString("category_hot_products");
					if (category == null || category.equals("")) {
						product.setPictures(pictures);
					} else {
						JSONArray hot = data.optJSONArray("category_hot_products");
						// The hot != null guard covers a key holding a non-array value, where
						// optJSONArray returns null and the loop adds nothing.
						for (int i = 0; hot != null && i < hot.length(); i++) {
							ContactInfo category_hot = new ContactInfo();
							JSONObject related = hot.optJSONObject(i);
							category_hot.setZipCode(related.optString("discount"));
							String dx_image = related.optString("dx_image");
							// A non-empty dx_image wins over image as the entry's picture, e.g.
							// dx_image "" with image "a.jpg" stores "a.jpg".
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

					// A missing favInfo is replaced by an empty object so the two reads below give
					// "" instead of failing.
					JSONObject favInfo = data.optJSONObject("favInfo");
					if (favInfo == null) {
						favInfo = new JSONObject();
					}
					product.setPromotion(favInfo.optString("fav_number"));

					String isFav = favInfo.optString("is_fav");
					// Any value other than empty, "null" or "false" counts as favorited, so "1" or
					// "true" set the flag.
					if (!TextUtils.isEmpty(isFav) && !"null".equals(isFav) && !"false".equals(isFav)) {
						product.setFavorite(true);
					} else {
						product.setFavorite(false);
					}

					product.setDescription(data.optString("product_reports_number"));
					
					ArrayList<ResultItem> tagsList = new ArrayList<ResultItem>();
					JSONObject promoSale = data.optJSONObject("promo_sale_text");
					// The seven known promotion kinds are added first in this fixed order, then
					// every other key in the object's iteration order; the exclusion test below
					// keeps the known kinds from being added twice.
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
					// The tag list is set even when promo_sale_text is missing, so the product
					// always carries a list, possibly empty.
					product.setTags(tagsList);

					product.setScore(data.optDouble("discount"));
					product.setIndex(data.optString("prev_hash_id"));
					product.setRank(data.optString("next_hash_id"));
					product.setBrandCode(data.optString("deal_list_count"));
					product.setHashId(data.optString("hash_id"));
					product.setCount(data.optString("product_id"));
					product.setStartTime(data.optString("start_time"));
					product.setEndTime(data.optString("end_time"));
					product.setSecondKillTime(data.optString("second_kill_time"));
					product.setServerCurrentTime(data.optString("server_current_time"));
					
					// The category value is stored through setPrice and status through
					// setCategory; the subtitle choice below reads it back with getPrice, so these
					// lines must stay before that block.
					product.setPrice(data.optString("category"));
					product.setCategory(data.optString("status"));
					
					product.setProductName(data.optString("product_name"));
					product.setBrandName(data.optString("name"));
					JSONObject imageUrlSet = data.optJSONObject("image_url_set");
					if (imageUrlSet != null) {
						String dxImage = imageUrlSet.optString("dx_image");
						// Image choice is dx_image first, else size_300_400 when the category is
						// "media", else size_320_200; when image_url_set is absent the subtitle is
						// not set at all.
						if (!TextUtils.isEmpty(dxImage)) {
							product.setSubtitle(dxImage);
						} else {
							if ("media".equals(product.getPrice())) {
								product.setSubtitle(imageUrlSet.optString("size_300_400"));
							} else {
								product.setSubtitle(imageUrlSet.optString("size_320_200"));
							}
						}
					}
					product.setSku(data.optString("discounted_price"));
					product.setUnit(data.optString("original_price"));
					product.setOrigin(data.optString("rating"));
					product.setName(data.optString("buyer_number"));
					product.setSize(data.optString("note"));
					product.setHighlight(data.optString("product_url"));
					product.setTitle2(data.optString("app_url"));
					
					// Sizes are set only when the key holds an array; each entry keeps its name,
					// sku and stock flag.
					JSONArray size = data.optJSONArray("size");
					if (size != null) {
						List<FilterState> attrList = new ArrayList<FilterState>();
						for (int i = 0; i < size.length(); i++) {
							FilterState filterState = new FilterState();
							JSONObject obj = size.optJSONObject(i);
							filterState.setLabel(obj.optString("name"));
							// has_stock goes through optInt, so a missing value becomes "0" rather
							// than "".
							filterState.setCode(obj.optInt("has_stock") + "");
							filterState.setName(obj.optString("sku"));
							attrList.add(filterState);
						}
						product.setImages(attrList);
					}

					product.setCode2(data.optString("comment"));
					product.setDetail(data.optString("detail_url"));

					product.setTag2(data.optString("pictures_url"));
					
					JSONArray properties = data.optJSONArray("deal_product_properties");
					if (properties != null) {
						List<ItemRecord> propList = new ArrayList<ItemRecord>();
						for (int i = 0; i < properties.length(); i++) {
							JSONObject obj = properties.optJSONObject(i);
							ItemRecord itemRecord = new ItemRecord();
							// Entries that are not JSON objects are skipped, so propList can be
							// shorter than the array.
							if (obj != null) {
								itemRecord.setName(obj.optString("property_id"));
								itemRecord.setValue(obj.optString("name"));
								itemRecord.setExtra(obj.optString("value"));
								propList.add(itemRecord);
							}
						}
						product.setSkuList(propList);
					}

					product.setShowCategory(data.optString("show_category"));

					product.setWishToBuy(data.optString("is_wish_to_buy"));
					
					product.setCover(data.optString("is_published_price"));
					
					product.setAuthor(data.optString("wish_number"));
					
					product.setCity(data.optString("refund_policy"));
					
					// The product is attached only after every field above has been read, so a
					// failure midway leaves responseData without this product.
					responseData.setProduct(product);
				}
			}

		} catch (Exception e) {
			// The trace is printed and parse returns normally; callers learn the outcome from the
			// stored result code and ResultData, not from an exception.
			e.printStackTrace();
		}
	}

	/**
	 * 对服务器返回标签数据进行构造
	 *
	 * @param promoSale 标签数据
	 * @param tagsList 解析结果列表
	 */
	private void setPromoSaleEntity(JSONArray promoSale, ArrayList<ResultItem> tagsList) {
		// Each array element becomes one ResultItem, with type going to code, type_name to name,
		// show_name to type, image to id, salable to label and sale_id to value; a null array adds
		// nothing.
		for (int i = 0; promoSale != null && i < promoSale.length(); i++) {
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
	 * The array form of the interface does nothing here, so calling it leaves all state unchanged.
	 */
	@Override
	public void parse(JSONArray jArray) {
	
	}

	/**
	 * 获取服务器返回消息
	 */
	public String getMessage() {
		// Returns "" until a parse has read a message.
		return message;	
	}
	
	/**
	 * 获取服务器返回结果
	 */
	public int getResultCode() {
		// Returns 0 until a parse has read a reply.
		return result;
	}
	
	/**
	 * 获取服务器返回数据
	 */
	public ProductResponseData getResponseData() {
		return responseData;
	}
	
	/**
	 * parse writes into whichever object is set when it runs, starting with its ResultData.
	 */
	public void setResponseData(ProductResponseData responseData) {
		this.responseData = responseData;
	}

}
