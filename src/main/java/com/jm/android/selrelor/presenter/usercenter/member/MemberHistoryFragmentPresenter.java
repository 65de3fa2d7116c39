/*
 * Loads one page of member history for a MemberHistoryView. queryList shows a progress dialog,
 * requests the page through MemberApi, and when the reply comes back hides the dialog and ends the
 * pull-to-refresh state. Only a successful reply is passed on to the view.
 */
package com.jm.android.selrelor.presenter.usercenter.member;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.content.Context;

import com.jm.android.selrelor.api.MemberApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.MemberHistoryResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.view.usercenter.member.MemberHistoryView;

public class MemberHistoryFragmentPresenter extends UserCenterBasePresenter<MemberHistoryView> {

    public MemberHistoryFragmentPresenter(){}

    /**
     * Needs an attached view, because getView() is used before any check. The page number goes
     * through unchanged as the last argument of the request.
     */
    public void queryList(final int page){
        final Context context = getView().getContext();
        getView().showProgressDialog();
        MemberApi.queryMemberHistory(context, new CommonRspHandler<MemberHistoryResp>() {
            @Override
            public void onResponse(MemberHistoryResp rsp) {
                // The reply comes after the request finishes, when the view may already be
                // detached, so each callback checks before it touches the view.
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                    getView().stopRefresh();
                    getView().onGetListComlete(true, rsp,false);
                }
            }

            @Override
            public void onFail(BaseJsonData failure) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                    getView().stopRefresh();
                }
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                    getView().stopRefresh();
                }
            }
        },page);
    }
}
