/*
 * Shows the detail page for one shipment of an order, picked by the "shipping_no_key" intent
 * extra. initPages binds every view and reads the intent extras, so it must run before anything
 * else touches the fields. Each onResume calls loadOrderData, which checks the network, shows a
 * progress dialog and starts a PackageOrderTask thread. refreshOrderDetail then reads orderInfo,
 * addressObj and orderList from orderDetailHandler and fills in the status, payment time, address,
 * price lines and goods list. The static accessors at the end take an activity instance and expose
 * its order id, handler, Handler, order list and shipping text.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.handler.OrderDetailHandler;
import com.jm.android.selrelor.handler.OrderListHandler.OrderId;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import unnamed.ApplyStatus;
import unnamed.OrderListAdapter;
import unnamed.PackageDetailHandler;
import unnamed.PackageDetailItemClickListener;
import unnamed.PackageOrderTask;
import unnamed.ShippingInfo;

public class PackageDetailActivity extends SelreLorBaseActivity {

	private LinearLayout actionContainer;
	private TextView trackButton;
	private TextView commentButton;

	/**
	 * Holds the parsed response that refreshOrderDetail reads: orderInfo, addressObj and
	 * orderList.
	 */
	private OrderDetailHandler orderDetailHandler = new OrderDetailHandler();

	private TextView backButton;
	private TextView shippingNoView;
	private TextView statusView;
	private TextView paymentTimeView;
	/**
	 * Set only when a nonzero payment timestamp parses; otherwise it keeps its previous value.
	 */
	private String paymentTime = null;
	
	private TextView receiverNameView;
	private TextView mobileView;
	private TextView addressView;
	private TextView deliveryFeeView;
	private TextView promoDiscountView;
	private TextView balancePaidView;
	private TextView totalPriceView;

	private TextView goodsTotalView;
	private TextView orderDiscountView;
	private TextView redEnvelopeLabelView;
	private TextView redEnvelopeView;
	private RelativeLayout orderDiscountLayout;
	private RelativeLayout actionLayout;
	private ListView orderListView;
	private OrderListAdapter orderAdapter;
	private ArrayList orderList;

	/**
	 * shippingNo, logisticTrackNo and logisticId start empty and are overwritten only when
	 * orderInfo has a shipping entry matching shippingNoKey. The track button checks
	 * logisticTrackNo before it opens the flow page.
	 */
	private String shippingNo = "";
	private String orderId;
	private String logisticTrackNo = "";
	private String logisticId = "";// 快递ID

	/**
	 * Set to true in onDestroy so code holding this instance can tell the page is gone.
	 */
	public boolean isClosed = false;
	/**
	 * Read from the "shipping_no_key" extra in initPages, so it is null when that extra is absent.
	 */
	private String shippingNoKey = "";
	private int pageTag;

	private Handler handler = new PackageDetailHandler(this);

	private Thread loadThread;
	private String shippingNoText;

	/**
	 * Sizes the list to show every row at once. It adds each item's measured height, adds one more
	 * goods-name text height for each row whose name is wider than the screen width minus 46
	 * scaled pixels, then adds the dividers and 5 pixels. Example: three 100 px rows, one long
	 * name with a 40 px text height and a 2 px divider give 300 + 40 + 4 + 5 = 349.
	 */
	private void adjustListViewHeight(ListView listView, DisplayMetrics dm)
	{

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			ListAdapter adapter = listView.getAdapter();
			if (adapter == null)
			{
				return;
			}
			// 获取adapter的数据个数
			int count = adapter.getCount();
			//个别product_name会出现两行的情况，因此需要判断加高一下
			int totalHeight = 0;
			for (int i = 0; i < count; i++)
			{
				View listItem = adapter.getView(i, null, listView);
				// Measuring with 0, 0 (UNSPECIFIED) gives each row its natural height, which
				// counts the name as one line, so a wrapped name needs the extra height added
				// below.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
				TextView text = (TextView) listItem
						.findViewById(R.id.order_goods_name);
				
				float  a = text.getPaint().measureText(text.getText().toString());
				text.measure(0, 0);
				if (a > (dm.widthPixels - 46 * dm.scaledDensity)) {
					totalHeight += text.getMeasuredHeight();
				}
			}

			ViewGroup.LayoutParams params = listView
					.getLayoutParams();
			// Math.max keeps the divider total at zero for an empty adapter, not a negative value.
			params.height = totalHeight
					+ (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			params.height = params.height+5;
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}

	/**
	 * Always shows the action container and hides both buttons first, so a stale button never
	 * stays visible. PROCESSING and PROCESSED then show track and comment, and APPLY_RMA shows
	 * track only. Any other value, including NONE, leaves the status text unchanged.
	 */
	private void setApplyStatus(ApplyStatus type) {
		actionContainer.setVisibility(View.VISIBLE);
		trackButton.setVisibility(View.GONE);
		commentButton.setVisibility(View.GONE);

		switch (type) {
		case NEW:
			statusView.setText("已确认");

			break;
		case CANCELED:
			statusView.setText("取消");
			break;
		case PROCESSING:
			statusView.setText("配货中");

			trackButton.setVisibility(View.VISIBLE);
			commentButton.setVisibility(View.VISIBLE);

			break;
		case PROCESSED:
			statusView.setText("已发货");

			trackButton.setVisibility(View.VISIBLE);
			commentButton.setVisibility(View.VISIBLE);

			break;
		case APPLY_RMA:
			statusView.setText("申请退货");

			trackButton.setVisibility(View.VISIBLE);

			break;
		case REJECTED:
			statusView.setText("用户拒收");
			break;
		case USER_REJECT:
			statusView.setText("用户拒收");
			break;
		case NO:
			statusView.setText("无效");
			break;
		default:
			break;
		}
	}

	public void refreshOrderDetail() {
		if (orderDetailHandler.orderInfo == null) {
			showToastMsg("返回数据异常");
		} else {

			// With no matching shipping entry, the logistic fields keep their old values, the
			// status is not updated and the goods list ends up empty.
			ShippingInfo t = orderDetailHandler.orderInfo.getShippingByNo(shippingNoKey);
			if(t!=null){
				logisticId = t.logisticId;
				logisticTrackNo = t.logisticTrackNo;
				shippingNo = t.shippingNo;
				
			}
			
			shippingNoView.setText(shippingNoKey);
			//格式化日期
			SimpleDateFormat month_format = new SimpleDateFormat("yyyy年MM月dd日");
			try {
				// payment_time is in seconds, so it is multiplied by 1000 for the calendar. Null,
				// empty or "0" shows the unpaid text. A parse failure is caught and leaves the
				// view unchanged.
				if(orderDetailHandler.orderInfo.payment_time!=null&&!"".equals(orderDetailHandler.orderInfo.payment_time)&&!"0".equals(orderDetailHandler.orderInfo.payment_time)){
                String paytime=orderDetailHandler.orderInfo.payment_time;
                long timestamp=Long.parseLong(paytime);
						GregorianCalendar gc = new GregorianCalendar();
						gc.setTimeInMillis(timestamp* 1000L);
						
						String sd = month_format.format(gc.getTime());
						paymentTime = sd +"";
						paymentTimeView.setText(paymentTime);
						
				}else{
					paymentTimeView.setText("未付款");
				}
				} catch (Exception e) {
			}
			if (t != null) {
				ApplyStatus applyStatus = ApplyStatus.fromValue(t.status);
				setApplyStatus(applyStatus != null ? applyStatus : ApplyStatus.NONE);
			}
			
			receiverNameView.setText(orderDetailHandler.addressObj.receiver_name);
			mobileView.setText(orderDetailHandler.addressObj.mobile);
			addressView.setText(orderDetailHandler.addressObj.address);
			
			OrderId appOro = new OrderId();
			// Sums in whole cents to avoid double drift. Example: deal_price "19.99" and quantity
			// "2" give 1999 × 2 = 3998, shown as 39.98. Empty strings count as 0, and an item that
			// fails to parse is skipped.
			long goodsTotal = 0;
			for (int i = 0; i < orderDetailHandler.orderList.size(); i++)
			{
				appOro = (OrderId)orderDetailHandler.orderList.get(i);
				try {
					double dealPrice = Double.parseDouble(appOro.deal_price.length()>0?appOro.deal_price:"0");
					long quantity = Math.round(Double.parseDouble(appOro.quantity.length()>0?appOro.quantity:"0"));
					goodsTotal += (Math.round(dealPrice*100)*quantity);
					
				} catch (Exception e) {
				}
			}
			goodsTotalView.setText(formatPriceWithY(Double.toString(goodsTotal*1.0/100)));
			deliveryFeeView.setText(formatPriceWithY(orderDetailHandler.orderInfo.delivery_fee));
			promoDiscountView.setText(formatPriceWithY(orderDetailHandler.orderInfo.promo_card_discount_price));
			// getDouble returns the 0.0 default for unparsable text, so null, unparsable and
			// near-zero amounts all hide the red-envelope label and value.
			if(orderDetailHandler.orderInfo.red_envelope_discount_price==null||
					getDouble(orderDetailHandler.orderInfo.red_envelope_discount_price,0.0)<0.0001){
				redEnvelopeLabelView.setVisibility(View.GONE);
				redEnvelopeView.setVisibility(View.GONE);
			}else{
				redEnvelopeLabelView.setVisibility(View.VISIBLE);
				redEnvelopeView.setVisibility(View.VISIBLE);
				redEnvelopeView.setText(formatPriceWithY(orderDetailHandler.orderInfo.red_envelope_discount_price));
			}
			balancePaidView.setText(formatPriceWithY(orderDetailHandler.orderInfo.balance_paid_amount));
			
			if(orderDetailHandler.orderInfo.order_discount_price==null||
					getDouble(orderDetailHandler.orderInfo.order_discount_price,0.0)<0.0001){
				orderDiscountLayout.setVisibility(View.GONE);
			}else{
				orderDiscountLayout.setVisibility(View.VISIBLE);
				orderDiscountView.setText(formatPriceWithY(orderDetailHandler.orderInfo.order_discount_price));
			}
			
			// Status "" and "1" hide the action layout, and "2" to "4" show it. Other codes leave
			// its visibility as it was, and a COD payment method then forces it visible whatever
			// the status.
			if("".equals(orderDetailHandler.orderInfo.status)){
				actionLayout.setVisibility(View.GONE);
			}else if("1".equals(orderDetailHandler.orderInfo.status)){
				actionLayout.setVisibility(View.GONE);
			}else if("2".equals(orderDetailHandler.orderInfo.status)){
				actionLayout.setVisibility(View.VISIBLE);
			}else if("3".equals(orderDetailHandler.orderInfo.status)){
				actionLayout.setVisibility(View.VISIBLE);
			}else if("4".equals(orderDetailHandler.orderInfo.status)){
				actionLayout.setVisibility(View.VISIBLE);
			}
			if("COD".equalsIgnoreCase(orderDetailHandler.orderInfo.payment_method)){
				actionLayout.setVisibility(View.VISIBLE);
				
			}
			
			Double price = 0.0;
			try {
				// Subtracts the balance paid from the total in cents. Example: total "100.00" and
				// balance "30.50" give 10000 − 3050 = 6950, shown as 69.5. An empty balance counts
				// as 0, and any parse failure leaves the price at 0.0.
				price =  (Math.round(Double.parseDouble(orderDetailHandler.orderInfo.total_price)*100)-Math.round(Double.parseDouble(orderDetailHandler.orderInfo.balance_paid_amount.length()>0?orderDetailHandler.orderInfo.balance_paid_amount:"0")*100))*1.0/100;
			} catch (Exception e) {
			}
			
			
			totalPriceView.setText(formatPriceWithY(price.toString()));
			
			// A new list on every refresh, so the comment button always sends the items of the
			// current shipment.
			orderList = new ArrayList();
			if (t != null) {
				orderList.addAll(t.getOrderItems());
			}
			// The adapter gets the order status, id, payment method and payment status alongside
			// the items.
			orderAdapter = new OrderListAdapter(this, orderList,orderDetailHandler.orderInfo.status,orderId, orderDetailHandler.orderInfo.payment_method,orderDetailHandler.orderInfo.payment_status);
			orderAdapter.setShowActions(true);
			orderListView.setAdapter(orderAdapter);
			// Must follow setAdapter because adjustListViewHeight reads the adapter back from the
			// list. metrics comes from the base activity.
			adjustListViewHeight(orderListView, metrics);
		}
	}

	/**
	 * Starts a new load thread on every call. With no network it hands off to netErrorToBack and
	 * shows no dialog.
	 */
	public void loadOrderData() {
		if (!DefaultTools.isAccessNetwork(PackageDetailActivity.this)) {
			DefaultTools.netErrorToBack(PackageDetailActivity.this);
			return;
		} else {
			showProgressDialog("正在请求数据，请稍候...");
			loadThread = new Thread(new PackageOrderTask(this));
			loadThread.start();
		}
	}


	/**
	 * Returns d unchanged when s fails to parse, including when s is null, and logs the bad input.
	 */
	protected Double getDouble(String s, Double d) {
		try {
			d = Double.parseDouble(s);
		} catch (Exception e) {
			SelreLorLogMng.getInstance().i("SpecialSellingHandler",
					"sDouble--->" + s);
		}
		return d;
	}

	@Override
	public void initPages() {
		actionContainer = (LinearLayout) findViewById(R.id.orderAction);
		trackButton = (TextView) findViewById(R.id.becomeTicket);
		trackButton.setOnClickListener(this);
		commentButton = (TextView) findViewById(R.id.commentTicket);
		commentButton.setOnClickListener(this);

		backButton = (TextView) findViewById(R.id.packageBack);
		backButton.setOnClickListener(this);
		
		shippingNoView = (TextView) findViewById(R.id.shippingNo);
		statusView = (TextView) findViewById(R.id.shippingStatus);
		paymentTimeView = (TextView) findViewById(R.id.shippingTime);

		receiverNameView = (TextView) findViewById(R.id.receiverName);
		mobileView = (TextView) findViewById(R.id.mobile);
		addressView = (TextView) findViewById(R.id.address);
		deliveryFeeView = (TextView) findViewById(R.id.deliveryFee);
		promoDiscountView = (TextView) findViewById(R.id.promoDiscount);
		redEnvelopeLabelView = (TextView) findViewById(R.id.red_envelope_lable);//抵用卷
		redEnvelopeView = (TextView) findViewById(R.id.red_envelope_paid);
		balancePaidView = (TextView) findViewById(R.id.balancePaid);
		orderDiscountView = (TextView) findViewById(R.id.order_discount);
		totalPriceView = (TextView) findViewById(R.id.totalPrice);
		
		orderDiscountLayout = (RelativeLayout)findViewById(R.id.order_discount_layout);
		actionLayout = (RelativeLayout)findViewById(R.id.actionLayout);

		goodsTotalView = (TextView) findViewById(R.id.goodTotal);
		orderListView = (ListView) findViewById(R.id.orderList);

		// Defaults to R.id.page_order when the extra is missing. setModelId returns this value.
		pageTag = getIntent().getIntExtra("pagetag", R.id.page_order);
		orderId = getIntent().getStringExtra("order_id");
		orderList = new ArrayList();
		shippingNoKey = getIntent().getStringExtra("shipping_no_key");
		orderListView.setOnItemClickListener(new PackageDetailItemClickListener(this));

	}

	@Override
	public int setLayoutId() {
		return R.layout.ask_package;
	}

	@Override
	protected void onClickListener(int id) {
		switch (id) {
		case R.id.packageBack:
			// Result code 8888 is set before finishing so the caller can react to this back press.
			setResult(8888);
			finish();
			break;
		case R.id.becomeTicket:
			Intent intent = new Intent(PackageDetailActivity.this,
					FlowActivity.class);
			intent.putExtra("order_id", orderId);
			intent.putExtra("logistic_id", logisticId);
			intent.putExtra("logistic_track_no", logisticTrackNo);

			// The intent is built either way but is started only when a tracking number exists.
			// Otherwise a toast is shown.
			if (TextUtils.isEmpty(logisticTrackNo)) {
				showToastMsg("暂未录入物流信息，请稍后重试");
			} else {
				startActivity(intent);
			}

			break;
		case R.id.commentTicket:
			Intent intents = new Intent(PackageDetailActivity.this,
					CommentOrderActivity.class);
			Bundle bundle = new Bundle();
			// The whole order list is passed serialized. Only the first item's id, hash id,
			// product id and short name are added as extras, and an empty list sends just the list
			// and the shipping number.
			bundle.putSerializable("orderlist", orderList);
			if (orderList.size() > 0) {
				OrderId orderBack = (OrderId) orderList.get(0);
				if (orderBack != null) {
				
					String mOrderId =  orderBack.order_id;
					String deal_hash_id=  orderBack.deal_hash_id;
					String product_id = orderBack.product_id;
					String deal_short_name = orderBack.deal_short_name;
					bundle.putString("order_id", mOrderId);
					bundle.putString("hash_id",deal_hash_id);
					bundle.putString("product_id", product_id);
					bundle.putString("short_name", deal_short_name);
				}
			}
			
			bundle.putString("shippingno", shippingNo);
			intents.putExtras(bundle);
			startActivity(intents);
			break;
		default:
			break;
		}
	}

	@Override
	public int setModelId() {
		return pageTag;
	}

	@Override
	protected void onDestroy() {
		// Marks the page closed and dismisses the progress dialog before the base class tears
		// down.
		isClosed = true;
		cancelProgressDialog();

		super.onDestroy();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the first one after onCreate, so returning from the
		// flow or comment page refreshes the data.
		loadOrderData();

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Reads the instance's shippingNoText field, which only setShippingNoText writes.
	 */
	public static String getShippingNoText(PackageDetailActivity instance) {
		return instance.shippingNoText;
	}

	/**
	 * Stores the text on the given instance and returns the same text, so the call can be used
	 * inside an expression.
	 */
	public static String setShippingNoText(PackageDetailActivity instance,
			String text) {
		instance.shippingNoText = text;
		return text;
	}

	public static String getOrderId(PackageDetailActivity instance) {
		return instance.orderId;
	}

	public static OrderDetailHandler getOrderDetailHandler(
			PackageDetailActivity instance) {
		return instance.orderDetailHandler;
	}

	public static ArrayList getOrderList(PackageDetailActivity instance) {
		return instance.orderList;
	}

	public static Handler getHandler(
			PackageDetailActivity instance) {
		return instance.handler;
	}
}
