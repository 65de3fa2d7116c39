/*
 * Runs the network loads and social actions of the owner activity, and writes requests and state
 * straight into that activity's fields. Each load method checks a per-list loading flag on the
 * activity and then sets it before sending the request, so a repeat call while the flag is set
 * does nothing. Praise, like and follow actions run only for the tab in mCurrentType. They first
 * resolve a blog or user id from the adapter row through getBlogId or getUserId, and they skip the
 * request when that id is empty. Results come back through listener objects that hold this
 * presenter and read ownerActivity.
 */
package com.jm.android.selrelor.social.action;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.api.CustomerServiceApi;
import com.jm.android.selrelor.social.api.SocialApi;
import com.jm.android.selrelor.social.bean.CommonBlogListRsp;
import com.jm.android.selrelor.social.bean.SocialLabelListRsp;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

public class OwnerActivityPresenter extends BaseSocialHandler {
    /**
     * Package-visible so the listener classes can reach the activity's handler, views and fields.
     */
    OwnerActivity ownerActivity;

    public OwnerActivityPresenter(OwnerActivity activity) {
        super(activity);
        this.ownerActivity = activity;
    }

    public void loadOwnerInfo() {
        // This method sets the flag but never clears it, so the next call does nothing until
        // something else resets it.
        if (!ownerActivity.mIsUserLoading) {

            ownerActivity.mIsUserLoading = true;

            // Cleared at the start of every fetch; nothing in this method sets it back to true.
            ownerActivity.mIsBaseInfoLoaded = false;

            // A fresh empty SocialUserRsp replaces the old one, so the cached user info stays
            // blank until OwnerUserInfoListener stores the parsed response.
            ownerActivity.mUserInfoHandler = new SocialUserRsp();
            FastJsonCommonHandler handler = new FastJsonCommonHandler(SocialUserRsp.class);
            OwnerUserInfoListener listener = new OwnerUserInfoListener(this);
            CustomerServiceApi.fetchUserInfo(ownerActivity, handler, ownerActivity.mUid, listener);
        }
    }

    public void loadShareList(String dataCursor) {
        if (!ownerActivity.mIsShareLoading) {

            ownerActivity.mIsShareLoading = true;
            // The response object is replaced on every call, and its class builds the parser, so
            // the handler decodes into CommonBlogListRsp.
            ownerActivity.mShareBlogListRsp = new CommonBlogListRsp();
            ShareBlogListCallback callback = new ShareBlogListCallback(this);
            FastJsonCommonHandler handler =
                    new FastJsonCommonHandler(ownerActivity.mShareBlogListRsp.getClass());
            // dataCursor is forwarded unchanged as the paging cursor, and the request is keyed on
            // mCurrentType rather than on a fixed list type.
            SocialApi.fetchUserShows(ownerActivity.mCurrentType, handler, ownerActivity.mUid, ownerActivity
                    .mDefaultLoadSize, dataCursor, callback);
        }
    }

    public void loadColumnList(String dataCursor) {
        if (!ownerActivity.mIsColumnLoading) {

            ownerActivity.mIsColumnLoading = true;
            ownerActivity.mColumnBlogRsp = new CommonBlogListRsp();
            ColumnBlogCallback callback = new ColumnBlogCallback(this);
            FastJsonCommonHandler handler =
                    new FastJsonCommonHandler(ownerActivity.mColumnBlogRsp.getClass());
            // Same request as loadShareList with the same arguments; only the flag, the response
            // object and the callback differ.
            SocialApi.fetchUserShows(ownerActivity.mCurrentType, handler, ownerActivity.mUid, ownerActivity
                    .mDefaultLoadSize, dataCursor, callback);

        }
    }

    public void loadLikeList(String dataCursor) {

        if (!ownerActivity.mIsLikeLoading) {

            ownerActivity.mIsLikeLoading = true;
            ownerActivity.mLikeBlogRsp = new CommonBlogListRsp();
            LikeBlogCallback callback = new LikeBlogCallback(this);
            FastJsonCommonHandler handler =
                    new FastJsonCommonHandler(ownerActivity.mLikeBlogRsp.getClass());
            SocialApi.fetchUserShows(ownerActivity.mCurrentType, handler, ownerActivity.mUid, ownerActivity
                    .mDefaultLoadSize, dataCursor, callback);

        }
    }

    public void loadVideoList(String dataCursor) {

        if (!ownerActivity.mIsVideoLoading) {
            ownerActivity.mIsVideoLoading = true;
            VideoBlogCallback callback = new VideoBlogCallback(this);
            // The video list uses fetchUserBlogs. Here it creates no FastJsonCommonHandler or
            // response object and does not pass mCurrentType.
            SocialApi.fetchUserBlogs(ownerActivity.mUid, ownerActivity.mDefaultLoadSize, dataCursor, callback);

        }
    }

    public void praiseBlog(String aId, int what, int position) {
        // Only calls for the tab currently shown are acted on, so a call that names another tab
        // does nothing.
        if (what == ownerActivity.mCurrentType) {
            String pid = getBlogId(what, position);
            // The blog id only gates the request; the count is fetched with aId, not pid.
            if (!TextUtils.isEmpty(pid)) {
                SocialApi.fetchShareCount(aId, new ShareCountCallback(this, what, position));
            }
        }
    }

