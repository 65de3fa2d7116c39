/*
 * Parses an add-to-cart reply into public fields: result, message and error first, then either the
 * confirm id and cart total from the nested data object when result is 1, or a verify-code flag
 * from the data text otherwise.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddToShopCarHandler extends BaseJsonData implements JsonParser {

	public String confirm_id="";
	public String data;
	public String message;
	public int result;
	public int cart_total_quantity;
	public boolean isPreSell = false;
	public boolean isVerifyCodeError = false;
	public String error;

	@Override
	public void parse(JSONArray array) {

	}

	@Override
	public void parse(JSONObject object) {
		try {
			result = object.optInt("result");
			message = object.optString("message");
			// A message that arrives as the literal text "null" is stored as an empty string.
			if("null".equals(message)){
				message = "";
			}
			error = object.optString("error");

			if(result != 1){
				String data = object.opt("data").toString();
				// Only data equal to exactly "verify_code" sets the flag, and empty data clears
				// it.
				if(TextUtils.isEmpty(data)){
					isVerifyCodeError = false;
				}else{
					isVerifyCodeError = data.equals("verify_code");
				}
			}else {
				confirm_id = object.optJSONObject("data").optString("confirm_id");
				// The count comes from the server key cart_total_all_quantity, not
				// cart_total_quantity.
				cart_total_quantity = object.optJSONObject("data").optInt("cart_total_all_quantity");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
