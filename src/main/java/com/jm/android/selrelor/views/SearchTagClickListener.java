/*
 * On a tag click, reads the search word from the tag view's tag object and saves history. It then
 * runs doSearch with the drawer's cardContent and leaves search mode through setSearchMode(false,
 * true), all inside NBS trace calls.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
/**
 * 搜索标签点击事件
 */
class SearchTagClickListener implements View.OnClickListener {
    final TextView tagView;
    final SerchDrawerView drawer;

    SearchTagClickListener(SerchDrawerView view, TextView tv) {
        this.drawer = view;
        this.tagView = tv;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A tag view with no tag object does nothing beyond the trace calls.
        if (tagView.getTag() != null) {
            drawer.keyword = tagView.getTag().toString();
            drawer.saveHistory();
            drawer.doSearch(drawer.keyword, drawer.cardContent);
            drawer.setSearchMode(false, true);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
