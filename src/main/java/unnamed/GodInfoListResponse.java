/*
 * Parses a response's "data" array into GodAlarmInfo objects appended to godInfos, after the base
 * class parses the common fields. String fields are read with optString, so absent keys become
 * empty strings. The position field is converted to an int.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GodInfoListResponse extends BaseJsonResponse {
	public ArrayList godInfos = new ArrayList();
	@Override
	public void parse(JSONObject jsonObject) {
		super.parse(jsonObject);
		this.data = jsonObject.optJSONArray("data");
		if(this.data != null && this.data instanceof JSONArray && ((JSONArray)this.data).length() > 0){
			JSONArray jsonArray = (JSONArray)this.data;
			for (int i = 0; i < jsonArray.length(); i++) {
				GodAlarmInfo godInfo = new GodAlarmInfo();
				JSONObject obj = jsonArray.optJSONObject(i);
				godInfo.godId = obj.optString("id");
				godInfo.label = obj.optString("label");
				godInfo.name = obj.optString("name");
				godInfo.url = obj.optString("url");
				godInfo.status = obj.optString("status");
				godInfo.version = obj.optString("version");
				godInfo.boost = obj.optString("boost");
				godInfo.rank = obj.optString("rank");
				godInfo.godImage = obj.optString("god_image");
				godInfo.rankImageUrl = obj.optString("rank_image");
				String position = obj.optString("position");
				// A missing or non-numeric position makes parseInt throw. The catch then leaves
				// position at its default 0, which the shift below never sees.
				try {
					godInfo.position = Integer.parseInt(position);
					// Adding Integer.MAX_VALUE maps 0 to MAX_VALUE and -5 to MAX_VALUE-5.
					// Non-positive positions thus end up larger than ordinary positive ones while
					// keeping their relative order.
					if(godInfo.position<=0){
						//非正数的位置转为很大的值
						godInfo.position+=Integer.MAX_VALUE;
					}
				} catch (Exception e) {
				}
				this.godInfos.add(godInfo);
			}
		}
	}
}
