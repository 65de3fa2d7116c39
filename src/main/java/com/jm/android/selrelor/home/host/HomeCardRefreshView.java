/*
 * Extends the card view contract with one extra call, refreshCard.
 */
package com.jm.android.selrelor.home.host;

public interface HomeCardRefreshView extends HomeCardView {
    void refreshCard();
}
