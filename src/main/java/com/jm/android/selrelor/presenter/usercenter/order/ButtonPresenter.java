/*
 * Runs the order screen's button actions: cancel, delete, repay, buy again, address check, confirm
 * receipt and delivery reminder. Each public action shows a progress dialog and sends one request
 * through OrderApi, PayApi or AddressApi. Its anonymous callback checks that the view is still
 * attached, hides the dialog and reports back. Several actions store their arguments in fields
 * that the callback reads when the reply arrives, so the callback reports the values of the latest
 * call of that kind. Buy again chains into addToShopCar, whose callbacks post SUCCESS, ERROR or
 * FAILED to mBaseActivityHandler, and that handler updates the cart and shows the toast.
 */
package com.jm.android.selrelor.presenter.usercenter.order;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.BaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.AddressApi;
import com.jm.android.selrelor.api.OrderApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.jm.android.selrelor.buyflow.bean.ApiResponseData;
import com.jm.android.selrelor.buyflow.bean.payprocess.EtPayOrder;
import com.jm.android.selrelor.buyflow.network.PayApi;
import com.jm.android.selrelor.buyflow.network.ResponseListener;
import com.jm.android.selrelor.handler.AddToShopCarHandler;
import com.jm.android.selrelor.pojo.BuyAgainRsp;
import com.jm.android.selrelor.pojo.ConfirmReceivedResp;
import com.jm.android.selrelor.pojo.ReminderOrderResp;
import com.jm.android.selrelor.tools.EventTracker;
import com.jm.android.selrelor.tools.ShopCarCountHelper;
import com.jm.android.selrelor.tools.UrlNavigator;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.OrderCancelReasonHandler;
import com.jm.android.selrelor.usercenter.bean.OrderListResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.view.usercenter.order.OrderButtonView;
import com.jm.android.jumeisdk.SdkCache;
import com.jm.android.jumeisdk.SdkConfig;

public class ButtonPresenter extends UserCenterBasePresenter<OrderButtonView> {

    Handler handler = new Handler();
    private String new_pay;
    private String mPayOrderId;

    public ButtonPresenter() {
    }

