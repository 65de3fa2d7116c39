/*
 * Surprise variant for the RED_ENVELOPE category that reads red envelope details from the JSON
 * result. On a "success" status it shows a SelreLorCodeDialog built from the flag false and the
 * effect parameters, description and expiry time. Any other status sends the message to
 * CodeResultActivity's no-prize view when the host activity is that class.
 */
package com.jm.android.selrelor.handler;

import android.app.Activity;

import com.jm.android.selrelor.controls.SelreLorCodeDialog;
import com.jm.android.selrelor.zxing.CodeResultActivity;

import org.json.JSONObject;

public class BarCodePlayHandler$RedEnvelopeSurprise extends BarCodePlayHandler$Surprise {
	final BarCodePlayHandler handler;
	public BarCodePlayHandler$RedEnvelopeSurprise(BarCodePlayHandler handler, JSONObject obj){
		super(handler, obj);
		this.handler = handler;
		// A null object leaves every field at the empty string set by its initializer, since
		// initializers run before this constructor body.
		if( obj!=null ){
			card_no = obj.optString("card_no");
			desc = obj.optString("desc");
			minimal_order_amount = obj.optString("minimal_order_amount");
			effect_params = obj.optString("effect_params");
			issue_time = obj.optString("issue_time");
			used_time = obj.optString("used_time");
			used_order_id = obj.optString("used_order_id");
			enable_time = obj.optString("enable_time");
			expire_time = obj.optString("expire_time");
			scope_id = obj.optString("scope_id");
			buy_price = obj.optString("buy_price");
		}
	}
	
	private String card_no = "";//红包编号
	private String desc = "";//红包描述
	private String minimal_order_amount = "";//使用这些红包时最低限制的订单金额	
	private String effect_params = "" ;//效果参数	
	private String issue_time = "";//发放时间	
	private String used_time = "";//使用时间	
	private String used_order_id = "";//使用红包的订单 ID	
	private String enable_time = "";//生效时间	
	private String expire_time = "";//过期时间	
	private String scope_id = "";//现金券适用范围类别 ID
	private String buy_price = "";//购买金额	

	@Override
	public BarCodePlayHandler$SurpriseCategory getCategory() {
		return BarCodePlayHandler$SurpriseCategory.RED_ENVELOPE;
	}
	
	@Override
	public void onSurprise(Activity activity){
		super.onSurprise(activity);
		if(status.equals("success") ){
			// effect_params fills the value slot that the promo card fills with amount, and false
			// replaces the promo card's true.
			new SelreLorCodeDialog(activity, false, effect_params, desc, expire_time).show();
		}else 
		if( activity instanceof CodeResultActivity ){
			((CodeResultActivity)activity).showNoPrize(msg);
		}
	}
}
