/*
 * Reads a notification response: result, message and error, plus the first order's text and order
 * ids from data.msg_box.order. The order part is read only when result is not 1 or the message is
 * empty.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHandler implements JsonParser {
	public int result;
	public String message;
	public String error;
	private JSONObject data;
	/**
	 * Keeps "" when no order entry is read.
	 */
	public String orderMessage = "";
	/**
	 * Stays null unless ext_info.order_ids is a non-empty array.
	 */
	public String[] orderIds = null;

	@Override
	public void parse(JSONArray arr) {
		
	}

	@Override
	public void parse(JSONObject obj) {
		this.result = obj.optInt("result");
		this.message = obj.optString("message");
		if ("null".equals(message))
			message = "";
		this.error = obj.optString("error");
		// For example, result 1 with message "ok" skips data entirely, while result 1 with message
		// "" reads it.
		if ((this.result != 1) || ("".equals(this.message))
				|| ("null".equals(this.message))) {
			this.data = obj.optJSONObject("data");
			if (this.data != null) {
				JSONObject objmsgbox = this.data.optJSONObject("msg_box");
				if (objmsgbox != null) {
					JSONArray arrorder = objmsgbox.optJSONArray("order");
					if ((arrorder != null) && (arrorder.length() != 0)) {
						// getString and getJSONObject throw JSONException when a key is missing,
						// and that exception is caught here. If ext_info is absent, orderMessage
						// is already set but orderIds stays null.
						try {
							JSONObject firstorder = (JSONObject) arrorder
									.get(0);
							if (firstorder != null) {
								this.orderMessage = firstorder.getString("msg");
								JSONObject objext = firstorder
										.getJSONObject("ext_info");
								if (objext != null) {
									JSONArray joorder_ids = objext
											.optJSONArray("order_ids");
									if ((joorder_ids != null)
											&& (joorder_ids.length() > 0)) {
										// The array is sized to the id count, and each id is
										// copied by position.
										String[] idresult = new String[joorder_ids
												.length()];
										for (int i = 0; i < joorder_ids
												.length(); i++) {
											idresult[i] = joorder_ids
													.getString(i);
										}
										this.orderIds = idresult;
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
