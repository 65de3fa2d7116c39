/*
 * Forwards a buy tap on a single-item card to the card's buy listener. It passes the goods icon
 * view and the scheme of the item's action icon.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;

import com.jm.android.selrelor.tools.InputUtils;
import com.selrelor.list.model.ModuleItemData;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 购买点击
 */
@NBSInstrumented
class SingleItemBuyClickListener implements View.OnClickListener {

    final HomeSingleItemCardView owner;
    final ModuleItemData item;

    SingleItemBuyClickListener(HomeSingleItemCardView owner, ModuleItemData item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A repeat tap that comes too soon is dropped, and the exit trace is recorded before
        // returning.
        if (InputUtils.isFastDoubleClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        if (owner.buyListener != null) {
            // item and its actionIcon are used without null checks, so both must be non-null
            // whenever a buy listener is set.
            owner.buyListener.buyAction(owner.mGoodsIconView, item.actionIcon.scheme);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
