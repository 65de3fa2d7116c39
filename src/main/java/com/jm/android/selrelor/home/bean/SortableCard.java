/*
 * Home card storing sort options: the list of sorter items, the selected index, the selected item
 * and a selected sort string, plus a from-sort flag.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.handler.SpecialDealPageListHandler.CardSorterItem;

import java.util.ArrayList;
import java.util.List;

public class SortableCard extends HomeCard {

    private boolean fromSort;
    private String selectedSort;
    private CardSorterItem selectedSortItem;

    /**
     * Starts as an empty list; setSorterItems replaces the reference rather than copying, so later
     * changes to the passed list show here.
     */
    private List<CardSorterItem> sorterItems = new ArrayList<>();
    /**
     * Defaults to 0; the setter does not check it against the size of sorterItems.
     */
    private int sortIndex = 0;

    public void setFromSort(boolean b) {
        this.fromSort = b;
    }

    public List<CardSorterItem> getSorterItems() {
        return sorterItems;
    }

    public void setSorterItems(List<CardSorterItem> sorterItems) {
        this.sorterItems = sorterItems;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setSelectedSort(String selectedSort) {
        this.selectedSort = selectedSort;
    }

    public CardSorterItem getSelectedSortItem() {
        return selectedSortItem;
    }

    public void setSelectedSortItem(CardSorterItem selectedSortItem) {
        this.selectedSortItem = selectedSortItem;
    }
}
