/*
 * Parses a group-buy share response into this bean. parse reads the scalar fields of the "data"
 * object, then passes that same object to five helpers that fill the shop info, activity list,
 * recommended items, attribute groups and SKU list. Image fields given as objects of size-keyed
 * URLs are reduced to one URL through BitmapUtils.findClosestSize against the screen width. The
 * helpers run in a fixed order because parseSkuList reads the skuAttrListBeans list that
 * parseAttrList has just stored. List and object fields are replaced only when their JSON value is
 * present, so a missing key leaves the earlier value in place.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.detail.product.bean.RefundExchangeInfo;
import com.jm.android.selrelor.handler.entity.CoutuanRecommendBean;
import com.jm.android.selrelor.handler.entity.ImgUrlSet;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.pojo.SkuAttrListBean;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拼团分享数据
 */

public class CoutuanShareHandler extends BaseJsonData {

	private String group_selrelor_price;
	private String group_market_price;
	private String group_name_tag;
	private String group_rules;
	private String group_special_name;
	private String item_id;
	private String selrelor_price;
	private String list_url;
	private String name;
	private String pid;
	/**
	 * Read with optInt, so a missing or non-numeric value becomes 0.
	 */
	private int reduce_price;
	private String short_name;
	private String tid;
	private String type;
	private String group_single_price;
	private String group_selrelor_price_extend;
	private List<CoutuanRecommendBean> recommend_data;
	private ImgUrlSet image_url_set;
	/**
	 * One entry per element of the "size" array, built by parseSkuList.
	 */
	private List<SizesBean> sizes;
	/**
	 * Filled by parseAttrList and then read by parseSkuList, which uses each group's type as a key
	 * when building a SKU's attribute map.
	 */
	private List<SkuAttrListBean> skuAttrListBeans;
	private String group_rules_url;
	private String group_rules_text;
	private ProductInfoHandler2.ShopInfo shop_info;
	private List<SpecialEntity> activity_list;
	/**
	 * True only when sku_no_stock_click is exactly "1"; any other value or a missing key leaves it
	 * false.
	 */
	public boolean noStockCanClick;
	private String group_video_red_env;

	public String getGroup_video_red_env() {
		return group_video_red_env;
	}

	public void setGroup_video_red_env(String group_video_red_env) {
		this.group_video_red_env = group_video_red_env;
	}

	/**
	 * One activity entry from "activity_list"; parseActivityList copies every field as a string,
	 * and imgUrl holds the single URL chosen for the screen width.
	 */
	public static class SpecialEntity {
		public String label;
		public String type;
		public String url;
		public String title;
		public String salePromotionWord;
		public String imgUrl;
		public String startTime;
		public String endTime;
		public String id;
	}

	public List<SpecialEntity> getActivity_list() {
		return activity_list;
	}

	public void setActivity_list(List<SpecialEntity> activity_list) {
		this.activity_list = activity_list;
	}
	
	public String getGroup_rules_text() {
		return group_rules_text;
	}

	public void setGroup_rules_text(String group_rules_text) {
		this.group_rules_text = group_rules_text;
	}

	public ProductInfoHandler2.ShopInfo getShop_info() {
		return shop_info;
	}

	public void setShop_info(ProductInfoHandler2.ShopInfo shop_info) {
		this.shop_info = shop_info;
	}

	public List<SizesBean> getSizes() {
		return sizes;
	}

	public void setSizes(List<SizesBean> sizes) {
		this.sizes = sizes;
	}

	public List<SkuAttrListBean> getSkuAttrListBeans() {
		return skuAttrListBeans;
	}

	public void setSkuAttrListBeans(List<SkuAttrListBean> skuAttrListBeans) {
		this.skuAttrListBeans = skuAttrListBeans;
	}

	public String getGroup_selrelor_price_extend() {
		return group_selrelor_price_extend;
	}

	public void setGroup_selrelor_price_extend(String group_selrelor_price_extend) {
		this.group_selrelor_price_extend = group_selrelor_price_extend;
	}

	public ImgUrlSet getImage_url_set() {
		return image_url_set;
	}

	public void setImage_url_set(ImgUrlSet image_url_set) {
		this.image_url_set = image_url_set;
	}

	public String getGroup_selrelor_price() {
		return group_selrelor_price;
	}

	public void setGroup_selrelor_price(String group_selrelor_price) {
		this.group_selrelor_price = group_selrelor_price;
	}

