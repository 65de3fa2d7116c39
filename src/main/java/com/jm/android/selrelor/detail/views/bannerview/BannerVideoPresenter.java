/*
 * Backs a banner video's praise and follow controls with network calls. onCreate reads the ids
 * from the screen arguments; the request methods then query or change praise and follow state on
 * the API host and push the results to BannerVideoView. onCreate has to run first, since each
 * request method returns early while params is null. Each request method also returns early when
 * the view is gone or the id it needs is empty, and a failed or erroneous response leaves the view
 * unchanged.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;

public class BannerVideoPresenter extends BasePresenter<BannerVideoView> {

    private static final String apiHost = ServerUrls.apiDefaultUrl;
    private BannerParams params;
    /**
     * The last status passed to setPraiseStatus; togglePraise hands it to praise.
     */
    private String praiseStatus;

    public BannerVideoPresenter(BannerVideoView view) {
        super(view);
    }

    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        params = new BannerParams(arguments);
    }

    /**
     * Asks the API about praise state, sending only this video's id, then shows the praise flag
     * and count of the entry that matches it.
     */
    public void loadPraiseStatus() {
        if (isNullView() || params == null || TextUtils.isEmpty(params.videoId))
            return;
        // The local map shadows the field of the same name, so the field is reached as
        // this.params.
        Map<String, String> params = new HashMap<>();
        params.put("short_video_ids", this.params.videoId);
        params.put("item_id", this.params.itemId);
        params.put("type", this.params.type);
        new NetRequester(apiHost, "/VideoAuthor/HasPraised")
                .setParams(params).setContext(getContext())
                .setEntityCallback(new VideoPraiseStatusHandler(), new NetCallback() {
                    @Override
                    public void callSucc(Object object) {
                        handlePraiseStatus((VideoPraiseStatusHandler) object);
                    }

                    public void handlePraiseStatus(VideoPraiseStatusHandler handler) {
                        // The view may have gone away while the request ran, so it is checked
                        // again here.
                        if (isNullView() || handler == null)
                            return;
                        VideoPraiseStatusHandler.Praise praise = handler.getPraiseByVideoId(BannerVideoPresenter.this.params.videoId);
                        if (praise != null) {
                            getView().updatePraise(praise.hasPraised, praise.praisedNum);
                        }
                    }

                    @Override
                    public void callFail(BaseJsonData failObject) {

                    }

                    @Override
                    public void callError(NetError errorMsg) {

                    }
                }).get();
    }

    public void setPraiseStatus(String status) {
        this.praiseStatus = status;
    }

    /**
     * If no status has been set yet, the value is null, which praise treats like "0" and answers
     * with a Praise request.
     */
    public void togglePraise() {
        praise(praiseStatus);
    }


    /**
     * Status "1" sends RePraise and any other value sends Praise; the local praiseStatus is the
     * status after the action, so "1" gives RePraise and "0".
     */
    public void praise(final String status) {
        if (isNullView() || params == null || TextUtils.isEmpty(params.videoId))
            return;

        String action;
        String praiseStatus;

        if ("1".equals(status)) {
            action = "/VideoAuthor/RePraise";
            praiseStatus = "0";
        } else {
            action = "/VideoAuthor/Praise";
            praiseStatus = "1";
        }

        Map<String, String> params = new HashMap<>();
        params.put("short_video_id", this.params.videoId);
        params.put("item_id", this.params.itemId);
        params.put("type", this.params.type);
        new NetRequester(apiHost, action)
                .setParams(params).setContext(getContext())
                .setEntityCallback(new BannerVideoPraiseHandler(), new NetCallback() {
                    @Override
                    public void callSucc(Object object) {
                        handlePraiseResult((BannerVideoPraiseHandler) object);
                    }

                    public void handlePraiseResult(BannerVideoPraiseHandler handler) {
                        if (isNullView() || handler == null)
                            return;
                        // Only server status "1" updates the view: "1" when the request was sent
                        // as a Praise, otherwise "0". The server's count is used either way.
                        if ("1".equals(handler.status)) {
                            if (!"1".equals(status)) {
                                getView().updatePraise("1", handler.praiseCount);
                            } else {
                                getView().updatePraise("0", handler.praiseCount);
                            }

                        }
                    }

                    @Override
                    public void callFail(BaseJsonData failObject) {

                    }

                    @Override
                    public void callError(NetError errorMsg) {

                    }
                })
                .get();

        // The video_like event is logged as soon as the request is issued, without waiting for the
        // response, and carries the new status computed above.
        HashMap<String, String> param = new HashMap<>();
        param.put("video_id", this.params.videoId);
        param.put("uid", this.params.authorId);
        param.put("praise", praiseStatus);
        Statistics.trackEvent("video_like", param, getView().getContext());
    }


    /**
     * Queries the follow state for this author and passes a non-empty status to updateFollow; the
     * adapter then shows the follow button only for "0".
     */
    public void checkFollow() {
        if (isNullView() || params == null || TextUtils.isEmpty(params.authorId))
            return;
        Map<String, String> params = new HashMap<>();
        params.put("author_ids", this.params.authorId);
        new NetRequester(apiHost, "/VideoAuthor/Check")
                .setParams(params).setContext(getContext())
                .setEntityCallback(new BannerUserFollowHandler(), new NetCallback() {
                    @Override
                    public void callSucc(Object object) {
                        handleFollowResult((BannerUserFollowHandler) object);
                    }

                    public void handleFollowResult(BannerUserFollowHandler handler) {
                        if (isNullView() || handler == null)
                            return;
                        String status = handler.getFollowedByAuthorId(BannerVideoPresenter.this.params.authorId);
                        if (!TextUtils.isEmpty(status)) {
                            getView().updateFollow(status);
                        }
                    }

                    @Override
                    public void callFail(BaseJsonData failObject) {

                    }

                    @Override
                    public void callError(NetError errorMsg) {

                    }
                }).get();
    }

    /**
     * Follows the author and passes the server's followed value to the view; an empty value leaves
     * the view unchanged.
     */
    public void addFollow() {
        if (isNullView() || params == null || TextUtils.isEmpty(params.authorId))
            return;
        Map<String, String> params = new HashMap<>();
        params.put("author_id", this.params.authorId);
        new NetRequester(apiHost, "/VideoAuthor/Add")
                .setParams(params).setContext(getContext())
                .setEntityCallback(new BannerFollowAddHandler(), new NetCallback() {
                    @Override
                    public void callSucc(Object object) {
                        handleFollowAdded((BannerFollowAddHandler) object);
                    }

                    public void handleFollowAdded(BannerFollowAddHandler handler) {
                        if (isNullView() || handler == null)
                            return;
                        if (!TextUtils.isEmpty(handler.followed)) {
                            getView().updateFollow(handler.followed);
                        }
                    }

                    @Override
                    public void callFail(BaseJsonData failObject) {

                    }

                    @Override
                    public void callError(NetError errorMsg) {

                    }
                }).get();
    }

}
