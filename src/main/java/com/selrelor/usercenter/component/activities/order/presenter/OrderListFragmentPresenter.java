/*
 * Drives an order-list screen. It loads pages of orders by category and runs per-order actions:
 * cancelling (load reasons, then submit), deleting, paying, buying again into the cart, confirming
 * receipt, chasing delivery, sending an order to customer service and loading recommendations.
 * Most actions check that a view is attached, show a progress dialog and call a UCApis or PayApi
 * endpoint with an anonymous handler; the callback checks attachment again before dismissing the
 * dialog and reporting to the view. Cancel, cancel-reason and delete requests keep the clicked
 * order in a field so their result code can hand it back, and a newer request of the same kind
 * overwrites it.
 */
package com.selrelor.usercenter.component.activities.order.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.haoge.easyandroid.easy.c;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.paylib.api.PayApi;
import com.jm.android.selrelor.paylib.entity.EtPayOrder;
import com.jm.android.selrelor.paylib.parser.BaseParser;
import com.jm.android.selrelor.paylib.request.PayResponseListener;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.sasdk.track.MaterialEvent;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.order.fragment.OrderFragment;
import com.selrelor.usercenter.component.activities.order.view.OrderListFragmentView;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.BuyAgainRsp;
import com.selrelor.usercenter.component.pojo.ConfirmReceivedResp;
import com.selrelor.usercenter.component.pojo.CustomServiceOrder;
import com.selrelor.usercenter.component.pojo.DeleteOrderRsp;
import com.selrelor.usercenter.component.pojo.OrderCancelReasonHandler;
import com.selrelor.usercenter.component.pojo.OrderListResp;
import com.selrelor.usercenter.component.pojo.OrderRecommendItemBean;
import com.selrelor.usercenter.component.pojo.ReminderOrderResp;
import com.selrelor.usercenter.component.tool.RelativeOrderHelper;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.a.a.h;
import org.json.JSONObject;

@NBSInstrumented
public class OrderListFragmentPresenter extends UserCenterBasePresenter<OrderListFragmentView> {

    /**
     * Message codes that addToShopCar's callbacks post and mBaseActivityHandler switches on; any
     * other code is ignored there.
     */
    private static final int SUCCESS = 1;
    private static final int ERROR = 5;
    private static final int FAILED = 6;

    /**
     * Refresh mode of the latest getOrderList call. The list callbacks read these fields rather
     * than the call's own parameters, so when two loads overlap, the earlier response is reported
     * with the later call's mode.
     */
    protected boolean isPartRefresh;
    protected boolean isFullRefresh;
    protected boolean isAddMore;

    protected Handler handler = new Handler();

