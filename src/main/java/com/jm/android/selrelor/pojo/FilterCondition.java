/*
 * Describes a product filter by brand, category, effect and price band. PRICE_AREA links each band
 * both to its display text and to the price-range string used for filtering.
 */
package com.jm.android.selrelor.pojo;

import java.util.HashMap;
import java.util.Map;

public class FilterCondition {
	/**
	 * 商品品牌
	 */
	public String brand;
	
	/**
	 * 商品品类
	 */
	public String category;
	
	/**
	 * 商品功效
	 */
	public String effect;
	
	/**
	 * 商品价格
	 */
	public PRICE_AREA pricce;
	
	/**
	 * Each constant passes its label to the one-argument constructor.
	 */
	public enum PRICE_AREA{
		P_ALL(
				"全部价格"),P_1_49(
						"1-49"),
				P_50_99(
						"50-99"),
						P_100_199(
								"100-199"),
								P_200_299(
										"200-299"),P_300_399(
										"300-399"),
										P_400_599(
												"400-599"),
												P_600_799(
														"600-799"),
														P_800_(
																"800以上"),
																;
		private String mPriceAreaText;
		
		private PRICE_AREA() {}
		
		private PRICE_AREA(String priceArea) {mPriceAreaText = priceArea;}
		
		public String getText(){return mPriceAreaText;}
		
		private static Map<String, PRICE_AREA> mText2VauleMap = new HashMap<String, PRICE_AREA>();
        /**
         * Fills the text-to-constant map on the first call and then looks the text up. For
         * example, "50-99" yields P_50_99, and any unknown text returns null.
         */
        public static PRICE_AREA getPriceAreaByText(String text){
        	if(mText2VauleMap.isEmpty()){
        		for(PRICE_AREA price : PRICE_AREA.values()){
        			mText2VauleMap.put(price.getText(),price);
        		}
        	}
        	return mText2VauleMap.get(text);
        }
        
        /**
         * Switches on the argument, not on the receiver, and returns "low|high" bounds with .99
         * upper cents: P_100_199 gives "100|199.99", the open top band gives "800|*", and P_ALL
         * gives an empty string. A null argument makes the switch throw NullPointerException.
         */
        public String getPriceFilter(PRICE_AREA price)
        {
        	String priceFilter = "";	
        	switch (price) {
			case P_1_49:
				priceFilter = "1|49.99";
				break;
			case P_50_99:
				priceFilter = "50|99.99";
				break;
			case P_100_199:
				priceFilter = "100|199.99";
				break;
			case P_200_299:
				priceFilter = "200|299.99";
				break;
			case P_300_399:
				priceFilter = "300|399.99";
				break;
			case P_400_599:
				priceFilter = "400|599.99";
				break;
			case P_600_799:
				priceFilter = "600|799.99";
				break;
			case P_800_:
				priceFilter = "800|*";
				break;
			case P_ALL:
				priceFilter = "";
			default:
				break;
			}
        	return priceFilter;
        }
	}
	
}
