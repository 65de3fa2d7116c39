/*
 * Drives a comment detail screen. The constructor reads the comment id, product id and a source
 * tag from the Intent and loads the detail at once, while the view starts reply paging, publishing
 * and deletion. Every request goes through the requestApi overloads, which add signed identity
 * parameters and then either send a GET or report failure straight to the callback. Each callback
 * first rechecks canGo, so no view method runs after the host Activity starts finishing. The
 * create and isNewPub flags link publishing to the reply-list callback and decide whether a first
 * reply page scrolls the list.
 */
package com.selrelor.girls.detail.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.HashUtils;
import com.selrelor.girls.comment.data.ReplyContent;
import com.selrelor.girls.comment.data.ReplyLv2Content;
import com.selrelor.girls.detail.IGirlsDetailView;
import com.selrelor.girls.detail.data.DetailContent;
import com.selrelor.girls.utils.QUtils;

import java.util.HashMap;

public class GirlsDetailPresenter {
    private final String host = ServerUrls.koubeiNormalHttpDefaultUrl;
    private IGirlsDetailView view;

    private String comment_id;
    private String product_id;
    private String from_page;
    /**
     * True from construction until the first reply-list response of any outcome arrives, so the
     * first reply load never triggers a scroll.
     */
    private boolean create;
    /**
     * 区别是 发布 还是翻页
     */
    private boolean isNewPub;

    /**
     * The extras are read before requesting because canRequest, checked inside requestApi, turns
     * the request into a callFail when comment_id or product_id is empty. A missing or empty
     * source is sent as from_page "normal".
     */
    public GirlsDetailPresenter(IGirlsDetailView view, Intent intent) {
        this.view = view;
        this.create = true;
        comment_id = intent.getStringExtra("comment_id");
        product_id = intent.getStringExtra("product_id");

        String source = intent.getStringExtra("source");
        if (TextUtils.isEmpty(source)) {
            source = "normal";
        }

        from_page = source;
        requestDetail();
    }

    /**
     * Loads the detail with only the base parameters. Success hands filterList to the view, while
     * both fail and error show the no-data state.
     */
    public void requestDetail() {
        String path = "api/v1/getProductCommentInfo.html";
        requestApi(path, new DetailContent(), new NetCallback<DetailContent>() {

            @Override
            public void callSucc(DetailContent data) {
                if (canGo()) {
                    view.closeProgress();
                    view.notifyDetail(data.filterList);
                }
            }

            @Override
            public void callFail(BaseJsonData response) {
                if (canGo()) {
                    view.closeProgress();
                    view.noData();
                }
            }

            @Override
            public void callError(NetError error) {
                if (canGo()) {
                    view.closeProgress();
                    view.noData();
                }
            }
        });
    }

    /**
     * Public paging entry point: the view supplies the page number, so the view owns the paging
     * counter.
     */
    public void requestReplyList() {
        if (canGo()) {
            int page = view.getPage();
            requestReplyList(page);
        }
    }

    private void requestReplyList(int page) {
        if (canGo()) {
            HashMap<String, String> newParams = new HashMap<>();
            newParams.put("page", page + "");
            String path = "api/v1/getProductScoreComments.html";
            requestApi(newParams, path, new ReplyContent(), new NetCallback<ReplyContent>() {
                @Override
                public void callSucc(ReplyContent data) {
                    if (canGo()) {
                        view.closeProgress();

                        view.notifyReply(data);
                        //分页判断
                        boolean hasMore = data.page_number < data.page_count;
                        // hasMore holds while page_number is below page_count, e.g. page 2 of 3
                        // gives true and page 3 of 3 false. Page 1 is reported to notifyReplyList
                        // as a first load.
                        boolean isFirstLoad = data.page_number == 1;

                        // A zero row_count is shown as an empty count text rather than "0"; a
                        // count of 12 becomes "12".
                        view.notifyReplyCount(String.valueOf((data.row_count == 0) ? "" : data.row_count));
                        view.notifyReplyList(isFirstLoad, data.replyLv1s, hasMore);
                        view.saveReportList(data.reports);
                        // Scrolls to position 1 only when all hold: first page, at least one row,
                        // not the first reply response since construction, and the latest publish
                        // was top-level. A second-level reply sets isNewPub false, so the list
                        // stays where it is.
                        if (isFirstLoad && (data.row_count > 0) && !create && isNewPub) {
                            view.notifyScrollTo(1);
                        }
                        // Cleared on success, fail and error alike, so only the first response
                        // after construction is exempt from scrolling.
                        create = false;
                    }
                }

                @Override
                public void callFail(BaseJsonData response) {
                    if (canGo()) {
                        view.closeProgress();
                        create = false;
                    }
                }

                @Override
                public void callError(NetError error) {
                    if (canGo()) {
                        view.closeProgress();
                        create = false;
                    }
                }
            });

        }
    }

