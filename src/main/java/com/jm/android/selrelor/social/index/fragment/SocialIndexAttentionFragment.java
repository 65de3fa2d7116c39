/*
 * Shows the followed-users feed. On refresh, each load adds the index header and red-list
 * requests. Every load then adds the attention dynamic request and a paged posts request, keyed by
 * the previous response's max cursor and the current second-level menu. Results merge into the
 * shared mSocialIndexData after live recommendations without live info are dropped, and any
 * failure clears the stored posts and stops paging. A SecondNavigationController is created in
 * initView and registered on EventBus there, then unregistered in onDestroyView.
 */
package com.jm.android.selrelor.social.index.fragment;

import android.util.Log;
import android.view.View;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialIndexHeaderRsp;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.index.adapter.SocialIndexAttentionAdapter;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.api.SocialDefaultRequestListener;
import com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment;
import com.jm.android.selrelor.social.index.helper.SecondNavigationController;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 关注显示的内容和页面
 */

public class SocialIndexAttentionFragment extends SocialIndexBaseFragment{
    private static final String TAG = SocialIndexAttentionFragment.class.getSimpleName();
    /**
     * Null until initView runs, which is why each use checks for null first.
     */
    SecondNavigationController mSecondNavigationController;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_social_index_blog_v2;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mSecondNavigationController = new SecondNavigationController(this);
        // Paired with the unregister in onDestroyView, so the controller stops receiving events
        // once the view is gone.
        EventBus.getDefault().register(mSecondNavigationController);
    }

    @Override
    protected void onRequestData(boolean isRefresh) {
        super.onRequestData(isRefresh);
        Log.d("dev_user", SocialIndexLiveFragment.class.getSimpleName() + "#onRequestData()...isRefresh: " + isRefresh);
        // Header and red-list data are fetched only when isRefresh is true; paging requests only
        // the attention dynamic and the next page of posts.
        if (isRefresh) {
            addApiIndexHeader();
            addNetRedMakeMoney(); // 拉取红人列表数据
        }
        addApiAttentionDynamic();

        addApiSocialPost(isRefresh);
    }

    protected void addApiSocialPost(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh first clears the API manager's cache, then requests with an empty tag.
            mSocialIndexApiManager.clearApiCache();
        }
        String tag = "";
        // When paging, the previous response's max value is sent as the cursor; a refresh, or no
        // earlier response, sends an empty tag and starts over.
        if (!isRefresh && (mSocialIndexData != null && mSocialIndexData.mSocialPostsRsp != null)) {
            tag = mSocialIndexData.mSocialPostsRsp.max;
        }
        SocialIndexHeaderRsp.SecondMenu secondMenu = null;
        if (mSecondNavigationController != null) {
            secondMenu = mSecondNavigationController.getCurSecondMenu();
        }
        mSocialIndexApiManager.addApiSocialPost(secondMenu, tag, new SocialDefaultRequestListener<SocialPostsRsp>() {
            @Override
            public void onSuccess(SocialPostsRsp data) {
                JavLogger.debug(TAG,"getAttentionOrRecommend onSuccess");
                // A response without a post list is handled as a failure even though the request
                // itself succeeded.
                if(mSocialIndexData != null && data != null && data.socialPostList != null) {
                    filterLiveRecommendData(data);

                    // The first response is stored as is; later ones only update max and tips and
                    // merge their posts into the existing list.
                    if (mSocialIndexData.mSocialPostsRsp == null) {
                        mSocialIndexData.mSocialPostsRsp = data;
                    } else {
                        mSocialIndexData.mSocialPostsRsp.max = data.max;
                        mSocialIndexData.mSocialPostsRsp.tips = data.tips;
                        if (isRefresh) {
                            mSocialIndexData.mSocialPostsRsp.socialPostList.clear();
                        }
                        // Removing posts equal to incoming ones before appending keeps one copy of
                        // each, with the newer copy moved to the end; equality is whatever
                        // SocialPost.equals decides.
                        mSocialIndexData.mSocialPostsRsp.socialPostList.removeAll(data.socialPostList);
                        mSocialIndexData.mSocialPostsRsp.socialPostList.addAll(data.socialPostList);
                    }
                    // Paging continues only when this page held at least six posts after
                    // filtering: six returned with one empty live recommendation leaves five, so
                    // mHasMore becomes false.
                    mHasMore = data.socialPostList.size() >= 6;
                }else{
                    loadFail();
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                loadFail();
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                loadFail();
            }

            // 去掉没有直播信息的直播推荐
            private void filterLiveRecommendData(SocialPostsRsp data) {
                // Iterating a CopyOnWriteArrayList uses a snapshot, so posts can be removed inside
                // the loop without a ConcurrentModificationException.
                CopyOnWriteArrayList<SocialPostsRsp.SocialPost> socialPosts = new CopyOnWriteArrayList<SocialPostsRsp.SocialPost>(
                        data.socialPostList);
                for (SocialPostsRsp.SocialPost post : socialPosts) {
                    // Only posts whose source_type is the string "6" and whose live_infoes list is
                    // empty are removed.
                    if (("6".equals(post.source_type)) && (post.live_infoes.size() == 0)) {
                        socialPosts.remove(post);
                    }
                }
                // The filtered posts replace the response's list as a plain ArrayList before the
                // merge above sees them.
                data.socialPostList = new ArrayList<SocialPostsRsp.SocialPost>(socialPosts);
            }
        });
    }

    @Override
    protected void onLoadDataFinish() {
        super.onLoadDataFinish();
        // Missing posts after a load reset the state through loadFail; the second-level navigation
        // adapter is still set afterwards, whether the load succeeded or not.
        if(mSocialIndexData == null ||  mSocialIndexData.mSocialPostsRsp == null || mSocialIndexData.mSocialPostsRsp.socialPostList == null) {
            loadFail();
        }
        if (mSecondNavigationController != null) {
            mSecondNavigationController.setAdapter();
        }
    }

    @Override
    public SocialIndexBaseAdapter createAdapter() {
        return new SocialIndexAttentionAdapter(this);
    }

    public SecondNavigationController getSecondNavigationController() {
        return mSecondNavigationController;
    }

    @Override
    public String getTabCode(){
        return "community";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(mSecondNavigationController);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, leaving the back press unhandled by this fragment.
        return false;
    }

    /**
     * Shared failure path: stops paging and drops the stored posts, so the next request sends an
     * empty tag and its response is stored as a fresh list; it then tells the adapter to update.
     */
    private void loadFail(){
        mHasMore = false;
        if(mSocialIndexData != null)
            mSocialIndexData.mSocialPostsRsp = null;
        if(mRecyclerAdapter != null) {
            mRecyclerAdapter.notifyUpdate();
        }
    }
}
