/*
 * Android activity that lists the signed-in user's orders under five status tabs, loads them page
 * by page, and starts the detail, tracking, repay and comment screens for a tapped order.
 * initPages binds the views and calls reloadOrders, which resets paging, clears the list and has
 * requestOrderData run OrderListLoadTask on a new thread. refreshOrderList appends each page found
 * in orderListHandler to orderItems and switches between the list and the empty layout. Private
 * state is reached by the helper classes through the static getters and setters at the end, and
 * tab clicks change statusFilter before reloading.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.handler.OrderListHandler;
import com.jm.android.selrelor.handler.OrderListHandler.OrderId;
import com.jm.android.selrelor.handler.OrderListHandler.OrderItemObj;
import com.jm.android.selrelor.handler.PayHandler.Address;
import com.jm.android.selrelor.handler.PayShowHandler;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.GATracker;
import com.jm.android.selrelor.tools.ToastTools;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MyOrderAdapter;
import unnamed.MyOrderActivityHandler;
import unnamed.OrderRefreshListener;
import unnamed.OrderScrollListener;
import unnamed.OrderListLoadTask;
import unnamed.PayShowLoadTask;

/**
 * Paging, filter and handler state is private, so the load task, scroll and refresh listeners and
 * message handler reach it through the static accessors below.
 */
public class MyOrderActivity extends SelreLorBaseActivity {

	/**
	 * Returns the value it was given, like an assignment expression, so a caller can store it and
	 * use it in one step.
	 */
	public static OrderListHandler setOrderListHandler(MyOrderActivity activity,
			OrderListHandler orderListHandler) {
		activity.orderListHandler = orderListHandler;
		return orderListHandler;
	}

	public static String setPageNumber(MyOrderActivity activity,
			String pageNumber) {
		activity.pageNumber = pageNumber;
		return pageNumber;
	}

	/**
	 * Serialized unchanged into the repay screen's bundle under the key addressObj.
	 */
	public Address address;

	/**
	 * Set through setRepayOrderId and sent to OrderRepayActivity, unlike selectedOrderId, which is
	 * the id picked in the logistics click and passed to startRepay.
	 */
	private String repayOrderId;
	private String selectedOrderId;

	/**
	 * Holds 9999 once any child activity returns that result code; initPages then finishes this
	 * activity.
	 */
	private int finishCode;
	
	private MyOrderAdapter orderAdapter;

	/**
	 * Holds OrderItemObj rows from every page loaded so far; clicked views' tags are read as
	 * indices into this list.
	 */
	private List orderItems;
	public String lastOrderId;
	private OrderListHandler orderListHandler;
	/**
	 * "" for the valid tab and "1", "2", "4", "5" for the other four tabs; the empty-text chains
	 * also test "3", which no tab here sets.
	 */
	private String statusFilter = "";
	/**
	 * Kept as strings; "1" makes refreshOrderList build a new adapter instead of notifying the
	 * current one.
	 */
	private String pageNumber = "1";
	private String pageCount = "1";
	private Map paramMap = new HashMap();
	private int scrollPosition = 0;
	private String orderIdCache;
	/**
	 * Set true by every refreshOrderList call and otherwise changed only through setNeedReload.
	 */
	private boolean needReload = true;

	public PullDownView pullDownView;
	private ListView orderListView;

	private TextView backButton;

	private TextView footerTipText;
	/**
	 * Set in onDestroy and public so other classes can read it.
	 */
	public boolean destroyed = false;
	/**
	 * Cast to Serializable when the repay bundle is built, so it must be null or a Serializable
	 * list or that cast throws ClassCastException.
	 */
	public List paymentGateways = null;

	private RelativeLayout tabValidLayout;

	private RelativeLayout tabUnpaidLayout;
	private RelativeLayout tabPaidLayout;
	private RelativeLayout tabCompletedLayout;
	private RelativeLayout tabInvalidLayout;

	private TextView tabValidText;

	private TextView tabUnpaidText;

	private TextView tabPaidText;

	private TextView tabCompletedText;

	private TextView tabInvalidText;

	private TextView tabValidIndicator;

