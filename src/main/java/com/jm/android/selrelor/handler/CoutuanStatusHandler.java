/*
 * Turns a JSON response into a model of a group purchase's status, its buttons and dialogs, and a
 * product that can also be bought alone. parse() runs the base parse first, then reads the "data"
 * object field by field, and hands sub-objects to private helpers that each fill one field or
 * nested bean. parseBuyAlone creates buy_alone and then calls parseAttrList and parseSkuList,
 * which write into that same instance, so the three must run in that order. After parsing, getters
 * and a few derived checks expose the state: address flags, the guide drawable, filtered notices
 * and the share-only bottom action.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.bean.ForceShareDialogInfo;
import com.jm.android.selrelor.detail.product.bean.NoticeInfo;
import com.jm.android.selrelor.detail.product.bean.RefundExchangeInfo;
import com.jm.android.selrelor.handler.entity.ImgUrlSet;
import com.jm.android.selrelor.handler.entity.RecommendGroupBean;
import com.jm.android.selrelor.pojo.ProductDetailsRuleEntity;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.pojo.SkuAttrListBean;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.addcart.data.FenqiInfo;
import com.selrelor.share.entity.ShareInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The model is filled in place by parse(). When the response has no "data" object, every field
 * keeps its initializer or its value from an earlier parse.
 */
public class CoutuanStatusHandler extends BaseJsonData {
	private String address;
	private String receiver_name;
	private String current_step;
	private String group_status;
	private String product_status;
	private String start_time;
	private String group_status_image;
	private String extend_text;
	/**
	 * Read with optInt, so a missing or non-numeric value becomes 0.
	 */
	private int member_count;
	private int remain_number;

	private RecommendGroupBean recommend_group;
	private List<ShareInfo> share_info;

	private List<String> avatars;
	public String group_single_price;
	public String remain_time_text = "";
	public String buyer_number_text = "";
	public String show_remain_time;

	private MainButton main_button;
	private String status_text;
	private BottomButtonBean bottom_button;
	/**
	 * Stays null unless the response carries a "home_button" object.
	 */
	private HomeButton home_button = null;

	/**
	 * Never null, because parseIcon_tag clears and refills this same list. An absent or empty
	 * "icon_tag" array leaves its earlier contents in place.
	 */
	public List<ProductDetailsRuleEntity> icon_tag = new ArrayList<ProductDetailsRuleEntity>();

	private String is_check_delivery_address;

	private String is_show_delivery_address;

	/**
	 * True only for the exact string "1"; null, "" or any other value gives false.
	 */
	public boolean isCheckAddress(){
		return "1".equals(is_check_delivery_address);
	}

	/**
	 * The same exact "1" test as isCheckAddress, applied to is_show_delivery_address.
	 */
	public boolean isShowAddress(){
		return "1".equals(is_show_delivery_address);
	}

	private String page_type = "";
	public String sellParams = "";

	/**
	 * Null until an icon tag labelled "refund" or "exchange_policy" is parsed. It is keyed by that
	 * label, so a later tag with the same label replaces the earlier entry.
	 */
	public Map<String, ProductDetailsRuleEntity> refundExchangePolicyMap;
	/**
	 * Set true when "is_support_refund_window" equals "1". Its getter returns it unchanged.
	 */
	private boolean isUnSupportRefund;

	public String getIs_check_delivery_address() {
		return is_check_delivery_address;
	}

	public void setIs_check_delivery_address(String is_check_delivery_address) {
		this.is_check_delivery_address = is_check_delivery_address;
	}

	public String getIs_show_delivery_address() {
		return is_show_delivery_address;
	}

	public void setIs_show_delivery_address(String is_show_delivery_address) {
		this.is_show_delivery_address = is_show_delivery_address;
	}

	public List<ProductDetailsRuleEntity> getIcon_tag() {
		return icon_tag;
	}

	public void setIcon_tag(List<ProductDetailsRuleEntity> icon_tag) {
		this.icon_tag = icon_tag;
	}

	public int getMember_count() {
		return member_count;
	}

	public void setMember_count(int member_count) {
		this.member_count = member_count;
	}

	/**
	 * Holds the url_tag of the last icon tag whose label is "refund". It keeps any earlier value
	 * when no such tag arrives.
	 */
	public String refundUrl;

	/**
	 * Assigned only when the key is present, so an older value survives a response that omits it.
	 */
	public String showCartBigImgAb;
	/**
	 * True when "show_cart_big_img_onoff" is "0" and false for any other value. It is left
	 * untouched when the key is absent.
	 */
	public boolean showCartBigImgOnoff;
	public String defaultSku;
	/**
	 * Filled from "limit_buy_detail_sku_num" through ToolsDefault.parseInt, which is given
	 * Integer.MAX_VALUE as its fallback.
	 */
	private int limitBuyNum;

