/*
 * Receives the filter kind and the tapped item from the price and category click listeners.
 */
package unnamed;

public interface FilterListener {
	public void onFilterListener(FilterType type, ActiveTypeItem item);
}
