/*
 * Click listener that closes BottomSlideActivity without choosing an item.
 */
package com.selrelor.usercenter.component.activities.bottomslide;

import android.view.View;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BottomSlideActivity$2 implements View.OnClickListener {
    final BottomSlideActivity this$0;

    BottomSlideActivity$2(BottomSlideActivity bottomSlideActivity) {
        this.this$0 = bottomSlideActivity;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket the handler so the instrumentation agent can time and
        // attribute this click.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CrashTracker.onClick(view);
        // No setResult call is made here, so the caller gets no "item" extra.
        this.this$0.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
