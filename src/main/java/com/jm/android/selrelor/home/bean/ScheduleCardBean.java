/*
 * Models a schedule card. fillMetroCards rebuilds metroCards from the card's sub-cards, wrapping
 * each sub-card that has images in a CardWrapper2 typed SET_GROUP, and reports whether any were
 * kept. initTypeFromCardId can fold a numeric card id into the type number and records whether it
 * did.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.pojo.Card;

import java.util.ArrayList;
import java.util.List;

public class ScheduleCardBean extends HomeCard {

    protected boolean typeFromCardId ;
    private  List<CardWrapper2> metroCards = new ArrayList<>();

    public static boolean fillMetroCards(ScheduleCardBean wrapper2){
        boolean loadMetroOK = false;

        if(wrapper2 != null){
            Card parent = wrapper2.getCard();
            // With no card or no sub-cards the method returns false and leaves any earlier
            // metroCards as they were.
            if(parent != null && parent.getSubCardList() != null && parent.getSubCardList().size() != 0){
                List<Card> metroCards = parent.getSubCardList();
                int cardCount = metroCards.size();
                if(wrapper2.metroCards == null) wrapper2.metroCards = new ArrayList<>();
                // Cleared before refilling, so repeated calls do not accumulate wrappers.
                wrapper2.metroCards.clear();
                for(int i = 0; i < cardCount; i++){
                    Card card = metroCards.get(i);
                    // Sub-cards without images are skipped, so the result can be false even when
                    // sub-cards exist.
                    if(card.getImages() != null && card.getImages().size() != 0 ){
                        CardWrapper2 cardWrapper2 = new CardWrapper2();
                        cardWrapper2.setGroup(false);
                        cardWrapper2.setCard(card,true);
                        cardWrapper2.setType(Card.CARD_TYPE.SET_GROUP);
                        wrapper2.metroCards.add(cardWrapper2);
                    }
                }
                if(wrapper2.metroCards.size() != 0){
                    loadMetroOK = true;
                }
            }
        }
        return loadMetroOK;
    }

    public List<CardWrapper2> getMetroCards(){
        return metroCards;
    }

    public boolean isTypeFromCardId(){
        return typeFromCardId;
    }

    public void initTypeFromCardId(boolean bSchedulePageReal){
        // Reset first, so a false argument or a non-numeric id leaves the flag false.
        this.typeFromCardId = false;
        if(!bSchedulePageReal){
            return;
        }

        Card card = getCard();
        int temp = -1;
        if (card != null) {
            String cardId = card.getId();
            try {
                temp = Integer.parseInt(cardId);
            } catch (Exception e) {
                temp = -1; //如果抛出异常，将其设置为-1
                e.printStackTrace();
            }
        }

        // A parsed id of -1 is treated the same as a failed parse.
        if (temp != -1) {
            this.typeFromCardId = true;
            // Type and id are packed as type × 1000 + id; type 3 with card id "25" becomes 3025.
            setTypeInt(getTypeInt() * 1000 + temp);
        }
    }

}
