/*
 * Loads an order's detail and its latest tracking entry for the phone-number order lookup, reusing
 * the view of the inherited order-detail presenter. Each public method builds a
 * PhoneSearchRspHandler on the view's context, shows the progress dialog, then sends the matching
 * NewOrderApis request. Every callback checks again that the view is still attached before
 * touching it, because the reply can arrive after the view is gone. Success passes the parsed
 * response to the view, a business failure falls through to the handler's own onFail, and a
 * network error only hides the dialog.
 */
package com.selrelor.usercenter.component.activities.order.presenter;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.NewOrderApis;
import com.selrelor.usercenter.component.pojo.OrderDetailRsp;
import com.selrelor.usercenter.lib.http.PhoneSearchRspHandler;

public class PhoneSearchDetailFragmentPresenter extends OrderDetailFragmentPresenter{
    /**
     * Does nothing when no view is attached, so no dialog is shown and no request is sent. The
     * order id, shipping number and uid are passed to the request unchanged.
     */
    public  void getPhoneSearchDetail(String orderId, String shippingNo, String uid) {
        if (isViewAttached()) {
            PhoneSearchRspHandler<OrderDetailRsp> phoneSearchRspHandler = new PhoneSearchRspHandler<OrderDetailRsp>(getView().getContext()) {
                @Override
                public void onResponse(OrderDetailRsp response) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        // The true flag marks a successful load for the detail callback shared
                        // with the parent presenter.
                        getView().onGetOrderDetailComplete(true, response);
                    }
                }

                @Override
                public void onFail(BaseJsonData baseJsonData) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        // Hands the failure data to PhoneSearchRspHandler's default handling after
                        // the dialog is hidden. The view gets no detail callback in this case.
                        super.onFail(baseJsonData);
                    }
                }

                @Override
                public void onError(NetError netError) {
                    if (isViewAttached()) {
                        // A network error gives the view no callback apart from hiding the dialog.
                        getView().dismissProgressDialog();
                    }
                }
            };
            // The dialog is shown before the request goes out, so the handler's dismiss always
            // comes after the show.
            getView().showProgressDialog();
            NewOrderApis.getPhoneSearchDetail(getView().getContext(), orderId, shippingNo, uid, phoneSearchRspHandler);
        }
    }

    /**
     * Same flow as getPhoneSearchDetail, but it fetches only the most recent tracking entry and
     * delivers it through onTrackLastSuccess.
     */
    public void getPhoneSearchTrackLast(String orderId, String shippingNo, String uid) {
        if (isViewAttached()) {
            PhoneSearchRspHandler<OrderDetailRsp.TrackLastResp> commonRspHandler = new PhoneSearchRspHandler<OrderDetailRsp.TrackLastResp>(getView().getContext()) {

                @Override
                public void onResponse(OrderDetailRsp.TrackLastResp response) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onTrackLastSuccess(response);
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
            NewOrderApis.getPhoneSearchTrackLast(getView().getContext(), orderId, shippingNo, uid, commonRspHandler);
        }
    }
}
