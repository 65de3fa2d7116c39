/*
 * Fallback Surprise variant that reports the SURPRISE category. It adds nothing beyond the base
 * class's logging and statistics event, so it shows no dialog, toast or screen of its own.
 */
package com.jm.android.selrelor.handler;

import android.app.Activity;

import org.json.JSONObject;

public class BarCodePlayHandler$DefaultSurprise extends BarCodePlayHandler$Surprise {
	final BarCodePlayHandler handler;
	public BarCodePlayHandler$DefaultSurprise(BarCodePlayHandler handler, JSONObject obj){
		super(handler, obj);
		this.handler = handler;
	}

	@Override
	public BarCodePlayHandler$SurpriseCategory getCategory() {
		return BarCodePlayHandler$SurpriseCategory.SURPRISE;
	}
	
	@Override
	public void onSurprise(Activity activity){
		super.onSurprise(activity);
	}
}
