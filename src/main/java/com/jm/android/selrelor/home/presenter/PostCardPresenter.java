/*
 * Presenter that runs the post actions: following or unfollowing a user through FollowManager, and
 * liking or cancelling a like through ShortVideoApi.praise. Each request gets its own callback,
 * and every callback checks isNullView before touching the view, since responses can arrive after
 * the view is gone. Success toggles a view switch: load-more for follows, refresh for likes.
 * Failure and error only end the view's loading state, through onLoadComplete for follows and
 * hideLoadingState for likes.
 */
package com.jm.android.selrelor.home.presenter;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.home.host.HomeLoadView;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.api.ShortVideoApi;
import com.selrelor.tiezi.action.follow.Follow;
import com.selrelor.tiezi.action.follow.FollowManager;

/**
 * 贴子的逻辑操作
 */

public class PostCardPresenter extends BaseViewPresenter<HomeLoadView> {

    public PostCardPresenter(HomeLoadView postCardView) {
        super(postCardView);
    }

    /**
     * Needs an attached view when called, because getView() is dereferenced for the context before
     * any isNullView check. On success the view's load-more is enabled.
     */
    public void follow(String uid) {
        FollowManager.with(getView().getContext())
                .uid(uid)
                .action()
                .follow(new NetCallback<Follow>() {
                    @Override
                    public void callSucc(Follow data) {
                        if (!isNullView()) {
                            getView().setLoadMoreEnabled(true);
                        }
                    }

                    @Override
                    public void callFail(BaseJsonData response) {
                        if (!isNullView()) {
                            getView().onLoadComplete();
                        }
                    }

                    @Override
                    public void callError(NetError error) {
                        if (!isNullView()) {
                            getView().onLoadComplete();
                        }
                    }
                });
    }

    /**
     * Builds the same FollowManager chain as follow plus nowStatus(true), which is the only
     * difference in the request; it is still sent through follow(). On success load-more is
     * disabled.
     */
    public void unfollow(String uid) {
        FollowManager.with(getView().getContext())
                .uid(uid)
                .nowStatus(true)
                .action()
                .follow(new NetCallback<Follow>() {
                    @Override
                    public void callSucc(Follow data) {
                        if (!isNullView()) {
                            getView().setLoadMoreEnabled(false);
                        }
                    }

                    @Override
                    public void callFail(BaseJsonData response) {
                        if (!isNullView()) {
                            getView().onLoadComplete();
                        }
                    }

                    @Override
                    public void callError(NetError error) {
                        if (!isNullView()) {
                            getView().onLoadComplete();
                        }
                    }
                });

    }


    /**
     * Sends praise with 0 as its first argument, while cancelLike sends 1 for the same show_id;
     * that argument is the only difference between the two requests. On success the view's refresh
     * is enabled.
     */
    public void like(String show_id) {
        ShortVideoApi.praise(0, show_id, new CommonRspHandler() {

            @Override
            public void onResponse(Object data) {
                if (!isNullView()) {
                    getView().setRefreshEnabled(true);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (!isNullView()) {
                    getView().hideLoadingState();
                }
            }

            @Override
            public void onError(NetError error) {
                if (!isNullView()) {
                    getView().hideLoadingState();
                }
            }
        });
    }

    /**
     * Mirrors like: success disables refresh, and fail or error hide the loading state.
     */
    public void cancelLike(String show_id) {
        ShortVideoApi.praise(1, show_id, new CommonRspHandler() {

            @Override
            public void onResponse(Object data) {
                if (!isNullView()) {
                    getView().setRefreshEnabled(false);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (!isNullView()) {
                    getView().hideLoadingState();
                }
            }

            @Override
            public void onError(NetError error) {
                if (!isNullView()) {
                    getView().hideLoadingState();
                }
            }
        });
    }
}
