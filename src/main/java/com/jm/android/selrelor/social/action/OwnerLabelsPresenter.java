/*
 * Pages through a user's attention labels for SocialOwnerLabelsActivity. refresh and loadMore send
 * the same request with the flag true or false, sharing one response handler and one loading flag
 * so only one request runs at a time. Their callbacks apply the handler's parsed data and then
 * always call finishLoading, which sets the footer, clears the flag and shows the empty view when
 * nothing has been counted. maxId carries each response's cursor into the next request.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.activity.SocialOwnerLabelsActivity;
import com.jm.android.selrelor.social.api.CustomerServiceApi;
import com.jm.android.selrelor.social.bean.UserLabelRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

/**
 * 用户标签
 *
 */
public class OwnerLabelsPresenter extends BaseSocialHandler {

	private boolean hasMore = true;
	private boolean loading = false;
	private FastJsonCommonHandler<UserLabelRsp> handler;
	private int pageSize = 10, totalCount; // 总共条数
	/**
	 * Size of the last page; below pageSize means the end was reached, and its starting 0 blocks
	 * loadMore until a refresh brings a full page.
	 */
	private int lastPageCount = 0;// 上次加载条数
	private String maxId = null;
	private SocialOwnerLabelsActivity activity13;
	private boolean initialized = false;

	public OwnerLabelsPresenter(SocialOwnerLabelsActivity activity) {
		super(activity);
		this.activity13 = activity;
		this.handler = new FastJsonCommonHandler<>(UserLabelRsp.class);
	}

	/**
	 * 加载数据
	 * 
	 * @param uid
	 */
	public void refresh(String uid) {
		// A refresh during a running load only ends the pull-down animation; no request is sent.
		if (loading) {
			activity13.onDownRefreshComplete();
			return;
		} else {
			loading = true;
		}
		ApiCallback callback = new RefreshLabelsCallback(this);
		CustomerServiceApi.getLabelAttention(activity13, uid, pageSize, true, maxId, handler, callback);
	}

	/**
	 * 加载更多
	 * 
	 * @param uid
	 */
	public void loadMore(String uid) {
		if (lastPageCount < pageSize) {
			// 没有更多数据
			return;
		}

		if (loading)
			return;

		loading = true;
		activity13.showLoadingBottomView();
		ApiCallback callback = new LoadMoreLabelsCallback(this);
		CustomerServiceApi.getLabelAttention(activity13, uid, pageSize, false, maxId, handler, callback);
	}

	/**
	 * 刷新，应用请求的数据
	 */
	final void applyRefreshData() {
		UserLabelRsp data = handler.getData();
		if (data != null) {
			lastPageCount = data.labels.size();
			activity13.mLabelAdapter.setLabels(data.labels);
		} else {
			lastPageCount = 0;
		}
		totalCount = lastPageCount;
		if (data != null) {
			maxId = data.max;
		}
		activity13.mLabelAdapter.notifyDataSetChanged();
	}

	/**
	 * 加载更多，应用请求的数据
	 */
	final void applyLoadMoreData() {
		UserLabelRsp data = handler.getData();
		if (data != null) {
			lastPageCount = data.labels.size();
			activity13.mLabelAdapter.appendLabels(data.labels);
		} else {
			lastPageCount = 0;
		}
		if (data != null) {
			maxId = data.max;
		}
		// Example: pages of 10 then 4 give totalCount 14 and lastPageCount 4, so finishLoading
		// shows the bottom-reached view.
		totalCount += lastPageCount;
		activity13.mLabelAdapter.notifyDataSetChanged();
	}

	/**
	 * 完成加载，包括刷新、加载更多等
	 */
	final void finishLoading() {
		if (lastPageCount < pageSize) {
			activity13.showArriveBottomView();
		} else {
			activity13.hideLoadingView();
		}
		loading = false;
		activity13.onDownRefreshComplete();
		if (totalCount <= 0)
			activity13.showEmptyView();
	}
}
