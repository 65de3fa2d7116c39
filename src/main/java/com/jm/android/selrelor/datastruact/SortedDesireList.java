/*
 * Keeps DesireRowItems in descending sale-phase order as they are added.
 */
package com.jm.android.selrelor.datastruact;

import java.util.ArrayList;

public class SortedDesireList {
    private ArrayList<DesireRowItem> items;

    public SortedDesireList() {
        items = new ArrayList<DesireRowItem>();
    }

    public void addSorted(DesireRowItem item) {
        int length = items.size();
        if (items.size() != 0) {
            for (int i = 0; i < length; i++) {
                DesireRowItem temp = items.get(i);
                // Inserts before the first item with a lower phase, so items with equal phases
                // stay in arrival order; for example, [3, 1] plus 2 becomes [3, 2, 1].
                if (temp.compare(temp, item) == -1) {
                    items.add(i, item);
                    return;
                }
            }
            items.add(item);
        } else {
            items.add(item);
        }
    }

    public ArrayList<DesireRowItem> getItems() {
        return items;
    }

}