    /**
     * Publishes the reply text held by the view. A non-empty parent id makes it a second-level
     * reply, whose returned item goes to replySuccess with the given position. Otherwise it is
     * top-level and the view only gets pubSuccess. Empty text shows a toast and ends without a
     * request.
     */
    public void pubReply(final int position) {
        if (canGo()) {
            String replyContent = view.getReplyContent();
            if (TextUtils.isEmpty(replyContent)) {
                view.toastMessage("请输入回复内容");
                // pubComplate runs on every exit path, this one included, so the view can always
                // leave its publishing state.
                view.pubComplate();
            } else {
                view.showProgress();
                String path = "/api/v1/saveProductScoreComments.html";
                HashMap<String, String> newParams = new HashMap<>();
                newParams.put("content", replyContent);

                // reply_uid is sent only when the view supplies a non-empty value.
                String ReplyUid = view.getReplyUid();
                if (!TextUtils.isEmpty(ReplyUid)) {
                    newParams.put("reply_uid", ReplyUid);
                }
                String parentReplyId = view.getParentReplyId();
                if (!TextUtils.isEmpty(parentReplyId)) {
                    // Set before sending so that a later first reply page knows the latest publish
                    // was nested and skips the scroll.
                    isNewPub = false;
                    newParams.put("parent_id", view.getParentReplyId());
                    requestApi(newParams, path, new ReplyLv2Content(), new NetCallback<ReplyLv2Content>() {
                        @Override
                        public void callSucc(ReplyLv2Content data) {
                            if (canGo()) {
                                view.pubComplate();
                                view.closeProgress();

                                // The call can succeed while saveSuccess is false. That case goes
                                // through callFail with the same response, so the view sees it as
                                // a failure.
                                if (data.saveSuccess) {
                                    view.replySuccess(data.replyLv2, position);
                                } else {
                                    callFail(data);
                                }
                            }
                        }

                        @Override
                        public void callFail(BaseJsonData response) {
                            if (canGo()) {
                                view.pubComplate();
                                view.closeProgress();
                            }
                        }

                        @Override
                        public void callError(NetError error) {
                            if (canGo()) {
                                view.pubComplate();
                                view.closeProgress();
                            }
                        }
                    });
                } else {
                    // Marks a top-level publish. The reply list is not refreshed here; a later
                    // first page with rows will then scroll to position 1.
                    isNewPub = true;
                    requestApi(newParams, path, new NetCallback<BaseJsonData>() {
                        @Override
                        public void callSucc(BaseJsonData data) {
                            if (canGo()) {
                                view.pubComplate();
                                view.closeProgress();

                                view.pubSuccess();
                            }

                        }

                        @Override
                        public void callFail(BaseJsonData response) {
                            if (canGo()) {
                                view.pubComplate();
                                view.closeProgress();
                            }
                        }

                        @Override
                        public void callError(NetError error) {
                            if (canGo()) {

                                view.pubComplate();
                                view.closeProgress();
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * Deletes the reply with the given id, and an empty id sends nothing. On success the list
     * reloads from page 1, not from the view's current page.
     */
    public void delReply(String replyId) {
        if (canGo()) {
            String path = "api/v1/updateProductScoreComments.html";
            if (!TextUtils.isEmpty(replyId)) {
                HashMap<String, String> newParams = new HashMap<>();
                newParams.put("id", replyId);
                requestApi(newParams, path, new NetCallback<BaseJsonData>() {
                    @Override
                    public void callSucc(BaseJsonData data) {
                        if (canGo()) {
                            view.closeProgress();
                            view.deleteSuccess();
                            requestReplyList(1);
                        }
                    }

                    @Override
                    public void callFail(BaseJsonData response) {
                        if (canGo()) {

                            view.closeProgress();
                        }
                    }

                    @Override
                    public void callError(NetError error) {
                        if (canGo()) {
                            view.closeProgress();
                        }
                    }
                });
            }
        }
    }

    /**
     * The overloads without a handler parse into an empty anonymous BaseJsonData subclass, for
     * calls whose response matters only as success or failure.
     */
    private void requestApi(String path, NetCallback<BaseJsonData> callback) {
        requestApi(path, new BaseJsonData() {
        }, callback);
    }

    private void requestApi(HashMap<String, String> newParams, String path, NetCallback<BaseJsonData> callback) {
        requestApi(newParams, path, new BaseJsonData() {
        }, callback);
    }

    private <D extends BaseJsonData> void requestApi(String path, D handler, NetCallback<D> callback) {
        requestApi(null, path, handler, callback);
    }


    /**
     * Sends every request. The base parameters are uid when logged in, verify_code, product_id,
     * comment_id and from_page. newParams are merged last, so a caller key overrides a base key of
     * the same name. If the screen is gone or an id is missing, nothing is sent and callFail
     * receives null.
     */
    private <D extends BaseJsonData> void requestApi(HashMap<String, String> newParams, String path, D handler, NetCallback<D> callback) {
        if (canGo() && canRequest()) {
            HashMap<String, String> params = new HashMap<>();
            String uid = QUtils.getUserId();
            String TOKEN = "VERIFY_TOKEN_PLACEHOLDER";

            // The signed text is product_id, then TOKEN, then the uid when present. For product
            // "p1" and uid "u9" that is "p1" + TOKEN + "u9"; without a uid, the uid part is
            // dropped.
            String signSource = product_id + TOKEN;
            if (!TextUtils.isEmpty(uid)) {
                signSource += uid;
                params.put("uid", uid);

            }
            String verify_code = HashUtils.hash(signSource);


            params.put("verify_code", verify_code);
            params.put("product_id", product_id);
            params.put("comment_id", comment_id);
            params.put("from_page", from_page);

            if (newParams != null) {
                params.putAll(newParams);
            }
            // Shown here and closed in each callback of the calling method.
            view.showProgress();
            new NetRequester(host, path).setContext(view.getContext()).setParams(params).setEntityCallback(handler, callback).get();
        } else {
            if (callback != null) {
                callback.callFail(null);
            }
        }
    }

    /**
     * Returns false when the view is null, when its Context is null, or when that Context is a
     * finishing Activity, and only the last case is logged. A Context that is not an Activity
     * always passes.
     */
    private boolean canGo() {
        boolean go = true;
        if (view == null) {
            go = false;
        } else {
            Context context = view.getContext();
            if (context == null) {
                go = false;

            } else {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        go = false;
                        LogManager.getInstance().logInfo("girls", "activity 已销毁   name = " + activity.getLocalClassName());
                    }
                }
            }
        }
        return go;
    }

    /**
     * Requires canGo and both ids. comment_id is checked first, so a call missing both ids logs
     * only the comment id message.
     */
    private boolean canRequest() {
        boolean can = false;
        if (canGo()) {
            can = true;
            if (TextUtils.isEmpty(comment_id)) {
                can = false;
                LogManager.getInstance().logInfo("girls", "口碑ID不能为空");
            } else if (TextUtils.isEmpty(product_id)) {
                can = false;
                LogManager.getInstance().logInfo("girls", "商品ID不能为空");
            }
        }
        return can;
    }
}
