/*
 * Selects which ItemEntity field ActiveItemComparator parses and compares.
 */
package unnamed;

public enum ActiveItemSortType {
	POPULARITY_DESC, PRICE_DESC, SALES_DESC, DISCOUNT_DESC

}
