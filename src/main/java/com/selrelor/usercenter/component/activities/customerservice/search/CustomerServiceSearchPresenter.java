/*
 * Runs the customer-service keyword search for the view. It shows a progress dialog, sends the
 * request, and on each outcome dismisses the dialog and reports back, but only while the view is
 * still attached.
 */
package com.selrelor.usercenter.component.activities.customerservice.search;

import android.widget.Toast;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.CustomerServiceSearchResultRsp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class CustomerServiceSearchPresenter extends UserCenterBasePresenter<CustomerServiceSearchView> {
    public void requestSearchResultData(String keywords) {
        getView().showProgressDialog();
        // Every callback checks isViewAttached first, so a reply that arrives after the view has
        // detached touches nothing.
        UCApis.requestCustomerServiceSearch(getView().getContext(), keywords, new CommonRspHandler<CustomerServiceSearchResultRsp>() {
            @Override
            public void onFail(BaseJsonData response) {
                if(isViewAttached()) {
                    getView().dismissProgressDialog();
                    // A failure reply shows the server's message; a network error only dismisses
                    // the dialog, with no toast.
                    ToastUtils.makeToast(getView().getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(NetError error) {
                if(isViewAttached()) getView().dismissProgressDialog();
            }

            @Override
            public void onResponse(CustomerServiceSearchResultRsp customerServiceSearchRsp) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                    getView().updateView(customerServiceSearchRsp);
                }
            }
        });
    }
}