    public void updatePraise(int what, int position, ImageView bt, TextView count) {
        if (what == ownerActivity.mCurrentType) {
            String pid = getBlogId(what, position);
            if (!TextUtils.isEmpty(pid)) {

                // The callback keeps the tab, the row and both views so the reply can be drawn on
                // the tapped row.
                AddPraiseCallback2 callback = new AddPraiseCallback2(this, what, position, bt, count);
                FastJsonCommonHandler handler = new FastJsonCommonHandler(SocialPraiseHandler.class);
                SocialApi.fetchShowStats(pid, handler, callback);

            }
        }
    }

    public void likeItem(int what, int position, ImageView bt, TextView count) {
        if (what == ownerActivity.mCurrentType) {
            String pid = getBlogId(what, position);
            if (!TextUtils.isEmpty(pid)) {
                // FollowResponse is passed as the result class for the stats reply, which
                // CancelPraiseCallback then handles.
                SocialApi.fetchShowStatsForClass(pid, FollowResponse.class,
                        new CancelPraiseCallback(this, what, position, bt, count));
            }
        }
    }

    /**
     * Returns the id of the SocialOwnerBlog at position in the adapter for tab what. It returns an
     * empty string when the adapter or item is null, or when what is not 1 to 4. Every branch
     * reads the row as SocialOwnerBlog; for example, what 2 and what 3 share one branch.
     */
    public String getBlogId(int what, int position) {
        String pid = "";
        if (ownerActivity.getAdapter(what) != null) {
            switch (what) {
                case 1:
                    SocialOwnerBlog item = (SocialOwnerBlog) ownerActivity.getAdapter(what).getItem(position);
                    pid = item != null ? item.id : "";
                    break;
                case 2:
                case 3:
                    item = (SocialOwnerBlog) ownerActivity.getAdapter(what).getItem(position);
                    pid = item != null ? item.id : "";
                    break;
                case 4:
                    item = (SocialOwnerBlog) ownerActivity.getAdapter(what).getItem(position);
                    pid = item != null ? item.id : "";
                    break;
            }
        }
        return pid;
    }

    public void followUser(int what, int position, TextView follow) {
        if (what == ownerActivity.mCurrentType) {
            String uid = getUserId(what, position);
            if (!TextUtils.isEmpty(uid)) {
                // Only the like list (tab 3) sends a request; for tabs 1 and 2 the uid is resolved
                // but nothing further happens.
                if (what == 3) {
                    // Stops before getItem when the row is past the adapter's end; for example,
                    // position 5 with 5 items returns.
                    if (ownerActivity.mLikeBlogAdapter == null || position >= ownerActivity.mLikeBlogAdapter.getCount()) return;
                    SocialOwnerBlog item = (SocialOwnerBlog) ownerActivity.mLikeBlogAdapter.getItem(position);
                    if (item != null) {
                        // The stat event is sent before the request, so it is recorded even if the
                        // follow later fails.
                        StatUtils.sendEvent(ownerActivity, "cm_click_follow_user");
                        FriendshipManager2.getInstance(ownerActivity).followUser(uid, "", item.user_info,
                                new FollowResultListener(this, what, position, follow));
                    }

                }
            }
        }
    }

    public void unfollowUser(int what, int position, TextView follow) {
        if (what == ownerActivity.mCurrentType) {
            String uid = getUserId(what, position);
            if (!TextUtils.isEmpty(uid)) {
                if (what == 3) {
                    // Same range check as in followUser, written as a positive condition.
                    if (ownerActivity.mLikeBlogAdapter != null && position < ownerActivity.mLikeBlogAdapter.getCount()) {
                        SocialOwnerBlog item = (SocialOwnerBlog) ownerActivity.mLikeBlogAdapter.getItem
                                (position);
                        if (item != null) {
                            StatUtils.sendEvent(ownerActivity, "cm_click_unfollow_user");
                            FriendshipManager2.getInstance(ownerActivity).unfollowUser(uid, "", item
                                    .user_info, new UnfollowResultListener(this, what, position,
                                    follow));
                        }
                    }
                }
            }
        }
    }

    /**
     * Tab 1 rows are SocialLabelListRsp.ShowItem and supply user_id. Tab 2 and 3 rows are
     * SocialOwnerBlog and supply user_info.uid. Any other tab, or a null adapter, item or
     * user_info, yields an empty string, which callers treat as a reason to do nothing.
     */
    public String getUserId(int what, int position) {
        String userId = "";
        if (ownerActivity.getAdapter(what) != null) {
            switch (what) {
                case 1:
                    SocialLabelListRsp.ShowItem showItem = (SocialLabelListRsp.ShowItem)
                            ownerActivity.getAdapter(what).getItem(position);
                    if (showItem == null || TextUtils.isEmpty(showItem.user_id)) return userId;
                    userId = showItem.user_id;
                    break;
                case 2:
                case 3:
                    SocialOwnerBlog blog = (SocialOwnerBlog) ownerActivity.getAdapter(what).getItem(position);
                    if (blog == null || blog.user_info == null || TextUtils.isEmpty(blog.user_info
                            .uid)) return userId;
                    userId = blog.user_info.uid;
                    break;
            }
        }
        return userId;
    }

    /**
     * Uses the cached mUserInfoHandler. loadOwnerInfo resets it to an empty SocialUserRsp until
     * the fetch succeeds.
     */
    public void followOwner(String userId) {
        FriendshipManager2.getInstance(ownerActivity).followUser(userId, "", ownerActivity
                .mUserInfoHandler, new FollowCallback3(this));
    }

    /**
     * The unfollow reply is handled by VoidCallback rather than FollowCallback3.
     */
    public void unfollowOwner(String userId) {
        FriendshipManager2.getInstance(ownerActivity).unfollowUser(userId, "", ownerActivity
                .mUserInfoHandler, new VoidCallback(this));
    }
}
