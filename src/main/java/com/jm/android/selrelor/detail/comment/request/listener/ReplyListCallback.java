/*
 * API callback for one page of replies that updates a CommentListView. With a view set, failure
 * and error call showRetry. A success carrying a ReplyContentHandler also calls showRetry, then
 * shows the total row count and hands the page's replies to showComments. The first-page and
 * has-more flags it passes are derived from the page numbers.
 */
package com.jm.android.selrelor.detail.comment.request.listener;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.detail.comment.handler.ReplyContentHandler;
import com.jm.android.selrelor.detail.comment.view.CommentListView;
import com.jm.android.jumeisdk.http.ApiResponse2;

/**
 * Description：回复列表数据获取回调
 */
public class ReplyListCallback implements ApiRequest.ApiWithParamListener
{
	private CommentListView view;
	
	public ReplyListCallback(CommentListView view)
	{
		this.view = view;
	}
	
	@Override
	public void onSuccess(ApiResponse2 apiResponse) {
		// Other response types, or a null view, are ignored.
		if (apiResponse instanceof ReplyContentHandler && view != null)
		{
			view.showRetry();
			ReplyContentHandler handler = (ReplyContentHandler)apiResponse;
			// Page 1 of 3 gives first true and hasMore true; page 3 of 3 gives first false and
			// hasMore false.
			boolean first = handler.page_number == 1;
			boolean hasMore = handler.page_number < handler.page_count;
			view.showCount(handler.row_count);
			view.showComments(first, handler.replyContentList, hasMore);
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
