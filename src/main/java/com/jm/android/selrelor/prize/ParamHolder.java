/*
 * Pairs a string parameter map with a price bucket accumulator, both starting empty.
 */
package com.jm.android.selrelor.prize;

import java.util.HashMap;

public class ParamHolder {
	public HashMap<String,String> params = new HashMap<String, String>();
	public PriceRangeStats priceStats = new PriceRangeStats();
}
