/*
 * Click listener that dismisses a CashCouponDialog; the dismissal sits between the trace engine's
 * enter and exit calls so the click is recorded around it.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CouponDismissClickListener implements View.OnClickListener {

	final CashCouponDialog dialog;

	CouponDismissClickListener(CashCouponDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		dialog.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
}
