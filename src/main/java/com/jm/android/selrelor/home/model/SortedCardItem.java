/*
 * Bundles a HomeCard with its selection state, its sorter entry and an integer position. All four
 * private fields are assigned only in the constructor and read through getters, so an instance
 * never changes once it is built.
 */
package com.jm.android.selrelor.home.model;

import com.jm.android.selrelor.handler.SpecialDealPageListHandler;
import com.jm.android.selrelor.home.bean.HomeCard;

public class SortedCardItem {
    private SpecialDealPageListHandler.CardSorterItem sorterItem;
    private HomeCard item;
    private boolean selected = false;
    private int position;

    /**
     * The argument order differs from the field order. The position is stored as given, with no
     * range check.
     */
    public SortedCardItem(HomeCard item, boolean selected, SpecialDealPageListHandler.CardSorterItem sorterItem, int position) {
        this.item = item;
        this.selected = selected;
        this.sorterItem = sorterItem;
        this.position = position;
    }

    public SpecialDealPageListHandler.CardSorterItem getSorterItem() {
        return sorterItem;
    }

    public HomeCard getItem() {
        return item;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getPosition() {
        return position;
    }
}
