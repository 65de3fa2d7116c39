/*
 * Requests the header and the logistics feed of an order's tracking page and passes each reply to
 * an OrderTrackView. Each request shows a progress dialog, and its handler dismisses the dialog on
 * success, failure or error. It hands data to the view only on success. Nothing here orders the
 * two requests, so callers issue them independently.
 */
package com.jm.android.selrelor.presenter.usercenter.order;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import com.selrelor.usercenter.component.api.NewOrderApis;
import com.jm.android.selrelor.baselib.request.ApiRequest.JMError;
import com.jm.android.selrelor.usercenter.base.business.UCBaseBussinesPresenter;
import com.jm.android.selrelor.usercenter.bean.OrderTrackResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.view.usercenter.order.OrderTrackView;

public class OrderTrackFragmentPresenter extends UCBaseBussinesPresenter<OrderTrackView> {

    /**
     * Both ids are forwarded unchanged, and getView is used without a check, so the view must be
     * attached at call time.
     */
    public void requestHeaderInfo(String group_order_id, String order_id) {
        getView().showProgressDialog();
        CommonRspHandler<OrderTrackResp.OrderTrackHeaderResp> handler = new CommonRspHandler<OrderTrackResp.OrderTrackHeaderResp>() {
            @Override
            public void onResponse(OrderTrackResp.OrderTrackHeaderResp response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onRequestHeaderComplete(response);
                }
            }

            // Failure and error only clear the dialog, and the view gets no completion callback
            // for them.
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
        NewOrderApis.getOrderTrackHeader(getView().getContext(), group_order_id, order_id, handler);
    }

    /**
     * Follows the same pattern as requestHeaderInfo, but uses the feed endpoint and reports
     * through onRequestLogisticsComplete.
     */
    public void requestLogisticInfo(String group_order_id, String order_id) {
        getView().showProgressDialog();
        CommonRspHandler<OrderTrackResp.OrderTrackLogisticsResp> handler = new CommonRspHandler<OrderTrackResp.OrderTrackLogisticsResp>() {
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
                }
            }

            @Override
            public void onError(JMError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }
        };
        NewOrderApis.getOrderTrackFeed(getView().getContext(), group_order_id, order_id, handler);
    }

}
