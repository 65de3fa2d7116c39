/*
 * Finishes a label blog load: a non-null result replaces presenter.blogs and shows either the list
 * or the empty view, while failures and errors show the empty view.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.OwnerSpecialBlogListRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class SpecialBlogsCallback extends ApiCallback {
	
	final SpecialLabelsPresenter presenter;

	SpecialBlogsCallback(SpecialLabelsPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onFailed(ApiResponse response) {
		presenter.activity.setEmptyView();
	}
	
	@Override
	public void onSuccess(ApiResponse response) {
		OwnerSpecialBlogListRsp rsp = (OwnerSpecialBlogListRsp) getRsp(response);
		if (rsp != null) {
			presenter.blogs = rsp;
			if (presenter.blogs.shows != null && presenter.blogs.shows.size() != 0) {
				presenter.activity.setListData();
			} else {
				presenter.activity.setEmptyView();
			}
			// loading is cleared only on this path; a null parse, a failure or an error leaves it
			// as it was.
			presenter.loading = false;
		}
	}
	
	@Override
	public void onError(RequestError error) {
		presenter.activity.setEmptyView();
	}

}
