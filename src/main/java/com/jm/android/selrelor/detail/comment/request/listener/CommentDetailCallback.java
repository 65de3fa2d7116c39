/*
 * API callback for the comment summary request that updates a CommentListView. With a view set,
 * failure and error call showRetry. A success whose response is a CommentHandler calls showRetry
 * and then passes its commentDetail to showCommentSummary.
 */
package com.jm.android.selrelor.detail.comment.request.listener;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.detail.comment.handler.CommentHandler;
import com.jm.android.selrelor.detail.comment.view.CommentListView;
import com.jm.android.jumeisdk.http.ApiResponse2;

public class CommentDetailCallback implements ApiRequest.ApiWithParamListener
{
	private CommentListView view;
	
	public CommentDetailCallback(CommentListView view)
	{
		this.view = view;
	}
	
	@Override
	public void onSuccess(ApiResponse2 apiResponse) {
		// A success with another response type, or with no view, changes nothing.
		if (apiResponse instanceof CommentHandler && view != null)
		{
			view.showRetry();
			CommentHandler handler = (CommentHandler)apiResponse;
			view.showCommentSummary(handler.commentDetail);
		}
	}

	@Override
	public void onFail(ApiResponse2 apiResponse) {
		if (view != null)
		{
			view.showRetry();
		}
	}

	@Override
	public void onError(ApiRequest.JMError error) {
		if (view != null)
		{
			view.showRetry();
		}
	}
}
