/*
 * Turns a response JSON object into public fields: a status code and message, a list of review
 * rows, paging counts, and a rating summary with per-dimension scores. parse is the only entry
 * point. It fills praiseList from data.rows. Only when that array is non-empty does it then read
 * paging values from data and the summary from data.init_data. The private JSON and model fields
 * are scratch holders reused during each parse. Any field the parse does not reach keeps its
 * previous value, which is null on a fresh instance.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PraiseHandler extends BaseJsonData {

	/**
	 * Scratch references set during parse; they hold the last object visited and carry no meaning
	 * once parse returns.
	 */
	private JSONObject initDataObj;
	private JSONArray splitratingArrary;
	private JSONObject splitratingObj;
	private JSONObject data;
	private JSONArray rowsArrary;
	private JSONObject rowsObj;
	private Rows rows;

	public String code;
	public String message;
	public String product_report_rating;
	public String reporter_count;
	public String comments_count;
	public String rate_high;

	public String rowCount;
	public String rowsPerPage;
	public String pageIndex;
	public String pageNumber;
	public String pageCount;
	public List<Splitrating> splitratingList;
	public List<Rows> praiseList;
	private Splitrating splitrating;

	@Override
	public void parse(JSONObject obj) {
		try {
			code = obj.optString("code");
			message = obj.optString("message");
			// The literal text "null" can come back as the message, so it is turned into an empty
			// string that callers can show directly.
			if ("null".equals(message)) {
				message = "";
			}
			data = obj.optJSONObject("data");
			if (data != null) {
				// If rows is missing or empty, praiseList and the paging and summary fields are
				// all left untouched, so callers must handle a null list.
				if (data.optJSONArray("rows") != null && data.optJSONArray("rows").length() > 0) {
					praiseList = new ArrayList<PraiseHandler.Rows>();
					rowsArrary = data.optJSONArray("rows");
					int rowsArraryLength = rowsArrary.length();
					if (rowsArraryLength > 0) {
						for (int i = 0; i < rowsArraryLength; i++) {

							// getJSONObject throws JSONException for a non-object element. The
							// catch below then ends parsing: rows read so far are already in
							// praiseList, and the paging and summary fields stay unset.
							rowsObj = rowsArrary.getJSONObject(i);

							// A fresh Rows is made for each element, so the shared rows field
							// never refers to an entry already added to the list.
							rows = new Rows();
							rows.reportId = rowsObj.optString("report_id");
							rows.uid = rowsObj.optString("uid");
							rows.dealHashId = rowsObj.optString("deal_hash_id");
							rows.productId = rowsObj.optString("product_id");
							rows.productShortName = rowsObj
									.optString("product_short_name");
							rows.dealShortName = rowsObj
									.optString("deal_short_name");
							rows.writeTimestamp = rowsObj
									.optString("write_timestamp");
							rows.updateTimestamp = rowsObj
									.optString("update_timestamp");
							rows.title = rowsObj.optString("title");
							rows.rating = rowsObj.optString("rating");
							rows.age = rowsObj.optString("age");
							rows.skinType = rowsObj.optString("skin_type");
							rows.hairType = rowsObj.optString("hair_type");
							rows.isValuable = rowsObj.optString("is_valuable");
							rows.isUseful = rowsObj.optString("is_useful");
							rows.isRealityShow = rowsObj.optString("is_reality_show");
							rows.status = rowsObj.optString("status");
							rows.hidePrivacy = rowsObj
									.optString("hide_privacy");
							rows.brandId = rowsObj.optString("brand_id");
							rows.disqualified = rowsObj
									.optString("disqualified");
							rows.supportCount = rowsObj
									.optString("support_count");
							rows.reviewStatus = rowsObj
									.optString("review_status");
							rows.shownSupportCount = rowsObj
									.optString("shown_support_count");
							rows.shownViewCount = rowsObj
									.optString("shown_view_count");
							rows.commentCount = rowsObj
									.optString("comment_count");
							rows.viewCount = rowsObj.optString("view_count");
							rows.privilegeGroup = rowsObj
									.optString("privilege_group");
							rows.nickname = rowsObj.optString("nickname");
							rows.avatarSmall = rowsObj
									.optString("avatar_small");

							rows.darenUpgradeTime = rowsObj
									.optString("daren_upgrade_time");
							rows.writeTimeToNow = rowsObj
									.optString("write_time_tonow");
							// The 90 abstract is used when both keys exist. With neither key
							// present, contentAbstract stays null rather than empty.
							if(rowsObj.has("content_abstract_90")){
								rows.contentAbstract = rowsObj
										.optString("content_abstract_90");
							}else if(rowsObj.has("content_abstract_300")){
								rows.contentAbstract = rowsObj
										.optString("content_abstract_300");
							}

							praiseList.add(rows);
						}

						// Paging values are read only after the rows loop, so they are set only
						// for a response that carried at least one row.
						rowCount = data.optString("rowCount");
						rowsPerPage = data.optString("rowsPerPage");
						pageIndex = data.optString("pageIndex");
						pageNumber = data.optString("pageNumber");
						pageCount = data.optString("pageCount");

						// The summary counts and split ratings come from the nested init_data
						// object, not from data itself.
						initDataObj = data.optJSONObject("init_data");
						splitratingArrary = initDataObj
								.optJSONArray("splitrating");
						splitratingList = new ArrayList<PraiseHandler.Splitrating>();
						int splitratingArraryLength = splitratingArrary
								.length();
						// One Splitrating is made per element, kept in the server's order.
						for (int j = 0; j < splitratingArraryLength; j++) {
							splitratingObj = splitratingArrary.getJSONObject(j);
							splitrating = new Splitrating();
							splitrating.id = splitratingObj.optString("id");
							splitrating.score = splitratingObj
									.optString("score");
							splitrating.name = splitratingObj
									.optString("name");
							splitratingList.add(splitrating);
						}

						product_report_rating = initDataObj
								.optString("product_report_rating");
						reporter_count = initDataObj
								.optString("reporter_count");
						comments_count = initDataObj
								.optString("comments_count");
						rate_high = initDataObj.optString("rate_high");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Holder for one review row; every field is the string form returned by optString, which is
	 * empty when the key is absent.
	 */
	public static class Rows {
		public String reportId;
		public String uid;
		public String dealHashId;
		public String productId;
		public String productShortName;
		public String dealShortName;
		public String writeTimestamp;
		public String updateTimestamp;
		public String title;
		public String rating;
		public String age;
		public String skinType;
		public String hairType;
		public String isValuable;
		public String isUseful;
		public String isRealityShow;
		public String status;
		public String hidePrivacy;
		public String brandId;
		public String disqualified;
		public String supportCount;
		public String reviewStatus;
		public String shownSupportCount;
		public String shownViewCount;
		public String commentCount;
		public String viewCount;
		public String privilegeGroup;
		public String nickname;
		public String avatarSmall;
		public String darenUpgradeTime;
		public String writeTimeToNow;
		public String contentAbstract;
	}

	/**
	 * One rating dimension with its id, score and name, all kept as strings.
	 */
	public static class Splitrating {
		public String id;
		public String score;
		public String name;

	}

	public static class Rates {
	}
}
