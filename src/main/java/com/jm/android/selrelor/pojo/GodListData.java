/*
 * Parses the server's god list: after the base result is parsed, each element of the "data" array
 * becomes a GodInfo appended to godInfos in array order.
 */
package com.jm.android.selrelor.pojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GodListData extends DefaultJsonResult {
	public ArrayList<GodInfo> godInfos = new ArrayList<GodInfo>();
	
	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		// A missing or non-array "data" leaves jsonData null, and godInfos stays empty.
		jsonData = json.optJSONArray("data");
		if (jsonData != null && jsonData instanceof JSONArray) {
			if (((JSONArray) jsonData).length() > 0) {
				JSONArray godArray = (JSONArray) jsonData;
				int i = 0;
				int length = godArray.length();
				while (i < length) {
					GodInfo godInfo = new GodInfo();
					JSONObject godJson = godArray.optJSONObject(i);
					godInfo.id = godJson.optString("id");
					godInfo.label = godJson.optString("label");
					godInfo.name = godJson.optString("name");
					godInfo.resDownloadUrl = godJson.optString("url");
					godInfo.status = godJson.optString("status");
					godInfo.version = godJson.optString("version");
					godInfo.count = godJson.optString("boost");
					godInfo.description = godJson.optString("rank");
					godInfo.photoImgUrl = godJson.optString("god_image");
					godInfo.rankStageImgUrl = godJson.optString("god_round_image");
					String positionStr = godJson.optString("position");
					try {
						// If "position" is missing or not an integer, the catch leaves
						// rankPosition at 0. A non-positive value is shifted up: 0 becomes
						// Integer.MAX_VALUE and -5 becomes MAX_VALUE-5, so it sorts after any
						// positive position.
						godInfo.rankPosition = Integer.parseInt(positionStr);
						if (godInfo.rankPosition <= 0) {
							godInfo.rankPosition = Integer.MAX_VALUE + godInfo.rankPosition;
						}
					} catch (Exception e) {
					}
					godInfos.add(godInfo);
					i++;
				}
			}
		}
	}
}