	private TextView tabUnpaidIndicator;

	private TextView tabPaidIndicator;

	private TextView tabCompletedIndicator;
	private TextView tabInvalidIndicator;
	/**
	 * Uses the same 1 to 5 numbering as updateTabSelection; tab 2 is the only one that shows
	 * footerTipText when rows exist.
	 */
	private int currentTab = 1;

	/**
	 * Greys every tab text and hides every indicator first, then highlights one, so exactly one
	 * tab looks selected for 1 to 5 and none for any other index.
	 */
	private void updateTabSelection(int index) {
		tabValidText.setTextColor(0xFF808080);
		tabValidIndicator.setVisibility(View.GONE);
		tabUnpaidText.setTextColor(0xFF808080);
		tabUnpaidIndicator.setVisibility(View.GONE);
		tabPaidText.setTextColor(0xFF808080);
		tabPaidIndicator.setVisibility(View.GONE);
		tabCompletedText.setTextColor(0xFF808080);
		tabCompletedIndicator.setVisibility(View.GONE);
		tabInvalidText.setTextColor(0xFF808080);
		tabInvalidIndicator.setVisibility(View.GONE);
		switch (index) {
		case 1:
			tabValidText.setTextColor(getResources().getColor(
					R.color.notification));
			tabValidIndicator.setVisibility(View.VISIBLE);
			break;
		case 2:
			tabUnpaidText.setTextColor(getResources().getColor(
					R.color.notification));
			tabUnpaidIndicator.setVisibility(View.VISIBLE);
			break;
		case 3:
			tabPaidText.setTextColor(getResources().getColor(
					R.color.notification));
			tabPaidIndicator.setVisibility(View.VISIBLE);
			break;
		case 4:
			tabCompletedText.setTextColor(getResources().getColor(
					R.color.notification));
			tabCompletedIndicator.setVisibility(View.VISIBLE);
			break;
		case 5:
			tabInvalidText.setTextColor(getResources().getColor(
					R.color.notification));
			tabInvalidIndicator.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Each request replaces this reference with a new thread; the previous one is not stopped
	 * here.
	 */
	private Thread requestThread;

	private Thread repayThread;
	/**
	 * Reused as the loop variable while refreshOrderList copies a page into orderItems.
	 */
	private OrderItemObj currentItem;
	/**
	 * Set from the clicked view's tag before orderItems is indexed, so the tag must be an Integer
	 * within the list's bounds.
	 */
	private int currentPosition;

	/**
	 * Created per activity instance and handed out by getUiHandler.
	 */
	private Handler uiHandler = new MyOrderActivityHandler(this);

	/**
	 * Its totalPrice and balance are copied into the repay bundle in startRepayActivity.
	 */
	public PayShowHandler payShowHandler = new PayShowHandler(this);

	/**
	 * Without network it leaves through DefaultTools.netErrorToBack; otherwise it shows a progress
	 * dialog and runs PayShowLoadTask for the id on a new thread.
	 */
	private void startRepay(String id) {
		Statistics.onEvent(this, "我的聚美", "订单列表页处理", "列表订单处理", "立即支付");
		if (!DefaultTools.isAccessNetwork(this)) {
			DefaultTools.netErrorToBack(this);
		} else {
			this.showProgressDialog("正在加载，请稍候...");
			GATracker.getInstance().trackPageView(
					Constant.gaDefoult + "repay");
			repayThread = new Thread(new PayShowLoadTask(this, id));
			repayThread.start();
		}
	}

	/**
	 * Started with request code 1199, which onActivityResult has no branch for, and finish()
	 * follows at once.
	 */
	private void startRepayActivity() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("addressObj", address);
		bundle.putString("order_id", repayOrderId);
		bundle.putString("total_price", payShowHandler.totalPrice);
		bundle.putString("balance", payShowHandler.balance);
		bundle.putSerializable("paymentGateWayInfoList",
				(Serializable) paymentGateways);
		intent.putExtras(bundle);
		intent.setClass(this, OrderRepayActivity.class);
		startActivityForResult(intent, 1199);
		this.finish();
	}

	/**
	 * A page with rows sets pageNumber and pageCount and is appended; an empty page shows the
	 * empty layout with a message chosen by statusFilter, but the next check shows the list again
	 * if earlier pages left rows in orderItems. When the handler or its list is null only that
	 * visibility logic runs.
	 */
	public void refreshOrderList(){
		needReload = true;
		// Guards against this running before initPages has created the list.
		if (orderItems == null) {
			orderItems = new ArrayList();
		}
		if (orderListHandler != null && orderListHandler.OrderList != null) {
			if (orderListHandler.OrderList.size() > 0) {
				// Copied only when the page had rows, so an empty later page keeps the previous
				// page number.
				pageNumber = orderListHandler.pageNumber;
				pageCount = orderListHandler.pageCount;
				for (int i = 0; i < orderListHandler.OrderList.size(); i++) {
					currentItem = (OrderItemObj) orderListHandler.OrderList.get(i);
					orderItems.add(currentItem);
				}
			} else {
				pullDownView.setVisibility(View.GONE);
				if("".equals(statusFilter)){
					mEmptyText.setText("您没有有效的订单");
				}else if("1".equals(statusFilter)){
					mEmptyText.setText("您没有未付款的订单");
				}else if("2".equals(statusFilter)){
					mEmptyText.setText("您没有已付款的订单");
				}else if("3".equals(statusFilter)){
					mEmptyText.setText("您没有已发货的订单");
				}else if("4".equals(statusFilter)){
					mEmptyText.setText("您没有交易成功的订单");
				}else if("5".equals(statusFilter)){
					mEmptyText.setText("您没有无效的订单");
				}
				showEmptyLayout(1);
			}
			if (orderItems.size() > 0) {
				pullDownView.setVisibility(View.VISIBLE);
				hideEmptyLayout();
				// Only the unpaid tab shows the footer tip below a non-empty list.
				if(currentTab == 2){
					footerTipText.setVisibility(View.VISIBLE);
				}else{
					footerTipText.setVisibility(View.GONE);
				}
			} else {
				pullDownView.setVisibility(View.GONE);
				showEmptyLayout(1);
				footerTipText.setVisibility(View.GONE);
			}
			// Page "1" gets a new adapter over orderItems; later pages reuse the existing adapter
			// and scroll to their first row.
			if ("1".equals(pageNumber)) {
				orderAdapter = new MyOrderAdapter(this, orderItems, this);
				orderListView.setAdapter(orderAdapter);
			} else {
				orderAdapter.notifyDataSetChanged();
				try {
					// Assumes ten rows per page: page 3 gives (3 - 1) * 10 = 20, the first row of
					// that page; a non-numeric pageNumber is caught and the scroll skipped.
					orderListView.setSelection((Integer.parseInt(pageNumber) - 1)
							* 10);
				} catch (Exception ex) {
				}
			}
			// A new scroll listener is attached on every call where the handler and its list are
			// non-null.
			orderListView.setOnScrollListener(new OrderScrollListener(this));
		} else {
			if (orderItems.size() > 0) {
				pullDownView.setVisibility(View.VISIBLE);
				hideEmptyLayout();
				if(currentTab == 2){
					footerTipText.setVisibility(View.VISIBLE);
				}else{
					footerTipText.setVisibility(View.GONE);
				}
			} else {
				pullDownView.setVisibility(View.GONE);
				if("".equals(statusFilter)){
					mEmptyText.setText("您没有有效的订单");
				}else if("1".equals(statusFilter)){
					mEmptyText.setText("您没有未付款的订单");
				}else if("2".equals(statusFilter)){
					mEmptyText.setText("您没有已付款的订单");
				}else if("3".equals(statusFilter)){
					mEmptyText.setText("您没有已发货的订单");
				}else if("4".equals(statusFilter)){
					mEmptyText.setText("您没有交易成功的订单");
				}else if("5".equals(statusFilter)){
					mEmptyText.setText("您没有无效的订单");
				}
				showEmptyLayout(1);
				footerTipText.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * A null item shows an invalid-order toast and status "5" or "6" an expired toast, and neither
	 * opens a screen; bag orders open PackageDetailActivity with the item serialized, others
	 * OrderDetailNewActivity.
	 */
	public void openOrderDetail(OrderItemObj item){
		if(item == null){
			showToastMsg("订单无效");
			return;
		}
		if("5".equals(item.getStatus())){
			showToastMsg("您的订单已过期");
			return;
		}
		if("6".equals(item.getStatus())){
			showToastMsg("您的订单已过期");
			return;
		}
		Intent intent;
		if(item.isBag()){
			intent = new Intent(MyOrderActivity.this,
					PackageDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("package_info", item);
			bundle.putSerializable("shipping_no_key", item.getBagNo());
			intent.putExtras(bundle);

			Statistics.onEvent(MyOrderActivity.this, "我的聚美", "订单列表页处理",
					"列表订单处理", "进入包裹详情");
		}else{
			intent = new Intent(
					MyOrderActivity.this,
					OrderDetailNewActivity.class);
			Statistics.onEvent(MyOrderActivity.this, "我的聚美", "订单列表页处理",
					"列表订单处理", "进入订单详情");
		}
		// Both destinations receive the status and order_id extras.
		intent.putExtra("status", item.getStatus());
		intent.putExtra("order_id",
				item.order_id);
		startActivity(intent);
	}

	/**
	 * Without network it leaves through DefaultTools.netErrorToBack and no request starts;
	 * otherwise OrderListLoadTask runs on a new thread behind a progress dialog.
	 */
	public void requestOrderData() {
		if (!DefaultTools.isAccessNetwork(this)) {
			DefaultTools.netErrorToBack(this);
		} else {
			this.showProgressDialog("正在请求数据，请稍候...");
			requestThread = new Thread(new OrderListLoadTask(this));
			requestThread.start();
		}
	}

	/**
	 * Resets paging to page 1 and clears the rows, notifying any adapter so stale rows disappear
	 * before the new request; orderItems must already exist, as initPages creates it.
	 */
	public void reloadOrders() {
		pageNumber = "1";
		pageCount = "1";
		orderItems.clear();
		if (orderAdapter != null) {
			orderAdapter.notifyDataSetChanged();
		}
		requestOrderData();
	}

	@Override
	protected void onClickListener(int resId) {
	}
	
	/**
	 * A user who is not logged in is sent to UserLoginActivity with request code 0, handled in
	 * onActivityResult.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!isLogin(this)) {
			Intent intent = new Intent(this, UserLoginActivity.class);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Result 9999 from any child is remembered in finishCode. Request 0 (login) resets to the
	 * valid tab and reloads unless the result was 9999; request 1, the comment screen started from
	 * the logistics click, always reloads.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 9999){
			finishCode = resultCode;
		}
		switch(requestCode){
		case 0://登录
			if(resultCode != 9999){
				updateTabSelection(1);
				currentTab = 1;
				statusFilter = "";
				reloadOrders();
			}
			break;
		case 1://评价
			reloadOrders();
			break;
		default:
			break;
		}
	}

	/**
	 * destroyed is set before the progress dialog is cancelled and the base class tears down.
	 */
	@Override
	protected void onDestroy() {
		destroyed = true;
		cancelProgressDialog();
		super.onDestroy();
	}

	/**
	 * MobclickAgent.onPause and onResume are called in the matching lifecycle callbacks.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
    public void onClickListener(View v) {
        super.onClickListener(v);
        switch (v.getId()) {
        case R.id.orderback:
            finish();
            break;
        // Only statuses new, processing, processed and apply_rma open tracking. Bag orders need a
        // logistic_track_no and then also pass logistic_id; other orders pass only order_id.
        case R.id.orderitemTitle:
        	currentPosition = (Integer) v.getTag();
        	if(!"new".equals(((OrderItemObj) orderItems.get(currentPosition)).getStatus()) &&
        			!"processing".equals(((OrderItemObj) orderItems.get(currentPosition)).getStatus()) &&
        			!"processed".equals(((OrderItemObj) orderItems.get(currentPosition)).getStatus()) &&
        			!"apply_rma".equals(((OrderItemObj) orderItems.get(currentPosition)).getStatus())){
        		break;
        	}
        	if(((OrderItemObj)orderItems.get(currentPosition)).isBag()){
        		if(!TextUtils.isEmpty(((OrderItemObj) orderItems.get(currentPosition)).getValueByKeyInBag("logistic_track_no"))){
        			Intent intent1 = new Intent(this, FlowActivity.class);
        			intent1.putExtra("order_id", ((OrderItemObj) orderItems.get(currentPosition)).order_id);
        			intent1.putExtra("logistic_id", ((OrderItemObj) orderItems.get(currentPosition)).getValueByKeyInBag("logistic_id"));
        			intent1.putExtra("logistic_track_no", ((OrderItemObj) orderItems.get(currentPosition)).getValueByKeyInBag("logistic_track_no"));
        			startActivity(intent1);
        			Statistics.onEvent(this, "我的聚美", "订单列表页处理", "列表订单处理", "查看物流");
        		}else{
        			ToastTools.makeText(this, "暂未录入物流信息，请稍后重试", Toast.LENGTH_SHORT).show();
        		}
        	}else{
        		Intent intent1 = new Intent(this, FlowActivity.class);
        		intent1.putExtra("order_id", ((OrderItemObj) orderItems.get(currentPosition)).order_id);
        		startActivity(intent1);
        		Statistics.onEvent(this, "我的聚美", "订单列表页处理", "列表订单处理", "查看物流");
        	}
            break;
        // Opens SpecialTimeSaleActivity, reached from the empty layout's button.
        case R.id.backbtn_orderitem:
        	Statistics.onEvent(this, "我的聚美", "去逛逛");
   		    startActivity(new Intent(this, SpecialTimeSaleActivity.class));
   		    break;
        // Each tab logs its click; tapping the tab already selected does nothing, otherwise the
        // tab is highlighted, the filter set and orders reloaded from page 1.
        case R.id.tabValid:
        	Statistics.onEvent(this, "我的聚美", "订单分类Tab点击", "订单类型", "有效");
        	if(currentTab != 1){
        		updateTabSelection(1);
        		currentTab = 1;
        		statusFilter = "";
        		reloadOrders();
        	}
        	break;
        case R.id.tabUnpaid:
        	Statistics.onEvent(this, "我的聚美", "订单分类Tab点击", "订单类型", "未付款");
        	if(currentTab != 2){
        		updateTabSelection(2);
        		currentTab = 2;
        		statusFilter = "1";
        		reloadOrders();
        	}
        	break;
        case R.id.tabPaid:
        	Statistics.onEvent(this, "我的聚美", "订单分类Tab点击", "订单类型", "已付款");
        	if(currentTab != 3){
        		updateTabSelection(3);
        		currentTab = 3;
        		statusFilter = "2";
        		reloadOrders();
        	}
        	break;
        case R.id.tabCompleted:
        	Statistics.onEvent(this, "我的聚美", "订单分类Tab点击", "订单类型", "交易完成");
        	if(currentTab != 4){
        		updateTabSelection(4);
        		currentTab = 4;
        		statusFilter = "4";
        		reloadOrders();
        	}
        	break;
        case R.id.tabInvalid:
        	Statistics.onEvent(this, "我的聚美", "订单分类Tab点击", "订单类型", "无效");
        	if(currentTab != 5){
        		updateTabSelection(5);
        		currentTab = 5;
        		statusFilter = "5";
        		reloadOrders();
        	}
        	break;
        // Cash-on-delivery orders open tracking as the title click does. Other orders with status
        // "1" start a repay for their id; status new, processing or processed opens the comment
        // screen with request code 1 so the list reloads on return.
        case R.id.orderlogistics:
        	 GATracker.getInstance().trackPageView(
						Constant.gaDefoult + "logistics");
                currentPosition = (Integer) v.getTag();
             
                if ("cod".equals(((OrderItemObj) orderItems.get(currentPosition)).payment_method)) {
                	if(((OrderItemObj)orderItems.get(currentPosition)).isBag()){
                		if(!TextUtils.isEmpty(((OrderItemObj) orderItems.get(currentPosition)).getValueByKeyInBag("logistic_track_no"))){
	                        Intent intent = new Intent(MyOrderActivity.this, FlowActivity.class);
	                        intent.putExtra("order_id", ((OrderItemObj) orderItems.get(currentPosition)).order_id);
	                        intent.putExtra("logistic_id", ((OrderItemObj) orderItems.get(currentPosition)).getValueByKeyInBag("logistic_id"));
	                        intent.putExtra("logistic_track_no", ((OrderItemObj) orderItems.get(currentPosition)).getValueByKeyInBag("logistic_track_no"));
	                        startActivity(intent);
	                        Statistics.onEvent(this, "我的聚美", "订单列表页处理", "列表订单处理", "查看物流");
                		}else{
                			ToastTools.makeText(this, "暂未录入物流信息，请稍后重试", Toast.LENGTH_SHORT).show();
                		}
                	}else{
                        Intent intent = new Intent(MyOrderActivity.this, FlowActivity.class);
	                    intent.putExtra("order_id", ((OrderItemObj) orderItems.get(currentPosition)).order_id);
	                    startActivity(intent);
	                    Statistics.onEvent(this, "我的聚美", "订单列表页处理", "列表订单处理", "查看物流");
                	}
                } else {
                    if ("1".equals(((OrderItemObj) orderItems.get(currentPosition)).getStatus())) {
                    	selectedOrderId = ((OrderItemObj) orderItems.get(currentPosition)).order_id;
        				if (selectedOrderId != null) {
                    		startRepay(selectedOrderId);
                    	}
                    } else {
                    	if("new".equals(((OrderItemObj) orderItems.get(currentPosition)).getStatus()) ||
                           	"processing".equals(((OrderItemObj) orderItems.get(currentPosition)).getStatus()) ||
                            "processed".equals(((OrderItemObj) orderItems.get(currentPosition)).getStatus())){
                        	Intent intent = new Intent(MyOrderActivity.this, CommentOrderActivity.class);
                            Bundle bundle = new Bundle();
                           
        					ArrayList itemDetailList = ((OrderItemObj) orderItems.get(currentPosition)).itemDetailList;
        					// Only the first detail entry's ids fill the single-item extras; the
        					// whole list is also passed as orderlist.
        					if(itemDetailList != null && itemDetailList.size() > 0){
        						OrderId orderitem = (OrderId) itemDetailList.get(0);
        						if(orderitem != null){
        							String order_id = orderitem.order_id;
        							String hash_id  = orderitem.deal_hash_id;
        							String product_id = orderitem.product_id;
        							String short_name = orderitem.deal_short_name;
        							bundle.putString("order_id", order_id);
               					    bundle.putString("hash_id", hash_id);
               					    bundle.putString("product_id", product_id);
               					    bundle.putString("short_name", short_name);
        						}
        					}
                            bundle.putSerializable("orderlist", itemDetailList);
                            bundle.putString("shippingno", ((OrderItemObj) orderItems.get(currentPosition)).getBagNo());
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1);
                    	}
                    }
                }
                break;
            
		default:
            break;
        }
    }
	
	@Override
	public int setLayoutId() {
		return R.layout.my_order_activity;
	}

	@Override
	public int setModelId() {
		return 2131165236;
	}

	/**
	 * pullDownView.init runs before the footer, listener and getListView are used, and the tab is
	 * highlighted before the first reloadOrders.
	 */
	@Override
	public void initPages() {
		GATracker.getInstance().trackPageView(
				Constant.gaDefoult + "order");
		
		backButton = (TextView) findViewById(R.id.orderback);
		backButton.setOnClickListener(this);
		tabValidLayout = (RelativeLayout) findViewById(R.id.tabValid);
		tabValidLayout.setOnClickListener(this);
		tabUnpaidLayout = (RelativeLayout) findViewById(R.id.tabUnpaid);
		tabUnpaidLayout.setOnClickListener(this);
		tabPaidLayout = (RelativeLayout) findViewById(R.id.tabPaid);
		tabPaidLayout.setOnClickListener(this);
		tabCompletedLayout = (RelativeLayout) findViewById(R.id.tabCompleted);
		tabCompletedLayout.setOnClickListener(this);
		tabInvalidLayout = (RelativeLayout) findViewById(R.id.tabInvalid);
		tabInvalidLayout.setOnClickListener(this);
		
		tabValidText = (TextView) findViewById(R.id.textValid);
		tabUnpaidText = (TextView) findViewById(R.id.textUnpaid);
		tabPaidText = (TextView) findViewById(R.id.textPaid);
		tabCompletedText = (TextView) findViewById(R.id.textCompleted);
		tabInvalidText = (TextView) findViewById(R.id.textInvalid);
		
		tabValidIndicator = (TextView) findViewById(R.id.indicatorValid);
		tabUnpaidIndicator = (TextView) findViewById(R.id.indicatorUnpaid);
		tabPaidIndicator = (TextView) findViewById(R.id.indicatorPaid);
		tabCompletedIndicator = (TextView) findViewById(R.id.indicatorComplete);
		tabInvalidIndicator = (TextView) findViewById(R.id.indicatorInvalid);
		
		footerTipText = (TextView) findViewById(R.id.footerTip);
		// mEmptyGoto belongs to the base class; its clicks arrive as backbtn_orderitem in
		// onClickListener.
		mEmptyGoto.setOnClickListener(this);
		orderItems = new ArrayList();
		pullDownView = (PullDownView) findViewById(R.id.ordermain);
		pullDownView.init();
		pullDownView.setFooterView(R.layout.order_footer);
		pullDownView.setOnRefreshListener(new OrderRefreshListener(this));
		orderListView = pullDownView.getListView();
		pullDownView.showFooterView(false);
		orderListView.setDividerHeight(0);
		
		updateTabSelection(currentTab);
		reloadOrders();

		// Checked after reloadOrders, so a load request may already be running when the activity
		// finishes.
		if(finishCode == 9999){
        	finish();
        }
	}

	// Static accessors used by the activity's helper classes

	/** The message handler shows the empty page with a text chosen by the status filter. */
	public void setEmptyText(String text) {
		mEmptyText.setText(text);
	}

	/**
	 * Overrides that only call the base implementation.
	 */
	@Override
	public void showEmptyLayout(int showGoto) {
		super.showEmptyLayout(showGoto);
	}

	@Override
	public void hideEmptyLayout() {
		super.hideEmptyLayout();
	}

	/**
	 * Lets helper classes open the repay screen, which is private here.
	 */
	public static void openRepayActivity(MyOrderActivity activity) {
		activity.startRepayActivity();
	}

	public static boolean setNeedReload(MyOrderActivity activity, boolean needReload) {
		activity.needReload = needReload;
		return needReload;
	}

	public static String setOrderIdCache(MyOrderActivity activity, String orderIdCache) {
		activity.orderIdCache = orderIdCache;
		return orderIdCache;
	}

	/**
	 * Returns the live list, so changes by the caller show up in this activity.
	 */
	public static List getOrderItems(MyOrderActivity activity) {
		return activity.orderItems;
	}

	public static String getStatusFilter(MyOrderActivity activity) {
		return activity.statusFilter;
	}

	public static String setRepayOrderId(MyOrderActivity activity, String repayOrderId) {
		activity.repayOrderId = repayOrderId;
		return repayOrderId;
	}

	public static String getPageNumber(MyOrderActivity activity) {
		return activity.pageNumber;
	}

	public static String getPageCount(MyOrderActivity activity) {
		return activity.pageCount;
	}

	/**
	 * Returns the live map; nothing in this class adds to it.
	 */
	public static Map getParamMap(MyOrderActivity activity) {
		return activity.paramMap;
	}

	public static OrderListHandler getOrderListHandler(MyOrderActivity activity) {
		return activity.orderListHandler;
	}

	public static boolean isNeedReload(MyOrderActivity activity) {
		return activity.needReload;
	}

	public static String getOrderIdCache(MyOrderActivity activity) {
		return activity.orderIdCache;
	}

	/**
	 * Gives helper classes the handler created with this activity.
	 */
	public static Handler getUiHandler(MyOrderActivity activity) {
		return activity.uiHandler;
	}
}
