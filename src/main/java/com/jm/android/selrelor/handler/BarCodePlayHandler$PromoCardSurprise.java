/*
 * Surprise variant for the PROMO_CARD category that reads cash coupon details from the JSON
 * result. When the status is "success" it shows a SelreLorCodeDialog built from the flag true and
 * the amount, description and expiry time. Otherwise the message is passed to CodeResultActivity's
 * no-prize view if the host activity is one.
 */
package com.jm.android.selrelor.handler;

import android.app.Activity;

import com.jm.android.selrelor.controls.SelreLorCodeDialog;
import com.jm.android.selrelor.zxing.CodeResultActivity;

import org.json.JSONObject;

public class BarCodePlayHandler$PromoCardSurprise extends BarCodePlayHandler$Surprise {
	final BarCodePlayHandler handler;
	public BarCodePlayHandler$PromoCardSurprise(BarCodePlayHandler handler, JSONObject obj){
		super(handler, obj);
		this.handler = handler;
		// With a null object the fields keep their empty-string defaults, because the initializers
		// run before this body. The dialog then receives empty strings rather than null.
		if( obj!=null ){
			cardno = obj.optString("cardno");
			desc = obj.optString("desc");
			amount = obj.optString("amount");
			minimal_order_amount = obj.optString("minimal_order_amount");
			expire_time = obj.optString("expire_time");
			enable_time = obj.optString("enable_time");
			issue_time = obj.optString("issue_time");
			used_order_id = obj.optString("used_order_id");
			used_time = obj.optString("used_time");
			scope_id = obj.optString("scope_id");
		}
	}
	
	private String cardno = "";//现金券编号
	private String desc = "";//现金券描述
	private String amount = "";//现金券面值
	private String minimal_order_amount = "" ;//最小可用金额
	private String expire_time = "";//过期时间
	private String enable_time = "";//生效时间
	private String issue_time = "";//发放时间
	private String used_order_id = "";//使用订单号
	private String used_time = "";//使用时间
	private String scope_id = "";// 现金券适用范围类别 ID

	@Override
	public BarCodePlayHandler$SurpriseCategory getCategory() {
		return BarCodePlayHandler$SurpriseCategory.PROMO_CARD;
	}
	
	@Override
	public void onSurprise(Activity activity){
		super.onSurprise(activity);
		if(status.equals("success") ){
			// Passes true where the red envelope variant passes false. The second slot holds
			// amount here, but effect_params there.
			new SelreLorCodeDialog( activity, true, amount, desc, expire_time).show();
		}else
		if( activity instanceof CodeResultActivity ){
			((CodeResultActivity)activity).showNoPrize(msg);
		}
	}
}
