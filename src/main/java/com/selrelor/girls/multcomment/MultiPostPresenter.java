/*
 * Drives a post detail screen. It loads the post and its first comments, then, only after that
 * succeeds, loads related posts and the author's other posts. It also performs favorite, follow
 * and delete actions for the attached view. The detail, favorite, follow and delete paths first
 * require isValid(), then use CommonUtils2.isFastClick() to turn a rapid repeat into a toast
 * instead of a request. Results return through MultiPostView notify methods, mostly behind another
 * isValid() check, since callbacks arrive after the request. Paired public actions share one
 * private worker that branches on a type flag, 1 to add and 0 to remove.
 */
package com.selrelor.girls.multcomment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.mvp.selrelor.BasePresenter2;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.girls.multcomment.data.PostContent;
import com.selrelor.girls.multcomment.data.PostDetailContent;
import com.selrelor.girls.multcomment.data.PostNotesContent;
import com.selrelor.girls.multcomment.data.User;
import com.selrelor.tiezi.action.follow.Follow;
import com.selrelor.tiezi.action.follow.FollowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 帖子文章
 */
public class MultiPostPresenter extends BasePresenter2<MultiPostView> {

    //备注一个TAG
    private final String TAG = "MultiPostPresenter";

    /**
     * 获取文章内容及评论
     */
    public void requestContentDetail() {

        // Logged before any check, so it counts every call, including ones dropped by the validity
        // or fast-click checks.
        LogManager.getInstance().logInfo("bro", "帖子数据请求次数");

        if (isValid()) {
            // A call arriving too soon after the previous one only shows a toast. No request is
            // sent and showEmpty is not called.
            if (CommonUtils2.isFastClick()) {
                ViewUtils.showToast(getView().getContext(), "正在提交...");
            } else {
                String host = ServerUrls.socialDefaultUrl;
                String path = "/show/api/show/post_detail";
                // The map starts as a copy of the scheme parameters. The keys put next replace any
                // scheme entries with the same name, and the view's own map is left unchanged.
                Map<String, String> params = new HashMap<String, String>(getView().getSchemeParams());//将 scheme 参数加入请求内容
                params.put("s_uid", getView().getUID());
                params.put("show_id", getView().getShowId());
                params.put("page", "1");
                String pushParams = getView().getPushParams();

                // push_comment_id is included only when the view supplies a non-empty value.
                if (!TextUtils.isEmpty(pushParams)) {
                    params.put("push_comment_id", pushParams);
                }

                new NetRequester(host, path)
                        .setContext(getView().getContext())
                        .setParams(params)
                        .setEntityCallback(new PostDetailContent(), new NetCallback<PostDetailContent>() {
                            @Override
                            public void callSucc(PostDetailContent data) {
                                // The whole response is serialized to JSON for the log before the
                                // validity check, so it is logged even when isValid() is false.
                                String s = JSON.toJSONString(data);
                                LogManager.getInstance().logInfo("bro", "帖子数据: " + s);
                                if (isValid()) {
                                    // An empty response, a failure and an error all end in
                                    // showEmpty. Only a non-empty detail reaches notifyContents
                                    // and the follow-up requests.
                                    if (data.isEmpty()) {
                                        LogManager.getInstance().logInfo("bro", "callSucc data.isEmpty()  requestContentDetail");
                                        getView().showEmpty();
                                    } else {
                                        LogManager.getInstance().logInfo("bro", "callSucc !data.isEmpty()  requestContentDetail");
                                        getView().notifyContents(data);
                                        // Comments are optional in the detail response and are
                                        // forwarded only when present, after the post content
                                        // itself.
                                        if (data.commentContent != null) {
                                            getView().notifyComments(data.commentContent);//通知评论更新
                                        }
                                        // Related posts and the author's posts are fetched only
                                        // here, each from page 1, so a failed or empty detail load
                                        // never triggers them.
                                        requestPostList(1);
                                        requestHerDaily(1);//他的日常
                                    }
                                }
                            }

                            @Override
                            public void callFail(BaseJsonData response) {
                                if (isValid()) {
                                    LogManager.getInstance().logInfo("bro", "callFail data.isEmpty()  requestContentDetail");
                                    getView().showEmpty();
                                }
                            }

                            @Override
                            public void callError(NetError error) {
                                if (isValid()) {
                                    LogManager.getInstance().logInfo("bro", "callError data.isEmpty()  requestContentDetail");
                                    getView().showEmpty();
                                }
                            }
                        }).post();
            }
        }
    }

