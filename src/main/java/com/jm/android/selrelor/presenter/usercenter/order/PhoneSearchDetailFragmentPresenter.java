/*
 * Loads an order's detail and latest tracking entry through the phone-search endpoints, which take
 * a token, sid and title instead of order numbers. It reports the results through the same view
 * callbacks as the inherited order requests. Unlike the parent's methods, each checks
 * isViewAttached first, so a call with no view does nothing. The handlers are
 * PhoneSearchRspHandler instances built with the view's context, and a failed reply dismisses the
 * dialog before passing the failure to that handler's own onFail.
 */
package com.jm.android.selrelor.presenter.usercenter.order;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import com.selrelor.usercenter.component.api.NewOrderApis;
import com.jm.android.selrelor.baselib.request.ApiRequest.JMError;
import com.jm.android.selrelor.usercenter.bean.OrderDetailRsp;
import com.jm.android.selrelor.usercenter.handler.PhoneSearchRspHandler;

public class PhoneSearchDetailFragmentPresenter extends OrderDetailFragmentPresenter {

    public void getPhoneSearchDetail(String token, String sid, String title) {
        if (isViewAttached()) {
            PhoneSearchRspHandler<OrderDetailRsp> handler = new PhoneSearchRspHandler<OrderDetailRsp>(getView().getContext()) {
                @Override
                public void onResponse(OrderDetailRsp response) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onGetOrderDetailComplete(true, response);
                    }
                }

                // Here super is PhoneSearchRspHandler, not the presenter, so the base handler's
                // failure handling runs after the dialog is gone and only while a view is
                // attached.
                @Override
                public void onFail(BaseJsonData failure) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        super.onFail(failure);
                    }
                }

                @Override
                public void onError(JMError error) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                    }
                }
            };
            // The dialog is shown only after the handler exists, right before the request is sent.
            getView().showProgressDialog();
            NewOrderApis.getPhoneSearchDetail(getView().getContext(), token, sid, title, handler);
        }
    }

    /**
     * Mirrors getPhoneSearchDetail but delivers the reply through onTrackLastSuccess.
     */
    public void getPhoneSearchTrackLast(String token, String sid, String title) {
        if (isViewAttached()) {
            PhoneSearchRspHandler<OrderDetailRsp.TrackLastResp> handler = new PhoneSearchRspHandler<OrderDetailRsp.TrackLastResp>(getView().getContext()) {
                @Override
                public void onResponse(OrderDetailRsp.TrackLastResp response) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onTrackLastSuccess(response);
                    }
                }

                @Override
                public void onFail(BaseJsonData failure) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        super.onFail(failure);
                    }
                }

                @Override
                public void onError(JMError error) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                    }
                }
            };
            getView().showProgressDialog();
            NewOrderApis.getPhoneSearchTrackLast(getView().getContext(), token, sid, title, handler);
        }
    }

}
