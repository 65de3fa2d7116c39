/*
 * Turns a cart-code reply into an image: on result 1 the data string is decoded by Base64Util into
 * bytes, then into a Bitmap wrapped in drawable.
 */
package com.jm.android.selrelor.handler;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jm.android.jumeisdk.Base64Util;
import com.jm.android.jumeisdk.request.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析接口返回的购物车码图片
 */
public class GetCartCodeImageHandler implements JsonParser {
	public int result;
	public String message;
	public String code = null;
	public String error = null;
	public Drawable drawable;

	@Override
	public void parse(JSONArray response) {

	}

	@Override
	public void parse(JSONObject response) {
		try {
			result = response.optInt("result");
			message = response.optString("message");
			if ("null".equals(message)) {
				message = "";
			}
			error = response.optString("error");
			if (result == 1) {
				// getString throws when data is missing; that and any other exception is printed,
				// and drawable keeps its earlier value, as it does for any result other than 1.
				String b64ImgData = response.getString("data");
				byte[] imgData = Base64Util.decode(b64ImgData);
				Bitmap bitmap =NBSBitmapFactoryInstrumentation.decodeByteArray(imgData, 0, imgData.length);
				drawable = new BitmapDrawable(bitmap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
