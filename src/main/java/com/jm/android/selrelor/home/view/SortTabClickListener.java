/*
 * Opens the sort popup of a list title view when the sort tab is clicked. Clicks do nothing when
 * no presenter was given or its canLoadMore is false. Otherwise the handler sends a click event
 * with the view's card id and page flag, then works out the popup height from the adapter's row
 * count. It shows the popup above the clicked view when the popup would not fit below the title's
 * right button, and as a drop-down otherwise.
 */
package com.jm.android.selrelor.home.view;

import android.view.Gravity;
import android.view.View;

import com.jm.android.selrelor.adapter.CardSorterAdapter;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.BaseToolsHelper2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SortTabClickListener implements View.OnClickListener {
    final CallPageListTitleView view;
    final HomeCardListPresenter sortTab;
    final CardSorterAdapter adapter;
    final int anchorY;

    SortTabClickListener(CallPageListTitleView callPageListTitleView, HomeCardListPresenter homeFeedPresenter, CardSorterAdapter cardSorterAdapter, int i) {
        this.view = callPageListTitleView;
        this.sortTab = homeFeedPresenter;
        this.adapter = cardSorterAdapter;
        this.anchorY = i;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each branch makes its own exit call, so the trace is closed on every return path.
        if (this.sortTab == null) {
            NBSEventTraceEngine.onClickEventExit();
        } else if (!this.sortTab.canLoadMore) {
            NBSEventTraceEngine.onClickEventExit();
        } else {
            StatUtils.sendTimedEvent2("click_dealsort_tab", "home", System.currentTimeMillis(), "cardId=" + this.view.cardId, "pageflag=" + this.view.pageFlag);
            int height = BaseToolsHelper2.dipToPx(40.3f);
            // Popup height is the row count times 40.3dp in pixels; if 40.3dp comes to 121px, 4
            // rows give h = 484.
            int h = this.adapter.getCount() * height;
            int[] pos = new int[2];
            this.view.mTitleRightBtn.getLocationOnScreen(pos);
            int h1 = BaseToolsHelper2.dipToPx(52.0f);
            // not enough room below the button: show the popup above the clicked view
            boolean showOnScreen = this.anchorY - h1 < (this.view.mTitleRightBtn.getHeight() + pos[1]) + h;
            // With anchorY 1800, h1 156, button top 300, button height 120 and h 484, 1644 < 904
            // is false, so the drop-down is used.
            if (showOnScreen) {
                pos = new int[2];
                v.getLocationOnScreen(pos);
                // The y value is the view's top minus the popup height and a 4dp gap, which puts
                // the popup's bottom edge just above the view.
                this.view.sortPopup.showAtLocation(v, Gravity.NO_GRAVITY, pos[0], (pos[1] - h) - BaseToolsHelper2.dipToPx(4.0f));
            } else {
                this.view.sortPopup.showAsDropDown(v);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
