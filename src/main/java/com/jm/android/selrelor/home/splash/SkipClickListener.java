/*
 * Click handler for the splash skip control. It calls the presenter's skipSplash between enter and
 * exit calls to the instrumentation trace engine, so the click is traced.
 */
package com.jm.android.selrelor.home.splash;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SkipClickListener implements View.OnClickListener {

    private final SplashPresenter presenter;

    SkipClickListener(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // If skipSplash throws, the exit call below is not reached.
        presenter.skipSplash();
        NBSEventTraceEngine.onClickEventExit();
    }
}
