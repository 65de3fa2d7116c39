/*
 * Maps prices to fixed range labels, and groups added prices into lists keyed by those labels.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class PriceRangeCounter {

	/**价格区间*/
	public static String[] PRICE_RANGES = {"1-49","50-99","100-199","200-299","300-399","400-599","600-799","800以上"};
	/**
	 * Maps each label to an ArrayList of the Float prices added under it.
	 */
	private HashMap valuesByRange = new HashMap();
	public static String parsePriceRange(String priceStr) {
		// A missing or non-numeric string leaves -1, which yields the error-text label.
		float price = -1;
		try {
			price = Float.parseFloat(priceStr);
		} catch (Exception e) {
		}
		return getPriceRange(price);
	}

	public static String getPriceRange(float price) {
		// Lower bounds are inclusive and upper bounds exclusive: 0 to 49.99 gives "1-49", 99.9
		// gives "50-99" and 100 gives "100-199". NaN fails every comparison and lands in the last
		// label.
		if (price < 0) {
			return "定价错误，price=" + price;
		} else {
			if (price < 50) {
				return "1-49";
			} else if (price >= 50 && price < 100) {
				return "50-99";
			} else if (price >= 100 && price < 200) {
				return "100-199";
			} else if (price >= 200 && price < 300) {
				return "200-299";
			} else if (price >= 300 && price < 400) {
				return "300-399";
			} else if (price >= 400 && price < 600) {
				return "400-599";
			} else if (price >= 600 && price < 800) {
				return "600-799";
			} else {
				return "800以上";
			}
		}
	}
	
	public void addPrice(float price){
		// A negative price gets an error key that contains the price itself, so each distinct
		// negative value gets its own list.
		String priceRange = getPriceRange(price);
		if(valuesByRange.get(priceRange) == null){
			ArrayList prices = new ArrayList();
			prices.add(price);
			valuesByRange.put(priceRange, prices);
		} else {
			ArrayList prices = (ArrayList) valuesByRange.get(priceRange);
			prices.add(price);
		}
	}
}
