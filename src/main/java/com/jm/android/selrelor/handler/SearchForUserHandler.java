/*
 * Parses a user-search response. total, more text and more link from "data" pass through setters
 * that turn null or empty into "". Each object in data.list becomes a SearchUser appended to list.
 * parse is synchronized, so two calls on one instance do not interleave their appends.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchForUserHandler extends BaseJsonData implements Serializable {
	
	/**
	 * SearchUser is a non-static inner class, so serializing one also writes a reference to its
	 * enclosing handler.
	 */
	public
	class SearchUser implements Serializable{
		public String uid;
		public String avatarLarge;
		public String avatarSmall;
		public String authenticationIcon;
		public String vipIcon;
		public String nickname;
		public String recommendDesc;
		public String recommend;
		public String fansCount;
		public String link;
	}

	private String moreLink;
	private String moreTxt;
	private String total;
	/**
	 * list starts empty and parse only appends to it, so parsing twice on one instance accumulates
	 * users from both responses; setList replaces the list outright.
	 */
	private List<SearchForUserHandler.SearchUser> list = new ArrayList<SearchForUserHandler.SearchUser>();

	public String getMoreLink() {
		return moreLink;
	}

	public void setMoreLink(String moreLink) {
		// Null and "" both become "", so getMoreLink never returns null once this has run; before
		// any parse it still returns null.
		if (TextUtils.isEmpty(moreLink))
			this.moreLink = "";
		else
			this.moreLink = moreLink;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		if (TextUtils.isEmpty(total))
			this.total = "";
		else
			this.total = total;
	}

	public List<SearchUser> getList() {
		return list;
	}

	public void setList(List<SearchUser> list) {
		this.list = list;
	}

	public String getMoreTxt() {
		return moreTxt;
	}

	public void setMoreTxt(String moreTxt) {
		if (TextUtils.isEmpty(moreTxt))
			this.moreTxt = "";
		else
			this.moreTxt = moreTxt;
	}

	@Override
	public synchronized void parse(JSONObject jsonObj) {
		super.parse(jsonObj);
		if (jsonObj != null) {
			JSONObject data = jsonObj.optJSONObject("data");
			// Without a data object the setters are never called, so total, moreTxt and moreLink
			// stay null.
			if (data == null)
				return;
			setTotal(data.optString("total"));
			setMoreTxt(data.optString("more"));
			setMoreLink(data.optString("more_link"));
			JSONArray userList = data.optJSONArray("list");
			if (userList != null) {
				for (int i = 0; i < userList.length(); i++) {
					JSONObject tempObj = userList.optJSONObject(i);
					// Elements that are not objects are skipped, so list can grow by fewer entries
					// than the array length.
					if (tempObj != null) {
						SearchForUserHandler.SearchUser user = new SearchForUserHandler.SearchUser();
						user.uid = tempObj.optString("uid");
						user.avatarLarge = tempObj.optString("avatar_large");
						user.avatarSmall = tempObj.optString("avatar_small");
						user.authenticationIcon = tempObj.optString("authentication_icon");
						user.vipIcon = tempObj.optString("vip_icon");
						user.nickname = tempObj.optString("nickname");
						user.recommendDesc = tempObj.optString("recommend_desc");
						user.recommend = tempObj.optString("recommend");
						user.fansCount = tempObj.optString("fans_count");
						user.link = tempObj.optString("link");
						list.add(user);
					}
				}
			}
		}
	}
}
