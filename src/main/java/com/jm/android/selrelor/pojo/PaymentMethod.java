/*
 * Payment channels whose codes equal their constant names, plus NONE with a null code; fromCode
 * turns a code string back into a constant.
 */
package com.jm.android.selrelor.pojo;

import java.util.HashMap;
import java.util.Map;

public enum PaymentMethod {
	GlobalBalance("GlobalBalance"),
	GlobalCOD("GlobalCOD"),
	GlobalTenpayWeixinMobile("GlobalTenpayWeixinMobile"),
	GlobalAlipayMobileQuick("GlobalAlipayMobileQuick"),
	GlobalAlipayMobileApp("GlobalAlipayMobileApp"),
	AlipayGlobalMobileWap("AlipayGlobalMobileWap"),
	GlobalUnionpayMobileApp("GlobalUnionpayMobileApp"),
	NONE(null);
	
	private String code;
	
	private static Map<String, PaymentMethod> codeMap = new HashMap<String, PaymentMethod>();
	
	private PaymentMethod(String code) {
		this.code = code;
	}
	
	public String getCode() {
		return code;
	}
	
	public static PaymentMethod fromCode(String code) {
		// The map is filled on the first lookup; NONE is stored under the null key, so
		// fromCode(null) gives NONE while an unknown code gives null.
		if (codeMap.isEmpty()) {
			for (PaymentMethod type : values()) {
				codeMap.put(type.getCode(), type);
			}
		}
		
		return codeMap.get(code);
	}
	
}
