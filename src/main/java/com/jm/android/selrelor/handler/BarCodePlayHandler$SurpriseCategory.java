/*
 * Lists the kinds of scan result, each with a display name. Surprise uses that name in its log
 * line and as the prize value of its statistics event.
 */
package com.jm.android.selrelor.handler;

public enum BarCodePlayHandler$SurpriseCategory {
	SURPRISE("surprise"),
	DEAL("特价商品"),
	PROMO_CARD("现金券"),
	RED_ENVELOPE("红包"),
	PRIVATE_ACTIVITY("私密特卖"),
	WEBVIEW("WebView"),
	TEXT("文本"),
	FAIL("获取数据失败");
	
	private String name ;   

	private BarCodePlayHandler$SurpriseCategory( String name ){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
}
