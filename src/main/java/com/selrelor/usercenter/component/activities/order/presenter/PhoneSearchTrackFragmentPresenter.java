/*
 * Fetches the tracking header and the logistics feed for an order found by phone-number lookup,
 * and feeds them to the order-track view inherited from OrderTrackFragmentPresenter. The two
 * methods run on their own with the same pattern: show the progress dialog, send the request with
 * order id, shipping number and uid, then hide the dialog on reply if the view is still attached.
 * Success passes the typed response to the view, business failures go to PhoneSearchRspHandler's
 * default onFail, and network errors only hide the dialog.
 */
package com.selrelor.usercenter.component.activities.order.presenter;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.NewOrderApis;
import com.selrelor.usercenter.component.pojo.OrderTrackResp;
import com.selrelor.usercenter.lib.http.PhoneSearchRspHandler;

public class PhoneSearchTrackFragmentPresenter extends OrderTrackFragmentPresenter{
    /**
     * Nothing is sent when no view is attached. Header and feed are separate requests with
     * separate callbacks, so the view can receive them in either order.
     */
    public void getPhoneSearchTrackHeader(String orderId, String shippingNo, String uid) {
        if (isViewAttached()) {
            PhoneSearchRspHandler<OrderTrackResp.OrderTrackHeaderResp> commonRspHandler = new PhoneSearchRspHandler<OrderTrackResp.OrderTrackHeaderResp>(getView().getContext()) {
                @Override
                public void onResponse(OrderTrackResp.OrderTrackHeaderResp response) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        // Delivers only the header part of the track response.
                        getView().onRequestHeaderComplete(response);
                    }
                }

                @Override
                public void onFail(BaseJsonData baseJsonData) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        // No view callback follows a failure, so the view keeps whatever it showed
                        // before.
                        super.onFail(baseJsonData);
                    }
                }

                @Override
                public void onError(NetError netError) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                    }
                }
            };
            // The dialog is shown before sending, so the handler's dismiss always comes after it.
            getView().showProgressDialog();
            NewOrderApis.getPhoneSearchTrackHeader(getView().getContext(), orderId, shippingNo, uid, commonRspHandler);
        }
    }

    /**
     * Same flow as the header request, but the reply is the logistics feed and goes to
     * onRequestLogisticsComplete.
     */
    public void getPhoneSearchTrackFeed(String orderId, String shippingNo, String uid) {
        if (isViewAttached()) {
            PhoneSearchRspHandler<OrderTrackResp.OrderTrackLogisticsResp> commonRspHandler = new PhoneSearchRspHandler<OrderTrackResp.OrderTrackLogisticsResp>(getView().getContext()) {
                @Override
                public void onResponse(OrderTrackResp.OrderTrackLogisticsResp response) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onRequestLogisticsComplete(response);
                    }
                }

                @Override
                public void onFail(BaseJsonData baseJsonData) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        super.onFail(baseJsonData);
                    }
                }

                @Override
                public void onError(NetError netError) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                    }
                }
            };
            getView().showProgressDialog();
            NewOrderApis.getPhoneSearchTrackFeed(getView().getContext(), orderId, shippingNo, uid, commonRspHandler);
        }
    }
}
