/*
 * Handles a click on a card's "pre" tab. A click is ignored when the presenter cannot load more
 * and the card is special, or when the title view is already in preshow mode. Otherwise it
 * activates the pre tab on the title view, sends a timed "click_material_tab" statistic tagged
 * cardTab=pre with the page flag, and posts a CardXidingEvent. It mirrors CardTabClickListener:
 * each of the two acts only in the state the other leaves.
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
class CardPreTabClickListener implements View.OnClickListener {

    final CardTitleView titleView;
    final HomeCardListPresenter tabHolder;
    final PreShowCard cardBean;
    final HomeCard tabBean;
    final Card card;

    CardPreTabClickListener(CardTitleView owner, HomeCardListPresenter tabHolder,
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
        // The early exit needs both conditions; a special card whose presenter can still load more
        // goes on.
        if (!tabHolder.canLoadMore) {
            if (titleView.isSpecialCard) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
        }
        // Already in preshow means the pre tab is the one showing, so there is nothing to switch.
        if (titleView.isPreshow) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        titleView.activateTab(cardBean, tabHolder, tabBean, card, true);

        StatUtils.sendTimedEvent2("click_material_tab", "home", System.currentTimeMillis(),
                "cardId=" + tabBean.getCard().getId() + "&cardTab=pre",
                "pageflag=" + tabHolder.getView().getPageFlag());

        // The expanded and special flags are read after activateTab, so the event carries the
        // state after switching; true marks the pre tab, where the formal tab listener passes
        // false.
        EventBus.getDefault()
                .post(new CardXidingEvent(tabBean, true, titleView.expanded, titleView.isSpecialCard));
        NBSEventTraceEngine.onClickEventExit();
    }
}
