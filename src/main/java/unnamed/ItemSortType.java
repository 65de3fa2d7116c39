/*
 * Selects which DealInfo getter ItemComparator parses and compares.
 */
package unnamed;

public enum ItemSortType {
	POPULARITY_DESC, PRICE_DESC, SALES_DESC, DISCOUNT_DESC

}
