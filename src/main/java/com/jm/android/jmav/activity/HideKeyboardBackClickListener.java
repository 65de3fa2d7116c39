/*
 * Click handler that hides the soft keyboard for ReleaseLiveActivity's window and then runs the
 * activity's back handling, with the click wrapped in NBSEventTraceEngine enter and exit calls.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HideKeyboardBackClickListener implements View.OnClickListener {
    final ReleaseLiveActivity activity;

    HideKeyboardBackClickListener(ReleaseLiveActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // peekDecorView returns null when the window has no decor view yet; the keyboard step is
        // then skipped, but back is still pressed.
        View decorView = activity.getWindow().peekDecorView();
        if (null != decorView) {
            InputMethodManager inputManger = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
        activity.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
