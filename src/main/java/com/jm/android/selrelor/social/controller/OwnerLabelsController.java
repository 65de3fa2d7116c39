/*
 * Pages through a user's labels with loadAttentionList, reusing one response handler. refresh asks
 * for the first page and replaces the adapter contents, while loadMore asks for the next page and
 * appends. The maxLabels value from the last response is sent as the position for the next
 * request. The loading flag keeps a second request from starting while one is in flight, and
 * finishLoading ends every request, success or not. A page shorter than pageSize marks the end of
 * the list.
 */
package com.jm.android.selrelor.social.controller;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.social.activity.SocialOwnerLabelsActivity;
import com.jm.android.selrelor.social.api.SocialUserRequests;
import com.jm.android.selrelor.social.bean.UserLabelRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

public class OwnerLabelsController extends BaseSocialController {
    private boolean firstLoad = true;
    private boolean loading = false;
    /**
     * Running count of labels shown; zero or less after a load shows the empty view.
     */
    private int totalLabels;
    private int pageSize = 10;
    /**
     * Size of the last page; its initial 0 keeps loadMore from doing anything until a refresh
     * returns a full page.
     */
    private int lastPageCount = 0;
    /**
     * Taken from data.max and sent with the next request; null before the first response.
     */
    private String maxLabels = null;
    private boolean finished = false;
    private FastJsonCommonHandler<UserLabelRsp> handler;
    private SocialOwnerLabelsActivity activity;

    public OwnerLabelsController(SocialOwnerLabelsActivity context) {
        super(context);
        activity = context;
        handler = new FastJsonCommonHandler(UserLabelRsp.class);
    }

    //handle http request
    public void refresh(String userId) {
        // A refresh during a load does not queue; it just ends the pull-down animation.
        if (loading) {
            activity.onDownRefreshComplete();
            return;
        }
        loading = true;
        RspRequestListener mRequestListner = new RspRequestListener() {
            @Override
            public void onSuccess(RequestResult data) {
                setLabels();
                finishLoading();
            }

            @Override
            public void onError(JMNewError error) {
                finishLoading();
            }

            @Override
            public void onFailed(RequestResult data) {
                finishLoading();
            }
        };
        SocialUserRequests.loadAttentionList(activity, userId, pageSize, true, maxLabels, handler, mRequestListner);
    }

    public void loadMore(String userId) {
        // With pageSize 10, a last page of 7 labels means nothing more to fetch.
        if (lastPageCount < pageSize || loading) {
            return;
        }
        loading = true;
        activity.showLoadingBottomView();
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onSuccess(RequestResult data) {
                appendLabels();
                finishLoading();
            }

            @Override
            public void onError(JMNewError error) {
                finishLoading();
            }

            @Override
            public void onFailed(RequestResult data) {
                finishLoading();
            }
        };
        SocialUserRequests.loadAttentionList(activity, userId, pageSize, false, maxLabels, handler, listener);
    }

    private void setLabels() {
        UserLabelRsp data = handler.getData();
        if (data != null) {
            // The adapter contents are replaced, and the total restarts at this page's size.
            lastPageCount = data.labels.size();
            activity.mLabelAdapter.setLabels(data.labels);
        } else {
            lastPageCount = 0;
        }
        totalLabels = lastPageCount;
        // A null response keeps the previous position value.
        if (data != null) {
            maxLabels = data.max;
        }
        activity.mLabelAdapter.notifyDataSetChanged();
    }

    private void appendLabels() {
        UserLabelRsp data = handler.getData();
        if (data != null) {
            lastPageCount = data.labels.size();
            activity.mLabelAdapter.appendLabels(data.labels);
        } else {
            lastPageCount = 0;
        }
        if (data != null) {
            maxLabels = data.max;
        }
        // Totals add up across pages: 10 + 10 + 4 gives 24.
        totalLabels += lastPageCount;
        activity.mLabelAdapter.notifyDataSetChanged();
    }

    private void finishLoading() {
        // On error or failure, lastPageCount keeps its previous value, so the footer reflects the
        // last successful page.
        if (lastPageCount < pageSize) {
            activity.showArriveBottomView();
        } else {
            activity.hideLoadingView();
        }
        loading = false;
        activity.onDownRefreshComplete();
        if (totalLabels <= 0) {
            activity.showEmptyView();
        }
    }
}
