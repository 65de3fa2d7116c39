/*
 * Sends like and unlike requests and reports outcomes to an IPraiseView. The first praise overload
 * likes or unlikes a product comment through a signed GET to the score host and forwards the
 * server's status and count. The second toggles a post's praise through POST calls to the show
 * host and updates the PostNew in place. Every callback rechecks praiseView for null, closes the
 * progress indicator, then calls exactly one success or fail method.
 */
package com.selrelor.girls.praise;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.HashUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.multcomment.data.PostNew;
import com.selrelor.girls.utils.QUtils;

import java.util.HashMap;
import java.util.Map;

public class PraisePresenter {
    /**
     * Prefix for log lines; the callbacks log under this value plus "#SSL".
     */
    String TAG = "bro";
    private IPraiseView praiseView;

    public PraisePresenter(IPraiseView praiseView) {
        this.praiseView = praiseView;
    }

    /**
     * Does nothing when no view is attached; otherwise records an analytics event, shows progress
     * and sends the request, whose callbacks later close that progress. type is sent as its
     * decimal string in both the event and the request.
     */
    public void praise(String comment_id, String product_id, int type) {
        if (praiseView != null) {

            HashMap<String, String> saParams = new HashMap<>();
            saParams.put("comment_id", comment_id);
            saParams.put("like", type + "");
            AnalyticsTracker.trackSensorsEvent("click_like_comment", saParams, praiseView.getContext());

            praiseView.showProgress();
            String api = ServerUrls.SCORE_HOST;
            String locate = "api/v1/saveProductScoreLike.html";

            HashMap<String, String> params = new HashMap<>();
            // verify code is the hash of product id, key and (if logged in) user id
            String key = "YOUR_VERIFY_KEY";
            // Order matters for the hash: product id, then key, then user id, so product "p1" with
            // user "u9" hashes "p1" + key + "u9", while a guest hashes only "p1" + key.
            String sign = product_id + key;
            String userId = QUtils.getUserId(praiseView.getContext());
            // uid is sent only when the same id was appended to the sign, so the two always agree.
            if (!TextUtils.isEmpty(userId)) {
                sign += userId;
                params.put("uid", userId);
            }
            String verify_code = HashUtils.hash(sign);
            params.put("verify_code", verify_code);
            params.put("product_id", product_id);
            params.put("comment_id", comment_id);
            params.put("type", "" + type);

            // The reply is parsed into a fresh PraiseHandler, whose like_status and num are passed
            // through unchanged on success.
            new NetRequester(api, locate).setParams(params)
                    .setContext(praiseView.getContext())
                    .setEntityCallback(new PraiseHandler(), new NetCallback<PraiseHandler>() {
                        @Override
                        public void callSucc(PraiseHandler response) {
                            if (praiseView != null) {
                                praiseView.closeProgress();
                                praiseView.praiseSuccess(response.like_status, response.num);
                            }
                        }

                        @Override
                        public void callFail(BaseJsonData response) {
                            if (praiseView != null) {
                                praiseView.closeProgress();
                                praiseView.praiseFail();
                            }
                        }

                        @Override
                        public void callError(NetError error) {
                            if (praiseView != null) {
                                praiseView.closeProgress();
                                praiseView.praiseFail();
                            }
                        }
                    }).get();
        }
    }

