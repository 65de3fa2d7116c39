/*
 * Handles a tap on one sorter entry: it shows the entry's title in the owning adapter's sorter
 * view, then posts message 9992 to the owner's handler with the entry's position, so the handler
 * acts on the new choice.
 */
package com.jm.android.selrelor.adapter;

import android.os.Message;
import android.view.View;

import com.jm.android.selrelor.handler.SpecialDealPageListHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CardSorterClickListener implements View.OnClickListener {
    final CardSorterAdapter owner;
    final SpecialDealPageListHandler.CardSorterItem item;
    final int position;

    CardSorterClickListener(CardSorterAdapter owner, SpecialDealPageListHandler.CardSorterItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.owner.sorterView.setText(this.item.title);
        Message message = this.owner.handler.obtainMessage(9992);
        // The int is autoboxed into an Integer, so the receiving handler must read obj back as an
        // Integer.
        message.obj = this.position;
        this.owner.handler.sendMessage(message);
        NBSEventTraceEngine.onClickEventExit();
    }
}
