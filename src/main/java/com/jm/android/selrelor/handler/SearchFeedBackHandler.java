/*
 * After the base parse, reads data.error as an int into result and data.msg into message.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 * 
    "result": 1,
    "message": "success",
    "error": "",
    "data": {
        "error": "1",
        "msg": "提交反馈成功"
    }
 *
 * 
 */
public class SearchFeedBackHandler extends BaseJsonData{

	public int result = -100;
	public String message = "";

	@Override
	public void parse(JSONObject jsonObj) {
		super.parse(jsonObj);
		if (jsonObj != null) {
			JSONObject objData = jsonObj.optJSONObject("data");
			if (objData != null) {
				// result keeps its initial -100 when the response has no "data" object.
				result = ToolsDefault.parseInt(objData.optString("error"), -100);
				message = objData.optString("msg");
			}

		}
	}



}
