/*
 * Pairs a string attribute map with a PriceRangeStats bucketing of prices.
 */
package com.jm.android.selrelor.pricestats;

import java.util.HashMap;

public class PriceStatsHolder {

    public HashMap<String, String> attributes = new HashMap<String, String>();
    public PriceRangeStats priceStats = new PriceRangeStats();
}
