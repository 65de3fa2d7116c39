/*
 * Wraps a list of ListItem entries, stored as given by setItems.
 */
package com.jm.android.selrelor.pojo;

import java.util.List;

public class ItemList {
    private List<ListItem> items;

    public void setItems(List<ListItem> items) {
        this.items = items;
    }
}
