/*
 * Click handler for a word view in StoreSearchFragment. It takes the word from the TextView's tag,
 * passes it to the fragment's search listener with no scheme, and sends a timed analytics event
 * that carries the word and its type.
 */
package com.selrelor.list.listhome.fragment;

import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class StoreSearchFragmentClickListener implements android.view.View.OnClickListener {

    final String searchWordtype;
    final StoreSearchFragment fragment;
    final TextView tv;

    StoreSearchFragmentClickListener(StoreSearchFragment storesearchfragment, TextView textview, String s) {
        super();
        fragment = storesearchfragment;
        tv = textview;
        searchWordtype = s;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (tv.getTag() == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        String s = tv.getTag().toString();
        // A tag equal to this one fixed label is not searched: the click ends with no search and
        // no event.
        if ("\u70ed\u641c".equals(s)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (fragment.searchListener != null) {
            fragment.searchListener.search(s, null, searchWordtype);
        }
        // For a word w and a type t, the payload string is searchWord=w&searchWordtype=t, stamped
        // with the current time.
        StatisticsHelper.sendTimedEvent("click_search_word", "search", System.currentTimeMillis(), new StringBuilder().append("searchWord=").append(s).append("&searchWordtype=").append(searchWordtype).toString(), null);
        NBSEventTraceEngine.onClickEventExit();
    }
}
