/*
 * Shows a batch of father orders waiting for payment, lets the user pay each one, and turns the
 * same screen into a payment-success view with red bag sharing, cash coupons and popular products.
 * The orders come either serialized in the starting intent or from a background request whose
 * answer is posted to the main-thread handler. Paying a father order runs another background
 * request and then opens the payment screen for a result. That result either refreshes the list or
 * shows the success view. The status and waitToPayStatus fields set along these paths decide
 * whether back navigation returns to the shopping cart or asks before leaving.
 */
package com.jm.android.selrelor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.ActiveDealsAdapter;
import com.jm.android.selrelor.adapter.FatherOrderAdapter;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.controls.SelreLorScrollView;
import com.jm.android.selrelor.handler.CreateOrdersHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.usercenter.OrderListActivity;
import com.jm.android.selrelor.views.MGridView;
import com.jm.android.jumeisdk.Logger;

import java.util.ArrayList;
import java.util.List;
import com.jm.android.selrelor.handler.AjaxPacket;
import com.jm.android.selrelor.handler.AjaxResult;
import com.jm.android.selrelor.share.ShareAgent;
import com.jm.android.selrelor.share.ShareHolder;
import com.jm.android.jumeisdk.AccountPrefs;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import org.json.JSONObject;

/**
 * Most fields hold texts copied from intent extras or from a payment result and are rendered into
 * the views bound in initPages. They must be set before the show methods read them.
 */
public class FatherSonOrderActivity extends SelreLorBaseActivity {
	TextView orderTopTitle;
	LinearLayout orderListLayout;
	LinearLayout resultStatusLayout;
	SelreLorScrollView statusScrollView;
	private View headerView;
	TextView headerTitle;
	TextView headerAmountText;
	TextView headerZifuAmount;
	TextView headerQuantity;
	public String title;
	public String titleAmount;
	public String zifuAmount;
	public String quantity;
	FatherOrderAdapter orderAdapter;
	/**
	 * Starts as an empty list so the adapter built in initPages has data on the load path. The
	 * direct path, a loaded batch and a returned payment result each replace the reference. A new
	 * adapter is built after a load, or after a payment result with at least one order.
	 */
	public List<CreateOrdersHandler.FatherOrder> fatherOrderList = new ArrayList<CreateOrdersHandler.FatherOrder>();
	private TextView goBackView;
	private String logTag=FatherSonOrderActivity.class.getSimpleName();
	TextView payOtherTipsTitle;
	TextView payOtherTips;
	ListView orderListView;
	private TextView redBagTipContent;
	private TextView cashCouponsMembership;
	private TextView cashCouponsDesc;
	private TextView cashCouponsFooter;
	/**
	 * When false, showRedBagEntry hides the red bag entry whatever the other red bag fields hold.
	 */
	public boolean disRedBag;
	public String redBagText;
	public String redBagImgUrl;    //红包宝贝图片
	public String redBagShareTitle; //分享标题
	public String redBagShareText;  //分享内容
	public String redBagShareUrl;  //分享链接
	public String redBagSharePengYouQuanImg = ""; // 朋友圈分享红包
	public String redBagShareDesc;  //分享描述
	public String redBagShareCountDesc; //红包个数描述
	/**
	 * A suffix that showRedBagEntry cuts from redBagShareDesc before display; the entry appears
	 * only when the description contains it.
	 */
	public String redBagShareDescColor;
	/**
	 * Together with a non-empty cashCouponsCardDesc, this lets showCashCoupons show the cash
	 * coupon card.
	 */
	public boolean hasRewardInfo = false;
	public String cashCouponsMembershipName;
	public String cashCouponsCardTitle;
	public String cashCouponsCardDesc;
	public String cashCouponsCardFooter;
	/**
	 * The part of cashCouponsCardDesc drawn in the large price style; only its last occurrence in
	 * the description is styled.
	 */
	public String cashCouponsCardAmount;
	public String cashCouponsFooterLink;
	public String cashCouponsFooterDesc;
	public String reservedText;
	String payTitleText;
	String payDescText;
	String payAmountText;
	String payFooterText;
	String payHintText;
	/**
	 * The one alert kept by alertDialog; a new alert dismisses a still-showing one first.
	 */
	Dialog dialog;
	View payStatusActionLayout;
	/**
	 * 为真时按订单信息加载该父订单
	 */
	public boolean fromOrderInfo = false;
	private View cashCouponsLayout;

