/*
 * Loads and updates the social data shown by an owner-centre fragment, keeping no state of its
 * own: every loading flag, result list and the id being viewed live as fields on hostFragment.
 * Each load method checks and sets a per-list loading flag, resets the matching result field,
 * sends a request, and in the callback stores the parsed result on the fragment and posts an
 * integer what code to hostFragment.callbackHandler. Praise, favourite and follow actions run only
 * for the tab that is current, and resolve the blog or user id from the adapter for that tab by
 * position. Most callbacks first check hostFragment.isActive(callbackHandler) before touching the
 * fragment.
 */
package com.jm.android.selrelor.social.controller;

import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.social.api.SocialUserRequests;
import com.jm.android.selrelor.social.bean.CommonBlogListRsp;
import com.jm.android.selrelor.social.bean.SocialLabelListRsp;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.bean.YingYuanRsp;
import com.jm.android.selrelor.social.collection.OwnerCenterFragment;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.selrelor.tiezi.action.follow.Follow;
import com.selrelor.tiezi.action.follow.FollowManager;

import java.util.HashMap;
import java.util.Map;

public class OwnerPresenter extends BaseSocialController {

    private OwnerCenterFragment hostFragment;

    /**
     * The base controller gets the fragment's activity at construction time, so the fragment has
     * to be attached to an activity when this presenter is created; otherwise getActivity()
     * returns null.
     */
    public OwnerPresenter(OwnerCenterFragment context) {
        super(context.getActivity());
        hostFragment = context;
    }

    public void loadUserInfo() {

        // While the flag is true, a second call returns at once. This method sets it, but nothing
        // in this class clears it, so the fragment has to reset userLoading before the next load
        // can run.
        if (hostFragment.userLoading) return;
        hostFragment.userLoading = true;

        // Resetting before the request means a null parse on success leaves an empty SocialUserRsp
        // rather than the previously loaded user.
        hostFragment.userLoaded = false;
        hostFragment.fetchedUser = new SocialUserRsp();

        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                // Failure posts what=2 and error posts what=3; only a non-null parsed success
                // stores the user and posts what=1.
                hostFragment.callbackHandler.sendEmptyMessage(2);

                if (!hostFragment.isActive(hostFragment.callbackHandler))
                    return;
            }

            @Override
            public void onSuccess(RequestResult data) {
                if (!hostFragment.isActive(hostFragment.callbackHandler))
                    return;

                // getRsp returns the object parsed by the FastJsonCommonHandler given at the
                // request below; null means nothing is stored and no message is posted.
                SocialUserRsp socialUserRsp = (SocialUserRsp) getRsp(data);
                if (socialUserRsp != null) {
                    hostFragment.fetchedUser = socialUserRsp;
                    // The what=1 message reaches the handler about 300 ms after the response, not
                    // immediately.
                    hostFragment.callbackHandler.sendEmptyMessageDelayed(1, 300);
                }
            }

