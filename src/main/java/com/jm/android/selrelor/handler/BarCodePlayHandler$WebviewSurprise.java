/*
 * Surprise variant for the WEBVIEW category that reads a content string from the JSON result. On a
 * "success" status it hands that string and the activity to URLSchemeEngine.openScheme. Any other
 * status shows the message through CodeResultActivity when the host activity is one.
 */
package com.jm.android.selrelor.handler;

import android.app.Activity;

import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.zxing.CodeResultActivity;

import org.json.JSONObject;

public class BarCodePlayHandler$WebviewSurprise extends BarCodePlayHandler$Surprise {
	final BarCodePlayHandler handler;
	public BarCodePlayHandler$WebviewSurprise(BarCodePlayHandler handler, JSONObject obj){
		super(handler, obj);
		this.handler = handler;
		// Overwrites the empty default set by the field initializer, which has already run after
		// the super call.
		content = obj.optString("content");
	}
	
	private String content = "";

	@Override
	public BarCodePlayHandler$SurpriseCategory getCategory() {
		return BarCodePlayHandler$SurpriseCategory.WEBVIEW;
	}
	
	@Override
	public void onSurprise(Activity activity){
		super.onSurprise(activity);
		if(status.equals("success") ){
			URLSchemeEngine.openScheme(activity, content);
		}else 
		if( activity instanceof CodeResultActivity ){
			((CodeResultActivity)activity).showNoPrize(msg);
		}
	}
}
