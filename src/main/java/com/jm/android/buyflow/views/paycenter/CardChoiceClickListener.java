/*
 * Handles a tap on a card item. The card's is_used value decides the path, and either way the card
 * number and the stored selected flag go to the presenter. A tracking event is then logged with
 * type cancel or choice. Every path is wrapped in instrumentation enter and exit calls.
 */
package com.jm.android.buyflow.views.paycenter;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.buyflow.bean.paycenter.ConcisePayCenterCardsBean;
import com.jm.android.buyflow.listener.PaymentStatusCallback;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
class CardChoiceClickListener implements View.OnClickListener {

    final ConcisePayCenterCardItemView itemView;
    final PaymentStatusCallback presenter;
    final ConcisePayCenterCardsBean.CardsBean.CardBean cardBean;
    /**
     * Set once when the listener is built, so the value sent to the presenter is the state at
     * construction, not at click time.
     */
    final boolean selected;

    CardChoiceClickListener(ConcisePayCenterCardItemView itemView, PaymentStatusCallback presenter,
                            ConcisePayCenterCardsBean.CardsBean.CardBean cardBean, boolean selected) {
        this.itemView = itemView;
        this.presenter = presenter;
        this.cardBean = cardBean;
        this.selected = selected;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no presenter nothing can react, so the click is dropped, and the exit call keeps
        // the trace balanced.
        if (presenter == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }


        // A card with an empty number is ignored and logs no tracking event.
        if (!TextUtils.isEmpty(cardBean.cardno)) {
            String type;
            // When is_used equals 1 the cancel path runs, which also sets the progress indicator
            // from selected; any other value takes the choice path.
            if (cardBean.is_used == 1) {
                type = "cancel";
                presenter.setProgressVisible(selected);
                presenter.onResult(cardBean.cardno, selected);
            } else {
                type = "choice";
                //除去其余选中状态
                if (itemView.rbUse.isChecked()) {
                    itemView.rbUse.setChecked(false);
                }
                presenter.onResult(cardBean.cardno, selected);
            }

            JSONObject data = new JSONObject();
            try {
                data.put("type", type);
            } catch (JSONException e) {
            }

            StatisticsHelper.trackJsonEvent(itemView.context, "app_confirm_card_list_click", data);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
};
