/*
 * Loads the message-center list for its view and keeps the view's loading, refresh and offline-tip
 * states in step with the request. queryList first checks connectivity: offline, it shows a tip,
 * schedules hiding it after three seconds and returns without a request; online, it hides the tip,
 * shows progress and calls the message-center API. Every callback checks that the view is still
 * attached, because the reply can come after the screen is gone.
 */
package com.jm.android.selrelor.usercenter.messagebox;

import android.content.Context;

import com.jm.android.selrelor.api.MsgCenterApi;
import com.jm.android.selrelor.presenter.usercenter.business.SingleContainer;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.MsgCenterListResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.network.ResponseHandler;
import com.jm.android.selrelor.baselib.request.ApiRequest;

import java.util.List;

public class MsgCenterListPresenter extends UserCenterBasePresenter<MsgCenterListView> {
    private List<MsgCenterListResp> list ;


    public void queryList(){
        // Needs the view attached at call time, since the context is read before any attachment
        // check.
        Context context = getView().getContext();
        if(!checkNetworkConnected(context)){
            //提示网络不可用，3s后隐藏提示
            getView().showNotConnectTips(true);
            delayToHideTips();
            return;
        }else {
            getView().showNotConnectTips(false);
        }

        getView().showProgressDialog();
        // Failure, error and success all dismiss progress and stop the refresh indicator; only
        // success passes items on to the view.
        MsgCenterApi.getMsgCenterList(context,new CommonRspHandler<List<MsgCenterListResp>>(){

            @Override
            public void onFail(ResponseHandler error) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                    getView().stopRefresh();
                }
            }

            @Override
            public void onError(ApiRequest.JMError e) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                    getView().stopRefresh();
                }

            }

            @Override
            public void onResponse(List<MsgCenterListResp> resp) {
                if(isViewAttached()){
                    // Items are handed over before the dialog closes, so the list is filled when
                    // the loading state ends.
                    getView().onGetMsgCenterItems(resp);
                    getView().dismissProgressDialog();
                    getView().stopRefresh();
                }
            }
        });

    }

    private void delayToHideTips(){
        // Posted to the main handler so the view is touched on the UI thread; 3000 ms matches the
        // three-second tip.
        SingleContainer.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isViewAttached()){
                    getView().showNotConnectTips(false);
                }
            }
        },3000);
    }


}
