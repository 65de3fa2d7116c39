/*
 * Click handler for the "look all" row. A tap asks the CommentListAdapter.CommentActionListener to
 * reload, between the trace-engine enter and exit hooks.
 */
package com.jm.android.selrelor.detail.comment.adapter2;

import android.view.View;

import com.jm.android.selrelor.detail.comment.adapter.CommentListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LookAllClickListener implements View.OnClickListener
										{
	final LookAllViewHolder host;
	final CommentListAdapter.CommentActionListener callback;
	
	LookAllClickListener(LookAllViewHolder host, CommentListAdapter.CommentActionListener callback)
	{
		this.host = host;
		this.callback = callback;
	}

	@Override
		public void onClick(View view)
		{
			NBSEventTraceEngine.onClickEventEnter(view, this);
			// With a null callback the tap does nothing beyond tracing.
			if (callback != null)
			{
				callback.onReload();
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}
