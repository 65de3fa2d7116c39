/*
 * A home card that holds a group of sub-cards as ActivableCard items and can derive a combined
 * type number from its card id. populateItems rebuilds the items from the card's sub-card list,
 * and loadId sets valid only when that id parses as an integer.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.pojo.Card;

import java.util.ArrayList;
import java.util.List;

public class CardGroupItem extends HomeCard {
    protected boolean valid;
    private List<ActivableCard> items = new ArrayList<ActivableCard>();


    public static boolean populateItems(CardGroupItem group) {
        if (group == null) {
            return false;
        }
        Card card = group.getCard();
        if (card == null) {
            return false;
        }

        // A null group, a null card or an empty sub-card list returns false and leaves any
        // existing items as they were.
        if (card.getSubCardList() == null || card.getSubCardList().size() == 0) {
            return false;
        }

        List<Card> cards = card.getSubCardList();
        int count = cards.size();
        if (group.items == null) {
            group.items = new ArrayList<ActivableCard>();
        }
        group.items.clear();
        for (int i = 0; i < count; i++) {
            Card subCard = cards.get(i);
            // Sub-cards without images are skipped, so the method returns true only if at least
            // one sub-card had an image.
            if (subCard.getImages() == null || subCard.getImages().size()==0)
                continue;
            ActivableCard activableCard = new ActivableCard();
            activableCard.setActive(false);
            activableCard.setCard(subCard, true);
            activableCard.setType(Card.CARD_TYPE.SET_GROUP);
            group.items.add(activableCard);
        }
        return group.items.size() != 0;
    }

    public List<ActivableCard> getItems() {
        return items;
    }

    public boolean isValid() {
        return valid;
    }

    public void loadId(boolean valid) {
        // Cleared first, so loadId(false) or an id that fails to parse always leaves the item
        // invalid.
        this.valid = false;
        if (valid) {
            Card card = getCard();
            int id = -1;
            if (card != null) {
                String cardId = card.getId();
                try {
                    id = Integer.parseInt(cardId);
                } catch (Exception e) {
                    e.printStackTrace();
                    id = -1;
                }
            }
            if (id != -1) {
                this.valid = true;
                // The id is folded into the type: id 12 with typeInt 3 gives 3 * 1000 + 12 = 3012.
                // An id that parses to -1 is treated as unparsed.
                this.setTypeInt(id + getTypeInt() * 1000);
            }
        }
    }
}
