/*
 * Runs the Alipay payment for one order on a full-screen blank screen. On create it reads the
 * order id from the launching intent and, when there is one, shows a progress dialog and starts a
 * background thread to request the signature. Handlers and runnables built with this activity
 * reach its private fields and its private methods checkWalletInstalled and pay through the static
 * accessors at the end of the class. pay joins the quoted order parameters, the sign held by
 * signHandler and the sign type into one string, and hands it to PayExecutor together with
 * callbackHandler. checkWalletInstalled posts to messageHandler when the wallet is present.
 * Otherwise it asks for an install and starts a waiter thread. Back leads to the order list, and
 * startPayStatus leads to the status screen; both finish this activity.
 */
package com.jm.android.selrelor.alipay;

import com.jm.android.selrelor.statistics.EventTracker;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.jm.android.selrelor.MyOrderActivity;
import com.jm.android.selrelor.PaySatatusActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.AlipaySignHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.GATracker;
import com.jm.android.selrelor.tools.ToastTools;

import java.util.HashMap;
import java.util.Map;

import unnamed.AliPayInstallWaiter;
import unnamed.AliPayMemoHandler;
import unnamed.AliPayResultHandler;
import unnamed.AliPaySignRunnable;
import unnamed.DialogUtils;
import unnamed.OrderInfo;
import unnamed.PayConfig;
import unnamed.PayEnvChecker;
import unnamed.PayExecutor;

public class AliPayActivity extends Activity
{
	
	private PayConfig payConfig;
	private OrderInfo orderInfo;
	/**
	 * Set from the "order_id" extra in onCreate. If the extra is absent it stays null and no
	 * signature is requested. It is also passed on to the pay status screen.
	 */
	String orderId;// 订单id
	private String signedData;// 签名数据
	private ProgressDialog waitDialog = null;
	/**
	 * pay reads the order sign from signData.sign. The handler is created with the activity, so
	 * worker code can get it through getSignHandler.
	 */
	AlipaySignHandler signHandler = new AlipaySignHandler();
	private Thread signThread;
	public ProgressDialog progressDialog = null;
	private Map paramMap = new HashMap();
	private boolean enabled = true;
	private String memo = "";
	String statusText = "";
	public String resultText = "";
	public String notice = "";
	String detailText = "";
	
	/**
	 * 控制是否在支付宝支付过程中
	 */
	private boolean isPaying = false;
	
	/**
	 * Built with this activity so that it can call back into it. checkWalletInstalled posts
	 * message 555 here.
	 */
	private Handler messageHandler = new AliPayResultHandler(this);
	
