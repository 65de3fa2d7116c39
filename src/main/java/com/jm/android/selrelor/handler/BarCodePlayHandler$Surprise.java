/*
 * Abstract base for scan results built from a JSON object. The constructor reads msg, status and
 * category, with empty strings as defaults. onSurprise logs the category name from getCategory and
 * sends a statistics event tagged with the handler's statisticLabel. The shown subclasses call
 * super.onSurprise before their own success or failure handling, so every result is logged and
 * counted once.
 */
package com.jm.android.selrelor.handler;

import android.app.Activity;

import com.jm.android.selrelor.statistics.DefaultEvent;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.SelreLorLogMng;

import org.json.JSONObject;

public abstract class BarCodePlayHandler$Surprise {
	final BarCodePlayHandler handler;
	public abstract BarCodePlayHandler$SurpriseCategory getCategory();
	public String msg;
	
	public String status;
	
	public String category;
	
	public BarCodePlayHandler$Surprise(BarCodePlayHandler handler, JSONObject obj){
		this.handler = handler;
		// Defaults are set before the null check, so a null object leaves empty strings. This
		// keeps status.equals in onSurprise from throwing.
		msg = "";
		status = "";
		category = "";
		if( obj!=null ){
			msg = obj.optString("msg");
			status = obj.optString("status");
			category = obj.optString("category");
		}
	}
	
	public void onSurprise(Activity activity){
		SelreLorLogMng.getInstance().i(BarCodePlayHandler.TAG, "onSurprise:"+getCategory().getName());
		DefaultEvent event = new DefaultEvent();
		event.event_id = "二维码";
		event.event_label ="识别到示例二维码";
		// statisticLabel is read from the handler when the event is built, not when the surprise
		// is constructed.
		event.addMapKV("二维码获取方式", handler.statisticLabel);
		// Only the exact string "success" counts as a win. Any other status, including an empty
		// one, is recorded as no prize.
		if(status.equals("success") ){
			event.addMapKV("中奖结果", getCategory() == null ? "获取数据失败" : getCategory().getName());
		}else{
			event.addMapKV("中奖结果", "未中奖");
		}
		Statistics.onEvent(activity, event);
	}
}
