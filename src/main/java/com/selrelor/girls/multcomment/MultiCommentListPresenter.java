/*
 * Sends one POST for a page of comments on a show, taking every parameter from the attached view,
 * and reports the outcome through notifyComments. A non-empty list is delivered with success true.
 * An empty or missing list, a server failure and a network error all produce success false with a
 * null list, so the view receives these cases identically.
 */
package com.selrelor.girls.multcomment;

import com.jm.android.selrelor.baselib.mvp.selrelor.BasePresenter2;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.multcomment.data.CommentContent;

public class MultiCommentListPresenter extends BasePresenter2<MultiCommentListView> {
    public void requestCommentList() {
        // Nothing is sent unless isValid() holds. The page size is fixed at 50 whatever the view's
        // paging.
        if (isValid()) {
            String host = ServerUrls.socialDefaultUrl;
            String path = "/show/api/show/post_comment_list";
            new NetRequester(host, path)
                    .addParam("product_id", getView().getProductId())
                    .addParam("push_comment_id", getView().getPushParams())
                    .addParam("show_source", getView().getShowSource())
                    .addParam("show_id", getView().getShowId())
                    .addParam("page", String.valueOf(getView().getPage()))
                    .addParam("size", "50")
                    .setEntityCallback(new CommentContent(), new NetCallback<CommentContent>() {
                        @Override
                        public void callSucc(CommentContent data) {
                            if (isValid()) {
                                // Checking for null before isEmpty avoids a crash when the
                                // response has no comments field.
                                if (data.comments != null && !data.comments.isEmpty()) {
                                    getView().notifyComments(true, data.comments);
                                } else {
                                    getView().notifyComments(false, null);
                                }
                            }
                        }

                        @Override
                        public void callFail(BaseJsonData response) {
                            getView().notifyComments(false, null);
                        }

                        @Override
                        public void callError(NetError error) {
                            getView().notifyComments(false, null);
                        }
                    }).post();
        }
    }
}