    /**
     * Chooses the request from postNew.is_praise: "0" sends praise, "1" sends praise_del, and any
     * other value sends nothing and triggers no callback. The local PostNew changes only after a
     * success, and only while a view is attached.
     */
    public void praise(final PostNew postNew, Context context) {
        if (postNew.is_praise.equals("0")) {
            String api = ServerUrls.SHOW_HOST;
            String locate = "/show/api/show/praise";
            Map<String, String> params = new HashMap<>();
            params.put("show_source", "shequ");
            params.put("show_id", postNew.show_id);

            // Posted with a fresh PraiseHandlerNew; only success versus failure matters here, not
            // any parsed value.
            new NetRequester(api, locate).setParams(params)
                    .setContext(context)
                    .setEntityCallback(new PraiseHandlerNew(), new NetCallback<PraiseHandlerNew>() {
                        @Override
                        public void callSucc(PraiseHandlerNew response) {
                            LogManager.getInstance().logInfo(TAG + "#SSL", "requestPostList: q请求帖子列表成功");
                            if (praiseView != null) {
                                // Counts already shown in abbreviated form, with "w" or a decimal
                                // point, are left as they are because they cannot be parsed as
                                // integers; "1.2w" stays "1.2w".
                                if (!postNew.praise_count.contains("w") &&
                                        !postNew.praise_count.contains(".")) {

                                    // At the 9999 boundary the next value is written in
                                    // abbreviated form: "9999" becomes "1.0w" rather than "10000",
                                    // while "41" becomes "42".
                                    if (postNew.praise_count.equals("9999")){
                                        postNew.praise_count = "1.0w";
                                    }else {
                                        postNew.praise_count = (Integer.parseInt(postNew.praise_count) + 1) + "";

                                    }
                                }
                                // Flipping is_praise to "1" makes the next call for this post take
                                // the praise_del branch.
                                postNew.is_praise = "1";
                                praiseView.closeProgress();
                                praiseView.praiseSuccessNew();
                            }
                        }

                        @Override
                        public void callFail(BaseJsonData response) {
                            LogManager.getInstance().logInfo(TAG + "#SSL", "requestPostList: q请求帖子列表失败");
                            if (praiseView != null) {
                                praiseView.closeProgress();
                                praiseView.praiseFail();
                            }
                        }

                        @Override
                        public void callError(NetError error) {
                            LogManager.getInstance().logInfo(TAG + "#SSL", "requestPostList: q请求帖子列表失败：" + error.getMessage());
                            if (praiseView != null) {
                                praiseView.closeProgress();
                                praiseView.praiseFail();
                            }
                        }
                    }).post();
        } else if (postNew.is_praise.equals("1")) {
            String api = ServerUrls.SHOW_HOST;
            String locate = "/show/api/show/praise_del";
            Map<String, String> params = new HashMap<>();
            params.put("show_source", "shequ");
            params.put("show_id", postNew.show_id);

            new NetRequester(api, locate).setParams(params)
                    .setContext(context)
                    .setEntityCallback(new PraiseHandlerNew(), new NetCallback<PraiseHandlerNew>() {
                        @Override
                        public void callSucc(PraiseHandlerNew response) {
                            LogManager.getInstance().logInfo(TAG + "#SSL", "requestPostList: q请求帖子列表成功");
                            if (praiseView != null) {
                                if (!postNew.praise_count.contains("w") &&
                                        !postNew.praise_count.contains(".")) {
                                    // Plain counts drop by one, so "42" becomes "41"; abbreviated
                                    // counts such as "1.0w" are not reduced.
                                    postNew.praise_count = (Integer.parseInt(postNew.praise_count) - 1) + "";
                                }
                                // Resetting to "0" makes the next call for this post send a like
                                // again.
                                postNew.is_praise = "0";
                                praiseView.closeProgress();
                                praiseView.praiseSuccessNew();
                            }
                        }

                        @Override
                        public void callFail(BaseJsonData response) {
                            LogManager.getInstance().logInfo(TAG + "#SSL", "requestPostList: q请求帖子列表失败");
                            if (praiseView != null) {
                                praiseView.closeProgress();
                                praiseView.praiseFail();
                            }
                        }

                        @Override
                        public void callError(NetError error) {
                            LogManager.getInstance().logInfo(TAG + "#SSL", "requestPostList: q请求帖子列表失败：" + error.getMessage());
                            if (praiseView != null) {
                                praiseView.closeProgress();
                                praiseView.praiseFail();
                            }
                        }
                    }).post();
        }

    }

}
