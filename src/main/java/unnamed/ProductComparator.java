/*
 * Orders MallProduct objects by popularity, price, sales or discount, chosen through
 * ProductSortType with POPULARITY_DESC as the default. compare casts both arguments and calls
 * compareProducts. compareProducts parses the chosen getter's string for each product as a double
 * and maps the result to -1, 0 or 1.
 */
package unnamed;

import java.util.Comparator;

public class ProductComparator implements Comparator {
	ProductSortType sortType = ProductSortType.POPULARITY_DESC;

	public ProductComparator() {
	}

	public ProductComparator(ProductSortType sortType) {
		this.sortType = sortType;
	}

	public int compareProducts(MallProduct item1, MallProduct item2) {
		double i1;
		double i2;
		int returnValue = 0;
		// Text that is null or not a number counts as 0. A larger value returns 1, so sorting with
		// this comparator puts smaller values first: prices "120", "80" and "x" come out as "x",
		// "80", "120".
		switch (sortType) {
		case POPULARITY_DESC:
			i1 = 0;
			try {
				i1 = Double.parseDouble(item1.getPopularity());
			} catch (Exception ex) {
			}
			i2 = 0;
			try {
				i2 = Double.parseDouble(item2.getPopularity());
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
				i1 = Double.parseDouble(item1.getSales());
			} catch (Exception ex) {
			}
			i2 = 0;
			try {
				i2 = Double.parseDouble(item2.getSales());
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
				i1 = Double.parseDouble(item1.getDiscount());
			} catch (Exception ex) {
			}
			i2 = 0;
			try {
				i2 = Double.parseDouble(item2.getDiscount());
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
		// Arguments that are not MallProduct throw ClassCastException.
		return compareProducts((MallProduct) arg0, (MallProduct) arg1);
	}
}
