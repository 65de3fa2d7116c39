/*
 * Handles taps on a single comment picture, opening the picture browser through
 * CommentViewHolder.openPictureBrowser with the picture's index in the comment's picUrls. Taps are
 * ignored until ImageLoadListener has set the R.id.tag_first tag to true on the same view, which
 * happens once the final image is in place.
 */
package com.jm.android.selrelor.detail.comment.adapter2;

import android.view.View;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.comment.model.CommentDetail;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ImageClickListener implements View.OnClickListener
    {
    	final CommentViewHolder host;
    	/**
    	 * The picture view itself; its tag is checked, not the clicked view passed to onClick.
    	 */
    	final CompactImageView view;
    	final int index;
    	final CommentDetail comment;
    	
    	ImageClickListener(CommentViewHolder host, CompactImageView view, int index, CommentDetail comment)
    	{
    		this.host = host;
    		this.view = view;
    		this.index = index;
    		this.comment = comment;
    	}

        @Override
        public void onClick(View view)
        {
        	NBSEventTraceEngine.onClickEventEnter(view, this);
        	// A missing tag counts as not ready, so early taps do nothing.
        	if(this.view.getTag(R.id.tag_first) != null && (Boolean)this.view.getTag(R.id.tag_first)){
        		host.openPictureBrowser(index, comment);
        	}
        	NBSEventTraceEngine.onClickEventExit();
        }
    }
