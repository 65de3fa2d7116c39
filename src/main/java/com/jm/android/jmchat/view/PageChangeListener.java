/*
 * Tracks the emoji pager: each page selection stores the index in chatView.currentPage and calls
 * initEmoji, while scroll callbacks are ignored.
 */
package com.jm.android.jmchat.view;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final IMChatView chatView;

    PageChangeListener(IMChatView chatView) {
        this.chatView = chatView;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The NBSEventTraceEngine enter and exit calls bracket the body for the tracing agent and
        // must stay paired.
        NBSEventTraceEngine.onPageSelectedEnter(position,this);
        chatView.currentPage = position;
        chatView.initEmoji();
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
