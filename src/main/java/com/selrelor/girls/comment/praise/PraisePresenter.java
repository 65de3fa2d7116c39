/*
 * Drives praise toggling for a comment and for a whole post, and also handles comment deletion and
 * reporting. Each request posts form params to ServerUrls.socialDefaultUrl, with ids read from the
 * attached PraiseView. Call attacheView first, because every path reads the view. praise and
 * praisePost choose the add or remove endpoint from view.isPraised(). On success the view gets
 * praiseSuccess with the returned copper value and the new state; every failure, including delete
 * and report failures, is reported as praiseFailed.
 */
package com.selrelor.girls.comment.praise;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.pojo.ReportContent;

import java.util.HashMap;
import java.util.Map;

public class PraisePresenter {
    /**
     * The only state the presenter keeps; it stays null until attacheView is called.
     */
    private PraiseView view;
    public void attacheView(PraiseView view) {
        this.view = view;
    }


    public void praise() {
        // The isValid check here guards the synchronous reads of the view inside praiseAdd and
        // praiseDel.
        if (!isValid()) {
            return;
        }
        // Toggles the current state: a praised comment goes to the delete endpoint and an
        // unpraised one to the add endpoint.
        if (view.isPraised()) {
            praiseDel();
        } else {
            praiseAdd();
        }
    }

    private void praiseAdd() {
        String showId = view.getShowId();
        // An empty or null show id fails at once, without sending a request.
        if (TextUtils.isEmpty(showId)) {
            view.praiseFailed();
            return;
        }

        String host = ServerUrls.socialDefaultUrl;
        String path = "/show/api/show/star_post_comment_praise";
        Map<String, String> params = new HashMap<String, String>();
        // The comment endpoints take the post's product, show id and source plus the comment and
        // parent-comment ids.
        params.put("product_id", view.getProductId());
        params.put("show_id", view.getShowId());
        params.put("show_source", view.getShowSource());
        params.put("comment_id", view.getCommentId());
        params.put("parent_comment_id", view.getParentCommentId());
        new NetRequester(host, path)
                .setParams(params)
                .setEntityCallback(new PraiseContent(), new NetCallback<PraiseContent>() {
                    @Override
                    public void callSucc(PraiseContent response) {
                        // The response arrives after the request returns, so validity is checked
                        // again before the view is touched.
                        if (isValid()) {
                            // true reports that the comment is now praised; copper is the praise
                            // number the server returned.
                            view.praiseSuccess(response.copper, true);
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
                })
                .post();
    }

    private void praiseDel() {
        String showId = view.getShowId();
        if (TextUtils.isEmpty(showId)) {
            view.praiseFailed();
            return;
        }

        String host = ServerUrls.socialDefaultUrl;
        // Same params and flow as praiseAdd; only the path and the false state passed on success
        // differ.
        String path = "/show/api/show/star_post_comment_praise_del";
        Map<String, String> params = new HashMap<String, String>();
        params.put("product_id", view.getProductId());
        params.put("show_id", view.getShowId());
        params.put("show_source",view.getShowSource());
        params.put("comment_id", view.getCommentId());
        params.put("parent_comment_id", view.getParentCommentId());
        new NetRequester(host, path)
                .setParams(params)
                .setEntityCallback(new PraiseContent(), new NetCallback<PraiseContent>() {
                    @Override
                    public void callSucc(PraiseContent response) {
                        if (isValid()) {
                            // false reports that the praise was removed.
                            view.praiseSuccess(response.copper, false);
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
                })
                .post();
    }


    /**
     * Praise toggle for the post itself: same isPraised choice, but the requests send only
     * product, show id and source, and there is no early empty-show-id check.
     */
    public void praisePost() {
        if (!isValid()) {
            return;
        }
        if (view.isPraised()) {
            praisePostDel();
        } else {
            praisePostAdd();
        }
    }

    private void praisePostAdd() {
        String host = ServerUrls.socialDefaultUrl;
        String path = "/show/api/show/praise";
        Map<String, String> params = new HashMap<String, String>();
        params.put("product_id", view.getProductId());
        params.put("show_id", view.getShowId());
        params.put("show_source",view.getShowSource());
        new NetRequester(host, path)
                .setParams(params)
                .setEntityCallback(new PraiseContent(), new NetCallback<PraiseContent>() {
                    @Override
                    public void callSucc(PraiseContent response) {
                        if (isValid()) {
                            view.praiseSuccess(response.copper, true);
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
                })
                .post();
    }

    private void praisePostDel() {
        String host = ServerUrls.socialDefaultUrl;
        // The remove counterpart of praisePostAdd, with the same three params.
        String path = "/show/api/show/praise_del";
        Map<String, String> params = new HashMap<String, String>();
        params.put("product_id", view.getProductId());
        params.put("show_id", view.getShowId());
        params.put("show_source",view.getShowSource());
        new NetRequester(host, path)
                .setParams(params)
                .setEntityCallback(new PraiseContent(), new NetCallback<PraiseContent>() {
                    @Override
                    public void callSucc(PraiseContent response) {
                        if (isValid()) {
                            view.praiseSuccess(response.copper, false);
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
                })
                .post();
    }


    /**
     * Returns false when there is no view, the view has no context, or the context is an Activity
     * that is destroyed or finishing. A context that is not an Activity always passes.
     */
    protected boolean isValid() {
        if (view == null) {
            return false;
        }
        Context context = view.getContext();
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices fall
            // back to isFinishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? activity.isDestroyed() : activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The caller builds the params. itemPosition is final so the success callback can pass it to
     * deleteItem, and that call is made without an isValid check.
     */
    public void deleteComment(Map<String, String> params, final int itemPosition) {
        String host = ServerUrls.socialDefaultUrl;
        String path = "/show/api/show/star_post_comment_del";
        new NetRequester(host, path)
                .setParams(params)
                .setEntityCallback(new PraiseContent(), new NetCallback<PraiseContent>() {
                    @Override
                    public void callSucc(PraiseContent response) {
                        // The PraiseContent parsed from the response is not used; only the
                        // position goes to the view.
                        view.deleteItem(itemPosition);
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
                })
                .post();
    }

    /**
     * Fetches the list of report reasons and hands the parsed ReportContent straight to
     * getNetReportType.
     */
    public void reportType(final Map<String, String> params) {
        String host = ServerUrls.socialDefaultUrl;
        String path = "/show/api/report/getReportTypes";

        new NetRequester(host, path)
                .setParams(params)
                .setEntityCallback(new ReportContent(), new NetCallback<ReportContent>() {
                    @Override
                    public void callSucc(ReportContent response) {
                        view.getNetReportType(response);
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
                })
                .post();
    }

    /**
     * Unlike the other requests, this one uses setCallback with the plain BaseJsonData. Success
     * does nothing, and the failure callbacks call praiseFailed directly.
     */
    public void report(Map<String, String> params) {
        String host = ServerUrls.socialDefaultUrl;
        String path = "/show/api/report/report";
        new NetRequester(host, path)
                .setParams(params)
                .setCallback(new NetCallback<BaseJsonData>() {
                    @Override
                    public void callSucc(BaseJsonData response) {
                    }

                    @Override
                    public void callFail(BaseJsonData response) {
                        view.praiseFailed();
                    }

                    @Override
                    public void callError(NetError error) {
                        view.praiseFailed();
                    }
                })
                .post();
    }
}
