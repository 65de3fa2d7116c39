/*
 * Filter kinds; the click listeners shown report CATEGORY and PRICE.
 */
package unnamed;

public enum FilterType {
	ALL, BRAND, CATEGORY, EFFECT, PRICE
}
