/*
 * Runs the payment-method screen. On creation it finds the child fragments, copies every intent
 * extra into the request parameters and queries secure-element pay info through UPPayAssistEx.
 * When that query answers, whether with a result or an error, it loads the cashier data. A
 * successful load either redirects to a returned location or passes the data to the children. The
 * pay-method child then reports each choice back through onPayMethodChosen. Tapping pay builds the
 * submit parameters from the chosen payment, payMatrix and hbItem, then starts CashierController
 * after an optional delay. PayCallback hides the loading indicator, reports results and may finish
 * the activity. rememberWrapper keeps the last choice across reloads.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.activity.payprocess.AtCashier;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.PostDelay;
import com.jm.android.buyflow.bean.payprocess.CashierParser;
import com.jm.android.buyflow.bean.payprocess.EtCashier;
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.buyflow.dialog.payprocess.CashierBackPopup;
import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.buyflow.network.PayProcessApi;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflow.util.ConfirmLogHelper;
import com.jm.android.buyflow.views.AutoHeightScrollView;
import com.jm.android.buyflow.wight.BaseLayoutWight;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.paylib.PAYMENT;
import com.jm.android.selrelor.paylib.cashier.CashierController;
import com.jm.android.selrelor.paylib.entity.sub.PayMatrix;
import com.jm.android.selrelor.paylib.entity.sub.PayMethod;
import com.jm.android.selrelor.paylib.parser.BaseParser;
import com.jm.android.selrelor.paylib.parser.CashierSubmitParser;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.uiwidget.UnableQuickClickButton;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式选择页
 */
