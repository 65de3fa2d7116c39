/*
 * Stands in for another HomeCard: createPlaceHolder copies the source's card and type string, then
 * replaces the type int with PLACE_HOLDER. A pinned flag, false by default, is left for callers to
 * set.
 */
package com.jm.android.selrelor.home.bean;

/**
 * 用来占位的Card
 *
 */
public class PlaceHolderCard extends HomeCard {

    /**
     * A null source throws RuntimeException, so callers must check first; the result keeps the
     * original type string but not its type int.
     */
    public static PlaceHolderCard createPlaceHolder(HomeCard homeCard) {
        PlaceHolderCard p = new PlaceHolderCard();
        if (homeCard == null) {
            throw new RuntimeException("homeCard为空");
        }
        p.setCard(homeCard.getCard(), false);
        p.setType(homeCard.getType());
        p.setTypeInt(HomeCard.TYPE.PLACE_HOLDER.getTypeInt());
        return p;
    }


    private boolean pinned = false;

    public boolean getPinned() {
        return pinned;
    }

    public void setPinned(boolean showXiding) {
        this.pinned = showXiding;
    }
}
