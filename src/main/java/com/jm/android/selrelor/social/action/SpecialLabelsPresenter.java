/*
 * Backs the special-labels screen: it reads the SocialLabel from the launching intent, loads that
 * label's blogs, and starts praise, follow-status and follow or unfollow requests for single list
 * rows. Each row request looks up the blog through the activity's adapter and hands the row
 * position and its views to a callback. That callback later updates the row through the activity
 * and writes back into this presenter's blogs and loading fields.
 */
package com.jm.android.selrelor.social.action;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.SocialSpecialLabelsActivity;
import com.jm.android.selrelor.social.api.ShowApi;
import com.jm.android.selrelor.social.api.SocialApi;
import com.jm.android.selrelor.social.bean.OwnerSpecialBlogListRsp;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SpecialLabelsPresenter extends BaseSocialHandler {
	
	SocialSpecialLabelsActivity activity;
	public SocialLabel label;
	public OwnerSpecialBlogListRsp blogs;
	private final String blogType = "2";
	public final int pageSize = 10;
	public int pageIndex = 0;
	public boolean loading = false;

	public SpecialLabelsPresenter(SocialSpecialLabelsActivity activity) {
		super(activity);
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		case R.id.tv_title_bar_back:
			activity.finish();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * Returns false when there is no intent, when reading the extra throws, or when the label or
	 * its id is missing; the title is set only for a usable label. loadBlogs reads label.id, so
	 * this must succeed first.
	 */
	public boolean loadLabelFromIntent() {
		Intent intent = activity.getIntent();
		if (intent == null) {
			return false;
		}
		try {
			label = (SocialLabel) intent
					.getSerializableExtra("label");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		if (label == null || TextUtils.isEmpty(label.id)) {
			return false;
		}
		activity.setTitle(label.name);
		return true;
	}
	
	public void loadBlogs(String sortType) {
		// blogs is reset to an empty response, and its class tells the parser which type to build;
		// the callback later replaces it with the parsed result.
		blogs = new OwnerSpecialBlogListRsp();
		SpecialBlogsCallback apiCallback = new SpecialBlogsCallback(this);
		// Requests up to pageSize (10) items of blog type "2" for this label, sorted by sortType.
		ShowApi.fetchLabelProducts(
				label.id,
				sortType,
				pageSize,
				blogType,
				new FastJsonCommonHandler(blogs.getClass()),
				apiCallback);
	}

	public void togglePraise(int position, ImageView icon, TextView countText) {
		// Without an adapter the click does nothing; otherwise the item at position must be a
		// SocialOwnerBlog.
		if (activity.mSpecialAdapter != null) {
			SocialOwnerBlog blog = (SocialOwnerBlog) activity.mSpecialAdapter.getItem(position);
			PraiseCallback apiCallback = new PraiseCallback(
					this, position, icon, countText);
			SocialApi.fetchShowStats(
					blog.id,
					new FastJsonCommonHandler(
							SocialPraiseHandler.class),
					apiCallback);
		}
	}
	
	public void toggleFollow(int position, ImageView icon, TextView countText){
		if (activity.mSpecialAdapter != null) {
			SocialOwnerBlog blog = (SocialOwnerBlog) activity.mSpecialAdapter.getItem(position);
			SpecialLabelsFollowCallback apiCallback = new SpecialLabelsFollowCallback(
					this, position, icon, countText);
			SocialApi.fetchShowStatsForClass(
					blog.id,
					FollowResponse.class,
					apiCallback);
		}
	}
	
	public void addFriend(int position, TextView textView) {
		if (activity.mSpecialAdapter != null) {
			SocialOwnerBlog blog = (SocialOwnerBlog) activity.mSpecialAdapter.getItem(position);
			// Follows the blog author by user_info.uid, with an empty second argument;
			// AddFriendCallback then updates the row's follow text.
			FriendshipManager2.getInstance(activity)
				.followUser(blog.user_info.uid, "", blog.user_info, 
						new AddFriendCallback(this, position, textView));
		}
	}
	
	public void removeFriend(int position, TextView textView) {
		if (activity.mSpecialAdapter != null) {
			SocialOwnerBlog blog = (SocialOwnerBlog) activity.mSpecialAdapter.getItem(position);
			// Mirrors addFriend; on success, RemoveFriendCallback sets the row's follow text to
			// "0".
			FriendshipManager2.getInstance(activity)
				.unfollowUser(blog.user_info.uid, "", blog.user_info, 
						new RemoveFriendCallback(this, position, textView));
		}
	}

}
