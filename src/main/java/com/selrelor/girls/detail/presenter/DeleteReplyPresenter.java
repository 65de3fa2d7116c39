/*
 * Sends delete requests for first- or second-level replies under one product comment and reports
 * the result to an IDeleteReplyView. Each delete method reads the reply id from the view and
 * passes it as "id" to requestApi. requestApi adds the shared comment, product, page and
 * verification parameters and fires a NetRequester. The ids given to the constructor stay fixed
 * for the presenter's life. Every step re-checks canGo, so no view method runs once the view is
 * gone or its Activity is finishing.
 */
package com.selrelor.girls.detail.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ISellSource;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.HashUtils;
import com.jm.android.jumeisdk.data.ApiData;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.utils.QUtils;

import java.util.HashMap;

public class DeleteReplyPresenter {
    private final String host = ServerUrls.koubeiNormalHttpDefaultUrl;
    IDeleteReplyView view;
    private String comment_id;
    private String product_id;
    private String from_page;

    public DeleteReplyPresenter(String comment_id, String product_id, String from_page, IDeleteReplyView view) {
        this.comment_id = comment_id;
        this.product_id = product_id;
        this.from_page = from_page;
        this.view = view;
    }

    /**
     * On success this reports type 1 with the unchanged position. An empty level-one id returns
     * here with no request and no callback.
     */
    public void delLv1Reply(final int position) {
        if (!canGo()) {
            return;
        }
        String lv1ReplyId = view.getLv1ReplyId();
        if (TextUtils.isEmpty(lv1ReplyId)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", lv1ReplyId);

        requestApi(params, "api/v1/updateProductScoreComments.html", new ApiData() {
        }, new NetCallback<ApiData>() {
            @Override
            public void callSucc(ApiData apiData) {
                // A response can arrive after the screen has closed, so the view is touched only
                // while canGo still holds.
                if (canGo()) {
                    view.closeProgress();
                    view.deleteSuccess(1, position);
                }
            }

            @Override
            public void callFail(BaseJsonData apiData) {
                // On failure the progress closes but deleteSuccess is not called, so the row
                // stays.
                if (canGo()) {
                    view.closeProgress();
                }
            }

            @Override
            public void callError(NetError jmError) {
                if (canGo()) {
                    view.closeProgress();
                }
            }
        });
    }

    /**
     * Same flow as delLv1Reply, using the level-two id and reporting type 2 on success.
     */
    public void delLv2Reply(final int position) {
        if (!canGo()) {
            return;
        }
        String lv2ReplyId = view.getLv2ReplyId();
        if (TextUtils.isEmpty(lv2ReplyId)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", lv2ReplyId);

        requestApi(params, "api/v1/updateProductScoreComments.html", new ApiData() {
        }, new NetCallback<ApiData>() {
            @Override
            public void callSucc(ApiData apiData) {
                if (canGo()) {
                    view.closeProgress();
                    view.deleteSuccess(2, position);
                }
            }

            @Override
            public void callFail(BaseJsonData apiData) {
                if (canGo()) {
                    view.closeProgress();
                }
            }

            @Override
            public void callError(NetError jmError) {
                if (canGo()) {
                    view.closeProgress();
                }
            }
        });
    }


    /**
     * Merges the common parameters with the caller's and attaches the view's context as sell
     * source when it implements ISellSource. It then starts the request, which delivers the parsed
     * saleApiData type to the callback.
     */
    private <D extends ApiData> void requestApi(HashMap<String, String> params, String url, D saleApiData, NetCallback<D> callback) {
        if (!(canGo() && canRequest())) {
            // Even when blocked, the callback gets callFail(null). In the delete callbacks this
            // closes the progress if the view is still usable.
            if (callback != null) callback.callFail(null);
            return;
        }
        HashMap<String, String> p = new HashMap<>();
        String uid = QUtils.getUserId();
        // The verification input is product_id, then a fixed suffix, then the user id when logged
        // in. For product "42" and user "7", the MD5 is taken over "42", the suffix and "7" in
        // that order. A logged-out user gets no uid parameter and no uid in the hash.
        String verify = product_id + "VERIFY_SALT_PLACEHOLDER";
        if (!TextUtils.isEmpty(uid)) {
            verify = verify + uid;
            p.put("uid", uid);
        }
        p.put("verify_code", HashUtils.md5(verify));
        p.put("product_id", product_id);
        p.put("comment_id", comment_id);
        p.put("from_page", from_page);
        // Caller parameters go in last, so they overwrite any common key with the same name.
        if (params != null) {
            p.putAll(params);
        }

        NetRequester requester = new NetRequester(host, url)
                .setCallback(saleApiData, callback)
                .setParams(p);

        Context context = view.getContext();
        if (context instanceof ISellSource) {
            requester.setSellSource((ISellSource) context);
        }

        requester.request();
    }

    /**
     * True only when a view exists, its context is non-null and, if that context is an Activity,
     * the Activity is not finishing. The finishing case is logged with the Activity's class name.
     */
    final boolean canGo() {
        if (view == null) {
            return false;
        }
        Context context = view.getContext();
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                Logger.getInstance().log("girls", "activity 已销毁  " + " name = " + activity.getLocalClassName());
                return false;
            }
        }
        return true;
    }


    /**
     * Requires canGo plus a non-empty comment_id and product_id, checked in that order. With both
     * ids empty, only the comment_id message is logged before returning false.
     */
    private boolean canRequest() {
        if (canGo()) {
            if (TextUtils.isEmpty(comment_id)) {
                Logger.getInstance().log("girls", "口碑ID不能为空");
            } else if (TextUtils.isEmpty(product_id)) {
                Logger.getInstance().log("girls", "商品ID不能为空");
            } else {
                return true;
            }
        }
        return false;
    }
}
