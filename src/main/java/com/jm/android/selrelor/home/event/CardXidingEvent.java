package com.jm.android.selrelor.home.event;

import com.jm.android.selrelor.home.bean.HomeCard;

/**
 * Posted when a tab of a card's title bar is picked: which card, whether the preshow tab (true)
 * or the online tab (false) was picked, whether the title is pinned (xiding) and whether the card
 * is a special card.
 */
public class CardXidingEvent {
    public HomeCard homeCard;
    public boolean isPreShow;
    public boolean isXiding;
    public boolean isSpecialCard;

    public CardXidingEvent(HomeCard homeCard, boolean isPreShow, boolean isXiding, boolean isSpecialCard) {
        this.homeCard = homeCard;
        this.isPreShow = isPreShow;
        this.isXiding = isXiding;
        this.isSpecialCard = isSpecialCard;
    }
}
