/*
 * Click handler for the second tab of a grouped metro card: it sets the group's count to 1, then
 * asks the view to switch the tab at the stored position and column to index 1 with the stored
 * child card.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;

import com.jm.android.selrelor.home.bean.ActivableCard;
import com.jm.android.selrelor.home.bean.GroupCard;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MetroCardSecondClickListener implements View.OnClickListener {
    final SetMetroCardView metroCardView;
    final GroupCard cardBean;
    final int position;
    final int column;
    final ActivableCard data;

    MetroCardSecondClickListener(SetMetroCardView view, GroupCard bean, int i, int i2, ActivableCard card) {
        this.metroCardView = view;
        this.cardBean = bean;
        this.position = i;
        this.column = i2;
        this.data = card;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // setCount runs before switchGroupTab, so the bean already holds index 1 when the switch
        // happens.
        this.cardBean.setCount(1);
        this.metroCardView.switchGroupTab(this.position, this.column, 1, this.data);
        NBSEventTraceEngine.onClickEventExit();
    }
}