	public String getGroup_market_price() {
		return group_market_price;
	}

	public void setGroup_market_price(String group_market_price) {
		this.group_market_price = group_market_price;
	}

	public String getGroup_name_tag() {
		return group_name_tag;
	}

	public void setGroup_name_tag(String group_name_tag) {
		this.group_name_tag = group_name_tag;
	}

	public String getGroup_rules() {
		return group_rules;
	}

	public void setGroup_rules(String group_rules) {
		this.group_rules = group_rules;
	}

	public String getGroup_special_name() {
		return group_special_name;
	}

	public void setGroup_special_name(String group_special_name) {
		this.group_special_name = group_special_name;
	}

	public String getGroup_rules_url() {
		return group_rules_url;
	}

	public void setGroup_rules_url(String group_rules_url) {
		this.group_rules_url = group_rules_url;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getSelrelor_price() {
		return selrelor_price;
	}

	public void setSelrelor_price(String selrelor_price) {
		this.selrelor_price = selrelor_price;
	}

	public String getList_url() {
		return list_url;
	}

	public void setList_url(String list_url) {
		this.list_url = list_url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public int getReduce_price() {
		return reduce_price;
	}

	public void setReduce_price(int reduce_price) {
		this.reduce_price = reduce_price;
	}

	public String getShort_name() {
		return short_name;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGroup_single_price() {
		return group_single_price;
	}

	public void setGroup_single_price(String group_single_price) {
		this.group_single_price = group_single_price;
	}

	public List<CoutuanRecommendBean> getRecommend_data() {
		return recommend_data;
	}

	public void setRecommend_data(List<CoutuanRecommendBean> recommend_data) {
		this.recommend_data = recommend_data;
	}

	/**
	 * Runs the base parse first, then reads only the "data" object; a null obj or a missing "data"
	 * leaves every field as it was. Scalar strings come from optString, so absent keys become ""
	 * rather than null.
	 */
	@Override
	public void parse(JSONObject obj) {
		super.parse(obj);
		if (obj != null) {
			JSONObject jsonData2 = obj.optJSONObject("data");
			if (jsonData2 != null) {
				/**  拼团信息 */
				group_selrelor_price = jsonData2
						.optString("group_selrelor_price");
				group_selrelor_price_extend = jsonData2
						.optString("group_selrelor_price_extend");
				group_market_price = jsonData2
						.optString("group_market_price");
				group_name_tag = jsonData2.optString("group_name_tag");
				group_video_red_env = jsonData2.optString("group_video_red_env");
				group_rules = jsonData2.optString("group_rules");
				group_special_name = jsonData2
						.optString("group_special_name");
				item_id = jsonData2.optString("item_id");
				selrelor_price = jsonData2.optString("selrelor_price");
				list_url = jsonData2.optString("list_url");
				name = jsonData2.optString("name");
				pid = jsonData2.optString("pid");
				reduce_price = jsonData2.optInt("reduce_price");
				short_name = jsonData2.optString("short_name");
				tid = jsonData2.optString("tid");
				type = jsonData2.optString("type");
				group_single_price = jsonData2
						.optString("group_single_price");
				group_rules_url = jsonData2.optString("group_rules_url");
				group_rules_text = jsonData2.optString("group_rules_text");
				noStockCanClick = TextUtils.equals(jsonData2.optString("sku_no_stock_click"), "1");
				JSONObject imgObject = jsonData2
						.optJSONObject("image_url_set");
				// The image set is stored only when image_url_set.single exists; if single has no
				// "url" object, the ImageInfo is still stored with its url left unset.
				if (imgObject != null) {
					JSONObject single = imgObject.optJSONObject("single");
					if (single != null) {
						JSONObject url = single.optJSONObject("url");
						ImgUrlSet imgUrlSet = new ImgUrlSet();
						ImgUrlSet.ImageInfo imageInfo = new ImgUrlSet.ImageInfo();
						if (url != null) {
							// findClosestSize compares the url object's size keys with the screen
							// width and returns an int; that int, as a decimal string, is the key
							// whose URL is kept.
							int index = BitmapUtils.findClosestSize(url, DensityUtils
									.getScreenWidth());
							imageInfo.url = url.optString(String.valueOf(index));
						}
						imgUrlSet.setSingle(imageInfo);
						setImage_url_set(imgUrlSet);
					}
				}

				parseShopInfo(jsonData2);

				parseActivityList(jsonData2);

				parsereCommendData(jsonData2);

				// Must run before parseSkuList, because parseSkuList reads the skuAttrListBeans
				// stored here to build each SKU's attribute map.
				parseAttrList(jsonData2);

				parseSkuList(jsonData2);

			}
		}
	}

	/**
	 * Builds shop_info only when "shop_info" is a non-empty object, so an absent value or {} keeps
	 * the previous shop_info. The logo uses the same screen-width lookup as the other images. Each
	 * object in "shop_des" becomes one ShopDes appended in array order, and entries that are not
	 * objects are skipped.
	 */
	private void parseShopInfo(JSONObject jsonData2) {
		JSONObject productShopInfo = jsonData2.optJSONObject("shop_info");
		if (productShopInfo != null && productShopInfo.length() > 0) {
			shop_info = new ProductInfoHandler2.ShopInfo();
			shop_info.storeContent = productShopInfo.optString("store_content");
			shop_info.storeId = productShopInfo.optString("store_id");
			shop_info.storeTitle = productShopInfo.optString("store_title");
			shop_info.shopUrl = productShopInfo.optString("shop_url");
			shop_info.shopUrlText = productShopInfo.optString("shop_url_text");
			shop_info.isAuthorization = productShopInfo.optString("is_authorization");
			shop_info.isProprietary = productShopInfo.optString("is_proprietary");
			shop_info.buttonText = productShopInfo.optString("button_text");
			JSONObject ashop_logo = productShopInfo.optJSONObject("logo_url");
			if (ashop_logo != null) {
				int index = BitmapUtils
						.findClosestSize(ashop_logo, DensityUtils.getScreenWidth());
				shop_info.logoUrl = ashop_logo.optString(String.valueOf(index));
			}
			// 店铺描述信息
			JSONArray ashop_des = productShopInfo.optJSONArray("shop_des");
			if (ashop_des != null && ashop_des.length() > 0) {
				for (int i = 0; i < ashop_des.length(); i++) {
					JSONObject shopdesc_o = ashop_des
							.optJSONObject(i);
					if (shopdesc_o != null) {
						ProductInfoHandler2.ShopInfo.ShopDes des = new ProductInfoHandler2.ShopInfo.ShopDes();
						des.desText = shopdesc_o.optString("des_text");
						des.desColor = shopdesc_o.optString("des_color");
						des.desRating = shopdesc_o.optString("des_rating");
						des.desPercent = shopdesc_o.optString("des_percent");
						des.desPercentText = shopdesc_o.optString("des_percent_text");
						des.desColor = shopdesc_o.optString("des_color");
						shop_info.shopDesList.add(des);
					}
				}
			}
		}
	}

	/**
	 * Replaces activity_list whenever "activity_list" is an array, including an empty array, which
	 * yields an empty list; a missing key leaves the field untouched. Elements that are not
	 * objects are dropped, so the list can be shorter than the array.
	 */
	private void parseActivityList(JSONObject jsonData2) {
		JSONArray activity_listJson = jsonData2.optJSONArray("activity_list");
		if (activity_listJson != null) {
			List<SpecialEntity> activity_lists = new ArrayList<>();
			for (int i = 0; i < activity_listJson.length(); i++) {
				SpecialEntity item = new SpecialEntity();
				JSONObject jsonObject = activity_listJson.optJSONObject(i);
				if (jsonObject != null) {
					item.label = jsonObject.optString("label");
					item.type = jsonObject.optString("type");
					item.url = jsonObject.optString("url");
					item.title = jsonObject.optString("title");
					item.salePromotionWord = jsonObject.optString("sale_promotion_word");
					item.startTime = jsonObject.optString("start_time");
					item.endTime = jsonObject.optString("end_time");
					item.id = jsonObject.optString("id");
					JSONObject imgObject = jsonObject.optJSONObject("img_url");
					if (imgObject != null) {
						int index = BitmapUtils.findClosestSize(imgObject, DensityUtils
								.getScreenWidth());
						item.imgUrl = imgObject.optString(String.valueOf(index));
					}
					activity_lists.add(item);
				}
			}
			setActivity_list(activity_lists);
		}
	}

	/**
	 * Follows the same pattern as parseActivityList for "recommend_data". Each object element
	 * becomes a CoutuanRecommendBean with its string fields copied and, when image_url_set.single
	 * exists, one image sized for the screen width. Elements that are not objects are dropped.
	 */
	private void parsereCommendData(JSONObject jsonData2) {
		JSONArray recommend_dataJson = jsonData2.optJSONArray("recommend_data");
		if (recommend_dataJson != null) {
			List<CoutuanRecommendBean> recommend_data = new ArrayList<>();
			for (int i = 0; i < recommend_dataJson.length(); i++) {
				CoutuanRecommendBean item = new CoutuanRecommendBean();
				JSONObject jsonObject = recommend_dataJson.optJSONObject(i);
				if (jsonObject != null) {
					item.setGroup_selrelor_price(jsonObject
							.optString("group_selrelor_price"));
					item.setGroup_market_price(jsonObject
							.optString("group_market_price"));
					item.setGroup_special_name(jsonObject
							.optString("group_special_name"));
					item.setGroup_name_tag(jsonObject
							.optString("group_name_tag"));
					item.setItem_id(jsonObject.optString("item_id"));
					item.setName(jsonObject.optString("name"));
					item.setType(jsonObject.optString("type"));
					item.setUrl(jsonObject.optString("url"));
					item.setMarket_price(jsonObject.optString("market_price"));
					item.setGroup_single_price(jsonObject
							.optString("group_single_price"));
					item.setTip_desc(jsonObject.optString("tip_desc"));
					item.setBuyer_number_text(jsonObject.optString("buyer_number_text"));
					JSONObject imgObject = jsonObject
							.optJSONObject("image_url_set");
					if (imgObject != null) {
						JSONObject single = imgObject.optJSONObject("single");
						if (single != null) {
							JSONObject url = single.optJSONObject("url");
							ImgUrlSet imgUrlSet = new ImgUrlSet();
							ImgUrlSet.ImageInfo imageInfo = new ImgUrlSet.ImageInfo();
							if (url != null) {
								int index = BitmapUtils.findClosestSize(url, DensityUtils
										.getScreenWidth());
								imageInfo.url = url.optString(String.valueOf(index));
							}
							imgUrlSet.setSingle(imageInfo);
							item.setImage_url_set(imgUrlSet);
						}
					}
					recommend_data.add(item);
				}
			}
			setRecommend_data(recommend_data);
		}
	}

	/**
	 * Turns "size_attr" into one SkuAttrListBean per element, each holding a title, a type and its
	 * selectable items. The type string later serves parseSkuList as the key to read from each SKU
	 * object.
	 */
	private void parseAttrList(JSONObject jsonData2) {
		if (jsonData2.has("size_attr")) {
			JSONArray attr_listJson = jsonData2.optJSONArray("size_attr");
			if (attr_listJson != null) {
				List<SkuAttrListBean> skuAttrListBeans = new ArrayList<>();
				for (int i = 0; i < attr_listJson.length(); i++) {
					SkuAttrListBean bean = new SkuAttrListBean();
					ArrayList<SkuAttrListBean.SkuAttrListItem> items = new ArrayList<SkuAttrListBean.SkuAttrListItem>();
					JSONObject jsonObject = attr_listJson.optJSONObject(i);
					bean.setTitle(jsonObject.optString("title"));
					// An empty title is replaced by a single space, so every group ends up with a
					// non-empty title string.
					if (TextUtils.isEmpty(bean.getTitle())) {
						bean.setTitle(" ");
					}
					bean.setType(jsonObject.optString("type"));
					bean.setShow_sku_img(jsonObject.optString("show_sku_img"));
					JSONArray itemArray = jsonObject.optJSONArray("item");
					for (int a = 0; itemArray != null && a < itemArray.length(); a++) {
						SkuAttrListBean.SkuAttrListItem itemBean = new SkuAttrListBean.SkuAttrListItem();
						JSONObject obj = itemArray.optJSONObject(a);
						String typeValue = obj.optString("value");
						// Items with an empty value are skipped; for example, values "S", "" and
						// "M" give two items, S and M.
						if (TextUtils.isEmpty(typeValue)) {
							continue;
						}
						itemBean.setItemName(typeValue);
						itemBean.setDefSkuId(obj.optString("sku"));
						items.add(itemBean);
					}
					// setItems runs only when at least one item survived, so a group whose values
					// were all empty keeps whatever items value the bean was created with.
					if (items.size() > 0) {
						bean.setItems(items);
					}
					// The group is added even when it has no items, so the list keeps one entry
					// per array element.
					skuAttrListBeans.add(bean);
				}
				setSkuAttrListBeans(skuAttrListBeans);
			}
		}
	}

	/**
	 * Builds one SizesBean per element of "size". Each bean is marked global and receives stock
	 * and price strings, a discount, optional refund and exchange info, and an attribute map keyed
	 * by the types in skuAttrListBeans.
	 */
	private void parseSkuList(JSONObject jsonData2) {
		JSONArray skuJson = jsonData2.optJSONArray("size");
		String default_sku = jsonData2.optString("default_sku");
		if (skuJson != null) {
			List<SizesBean> sizes = new ArrayList<>();
			for (int i = 0; i < skuJson.length(); i++) {
				SizesBean size = new SizesBean();
				size.setGlobal(true);
				JSONObject jsonObject = skuJson.optJSONObject(i);
				size.setName(jsonObject.optString("name"));
				// A stock of "0", or an empty or missing stock, becomes stock "0" with has_stock
				// "0". Any other string, for example "12", is kept, and has_stock becomes "1".
				if (!("0".equals(jsonObject.optString("stock"))) && !(TextUtils.isEmpty(jsonObject.optString("stock")))) {
					size.setStock(jsonObject.optString("stock"));
					size.setHas_stock("1");
				} else {
					size.setStock("0");
					size.setHas_stock("0");
				}
//				sku 的id
				size.setSku(jsonObject.optString("sku"));
				size.setSizeDesp(jsonObject.optString("size_desp"));
				JSONObject priceDetail = jsonObject.optJSONObject("price_detail");
				if (priceDetail != null) {
					String title = priceDetail.optString("title");
					if (title != null) {
						size.setSkuPriceDetailTitle(title);
					}
					size.setSkuPriceDetailDesp(priceDetail.optString("desp"));
				}
				size.setPriceExtDesc(jsonObject.optString("price_ext_desc"));
				size.setValueOfGoods(jsonObject.optString("value_of_goods"));
				size.setSalePrice(jsonObject.optString("selrelor_price"));
				size.setGLForeignPrice(jsonObject.optString("selrelor_price_foreign"));
				size.setGLGlobalPrice(jsonObject.optString("abroad_price"));
				size.setGLGlobalForeignPrice(jsonObject.optString("abroad_price_foreign"));
//				市场价
				size.setMarketPrice(jsonObject.optString("market_price"));
//				预售价
				size.setPresellPrice(jsonObject.optString("presale_price"));
//				地区货币符号
				size.setGLAreaSymbol(jsonObject.optString("area_currency_symbol"));

				// An empty or missing discount is stored as -1.0; any other text goes through
				// ToolsDefault.parseDouble.
				if (TextUtils.isEmpty(jsonObject.optString("discount"))) {
					size.setDiscount(-1.0);
				} else {
					size.setDiscount(ToolsDefault.parseDouble(jsonObject.optString("discount")));
				}
//				退款协议
				if (jsonObject != null && jsonObject.has("refund")) {
					// refundInfo and exchangeInfo are assigned only when their keys exist in the
					// SKU object; otherwise they keep the bean's initial values.
					size.refundInfo = RefundExchangeInfo.parseRefundExchangeInfo("refund",
							jsonObject.optJSONObject("refund"));
				}
//				退换货协议
				if (jsonObject != null && jsonObject.has("exchange_policy")) {
					size.exchangeInfo = RefundExchangeInfo.parseRefundExchangeInfo("exchange_policy",
							jsonObject.optJSONObject("exchange_policy"));
				}

				size.setImg(jsonObject.optString("img"));

				/**
				 * 取需要的key和value传给sizebean。
				 */
				Map<String, String> attrMap = new HashMap<String, String>();
				// For each attribute group in order, the SKU's value under that group's type key
				// goes into attrMap. The loop stops at the first type the SKU object lacks, so no
				// later group is read, while a value that is present but empty is skipped without
				// stopping. For example, with types color then size, a SKU that has only size gets
				// an empty map.
				if (skuAttrListBeans != null && skuAttrListBeans.size() > 0) {
					for (int attrPosition = 0; attrPosition < skuAttrListBeans.size(); attrPosition++) {
						String attrKey = skuAttrListBeans.get(attrPosition).getType();
						if (!jsonObject.has(attrKey)) {
							break;
						}
						String attrType = jsonObject.optString(attrKey);
						if (!TextUtils.isEmpty(attrType)) {
							attrMap.put(attrKey, attrType);
						}
					}
				}
				size.setAttrMap(attrMap);

				sizes.add(size);
			}
			setSizes(sizes);
		}
	}

}
