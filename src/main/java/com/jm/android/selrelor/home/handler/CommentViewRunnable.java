/*
 * Worker run on the thread that CommentHandler.parse starts. For each key in the handler's
 * comments map, it builds and renders a HomeCommentView from that key's comment list, "more" flag
 * and scheme, then stores it in homeCommentViewMap. stop() sets a flag that is checked before each
 * key and again before each store.
 */
package com.jm.android.selrelor.home.handler;

import android.content.Context;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.detail.product.bean.ProductNewCommmentHandler.FilterComment;
import com.jm.android.selrelor.home.view.HomeCommentView;

import java.util.List;
import java.util.Set;

public class CommentViewRunnable implements Runnable{

	private CommentHandler mCommentHandler;
	/**
	 * Volatile, so a stop() call from another thread is seen by the running loop.
	 */
	private volatile boolean intercept = false;
	
	public void setCommentHandler(CommentHandler commentHandler) {
		mCommentHandler = commentHandler;
	}
	
	@Override
	public void run() {
		try {
		if (mCommentHandler != null) {
			// Drops views from a previous run before new ones are built.
			mCommentHandler.homeCommentViewMap.clear();
			Set<String> keySet = mCommentHandler.comments.keySet();
			for (String productId : keySet) {
				if (!intercept) {
					List<FilterComment> comments = mCommentHandler.comments.get(productId);
					Context context = SelreLorApplication.getAppContext();
					if (context != null && comments != null && !comments.isEmpty()) {
						HomeCommentView homeCommentView = new HomeCommentView(context);
						homeCommentView.comments = comments;
						// parseComments puts an isMoreComments entry for every key it puts into
						// comments.
						homeCommentView.showMore = mCommentHandler.isMoreComments.get(productId);
						homeCommentView.moreUrl = mCommentHandler.commentsScheme.get(productId);
						homeCommentView.renderComments();
						// Checked again after rendering, so a view finished after stop() is
						// discarded rather than stored.
						if (!intercept && mCommentHandler != null && mCommentHandler.homeCommentViewMap != null) {
							mCommentHandler.homeCommentViewMap.put(productId, homeCommentView);
						}
					}
				}
			}
		}
		} catch (Exception e) {
			// An exception ends the loop, and views already stored stay in the map.
			e.printStackTrace();
		}
	}
	
	public void stop() {
		intercept  = true;
	}
}
