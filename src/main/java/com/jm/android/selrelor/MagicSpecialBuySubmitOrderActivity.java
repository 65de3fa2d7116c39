/*
 * Runs a screen that claims a prize item and pays for it. It reads the product, hash, price and
 * background choice from the launching intent, then restores the last saved delivery address and
 * delivery-day choice, which the user can change. The get-product button first sends a receive
 * request that creates an order, then sends a pay request for that order; once an order exists,
 * later taps go straight to payment. Network callbacks store their text in m_sMessage and post a
 * numeric code to resultHandler, which shows an alert, finishes with result 8000, or starts mobile
 * verification through a bind-info query.
 */
package com.jm.android.selrelor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.buyflow.activity.payprocess.PayBindMobileActivity;
import com.jm.android.buyflow.activity.payprocess.PayVerifyActivity;
import com.jm.android.buyflow.activity.payprocess.PaymentResultActivity;
import com.jm.android.selrelor.api.SubscriptionApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.BindinfoQueryHandler;
import com.jm.android.selrelor.handler.MagicReceiveHandler;
import com.jm.android.selrelor.handler.PayHandler;
import com.jm.android.selrelor.handler.UserDetailHandler;
import com.jm.android.selrelor.home.apis.HomeApis;
import com.jm.android.selrelor.tools.ToolsPlaceholder;
import com.jm.android.selrelor.tools.TrackManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.usercenter.component.activities.setting.AddressActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class MagicSpecialBuySubmitOrderActivity extends SelreLorBaseActivity {

	private TextView scanTitleView;
	private TextView scanBackView;

	private RelativeLayout productInfoLayout;
	private RelativeLayout deliveryTimeLayout;
	private TextView productNameView;
	private TextView deliveryTimeView;

	private TextView addressView;

	private RadioButton aliWebRadio;
	private RadioButton aliAppRadio;
	private CheckBox balanceCheckBox;

	private RelativeLayout backgroundLayout;
	private RelativeLayout userInfoLayout;
	private Button getProductButton;

	private TextView priceView;

	/**
	 * Chooses the background: 1 picks one by moment, 2 uses the code background, and any other
	 * value leaves the layout's own background.
	 */
	private int magicType;
	private String productId;
	/**
	 * Sent as the "hash" parameter of the receive request that creates the order.
	 */
	public String hash;
	private String prizeName;
	private String type;
	private String mallPrice;
	private String moment;
	/**
	 * Shown with the currency suffix; null, the literal string "null" and empty all become "0" in
	 * initPages.
	 */
	private String surprisePrice;

	/**
	 * Created in the constructor with the constructing thread's looper; the network callbacks post
	 * codes here so that dialogs and navigation run in handleMessage.
	 */
	private Handler resultHandler;

	/**
	 * Set from magicReceiveHandler.data when the receive request succeeds, then replaced by the
	 * order id that a successful pay response returns.
	 */
	public String orderId;
	MagicReceiveHandler magicReceiveHandler;
	/**
	 * Becomes true after a receive result of 1 and false after a receive failure or error; while
	 * true, the get-product button pays the existing orderId instead of creating a new order.
	 */
	private boolean orderCreated;

	/**
	 * Starts empty, so address_id stays null until restoreLastAddress or the address picker fills
	 * it.
	 */
	private AddressListHandler.Adds address = new AddressListHandler.Adds();

	/**
	 * Index into deliveryDayOptions, from 0 to 2, that is persisted under
	 * "paycenter_receive_position".
	 */
	private int deliveryDayIndex = 0;
	/**
	 * Order matters: getDeliveryDayParam maps index 1 to "weekday", index 2 to "weekend" and
	 * anything else to an empty string.
	 */
	String[] deliveryDayOptions = {"收货时间不限", "仅工作日收货", "仅双休与节假日收货"};

	/**
	 * fetchPay fills this object, and the pay onSuccess callback reads result, message, order_id
	 * and orderlist from it.
	 */
	public PayHandler payHandler;
	public List<PayHandler.OrderPay> orderPayList;

	/**
	 * fetchBindInfo fills this object, and gotoPayVerify reads uid and phone_number from it
	 * afterwards.
	 */
	private BindinfoQueryHandler bindInfoHandler = new BindinfoQueryHandler();
	private UserDetailHandler userDetailHandler = new UserDetailHandler();

	public MagicSpecialBuySubmitOrderActivity() {
		resultHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Every code closes the progress dialog first, including codes that fall to
				// default.
				cancelProgressDialog();
				switch (msg.what) {
					case 12:
						// Pay success: handlePaySuccess runs before the result is set and the
						// screen finishes.
						handlePaySuccess();
						setResult(8000);
						finish();
						break;
					case 13:
						// Pay rejected without a server message, so a default failure text is
						// shown.
						if (null == m_sMessage || "".equals(m_sMessage)) {
							m_sMessage = "提交订单失败！";
						}
						alertDialog(MagicSpecialBuySubmitOrderActivity.this, m_sMessage);
						break;
					// Posted after the receive request succeeds. A non-empty server message stops
					// the flow and is shown; an empty message continues straight to payOrder with
					// the new orderId.
					case 222:
						if (null != m_sMessage && !"".equals(m_sMessage)) {
							alertDialog(m_sMessage);
						} else {
							payOrder(orderId);
						}
						break;
					case 444:

						alertDialog(m_sMessage);
						break;
					case 601:
						gotoPayVerify();
						break;
					case 602:
						// Only codes 40000 and 31500 act here: 40000 opens login, and 31500 opens
						// SubSetActivity with "ifshowDialog" false. Any other code does nothing.
						if (bindInfoHandler != null && code != 0 && code == 40000) {

							LoginActivity.toLoginActivity(MagicSpecialBuySubmitOrderActivity.this);
						} else if (bindInfoHandler != null && code != 0 && code == 31500) {
							Intent intent = new Intent(mContext, SubSetActivity.class);
							intent.putExtra("ifshowDialog", false);
							mContext.startActivity(intent);
						}
						break;
					case 603:
						alertDialog(m_sMessage);
						break;
					case 701:
						// Posted when the pay response asks for mobile verification; it starts a
						// bind-info query with a progress dialog, whose success leads to code 601.
						if (null == m_sMessage || "".equals(m_sMessage)) {
							m_sMessage = "为了您的帐号余额安全,将需要进行手机验证.";
						}
						queryBindInfo(true);
						break;
					case 666:
						if (null != m_sMessage && !"".equals(m_sMessage)) {
							alertDialog(m_sMessage);
						} else {
							alertDialog("获取数据失败");
						}
						break;
					default:
						break;

				}
			}

		};

		// Created once per activity, so repeated payOrder calls reuse and refill the same result
		// object.
		payHandler = new PayHandler();
	}

	@Override
	protected void onClickListener(int viewId) {
		if (viewId == R.id.magic_buy_submit_order_scanBack) {
			finish();
		} else if (viewId == R.id.magic_buy_submit_order_product_info_view) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent(MagicSpecialBuySubmitOrderActivity.this,
					AddressActivity.class);
			bundle.putString("tag", "1");
			// The request code 3333 must match the check in onActivityResult, which also requires
			// result code 3333.
			intent.putExtra("pagetag", R.id.more);
			bundle.putSerializable("addressObj", address);

			intent.putExtras(bundle);

			startActivityForResult(intent, 3333);
		} else if (viewId == R.id.magic_buy_submit_order_time_view) {
			showChoiceDialog(deliveryDayOptions, deliveryDayIndex, deliveryTimeView, "请选择收货时间");
		} else if (viewId == R.id.magic_buy_submit_order_getproduct) {
			// A null or empty address id blocks both requests and shows a toast instead.
			if (address.address_id != null && !address.address_id.equals("")) {
				// Once a receive succeeds, taps skip the receive step so that no second order is
				// created.
				if (orderCreated) {
					payOrder(orderId);
				} else {
					requestMagicReceive();
				}
			} else {
				ToolsPlaceholder.makeText(this, "请填写收货人地址信息", Toast.LENGTH_SHORT).show();
			}

		} else if (viewId == R.id.magic_buy_submit_order_cb_pay_Balance) {
			// The click has already toggled the box; a checked box hides userInfoLayout and an
			// unchecked box shows it again.
			if (balanceCheckBox.isChecked()) {
				balanceCheckBox.setChecked(true);
				userInfoLayout.setVisibility(View.GONE);
			} else {
				balanceCheckBox.setChecked(false);
				userInfoLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public int setLayoutId() {
		return R.layout.magic_buy_submit_order_layout;
	}

	@Override
	public void initPages() {


		userInfoLayout = (RelativeLayout) findViewById(R.id.userinfo_lay_v);
		backgroundLayout = (RelativeLayout) findViewById(R.id.magic_buy_submit_order_layout_bg);
		getProductButton = (Button) findViewById(R.id.magic_buy_submit_order_getproduct);
		getProductButton.setOnClickListener(this);

		scanBackView = (TextView) findViewById(R.id.magic_buy_submit_order_scanBack);
		scanBackView.setOnClickListener(this);

		scanTitleView = (TextView) findViewById(R.id.magic_buy_submit_order_scanTitle);

		productInfoLayout = (RelativeLayout) findViewById(R.id.magic_buy_submit_order_product_info_view);
		productInfoLayout.setOnClickListener(this);

		deliveryTimeLayout = (RelativeLayout) findViewById(R.id.magic_buy_submit_order_time_view);
		deliveryTimeLayout.setOnClickListener(this);

		productNameView = (TextView) findViewById(R.id.magic_buy_submit_order_product_name);

		addressView = (TextView) findViewById(R.id.magic_buy_submit_order_product_name_address);
		deliveryTimeView = (TextView) findViewById(R.id.magic_buy_submit_order_product_time_text);


		balanceCheckBox = (CheckBox) findViewById(R.id.magic_buy_submit_order_cb_pay_Balance);
		balanceCheckBox.setOnClickListener(this);
		balanceCheckBox.setChecked(false);

		priceView = (TextView) findViewById(R.id.magic_buy_submit_order_product_price);


		aliWebRadio = (RadioButton) findViewById(R.id.pay_ALIWEB);
		// The web gateway starts selected, so getGatewayName returns the web value unless the app
		// option is chosen.
		aliWebRadio.setChecked(true);
		aliWebRadio.setOnClickListener(this);

		aliAppRadio = (RadioButton) findViewById(R.id.pay_ALIAPP);
		aliAppRadio.setOnClickListener(this);

		//get data from upstream page
		Bundle bundle = getIntent().getExtras();

		// Every value below comes from the launching intent's extras.
		magicType = bundle.getInt("type_magic_sauma");

		productId = bundle.getString("product_id");
		hash = bundle.getString("hash");
		prizeName = bundle.getString("prize_name");
		type = bundle.getString("type");
		mallPrice = bundle.getString("mall_price");
		moment = bundle.getString("moment");
		surprisePrice = bundle.getString("surpries_price");

		// Treats the text "null" the same as a missing value.
		if (surprisePrice == null ||
				surprisePrice.equals("null") ||
				surprisePrice.equals("")) {
			surprisePrice = "0";
		}
		priceView.setText(surprisePrice + "元");

		productNameView.setText(prizeName);
		applyBackground(moment);

		// Must run before showAddress so that a restored address appears right away, and before
		// any tap so that address_id is set.
		restoreLastAddress();
		showAddress(address);
		loadDeliveryTime();
	}

	private void applyBackground(String moment) {

		// With magicType 1, a null, empty, "null" or "normal" moment uses the default magic
		// background; "night" and "magic" pick their own, and any other moment leaves the
		// background unchanged.
		if (this.magicType == 1) {
			if (moment == null ||
					moment.equals("") ||
					moment.equals("null")) {

				backgroundLayout.setBackgroundResource(R.drawable.magic_bg);
			} else {
				if (moment.equals("normal")) {
					backgroundLayout.setBackgroundResource(R.drawable.magic_bg);
				} else if (moment.equals("night")) {
					backgroundLayout.setBackgroundResource(R.drawable.magic_night_bg);
				} else if (moment.equals("magic")) {
					backgroundLayout.setBackgroundResource(R.drawable.magic_time_bg);
				}
			}
		} else if (this.magicType == 2) {

			backgroundLayout.setBackgroundResource(R.drawable.code_background);
		}

	}

	private void restoreLastAddress() {
		// The saved address is restored only when its stored uid equals the current uid in the
		// HTTPHEAD store, so an address saved under another account is not reused.
		String UID = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("uid", "");
		SettingManager user = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.USER);

		String address_id = user.getString("Last_address_id", "");
		String address_uid = user.getString("Last_address_uid", "");
		// Both the id and the uid must be non-empty; otherwise address keeps its empty fields.
		if (address_id != null && address_id.length() > 0 && address_uid != null && address_uid.length() > 0 && address_uid.equals(UID)) {
			address.address_id = address_id;
			address.uid = address_uid;
			address.receiver_name = user.getString("Last_address_receiver_name", "");
			address.address = user.getString("Last_address_addr", "");
			address.mobile = user.getString("Last_address_mobile", "");
			address.mobile = user.getString("Last_address_phone", "");
			address.identity = user.getString("Last_address_idNum", "");
		}
	}

	/**
	 * Joins the non-empty receiver name, address and mobile with newlines. When all three are
	 * empty the view keeps its current text; the add-address prompt appears only for a null
	 * object.
	 */
	private void showAddress(AddressListHandler.Adds addressObj) {
		String str_adr = "";
		if (null != addressObj) {
			if (null != addressObj.receiver_name && !"".equals(addressObj.receiver_name)) {
				str_adr += addressObj.receiver_name + "\n";
			}

			if (null != addressObj.address && !"".equals(addressObj.address)) {
				str_adr += addressObj.address + "\n";
			}

			if (null != addressObj.mobile && !"".equals(addressObj.mobile)) {
				str_adr += addressObj.mobile;
			}

			if (null != str_adr && !"".equals(str_adr)) {
				addressView.setText(str_adr);
			}
		} else {
			addressView.setText("点击添加收货人地址信息");
		}

	}

	public void loadDeliveryTime() {
		// Reads the index that showChoiceDialog saves under the same key, defaulting to 0, the
		// first option.
		deliveryDayIndex = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.USER).getInt("paycenter_receive_position", 0);
		deliveryTimeView.setText(deliveryDayOptions[deliveryDayIndex]);
	}

	/**
	 * Shows a single-choice list with num preselected. The positive button only records the tap
	 * and closes the dialog, while picking an item updates the index, the label and the stored
	 * values.
	 */
	private void showChoiceDialog(final String[] array, int num, final TextView tv, String title) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle(title);
		ad.setPositiveButton("取消", new DialogInterface.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {

				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
		ad.setSingleChoiceItems(array, num, new DialogInterface.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				// Updates the field that getDeliveryDayParam reads, so the next receive request
				// uses the new choice.
				deliveryDayIndex = which;

				tv.setText(array[which]);

				SettingManager user = new SettingManager(MagicSpecialBuySubmitOrderActivity.this).useDb(JmSettingConfig.DB_NAME.USER);
				// Both the index and its label are saved; loadDeliveryTime restores the index on
				// the next visit.
				user.putInt("paycenter_receive_position", which);
				user.putString("paycenter_receive_time", array[which]);


				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});

		ad.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 3333 && resultCode == 3333) {
			if (data != null) {

				// The picker returns the chosen address as a serializable extra under the same
				// "addressObj" key that was sent to it.
				AddressListHandler.Adds addressObjRet = (AddressListHandler.Adds) data.getExtras().getSerializable("addressObj");
				// The current address is replaced only when the returned id differs from the
				// current one or either id is null; picking the same address again leaves the
				// stored copy untouched.
				if (addressObjRet != null && // set last address
						(addressObjRet.address_id == null
								|| address.address_id == null
								|| !addressObjRet.address_id.equals(address.address_id))) {
					address = addressObjRet;
					SettingManager user = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.USER);
					// Persists every field that restoreLastAddress reads back, together with the
					// owner's uid for its account check.
					user.putString("Last_address_id", address.address_id);
					user.putString("Last_address_uid", address.uid);

					user.putString("Last_address_receiver_name", address.receiver_name);
					user.putString("Last_address_addr", address.address);
					user.putString("Last_address_mobile", address.mobile);
					user.putString("Last_address_phone", address.mobile);
					user.putString("Last_address_idNum", address.identity);
					showAddress(address);
				}
			}
		}

	}

	////////////////////////////////////////////////////////////////////////////
	//   MagicReceive Request
	////////////////////////////////////////////////////////////////////////////
	public void requestMagicReceive() {
		// Without a network the method shows an error and returns before any dialog or request.
		if (!NetworkUtils2.isNetworkAvailable(this)) {
			NetworkUtils2.showNetworkError(this);
			return;
		}

		showProgressDialog("正在请求数据，请稍候...");
		magicReceiveHandler = new MagicReceiveHandler();

		// The request carries the order hash, the chosen address id and the delivery-day value,
		// which is empty for "any time".
		param.put("hash", hash);
		param.put("address_id", address.address_id);
		param.put("prefer_delivery_day", getDeliveryDayParam());

		HomeApis.fetchReceive(param, new ApiListener() {
			@Override
			public void onSuccess() {
				// Results that arrive after the screen starts finishing are dropped, so no dialog
				// or navigation runs on a closing activity.
				if (resultHandler == null || MagicSpecialBuySubmitOrderActivity.this == null || MagicSpecialBuySubmitOrderActivity.this.isFinishing())
					return;


				m_sMessage = magicReceiveHandler.message;
				// Only a result of 1 counts as success; any other result posts 666, which shows
				// the server message or a default text.
				if (1 == magicReceiveHandler.result) {
					orderId = magicReceiveHandler.data;
					resultHandler.sendMessage(resultHandler.obtainMessage(222));
					orderCreated = true;
				} else {
					resultHandler.sendMessage(resultHandler.obtainMessage(666));
				}
			}

			@Override
			public void onFail() {
				if (resultHandler == null || MagicSpecialBuySubmitOrderActivity.this == null || MagicSpecialBuySubmitOrderActivity.this.isFinishing())
					return;

				// Clearing the flag makes the next tap retry the receive request instead of
				// paying.
				orderCreated = false;
				m_sMessage = "网络请求失败";
				resultHandler.sendMessage(resultHandler.obtainMessage(444));
			}

			@Override
			public void onError() {
				if (resultHandler == null || MagicSpecialBuySubmitOrderActivity.this == null || MagicSpecialBuySubmitOrderActivity.this.isFinishing())
					return;

				orderCreated = false;
				m_sMessage = "网络请求失败";
				resultHandler.sendMessage(resultHandler.obtainMessage(444));
			}

		}, magicReceiveHandler);
	}

	private void payOrder(String str_order_id) {
		// A fresh map per call, so no values carry over from the receive request.
		Map<String, String> param = new HashMap<String, String>();
		param.put("order_id", str_order_id);
		param.put("gateway", getGatewayName());
		// The balance flag follows the checkbox when the call is made: "1" when checked and "0"
		// otherwise.
		if (balanceCheckBox.isChecked()) {
			param.put("use_balance", "1");
		} else {
			param.put("use_balance", "0");
		}

		HomeApis.fetchPay(param, new ApiListener() {
			@Override
			public void onSuccess() {
				if (resultHandler == null || MagicSpecialBuySubmitOrderActivity.this == null || MagicSpecialBuySubmitOrderActivity.this.isFinishing())
					return;

				m_sMessage = payHandler.message;
				// Success needs both result 1 and non-null objData; otherwise a verify-mobile
				// answer posts 701 and everything else posts 13.
				if (payHandler.result == 1 && payHandler.objData != null) {
					orderId = payHandler.order_id;
					orderPayList = payHandler.orderlist;
					resultHandler.sendEmptyMessage(12);
				} else if (payHandler.isNeedVerifyMobile()) {
					resultHandler.sendEmptyMessage(701);
				} else {
					resultHandler.sendEmptyMessage(13);
				}
			}

			@Override
			public void onFail() {
				if (resultHandler == null || MagicSpecialBuySubmitOrderActivity.this == null || MagicSpecialBuySubmitOrderActivity.this.isFinishing())
					return;

				// Network failure and error both post 603, which shows this message; orderCreated
				// stays true, so the next tap retries payment alone.
				m_sMessage = "网络请求失败";
				resultHandler.sendEmptyMessage(603);
			}

			@Override
			public void onError() {
				if (resultHandler == null || MagicSpecialBuySubmitOrderActivity.this == null || MagicSpecialBuySubmitOrderActivity.this.isFinishing())
					return;

				m_sMessage = "网络请求失败";
				resultHandler.sendEmptyMessage(603);
			}

		}, payHandler);

	}

	/**
	 * Example: index 2 gives "weekend", index 1 gives "weekday", and index 0 or any other value
	 * gives an empty string.
	 */
	private String getDeliveryDayParam() {
		String str;
		if (deliveryDayIndex == 1) {
			str = "weekday";
		} else if (deliveryDayIndex == 2) {
			str = "weekend";
		} else {
			str = "";
		}

		return str;
	}

	/**
	 * Falls back to the web gateway when neither radio button is checked.
	 */
	private String getGatewayName() {

		String str;
		if (aliWebRadio.isChecked()) {
			str = "AlipayMobileWap";
		} else if (aliAppRadio.isChecked()) {
			str = "AlipayMobileApp";
		} else {
			str = "AlipayMobileWap";
		}

		return str;

	}

	/**
	 * Returns the short gateway codes that match getGatewayName's choices; handlePaySuccess
	 * compares the result.
	 */
	private String getPayGateName() {

		String str;
		if (aliWebRadio.isChecked()) {
			str = "ALIWAP";
		} else if (aliAppRadio.isChecked()) {
			str = "ALIAPP";
		} else {
			str = "ALIWAP";
		}

		return str;

	}

	/**
	 * The callbacks store the server message and code, then post 601 on success and 602 on failure
	 * or error; the handler's 602 case reads code to choose between login and subscription
	 * settings.
	 */
	public void queryBindInfo(Boolean isShowProgressDlg) {
		if (!NetworkUtils2.isNetworkAvailable(this)) {
			NetworkUtils2.showNetworkError(this);
			return;
		}

		if (isShowProgressDlg) {
			showProgressDialog("正在查询用户绑定信息，请稍候...");
		}


			SubscriptionApi.fetchBindInfo(this,bindInfoHandler, new ApiRequest.ApiWithParamListener() {
					@Override
					public void onSuccess(BaseJsonData data) {
						m_sMessage = data.getMessage();
						code = data.getCode();
						resultHandler.sendMessage(resultHandler.obtainMessage(601));
					}

					@Override
					public void onFail(BaseJsonData data) {
						m_sMessage = data.getMessage();
						code = data.getCode();
						resultHandler.sendMessage(resultHandler.obtainMessage(602));
					}

					@Override
					public void onError(NetError netError) {
						m_sMessage = netError.getMessage();
						code = netError.getCode();
						resultHandler.sendMessage(resultHandler.obtainMessage(602));
					}
				});

	}

	private void gotoPayVerify() {
		// The verify screen needs a non-empty uid and a phone number longer than ten characters;
		// otherwise the user is sent to bind a mobile number first. Both screens use request code
		// 34444.
		if (bindInfoHandler.uid != null && bindInfoHandler.uid.length() > 0
				&& bindInfoHandler.phone_number != null && bindInfoHandler.phone_number.length() > 10) {
			Intent PayVerifyintent = new Intent(this, PayVerifyActivity.class);
			PayVerifyintent.putExtra("mobile", bindInfoHandler.phone_number);
			this.startActivityForResult(PayVerifyintent, 34444);
		} else {
			Intent PayBindMobileintent = new Intent(this, PayBindMobileActivity.class);
			this.startActivityForResult(PayBindMobileintent, 34444);
		}
	}

	private void handlePaySuccess() {
		// Reports a "pay" event under the upload path before anything else runs.
		TrackManager.getInstance().track(ServerUrls.imageUploadPath + "pay");
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		String strPayGate = getPayGateName();
		getGatewayName();
		boolean isRedirectPay = true;

		if (isRedirectPay) {
			// PaymentResultActivity opens, with the order id and request code 1122, only when the
			// gateway code equals "Balance" ignoring case.
			if (strPayGate != null && !"".equals(strPayGate) && strPayGate.equalsIgnoreCase("Balance")) {
				bundle.putString("order_id", orderId);
				intent.putExtras(bundle);
				intent.setClass(this, PaymentResultActivity.class);
				startActivityForResult(intent, 1122);
			} else if (strPayGate != null && !"".equals(strPayGate) && strPayGate.equalsIgnoreCase("ALIWAP")
					|| strPayGate == null || "".equals(strPayGate) || !strPayGate.equalsIgnoreCase("ALIAPP")) {
			}

		} else if (strPayGate != null && !"".equals(strPayGate) && strPayGate.equalsIgnoreCase("Balance")) {
			bundle.putString("order_id", orderId);
			intent.putExtras(bundle);
			intent.setClass(this, PaymentResultActivity.class);
			startActivityForResult(intent, 1122);
		}
		// The cart count is reset to 0 on every successful payment, whichever branch ran.
		CommonUtils2.setShopCartNum(this, 0);
	}

	/**
	 * NBS添加方法
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate and ends after it, so the measured span includes
		// the base class's creation work.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		// The analytics session resumes here and pauses in onPause; the two calls must stay
		// paired.
		MobclickAgent.onResume(this);
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key event is recorded, and the base class still decides how it is handled.
		NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onStart() {
		// The state monitor learns of the start before super.onStart, and onStop reports the
		// matching stop.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