	View youlikeHotLayout;
	MGridView youlikeGridView;
	public ArrayList<ActiveDealsEntity> todayPopularProducts = new ArrayList<ActiveDealsEntity>();
	public String ttl;
	public String cid;
	/**
	 * 批次号，合并付款id.
	 */
	public String batchTradeNo;
	/**
	 * Order ids passed to the payment screen. They come from the intent on the load path and are
	 * replaced by the tapped order's j value before each payment.
	 */
	public String orderIds;
	ShopCarSubmitHandler.GiftCard giftCard=null;
	ShopCarSubmitHandler.TotalAmountInfo totalAmountInfo=null;
	/**
	 * "0" makes back navigation go to the shopping cart instead of asking; set by a loaded batch
	 * or by a payment result.
	 */
	public String waitToPayStatus;
	CreateOrdersHandler createOrdersHandler;
	/**
	 * Shown only together with the success view and hidden again when a payment result returns to
	 * the list.
	 */
	View bottomView;
	@Override
	public int setLayoutId() {
		return R.layout.fatherorder_layout;
	}
	@Override
	public void initPages() {
		final View contentLayout=findViewById(R.id.content_layout);
		orderListLayout = (LinearLayout) findViewById(R.id.zifu_orderlist_layout);
		orderListView = (ListView) findViewById(R.id.fatherson_order_listview);
		statusScrollView = (SelreLorScrollView) findViewById(R.id.zifu_suc_status_scrolllayout);
		resultStatusLayout = (LinearLayout) findViewById(R.id.zifu_result_status_layout);
		payOtherTipsTitle = (TextView)contentLayout.findViewById(R.id.pay_other_tips_title);
		payOtherTips = (TextView)contentLayout.findViewById(R.id.pay_other_tips);
		youlikeHotLayout = contentLayout.findViewById(R.id.youlike_hot_layout);
		youlikeGridView = (MGridView) contentLayout.findViewById(R.id.gv_youlike_product);
		goBackView=(TextView) findViewById(R.id.goback);
		goBackView.setOnClickListener(this);
		orderTopTitle =(TextView)findViewById(R.id.order_top_title);
		bottomView=findViewById(R.id.buttom);
		payStatusActionLayout = contentLayout.findViewById(R.id.paystatus_action_layout);
		redBagTipContent = (TextView)contentLayout.findViewById(R.id.textview_paystatus_redbag_tip_content);
		TextView shareButton = (TextView)contentLayout.findViewById(R.id.textview_paystatus_sharebag);
		ImageView imageButton = (ImageView)contentLayout.findViewById(R.id.imageview_paystatus_sharebag);
		shareButton.setOnClickListener(clickListener);
		imageButton.setOnClickListener(clickListener);
		cashCouponsLayout = contentLayout.findViewById(R.id.linearlayout_paystatus_cashcoupons);
		cashCouponsDesc = (TextView) contentLayout.findViewById(R.id.textview_paystatus_cashcoupons_desc);
		cashCouponsFooter = (TextView) contentLayout.findViewById(R.id.textview_paystatus_cashcoupons_footer);
		cashCouponsMembership = (TextView) contentLayout.findViewById(R.id.textview_paystatus_cashcoupons_membership);
		// The header is inflated without a parent and added to the list before any adapter is set;
		// it carries the batch title, amount and quantity.
		headerView=LayoutInflater.from(this).inflate(R.layout.orderlist_headlayout, null);
		headerTitle = (TextView) headerView.findViewById(R.id.title);
		headerAmountText = (TextView) headerView.findViewById(R.id.amount_text);
		headerZifuAmount = (TextView) headerView.findViewById(R.id.zifu_amount);
		headerQuantity = (TextView) headerView.findViewById(R.id.quantity);
		orderListView.addHeaderView(headerView);
		// getExtras() is dereferenced without a check, so this screen needs a starting intent with
		// extras; cid is kept for the payment screen.
		cid=getIntent().getExtras().getString("cid");
		String fromWhere=getIntent().getExtras().getString("go_to_orders_info");
		fromOrderInfo=getIntent().getExtras().getBoolean("type");
		// Either extra selects the load path, which fetches the orders from the server by cid and
		// batch number. The top title and list layout are hidden, and fatherOrderList stays the
		// empty list it was created with, until the loaded batch arrives.
		if((!TextUtils.isEmpty(fromWhere) && fromWhere.equals("1")) || fromOrderInfo ){
			 cid=getIntent().getExtras().getString("cid");
			 batchTradeNo = getIntent().getExtras().getString("batch_trade_no");
			orderIds = getIntent().getExtras().getString("order_ids");
			loadOrderInfo(cid,batchTradeNo);
			orderTopTitle.setVisibility(View.GONE);
			orderListLayout.setVisibility(View.GONE);
		}else{
			// Direct path: the caller has already created the batch and passes the father orders
			// as a serializable list, together with header texts that are shown at once.
			fatherOrderList = (List<CreateOrdersHandler.FatherOrder>) getIntent().getExtras().getSerializable("mFatherOrderList");
			EventTracker.trackEventWithValue(FatherSonOrderActivity.this, "支付单列表页", "支付单总数","mFatherOrderList.size()");
			zifuAmount = getIntent().getExtras().getString("zifu_amount");
			title = getIntent().getExtras().getString("title");
			titleAmount = getIntent().getExtras().getString("title_amount");
			quantity = getIntent().getExtras().getString("quantity");
			ttl = getIntent().getExtras().getString("ttl");
			headerTitle.setText(title);
			headerAmountText.setText(titleAmount);
			headerZifuAmount.setText("￥"+zifuAmount);
			headerQuantity.setText(quantity);
			orderTopTitle.setVisibility(View.VISIBLE);
			orderListLayout.setVisibility(View.VISIBLE);
		}
		 // On the first initPages run the adapter does not exist yet, so it is built over
		 // whichever list the chosen path left in fatherOrderList.
		 if(orderAdapter==null){
			 orderAdapter = new FatherOrderAdapter(this,fatherOrderList);
			 orderListView.setAdapter(orderAdapter);
		 }else{
			 orderAdapter.notifyDataSetChanged();
		 }
		 
		 youlikeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The product is opened by its hash id; idList and typeList are parallel
					// one-element lists, so index 0 of each belongs together.
					ActiveDealsEntity entity = (ActiveDealsEntity)parent.getItemAtPosition(position);
					Intent i = new Intent(FatherSonOrderActivity.this, ProductDetailsActivity.class);
					ArrayList<String> ids = new ArrayList<String>();
					ids.add(entity.hash_id);
					i.putExtra("idList", ids);
					ArrayList<String> idKinds = new ArrayList<String>();
					idKinds.add("hash_id");
					i.putExtra("typeList", idKinds);
					i.putExtra("point", "0");
					startActivity(i);
				}
			}); 
		
		 // A status of "1" means the caller has already paid. The success view is built from the
		 // same extras that onActivityResult reads after a successful payment, and the order list
		 // is hidden.
		 status = getIntent().getExtras().getString("status");
		 if(!TextUtils.isEmpty(status) && status.equals("1")){
			 todayPopularProducts = (ArrayList<ActiveDealsEntity>) getIntent().getExtras().getSerializable("mTodayPopularProductList");
			 msgPaidTitle = getIntent().getExtras().getString("msgPaidTitle");
			 msgPaidContent = getIntent().getExtras().getString("msgPaidContent");
			 disRedBag = getIntent().getExtras().getBoolean("isDisRedBag");
			 redBagText = getIntent().getExtras().getString("redBagText");
			 redBagImgUrl = getIntent().getExtras().getString("redBagImgUrl");
			 redBagShareTitle = getIntent().getExtras().getString("redBagShareTitle");
			 redBagShareText = getIntent().getExtras().getString("redBagShareText");
			 redBagShareUrl = getIntent().getExtras().getString("redBagShareUrl");
			 redBagShareMethod = getIntent().getExtras().getString("redBagShareMethod");
			 redBagSharePengYouQuanImg = getIntent().getExtras().getString("redBagSharePengYouQuanImg");
			 redBagShareDesc = getIntent().getExtras().getString("redBagShareDesc");
			 redBagShareCountDesc = getIntent().getExtras().getString("redBagShareCountDesc");
			 redBagShareDescColor = getIntent().getExtras().getString("redBagShareDescColor");
			 hasRewardInfo = getIntent().getExtras().getBoolean("isHasRewardInfo");
			 cashCouponsMembershipName = getIntent().getExtras().getString("cashCouponsMembershipName");
			 cashCouponsCardAmount = getIntent().getExtras().getString("cashCouponsCardAmount");
			 cashCouponsFooterLink = getIntent().getExtras().getString("cashCouponsFooterLink");
			 cashCouponsFooterDesc = getIntent().getExtras().getString("cashCouponsFooterDesc");
			 cashCouponsCardTitle = getIntent().getExtras().getString("cashCouponsCardTitle");
			 cashCouponsCardFooter = getIntent().getExtras().getString("cashCouponsCardFooter");
			 cashCouponsCardDesc = getIntent().getExtras().getString("cashCouponsCardDesc");

			 orderListLayout.setVisibility(View.GONE);
			 resultStatusLayout.setVisibility(View.VISIBLE);
			 statusScrollView.setVisibility(View.VISIBLE);
			 statusScrollView.findViewById(R.id.pay_result_layout).setVisibility(View.VISIBLE);
			 statusScrollView.findViewById(R.id.paystatus_action_layout).setVisibility(View.VISIBLE);
			 payStatusActionLayout.setVisibility(View.VISIBLE);
			 statusScrollView.findViewById(R.id.pay_other_tips_layout).setVisibility(View.VISIBLE);
             orderTopTitle.setText("支付成功");
             orderTopTitle.setVisibility(View.VISIBLE);
             payOtherTipsTitle.setText(msgPaidTitle);
             payOtherTips.setText(msgPaidContent);
             
             // The popular products block shows only when there is at least one product; a null or
             // empty list hides it.
             if(todayPopularProducts!=null && todayPopularProducts.size()>0){
     			youlikeHotLayout.setVisibility(View.VISIBLE);
     			youlikeGridView.setAdapter(new ActiveDealsAdapter(FatherSonOrderActivity.this, todayPopularProducts));
     		}else{
     			youlikeHotLayout.setVisibility(View.GONE);
     		}
             // Both calls run after the fields above are set, because they read those fields to
             // decide whether their blocks appear.
             showRedBagEntry();
             showCashCoupons();
             bottomView.setVisibility(View.VISIBLE);
		 }
		EventTracker.trackEventWithLabel(FatherSonOrderActivity.this, "支付单列表页", "支付单列表页PV");
	}

	@Override
	protected void onClickListener(int layoutId) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back after a payment (status "1") or with nothing left to pay (waitToPayStatus "0") goes
		// to the shopping cart and closes this screen. Otherwise the exit dialog asks first. The
		// key is still passed to the base class afterwards.
		if ((!TextUtils.isEmpty(status) && status.equals("1")) 
				|| (!TextUtils.isEmpty(waitToPayStatus) && waitToPayStatus.equals("0"))) {
			startActivity(new Intent(this,ShopCarActivity.class));
			finish();
		} else {
			showExitDialog();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);
		if (v.getId() == R.id.order_status_button) {
			// Each pay button carries its FatherOrder as its view tag; its j value becomes
			// orderIds, which the payment screen later receives.
			CreateOrdersHandler.FatherOrder order=(CreateOrdersHandler.FatherOrder) v.getTag();
			orderIds = order.j;
			payOrder(orderIds);
			EventTracker.trackEventWithLabel(FatherSonOrderActivity.this, "支付单列表页",
					"付款按钮点击量");
			EventTracker.trackAction("click_pay", "pay_list",
					System.currentTimeMillis(), "", "");
		} else if (v.getId() == R.id.goback) {
			// Same rule as the back key, so the toolbar back button and the hardware key lead to
			// the same place.
			if((!TextUtils.isEmpty(status) && status.equals("1")) 
					|| (!TextUtils.isEmpty(waitToPayStatus) && waitToPayStatus.equals("0"))){
				startActivity(new Intent(this,ShopCarActivity.class));
				finish();
			}else{
				showExitDialog();
			}
		} else if (v.getId() == R.id.look_order) {
			Intent intent=new Intent(this,OrderListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			EventTracker.trackEventWithDetail(FatherSonOrderActivity.this, "结算中心", "提交订单之后", "用户操作", "查看订单");
			startActivity(intent);
		} else if (v.getId() == R.id.goto_main) {
			startActivity(new Intent(this, SpecialTimeSaleActivity.class));
			//埋点
			EventTracker.trackEventWithDetail(FatherSonOrderActivity.this, "结算中心", "提交订单之后", "用户操作", "返回首页");
			finish();
		}
	}
	/**
	 * Handles only the two red bag share views, the text and the image; both open the share
	 * dialog.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if ((v.getId() == R.id.imageview_paystatus_sharebag) || (v.getId() == R.id.textview_paystatus_sharebag)) {
				showShareRedBagDialog();
			} 
		}
	};
	
	private void showShareRedBagDialog() {
	    // Skips showing when the activity is finishing, since a finishing activity has no live
	    // window for the dialog to attach to.
	    if(FatherSonOrderActivity.this == null || 
	    		FatherSonOrderActivity.this.isFinishing()){
	    	return;
	    }
		RedBagShareDialog dialog = new RedBagShareDialog(FatherSonOrderActivity.this);
		dialog.show();
	}
	
	/**
	 * Dialog with the red bag tip and a share button. The tip is read from redBagText in onCreate,
	 * so it holds the field's value at the time the dialog is first shown.
	 */
	class RedBagShareDialog extends Dialog {
		TextView shareTipText;
		TextView shareButton;
		ImageView quitButton;

		public RedBagShareDialog(Context context) {
			super(context, R.style.giftcard_selrelor_dialog);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_paystatus_redbag_share_layout);
			shareButton = (TextView) findViewById(R.id.textview_paystatus_sharebag_popupwindow_share);
			quitButton = (ImageView) findViewById(R.id.imageview_paystatus_sharebag_popupwindow_quit);
			quitButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			shareButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// When redBagShareMethod is "h5", the share page opens in a web view for a
					// result under 3222. Any other value, null included, goes through the app's
					// share window with the title, text, link and moments picture.
					if ("h5".equals(redBagShareMethod)) {
						goToH5Activity2(redBagShareUrl, "",3222);
					} else {
						ShareBean shareBean = new ShareBean(redBagShareTitle, redBagShareText, redBagShareUrl, redBagSharePengYouQuanImg, null);
						shareBean.setActivityId("activityTypeHongBao");
						shareBean.setFoserSon(true);
						shareBean.setResultCode(3222);
						new ShareActivityHandler(FatherSonOrderActivity.this, shareBean, handler, false).showShareActivity();
					}
				}
			});
			shareTipText= (TextView) findViewById(R.id.textview_paystatus_sharebag_popupwindow_tip);
			shareTipText.setText(redBagText);
		}
	}
	
	/**
	 * With no request code the page is started plainly; otherwise only the first code is used with
	 * startActivityForResult. An empty url is logged and nothing opens.
	 */
	private void goToH5Activity2(String url,String title, int... reqCode) {
			/* 判断空 */
			if (TextUtils.isEmpty(url)) {
				Logger.getInstance().e(logTag, "goToH5Activity()...url is empty");
				return;
			} else {
				Intent i = new Intent(mContext, ImgURLActivity.class);
				i.putExtra(ImgURLActivity.urlExtraKey, url);
				i.putExtra(ImgURLActivity.pageTitleKey, title);
				if (reqCode.length == 0) {
					startActivity(i);
				} else {
					startActivityForResult(i, reqCode[0]);
				}
			}
		}
	
			final void showRedBagEntry() {
				// The entry needs both the flag and a description; without them the whole action
				// layout is hidden.
				if (!disRedBag || TextUtils.isEmpty(redBagShareDesc)) {
					payStatusActionLayout.setVisibility(View.GONE);
					return;
				}
				
				// Only a description that contains the color string is shown. The cut removes as
				// many trailing characters as the color string has, so the color is expected at
				// the end: "Share 3 bags#f60" with "#f60" loses 4 characters and becomes "Share 3
				// bags". The field itself is shortened, and the dialog then opens at once.
				if (redBagShareDesc.contains(redBagShareDescColor)) {
					// 分享红包展示
					EventTracker.trackEvent(mContext, "支付成功_分享红包入口展示");
					redBagShareDesc = redBagShareDesc.substring(0,redBagShareDesc.length() - redBagShareDescColor.length());
					payStatusActionLayout.setVisibility(View.VISIBLE);
					redBagTipContent.setText(redBagShareDesc);
					showShareRedBagDialog();
				}
			}
			
			final void showCashCoupons() {
				// The card needs the reward flag and a description; without them its layout is
				// hidden.
				if (!hasRewardInfo || TextUtils.isEmpty(cashCouponsCardDesc)) {
					cashCouponsLayout.setVisibility(View.GONE);
					return;
				}
				if (cashCouponsCardDesc.contains(cashCouponsCardDesc)) {
					// lastIndexOf picks the final occurrence, so an amount that appears twice is
					// styled only the second time; leng is the width of the span.
					int index = cashCouponsCardDesc.lastIndexOf(cashCouponsCardAmount);
					int leng = cashCouponsCardAmount.length();
					SpannableStringBuilder cashCouponsDescStringBuilder = new SpannableStringBuilder(cashCouponsCardDesc);
					// The amount is styled wherever it is found; a missing one leaves the text
					// plain. For "Get 50 off" with amount "50", index is 4 and the span covers
					// chars 4 and 5.
					if (index >= 0) {
						cashCouponsDescStringBuilder.setSpan(new TextAppearanceSpan(FatherSonOrderActivity.this, R.style.ShopcarPriceBig), index, index + leng, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					}
					cashCouponsLayout.setVisibility(View.VISIBLE);
					cashCouponsMembership.setText(cashCouponsMembershipName);
					cashCouponsFooter.setText(cashCouponsCardFooter);
					cashCouponsDesc.setText(cashCouponsDescStringBuilder);
				}
		   
			}
	@Override
	public void alertDialog(final String info) {
		// A still-showing alert is closed first so that only one stays up; nothing new is shown
		// once the activity is finishing.
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
		if(!isFinishing()){
			dialog = new Dialog(FatherSonOrderActivity.this, R.style.invoice_selrelor_dialog);
		    View view = View.inflate(this, R.layout.paycenter_notice_dialog, null);
		    dialog.setContentView(view);
		    TextView message = (TextView) view.findViewById(R.id.message);
		    message.setText(info);
		    View cancel = view.findViewById(R.id.cancel);
		    // Only an OK button is offered, and it just closes the alert.
		    cancel.setVisibility(View.GONE);
		    View ok = view.findViewById(R.id.ok);
		    ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		    dialog.show();
            }
	
		
	}
	
	private void showExitDialog() {
		// Both buttons end the activity: cancel finishes directly, and ok dismisses the dialog and
		// then finishes.
		final Dialog dialogAlert = new Dialog(this,
				R.style.giftcard_selrelor_dialog);
		dialogAlert.setContentView(R.layout.fatherson_order_dialog);
		dialogAlert.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		dialogAlert.findViewById(R.id.ok).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogAlert.dismiss();
						FatherSonOrderActivity.this.finish();
					}
				});
		dialogAlert.show();
	}
	/***
	 * 从网络加载数据
	 */
	private void loadOrderInfo(final String parentId,final String batchTradeNo){
		// The progress dialog stays until the LOAD_KEY message is handled, which cancels it
		// whether the load worked or not.
		showProgressDialog("正在加载，请稍候...");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Runs on a worker thread. It sends the stored last address id and user id (empty
				// when unset), the parent id and the batch number. The outcome reaches the views
				// only through handler.
				AjaxPacket ajaxBody = CreateOrdersHandler.createOrders(
						FatherSonOrderActivity.this, Gateway.getLocalAddressId(),
						Gateway.getSelreLorId(FatherSonOrderActivity.this),parentId,batchTradeNo);
				final int code = ajaxBody.getCode();
				AjaxResult ajaxJson = ajaxBody.getJson();
				Message msg = handler.obtainMessage();
				msg.arg1 = code;
				msg.what = GlobalConstant.LOAD_KEY;
				// A success code with data is parsed into a SubmitHandler. Anything else passes
				// the raw data on, and handleMessage shows it if it is a String or falls back to a
				// default message.
				if (code == GlobalConstant.SUCCESS_KEY && ajaxJson.dataEntity != null) {
					SubmitHandler submitHandler = new SubmitHandler(
							FatherSonOrderActivity.this);
					submitHandler.parse(ajaxJson);
					msg.obj = submitHandler;
				} else {
					msg.obj = ajaxJson.dataEntity;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * Created as a field with the no-argument constructor, so it is bound to the looper of the
	 * thread that builds the activity, the main thread, where the view updates below are allowed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Marks that the account has news and that the home page should ask for messages
			// again.
			case ShareActivityHandler.SHARE_VALID_REDBAG:
				GatewayInterface.setNewsFlag(getApplication(), true);
				HomeMainActivity.requestMsg = true;
				break;
			case GlobalConstant.LOAD_KEY:
				// A loaded batch fills the list and its header, which the load path hid; a failed
				// load shows why.
				cancelProgressDialog();
				if (msg.obj instanceof SubmitHandler) {
					SubmitHandler loaded = (SubmitHandler) msg.obj;
					fatherOrderList = loaded.fatherOrders;
					title = loaded.topTitle;
					titleAmount = loaded.titleAmount;
					zifuAmount = loaded.amount;
					quantity = loaded.quantity;
					ttl = loaded.ttl;
					waitToPayStatus = loaded.waitToPay;
					headerTitle.setText(title);
					headerAmountText.setText(titleAmount);
					headerZifuAmount.setText("￥"+zifuAmount);
					headerQuantity.setText(quantity);
					orderTopTitle.setVisibility(View.VISIBLE);
					orderListLayout.setVisibility(View.VISIBLE);
					// A new adapter is set because fatherOrderList now refers to a different list
					// from the one the first adapter holds.
					orderAdapter = new FatherOrderAdapter(FatherSonOrderActivity.this, fatherOrderList);
					orderListView.setAdapter(orderAdapter);
				} else {
					alertDialog(msg.obj instanceof String ? (String) msg.obj : "加载失败，请稍后重试");
				}
				break;
			case GlobalConstant.NEW_PAY_KEY:
				// An accepted payment opens the payment screen for the tapped father order; its
				// result comes back under request code 1000. A refused one shows why.
				cancelProgressDialog();
				if (msg.obj instanceof PaymentHandler) {
					Intent pay = new Intent(FatherSonOrderActivity.this, FatherSonPaymentActivity.class);
					pay.putExtra("cid", cid);
					pay.putExtra("order_ids", orderIds);
					pay.putExtra("ttl", ttl);
					startActivityForResult(pay, 1000);
				} else {
					alertDialog(msg.obj instanceof String ? (String) msg.obj : "支付失败，请稍后重试");
				}
				break;
			default:
				break;
			}
		}
	};
    /***
     * 立刻支付
     */
	private void payOrder(final String parentId){
    	// Same pattern as loadOrderInfo, but the answer arrives as NEW_PAY_KEY and a success is
    	// wrapped in a PaymentHandler; parentId is the tapped order's j value.
    	showProgressDialog("正在加载，请稍候...");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				AjaxPacket ajaxBody = CreateOrdersHandler.payOrder(FatherSonOrderActivity.this,parentId);
				final int code = ajaxBody.getCode();
				AjaxResult ajaxJson = ajaxBody.getJson();
				Message msg = handler.obtainMessage();
				msg.arg1 = code;
				msg.what = GlobalConstant.NEW_PAY_KEY;
				if (code == GlobalConstant.SUCCESS_KEY && ajaxJson.dataEntity != null) {
					PaymentHandler paymentHandler = new PaymentHandler(
							FatherSonOrderActivity.this);
					paymentHandler.parse(ajaxJson);
					msg.obj = paymentHandler;
				} else {
					msg.obj = ajaxJson.dataEntity;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the payment screen's answer with result code 6666 is handled, and its status
		// decides the view. Other results under 1000 leave the screen unchanged.
		if(requestCode == 1000 && resultCode == 6666){
			// data must carry extras here. waitToPayStatus is updated too, so back navigation
			// follows the new state.
			status = data.getExtras().getString("status");
			waitToPayStatus = data.getExtras().getString("wait_to_pay");
			// "0" means orders are still unpaid, so the returned batch and header replace the old
			// ones and the success parts are hidden.
			if(!TextUtils.isEmpty(status) && status.equals("0")){
				fatherOrderList = (List<CreateOrdersHandler.FatherOrder>)data.getExtras().getSerializable("mFatherOrderList");
				zifuAmount = data.getExtras().getString("zifu_amount");
				title = data.getExtras().getString("title");
				titleAmount = data.getExtras().getString("title_amount");
				quantity = data.getExtras().getString("quantity");
				orderListLayout.setVisibility(View.VISIBLE);
				resultStatusLayout.setVisibility(View.GONE);
				statusScrollView.setVisibility(View.GONE);
				bottomView.setVisibility(View.GONE);
			    orderTopTitle.setText("支付订单");
			    orderTopTitle.setVisibility(View.VISIBLE);
				headerTitle.setText(title);
				headerAmountText.setText(titleAmount);
				headerZifuAmount.setText("￥"+zifuAmount);
				headerQuantity.setText(quantity);
				// A null or empty returned list keeps the current adapter and its old rows.
				if(fatherOrderList!=null && fatherOrderList.size()>0){
					orderAdapter = new FatherOrderAdapter(this,fatherOrderList);
					orderListView.setAdapter(orderAdapter);
				}
			}else if(!TextUtils.isEmpty(status) && status.equals("1")){
				// 支付成功
				EventTracker.trackEventWithLabel(FatherSonOrderActivity.this, "支付状态",
						"支付成功页面PV");
				EventTracker.trackEvent(mContext, "PV_购物流程_支付状态页");
				EventTracker.trackAction("pay_success", "pay_status",
						System.currentTimeMillis(), "orderId="+orderIds, "");
				// Reads the same fields as the paid path of initPages. The cash coupon layout is
				// made visible here, but showCashCoupons below hides it again when there is no
				// reward info.
				todayPopularProducts = (ArrayList<ActiveDealsEntity>) data.getExtras().getSerializable("mTodayPopularProductList");
				msgPaidTitle = data.getExtras().getString("msgPaidTitle");
				msgPaidContent = data.getExtras().getString("msgPaidContent");
				disRedBag = data.getExtras().getBoolean("isDisRedBag");
				redBagText = data.getExtras().getString("redBagText");
				redBagImgUrl = data.getExtras().getString("redBagImgUrl");
				redBagShareTitle = data.getExtras().getString("redBagShareTitle");
				redBagShareText = data.getExtras().getString("redBagShareText");
				redBagShareUrl = data.getExtras().getString("redBagShareUrl");
				redBagShareMethod = data.getExtras().getString("redBagShareMethod");
				redBagSharePengYouQuanImg = data.getExtras().getString("redBagSharePengYouQuanImg");
				redBagShareDesc = data.getExtras().getString("redBagShareDesc");
				redBagShareCountDesc = data.getExtras().getString("redBagShareCountDesc");
				redBagShareDescColor = data.getExtras().getString("redBagShareDescColor");
				hasRewardInfo = data.getExtras().getBoolean("isHasRewardInfo");
				cashCouponsMembershipName = data.getExtras().getString("cashCouponsMembershipName");
				cashCouponsCardAmount = data.getExtras().getString("cashCouponsCardAmount");
				cashCouponsFooterLink = data.getExtras().getString("cashCouponsFooterLink");
				cashCouponsFooterDesc = data.getExtras().getString("cashCouponsFooterDesc");
				cashCouponsCardTitle = data.getExtras().getString("cashCouponsCardTitle");
				cashCouponsCardFooter = data.getExtras().getString("cashCouponsCardFooter");
				cashCouponsCardDesc = data.getExtras().getString("cashCouponsCardDesc");
				cashCouponsLayout.setVisibility(View.VISIBLE);
				orderListLayout.setVisibility(View.GONE);
				resultStatusLayout.setVisibility(View.VISIBLE);
				statusScrollView.setVisibility(View.VISIBLE);
				statusScrollView.findViewById(R.id.pay_result_layout).setVisibility(View.VISIBLE);
				statusScrollView.findViewById(R.id.paystatus_action_layout).setVisibility(View.VISIBLE);
				payStatusActionLayout.setVisibility(View.VISIBLE);
				statusScrollView.findViewById(R.id.pay_other_tips_layout).setVisibility(View.VISIBLE);
	             orderTopTitle.setText("支付成功");
	             orderTopTitle.setVisibility(View.VISIBLE);
	             payOtherTipsTitle.setText(msgPaidTitle);
	             payOtherTips.setText(msgPaidContent);
	             
	             if(todayPopularProducts!=null && todayPopularProducts.size()>0){
	     			youlikeHotLayout.setVisibility(View.VISIBLE);
	     			youlikeGridView.setAdapter(new ActiveDealsAdapter(FatherSonOrderActivity.this, todayPopularProducts));
	     		}else{
	     			youlikeHotLayout.setVisibility(View.GONE);
	     		}
	             
	             showRedBagEntry();
	             showCashCoupons();
	             bottomView.setVisibility(View.VISIBLE);
			}
		}else if(requestCode == 9999){
			startActivity(new Intent(FatherSonOrderActivity.this,OrderListActivity.class));
			finish();
		}
	}
	/**
	 * "1" switches to the success view and sends back navigation to the shopping cart; "0" from a
	 * payment result means unpaid orders remain.
	 */
	public String status;
	public String msgPaidTitle;
	public String msgPaidContent;
	public  String redBagShareMethod;
	@Override
	protected void onResume() {
		super.onResume();
   		// Reported on every resume, so returning from the payment screen counts as another view of
   		// this page.
   		EventTracker.trackPage("pay_list", "", "", "", System.currentTimeMillis(),
				"", "");
	}
	
	

    /**
     * The screen's message codes: a loaded batch, a paid order, and the answered-request code.
     */
    static final class GlobalConstant {
        static final int LOAD_KEY = 1001;
        static final int NEW_PAY_KEY = 1002;
        /**
         * Compared with the answer's code; 1 marks a successful answer.
         */
        static final int SUCCESS_KEY = 1;
    }

    /**
     * The user's ids for the father-order requests: the last used address ("user" Last_address_id)
     * and the user id ("httphead" uid).
     */
    static final class Gateway {
        /**
         * Reads through the application context and returns an empty string when no address id has
         * been stored.
         */
        static String getLocalAddressId() {
            return AppContextHolder.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE).getString("Last_address_id", "");
        }

        static String getSelreLorId(Context context) {
            return context.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("uid", "");
        }
    }

    /**
     * Parses a loaded batch (the answer's data object) the way CreateOrdersHandler reads orders.
     */
    static final class SubmitHandler extends CreateOrdersHandler {
        final Context context;

        SubmitHandler(Context context) {
            this.context = context;
        }

        /**
         * Only a JSONObject data entity is parsed; any other data is left unparsed.
         */
        void parse(AjaxResult result) {
            if (result.dataEntity instanceof JSONObject) {
                parse((JSONObject) result.dataEntity);
            }
        }
    }

    /**
     * Parses a paid order's answer (the data object) the way CreateOrdersHandler reads orders.
     */
    static final class PaymentHandler extends CreateOrdersHandler {
        final Context context;

        PaymentHandler(Context context) {
            this.context = context;
        }

        /**
         * Same rule as SubmitHandler: only a JSONObject data entity is parsed.
         */
        void parse(AjaxResult result) {
            if (result.dataEntity instanceof JSONObject) {
                parse((JSONObject) result.dataEntity);
            }
        }
    }

    /**
     * What the red bag share sends: title, text, link and picture, and the share's activity id,
     * father/son flag and result code.
     */
    static final class ShareBean {
        final String title;
        final String text;
        final String url;
        final String imageUrl;
        String activityId;
        boolean fatherSon;
        int resultCode;

        ShareBean(String title, String text, String url, String imageUrl, Object extra) {
            this.title = title;
            this.text = text;
            this.url = url;
            this.imageUrl = imageUrl;
        }

        void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        void setFoserSon(boolean fatherSon) {
            this.fatherSon = fatherSon;
        }

        void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    /**
     * Opens the app's share window for a ShareBean. SHARE_VALID_REDBAG is the message a valid red
     * bag share is reported with.
     */
    static final class ShareActivityHandler {
        /**
         * Equal to the request and result code that the red bag share uses.
         */
        static final int SHARE_VALID_REDBAG = 3222;
        final Context context;
        final ShareBean bean;
        final Handler handler;
        final boolean fromDialog;

        ShareActivityHandler(Context context, ShareBean bean, Handler handler, boolean fromDialog) {
            this.context = context;
            this.bean = bean;
            this.handler = handler;
            this.fromDialog = fromDialog;
        }

        /**
         * Copies the title, text, link, picture and activity id (as the result tag) into a
         * ShareHolder and opens the share window with it.
         */
        void showShareActivity() {
            ShareHolder holder = new ShareHolder();
            holder.title = bean.title;
            holder.description = bean.text;
            holder.webpageUrl = bean.url;
            holder.imgUrl = bean.imageUrl;
            holder.resultTag = bean.activityId;
            ShareAgent.openShareWindow(context, holder);
        }
    }

    /**
     * After a valid red bag share the account shows its red point for the news.
     */
    static final class GatewayInterface {
        static void setNewsFlag(Context context, boolean flag) {
            AccountPrefs.getInstance(context).setShowAccountRedPoint(flag);
        }
    }

    /**
     * Whether the home page should ask for messages again (set after a valid red bag share).
     */
    static final class HomeMainActivity {
        /**
         * Static flag set by the handler after a valid red bag share.
         */
        static boolean requestMsg;
    }
}
