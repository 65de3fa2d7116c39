/*
 * Handles a tap on one tab view of a TabPageIndicator: it reads the tab index from the view's tag
 * and moves the indicator's pager there. When the tapped tab was already current, it also tells
 * the indicator's reselect listener.
 */
package com.jm.android.selrelor.home.indicator.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TabClickListener implements View.OnClickListener {
    final TabPageIndicator indicator;

    TabClickListener(TabPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Read before setCurrentItem so a tap on the current tab can be told apart from a switch;
        // the tag must hold an Integer.
        int old = indicator.pager.getCurrentItem();
        final int position = (Integer) v.getTag();
        indicator.pager.setCurrentItem(position);
        if (old == position && indicator.reselectListener != null) {
            indicator.reselectListener.onTabReselected(position);
        }
        NBSEventTraceEngine.onClickEventExit();
    }


}
