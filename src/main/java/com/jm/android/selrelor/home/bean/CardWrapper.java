/*
 * Home card built around a Card, with public layout and content fields that callers fill in
 * directly, plus a duplicate check against other home cards by card id.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.pojo.Card;

import java.util.List;

public class CardWrapper extends HomeCard {

    public String description;
    public int widthSpan;
    public int heightSpan;
    public List<List<CardItem>> groupedItems;

    public CardWrapper(Card card) {
        setCard(card, false);
    }

    /**
     * Counts cards in the list whose id equals this card's id, ignoring case, and returns true at
     * the second match; if this wrapper is itself in the list, it supplies one of those matches. A
     * null card, or a null id on this card, never matches and gives false.
     */
    public boolean containsSameCard(List<HomeCard> homeCards) {
        int sameCounter=0;
        Card card=getCard();
        if(card!=null){
            String currentCardId=card.getId();
            for(HomeCard homeCard: homeCards){
                Card cardLoop=homeCard.getCard();
                if(cardLoop!=null && cardLoop.getId()!=null && cardLoop.getId().equalsIgnoreCase(currentCardId)){
                    if(++sameCounter==2){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Plain data for one item, with public fields and no behaviour.
     */
    public static class CardItem {
        public String imageUrl;
        public String title;
        public String subtitle;
        public String tag;
        public String type;
        public String linkUrl;
        public String price;
    }
}
