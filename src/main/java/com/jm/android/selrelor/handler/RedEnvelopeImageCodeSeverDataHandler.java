/*
 * Parses a captcha-image response. It reads result, message and error, which fall back to 0 or ""
 * when absent. A non-empty "data" string is Base64-decoded into a Bitmap and wrapped as the
 * drawable field.
 */
package com.jm.android.selrelor.handler;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.jm.android.jumeisdk.Base64Util;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码图片
 *
 */
@NBSInstrumented
public class RedEnvelopeImageCodeSeverDataHandler extends BaseJsonData{

	public int result;

	public String message;

	public Drawable drawable;

	public String data = null;

	public String error = null;
	
	@Override
	public void parse(JSONObject object) {
		if(object != null){
			result = object.optInt("result",0);
			message = object.optString("message","");
			error = object.optString("error","");
			try{
				String imageData = object.optString("data","");
				// An empty or missing "data" leaves drawable as it was, which is null on a fresh
				// instance. Any exception from decoding is caught below and printed, and drawable
				// is then left unchanged.
				if (!TextUtils.isEmpty(imageData)) {
					// 数据转换
					byte[] raw = Base64Util.decode(imageData);
					Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(raw, 0, raw.length);
					// 创建Drawable
					BitmapDrawable bd = new BitmapDrawable(bitmap);
					drawable = bd;
				}
			}catch(JSONException jsone){
				jsone.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
