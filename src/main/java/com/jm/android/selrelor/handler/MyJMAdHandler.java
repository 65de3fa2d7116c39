/*
 * Turns an ad-list response into an AdvertisementsObject that holds one JumpableImage per ad
 * entry. parse clears a JSON-null message, picks the first non-empty array among three candidate
 * lists under data.ad_list, copies the fields of each object entry, and wraps the list in
 * mAdMyjumei only if at least one entry was built. Image URLs are chosen per screen width through
 * BitmapUtils.findClosestSize.
 */
package com.jm.android.selrelor.handler;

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

public class MyJMAdHandler extends BaseJsonData {
	
	public String message;
	/**
	 * Stays on the instance between calls. parse assigns it only when a candidate list is
	 * non-empty, so a later response with no list leaves the earlier array in place.
	 */
	private JSONArray adArrary;
	/**
	 * Null until a parse builds at least one entry. parse never sets it back to null.
	 */
	public AdvertisementsObject mAdMyjumei;
	@Override
	public void parse(JSONObject obj) {
		if (obj != null) {
			// optString returns the text "null" when the value is JSON null, and the check below
			// turns that into an empty string.
			message = obj.optString("message");
			// 处理异常
			if ("null".equals(message)) {
				message = "";
			}

			JSONObject data = obj.optJSONObject("data");
			if (data != null) {
				JSONObject objData = data.optJSONObject("ad_list");
				if (objData != null) {
					// Precedence is membership_list, then register_page, then register_success,
					// and empty arrays are skipped. For example, membership_list [] with
					// register_page holding 2 entries selects register_page.
					if(objData.optJSONArray("membership_list")!=null && objData.optJSONArray("membership_list").length()>0){
						adArrary = objData.optJSONArray("membership_list");
					}else if(objData.optJSONArray("register_page")!=null && objData.optJSONArray("register_page").length()>0){
						adArrary = objData.optJSONArray("register_page");
					}else if(objData.optJSONArray("register_success")!=null && objData.optJSONArray("register_success").length()>0){
						adArrary = objData.optJSONArray("register_success");
					}
					// value是一个数组的存放
					if (adArrary != null && adArrary.length() > 0) {
						int adArrayLength = adArrary.length();
						List<JumpableImage> advertisements = new ArrayList<JumpableImage>();
						for (int i = 0; i < adArrayLength; i++) {
							// Entries that are not objects are skipped, so the list can be shorter
							// than the array.
							JSONObject jsonObjectAd = adArrary.optJSONObject(i);
							if (jsonObjectAd != null) {
								JumpableImage advertisement = new JumpableImage();
								advertisement.ad_id = jsonObjectAd.optString("id");
								advertisement.setType(jsonObjectAd.optString("type"));
								advertisement.content = jsonObjectAd.optString("content");
								advertisement.link = jsonObjectAd.optString("link");
								JSONObject jsonObjectAdImg = jsonObjectAd.optJSONObject("img");
								// A missing img object gives "" rather than null.
								if (jsonObjectAdImg == null) {
									advertisement.img = "";
								} else {
									// The URL is read under the key that is the string form of
									// what findClosestSize returns for this img object and the
									// screen width.
									advertisement.img = jsonObjectAdImg
											.optString(String.valueOf(BitmapUtils
													.findClosestSize(
															jsonObjectAdImg,
															DensityUtils.getScreenWidth())));
								}
								advertisement.category = jsonObjectAd.optString("category");
								advertisement.activity = jsonObjectAd.optString("activity");
								advertisement.label = jsonObjectAd.optString("label");
								// The JSON key "text" is stored in description.
								advertisement.description = jsonObjectAd.optString("text");
								advertisement.category_id = jsonObjectAd.optString("category_id");
								advertisement.metro = jsonObjectAd.optString("metro");
								advertisement.name = jsonObjectAd.optString("name");
								advertisement.store_domain = jsonObjectAd.optString("store_domain");
								advertisement.product_id = jsonObjectAd.optString("product_id");
								advertisement.function_id = jsonObjectAd.optString("function_id");
								advertisement.brand_id = jsonObjectAd.optString("brand_id");
								advertisement.search = jsonObjectAd.optString("search");
								// show_times is read as a string and converted by
								// ToolsDefault.parseInt.
								advertisement.show_times = ToolsDefault.parseInt(jsonObjectAd.optString("show_times"));
								advertisement.partner_id = jsonObjectAd.optString("partner_id");
								advertisement.hash_id = jsonObjectAd.optString("hash_id");
								advertisement.webview = jsonObjectAd.optString("webview");
								advertisement.url = jsonObjectAd.optString("url");
								advertisements.add(advertisement);
							}
						}

						// The wrapper is created only when at least one entry was built. An array
						// of only non-object entries leaves mAdMyjumei as it was.
						if (advertisements != null && advertisements.size() > 0) {
							mAdMyjumei = new AdvertisementsObject();
							mAdMyjumei.setAdbertisments(advertisements);
						}
					}
				}
			}
		}
	}
}
