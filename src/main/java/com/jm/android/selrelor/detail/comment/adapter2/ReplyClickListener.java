/*
 * Row click handler for a reply; it passes the bound reply's comment id, reply id and user name to
 * the holder's ReplyActionListener.
 */
package com.jm.android.selrelor.detail.comment.adapter2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReplyClickListener implements View.OnClickListener
    {
		final ReplyViewHolder host;
		
		ReplyClickListener(ReplyViewHolder host)
		{
			this.host = host;
		}

        @Override
        public void onClick(View view)
        {
			NBSEventTraceEngine.onClickEventEnter(view, this);
			// The fields are read at tap time, so the latest setCallback and bind apply; if either
			// is null the tap does nothing.
			if(host.callback != null && host.boundReply != null){
                host.callback.onReply(host.boundReply.commentId, host.boundReply.replyId, host.boundReply.userName);
            }
			NBSEventTraceEngine.onClickEventExit();
        }
}
