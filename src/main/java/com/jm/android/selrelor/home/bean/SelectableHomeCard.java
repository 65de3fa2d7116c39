/*
 * Home card with a selection flag that defaults to false.
 */
package com.jm.android.selrelor.home.bean;

public class SelectableHomeCard extends HomeCard {
    private boolean selected2=false;

    public boolean isSelected() {
        return selected2;
    }

    public static SelectableHomeCard fromHomeCard(HomeCard card){
        SelectableHomeCard selectableHomeCard=new SelectableHomeCard();
        // A null source throws a RuntimeException instead of yielding an empty card.
        if (card==null){
            throw new RuntimeException("homeCard为空");
        }
        selectableHomeCard.setCard(card.getCard(),false);
        selectableHomeCard.setType(card.getType());
        // The int type is always set to the placeholder value, whatever the source card's int type
        // was.
        selectableHomeCard.setTypeInt(TYPE.PLACE_HOLDER.getTypeInt());
        return selectableHomeCard;
    }
    public void setSelected(boolean selected){
        this.selected2 = selected;
    }

}