public class FtCashier extends BuyFlowBaseFragment
    implements BaseLayoutWight.OnPayMethodChooseListener {

  /**
   * Taken from cashierData.stagger on each successful load. onClick waits delay_msec only when
   * BuyflowUtils.isWithinDelay accepts it; otherwise it waits 0 ms.
   */
  public PostDelay postDelay;

  /**
   * The children are looked up by id in initChildFragments and stay null until that runs.
   */
  private FtAd adFragment;
  private FtCashierAmount amountFragment;
  private FtCashierGiftCard giftCardFragment;
  private FtCashierBalance balanceFragment;
  private FtCashierPayMethodTitle payMethodTitleFragment;
  private FtCashierPayMethod payMethodFragment;

  @BindView(R.id.content_vg)
  LinearLayout mContentVg;

  @BindView(R.id.aash)
  AutoHeightScrollView mAutoScrollView;

  @BindView(R.id.pay_btn)
  UnableQuickClickButton mPayBtn;

  @BindView(R.id.go_submit_pay_ll)
  LinearLayout mGoSubmitPayLl;

  /**
   * Created on the first back tip and reused after that.
   */
  protected CashierBackPopup dialog;
  BuyFlowBaseActivity activity;
  /**
   * Created on the first accepted pay tap and then kept, so onActivityResult forwards results to
   * the same controller that started the payment.
   */
  private CashierController payHelper;

  //Intent传过来的请求参数
  private HashMap<String, String> requestParams = new HashMap<>();

  /**
   * Replaced by each successful load and left unchanged by failures.
   */
  private EtCashier cashierData;

  /**
   * Flips to true the first time the user picks a payment that differs from the current one, and
   * is never reset here. Once true, getPaymentMethodName returns the plain payment text.
   */
  private boolean paymentChanged;
  //List选中的支付方式
  private PAYMENT payment;
  /**
   * The gift card and balance combination in effect. It is set by rememberWrapper when data is
   * bound and replaced by event 6001.
   */
  private PayMatrix payMatrix;
  /**
   * Filled by the secure-element query. When it is empty, bindCashierData removes every
   * UNION_MOBILE_PAY entry.
   */
  private String seType;
  private PayMethod.PayMethodItemBean payMethodItem;

  /**
   * The first onPayMethodChosen call is the initial choice, so it never counts as a change.
   */
  private boolean firstSelection = true;

  @Override
  protected int getLayoutId() {
    return R.layout.bf_ft_cashier;
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsTracker.trackEvent(activity, "PV_购物流程_支付方式选择页");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Hides any loading indicator that a request in progress left showing.
    this.hideLoading();
  }

  /**
   * Called only when payment goes from null to a value, so the show event is sent once per screen.
   */
  private void trackPaymentShow() {
    HashMap<String, String> map = new HashMap<>();
    map.put("payment_method", getPaymentMethodName());
    if (cashierData != null) {
      ConfirmLogHelper.logConfirm(cashierData.log_info, map);
    }
    AnalyticsTracker.trackSensorsEvent("app_pay_cashier_show", map, activity);
  }

  @OnClick(R.id.pay_btn)
  public void onClick() {
    //提交支付单独统计
    HashMap<String, String> mapAc = new HashMap<>();
    mapAc.put("jr_app_event_type", "ebusiness_pay");
    PipeManager.get(MainPipe.class).financialPropertyReport("jr_app_ebusiness", mapAc);
    // The report above still runs on every tap; only the payment submit is blocked for rapid
    // repeats.
    if (mPayBtn.isFastMultipleClick()) {
      ToastUtils.show(activity, "正在提交，不要心急哟");
      return;
    }
    AnalyticsTracker.trackEvent(activity, "支付方式选择页", "确认支付按钮点击量");
    AnalyticsTracker.trackEventWithAbTest("confirm_pay", "pay_mode", System.currentTimeMillis(), "", "");

    if (PAYMENT.NONE == payment) {
      showDialog(AppConstants.tipTitle, "不支持的支付方式");
      return;
    }
    if (payMatrix == null) {
      ToastUtils.show(activity, "payMatrix 为空了");
      return;
    }

    if (payHelper == null) {
      payHelper = new CashierController(activity);
    }
    // use_giftcard and use_balance send the user's flag only when that option is offered. For
    // example, opt_giftcard 1 with use_giftcard 1 gives "1", while opt_giftcard 0 always gives
    // "0".
    HashMap<String, String> param = new HashMap<>();
    param.put("raw_req", cashierData.raw_req);
    param.put("pay_method", payment.getText());
    param.put("use_giftcard", payMatrix.opt_giftcard == 1 ? String.valueOf(payMatrix.use_giftcard) : "0");
    param.put("use_balance", payMatrix.opt_balance == 1 ? String.valueOf(payMatrix.use_balance) : "0");

    // The instalment count is sent only for ANT_PAY with an instalment item selected.
    if (PAYMENT.ANT_PAY == payment && hbItem != null) {
      param.put("alipay_hb", String.valueOf(hbItem.fenqi));
    }
    if (!TextUtils.isEmpty(seType) && PAYMENT.UNION_MOBILE_PAY == payment) {
      payHelper.setPhoneType(seType);
    }

    // Loading is shown before the delay so the screen shows progress while it waits.
    showLoading();

    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // The offered gift card and balance options are passed again as booleans next to the same
        // values in param.
        payHelper.startCashier(payment, payMatrix.opt_giftcard == 1, payMatrix.opt_balance == 1, param, new PayCallback());
      }
    }, BuyflowUtils.isWithinDelay(postDelay) ? postDelay.delay_msec : 0L);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results that arrive before any pay tap are dropped because payHelper is still null.
    if (payHelper != null) {
      payHelper.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Example: before the user changes anything, an item whose id equals ANT_PAY's text and whose
   * aliyHbItem.fenqi is 3 gives "detail_alipayhbapp_3". After a change it gives payment's text, or
   * null when no payment is set.
   */
  private String getPaymentMethodName() {
    String methodName = payment == null ? null : payment.getText();
    if (!paymentChanged && payMethodItem != null) {
      if (PAYMENT.ANT_PAY.getText().equals(payMethodItem.id) && payMethodItem.aliyHbItem != null) {
        methodName = "detail_alipayhbapp_" + payMethodItem.aliyHbItem.fenqi;
      }
    }
    return methodName;
  }

  //用来记录用户选择支付方式
  private PayMatrix.HbItemsBean  hbItem;

  public void showBackTip() {
    if (dialog == null) {
      dialog = new CashierBackPopup();
    }
    // Before any data has loaded, the popup receives null tip info.
    dialog.show(getActivity(), cashierData == null ? null : cashierData.back_tip_info);
  }

  @Override
  protected void initViews(View view) {
    activity = (BuyFlowBaseActivity) getActivity();
    if (activity == null) {
      return;
    }
    // The content stays hidden until bindCashierData shows it.
    mContentVg.setVisibility(View.GONE);

    mAutoScrollView.addOnLayoutChangeListener(new LayoutChangeListener());

    // 子Fragment 列表
    initChildFragments();
    readIntentParams();

    // The load starts only after this query answers, so seType is known when bindCashierData
    // filters the list. On error, seType keeps its previous value.
    UPPayAssistEx.getSEPayInfo(activity, new UPQuerySEPayInfoCallback() {

      @Override public void onResult(String SEName, String seType, int errorCode, Bundle result) {
        FtCashier.this.seType = seType;
        requestCashier(true);
      }

      @Override
      public void onError(String SEName, String seType, String errorCode, String errorDesc) {
        LogManager.getInstance().logInfo("FtCashierSEName", SEName + "/" + errorCode + "--错误码提示--" + errorDesc);
        requestCashier(true);
      }
    });
  }

  /**
   * The casts assume each layout id holds the named fragment type. Only the pay-method child gets
   * a listener.
   */
  public void initChildFragments() {
    FragmentManager fm = getChildFragmentManager();
    adFragment = (FtAd) fm.findFragmentById(R.id.ft_payment_ad);
    amountFragment = (FtCashierAmount) fm.findFragmentById(R.id.ft_payment_order_amout);
    giftCardFragment = (FtCashierGiftCard) fm.findFragmentById(R.id.ft_payment_gift_card);
    balanceFragment = (FtCashierBalance) fm.findFragmentById(R.id.ft_payment_amout_pay);
    payMethodTitleFragment = (FtCashierPayMethodTitle) fm.findFragmentById(R.id.ft_payment_pay_way_title);
    payMethodFragment = (FtCashierPayMethod) fm.findFragmentById(R.id.ft_payment_pay_way);
    payMethodFragment.setPayMethodListener(this);
  }

  /**
   * 初始化需要请求收银台数据的参数
   */
  private void readIntentParams() {
    // Each extra is read with getString, so an extra that is not a string is stored as null.
    Intent intent = activity.getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        for (String key : bundle.keySet()) {
          String value = bundle.getString(key);
          requestParams.put(key, value);
        }
      }
    }
  }

  /**
   * @param isCanShowError 请求出错时，可以显示错误页
   * */
  public void requestCashier(final boolean isCanShowError) {
    // With no parameters, nothing is requested and the content stays hidden.
    if (requestParams == null || requestParams.size() == 0) {
      return;
    }

    showLoading();
    PayProcessApi.cashier(activity, requestParams, new ResponseListener<CashierParser>() {
      @Override
      public void onSuccess(CashierParser reponseData) {
        handleResponse(reponseData);
      }

      @Override
      public void onFail(CashierParser responseData) {
        handleFailure(responseData);
      }

      @Override
      public void onError(ErrorInfo error) {
        hideLoading();
        ToastUtils.show(activity, error.getErrorMessage());
        // The first load passes true, so an error shows the error view. Reloads through event
        // 10011 pass false and only show a toast.
        if (isCanShowError) {
          activity.showErrorView(true);
        }
      }

      public void handleResponse(CashierParser reponseData) {
        hideLoading();
        if (reponseData == null) {
          ToastUtils.show(activity, "获取数据为空");
          return;
        }
        // Only code 0 with data counts as success; anything else goes to handleFailure.
        if (reponseData.data != null && reponseData.code == 0) {
          cashierData = reponseData.data;
          postDelay = cashierData.stagger;
          // SHOW binds the data. REDIRECTION with a location records it as the next page on
          // AtCashier, routes there and finishes the activity. An empty location does nothing.
          switch (cashierData.localAction) {
            case SHOW:
              activity.showNormalView(true);
              bindCashierData();
              break;
            case REDIRECTION:
              if (!TextUtils.isEmpty(cashierData.location)) {
                if (activity instanceof AtCashier) {
                  ((AtCashier)activity).setNextPage(cashierData.location);
                }
                Router.create(cashierData.location).start(getContext());
                activity.finish();
              }
              break;
          }
        } else {
          this.handleFailure(reponseData);
        }
      }

      public void handleFailure(CashierParser responseData) {
        FtCashier.this.hideLoading();
        ToastUtils.show(activity, responseData.message);
      }
    });
  }

  private void bindCashierData() {
    // The pay button stays disabled until onPayMethodChosen receives a payment other than NONE.
    mPayBtn.setEnabled(false);
    if (cashierData == null) {
      return;
    }
    if (adFragment != null) {
      // The advert strip gets no advert text and uses the tip as its notice, under the PAY_MODE
      // page.
      adFragment.showAd(null, cashierData.tip, EtAdPosition.AdPage.PAY_MODE, cashierData.adv_info);
    }

    // 有seType(含有银联支付)显示云闪付，没有则隐藏
    if (TextUtils.isEmpty(seType) && cashierData.pay_method != null && cashierData.pay_method.list != null
        && cashierData.pay_method.list.size() > 0) {
      // Decrementing i after a removal keeps the scan from skipping the next item. For [A, U, B]
      // with U removed at i=1, i goes back to 0 and then 1, so B is still checked.
      for (int i = 0; i < cashierData.pay_method.list.size(); i++) {
        if (rememberWrapper.isPayment(cashierData.pay_method.list.get(i), PAYMENT.UNION_MOBILE_PAY)) {
          cashierData.pay_method.list.remove(cashierData.pay_method.list.get(i));
          i--;
        }
      }
    }

    // The last choice is marked before findCurPayMatrix, so the restored choice decides the
    // starting payMatrix.
    rememberWrapper.setData(cashierData.pay_method, cashierData.opt_balance, cashierData.opt_giftcard, cashierData.pay_matrix);
    rememberWrapper.markLastChooseStatus();

    payMatrix = rememberWrapper.findCurPayMatrix();

    mContentVg.setVisibility(View.VISIBLE);
    amountFragment.setAmount(cashierData.total_fee);

    // Every child gets the same payMatrix, so they start in a consistent state.
    balanceFragment.setCashierData(cashierData.opt_giftcard, cashierData.opt_balance, payMatrix);
    giftCardFragment.setGiftCard(cashierData.opt_giftcard);
    payMethodFragment.setPayMethod(cashierData.pay_method, payMatrix);
    payMethodTitleFragment.setData(cashierData.pay_matrix, payMatrix);
  }

  private RememberLastPayMethodWrapper rememberWrapper = new RememberLastPayMethodWrapper();

  @Override
  protected void onEvent(int code, Bundle arg) {
    super.onEvent(code, arg);
    switch (code) {
      case 6001:
        // The child sends the new matrix, and the pay tap will use it.
        payMatrix = (PayMatrix) arg.getSerializable("key_cur_matrix_change");
        break;
      case 10011:
        // Reloads without the error view on failure.
        requestCashier(false);
        break;
      case 13002:
        boolean isOpenAllMethod = arg.getBoolean("key_click_open_all_method");
        // Stores the current choice together with whether all methods were expanded.
        rememberWrapper.setLastMarkData(payMethodItem, payMatrix, hbItem, payment, isOpenAllMethod);
        break;
    }
  }

  private class PayCallback extends CashierController.CashierCallback {
    @Override public void onPayApiSuccess(BaseParser parser) {
      // The casts assume the controller passes CashierSubmitParser results.
      CashierSubmitParser cashierParser = (CashierSubmitParser) parser;
      onSubmitSuccess(cashierParser);
    }

    @Override public void onPayApiFailed(BaseParser parser) {
      CashierSubmitParser cashierParser = (CashierSubmitParser) parser;
      onSubmitFailed(cashierParser);
    }

    @Override public void showProgressDialog() {
      FtCashier.this.showLoading();
    }

    public void onSubmitFailed(CashierSubmitParser data) {
      // A null result is reported with code -1 and a fixed fallback message.
      reportSubmitResult(false, data != null ? data.getCode() : -1, data != null ? data.getMessage() : "网络错误");
      hideLoading();
      ToastUtils.show(activity, data == null ? "支付失败" : data.getMessage());
    }

    public void onSubmitSuccess(CashierSubmitParser data) {
      FtCashier.this.hideLoading();
      reportSubmitResult(true, 0, null);
    }

    /**
     * Third-party success and failure both finish the activity; cancel and wait keep the screen
     * and show a toast.
     */
    @Override
    public void onThirdPaySuccess(String toUrl) {
      FtCashier.this.hideLoading();
      activity.finish();
    }

    @Override
    public void onThirdPayCancel() {
      FtCashier.this.hideLoading();
      ToastUtils.show(activity, "用户取消支付");
    }

    @Override
    public void onThirdPayFail(String toUrl) {
      FtCashier.this.hideLoading();
      activity.finish();
    }

    @Override
    public void onThirdPayWait() {
      FtCashier.this.hideLoading();
      ToastUtils.show(activity, "支付进行中");
    }
  }

  /**
   * Example: with gift card offered, balance not offered and a non-balance payment "x", the
   * builder holds "giftcard,x,", and the trailing comma is trimmed to give "giftcard,x".
   */
  private void reportSubmitResult(boolean success, int errorCode, String errorMessage) {
    if (activity == null) {
      return;
    }
    JSONObject json = new JSONObject();
    try {
      StringBuilder builder = new StringBuilder();
      builder.append(payMatrix.opt_giftcard == 1 ? "giftcard," : "");
      builder.append(payMatrix.opt_balance == 1 ? PAYMENT.BALANCE.getText() + "," : "");
      // A balance payment adds no method name of its own; balance appears only through
      // opt_balance.
      builder.append(PAYMENT.BALANCE == payment ? "" : getPaymentMethodName() + ",");
      String paymentMethodName = builder.toString();
      if (builder.length() > 1) {
        paymentMethodName = builder.substring(0, builder.length() - 1);
      }
      json.put("payment_method", paymentMethodName);
      json.put("status", success ? "success" : "fail");
      JSONArray jsonArr = new JSONArray();
      jsonArr.put(String.valueOf(errorCode));
      // status_desc holds the code first, then the payment text on success or the error message on
      // failure.
      jsonArr.put(success ? payment.getText() : errorMessage);
      json.put("status_desc", jsonArr);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    AnalyticsTracker.trackSensorsEventWithJson(activity, "app_pay_cashier_submit", json);
  }

  @Override
  public void onPayMethodChosen(PAYMENT pmnt, PayMethod.PayMethodItemBean payMethodItem) {
    // Example: the first call only clears firstSelection; a later call with the same payment keeps
    // false; a different one sets true for good.
    if (!paymentChanged && !firstSelection) {
      paymentChanged = payment != pmnt;
    }
    firstSelection = false;

    // Captured before assignment so trackPaymentShow runs once, after payment holds the new method
    // it reports.
    boolean isPaymentNull = payment == null;
    payment = pmnt;
    this.payMethodItem = payMethodItem;
    if (isPaymentNull) {
      trackPaymentShow();
    }

    hbItem = payMethodItem == null ? null : payMethodItem.aliyHbItem;
    // Keeps the open-all flag that was stored before.
    rememberWrapper.setLastMarkData(this.payMethodItem, payMatrix, hbItem, payment, rememberWrapper.mLastOpenAllMethod);
    if (mPayBtn != null) {
      mPayBtn.setEnabled(PAYMENT.NONE == payment ? false : true);
    }
  }

  /**
   * Uses the top-line background only while the scroll view's measured height equals
   * AutoHeightScrollView.maxHeight; otherwise the background is transparent.
   */
  private class LayoutChangeListener implements View.OnLayoutChangeListener {

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
        int oldBottom) {
      //控制布局显示
      mGoSubmitPayLl.setBackgroundResource(v.getMeasuredHeight() == AutoHeightScrollView.maxHeight
          ? R.drawable.bf_bg_rectangle_top_line
          : R.color.transparent);
    }
  }
}