    /**
     * Order category taken from the creation bundle under "category"; reportBuyAgain turns it into
     * an analytics page name through getMaterialPage.
     */
    private String categary;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        c p = c.a(bundle);
        categary = p.a("category", String.class);
    }

    /**
     * Submits the cancel for one order with the chosen reason text. A normal response and a
     * business failure both go through processCancelOrderResult, which decides success from the
     * response code; only a network error takes the generic request-error path. Returns without
     * doing anything when there is no view or context.
     */
    public void orderCancel(String orderCancelRes, OrderListResp.OrderItem info) {
        if (getView() == null || getView().getContext() == null) return;
        getView().showProgressDialog();
        // Kept so the result can name the same order to the view; a second cancel started before
        // the first answers replaces it.
        cancelOrderInfo = info;
        CommonRspHandler<OrderListResp.OrderItemCancel> handler = new CommonRspHandler<OrderListResp.OrderItemCancel>() {
            @Override
            public void onResponse(OrderListResp.OrderItemCancel data) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    processCancelOrderResult(this);
                }
            }

            @Override
            public void onFail(BaseJsonData data) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    processCancelOrderResult(this);
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onRequestError();
                }
            }
        };

        UCApis.cancelOrder(getView().getContext(), info.order_id, orderCancelRes, handler);

    }

    /**
     * Code 0 passes the parsed bean and the stored order as a success; any other code reports
     * failure with null data but still passes the order. The argument is the finished callback
     * itself, so its code and bean belong to that request.
     */
    private void processCancelOrderResult(CommonRspHandler<OrderListResp.OrderItemCancel> handler) {
        if (handler != null) {
            OrderListResp.OrderItemCancel data = handler.getResultBean();
            if (handler.getCode() == 0) {
                getView().onCancelOrderComplete(true, data, cancelOrderInfo);
            } else {
                getView().onCancelOrderComplete(false, null, cancelOrderInfo);
            }
        }
    }

    /**
     * Runs RelativeOrderHelper's "cancel" check first. If the helper showed its own dialog, it
     * goes straight to loading cancel reasons; otherwise the user first confirms through
     * showCancelAlert, whose confirm button leads to the same reason request.
     */
    public void checkRelativeOrder(final OrderListResp.OrderItem info) {
        new RelativeOrderHelper<>(this, new RelativeOrderHelper.CallBack() {
            @Override
            public void callBack(boolean isDialogShown) {
                if (isDialogShown) {
                    orderCancelInfo(info);
                } else {
                    showCancelAlert(info);
                }
            }
        }).check(info.order_id, "cancel", info.shipping_no);
    }

    /**
     * Only the return-application status text runs the "rma" related-order check before
     * navigating, and its callback opens the page whether or not the helper showed a dialog, so
     * the check delays navigation but never blocks it. Every other status opens the URL at once.
     */
    public void toH5WebView(final String currentStatus, final String url, final OrderListResp.OrderItem info) {
        if (TextUtils.equals("申请退货", currentStatus)) {
            new RelativeOrderHelper<>(this, new RelativeOrderHelper.CallBack() {
                @Override
                public void callBack(boolean isDialogShown) {
                    realToH5(url);
                }
            }).check(info.order_id, "rma", info.shipping_no);
        } else {
            realToH5(url);
        }
    }

    private void realToH5(String url) {
        Router.create(url).withRequestCode(1001).start(getContext());
    }

    /**
     * Confirm dialog for cancelling. The negative button gets a null listener, so nothing in this
     * class runs when the user backs out; confirming starts the cancel-reason request.
     */
    private void showCancelAlert(final OrderListResp.OrderItem info) {

        getView().showJMDialog(AppConstants.tipTitle, getContext().getString(R.string.uc_cancel_order), getContext().getString(R.string.uc_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        orderCancelInfo(info);
                        // The dialog click is reported to analytics after the reason request has
                        // been started.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                },
                getContext().getString(R.string.uc_cancel),
                null);
    }

    /**
     * Parser for cancel-reason responses. One instance serves every request, and onSuccess reads
     * its mCancelReasonList and mCancelReasonKeys, so the view gets whatever the latest response
     * filled in.
     */
    private OrderCancelReasonHandler mOrderCancelInfoHandler = new OrderCancelReasonHandler();
    /**
     * Order whose cancel reasons are loading; set by orderCancelInfo and handed back with the
     * reason lists.
     */
    private OrderListResp.OrderItem orderCancelReasonInfo;
    /**
     * Order being cancelled; set by orderCancel and read by processCancelOrderResult.
     */
    private OrderListResp.OrderItem cancelOrderInfo;

    /**
     * Loads the cancel reasons for an order. On success the view receives the reason texts, their
     * keys and the order, so it can let the user pick one and then call orderCancel. A business
     * failure only dismisses the progress dialog and shows no message.
     */
    public void orderCancelInfo(OrderListResp.OrderItem info) {
        if (!isViewAttached()) {
            return;
        }
        orderCancelReasonInfo = info;
        getView().showProgressDialog();

        // onSuccess ignores data and takes the reason lists from the parser passed here.
        UCApis.cancelOrderInfo(getView().getContext(), info.order_id, mOrderCancelInfoHandler, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData data) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onCancelOrderReasonComplete(true, mOrderCancelInfoHandler.mCancelReasonList,
                            mOrderCancelInfoHandler.mCancelReasonKeys, orderCancelReasonInfo);
                }
            }

            @Override
            public void onFail(BaseJsonData data) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onRequestError();
                }
            }
        });
    }

    /**
     * Handler bound to the looper of the thread that builds the presenter; it turns the
     * add-to-cart outcome codes into a toast and, on success, a switch to the cart.
     */
    private Handler mBaseActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With no view the message is dropped, so no toast or navigation happens after the
            // view is gone.
            if (getView() != null) {
                getView().dismissProgressDialog();
            } else {
                return;
            }
            Context ctx = getView().getContext();
            switch (msg.what) {
                case SUCCESS:
                    // Success clears these two shared flags and marks the user as no longer a
                    // first-time buyer before opening the cart.
                    ServerUrls.flagZ = false;
                    ServerUrls.flagA = false;
                    SelreLorPreference.getInstance(ctx).setNotFirstBuy();
                    getView().toShopCar();
                    Toast.makeText(ctx, "加入购物车成功", Toast.LENGTH_SHORT).show();
                    break;
                case ERROR:
                    Toast.makeText(ctx, "添加到购物车错误", Toast.LENGTH_SHORT).show();
                    break;
                case FAILED:
                    Toast.makeText(ctx, "加入购物车失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Deletes one order package after a connectivity check; without a network it shows the network
     * error and stops before any dialog. The ids come from query_params, not the top-level
     * order_id, and the order is kept in mDeleteOrderReq so the result can say which one was
     * removed.
     */
    public void deleteOrder(OrderListResp.OrderItem info) {
        if (!isViewAttached()) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
            NetworkUtils2.showNetworkError(getView().getContext());
            return;
        }
        getView().showProgressDialog();
        mDeleteOrderReq = info;
        CommonRspHandler<DeleteOrderRsp> handler = new CommonRspHandler<DeleteOrderRsp>() {
            @Override
            public void onResponse(DeleteOrderRsp data) {
                if (isViewAttached()) {
                    // Here the result is handled before the progress dialog is dismissed, the
                    // reverse of the order used by orderCancel.
                    processDeleteOrderResult(this);
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onFail(BaseJsonData data) {
                if (isViewAttached()) {
                    processDeleteOrderResult(this);
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onRequestError();
                }
            }
        };
        UCApis.deleteOrder(getView().getContext(), info.query_params.order_id, info.query_params.package_id, handler);
    }

    private OrderListResp.OrderItem mDeleteOrderReq;

    /**
     * Code 0 tells the view the stored order was deleted. Any other code shows the parsed bean's
     * msg when a bean exists, else the handler's own message; the view gets no failure callback in
     * that case.
     */
    private void processDeleteOrderResult(CommonRspHandler<DeleteOrderRsp> handler) {
        if (handler.getCode() == 0) {
            getView().onDeleteOrderComplete(true, mDeleteOrderReq);
        } else {

            if (handler.getResultBean() != null) {
                getView().showMessage(handler.getResultBean().msg);
            } else {
                getView().showMessage(handler.getMessage());
            }
        }
    }

    /**
     * Same as the full overload with an empty keyword.
     */
    public void getOrderList(String categary, String page, String page_num, boolean isPartRefresh, boolean isFullRefresh, boolean isAddMore) {
        getOrderList("", categary, page, page_num,
                isPartRefresh, isFullRefresh, isAddMore);
    }

    /**
     * Cleared only in onResponse. While it is true, an empty page shows the NO_DATA view and a
     * failure or error shows NO_CONNECT, each with a retry. Failures leave it true, so repeated
     * failures keep showing the empty view until some response arrives.
     */
    private boolean isFirstRequest = true;

    /**
     * Loads one page of orders for a category and optional keyword. Load-more calls neither show
     * nor dismiss the progress dialog. The retry callback re-issues this exact call with the same
     * arguments.
     */
    public void getOrderList(final String keyword, final String categary, final String page, final String page_num, final boolean isPartRefresh, final boolean isFullRefresh, final boolean isAddMore) {
        if (!isViewAttached()) {
            return;
        }
        // Skips the request while the view reports a request limit; processOrderListResult updates
        // that limit from each response's current_limiting.
        if (getView().isDuringRequestLimit()) {
            h.e("Request cancelled because limitation not released.");
            return;
        }
        INoDataRetryCallback retryCallback = new INoDataRetryCallback() {
            @Override
            public void retry() {
                getOrderList(keyword, categary, page, page_num, isPartRefresh, isFullRefresh, isAddMore);
            }
        };
        CommonRspHandler<OrderListResp> handler = new CommonRspHandler<OrderListResp>() {
            @Override
            public void onResponse(OrderListResp data) {
                if (isViewAttached()) {
                    processOrderListResult(this);
                    // Reads the presenter field, so this follows the mode of the latest call.
                    if (!OrderListFragmentPresenter.this.isAddMore) {
                        getView().dismissProgressDialog();
                    }
                    OrderListResp orderRsp = getResultBean();
                    // Only an empty first load shows the NO_DATA view; an empty load-more page
                    // after data exists leaves the list as it is. Any non-empty page hides the
                    // empty view.
                    if (orderRsp.item_list == null || orderRsp.item_list.isEmpty()) {
                        if (isFirstRequest) {
                            getView().showEmptyView(EmptyViewType.NO_DATA, retryCallback);
                        }
                    } else {
                        getView().dismissEmptyView();
                    }

                    isFirstRequest = false;
                }
            }

            @Override
            public void onFail(BaseJsonData data) {
                if (isViewAttached()) {
                    processOrderListResult(this);
                    if (!OrderListFragmentPresenter.this.isAddMore) {
                        getView().dismissProgressDialog();
                    }
                    if (isFirstRequest) {
                        getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                    }
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    // A network error skips processOrderListResult, so the view's request limit is
                    // not updated; failure is reported to the view directly.
                    getView().onGetOrderListComplete(false, null, OrderListFragmentPresenter.this.isPartRefresh, OrderListFragmentPresenter.this.isFullRefresh);
                    if (!OrderListFragmentPresenter.this.isAddMore) {
                        getView().dismissProgressDialog();
                    }
                    getView().onRequestError();
                    if (isFirstRequest) {
                        getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                    }
                }
            }
        };
        // The mode flags are stored before the request starts, so the callbacks read this call's
        // values unless a later call replaces them first.
        if (!isAddMore) {
            getView().showProgressDialog();
        }
        this.isPartRefresh = isPartRefresh;
        this.isFullRefresh = isFullRefresh;
        this.isAddMore = isAddMore;
        UCApis.getOrderListTmp(getView().getContext(), keyword, categary, page, page_num, handler);
    }

    /**
     * Code 0 copies the response's category onto every item, so each item carries the list's
     * category, then passes the response to the view; any other code reports failure with null. In
     * both cases a non-null bean updates the view's request-limit state from current_limiting.
     */
    protected void processOrderListResult(CommonRspHandler<OrderListResp> handler) {
        OrderListResp orderRsp = handler.getResultBean();
        if (handler.getCode() == 0) {
            if (orderRsp != null && orderRsp.item_list != null && !orderRsp.item_list.isEmpty()) {
                for (OrderListResp.OrderItem item : orderRsp.item_list) {
                    item.category = orderRsp.category;
                }
            }

            getView().onGetOrderListComplete(true, orderRsp, this.isPartRefresh, this.isFullRefresh);
        } else {
            getView().onGetOrderListComplete(false, null, this.isPartRefresh, this.isFullRefresh);
        }
        if (orderRsp != null) {
            getView().handleRequestLimit(orderRsp.current_limiting);
        }
    }

    /**
     * Pays a parent order with the given pay type and acts on data.code: 1 with a jump URL opens
     * that URL, 2 with a message reports that part of the order can't be paid, -1 with a message
     * shows it. For example code 2 with msg "x" calls onPartlyOrderDisable(parent, "x"). Other
     * codes, or a matching code with an empty string, do nothing. No progress dialog is shown.
     */
    public void getPayShowData(final String parent, final String payType) {
        if (!isViewAttached()) {
            return;
        }

        if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
            NetworkUtils2.showNetworkError(getView().getContext());
            return;
        }

        PayApi.payOrder(getView().getContext(), parent, payType, new PayResponseListener<BaseParser<EtPayOrder>>() {
            @Override
            public void onSuccess(BaseParser<EtPayOrder> baseParser) {
                if (!isViewAttached()) {
                    return;
                }
                EtPayOrder data = baseParser.data;
                if (data != null) {
                    if (data.code == 1 && !TextUtils.isEmpty(data.jump_url)) {
                        Router.create(data.jump_url).start(getContext());
                    } else if (data.code == 2 && !TextUtils.isEmpty(data.msg)) {
                        getView().onPartlyOrderDisable(parent, data.msg);
                    } else if (data.code == -1 && !TextUtils.isEmpty(data.msg)) {
                        getView().showMessage(data.msg);
                    }
                }
            }

            @Override
            public void onFail(BaseParser<EtPayOrder> baseParser) {
                if (isViewAttached()) {
                    // A failure without parsed data shows nothing.
                    if (baseParser.data != null) {
                        getView().showMessage(baseParser.data.msg);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (isViewAttached()) {
                    getView().showMessage(errorMessage);
                }
            }
        });
    }

    /**
     * Fetches the items of a past order package so they can be bought again, then hands a
     * successful result to addToShopCar. Without a network it shows the network error and sends
     * nothing.
     */
    public void buyAgain(final String order_id, String packageId) {
        if (getView() == null || getView().getContext() == null) return;
        if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
            NetworkUtils2.showNetworkError(getView().getContext());
            return;
        }
        CommonRspHandler<BuyAgainRsp> handler = new CommonRspHandler<BuyAgainRsp>() {
            @Override
            public void onResponse(BuyAgainRsp data) {
                if (isViewAttached()) {
                    processReqBuyAgainResult(this, order_id);
                }
            }

            @Override
            public void onFail(BaseJsonData data) {
                if (isViewAttached()) {
                    processReqBuyAgainResult(this, order_id);
                }
            }

            @Override
            public void onError(NetError error) {
                if (getView() != null) {
                    getView().onRequestError();
                }
            }
        };

        UCApis.buyAgain(getView().getContext(), order_id, packageId, handler);

    }

    /**
     * A non-zero code, or code 0 without a bean, ends silently. The cart request gets "orderlist"
     * as sell type, the order id as sell label, an empty tab and presell false, so addToShopCar
     * takes its request branch.
     */
    private void processReqBuyAgainResult(CommonRspHandler<BuyAgainRsp> handler, String order_id) {
        if (handler.getCode() == 0) {
            BuyAgainRsp buyAgain = handler.getResultBean();
            if (buyAgain == null) {
                return;
            }
            addToShopCar(getView().getContext(), buyAgain, "", false, "orderlist", order_id);
        }
    }

    /**
     * Adds the bought-again items to the cart; a presell call does nothing. Outcomes are not
     * handled inline: each callback posts a code to mBaseActivityHandler, which shows the toast
     * and, on success, opens the cart. On success each item is also reported to analytics before
     * the code is posted.
     */
    public void addToShopCar(final Context context, final BuyAgainRsp buyAgainRsp, String tab, boolean isPresell, String selltype, String selllabel) {
        if (getView() == null || getView().getContext() == null) return;
        if (!isPresell) {
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                NetworkUtils2.showNetworkError(context);
                return;
            }
            CommonRspHandler handler = new CommonRspHandler() {

                @Override
                public void onResponse(Object data) {
                    if (isViewAttached()) {
                        reportBuyAgain(buyAgainRsp);
                        mBaseActivityHandler.sendEmptyMessage(SUCCESS);
                    }
                }

                @Override
                public void onFail(BaseJsonData data) {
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
            // The item list comes from buildItems on the buy-again response, sent along with the
            // view's class.
            UCApis.addToShopCar(context, getView().getClass(), buyAgainRsp.buildItems(), tab, selltype, selllabel, handler);
        }
    }

    /**
     * Sends one "repurchase" click event per bought-again item, carrying item id, selected SKU and
     * detail URL as a JSON string and tagged with the page name for this presenter's category. A
     * null response or an empty item array sends nothing.
     */
    private void reportBuyAgain(BuyAgainRsp similarRsp) {
        if (similarRsp == null || similarRsp.items.length <= 0) return;

        for (BuyAgainRsp.BuyItem item : similarRsp.items) {
            Map<String, String> param = new HashMap<>();
            param.put("itemId", item.item_id);
            param.put("selected_sku", item.sku_no);
            param.put("product_scheme", item.detail_url);
            JSONObject json = new JSONObject(param);
            String custom = NBSJSONObjectInstrumentation.toString(json);

            MaterialEvent.clickMaterial(getContext()).setId("repurchase").setName("repurchase").setType("order_button").setCustom(custom).setPage(getMaterialPage(categary)).send();
        }
    }

    /**
     * Confirms receipt of a package and on success opens the returned rating URL. A failure toasts
     * the server message, or a fixed network-error text when the data or error object is null.
     */
    public void requestConfirmReceived(final String orderId, String postId) {
        getView().showProgressDialog();

        CommonRspHandler<ConfirmReceivedResp> handler = new CommonRspHandler<ConfirmReceivedResp>() {
            @Override
            public void onResponse(ConfirmReceivedResp data) {
                if (isViewAttached()) {
                    getView().toH5WebView(data.getRate_url());
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onFail(BaseJsonData data) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    JmToast.show(data == null ? "网络异常" : data.getMessage());
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    JmToast.show(error == null ? "网络异常" : error.getMessage());
                }
            }
        };

        UCApis.getConfirmReceived(getView().getContext(), orderId, postId, handler);
    }

    /**
     * Sends an order summary to the customer-service conversation through MainPipe, then finishes
     * the hosting activity, so the view's context must be an Activity for the cast to work. The
     * image list holds the first product's image followed by its child entries' images, skipping
     * null children and empty URLs.
     */
    public void sendMsg(OrderListResp.OrderItem item) {
        AnalyticsTracker.trackEvent(getView().getContext(), "超级客服会话页", "发送订单按钮点击量");
        ArrayList<String> url = new ArrayList<String>();

        String orderNo = item.order_id;
        // A missing order id becomes a placeholder text.
        if (TextUtils.isEmpty(orderNo)) {
            orderNo = "无";
        }
        String packageNumber = item.query_params.package_id;
        // The package number also becomes the placeholder when it equals the order id or is "0";
        // for example order "A1" with package "A1" or "0" gets the placeholder, while package "P2"
        // is kept.
        if (TextUtils.isEmpty(packageNumber) || packageNumber.equals(orderNo) || "0".equals(packageNumber)) {
            packageNumber = "无";
        }
        // Status text, when present, followed by a separator, then the fixed price label; with no
        // status only the label remains.
        String orderTotalPrice = item.order_status == null ? "" : item.order_status.txt + "，";
        orderTotalPrice = orderTotalPrice + "价格合计 ";
        if (item.item != null && item.item.size() > 0) {
            OrderListResp.OrderItemProduct orderItem = item.item.get(0);
            if (!TextUtils.isEmpty(orderItem.img_url)) {
                url.add(orderItem.img_url);

            }

            if (orderItem.child_info != null && orderItem.child_info.size() > 0) {
                for (int i = 0; i < orderItem.child_info.size(); i++) {
                    OrderListResp.OrderItemProductChild childInfo = orderItem.child_info.get(i);
                    if (childInfo == null) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(childInfo.img_url)) {
                        String childImgUrl = childInfo.img_url;
                        url.add(childImgUrl);
                    }
                }
            }
        }

        CustomServiceOrder order = new CustomServiceOrder(url, orderNo, packageNumber, orderTotalPrice);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        Intent intent = new Intent();
        intent.putExtra("orderBundle", bundle);
        MainPipe pipe = PipeManager.get(MainPipe.class);
        pipe.sendBottomMsg(getContext(), 304, order);
        ((Activity) getView().getContext()).finish();
    }

    /**
     * Requests the delivery-reminder reply for an order. A "url" type with a value shows the value
     * with no text; otherwise a dialog with the clicked text is shown when both right-button text
     * and URL are present, else a toast with the clicked text and value. Failures and errors only
     * dismiss the progress dialog.
     */
    public void onReminderOrderButtonClick(final String txt, final String order_id, final String shipper_no) {
        getView().showProgressDialog();
        Context context = getView().getContext();

        CommonRspHandler<ReminderOrderResp> handler = new CommonRspHandler<ReminderOrderResp>() {
            @Override
            public void onResponse(ReminderOrderResp data) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    if (data.type.equals("url") && !TextUtils.isEmpty(data.value)) {
                        getView().showReminderOrderToast(null, data.value);
                    } else {
                        if (!TextUtils.isEmpty(data.right_button_url) && !TextUtils.isEmpty(data.right_button_text)) {
                            getView().showReminderOrderDialog(txt, data.value, data.right_button_text, data.right_button_url);
                        } else {
                            getView().showReminderOrderToast(txt, data.value);
                        }
                    }

                }
            }

            @Override
            public void onFail(BaseJsonData data) {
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

        UCApis.getOrderReminderData(context, order_id, shipper_no, handler);


    }

    /**
     * Loads recommended items only when a network is available; without one, and on failure or
     * error, nothing happens and the view is not told.
     */
    public void requestOrderRecommend() {
        if (!isViewAttached()) return;
        if (NetworkUtils2.isNetworkAvailable(getView().getContext())) {
            CommonRspHandler<OrderRecommendItemBean> handler = new CommonRspHandler<OrderRecommendItemBean>() {
                @Override
                public void onResponse(OrderRecommendItemBean data) {
                    if (isViewAttached()) {
                        getView().dataOrderRecommend(data);
                    }
                }

                @Override
                public void onFail(BaseJsonData data) {

                }

                @Override
                public void onError(NetError error) {

                }
            };

            UCApis.getOrderRecommend(getView().getContext(), handler);

        }
    }

    /**
     * Maps a category key to an analytics page name; an unknown key gives an empty string. For
     * example "paid" gives Order_Wait_Confirm and "unevaluated" gives Order_Wait_Rate.
     */
    public static String getMaterialPage(String categary) {
        String pageName = "";
        switch (categary) {

            case "all":
                pageName = "Order_All";
                break;
            case "unpaid":
                pageName = "Order_Wait_Pay";
                break;
            case "paid":
                pageName = "Order_Wait_Confirm";
                break;
            case "wait_send":
                pageName = "Order_Wait_Send";
                break;
            case "unevaluated":
                pageName = "Order_Wait_Rate";
                break;
        }
        return pageName;
    }

    /**
     * Fills the recommendation query suffix and event name for a tab, both built from the same
     * label; for example "wait_send" gives selllabel=wait_send_rec and event
     * app_orderlist_wait_send_rec. An unknown category leaves the entity unchanged.
     */
    public void fillExtra(String category, OrderFragment.ExtraEntity extraEntity) {
        if (category.equals("unpaid")) {
            extraEntity.extraStr = "&selltype=orderlist&selllabel=unpaid_rec";
            extraEntity.eventName = "app_orderlist_unpaid_rec";
        } else if (category.equals("wait_send")) {
            extraEntity.extraStr = "&selltype=orderlist&selllabel=wait_send_rec";
            extraEntity.eventName = "app_orderlist_wait_send_rec";
        } else if (category.equals("paid")) {
            extraEntity.extraStr = "&selltype=orderlist&selllabel=paid_rec";
            extraEntity.eventName = "app_orderlist_paid_rec";
        } else if (category.equals("unevaluated")) {
            extraEntity.extraStr = "&selltype=orderlist&selllabel=unevaluated_rec";
            extraEntity.eventName = "app_orderlist_unevaluated_rec";
        } else if (category.equals("all")) {
            extraEntity.extraStr = "&selltype=orderlist&selllabel=all_rec";
            extraEntity.eventName = "app_orderlist_all_rec";
        }
    }
}
