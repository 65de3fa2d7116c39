/*
 * Handles the invoice-detail screen's modify action. modifyInvoice shows a progress dialog and
 * builds a CommonRspHandler in which success dismisses the dialog and notifies the view, while
 * failure or error only dismisses it.
 */
package com.jm.android.selrelor.presenter.usercenter.invoice;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.os.Bundle;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.base.business.UCBaseBussinesPresenter;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.view.usercenter.invoice.InvoiceDetailView;

public class InvoiceDetailFragmentPresenter extends UCBaseBussinesPresenter<InvoiceDetailView> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void modifyInvoice(String id, String title) {
        getView().showProgressDialog();
        // Each callback checks isViewAttached because the screen may be gone by the time a
        // response arrives.
        CommonRspHandler commonRspHandler = new CommonRspHandler() {
            @Override
            public void onResponse(Object rsp) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    // The dialog is dismissed before the success callback, so the view's handler
                    // runs with no progress dialog showing.
                    getView().onModifyInvoiceSuccess();
                }

            }

            @Override
            public void onFail(BaseJsonData apiError) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(ApiRequest.JMError jmError) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }
        };
    }
}
