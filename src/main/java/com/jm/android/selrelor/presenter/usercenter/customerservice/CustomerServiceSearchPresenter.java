/*
 * Sends a search key to the customer service search request and shows the result in the view, with
 * a progress dialog covering the request.
 */
package com.jm.android.selrelor.presenter.usercenter.customerservice;

import android.widget.Toast;

import com.jm.android.selrelor.api.SelreLorBaseBiz;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.CustomerServiceSearchResultRsp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.request.FailResponse;
import com.jm.android.selrelor.view.usercenter.customerservice.CustomerServiceSearchView;

public class CustomerServiceSearchPresenter extends UserCenterBasePresenter<CustomerServiceSearchView> {

    /**
     * 请求搜索结果的数据
     */
    public void requestSearchResultData(String searchKey) {
        // The view is used here with no attach check, so this must be called while the view is
        // attached; the callbacks below check again because they run later.
        getView().showProgressDialog();
        SelreLorBaseBiz.searchCustomerService(getView().getContext(), searchKey, new CommonRspHandler<CustomerServiceSearchResultRsp>() {
            @Override
            public void onFail(FailResponse error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    // Only the fail path shows the message from the failure as a short toast; the
                    // error path just closes the dialog.
                    ToastUtil.makeText(getView().getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onResponse(CustomerServiceSearchResultRsp info) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().updateView(info);
                }
            }

        });
    }

}
