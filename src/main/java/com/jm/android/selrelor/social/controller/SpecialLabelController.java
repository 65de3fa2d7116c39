/*
 * Backs a screen that lists blogs under one special label. loadLabel reads the SocialLabel from
 * the launching intent and must succeed before loadBlogs, which reads label.id. loadBlogs fetches
 * one page of type "2" blogs and tells the activity to show either list data or an empty view. The
 * praise and follow methods look up the blog at an adapter position, call the praise or friendship
 * API, and on success ask the activity to redraw that row's views.
 */
package com.jm.android.selrelor.social.controller;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.SocialSpecialLabelsActivity;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.social.api.SocialShowApi;
import com.jm.android.selrelor.social.bean.OwnerSpecialBlogListRsp;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SpecialLabelController extends BaseSocialController {

	private SocialSpecialLabelsActivity activity13;
	/**
	 * Set only by loadLabel; loadBlogs dereferences it, so it must be non-null by then.
	 */
	public SocialLabel label;
	/**
	 * Reset to an empty response at the start of each load and replaced by the parsed response on
	 * success.
	 */
	public OwnerSpecialBlogListRsp blogList;
	private final String blogType = "2";
	public final int pageSize = 10;
	public int pageNo = 0;
	/**
	 * Reset to false here only after a response parses; failures and errors leave it as it was.
	 */
	public boolean loading = false;

	public SpecialLabelController(SocialSpecialLabelsActivity activity) {
		super(activity);
		activity13 = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_title_bar_back:
				activity13.finish();
				break;

			default:
				break;
		}
	}

	/**
	 * Returns false for a missing intent, an extra that fails the cast, a null label or an empty
	 * id; the title is set only on the true path.
	 */
	public boolean loadLabel() {
		Intent data = activity13.getIntent();
		if (data == null) {
			return false;
		}
		try {
			label = (SocialLabel) data.getSerializableExtra("label");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		if (label == null || TextUtils.isEmpty(label.id)) {
			return false;
		}

		activity13.setTitle(label.name);
		return true;
	}

	public void loadBlogs(String max_id) {
		// The fresh instance's class tells FastJsonCommonHandler which type to parse into.
		blogList = new OwnerSpecialBlogListRsp();
		RspRequestListener listener = new RspRequestListener() {
			@Override
			public void onFailed(RequestResult data) {

				activity13.setEmptyView();
			}

			@Override
			public void onSuccess(RequestResult data) {

				// If parsing yields null, blogList stays the empty instance and no view is
				// updated.
				OwnerSpecialBlogListRsp jsonHandler = getRsp(data);
				if (jsonHandler != null) {
					blogList = jsonHandler;
					// A null shows list and an empty one are both treated as no results.
					if (blogList.shows == null || blogList.shows.size() == 0) {
						activity13.setEmptyView();
					} else {
						activity13.setListData();
					}
					loading = false;
				}
			}

			@Override
			public void onError(JMNewError errorType) {
				activity13.setEmptyView();
			}
		};

		FastJsonCommonHandler handler = new FastJsonCommonHandler(blogList.getClass());
		// Requests pageSize (10) items of blogType "2", with max_id passed through unchanged.
		SocialShowApi.loadLabelList(label.id, max_id, pageSize, blogType, handler, listener);
	}

	/**
	 * Nothing is sent while the adapter is null; on success the row is redrawn with the returned
	 * copper and state 1, and failures leave the UI untouched.
	 */
	public void togglePraise(final int position, final ImageView ivPraise, final TextView tvPraiseNumber) {
		if (activity13.mSpecialAdapter == null) {
			return;
		}

		final SocialOwnerBlog blog = (SocialOwnerBlog) activity13.mSpecialAdapter.getItem(position);
		RspRequestListener rspPraiseListener = new RspRequestListener() {
			@Override
			public void onFailed(RequestResult data) {

			}

			@Override
			public void onSuccess(RequestResult data) {

				SocialPraiseHandler jsonHandler = getRsp(data);
				if (jsonHandler != null) {
					activity13.updatePrase(position, jsonHandler.copper, 1, ivPraise, tvPraiseNumber);
				}
			}

			@Override
			public void onError(JMNewError errorType) {

			}
		};

		FastJsonCommonHandler handler = new FastJsonCommonHandler(SocialPraiseHandler.class);
		SocialRequests2.praiseShow(blog.id, handler, rspPraiseListener);
	}

	/**
	 * A success resets the row to count 0 and state 0 without reading the response body; failures
	 * only call the base listener.
	 */
	public void cancelPraise(final int position, final ImageView ivPraise, final TextView tvPraiseNumber) {
		if (this.activity13.mSpecialAdapter == null) {
			return;
		}

		final SocialOwnerBlog blog = (SocialOwnerBlog) this.activity13.mSpecialAdapter.getItem(position);
		RspRequestListener mRspPraiseListener = new RspRequestListener() {
			@Override
			public void onFailed(RequestResult data) {
				super.onFailed(data);
			}

			@Override
			public void onSuccess(RequestResult data) {
				super.onSuccess(data);
				activity13.updatePrase(position, 0, 0, ivPraise, tvPraiseNumber);
			}

			@Override
			public void onError(JMNewError errorType) {
				super.onError(errorType);
			}
		};
		SocialRequests2.cancelShowPraise(blog.id, FollowResponse.class, mRspPraiseListener);
	}

	public void toggleAttention(final int position, final TextView tvAttention) {
		if (activity13.mSpecialAdapter == null) {
			return;
		}

		final SocialOwnerBlog blog = (SocialOwnerBlog) activity13.mSpecialAdapter.getItem(position);
		// The follow targets the blog author's uid; either outcome dismisses the progress dialog,
		// and only success redraws the row using the returned is_attention.
		FriendshipManager.getInstance(activity13).followUser(blog.user_info.uid, "", blog.user_info, new FriendshipManager.ResultCallback<FollowResponse>() {
			@Override
			public void onSuccess(FollowResponse response) {
				handleResponse(response);
			}

			@Override
			public void onFailed(Object response) {
				activity13.cancelProgressDialog();
			}

			public void handleResponse(FollowResponse jsonHandler) {
				activity13.cancelProgressDialog();
				activity13.updateBlogAttention(position, jsonHandler.is_attention, tvAttention);
			}
		});
	}

	public void cancelAttention(final int position, final TextView tvAttention) {
		if (activity13.mSpecialAdapter == null) {
			return;
		}
		final SocialOwnerBlog blog = (SocialOwnerBlog) activity13.mSpecialAdapter.getItem(position);
		// Unfollow returns no body, so a success marks the row "0" directly.
		FriendshipManager.getInstance(activity13).unfollowUser(blog.user_info.uid, "", blog.user_info, new FriendshipManager.ResultCallback<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				handleResponse(aVoid);
			}

			@Override
			public void onFailed(Object response) {
				activity13.cancelProgressDialog();
			}

			public void handleResponse(Void aVoid) {
				activity13.cancelProgressDialog();
				activity13.updateBlogAttention(position, "0", tvAttention);
			}
		});
	}

}
