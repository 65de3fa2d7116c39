/*
 * Loads one order's detail, its latest tracking entry and a list of recommended items for an order
 * screen. Each load sends a NewOrderApis request with an anonymous CommonRspHandler that reports
 * back to the attached OrderActionCallback. The two order requests show a progress dialog first,
 * and every one of their outcome callbacks dismisses it. Each callback checks isViewAttached
 * before touching the view.
 */
package com.jm.android.selrelor.presenter.usercenter.order;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.os.Bundle;

import com.selrelor.usercenter.component.api.NewOrderApis;
import com.jm.android.selrelor.baselib.request.ApiRequest.JMError;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.OrderDetailRsp;
import com.jm.android.selrelor.usercenter.bean.OrderRecommendItemBean;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.view.usercenter.order.OrderActionCallback;

public class OrderDetailFragmentPresenter extends UserCenterBasePresenter<OrderActionCallback> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both ids go straight into the request, and the result reaches the view only through
     * onGetOrderDetailComplete, which this method always calls with true.
     */
    public void getOrderDetail(String orderId, String order_no) {
        getView().showProgressDialog();
        CommonRspHandler<OrderDetailRsp> handler = new CommonRspHandler<OrderDetailRsp>() {
            @Override
            public void onResponse(OrderDetailRsp response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onGetOrderDetailComplete(true, response);
                }
            }

            // A failed reply closes the whole hosting activity, while a transport error only
            // dismisses the dialog and leaves the screen open.
            @Override
            public void onFail(BaseJsonData failure) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().getUserCenterActivity().finish();
                }
            }

            @Override
            public void onError(JMError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }
        };
        // getView is used here without an attachment check, so the view must be attached when this
        // method is called.
        NewOrderApis.getOrderDetail(getView().getContext(), orderId, order_no, handler);
    }

    public void trackLast(String order_no, String group_order_no) {
        getView().showProgressDialog();
        CommonRspHandler<OrderDetailRsp.TrackLastResp> handler = new CommonRspHandler<OrderDetailRsp.TrackLastResp>() {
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
                }
            }

            @Override
            public void onError(JMError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }
        };
        NewOrderApis.trackLast(getView().getContext(), order_no, group_order_no, handler);
    }

    /**
     * No progress dialog is shown, and failures and errors leave the view untouched, so
     * recommendations reach the view only on success.
     */
    public void requestOrderRecommend() {
        CommonRspHandler<OrderRecommendItemBean> handler = new CommonRspHandler<OrderRecommendItemBean>() {
            @Override
            public void onResponse(OrderRecommendItemBean bean) {
                if (isViewAttached()) {
                    getView().dataOrderRecommend(bean);
                }
            }

            @Override
            public void onFail(BaseJsonData failure) {

            }

            @Override
            public void onError(JMError error) {

            }
        };
        NewOrderApis.getOrderRecommend(getView().getContext(), handler);
    }

}
