/*
 * Handles a click on a card's formal tab, the counterpart of CardPreTabClickListener. The click is
 * ignored when the presenter cannot load more and the card is special, or when the title view is
 * not in preshow mode. Otherwise it deactivates the pre tab with the view's source tag, sends a
 * "click_material_tab" statistic tagged cardTab=formal, and posts a CardXidingEvent. Every return
 * path closes the trace engine's click bracket.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;

import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.PreShowCard;
import com.jm.android.selrelor.home.event.CardXidingEvent;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
class CardTabClickListener implements View.OnClickListener {

    final CardTitleView titleView;
    final HomeCardListPresenter tabHolder;
    final PreShowCard cardBean;
    final HomeCard tabBean;
    final Card card;

    CardTabClickListener(CardTitleView owner, HomeCardListPresenter tabHolder,
            PreShowCard cardBean, HomeCard tabBean, Card card) {
        this.titleView = owner;
        this.tabHolder = tabHolder;
        this.cardBean = cardBean;
        this.tabBean = tabBean;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!tabHolder.canLoadMore) {
            if (titleView.isSpecialCard) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
        }

        // Only a view currently showing the pre tab has anything to switch back from.
        if (!titleView.isPreshow) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        titleView.deactivateTab(cardBean, tabHolder, tabBean, card, titleView.sourceTag, true);

        // The statistic needs both the presenter's view for the page flag and the card for its id;
        // without either, only the statistic is skipped and the event is still posted.
        if (tabHolder.getView() != null && tabBean.getCard() != null) {
            StatUtils.sendTimedEvent2("click_material_tab", "home", System.currentTimeMillis(),
                    "cardId=" + tabBean.getCard().getId() + "&cardTab=formal",
                    "pageflag=" + tabHolder.getView().getPageFlag());
        }

        // The flags are read after deactivateTab, so the event reflects the new state; false marks
        // the formal tab.
        EventBus.getDefault()
                .post(new CardXidingEvent(tabBean, false, titleView.expanded, titleView.isSpecialCard));
        NBSEventTraceEngine.onClickEventExit();
    }
}