    /**
     * 获取相关推荐贴列表
     */
    public void requestPostList(int page) {
        // Fetches one page of posts related to the current product and show. Unlike the detail
        // request it has no fast-click guard, so paging calls are not throttled.
        LogManager.getInstance().logInfo("MultiPostPresenter#SSL", "requestPostList: q请求帖子列表");
        if (isValid()) {
            String host = ServerUrls.socialDefaultUrl;
            String path = "/show/api/show/relevant_post";
            Map<String, String> params = new HashMap<>();
            params.put("product_id", getView().getProductId());
            params.put("show_id", getView().getShowId());
            params.put("page", page + "");

            new NetRequester(host, path)
                    .setParams(params)
                    .setContext(getView().getContext())
                    .setEntityCallback(new PostContent(), new NetCallback<PostContent>() {
                        @Override
                        public void callSucc(PostContent data) {
                            LogManager.getInstance().logInfo("MultiPostPresenter#SSL", "requestPostList: q请求帖子列表成功");
                            if (isValid()) {
                                getView().notifyPostList(data);
                            }
                        }

                        @Override
                        public void callFail(BaseJsonData response) {
                            LogManager.getInstance().logInfo("MultiPostPresenter#SSL", "requestPostList: q请求帖子列表失败");
                            if (isValid()) {
                                // On failure or error the view gets setNotifyMore(true) instead of
                                // a list. On success the PostContent is passed on unchanged.
                                getView().setNotifyMore(true);
                            }
                        }

                        @Override
                        public void callError(NetError error) {
                            LogManager.getInstance().logInfo("MultiPostPresenter#SSL", "requestPostList: q请求帖子列表失败：" + error.getMessage());
                            if (isValid()) {
                                getView().setNotifyMore(true);
                            }
                        }
                    }).post();
        }
    }

    /**
     * 请求她的笔记
     */
    public void requestHerDaily(int page) {
        // Fetches one page of the author's other posts by show_id. Only success reaches the view,
        // through notifyHerDaily behind an isValid() check. Failure and error are only logged.
        String host = ServerUrls.socialDefaultUrl;
        String path = "/show/api/show/ta_other_post";

        LogManager.getInstance().logInfo("bro", "联网的 show_id 是: " + getView().getShowId());

        new NetRequester(host, path)
                .setContext(getView().getContext())
                .addParam("show_id", getView().getShowId())
                .addParam("page", page + "")
                .setEntityCallback(new PostNotesContent(), new NetCallback<PostNotesContent>() {
                    @Override
                    public void callSucc(PostNotesContent data) {
                        LogManager.getInstance().logInfo("bro", "她的笔记请求成功 callSucc");
                        if (isValid()) {
                            getView().notifyHerDaily(data);
                        }
                    }

                    @Override
                    public void callFail(BaseJsonData response) {
                        LogManager.getInstance().logInfo("bro", "她的笔记请求成功 callFail");
                    }

                    @Override
                    public void callError(NetError error) {
                        LogManager.getInstance().logInfo("bro", "她的笔记请求成功 callError");
                    }
                })
                .post();
    }

    /**
     * 收藏
     */
    public void favAdd() {
        doFav(1);
    }

    /**
     * 取消收藏
     */
    public void favDel() {
        doFav(0);
    }

    /**
     * Shared worker for adding (type 1) and removing (type 0) a favorite. With an empty show id it
     * reports failure for the matching action at once, without a request. Otherwise it sends a GET
     * and maps success to true and both failure kinds to false.
     */
    private void doFav(final int type) {
        if (isValid()) {
            if (CommonUtils2.isFastClick()) {
                ViewUtils.showToast(view.getContext(), "正在提交...");
            } else {
                String postId = view.getShowId();//先拿到postId
                if (TextUtils.isEmpty(postId)){
                    if (type == 1) {
                        view.notifyFavAdd(false);//收藏失败
                    } else {
                        view.notifyFavDel(false);//取消收藏失败
                    }
                }else {
                    // The remove path is the default and is replaced only when type is 1, so any
                    // value other than 1 takes the remove path.
                    String host = ServerUrls.socialDefaultUrl;
                    String path = "/show/api/show/collect_del";
                    if (type == 1) {
                        path = "/show/api/show/collect";
                    }
                    // setCallback with plain BaseJsonData is used because only the outcome is
                    // reported; no response body is read.
                    new NetRequester(host, path)
                            .addParam("show_id", postId)
                            .setCallback(new NetCallback<BaseJsonData>() {
                                @Override
                                public void callSucc(BaseJsonData data) {
                                    if (isValid()) {
                                        if (type == 1) {
                                            view.notifyFavAdd(true);
                                        } else {
                                            view.notifyFavDel(true);
                                        }
                                    }
                                }

                                @Override
                                public void callFail(BaseJsonData response) {
                                    if (isValid()) {
                                        if (type == 1) {
                                            view.notifyFavAdd(false);
                                        } else {
                                            view.notifyFavDel(false);
                                        }
                                    }
                                }

                                @Override
                                public void callError(NetError error) {
                                    if (isValid()) {
                                        if (type == 1) {
                                            view.notifyFavAdd(false);
                                        } else {
                                            view.notifyFavDel(false);
                                        }
                                    }
                                }
                            }).get();
                }
            }
        }
    }

