package com.jm.android.selrelor.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One deal card of a special-selling page: the card and its goods.
 */
public class Deal implements Serializable {

    private static final long serialVersionUID = 1L;

    private Card card;
    private List<ActiveDealsEntity> activeDealsEntity;

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public List<ActiveDealsEntity> getActiveDealsEntity() {
        return activeDealsEntity;
    }

    public void setActiveDealsEntity(List<ActiveDealsEntity> activeDealsEntity) {
        this.activeDealsEntity = activeDealsEntity;
    }
}
