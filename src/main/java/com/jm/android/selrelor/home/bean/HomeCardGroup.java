/*
 * Card model for a grid of items in columns, rows and sections, bound to a Card when it is built.
 * It can also tell whether its card id appears twice in a list.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.pojo.Card;

import java.util.List;

public class HomeCardGroup extends HomeCard {
    public String groupId;
    public int columns;
    public int rows;
    public List<List<ItemInfo>> sections;


    public HomeCardGroup(Card card) {
        bindCard(card, false);
    }

    /* true once a second card with the same id is found in the list */
    public boolean isDuplicatedIn(List<HomeCard> oldCards) {
        Card card = getCard();
        // With no bound card, the check returns false without scanning the list.
        if (card != null) {
            String id = card.getId();
            int count=0;
            for (HomeCard oldCard : oldCards) {
                Card oldCardCard = oldCard.getCard();
                if (oldCardCard!=null&&oldCardCard.getId()!=null&&oldCardCard.getId().equalsIgnoreCase(id)){
                    // Counting to two lets one match, likely this card itself, pass; for example,
                    // ids "a" and "A" in the list give two matches and return true.
                    if (++count==2) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static class ItemInfo {
        public String title;
        public String subtitle;
        public String badge;
        public String price;
        public String originalPrice;
        public String linkUrl;
        public String imageUrl;

    }
}
