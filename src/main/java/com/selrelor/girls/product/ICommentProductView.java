/*
 * Callbacks CommentProductPresenter uses to deliver a product list or report failure, plus the
 * Context it requests with.
 */
package com.selrelor.girls.product;

import android.content.Context;

import java.util.List;

public interface ICommentProductView {
	void requestProductFail();

	void notifyProduct(List<GirlsCommentProduct> result);

	Context getContext();

}
