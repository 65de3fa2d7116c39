/*
 * Clears the search box when its cancel text is tapped, emptying the suggestions, blanking the
 * input and telling the dialog's event subscriber the search was cleared.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * cancel 搜索事件处理
 *
 */
@NBSInstrumented
class CancelSearchClickListener implements View.OnClickListener {
    final SearchBoxController owner;

    CancelSearchClickListener(SearchBoxController which) {
        this.owner = which;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.suggestions = null;
        owner.suggestAdapter.updateList(null);
        // setText("") also reaches SearchTextWatcher, whose empty-text branch hides this cancel
        // text and notifies onSearchCleared as well.
        owner.inputEdit.setText("");
        //let listener know the event
        owner.parent.eventSubscriber.onSearchCleared();
        NBSEventTraceEngine.onClickEventExit();
    }
}
