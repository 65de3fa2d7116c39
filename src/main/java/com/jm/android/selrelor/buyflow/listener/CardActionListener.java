package com.jm.android.selrelor.buyflow.listener;

/**
 * What the concise pay sheet's card lists ask of the cards page: use or drop a promo card / red
 * envelope, open the add-card screen, and close the page with its result.
 */
public interface CardActionListener {

    void useCard(String cardNo, boolean isPromo);

    void removeCard(boolean isPromo);

    void openAddCard(boolean isPromo);

    void finishWithResult();
}
