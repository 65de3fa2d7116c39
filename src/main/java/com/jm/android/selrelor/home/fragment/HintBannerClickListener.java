/*
 * Handles taps on the hint banner of the card list. It records a click statistic, lets the
 * presenter react, and then hides the banner at once.
 */
package com.jm.android.selrelor.home.fragment;

import android.view.View;

import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HintBannerClickListener implements View.OnClickListener {
    final HomeCardFragment fragment;
    final Runnable runnable;

    HintBannerClickListener(HomeCardFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no presenter, the click does nothing apart from the trace calls.
        if (fragment.presenter != null) {
            // The queued runnable is removed first so it cannot run after this click has already
            // handled the banner.
            fragment.mCallPageListHintView.removeCallbacks(runnable);
            StatUtils.onClickEvent("click_danpin_banner", "home", System.currentTimeMillis(), "",
                    "pageflag=" + fragment.pageFlag);
            fragment.presenter.onHintBannerClick();
            fragment.mCallPageListHintView.hide();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
