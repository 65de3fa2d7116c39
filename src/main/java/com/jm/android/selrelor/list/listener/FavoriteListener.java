package com.jm.android.selrelor.list.listener;

/**
 * Takes the sell type and sell label that a list hands on to what it opens or adds to the cart.
 */
public interface FavoriteListener {
    void setSellType(String sellType);

    void setSellLabel(String sellLabel);
}
