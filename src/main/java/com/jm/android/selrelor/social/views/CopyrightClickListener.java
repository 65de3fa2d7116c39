package com.jm.android.selrelor.social.views;

import android.view.View;

import com.jm.android.jmav.dialog.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CopyrightClickListener implements View.OnClickListener {
	final SocialCopyrightView copyrightView;

	CopyrightClickListener(SocialCopyrightView v) {
		copyrightView = v;
	}

	@Override
	public void onClick(View v) {
		// The trace enter and exit calls bracket the body so the monitoring agent records this
		// click.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		CustomDialog dialog = new CustomDialog(copyrightView.getContext());
		dialog.setContentText("若发现版权侵权、内容不当、涉嫌广告等信息，请发送邮件至report@mail.example");
		dialog.setPositiveButton("我知道了", null);
		dialog.show();
		NBSEventTraceEngine.onClickEventExit();
	}
}
