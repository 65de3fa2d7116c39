/*
 * Shows the user's orders for one tab in a pull-to-refresh list, with an optional strip of card
 * types, and carries out the actions of each order's buttons. Each start of the activity calls
 * refreshOrders, which resets paging and calls loadOrders; that sends OrderApi.getOrderList with a
 * new OrderListNewHandler and an OrderListRspHandler. updateOrderList then reads the handler
 * stored in handlersByTab under whichTab, fills orderItems and either binds a new adapter or
 * refreshes the old one. pageNo, nextCursor, appendMode and orderItems are the state these steps
 * share. In csMode the title changes, the bottom bar is hidden and the flag is passed on to order
 * detail.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.api.OrderApi;
import com.jm.android.selrelor.controls.HorizontialListView;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.handler.OrderCancelHandler;
import com.jm.android.selrelor.handler.OrderListNewHandler;
import com.jm.android.selrelor.handler.PayHandler;
import com.jm.android.selrelor.handler.PayShowHandler;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.pojo.ButtonInfo;
import com.jm.android.selrelor.pojo.BuyAgainRsp;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.tools.LinkRouter;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.request.RequestResponse;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class MyOrderNewActivity extends SelreLorBaseActivity
{
    /**
     * When a child activity returns this result code, onActivityResult stores it and the next
     * onStart finishes this screen.
     */
    private static final int CLOSE_ACTIVITY_REQUEST_CODE = 9999;

    PayShowHandler payShowHandler;
    public String newPay;
    PayHandler.Address address;
    String orderIds;

    List<JumpableImage> cardTypes;
    com.jm.android.selrelor.adapter.CardTypeAdapter cardTypeAdapter;
    private RelativeLayout cardTypeLayout;
    private ListView orderListView;
    private HorizontialListView cardTypeGallery;

    /**
     * Tab used both for the request and for the lookup in handlersByTab; initPages replaces it
     * with a non-empty INTENT_WHICH_TAB extra, except in csMode.
     */
    String whichTab = "all";
    /**
     * Paging values are kept as strings; refreshOrders resets both to "1", and a non-empty reply
     * overwrites them. A pageNo of "1" makes updateOrderList bind a new adapter.
     */
    String pageNo = "1";
    String nextCursor = "1";

    /**
     * Copy of whichTab taken each time loadOrders sends a request.
     */
    String requestedTab = "";
    PullDownView pullDownView;

    /**
     * Held only while loadOrders builds the handler and sends the request.
     */
    private final ReentrantLock loadLock = new ReentrantLock();
    /**
     * While false, updateOrderList clears orderItems before adding the new page, so the page
     * replaces the list instead of being added to it.
     */
    boolean appendMode = false;
    boolean loaded = true;

    List<OrderListNewHandler.OrderItem> orderItems;
    private com.jm.android.selrelor.adapter.OrderListAdapter orderAdapter;

    /**
     * Reply handlers keyed by tab name; updateOrderList reads only the entry for the current
     * whichTab.
     */
    Map<String, OrderListNewHandler> handlersByTab = new HashMap<String, OrderListNewHandler>();
    private String defaultTab = "all";

    private CloseActivityForCustomReceiver closeReceiver;

    private int resultCode;
    private LayoutInflater inflater;
    private TextView backButton, titleView;
    private LinearLayout bottomLayout;

    /**
     * Read from INTENT_IS_CS_MODE in initPages and passed on in the detail intent.
     */
    private boolean csMode = false;
    boolean h5CsMode = false;

    /**
     * 移除文字或分类为空的卡片类型
     */
    public void removeInvalidCardTypes() {
        // Walking from the end means a removal shifts only items already checked. For example,
        // with three items where the one at index 1 is removed, index 0 is still visited next.
        for (int i = cardTypes.size() - 1; i >= 0; i--) {
            JumpableImage image = cardTypes.get(i);
            if (image.words == null || image.category == null || image.words.equals("") || image.category.equals("")) {
                cardTypes.remove(image);
            }
        }
    }

    @Override
	public void initPages() {
        // Binds views, reads tracking and mode extras, sets the title for the mode and tab, and
        // sets up the pull-down list. It does not load any data; onStart does that.
        inflater = LayoutInflater.from(this);

        backButton = (TextView)findViewById(R.id.myorder_back);
        backButton.setOnClickListener(this);

        mEmptyGoto.setOnClickListener(this);

        titleView = (TextView)findViewById(R.id.orderTitle);
        bottomLayout = (LinearLayout)findViewById(R.id.buttom);

        eagleEyeFromPage = getIntent().getStringExtra("fromPage");
        eagleEyeFromType = getIntent().getStringExtra("fromType");
        eagleEyeFromId = getIntent().getStringExtra("fromId");

        csMode = getIntent().getBooleanExtra("INTENT_IS_CS_MODE",false);
        h5CsMode = getIntent().getBooleanExtra("INTENT_IS_H5_CS_MODE",false);

        // Registered here and unregistered in onDestroy, so these two calls must stay paired.
        closeReceiver = new CloseActivityForCustomReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jm.android.selrelor.action.CLOSEACTIVITY");
        registerReceiver(closeReceiver, filter);
        if (csMode) {
        	titleView.setText("选择订单");
        	bottomLayout.setVisibility(View.GONE);
        } else {

        	Intent i = getIntent();
        	if (i != null) {
        		String which = i.getStringExtra("INTENT_WHICH_TAB");
        		if (!TextUtils.isEmpty(which)) {
        			whichTab = which;
        		}
        	}

        	// Only the "presale" tab gets its own page name, title and page-view event; every
        	// other tab shares the generic order-list title.
        	if ("presale".equals(whichTab)) {
        		eagleEyeCrrentPage = "mypresell";
        		titleView.setText("我的预售");
        		EventTracker.onEvent(MyOrderNewActivity.this, "我的聚美","我的预售页面PV");
        		//埋点--进入"我的预售"页面
        		EventTracker.onPageView(eagleEyeCrrentPage, eagleEyeFromPage, eagleEyeFromType, eagleEyeFromId, System.currentTimeMillis(), "", "");

        	} else {
        		titleView.setText("我的订单");
        		//订单列表页
        		EventTracker.trackEvent(this, "订单列表页", "订单列表页", true);
        	}
        }

        orderItems = new ArrayList<OrderListNewHandler.OrderItem>();
        pullDownView = (PullDownView)findViewById(R.id.feeds);
        pullDownView.init();
        pullDownView.setFooterView(R.layout.footer_item);
        // A pull gesture refreshes with fast = true, so no progress dialog is shown on top of the
        // pull indicator.
        pullDownView.setOnRefreshListener(new PullDownView.OnRefreshListener() {
            @Override
            public void onRefresh() {

              refreshOrders(true);

            }
        });
        orderListView = pullDownView.getListView();
        orderListView.setDivider(getResources().getDrawable(R.color.background_color_ee));
        orderListView.setDividerHeight(NetworkUtils.dip2px(mContext,13.0F));

        pullDownView.showFooterView(false);
        cardTypeLayout = (RelativeLayout) findViewById(R.id.card_type_lay);
        cardTypeGallery = (HorizontialListView) findViewById(R.id.card_type_gallery);
    }

    /**
     * The strip is shown only when there are at least two card types; null, empty or a single
     * entry hides it. The adapter is created once and later given new items. The click listener is
     * rebuilt so that it holds the current list.
     */
    protected void showCardTypes(List<JumpableImage> cardTypes, int index) {
        if (cardTypes!=null&&cardTypes.size()>=2) {
            cardTypeLayout.setVisibility(View.VISIBLE);
        } else {
            cardTypeLayout.setVisibility(View.GONE);
        }
        if (cardTypeAdapter==null) {
            cardTypeAdapter = new com.jm.android.selrelor.adapter.CardTypeAdapter(this,cardTypes);
            cardTypeGallery.setAdapter(cardTypeAdapter);
        } else {
            cardTypeAdapter.setItems(cardTypes);
        }
        cardTypeAdapter.setSelectedIndex(index);

        cardTypeGallery.setOnItemClickListener(new CardTypeItemClickListener(this, cardTypes));
    }

    /**
     * Empties the list and notifies the adapter at once, so old rows disappear before the reply
     * arrives. It then loads page 1 in replace mode.
     */
    public void refreshOrders(Boolean fast) {
        pageNo = "1";
        nextCursor = "1";
        orderItems.clear();
        if (orderAdapter!=null) {
            orderAdapter.notifyDataSetChanged();
        }

        appendMode = false;
        loadOrders(fast);
    }

    /**
     * Example: with appendMode false and a handler holding 10 items, orderItems is cleared and
     * refilled with those 10, pageNo and nextCursor are copied from the handler, and the list is
     * shown. If the reply is empty but earlier items are still held (append mode), the list is
     * first hidden with the empty message and then shown again by the size check below.
     */
    final void updateOrderList() {
        loaded = true;

        if (orderItems == null)
          orderItems = new ArrayList<OrderListNewHandler.OrderItem>();
        if (!appendMode) {
          orderItems.clear();
        }

        if (handlersByTab!=null&&handlersByTab.get(whichTab)!=null&&handlersByTab.get(whichTab).orderList!=null) {

            if (handlersByTab.get(whichTab).orderList.size()>0) {
                pageNo = handlersByTab.get(whichTab).pageNo;

                nextCursor = handlersByTab.get(whichTab).nextCursor;

              for (int i = 0; i < handlersByTab.get(whichTab).orderList.size(); ++i) {
                OrderListNewHandler.OrderItem item = handlersByTab.get(whichTab).orderList.get(i);
                orderItems.add(item);
              }
            } else {
                pullDownView.setVisibility(View.GONE);
                showEmptyOrders();
            }

            // Visibility is decided by everything held so far, not only by the page just received.
            if (orderItems.size()>0) {
              pullDownView.setVisibility(View.VISIBLE);
              hideEmptyLayout();
            } else {
                pullDownView.setVisibility(View.GONE);
                showEmptyLayout(1);
                if (csMode) {
                    showEmptyLayout(0);
                }
            }

            // Later pages only notify, so they depend on the adapter created when page "1" was
            // bound.
            if ("1".equals(pageNo)) {
              orderAdapter = new com.jm.android.selrelor.adapter.OrderListAdapter(this,orderItems,this);
              orderListView.setAdapter(orderAdapter);
            } else {
              orderAdapter.notifyDataSetChanged();
            }

            // The scroll listener is replaced on every update.
            orderListView.setOnScrollListener(new OrderListScrollListener(this));

        } else {
            // When there is no handler for the tab, or its list is null, visibility depends only
            // on the items already held.
            if (orderItems.size()>0) {
                pullDownView.setVisibility(View.VISIBLE);
                hideEmptyLayout();
            } else {
                pullDownView.setVisibility(View.GONE);
                showEmptyOrders();
            }
        }

    }

    /**
     * Sets the message text before showing the empty layout with 1; csMode makes a second call
     * with 0.
     */
    final void showEmptyOrders(){
        mEmptyText.setText("您没有该类订单");
        showEmptyLayout(1);
        if (csMode) {
            showEmptyLayout(0);
        }
    }

    /**
     * Without a network it alerts and returns before anything is counted or locked. A fast load
     * skips the progress dialog. loadCount goes up once for each request that passes the network
     * check.
     */
    public void loadOrders(Boolean fast) {

      if (!NetworkUtils.isNetworkAvailable(this)) {
        NetworkUtils.alertNoNetwork(this);
        return;
      }

      if (!fast) {
        showProgressDialog("正在加载，请稍候...");
      }
      loadCount ++;

      try {
        loadLock.lock();

        if (handlersByTab == null)
          handlersByTab = new HashMap<String, OrderListNewHandler>();

        // Each request gets its own handler, and the same instance is given to both the API call
        // and the response handler.
        OrderListNewHandler handler = new OrderListNewHandler();
        requestedTab = whichTab;

        OrderApi.getOrderList(this,handler,pageNo, whichTab,new OrderListRspHandler(this,mContext,handler));

      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        loadLock.unlock();
      }
    }

    public void handleOrderItem(OrderListNewHandler.OrderItem orderItem) {
      // An item with neither an order id nor a package id cannot open the detail page; its tip is
      // shown if there is one, and otherwise the tap does nothing.
      if (TextUtils.isEmpty(orderItem.orderId) && TextUtils.isEmpty(orderItem.packageId)) {
        if (!TextUtils.isEmpty(orderItem.tip)) {
          showToastMsg(orderItem.tip);
        }
      } else {
        gotoOrderDetail(orderItem);
      }
    }

    /**
     * Holds the most recent thread started by repayOrder.
     */
    private Thread repayThread;

    int pageIndex = 0;


    /**
     * Set to true at the start of onDestroy.
     */
    boolean destroyed = false;

    PayHandler payHandler = new PayHandler();

    int loadCount = 0;

    /**
     * 跳转到支付页面
     */
    private void gotoRepay(boolean isGlobal) {
        // newPay "1" goes to the split-payment screen with only the ids. Any other value builds
        // the full pay bundle from payShowHandler, and does nothing while it is null.
        if (!TextUtils.isEmpty(newPay) && newPay.equals("1")) {
            Intent intent = new Intent(this, FatherSonPaymentActivity.class);
            intent.putExtra("order_ids", orderIds);
            intent.putExtra("new_pay", newPay);
            startActivity(intent);
        } else {
            if (payShowHandler == null) {
                return;
            }
            String totalPrice = "";
            String payFlag = "";
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putSerializable("addressObj", address);
            extras.putString("order_id", orderIds);
            boolean isPresale;
            // For presale orders the phase picks the price: "deposit" uses depositPrice and
            // "balance_due" uses balanceDuePrice. Any other phase leaves total_price and pay_type
            // as "" while isPreSell is still true.
            if (payShowHandler != null && payShowHandler.orderType.equals("presale")) {
                if ("deposit".equals(payShowHandler.phase)) {
                    totalPrice = payShowHandler.depositPrice;
                    payFlag = "deposit";
                } else if ("balance_due".equals(payShowHandler.phase)) {
                    totalPrice = payShowHandler.balanceDuePrice;
                    payFlag = "balance_due";
                }
                isPresale = true;
            } else {
                totalPrice = payShowHandler.totalPrice;
                payFlag = "normal";
                isPresale = false;
            }
            extras.putString("total_price", totalPrice);
            extras.putString("pay_type", payFlag);
            extras.putString("phase", payShowHandler.phase);
            extras.putString("balance", payShowHandler.balance);
            extras.putString("invoice_title", payShowHandler.invoiceTitle);
            extras.putBoolean("isPreSell", isPresale);
            extras.putString("order_title", payShowHandler.orderTitle);
            // The gateway list is cast to Serializable so it can go into the bundle.
            extras.putSerializable("paymentGateWayInfoList",(Serializable) mPaymentGateWayInfoList);
            extras.putSerializable("giftcard", payShowHandler.giftCard);
            extras.putString("use_balance_first", payShowHandler.useBalanceFirst);
            extras.putSerializable("total_amount_info", payShowHandler.totalAmountInfo);
            extras.putString("need_bind_mobile", payShowHandler.needBindMobile);
            intent.putExtras(extras);
            // The same bundle goes to either repay screen; on return, the refresh comes from
            // onStart because the switch in onActivityResult handles only codes 0 and 1.
            if (isGlobal) {
                intent.setClass(this, GlobalOrderRepayActivity.class);
            } else {
                intent.setClass(this, OrderRepayActivity.class);
            }
            startActivityForResult(intent, 1199);
        }
    }

    /**
     * 取消订单
     *
     * @param orderId
     *            订单号
     */
    public void cancelOrder(String orderId) {
        // The result is handled by OrderCancelRspHandler, not by this method.
        OrderApi.cancelOrder(this, new OrderCancelHandler(), orderId, "",new OrderCancelRspHandler(this,mContext));
    }

    Handler uiHandler = new MyOrderHandler(this);

    /**
     * 重新支付订单
     *
     * @param orderId
     *            订单号ID
     */
    private void repayOrder(String orderId, boolean isGlobal) {
        // An empty id does nothing, not even tracking. Otherwise the event is tracked before the
        // network check, so it is recorded even when offline. The repay work runs on a background
        // thread while the progress dialog is shown.
        if (!TextUtils.isEmpty(orderId)) {
            EventTracker.onLabelEvent(MyOrderNewActivity.this, "我的聚美", "订单列表页处理", "列表订单处理", "立即支付");
            if (!NetworkUtils.isNetworkAvailable(this)) {
                NetworkUtils.alertNoNetwork(this);
                return;
            }
            showProgressDialog("正在加载，请稍候...");
            PageTracker.getInstance().recordPage(SdkConfig.PAGE_PREFIX+"repay");
            repayThread = new Thread(new RepayRunnable(this, isGlobal, orderId));
            repayThread.start();

        }
    }

    /**
     * 再次购买，将订单商品加入购物车
     *
     * @param orderId
     *            订单号ID
     */
    private void buyAgain(final String orderId, String packageId) {
        // orderId here is the buyAgainOrderId passed in by handleButtonAction, not the order id of
        // the button's row.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.alertNoNetwork(this);
        } else {
            showProgressDialog("正在加载，请稍候...");

            OrderApi.buyAgain(this,orderId, packageId,new BuyAgainRspHandler(this,this,orderId),BuyAgainRsp.class);
        }
    }

    /**
     * 再次购买返回后加入购物车
     */
    private void onBuyAgainResponse(RequestResponse response, String orderId) {
        // The dialog is closed first so every outcome clears it. Cart items are added only when
        // the reply code is 0 and the data is a BuyAgainRsp; every other reply is ignored without
        // a message.
        cancelProgressDialog();
        if (response != null) {
            BaseJsonData requestItem = response.getRequest().getHandler();
            if (requestItem instanceof FastJsonCommonHandler) {
                FastJsonCommonHandler handler = (FastJsonCommonHandler) requestItem;
                if (handler.getCode() == 0 && handler.getData() instanceof BuyAgainRsp) {
                    BuyAgainRsp data = (BuyAgainRsp) handler.getData();
                    if (data != null) {
                        // The flag is set before addToShopCar, which the base class can then read.
                        isGotoShopCarAfterBuy = true;
                        addToShopCar(mContext, data.buildItems(), "", false, "orderlist", orderId);
                    }
                }
            }
        }
    }


  private boolean isWechatSupported() {
    // Returns true only when the support level WeChat reports reaches the fixed threshold.
    IWXAPI msgApi = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
    int wxSdkVersion = msgApi.getWXAppSupportAPI();
    // 微信v5.0及以上版本
    if (wxSdkVersion >= 570425345) {
      return true;
    }
    return false;
  }
  /**
     * 根据订单号发送微信支付请求
     *
     * @param orderId
     *            订单号ID
     */
    private void payByWechat(final String orderId) {

      // The version check comes before the network check, so the upgrade message appears even when
      // offline.
      if(!isWechatSupported()) {
        alertDialog("该支付方式需下载微信v5.0或以上版本，请更新到最新版本或者选取其他支付方式");
        return;
      }

      if (!NetworkUtils.isNetworkAvailable(this)) {
        NetworkUtils.alertNoNetwork(this);
      } else {
        showProgressDialog("正在加载，请稍候...");
        // The recharge work runs on a background thread that is not stored, unlike repayThread.
        Thread thread = new Thread(new MobileRechargeRunnable(this, orderId));
        thread.start();

      }
    }
    /**
     * 前往订单详情
     */
    private void gotoOrderDetail(OrderListNewHandler. OrderItem orderItem){
    	// csMode is passed on so the detail screen opens in the same mode.
    	String orderId = orderItem.orderId;
    	String packageId = orderItem.packageId;
    	Intent orderDetail = new Intent(mContext, OrderDetailNewActivity.class);
    	orderDetail.putExtra("order_id",orderId);
    	orderDetail.putExtra("package_id",packageId);
    	orderDetail.putExtra("INTENT_IS_CS_MODE",csMode);
    	startActivity(orderDetail);
    }
    @Override
    public void onClickListener(View v) {
    	super. onClickListener(v);
      int id = v.getId();
      if (id == R.id.myorder_back) {
        finish();

      } else if (id == R.id.empty_goto) {
          EventTracker.onEvent(MyOrderNewActivity.this, "我的聚美", "去逛逛");
          Intent i = new Intent(MyOrderNewActivity. this,
            HomeActivity.class);
          startActivity(i);
        }
    }

    @Override
    protected void onClickListener(int modelID) {

    }
    @Override
    protected void onDestroy() {
      destroyed = true;
      cancelProgressDialog();
      unregisterReceiver(closeReceiver);

	  super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // this. is needed because the parameter has the same name as the field; only the close code
      // is stored.
      if (resultCode == CLOSE_ACTIVITY_REQUEST_CODE) {
        this.resultCode = resultCode;
      }
      // Request code 0 matches the login launched from onCreate, so the list reloads after the
      // user signs in.
      switch (requestCode) {
      case 0:
        if(requestCode != CLOSE_ACTIVITY_REQUEST_CODE)refreshOrders(false);
        break;
      case 1:
        refreshOrders(false);
        break;
      }

    }

    @Override
    protected void onStart() {
      super.onStart();
      // Reloads every time the activity becomes visible, so coming back from detail or payment
      // shows current data; with the close code stored it finishes right after starting that load.
      refreshOrders(false);
      if (resultCode == CLOSE_ACTIVITY_REQUEST_CODE) {
        finish();
      }
    }

    @Override
    public int setLayoutId() {
        return R.layout.myorder_new_layout;
    }

    @Override
    public int setModelId() {
        return R.id.more;
    }

  	@Override
  	protected void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);

    // The login screen is started without ending this one, so the order screen stays underneath.
    if (!isLogin(this)) {
      LoginActivity.launch(this, 0);
    }
  	}

    @Override
    protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Later getIntent calls see the newest extras, but initPages has already read its values.
      setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.i.a.f_2.b(this);
        // Ends any pull indicator left running when the screen was last paused.
        pullDownView.notifyRefreshComplete();
    }

 	@Override
 	protected void onPause() {
 		super.onPause();
 		com.i.a.f_2.a(this);
 	}

    /**
     * Asks before sending; "取消" has no listener, so it only closes the dialog.
     */
    public void sendOrderInfo(OrderListNewHandler. OrderItem orderItem) {
        alertCustomeDialog(this,
                "小美提示",
                "要发送这条订单信息吗？",
                "发送",
                new SendOrderInfoClickListener(this, orderItem),
                "取消",
                null);
    }

    public void handleButtonAction(ButtonInfo btn,final String orderId,String packageId,String buyAgainOrderId) {
        if (btn!=null&&btn.act!=null) {
            if (URLSchemeEventDispatcher.schemeContains(btn.act)) {
                LinkRouter.open(mContext,btn.act);
                return;
    }
            if (btn.act.contains("jumeibtnevent:")) {
                String event = btn.act.substring("jumeibtnevent://".length());
        if (event != null) {
          if (event.contains("goto_cancel_order")) {
            // The order is cancelled only after the user taps "是"; "否" only closes the dialog.
            alertCustomeDialog(this, AppConfig.DIALOG_TITLE,
                "是否取消该订单？", "是", new View.OnClickListener() {

                  @Override
                  public void onClick(View arg0) {
                    cancelOrder(orderId);
                  }
                }, "否", new View.OnClickListener() {
                  @Override
                  public void onClick(View arg0) {
                  }
                });
          } else if (event.contains("goto_order_repay")) {
            repayOrder(orderId,false);
          } else if (event.contains("goto_order_global_repay")) {
            repayOrder(orderId,true);
          } else if (event.contains("goto_mobile_recharge")){
              payByWechat(orderId);
          } else if (event.contains("goto_buy_again")) {
          EventTracker.trackEvent(this, "订单列表页", "再次购买", true);
            buyAgain(buyAgainOrderId,packageId);
          } else if (event.contains("goto_delete_order")) {
          }
        }
            }else {
                //分享红包埋点
                if("分享红包".equals(btn.title)){
                    EventTracker.trackEvent(this, "订单列表页", "分享红包", true);
                }
                    Intent intent = new Intent(mContext,ImgURLActivity.class);
                    intent.putExtra(ImgURLActivity.urlExtraKey, btn.act);
                    intent.putExtra("eagleFP", eagleEyeCrrentPage);
                    intent.putExtra("eagleFPA", eagleEyeCrrentPageAttri);
                    mContext.startActivity(intent);
                }
        }
    }

    public boolean isCsMode() {return csMode;}
}
