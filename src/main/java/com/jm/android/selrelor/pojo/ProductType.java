/*
 * Product kinds exchanged as lowercase strings; fromValue parses a string into a constant, and the
 * is... methods and getDisplayName classify it. Some checks compare constants directly, while
 * isMall, isDeal and isPop test the string.
 */
package com.jm.android.selrelor.pojo;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * toString returns the wire value, such as "selrelor_deal", not the enum name. RED_ENVELOP maps to
 * "red_envelope".
 */
public enum ProductType {
	SELRELOR_DEAL("selrelor_deal"),
	SELRELOR_MALL("selrelor_mall"),
	GLOBAL_DEAL("global_deal"),
	GLOBAL_MALL("global_mall"),
	SELRELOR_POP("selrelor_pop"),
	GLOBAL_POP("global_pop"),
	PROMO_CARDS("promo_cards"),
	LOTTERY_CUSTOM("lottery_custom"),
	SECOND_KILL("second_kill"),
	LUXURY("luxury"),
	RED_ENVELOP("red_envelope"),
	DEAFAULT_DEAL("deal"),
	OTHER("other");
	
	private String value;
	
	/**
	 * Keyed by the string value and filled on the first non-empty fromValue call.
	 */
	private static Map<String, ProductType> valueMap = new HashMap<String, ProductType>();
	
	private ProductType(String value) {
		this.value = value;
	}
	
	@Override
	public String toString() {
		return value;
	}
	
	public boolean isGlobal() {
		return this == GLOBAL_MALL || this == GLOBAL_POP || this == GLOBAL_DEAL;
	}
	
	public boolean isGlobalMall() {
		return this == GLOBAL_MALL;
	}
	
	public boolean isPromoCards() {
		return this == PROMO_CARDS;
	}
	
	public boolean isRedEnvelope() {
		return this == RED_ENVELOP;
	}
	
	public boolean isLottery() {
		return this == LOTTERY_CUSTOM;
	}
	
	public boolean isSecondKill() {
		return this == SECOND_KILL;
	}
	
	public boolean isLuxury() {
		return this == LUXURY;
	}
	
	public String getValue() {
		return value;
	}
	
	/**
	 * Never returns null: null, empty or unknown strings all map to OTHER, so "global_pop" gives
	 * GLOBAL_POP and "abc" gives OTHER.
	 */
	public static ProductType fromValue(String value) {
		
		ProductType type = OTHER;
		
		// Checked before the map is touched, so empty input never builds it.
		if (TextUtils.isEmpty(value)) {
			return type;
		}
		
		if (valueMap.isEmpty()) {
			for (ProductType value2 : values()) {
				valueMap.put(value2.getValue(), value2);
			}
		}
		
		if (valueMap.get(value) != null) {
			type = valueMap.get(value);
		}
		
		return type;
	}
	
	public String getDisplayName() {
		// Only the six selrelor and global deal, mall and pop types get their own names;
		// PROMO_CARDS, LUXURY, DEAFAULT_DEAL, OTHER and the rest fall to the default.
		switch(this) {
		case SELRELOR_DEAL: return "团购商品";
		case SELRELOR_MALL: return "商城商品";
		case SELRELOR_POP: return "名品";
		case GLOBAL_DEAL: return "海淘团购商品";
		case GLOBAL_MALL: return "海淘商城商品";
		case GLOBAL_POP: return "海淘名品";
		default: return "其他";
		}	
	}
	
	/**
	 * Matches by substring on the value. isDeal is true for SELRELOR_DEAL, GLOBAL_DEAL and
	 * DEAFAULT_DEAL, while isGlobal only covers the three global types.
	 */
	public boolean isMall() {
		return value.contains("mall");
	}
	
	public boolean isDeal() {
		return value.contains("deal");
	}
	
	/**
	 * True only for SELRELOR_POP and GLOBAL_POP.
	 */
	public boolean isPop() {
		return value.contains("pop");
	}
}
