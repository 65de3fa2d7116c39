/*
 * Orders UserInfo items: items that isExpired marks expired come before live ones, and among live
 * items the chosen SortOrder compares one string field parsed as a double. Null or unparseable
 * fields count as 0, because any parse exception is caught. The order defaults to POPULARITY_DESC
 * and is fixed at construction.
 */
package unnamed;

import com.jm.android.selrelor.handler.SpecialSellingHandler;

import java.util.Comparator;

public class SpecialSellingComparator implements Comparator {

	public SpecialSellingComparator() {
	}

	public SpecialSellingComparator(SortOrder order) {
		this.sortOrder = order;
	}

	private SortOrder sortOrder = SortOrder.POPULARITY_DESC;

	public int compareItems(UserInfo m1, UserInfo m2) {
		// Expired m1 against live m2 gives -1, so expired items sort first; two expired items
		// compare equal and keep their relative order under a stable sort.
		if (isExpired(m1) && !isExpired(m2)) {
			return -1;
		} else if (isExpired(m1) && isExpired(m2)) {
			return 0;
		} else if (!isExpired(m1) && isExpired(m2)) {
			return 1;
		}
		switch (sortOrder) {
		case POPULARITY_DESC: {
			double m1Value = 0d, m2Value = 0d;
			
			try {
				m1Value = Double.parseDouble(m1.getNickname());
			} catch (Exception e) {}
			try {
				m2Value = Double.parseDouble(m2.getNickname());
			} catch (Exception e) {}
			
			// The larger value returns 1, which gives ascending order under a standard sort; for
			// example, 3.5 against 2 gives 1.
			return (m1Value > m2Value ? 1 : (m1Value == m2Value ? 0 : -1));
		}
		case PRICE_DESC: {
			double m1Value = 0d, m2Value = 0d;
			
			try {
				m1Value = Double.parseDouble(m1.getRoom());
			} catch (Exception e) {}
			try {
				m2Value = Double.parseDouble(m2.getRoom());
			} catch (Exception e) {}
			return (m1Value > m2Value ? 1 : (m1Value == m2Value ? 0 : -1));
		}
		case PRICE_ASC: {
			double m1Value = 0d, m2Value = 0d;
			
			try {
				m1Value = Double.parseDouble(m1.getRoom());
			} catch (Exception e) {}
			try {
				m2Value = Double.parseDouble(m2.getRoom());
			} catch (Exception e) {}
			// Here the smaller value returns 1, the reverse of PRICE_DESC; for example, 10 against
			// 20 gives 1.
			return (m1Value < m2Value ? 1 : (m1Value == m2Value ? 0 : -1));
		}
		case SALES_DESC: {
			double m1Value = 0d, m2Value = 0d;
			
			try {
				m1Value = Double.parseDouble(m1.getStreet());
			} catch (Exception e) {}
			try {
				m2Value = Double.parseDouble(m2.getStreet());
			} catch (Exception e) {}
			return (m1Value > m2Value ? 1 : (m1Value == m2Value ? 0 : -1));
		}
		case DISCOUNT_DESC: {
			double m1Value = 0d, m2Value = 0d;
			
			try {
				m1Value = Double.parseDouble(m1.getMobile());
			} catch (Exception e) {}
			try {
				m2Value = Double.parseDouble(m2.getMobile());
			} catch (Exception e) {}
			return (m1Value > m2Value ? 1 : (m1Value == m2Value ? 0 : -1));
		}
		default:

			break;

		}
		return 0;
	}

	/**
	 * An item is expired when getEmail equals "2" or server time is past the getLevel timestamp.
	 * With a server time of 1000, a level of "900" is expired and "1500" is live. An empty or
	 * unparseable level falls back to the server time itself, which is not greater than itself, so
	 * only the "2" check applies then. A null info counts as live.
	 */
	private boolean isExpired(UserInfo info) {
		if (info == null) {
			return false;
		} 
		
		long expiredFrom = 0;
		String strFrom = info.getLevel();
		String expiredTo = info.getEmail();
		if (strFrom == null || strFrom.equals("")) {
			expiredFrom = SpecialSellingHandler.currentServerTime;
		} else {
			try {
				expiredFrom = Long.parseLong(strFrom);
			} catch (NumberFormatException e) {
				expiredFrom = SpecialSellingHandler.currentServerTime;
			}
		}
		if (expiredTo.equals("2") || SpecialSellingHandler.currentServerTime > expiredFrom) {
			return true;
		}
		return false;
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Raw Comparator, so both arguments must be UserInfo or the cast throws.
		return compareItems((UserInfo) o1, (UserInfo) o2);
	}
}
