/*
 * Orders DealInfo objects by one string value, chosen through ItemSortType, with POPULARITY_DESC
 * as the default. compare casts both arguments and calls compareItems. compareItems parses the
 * chosen getter's value for each item as a double and maps the result to -1, 0 or 1.
 */
package unnamed;

import java.util.Comparator;

public class ItemComparator implements Comparator {
	ItemSortType sortType = ItemSortType.POPULARITY_DESC;

	public ItemComparator() {
	}

	public ItemComparator(ItemSortType sortType) {
		this.sortType = sortType;
	}

	public int compareItems(DealInfo item1, DealInfo item2) {
		double i1;
		double i2;
		int returnValue = 0;
		// Each case reads a different getter of both items and treats null or non-numeric text as
		// 0. A larger value returns 1, so Collections.sort places "2.5" before "10", and "abc"
		// sorts together with "0".
		switch (sortType) {
		case POPULARITY_DESC:
			i1 = 0;
			try {
				i1 = Double.parseDouble(item1.getLabel());
			} catch (Exception ex) {
			}
			i2 = 0;
			try {
				i2 = Double.parseDouble(item2.getLabel());
			} catch (Exception ex) {
			}
			if (i1 > i2) {
				returnValue = 1;
			} else if (i1 == i2) {
				returnValue = 0;
			} else {
				returnValue = -1;
			}
			break;
		case PRICE_DESC:
			i1 = 0;
			try {
				i1 = Double.parseDouble(item1.getPrice());
			} catch (Exception ex) {
			}
			i2 = 0;
			try {
				i2 = Double.parseDouble(item2.getPrice());
			} catch (Exception ex) {
			}
			if (i1 > i2) {
				returnValue = 1;
			} else if (i1 == i2) {
				returnValue = 0;
			} else {
				returnValue = -1;
			}
			break;
		case SALES_DESC:
			i1 = 0;
			try {
				i1 = Double.parseDouble(item1.getShopUrl());
			} catch (Exception ex) {
			}
			i2 = 0;
			try {
				i2 = Double.parseDouble(item2.getShopUrl());
			} catch (Exception ex) {
			}
			if (i1 > i2) {
				returnValue = 1;
			} else if (i1 == i2) {
				returnValue = 0;
			} else {
				returnValue = -1;
			}
			break;
		case DISCOUNT_DESC:
			i1 = 0;
			try {
				i1 = Double.parseDouble(item1.getOriginalPrice());
			} catch (Exception ex) {
			}
			i2 = 0;
			try {
				i2 = Double.parseDouble(item2.getOriginalPrice());
			} catch (Exception ex) {
			}
			if (i1 > i2) {
				returnValue = 1;
			} else if (i1 == i2) {
				returnValue = 0;
			} else {
				returnValue = -1;
			}
			break;
		default:
			break;
		}
		return returnValue;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		// Arguments that are not DealInfo throw ClassCastException.
		return compareItems((DealInfo) arg0, (DealInfo) arg1);
	}
}
