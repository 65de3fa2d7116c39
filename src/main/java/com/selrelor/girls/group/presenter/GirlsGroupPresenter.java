/*
 * Loads a tag-filtered comment list, the list of filter tags and a per-user count from one server
 * host, and hands each result to the attached view. Every request is skipped when the view is
 * null, and each callback that touches the view checks it again first. Only the comment-list
 * request drives the view's progress indicator: it is shown before sending and closed in all three
 * outcomes. The comment-list and count requests also send a verify_code, made by hashing the
 * request's key value joined with a fixed key string.
 */
package com.selrelor.girls.group.presenter;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.HashUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.group.handler.XNQCommentHandler;
import com.selrelor.girls.group.handler.XNQFilterTagHandler;
import com.selrelor.girls.group.model.StayCount;
import com.selrelor.girls.group.view.IIGirlsGroupView;
import com.selrelor.girls.utils.QUtils;

import java.util.HashMap;
import java.util.Map;

public class GirlsGroupPresenter {
    private IIGirlsGroupView girlsGroupView;
    /**
     * Sent as page_size and read when getXNQCommentList builds its parameters, so setPageSize only
     * affects requests made after it. Defaults to 10.
     */
    private int pageSize = 10;

    public GirlsGroupPresenter(IIGirlsGroupView girlsGroupView) {
        this.girlsGroupView = girlsGroupView;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Requests one page of comments for tagId. A null view or an empty tagId returns at once,
     * without showing progress. The page number is passed through unchanged as the page parameter.
     */
    public void getXNQCommentList(String tagId, int page) {
        if (girlsGroupView != null && !TextUtils.isEmpty(tagId)) {
            girlsGroupView.showProgress();
            HashMap<String, String> params = new HashMap<>();
            String uid = QUtils.getUserId();
            // uid is added only when a user id is present, so a request without a user omits the
            // key instead of sending an empty value.
            if (!TextUtils.isEmpty(uid)) {
                params.put("uid", uid);
            }
            String encode_key = "YOUR_VERIFY_CODE_SECRET";
            // The verify code depends only on tagId and the fixed key, not on page or user, so
            // every page of the same tag sends the same code.
            String verify_code = HashUtils.hash(tagId + encode_key);
            params.put("page", page + "");
            params.put("page_size", pageSize + "");
            params.put("tag_id", tagId);
            params.put("verify_code", verify_code);
            String path = "api/v1/getXNQCommentList.html";
            new NetRequester(ServerUrls.koubeiNormalHttpDefaultUrl, path)
                    .setParams(params)
                    .setContext(girlsGroupView.getContext())
                    .setEntityCallback(new XNQCommentHandler(), new NetCallback<XNQCommentHandler>() {
                        @Override
                        public void callSucc(XNQCommentHandler data) {
                            if (girlsGroupView != null) {
                                girlsGroupView.closeProgress();
                                // More pages exist only when the server's page number is below its
                                // page count and this page returned items. For example,
                                // page_number 2 of page_count 5 with 10 items gives true, while
                                // page 5 of 5, or an empty page, gives false.
                                boolean hasMore = data.page_number < data.page_count && data.commentEntityList.size() > 0;
                                girlsGroupView.refreshCommentList(data,hasMore);
                            }
                        }

                        @Override
                        public void callFail(BaseJsonData response) {
                            if (girlsGroupView != null) {
                                // Failure and network error end the same way: progress is closed
                                // first, then the view is told the load failed, with no retry.
                                girlsGroupView.closeProgress();
                                girlsGroupView.loadCommentListFail();
                            }
                        }

                        @Override
                        public void callError(NetError error) {
                            if (girlsGroupView != null) {
                                girlsGroupView.closeProgress();
                                girlsGroupView.loadCommentListFail();
                            }
                        }
                    })
                    .get();
        }
    }


    /**
     * Fetches the filter tags with no parameters and no progress display. On success it passes
     * both whether several tags may be selected and the tag list.
     */
    public void getXNQTagList() {
        if (girlsGroupView != null) {
            String path = "api/v1/getXNQTagList.html";
            new NetRequester(ServerUrls.koubeiNormalHttpDefaultUrl, path)
                    .setContext(girlsGroupView.getContext())
                    .setEntityCallback(new XNQFilterTagHandler(), new NetCallback<XNQFilterTagHandler>() {
                        @Override
                        public void callSucc(XNQFilterTagHandler data) {
                            if (girlsGroupView != null) {
                                girlsGroupView.refreshFilterTag(data.isMultipleSelect,data.filterTags);
                            }
                        }

                        @Override
                        public void callFail(BaseJsonData response) {
                            if (girlsGroupView != null) {
                                girlsGroupView.loadFilterTagFail();
                            }
                        }

                        @Override
                        public void callError(NetError error) {
                            if (girlsGroupView != null) {
                                girlsGroupView.loadFilterTagFail();
                            }
                        }
                    })
                    .get();
        }
    }

    /**
     * Requests the count only for a signed-in user. With no user id nothing is sent and the view
     * is not called.
     */
    public void getStayCount() {
        if(girlsGroupView != null){
            String userId = QUtils.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                String encode_key = "YOUR_VERIFY_CODE_SECRET";
                // Here the verify code comes from the user id rather than a tag id, joined with
                // the same fixed key.
                String verify_code = HashUtils.hash(userId + encode_key);
                String path = "api/v1/getCommentCount.html";
                String host = ServerUrls.koubeiNormalHttpDefaultUrl;
                Map<String,String> params = new HashMap<>();
                params.put("uid",userId);
                params.put("verify_code",verify_code);
                new NetRequester(host,path)
                        .setParams(params)
                        .setContext(girlsGroupView.getContext())
                        .setEntityCallback(new StayCount(), new NetCallback<StayCount>() {
                            @Override
                            public void callSucc(StayCount data) {
                                if(girlsGroupView != null){
                                    girlsGroupView.refreshStayCount(data);
                                }
                            }

                            // Failure and error are ignored, so the view is called only through
                            // refreshStayCount on success.
                            @Override
                            public void callFail(BaseJsonData response) {

                            }

                            @Override
                            public void callError(NetError error) {

                            }
                        })
                        .get();
            }
        }

    }

}
