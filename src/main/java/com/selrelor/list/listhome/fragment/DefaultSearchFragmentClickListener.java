/*
 * Click handler for a search word view in DefaultSearchFragment. It reads the word from the
 * TextView's tag, asks the fragment's search listener to run the search with the stored scheme and
 * word type, and then records an analytics event. The trace engine's enter and exit calls bracket
 * both return paths, so any new early return needs its own exit call.
 */
package com.selrelor.list.listhome.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

@NBSInstrumented
class DefaultSearchFragmentClickListener implements android.view.View.OnClickListener {

    final String scheme;
    final DefaultSearchFragment fragment;
    final String searchWordtype;
    final TextView tv;

    DefaultSearchFragmentClickListener(DefaultSearchFragment defaultsearchfragment, TextView textview, String s, String s1) {
        super();
        fragment = defaultsearchfragment;
        tv = textview;
        scheme = s;
        searchWordtype = s1;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A view without a tag has no word to search, so the click is ignored and no event is
        // tracked.
        if (tv.getTag() == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        String s = tv.getTag().toString();
        if (fragment.searchListener != null) {
            fragment.searchListener.search(s, scheme, searchWordtype);
        }
        HashMap hashMap = new HashMap();
        // The source value depends on the selected tab: index 0 gives one label and any other
        // index gives the other.
        hashMap.put("source", fragment.mTabIndex == 0 ? "\u5546\u54c1" : "\u5e97\u94fa");
        // Default event name. If the word type matches neither branch below, this name is kept and
        // only the source entry is sent.
        String s1 = "hotword_click_material";
        if ("historyword" == searchWordtype) {
            s1 = "history_click_material";
            hashMap.put("history_word", s);
        } else if ("hotword" == searchWordtype) {
            s1 = "hotword_click_material";
            hashMap.put("hot_word", s);
            // The scheme entry is added only when a non-empty scheme was supplied.
            if (!TextUtils.isEmpty(scheme)) {
                hashMap.put("scheme", scheme);
            }
        }
        StatisticsHelper.trackMapEvent(s1, hashMap, fragment.getContext());
        NBSEventTraceEngine.onClickEventExit();
        return;
    }
}
