/*
 * Sorts float prices into lists keyed by range label: addPrice takes the label from the static
 * getPriceRange and appends the price to that label's list, creating the list first.
 */
package com.jm.android.selrelor.datastruact;

import java.util.ArrayList;
import java.util.HashMap;

public class PriceRangeGroup {
	public static String[] RANGE_LABELS = { "1-49", "50-99", "100-199", "200-299", "300-399", "400-599", "600-799", "800以上"
	};
	public static String[] RANGE_KEYS = { "1|49", "50|99", "100|199", "200|299", "300|399", "400|599", "600|799", "800|*"
	};

	private HashMap<String, ArrayList<Float>> buckets;

	public PriceRangeGroup() {
		buckets = new HashMap<String, ArrayList<Float>>();
	}

	public void addPrice(float price) {
		String key = getPriceRange(price);
		// The first price for a label creates its list, and later prices append to it in insertion
		// order.
		if (buckets.get(key) == null) {
			ArrayList<Float> list = new ArrayList<Float>();
			list.add(price);
			buckets.put(key, list);
		} else {
			ArrayList<Float> list = buckets.get(key);
			list.add(price);
		}
	}

	public static String getPriceRange(float price) {
		// A negative price yields a message that embeds the price, so each distinct negative value
		// becomes its own bucket key.
		if (price < 0)
			return "定价错误，price=" + price;
		else if (price >= 1 && price <= 49)
			return "1-49";
		else if (price >= 50 && price <= 99)
			return "50-99";
		else if (price >= 100 && price <= 199)
			return "100-199";
		else if (price >= 200 && price <= 299)
			return "200-299";
		else if (price >= 300 && price <= 399)
			return "300-399";
		else if (price >= 400 && price <= 599)
			return "400-599";
		else if (price >= 600 && price <= 799)
			return "600-799";
		else
			return "800以上";
	}
}
