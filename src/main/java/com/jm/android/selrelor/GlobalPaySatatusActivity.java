/*
 * Shows the payment result of an order and lets its failed parts be paid again. initPages reads
 * order_id, isPreSell, phase and the gateway list from the intent, and loadData starts
 * LoadOrderTask, which posts the order id to cart/payment_status.json and messages
 * StatusUiHandler. On 222 the handler lists successful orders and then failed ones, keeps the
 * failed ones apart in payStatusInfos so the adapter gives them a reason and a repay button, sizes
 * the list to all its rows and shows the tips and the bottom ad. A repay tap runs RepayTask, whose
 * parsed answer becomes payShowHandler before startRepay opens GlobalOrderRepayActivity.
 */
package com.jm.android.selrelor;

import unnamed.AdJumpClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.handler.GlobalPayStatusHandler;
import com.jm.android.selrelor.handler.JMAdHandler;
import com.jm.android.selrelor.handler.PayShowHandler;
import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.PayStatusInfo;
import com.jm.android.selrelor.pojo.PaymentGateWayInfo;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.selrelor.usercenter.OrderListActivity;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.jm.android.selrelor.tools.SelreLorConnective;
import android.os.Message;

public class GlobalPaySatatusActivity extends SelreLorBaseActivity{
	String orderNum,orderId;

	/**
	 * Every row of the list, successful orders first; it is rebuilt on each 222.
	 */
	protected ArrayList<PayStatusInfo> payStatusList;
	ListView orderListView;
	ImageView logoView;
	private Thread loadThread;
	/**
	 * Parse target of the status request; StatusUiHandler reads its success and failure lists
	 * after 222.
	 */
	GlobalPayStatusHandler statusHandler = new GlobalPayStatusHandler();
	
	private TextView successTipsView;
	private TextView failedTipsView;
	TextView titleView;
	private TextView goBackView;
	/**
	 * Request parameters kept between loads; LoadOrderTask overwrites order_id each time.
	 */
	Map<String,String> extraParams = new HashMap<String,String>();
	boolean loaded = true;
	/**
	 * Only the failed orders. Rows contained here show a reason and a repay button, and repay
	 * needs this list non-empty.
	 */
	ArrayList<PayStatusInfo> payStatusInfos = new ArrayList<PayStatusInfo>();
	/**
	 * Created with the activity on the main thread, so task results and RepayTask's posted
	 * runnable run there.
	 */
	Handler uiHandler = new StatusUiHandler(this);
	boolean preSell = false;
	private ImageView bottomAdCloseView;
	private RelativeLayout bottomAdLayout;
	/**
	 * Set by RepayTask only after a successful answer. startRepay reads it, so it must be set
	 * first.
	 */
	PayShowHandler payShowHandler;
	/**
	 * Never null after initPages; a missing or empty extra becomes the empty string.
	 */
	String phase ="";
	List<PaymentGateWayInfo> gatewayInfos = new ArrayList<PaymentGateWayInfo>();
	private JMAdHandler adHandler= null;


	@Override
	public void initPages() {
		PageTracker.getInstance().trackPage(SdkConfig.PAGE_PREFIX+"order-feedback");
		orderId = getIntent().getStringExtra("order_id");
		orderListView = (ListView)findViewById(R.id.order_status_list);
		logoView = (ImageView)findViewById(R.id.paystatus_logo_image);
		successTipsView = (TextView)findViewById(R.id.success_tips);
		failedTipsView = (TextView)findViewById(R.id.failed_tips);
		titleView =(TextView)findViewById(R.id.title);
		goBackView = (TextView)findViewById(R.id.goback);
		goBackView.setOnClickListener(new GoBackClickListener(this));

		preSell = getIntent().getBooleanExtra("isPreSell", false);
		
		// The unchecked cast sits in a try block, so a bad extra is only logged and the empty list
		// stays. A bundle without the key gives null.
		try
		{
		  Bundle bundle = getIntent().getExtras();
          if(bundle!=null){
    	  gatewayInfos = (List<PaymentGateWayInfo>)bundle.getSerializable("paymentGateWayInfoList");
		  }
    	
		}catch(Exception e)
	    {
			e.printStackTrace();
		  Logger.getInstance().error("submit get bundle error ", "exception!!");
		}
		bottomAdCloseView =(ImageView)findViewById(R.id.bottom_ad_close);
		bottomAdCloseView.setOnClickListener(this);
		bottomAdLayout=(RelativeLayout)findViewById(R.id.bottm_ad_layout);
		phase = getIntent().getStringExtra("phase");
		if(TextUtils.isEmpty(phase)){
			phase = "";
		}
		// The status request starts only after all views exist, because the answer fills them.
		loadData();

	}
	/**
	 * Exactly one of the two tips is visible afterwards. StatusUiHandler passes true when no order
	 * failed.
	 */
	protected void showResultTips(boolean success){
		if(success){
			successTipsView.setVisibility(View.VISIBLE);
			failedTipsView.setVisibility(View.GONE);
		}else{
			successTipsView.setVisibility(View.GONE);
			failedTipsView.setVisibility(View.VISIBLE);
		}
	}
	

