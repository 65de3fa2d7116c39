/*
 * Fetches product cards for a set of item ids and hands them to an ICommentProductView. The list
 * overload joins the ids into one string and delegates to the string overload. That overload sends
 * a GET with items, the current user id and the from_page given at construction. Success passes
 * the parsed product list, and both failure kinds call requestProductFail.
 */
package com.selrelor.girls.product;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.utils.QUtils;

import java.util.HashMap;
import java.util.List;

public class CommentProductPresenter {
	private ICommentProductView commentProductView;
	/**
	 * Set at construction and sent unchanged with every request.
	 */
	private String from_page;

	public CommentProductPresenter(ICommentProductView commentProductView, String from_page) {
		this.commentProductView = commentProductView;
		this.from_page=from_page;
	}

	public void getCommentProductList(List<String> itemId) {
		if (commentProductView != null) {
			StringBuilder items = new StringBuilder();

			// Ids are joined with "|" and no trailing separator, so ["a","b","c"] gives "a|b|c"; a
			// null or empty list gives "", which is still sent.
			for (int i = 0, size = itemId == null ? 0 : itemId.size(); i < size; i++) {
				if (i > 0) {
					items.append("|");
				}
				items.append(itemId.get(i));
			}
			getCommentProductList(items.toString());
		}
	}

	public void getCommentProductList(String items) {
		if (commentProductView != null) {
			HashMap<String, String> params = new HashMap<>();
			params.put("items", items);
			params.put("uid", QUtils.getUserId());
			params.put("from_page",from_page);
			String api = ServerUrls.PRODUCT_HOST;
			String locate = "api/v1/common/commentproductlist";
			new NetRequester(api, locate).setParams(params)
					.setContext(commentProductView.getContext())
					.setEntityCallback(new CommentProductHandler(), new NetCallback<CommentProductHandler>() {
						@Override
						public void callSucc(CommentProductHandler response) {
							if (commentProductView != null) {
								commentProductView.notifyProduct(response.commentProductList);
							}
						}

						@Override
						public void callFail(BaseJsonData response) {
							if (commentProductView != null) {
								commentProductView.requestProductFail();
							}
						}

						@Override
						public void callError(NetError error) {
							if (commentProductView != null) {
								commentProductView.requestProductFail();
							}
						}
					}).get();
		}
	}

}
