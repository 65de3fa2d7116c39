/*
 * Surprise variant for the TEXT category that reads a content string from the JSON result. On a
 * "success" status it shows that text in a SelreLorCodeDialog. Otherwise the message goes to
 * CodeResultActivity's no-prize view when the host is that activity.
 */
package com.jm.android.selrelor.handler;

import android.app.Activity;

import com.jm.android.selrelor.controls.SelreLorCodeDialog;
import com.jm.android.selrelor.zxing.CodeResultActivity;

import org.json.JSONObject;

public class BarCodePlayHandler$TextSurprise extends BarCodePlayHandler$Surprise {
	final BarCodePlayHandler handler;
	public BarCodePlayHandler$TextSurprise(BarCodePlayHandler handler, JSONObject obj){
		super(handler, obj);
		this.handler = handler;
		// Runs after the content field's empty initializer, so a missing key still leaves an empty
		// string via optString.
		content = obj.optString("content");
	}
	
	private String content = "";

	@Override
	public BarCodePlayHandler$SurpriseCategory getCategory() {
		return BarCodePlayHandler$SurpriseCategory.TEXT;
	}
	
	@Override
	public void onSurprise(Activity activity){
		super.onSurprise(activity);
		if(status.equals("success") ){
			new SelreLorCodeDialog(activity, content ).show();
		}else if( activity instanceof CodeResultActivity ){
			((CodeResultActivity)activity).showNoPrize(msg);
		}
	}
}
