/*
 * Parses an ad-list JSON response into one AdvertisementsObject per known page slot plus an
 * optional home-page tip. parse checks the status fields, then looks up each slot key under
 * data.ad_list and hands any array found to setAd, which converts it through parseAd and stores it
 * in the matching public field. The first home_tip entry goes to praseHomePage, which also records
 * a per-tip display count in the "preference_common" shared preferences when the handler was built
 * with an Activity. A handler built with the no-argument constructor persists nothing.
 */
package com.jm.android.selrelor.detail.product.bean;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告数据解析
 */
public class JMAdHandler extends BaseJsonData {
	/**
	 * Holds the last data.ad_list object seen by parse.
	 */
	private JSONObject listData;

	/**
	 * Set to 1 by parse when the "data" field reads as the number 0.
	 */
	public int result;

	public String message;
	public String data = null;

	public String error = null;

	public AdvertisementsObject mAdGlobal;
	public AdvertisementsObject mAdDeal;
	public AdvertisementsObject mAdMall;
	public AdvertisementsObject mAdPop;
	public AdvertisementsObject mAdCart;
	public AdvertisementsObject mAdMyjumei;
	public AdvertisementsObject mAdPhoneRecharge;
	public AdvertisementsObject mAdHomeBottom;
	public AdvertisementsObject mAdHomeSocialBottom;
	public AdvertisementsObject mAdPayCenter;//支付中心
	public AdvertisementsObject mAdPayMode;//支付方式
	/**
	 * Slot selectors passed to setAd; each one maps to exactly one ad field.
	 */
	private static final int AD_GLOBAL = 1;
	private static final int AD_DEAL = 2;
	private static final int AD_MALL = 3;
	private static final int AD_POP = 4;
	private static final int AD_CART = 5;
	private static final int AD_MYJUMEI = 6;
	// 手机充值
	private static final int AD_PHONERECHARGE = 7;
	private static final int AD_HOME_BOTTOM = 8;

	private static final int AD_HOME_SOCIAL_BOTTOM = 9;

	private static final int AD_PAY_CENTER = 10;
	private static final int AD_PAY_MODE = 11;

	/**
	 * Null with the no-argument constructor, which turns off every preference read and write.
	 */
	private SharedPreferences preferences;

	/**
	 * Set from the first home_tip entry; reset to null only when there is none and preferences
	 * exist.
	 */
	public HomePageNotification homePageNotification;

	public JMAdHandler(Activity context) {
		preferences = context.getSharedPreferences("preference_common",
				Activity.MODE_PRIVATE);
	}

	public JMAdHandler() {
	}

