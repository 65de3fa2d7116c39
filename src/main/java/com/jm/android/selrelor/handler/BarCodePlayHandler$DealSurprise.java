/*
 * Surprise variant reported as the DEAL category. After the base class logs and sends its
 * statistics event, a "success" status shows the server message as a short toast and opens the
 * shopping cart screen. Any other status shows the message through CodeResultActivity's no-prize
 * view, but only when the host activity is a CodeResultActivity.
 */
package com.jm.android.selrelor.handler;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.jm.android.selrelor.ShopCarActivity;
import com.jm.android.selrelor.tools.ToastTools;
import com.jm.android.selrelor.zxing.CodeResultActivity;

import org.json.JSONObject;

public class BarCodePlayHandler$DealSurprise extends BarCodePlayHandler$Surprise{
	/**
	 * Shadows the base class's package-private handler field; both are set from the same
	 * constructor argument.
	 */
	final BarCodePlayHandler handler;
	public BarCodePlayHandler$DealSurprise(BarCodePlayHandler handler, JSONObject obj){
		super(handler, obj);
		this.handler = handler;
	}

	@Override
	public BarCodePlayHandler$SurpriseCategory getCategory() {
		return BarCodePlayHandler$SurpriseCategory.DEAL;
	}
	
	@Override
	public void onSurprise(Activity activity){
		// Runs first so the statistics event is recorded for both winning and losing results.
		super.onSurprise(activity);
		if(status.equals("success") ){
			ToastTools.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, ShopCarActivity.class));
		}else
		if( activity instanceof CodeResultActivity ){
			((CodeResultActivity)activity).showNoPrize(msg);
		}
	}
}
