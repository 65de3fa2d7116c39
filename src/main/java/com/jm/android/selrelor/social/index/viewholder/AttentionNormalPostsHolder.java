/*
 * Binds one social post from the shared list mSocialIndexData.mSocialPostsRsp.socialPostList into
 * a feed row. It also wires every tap on that row to pages, network calls and event tracking.
 * onBindView picks the post at the given position and runs the head, avatar, image, text and
 * action binders in that order, each of which subclasses may override. Follow state is shared: a
 * change is copied to every post by the same author in the live list and in the fragment's cached
 * responses before the adapter refreshes. Edit and delete results leave the row as EventBus
 * events.
 */
package com.jm.android.selrelor.social.index.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.entity.LiveShareInfo;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.social.activity.ForwardBlogActivity;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.OwnerListActivity;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.activity.SocialLabelActivity;
import com.jm.android.selrelor.social.bean.CommonIndexRsp.TabsEntity;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.bean.SocialPostsRsp.PraiseUserEntity;
import com.jm.android.selrelor.social.bean.SocialPostsRsp.SocialPost;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.controller.PostPraiseController;
import com.jm.android.selrelor.social.controller.SocialMenuController;
import com.jm.android.selrelor.social.toast.ToastUtils;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.event.DeleteBlogEvent;
import com.jm.android.selrelor.social.index.event.EditBlogEvent;
import com.jm.android.selrelor.social.index.helper.PostImageController;
import com.jm.android.selrelor.social.index.helper.SecondNavigationController;
import com.jm.android.selrelor.social.index.viewholder.base.AttentionBaseHolder;
import com.jm.android.selrelor.social.utils.SafeParser;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.social.utils.TextEllipsizer;
import com.jm.android.selrelor.social.views.CommonAttentionButton;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ShareDialogManager;
import com.jm.android.selrelor.views.UnableQuickClickLinearLayout;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页、关注普通Posts
 */
public class AttentionNormalPostsHolder extends AttentionBaseHolder {

	/**
	 * Used only as the logging tag for the debug line in onBindAvatar.
	 */
	private static final String TAG = AttentionNormalPostsHolder.class.getSimpleName();
	/**
	 * The view fields are looked up once in the constructor and kept for the row's lifetime. Each
	 * bind rewrites their content and click listeners for the current post.
	 */
	public View mUserLineLayout;
	public View mBlogItemHeaderLayout;
	public View mBlogItemIcon;
	public TextView mBlogItemBeforeTxt;
	public TextView mBlogItemSuffixTxt;
	public TextView mBlogItemAfterTxt;
	public View mUserLayout;
	public CompactImageView mUserAvatar;
	public CompactImageView mUserVip;
	public TextView mUserNickName;
	public TextView mUserSignure;
	public TextView mFromWhere;
	public ImageView mSocialHeadMore;
	public TextView mUserPublishContent;
	public TextView mUserForward;
	public LinearLayout mUserForwardLayout;
	public TextView mUserComment;
	public LinearLayout mUserCommentLayout;
	public TextView mUserPraise;
	public TextView mUserPraiseBg;
	public UnableQuickClickLinearLayout mUserPraiseLayout;
	public TextView mUserShare;
	public LinearLayout mUserShareLayout;
	public CommonAttentionButton mAttentionButton;
	
	/**
	 * Uses the standard normal-post row layout. Another layout passed through the second
	 * constructor must contain the same ids with compatible view types, because the third
	 * constructor casts each lookup.
	 */
	public AttentionNormalPostsHolder(SocialIndexBaseAdapter adapter) {
		this(adapter,R.layout.social_list_item_normal_posts);
	}
	
	public AttentionNormalPostsHolder(SocialIndexBaseAdapter adapter,int layoutId) {
		// The layout is inflated with a null parent, so the row is built without a parent's layout
		// params.
		this(adapter,View.inflate(adapter.mActivity,layoutId,null));
	}
	
