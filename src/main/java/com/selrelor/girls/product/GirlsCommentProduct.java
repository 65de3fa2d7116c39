/*
 * Maps one product entry from JSON into flat string fields, lifting members of the nested img,
 * action and content objects; top-level keys that are missing become empty strings through
 * optString.
 */
package com.selrelor.girls.product;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

import org.json.JSONObject;

public class GirlsCommentProduct implements IParser {
	public String title;
	public String yqt_tag;
	public String item_id;
	public String img;
	public String comment_id;
	public String tag;
	public String price;
	public String scheme;
	public String add_scheme;
	public String add_icon;
	public String rating;
	public String content_desc;
	public String content_scheme;


	@Override
	public void parse(JSONObject json) {
		title = json.optString("title");
		yqt_tag = json.optString("yqt_tag");
		item_id = json.optString("item_id");

		JSONObject imgJSON = json.optJSONObject("img");
		if (imgJSON != null) {
			// img holds one URL per size key; IconSizeUtils chooses the key nearest the screen
			// width, which is turned into a string and its URL kept.
			img = imgJSON.optString(String.valueOf(IconSizeUtils.findClosestSize(imgJSON, ScreenUtils.getScreenWidth())));
		}
		comment_id = json.optString("comment_id");
		tag = json.optString("tag");
		price = json.optString("price");
		scheme = json.optString("scheme");
		JSONObject action = json.optJSONObject("action");
		// When action or content is absent, the fields taken from it stay null rather than empty.
		if (action != null) {
			add_scheme = action.optString("scheme");
			add_icon=action.optString("icon");
		}
		rating = json.optString("rating");

		JSONObject content = json.optJSONObject("content");
		if (content != null) {
			content_desc = content.optString("desc");
			content_scheme = content.optString("scheme");
		}

	}


}
