/*
 * Reads two label channels, "act" and "tag", from the data object, each into a channel id, a
 * channel name and a list of id and name items.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotTagHandler extends BaseJsonData {

	public List<Item> actList;

	public String actChannelId;

	public String actChannelName;

	public List<Item> tagList;

	public String tagChannelId;

	public String tagChannelName;

	public class Item {
		public int id;
		public String name;
	}

	@Override
	public void parse(JSONObject object) {
		super.parse(object);
		try {
			// data and its act object must be present: a missing one throws NullPointerException,
			// which the JSONException catch does not handle. tag may be absent, leaving tagList
			// empty and the tag channel fields unchanged.
			JSONObject jsonData = object.optJSONObject("data");

			actList = new ArrayList<Item>();
			JSONObject actObj = jsonData.optJSONObject("act");
			actChannelId = actObj.optString("channelId");
			actChannelName = actObj.optString("channelName");

			JSONArray actArr = actObj.optJSONArray("labels");
			if (actArr != null) {

				for (int i = 0; i < actArr.length(); i++) {
					Item item = new Item();
					// getJSONObject throws JSONException for a label that is not an object; the
					// catch then ends parsing, keeping the items added so far.
					JSONObject jsonObject = actArr.getJSONObject(i);
					item.id = jsonObject.optInt("id");
					item.name = jsonObject.optString("name");
					actList.add(item);
				}
			}
			tagList = new ArrayList<Item>();
			JSONObject tagObj = jsonData.optJSONObject("tag");
			if (tagObj != null) {
				tagChannelId = tagObj.optString("channelId");
				tagChannelName = tagObj.optString("channelName");
				JSONArray tagArr = tagObj.optJSONArray("labels");
				if (tagArr != null) {
					for (int i = 0; i < tagArr.length(); i++) {
						Item item = new Item();
						JSONObject jsonObject = tagArr.getJSONObject(i);
						item.id = jsonObject.optInt("id");
						item.name = jsonObject.optString("name");
						tagList.add(item);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