	public AttentionNormalPostsHolder(SocialIndexBaseAdapter adapter, View itemView) {
		super(adapter, itemView);

		mUserLineLayout = itemView.findViewById(R.id.list_line);
		mBlogItemHeaderLayout = itemView.findViewById(R.id.social_item_blog_head);
		mBlogItemIcon = itemView.findViewById(R.id.social_item_head_icon);
		mBlogItemBeforeTxt = (TextView) itemView.findViewById(R.id.social_before_txt);
		mBlogItemSuffixTxt = (TextView) itemView.findViewById(R.id.social_tag_user_suffix_info);
		mBlogItemAfterTxt = (TextView) itemView.findViewById(R.id.social_after_txt);
		mUserLayout = itemView.findViewById(R.id.user_info_layout1);
		mUserAvatar = (CompactImageView) itemView.findViewById(R.id.user_avatar);
		mUserVip = (CompactImageView) itemView.findViewById(R.id.social_vip_logo);
		mUserNickName = (TextView) itemView.findViewById(R.id.user_nickname);
		mUserSignure = (TextView) itemView.findViewById(R.id.user_signure);
		mFromWhere = (TextView) itemView.findViewById(R.id.from_where);
		mSocialHeadMore = (ImageView) itemView.findViewById(R.id.social_head_more);
		// 用户发表内容
		mUserPublishContent = (TextView) itemView.findViewById(R.id.user_publist_content);
		// 用户转发，评论，点赞，分享次数
		mUserForward = (TextView) itemView.findViewById(R.id.social_forward_count);
		mUserForwardLayout = (LinearLayout) itemView.findViewById(R.id.social_forward_layout);
		mUserComment = (TextView) itemView.findViewById(R.id.social_comment_count);
		mUserCommentLayout = (LinearLayout) itemView.findViewById(R.id.social_commentlayout);
		mUserPraise = (TextView) itemView.findViewById(R.id.social_praise_count);
		mUserPraiseBg = (TextView) itemView.findViewById(R.id.socia_praise_bg);
		mUserPraiseLayout = (UnableQuickClickLinearLayout) itemView.findViewById(R.id.social_praiselayout);
		mUserShare = (TextView) itemView.findViewById(R.id.social_share_count);
		// The share layout in the XML must be an UnableQuickClickLinearLayout even though the
		// field is typed LinearLayout, or this cast throws.
		mUserShareLayout = (UnableQuickClickLinearLayout) itemView.findViewById(R.id.social_share_layout);
		mAttentionButton = (CommonAttentionButton) itemView.findViewById(R.id.user_attention_status);
	}

