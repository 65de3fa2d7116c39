/*
 * Parses cancel reasons from data.reason, an object of key-to-text pairs, into a display list of
 * texts and a map from each text back to its key. Both collections stay null when there is no
 * reason object.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class OrderCancelInfoHandler extends BaseJsonData
{
	/**
	 * Reason texts in the order JSONObject.keys() yields their keys.
	 */
	public List<String> mCancelReasonList;
	
	/**
	 * Reverse lookup from text to key. With duplicates such as {"1":"A","2":"A"}, the list is [A,
	 * A] and the map keeps only the key seen last.
	 */
	public HashMap<String, String> mCancelReasonMap;
	
	@Override
	public void parse(JSONObject jo_all)
	{
		super.parse(jo_all);
		if (jo_all != null)
		{
			JSONObject jo = jo_all.optJSONObject("data");
			if (jo != null)
			{
				JSONObject joReason = jo.optJSONObject("reason");
				if (joReason != null)
				{
					mCancelReasonList = new ArrayList<String>();
					mCancelReasonMap = new HashMap<String,String>();
					String nameKey = null;
					Iterator<String> tempKeys = joReason.keys();
		   	        while (tempKeys.hasNext())
		   	        {
		   	        	nameKey = tempKeys.next();
		   	        	String tempReason = joReason.optString(nameKey);
		   	        	
		   	        	mCancelReasonList.add(tempReason);
		   	        	mCancelReasonMap.put(tempReason, nameKey);
		   	        }
				}
			}
		}
		
	}
}
