/*
 * Keeps DesireRowItem entries in a list where each new item goes before the first existing entry
 * whose compare call against it returns -1.
 */
package com.jm.android.selrelor.datastruact;

import java.util.ArrayList;

public class DesireRowList {
    private ArrayList<DesireRowItem> items;

    public DesireRowList() {
        items = new ArrayList<DesireRowItem>();
    }

    public void insertSorted(DesireRowItem item) {
        int length = items.size();

        if (items.size() == 0) {
            items.add(item);
        } else {
            int index = 0;
            boolean inserted = false;
            for (int i = 0; i < length; i++, index++) {
                DesireRowItem temp = items.get(i);
                // index advances with i, so the item lands just ahead of that first match.
                if (temp.compare(temp, item) == -1) {
                    items.add(index, item);
                    inserted = true;
                    break;
                }
            }
            if (!inserted) {
                items.add(item);
            }
        }
    }

    /**
     * Hands out the live list itself, not a copy.
     */
    public ArrayList<DesireRowItem> getItems() {
        return items;
    }

}
