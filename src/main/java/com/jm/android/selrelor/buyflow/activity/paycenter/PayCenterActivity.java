/*
 * Runs the checkout confirmation screen. It reads the confirm and address ids from the intent,
 * then requests a ConfirmationShowBean through BuyFlowNetwork. Each response is merged into the
 * long-lived confirmation field, which setupViews hands to ConfirmationAdapter and refreshSummary
 * uses for the bottom bar's total and item count. Reloads after address, invoice, promo, quantity
 * or identity changes go through OrderConfirmCallback, whose merge helpers carry user choices such
 * as the invoice medium, delivery day, typed mobile and chosen courier over into the new data.
 * Follow-up work is posted to mHandler as numbered messages, and submitOrder checks the mobile and
 * invoice before sending the order.
 */
package com.jm.android.selrelor.buyflow.activity.paycenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.ApiClient;
import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.selrelor.buyflow.adapter.paycenter.ConfirmationAdapter;
import com.jm.android.selrelor.buyflow.adapter.paycenter.PayCenterNewApiOrderDiscountAdapter;
import com.jm.android.selrelor.buyflow.adapter.paycenter.PayCenterSuitDetailAdapter;
import com.jm.android.selrelor.buyflow.adapter.paycenter.PayCenterUnreachableProductListAdapter;
import com.jm.android.selrelor.buyflow.adapter.paycenter.PaycenterDeliveryDayAdapter;
import com.jm.android.selrelor.buyflow.adapter.paycenter.UnSupportDialogListNewApiAdapter;
import com.jm.android.selrelor.buyflow.bean.ApiResponseData;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.buyflow.bean.paycenter.DeliveryInfo;
import com.jm.android.selrelor.buyflow.bean.paycenter.DialogInfo;
import com.jm.android.selrelor.buyflow.bean.paycenter.GoodsTaxInfo;
import com.jm.android.selrelor.buyflow.bean.paycenter.OrderItem;
import com.jm.android.selrelor.buyflow.bean.paycenter.PayCenterTicketsBean;
import com.jm.android.selrelor.buyflow.bean.paycenter.ProductItem;
import com.jm.android.selrelor.buyflow.dialog.listmessage.ListMessageDialogBuilder;
import com.jm.android.selrelor.buyflow.dialog.tax.TaxDialogBuilder;
import com.jm.android.selrelor.buyflow.listener.OrderActionListener;
import com.jm.android.selrelor.buyflow.network.ApiCallback;
import com.jm.android.selrelor.buyflow.network.BuyFlowNetwork;
import com.jm.android.buyflow.util.PayCenterItemAnimator;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.selrelor.buyflow.views.TaxDialogContentView;
import com.jm.android.selrelor.domain.usercenter.UcAccountManager;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.AddressActivity;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.jumeisdk.SdkSettings;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.request.action.ApiAction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayCenterActivity extends BuyFlowBaseActivity implements OrderActionListener {

	/**
	 * Message code sent to mHandler after a promo or red envelope page returns OK, and when
	 * setupViews cannot build the list. The delivery-day dialog sends the literal 10, so the two
	 * values must stay equal.
	 */
	private static final int UPDATE_ORDER_LIST_CLEAR = 10;

	/**
	 * Address id sent with confirmation, removal and quantity requests. It is set from the intent,
	 * from the address page result, and from every merged response, which gives "0" when the
	 * response has no address info.
	 */
	String addressId;
	/**
	 * Sent as next_page in the duration event logged on destroy.
	 */
	String nextPage;
	boolean destroyed = false;
	/**
	 * Last error text from a callback. A failure without a body falls back to a fixed message.
	 */
	String errorMessage = "";
	/**
	 * Page name used in tracking. trackConfirmShow resets it to pay_center and switches it to
	 * repay_center for presale balance orders.
	 */
	public String pageType = "";
	public String statSource = "";
	public String statChannel = "";
	public String statSubChannel = "";
	/**
	 * Tracking suffix. trackConfirmShow appends the presale sell form marker only if it is not
	 * already present, so repeated reloads add it at most once.
	 */
	public String eagleFpA = "";
	public String eagleFpB = "";
	/**
	 * Single mutable model shared with ConfirmationAdapter. Responses are merged into it field by
	 * field instead of replacing it, so the adapter keeps reading the same object.
	 */
	ConfirmationShowBean confirmation = new ConfirmationShowBean();
	@BindView(R.id.products_count) TextView mProducts_count;
	@BindView(R.id.laybuttom) RelativeLayout submitOrderLayout;
	@BindView(R.id.tv_PayTotoalPrice) TextView tv_PayTotoalPrice;
	@BindView(R.id.gosubmit_order) UnableQuickClickTextView gosubmit_order;
	@BindView(R.id.disable_mask) View disableMask;
	@BindView(R.id.order_listview) RecyclerView recyclerView;
	@BindView(R.id.cb_auth_agree) CheckBox authAgreeCheckBox;
	@BindView(R.id.tv_auth_word) TextView authAgreeWord;
	@BindView(R.id.tv_auth_protocal) TextView authAgreeProtocal;
	@BindView(R.id.cb_auth_layout) View authAgreeLayout;;
	/**
	 * Products flagged delivery_unreachable in the latest orders. collectUnreachableProducts
	 * rebuilds it and showUnreachableDialog lists it.
	 */
	private List<ProductItem> unreachableProducts;
	/**
	 * Set by the bottom bar's layout listener when its bottom edge moves up, which is read as the
	 * soft keyboard opening. KeyboardHideTouchListener reads it.
	 */
	boolean keyboardShown;
	/**
	 * Identity info kept across reloads, so the name and id typed on the identity page survive a
	 * new response as long as payer authorisation has not changed.
	 */
	private ConfirmationShowBean.IdVerifyInfo cachedIdVerifyInfo = null;
	/**
	 * Intent values that are only sent in tracking events. readIntentExtras overwrites these
	 * defaults, with null when a key is missing.
	 */
	private String autoCard = "0";
	private String cartFrom = "";
	/**
	 * Checkout session id from the intent. It is sent with every confirmation, promo, removal,
	 * quantity and submit request.
	 */
	private String confirmId;

	ConfirmationAdapter confirmAdapter;

	Handler mHandler = new PayCenterHandler(this);

	/**
	 * Only lays out the screen and logs page views. The first request is made in initPages, after
	 * the intent extras are read.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindCommonLayoutWithToolBar(R.layout.content_paycenter_order_layout, "结算中心", true);
		setWindowBackground();

		pageType = "pay_center";

		StatisticsTracker.trackPageView(pageType, statSource, statChannel, statSubChannel, System.currentTimeMillis(), eagleFpA, eagleFpB);
		StatisticsTracker.trackEvent(this, "易飞结算中心PV");
		StatisticsTracker.trackPageEvent(this, "结算中心PV");

	}

	@Override protected void onDestroy() {
		// Set before teardown so later work can tell the screen is gone.
		destroyed = true;
		super.onDestroy();

		// Tracking failures are swallowed so a JSON error never interrupts destroy. The duration
		// is whole seconds by integer division, so 95500 ms gives 95.
		try {
			JSONObject ah = new JSONObject();
			ah.put("cart_start_time", BuyflowUtils.formatTime(mActivityCreateTime));
			ah.put("cart_end_time", BuyflowUtils.formatTime(mActivityDestroyTime));
			ah.put("cart_duration_time", String.valueOf((mActivityDestroyTime - mActivityCreateTime) / 1000));
			ah.put("is_simple", 0);
			ah.put("next_page", nextPage);

			StatisticsTracker.trackJsonEvent(this, "app_confirm_duration_time", ah);
		} catch (Exception e) {
		}
	}

	/**
	 * Routes results by request code. Invoice settings replace the chosen invoice in place. The
	 * address page triggers a reload. Authorisation, phone binding and identity verification
	 * either reload or, for the first two, close the screen on failure.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 4444 and 5555 are the request codes used to open the promo card and red envelope pages.
		if ((requestCode == 5555 || requestCode == 4444) && resultCode == Activity.RESULT_OK) {
			mHandler.sendEmptyMessage(UPDATE_ORDER_LIST_CLEAR);
		} else if (requestCode == 2222 // 发票设置的返回
				&& resultCode == RESULT_OK) {
			// Only the invoice row is rebound. The total is not recalculated because the invoice
			// does not enter calculateTotalPrice.
			if (confirmation != null && confirmation.invoice != null) {
				confirmation.invoice.last_invoice = (ConfirmationShowBean.Invoice.LastInvoice) data.getSerializableExtra("INVOICE");
				confirmAdapter.notifyItemChanged(confirmAdapter.getInvoicePosition());
			}
		} else if (requestCode == 3333) {
			if (resultCode == 3333) {
				if (data != null) {
					Bundle b = data.getExtras();
					ConfirmationShowBean.Address.AddressInfo addr = (ConfirmationShowBean.Address.AddressInfo) b.getSerializable("addressObj");
					if (addr != null) {
						addressId = addr.address_id;
						// Passing true skips syncDefaultDelivery, so the server's default couriers
						// for the new address are kept.
						loadConfirmation(true);
					} else if (confirmation.address != null
							&& confirmation.address.address_info != null
							&& !TextUtils.isEmpty(confirmation.address.address_info.address_id)
							&& addr == null) {
						// No address came back but the screen already had one, so the data is
						// refreshed against the stored addressId, again without courier sync.
						loadConfirmation(true);
					}
				}
			} else if (resultCode == 4444) {
				loadConfirmation(false);
			}
		} else if (requestCode == 6666) {
			// Only result 2032 counts as success. Any other result, including backing out, toasts
			// and closes checkout, which also logs app_confirm_back through finish.
			if (resultCode == 2032) {
				// 重新从网络获取结算信息
				loadConfirmation(false);
			} else {
				toast("授权失败！");
				finish();
			}
		} else if (requestCode == 7777) {
			// Only result 1001 counts as a successful phone binding. Anything else closes
			// checkout.
			if (resultCode == 1001) {
				// 重新从网络获取结算信息
				loadConfirmation(false);
			} else {
				toast("绑定手机号失败！");
				finish();
			}
		} else if (requestCode == 8888 && resultCode == RESULT_OK) {
			String name = data.getStringExtra("param_name");
			String id_num = data.getStringExtra("param_id_num");
			String cert_id = data.getStringExtra("param_cert_id");
			boolean createOrderError = data.getBooleanExtra("param_create_order_error", false);
			if (cachedIdVerifyInfo == null) {
				cachedIdVerifyInfo = confirmation.idVerifyInfo;
			}
			if (cachedIdVerifyInfo != null) {
				cachedIdVerifyInfo.name = name;
				cachedIdVerifyInfo.id_num = id_num;
				cachedIdVerifyInfo.cert_id = cert_id;
			}
			// If the identity row is shown and the page reported no order error, a reload picks up
			// the new state. Otherwise (row hidden, no identity info, or param_create_order_error
			// set), the values go straight into confirmation and the order is submitted again.
			if (confirmation != null && confirmation.idVerifyInfo != null
					&& confirmation.idVerifyInfo.is_show == 1
					&& !createOrderError) {
				// 重新从网络获取结算信息
				loadConfirmation(false);
			} else {
				if (confirmation.idVerifyInfo == null) {
					confirmation.idVerifyInfo = new ConfirmationShowBean.IdVerifyInfo();
				}
				confirmation.idVerifyInfo.name = name;
				confirmation.idVerifyInfo.id_num = id_num;
				confirmation.idVerifyInfo.cert_id = cert_id;
				submitOrder();
			}
		}
	}

	/**
	 * Every exit through finish logs app_confirm_back, including the closes after failed
	 * authorisation or binding.
	 */
	@Override public void finish() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("is_simple", 0);
			StatisticsTracker.trackJsonEvent(this, "app_confirm_back", obj);
		} catch (Exception e) {
		}
		super.finish();
	}

	/**
	 * 用于根据配送信息的状态设置提交按钮的状态
	 */
	private void updateSubmitButton() {
		// Any deliveryUnreachable block shows the mask and makes the submit button unclickable. A
		// null block restores both, and a null confirmation leaves them unchanged.
		if (confirmation != null) {
			boolean normal = confirmation.deliveryUnreachable == null;
			disableMask.setVisibility(normal ? View.GONE : View.VISIBLE);
			gosubmit_order.setClickable(normal);
		}
	}

	/**
	 * Sums each order's payable amount: the orderPayAmount of its first default courier, or
	 * orderAmount when it has no courier list. BigDecimal keeps decimal strings exact, so "19.90"
	 * plus "0.10" gives "20.00". An order with couriers but no default adds nothing, and a parse
	 * error stops the loop and returns the partial sum.
	 */
	public String calculateTotalPrice() {
		BigDecimal totalPrice = new BigDecimal("0");
		try {
			if (confirmation.orders == null || confirmation.orders.size() == 0) {
				return "0";
			}

			for (OrderItem onorder : confirmation.orders) {
				List<DeliveryInfo> lsd = onorder.deliveryInfo;
				if (lsd != null && lsd.size() > 0) {
					for (DeliveryInfo dv : lsd) {
						if (dv.isDefault == 1) {
							totalPrice = totalPrice.add(new BigDecimal(dv.orderPayAmount));
							break;
						}
					}
				} else
					totalPrice = totalPrice.add(new BigDecimal(onorder.orderAmount));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return totalPrice.toString();
	}

	/**
	 * Paints the gray background on the decor view. It falls back to the list when there is no
	 * window or no decor view.
	 */
	private void setWindowBackground() {
		Window window = getWindow();
		if (window != null) {
			View decorView = window.getDecorView();
			if (decorView != null) {
				decorView.setBackgroundResource(R.color.selrelor_gray_background);
			} else {
				recyclerView.setBackgroundResource(R.color.selrelor_gray_background);
			}
		} else {
			recyclerView.setBackgroundResource(R.color.selrelor_gray_background);
		}
	}

	/**
	 * checkInvoice becomes the callback's skipOrderSync flag: true keeps the server's courier
	 * defaults, false copies the couriers currently chosen onto the new orders. A fresh
	 * ApiResponseData parses each response as ConfirmationShowBean.
	 */
	public void loadConfirmation(boolean checkInvoice) {
		ApiResponseData<ConfirmationShowBean> data = new ApiResponseData<ConfirmationShowBean>(ConfirmationShowBean.class);
		BuyFlowNetwork.requestConfirmation(this, data, addressId, confirmId, new OrderConfirmCallback(checkInvoice));
	}

	@Override
	public void reloadData() {
		super.reloadData();
		loadConfirmation(false);
	}

	/**
	 * Recomputes addressId from the current confirmation, using "0" when there is no address info.
	 * Only an error, not a failure, that happens before any adapter exists switches to the
	 * full-screen error view.
	 */
	private void updateAddress(final boolean isError) {
		ConfirmationShowBean.Address address = confirmation.address;
		addressId = "0";

		if (address != null && address.address_info != null) {
			ConfirmationShowBean.Address.AddressInfo addressInfo = address.address_info;
			addressId = addressInfo.address_id;
		}

		if (confirmAdapter == null && isError) {
			showErrorContentView(true);
		}
	}

	/**
	 * Callback shared by the confirmation, removal and quantity requests. Each outcome either
	 * posts a message to mHandler or merges the data into confirmation.
	 */
	class OrderConfirmCallback implements ApiCallback {

		/**
		 * When true, applyConfirmation keeps the new response's default couriers instead of
		 * copying the old selection.
		 */
		private boolean skipOrderSync;

		public OrderConfirmCallback(boolean plain) {
			skipOrderSync = plain;
		}

		@Override
		public void onError(ApiCallback.ApiError error) {

			// Network errors keep the screen's data and only toast. updateAddress still refreshes
			// addressId from what is already held.
			updateAddress(true);
			errorMessage = error.getMessage();
			toast(error.getMessage());
		}

		@Override
		public void onFail(ApiResponseData data) {
			updateAddress(false);
			// Only failures whose action is ApiAction.NONE record the message and post message 5.
			// Other actions post nothing here.
			if (data.getAction() == ApiAction.NONE) {
				if (data != null)
					errorMessage = data.message;
				else
					errorMessage = "数据获取失败";
				mHandler.sendEmptyMessage(5);
			}
		}

		@Override
		public void onSuccess(ApiResponseData data) {
			// The special statuses noauth, needbindmobile and return are posted as messages 17, 18
			// and 19 carrying the bean, and leave confirmation untouched. Any other status is
			// merged and then posts message 2. A null body is handled like a failure, with a fixed
			// message.
			final ConfirmationShowBean newConfirm = (ConfirmationShowBean) data.data;
			if (null != newConfirm) {

				if (null != newConfirm.status && newConfirm.status.equals("noauth")) {
					Message m = mHandler.obtainMessage(17, newConfirm);
					mHandler.sendMessage(m);
				} else if (null != newConfirm.status && newConfirm.status.equals("needbindmobile")) {
					// 状态code为needbindmobile，表示需要绑定手机号
					Message m = mHandler.obtainMessage(18, newConfirm);
					mHandler.sendMessage(m);
				} else if (null != newConfirm.status && newConfirm.status.equals("return")) {
					Message m = mHandler.obtainMessage(19, newConfirm);
					mHandler.sendMessage(m);
				} else {
					showNormalContentView(true);
					applyConfirmation(newConfirm);
					mHandler.sendEmptyMessage(2);
				}
			} else {
				updateAddress(false);
				errorMessage = "数据获取失败";
				mHandler.sendEmptyMessage(5);
			}
		}

		/**
		 * Plain blocks are overwritten. Invoice, delivery days and mobile go through merge helpers
		 * that keep local choices. Identity info prefers the cached copy. Orders are replaced in
		 * place after the optional courier sync.
		 */
		private void applyConfirmation(ConfirmationShowBean newConfirm) {
			List<OrderItem> newList = newConfirm.orders;
			confirmation.summary = newConfirm.summary;
			confirmation.confirm_type_info = newConfirm.confirm_type_info;
			confirmation.notice = newConfirm.notice;
			confirmation.deliveryUnreachable = newConfirm.deliveryUnreachable;

			mergeInvoice(newConfirm);
			mergeDeliveryDays(newConfirm);
			mergeMobileInfo(newConfirm);
			confirmation.buyInfo = newConfirm.buyInfo;
			confirmation.headInfo = newConfirm.headInfo;
			confirmation.submitInfo = newConfirm.submitInfo;

			confirmation.auth = newConfirm.auth;

			if (newConfirm.idVerifyInfo != null) {
				// When the user is already authorised, the cache, which may hold values typed on
				// the identity page, is kept unless there was none or its is_payer_auth differs
				// from the response.
				if (newConfirm.idVerifyInfo.is_payer_auth == 1) {
					// 已授权
					if (cachedIdVerifyInfo == null
							|| cachedIdVerifyInfo.is_payer_auth != newConfirm.idVerifyInfo.is_payer_auth) {
						// 用授权信息更新身份信息
						cachedIdVerifyInfo = newConfirm.idVerifyInfo;
					}
				} else {
					//未授权，直接用网络给的身份信息
					cachedIdVerifyInfo = newConfirm.idVerifyInfo;
				}
				// Both fields now share one object, so later edits through either one are seen by
				// the other.
				confirmation.idVerifyInfo = cachedIdVerifyInfo;
			} else {
				// A response without identity info also drops the cache, so stale typed values
				// cannot come back later.
				confirmation.idVerifyInfo = null;
				cachedIdVerifyInfo = null;
			}

			ConfirmationShowBean.Address addr = newConfirm.address;
			confirmation.address = addr;

			addressId = "0";
			if (addr != null && addr.address_info != null) {
				ConfirmationShowBean.Address.AddressInfo addressInfo = addr.address_info;
				addressId = addressInfo.address_id;
			}

			// Must run before the clear below, because it reads the old orders' default couriers
			// and writes the matches into newList.
			if (!skipOrderSync && confirmation.orders != null && confirmation.orders.size() > 0) {
				syncDefaultDelivery(newList);
			}

			// The orders list is cleared and refilled instead of being reassigned to newList, so
			// the same list instance stays in confirmation.
			if (confirmation.orders != null && confirmation.orders.size() > 0) {
				confirmation.orders.clear();
			} else {
				confirmation.orders = new ArrayList<OrderItem>();
			}
			confirmation.orders.addAll(newList);

			// With no orders the helper returns before clearing, so the previous unreachable list
			// is kept.
			collectUnreachableProducts(confirmation.orders);
		}

	}

	/**
	 * Keeps the user's invoice choice when the new response still offers its medium as usable. For
	 * example, if the old choice used medium A and the new medium_map lists A with useable "1",
	 * the old last_invoice and its typed title stay. If A is missing or not "1", the server's
	 * last_invoice replaces it. A null or non-choosable new invoice, or an old one with nothing
	 * chosen, is taken whole.
	 */
	private void mergeInvoice(ConfirmationShowBean newConfirm) {
		ConfirmationShowBean.Invoice newInvoice = newConfirm.invoice;
		if (newInvoice == null || newInvoice.allow_choose == 0) {
			confirmation.invoice = newInvoice;
			return;
		}

		ConfirmationShowBean.Invoice oldInvoice = confirmation.invoice;
		if (oldInvoice == null || oldInvoice.last_invoice == null || oldInvoice.allow_choose == 0) {
			confirmation.invoice = newInvoice;
			return;
		}

		// The fields other than last_invoice are refreshed from the server on the existing invoice
		// object.
		confirmation.invoice.message = newInvoice.message;
		confirmation.invoice.allow_choose = newInvoice.allow_choose;
		confirmation.invoice.tips = newInvoice.tips;
		confirmation.invoice.medium_map = newInvoice.medium_map;
		confirmation.invoice.notice = newInvoice.notice;

		ConfirmationShowBean.Invoice.LastInvoice oldLast = oldInvoice.last_invoice;
		ConfirmationShowBean.Invoice.LastInvoice newLast = newInvoice.last_invoice;

		String lastChoosedMedium = oldLast.invoice_medium;

		boolean hasMedium = false;

		if (newInvoice.medium_map != null && newInvoice.medium_map.size() > 0) {

			for (ConfirmationShowBean.Invoice.InvoiceMedium invoiceMedium : newInvoice.medium_map) {
				if (invoiceMedium.invoice_medium.equals(lastChoosedMedium) && "1".equals(invoiceMedium.useable)) {
					hasMedium = true;
					break;
				}
			}

			if (!hasMedium) {
				confirmation.invoice.last_invoice = newLast;
			}

			return;
		}

		// Without a medium list, the server's choice wins.
		confirmation.invoice.last_invoice = newLast;
		return;
	}

	/**
	 * If both lists exist and no new day is both default and locked, the current selection is
	 * re-marked in the new list. For example, a current type "evening" makes the new "evening" day
	 * default and the others 0. An empty current type makes days with an empty type default. A
	 * current type missing from the new list leaves no default at all.
	 */
	private void mergeDeliveryDays(ConfirmationShowBean newConfirm) {
		List<ConfirmationShowBean.DeliveryDay> currentDays = confirmation.deliveryDays;
		List<ConfirmationShowBean.DeliveryDay> newDays = newConfirm.deliveryDays;

		if (currentDays == null || newDays == null) {
			confirmation.deliveryDays = newDays;
			return;
		}

		boolean mergeCurrent = true;
		for (ConfirmationShowBean.DeliveryDay day : newConfirm.deliveryDays) {
			if (day.is_disable_edit == 1 && day.isDefault == 1) {
				mergeCurrent = false;
			}
		}

		if (!mergeCurrent) {
			confirmation.deliveryDays = newConfirm.deliveryDays;
			return;
		}

		// 按当前选中的收货时间标记新的默认项
		String currentdefaultDay = getSelectedDeliveryType();

		// getSelectedDeliveryType still reads the old list at this point, because
		// confirmation.deliveryDays is only replaced at the end.
		for (ConfirmationShowBean.DeliveryDay newDay : newConfirm.deliveryDays) {
			if (TextUtils.isEmpty(currentdefaultDay) && TextUtils.isEmpty(newDay.type)) {
				newDay.isDefault = 1;
				continue;
			}
			if (!TextUtils.isEmpty(currentdefaultDay) && !TextUtils.isEmpty(newDay.type)) {
				newDay.isDefault = currentdefaultDay.equals(newDay.type) ? 1 : 0;
			} else {
				newDay.isDefault = 0;
			}
		}
		confirmation.deliveryDays = newConfirm.deliveryDays;
	}

	/**
	 * When the mobile is editable and the old number is non-empty without a '*' mask, the old
	 * number overwrites the server's value, so a number typed in onMobileChanged survives a
	 * reload. For example, old "12345678901" beats new "123****8901", while an old masked number
	 * lets the server's value through.
	 */
	private void mergeMobileInfo(ConfirmationShowBean newConfirm) {
		final ConfirmationShowBean.MobileInfo mobileInfo = confirmation.mobileInfo;
		final ConfirmationShowBean.MobileInfo newMobileInfo = newConfirm.mobileInfo;

		if (newMobileInfo == null) {
			confirmation.mobileInfo = newConfirm.mobileInfo;
			return;
		}

		if (mobileInfo == null) {
			confirmation.mobileInfo = newConfirm.mobileInfo;
			return;
		}

		if (newMobileInfo.is_disable_edit == 0) {
			boolean isReturnMaskphoneNumber =
					!TextUtils.isEmpty(mobileInfo.mobile) && !mobileInfo.mobile.contains("*");
			if (isReturnMaskphoneNumber) {
				newConfirm.mobileInfo.mobile = mobileInfo.mobile;
			}
		}
		confirmation.mobileInfo = newConfirm.mobileInfo;
	}

	/**
	 * Builds the list from confirmation. The header and button state come first, then the saved
	 * delivery day, so the adapter is created over the final defaults. A null confirmation or any
	 * exception posts UPDATE_ORDER_LIST_CLEAR instead. Each call creates a new adapter and a new
	 * checkbox listener.
	 */
	protected void setupViews() {
		try {

			if (confirmation != null) {

				updateHeader();
				restoreDeliveryPosition();

				confirmAdapter = new ConfirmationAdapter(confirmation, PayCenterActivity.this, this);
				recyclerView.setLayoutManager(new LinearLayoutManager(this));
				recyclerView.setItemAnimator(new PayCenterItemAnimator());
				recyclerView.setAdapter(confirmAdapter);
				recyclerView.setOnTouchListener(new KeyboardHideTouchListener());

				// setChecked in refreshSummary also fires this listener, but onAuthCheckedChanged
				// ignores calls that match the stored state.
				authAgreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						onAuthCheckedChanged(isChecked);
					}
				});

				refreshSummary();

			} else {
				mHandler.sendEmptyMessage(UPDATE_ORDER_LIST_CLEAR);
			}
		} catch (Exception e) {
			mHandler.sendEmptyMessage(UPDATE_ORDER_LIST_CLEAR);

		}
	}

	/**
	 * Does nothing when no view has focus, since the window token comes from the focused view.
	 */
	public void hideKeyboard() {
		View v = getCurrentFocus();
		if (v != null) {
			InputMethodManager close = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			close.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Requires the intent to carry extras. A missing key leaves its field null, and for autoCard
	 * and cartFrom that replaces the defaults.
	 */
	public void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		confirmId = bundle.getString("confirm_id");
		addressId = bundle.getString("address_id");
		autoCard = bundle.getString("auto_card");
		cartFrom = bundle.getString("cart_from");
	}

	/**
	 * Redraws the agreement row, the total from calculateTotalPrice formatted by BuyflowUtils, and
	 * the item count from summary.quantity, which is 0 when absent. The bar gets its layout
	 * listener only while it is still GONE, so repeated calls do not stack listeners.
	 */
	public void refreshSummary() {
		authAgreeLayout.setVisibility(confirmation.auth == null ? View.GONE : View.VISIBLE);
		if (confirmation.auth != null) {
			authAgreeWord.setText(confirmation.auth.auth_word);
			authAgreeProtocal.setText(confirmation.auth.auth_name);
			authAgreeCheckBox.setChecked(confirmation.auth.auth_checked == 1);
		}
		int quantity = 0;
		if (confirmation.summary != null) {
			quantity = confirmation.summary.quantity;
		}
		String taotalPrice = BuyflowUtils.formatPrice(calculateTotalPrice());
		tv_PayTotoalPrice.setText(taotalPrice);

		mProducts_count.setVisibility(View.VISIBLE);
		mProducts_count.setText("共" + quantity + "件商品");

		if (submitOrderLayout.getVisibility() == View.GONE) {
			submitOrderLayout.setVisibility(View.VISIBLE);
			submitOrderLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					// A smaller bottom than before means the bar moved up, which is taken as the
					// keyboard opening. Any other layout change clears the flag.
					keyboardShown = bottom < oldBottom;
				}
			});
		}
	}

	/**
	 * The title and button text come from the response. A missing block leaves the previous text
	 * in place.
	 */
	final void updateHeader() {
		ConfirmationShowBean.HeadInfo headInfo = confirmation.headInfo;
		if (headInfo != null) {
			setTitle(headInfo.title);
		}

		ConfirmationShowBean.SubmitInfo submitInfo = confirmation.submitInfo;
		if (submitInfo != null) {
			gosubmit_order.setText(submitInfo.title);
		}
		updateSubmitButton();
	}

	/**
	 * Order matters: the extras must be read before loadConfirmation, which sends the confirmId
	 * and addressId read there.
	 */
	@Override public void initPages() {
		showNormalContentView(false);
		readIntentExtras();
		loadConfirmation(false);
	}

	/**
	 * Returns false so the list still receives the touch and can scroll.
	 */
	class KeyboardHideTouchListener implements View.OnTouchListener {
		@Override public boolean onTouch(View v, MotionEvent event) {
			if (keyboardShown) {
				hideKeyboard();
			}
			return false;
		}
	}

	/**
	 * A quick repeat tap only toasts. A chosen invoice must be type 1 or 2, and type 2 also needs
	 * a company name, so type 2 with an empty name toasts and does not submit. The tap is tracked
	 * whether or not a submission started.
	 */
	@OnClick({ R.id.gosubmit_order, R.id.tv_auth_protocal })
	public void clickSubmit(View v) {
		switch (v.getId()) {
			case R.id.gosubmit_order:
				if (gosubmit_order.isQuickClick()) {
					toast("正在提交，不要心急哟");
					return;
				}
				if (confirmation.invoice != null && confirmation.invoice.last_invoice != null) {
					if (confirmation.invoice.last_invoice.is_choosed == 1) {
						final ConfirmationShowBean.Invoice.LastInvoice last_invoice = confirmation.invoice.last_invoice;
						if (last_invoice.invoice_type != 1 && last_invoice.invoice_type != 2) {
							toast("请选择发票类型");
						} else if (2 == last_invoice.invoice_type && TextUtils.isEmpty(last_invoice.invoice_company_name)) {
							toast("请输入发票抬头");
						} else {
							submitOrder();
						}
					} else {
						submitOrder();
					}
				} else {
					submitOrder();
				}

				StatisticsTracker.trackAction("submit_orders", pageType, System.currentTimeMillis(), "", "");
				StatisticsTracker.trackClickWithLabel(this, "结算中心", "提交订单按钮总点击量", "页面底端提交订单按钮");
				break;
			case R.id.tv_auth_protocal:
				// The agreement link opens through the URL scheme engine, and only when an
				// agreement block exists.
				if (confirmation.auth != null) {
					URLSchemeEngine.openScheme(this, confirmation.auth.auth_url);
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Submits only when validateMobile passes. It sends the selected day type, a map from order
	 * key to courier, the invoice only when is_choosed is 1, the mobile with spaces removed, the
	 * certificate id, and auth_checked as text or null. SubmitOrderCallback handles the result.
	 */
	private void submitOrder() {
		String conf_id = confirmId;

		if (validateMobile()) {

			String addrId = addressId;

			String deliveryType = getSelectedDeliveryType();

			Map<String, String> deliveryMap = buildDeliveryMap();

			ConfirmationShowBean.Invoice.LastInvoice invoice = null;
			if (confirmation.invoice != null && confirmation.invoice.last_invoice != null
					&& confirmation.invoice.last_invoice.is_choosed == 1) {
				invoice = confirmation.invoice.last_invoice;
			}

			// md5_mobile holds the stored number with its spaces stripped, so "123 4567 8901"
			// becomes "12345678901".
			String md5_mobile = null;
			if (null != confirmation.mobileInfo) {
				md5_mobile = confirmation.mobileInfo.mobile;
				// 去掉手机号中的空格
				if (!TextUtils.isEmpty(md5_mobile)) {
					md5_mobile = md5_mobile.replaceAll(" ", "");
				}
			}
			String authChecked = null;
			if (confirmation.auth != null) {
				authChecked = "" + confirmation.auth.auth_checked;
			}
			BuyFlowNetwork.submitOrder(this, conf_id, addrId, deliveryType, deliveryMap,
					invoice, null,
					confirmation.idVerifyInfo == null ? null : confirmation.idVerifyInfo.cert_id,
					md5_mobile, authChecked,
					new SubmitOrderCallback(this));
		}
	}

	/**
	 * Opens the ticket picker with request 4444. Its OK result refreshes the list through
	 * onActivityResult.
	 */
	@Override
	public void onSelectPromoCard(String link) {
		if (!TextUtils.isEmpty(link)) {
			StatisticsTracker.trackClick(this, "结算中心", "点击使用现金券");
			trackPromoClick(0, true);
			PayCenterTicketActivity.start(this, confirmId, link, true, 4444);
		}
	}

	/**
	 * Opens the red envelope picker with request 5555, which is handled the same way as the promo
	 * card.
	 */
	@Override
	public void onSelectRedEnvelope(String link) {
		if (!TextUtils.isEmpty(link)) {
			StatisticsTracker.trackClick(this, "结算中心", "点击使用红包");
			trackPromoClick(0, false);
			PayCenterTicketActivity.start(this, confirmId, link, false, 5555);
		}
	}

	/**
	 * Toggles the card in place through the promo API without leaving the screen. It is tracked
	 * with is_used 1, while the picker is tracked with 0.
	 */
	@Override
	public void onTogglePromoCard(String link) {
		if (!TextUtils.isEmpty(link)) {
			trackPromoClick(1, true);
			BuyFlowNetwork.usePromo(PayCenterActivity.this, link, confirmId, true, new PromoCardUseCallback(this));
		}

	}

	@Override
	public void onToggleRedEnvelope(String link) {
		if (!TextUtils.isEmpty(link)) {
			trackPromoClick(1, false);
			BuyFlowNetwork.usePromo(PayCenterActivity.this, link, confirmId, false, new RedEnvelopeUseCallback(this));
		}
	}

	/**
	 * is_used is 0 when a picker opens and 1 for an in-place toggle. position tells cards from red
	 * envelopes.
	 */
	private void trackPromoClick(int isUsed, boolean isPromoCard) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("is_used", isUsed);
			obj.put("position", isPromoCard ? "promo_card" : "red_envelope");
		} catch (JSONException e) {
		}
		StatisticsTracker.trackJsonEvent(this, "app_confirm_promo_red_click", obj);
	}

	/**
	 * A locked address does nothing beyond tracking. A full address, with an id and a structured
	 * address, opens the picker preselected on it. Anything else opens the address form. Both
	 * return under request 3333.
	 */
	@Override
	public void onAddressClick() {
		StatisticsTracker.trackClick(this, "结算中心", "点击收货地址");
		if (confirmation.address != null && confirmation.address.is_disable_edit == 1) {
			return;
		}

		if (confirmation.address != null
				&& confirmation.address.address_info != null
				&& confirmation.address.address_info.address_id != null
				&& confirmation.address.address_info.structured_address != null) {
			StatisticsTracker.trackEvent(this, "new_地址管理_页面展示");
			AddressActivity.AddrConfig config = new AddressActivity.AddrConfig();
			config.setDefaultSelAddrId(confirmation.address.address_info.address_id)
					.setEnableTD(true)
					.setNeedCheckCode(true)
					.setIsHaiTao(confirmation.address.need_id_num == 1)
					.setEditIdCard(confirmation.address.need_id_num == 1);
			AddressActivity.toAddrActivity(this, config, 3333);
		} else {
			openAddressEdit();
		}

	}

	/**
	 * show_type 1 opens the help page and 2 the list of products without an invoice. Other values
	 * do nothing.
	 */
	@Override
	public void onInvoiceTipClick() {
		if (confirmation.invoice != null && confirmation.invoice.tips != null) {
			if (confirmation.invoice.tips.show_type == 1) {
				openInvoiceHelp();
			} else if (confirmation.invoice.tips.show_type == 2) {
				showInvoiceUnsupportedDialog();
			}
		}
	}

	/**
	 * Needs both the unreachable block and at least one flagged product. The positive button opens
	 * the address flow or asks the server to remove the products, depending on the block's action,
	 * and any other action does nothing. Tracking runs only when the dialog is actually shown.
	 */
	@Override
	public void showUnreachableDialog() {
		if (confirmation == null ||
				confirmation.deliveryUnreachable == null
				|| unreachableProducts == null
				|| unreachableProducts.size() == 0) {
			return;
		}

		final ConfirmationShowBean.DeliveryUnreachable deliveryUnreachable = confirmation.deliveryUnreachable;
		final PayCenterUnreachableProductListAdapter adapter = new PayCenterUnreachableProductListAdapter(PayCenterActivity.this);
		adapter.setData(unreachableProducts);

		// Any open message dialog is dismissed first, so mMessageDialog holds a single dialog.
		dismissMessageDialog();
		mMessageDialog = new ListMessageDialogBuilder(PayCenterActivity.this)
				.setTitle(deliveryUnreachable.win_title)
				.setAdapter(adapter)
				.setCancelable(true)
				.setPositiveText(deliveryUnreachable.link_label)
				.setPositiveListener(new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if ("redirect_address_list".equals(deliveryUnreachable.action)) {
							onAddressClick();
						} else if ("remove".equals(deliveryUnreachable.action)) {
							removeUnreachableProducts();
						}
					}
				})
				.setNegativeText("取消")
				.setNegativeListener(new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.create();

		if (isShowMessageDialog()) {
			mMessageDialog.show();
			Map<String, String> param = new HashMap<>();
			if ("remove".equals(deliveryUnreachable.action)) {
				param.put("type", "part_unavailable");
			} else if ("redirect_address_list".equals(deliveryUnreachable.action)) {
				param.put("type", "all_unavailable");
			}

			StatisticsTracker.trackMapEvent("show_addr_unavailable_dialog", param, this);
			StatisticsTracker.trackMapEvent("click_addr_unavailable", null, this);

		}

	}

	/**
	 * Null input and lists with one option are ignored. Otherwise the option whose type matches d
	 * becomes the only default in la and the total is recomputed. The list rows themselves are not
	 * rebound here.
	 */
	@Override
	public void onDeliverySelected(List<DeliveryInfo> la, DeliveryInfo d) {
		if (d == null || la == null || la.size() <= 1) {
			return;
		}

		StatisticsTracker.trackClickWithLabel(this, "结算中心", "快递选择", d.title);

		if (la != null && la.size() > 0) {
			for (DeliveryInfo item : la) {
				if (item.type.equals(d.type)) {
					item.isDefault = 1;
				} else {
					item.isDefault = 0;
				}
			}
		}
		refreshSummary();
	}

	/**
	 * Shows the order's discount breakdown only when it has at least one item.
	 */
	@Override
	public void showOrderDiscount(OrderItem orderItem) {
		if (orderItem == null) {
			return;
		}

		OrderItem.DiscountInfo discountInfo = orderItem.discountInfo;
		if (discountInfo == null || discountInfo.discount_view == null || discountInfo.discount_view.items == null
				|| discountInfo.discount_view.items.size() == 0) {
			return;
		}

		OrderItem.DiscountInfo.DiscountView discountView = discountInfo.discount_view;

		PayCenterNewApiOrderDiscountAdapter adapter = new PayCenterNewApiOrderDiscountAdapter(PayCenterActivity.this);
		adapter.setData(discountView.items);
		showListMessage(discountView.title, discountView.footer, adapter, null);
	}

	/**
	 * Shows the items inside a bundle, only when there is at least one child item.
	 */
	@Override
	public void showSuitDetail(DialogInfo dialogInfo) {
		if (dialogInfo == null || dialogInfo.child_items == null || dialogInfo.child_items.size() == 0) {
			return;
		}
		PayCenterSuitDetailAdapter adapter = new PayCenterSuitDetailAdapter(PayCenterActivity.this);
		adapter.setData(dialogInfo.child_items);
		showListMessage(dialogInfo.title, dialogInfo.footer, adapter, null);
	}

	/**
	 * Sets is_choosed on the current invoice choice and rebinds its row. When the invoice is
	 * turned on, the list scrolls to its last row after 300 ms.
	 */
	@Override
	public void onInvoiceSwitch(boolean needInvoice) {
		if (confirmation.invoice != null && confirmation.invoice.last_invoice != null) {
			confirmation.invoice.last_invoice.is_choosed = needInvoice ? 1 : 0;
		}
		confirmAdapter.notifyItemChanged(confirmAdapter.getInvoicePosition());

		if (needInvoice) {
			mHandler.postDelayed(new Runnable() {
				@Override public void run() {
					recyclerView.scrollToPosition(confirmAdapter.getItemCount() - 1);
				}
			}, 300);
		}
	}

	/**
	 * Passes the current choice, media and notice. The edited choice comes back under INVOICE with
	 * request 2222.
	 */
	@Override
	public void openInvoiceSetting() {
		Intent intent = new Intent(this, PayCenterInvoiceSettingActivity.class);
		intent.putExtra("INVOICE", confirmation.invoice.last_invoice);
		intent.putExtra("INVOICE_MEDIUM", confirmation.invoice.medium_map);
		intent.putExtra("NOTICE", confirmation.invoice.notice);
		startActivityForResult(intent, 2222);
	}

	/**
	 * Fails only when a mobile block exists and its number is empty. It then toasts the server's
	 * empty_desc and scrolls to the mobile row. No mobile block counts as valid.
	 */
	private boolean validateMobile() {
		boolean result = true;
		if (confirmation.mobileInfo != null && TextUtils.isEmpty(confirmation.mobileInfo.mobile)) {
			result = false;
			toast(confirmation.mobileInfo.empty_desc);
			recyclerView.smoothScrollToPosition(confirmAdapter.getMobilePosition());
		}
		return result;
	}

	/**
	 * Opens the address page with the default display and the back-to-manager option off and page
	 * type 18. The result comes back under request 3333.
	 */
	private void openAddressEdit() {
		AddressActivity.AddrConfig config = new AddressActivity.AddrConfig();
		config.setNeedCheckCode(true)
				.setEnableTD(true)
				.setIsHaiTao(confirmation.address.need_id_num == 1)
				.setEditIdCard(confirmation.address.need_id_num == 1)
				.setShowDefaultAddr(false)
				.setNeedBackManager(false)
				.setNotShowDefault(true)
				.setActivePageType(18);
		AddressActivity.toAddrActivity(this, config, 3333);
	}

	/**
	 * Maps orderKey to the type of the first default courier for orders with needExpress set. For
	 * example, two express orders whose defaults are "std" and "fast" give {k1=std, k2=fast}. An
	 * order with needExpress 0 or no default is left out, and a repeated key keeps the later
	 * order's type.
	 */
	private Map<String, String> buildDeliveryMap() {
		Map<String, String> result = new HashMap<String, String>();

		List<OrderItem> orders = confirmation.orders;
		if (orders == null || orders.size() == 0) {
			return result;
		}
		for (OrderItem od : orders) {
			if (od.needExpress == 0) {
				continue;
			}
			List<DeliveryInfo> lsd = od.deliveryInfo;
			if (lsd != null && lsd.size() > 0) {
				for (DeliveryInfo dv : lsd) {
					if (dv.isDefault == 1) {
						result.put(od.orderKey, dv.type);
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Returns the first default day's type, or "" when there are no days, no default, or a null
	 * type.
	 */
	private String getSelectedDeliveryType() {

		String dayStr = "";
		if (confirmation.deliveryDays != null && confirmation.deliveryDays.size() != 0) {

			for (ConfirmationShowBean.DeliveryDay day : confirmation.deliveryDays) {
				if (day.isDefault == 1) {
					dayStr = day.type;
					break;
				}
			}
			if (dayStr == null) {
				dayStr = "";
			}
		}
		return dayStr;
	}

	/**
	 * A default day that is locked blocks the dialog completely.
	 */
	@Override
	public void showDeliveryDayDialog() {
		if (confirmation.deliveryDays == null || confirmation.deliveryDays.size() == 0) {
			return;
		}

		for (int i = 0; i < confirmation.deliveryDays.size(); i++) {
			ConfirmationShowBean.DeliveryDay d = confirmation.deliveryDays.get(i);
			if (d.isDefault == 1 && d.is_disable_edit == 1) {
				return;
			}
		}

		PaycenterDeliveryDayAdapter adapter = new PaycenterDeliveryDayAdapter(this);

		adapter.setData(confirmation.deliveryDays);

		final List<ConfirmationShowBean.DeliveryDay> ls = confirmation.deliveryDays;
		showOptionalListMessage("请选择收货时间", "取消", adapter, new DialogInterface.OnClickListener() {

			// which is the tapped row index. It becomes the only default and is saved as
			// paycenter_receive_position, which restoreDeliveryPosition applies on the next
			// setupViews.
			@Override public void onClick(DialogInterface dialog, int which) {
				for (int i = 0; i < ls.size(); i++) {
					ConfirmationShowBean.DeliveryDay day = ls.get(i);
					if (which == i) {
						day.isDefault = 1;
						getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("paycenter_receive_position", i).apply();
					} else {
						day.isDefault = 0;
					}
				}
				mHandler.sendEmptyMessage(10);
			}
		});

	}

	/**
	 * Overwrites the server's default day with the index saved by the delivery-day dialog, except
	 * for a locked day. It runs before the adapter is built, so the adapter sees the result. An
	 * index past the end, for example 3 with two days, leaves no default. The saved value is a
	 * position, not a type, so it only points at the same day while the list order stays the same.
	 */
	private void restoreDeliveryPosition() {
		// Read before the empty check. The fallback 0 selects the first day when nothing was
		// saved.
		int pos = getSharedPreferences("user", Context.MODE_PRIVATE).getInt("paycenter_receive_position", 0);
		if (confirmation.deliveryDays == null || confirmation.deliveryDays.size() == 0) {
			return;
		}
		for (ConfirmationShowBean.DeliveryDay day : confirmation.deliveryDays) {
			if (day.isDefault == 1 && day.is_disable_edit == 1) {
				return;
			}
		}

		for (int i = 0; i < confirmation.deliveryDays.size(); i++) {
			confirmation.deliveryDays.get(i).isDefault = i == pos ? 1 : 0;
		}
	}

	/**
	 * Expects invoice tips to exist. It is reached from the tip click and from the unsupported
	 * dialog's link.
	 */
	protected void openInvoiceHelp() {
		Intent intent = new Intent(this, ImgURLActivity.class);
		intent.putExtra(ImgURLActivity.EXTRA_URL, confirmation.invoice.tips.url);
		intent.putExtra(ImgURLActivity.EXTRA_TITLE, "发票说明");
		intent.putExtra("eagleFP", pageType);
		intent.putExtra("eagleFPA", eagleFpA);
		startActivity(intent);
	}

	/**
	 * Lists the products that cannot get an invoice, with a link to the help page. The dialog is
	 * not cancelable, so its OK button closes it.
	 */
	private void showInvoiceUnsupportedDialog() {
		if (confirmation.invoice == null || confirmation.invoice.tips == null) {
			return;
		}

		ConfirmationShowBean.Invoice.Tip.NotInvoiceInfo notInvoiceInfo = confirmation.invoice.tips.not_invoice_info;
		if (notInvoiceInfo == null) {
			return;
		}

		List<PayCenterTicketsBean.ForbiddenProducts.ItemView.Items> items = notInvoiceInfo.lists;
		if (items == null || items.size() <= 0) {
			return;
		}

		UnSupportDialogListNewApiAdapter adapter = new UnSupportDialogListNewApiAdapter(this);
		adapter.setData(items);
		dismissMessageDialog();
		mMessageDialog = new ListMessageDialogBuilder(this).setTitle(notInvoiceInfo.title)
				.setLinkText("发票详细说明")
				.setLinkIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.small_arrow_right, null))
				.setAdapter(adapter)
				.setLinkListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openInvoiceHelp();
					}
				}).setCancelable(false).setPositiveText("确定").setPositiveListener(
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create();

		if (isShowMessageDialog()) {
			mMessageDialog.show();
		}

	}

	/**
	 * Builds and shows a separate dialog each time. It is not stored in mMessageDialog, so
	 * dismissMessageDialog does not close it.
	 */
	@Override
	public void showTaxDialog(GoodsTaxInfo goodsTaxInfo) {
		if (goodsTaxInfo == null) {
			return;
		}
		TaxDialogContentView contentView = new TaxDialogContentView(this);
		contentView.setData(goodsTaxInfo, null);
		TaxDialogBuilder tdb = new TaxDialogBuilder(this);

		tdb.setTitle(goodsTaxInfo.title).setContentView(contentView).setCancelable(true).setButtonText("知道了").create().show();

	}

	/**
	 * Stores the raw text with its spaces. Once the text has 11 or more characters without spaces,
	 * the keyboard closes, so "123 4567 8901" hides it.
	 */
	@Override
	public void onMobileChanged(String mobile) {
		if (confirmation.mobileInfo != null) {
			confirmation.mobileInfo.mobile = mobile;

			if (!TextUtils.isEmpty(mobile)) {
				//先把空格去掉，再判断是否小于11位
				mobile = mobile.replaceAll(" ", "");
				if (mobile.length() >= 11) {
					hideKeyboard();
				}
			}
		}
	}

	@Override
	public void onQuantityIncrease(String confirmId, ProductItem item) {
		changeQuantity(confirmId, item, 1);
	}

	@Override
	public void onQuantityDecrease(String confirmId, ProductItem item) {
		changeQuantity(confirmId, item, -1);
	}

	/**
	 * Acts only when the new state differs from the stored auth_checked, so setChecked with the
	 * same value does nothing. It then stores the state, rebinds the agreement row, updates the
	 * submit button and tracks "on" or "off".
	 */
	public void onAuthCheckedChanged(boolean checked) {
		if (confirmation.auth != null && checked != (confirmation.auth.auth_checked == 1)) {
			confirmation.auth.auth_checked = checked ? 1 : 0;
			confirmAdapter.notifyItemChanged(confirmAdapter.getAuthPosition());
			updateSubmitButton();

			JSONObject params = new JSONObject();
			try {
				if (confirmation.auth.auth_checked == 1) {
					params.put("type", "on");
				} else {
					params.put("type", "off");
				}
				params.put("abtest", SdkSettings.getAbTestParams(this).get("ab"));
			} catch (JSONException je) {
				je.printStackTrace();
			}
			StatisticsTracker.trackJsonEvent(this, "app_confirm_license", params);
		}
	}

	/**
	 * Shows a progress dialog and runs IdVerifyRunnable 1.5 seconds later on mHandler. Without
	 * identity info, or while the screen is finishing, nothing happens.
	 */
	@Override
	public void showIdVerify(boolean needVerify) {
		if (confirmation != null && confirmation.idVerifyInfo != null) {
			ConfirmationShowBean.IdVerifyInfo idVerifyInfo = confirmation.idVerifyInfo;
			if (mHandler != null && !isFinishing()) {
				showProgressDialog();
				mHandler.postDelayed(new IdVerifyRunnable(this, idVerifyInfo, needVerify), 1500L);
			}
		}
	}

	/**
	 * Only the remove action sends a request. Its response reloads through OrderConfirmCallback
	 * with courier sync on.
	 */
	public void removeUnreachableProducts() {
		if (confirmation.deliveryUnreachable == null
				|| TextUtils.isEmpty(confirmation.deliveryUnreachable.action)) {
			return;
		}

		if ("remove".equals(confirmation.deliveryUnreachable.action)) {
			BuyFlowNetwork
					.removeUnreachable(this, confirmId, addressId, confirmation.deliveryUnreachable.link, new OrderConfirmCallback(false));
		}
	}

	/**
	 * The new count must stay between 1 and item_limit, so quantity 3 with limit 3 ignores +1 and
	 * quantity 1 ignores -1. The confirmId parameter hides the field of the same name, and the
	 * request receives the field and the parameter as separate arguments.
	 */
	public void changeQuantity(String confirmId, ProductItem item, int num) {
		if (null == item) {
			return;
		}
		if (TextUtils.isEmpty(confirmId)) {
			return;
		}
		String deal_hash = item.item_key;
		int now = item.quantity + num;
		int limit = item.item_limit;
		if (now < 1) {
			return;
		}
		if (now > limit) {
			return;
		}

		JSONObject obj = new JSONObject();
		try {
			obj.put("is_simple", 0);
			obj.put("type", num > 0 ? "add" : "minus");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StatisticsTracker.trackJsonEvent(this, "app_confirm_changequantity", obj);
		ApiResponseData<ConfirmationShowBean> data = new ApiResponseData<ConfirmationShowBean>(ConfirmationShowBean.class);
		BuyFlowNetwork.changeQuantity(PayCenterActivity.this, data, this.confirmId, addressId, confirmId, deal_hash, now, new OrderConfirmCallback(false));
	}

	/**
	 * 按旧订单中选中的快递，恢复新订单的默认快递
	 */
	protected void syncDefaultDelivery(List<OrderItem> newOrders) {
		if (newOrders != null && newOrders.size() > 0) {
			for (int i = 0; i < newOrders.size(); i++) {
				OrderItem newOrder = newOrders.get(i);
				for (int j = 0; j < confirmation.orders.size(); j++) {
					OrderItem oldOrder = confirmation.orders.get(j);
					// Orders match on equal orderKey and orderType when both have courier lists. A
					// new order with no match keeps the server's defaults.
					if (newOrder != null && oldOrder != null && newOrder.orderKey != null && oldOrder.orderKey != null
							&& newOrder.orderType != null && oldOrder.orderType != null
							&& newOrder.orderKey.equals(oldOrder.orderKey)
							&& newOrder.orderType.equals(oldOrder.orderType) && newOrder.deliveryInfo != null
							&& oldOrder.deliveryInfo != null) {
						int defaultIndex = findDefaultDeliveryIndex(newOrder, oldOrder);
						// -1 means no new option matches the old default, so the server's default
						// stays.
						if (defaultIndex != -1) {
							for (int k = 0; k < newOrder.deliveryInfo.size(); k++) {
								newOrder.deliveryInfo.get(k).isDefault = defaultIndex == k ? 1 : 0;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the new-list index of the first option whose title and type equal an old default
	 * option. For example, an old default {A, x} and a new list [{B, y}, {A, x}] give 1, and no
	 * match gives -1.
	 */
	private int findDefaultDeliveryIndex(OrderItem newOrder, OrderItem oldOrder) {
		for (int i = 0; i < newOrder.deliveryInfo.size(); i++) {
			DeliveryInfo newInfo = newOrder.deliveryInfo.get(i);
			for (int j = 0; j < oldOrder.deliveryInfo.size(); j++) {
				DeliveryInfo oldInfo = oldOrder.deliveryInfo.get(j);
				if (newInfo.title.equals(oldInfo.title) && newInfo.type.equals(oldInfo.type) && oldInfo.isDefault == 1) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * An empty or "0" id opens the address form when an address block exists. Any other id fetches
	 * that address's details, which AddressDetailListener handles.
	 */
	public void onAddressSelected(final String addressId) {
		if (TextUtils.isEmpty(addressId) || "0".equals(addressId)) {
			if (confirmation.address != null) {
				boolean needIdCard = confirmation.address.need_id_num == 1;
				AddressActivity.AddrConfig config = new AddressActivity.AddrConfig();
				config.setNeedCheckCode(true)
						.setEnableTD(true)
						.setIsHaiTao(needIdCard)
						.setEditIdCard(needIdCard)
						.setShowDefaultAddr(false)
						.setNeedBackManager(false)
						.setNotShowDefault(true)
						.setActivePageType(18);
				AddressActivity.toAddrActivity(this, config, 3333);
			}
		} else {
			showProgressDialog();
			final FastJsonCommonHandler<AddressResp.AddressItem> handler
					= new FastJsonCommonHandler<>(AddressResp.AddressItem.class);
			ApiClient.requestAddressDetail(this, handler, addressId, new AddressDetailListener(this, handler));
		}
	}

	/**
	 * Logs one app_confirm_show event with product ids, address presence, agreement and identity
	 * state, then a page view. param_from_type is none when every product is deliverable, all when
	 * none is, and have otherwise, so 2 deliverable and 1 undeliverable give have, as does no
	 * products at all.
	 */
	void trackConfirmShow(ConfirmationShowBean bean) {
		try {
			if (bean.orders != null && bean.orders.size() > 0) {
				JSONArray deal_lis = new JSONArray();//分单hashid丛
				JSONArray product_lis = new JSONArray();//商品ID丛
				JSONArray sku_lis = new JSONArray();//sku丛
				int available_delivery_num = 0;//可配送商品数
				int unavailable_delivery_num = 0;//不可配送商品数
				for (OrderItem orderinfo : bean.orders) {
					if (orderinfo.items != null && orderinfo.items.size() > 0) {
						for (ProductItem productinfo : orderinfo.items) {
							deal_lis.put(productinfo.deal_hash_id);
							product_lis.put(productinfo.product_id);
							sku_lis.put(productinfo.sku);
							if (productinfo.delivery_unreachable == 0) {
								available_delivery_num++;
							} else {
								unavailable_delivery_num++;
							}
						}
					}
				}
				JSONObject obj = new JSONObject();
				try {
					obj.put("deal_hash_id_list", deal_lis);
					obj.put("product_id_list", product_lis);
					obj.put("sku_list", sku_lis);
					obj.put("confirm_type",
							TextUtils.isEmpty(bean.confirm_type_info) ? "other" : bean.confirm_type_info);
					boolean is_addr_empty = false;
					if (bean.address != null && bean.address.address_info != null) {
						is_addr_empty = false;
					} else {
						is_addr_empty = true;
					}
					obj.put("is_addr_empty", is_addr_empty ? "true" : "false");
					obj.put("auto_card", autoCard);
					obj.put("is_simple", 0);
					obj.put("cart_from", cartFrom);
					obj.put("uid", UcAccountManager.getUid(this));
					if (bean.idVerifyInfo != null) {
						if (!TextUtils.isEmpty(bean.idVerifyInfo.name) && !TextUtils.isEmpty(bean.idVerifyInfo.id_num)) {
							//已经被授权
							obj.put("is_auth_s", "1");
						} else {
							obj.put("is_auth_s", "0");
						}
					}

					if (available_delivery_num > 0 && unavailable_delivery_num == 0) {
						obj.put("param_from_type", "none");
					} else if (available_delivery_num == 0 && unavailable_delivery_num > 0) {
						obj.put("param_from_type", "all");
					} else {
						obj.put("param_from_type", "have");
					}

					if (bean.auth != null) {
						obj.put("auth_show", "1");

						if (bean.auth.auth_checked == 0) {
							obj.put("auth_choose", "0");
						} else {
							obj.put("auth_choose", "1");
						}
					} else {
						obj.put("auth_show", "0");
					}

					obj.put("abtest", SdkSettings.getAbTestParams(this).get("ab"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				StatisticsTracker.trackJsonEvent(this, "app_confirm_show", obj);
			}

			// pageType is reset on every call, so an earlier presale balance response does not
			// carry over into a later page view.
			pageType = "pay_center";

			if (bean != null && bean.confirm_type_info != null) {
				if (bean.confirm_type_info.equals("presale_deposit")) {
					if (!eagleFpA.contains("&sell_form=presale")) eagleFpA += "&sell_form=presale";
				} else if (bean.confirm_type_info.equals("presale_balance")) {
					pageType = "repay_center";
					if (!eagleFpA.contains("&sell_form=presale")) eagleFpA += "&sell_form=presale";
				}
			}

			StatisticsTracker.trackPageView(pageType, statSource, statChannel, statSubChannel, System.currentTimeMillis(), eagleFpA, eagleFpB);
		} catch (Exception e) {
		}

	}

	/**
	 * Logs app_confirm_submit. status_desc is added only when stats_text is non-empty, and then it
	 * holds [stats_text, stats_info].
	 */
	private void trackSubmitResult(boolean result, String stats_text, String stats_info) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("is_simple", 0);
			obj.put("confirm_type", TextUtils.isEmpty(confirmation.confirm_type_info)
					? "other" : confirmation.confirm_type_info);
			obj.put("auto_card", autoCard);
			obj.put("cart_from", cartFrom);
			obj.put("uid", UcAccountManager.getUid(this));
			if (result) {
				obj.put("status", "success");
			} else {
				obj.put("status", "fail");
			}
			if (!TextUtils.isEmpty(stats_text)) {
				JSONArray array = new JSONArray();
				array.put(stats_text);
				array.put(stats_info);

				obj.put("status_desc", array);
			}
			if (confirmation.idVerifyInfo != null) {
				if (!TextUtils.isEmpty(confirmation.idVerifyInfo.name)
						&& !TextUtils.isEmpty(confirmation.idVerifyInfo.id_num)) {
					//已经被授权
					obj.put("is_auth_s", "1");
				} else {
					obj.put("is_auth_s", "0");
				}
			}

			if (confirmation.auth != null) {
				if (confirmation.auth.auth_checked == 1) {
					obj.put("auth_choose", "1");
				} else {
					obj.put("auth_choose", "0");
				}
			}

			obj.put("abtest", SdkSettings.getAbTestParams(this).get("ab"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StatisticsTracker.trackJsonEvent(this, "app_confirm_submit", obj);
	}

	/**
	 * Reuses one list across reloads. A null or empty order list returns before clearing, so the
	 * earlier entries remain.
	 */
	private void collectUnreachableProducts(List<OrderItem> orders) {
		if (orders == null || orders.size() == 0) {
			return;
		}

		if (unreachableProducts == null) {
			unreachableProducts = new ArrayList<>();
		} else {
			unreachableProducts.clear();
		}

		for (OrderItem order : orders) {
			List<ProductItem> items = order.items;
			if (items == null || items.size() == 0) {
				continue;
			}
			for (ProductItem product : items) {
				if (product.delivery_unreachable == 1) {
					unreachableProducts.add(product);
				}
			}
		}
	}

}
