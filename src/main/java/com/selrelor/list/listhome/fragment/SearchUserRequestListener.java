/*
 * Handles the network reply for a user search. On success it stores the parsed SearchUserRsp on
 * the fragment and posts message 1. A failed request posts 2 and an error posts 3.
 * SearchMessageHandler then shows either the results or the empty view. Each path first checks
 * that the fragment's handler is still valid.
 */
package com.selrelor.list.listhome.fragment;

import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.selrelor.list.listhome.listener.LiveDefaultRequestListener;
import com.selrelor.list.listhome.model.SearchUserRsp;

/**
 * 拉去用户列表的回调
 */
class SearchUserRequestListener extends LiveDefaultRequestListener {
    private final UserSearchFragment fragment;

    SearchUserRequestListener(UserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(RequestResult response) {
        if (this.fragment.isHandlerValid(this.fragment.mOwnerListHandler)) {
            this.fragment.mOwnerListHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onSuccess(RequestResult response) {
        if (this.fragment.isHandlerValid(this.fragment.mOwnerListHandler)) {
            // Only a FastJsonCommonHandler whose data is a SearchUserRsp is accepted. Any other
            // shape posts nothing, so the views keep their previous state.
            BaseJsonData handler = response.getRequestParams().getDefaultJsonData();
            if (handler instanceof FastJsonCommonHandler) {
                FastJsonCommonHandler searchHandler = (FastJsonCommonHandler) handler;
                if (searchHandler.getData() instanceof SearchUserRsp) {
                    // The field must be set before message 1 is sent, because the handler's case 1
                    // reads mSearchHandler directly.
                    this.fragment.mSearchHandler = (SearchUserRsp) searchHandler.getData();
                    this.fragment.mOwnerListHandler.sendEmptyMessage(1);
                }
            }
        }
    }

    @Override
    public void onError(JMNewError error) {
        if (this.fragment.isHandlerValid(this.fragment.mOwnerListHandler)) {
            this.fragment.mOwnerListHandler.sendEmptyMessage(3);
        }
    }
}
