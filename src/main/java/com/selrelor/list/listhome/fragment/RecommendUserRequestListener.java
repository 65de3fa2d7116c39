/*
 * Handles the network reply for recommended users. On success it stores the parsed
 * RecommendUserRsp on the fragment and posts message 4. A failed request posts 5 and an error
 * posts 6. SearchMessageHandler then fills or hides the recommendation header. Each path first
 * checks that the fragment's handler is still valid.
 */
package com.selrelor.list.listhome.fragment;

import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.selrelor.list.listhome.listener.LiveDefaultRequestListener;
import com.selrelor.list.listhome.model.RecommendUserRsp;

/**
 * 拉取推荐用户的回调
 */
class RecommendUserRequestListener extends LiveDefaultRequestListener {
    private final UserSearchFragment fragment;

    RecommendUserRequestListener(UserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(RequestResult response) {
        if (this.fragment.isHandlerValid(this.fragment.mOwnerListHandler)) {
            this.fragment.mOwnerListHandler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onSuccess(RequestResult response) {
        if (this.fragment.isHandlerValid(this.fragment.mOwnerListHandler)) {
            // Parsed data is taken from the request's default JSON holder. Only a
            // FastJsonCommonHandler whose data is a RecommendUserRsp counts. If either type check
            // fails, no message is posted at all.
            BaseJsonData handler = response.getRequestParams().getDefaultJsonData();
            if (handler instanceof FastJsonCommonHandler) {
                FastJsonCommonHandler RecommendHandler = (FastJsonCommonHandler) handler;
                if (RecommendHandler.getData() instanceof RecommendUserRsp) {
                    // The field must be set before message 4 is sent, because the handler's case 4
                    // reads mRecommendHandler rather than the message.
                    this.fragment.mRecommendHandler = (RecommendUserRsp) RecommendHandler.getData();
                    this.fragment.mOwnerListHandler.sendEmptyMessage(4);
                }
            }
        }
    }

    @Override
    public void onError(JMNewError error) {
        if (this.fragment.isHandlerValid(this.fragment.mOwnerListHandler)) {
            this.fragment.mOwnerListHandler.sendEmptyMessage(6);
        }
    }
}