	@Override
	public int setLayoutId() {
		return R.layout.paystatus_layout;
	}

	@Override
	public int setModelId() {
		return R.id.shopcar;
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onClickListener(View v) {
		// The base handling runs first, then this screen's ids, and last onClickListener(int) for
		// the ad close button.
		super.onClickListener(v);
		int vId = v.getId();
		if(vId==R.id.goto_repay){
			// The tag is the order number the adapter put on the repay button. Repay runs only
			// while both lists hold rows.
			String id = v.getTag().toString();
			if(payStatusInfos!=null&&payStatusInfos.size()>0&&payStatusList!=null&&payStatusList.size()>0){
				repay(id);
			}
		}else if(vId == R.id.lookOrder_one||vId == R.id.lookOrder_two){

			Intent intent = new Intent(GlobalPaySatatusActivity.this, OrderListActivity.class);
	        // The order list opens as a new task, and this screen then closes.
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        EventTracker.onEvent(GlobalPaySatatusActivity.this, "结算中心",  "提交订单之后", "用户操作", "查看订单");
	        startActivity(intent);
	        finish();
		}else if(vId == R.id.pay_other_btn){
			finish();
		}
		onClickListener(vId);
	}
	
	@Override
	protected void onClickListener(int viewId){
		
		if(viewId==R.id.bottom_ad_close){
			// Records the close under the current ad's key so bindAdImage keeps that ad hidden.
			adClosedMap.put(adKey, true);
			bottomAdLayout.setVisibility(View.GONE);
		}
	}
	
	private void repay(String orderNo){

		// The event is tracked before the network check, so offline taps are counted too.
		EventTracker.onEvent(GlobalPaySatatusActivity.this, "我的聚美", "订单列表页处理", "列表订单处理", "立即支付");
		if(!NetworkUtils.isNetworkAvailable(this)){
			NetworkUtils.showNetworkError(this);
			return;
		}
		
		this.showProgressDialog("正在加载，请稍候...");
		PageTracker.getInstance().trackPage(SdkConfig.PAGE_PREFIX+"repay");
		// The dialog opened here is closed in the runnable that RepayTask posts back.
		new Thread(new RepayTask(this,orderNo)).start();
	}
		
	public void loadData() {
		// Offline, only the error shows and the list stays empty; there is no retry.
		if(!NetworkUtils.isNetworkAvailable(this)){
			NetworkUtils.showNetworkError(this);
			return;
		}
		this.showProgressDialog("正在请求数据，请稍候...");
		loadThread = new Thread(new LoadOrderTask(this));
		loadThread.start();
	}
	
	final void startRepay(Serializable address,String orderNo,String totalPrice,String balance,Serializable gateways,String title){
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("addressObj", address);
		bundle.putString("order_id", orderNo);

		boolean isPreSell = false;
		String payType="";
		// Presale orders take their price from the phase: deposit sends deposit with pay_type
		// deposit, balance_due sends balanceDue, and any other phase keeps the given price with an
		// empty pay_type. All other orders send payShowHandler.totalPrice as normal.
		if(payShowHandler!=null&&payShowHandler.payType.equals("presale")){
			if("deposit".equals(payShowHandler.phase)){
				totalPrice = payShowHandler.deposit;
				payType="deposit";
			}else if("balance_due".equals(payShowHandler.phase)){
				totalPrice = payShowHandler.balanceDue;
				payType="balance_due";
			}
			isPreSell = true;
		}else{
			totalPrice = payShowHandler.totalPrice;
			payType = "normal";
			isPreSell =false;
		}
		
		bundle.putString("total_price", totalPrice);
		bundle.putString("pay_type", payType);
		// phase here comes from payShowHandler, not from the intent's phase field.
		bundle.putString("phase",  payShowHandler.phase);
		bundle.putString("balance", balance);
		bundle.putBoolean("isPreSell", isPreSell);
		
		bundle.putString("order_title", title);
		
		// gateways is the ArrayList copy RepayTask made, or null.
		bundle.putSerializable("paymentGateWayInfoList", gateways);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(GlobalPaySatatusActivity.this, GlobalOrderRepayActivity.class);
		startActivityForResult(intent, 1199);
	}
	
	/**
	 * Sums the height of every row into the variable named width and sets that as the list's fixed
	 * height with MATCH_PARENT width, so all rows fit without the list scrolling. Three rows of
	 * 120 px give 360 px. It needs the adapter set first.
	 */
	final void fixListHeight(){
		int width = 0;
		int items = orderListView.getAdapter().getCount();

		View view;
		for (int i = 0; i < items; i++) { 
			// Each row is inflated fresh with no convertView and measured with unspecified specs,
			// 0 and 0, to get its natural height.
			view = this.orderListView.getAdapter().getView(i, null, this.orderListView);
			 view.measure(0, 0);
			width += view.getMeasuredHeight();
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, width
                        + 0);
        orderListView.setLayoutParams(layoutParams);
	}
	final void showBottomAd(){
		
		// Nothing is shown unless adHandler and its mAdPayCenter are set.
		if(adHandler!=null&&adHandler.mAdPayCenter!=null){
				showAd(adHandler.mAdPayCenter);
		}
		
	}
	
	private void showAd(AdvertisementsObject object){
		ImageView image=(ImageView)findViewById(R.id.bottom_ad);

		if(object!=null){
			bindAdImage(object, image);
		}else{
			// A null ad object hides the whole ad area.
			bottomAdLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Key of the ad most recently bound; the close button marks this key as closed.
	 */
	String adKey="";
	/**
	 * Maps an ad key to whether the user closed that ad; it lasts as long as this activity.
	 */
	HashMap<String, Boolean> adClosedMap=new HashMap<String, Boolean>();
	private void bindAdImage(AdvertisementsObject object,ImageView image){
		List<JumpableImage> lists = object.getAdbertisments();
		if (lists == null || lists.size() == 0) {
			bottomAdLayout.setVisibility(View.GONE);
		} else {
			// Only the first image of the list is shown.
			JumpableImage ad = lists.get(0);
			if(ad != null){
				
				if(ad.img ==null||"".equals(ad.img)){
					bottomAdLayout.setVisibility(View.GONE);
				}else{
					// The key joins content, image, link and type, so a change in any of them,
					// such as the same image with a new link, gives an ad that shows again.
					adKey=ad.content+ad.img+ad.link+ad.getType();
					
					// an ad the user has closed stays hidden
					if(adClosedMap.containsKey(adKey)&&adClosedMap.get(adKey)){
						bottomAdLayout.setVisibility(View.GONE);
					}else{
						// This branch runs only when no true flag exists, so marking the ad open
						// never undoes a close.
						adClosedMap.put(adKey, false);
						bottomAdLayout.setVisibility(View.VISIBLE);
						inflateImageBackgroundDrawbleExt(ad.img,image, true, image, false, null, true, false);
						bottomAdLayout.setOnClickListener(new AdJumpClickListener(this, ad));
					}
				}
				
			}else{
				bottomAdLayout.setVisibility(View.GONE);
			}

		}
	}

    /**
     * The pay-status screen's back button: closes the screen.
     */
    static class GoBackClickListener implements View.OnClickListener {
        final GlobalPaySatatusActivity activity;

        GoBackClickListener(GlobalPaySatatusActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * Loads the pay status of the screen's order into its status handler, then messages the screen:
     * 222 when the result code is 1, 333 for any other code, 444 when the request itself failed.
     */
    static class LoadOrderTask implements Runnable {
        final GlobalPaySatatusActivity activity;

        LoadOrderTask(GlobalPaySatatusActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            String path = "cart/payment_status.json";
            // order_id goes into the shared extraParams and replaces any earlier value.
            activity.extraParams.put("order_id", activity.orderId);
            int result = SelreLorConnective.PostRequestAndParse(activity, path, activity.extraParams, activity.statusHandler);
            // A finishing screen receives no message.
            if (activity.isFinishing()) {
                return;
            }
            if (result == 1) {
                activity.m_sMessage = activity.statusHandler.message;
                // resultCode chooses between showing the list (222) and the message dialog (333).
                activity.uiHandler.sendEmptyMessage(activity.statusHandler.resultCode == 1 ? 222 : 333);
            } else {
                activity.m_sMessage = SelreLorConnective.getPromptMsg(result);
                activity.uiHandler.sendEmptyMessage(444);
            }
        }
    }

    /**
     * Loads the global pay data of an order (global/pay_show.json, as PayManager asks it) and opens
     * the repay screen with it; a failure closes the progress dialog and shows the message.
     */
    static class RepayTask implements Runnable {
        final GlobalPaySatatusActivity activity;
        final String orderNo;

        RepayTask(GlobalPaySatatusActivity activity, String orderNo) {
            this.activity = activity;
            this.orderNo = orderNo;
        }

        @Override
        public void run() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("order_id", orderNo);
            params.put("support_alipay_forex", "1");
            // Each request gets a new handler, so a failed repay leaves any earlier payShowHandler
            // untouched.
            final PayShowHandler data = new PayShowHandler(activity);
            final int result = SelreLorConnective.PostRequestAndParse(activity, "global/pay_show.json", params, data);
            // The outcome is posted as a runnable so dialogs and startRepay run on the UI thread.
            // Unlike LoadOrderTask, this task does not check whether the screen is finishing.
            activity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.cancelProgressDialog();
                    if (result != 1) {
                        activity.alertDialog(SelreLorConnective.getPromptMsg(result));
                    } else if (data.resultCode != 1) {
                        activity.alertDialog(data.message);
                    } else {
                        activity.payShowHandler = data;
                        // Copied into an ArrayList, which is Serializable, so it can go into the
                        // bundle; a null list stays null.
                        ArrayList gateways = data.paymentGateways == null ? null : new ArrayList(data.paymentGateways);
                        activity.startRepay(data.addressObj, orderNo, data.totalPrice, data.balance, gateways, data.orderTitle);
                    }
                }
            });
        }
    }

    /**
     * The global pay-status screen's UI handler. 222 shows the loaded status (successful orders first,
     * then failed ones; the failed ones can be paid again), 333 and 444 show the message.
     */
    static class StatusUiHandler extends Handler {
        final GlobalPaySatatusActivity activity;

        StatusUiHandler(GlobalPaySatatusActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message closes the progress dialog, including ones that change no view.
            activity.cancelProgressDialog();
            switch (msg.what) {
                case 222:
                    // A new list of successes with the failures appended, so failed orders come
                    // last.
                    activity.payStatusList = new ArrayList<>(activity.statusHandler.successOrders);
                    activity.payStatusList.addAll(activity.statusHandler.failedOrders);
                    // Cleared before refilling so a repeated load keeps no old failures.
                    activity.payStatusInfos.clear();
                    activity.payStatusInfos.addAll(activity.statusHandler.failedOrders);
                    // The adapter must be set before fixListHeight, which measures the rows
                    // through it.
                    activity.orderListView.setAdapter(new OrderStatusAdapter(activity));
                    activity.fixListHeight();
                    // Success tips show only when no order failed.
                    activity.showResultTips(activity.statusHandler.failedOrders.isEmpty());
                    activity.showBottomAd();
                    break;
                case 333:
                case 444:
                    activity.alertDialog(activity.m_sMessage);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The rows of the screen's order list, one per order of payStatusList: title, order number and
     * total. A failed order also shows its reason and a repay button tagged with its order number.
     */
    static class OrderStatusAdapter extends BaseAdapter {
        final GlobalPaySatatusActivity activity;

        OrderStatusAdapter(GlobalPaySatatusActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // Reads payStatusList live, so that list must exist before the adapter is set, as the
            // 222 case ensures.
            return activity.payStatusList.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.payStatusList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, and every text, tag and visibility below is set each time so a
            // reused row keeps nothing from its earlier order.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.payresult_orderlist_adapter_layout, parent, false);
            }
            PayStatusInfo info = activity.payStatusList.get(position);
            // contains compares with equals. The failed rows are the very objects held in
            // payStatusInfos, so they match.
            int failedVisibility = activity.payStatusInfos.contains(info) ? View.VISIBLE : View.GONE;
            ((TextView) convertView.findViewById(R.id.item_title)).setText(info.getOrderTitle());
            ((TextView) convertView.findViewById(R.id.order_id)).setText(info.getOrderId());
            ((TextView) convertView.findViewById(R.id.cash_count)).setText(formatPriceWithY(info.getTotalPrice()));
            TextView reasonView = (TextView) convertView.findViewById(R.id.order_fail_reason);
            reasonView.setText(info.getReason());
            reasonView.setVisibility(failedVisibility);
            View repayView = convertView.findViewById(R.id.goto_repay);
            // The tag carries the order number to onClickListener(View), which hands it to repay.
            repayView.setTag(info.getOrderId());
            repayView.setOnClickListener(activity);
            repayView.setVisibility(failedVisibility);
            return convertView;
        }
    }
}
