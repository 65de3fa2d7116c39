/*
 * Runs the list, praise and follow requests for a CollectionVideoFragment and reports each outcome
 * as a numbered message on fragment.handler. The controller keeps no state of its own. The loading
 * flags, the current type, the page size, the user id and the parsed responses all live in public
 * fields of the fragment. The two list loads are guarded by praiseLoading and videoLoading, which
 * are set to true before the request. The praise and follow actions first resolve an item id
 * through getBlogId and act only on the list whose type equals fragment.currentType.
 */
package com.jm.android.selrelor.social.controller;

import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.social.bean.CommonBlogListRsp;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.selrelor.social.collection.CollectionVideoFragment;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

public class SocialBlogController extends BaseSocialController {

    /**
     * Holds all state this controller reads and writes, including handler, the loading flags and
     * the response fields.
     */
    private CollectionVideoFragment fragment;

    public SocialBlogController(CollectionVideoFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    /**
     * 分享的列表
     */
    public void loadBlogList(final String max) {
        // While a load is in flight, a second call returns without issuing a request.
        if (fragment.praiseLoading)
            return;
        fragment.praiseLoading = true;
        // A new empty response must be assigned before the request, because its runtime class
        // builds the parser passed at the request call below.
        fragment.praiseRsp = new CommonBlogListRsp();
        RspRequestListener listener = new RspRequestListener() {

            @Override
            public void onFailed(RequestResult data) {
                // Failure sends message 8, a parsed response sends 7 and a network error sends 9.
                // A success whose body does not parse into a response sends no message.
                fragment.handler.sendEmptyMessage(8);
            }

            @Override
            public void onSuccess(RequestResult data) {
                // This overwrites the placeholder from above, and the field can become null here.
                fragment.praiseRsp = (CommonBlogListRsp) getRsp(data);
                if (fragment.praiseRsp != null) {
                    fragment.handler.sendEmptyMessage(7);
                }
            }

            @Override
            public void onError(JMNewError error) {
                fragment.handler.sendEmptyMessage(9);
            }
        };
        // The max argument is forwarded unchanged, together with the fragment's current type, user
        // id and page size.
        SocialRequests2.loadShowList(fragment.currentType, new FastJsonCommonHandler(fragment.praiseRsp.getClass()), fragment.userId, fragment.pageSize, max, listener);
    }

    /**
     * Unlike loadBlogList, each callback here first checks that the fragment's activity is still
     * alive and otherwise drops the result. videoRsp is replaced only by a non-null parse. Success
     * sends 25, while a null parse or a failure sends 26 and an error sends 27.
     */
    public void loadUserBlogs(String max) {
        if (fragment.videoLoading) {
            return;
        }
        fragment.videoLoading = true;

        RspRequestListener listener = new RspRequestListener() {

            @Override
            public void onSuccess(RequestResult data) {
                if (!fragment.isActivityAlive(fragment.handler))
                    return;
                CommonBlogListRsp rsp = (CommonBlogListRsp) getRsp(data);
                if (rsp != null) {
                    // The field is set before the message is sent, so the handler already sees the
                    // new response when it runs.
                    fragment.videoRsp = rsp;
                    fragment.handler.sendEmptyMessage(25);
                } else {
                    fragment.handler.sendEmptyMessage(26);
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                if (!fragment.isActivityAlive(fragment.handler))
                    return;
                fragment.handler.sendEmptyMessage(26);
            }

            @Override
            public void onError(JMNewError error) {
                if (!fragment.isActivityAlive(fragment.handler))
                    return;
                fragment.handler.sendEmptyMessage(27);
            }
        };
        SocialRequests2.loadShortVideos(fragment.userId, fragment.pageSize, max, listener);
    }

    /**
     * The call does nothing when type is not the fragment's current type or the item has no id. On
     * success it sends message 10 and updates the row with handler.copper and the value 1. Failure
     * and error both send 11.
     */
    public void togglePraise(final int type, final int position, final ImageView imgPraise, final TextView tvPraiseNums) {
        if (type != fragment.currentType)
            return;

        final String blogId = getBlogId(type, position);
        if (TextUtils.isEmpty(blogId))
            return;

        RspRequestListener listener = new RspRequestListener() {

            @Override
            public void onFailed(RequestResult data) {
                // The listener's base handling runs first; the alive check comes after it.
                super.onFailed(data);
                if (!fragment.isActivityAlive(fragment.handler))
                    return;
                fragment.handler.sendEmptyMessage(11);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                if (!fragment.isActivityAlive(fragment.handler))
                    return;
                SocialPraiseHandler handler = (SocialPraiseHandler) getRsp(data);
                if (handler != null) {
                    // obtainMessage binds the message to fragment.handler, so sendToTarget posts
                    // it there with what = 10.
                    Message message = fragment.handler.obtainMessage();
                    message.what = 10;
                    message.sendToTarget();
                    // The view update is called directly in this callback. toggleFollow, by
                    // contrast, posts its update to the UI thread.
                    fragment.updatePraiseView(type, position, handler.copper, 1, imgPraise, tvPraiseNums);
                }
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                if (!fragment.isActivityAlive(fragment.handler))
                    return;
                fragment.handler.sendEmptyMessage(11);
            }
        };
        SocialRequests2.praiseShow(blogId, new FastJsonCommonHandler(SocialPraiseHandler.class), listener);
    }

    /**
     * Shares the guard and id lookup of togglePraise. Success sends message 12 and then updates
     * the row with 0 and 0. Failure and error both send 13.
     */
    public void toggleFollow(final int type, final int position, final ImageView imgFollow, final TextView tvPraiseNums) {
        if (type != fragment.currentType)
            return;

        // The id comes from getBlogId, the same lookup togglePraise uses.
        final String userId = getBlogId(type, position);
        if (TextUtils.isEmpty(userId))
            return;

        RspRequestListener listener = new RspRequestListener() {

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                if (!fragment.isActivityAlive(fragment.handler))
                    return;
                fragment.handler.sendEmptyMessage(13);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                if (!fragment.isActivityAlive(fragment.handler))
                    return;
                Message message = fragment.handler.obtainMessage();
                message.what = 12;
                message.sendToTarget();
                // The update is posted through the activity's runOnUiThread, so the image and text
                // views change on the main thread.
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.updatePraiseView(type, position, 0, 0, imgFollow, tvPraiseNums);
                    }
                });
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                if (!fragment.isActivityAlive(fragment.handler))
                    return;
                fragment.handler.sendEmptyMessage(13);
            }
        };
        // FollowResponse.class is the type the response is parsed into.
        SocialRequests2.cancelShowPraise(userId, FollowResponse.class, listener);
    }

    /**
     * Returns "" when the adapter for type is null, when the item at position is null, or when
     * type is neither 3 nor 4. For example, type 5 gives "", which makes both toggle methods
     * return early via TextUtils.isEmpty.
     */
    public String getBlogId(int type, int position) {
        String blogId = "";
        if (fragment.getAdapter(type) != null) {
            switch (type) {
                case 3:
                    // Items of the adapter for type 3 must be SocialOwnerBlog, or this cast throws
                    // ClassCastException.
                    SocialOwnerBlog praiseBlog = (SocialOwnerBlog) fragment.getAdapter(type).getItem(position);
                    if (praiseBlog != null) {
                        blogId = praiseBlog.id;
                    } else {
                        blogId = "";
                    }
                    break;
                case 4:
                    SocialOwnerBlog videoBlog = (SocialOwnerBlog) fragment.getAdapter(type).getItem(position);
                    if (videoBlog != null) {
                        blogId = videoBlog.id;
                    } else {
                        blogId = "";
                    }
                    break;
            }
        }
        return blogId;
    }
}