	/**
	 * Handed to PayExecutor.execute in pay as the handler for the payment call.
	 */
	private Handler callbackHandler = new AliPayMemoHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.blank_layout);
		GATracker.getInstance().trackPageView(
				"/JMMobile/andorid/alipay-client");
		orderId = getIntent().getStringExtra("order_id");
		// With no order id the activity only shows the blank layout and waits for back.
		if (orderId != null)
		{
			requestSign();
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try
		{
			if (waitDialog != null)
			{
				if (waitDialog.isShowing())
				{
					waitDialog.dismiss();
				}
			}
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = false;
		// Back opens the order list, finishes this screen and returns true to consume the key.
		// Other keys return false without calling super, so the system handles them.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent it = new Intent();
			it.setClass(AliPayActivity.this, MyOrderActivity.class);
			startActivity(it);
			AliPayActivity.this.finish();
			flag = true;
		}
		return flag;
	}
	
	public void requestSign()
	{
		// Without network, netErrorToBack is called and no signing thread is started.
		if (!DefaultTools.isAccessNetwork(this))
		{
			DefaultTools.netErrorToBack(this);
		}
		else
		{
			showProgress("正在请求签名，请稍侯...");
			// Signing runs on a new thread so the UI thread is not blocked. signThread keeps the
			// reference.
			signThread = new Thread(new AliPaySignRunnable(this));
			signThread.start();
		}
	}
	
	/**
	 * Show the progressed dialog
	 */
	public void showProgress(String msg)
	{
		// The old dialog is dismissed first, so only one progress dialog is on screen and the
		// field always points to it.
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(this);
		if (progressDialog != null)
		{
			progressDialog.setMessage(msg);
			progressDialog.show();
		}
	}
	
	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	String buildPayParams()
	{
		// Each value is wrapped in double quotes and the pairs are joined by "&", e.g.
		// partner="P"&seller="S"&out_trade_no="N"&subject="T"&body="B"&total_fee="F"&notify_url="U".
		// orderInfo must already be set.
		String payParams = "partner=" + "\"" + PayConfig.partner + "\"";
		// 签约合作者身份ID
		payParams += "&";
		payParams += "seller=" + "\"" + PayConfig.seller + "\"";
		
		payParams += "&";
		payParams += "out_trade_no=" + "\"" + orderInfo.getOutTradeNo() + "\"";
		
		payParams += "&";
		payParams += "subject=" + "\"" + orderInfo.getSubject() + "\"";
		
		payParams += "&";
		// When isFromAlipayWallet is set, extern_token is inserted between subject and body, with
		// its own trailing "&".
		if (Constant.isFromAlipayWallet) {
			payParams += "extern_token=" + "\"" + PayConfig.externToken + "\"";
			payParams += "&";
		}
		payParams += "body=" + "\"" + orderInfo.getBody() + "\"";
		
		payParams += "&";
		payParams += "total_fee=" + "\"" + orderInfo.getTotalFee() + "\"";
		
		payParams += "&";
		payParams += "notify_url=" + "\"" + PayConfig.notifyUrl + "\"";
		
		return payParams;
	}
	
	public void showDialog(String msg)
	{
		new SelreLorDialog(this,"小美提示",msg).show();
	}
	/**
	 * get the sign type we use.加密方式
	 */
	String getSignTypeParam()
	{
		return "sign_type=\"RSA\"";
	}
	
	/**
	 * 检查是否配置了partner或者seller ，如果没有配置，就不能调用支付宝
	 * 
	 */
	private boolean hasPartnerConfig()
	{
		// Both static PayConfig values must be non-null and non-empty. If either is missing, pay
		// shows an alert and stops.
		String partner = PayConfig.partner;
		String seller = PayConfig.seller;
		if (partner == null || partner.length() <= 0 || seller == null
				|| seller.length() <= 0)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Call alipay payment interface. 调用支付宝
	 * 
	 */
	private void pay()
	{
		// Partner and seller must be configured before paying
		if (!hasPartnerConfig())
		{
			DialogUtils
					.showAlert(
							this,
							"提示",
							"缺少partner或者seller，"
									+ "请在src/com/alipay/android/appDemo4/PartnerConfig.java中增加。",
							R.drawable.info);
			return;
		}
		try
		{
			// A null orderInfo throws inside buildPayParams. The catch below turns that, like any
			// other exception, into a remote-call-failed toast.
			String orderParam = buildPayParams();
			getSignTypeParam();
			String orderSign = "\"" + signHandler.signData.sign + "\"";
			// The result looks like <params>&sign="S"&sign_type="RSA". The sign is quoted the same
			// way as the other values.
			String payStr = orderParam + "&" + "sign=" + orderSign + "&"
					+ getSignTypeParam();
			PayExecutor payE = new PayExecutor();
			// The previous wait dialog is replaced by the "正在支付" dialog only when execute returns
			// true.
			if (payE.execute(payStr, callbackHandler,
					1, this))
			{
				dismissWaitDialog();
				waitDialog = DialogUtils.showWaitDialog(this, null, "正在支付",
						false, true);
			}
		}
		catch (Exception ex)
		{
			ToastTools.makeText(AliPayActivity.this, R.string.remote_call_failed,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	public void dismissWaitDialog()
	{
		try
		{
			// The field is set to null after dismissal, so repeated calls do nothing.
			if (waitDialog != null)
			{
				waitDialog.dismiss();
				waitDialog = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Check the wallet is installed or not ,if not installed then wait for the
	 * installation.检查wallet是否安装
	 * 
	 */
	private void checkWalletInstalled()
	{
		PayEnvChecker envChecker = new PayEnvChecker(this);
		// When the wallet is installed, isPaying is cleared before message 555 is posted to
		// messageHandler.
		if (envChecker.isWalletInstalled())
		{
			isPaying = false;
			messageHandler.sendMessage(messageHandler.obtainMessage(555));
		}
		else
		{
			// An install is requested, and an AliPayInstallWaiter on its own thread is given the
			// same checker.
			envChecker.requestInstall();
			new Thread(new AliPayInstallWaiter(this, envChecker)).start();
		}
	}
	
	public void startPayStatus()
	{
		Intent it = new Intent(this, PaySatatusActivity.class);
		it.putExtra("order_id", orderId);
		startActivity(it);
		// Finishing here means back from the status screen does not return to this payment screen.
		finish();
	}
	
	// Accessors for the handlers and runnables working on this activity
	public static PayConfig setPayConfig(AliPayActivity activity, PayConfig payConfig)
	{
		activity.payConfig = payConfig;
		return payConfig;
	}
	
	public static OrderInfo setOrderInfo(AliPayActivity activity, OrderInfo orderInfo)
	{
		activity.orderInfo = orderInfo;
		return orderInfo;
	}
	
	public static String setSignedData(AliPayActivity activity, String signedData)
	{
		activity.signedData = signedData;
		return signedData;
	}
	
	public static boolean isEnabled(AliPayActivity activity)
	{
		return activity.enabled;
	}
	
	public static boolean setPaying(AliPayActivity activity, boolean isPaying)
	{
		activity.isPaying = isPaying;
		return isPaying;
	}
	
	public static AlipaySignHandler getSignHandler(AliPayActivity activity)
	{
		return activity.signHandler;
	}
	
	public static String setMemo(AliPayActivity activity, String memo)
	{
		activity.memo = memo;
		return memo;
	}
	
	public static OrderInfo getOrderInfo(AliPayActivity activity)
	{
		return activity.orderInfo;
	}
	
	/**
	 * Lets outside handlers run the private checkWalletInstalled and pay on this activity.
	 */
	public static void callCheckWalletInstalled(AliPayActivity activity)
	{
		activity.checkWalletInstalled();
	}
	
	public static void callPay(AliPayActivity activity)
	{
		activity.pay();
	}
	
	public static String getMemo(AliPayActivity activity)
	{
		return activity.memo;
	}
	
	public static String getSignedData(AliPayActivity activity)
	{
		return activity.signedData;
	}
	
	public static Map getParamMap(AliPayActivity activity)
	{
		return activity.paramMap;
	}
	
	public static String getOrderId(AliPayActivity activity)
	{
		return activity.orderId;
	}
	
	public static Handler getMessageHandler(AliPayActivity activity)
	{
		return activity.messageHandler;
	}
	
	public static boolean isPaying(AliPayActivity activity)
	{
		return activity.isPaying;
	}
}
