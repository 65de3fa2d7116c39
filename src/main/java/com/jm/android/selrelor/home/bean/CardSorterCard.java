/*
 * Card model that carries sorter items, a sort key, a sort index and the selected sorter. Each
 * value is stored and read through plain accessors, with no checks tying one value to another.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.handler.SpecialDealPageListHandler;

import java.util.ArrayList;
import java.util.List;

public class CardSorterCard extends HomeCard {

    /**
     * Starts as an empty list, but setSorterItems stores whatever it receives, including null.
     */
    private List<SpecialDealPageListHandler.CardSorterItem> sorterItems = new ArrayList<>();
    private String sortKey;
    /**
     * Defaults to 0, and setSortIndex does not check it against the size of sorterItems.
     */
    private int sortIndex = 0;
    private SpecialDealPageListHandler.CardSorterItem selectedSorter;
    private boolean flagged;

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public List<SpecialDealPageListHandler.CardSorterItem> getSorterItems() {
        return sorterItems;
    }

    public void setSorterItems(List<SpecialDealPageListHandler.CardSorterItem> sorterItems) {
        this.sorterItems = sorterItems;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    /*获取当前排序项*/
    public SpecialDealPageListHandler.CardSorterItem getSelectedSorter() {
        return selectedSorter;
    }

    public void setSelectedSorter(SpecialDealPageListHandler.CardSorterItem selectedSorter) {
        this.selectedSorter = selectedSorter;
    }

}