	/**
	 * The base class parses the same object first. Every field below is set only when both json
	 * and its "data" object are non-null.
	 */
	@Override
	public void parse(JSONObject json) {
		super.parse(json);

		if (json != null) {
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				show_kou_bei_cate = data.optString("show_kou_bei_cate");
				defaultSku = data.optString("default_sku");
				current_step = data.optString("current_step");
				group_status = data.optString("group_status");
				product_status = data.optString("product_status");
				start_time = data.optString("start_time");
				group_status_image = data.optString("group_status_image");
				remain_number = data.optInt("remain_number");
				member_count = data.optInt("member_count");
				share_text = data.optString("share_text");
				status_text = data.optString("status_text");

				remain_time = data.optString("remain_time");
				remain_time_text = data.optString("remain_time_text");
				show_remain_time = data.optString("show_remain_time");
				buyer_number_text = data.optString("buyer_number_text");
				group_single_price = data.optString("group_single_price");

				create_time = data.optString("create_time");
				address = data.optString("address");
				receiver_name = data.optString("receiver_name");
				extend_text = data.optString("extend_text");
				page_type = data.optString("page_type");
				tid = data.optString("tid");
				promotion_set = data.optString("promotion_set");
				sellParams = data.optString("sellparams");
				// The flag is true when the value is exactly "1". For example, "0" or a missing
				// key gives false.
				isUnSupportRefund = "1".equals(data.optString("is_support_refund_window"));
				isShowValueOfGoods = data.optString("is_show_value_of_goods");
				setIs_check_delivery_address(data.optString("is_check_delivery_address"));
				setIs_show_delivery_address(data.optString("is_show_delivery_address"));

				// The raw string goes to ToolsDefault.parseInt with Integer.MAX_VALUE as the
				// default argument, so getSkuLimitBuyNum reports that value when parseInt uses its
				// fallback.
				limitBuyNum = ToolsDefault.parseInt(data.optString("limit_buy_detail_sku_num"), Integer.MAX_VALUE);
				// has() guards the assignment, so a missing key keeps the earlier value instead of
				// writing the empty string that optString would return.
				if (data.has("show_cart_big_img_ab")) {
					showCartBigImgAb = data.optString("show_cart_big_img_ab");
				}
				if (data.has("show_cart_big_img_onoff")) {
					showCartBigImgOnoff = "0".equals(data.optString("show_cart_big_img_onoff"));
				}
				// The top-level flag is true only for "1". The product bought alone has its own
				// copy of this flag, filled in parseBuyAlone.
				noStockCanClick = TextUtils.equals(data.optString("sku_no_stock_click"), "1");

				// Each helper reads one key of data. Most leave their field as it was when that
				// key is missing or has the wrong type. share_info is the exception: it is always
				// reassigned from the parser's result.
				parseMainButton(data);
				parseHomeButton(data);
				parseBottomButton(data);
				parseRecommendGroup(data);
				share_info = parseShareInfo(data);
				parseSpecialWindow(data);
				parseNotice(data);
				parseBuyAlone(data);
				parseFenQi(data);
				parseIcon_tag(data);
				parseShareForce(data);
				// The avatar list is replaced only when an "avatars" array exists. Each entry is
				// read with optString, and setAvatars stores the new list.
				JSONArray jaAvatars = data.optJSONArray("avatars");
				if (jaAvatars != null) {
					List<String> avatars = new ArrayList<String>();
					for (int i = 0; i < jaAvatars.length(); i++) {
						avatars.add(jaAvatars.optString(i));
					}
					setAvatars(avatars);
				}
			}
		}
	}
	public String show_kou_bei_cate;

	/**
	 * Null until a non-empty "share_force" object is parsed.
	 */
	public ForceShareDialogInfo dialogShareInfo;

	/**
	 * True when "sku_no_stock_click" is "1".
	 */
	public boolean noStockCanClick;

	/**
	 * Returns early when "share_force" is missing. A value that is not an object, or an empty
	 * object, also leaves dialogShareInfo unchanged.
	 */
	private void parseShareForce(JSONObject data) {
		if (data == null || !data.has("share_force")) {
			return;
		}
		JSONObject jsoShare = data.optJSONObject("share_force");
		if (jsoShare != null && jsoShare.length() > 0) {
			dialogShareInfo = new ForceShareDialogInfo();
			dialogShareInfo.displayText = jsoShare.optString("display_text");
			dialogShareInfo.rightButtomText = jsoShare.optString("right_button_text");
			dialogShareInfo.leftButtonText = jsoShare.optString("left_button_text");
			dialogShareInfo.countDown = jsoShare.optString("countdown");
		}
	}

	/**
	 * Builds a new buy_alone bean on every call that finds a "buy_alone" object. The helpers
	 * called at the end write attributes and sizes into this bean, and parseSkuList reads the
	 * attribute types that parseAttrList has just stored.
	 */
	private void parseBuyAlone(JSONObject dataJson) {
		JSONObject buy_aloneJson = dataJson.optJSONObject("buy_alone");
		if (buy_aloneJson != null) {
			buy_alone = new ProductInfoBuyAlone();
			buy_alone.noStockCanClick = TextUtils.equals(buy_aloneJson.optString("sku_no_stock_click"), "1");
			buy_alone.setItem_id(buy_aloneJson.optString("item_id"));
			buy_alone.setName(buy_aloneJson.optString("name"));
			buy_alone.setDefault_sku(buy_aloneJson.optString("default_sku"));
			buy_alone.setType(buy_aloneJson.optString("type"));
			buy_alone.setSelrelor_price(buy_aloneJson.optString("selrelor_price"));
			buy_alone.setMarket_price(buy_aloneJson.optString("market_price"));
			JSONObject imgObject = buy_aloneJson.optJSONObject("image_url_set");
			if (null != imgObject) {
				JSONObject singleObject = imgObject.optJSONObject("single");
				if (null != singleObject) {
					JSONObject urlJsonObject = singleObject.optJSONObject("url");
					// An ImgUrlSet is attached whenever "single" exists. Without a "url" object
					// its image info keeps an unset url, and getProductUrl then returns "".
					ImgUrlSet imgUrlSet = new ImgUrlSet();
					ImgUrlSet.ImageInfo singleImageInfo = new ImgUrlSet.ImageInfo();
					if (urlJsonObject != null) {
						// BitmapUtils.findClosestSize picks a key of the url object from the
						// screen width, and the url stored under that key is used. The chosen int
						// is turned into a string because the keys are JSON field names.
						int index = BitmapUtils.findClosestSize(urlJsonObject,
								DensityUtils.getScreenWidth());
						singleImageInfo.url = urlJsonObject.optString(String.valueOf(index));
					}
					imgUrlSet.setSingle(singleImageInfo);
					buy_alone.setImage_url_set(imgUrlSet);
				}
			}
			// This must come before parseSkuList: the SKU attribute map walks
			// buy_alone.getSkuAttrListBeans(), and with nothing stored yet every size would get an
			// empty map.
			parseAttrList(buy_aloneJson);
			parseSkuList(buy_aloneJson);
		}
	}

	/**
	 * Stores a list of attribute groups only when "size_attr" is an array. Non-object entries are
	 * skipped and produce no bean.
	 */
	private void parseAttrList(JSONObject buy_aloneJson) {
		if (buy_aloneJson.has("size_attr")) {
			JSONArray attr_listJson = buy_aloneJson.optJSONArray("size_attr");
			if (attr_listJson != null) {
				List<SkuAttrListBean> skuAttrListBeans = new ArrayList<SkuAttrListBean>();
				for (int i = 0; i < attr_listJson.length(); i++) {
					SkuAttrListBean bean = new SkuAttrListBean();
					ArrayList<SkuAttrListBean.SkuAttrListItem> items = new ArrayList<SkuAttrListBean.SkuAttrListItem>();
					JSONObject jsonObject = attr_listJson.optJSONObject(i);
					if (jsonObject == null) {
						continue;
					}
					bean.setTitle(jsonObject.optString("title"));
					// An empty title is replaced by one space, so the bean never carries an empty
					// title.
					if (TextUtils.isEmpty(bean.getTitle())){
						bean.setTitle(" ");
					}
					bean.setType(jsonObject.optString("type"));
					bean.setShow_sku_img(jsonObject.optString("show_sku_img"));
					JSONArray itemArray = jsonObject.optJSONArray("item");
					for (int a = 0; itemArray != null && a < itemArray.length(); a++) {
						SkuAttrListBean.SkuAttrListItem itemBean = new SkuAttrListBean.SkuAttrListItem();
						JSONObject obj = itemArray.optJSONObject(a);
						String typeValue = obj.optString("value");
						// Items whose "value" is empty are dropped. The kept ones pair the display
						// value with the SKU id in "sku".
						if (!TextUtils.isEmpty(typeValue)) {
							itemBean.setItemName(typeValue);
							itemBean.setDefSkuId(obj.optString("sku"));
							items.add(itemBean);
						}
					}
					// setItems runs only when at least one item survived. A group with no valid
					// items is still added to the list.
					if (items.size() > 0) {
						bean.setItems(items);
					}
					skuAttrListBeans.add(bean);
				}
				buy_alone.setSkuAttrListBeans(skuAttrListBeans);
			}
		}

	}

	/**
	 * Builds one SizesBean per entry of the "size" array and replaces buy_alone's sizes. A missing
	 * array leaves them as they were.
	 */
	private void parseSkuList(JSONObject buy_aloneJson) {
		JSONArray skuJson = buy_aloneJson.optJSONArray("size");
		String def_sku = buy_aloneJson.optString("default_sku");
		if (skuJson != null) {
			List<SizesBean> sizes = new ArrayList<SizesBean>();
			for (int i = 0; i < skuJson.length(); i++) {
				SizesBean size = new SizesBean();

				// Every size parsed here is flagged global.
				size.setGlobal(true);
				JSONObject jsonObject = skuJson.optJSONObject(i);
				size.setName(jsonObject.optString("name"));
				// A stock of "0" or an empty string is normalised to stock "0" with has_stock "0".
				// Any other value is copied and has_stock becomes "1". For example, "5" gives
				// stock "5" and has_stock "1".
				if ("0".equals(jsonObject.optString("stock"))
						|| TextUtils.isEmpty(jsonObject.optString("stock"))) {
					size.setStock("0");
					size.setHas_stock("0");
				} else {
					size.setStock(jsonObject.optString("stock"));
					size.setHas_stock("1");
				}
				size.setSku(jsonObject.optString("sku"));
				size.urlScheme = jsonObject.optString("url_scheme");
				size.setSizeDesp(jsonObject.optString("size_desp"));

				JSONObject priceDetailJO = jsonObject.optJSONObject("price_detail");
				if (priceDetailJO != null) {
					String priceTitle = priceDetailJO.optString("title");
					if (priceTitle != null) {
						size.setSkuPriceDetailTitle(priceTitle);
					}
					size.setSkuPriceDetailDesp(priceDetailJO.optString("desp"));
				}

				size.setPriceExtDesc(jsonObject.optString("price_ext_desc"));
				size.setValueOfGoods(jsonObject.optString("value_of_goods"));
				size.setSalePrice(jsonObject.optString("selrelor_price"));
				size.setGLForeignPrice(jsonObject.optString("selrelor_price_foreign"));
				size.setGLGlobalPrice(jsonObject.optString("abroad_price"));
				size.setGLGlobalForeignPrice(jsonObject.optString("abroad_price_foreign"));
				size.setMarketPrice(jsonObject.optString("market_price"));
				size.setPresellPrice(jsonObject.optString("presale_price"));
				size.setGLAreaSymbol(jsonObject.optString("area_currency_symbol"));
				// A missing or empty discount is stored as -1. Otherwise the string is passed to
				// ToolsDefault.parseDouble, so "8.5" would be given to it as is.
				if (TextUtils.isEmpty(jsonObject.optString("discount"))) {
					size.setDiscount(-1);
				} else {
					size.setDiscount(ToolsDefault.parseDouble(jsonObject.optString("discount")));
				}

				// Refund and exchange details are parsed only when their keys exist. The key name
				// is passed along with its object.
				if (jsonObject != null && jsonObject.has("refund")) {
					size.refundInfo = RefundExchangeInfo.parseRefundExchangeInfo("refund",
							jsonObject.optJSONObject("refund"));
				}

				if (jsonObject != null && jsonObject.has("exchange_policy")) {
					size.exchangeInfo = RefundExchangeInfo.parseRefundExchangeInfo("exchange_policy",
							jsonObject.optJSONObject("exchange_policy"));
				}

				size.setImg(jsonObject.optString("img"));
				// Walks the attribute types in the order parseAttrList stored them. For types
				// [color, size], an SKU with color "red" and no size key gives {color=red}. An SKU
				// missing color gives {} even if it has size, because the loop stops at the first
				// missing key. A present but empty value is skipped without stopping the loop.
				Map<String, String> attrMap = new HashMap<String, String>();
				if (buy_alone.getSkuAttrListBeans() != null) {
					if (buy_alone.getSkuAttrListBeans().size() > 0) {
						// stop at the first attribute type this sku does not carry
						for (int a = 0; a < buy_alone.getSkuAttrListBeans().size(); a++) {
							String attrKey = buy_alone.getSkuAttrListBeans().get(a).getType();
							if (!jsonObject.has(attrKey)) {
								break;
							}
							String attrType = jsonObject.optString(attrKey);
							if (!TextUtils.isEmpty(attrType)) {
								attrMap.put(attrKey, attrType);
							}
						}
					}
				}
				size.setAttrMap(attrMap);
				sizes.add(size);
			}
			buy_alone.setSizes(sizes);
		}
	}

	/**
	 * Replaces main_button only when "main_button" is an object; otherwise the earlier button is
	 * kept.
	 */
	private void parseMainButton(JSONObject data) {
		JSONObject json = data.optJSONObject("main_button");
		if (json != null) {
			main_button = new MainButton();
			main_button.setText(json.optString("text"));
			main_button.setAction(json.optString("action"));
			main_button.setJump_url(json.optString("jump_url"));
			main_button.setStatus(json.optString("status"));
			main_button.setButtonId(json.optString("buttonId"));
		}
	}

	private void parseHomeButton(JSONObject data) {
		JSONObject json = data.optJSONObject("home_button");
		if (json != null) {
			home_button = new HomeButton();
			home_button.setText(json.optString("text"));
			home_button.setJump_url(json.optString("jump_url"));
		}
	}

	/**
	 * The parsed bottom button drives isNotGroup through its action_type.
	 */
	private void parseBottomButton(JSONObject data) {
		JSONObject bottom_buttonJson = data.optJSONObject("bottom_button");
		if (bottom_buttonJson != null) {
			bottom_button = new BottomButtonBean();
			bottom_button.setAction_text(bottom_buttonJson.optString("action_text"));
			bottom_button.setAction_type(bottom_buttonJson.optString("action_type"));
			bottom_button.setButtonId(bottom_buttonJson.optString("buttonId"));
			bottom_button.setBuy_alone_text(bottom_buttonJson.optString("buy_alone_text"));
			bottom_button.setDisplay_text(bottom_buttonJson.optString("display_text"));
			bottom_button.setStatus(bottom_buttonJson.optString("status"));

		}
	}

	/**
	 * Creates a recommend group whenever the object exists, but sets its groups only when "groups"
	 * is an array.
	 */
	private void parseRecommendGroup(JSONObject data) {
		JSONObject recommend_groupJson = data.optJSONObject("recommend_group");
		if (recommend_groupJson != null) {
			recommend_group = new RecommendGroupBean();
			recommend_group.setTitle(recommend_groupJson.optString("title"));
			List<RecommendGroupBean.RecommendGroupItem> groups = new ArrayList<RecommendGroupBean.RecommendGroupItem>();
			JSONArray groupsArr = recommend_groupJson.optJSONArray("groups");
			if (groupsArr != null) {
				for (int i = 0; i < groupsArr.length(); i++) {
					// An item is added for every array slot, including non-object ones. Those
					// slots become blank items, so the list length always equals the array length.
					RecommendGroupBean.RecommendGroupItem item = new RecommendGroupBean.RecommendGroupItem();
					JSONObject jsonObject = groupsArr.optJSONObject(i);
					if (jsonObject != null) {
						item.setAvatar(jsonObject.optString("avatar"));
						item.setNick_name(jsonObject.optString("nick_name"));
						item.setRemain_time(jsonObject.optString("remain_time"));
						item.setRemain_num(jsonObject.optString("remain_num"));
						item.setRemain_text(jsonObject.optString("remain_text"));
						item.setButton_text(jsonObject.optString("button_text"));
						item.setUrl(jsonObject.optString("url"));
						item.setH5_url(jsonObject.optString("h5_url"));
						item.setTid(jsonObject.optString("tid"));
					}
					groups.add(item);
				}
				recommend_group.setGroups(groups);
			}
		}
	}

	/**
	 * The array may be null when "share_info" is missing or is not an array. It is passed to
	 * CommonShareParser.parseShareList as is, and its result becomes share_info.
	 */
	private List<ShareInfo> parseShareInfo(JSONObject data) {
		JSONArray share_infoJson = data.optJSONArray("share_info");
		List<ShareInfo> share_infos = CommonShareParser.parseShareList(share_infoJson);
		return share_infos;
	}

	/**
	 * Replaces special_window only when "special_window" is an object.
	 */
	private void parseSpecialWindow(JSONObject data) {
		JSONObject special_windowJson = data.optJSONObject("special_window");
		if (special_windowJson != null) {
			special_window = new SpecialWindow();
			special_window.setDisplay_text(special_windowJson.optString("display_text"));
			special_window.setAction_text(special_windowJson.optString("action_text"));
			special_window.setMsg(special_windowJson.optString("msg"));
		}
	}

	/**
	 * A missing or empty "notice" array leaves notices unchanged. Otherwise a fresh list is built,
	 * keeping only the entries that are objects, and each NoticeInfo parses its own JSON.
	 */
	private void parseNotice(JSONObject data) {
		JSONArray noticeJson = data.optJSONArray("notice");
		if (noticeJson != null && noticeJson.length() > 0) {
			notices = new ArrayList<NoticeInfo>();
			for (int i = 0; i < noticeJson.length(); i++) {
				NoticeInfo item = new NoticeInfo();
				JSONObject jsonObject = noticeJson.optJSONObject(i);
				if (jsonObject != null) {
					item.parseNotice(jsonObject);
					notices.add(item);
				}
			}
		}
	}

	/**
	 * The scalar installment fields come from the "fen_qi" object. fenqiInfos, however, is parsed
	 * by FenqiInfo.parseToJson from the whole data object.
	 */
	private void parseFenQi(JSONObject data) {
		if (data.has("fen_qi")) {
			JSONObject fenqiJson = data.optJSONObject("fen_qi");
			if (fenqiJson != null) {
				fenqiQuotaMsg = fenqiJson.optString("quota_msg");
				fenqiStatus = fenqiJson.optString("status");
				fenqiUrlTag = fenqiJson.optString("url_tag");
				fenqiSaleMsg = fenqiJson.optString("sale_msg");
				fenqiTips = fenqiJson.optString("fenqi_tips");
				fenqiInfos = FenqiInfo.parseToJson(data);
			}
		}
	}

	/**
	 * Entries without a "name" are dropped. Each refund or exchange_policy tag is also copied into
	 * refundExchangePolicyMap before group_num is set, so the copies in the map carry no group
	 * name.
	 */
	private void parseIcon_tag(JSONObject data) {
		JSONArray iconArray = data.optJSONArray("icon_tag");
		if (iconArray != null && iconArray.length() > 0) {
			icon_tag.clear();
			for (int i = 0; i < iconArray.length(); i++) {
				JSONObject iconObject = iconArray.optJSONObject(i);
				if (iconObject != null) {
					ProductDetailsRuleEntity entity = new ProductDetailsRuleEntity();
					if (!TextUtils.isEmpty(iconObject.optString("name"))) {
						entity.setRuleName(iconObject.optString("name"));
						entity.setRuleContent(iconObject.optString("text"));
						entity.setRuleLabel(iconObject.optString("label"));
						entity.setRuleUrlTag(iconObject.optString("url_tag"));
						if ("refund".equals(entity.getRuleLabel())) {
							refundUrl = entity.getRuleUrlTag();
						}
						if ("refund".equals(entity.getRuleLabel()) || "exchange_policy".equals(entity.getRuleLabel())) {
							if (refundExchangePolicyMap == null) {
								refundExchangePolicyMap = new HashMap<String, ProductDetailsRuleEntity>();
							}
							ProductDetailsRuleEntity prodRule = new ProductDetailsRuleEntity();
							prodRule.setRuleName(entity.getRuleName());
							prodRule.setRuleLabel(entity.getRuleLabel());
							prodRule.setRuleUrlTag(entity.getRuleUrlTag());
							prodRule.setRuleContent(entity.getRuleContent());
							refundExchangePolicyMap.put(entity.getRuleLabel(), prodRule);
						}
						entity.setRuleGroupName(iconObject.optString("group_num"));
						icon_tag.add(entity);
					}
				}
			}
		}
	}

	/**
	 * Returns null when no notices were ever parsed. Otherwise it returns a new list that leaves
	 * out notices whose text and H5 url are both empty; a notice with only one of the two is kept.
	 */
	public List<NoticeInfo> getFilterNotices() {
		if (notices == null) {
			return null;
		}
		List<NoticeInfo> filtered = new ArrayList<NoticeInfo>();
		for (NoticeInfo noticeInfo : notices) {
			if (TextUtils.isEmpty(noticeInfo.getText()) && TextUtils.isEmpty(noticeInfo.getH5_url())) {
				continue;
			}
			filtered.add(noticeInfo);
		}
		return filtered;
	}

	/**
	 * Holds the product sold alone, with its SKU attribute groups and sizes filled by the parent's
	 * parse helpers.
	 */
	public static class ProductInfoBuyAlone implements Serializable {

		private String item_id;
		private String name;
		private String default_sku;
		private String type;
		private String selrelor_price;
		private String market_price;
		private List<SkuAttrListBean> skuAttrListBeans;
		private ImgUrlSet image_url_set;
		private List<SizesBean> sizes;

		/**
		 * True when the buy_alone object's "sku_no_stock_click" is "1". It is separate from the
		 * parent's flag of the same name.
		 */
		public boolean noStockCanClick;

		public String getItem_id() {
			return item_id;
		}

		public void setItem_id(String item_id) {
			this.item_id = item_id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDefault_sku() {
			return default_sku;
		}

		public void setDefault_sku(String default_sku) {
			this.default_sku = default_sku;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getSelrelor_price() {
			return selrelor_price;
		}

		public void setSelrelor_price(String selrelor_price) {
			this.selrelor_price = selrelor_price;
		}

		public String getMarket_price() {
			return market_price;
		}

		public void setMarket_price(String market_price) {
			this.market_price = market_price;
		}

		public ImgUrlSet getImage_url_set() {
			return image_url_set;
		}

		public void setImage_url_set(ImgUrlSet image_url_set) {
			this.image_url_set = image_url_set;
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

		

		/**
		 * Returns the single image url, or "" when the set, its single entry or its url is missing
		 * or empty. It never returns null.
		 */
		public String getProductUrl() {
			if (image_url_set != null && image_url_set.getSingle() != null
					&& !TextUtils.isEmpty(image_url_set.getSingle().url)) {
				return image_url_set.getSingle().url;
			}
			return "";

		}

		/**
		 * The attribute groups and noStockCanClick are left out of this text.
		 */
		@Override
		public String toString() {
			return "ProductInfoBuyAlone{" + "item_id='" + item_id + '\'' + ", name='"
					+ name + '\'' + ", default_sku='" + default_sku + '\'' + ", type='" + type + '\''
					+ ", selrelor_price='" + selrelor_price + '\'' + ", market_price='" + market_price + '\''
					+ ", image_url_set=" + image_url_set + ", size=" + sizes + '}';
		}
	}

	


	/**
	 * Fields of the "bottom_button" object, copied as strings.
	 */
	public static class BottomButtonBean extends BaseRsp {
		private String action_text;
		private String action_type;
		private String display_text;
		private String buttonId;
		private String status;
		private String buy_alone_text;

		public String getButtonId() {
			return buttonId;
		}

		public void setButtonId(String buttonId) {
			this.buttonId = buttonId;
		}

		public String getAction_text() {
			return action_text;
		}

		public void setAction_text(String action_text) {
			this.action_text = action_text;
		}

		public String getAction_type() {
			return action_type;
		}

		public void setAction_type(String action_type) {
			this.action_type = action_type;
		}

		public String getDisplay_text() {
			return display_text;
		}

		public void setDisplay_text(String display_text) {
			this.display_text = display_text;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getBuy_alone_text() {
			return buy_alone_text;
		}

		public void setBuy_alone_text(String buy_alone_text) {
			this.buy_alone_text = buy_alone_text;
		}

	}

	/**
	 * Text and jump url of the "home_button" object.
	 */
	public static class HomeButton extends BaseRsp {
		private String text;
		private String jump_url;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getJump_url() {
			return jump_url;
		}

		public void setJump_url(String jump_url) {
			this.jump_url = jump_url;
		}

	}

	/**
	 * Fields of the "main_button" object, including its action and status strings.
	 */
	public static class MainButton extends BaseRsp {
		private String text;
		private String buttonId;
		private String status;
		private String action;
		private String jump_url;

		public String getButtonId() {
			return buttonId;
		}

		public void setButtonId(String buttonId) {
			this.buttonId = buttonId;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getAction() {
			return action;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public String getJump_url() {
			return jump_url;
		}

		public void setJump_url(String jump_url) {
			this.jump_url = jump_url;
		}
	}

	/**
	 * Text fields of the "special_window" object.
	 */
	public static class SpecialWindow implements Serializable {
		private String display_text;
		private String action_text;
		private String msg;

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getDisplay_text() {
			return display_text;
		}

		public void setDisplay_text(String display_text) {
			this.display_text = display_text;
		}

		public String getAction_text() {
			return action_text;
		}

		public void setAction_text(String action_text) {
			this.action_text = action_text;
		}
	}

	/**
	 * Null until a "buy_alone" object is parsed. parseSkuList reads its attribute groups.
	 */
	private ProductInfoBuyAlone buy_alone;
	private SpecialWindow special_window;
	/**
	 * The initial "0" applies only before parse; parse overwrites it with optString, which gives
	 * "" for a missing key.
	 */
	private String remain_time = "0";

	public String getIsShowValueOfGoods(){
		return isShowValueOfGoods;
	}

	private String isShowValueOfGoods;

	/**
	 * Maps "1" to guide_no_tax and "0" to guide_has_tax. Any other value, including null before
	 * parse, gives 0.
	 */
	public int getGuideResId(){

		return "1".equals(isShowValueOfGoods)
				?
				R.drawable.guide_no_tax :
				"0".equals(isShowValueOfGoods)
						?
						R.drawable.guide_has_tax : 0;
	}
	/**
	 * Null until a non-empty notice array is parsed. getFilterNotices reads it.
	 */
	public List<NoticeInfo> notices;
	public String create_time;
	private String share_text;
	/**
	 * promotion_set starts as "", but parse always overwrites it. tid stays null until parse runs.
	 */
	private String promotion_set = "", tid;

	private String fenqiQuotaMsg;
	/**
	 * Built by FenqiInfo.parseToJson from the data object, and only when "fen_qi" is an object.
	 */
	public List<FenqiInfo> fenqiInfos;
	private String fenqiStatus;
	private String fenqiUrlTag;
	private String fenqiSaleMsg;
	public String fenqiTips;

	/**
	 * True only when a bottom button was parsed and its action_type is exactly "share". False when
	 * bottom_button is null.
	 */
	public boolean isNotGroup() {
		return null == bottom_button ? false : "share".equals(bottom_button.getAction_type());
	}

	public String getRemain_time_text() {
		return remain_time_text;
	}

	public void setRemain_time_text(String remain_time_text) {
		this.remain_time_text = remain_time_text;
	}

	public String getShow_remain_time() {
		return show_remain_time;
	}

	public void setShow_remain_time(String show_remain_time) {
		this.show_remain_time = show_remain_time;
	}

	public String getBuyer_number_text() {
		return buyer_number_text;
	}

	public void setBuyer_number_text(String buyer_number_text) {
		this.buyer_number_text = buyer_number_text;
	}

	public String getGroup_single_price() {
		return group_single_price;
	}

	public void setGroup_single_price(String group_single_price) {
		this.group_single_price = group_single_price;
	}

	public String getFenqiQuotaMsg() {
		return fenqiQuotaMsg;
	}

	public void setFenqiQuotaMsg(String fenqiQuotaMsg) {
		this.fenqiQuotaMsg = fenqiQuotaMsg;
	}

	public String getFenqiStatus() {
		return fenqiStatus;
	}

	public void setFenqiStatus(String fenqiStatus) {
		this.fenqiStatus = fenqiStatus;
	}

	public String getFenqiUrlTag() {
		return fenqiUrlTag;
	}

	public void setFenqiUrlTag(String fenqiUrlTag) {
		this.fenqiUrlTag = fenqiUrlTag;
	}

	public String getFenqiSaleMsg() {
		return fenqiSaleMsg;
	}

	public void setFenqiSaleMsg(String fenqiSaleMsg) {
		this.fenqiSaleMsg = fenqiSaleMsg;
	}

	public List<FenqiInfo> getFenqiInfos() {
		return fenqiInfos;
	}

	public void setFenqiInfos(List<FenqiInfo> fenqiInfos) {
		this.fenqiInfos = fenqiInfos;
	}

	public String getPromotion_set() {
		return promotion_set;
	}

	public void setPromotion_set(String promotion_set) {
		this.promotion_set = promotion_set;
	}

	public ProductInfoBuyAlone getBuy_alone() {
		return buy_alone;
	}

	public void setBuy_alone(ProductInfoBuyAlone buy_alone) {
		this.buy_alone = buy_alone;
	}

	public SpecialWindow getSpecial_window() {
		return special_window;
	}

	public void setSpecial_window(SpecialWindow special_window) {
		this.special_window = special_window;
	}

	public String getRemain_time() {
		return remain_time;
	}

	public void setRemain_time(String remain_time) {
		this.remain_time = remain_time;
	}

	public BottomButtonBean getBottom_button() {
		return bottom_button;
	}

	public void setBottom_button(BottomButtonBean bottom_button) {
		this.bottom_button = bottom_button;
	}

	public String getCurrent_step() {
		return current_step;
	}

	public void setCurrent_step(String current_step) {
		this.current_step = current_step;
	}

	public String getGroup_status() {
		return group_status;
	}

	public void setGroup_status(String group_status) {
		this.group_status = group_status;
	}

	public String getProduct_status() {
		return product_status;
	}

	public void setProduct_status(String product_status) {
		this.product_status = product_status;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getGroup_status_image() {
		return group_status_image;
	}

	public void setGroup_status_image(String group_status_image) {
		this.group_status_image = group_status_image;
	}

	public int getRemain_number() {
		return remain_number;
	}

	public void setRemain_number(int remain_number) {
		this.remain_number = remain_number;
	}

	public String getShare_text() {
		return share_text;
	}

	public void setShare_text(String share_text) {
		this.share_text = share_text;
	}

	public String getStatus_text() {
		return status_text;
	}

	public void setStatus_text(String status_text) {
		this.status_text = status_text;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public List<String> getAvatars() {
		return avatars;
	}

	public void setAvatars(List<String> avatars) {
		this.avatars = avatars;
	}

	public RecommendGroupBean getRecommend_group() {
		return recommend_group;
	}

	public void setRecommend_group(RecommendGroupBean recommend_group) {
		this.recommend_group = recommend_group;
	}

	public List<ShareInfo> getShare_info() {
		return share_info;
	}

	public void setShare_info(List<ShareInfo> share_info) {
		this.share_info = share_info;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public MainButton getMain_button() {
		return main_button;
	}

	public void setMain_button(MainButton main_button) {
		this.main_button = main_button;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getReceiver_name() {
		return receiver_name;
	}

	public void setReceiver_name(String receiver_name) {
		this.receiver_name = receiver_name;
	}

	public String getExtend_text() {
		return extend_text;
	}

	public void setExtend_text(String extend_text) {
		this.extend_text = extend_text;
	}

	public HomeButton getHome_button() {
		return home_button;
	}

	public void setHome_button(HomeButton home_button) {
		this.home_button = home_button;
	}

	public String getPage_type() {
		return page_type;
	}

	public void setPage_type(String page_type) {
		this.page_type = page_type;
	}

	/**
	 * Returns the value parse computed from "limit_buy_detail_sku_num". Before parse it is 0.
	 */
	public int getSkuLimitBuyNum() {
		return limitBuyNum;
	}

	/**
	 * True when the response's "is_support_refund_window" was exactly "1". Before parse it is
	 * false.
	 */
	public boolean isUnSupportRefund() {
		return isUnSupportRefund;
	}
}
