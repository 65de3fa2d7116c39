/*
 * Toggles like and follow status for one post from a TieziStatusView. Each public entry point
 * reads the current state from the view, either the post id and isPraised() or the author id and
 * isFollowed(), and runs the opposite action. An empty id fails at once without a request. The
 * private methods send the request and report success or failure back, but only while isValid()
 * holds. Likes post to praise or praise_del, while follows go through the FollowManager builder.
 */
package com.selrelor.tiezi.fragment.tiezi;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.mvp.selrelor.BasePresenter2;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.tiezi.action.follow.Follow;
import com.selrelor.tiezi.action.follow.FollowManager;
import com.selrelor.girls.comment.praise.PraiseContent;

/**
 * 帖子的点赞和关注功能。
 */
public class TieziStatusPresenter extends BasePresenter2<TieziStatusView> {

    /**
     * 帖子点赞(赞/取消赞)
     * - 要先判断view.getShowId，为空则回调praiseFailed
     * - 再判断view.isPraised，
     *      isPraised为true时，为取消赞，
     *      isPraised为false时，为点赞
     */
    public void praise() {
        // When the presenter is not valid, nothing happens, not even a failure callback.
        if (!isValid()) return;
        String showId = view.getShowId();//获取主贴id
        // TextUtils.isEmpty treats null and "" alike, so both end in praiseFailed() with no
        // request.
        if (TextUtils.isEmpty(showId)) {//view.getShowId返回的showId为空
            view.praiseFailed();//点赞失败
        } else if (view.isPraised()) {//取消赞
            praiseDel();
        } else {//点赞
            praiseAdd();
        }
    }

    /** 点赞操作*/
    private void praiseAdd() {
        // The show id is read again here rather than passed in, so the request uses whatever the
        // view returns now.
        new NetRequester(ServerUrls.SHOW_API_HOST, "show/api/show/praise")
                .addParam("show_id", view.getShowId())
                .setEntityCallback(new PraiseContent(), new NetCallback<PraiseContent>() {
                    @Override
                    public void callSucc(PraiseContent data) {
                        if (isValid()) {
                            // true tells the view the post is now liked; praiseDel passes false
                            // for the opposite.
                            view.praiseSuccess(data, true);
                        }
                    }
                    @Override
                    public void callFail(BaseJsonData response) {
                        if (isValid()) {
                            view.praiseFailed();
                        }
                    }
                    @Override
                    public void callError(NetError error) {
                        if (isValid()) {
                            view.praiseFailed();
                        }
                    }
                }).post();
    }

    /** 取消赞操作*/
    private void praiseDel() {
        new NetRequester(ServerUrls.SHOW_API_HOST, "show/api/show/praise_del")
                .addParam("show_id", view.getShowId())
                .setEntityCallback(new PraiseContent(), new NetCallback<PraiseContent>() {
                    @Override
                    public void callSucc(PraiseContent data) {
                        if (isValid()) {
                            view.praiseSuccess(data, false);
                        }
                    }
                    @Override
                    public void callFail(BaseJsonData response) {
                        if (isValid()) {
                            view.praiseFailed();
                        }
                    }
                    @Override
                    public void callError(NetError error) {
                        if (isValid()) {
                            view.praiseFailed();
                        }
                    }
                }).post();
    }


    /**
     * 关注/取消关注
     * - 要先判断view.getAuthorId，为空则回调followFailed
     * - 再判断view.isFollowed，
     *      isFollowed为true时，为取消关注，
     *      isFollowed为false时，为关注
     */
    public void follow() {
        if (!isValid()) return;
        String authorId = view.getAuthorId();//获取作者id
        if (TextUtils.isEmpty(authorId)) {//view.getAuthorId返回的authorId为空
            view.followFailed();//关注失败
        } else if (view.isFollowed()) {//取消关注
            followDel();
        } else {
            followAdd();//关注
        }
    }

    /** 关注操作*/
    private void followAdd() {
        // The new follow state comes from the first entry of attentionInfos in the reply. It is
        // taken as given, not assumed to be followed.
        FollowManager.with(view.getContext()).needComplete(true).uid(view.getAuthorId()).action().follow(new NetCallback<Follow>() {
            @Override
            public void callSucc(Follow data) {
                if (isValid()) {
                    // A reply with a null or empty attentionInfos list is treated like a server
                    // failure: it is passed to callFail, which reports followFailed().
                    if (data.attentionInfos!=null && !data.attentionInfos.isEmpty()){
                        Follow.AttentionInfo attentionInfo = data.attentionInfos.get(0);
                        view.followSuccess(attentionInfo.isAttention);
                    }else {
                        callFail(data);
                    }
                }
            }

            @Override
            public void callFail(BaseJsonData response) {
                if (isValid()) {
                    view.followFailed();
                }
            }

            @Override
            public void callError(NetError error) {
                if (isValid()) {
                    view.followFailed();
                }
            }
        });
    }

    /** 取消关注操作*/
    private void followDel() {
        // Unfollowing uses the same follow() call as following, but configured with
        // nowStatus(true) instead of needComplete(true).
        FollowManager.with(view.getContext()).nowStatus(true).uid(view.getAuthorId()).action().follow(new NetCallback<Follow>() {
            @Override
            public void callSucc(Follow data) {
                if (isValid()) {
                    // Success always reports "0" without reading the reply, while followAdd
                    // reports the server's isAttention value.
                    view.followSuccess("0");
                }
            }

            @Override
            public void callFail(BaseJsonData response) {
                if (isValid()) {
                    view.followFailed();
                }
            }

            @Override
            public void callError(NetError error) {
                if (isValid()) {
                    view.followFailed();
                }
            }
        });
    }
}
