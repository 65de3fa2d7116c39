/*
 * Selects which MallProduct value ProductComparator parses and compares.
 */
package unnamed;

public enum ProductSortType {
	POPULARITY_DESC, PRICE_DESC, SALES_DESC, DISCOUNT_DESC

}
