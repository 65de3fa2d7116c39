/*
 * Handles the action buttons of an order: cancel, delete, pay, buy again, overseas address check,
 * confirm receipt and reminder. Most actions show the view's progress dialog, call a NewOrderApis
 * or PayApi request, and dismiss the dialog in the callbacks only while the view is still
 * attached. Several fields remember the order or arguments of the request in flight so the
 * callbacks can hand them back to ButtonView. Cancelling runs in order: relative-order check,
 * optional confirm dialog, fetch of the cancel reasons, and then orderCancel with the chosen key.
 * Buy-again fetches items and then adds them to the cart. The cart result goes as a message code
 * to mBaseActivityHandler, which shows the toast.
 */
package com.selrelor.usercenter.component.activities.order.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.mvp.BaseActivity;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.paylib.api.PayApi;
import com.jm.android.selrelor.paylib.entity.EtPayOrder;
import com.jm.android.selrelor.paylib.parser.BaseParser;
import com.jm.android.selrelor.paylib.request.PayResponseListener;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.sasdk.track.MaterialEvent;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.order.handler.AddToShopCarHandler;
import com.selrelor.usercenter.component.activities.order.view.ButtonView;
import com.selrelor.usercenter.component.api.NewOrderApis;
import com.selrelor.usercenter.component.pojo.BuyAgainRsp;
import com.selrelor.usercenter.component.pojo.ConfirmReceivedResp;
import com.selrelor.usercenter.component.pojo.OrderCancelReasonHandler;
import com.selrelor.usercenter.component.pojo.OrderListResp;
import com.selrelor.usercenter.component.pojo.ReminderOrderResp;
import com.selrelor.usercenter.component.tool.RelativeOrderHelper;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class ButtonPresenter extends UserCenterBasePresenter<ButtonView> {

    /**
     * These are the message codes for mBaseActivityHandler. In addToShopCar, onResponse sends
     * SUCCESS, onFail sends FAILED and onError sends ERROR.
     */
    static final int SUCCESS = 1;
    static final int ERROR = 5;
    static final int FAILED = 6;
    Handler handler = new Handler();
    /**
     * Only isPreSell is read, in the SUCCESS case, to decide whether the shopping cart page opens.
     */
    AddToShopCarHandler addToShopCarHandler = new AddToShopCarHandler();

    /**
     * This is set in orderCancel just before the request and passed back to the view in
     * onCancelOrderComplete. A second cancel before the reply replaces it.
     */
    private OrderListResp.OrderItemQueryInfo cancelOrderInfo;
    /**
     * This is the order given to deleteOrder. Both the success and fail callbacks pass it back to
     * onDeleteOrderComplete.
     */
    private OrderListResp.OrderItemQueryInfo mDeleteOrderReq;
    /**
     * A new instance is made for each orderCancelInfo call. NewOrderApis fills it, and onSuccess
     * reads its mCancelReasonList and mCancelReasonKeys.
     */
    private OrderCancelReasonHandler mOrderCancelInfoHandler;
    /**
     * This is the order whose cancel reasons were requested. It is handed back with the reasons in
     * onCancelOrderComplete.
     */
    private OrderListResp.OrderItemQueryInfo orderCancelReasonInfo;
    private String mPayOrderId;
    private String new_pay;

    /**
     * Receives the add-to-cart result codes. The addToShopCar callbacks do not dismiss the
     * progress dialog, so it is dismissed here for every code once the view and its context exist.
     */
    private Handler mBaseActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getView() == null || getView().getContext() == null) {
                return;
            }
            getView().dismissProgressDialog();
            BaseActivity ctx = getView().getContext();
            switch (msg.what) {
                case SUCCESS:
                    // On success, the two static ServerUrls flags are cleared and the user is
                    // marked as not a first-time buyer before navigation.
                    ServerUrls.flagZ = false;
                    ServerUrls.flagA = false;
                    SelreLorPreference.getInstance(ctx)
                            .setNotFirstBuy();
                    // A presale result skips the cart page, but the success toast below is still
                    // shown.
                    if (!addToShopCarHandler.isPreSell) {
                        Router.create("jumeimall://page/shopping-cart")
                                .withAnimation(android.R.anim.fade_in, android.R.anim.fade_out).start(getView().getContext());
                    }
                    Toast.makeText(ctx, ctx.getString(R.string.uc_add_cart_success), Toast.LENGTH_SHORT).show();

                    break;
                case ERROR:
                    Toast.makeText(ctx, ctx.getString(R.string.uc_add_cart_filed), Toast.LENGTH_SHORT).show();
                    break;

                case FAILED:
                    Toast.makeText(ctx, ctx.getString(R.string.uc_add_cart_error), Toast.LENGTH_SHORT).show()
                    ;
                    break;
            }
        }
    };

    /**
     * Starts a cancel by running the relative-order check with the "cancel" action. If the helper
     * has already shown a dialog, the cancel reasons are fetched at once. Otherwise the user first
     * confirms through showCancelAlert.
     */
    public void checkRelativeOrder(final OrderListResp.OrderItemQueryInfo info) {
        RelativeOrderHelper<ButtonView> helper = new RelativeOrderHelper<>(this, new RelativeOrderHelper.CallBack() {
            @Override
            public void callBack(boolean hasShowDialog) {
                if (hasShowDialog) {
                    orderCancelInfo(info);
                } else {
                    showCancelAlert(info);
                }
            }
        });
        helper.check(info.order_id, "cancel", info.package_id);
    }

    /**
     * Opens url directly when params holds any text. When params is exactly "", the relative-order
     * check runs first with an empty action, and its callback opens url whatever hasShowDialog is.
     * A null params is not equal to "", so it opens directly.
     */
    public void toH5WebView(final String params, final String url, final OrderListResp.OrderItemQueryInfo info) {
        if (TextUtils.equals("", params)) {
            RelativeOrderHelper<ButtonView> helper = new RelativeOrderHelper<>(this, new RelativeOrderHelper.CallBack() {
                @Override
                public void callBack(boolean hasShowDialog) {
                    realToH5(url);
                }
            });
            helper.check(info.order_id, "", info.package_id);
        } else {
            realToH5(url);
        }
    }

    /**
     * Only the confirm button continues to orderCancelInfo. The cancel button has a null listener,
     * so the dialog just closes and no request is sent. The dialog click is also reported to
     * Sensors analytics.
     */
    private void showCancelAlert(final OrderListResp.OrderItemQueryInfo info) {
        alertConfirmDialog(AppConstants.tipTitle, getContext().getString(R.string.uc_cancel_order), getContext().getString(R.string.uc_common_action_confirm), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                orderCancelInfo(info);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }, getContext().getString(R.string.uc_common_action_cancel), null);

    }

    /**
     * Builds the dialog on getView().getContext(), so the view must be attached when this is
     * called.
     */
    public void alertConfirmDialog(String title, String msg, String okBtnStr, DialogInterface.OnClickListener okBtnListener, String cancelBtnStr, DialogInterface.OnClickListener cancelBtnListener) {
        new SelreLorAlertDialog.Builder(getView().getContext())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okBtnStr, okBtnListener)
                .setNegativeButton(cancelBtnStr, cancelBtnListener)
                .create()
                .show();
    }

    /**
     * Starts the router with the presenter's context, not the view's.
     */
    private void realToH5(final String url) {
        Router.create(url).start(getContext());
    }

    /**
     * Fetches the cancel reasons for an order. It returns silently if the view, its context or the
     * activity is gone or finishing.
     */
    public void orderCancelInfo(OrderListResp.OrderItemQueryInfo info) {
        if (getView() == null || getView().getContext() == null || getView().getContext().isFinishing()) {
            return;
        }
        mOrderCancelInfoHandler = new OrderCancelReasonHandler();
        NewOrderApis.cancelOrderInfo(getView().getContext(), info.order_id, mOrderCancelInfoHandler, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    // The view receives the reason texts, their keys and the order stored in
                    // orderCancelReasonInfo.
                    getView().onCancelOrderReasonComplete(true, mOrderCancelInfoHandler.mCancelReasonList, mOrderCancelInfoHandler.mCancelReasonKeys, orderCancelReasonInfo);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                // A fail reply only dismisses the dialog and shows nothing. Only onError shows the
                // network toast.
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }

            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().toastMessage(getView().getContext().getString(R.string.uc_user_center_network_error));
                }
            }
        });
        // The order and progress dialog are set just after the request is issued. The callbacks
        // read orderCancelReasonInfo and dismiss the dialog.
        orderCancelReasonInfo = info;
        getView().showProgressDialog();
    }

    /**
     * Sends the cancel with key passed through unchanged for info.order_id. On success the view
     * gets the reply together with cancelOrderInfo.
     */
    public void orderCancel(String key, OrderListResp.OrderItemQueryInfo info) {
        getView().showProgressDialog();
        getView().getContext();
        CommonRspHandler<OrderListResp.OrderItemCancel> handler = new CommonRspHandler<OrderListResp.OrderItemCancel>() {
            @Override
            public void onResponse(OrderListResp.OrderItemCancel response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onCancelOrderComplete(true, response, cancelOrderInfo);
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
                    getView().toastMessage(getView().getContext().getString(R.string.uc_user_center_network_error));
                }
            }
        };
        cancelOrderInfo = info;
        NewOrderApis.cancelOrder(getView().getContext(), info.order_id, key, handler);

    }

    /**
     * Deletes by order_id and package_id. Unlike cancel, a fail reply is reported to the view with
     * false, so the view can react to a refused delete.
     */
    public void deleteOrder(OrderListResp.OrderItemQueryInfo info) {
        getView().showProgressDialog();
        getView().getContext();
        CommonRspHandler handler = new CommonRspHandler() {
            @Override
            public void onResponse(Object response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onDeleteOrderComplete(true, mDeleteOrderReq);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onDeleteOrderComplete(false, mDeleteOrderReq);
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().toastMessage(getView().getContext().getString(R.string.uc_user_center_network_error));
                }
            }
        };
        mDeleteOrderReq = info;
        NewOrderApis.deleteOrder(getView().getContext(), info.order_id, info.package_id, handler);
    }

    /**
     * Does nothing when the view is detached. With no network it shows the unavailable notice and
     * sends no request, so no dialog is shown. Otherwise it asks PayApi.payOrder with an empty
     * second argument.
     */
    public void getPayShowData(final String orderId) {
        if (!isViewAttached()) return;
        if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
            NetworkUtils2.showNetworkUnavailable(getView().getContext());
        } else {
            getView().showProgressDialog();
            mPayOrderId = orderId;
            PayApi.payOrder(getView().getContext(), orderId, "", new PayResponseListener<BaseParser<EtPayOrder>>() {
                @Override
                public void onSuccess(BaseParser<EtPayOrder> responseData) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        EtPayOrder data = responseData.data;
                        // Navigation happens only when the reply carries a non-empty jump_url. If
                        // it does not, the dialog closes and nothing else happens.
                        if (data != null && !TextUtils.isEmpty(data.jump_url)) {
                            Router.create(data.jump_url).start(getView().getContext());
                        }
                    }
                }

                @Override
                public void onFail(BaseParser<EtPayOrder> responseData) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        // A fail reply shows the server's msg only when a data object came back.
                        // onError always shows the error text.
                        if (responseData.data != null)
                            getView().showMessage(responseData.data.msg);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().showMessage(errorMessage);
                    }
                }
            });
        }
    }


    /**
     * Fetches the purchasable items of an order. On success it goes straight to addToShopCar with
     * type "", not presale, sellType "orderDetail" and the order id as sellLabel. On that path the
     * progress dialog stays open until mBaseActivityHandler dismisses it.
     */
    public void buyAgain(final String orderId, String packageId) {
        getView().showProgressDialog();
        getView().getContext();
        CommonRspHandler<BuyAgainRsp> handler = new CommonRspHandler<BuyAgainRsp>() {
            @Override
            public void onResponse(BuyAgainRsp response) {
                if (isViewAttached()) {
                    addToShopCar(getView().getContext(), response, "", false, "orderDetail", orderId);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached())
                    getView().dismissProgressDialog();
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached())
                    getView().dismissProgressDialog();
            }
        };
        NewOrderApis.buyAgain(getView().getContext(), orderId, packageId, handler);
    }

    /**
     * Adds buyAgainRsp's items to the cart. It returns with no request when the view is gone or
     * isPresell is true, and shows the network notice when offline. The view's class is sent with
     * the request, and each outcome becomes a message code for mBaseActivityHandler.
     */
    public void addToShopCar(Context ctx, final BuyAgainRsp buyAgainRsp, String type, boolean isPresell, String sellType, String sellLabel) {
        if (getView() == null || getView().getContext() == null) {
            return;
        }
        if (isPresell)
            return;

        if (!NetworkUtils2.isNetworkAvailable(ctx)) {
            NetworkUtils2.showNetworkUnavailable(ctx);
        } else {
            CommonRspHandler handler = new CommonRspHandler() {
                @Override
                public void onResponse(Object response) {
                    if (isViewAttached()) {
                        // The repurchase events are reported only on success, before the UI result
                        // is posted.
                        reportBuyAgain(buyAgainRsp);
                        mBaseActivityHandler.sendEmptyMessage(SUCCESS);
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {
                    if (isViewAttached()) {
                        mBaseActivityHandler.sendEmptyMessage(FAILED);
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (isViewAttached()) {
                        mBaseActivityHandler.sendEmptyMessage(ERROR);
                    }
                }
            };
            NewOrderApis.addToShopCar(ctx, getView().getClass(), buyAgainRsp.buildItems(), type, sellType, sellLabel, handler);
        }
    }

    /**
     * Sends one "repurchase" material event per item. Each event's custom JSON holds itemId,
     * selected_sku and product_scheme. For example, two items send two events. A null response or
     * an empty item array sends none.
     */
    private void reportBuyAgain(BuyAgainRsp buyAgainRsp) {
        if (buyAgainRsp != null && buyAgainRsp.items.length > 0) {
            for (BuyAgainRsp.BuyItem buyItem : buyAgainRsp.items) {
                Map<String, String> params2 = new HashMap<>();
                params2.put("itemId", buyItem.item_id);
                params2.put("selected_sku", buyItem.sku_no);
                params2.put("product_scheme", buyItem.detail_url);
                JSONObject jsonObject = new JSONObject(params2);
                // jsonObject is always a JSONObject here, so the NBSJSONObjectInstrumentation
                // toString branch is the one taken.
                String custom = !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject);
                MaterialEvent.clickMaterial(getContext())
                        .setId("repurchase").setName("repurchase").setPage("Order_Detail").setType("order_button").setCustom(custom).send();
            }
        }
    }

    /**
     * These hold the last checkHaoTaoAddress arguments, which the callbacks report back. A newer
     * call overwrites them before an older reply is handled.
     */
    private String requestOrderType;
    private String requestAddrId;
    private String requestOrderId;
    private int requestIsHaitao;

    /**
     * Only orderType and addrId are sent to the server. orderId and isHaitao are kept so the
     * result can be reported with them. Fail and error both report false.
     */
    public void checkHaoTaoAddress(final String orderType, final String addrId, final String orderId, final int isHaitao) {
        getView().showProgressDialog();
        getView().getContext();
        requestIsHaitao = isHaitao;
        requestOrderType = orderType;
        requestAddrId = addrId;
        requestOrderId = orderId;
        CommonRspHandler handler = new CommonRspHandler() {

            @Override
            public void onResponse(Object response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onCheckAddrComplete(true, requestAddrId, requestOrderId, requestIsHaitao);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onCheckAddrComplete(false, requestAddrId, requestOrderId, requestIsHaitao);
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onCheckAddrComplete(false, requestAddrId, requestOrderId, requestIsHaitao);
                }
            }
        };
        NewOrderApis.checkHaoTaoAddress(getView().getContext(), orderType, addrId, handler);
    }


    /**
     * Confirms receipt of the shipment. On success the view opens the reply's rate_url. On fail or
     * error the dialog just closes.
     */
    public void requestConfirmReceived(String oid, String shippingNo) {
        getView().showProgressDialog();
        getView().getContext();
        CommonRspHandler<ConfirmReceivedResp> handler = new CommonRspHandler<ConfirmReceivedResp>() {
            @Override
            public void onResponse(ConfirmReceivedResp response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().toH5WebView(response.getRate_url());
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
        NewOrderApis.getConfirmReceived(getView().getContext(), oid, shippingNo, handler);
    }


    /**
     * Picks one of three displays for the reminder reply. A "url" type with a non-empty value
     * gives a toast with no title. Otherwise, a right-button URL and text together give a dialog.
     * In all other cases a toast with the title is shown.
     */
    public void onReminderOrderButtonClick(final String title, final String order_id, final String shoppingNum) {
        getView().showProgressDialog();
        Context context = getView().getContext();
        CommonRspHandler<ReminderOrderResp> handler = new CommonRspHandler<ReminderOrderResp>() {
            @Override
            public void onResponse(ReminderOrderResp response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    if (response.type.equals("url") && !TextUtils.isEmpty(response.value)) {
                        getView().showReminderOrderToast(null, response.value);
                    } else if (!TextUtils.isEmpty(response.right_button_url) && !TextUtils.isEmpty(response.right_button_text)) {
                        getView().showReminderOrderDialog(title, response.value, response.right_button_text, response.right_button_url);
                    } else {
                        getView().showReminderOrderToast(title, response.value);
                    }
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
        NewOrderApis.getOrderReminderData(context, order_id, shoppingNum, handler);
    }

}
