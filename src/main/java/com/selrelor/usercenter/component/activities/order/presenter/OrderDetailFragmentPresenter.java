/*
 * Loads data for the order detail screen. It fetches the order detail, the latest tracking entry
 * and the recommended items, and passes each reply to OrderDetailFragmentView while the view is
 * attached. The first two show a progress dialog that every callback dismisses. The recommendation
 * request shows none and ignores failures.
 */
package com.selrelor.usercenter.component.activities.order.presenter;

import android.os.Bundle;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.activities.order.view.OrderDetailFragmentView;
import com.selrelor.usercenter.component.api.NewOrderApis;
import com.selrelor.usercenter.component.pojo.OrderDetailRsp;
import com.selrelor.usercenter.component.pojo.OrderRecommendItemBean;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class OrderDetailFragmentPresenter extends UserCenterBasePresenter<OrderDetailFragmentView> {

    /**
     * Adds nothing to the base presenter's onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Loads the detail for an order and package. A fail reply closes the hosting activity, so the
     * screen is never left empty after the server refuses. A network error only dismisses the
     * dialog and keeps the screen open.
     */
    public void getOrderDetail(String order_id, String packageId) {
        getView().showProgressDialog();

        CommonRspHandler<OrderDetailRsp> handler = new CommonRspHandler<OrderDetailRsp>() {
            @Override
            public void onResponse(OrderDetailRsp response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onGetOrderDetailComplete(true, response);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().getUserCenterActivity().finish();
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }
        };
        NewOrderApis.getOrderDetail(getView().getContext(), order_id, packageId, handler);
    }

    /**
     * Fetches the latest tracking entry for order_id and asn_code. Only a successful reply reaches
     * the view, through onTrackLastSuccess.
     */
    public void trackLast(String order_id, String asn_code) {
        getView().showProgressDialog();

        CommonRspHandler<OrderDetailRsp.TrackLastResp> trackLastRespCommonRspHandler = new CommonRspHandler<OrderDetailRsp.TrackLastResp>() {
            @Override
            public void onResponse(OrderDetailRsp.TrackLastResp response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onTrackLastSuccess(response);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }
        };
        NewOrderApis.trackLast(getView().getContext(), order_id, asn_code, trackLastRespCommonRspHandler);
    }

    /**
     * Runs without a progress dialog, and its fail and error callbacks are empty. The view is
     * called only when recommendations arrive.
     */
    public void requestOrderRecommend() {
        CommonRspHandler<OrderRecommendItemBean> handler = new CommonRspHandler<OrderRecommendItemBean>() {

            @Override
            public void onResponse(OrderRecommendItemBean response) {
                if (isViewAttached()) {
                    getView().dataOrderRecommend(response);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
            }

            @Override
            public void onError(NetError error) {
            }
        };
        NewOrderApis.getOrderRecommend(getView().getContext(), handler);
    }
}
