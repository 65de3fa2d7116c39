/*
 * Handles a tab click in SocialSimpleViewPageTitle: switches the pager to the tab's index, then
 * notifies the title's click listener with the tab's view and index.
 */
package com.jm.android.jmav.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TitleItemClickListener implements View.OnClickListener {
    final SocialSimpleViewPageTitle title;
    final int index;
    final View itemView;

    TitleItemClickListener(SocialSimpleViewPageTitle title, int index, View itemView) {
        this.title = title;
        this.index = index;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each step is skipped when its target is null, so a title without a pager still reports
        // clicks.
        if (title.pager != null) {
            title.pager.setCurrentItem(index);
        }

        if (title.clickListener != null) {
            title.clickListener.onItemClick(itemView, index);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
