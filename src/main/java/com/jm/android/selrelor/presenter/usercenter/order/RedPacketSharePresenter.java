/*
 * Presenter for an order's red-packet share screen, driving a RedPacketShareView through two
 * server calls keyed by order id. getShareParam fetches the share parameters and hands the entity
 * to the view, or reports them invalid when the call fails. generateRedPacket asks the server to
 * create the red packet and reports success together with the caller's isCircle flag. Both show a
 * progress dialog before the request and dismiss it in every callback, and each callback first
 * checks that the view is still attached.
 */
package com.jm.android.selrelor.presenter.usercenter.order;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import com.jm.android.selrelor.api.RedPacketApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.bean.RedPacketShareEntity;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.view.usercenter.order.RedPacketShareView;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

/**
 * The type Red packet share presenter.
 */
public class RedPacketSharePresenter extends UserCenterBasePresenter<RedPacketShareView> {

    /**
     * Gets share param.
     *
     * @param order_id the order id
     */
    public void getShareParam(final String order_id) {
        // No request is sent and no dialog is shown when no view is attached.
        if (isViewAttached()) {
            getView().showProgressDialog();
            RedPacketApi.getShareParam(order_id, new CommonRspHandler<RedPacketShareEntity>() {
                @Override
                public void onResponse(RedPacketShareEntity redPacketShareEntity) {
                    // Checked again because the response arrives asynchronously and the view may
                    // have detached in the meantime.
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onGetParamSuccess(redPacketShareEntity);
                    }
                }

                // A server-side failure and a transport error end the same way: the view is told
                // the parameters are invalid.
                @Override
                public void onFail(BaseJsonData error) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onGetParamInvalid();
                    }
                }

                @Override
                public void onError(ApiRequest.JMError error) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onGetParamInvalid();
                    }
                }
            });
        }
    }

    /**
     * Generate red packet.
     *
     * @param order_id the order id
     * @param isCircle the is circle
     */
    public void generateRedPacket(final String order_id, final boolean isCircle) {
        if (isViewAttached()) {
            getView().showProgressDialog();
            // The raw handler type delivers the response body as an Object, which is ignored; only
            // the fact of success is used.
            RedPacketApi.generateRedPacket(order_id, new CommonRspHandler() {
                @Override
                public void onResponse(Object o) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        // isCircle is never sent to the server; the callback captures it so the
                        // view can act on the choice made when the call started.
                        getView().onGenerateRedPacketSuccess(isCircle);
                    }

                }

                // On failure or error only the dialog is dismissed, and the view gets no failure
                // callback.
                @Override
                public void onFail(BaseJsonData error) {

                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                    }
                }

                @Override
                public void onError(ApiRequest.JMError error) {

                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                    }

                }
            });
        }
    }
}
