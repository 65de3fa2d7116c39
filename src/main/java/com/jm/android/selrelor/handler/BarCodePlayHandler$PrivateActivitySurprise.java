/*
 * Surprise variant for the PRIVATE_ACTIVITY category that copies the activity details from the
 * JSON result. On a "success" status it opens a SelreLorCodeDialog with the code, activity name,
 * start time and early access time. Otherwise the message goes to CodeResultActivity's no-prize
 * view when the host is that activity.
 */
package com.jm.android.selrelor.handler;

import android.app.Activity;

import com.jm.android.selrelor.controls.SelreLorCodeDialog;
import com.jm.android.selrelor.zxing.CodeResultActivity;

import org.json.JSONObject;

public class BarCodePlayHandler$PrivateActivitySurprise extends BarCodePlayHandler$Surprise {
	final BarCodePlayHandler handler;
	public BarCodePlayHandler$PrivateActivitySurprise(BarCodePlayHandler handler, JSONObject obj){
		super(handler, obj);
		this.handler = handler;
		// These assignments run after the field initializers below, so they replace the empty
		// defaults; optString yields an empty string for a missing key.
		activity_id = obj.optString("activity_id");
		activity_name = obj.optString("activity_name");
		start_time = obj.optString("start_time");
		end_time  = obj.optString("end_time");
		activity_pre_url = obj.optString("activity_pre_url");
		activity_url = obj.optString("activity_url");
		code = obj.optString("code");
		early_access_time = obj.optString("early_access_time");
	}
	
	private String activity_id = "";//活动ID
	private String activity_name = "" ;//活动名称
	private String start_time = "" ;
	private String end_time = "";
	private String activity_pre_url = "";
	private String activity_url = "";
	private String code = "";
	private String early_access_time = "";

	@Override
	public BarCodePlayHandler$SurpriseCategory getCategory() {
		return BarCodePlayHandler$SurpriseCategory.PRIVATE_ACTIVITY;
	}
	
	@Override
	public void onSurprise(Activity activity){
		super.onSurprise(activity);
		if(status.equals("success") ){
			// This form of the dialog takes four strings, unlike the promo card and red envelope
			// calls, which pass a boolean and three strings.
			new SelreLorCodeDialog(activity, code, activity_name, start_time, early_access_time).show();
		}else
		if( activity instanceof CodeResultActivity ){
			((CodeResultActivity)activity).showNoPrize(msg);
		}
	}
}
