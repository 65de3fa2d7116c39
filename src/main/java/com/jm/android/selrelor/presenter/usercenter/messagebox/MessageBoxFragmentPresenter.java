/*
 * Presenter for the message box: it lists messages for a type, loads all message types and deletes
 * messages. Every public method first checks connectivity and, when offline, calls
 * showNoNetwork(true) instead of sending a request. Requests go through MessageApi with
 * CommonRspHandler callbacks that check isViewAttached before touching the view. Where a progress
 * dialog was shown, the callbacks dismiss it and report a success flag back to the view.
 */
package com.jm.android.selrelor.presenter.usercenter.messagebox;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.content.Context;
import android.os.Bundle;

import com.jm.android.selrelor.api.MessageApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.MsgBoxListRsp;
import com.jm.android.selrelor.usercenter.bean.MsgCenterListResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.view.usercenter.messagebox.MessageBoxView;

import java.util.List;

public class MessageBoxFragmentPresenter extends UserCenterBasePresenter<MessageBoxView> {

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    /**
     * scrollToStart is not sent to the server; it is passed unchanged to onMessageListResult so
     * the view can decide whether to scroll after the list arrives.
     */
    public void getMessageListByTypeId(long userId, int typeId, long fromTime, long toTime, String keywords, boolean isPaging, final boolean scrollToStart) {
        Context context = getView().getContext();
        if(!checkNetworkConnected(context)){
            getView().showNoNetwork(true);
        } else {
            getView().showProgressDialog();
            MessageApi.getMessageList(context, userId, typeId, fromTime, toTime, keywords, new CommonRspHandler<List<MsgBoxListRsp>>() {
                @Override
                public void onFail(BaseJsonData error) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        // Failure and error report the same way, false with a null list, so the
                        // view cannot tell them apart.
                        getView().onMessageListResult(false, null, scrollToStart);
                    }
                }

                @Override
                public void onError(ApiRequest.JMError e) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onMessageListResult(false, null, scrollToStart);
                    }
                }

                @Override
                public void onResponse(List<MsgBoxListRsp> messageListRsp) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onMessageListResult(true, messageListRsp, scrollToStart);
                    }
                }
            });
        }
    }

    /**
     * No progress dialog is shown here, and failure and error are ignored, so the view gets a
     * callback only on success.
     */
    public void getAllType() {
        if(!checkNetworkConnected(getView().getContext())){
            getView().showNoNetwork(true);
        } else {
            MessageApi.getAllTypes(getView().getContext(), new CommonRspHandler<List<MsgCenterListResp>>() {
                @Override
                public void onFail(BaseJsonData error) {

                }

                @Override
                public void onError(ApiRequest.JMError e) {

                }

                @Override
                public void onResponse(List<MsgCenterListResp> allResp) {
                    if (isViewAttached()) {
                        getView().onAllTypesResult(allResp);
                    }
                }
            });
        }
    }

    /**
     * This overload reports through onDeleteIdsResult with a fixed -1 as its last argument,
     * echoing only the operation string back to the view.
     */
    public void deleteMessageByIds(long userId, String ids, final String operation, int typeId, boolean isTotal){
        if(!checkNetworkConnected(getView().getContext()))
        {
            getView().showNoNetwork(true);
            return;
        }
        getView().showProgressDialog();
        CommonRspHandler<Object> commonRspHandler = new CommonRspHandler<Object>() {
            @Override
            public void onFail(BaseJsonData error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onDeleteIdsResult(false, operation, -1);
                }
            }

            @Override
            public void onError(ApiRequest.JMError e) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onDeleteIdsResult(false, operation, -1);
                }
            }

            @Override
            public void onResponse(Object obj) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onDeleteIdsResult(true, operation, -1);
                }
            }
        };
        // The user id is turned into a String by concatenation before it is passed to
        // deleteMessages.
        MessageApi.deleteMessages(getView().getContext(), "" + userId, ids, operation, commonRspHandler);
    }

    /**
     * Same request as the overload above, but the result goes to onDeleteItemResult along with the
     * item, so the view knows which entry the outcome belongs to.
     */
    public void deleteMessageByIds(long userId, String ids, final String operation,final MsgBoxListRsp item, boolean isTotal) {
        if(!checkNetworkConnected(getView().getContext()))
        {
            getView().showNoNetwork(true);
            return;
        }
        getView().showProgressDialog();
        CommonRspHandler<Object> commonRspHandler = new CommonRspHandler<Object>() {
            @Override
            public void onFail(BaseJsonData error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onDeleteItemResult(false, operation, item);
                }
            }

            @Override
            public void onError(ApiRequest.JMError e) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onDeleteItemResult(false, operation, item);
                }
            }

            @Override
            public void onResponse(Object obj) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onDeleteItemResult(true, operation, item);
                }
            }
        };
        MessageApi.deleteMessages(getView().getContext(), "" + userId, ids, operation, commonRspHandler);
    }
}
