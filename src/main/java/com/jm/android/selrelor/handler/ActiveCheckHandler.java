/*
 * Passes the wish state of activities into SelreLorPreference. The constructor fixes the context
 * and the type key. parse walks the response's "data" array and calls saveActiveLike once for each
 * non-null element, in array order. Each call uses that type and passes the element's activity_id
 * when is_wish is set, or an empty string otherwise.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;

import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the wish state of activities into SelreLorPreference under the type given to the
 * constructor.
 */
public class ActiveCheckHandler extends BaseJsonData {

	/**
	 * 闪购即将上线的即将上线描述
	 */
	public String tab_preshow_desc = "";

	/**
	 * 上线闪购的中即将上线描述
	 */
	public String tab_online_desc = "";

	private Context mContext = null;
	
	/**
	 * 标识，处理是否是即将上线和上线：online 上线 preshow 即将上线
	 */
	private String mType = "";

	/**
	 * 根据上下文和活动类型构造
	 */
	public ActiveCheckHandler(Context context,String type) {
		mContext = context;
		mType = type;
	}

	@Override
	public void parse(JSONObject json_data) {
		super.parse(json_data);
		
		if (json_data != null) {
			
			JSONArray data = json_data.optJSONArray("data");
			try {
				for(int i = 0;data != null && i<data.length();i++)
				{
					if(data.get(i) != null)
					{
						// A missing is_wish reads as false, so that element takes the empty-string
						// branch.
						if( ((JSONObject)data.get(i)).optBoolean("is_wish") )
						{
							SelreLorPreference.getInstance(mContext).saveActiveLike(mType ,
									((JSONObject)data.get(i)).optString("activity_id") );
						}
						else
						{
							SelreLorPreference.getInstance(mContext).saveActiveLike(mType ,"");
						}
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
