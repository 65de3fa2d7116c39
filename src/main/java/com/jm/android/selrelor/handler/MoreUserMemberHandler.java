/*
 * Parses a member-profile JSON response into public string fields. parse reads result, message and
 * error from the top level. Only when result is 1 does it copy each profile field from the nested
 * data object, as a string.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.response.DefaultJSONData;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreUserMemberHandler implements DefaultJSONData {
	public int result;
	public String message;
	public String error;
	public String upgrade_info ;
    public String uid;
    public String nickname ;
    public String privilege_group_name ;
    public String next_group_level_name ;
    public String balance ;
    public String avatar;
    public String rules ;
    public String expire_time ;
    public String expire_days ;
    public String tips;
    public String order_amount ;
    public String target_amount ;
    /**
     * Starts as "0" and is not set by parse, so it keeps that value unless a caller changes it.
     */
    public String open_magic_box = "0";

	private JSONObject obj;

	
	public MoreUserMemberHandler ( ) 
	{
    }

	@Override
	public void parse(JSONArray dataList) {
		// do nothing
	}

	@Override
	public void parse(JSONObject data) {
		// data must not be null: it is used without a check.
		result = data.optInt("result");
        message = data.optString("message");
		// A JSON null comes back from optString as the text "null", so it becomes an empty
		// message.
		if("null".equals(message)){message="";}
        error = data.optString("error");
		
		if(result == 1){
			// When result is 1 the data object must exist: if it is missing, optJSONObject returns
			// null and the next line throws NullPointerException, which parse does not catch.
			obj = data.optJSONObject("data");
		    upgrade_info = obj.optString("upgrade_info");
		    uid = obj.optString("uid");
		    nickname = obj.optString("nickname");
		    privilege_group_name = obj.optString("privilege_group_name");
		    next_group_level_name = obj.optString("next_group_level_name");
		    balance = obj.optString("balance");
		    avatar = obj.optString("avatar");
		    rules = obj.optString("rules");
		    expire_time = obj.optString("expire_time");
		    expire_days = obj.optString("expire_days");
		    tips = obj.optString("tips");
		    order_amount = obj.optString("order_amount");
		    target_amount = obj.optString("target_amount");
		}
	}
	
}
