/*
 * View contract that shows a DisableCardItem and reacts to a card being selected or removed by
 * position.
 */
package com.jm.android.buyflow.listener;

import com.jm.android.buyflow.bean.paycenter.DisableCardItem;

public interface DisableCardView {

    void showDisabledCard(DisableCardItem info);

    void onCardSelected(int position);

    void onCardRemoved(int position);
}