	@Override
	public void onBindView(final int position) {
		// When the response or its list is null nothing is bound, and the row keeps the text and
		// listeners of any earlier bind. The position must be a valid index into socialPostList,
		// or get throws.
		if(null != mSocialIndexData.mSocialPostsRsp
				&& null != mSocialIndexData.mSocialPostsRsp.socialPostList) {
			final List<SocialPost> socialInfos = mSocialIndexData.mSocialPostsRsp.socialPostList;
			final SocialPost socialPost = socialInfos.get(position);

			// Each binder rewrites only its own views. onBindAvatar returns early for a post
			// without user_info, which leaves that section as the previous bind set it.
			onBindHead(socialPost);
			onBindAvatar(position,socialPost);
			onBindImg(socialPost, position);
			onBindTextContent(socialPost);
			onBindUserAction(socialPost, position);
			
			// 只监听空白区域
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openPostDetailPage(socialPost, socialPost.id,position);
				}
			});
		} // end if
	}
	
	/**
	 * source_type picks the header. Empty or "1" hides it, "2" shows the users who liked the post,
	 * and "3" shows a label. Any other value leaves the header's visibility and listener as an
	 * earlier bind left them.
	 */
	protected void onBindHead(final SocialPost socialPost) {
		if(TextUtils.isEmpty(socialPost.source_type) || "1".equals(socialPost.source_type)){
			mBlogItemHeaderLayout.setVisibility(View.GONE);
		}else{
			if("2".equals(socialPost.source_type)) {
				mBlogItemHeaderLayout.setVisibility(View.VISIBLE);
				final StringBuilder usersNameBuilder = new StringBuilder();
				final String otherNames = "";
				// For "2" posts praise_user itself must be non-null, since only its users list is
				// null-checked.
				if(socialPost.praise_user.users!=null){
					for(PraiseUserEntity i : socialPost.praise_user.users){
						usersNameBuilder.append(i.nickname).append(otherNames);
					}
				}
				String result = usersNameBuilder.toString();
				if(result.length() > 0){
					usersNameBuilder.deleteCharAt(result.length() - 1);
				}
				mBlogItemIcon.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.social_like_gray_icon));
				// 头部过长显示省略号
				String limitCountString = TextEllipsizer.ellipsize(usersNameBuilder.toString(),
						DensityUtils.dpToPx(13.4f), DensityUtils.getScreenWidth(mContext) * 3 / 5);
				mBlogItemBeforeTxt.setText(limitCountString);
				String beforeSplider = "";
				if(!limitCountString.endsWith("...")) {
					beforeSplider = "";
				}
				String countString = "";
				// The liker count is shown only when more than one user liked the post. A
				// user_count of 1 leaves countString empty.
				if(socialPost.praise_user.user_count > 1){
					countString = socialPost.praise_user.user_count + "";
				}
				String afterString = "";
				afterString = socialPost.suffix_info;
				mBlogItemSuffixTxt.setText(String.format("", beforeSplider, countString, afterString));
				mBlogItemAfterTxt.setText("");
				mBlogItemHeaderLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With exactly one liker and at least one user entry, the tap opens that
						// user's owner page. Otherwise, for example with user_count 3, it opens
						// the liker list for this post's id.
						if(socialPost.praise_user.users.size() >= 1
								&& socialPost.praise_user.user_count == 1){
							Intent intent = new Intent(mActivity,OwnerActivity.class);
							intent.putExtra("uid", socialPost.praise_user.users.get(0).uid);
							intent.putExtra("key_from_where", "c_page_home");

							String tabCode = "";
							TabsEntity tabsEntity = getCurrentTab();
							if (null != tabsEntity) {
								tabCode = tabsEntity.sub_code;
							}
							// The from-page attribute carries the current tab's sub_code, or an
							// empty code when there is no current tab.
							intent.putExtra(SocialConstants.fromPageAttributeKey, SocialConstants.buildFromPageAttribute("", tabCode));

							mContext.startActivity(intent);
						}else{
							Intent intent = new Intent(mActivity, OwnerListActivity.class);
							intent.putExtra("owner_which", "msg_thumbs");
							intent.putExtra("data_type", 1);
							intent.putExtra("show_id", socialPost.id);
							mActivity.startActivity(intent);
						}
					}
				});
			}else if("3".equals(socialPost.source_type)){
				mBlogItemHeaderLayout.setVisibility(View.VISIBLE);
				mBlogItemIcon.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.social_from_icon));
				mBlogItemBeforeTxt.setText("");
				mBlogItemSuffixTxt.setText(socialPost.prefix_info);
				// For "3" posts label_info must be non-null, because its name is read here and it
				// is passed to the label page on click.
				mBlogItemAfterTxt.setText(socialPost.label_info.name);
				mBlogItemHeaderLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity,SocialLabelActivity.class);
						intent.putExtra("label", socialPost.label_info);
						intent.putExtra("key_from_where", "c_page_home");
						intent.putExtra("main_type", "4");

						String sub_code = "";
						TabsEntity entity = getCurrentTab();
						if (null != entity) {
							sub_code = entity.sub_code;
						}
						// The sub_type extra is added only when the current tab has a non-empty
						// sub_code. The label page gets no such extra otherwise.
						if (!TextUtils.isEmpty(sub_code)) {
							intent.putExtra("sub_type", sub_code);
						}

						mActivity.startActivity(intent);
					}
				});
			}
		}
	}
	/**
	 * 用户头像信息
	 */
	protected void onBindAvatar(final int position,final SocialPost socialPost) {
		// A post without user_info skips the whole section, including the follow button, the menu,
		// the VIP logo and the name listeners.
		if (socialPost.user_info == null) {
			return;
		}
		// The old bitmap is cleared first so a reused row never shows the previous author's avatar
		// when the new post has no avatar URL.
		mUserAvatar.setImageBitmap(null);
		if (!TextUtils.isEmpty(socialPost.user_info.avatar)) {
			ImageLoader2.getInstance().displayImage(socialPost.user_info.avatar, mUserAvatar);
		}
		mUserNickName.setText(socialPost.user_info.nickname);
		mUserSignure.setText(socialPost.time_des);
		if (TextUtils.isEmpty(socialPost.where_from)) {
			mFromWhere.setVisibility(View.GONE);
		} else {
			mFromWhere.setVisibility(View.VISIBLE);
			// where_from is rendered as HTML markup rather than plain text.
			mFromWhere.setText(Html.fromHtml(socialPost.where_from));
			mFromWhere.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap on the origin label first logs the click, but only when a second menu
					// exists. It then switches the second navigation to the attention menu.
					if (null != getSecondMenu() && null != mActivity) {
						Statistics.trackSensorsEvent("click_material", HomeStatisticsParams.buildSocialPostParams(socialPost, getSecondMenu(), position, "my_attention",""),
								mActivity);
					}

					SecondNavigationController controller = getSecondNavigationController();
					if (null != controller) {
						controller.setAttentionMenu();
					}
				}
			});
		}

		// The divider line is hidden only for the first row, position 0.
		mUserLineLayout.setVisibility(position==0? View.GONE: View.VISIBLE);

		boolean isMe = false;
		// The author counts as the viewer when the author's uid matches the uid kept by the cookie
		// manager. A null author uid means not the viewer.
		if(null!=socialPost.user_info.uid&&
				socialPost.user_info.uid.equals(HttpCookieManager.getUid(mActivity))){
			isMe = true;
		}


		if (ServerUrls.flagCh) {
			JavLogger.debug(TAG, "socialPost.is_attention = " + socialPost.is_attention + "" + isMe);
		}
		// The follow button is visible only for "0" (not followed) on another user's post.
		// INVISIBLE keeps its space in the layout, so the row does not shift. applyStatus still
		// runs in both cases.
		mAttentionButton.setVisibility("0".equals(socialPost.is_attention) && !isMe ? View.VISIBLE : View.INVISIBLE);
		mAttentionButton.applyStatus(socialPost.is_attention);

		mAttentionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				//后台返回“0”：未关注，需要显示关注按钮
				//后台返回“1”：已关注该用户
				if (!NetworkUtils2.isNetworkAvailable(mActivity)) {
					NetworkUtils2.showNetworkError(mActivity);
					return;
				}

				// is_attention must be non-null here, since a switch on a null String throws.
				// Values other than "0", "1" and "2" do nothing.
				switch (socialPost.is_attention){
					case "0":
						FriendshipManager.getInstance(mActivity).followUser(socialPost.user_info.uid,"",
								socialPost.user_info, new FriendshipManager.ResultCallback<FollowResponse>() {
									@Override
									public void onSuccess(FollowResponse responses) {
										// The server's returned state is spread to every post by
										// this author before logging. statistics reads
										// socialPost.is_attention, so the logged result is the new
										// state.
										changeAllAttentionStatus(socialPost,responses.is_attention);
										statistics();
									}

									@Override
									public void onFailed(Object msgs) {
										NetworkUtils2.showNetworkError(mActivity);
									}
								});
						break;
					case "1":
					case "2":
						unfollowUser(socialPost);
						break;
				}
			}

			// On success only this post is set back to "0" and only this button is refreshed.
			// Other posts by the same author and the cached responses keep their value.
			private void unfollowUser(final SocialPost socialPost) {
				FriendshipManager.getInstance(mActivity).unfollowUser(socialPost.user_info.uid, "", socialPost.user_info,
						new FriendshipManager.ResultCallback<Void>() {
							@Override
							public void onSuccess(Void responses) {
								socialPost.is_attention = "0";
								mAttentionButton.applyStatus(socialPost.is_attention);
								statistics();
							}

							@Override
							public void onFailed(Object msgs) {
								NetworkUtils2.showNetworkError(mActivity);
							}
						});
			}

			private void statistics() {
				// The follow event is sent only when both the tab code and the second menu are
				// available. Otherwise it is skipped without notice.
				if (null != getTabCode() && null != getSecondMenu()) {
					Statistics.sendEagleEyeEvent("c_event_click_follow",
							"c_page_home",
							System.currentTimeMillis(),
							String.format("followed_uid=%s&result=%s",
									socialPost.user_info.uid,
									socialPost.is_attention),
							String.format("pageflag=%s&subpageflag=%s", getTabCode(), getSecondMenu().sel_code));
				}
			}
		});
		
		mSocialHeadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String contentType = "general";
				// post_type maps "0", "1" and "2" to general, info and video. Any other value
				// returns before logging, so no menu appears. A null post_type throws in the
				// switch.
				switch(socialPost.post_type) {
				case "0": contentType = "general"; break;
				case "1": contentType = "info"; break;
				case "2": contentType = "video"; break;
				default: return;
				}
				if (null != getTabCode() && null != getSecondMenu()) {
					Statistics.sendEagleEyeEvent("c_event_click_message_button",
							"c_page_home",
							System.currentTimeMillis(),
							String.format("post_id=%s&post_type=%s", socialPost.id, contentType),
							String.format("pageflag=%s&subpageflag=%s", getTabCode(), getSecondMenu().sel_code));
				}
				
				// A new menu controller is built on each tap, and its callbacks capture this post.
				SocialMenuController controller2 = new SocialMenuController(mActivity);
				controller2.showPostMenu(socialPost, new SocialMenuController.SocialCallBack() {
					@Override
					public void onAttentionStatusChange(String is_attention) {
						// Follow changes made from the menu use the same propagation as the follow
						// button.
						changeAllAttentionStatus(socialPost,is_attention);
					}

					@Override
					public void onEditBlog() {
						// The event carries the content TextView, so a subscriber can update this
						// row's text directly.
						EditBlogEvent editBlogEvent = new EditBlogEvent();
						editBlogEvent.mUserPublishContent = mUserPublishContent;
						editBlogEvent.socialPost = socialPost;
						// 发通知更新Post
						EventBus.getDefault().post(editBlogEvent);
					}

					@Override
					public void onDeleteBlog(int delete) {
						// Only a result of 1 removes the post. It is removed from the shared list,
						// the adapter refreshes, and then DeleteBlogEvent is broadcast.
						if (delete == 1) {
							mSocialIndexData.mSocialPostsRsp.socialPostList.remove(socialPost);
							mAdapter.notifyUpdate();
							EventBus.getDefault().post(new DeleteBlogEvent());
						}
					}

					@Override
					public void onFailed(Object msgs) {
						NetworkUtils2.showNetworkError(mActivity);
					}
				});
			}
		});
		
		// The VIP logo is loaded and shown only when a URL exists, and is hidden otherwise.
		if(!TextUtils.isEmpty(socialPost.user_info.vip_logo)) {
			ImageLoader2.getInstance().displayImage(socialPost.user_info.vip_logo, mUserVip);
			mUserVip.setVisibility(View.VISIBLE);
		} else {
			mUserVip.setVisibility(View.GONE);
		}
		
		// One listener is shared by the avatar, nickname and time line, and opens the author's
		// owner page.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openOwnerPage(socialPost, socialPost.user_info.uid,position);
			}
		};
		mUserAvatar.setOnClickListener(listener);
		mUserNickName.setOnClickListener(listener);
		mUserSignure.setOnClickListener(listener);
	}

	/**
	 * Does nothing unless the post has an author uid. It sets the given post first, then every
	 * post with that uid in the live list and in each cached SocialPostsRsp. For example, an
	 * author with three listed posts and two cached ones gets all five updated.
	 */
	private void changeAllAttentionStatus(SocialPost socialPost,String is_attention){
		if(socialPost!=null&&null!=socialPost.user_info&&null!=socialPost.user_info.uid) {
			try {
				socialPost.is_attention = is_attention;
				List<SocialPost> socialInfos = mSocialIndexData.mSocialPostsRsp.socialPostList;
				for (SocialPost post1 : socialInfos) {
					if (post1 != null && post1.user_info != null && socialPost.user_info.uid.equals(post1.user_info.uid)) {
						post1.is_attention = is_attention;
					}
				}
				for (Object o : mFragment.getSocialIndexApiManager().getAllApiCacheValue()) {
					// 遍历并且更改缓存
					if (o instanceof SocialPostsRsp) {
						SocialPostsRsp rsp = (SocialPostsRsp) o;
						for (SocialPost post1 : rsp.socialPostList) {
							if (post1 != null && post1.user_info != null && socialPost.user_info.uid.equals(post1.user_info.uid)) {
								post1.is_attention = is_attention;
							}
						}
					}
				}
				mAdapter.notifyUpdate();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			mAttentionButton.applyStatus(socialPost.is_attention);
		}
	}

	protected void onBindImg(SocialPost socialPost, int position) {
		// Image binding is delegated entirely to PostImageController with this holder and its row.
		PostImageController.bindImg(socialPost, this, itemView);
	}
	
	protected void onBindTextContent(SocialPost socialPost) {
		// The text is limited to five lines, with an ellipsis at the end.
		mUserPublishContent.setMaxLines(5);
		mUserPublishContent.setEllipsize(TextUtils.TruncateAt.END);
		String limitCountDescription = socialPost.description;

		// Original posts, and forwards whose post_property is not "1", show the description with
		// its whitespace collapsed. Forwards with post_property "1" show the fixed share_pic
		// string instead.
		if("0".equals(socialPost.is_forward)) { // 原创
			limitCountDescription = TextEllipsizer.collapseWhitespace(limitCountDescription);
		} else {
			// 是否转发分享的内容
			if("1".equals(socialPost.post_property)) {
				limitCountDescription = mActivity.getString(R.string.share_pic);
			} else {
				limitCountDescription = TextEllipsizer.collapseWhitespace(limitCountDescription);
			}
		}
		
		mUserPublishContent.setText(limitCountDescription);
	}
	
	/**
	 * 用户评论，评论，赞，转发
	 */
	protected void onBindUserAction(final SocialPost socialPost, final int position) {
		// 转发
		mUserForward.setText(isZeroOrNull(socialPost.forward_count) ? "" : socialPost.forward_count);
		mUserForwardLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When forward_info marks is_source_post as "1", a toast is shown and the forward
				// page does not open.
				if(null != socialPost.forward_info && "1".equals(socialPost.forward_info.is_source_post)) {
					ToastUtils.showText("原帖子已被删除，无法转发");
				} else {
					ForwardBlogActivity.goToForwardBlogActivity(mActivity, socialPost);

					Statistics.trackSensorsEvent("click_material", HomeStatisticsParams.buildSocialPostParams(socialPost, getSecondMenu(), position,"trans",""),
							mActivity);
				}
			}
		});
		
		mUserComment.setText(isZeroOrNull(socialPost.comment_count) ? "" : socialPost.comment_count);
		// The post is stored as the comment layout's tag. This file does not read it back.
		mUserCommentLayout.setTag(socialPost);
		mUserCommentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent (mActivity, SocialDetailActivity.class);
				intent.putExtra("show_id", socialPost.id);
				intent.putExtra("key_from_where", "c_page_home");
				intent.putExtra("is_comment", "0");
				intent.putExtra("pageFlag", getTabCode());

				if (null != getSecondMenu()) {
					intent.putExtra("subPageFlag", getSecondMenu().sel_code);
				}

				// Request code 1000 lets the hosting activity recognise this detail page's result
				// in onActivityResult.
				mActivity.startActivityForResult(intent, 1000);
				Statistics.sendEagleEyeEvent("c_event_click_comment", "c_page_home", System.currentTimeMillis(),
						"post_id=" + socialPost.id,
						SocialConstants.pageFlag + "=" + getTabCode());

				// 点击评论
				Statistics.trackSensorsEvent("click_material", HomeStatisticsParams.buildSocialPostParams(socialPost, getSecondMenu(), position,"comment",""),
						mActivity);
			}
		});
		
		mUserPraise.setText(isZeroOrNull(socialPost.praise_count) ? "" : socialPost.praise_count);
		// Only "0" shows the unliked icon. Any other value, including empty, shows the liked icon.
		if(!TextUtils.isEmpty(socialPost.is_praise) && socialPost.is_praise.equals("0")) {
			mUserPraiseBg.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.social_like_icon));
			mUserPraise.setTextColor(Color.parseColor(""));
		} else {
			mUserPraiseBg.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.social_liked_icon));
			mUserPraise.setTextColor(Color.parseColor(""));
		}
		
		mUserShare.setText(isZeroOrNull(socialPost.share_count) ? "" : socialPost.share_count);

		// The praise count view is tagged with the post id.
		mUserPraise.setTag(socialPost.id);
		mUserPraiseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				Statistics.sendEagleEyeEvent("c_event_click_like", "c_page_home", System.currentTimeMillis(),
						"post_id=" + socialPost.id,
						"pageflag=" + getTabCode());
				// The logged-in user's uid is compared with the author's, so user_info must be
				// non-null here. Liking one's own post only shows a toast.
				if (SocialEntryManager.getInstance().getUserInfo(mActivity).uid.equals(socialPost.user_info.uid)) {
					Toast.makeText(
							mActivity,
							SocialConstants.selfLikeToast, Toast.LENGTH_SHORT).show();
					return;
				}
				// is_praise "1" calls follow on the controller, and anything else calls praise.
				// Both receive the count and icon views so the controller can update them.
				if (!TextUtils.isEmpty(socialPost.is_praise)
						&& socialPost.is_praise.equals("1")) {
					new PostPraiseController(mActivity, getCurrentTab()).follow(
							socialPost,mUserPraise,mUserPraiseBg, v);
				} else {
					new PostPraiseController(mActivity, getCurrentTab()).praise(
							socialPost,mUserPraise,mUserPraiseBg, v);
				}
			}
		});
		
		// The share entry is hidden when the post has no share URL.
		if(TextUtils.isEmpty(socialPost.share_url)) {
			mUserShareLayout.setVisibility(View.GONE);
		}
		
		mUserShareLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The share title uses the author's nickname, or the post title when there is no
				// author.
				String shareNickName = "";
				if(null != socialPost.user_info) {
					shareNickName = socialPost.user_info.nickname + "";
				} else {
					shareNickName = socialPost.title;
				}

				// The second argument is true only for original posts, where is_forward is "0".
				LiveShareInfo.ShareChannels channel = SocialUtils.buildShareInfo(
						false, TextUtils.equals("0",socialPost.is_forward), shareNickName, socialPost.description, 
						socialPost.major_pic == null ? "" : socialPost.major_pic.url, socialPost.share_url);
				ShareDialogManager manager = new ShareDialogManager(mActivity, channel,1);
				// post_type is parsed with a fallback, so a non-numeric type does not throw here.
				manager.setPostType(SafeParser.parseIntOrDefault(socialPost.post_type));
				manager.handleResult("c_page_home");
				manager.setPageFlag(getTabCode());
				manager.setPostId(socialPost.id);
				manager.attach(mActivity);
				manager.setShareListener(new ShareDialogManager.ShareListener() {

					@Override
					public void onShareSucceed(int channelType) {
						Statistics.trackSensorsEvent("click_material", HomeStatisticsParams.buildSocialPostParams(socialPost, getSecondMenu(), position,"share",""),
								mActivity);
						// After a successful share the count goes up by one, for example "9"
						// becomes "10". A non-numeric count throws, is caught, and the text stays
						// unchanged.
						try {
							int shareCount = Integer.parseInt(socialPost.share_count);
							socialPost.share_count = String.valueOf(++shareCount);
							mUserShare.setText(isZeroOrNull(socialPost.share_count) ? "" : socialPost.share_count);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onShareClick(int channelType) {

					}
				});
				// The configured manager is handed to the activity, which owns the share flow from
				// here.
				mActivity.setSimpleShare(manager);
			}
		});
	}
	
	/**
	 * An empty string, null and "0" all count as blank. "00" does not, because the check is an
	 * exact string match.
	 */
	private boolean isZeroOrNull(String num) {
		return TextUtils.isEmpty(num) || "0".equals(num);
	}
}
