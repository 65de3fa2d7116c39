/*
 * Click handler that hides the activity's guide view by setting it GONE, after reporting the click
 * to the event tracing agent.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DismissClickListener implements View.OnClickListener
{
	final OwnerDataActivity activity;

	DismissClickListener(OwnerDataActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		NBSEventTrace.onClickEvent(v);

		activity.guideView.setVisibility(View.GONE);
	}

}
