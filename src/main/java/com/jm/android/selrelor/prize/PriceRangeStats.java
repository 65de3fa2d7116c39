/*
 * Groups float prices into lists keyed by the range string that PriceRangeCounter returns, keeping
 * every price rather than only a count.
 */
package com.jm.android.selrelor.prize;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.PriceRangeCounter;

public class PriceRangeStats {
	/**
	 * rangeLabels and rangeKeys are parallel arrays of eight entries each: index i in one
	 * describes the same bracket as index i in the other.
	 */
	public static String[] rangeLabels = {"1-49","50-99","100-199","200-299","300-399","400-599","600-799","800以上"};
	public static String[] rangeKeys = {"1|49","50|99","100|199","200|299","300|399","400|599","600|799","800|*"};
	private HashMap<String,ArrayList<Float>> pricesByRange = new HashMap<String,ArrayList<Float>>();
	
	public void addPrice(float price){
		String range = getPriceRange(price);
		// The first price for a range creates that range's list.
		if(pricesByRange.get(range)==null){
			ArrayList<Float> prices = new ArrayList<Float>();
			prices.add(price);
			pricesByRange.put(range, prices);
		}else{
			pricesByRange.get(range).add(price);
		}
	}
	
	public static String getPriceRange(float price){
		return PriceRangeCounter.getPriceRange(price);
	}
}
