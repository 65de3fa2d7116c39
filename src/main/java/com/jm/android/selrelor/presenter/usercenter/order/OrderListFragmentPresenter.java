/*
 * Presenter that drives an order-list screen through an OrderListView: listing, cancelling,
 * deleting, paying, buying again, confirming receipt, reminders, recommendations and sending an
 * order to customer service. Most public methods check the view (and often the network), show a
 * progress dialog, then fire a UCApis or PayApi request with an anonymous callback that touches
 * the view only while it is still attached. The order or flags a request concerns are parked in
 * fields, so the completion step can hand them back to the view; a second request of the same kind
 * before the first returns overwrites them. Buy-again chains into addToShopCar, whose outcome is
 * posted as a message code to mBaseActivityHandler, which shows the toast and may open the cart.
 */
package com.jm.android.selrelor.presenter.usercenter.order;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.BaseActivity;
import com.jm.android.selrelor.CustomServiceChatActivity;
import com.jm.android.selrelor.CustomServiceChatWebActivity;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ApiRequest.JMError;
import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.jm.android.selrelor.baselib.utils.CartCountManager;
import com.jm.android.selrelor.paylib.api.PayApi;
import com.jm.android.selrelor.paylib.entity.EtPayOrder;
import com.jm.android.selrelor.paylib.parser.BaseParser;
import com.jm.android.selrelor.paylib.request.PayResponseListener;
import com.jm.android.selrelor.handler.AddToShopCarHandler;
import com.jm.android.selrelor.pojo.BuyAgainRsp;
import com.jm.android.selrelor.pojo.ConfirmReceivedResp;
import com.jm.android.selrelor.pojo.CustomServiceOrder;
import com.jm.android.selrelor.pojo.DeleteOrderRsp;
import com.jm.android.selrelor.pojo.ReminderOrderResp;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.utils.JmCSEntrance;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.OrderListActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.OrderCancelReasonHandler;
import com.jm.android.selrelor.usercenter.bean.OrderListResp;
import com.selrelor.usercenter.component.pojo.OrderListResp.OrderItem;
import com.selrelor.usercenter.component.pojo.OrderListResp.OrderItemCancel;
import com.selrelor.usercenter.component.pojo.OrderListResp.OrderItemProduct;
import com.selrelor.usercenter.component.pojo.OrderListResp.OrderItemProductChild;
import com.jm.android.selrelor.usercenter.bean.OrderRecommendItemBean;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.jm.android.selrelor.view.usercenter.contract.OrderListView;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.jumeisdk.AccountPrefs;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.selrelor.usercenter.component.api.UCApis;

import java.util.ArrayList;

public class OrderListFragmentPresenter extends UserCenterBasePresenter<OrderListView> {
    private static final String FROM = "mobile_app_sign_up";
    /**
     * Message codes that the addToShopCar callbacks post to mBaseActivityHandler; they must stay
     * distinct so its switch picks exactly one branch.
     */
    private static final int SUCCESS = 1;
    private static final int ERROR = 5;
    private static final int FAILED = 6;
    protected boolean isInGetListRequest;
    /**
     * Set by getOrderList before each request; when true (paging), no progress dialog is shown and
     * the callbacks skip dismissing one.
     */
    protected boolean isAddMore;
    /**
     * Stored at request time and echoed back to onGetOrderListComplete, so the view knows which
     * kind of refresh the reply belongs to.
     */
    protected boolean isPartRefresh;
    protected boolean isFullRefresh;
    /**
     * Order passed to orderCancel, kept so processCancelOrderResult can return it with the result;
     * it is the same bean type as OrderListResp.OrderItem, written out in full.
     */
    private com.jm.android.selrelor.usercenter.bean.OrderListResp.OrderItem cancelOrderInfo;
    /**
     * These three hold the arguments of the last checkHaoTaoAddress call and are echoed to
     * onCheckAddrComplete; shopType is stored as requestAddrId.
     */
    private String requestOrderType;
    private String requestAddrId;
    private String requestOrderId;
    /**
     * Order being deleted, handed back to onDeleteOrderComplete on success.
     */
    private OrderListResp.OrderItem mDeleteOrderReq;
    private String mPayOrderId;
    private boolean isInCancelOrderRequest;
    private boolean isInCheckHaoTaoAddressRequest;
    private boolean isInDeleteOrderRequest;
    private String new_pay;

