package com.jm.android.selrelor.redenvelope;

import com.jm.android.selrelor.pojo.RedEnvelope;

import java.util.List;

/**
 * The red envelopes of one cart: those that can be used on it and those that cannot.
 */
public class RedEnvelopeStore {
    private List<RedEnvelope> usableCards;
    private List<RedEnvelope> disableCards;

    public void setUsableCards(List<RedEnvelope> usableCards) {
        this.usableCards = usableCards;
    }

    public void setDisableCards(List<RedEnvelope> disableCards) {
        this.disableCards = disableCards;
    }
}
