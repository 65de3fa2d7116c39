/*
 * Bridges tag check changes from CommentHeaderTagsView to the page's PageLoadListener, and to
 * click reporting on CommentTagsViewHolder.
 */
package com.jm.android.selrelor.detail.comment.adapter2;

import android.text.TextUtils;

import com.jm.android.selrelor.detail.comment.listener.PageLoadListener;
import com.jm.android.selrelor.detail.comment.view.CommentHeaderTagsView;
import com.jm.android.selrelor.detail.product.bean.CommentTag;

class TagSelectForwarder implements CommentHeaderTagsView.OnTagCheckedListener
{
	final CommentTagsViewHolder host;
	final PageLoadListener listener;
	
	TagSelectForwarder(CommentTagsViewHolder host, PageLoadListener listener)
	{
		this.host = host;
		this.listener = listener;
	}
	
	@Override
	public void onTagChecked(CommentTag tag, int position, boolean checked)
	{
		// The listener is called only for a tag with a non-empty id, but the click is reported for
		// any non-null tag, even when there is no listener.
		if(listener != null && tag != null && !TextUtils.isEmpty(tag.tagid)){

			listener.onResult(tag.tagid, position, checked);
		}
		host.reportTagClicked(tag);
	}
}
