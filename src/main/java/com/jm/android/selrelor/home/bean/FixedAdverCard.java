/*
 * Wraps a Card as a home card holding its fixed advertisement items; a null Card leaves both the
 * list and the card reference null.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.pojo.Card;

import java.util.List;

public class FixedAdverCard extends HomeCard {
    public List<AdverItem> fixedAdverCards;

    public FixedAdverCard(Card card) {
        if (card != null) {
            this.fixedAdverCards = card.getFixedAdverCardBeanList();
            this.card = card;
        }
    }
}
