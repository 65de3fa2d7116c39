/*
 * Opens the music search page from the music selection activity, wrapping the click in the
 * instrumentation enter and exit calls.
 */
package com.selrelor.videorelease.music;

import android.view.View;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpenSearchClickListener implements View.OnClickListener {
    final SelectMusicActivity activity;

    OpenSearchClickListener(SelectMusicActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CrashTracker.onClick(v);
        // The page starts for a result with REQUEST_SEARCH, so the activity receives the search
        // outcome under that request code.
        Router.create("jumeimall://page/search_music").withRequestCode(SelectMusicActivity.REQUEST_SEARCH).start(this.activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