    /**
     * The order whose cancel reasons were last requested. The success callback hands it back to
     * the view together with the reason lists.
     */
    OrderListResp.OrderItemQueryInfo orderCancelReasonInfo;
    /**
     * Returns without a request when there is no view, no context or the activity is finishing. A
     * fresh OrderCancelReasonHandler is passed to the request, and onSuccess later reads
     * mCancelReasonList and mCancelReasonKeys from it.
     */
    public void orderCancelInfo(final OrderListResp.OrderItemQueryInfo info){
        if(getView() == null || getView().getContext() == null || getView().getContext().isFinishing()){
            return;
        }
        // The field is replaced on every call, and onSuccess reads the field, so the lists it
        // reports come from the handler of the latest call.
        mOrderCancelInfoHandler = new OrderCancelReasonHandler();
        OrderApi.getCancelReasons(getView().getContext(), info.order_id, mOrderCancelInfoHandler, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData failure) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onCancelOrderReasonComplete(true, mOrderCancelInfoHandler.mCancelReasonList, mOrderCancelInfoHandler.mCancelReasonKeys,orderCancelReasonInfo);
                }
            }

            @Override
            public void onFail(BaseJsonData failure) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                    // Only a network error shows a toast. A server failure just hides the dialog.
                    getView().toastMessage(getView().getContext().getString(R.string.user_center_network_error));
                }
            }
        });
        orderCancelReasonInfo = info;
        getView().showProgressDialog();
    }
    /**
     * The order passed to the latest orderCancel call. onResponse reports it back to the view when
     * the reply arrives.
     */
    OrderListResp.OrderItemQueryInfo cancelOrderInfo;

    /**
     * Cancels info.order_id with the given reason text. Only success reaches the view, and a
     * network error also shows a toast.
     */
    public void orderCancel(String reason,OrderListResp.OrderItemQueryInfo info){
        getView().showProgressDialog();
        getView().getContext();
        CommonRspHandler<OrderListResp.OrderItemCancel> handler = new CommonRspHandler<OrderListResp.OrderItemCancel>() {

            @Override
            public void onResponse(OrderListResp.OrderItemCancel rsp) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                    getView().onCancelOrderComplete(true,rsp,cancelOrderInfo);
                }
            }

            @Override
            public void onFail(BaseJsonData failure) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                    getView().toastMessage(getView().getContext().getString(R.string.user_center_network_error));
                }
            }
        };
        cancelOrderInfo = info;
        OrderApi.cancelOrder(getView().getContext(), info.order_id, reason, handler);
    }


    OrderListResp.OrderItemQueryInfo mDeleteOrderReq;

    /**
     * Deletes one package of an order, sending both order_id and package_id. The view hears about
     * success (true) and server failure (false), each with the stored order. A network error only
     * shows a toast and does not call onDeleteOrderComplete.
     */
    public void deleteOrder(OrderListResp.OrderItemQueryInfo info){
        getView().showProgressDialog();
        getView().getContext();
        CommonRspHandler handler = new CommonRspHandler() {

            @Override
            public void onResponse(Object rsp) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                    getView().onDeleteOrderComplete(true, mDeleteOrderReq);
                }
            }

            @Override
            public void onFail(BaseJsonData failure) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                    getView().onDeleteOrderComplete(false, mDeleteOrderReq);
                }
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                    getView().toastMessage(getView().getContext().getString(R.string.user_center_network_error));
                }
            }
        };
        this.mDeleteOrderReq = info;
        OrderApi.deleteOrder(getView().getContext(), info.order_id, info.package_id,handler);
    }

    public void getPayShowData(String orderId) {
        if (!isViewAttached()) {
            return;
        }

        // The network is checked before the dialog, the tracking event and the request. With no
        // network the user sees only the tip.
        if (!com.jm.android.jumeisdk.NetworkUtil.isNetworkAvailable(getView().getContext())) {
            com.jm.android.jumeisdk.NetworkUtil.showNoNetworkTip(getView().getContext());
            return;
        }
        getView().showProgressDialog();
        // The order id and the tracking event are recorded only once a request is actually about
        // to be sent.
        mPayOrderId = orderId;
        EventTracker.getInstance().track(SdkConfig.eventPrefix + "repay");
        PayApi.repay(getView().getContext(), orderId, "1", new ResponseListener<ApiResponseData<EtPayOrder>>() {
            @Override
            public void onSuccess(ApiResponseData<EtPayOrder> apiRspData) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    EtPayOrder order = apiRspData.data;
                    // If there is no order or its jump_url is empty, the dialog is hidden and
                    // nothing else happens.
                    if (order != null && !TextUtils.isEmpty(order.jump_url)) {
                        UrlNavigator.open(getView().getContext(), order.jump_url);
                    }
                }
            }

            @Override
            public void onFail(ApiResponseData<EtPayOrder> apiRspData) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    // A failure with no data shows no message, and only the dialog is hidden.
                    if (apiRspData.data != null)
                        getView().showMessage(apiRspData.data.msg);
                }
            }

            @Override
            public void onError(ResponseListener.ErrorInfo errorInfo) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().showMessage(errorInfo.message);
                }
            }
        });
    }

    /**
     * On success the dialog stays up: addToShopCar shows it again and its own callback hides it. A
     * failure or error here hides the dialog with no message.
     */
    public void buyAgain(final String orderId, String packageId) {
        getView().showProgressDialog();
        getView().getContext();
        CommonRspHandler<BuyAgainRsp> handler = new CommonRspHandler<BuyAgainRsp>() {
            @Override
            public void onResponse(BuyAgainRsp rsp) {
                if (isViewAttached()) {
                    // The built items go in as the url argument with an empty token, and from is
                    // "orderDetail". afterLoginBuy is false, so that flag cannot cause
                    // addToShopCar's early return.
                    addToShopCar(getView().getContext(), rsp.buildItems(), "", false, "orderDetail", orderId);
                }
            }

            @Override
            public void onFail(BaseJsonData failure) {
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
        };
        OrderApi.buyAgain(getView().getContext(), orderId, packageId, handler);
    }

    /**
     * Only its isPreSell flag is read in this class, by mBaseActivityHandler on SUCCESS, to decide
     * whether the cart screen opens.
     */
    AddToShopCarHandler addToShopCarHandler = new AddToShopCarHandler();

    /**
     * Does nothing when there is no view or context, or when afterLoginBuy is true. The network
     * check uses the context argument, not the view's context. Results are not sent to the view
     * directly: each callback posts a message code to mBaseActivityHandler.
     */
    public void addToShopCar(final Context context, String url, String token, boolean afterLoginBuy, String from, String orderId) {
        if (getView() == null || getView().getContext() == null || afterLoginBuy) {
            return;
        }
        //noinspection ConstantConditions
        if (!com.jm.android.jumeisdk.NetworkUtil.isNetworkAvailable(context)) {
            com.jm.android.jumeisdk.NetworkUtil.showNoNetworkTip(context);
            return;
        }

        getView().showProgressDialog();
        CommonRspHandler handler = new CommonRspHandler() {
            @Override
            public void onResponse(Object rsp) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    // Posting a message moves the cart work into handleMessage, which runs on the
                    // looper of the thread that created this presenter.
                    mBaseActivityHandler.sendEmptyMessage(SUCCESS);                }
            }

            @Override
            public void onFail(BaseJsonData failure) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    mBaseActivityHandler.sendEmptyMessage(FAILED);
                }
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    mBaseActivityHandler.sendEmptyMessage(ERROR);
                }
            }
        };
        // Passes the runtime class of the view object rather than a context. url, token, from and
        // orderId go through unchanged.
        OrderApi.addToCart(((OrderButtonView) getView()).getClass(), url, token, from, orderId, handler);
    }


    /**
     * Arguments of the latest checkHaoTaoAddress call, read back by its callbacks. requestIsHaitao
     * holds the requestCode argument.
     */
    String requestOrderId;
    private String requestOrderType;
    String requestAddrId;
    int requestIsHaitao;

    /**
     * Checks addrId against orderType. All three outcomes call onCheckAddrComplete with the stored
     * ids and code: true only from onResponse, false from both failure and network error.
     */
    public void checkHaoTaoAddress(String orderType,String addrId,String orderId,int requestCode){
        getView().showProgressDialog();
        getView().getContext();
        requestIsHaitao = requestCode;
        requestOrderType = orderType;
        requestAddrId = addrId;
        requestOrderId = orderId;
        CommonRspHandler handler = new CommonRspHandler() {
            @Override
            public void onResponse(Object rsp) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                    getView().onCheckAddrComplete(true, requestAddrId, requestOrderId,requestIsHaitao);
                }
            }

            @Override
            public void onFail(BaseJsonData failure) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                    getView().onCheckAddrComplete(false, requestAddrId, requestOrderId,requestIsHaitao);
                }
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                    getView().onCheckAddrComplete(false, requestAddrId, requestOrderId,requestIsHaitao);
                }
            }
        };
        // Only orderType and addrId are sent. orderId reaches the view only through
        // requestOrderId.
        AddressApi.checkAddress(getView().getContext(), orderType, addrId, handler);
    }

    /**
     * On success the view opens the rating page from the reply's rate URL. A failure or error only
     * hides the dialog.
     */
    public void requestConfirmReceived(String orderId,String packageId) {
        getView().showProgressDialog();
        getView().getContext();
        CommonRspHandler<ConfirmReceivedResp> handler = new CommonRspHandler<ConfirmReceivedResp>() {

            @Override
            public void onResponse(ConfirmReceivedResp rsp) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                    getView().toH5WebView(rsp.getRate_url());
                }
            }

            @Override
            public void onFail(BaseJsonData failure) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                if(isViewAttached()){
                    getView().dismissProgressDialog();
                }
            }
        };
        OrderApi.confirmReceived(getView().getContext(), orderId, packageId , handler);
    }

    /**
     * 发送快递提醒的请求
     */
    public void onReminderOrderButtonClick(final String title, String label,String url) {
        // title is not sent. It is kept for the reply, where it goes into the dialog or the titled
        // toast.
        getView().showProgressDialog();
        OrderApi.sendReminder(getView().getContext(), label, url, new CommonRspHandler<ReminderOrderResp>() {
            @Override
            public void onResponse(ReminderOrderResp rsp) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    // Picks one of three results. If type is "url" and value is non-empty, a toast
                    // with no title shows value. Otherwise, if both the right button text and URL
                    // are non-empty, a dialog shows title, value and that button. Any other reply
                    // gives a toast with title and value. For example, a type that is not "url"
                    // with an empty right_button_url falls through to the titled toast.
                    if (rsp.type.equals("url") && !TextUtils.isEmpty(rsp.value)) {
                        getView().showReminderOrderToast(null, rsp.value);
                    } else if (!(TextUtils.isEmpty(rsp.right_button_url) || TextUtils.isEmpty(rsp.right_button_text))) {
                        getView().showReminderOrderDialog(title, rsp.value,rsp.right_button_text,rsp.right_button_url);
                    } else {
                        getView().showReminderOrderToast(title,rsp.value);
                    }
                }
            }

            @Override
            public void onFail(BaseJsonData failure) {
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


    /**
     * Message codes posted by addToShopCar's callbacks: SUCCESS from onResponse, ERROR from
     * onError, FAILED from onFail.
     */
    static final int SUCCESS = 1;
    static final int ERROR = 5;
    static final int FAILED = 6;
    /**
     * Runs after addToShopCar's reply, when the screen may be gone, so it checks the view again
     * before use. The view's context is used as a BaseActivity for starting screens and showing
     * toasts.
     */
    Handler mBaseActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getView() == null || getView().getContext() == null) {
                return;
            }
            // The posting callback has already hidden the dialog, and this hides it again
            // whichever message arrives.
            getView().dismissProgressDialog();
            BaseActivity act = getView().getContext();
            switch (msg.what) {
                case SUCCESS:
                    //noinspection ConstantConditions
                    SdkConfig.cartDirty = false;
                    SdkConfig.cartLoaded = false;
                    SdkCache.getInstance(act).clear();

                    // A presale item stays on the current screen. Otherwise ShopCarActivity opens
                    // with a fade in and fade out.
                    if (!addToShopCarHandler.isPreSell) {
                            Intent intent = new Intent();
                            intent.setClass(act,ShopCarActivity.class);
                        act.startActivity(intent);
                        act.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    // The count update and the success toast run whether or not the cart screen
                    // was started.
                    ShopCarCountHelper.getInstance(act).updateCount(1);
                    Toast.makeText(act, act.getString(R.string.str_uc_add_cart_success), Toast.LENGTH_SHORT).show();
                    break;
                // ERROR, posted from onError, shows str_uc_add_cart_filed, and FAILED, posted from
                // onFail, shows str_uc_add_cart_error.
                case ERROR:
                    //noinspection ConstantConditions
                    Toast.makeText(act, act.getString(R.string.str_uc_add_cart_filed), Toast.LENGTH_SHORT).show();
                    break;
                case FAILED:
                    //noinspection ConstantConditions
                    Toast.makeText(act, act.getString(R.string.str_uc_add_cart_error), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Handler of the latest orderCancelInfo request. It is replaced on each call and read by that
     * request's success callback.
     */
    OrderCancelReasonHandler mOrderCancelInfoHandler;
}