	@Override
	public void parse(JSONObject obj) {
		// optInt yields 0 when "data" is missing or is an object, so a response whose data is an
		// object gets result 1.
		result = (obj.optInt("data") == 0) ? 1 : 0;
		message = obj.optString("message");
		// The literal text "null" is treated as an empty message.
		if ("null".equals(message)) {
			message = "";
		}

		error = obj.optString("error");

		// Ads are read when result is not 1 or the message is empty; e.g. an object data with
		// message "fail" gives result 1 and a non-empty message, so nothing is parsed.
		if (result != 1 || "".equals(message) || "null".equals(message)) {
			JSONObject jsonObject = obj.optJSONObject("data");
			if (jsonObject != null) {
				listData = jsonObject.optJSONObject("ad_list");
				if (listData != null) {
					// Slots whose key is missing keep their earlier value, so a reused handler can
					// still hold ads from a prior response.
					JSONArray objGlobal = listData
							.optJSONArray("global_detail_top");
					if (objGlobal != null) {
						setAd(objGlobal, AD_GLOBAL);
					}
					JSONArray objDeal = listData
							.optJSONArray("deal_detail_top");
					if (objDeal != null) {
						setAd(objDeal, AD_DEAL);
					}
					JSONArray objMall = listData
							.optJSONArray("mall_detail_top");
					if (objMall != null) {
						setAd(objMall, AD_MALL);
					}
					JSONArray objPop = listData.optJSONArray("pop_detail_top");
					if (objPop != null) {
						setAd(objPop, AD_POP);
					}
					JSONArray objCart = listData.optJSONArray("cart_show");
					if (objCart != null) {
						setAd(objCart, AD_CART);
					}
					JSONArray objMyjumei = listData
							.optJSONArray("membership_list");
					if (objMyjumei != null) {
						setAd(objMyjumei, AD_MYJUMEI);
					}

					JSONArray objPhoneRecharge = listData
							.optJSONArray("phone_recharge");
					if (objPhoneRecharge != null) {
						setAd(objPhoneRecharge, AD_PHONERECHARGE);
					}

					JSONArray objHomeBottom = listData
							.optJSONArray("home_bottom");
					if (objHomeBottom != null) {
						setAd(objHomeBottom, AD_HOME_BOTTOM);
					}

					JSONArray objSocialHomeBottom = listData
							.optJSONArray("cm_information");
					if (objSocialHomeBottom != null) {
						setAd(objSocialHomeBottom, AD_HOME_SOCIAL_BOTTOM);
					}

					JSONArray payCenterAd = listData.optJSONArray("pay_center");
					if(payCenterAd != null){
						setAd(payCenterAd, AD_PAY_CENTER);
					}

					JSONArray payModeAd = listData.optJSONArray("pay_mode");
					if(payModeAd != null){
						setAd(payModeAd, AD_PAY_MODE);
					}

					JSONArray homeFullObject = listData
							.optJSONArray("home_tip");
					// Only the first entry is used, and only when it is an object.
					if (homeFullObject != null && homeFullObject.length()>0 && homeFullObject.optJSONObject(0) != null) {
						praseHomePage(homeFullObject.optJSONObject(0));
					} else {
						// Resets the unsuffixed show_times and id keys, while praseHomePage stores
						// its values under keys suffixed with the tip id.
						if (preferences != null) {
							homePageNotification = null;
							preferences.edit().putInt("show_times", 0)
									.commit();
							preferences.edit().putString("id", "").commit();
						}

					}
				}
			}
		}
	}

	/**
	 * Returns null, not an empty list, for a null or empty array; non-object elements are skipped,
	 * so the list can be shorter than the array.
	 */
	public static List<JumpableImage> parseAd(JSONArray adArrary) {
		List<JumpableImage> advertisements = null;
		if (adArrary != null && adArrary.length() > 0) {
			advertisements = new ArrayList<JumpableImage>();
			int adArrayLength = adArrary.length();
			for (int i = 0; i < adArrayLength; i++) {
				JSONObject jsonObjectAd = adArrary.optJSONObject(i);
				if (jsonObjectAd != null) {
					// 小广告对象
					JumpableImage advertisement = new JumpableImage();
					advertisement.ad_id = jsonObjectAd.optString("id");
					advertisement.setType(jsonObjectAd.optString("type"));
					advertisement.content = jsonObjectAd.optString("content");
					advertisement.link = jsonObjectAd.optString("link");
					advertisement.text = jsonObjectAd.optString("text");
					JSONObject imgObj = jsonObjectAd.optJSONObject("img");
					if (imgObj != null) {
						// The img object maps size keys to URLs; the size closest to the screen
						// width, turned into a string, selects the key.
						advertisement.img = imgObj.optString(String
								.valueOf(BitmapUtils.findClosestSize(imgObj,
										DensityUtils.getScreenWidth())));
					}

					advertisement.category = jsonObjectAd
							.optString("category");
					advertisement.activity = jsonObjectAd
							.optString("activity");
					advertisement.label = jsonObjectAd
							.optString("label");
					advertisement.description = jsonObjectAd
							.optString("description");
					advertisement.category_id = jsonObjectAd
							.optString("category_id");
					advertisement.metro = jsonObjectAd.optString("metro");
					advertisement.name = jsonObjectAd.optString("name");
					advertisement.store_domain = jsonObjectAd
							.optString("store_domain");
					advertisement.product_id = jsonObjectAd
							.optString("product_id");
					advertisement.function_id = jsonObjectAd
							.optString("function_id");
					advertisement.brand_id = jsonObjectAd
							.optString("brand_id");
					advertisement.search = jsonObjectAd.optString("search");
					advertisement.partner_id = jsonObjectAd
							.optString("partner_id");
					advertisement.hash_id = jsonObjectAd.optString("hash_id");
					advertisement.webview = jsonObjectAd.optString("webview");
					advertisement.url = jsonObjectAd.optString("url");
		            // show_times arrives as text and is converted through ToolsDefault.parseInt.
		            advertisement.show_times = ToolsDefault.parseInt(jsonObjectAd.optString("show_times"));
					advertisements.add(advertisement);
				}
			}

		}
		return advertisements;
	}

