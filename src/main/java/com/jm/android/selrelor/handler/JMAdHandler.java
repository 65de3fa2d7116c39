/*
 * Turns an ad-list server response into one AdvertisementsObject per page slot and a single
 * home-page pop-up notification. parse reads the top-level result and message, then, for each
 * known key under data.ad_list that holds an array, calls setAd. setAd builds JumpableImage
 * entries through the static parseAd and stores them in the matching public field. The home_tip
 * array is handled by praseHomePage, which keeps per-ad display counters and one shared deadline
 * in a private SharedPreferences file that is reachable only when the Activity constructor was
 * used. getShowTime reads homePageNotification, so praseHomePage must create it and fill showTimes
 * before calling it.
 */
package com.jm.android.selrelor.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.selrelor.home.antifraud.DateUtil;
import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JMAdHandler extends BaseJsonData implements JsonParser {

	public static final String SHOW_PERIOD = "show_period";
	/**
	 * Preference key for the single deadline shared by all home_tip ads, stored as epoch
	 * milliseconds; unlike the per-ad keys, it is not suffixed with an ad id.
	 */
	public static final String AD_TIME_CYCLE = "ad_time_cycle";

	public String data = null;
	public String error = null;
	/**
	 * 结果
	 */
	public int result;
	/**
	 * 返回的信息
	 */
	public String message;
	/**
	 * Kept after parse; null when data has no ad_list object.
	 */
	private JSONObject listData;
	public AdvertisementsObject mAdGlobal;// 全球购广告数据
	public AdvertisementsObject mAdDeal;// 聚划算广告数据
	public AdvertisementsObject mAdMall;// 商城广告数据
	public AdvertisementsObject mAdPop;// pop广告数据
	public AdvertisementsObject mAdCart;// 购物车广告数据
	public AdvertisementsObject mAdMyjumei;// 我的聚美广告数据
	public AdvertisementsObject mAdPhoneRecharge;// 手机充值广告数据
	public AdvertisementsObject mAdHomeBottom;// 首页底部活动图片
	public AdvertisementsObject mAdHomeSocialBottom;// 社交首页底部活动图片
	public AdvertisementsObject mAdPayCenter;// 支付中心活动图片
	public AdvertisementsObject mAdPayMode;// 选择支付方式页面图片

	public HomePageNotification homePageNotification;

	/**
	 * Slot codes passed to setAd; each one selects which public field receives the parsed list.
	 */
	private static final int AD_GLOBAL = 1;// 全球购广告数据
	private static final int AD_DEAL = 2;// 聚划算首页广告数据
	private static final int AD_MALL = 3;// 聚划算商城广告数据
	private static final int AD_POP = 4;// pop广告数据
	private static final int AD_CART = 5;// 购物车广告数据
	private static final int AD_MYJUMEI = 6;// 我的聚美广告数据
	private static final int AD_PHONERECHARGE = 7;// 手机充值广告数据
	private static final int AD_HOME_BOTTOM = 8;// 首页底部活动图片
	private static final int AD_HOME_SOCIAL_BOTTOM = 9;// 社交首页底部活动图片
	private static final int AD_PAY_CENTER = 10;// 支付中心活动图片
	private static final int AD_PAY_MODE = 11;// 选择支付方式页面图片

	public static final String PREFERENCE_AD_TIME_LOGIN = "preference_ad_time_login";// 登录
	public static final String PREFERENCE_AD_TIME_LOGOUT = "preference_ad_time_logout";// 未登录

	/**
	 * Null when the no-argument constructor is used; getSharedPreferences then returns null, and
	 * no home_tip state is stored or cleared.
	 */
	private Activity mContext;

	public JMAdHandler() {
	}

	@Override
	public void parse(JSONArray json) {
	}

	public JMAdHandler(Activity context) {
		this.mContext = context;
	}

	@Override
	public void parse(JSONObject json) {

		// The base parse runs first, and the fields below are then set from the same object.
		super.parse(json);

		// optInt falls back to 0 when data is missing or is an object, so an object payload yields
		// result 1; only a nonzero number gives result 0.
		final int data = json.optInt("data");
		result = data == 0 ? 1 : 0;
		message = json.optString("message");
		if ("null".equals(message)) {
			message = "";
		}

		error = json.optString("error");

		// A nonzero numeric data makes optJSONObject below return null, so in effect ads are read
		// only when result is 1 and message is empty, as in a response with an object under data
		// and message "".
		if (result != 1 || "".equals(message) || "null".equals(message)) {// 判断返回数据是否有效

			JSONObject dataJsonObj = json.optJSONObject("data");
			if (dataJsonObj != null) {

				listData = dataJsonObj.optJSONObject("ad_list");
				// A key that is missing or not an array is skipped, leaving that field from any
				// earlier parse untouched. An empty array still replaces the field, with a null
				// list, because parseAd returns null for it.
				if (listData != null) {
					/**
					 * 全球购广告数据
					 */
					JSONArray jsonObjGlobal = listData.optJSONArray("global_detail_top");
					if (jsonObjGlobal != null) {
						setAd(jsonObjGlobal, AD_GLOBAL);
					}

					/**
					 * 聚划算首页广告数据
					 */
					JSONArray jsonObjDeal = listData.optJSONArray("deal_detail_top");
					if (jsonObjDeal != null) {
						setAd(jsonObjDeal, AD_DEAL);
					}

					/**
					 * 商城广告数据
					 */
					JSONArray jsonObjMall = listData.optJSONArray("mall_detail_top");
					if (jsonObjMall != null) {
						setAd(jsonObjMall, AD_MALL);
					}

					/**
					 * pop广告数据
					 */
					JSONArray jsonObjPop = listData.optJSONArray("pop_detail_top");
					if (jsonObjPop != null) {
						setAd(jsonObjPop, AD_POP);
					}

					/**
					 * 购物车广告数据
					 */
					JSONArray jsonObjCart = listData.optJSONArray("cart_show");
					if (jsonObjCart != null) {
						setAd(jsonObjCart, AD_CART);
					}

					/**
					 * 我的聚美广告数据
					 */
					JSONArray jsonObjMyjumei = listData.optJSONArray("membership_list");
					if (jsonObjMyjumei != null) {
						setAd(jsonObjMyjumei, AD_MYJUMEI);
					}

					/**
					 * 手机充值广告数据
					 */
					JSONArray jsonPhoneRecharge = listData.optJSONArray("phone_recharge");
					if (jsonPhoneRecharge != null) {
						setAd(jsonPhoneRecharge, AD_PHONERECHARGE);
					}

					/**
					 * 底部数据
					 */
					JSONArray jsonHomeBottom = listData.optJSONArray("home_bottom");
					if (jsonHomeBottom != null) {
						setAd(jsonHomeBottom, AD_HOME_BOTTOM);
					}

					JSONArray jsonSocialHomeBottom = listData.optJSONArray("cm_information");

					if (jsonSocialHomeBottom != null) {
						setAd(jsonSocialHomeBottom, AD_HOME_SOCIAL_BOTTOM);
					}

					/**
					 * 支付中心广告数据
					 */
					JSONArray jsonPayCenter = listData.optJSONArray("pay_center");
					if (jsonPayCenter != null) {
						setAd(jsonPayCenter, AD_PAY_CENTER);

					}

					/**
					 * 选择支付方式页广告数据
					 */
					JSONArray jsonPayMode = listData.optJSONArray("pay_mode");
					if (jsonPayMode != null) {
						setAd(jsonPayMode, AD_PAY_MODE);
					}

					JSONArray jsonHomeFullObject = listData.optJSONArray("home_tip");
					SharedPreferences sharedPreferences = getSharedPreferences();
					// Only the first home_tip entry is used. When it is absent or not an object
					// and preferences exist, the notification is dropped and the whole preference
					// file is cleared, wiping every stored id, count, period and the shared
					// deadline.
					if (jsonHomeFullObject != null && jsonHomeFullObject.length() > 0 && jsonHomeFullObject.optJSONObject(0) != null) {
						praseHomePage(jsonHomeFullObject.optJSONObject(0), sharedPreferences);
					} else {
						// Without a context nothing is cleared, and homePageNotification keeps its
						// previous value.
						if (sharedPreferences != null) {
							homePageNotification = null;
							sharedPreferences.edit().clear().apply();
						}
					}

				}
			}

		}

	}

	/**
	 * Always opens the logged-out preference file by name, in private mode; returns null when no
	 * Activity was given.
	 */
	private SharedPreferences getSharedPreferences() {
		SharedPreferences sharedPreferences = null;
		String key = PREFERENCE_AD_TIME_LOGOUT;
		if (mContext != null) {
			sharedPreferences = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);

		}
		return sharedPreferences;
	}

	/**
	 * 解析Json返回数据
	 *
	 * @param jsonObjAd
	 * @return 将数据封装成POJO,然后返回ArrayList
	 */
	public static List<JumpableImage> parseAd(JSONArray jsonObjAd) {
		// Returns null, not an empty list, for a null or empty array. Entries that are not objects
		// are skipped, so a non-empty array holding only strings yields an empty list.
		List<JumpableImage> advertisements = null;

		if (jsonObjAd != null && jsonObjAd.length() > 0) {

			advertisements = new ArrayList<JumpableImage>();

			final int adArrayLength = jsonObjAd.length();
			JSONObject jsonObjectAd;
			JumpableImage advertisement;
			for (int i = 0; i < adArrayLength; i++) {
				jsonObjectAd = jsonObjAd.optJSONObject(i);
				if (jsonObjectAd != null) {
					advertisement = new JumpableImage();
					advertisement.ad_id = jsonObjectAd.optString("id");

					advertisement.setType(jsonObjectAd.optString("type"));

					advertisement.content = jsonObjectAd.optString("content");

					advertisement.link = jsonObjectAd.optString("link");

					advertisement.text = jsonObjectAd.optString("text");

					JSONObject imgJson = jsonObjectAd.optJSONObject("img");
					if (imgJson != null) {

						// img maps size keys to URLs; findClosestSize picks a key for the current
						// screen width and that key's string is read back. img stays unset when
						// the entry has no img object.
						final int size = BitmapUtils.findClosestSize(imgJson, DensityUtils.getScreenWidth());
						advertisement.img = imgJson.optString(String.valueOf(size));
					}
					advertisement.category = jsonObjectAd.optString("category");

					advertisement.activity = jsonObjectAd.optString("activity");

					advertisement.label = jsonObjectAd.optString("label");

					advertisement.description = jsonObjectAd.optString("description");

					advertisement.category_id = jsonObjectAd.optString("category_id");

					advertisement.metro = jsonObjectAd.optString("metro");

					advertisement.name = jsonObjectAd.optString("name");

					advertisement.store_domain = jsonObjectAd.optString("store_domain");

					advertisement.product_id = jsonObjectAd.optString("product_id");

					advertisement.function_id = jsonObjectAd.optString("function_id");

					advertisement.brand_id = jsonObjectAd.optString("brand_id");

					advertisement.search = jsonObjectAd.optString("search");

					advertisement.partner_id = jsonObjectAd.optString("partner_id");

					advertisement.hash_id = jsonObjectAd.optString("hash_id");

					advertisement.webview = jsonObjectAd.optString("webview");

					advertisement.url = jsonObjectAd.optString("url");

					// show_times arrives as a string converted by ToolsDefault.toInt, while
					// time_elipse is read as a number with default 0.
					advertisement.show_times = ToolsDefault.toInt(jsonObjectAd.optString("show_times"));

					advertisement.time_elipse = jsonObjectAd.optInt("time_elipse", 0);

					advertisements.add(advertisement);

				}

			}
		}
		return advertisements;
	}

	/**
	 * 设置各个模块广告数据
	 *
	 * @param jsonArray
	 * @param whichAd 部位标记
	 */
	public void setAd(JSONArray jsonArray, int whichAd) {
		// Each call replaces the target field with a new object, even when parseAd returned null;
		// an unknown whichAd parses the array but stores nothing.
		List<JumpableImage> advertisements = parseAd(jsonArray);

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
			default:
				break;
		}

	}

	/**
	 * 解析首页弹出广告(home_tip)并更新显示次数和周期
	 *
	 * @param homepageObj
	 * @param sharedPreferences
	 */
	@SuppressLint("ApplySharedPref")
	private void praseHomePage(JSONObject homepageObj, SharedPreferences sharedPreferences) {
		// A fresh notification replaces any earlier one on every call; the image URL is chosen the
		// same way as in parseAd.
		homePageNotification = new HomePageNotification();
		JSONObject imgJson = homepageObj.optJSONObject("img");
		if (imgJson != null) {

			final int size = BitmapUtils.findClosestSize(imgJson, DensityUtils.getScreenWidth());
			homePageNotification.imageUrl = imgJson.optString(String.valueOf(size));
		}
		homePageNotification.adId = homepageObj.optString("id");

		if (sharedPreferences != null) {

			// Per-ad keys are the field name followed by the ad id, so ad id 12 gives id12,
			// show_times12 and show_period12, and counters for different ads do not collide.
			String keyId = "id" + homePageNotification.adId;
			String keyShowTime = "show_times" + homePageNotification.adId;
			String keyShowPeriod = "show_period" + homePageNotification.adId;
			String id = sharedPreferences.getString(keyId, "");
			// showTimes must be set before getShowTime is called below. With null preferences,
			// showTimes and showPeriod stay null.
			homePageNotification.showTimes = homepageObj.optString("show_times");
			homePageNotification.showPeriod = homepageObj.optString("show_period");

			SharedPreferences.Editor editor = sharedPreferences.edit();
			LogManager.getInstance().logInfo("luo", "之前id" + id + ", 现在id：" + homePageNotification.adId);
			// A stored id that differs, including the empty default on first run, means a new ad.
			// A deadline one period from now is stored, the count is reset to the server's
			// show_times, and the id and period are saved.
			if (!id.equals(homePageNotification.adId)) {

				Calendar cTarget = DateUtil.shiftNowByCycle(homePageNotification.showPeriod);

				// If shiftNowByCycle returns null, the old deadline stays in place while count, id
				// and period are still written.
				if (cTarget != null) {
					editor.putLong(AD_TIME_CYCLE, cTarget.getTimeInMillis());

					LogManager.getInstance().logInfo("luo", "不同id: targetTime设置成" + cTarget.getTimeInMillis());
				}

				editor.putInt(keyShowTime, getShowTime());
				editor.putString(keyId, homePageNotification.adId);
				editor.putString(keyShowPeriod, homePageNotification.showPeriod);
				editor.apply();
				LogManager.getInstance().logInfo("luo", "不同id");
			} else {

				// The count read here is discarded.
				sharedPreferences.getInt(keyShowTime, 0);
				long targetTime = sharedPreferences.getLong(AD_TIME_CYCLE, 0);
				LogManager.getInstance().logInfo("luo", "当前data=" + targetTime);
				String spPeriod = sharedPreferences.getString(keyShowPeriod, "");
				// Same id with a changed period resets the count and stores the new period, written
				// synchronously. The deadline is not moved.
				if (!spPeriod.equalsIgnoreCase(homePageNotification.showPeriod)) {
					editor.putInt(keyShowTime, getShowTime()).putString(keyShowPeriod, homePageNotification.showPeriod).commit();
				} else {
					// With the same id and period, only a passed deadline triggers a new one,
					// shifted from the current time, together with a count reset; an unexpired
					// deadline leaves the stored state unchanged.
					boolean needReset = DateUtil.isBeforeNow(targetTime);

					if (needReset) {
						Calendar c = DateUtil.shiftByCycle(System.currentTimeMillis(), homePageNotification.showPeriod);
						// If shiftByCycle returns null, neither the deadline nor the count is
						// written.
						if (c != null) {
							targetTime = c.getTimeInMillis();
							editor.putLong(AD_TIME_CYCLE, targetTime);
							LogManager.getInstance().logInfo("luo", "同id: targetTime设置成" + targetTime);
							editor.putInt(keyShowTime, getShowTime());
							editor.apply();
						}
					}
				}

				// Read for logging only; nothing is written here.
				int show_times = sharedPreferences.getInt("show_times" + homePageNotification.adId, 0);

				LogManager.getInstance().logInfo("luo", "同id:" + show_times);
			}

		}

		// These fields are filled whether or not preferences are available.
		homePageNotification.type = homepageObj.optString("type");
		homePageNotification.urlType = homepageObj.optString("url_type");
		homePageNotification.url = homepageObj.optString("url");

	}

	/**
	 * Parses the server show_times string, so "3" gives 3, while empty, null or non-numeric text
	 * such as "abc" gives 0 after the exception is printed. Throws if homePageNotification is
	 * null.
	 */
	private int getShowTime() {
		int showTimes = 0;
		if (!TextUtils.isEmpty(homePageNotification.showTimes)) {
			try {
				showTimes = Integer.parseInt(homePageNotification.showTimes);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return showTimes;
	}

	/**
	 * Plain holder for the first home_tip entry. showTimes and showPeriod keep the raw server
	 * strings and are only filled when preferences exist.
	 */
	public static class HomePageNotification {

		public String adId;
		public String type;
		public String imageUrl;
		public String url;
		public String urlType;
		public String showTimes;
		public String showPeriod;

	}
}
