/*
 * Requests a tracking page's header and logistics feed through the phone-search endpoints, which
 * are keyed by token, sid and title. It reports them through the inherited OrderTrackView
 * callbacks. Each method does nothing unless a view is attached. It builds a PhoneSearchRspHandler
 * with the view's context, then shows the progress dialog and sends the request. Every callback
 * dismisses the dialog. Success passes the reply to the view, failure passes on to the handler's
 * own onFail, and error stops there.
 */
package com.jm.android.selrelor.presenter.usercenter.order;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import com.selrelor.usercenter.component.api.NewOrderApis;
import com.jm.android.selrelor.baselib.request.ApiRequest.JMError;
import com.jm.android.selrelor.usercenter.bean.OrderTrackResp;
import com.jm.android.selrelor.usercenter.handler.PhoneSearchRspHandler;

public class PhoneSearchTrackFragmentPresenter extends OrderTrackFragmentPresenter {

    public void getPhoneSearchTrackHeader(String token, String sid, String title) {
        if (isViewAttached()) {
            PhoneSearchRspHandler<OrderTrackResp.OrderTrackHeaderResp> handler = new
                    PhoneSearchRspHandler<OrderTrackResp.OrderTrackHeaderResp>(getView().getContext()) {
                        @Override
                        public void onResponse(OrderTrackResp.OrderTrackHeaderResp response) {
                            if (isViewAttached()) {
                                getView().dismissProgressDialog();
                                getView().onRequestHeaderComplete(response);
                            }
                        }

                        // Dismissing first means the base handler's failure handling runs with the
                        // dialog already gone, and it is skipped when no view is attached.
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
            // The dialog is shown after the handler is built and just before sending, so a
            // detached view never gets one.
            getView().showProgressDialog();
            NewOrderApis.getPhoneSearchTrackHeader(getView().getContext(), token, sid, title, handler);
        }
    }

    /**
     * Same flow as getPhoneSearchTrackHeader, differing only in the feed endpoint and the
     * onRequestLogisticsComplete callback.
     */
    public void getPhoneSearchTrackFeed(String token, String sid, String title) {
        if (isViewAttached()) {
            PhoneSearchRspHandler<OrderTrackResp.OrderTrackLogisticsResp> handler = new
                    PhoneSearchRspHandler<OrderTrackResp.OrderTrackLogisticsResp>(getView().getContext()) {
                        @Override
                        public void onResponse(OrderTrackResp.OrderTrackLogisticsResp response) {
                            if (isViewAttached()) {
                                getView().dismissProgressDialog();
                                getView().onRequestLogisticsComplete(response);
                            }
                        }

                        @Override
                        public void onFail(BaseJsonData failure) {
                            if (isViewAttached()) {
                                getView().dismissProgressDialog();
                                super.onFail(failure);
                            }
                        }

                        // An error only dismisses the dialog; unlike a failure, it never reaches
                        // the base handler.
                        @Override
                        public void onError(JMError error) {
                            if (isViewAttached()) {
                                getView().dismissProgressDialog();
                            }
                        }
                    };
            getView().showProgressDialog();
            NewOrderApis.getPhoneSearchTrackFeed(getView().getContext(), token, sid, title, handler);
        }
    }

}
