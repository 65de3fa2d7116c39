/*
 * Bridges CommentHeaderTagsView's tag-bound callback to CommentTagsViewHolder.reportTagShown, so
 * each non-null bound tag sends a view_comment_hotword event.
 */
package com.jm.android.selrelor.detail.comment.adapter2;

import com.jm.android.selrelor.detail.comment.view.CommentHeaderTagsView;
import com.jm.android.selrelor.detail.product.bean.CommentTag;

class TagClickForwarder implements CommentHeaderTagsView.OnTagBoundListener
{
	final CommentTagsViewHolder host;
	
	TagClickForwarder(CommentTagsViewHolder host)
	{
		this.host = host;
	}

	@Override
	public void onTagBound(CommentTag tag) {
		host.reportTagShown(tag);
	}
}
