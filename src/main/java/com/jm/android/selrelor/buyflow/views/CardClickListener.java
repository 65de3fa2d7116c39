package com.jm.android.selrelor.buyflow.views;

import android.view.View;

import com.jm.android.selrelor.buyflow.bean.paycenter.ConcisePayCenterCardsBean;
import com.jm.android.selrelor.buyflow.listener.CardActionListener;

/**
 * A click on a usable card: a card in use is dropped, any other is used.
 */
class CardClickListener implements View.OnClickListener {
    final ConcisePayCenterCardItemView view;
    final CardActionListener callback;
    final ConcisePayCenterCardsBean.CardsBean.CardBean cardBean;
    final boolean isPromo;

    CardClickListener(ConcisePayCenterCardItemView view, CardActionListener callback,
                      ConcisePayCenterCardsBean.CardsBean.CardBean cardBean, boolean isPromo) {
        this.view = view;
        this.callback = callback;
        this.cardBean = cardBean;
        this.isPromo = isPromo;
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        if (cardBean.is_used == 1) {
            callback.removeCard(isPromo);
        } else {
            callback.useCard(cardBean.cardno, isPromo);
        }
    }
}