	/**
	 * Always replaces the target field with a new object, which may hold a null list; an unknown
	 * selector parses the array and stores nothing.
	 */
	public void setAd(JSONArray adArrary, int whichAd) {
		List<JumpableImage> advertisements = parseAd(adArrary);

		switch (whichAd) {
		case AD_GLOBAL:
			mAdGlobal = new AdvertisementsObject();
			mAdGlobal.setAdbertisments(advertisements);
			break;
		case AD_DEAL:
			mAdDeal = new AdvertisementsObject();
			mAdDeal.setAdbertisments(advertisements);
			break;
		case AD_MALL:
			mAdMall = new AdvertisementsObject();
			mAdMall.setAdbertisments(advertisements);
			break;
		case AD_POP:
			mAdPop = new AdvertisementsObject();
			mAdPop.setAdbertisments(advertisements);
			break;
		case AD_CART:
			mAdCart = new AdvertisementsObject();
			mAdCart.setAdbertisments(advertisements);
			break;
		case AD_MYJUMEI:
			mAdMyjumei = new AdvertisementsObject();
			mAdMyjumei.setAdbertisments(advertisements);
			break;
		case AD_PHONERECHARGE:
			mAdPhoneRecharge = new AdvertisementsObject();
			mAdPhoneRecharge.setAdbertisments(advertisements);
			break;
		case AD_HOME_BOTTOM:
			mAdHomeBottom = new AdvertisementsObject();
			mAdHomeBottom.setAdbertisments(advertisements);
			break;
		case AD_HOME_SOCIAL_BOTTOM:
			mAdHomeSocialBottom = new AdvertisementsObject();
			mAdHomeSocialBottom.setAdbertisments(advertisements);
			break;
		case AD_PAY_CENTER:
			mAdPayCenter = new AdvertisementsObject();
			mAdPayCenter.setAdbertisments(advertisements);
			break;
		case AD_PAY_MODE:
			mAdPayMode = new AdvertisementsObject();
			mAdPayMode.setAdbertisments(advertisements);
			break;
		}
	}

	/**
	 * Always creates a new tip; show_times is filled only for a tip id not stored before and only
	 * when preferences exist, otherwise it stays null.
	 */
	private void praseHomePage(JSONObject homePageObj) {
		homePageNotification = new HomePageNotification();
		JSONObject imgObj = homePageObj.optJSONObject("img");
		if (imgObj != null) {
			homePageNotification.image = imgObj.optString(String
					.valueOf(BitmapUtils.findClosestSize(imgObj,
							DensityUtils.getScreenWidth())));
		}
		homePageNotification.id = homePageObj.optString("id");

		if (preferences != null) {
			String preId = preferences
					.getString("id" + homePageNotification.id, "");
			// A tip counts as new when nothing is stored under "id" plus its id, or the stored
			// value differs from the id.
			if (TextUtils.isEmpty(preId)
					|| !preId.equals(homePageNotification.id)) {// 判断是否是新的提示
				homePageNotification.show_times = homePageObj
						.optString("show_times");
				int show_time = 0;
				if (!TextUtils.isEmpty(homePageNotification.show_times)) {
					// A non-numeric count such as "x" falls back to 0.
					try {
						show_time = Integer
								.parseInt(homePageNotification.show_times);
					} catch (Exception e) {
						show_time = 0;
					}

				}
				// Clears every key in the preference file, not only tip keys, before saving the
				// new count and id; each edit is committed on its own.
				preferences.edit().clear().commit();
				preferences.edit().putInt("show_times" + homePageNotification.id, show_time)
						.commit();
				// 记录id
				preferences.edit()
						.putString("id" + homePageNotification.id, homePageNotification.id)
						.commit();
			}
		}

		homePageNotification.type = homePageObj.optString("type");
		homePageNotification.url_type = homePageObj.optString("url_type");
		homePageNotification.url = homePageObj.optString("url");
	}


	/**
	 * Plain holder for the home-page tip, filled only by praseHomePage.
	 */
	public static class HomePageNotification {
		/** 主页新增提示 */
		public String image;//图片
		public String type;//类型
		public String url_type;//链接类型
		public String url;//需要跳转的地址
		public String id;//id
		public String show_times;//弹框的次数
	}

}
