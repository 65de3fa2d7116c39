/*
 * Click handler for the search box: it sends a click_search_box timed event stamped with the
 * current time, then opens the search screen from the search bar's context with the keyword
 * captured at construction and the source tag card_content.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;

import com.jm.android.selrelor.controls.IntentManager;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SearchBoxClickListener implements View.OnClickListener {
    final SearchBarView searchBar;
    final String keyword;

    SearchBoxClickListener(SearchBarView view, String text) {
        this.searchBar = view;
        this.keyword = text;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        StatUtils.sendTimedEvent2("click_search_box", "mall", System.currentTimeMillis(), "", "");
        IntentManager.jumpToSearchActivity(this.searchBar.context, this.keyword, "card_content");
        NBSEventTraceEngine.onClickEventExit();
    }
}
