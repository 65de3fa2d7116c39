/*
 * Keeps PromoTimeRowItem rows in the order that compareByTime decides as each row is inserted.
 */
package unnamed;

import java.util.ArrayList;

public class ItemList {
	private ArrayList items;

	public ItemList() {
		items = new ArrayList();
	}

	public ArrayList getItems() {
		return items;
	}

	public void insertSorted(PromoTimeRowItem item) {
		int size = items.size();

		if (items.size() != 0) {
			// The new row goes before the first row for which compareByTime returns exactly -1,
			// and otherwise at the end; an empty list just takes it.
			for (int i = 0; i < size; i++) {
				PromoTimeRowItem rowItem = (PromoTimeRowItem) items.get(i);
				if (rowItem.compareByTime(rowItem, item) == -1) {
					items.add(i, item);
					return;
				}
			}
			items.add(item);
		} else {
			items.add(item);
		}
	}

}
