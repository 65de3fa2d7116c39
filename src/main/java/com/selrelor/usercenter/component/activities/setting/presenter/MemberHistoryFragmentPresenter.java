/*
 * Loads one page of member history into a MemberHistoryView, dismissing the progress dialog and
 * stopping the refresh indicator on every outcome while the view is attached. The isFirstRequest
 * flag limits full-screen empty views to the period before the first successful response. Until
 * then, a failure shows a no-connection view and an empty result shows a no-data view, both with a
 * retry that re-queries the same page. After that, failures and empty pages only stop the loading
 * indicators.
 */
package com.selrelor.usercenter.component.activities.setting.presenter;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.activities.setting.view.MemberHistoryView;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.MemberHistoryResp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;

public class MemberHistoryFragmentPresenter extends UserCenterBasePresenter<MemberHistoryView> {

    /**
     * Cleared only in onResponse, so after a fail or an error it stays true and a retry can still
     * show the empty view.
     */
    private boolean isFirstRequest = true;

    public void queryList(final int page){
        Context context = getView().getContext();
        // Captures page, so a retry repeats exactly the same request.
        INoDataRetryCallback retryCallback = new INoDataRetryCallback() {
            @Override
            public void retry() {
                queryList(page);
            }
        };
        getView().showProgressDialog();

        UCApis.getMemberHistory(context, new CommonRspHandler<MemberHistoryResp>() {
            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()){
                    getView().dismissProgressDialog();
                    getView().stopRefresh();

                    if (isFirstRequest){
                        getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                    }
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()){
                    getView().dismissProgressDialog();
                    getView().stopRefresh();

                    if (isFirstRequest){
                        getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                    }
                }
            }

            @Override
            public void onResponse(MemberHistoryResp list) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().stopRefresh();
                    // The result reaches the view before the empty check, even when the list is
                    // null or has no items.
                    getView().onGetListComlete(true, list, false);

                    // Any non-empty item list hides the empty view, on later pages as well as the
                    // first.
                    if (list != null && list.item_list != null && !list.item_list.isEmpty()) {
                        getView().dismissEmptyView();
                    } else if (isFirstRequest) {
                        getView().showEmptyView(EmptyViewType.NO_DATA, retryCallback);
                    }
                    isFirstRequest = false;
                }
            }
        }, page);
    }
}
