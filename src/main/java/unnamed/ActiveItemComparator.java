/*
 * Orders ItemEntity objects by one numeric string field, chosen through ActiveItemSortType;
 * POPULARITY_DESC is used when no type is given. compare casts both arguments and hands them to
 * compareEntities. compareEntities parses the selected field of each item as a double and maps the
 * result to -1, 0 or 1.
 */
package unnamed;

import com.jm.android.selrelor.handler.ActiveGroupHandler.ItemEntity;

import java.util.Comparator;

public class ActiveItemComparator implements Comparator {
	ActiveItemSortType sortType = ActiveItemSortType.POPULARITY_DESC;

	public ActiveItemComparator() {
	}

	public ActiveItemComparator(ActiveItemSortType sortType) {
		this.sortType = sortType;
	}

	public int compareEntities(ItemEntity item1,
			ItemEntity item2) {
		double i1;
		double i2;
		int returnValue = 0;
		// Each case parses one field of both items, and a value that is null or not a number
		// counts as 0. A larger value returns 1, so Collections.sort with popular values "10" and
		// "3" puts 3 first, then 10.
		switch (sortType) {
		case POPULARITY_DESC:
			i1 = 0;
			try {
				i1 = Double.parseDouble(item1.popular);
			} catch (Exception ex) {
			}
			i2 = 0;
			try {
				i2 = Double.parseDouble(item2.popular);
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
				i1 = Double.parseDouble(item1.discountedPrice);
			} catch (Exception ex) {
			}
			i2 = 0;
			try {
				i2 = Double.parseDouble(item2.discountedPrice);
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
				i1 = Double.parseDouble(item1.buyerNumber);
			} catch (Exception ex) {
			}
			i2 = 0;
			try {
				i2 = Double.parseDouble(item2.buyerNumber);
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
				i1 = Double.parseDouble(item1.discount);
			} catch (Exception ex) {
			}
			i2 = 0;
			try {
				i2 = Double.parseDouble(item2.discount);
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
		// Arguments that are not ItemEntity throw ClassCastException.
		return compareEntities((ItemEntity) arg0, (ItemEntity) arg1);
	}
}
