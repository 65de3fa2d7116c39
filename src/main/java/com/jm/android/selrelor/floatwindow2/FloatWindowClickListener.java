/*
 * Routes clicks from the float window's start, stop, share and close controls to the matching
 * FloatWindow method, chosen by view id. Clicks from any other view do nothing. Each click is
 * bracketed by NBSEventTraceEngine enter and exit calls.
 */
package com.jm.android.selrelor.floatwindow2;

import android.view.View;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FloatWindowClickListener implements View.OnClickListener {
	final FloatWindow owner;

	FloatWindowClickListener(FloatWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
        // Enter and exit must pair, so exit runs after every case, including unmatched ids.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_floatwindow_start:
                owner.startCapture();
                break;
            case R.id.btn_floatwindow_stop:
                owner.stopCapture();
                break;
            case R.id.btn_floatwindow_share:
                owner.shareLogFile();
                break;
            case R.id.tv_floatwindow_close:
                owner.closeWindow();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
	}
}
