/*
 * Records each avatar click with the NBS event tracer, then shows the one dialog held by the given
 * member list adapter.
 */
package com.jm.android.jmav.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AvatarClickListener implements View.OnClickListener {
	final MemberListAdapter adapter;

	AvatarClickListener(MemberListAdapter memberlistadapter) {
		this.adapter = memberlistadapter;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		this.adapter.dialog.show();
	}
}