            @Override
            public void onError(JMNewError error) {
                hostFragment.callbackHandler.sendEmptyMessage(3);

                if (!hostFragment.isActive(hostFragment.callbackHandler))
                    return;
            }
        };

        SocialUserRequests.loadUserInfoFromContext(hostFragment.getActivity(), new FastJsonCommonHandler(SocialUserRsp.class), hostFragment.userId, listener);
    }

    /**
     * max is passed unchanged to loadShowList together with hostFragment.pageLimit, userId and
     * currentTab.
     */
    public void loadHotBlogs(String max) {

        if (hostFragment.shareLoading) return;
        hostFragment.shareLoading = true;

        // The fresh instance is also what supplies the class to the JSON handler at the request
        // below, so this assignment has to come before the request is built.
        hostFragment.shareShows = new CommonBlogListRsp();

        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                if (hostFragment.isActive(hostFragment.callbackHandler))
                    hostFragment.callbackHandler.sendEmptyMessage(5);
            }

            @Override
            public void onSuccess(RequestResult data) {
                if (!hostFragment.isActive(hostFragment.callbackHandler))
                    return;

                // A null parse overwrites shareShows with null and posts no message, so the
                // fragment receives neither 4 nor 5/6 in that case.
                hostFragment.shareShows = (CommonBlogListRsp) getRsp(data);
                if (hostFragment.shareShows != null) {
                    hostFragment.callbackHandler.sendEmptyMessage(4);
                }
            }

            @Override
            public void onError(JMNewError error) {
                if (hostFragment.isActive(hostFragment.callbackHandler))
                    hostFragment.callbackHandler.sendEmptyMessage(6);
            }
        };

        // The hot, latest and recommend loaders all call this endpoint with the same arguments;
        // they differ only in flag, result field and codes (4/5/6, 18/19/20, 7/8/9).
        SocialRequests2.loadShowList(hostFragment.currentTab, new FastJsonCommonHandler(hostFragment.shareShows.getClass()),
                hostFragment.userId, hostFragment.pageLimit, max, listener);
    }

    /**
     * Unlike loadHotBlogs, these callbacks post to callbackHandler and write columnShows without
     * checking isActive first.
     */
    public void loadLatestBlogs(String max) {

        if (hostFragment.columnLoading) return;
        hostFragment.columnLoading = true;

        hostFragment.columnShows = new CommonBlogListRsp();

        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                hostFragment.callbackHandler.sendEmptyMessage(19);
            }

            @Override
            public void onSuccess(RequestResult data) {
                hostFragment.columnShows = (CommonBlogListRsp) getRsp(data);
                if (hostFragment.columnShows != null) {
                    hostFragment.callbackHandler.sendEmptyMessage(18);
                }
            }

            @Override
            public void onError(JMNewError error) {
                hostFragment.callbackHandler.sendEmptyMessage(20);
            }
        };

        SocialRequests2.loadShowList(hostFragment.currentTab, new FastJsonCommonHandler(hostFragment.columnShows.getClass()),
                hostFragment.userId, hostFragment.pageLimit, max, listener);
    }

    public void loadRecommendBlogs(String max) {
        if (hostFragment.praiseLoading) return;
        hostFragment.praiseLoading = true;

        hostFragment.praiseShows = new CommonBlogListRsp();

        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                hostFragment.callbackHandler.sendEmptyMessage(8);
            }

            @Override
            public void onSuccess(RequestResult data) {
                hostFragment.praiseShows = (CommonBlogListRsp) getRsp(data);
                if (hostFragment.praiseShows != null) {
                    hostFragment.callbackHandler.sendEmptyMessage(7);
                }
            }

            @Override
            public void onError(JMNewError error) {
                hostFragment.callbackHandler.sendEmptyMessage(9);
            }
        };

        SocialRequests2.loadShowList(hostFragment.currentTab, new FastJsonCommonHandler(hostFragment.praiseShows.getClass()),
                hostFragment.userId, hostFragment.pageLimit, max, listener);
    }

    /**
     * videoShows is not reset before the request, so the previous list stays until a success
     * replaces it; a null parse posts 26, the same code as a failure.
     */
    public void loadFollowBlogs(String max) {
        if (hostFragment.videoLoading) return;
        hostFragment.videoLoading = true;

        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                if (hostFragment.isActive(hostFragment.callbackHandler)) {
                    hostFragment.callbackHandler.sendEmptyMessage(26);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {

                if (hostFragment.isActive(hostFragment.callbackHandler)) {
                    CommonBlogListRsp socialUserRsp = (CommonBlogListRsp) getRsp(data);
                    if (socialUserRsp != null) {
                        hostFragment.videoShows = socialUserRsp;
                        hostFragment.callbackHandler.sendEmptyMessage(25);
                    } else {
                        hostFragment.callbackHandler.sendEmptyMessage(26);
                    }
                }
            }

            @Override
            public void onError(JMNewError error) {
                if (hostFragment.isActive(hostFragment.callbackHandler)) {
                    hostFragment.callbackHandler.sendEmptyMessage(27);
                }
            }
        };
        // An empty userId falls back to the signed-in user's uid from SocialEntryManager;
        // getUserInfo is dereferenced directly, so it has to return a non-null object here.
        SocialRequests2.loadShortVideos(
                TextUtils.isEmpty(hostFragment.userId) ? SocialEntryManager.getInstance().getUserInfo(hostFragment.getContext()).uid : hostFragment.userId,
                hostFragment.pageLimit,
                max,
                listener);
    }

    /**
     * Does nothing unless type is the current tab and getBlogId finds an id. On success it posts
     * what=10 and passes the response's copper value with state 1 to onPraiseChanged; failure and
     * error both post 11.
     */
    public void praiseBlog(final int type, final int position, final ImageView ivPrise, final TextView tvPrise) {

        if (type != hostFragment.currentTab) return;

        String show_id = getBlogId(type, position);

        if (TextUtils.isEmpty(show_id)) return;

        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                if (hostFragment.isActive(hostFragment.callbackHandler))
                    hostFragment.callbackHandler.sendEmptyMessage(11);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);

                if (!hostFragment.isActive(hostFragment.callbackHandler))
                    return;

                SocialPraiseHandler jsonEntityBase = (SocialPraiseHandler) getRsp(data);

                if (jsonEntityBase != null) {
                    // obtainMessage takes a pooled Message already targeted at callbackHandler, so
                    // sendToTarget delivers it there like sendMessage would.
                    Message message = hostFragment.callbackHandler.obtainMessage();
                    message.what = 10;
                    message.sendToTarget();

                    // Called on whatever thread delivers this callback, while favoriteBlog routes
                    // its matching call through runOnUiThread.
                    hostFragment.onPraiseChanged(type, position, jsonEntityBase.copper, 1, ivPrise, tvPrise);
                }
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                if (hostFragment.isActive(hostFragment.callbackHandler))
                    hostFragment.callbackHandler.sendEmptyMessage(11);
            }
        };

        SocialRequests2.praiseShow(show_id, new FastJsonCommonHandler(SocialPraiseHandler.class), listener);
    }

    /**
     * Sends cancelShowPraise for the resolved id. Success posts 12 and reports value 0 with state
     * 0 to onPraiseChanged; failure and error post 13.
     */
    public void favoriteBlog(final int type, final int position, final ImageView ivPrise, final TextView tvPrise) {

        if (type != hostFragment.currentTab)
            return;

        String show_id = getBlogId(type, position);

        if (TextUtils.isEmpty(show_id))
            return;

        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                if (hostFragment.isActive(hostFragment.callbackHandler))
                    hostFragment.callbackHandler.sendEmptyMessage(13);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                if (hostFragment.isActive(hostFragment.callbackHandler)) {
                    Message message = hostFragment.callbackHandler.obtainMessage();
                    message.what = 12;
                    message.sendToTarget();

                    // runOnUiThread runs the view update on the main thread, immediately if the
                    // callback is already there, otherwise after posting it.
                    hostFragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hostFragment.onPraiseChanged(type, position, 0, 0, ivPrise, tvPrise);
                        }
                    });
                }
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                if (hostFragment.isActive(hostFragment.callbackHandler))
                    hostFragment.callbackHandler.sendEmptyMessage(13);
            }
        };

        SocialRequests2.cancelShowPraise(show_id, FollowResponse.class, listener);
    }

    /**
     * Returns "" when the fragment has no adapter for the type, the item at position is null, or
     * type is outside 1–4. For type 2, position 0, it reads item 0 of adapter 2 as a
     * SocialOwnerBlog and returns its id.
     */
    public String getBlogId(int type, int position) {
        String retId = "";

        if (hostFragment.getAdapterByType(type) == null)
            return retId;

        switch (type) {
            case 1: {
                SocialOwnerBlog blog1 = (SocialOwnerBlog) hostFragment.getAdapterByType(type).getItem(position);

                retId = blog1 != null ? blog1.id : "";
            }
            break;
            case 2:
            case 3: {
                SocialOwnerBlog praiseBlog = (SocialOwnerBlog) hostFragment.getAdapterByType(type).getItem(position);

                retId = praiseBlog != null ? praiseBlog.id : "";
            }
            break;
            case 4: {
                SocialOwnerBlog info = (SocialOwnerBlog) hostFragment.getAdapterByType(type).getItem(position);
                retId = info != null ? info.id : "";
            }
            break;
            default:
                break;
        }

        return retId;
    }

    /**
     * Only the type-3 tab actually sends a follow, and only when praiseAdapter exists and position
     * is below its item count; for example position 5 with 5 items is skipped. Other tabs resolve
     * a uid and then do nothing.
     */
    public void followUser(final int type, final int position, final TextView tvHeadView) {

        if (type != hostFragment.currentTab) return;

        String uid = getUserId(type, position);

        if (TextUtils.isEmpty(uid))
            return;

        if (type == 3
                && hostFragment.praiseAdapter != null
                && position < hostFragment.praiseAdapter.getItemCount()) {
            SocialOwnerBlog blog = hostFragment.praiseAdapter.getItem(position);
            if (blog != null) {
                // The statistics event is logged before the request, so it is counted even when
                // the follow fails.
                Statistics.onEvent2(hostFragment.getContext(), "cm_click_follow_user");
                FriendshipManager.getInstance(hostFragment.getContext()).followUser(uid, "", blog.user_info, new FriendshipManager.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        FollowResponse result = (FollowResponse) o;
                        // The attention value shown comes from the server's is_attention field
                        // rather than being assumed.
                        hostFragment.onAttentionChanged(type, position, result.is_attention, tvHeadView);
                    }

                    @Override
                    public void onFailed(Object obj) {
                        // Failure posts 22 without an isActive check, and the same code is used
                        // for unfollow failures.
                        hostFragment.callbackHandler.sendEmptyMessage(22);
                    }
                });
            }
        }
    }

    /**
     * Mirrors followUser with the same type-3 and bounds conditions, but success reports attention
     * "0" without reading the response.
     */
    public void unfollowUser(final int type, final int position, final TextView tvHeadView) {

        if (type != hostFragment.currentTab) return;

        String uid = getUserId(type, position);

        if (TextUtils.isEmpty(uid))
            return;

        if (type == 3
                && hostFragment.praiseAdapter != null
                && position < hostFragment.praiseAdapter.getItemCount()) {
            SocialOwnerBlog blog = hostFragment.praiseAdapter.getItem(position);
            if (blog != null) {
                Statistics.onEvent2(hostFragment.getContext(), "cm_click_unfollow_user");
                FriendshipManager.getInstance(hostFragment.getContext()).unfollowUser(uid, "", blog.user_info, new FriendshipManager.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        hostFragment.onAttentionChanged(type, position, "0", tvHeadView);
                    }

                    @Override
                    public void onFailed(Object obj) {
                        hostFragment.callbackHandler.sendEmptyMessage(22);
                    }
                });
            }
        }
    }

    /**
     * Type 1 reads user_id from a SocialLabelListRsp.ShowItem; types 2 and 3 read user_info.uid
     * from a SocialOwnerBlog; any other type or a missing field gives "". The case 2/3 block falls
     * into default, which only breaks, so the result is the same.
     */
    public String getUserId(int type, int position) {
        String retId = "";

        if (hostFragment.getAdapterByType(type) == null)
            return retId;

        switch (type) {
            case 1: {
                SocialLabelListRsp.ShowItem show_info = (SocialLabelListRsp.ShowItem) hostFragment.getAdapterByType(type).getItem(position);

                retId = (show_info != null && !TextUtils.isEmpty(show_info.user_id)) ? show_info.user_id : "";
            }
            break;
            case 2:
            case 3: {
                SocialOwnerBlog praiseBlog = (SocialOwnerBlog) hostFragment.getAdapterByType(type).getItem(position);

                retId = (praiseBlog != null && praiseBlog.user_info != null && !TextUtils.isEmpty(praiseBlog.user_info.uid)) ? praiseBlog.user_info.uid : "";
            }
            default:
                break;
        }

        return retId;
    }

    /**
     * With nowStatus(false) and needComplete(true), success posts what=14 with the first
     * AttentionInfo as msg.obj; an empty or null list, failure and error all post 15.
     */
    public void followUserByUid(String uid) {
        FollowManager.with(hostFragment.getContext())
                .nowStatus(false)
                .needComplete(true)
                .uid(uid)
                .action().follow(new NetCallback() {
            @Override
            public void callSucc(Object o) {
                Follow data = (Follow) o;
                if (hostFragment.isActive(hostFragment.callbackHandler)) {
                    if (data.attentionInfos != null && !data.attentionInfos.isEmpty()) {
                        // Only index 0 is used even when several attention infos are returned; a
                        // null first entry posts nothing.
                        Follow.AttentionInfo info = data.attentionInfos.get(0);
                        if (info != null) {
                            Message msg = new Message();
                            msg.what = 14;
                            msg.obj = info;
                            hostFragment.callbackHandler.sendMessage(msg);
                        }
                    } else {
                        if (hostFragment.isActive(hostFragment.callbackHandler))
                            hostFragment.callbackHandler.sendEmptyMessage(15);
                    }
                }
            }

            @Override
            public void callFail(BaseJsonData data) {
                if (hostFragment.isActive(hostFragment.callbackHandler))
                    hostFragment.callbackHandler.sendEmptyMessage(15);
            }

            @Override
            public void callError(NetError volleyError) {
                if (hostFragment.isActive(hostFragment.callbackHandler))
                    hostFragment.callbackHandler.sendEmptyMessage(15);
            }
        });
    }

    /**
     * Uses the same follow() action with nowStatus(true) and no needComplete setting; success
     * posts 16, failure and error post 17, each only while the fragment is active.
     */
    public void cancelFollowByUid(String uid) {
        FollowManager.with(hostFragment.getContext())
                .uid(uid)
                .nowStatus(true)
                .action().follow(new NetCallback() {
            @Override
            public void callSucc(Object o) {
                if (hostFragment.isActive(hostFragment.callbackHandler)) {
                    hostFragment.callbackHandler.sendEmptyMessage(16);
                }
            }

            @Override
            public void callFail(BaseJsonData data) {
                if (hostFragment.isActive(hostFragment.callbackHandler))
                    hostFragment.callbackHandler.sendEmptyMessage(17);
            }

            @Override
            public void callError(NetError volleyError) {
                if (hostFragment.isActive(hostFragment.callbackHandler))
                    hostFragment.callbackHandler.sendEmptyMessage(17);
            }
        });
    }

    /**
     * 加载用户的推荐榜单列表
     */
    public void loadStarRanking() {
        // The same instance given to setNetResponse is what onSuccess passes to
        // showYingYuanBanner; the callback ignores its own jsonEntityBase argument, so the final
        // local is how the result reaches the banner.
        final YingYuanRsp yingyuanRsp = new YingYuanRsp();
        // An empty userId falls back to the signed-in user's uid, as in loadFollowBlogs.
        String userId = TextUtils.isEmpty(hostFragment.userId) ? SocialEntryManager.getInstance().getUserInfo(hostFragment.getContext()).uid
                : hostFragment.userId;
        String path = "show/api/user/rec_bangdan_list";
        Map<String, String> parasm = new HashMap<>();
        parasm.put("user_id", userId);
        // A POST with the single user_id parameter against ServerUrls.socialDefaultUrl; failure
        // and error are only logged through ToolsHelper.d and leave the banner untouched.
        new ApiBuilder(ServerUrls.socialDefaultUrl, path).setParams(parasm).setMethodType(ApiTool.MethodType.POST).setNetResponse(yingyuanRsp).setParamListener(new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData jsonEntityBase) {
                hostFragment.showYingYuanBanner(yingyuanRsp);
            }

            @Override
            public void onFail(BaseJsonData jsonEntityBase) {
                ToolsHelper.d("JSONEntityBase", "response:" + jsonEntityBase.toString());
            }

            @Override
            public void onError(NetError error) {
                ToolsHelper.d("JSONEntityBase", "error:" + error.toString());
            }
        }).build().signRequest();
    }
}
