/*
 * An immutable carrier that bundles a HomeCard, an isXiding flag, a
 * SpecialDealPageListHandler.CardSorterItem and an index. The constructor sets all four, and each
 * has only a getter. Receivers read back exactly the values given at construction.
 */
package com.jm.android.selrelor.home.event;

import com.jm.android.selrelor.handler.SpecialDealPageListHandler;
import com.jm.android.selrelor.home.bean.HomeCard;

/**
 * @Description: 传递出去的Card的实体
 */
public class CardSortInfo {

    private HomeCard homeCard;
    private boolean isXiding = false;
    private SpecialDealPageListHandler.CardSorterItem sorterItem;
    private int currentIndex;

    public CardSortInfo(HomeCard homeCard, boolean isXiding, SpecialDealPageListHandler.CardSorterItem sorterItem, int currentIndex) {
        this.homeCard = homeCard;
        this.isXiding = isXiding;
        this.sorterItem = sorterItem;
        this.currentIndex = currentIndex;
    }

    public SpecialDealPageListHandler.CardSorterItem getSorterItem() {
        return sorterItem;
    }

    public HomeCard getHomeCard() {
        return homeCard;
    }

    /**
     * Returns the isXiding constructor argument.
     */
    public boolean isXidingCard() {
        return isXiding;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