    protected Handler handler = new Handler();

    /**
     * Only its isPreSell flag is read here: when false, a successful add-to-cart opens the cart
     * screen.
     */
    protected AddToShopCarHandler addToShopCarHandler = new AddToShopCarHandler();
   /**
    * Passed into the cancel-reason request and shared across calls; after success its
    * mCancelReasonList and mCancelReasonKeys are read and given to the view.
    */
   OrderCancelReasonHandler mOrderCancelInfoHandler = new OrderCancelReasonHandler();


    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
    }






    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Both a normal reply and a failed reply are routed to parseCheckHaitaoAddrResult, which
     * decides by the result code; a transport error only reports a generic request error. Nothing
     * happens when the view or its context is null.
     */
    public void checkHaoTaoAddress(String orderType, String shopType, String orderId) {
        if(getView() != null && getView().getContext() != null) {
            requestOrderType = orderType;
            requestAddrId = shopType;
            requestOrderId = orderId;
            getView().showProgressDialog();
            CommonRspHandler<Object> rspHandler = new CommonRspHandler<Object>() {
                @Override
                public void onResponse(Object responseObj) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        parseCheckHaitaoAddrResult(this);
                    }
                }

                @Override
                public void onFail(BaseJsonData rspObj) {
                    if(isViewAttached()) {
                        getView().dismissProgressDialog();
                        parseCheckHaitaoAddrResult(this);
                    }
                }

                @Override
                public void onError(JMError error) {
                    if(isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onRequestError();
                    }
                }
            };
            UCApis.checkHaoTaoAddress(getView().getContext(), orderType, shopType, rspHandler);
        }
    }

    /**
     * The FORCE_TOAST action and the code are checked independently: a reply with code 0 and
     * FORCE_TOAST both toasts and reports success. A non-zero code gives the view no
     * onCheckAddrComplete call at all, only a toast if one was forced.
     */
    final void parseCheckHaitaoAddrResult(CommonRspHandler<Object> rspHandler) {
        if(rspHandler.getAction() == RequextMessageActions.FORCE_TOAST) {
            getView().toastMessage(rspHandler.getMessage());
        }
        if(rspHandler.getCode() == 0) {
            getView().onCheckAddrComplete(true, requestOrderType, requestAddrId, requestOrderId);
        }
    }

    /**
     * mCancelInfo must be non-null because its order_id is read for the request; it is stored
     * before the request so the result step can return it.
     */
    public void orderCancel(String reason, OrderListResp.OrderItem mCancelInfo) {
        if(getView() != null && getView().getContext() != null) {
            getView().showProgressDialog();
            cancelOrderInfo=mCancelInfo;
            CommonRspHandler<OrderItemCancel> rspHandler = new CommonRspHandler<OrderItemCancel>() {
                @Override
                public void onResponse(OrderItemCancel responseObj) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        processCancelOrderResult(this);
                    }
                }

                @Override
                public void onFail(BaseJsonData rspObj) {
                    if(isViewAttached()) {
                        getView().dismissProgressDialog();
                        processCancelOrderResult(this);
                    }
                }

                @Override
                public void onError(JMError error) {
                    if(isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onRequestError();
                    }
                }
            };
            UCApis.cancelOrder(getView().getContext(), mCancelInfo.order_id, reason, rspHandler);
        }
    }

    /**
     * Code 0 passes the parsed cancel bean along; any other code reports false with a null bean.
     * Both cases return the stored cancelOrderInfo.
     */
    final void processCancelOrderResult(CommonRspHandler<OrderItemCancel> rspHandler) {
        if(rspHandler != null) {
            OrderItemCancel resultBean = rspHandler.getResultBean();
            if(rspHandler.getCode() == 0) {
               getView().onCancelOrderComplete(true,resultBean,cancelOrderInfo);
            } else {
                getView().onCancelOrderComplete(false,null,cancelOrderInfo);
            }
        }
    }

    /**
     * Order whose cancel reasons were last requested, returned to the view with the reason lists.
     */
    OrderListResp.OrderItem orderCancelReasonInfo;
    /**
     * Besides null checks, this bails out when the activity is finishing. Each callback repeats
     * that guard because the activity may finish while the request is in flight. A failed reply
     * only closes the dialog, without an error message.
     */
    public void orderCancelInfo(OrderListResp.OrderItem orderItem) {
        if(getView() == null || getView().getContext() == null || getView().getContext().isFinishing()) {
            return ;
        }
        orderCancelReasonInfo=orderItem;
        getView().showProgressDialog();
        // The shared mOrderCancelInfoHandler is given to the request to parse the reply; the
        // success callback then reads its filled lists.
        UCApis.cancelOrderInfo(getView().getContext(),orderItem.order_id, mOrderCancelInfoHandler, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData rspObj) {
                if(getView() == null || getView().getContext() == null || getView().getContext().isFinishing()) {
                    return ;
                }
                getView().dismissProgressDialog();
                getView().onCancelOrderReasonComplete(true,mOrderCancelInfoHandler.mCancelReasonList,
                        mOrderCancelInfoHandler.mCancelReasonKeys,orderCancelReasonInfo);
            }

            @Override
            public void onFail(BaseJsonData rspObj) {
                if(getView() == null || getView().getContext() == null || getView().getContext().isFinishing()) {
                    return ;
                }
                getView().dismissProgressDialog();
            }

            @Override
            public void onError(JMError error) {
                if(getView() == null || getView().getContext() == null || getView().getContext().isFinishing()) {
                    return ;
                }
                getView().dismissProgressDialog();
                getView().onRequestError();
            }
        });
    }

    /**
     * The request uses the order_id and package_id of query_params, not the item's own order_id,
     * so query_params must be non-null. Offline, only a no-network toast is shown and no dialog
     * opens.
     */
    public void deleteOrder(OrderListResp.OrderItem orderItem){
        if (getView() == null || getView().getContext() == null || getView().getContext().isFinishing())
            return;
        if (!NetworkUtils.isNetworkAvailable(getView().getContext())) {
            NetworkUtils.showNoNetworkToast(getView().getContext());
            return ;
        }
        getView().showProgressDialog();
        mDeleteOrderReq=orderItem;
        CommonRspHandler<DeleteOrderRsp> rspHandler = new CommonRspHandler<DeleteOrderRsp>() {
            @Override
            public void onResponse(DeleteOrderRsp responseObj) {

                // The result is processed before the dialog is dismissed, so any failure toast is
                // raised while the dialog is still up.
                if (isViewAttached()) {
                    processDeleteOrderResult(this);
                    getView().dismissProgressDialog();
                }
            }
            @Override
            public void onFail(BaseJsonData rspObj) {
                if(isViewAttached()) {
                    processDeleteOrderResult(this);
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(JMError error) {
                if(isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onRequestError();
                }
            }
        };
        UCApis.deleteOrder(getView().getContext(),orderItem.query_params.order_id,orderItem.query_params.package_id, rspHandler);
    }

    /**
     * On failure the result bean's msg is preferred; the handler's own message is used only when
     * no bean was parsed.
     */
    final void processDeleteOrderResult(CommonRspHandler<DeleteOrderRsp> rspHandler){
        if(rspHandler.getCode() == 0) {
            getView().onDeleteOrderComplete(true,mDeleteOrderReq);
        } else {
            if (rspHandler.getResultBean() != null)
                ToastUtil.makeText(getView().getContext(),rspHandler.getResultBean().msg,Toast.LENGTH_LONG).show();
            else
                ToastUtil.makeText(getView().getContext(), rspHandler.getMessage(), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Convenience overload that sends an empty cardsList.
     */
    public void getOrderList(String order_cat, String order_state, String page, boolean isPartRefresh, boolean isFullRefresh, boolean isAddMore) {
        getOrderList("",order_cat,order_state,page,isPartRefresh,isFullRefresh,isAddMore);
    }

    /**
     * Offline, the view is told at once of a failure with null data and the flags given here; the
     * stored flags stay as they were. Online, the flags are written to fields before the request,
     * and the callbacks read those fields, so a newer call changes what an older pending reply
     * reports.
     */
    public void getOrderList(String cardsList, String order_cat, String order_state, String page, boolean isPartRefresh, boolean isFullRefresh, boolean isAddMore) {
        if (getView() == null || getView().getContext() == null || getView().getContext().isFinishing())
            return;

        if (!NetworkUtils.isNetworkAvailable(getView().getContext())) {
            NetworkUtils.showNoNetworkToast(getView().getContext());
            getView().onGetOrderListComplete(false, null, isPartRefresh, isFullRefresh);
        }else {
            CommonRspHandler<OrderListResp> rspHandler = new CommonRspHandler<OrderListResp>() {
                @Override
                public void onResponse(OrderListResp responseObj) {
                    if (isViewAttached()) {
                        processOrderListResult(this);
                        // The qualified this reads the presenter's field rather than the
                        // same-named parameter, so the value written by the most recent call is
                        // used.
                        if(!OrderListFragmentPresenter.this.isAddMore) {
                            getView().dismissProgressDialog();
                        }
                    }
                }
                @Override
                public void onFail(BaseJsonData rspObj) {
                    if(isViewAttached()) {
                        processOrderListResult(this);
                        if(!OrderListFragmentPresenter.this.isAddMore) {
                            getView().dismissProgressDialog();
                        }
                    }
                }

                @Override
                public void onError(JMError error) {
                    if(isViewAttached()) {
                        getView().onGetOrderListComplete(false, null, OrderListFragmentPresenter.this.isPartRefresh, OrderListFragmentPresenter.this.isFullRefresh);
                        if(!OrderListFragmentPresenter.this.isAddMore) {
                            getView().dismissProgressDialog();
                        }
                        getView().onRequestError();
                    }
                }
            };
            // The dialog is shown only for non-paging loads, matching the callbacks that dismiss
            // it only when isAddMore is false.
            if (!isAddMore) {
                getView().showProgressDialog();
            }
            this.isPartRefresh = isPartRefresh;
            this.isFullRefresh = isFullRefresh;
            this.isAddMore = isAddMore;
            UCApis.getOrderListTmp(getView().getContext(), cardsList, order_cat, order_state, page, rspHandler);
        }
    }


    /**
     * Code 0 passes the bean with the stored refresh flags; any other code reports failure with
     * null data.
     */
    protected void processOrderListResult(CommonRspHandler<OrderListResp> rspHandler) {
        OrderListResp bean = rspHandler.getResultBean();
        if(rspHandler.getCode() == 0) {
            getView().onGetOrderListComplete(true,bean,isPartRefresh,isFullRefresh);
        } else {
            getView().onGetOrderListComplete(false, null, isPartRefresh, isFullRefresh);
        }
    }

    /**
     * No progress dialog is shown here. The returned code picks the action: 1 with a jump_url
     * opens that scheme, 2 with a msg marks the order as partly disabled, -1 with a msg shows it.
     * Any other code, or a matching code with an empty string, does nothing; for example code 2
     * with an empty msg is silent.
     */
    public void getPayShowData(final String orderId, String packageId) {
        if(getView() == null || getView().getContext() == null || getView().getContext().isFinishing()) return;
        if (!NetworkUtils.isNetworkAvailable(getView().getContext())) {
            NetworkUtils.showNoNetworkToast(getView().getContext());
            return ;
        }

        PayApi.payOrder(getView().getContext(), orderId, packageId, new PayResponseListener<BaseParser<EtPayOrder>>() {
            @Override
            public void onSuccess(BaseParser<EtPayOrder> data) {
                if (isViewAttached()) {
                    final EtPayOrder payOrder = data.data;
                    if (payOrder != null) {
                        if (payOrder.code == 1 && !TextUtils.isEmpty(payOrder.jump_url)) {
                            URLSchemeEngine.openScheme(getView().getContext(), payOrder.jump_url);
                        } else if (payOrder.code == 2 && !TextUtils.isEmpty(payOrder.msg)) {
                            getView().onPartlyOrderDisable(orderId, payOrder.msg);
                        } else if (payOrder.code == -1 && !TextUtils.isEmpty(payOrder.msg)) {
                            getView().showMessage(payOrder.msg);
                        }
                    }
                }
            }

            @Override
            public void onFail(BaseParser<EtPayOrder> data) {
                // Only the parsed payload is null-checked; data itself is dereferenced directly.
                if(isViewAttached() && data.data != null) {
                    getView().showMessage(data.data.msg);
                }
            }

            @Override
            public void onError(int code, String message) {
                if(isViewAttached()) {
                    getView().showMessage(message);
                }
            }
        });
    }

    /**
     * No dialog is shown here; the progress dialog comes from addToShopCar once the item list is
     * back.
     */
    public void buyAgain(final String orderId, final String packageId) {
        if(getView() == null || getView().getContext() == null) {
            return ;
        }
        if (!NetworkUtils.isNetworkAvailable(getView().getContext())) {
            NetworkUtils.showNoNetworkToast(getView().getContext());
            return ;
        }
        CommonRspHandler<BuyAgainRsp> rspHandler = new CommonRspHandler<BuyAgainRsp>() {
            @Override
            public void onResponse(BuyAgainRsp responseObj) {
                if (isViewAttached()) {
                    processReqBuyAgainResult(this, orderId);
                }
            }

            @Override
            public void onFail(BaseJsonData rspObj) {
                if(isViewAttached()) {
                    processReqBuyAgainResult(this, orderId);
                }
            }

            @Override
            public void onError(JMError error) {
                // Unlike the other callbacks, this one checks only that a view exists before
                // reporting the error.
                if(getView() != null) {
                    getView().onRequestError();
                }
            }
        };
        UCApis.buyAgain(getView().getContext(),orderId, packageId, rspHandler);
    }

    /**
     * Only code 0 with a parsed bean continues; the bean's buildItems() output becomes the
     * product_ids, with empty advance_sale, from_sky_eye false and source "orderlist". Other
     * outcomes are dropped silently.
     */
    final void processReqBuyAgainResult(CommonRspHandler<BuyAgainRsp> rspHandler, String orderId) {
        if(rspHandler.getCode() == 0) {
            BuyAgainRsp bean = rspHandler.getResultBean();
            if (bean != null) {
                addToShopCar(getView().getContext(), bean.buildItems(), "", false, "orderlist", orderId);
            }
        }
    }

    /**
     * When from_sky_eye is true, or the view or its context is null, nothing happens. The network
     * check uses the context argument, while the request uses the view's context. Each outcome is
     * turned into a SUCCESS, FAILED or ERROR message for mBaseActivityHandler.
     */
    public void addToShopCar(Context context, String product_ids, String advance_sale, boolean from_sky_eye, String source, final String orderId) {
        if (getView() != null && getView().getContext() != null&&!from_sky_eye) {
            if (!NetworkUtils.isNetworkAvailable(context))
                NetworkUtils.showNoNetworkToast(context);
            else {
                getView().showProgressDialog();
                CommonRspHandler<Object> rspHandler = new CommonRspHandler<Object>() {
                    @Override
                    public void onResponse(Object responseObj) {
                        if (isViewAttached()) {
                            getView().dismissProgressDialog();
                            mBaseActivityHandler.sendEmptyMessage(SUCCESS);
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData rspObj) {
                        if(isViewAttached()) {
                            getView().dismissProgressDialog();
                            mBaseActivityHandler.sendEmptyMessage(FAILED);
                        }
                    }

                    @Override
                    public void onError(JMError error) {
                        if(isViewAttached()) {
                            getView().dismissProgressDialog();
                            mBaseActivityHandler.sendEmptyMessage(ERROR);
                        }
                    }
                };
                // The view's class is sent along with the product data.
                UCApis.addToShopCar(getView().getContext(), getView().getClass(), product_ids, advance_sale, source, orderId, rspHandler);
            }
        }
    }

    /**
     * Calls getView() directly with no null check, so an attached view is a precondition. On
     * success the reply's rate URL is opened in a web view; on failure or error a fallback text is
     * toasted when the failure object is null.
     */
    public void requestConfirmReceived(String orderId,String packageId) {
        this.getView().showProgressDialog();
        CommonRspHandler<ConfirmReceivedResp> rspHandler = new CommonRspHandler<ConfirmReceivedResp>() {
            @Override
            public void onResponse(ConfirmReceivedResp responseObj) {
                if (isViewAttached()) {
                    getView().toH5WebView(responseObj.getRate_url());
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onFail(BaseJsonData rspObj) {
                if(isViewAttached()) {
                    getView().dismissProgressDialog();
                    JMToast.show(null == rspObj ? "网络异常" : rspObj.getMessage());
                }
            }

            @Override
            public void onError(JMError error) {
                if(isViewAttached()) {
                    getView().dismissProgressDialog();
                    JMToast.show(null == error ? "网络异常" : error.getErrorMessage());
                }
            }
        };
        UCApis.getConfirmReceived(this.getView().getContext(), orderId, packageId, rspHandler);
    }
    /**
     * Takes the component OrderItem type, not the bean OrderListResp.OrderItem used elsewhere;
     * order_status and query_params must be non-null. Images come from the first product only: its
     * img_url, then each non-null child's non-empty img_url. For example, a first product with two
     * children that have images yields three URLs.
     */
    public void sendMsg(OrderItem item){
        StatisticsTracker.onEvent(getView().getContext(),"超级客服会话页","发送订单按钮点击量");
        ArrayList<String> imgs  =new ArrayList<String>();
        String orderId = item.order_id;
            String orderNumber=item.query_params.package_id;
        // package_id is shown as the order number unless it is empty, equals order_id or is "0";
        // then placeholder text is used. For example, order_id "123" with package_id "123" shows
        // the placeholder.
        if(TextUtils.isEmpty(orderNumber)||orderNumber.equals(orderId)||"0".equals(orderNumber)){
            orderNumber="暂无信息";
        }
        // The description is the status text followed by a fixed price-total label.
        String orderDesc=item.order_status.txt+"，价格合计 ";
        if(item.item!=null&&item.item.size()>0){
            OrderItemProduct productItem = item.item.get(0);
            if(!TextUtils.isEmpty(productItem.img_url)){
                imgs.add(productItem.img_url);
            }
            if(productItem.child_info != null && productItem.child_info.size() > 0) {
                for (int i = 0; i < productItem.child_info.size(); i++) {
                    OrderItemProductChild productChild = productItem.child_info.get(i);
                    if(productChild != null) {
                        if(!TextUtils.isEmpty(productChild.img_url)){
                            imgs.add(productChild.img_url);
                        }
                    }
                }
            }

        }

        CustomServiceOrder order = new CustomServiceOrder(imgs,orderId,orderNumber,orderDesc);
        Bundle bundle = new Bundle();
        // Receivers must unpack the CustomServiceOrder under key "order" inside the "orderBundle"
        // extra.
        bundle.putSerializable("order",order);
        Intent intent = new Intent();
        intent.putExtra("orderBundle",bundle);
        // H5 mode opens the web chat; otherwise the entrance type chooses the route. When the type
        // is neither 257 nor 258, nothing is sent or opened.
        if(OrderListActivity.getCustomH5Mode()) {
            intent.setClass(getView().getContext(), CustomServiceChatWebActivity.class);
            getView().getContext().startActivity(intent);
        } else {
            // 257: send through the IM chat, 258: open the chat activity
            if(JmCSEntrance.JmCSEnterType == 257) {
                JmCSChatIM.getInstance(getView().getContext()).sendBottomMsg(304, bundle);
            }else if(JmCSEntrance.JmCSEnterType == 258){
                intent.setClass(getView().getContext(), CustomServiceChatActivity.class);
                getView().getContext().startActivity(intent);
            }
        }

        // The current activity is finished in every branch, including the one where nothing was
        // sent.
        getView().getContext().finish();
    }

    /**
     * Calls getView() without a null check. On success: type "url" with a value shows a toast
     * without a title. Otherwise, when both right-button fields are set, a dialog is shown.
     * Otherwise a titled toast is shown. type must be non-null because equals is called on it.
     * Failures only close the dialog.
     */
    public void onReminderOrderButtonClick(final String title, final String id, String package_id) {
        getView().showProgressDialog();
        CommonRspHandler<ReminderOrderResp> rspHandler = new CommonRspHandler<ReminderOrderResp>() {
            @Override
            public void onResponse(ReminderOrderResp responseObj) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    if (responseObj.type.equals("url") && !TextUtils.isEmpty(responseObj.value)) {
                        getView().showReminderOrderToast(null, responseObj.value);
                    } else if (!TextUtils.isEmpty(responseObj.right_button_url) && !TextUtils.isEmpty(responseObj.right_button_text)) {
                        getView().showReminderOrderDialog(title, responseObj.value, responseObj.right_button_text, responseObj.right_button_url);
                    } else {
                        getView().showReminderOrderToast(title, responseObj.value);
                    }
                }
            }

            @Override
            public void onFail(BaseJsonData rspObj) {
                if(isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(JMError error) {
                if(isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }
        };
        UCApis.getOrderReminderData(this.getView().getContext(), id, package_id, rspHandler);
    }

    /**
     * No dialog is shown; failures and errors are ignored, so the view receives data only on
     * success.
     */
    public void requestOrderRecommend() {
       CommonRspHandler<OrderRecommendItemBean> rspHandler = new CommonRspHandler<OrderRecommendItemBean>() {
           @Override public void onResponse(OrderRecommendItemBean response) {
               if (isViewAttached()) {
                   getView().dataOrderRecommend(response);
               }
           }
           @Override public void onFail(BaseJsonData rspObj) {
           }
           @Override public void onError(JMError error) {
           }
       };
       UCApis.getOrderRecommend(getView().getContext(), rspHandler);
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the presenter, and messages run there. It dismisses the dialog again even
     * though the callbacks already did, and it does nothing once the view is gone.
     */
    Handler mBaseActivityHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (null != getView()) {
                getView().dismissProgressDialog();
                BaseActivity activity = getView().getContext();
                Intent intent = null;
                switch (msg.what) {
                    case SUCCESS:
                        // On success the cart caches are marked stale and the account prefs are
                        // reset before the cart screen may open, so the cart can reload fresh
                        // data.
                        ApiConfig2.shopCarCacheValid = false;
                        ApiConfig2.shopCarCountCacheValid = false;
                        AccountPrefs.getInstance(activity).reset();
                        if(!addToShopCarHandler.isPreSell) {
                            intent = new Intent();
                            intent.setClass(activity, ShopCarActivity.class);
                            activity.startActivity(intent);
                            getView().getContext().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        // The cart badge count grows by exactly one per successful add, whatever
                        // product_ids held.
                        CartCountManager.getInstance(activity).addCount(1);
                        Toast.makeText(activity, "加入购物车成功", Toast.LENGTH_SHORT).show();
                        break;
                    case ERROR:
                        Toast.makeText(activity, "添加到购物车错误", Toast.LENGTH_SHORT).show();
                        break;
                    case FAILED:
                        Toast.makeText(activity, "加入购物车失败", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
