/*
 * Deletes first- or second-level replies of one comment through a single GET endpoint and reports
 * the outcome to an IDeleteReplyView. A delete method asks the view for the reply id, then
 * requestApi adds the shared parameters and a hashed verify_code and sends the request. The view's
 * Context, checked through canGo, decides whether anything runs and whether callbacks still touch
 * the view. The comment, product and page values are fixed at construction, so one presenter
 * serves one comment.
 */
package com.selrelor.girls.comment.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ISellSource;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.jumeisdk.HashUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.utils.QUtils;

import java.util.HashMap;

public class DeleteReplyPresenter {

    private final String host = ServerUrls.koubeiNormalHttpDefaultUrl;
    private IDeleteReplyView view;
    private String comment_id;
    private String product_id;
    private String from_page;

    /**
     * comment_id and product_id must be non-empty, or canRequest blocks every request; from_page
     * is sent as given.
     */
    public DeleteReplyPresenter(String comment_id, String product_id, String from_page, IDeleteReplyView view) {
        this.comment_id = comment_id;
        this.product_id = product_id;
        this.from_page = from_page;
        this.view = view;
    }

    public void delLv1Reply(final int position) {
        if (canGo()) {
            String path = "api/v1/updateProductScoreComments.html";
            // The id is read from the view at call time, so the view must already point at the
            // target reply.
            String lv1ReplyId = view.getLv1ReplyId();
            // An empty id sends nothing and calls no callback, so the view hears nothing back.
            if (!TextUtils.isEmpty(lv1ReplyId)) {
                HashMap<String, String> extraParam = new HashMap<>();
                extraParam.put("id", lv1ReplyId);
                requestApi(extraParam, path, new BaseJsonData() {
                }, new NetCallback<BaseJsonData>() {
                    @Override
                    public void callSucc(BaseJsonData result) {
                        // Rechecked because the Activity may finish while the request is in
                        // flight.
                        if (canGo()) {
                            view.closeProgress();
                            // Level 1 plus the caller's position tell the view which list entry to
                            // drop.
                            view.deleteSuccess(1, position);
                        }
                    }

                    @Override
                    public void callFail(BaseJsonData result) {
                        if (canGo()) {
                            view.closeProgress();
                        }
                    }

                    @Override
                    public void callError(NetError result) {
                        if (canGo()) {
                            view.closeProgress();
                        }
                    }
                });
            }

        }
    }

    /**
     * Same flow as delLv1Reply, but it reports level 2, so the view removes a nested reply.
     */
    public void delLv2Reply(final int position) {
        if (canGo()) {
            String path = "api/v1/updateProductScoreComments.html";
            String lv2ReplyId = view.getLv2ReplyId();
            if (!TextUtils.isEmpty(lv2ReplyId)) {
                HashMap<String, String> extraParam = new HashMap<>();
                extraParam.put("id", lv2ReplyId);
                requestApi(extraParam, path, new BaseJsonData() {
                }, new NetCallback<BaseJsonData>() {
                    @Override
                    public void callSucc(BaseJsonData result) {
                        if (canGo()) {
                            view.closeProgress();
                            view.deleteSuccess(2, position);
                        }
                    }

                    @Override
                    public void callFail(BaseJsonData result) {
                        if (canGo()) {
                            view.closeProgress();
                        }
                    }

                    @Override
                    public void callError(NetError result) {
                        if (canGo()) {
                            view.closeProgress();
                        }
                    }
                });
            }
        }
    }

    private <D extends BaseJsonData> void requestApi(HashMap<String, String> extraParams, String path, D baseJsonData, NetCallback<D> callback) {
        if (canGo() && canRequest()) {
            HashMap<String, String> params = new HashMap<>();
            String uid = QUtils.getUserId();
            // The hash input is product_id, then a fixed string, then uid only when a user id
            // exists. For a logged-out user, uid is left out of both the hash and the parameters.
            String TOKEN = "YOUR_SIGN_TOKEN";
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

            if (extraParams != null) {
                // Extra parameters go in last, so any key they share with the common ones replaces
                // it.
                params.putAll(extraParams);
            }
            NetRequester requester = new NetRequester(host, path)
                    .setEntityCallback(baseJsonData, callback)
                    .setParams(params);
            Context context = view.getContext();
            // A Context implementing ISellSource is attached to the request; any other Context
            // sends without it.
            if (context instanceof ISellSource) {
                requester.setSellSource((ISellSource) context);
            }
            requester.get();
        } else {
            if (callback != null) {
                callback.callFail(null);
            }
        }
    }

    /**
     * Requires both ids to be non-empty, checking comment_id first and logging whichever is
     * missing.
     */
    private boolean canRequest() {
        boolean canRequest = false;
        if (canGo()) {
            if (TextUtils.isEmpty(comment_id)) {
                LogManager.getInstance().logInfo("girls", "口碑ID不能为空");
            } else if (TextUtils.isEmpty(product_id)) {
                LogManager.getInstance().logInfo("girls", "商品ID不能为空");
            } else {
                canRequest = true;
            }
        }
        return canRequest;
    }

    /**
     * True when the view and its Context exist and, if that Context is an Activity, it is not
     * finishing. A non-Activity Context always passes.
     */
    private boolean canGo() {
        boolean canGo = false;
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                canGo = true;
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        canGo = false;
                        LogManager.getInstance().logInfo("girls", "activity 已销毁 " + "  name = " + (activity.getLocalClassName()));
                    }
                }
            }
        }
        return canGo;
    }

}