    /**
     * 关注
     */
    public void followAdd() {
        doFollow(1);
    }

    /**
     * 取消关注
     */
    public void followDel() {
        doFollow(0);
    }

    /**
     * Shared worker for follow (type 1) and unfollow (type 0). It delegates the request to
     * FollowManager with the author's uid. When the view has no author, nothing is sent and no
     * callback fires.
     */
    private void doFollow(final int type) {
        if (isValid()) {
            if (CommonUtils2.isFastClick()) {
                ViewUtils.showToast(view.getContext(), "正在提交...");
            } else {
                User author = view.getAuthor();//拿到作者信息
                if (author != null) {
                    FollowManager.with(view.getContext())
                            .uid(author.uid)//被关注者写作者id就可以了
                            .nowStatus(type == 0)//当前关注状态：取消关注时为已关注
                            .needComplete(type == 1)//是否需要完善信息，关注的时候需要
                            .action()
                            .follow(new NetCallback<Follow>() {
                                @Override
                                public void callSucc(Follow data) {
                                    if (isValid()) {
                                        // Unfollow success is reported as plain true. Follow
                                        // success instead passes
                                        // attentionInfos.get(0).isAttention, a string, on to
                                        // notifyFollowAdd.
                                        if (type == 0) {
                                            view.notifyFollowDel(true);//取消关注成功
                                        } else {
                                            if (data.attentionInfos != null && !data.attentionInfos.isEmpty()) {
                                                Follow.AttentionInfo attentionInfo = data.attentionInfos.get(0);
                                                view.notifyFollowAdd(attentionInfo.isAttention);
                                            } else {
                                                // A follow response without attention info is routed
                                                // to callFail. Both callFail and callError only log,
                                                // so in these cases the view receives no follow
                                                // notification.
                                                callFail(data);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void callFail(BaseJsonData response) {

                                    LogManager.getInstance().logInfo("MultiPostPresenter#SSL","callFail: 关注操作失败");

                                }

                                @Override
                                public void callError(NetError error) {

                                    LogManager.getInstance().logInfo("MultiPostPresenter#SSL","callFail: 关注操作失败");

                                }
                            });
                }
            }
        }
    }

    /**
     * 帖子删除
     */
    public void postDel() {
        // Deletes only when both a current user and an author are known and their uids match. In
        // every other case it returns without a request and without notifying the view.
        if (isValid()) {
            if (CommonUtils2.isFastClick()) {
                ViewUtils.showToast(view.getContext(), "正在提交...");
            } else {
                User author = view.getAuthor();//找到作者
                if (author != null) {
                    User me = view.getMe();//找到当前用户
                    if (me != null) {
                        if (TextUtils.equals(me.uid, author.uid)) {//作者id和当前登录的用户id相同，说明是本人，执行删除操作
                            String host = ServerUrls.socialDefaultUrl;
                            String path = "/show/api/show/del";
                            // The delete is a POST carrying only show_id. Success notifies true;
                            // failure and error notify false.
                            new NetRequester(host, path)
                                    .addParam("show_id", view.getShowId())
                                    .setCallback(new NetCallback<BaseJsonData>() {
                                        @Override
                                        public void callSucc(BaseJsonData data) {
                                            if (isValid()) {
                                                view.notifyPostDel(true);//删除成功
                                            }
                                        }

                                        @Override
                                        public void callFail(BaseJsonData response) {
                                            if (isValid()) {
                                                view.notifyPostDel(false);//删除失败
                                            }
                                        }

                                        @Override
                                        public void callError(NetError error) {
                                            if (isValid()) {
                                                view.notifyPostDel(false);//删除失败
                                            }
                                        }
                                    }).post();
                        }
                    }
                }
            }
        }
    }

}
