/*
 * Callback that receives a search label kind together with the chosen type item.
 */
package unnamed;

public interface SearchLabelSelectListener {
	public void onSearchLabelSelectListener(SearchLabelType labelType,
			CurrencyType item);
}
