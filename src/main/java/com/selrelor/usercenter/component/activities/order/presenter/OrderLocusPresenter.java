/*
 * Loads two location data sets for an order-tracking view: the center location for a shipment and
 * the destination location. Each request builds a handler that closes the progress dialog on
 * success, failure or error while the view is still attached. Only a success passes its result on,
 * to the view's matching callback, so failures leave the view's data as it was.
 */
package com.selrelor.usercenter.component.activities.order.presenter;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.activities.base.business.UCBaseBussinesPresenter;
import com.selrelor.usercenter.component.activities.order.view.OrderLocusView;
import com.selrelor.usercenter.component.api.NewOrderApis;
import com.selrelor.usercenter.component.pojo.OrderTrackResp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

public class OrderLocusPresenter extends UCBaseBussinesPresenter<OrderLocusView> {
    /**
     * Always shows the loading dialog.
     */
    public void getCenterLocation(String orderId, String shippingNo, String logisticId) {
        getCenterLocation(orderId, shippingNo, logisticId, true);
    }

    /**
     * With showLoading false no dialog is opened, but every handler outcome still calls
     * dismissProgressDialog. The view's context is read when the call is made, so a view must be
     * attached.
     */
    public void getCenterLocation(String orderId, String shippingNo, String logisticId, boolean showLoading) {
        if (showLoading) {
            getView().showProgressDialog();
        }
        CommonRspHandler<OrderTrackResp.OrderLocusLocationResp> handler = new CommonRspHandler<OrderTrackResp.OrderLocusLocationResp>() {

            @Override
            public void onResponse(OrderTrackResp.OrderLocusLocationResp orderTrackHeaderResp) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().getCenterLocationSuccess(orderTrackHeaderResp);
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
        NewOrderApis.getOrderLocusCenterLocation(getView().getContext(), orderId, shippingNo, logisticId, handler);

    }


    /**
     * Always shows the dialog, and unlike the center-location request it sends no logistic id.
     */
    public void getOrderLocusLocation(String orderId, String shippingNo) {
        getView().showProgressDialog();
        CommonRspHandler<OrderTrackResp.OrderLocusDesLocationResp> handler = new CommonRspHandler<OrderTrackResp.OrderLocusDesLocationResp>() {

            @Override
            public void onResponse(OrderTrackResp.OrderLocusDesLocationResp orderTrackLogisticsResp) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().getLocationSuccess(orderTrackLogisticsResp);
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
        NewOrderApis.getOrderLocusLocation(getView().getContext(), orderId, shippingNo, handler);
    }
}
