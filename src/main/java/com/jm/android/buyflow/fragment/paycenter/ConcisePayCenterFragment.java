/*
 * Drives a one-page checkout screen: it loads order-confirmation data, shows its sections, lets
 * the user change them, creates the order and hands the returned pay request to a payment
 * submitter. Each load or quantity change goes through ConfirmationCallback. That callback stores
 * the new bean in confirmBean, reconciles the invoice, ID and payment choices, and posts message 1
 * so the handler refreshes every section on the main thread. Address, card, invoice, ID,
 * authorization and payment screens report back through onActivityResult, onResult or
 * onFragmentResult, and most of those paths simply call loadConfirmation again. submitOrder and
 * onPayMethodResult share the pendingCreateOrder and payReq flags, so a missing payment choice can
 * be picked and the order then submitted in one flow. The final payment result arrives in
 * PayResultCallback, which closes the page on success, failure and cancel.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoaderCompact;
import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.activity.paycenter.BindIdCardPopActivity;
import com.jm.android.selrelor.buyflow.activity.paycenter.ConciseBuyFlowActivity;
import com.jm.android.buyflow.activity.paycenter.PayCenterInvoiceSettingActivity;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.ConciseConfirmationShowBean;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.bean.paycenter.OrderItem;
import com.jm.android.buyflow.bean.paycenter.PayCenterCreateOrder;
import com.jm.android.buyflow.bean.paycenter.ProductItem;
import com.jm.android.buyflow.bean.usercenter.AddressItem;
import com.jm.android.buyflow.callback.PayCenterCardCallback;
import com.jm.android.buyflow.utils.ClickUtils;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflow.fragment.BaseCashierFragment;
import com.jm.android.buyflow.fragment.payprocess.FtCashierPayMethod;
import com.jm.android.buyflow.fragment.payprocess.FtCashierSimple;
import com.jm.android.buyflow.fragment.payprocess.RememberLastPayMethodWrapper;
import com.jm.android.buyflow.network.ResultListener;
import com.jm.android.buyflow.network.OrderConfirmApi;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.StatisticsUtils;
import com.jm.android.selrelor.baselib.tools.ParseUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.paylib.PAYMENT;
import com.jm.android.selrelor.paylib.cashier.PaySubmitter;
import com.jm.android.selrelor.paylib.entity.sub.PayMatrix;
import com.jm.android.selrelor.paylib.entity.sub.PayMethod;
import com.jm.android.selrelor.paylib.parser.BaseParser;
import com.jm.android.selrelor.paylib.parser.CashierSubmitParser;
import com.jm.android.jumeisdk.CommonParams;
import com.jm.android.jumeisdk.SdkConstants;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.UCPipe;
import com.selrelor.protocol.pipe.core.CommonResponse;
import com.selrelor.protocol.pipe.core.PipeCallback;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.uiwidget.UnableQuickClickButton;
import com.selrelor.uiwidget.UnableQuickClickTextView;
import com.lzh.compiler.parceler.Parceler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简洁版支付中心页面
 */
@SuppressLint("ValidFragment")
public class ConcisePayCenterFragment extends BaseCashierFragment implements PayCenterCardCallback {


    @BindView(R.color.probe_color_66)
    Toolbar toolbar;
    @BindView(com.selrelor.ui.R.color.abc_primary_text_disable_only_material_light)
    CheckBox authAgree;
    @BindView(com.selrelor.ui.R.color.abc_primary_text_material_light)
    TextView tvAuthProtocal;
    @BindView(com.selrelor.ui.R.color.abc_primary_text_material_dark)
    TextView tvAuthWord;
    @BindView(com.selrelor.ui.R.color.abc_primary_text_disable_only_material_dark)
    RelativeLayout authLayout;
    @BindView(R.color.probe_color_99)
    View simplePayContent;
    @BindView(R.color.promo_tips)
    View detailContainer;
    @BindView(R.color.probe_color_e3)
    RelativeLayout submitContainer;
    @BindView(R.color.probe_color_red)
    LinearLayout amountContainer;
    /**
     * Mask shown by refreshSubmitState whenever confirmBean.deliveryUnreachable is set, at the
     * same time that the submit button is made unclickable.
     */
    @BindView(R.color.nav_normal)
    View mDisableMask;
    /**
     * Its height is measured after layout by toggleAmountDetail and capped so the unfolded detail
     * never pushes the submit area off the page.
     */
    @BindView(R.color.reward_item_unclick)
    public LinearLayout mAmountInfoContainer;
    @BindView(R.color.reward_item_click)
    public ScrollView mDetailScrollView;
    @BindView(R.color.reward_rank_name_second)
    ScrollView mOrderDetailSv;
    @BindView(R.color.reward_rank_name_third)
    public LinearLayout mPaycenterItemContainer;
    @BindView(R.color.reward_rank_selected)
    public View mAddressContainer;
    @BindView(R.color.reward_send_tx_press)
    public TextView mAddressDetail;
    @BindView(R.color.reward_rank_unselected)
    public TextView mAddressTv;
    @BindView(com.selrelor.ui.R.color.ripple_material_dark)
    public TextView mAddressUnavailable;
    @BindView(R.color.social_red2)
    public View mDiscountContainer;
    @BindView(R.color.social_tag_1)
    public TextView mDiscountDesc;
    @BindView(R.color.social_setting_color)
    public TextView mDiscountTitle;
    @BindView(R.color.spt_brand_text_selected_color)
    public View mPaymentContainer;
    @BindView(R.color.spt_top_textcolor_selected)
    public TextView mPayMethod;
    @BindView(com.selrelor.list.R.color.st_88000000)
    public CompactImageView mPayMentIcon;
    @BindView(R.color.spt_subbrand_text_selected_color)
    public TextView mPayNotice;
    @BindView(R.color.spt_subbrand_text_normal_color)
    public TextView mPayTitle;
    @BindView(R.color.reward_charg_tx)
    View mShouldPayDivider;
    @BindView(com.selrelor.ui.R.color.material_grey_900)
    UnableQuickClickTextView mSubmitBtn;
    @BindView(R.color.reward_rank_name_first)
    TextView mAmount001Notice;
    @BindView(R.color.red_reward)
    public TextView mAmountTv;
    @BindView(R.color.result_view)
    public TextView mAmountDescTv;
    @BindView(R.color.red_fe4070)
    public TextView mTitleDetailTv;
    @BindView(com.selrelor.girls.R.color.red)
    public TextView mTitleTv;
    @BindView(com.selrelor.ui.R.color.secondary_text_default_material_light)
    public TextView idVerifyNotice;
    @BindView(com.selrelor.list.R.color.st_EEEEEE)
    RelativeLayout layoutInvoiceContainer;
    @BindView(com.selrelor.list.R.color.st_FF4A4A4A)
    TextView invoiceTextView;
    @BindView(com.selrelor.list.R.color.st_FF666666)
    TextView noInvoiceTv;
    @BindView(R.color.social_tag_4)
    TextView mPackageNum;
    @BindView(R.color.social_tag_5)
    public TextView mPackageHint;
    @BindView(R.color.social_tag_3)
    public TextView mPackageTitle;
    @BindView(R.color.social_at_user_color)
    View mQuantityContainer;
    @BindView(R.color.reward_pay_fail)
    LinearLayout m001Container;
    /**
     * Emptied and refilled by refreshAmountItems on every amount refresh, so rows never pile up
     * across reloads.
     */
    @BindView(R.color.reward_rank_name_man)
    public LinearLayout mAmountItems;
    @BindView(R.color.social_tag_2)
    public View mPackageContainer;
    @BindView(com.selrelor.girls.R.color.speedTextNormal)
    public TextView mPackageDesc;
    @BindView(R.color.spt_brand_text_normal_color)
    ImageView mPackageArrow;
    @BindView(R.color.social_welcome_text_color_one)
    ImageView mPackageAutoSelected;
    @BindView(com.selrelor.ui.R.color.selrelor_navigation_bar_title_text_color)
    TextView mQuantity;
    @BindView(R.color.red_ff0000)
    public ImageView mOpenFolderBtn;
    @BindView(com.selrelor.ui.R.color.selrelor_navigation_bar_navigation_text_normal)
    UnableQuickClickButton tvLower;
    @BindView(com.selrelor.ui.R.color.selrelor_progress_dialog_background)
    UnableQuickClickButton tvAdd;
    @BindView(2131624871)
    TextView tvTitle;
    @BindView(com.selrelor.ui.R.color.ripple_material_light)
    public View bindIdCardContainer;
    @BindView(com.selrelor.ui.R.color.secondary_text_disabled_material_dark)
    public TextView editIdCardBtn;
    @BindView(com.selrelor.ui.R.color.secondary_text_disabled_material_light)
    public TextView idCardTv;
    @BindView(com.selrelor.girls.R.color.sectionDrawColor)
    public TextView nameTv;

    /**
     * Set from fragment result 13002. It is passed to the payment-method screen and to
     * lastPayMethodWrapper so the expanded state of the method list is remembered.
     */
    private boolean clickOpenAllMethod;
    /**
     * NONE means no usable method is chosen, and submitOrder then opens the method picker instead
     * of creating the order. BALANCE is set by resetPayment, or by resolvePayment when nothing has
     * to be paid online.
     */
    private PAYMENT currentPayment;
    /**
     * Besides the method label, it decides the displayed total (use_online) and the gift card and
     * balance rows in the amount detail.
     */
    private PayMatrix payMatrix;// 余额相关使用情况
    private PayMethod.PayMethodItemBean payMethod;// 当前选择的支付方式
    /**
     * Installment choice taken from the selected method or from the picker result. Its fenqi value
     * is sent as alipay_hb only when currentPayment is ANT_PAY.
     */
    private PayMatrix.HbItemsBean hbItem;
    /**
     * Created lazily by the first startPay and kept afterwards, so onActivityResult can forward
     * results from the payment apps it launches.
     */
    private PaySubmitter paySubmitter;
    /**
     * payment_info of the latest bean that had one. It is handed to the simple cashier fragment
     * when that fragment exists.
     */
    private ConciseConfirmationShowBean.Payment.PaymentInfo paymentInfo;
    private int buyFlowType;
    /**
     * Stays null unless the host activity is a ConciseBuyFlowActivity. Message 19 calls
     * backToPrevious on it.
     */
    ConciseBuyFlowActivity buyFlowActivity;
    /**
     * Kept across reloads so payer ID details the user entered are not overwritten by a refresh.
     * applyConfirmation decides when the server copy replaces it, and the 8888 result writes name,
     * number and cert_id into it.
     */
    private ConfirmationShowBean.IdVerifyInfo idVerifyInfo = null;
    /**
     * Read once from hash_params. It is sent with order creation and passed to the cards screen.
     */
    private String confirmId;
    /**
     * Starts from hash_params and is overwritten by every applied confirmation ("0" when the bean
     * has no address) and by address-list results. loadConfirmation and quantity updates send it
     * back to the server.
     */
    String addressId;
    private String autoCard;
    private String cartFrom;
    /**
     * The "hash_params" argument map, which must be present when initView runs. The same map is
     * resent on every confirmation load and quantity update.
     */
    private HashMap<String, String> hashParams;
    /**
     * True while the amount detail is collapsed. Each tap on the fold button flips it in
     * toggleAmountDetail.
     */
    private boolean amountFolded = true;
    /**
     * Latches to true once a picker result carries a gateway different from the current one, and
     * nothing resets it. After that, getPayMethodName reports the plain gateway text instead of
     * the installment form.
     */
    private boolean payGatewayChanged;
    /**
     * Makes the auto-selected card animation play only on the first refresh that shows it; later
     * refreshes leave the icon alone.
     */
    private boolean autoSelectAnimated = false;


    /**
     * Written just before message 5 is sent, because the handler reads this field rather than the
     * message to fill the alert.
     */
    String errorMessage = "";
    /**
     * Empty until a successful order creation stores the server's pay_req. From then on
     * submitOrder skips creating a new order and goes straight to payment through message 6.
     */
    String payReq = "";
    /**
     * Set at the start of submitOrder. If the method picker has to open first, it stays true so
     * onPayMethodResult can resume submission. It is cleared once a create call has been
     * dispatched or the pay request is reused.
     */
    private boolean pendingCreateOrder = false;
    /**
     * Moves work onto the main thread by message code: 1 shows a freshly applied confirmation, 5
     * shows errorMessage, 6 starts payment, 17 to 19 handle the server statuses noauth,
     * needbindmobile and return, and 20 reloads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every case touches views or opens pages, so messages that arrive after the host
            // activity is gone or finishing are dropped.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                // Sent only after applyConfirmation has stored the bean, so tracking and
                // refreshViews both read the new confirmBean.
                case 1:
                    trackConfirmShow(confirmBean);
                    refreshViews(confirmBean);
                    showContentView();
                    break;
                case 5:
                    showAlertDialog(SdkConstants.ALERT_TITLE, errorMessage);
                    break;
                case 6:
                    // payReq wins whenever it is set. Only without it is msg.obj used as a URL to
                    // open, and the page then closes.
                    if (!TextUtils.isEmpty(payReq)) {
                        startPay(payReq);
                    } else {
                        String url = (String) msg.obj;
                        if (!TextUtils.isEmpty(url)) {
                            Router.build(url).open(getContext());
                            finishPage();
                        }
                    }
                    break;
                case 17:
                    // The suffix begins with "&", so the server's schema is expected to already
                    // carry a query. The 6666 request code makes the answer come back to
                    // onActivityResult, which either reloads or closes the page.
                    if (msg.obj != null) {
                        ConfirmationShowBean confirmShowBean = (ConfirmationShowBean) msg.obj;
                        showToast(confirmShowBean.notice);
                        String schema = confirmShowBean.url;
                        Router.build(schema + "&X-Intent_Request_Code=6666&buy_flow_flag=1").open(getActivity());
                    }
                    break;
                case 18:
                    if (msg.obj != null) {
                        ConfirmationShowBean bindObj = ((ConfirmationShowBean) msg.obj);
                        showToast(bindObj.notice);
                        Bundle mBundle = new Bundle();
                        mBundle.putBoolean("isFromBuyFlow", true);
                        // The bind-mobile page answers with request code 1024. onActivityResult
                        // reloads on RESULT_OK and closes the page on anything else.
                        Router.build("jumeimall://page/login/unified_bind_mobile").requestCode(1024).extras(mBundle).open(getActivity());
                        StatisticsUtils.onEvent(getActivity(), "去结算_唤起绑定手机", "去结算唤起绑定手机页面的次数和人数");
                    }
                    break;
                case 19:
                    if (msg.obj != null) {
                        ConfirmationShowBean returnObj = ((ConfirmationShowBean) msg.obj);
                        showToast(returnObj.notice);
                        buyFlowActivity.backToPrevious();
                    }
                    break;
                case 20:
                    // Posted with a 200 ms delay from onActivityResult for request 30001.
                    loadConfirmation();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Read from the "simple" argument and defaults to 1 when that key is absent. It is sent with
     * order creation and with the show tracking event.
     */
    private int isSimple;
    /**
     * Null until the first successful load. ConfirmationCallback.onError uses that to choose
     * between the full error view and a toast.
     */
    private ConciseConfirmationShowBean confirmBean;
    /**
     * The first order of the latest non-empty order list. The quantity buttons and the card picker
     * act on it and on its first item.
     */
    private OrderItem currentOrder;

    /**
     * Builds and sends the app_confirm_show event from the loaded bean; nothing is sent when there
     * are no orders. The outer catch swallows any exception, so a tracking failure never keeps
     * message 1 from refreshing the views. Example for param_from_type: items with
     * delivery_unreachable 0 and 0 give "none", 1 and 2 give "all", 0 and 1 give "have". Orders
     * with no items at all also give "have", because both counters stay 0.
     */
    private void trackConfirmShow(ConciseConfirmationShowBean confirmBean) {
        try {
            if (confirmBean.orders != null && confirmBean.orders.size() > 0) {
                boolean showDiscount = false;
                String cardStatus = "";//卡券状态

                JSONArray dealIdList = new JSONArray();
                JSONArray productIdList = new JSONArray();
                JSONArray skuList = new JSONArray();

                int normalNum = 0;
                int disableNum = 0;

                for (OrderItem order : confirmBean.orders) {
                    if (order.rulerDiscount != null) {
                        showDiscount = true;
                    }
                    // Overwritten per order, so card_status ends up as the mode of the last order
                    // that has card data.
                    if (order.simpleCardAndEnvelope != null) {
                        cardStatus = order.simpleCardAndEnvelope.price_desc_mode;
                    }

                    if (order.items != null && order.items.size() > 0) {
                        for (ProductItem item : order.items) {

                            dealIdList.put(item.deal_hash_id);
                            productIdList.put(item.product_id);
                            skuList.put(item.sku);

                            if (item.delivery_unreachable == 0) {
                                normalNum++;
                            } else {
                                disableNum++;
                            }

                        }
                    }
                }

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("deal_hash_id_list", dealIdList);
                    jsonObject.put("product_id_list", productIdList);
                    jsonObject.put("sku_list", skuList);
                    // An empty confirm_type_info is reported as "other", and the same rule applies
                    // in trackSubmitResult.
                    jsonObject.put("confirm_type", TextUtils.isEmpty(confirmBean.confirm_type_info) ? "other" : confirmBean.confirm_type_info);
                    jsonObject.put("is_addr_empty", confirmBean.address == null || confirmBean.address.address_info == null ? "true" : "false");
                    jsonObject.put("auto_card", autoCard);
                    jsonObject.put("is_simple", isSimple);
                    jsonObject.put("promotions", showDiscount ? "show" : "hide");
                    jsonObject.put("payment_method", getPayMethodName());
                    jsonObject.put("card_status", cardStatus);
                    jsonObject.put("cart_from", cartFrom);
                    String uid = PipeManager.get(LoginPipe.class).getUserId(getActivity());
                    jsonObject.put("uid", uid);

                    // is_auth_s counts as authenticated only when both name and id_num are
                    // non-empty. The key is omitted when there is no idVerifyInfo.
                    if (confirmBean.idVerifyInfo != null) {
                        if (!TextUtils.isEmpty(confirmBean.idVerifyInfo.name) && !TextUtils.isEmpty(confirmBean.idVerifyInfo.id_num)) {
                            jsonObject.put("is_auth_s", "1");
                        } else {
                            jsonObject.put("is_auth_s", "0");
                        }
                    }
                    if (normalNum > 0 && disableNum == 0) {
                        jsonObject.put("param_from_type", "none");
                    } else if (normalNum == 0 && disableNum > 0) {
                        jsonObject.put("param_from_type", "all");
                    } else {
                        jsonObject.put("param_from_type", "have");
                    }

                    if (confirmBean.auth != null) {
                        jsonObject.put("auth_show", "1");
                        if (confirmBean.auth.auth_checked == 0) {
                            jsonObject.put("auth_choose", "0");
                        } else {
                            jsonObject.put("auth_choose", "1");
                        }
                    } else {
                        jsonObject.put("auth_show", "0");
                    }

                    jsonObject.put("abtest", CommonParams.getParams(getHostActivity()).get("ab"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticsUtils.onJsonEvent(getActivity(), "app_confirm_show", jsonObject);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reports a tap on the address block with is_addr_empty as "true" or "false" and the given
     * is_simple value. Failures are ignored.
     */
    private void trackAddressClick(boolean isAddrEmpty, int isSimple) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (isAddrEmpty) {
                jsonObject.put("is_addr_empty", "true");
            } else {
                jsonObject.put("is_addr_empty", "false");
            }
            jsonObject.put("is_simple", isSimple);
            StatisticsUtils.onJsonEvent(getActivity(), "app_confirm_addr_click", jsonObject);
        } catch (Exception e) {

        }
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_concise_pay_center;
    }

    /**
     * Order matters here: submit and amount areas stay hidden until refreshViews has real data.
     * The arguments are read before loadConfirmation because the request sends hashParams and
     * addressId.
     */
    @Override
    protected void initView(View view) {
        setupTitle("", AppResources.DrawableRes.ic_title_back);
        submitContainer.setVisibility(View.GONE);//加载数据后再显示
        amountContainer.setVisibility(View.GONE); //显示数据时才显示
        hashParams = (HashMap<String, String>) getArguments().getSerializable("hash_params");
        addressId = hashParams.get("address_id");
        confirmId = hashParams.get("confirm_id");

        autoCard = hashParams.get("auto_card");
        cartFrom = hashParams.get("cart_from");
        // Example: no "simple" key gives 1, and "simple"="0" gives 0 via ParseUtils.parseInt.
        isSimple = hashParams.containsKey("simple") ? ParseUtils.parseInt(hashParams.get("simple")) : 1;

        loadConfirmation();
    }

    /**
     * Caches the host only when it is a ConciseBuyFlowActivity. Otherwise buyFlowActivity stays
     * null and buyFlowType stays 0.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        if (activity instanceof ConciseBuyFlowActivity) {
            buyFlowActivity = (ConciseBuyFlowActivity) activity;
            buyFlowType = buyFlowActivity.getBuyFlowType();
        }
    }

    /**
     * Forwards every result to paySubmitter first, then handles the request codes this fragment
     * started. Most branches end in loadConfirmation, so the server stays the source of the
     * refreshed state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (paySubmitter != null) {
            paySubmitter.onActivityResult(requestCode, resultCode, data);
        }
        // Any result other than 1002 for this request triggers a reload through message 20 after
        // 200 ms.
        if (requestCode == 30001 && resultCode != 1002) {
            handler.sendEmptyMessageDelayed(20, 200);
        } else if (requestCode == 3333 && resultCode == 3333) {
            // When the address list returns 3333 with data, the selected address id, if any,
            // replaces addressId before reloading. Without data nothing is reloaded.
            if (data != null) {
                ConfirmationShowBean.Address.AddressInfo addressObject = Parceler.a(data.getExtras())
                        .a("addressObj", ConfirmationShowBean.Address.AddressInfo.class);
                if (addressObject != null) {
                    addressId = addressObject.address_id;
                }
                loadConfirmation();
            }
        } else if (requestCode == 3333 && resultCode == 4444) {
            loadConfirmation();
        } else if (requestCode == 2222 && resultCode == Activity.RESULT_OK) {//发票
            // The invoice settings screen's choice replaces last_invoice in place and only the
            // invoice line is redrawn. Nothing is sent to the server until the order is submitted.
            if (confirmBean != null && confirmBean.invoice != null && data != null && data.getExtras() != null) {
                confirmBean.invoice.last_invoice = Parceler.a(data.getExtras()).a("INVOICE", ConfirmationShowBean.Invoice.LastInvoice.class);
                refreshInvoice();
            }
        } else if (requestCode == 6666) {
            // Answer to the noauth redirect from message 17. 2032 reloads, and any other result
            // shows a toast and closes the page.
            if (resultCode == 2032) {
                loadConfirmation();
            } else {
                showToast("授权失败！");
                finishPage();
            }
        } else if (requestCode == 1024) {
            if (resultCode == Activity.RESULT_OK) {
                loadConfirmation();
            } else {
                showToast("绑定手机号失败！");
                finishPage();
            }
        } else if (requestCode == 8888) { //重新确认支付
            // Matches the beforeJumpOut call made in showBindIdCard before BindIdCardPopActivity
            // is started with 8888.
            afterJumpBack();
            if (resultCode == Activity.RESULT_OK) {
                String name = data.getStringExtra("param_name");
                String idNum = data.getStringExtra("param_id_num");
                String certId = data.getStringExtra("param_cert_id");
                // The fields are written into the same object applyConfirmation placed into
                // confirmBean.idVerifyInfo, so submitOrder picks up the new cert_id.
                if (idVerifyInfo == null) {
                    idVerifyInfo = confirmBean.idVerifyInfo;
                }
                if (idVerifyInfo != null) {
                    idVerifyInfo.name = name;
                    idVerifyInfo.id_num = idNum;
                    idVerifyInfo.cert_id = certId;
                }
                // Re-runs the submit button's click after 100 ms, so the order is created again
                // with the updated ID details and the normal onClick checks still apply.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSubmitBtn.performClick();
                    }
                }, 100);

            }
        }
    }

    /**
     * Result path of ConciseAddressListFragment opened from the address block. A returned address
     * that matches the current one by id and structured text causes no reload. A null result while
     * the bean still has an address id is treated as the selected address having been removed, and
     * the page reloads.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3333 && resultCode == 3333 && data != null) {//地址
            ConfirmationShowBean.Address.AddressInfo addressObject = Parceler.a(data.getExtras())
                    .a("addressObj", ConfirmationShowBean.Address.AddressInfo.class);
            if (addressObject != null) {
                if (!isSameAddress(addressObject)) {
                    addressId = addressObject.address_id;
                    loadConfirmation();
                }
            } else if (confirmBean.address != null && confirmBean.address.address_info != null
                    && !TextUtils.isEmpty(confirmBean.address.address_info.address_id) && addressObject == null) {
                loadConfirmation(); // 如果编辑时删除了选中的地址
            }
        }
    }

    @OnClick({2131624359, 2131624373, 2131624388, 2131624392, 2131624309, 2131624399, 2131624197, 2131624200,
            2131624409, 2131624406, 2131624531, 2131624378})
    public void onClick(View view) {
        // Every view except the promo_tips one goes through ClickUtils.isFastDoubleClick first,
        // and a fast repeat is ignored.
        int id = view.getId();
        if (id != R.color.promo_tips && ClickUtils.isFastDoubleClick()) {
            // 阻止重复点击
        } else if (id == AppResources.IdRes.submit_btn) {
            onSubmitClick();
        } else if (id == AppResources.IdRes.open_folder_btn) {
            toggleAmountDetail();
        } else if (id == AppResources.IdRes.address_container) {
            // When the server marks the address as not editable, the tap is only tracked and
            // nothing opens.
            if (confirmBean.address != null && confirmBean.address.is_disable_edit == 1) {
                trackAddressClick(true, 1);
                return;
            }
            trackAddressClick(false, 1);
            // Without a complete current address (id and structured address), the router address
            // list opens in add mode with request 3333, and its answer lands in onActivityResult.
            // Otherwise the in-app ConciseAddressListFragment opens with this fragment as
            // callback, and its answer lands in onResult.
            if (confirmBean.address == null || confirmBean.address.address_info == null ||
                    confirmBean.address.address_info.address_id == null || confirmBean.address.address_info.structured_address == null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("needCheckCode", true);
                bundle.putBoolean("talkingData", true);
                bundle.putBoolean("isHaitao", confirmBean.address.need_id_num == 1);
                bundle.putBoolean("editIdCard", confirmBean.address.need_id_num == 1);
                bundle.putBoolean("showDefaultAddr", false);
                bundle.putBoolean("needBackManager", false);
                bundle.putBoolean("defaultIsDefaultMode", true);
                bundle.putInt("directActivePage", 18);
                bundle.putBoolean("isFromConcise", true);
                Router.build("jumeimall://page/account/setting/address_list")
                        .requestCode(3333).extras(bundle).open(getActivity());
            } else {
                ConciseAddressListFragment.AddressConfig addressConfig = new ConciseAddressListFragment.AddressConfig();
                addressConfig.addressId = addressId;
                addressConfig.isHaitao = confirmBean.address.need_id_num == 1;
                Bundle addressBundle = new Bundle();
                addressBundle.putSerializable("address_config", addressConfig);
                startFragmentForResult(ConciseAddressListFragment.class, 3333, addressBundle, this);
            }
        } else if (id == AppResources.IdRes.discount_container) {//满减活动
            if (confirmBean == null || confirmBean.orders == null || confirmBean.orders.size() == 0) {
                return;
            }
            StatisticsUtils.onSimpleEvent("app_confirm_promotions_click", null, getContext());
            //若有优惠信息，点击弹出优惠信息弹窗。没有优惠信息则不弹窗
            List<OrderItem.MatchRuleDescItem> matchRuleDesc = confirmBean.orders.get(0).matchRuleDesc;
            if (matchRuleDesc != null && matchRuleDesc.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) matchRuleDesc);
                startFragmentForResult(ConcisePromotionFragment.class, 2, bundle, null);
            }
        } else if (id == AppResources.IdRes.package_container) {//卡券
            if (currentOrder == null || currentOrder.simpleCardAndEnvelope == null) {
                return;
            }
            OrderItem.SimpleCardAndEnvelope cardAndEnvelope = currentOrder.simpleCardAndEnvelope;
            String mode = cardAndEnvelope.price_desc_mode;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("card_status", mode);
                StatisticsUtils.onJsonEvent(getActivity(), "app_confirm_card_click", jsonObject);
            } catch (Exception e) {
            }

            // A "product_disable" card block is tracked but never opens the picker. The other
            // modes open ConcisePayCenterCardsFragment, and a RESULT_OK answer reloads the
            // confirmation.
            boolean isUnableUse = "product_disable".equals(mode);
            if (isUnableUse) { //不可用不弹框
                return;
            }
            Bundle cardBundle = new Bundle();
            String orderKey = currentOrder.orderKey;
            if (!TextUtils.isEmpty(orderKey)) {
                cardBundle.putString("orderKey", orderKey);
            }
            if (!TextUtils.isEmpty(confirmId)) {
                cardBundle.putString("confirmId", confirmId);
            }
            startFragmentForResult(ConcisePayCenterCardsFragment.class, 5555, cardBundle, new PayCenterCardCallback() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent data) {
                    if (requestCode == 5555 && resultCode == Activity.RESULT_OK) {
                        loadConfirmation();
                    }
                }
            });
        } else if (id == AppResources.IdRes.edit_id_card_btn) {//身份绑定或编辑
            showBindIdCard(false);
        } else if (id == AppResources.IdRes.payment_container) { //选择支付方式
            openPaymentMethod();
        } else if (id == AppResources.IdRes.invoice_layout) { //点击发票
            openInvoiceSettings();
        } else if (id == AppResources.IdRes.no_invoice_tv) { //不提供发票发票文案跳转
            if (confirmBean != null && confirmBean.invoice != null && confirmBean.invoice.tips != null) {
                // The buy_flow_flag parameter is joined with "&" or "?" depending on whether the
                // URL already has a query.
                if (confirmBean.invoice.tips.url.contains("?")) {
                    Router.build(confirmBean.invoice.tips.url + "&buy_flow_flag=1").open(getActivity());
                } else {
                    Router.build(confirmBean.invoice.tips.url + "?buy_flow_flag=1").open(getActivity());
                }
            }
        } else if (id == AppResources.IdRes.tv_lower) { //点击减少数量
            // currentOrder and its first item are assumed present; refreshQuantity only shows
            // these buttons when that item exists and allows changes.
            decreaseQuantity(currentOrder.orderKey, currentOrder.items.get(0));
        } else if (id == AppResources.IdRes.tv_add) { //点击增加数量
            increaseQuantity(currentOrder.orderKey, currentOrder.items.get(0));
        } else if (id == AppResources.IdRes.tv_auth_protocol) {
            if(confirmBean!=null&&confirmBean.auth!=null){
                Router.build(confirmBean.auth.auth_url).open(getContext());
            }
        }

    }

    /**
     * Opens FtCashierSimple with the current selection, matrix, installment item and list state.
     * It does nothing unless the bean has payment_info and the host is a BuyFlowBaseActivity. With
     * no method chosen, the wrapper's changeAllMethodStatus runs first. A cancelled picker is
     * ignored, and any other result goes to onPayMethodResult.
     */
    private void openPaymentMethod() {
        if (confirmBean != null && confirmBean.payment != null && confirmBean.payment.payment_info != null) {
            if (getActivity() instanceof BuyFlowBaseActivity) {
                StatisticsUtils.onSimpleEvent("app_confirm_payment_method_click", null, getContext());
                if (PAYMENT.NONE == currentPayment && lastPayMethodWrapper != null) {
                    lastPayMethodWrapper.changeAllMethodStatus();
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_current_pay_method", payMethod);
                bundle.putSerializable("key_current_pay_ment", currentPayment);
                bundle.putSerializable("key_current_matrix", payMatrix);
                bundle.putSerializable("key_hb_bean", hbItem);
                bundle.putSerializable("key_click_open_all_method", clickOpenAllMethod);
                bundle.putSerializable("payment_info", confirmBean.payment.payment_info);
                startFragmentForResult(FtCashierSimple.class, 1, bundle, new PayCenterCardCallback() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode != Activity.RESULT_CANCELED) {
                            onPayMethodResult(requestCode, resultCode, data);
                        }
                    }
                });
            }
        }
    }

    /**
     * Opens the invoice settings activity with request 2222, seeded with the current last invoice,
     * the medium list and the notice. HIDE_INVOICE_TYPE is true when invoice_mix is 1. The chosen
     * invoice comes back through onActivityResult.
     */
    public void openInvoiceSettings() {
        if (confirmBean != null) {
            StatisticsUtils.onSimpleEvent("app_confirm_invoice_click", null, getActivity());
            Intent intent = new Intent(getActivity(), PayCenterInvoiceSettingActivity.class);
            Bundle bundle = Parceler.a(new Bundle())
                    .a("INVOICE", confirmBean.invoice.last_invoice)
                    .a("INVOICE_MEDIUM", confirmBean.invoice.medium_map)
                    .a("NOTICE", confirmBean.invoice.notice)
                    .a("HIDE_INVOICE_TYPE", confirmBean.invoice.invoice_mix == 1)
                    .a();
            intent.putExtras(bundle);
            intent.putExtra("buy_flow_flag", 1);
            startActivityForResult(intent, 2222);
        }
    }


    /**
     * Flips between the folded and unfolded amount detail, tracking "open" or "close". Unfolding
     * shows the detail scroll view and the divider; folding hides both.
     */
    private void toggleAmountDetail() {
        if (amountFolded) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "open");
                StatisticsUtils.onJsonEvent(getActivity(), "app_confirm_amount_click", jsonObject);
            } catch (Exception e) {
            }
            amountFolded = false;
            mOpenFolderBtn.setImageResource(AppResources.DrawableRes.ic_amount_fold);
            // Posted so the heights are read after layout. Example: content 1600, detail 900,
            // submit 150 and auth 100 leave 450, so a 600-high detail is clamped to 450 while a
            // 300-high one keeps its size. The clamp only ever lowers the height and is not undone
            // when folding.
            mAmountInfoContainer.post(new Runnable() {
                @Override
                public void run() { //保留底部付款内容，明细过高时限制其高度
                    int maxAmountDetailHeight = simplePayContent.getHeight() - detailContainer.getHeight()
                            - submitContainer.getHeight() - authLayout.getHeight();
                    int realHeight = mAmountInfoContainer.getHeight();
                    if (realHeight >= maxAmountDetailHeight) {
                        ViewGroup.LayoutParams lp = mAmountInfoContainer.getLayoutParams();
                        lp.height = maxAmountDetailHeight;
                        mAmountInfoContainer.setLayoutParams(lp);
                    }
                }
            });
            mDetailScrollView.setVisibility(View.VISIBLE);
            mShouldPayDivider.setVisibility(View.VISIBLE);

            // Also posted, so the scroll to the bottom happens once the newly visible rows are
            // laid out.
            mOrderDetailSv.post(new Runnable() {
                @Override
                public void run() {
                    mOrderDetailSv.fullScroll(View.FOCUS_DOWN);
                }
            });
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "close");
                StatisticsUtils.onJsonEvent(getActivity(), "app_confirm_amount_click", jsonObject);
            } catch (Exception e) {
            }
            amountFolded = true;
            mOpenFolderBtn.setImageResource(AppResources.DrawableRes.ic_amount_unfold);
            mDetailScrollView.setVisibility(View.GONE);
            mShouldPayDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws every section from the given bean in a fixed order. refreshAmount uses the payMatrix
     * that applyPayment has just set, and refreshInvoice reads the field confirmBean, which
     * ConfirmationCallback assigned before posting message 1. The submit area becomes visible on
     * the first successful refresh.
     */
    private void refreshViews(ConciseConfirmationShowBean confirmBean) {
        if (confirmBean == null) {//防止极端情况下空指针异常
            return;
        }
        refreshHeader(confirmBean);
        refreshAddress(confirmBean);
        refreshIdVerify(confirmBean);

        refreshQuantity(confirmBean); //选中商品数量
        refreshDiscount(confirmBean); //优惠活动
        refreshPackage(confirmBean); //选券
        refreshAmount(confirmBean); //金额
        refreshAuth(confirmBean);
        refreshPayment(confirmBean); //支付方式
        refreshInvoice(); //初始化发票文案
        if (submitContainer.getVisibility() == View.GONE) {
            submitContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the agreement row with its checkbox, protocol name and text when the bean has auth,
     * and hides it otherwise.
     */
    private void refreshAuth(ConciseConfirmationShowBean confirmBean) {
        if (confirmBean == null) {
            return;
        }
        if (confirmBean.auth != null) {
            final ConfirmationShowBean.Auth auth = confirmBean.auth;
            authLayout.setVisibility(View.VISIBLE);
            authAgree.setChecked(auth.auth_checked == 1);
            tvAuthProtocal.setText(auth.auth_name);
            tvAuthWord.setText(auth.auth_word);
            // The listener is replaced on each refresh. It reads the fragment's current
            // confirmBean rather than the captured auth, so a toggle always writes 1 or 0 into the
            // newest bean, and submitOrder later sends that value as auth_checked.
            authAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ConciseConfirmationShowBean currentBean = ConcisePayCenterFragment.this.confirmBean;
                    if (currentBean != null && currentBean.auth != null) {
                        currentBean.auth.auth_checked = isChecked ? 1 : 0;
                        refreshSubmitState();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            if (currentBean.auth.auth_checked == 1) {
                                jsonObject.put("type", "on");
                            } else {
                                jsonObject.put("type", "off");
                            }
                            jsonObject.put("abtest", CommonParams.getParams(getHostActivity()).get("ab"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        StatisticsUtils.onJsonEvent(getHostActivity(), "app_confirm_license", jsonObject);
                    }
                }
            });
        } else {
            authLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Applies the server title and submit label when present, then re-evaluates whether submitting
     * is possible.
     */
    private void refreshHeader(ConciseConfirmationShowBean confirmBean) {
        if (confirmBean == null) {//防止极端情况下空指针异常
            return;
        }
        if (confirmBean.headInfo != null) {
            setupTitle(confirmBean.headInfo.title, AppResources.DrawableRes.ic_title_back);
        }
        ConfirmationShowBean.SubmitInfo submitInfo = confirmBean.submitInfo;
        if (submitInfo != null) {
            mSubmitBtn.setText(submitInfo.title);
        }
        refreshSubmitState();
    }

    /**
     * Submitting is blocked exactly when the bean carries deliveryUnreachable: the mask is shown
     * and the button stops taking clicks. Without that field the mask is hidden and clicks work.
     */
    private void refreshSubmitState() {
        if (confirmBean == null) {//防止极端情况下空指针异常
            return;
        }
        boolean z = confirmBean.deliveryUnreachable == null;
        mDisableMask.setVisibility(z ? View.GONE : View.VISIBLE);
        mSubmitBtn.setClickable(z);
    }

    /**
     * Fills the total block from summary_info, which must not be null here. It is also called from
     * onPayMethodResult, because a new payment choice changes how much is paid online.
     */
    private void refreshAmount(ConciseConfirmationShowBean confirmBean) {
        if (amountContainer.getVisibility() == View.GONE) {
            amountContainer.setVisibility(View.VISIBLE);
        }
        mTitleTv.setText(confirmBean.summary_info.title);
        mTitleDetailTv.setText(confirmBean.summary_info.title_notice);
        mAmountDescTv.setText(confirmBean.summary_info.total_amount_notice);
        String notice001 = confirmBean.summary_info.title_notice_001;
        String price = confirmBean.summary_info.total_amount;
        // With a payment matrix, its tip also replaces title_notice_001. The notice row is hidden
        // when the resulting text is empty.
        if (payMatrix != null) { //有支付矩阵时按在线支付金额展示
            // Example: use_online 12.5 is shown as BuyflowUtils.formatPrice("12.5") in place of
            // total_amount.
            price = BuyflowUtils.formatPrice(String.valueOf(payMatrix.use_online));
            if (!TextUtils.isEmpty(payMatrix.tip)) {
                notice001 = payMatrix.tip;
            }
        }
        mAmountTv.setText(price);

        if (!TextUtils.isEmpty(notice001)) {
            mAmount001Notice.setText(notice001);
            m001Container.setVisibility(View.VISIBLE);
        } else {
            m001Container.setVisibility(View.GONE);
        }

        refreshAmountItems(confirmBean.summary_info.amount_info);
    }

    /**
     * Puts the invoice area into one of three states. With no invoice data both lines are hidden.
     * When choosing is allowed the settings line shows. Otherwise the tip line shows with the
     * server message.
     */
    private void refreshInvoice() {
        if (confirmBean == null || confirmBean.invoice == null || confirmBean.invoice.last_invoice == null) {
            noInvoiceTv.setVisibility(View.GONE);
            layoutInvoiceContainer.setVisibility(View.GONE);
            return;
        }
        if (confirmBean.invoice.allow_choose == 1) {
            layoutInvoiceContainer.setVisibility(View.VISIBLE);
            noInvoiceTv.setVisibility(View.GONE);
            if (confirmBean.invoice.last_invoice.is_choosed == 0) {
                invoiceTextView.setText("索要发票");
            } else {
                // Example: a chosen invoice whose medium matches a medium_map entry named "电子发票"
                // gives the suffix "-电子". With invoice_type 1 the line reads "发票信息：个人-电子". Type 2
                // adds the company name in parentheses, or asks for it when empty.
                if ("0".equals(confirmBean.invoice.last_invoice.is_need_invoice)) {
                    invoiceTextView.setText("索要发票");
                } else {
                    // With no medium list the line keeps whatever text it had before.
                    if (confirmBean.invoice.medium_map == null || confirmBean.invoice.medium_map.size() <= 0) {
                        return;
                    }
                    String invoiceMediumName = "";
                    for (ConfirmationShowBean.Invoice.InvoiceMedium invoiceMedium : confirmBean.invoice.medium_map) {
                        if (confirmBean.invoice.last_invoice.invoice_medium != null && confirmBean.invoice.last_invoice.invoice_medium.equals(invoiceMedium.invoice_medium)) {
                            invoiceMediumName = invoiceMedium.name.substring(0, invoiceMedium.name.indexOf("发票"));
                        }
                    }
                    if (!TextUtils.isEmpty(invoiceMediumName)) {
                        invoiceMediumName = "-" + invoiceMediumName;
                    }
                    if (confirmBean.invoice.last_invoice.invoice_type == 1) {
                        invoiceTextView.setText("发票信息：个人" + invoiceMediumName);
                    } else if (confirmBean.invoice.last_invoice.invoice_type == 2) {
                        invoiceTextView.setText(TextUtils.isEmpty(confirmBean.invoice.last_invoice.invoice_company_name) ? "请输入发票抬头" : ("发票信息：单位" + invoiceMediumName + "(" + confirmBean.invoice.last_invoice.invoice_company_name + ")"));
                    }
                }
            }
        } else { //不支持开发票
            layoutInvoiceContainer.setVisibility(View.GONE);
            noInvoiceTv.setVisibility(View.VISIBLE);
            if (confirmBean.invoice.tips != null && confirmBean.invoice.tips.message != null) {
                noInvoiceTv.setText(confirmBean.invoice.tips.message);
            }
        }
    }

    /**
     * Works on the first item of currentOrder, not on the passed bean, and does nothing when that
     * item is missing. Example: quantity 1 with item_limit 3 disables minus and enables plus.
     * Quantity 3 does the reverse. The whole row is hidden unless allow_modify_qty is 1.
     */
    private void refreshQuantity(ConciseConfirmationShowBean confirmBean) {
        if (currentOrder == null || currentOrder.items == null || currentOrder.items.size() < 1) {
            return;
        }
        ProductItem item = currentOrder.items.get(0);
        if (item.allow_modify_qty == 1) {
            if (item.quantity <= 1) {
                tvLower.setAlpha(0.5f);
                tvLower.setEnabled(false);
            } else {
                tvLower.setAlpha(1.0f);
                tvLower.setEnabled(true);
            }
            if (item.quantity >= item.item_limit) {
                tvAdd.setAlpha(0.5f);
                tvAdd.setEnabled(false);
            } else {
                tvAdd.setAlpha(1.0f);
                tvAdd.setEnabled(true);
            }

            mQuantity.setText(String.valueOf(item.quantity));
            mQuantityContainer.setVisibility(View.VISIBLE);
        } else {
            mQuantityContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the discount row from the first order's rulerDiscount only. The row is hidden when
     * there are no orders or no discount.
     */
    private void refreshDiscount(ConciseConfirmationShowBean confirmBean) {
        if (confirmBean == null || confirmBean.orders == null || confirmBean.orders.size() <= 0) {
            mDiscountContainer.setVisibility(View.GONE);
            return;
        }
        OrderItem order = confirmBean.orders.get(0);
        if (order != null && order.rulerDiscount != null) {
            mDiscountTitle.setText(order.rulerDiscount.title);
            mDiscountDesc.setText(order.rulerDiscount.order_discount_price_desc);
            mDiscountContainer.setVisibility(View.VISIBLE);
        } else {
            mDiscountContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the card row from the first order's simpleCardAndEnvelope. The modes "nouse" and
     * "product_disable" move price_desc into the hint and leave the text empty, and only
     * "product_disable" hides the arrow. With a discount_desc, "auto" shows the check icon and the
     * hint, while other modes show the count label in the normal text color.
     */
    private void refreshPackage(ConciseConfirmationShowBean confirmBean) {
        if (confirmBean == null || confirmBean.orders == null || confirmBean.orders.size() <= 0) {
            mPackageContainer.setVisibility(View.GONE);
            return;
        }
        OrderItem order = confirmBean.orders.get(0);
        if (order != null && order.simpleCardAndEnvelope != null) {
            OrderItem.SimpleCardAndEnvelope cardAndEnvelope = order.simpleCardAndEnvelope;
            mPackageTitle.setText(cardAndEnvelope.title);
            String mode = cardAndEnvelope.price_desc_mode;
            boolean isUnableUse = "nouse".equals(mode) || "product_disable".equals(mode);
            mPackageArrow.setVisibility("product_disable".equals(mode) ? View.GONE : View.VISIBLE);
            mPackageDesc.setText(isUnableUse ? "" : cardAndEnvelope.price_desc);
            mPackageDesc.setTextColor(getResources().getColor(AppResources.ColorRes.accent_color));
            mPackageDesc.setHint(isUnableUse ? cardAndEnvelope.price_desc : "");
            if (!TextUtils.isEmpty(cardAndEnvelope.discount_desc)) {
                boolean isAuto = "auto".equals(mode);
                mPackageAutoSelected.setVisibility(isAuto ? View.VISIBLE : View.GONE);
                mPackageHint.setVisibility(isAuto ? View.VISIBLE : View.GONE);
                mPackageNum.setVisibility(isAuto ? View.GONE : View.VISIBLE);

                if (isAuto) {
                    mPackageHint.setText(cardAndEnvelope.discount_desc);
                    if (!autoSelectAnimated) {//animated为加载后动画只执行一遍
                        // The animated background plays once and is swapped for the static icon
                        // after 900 ms. A background that is not an AnimationDrawable gets the
                        // static icon at once.
                        mPackageAutoSelected.setBackgroundResource(AppResources.DrawableRes.anim_card_auto_selected);

                        Drawable drawable = mPackageAutoSelected.getBackground();
                        if (drawable != null && drawable instanceof AnimationDrawable) {
                            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                            animationDrawable.start();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPackageAutoSelected != null) {
                                        mPackageAutoSelected.setBackgroundResource(AppResources.DrawableRes.ic_card_auto_selected);
                                    }
                                }
                            }, 900);
                        } else {
                            mPackageAutoSelected.setBackgroundResource(AppResources.DrawableRes.ic_card_auto_selected);
                        }
                        autoSelectAnimated = true;
                    }
                } else {
                    mPackageNum.setText(cardAndEnvelope.discount_desc);
                    mPackageDesc.setTextColor(getResources().getColor(AppResources.ColorRes.text_color));
                }
            } else {
                mPackageNum.setVisibility(View.GONE);
                mPackageHint.setVisibility(View.GONE);
                mPackageAutoSelected.setVisibility(View.GONE);

                // Without a discount_desc, only "normal_init" resets the description to the normal
                // text color; other modes keep the accent color set above.
                if ("normal_init".equals(mode)) {
                    mPackageDesc.setTextColor(getResources().getColor(AppResources.ColorRes.text_color));
                }
            }
            mPackageContainer.setVisibility(View.VISIBLE);
        } else {
            mPackageContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the payment block's title and optional notice. The chosen method's name and icon are
     * drawn separately by refreshPayMethodText.
     */
    private void refreshPayment(ConciseConfirmationShowBean confirmBean) {
        if (confirmBean != null && confirmBean.payment != null) {
            mPayTitle.setText(confirmBean.payment.title);
            if (TextUtils.isEmpty(confirmBean.payment.title_notice)) {
                mPayNotice.setVisibility(View.GONE);
            } else {
                mPayNotice.setText(confirmBean.payment.title_notice);
                mPayNotice.setVisibility(View.VISIBLE);
            }
            mPaymentContainer.setVisibility(View.VISIBLE);
        } else {
            mPaymentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A present address is shown bold as receiver name plus structured address. An empty address
     * block stays visible with blank text so the user can tap to add one. The unavailable label
     * depends only on deliveryUnreachable having a non-empty label.
     */
    private void refreshAddress(ConciseConfirmationShowBean confirmBean) {
        if (confirmBean != null && confirmBean.address != null) {
            ConfirmationShowBean.Address.AddressInfo addressInfo = confirmBean.address.address_info;
            if (addressInfo == null) {
                mAddressDetail.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mAddressDetail.setText("");
            } else {
                mAddressDetail.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mAddressDetail.setText(confirmBean.address.address_info.receiver_name
                        + " " + confirmBean.address.address_info.structured_address);
            }
            mAddressContainer.setVisibility(View.VISIBLE);
        } else {
            mAddressContainer.setVisibility(View.GONE);
        }
        if (confirmBean.deliveryUnreachable != null && !TextUtils.isEmpty(confirmBean.deliveryUnreachable.label)) {
            mAddressUnavailable.setText(confirmBean.deliveryUnreachable.label);
            mAddressUnavailable.setVisibility(View.VISIBLE);
        } else {
            mAddressUnavailable.setVisibility(View.GONE);
        }
    }

    /**
     * The block appears only when idVerifyInfo.is_show is 1. An empty name means no ID is bound
     * yet, so the button reads "添加" and the notice is shown. Otherwise the name and number replace
     * the notice and the button reads "修改".
     */
    private void refreshIdVerify(ConciseConfirmationShowBean confirmBean) {
        if (confirmBean == null || confirmBean.idVerifyInfo == null
                || confirmBean.idVerifyInfo.is_show != 1) {
            bindIdCardContainer.setVisibility(View.GONE);
            return;
        }
        ConfirmationShowBean.IdVerifyInfo idVerifyBean = confirmBean.idVerifyInfo;
        if (!TextUtils.isEmpty(idVerifyBean.default_value)) {
            idVerifyNotice.setText(idVerifyBean.default_value);
        }
        if (TextUtils.isEmpty(idVerifyBean.name)) {
            editIdCardBtn.setTextColor(ContextCompat.getColor(getContext(), AppResources.ColorRes.accent_color));
            editIdCardBtn.setBackgroundResource(AppResources.DrawableRes.bg_id_card_add);
            editIdCardBtn.setText("添加");
            idCardTv.setText("");
            idCardTv.setVisibility(View.GONE);
            nameTv.setText("");
            nameTv.setVisibility(View.GONE);
            idVerifyNotice.setVisibility(View.VISIBLE);
        } else {
            editIdCardBtn.setTextColor(ContextCompat.getColor(getContext(), AppResources.ColorRes.text_color));
            editIdCardBtn.setBackgroundResource(AppResources.DrawableRes.bg_id_card_edit);
            editIdCardBtn.setText("修改");
            nameTv.setText(idVerifyBean.name);
            idCardTv.setText(idVerifyBean.id_num);
            idVerifyNotice.setVisibility(View.GONE);
            idCardTv.setVisibility(View.VISIBLE);
            nameTv.setVisibility(View.VISIBLE);
        }
        bindIdCardContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 支付中心金额明细区域，礼品卡和余额抵扣项放在运费上面
     *
     * @param amount_info 金额明细，每项为名称和金额
     */
    private void refreshAmountItems(List<List<String>> amount_info) {
        mAmountItems.removeAllViews();
        boolean hasExp = false;
        // Only two-element rows (name, amount) are drawn. Example: rows 商品金额 and 运费 with
        // opt_giftcard 1 give 商品金额, then 礼品卡 with "-" and the formatted use_giftcard, then 运费.
        // With no 运费 row, the gift card and balance rows go last.
        for (List<String> item : amount_info) {
            if (item.size() == 2) {
                if (item.get(0).equals("运费")) { //礼品卡和余额加在运费上面
                    hasExp = true;
                    if (payMatrix != null && 1 == payMatrix.opt_giftcard) {
                        View giftItem = createAmountItem("礼品卡", "-" + BuyflowUtils.formatPrice(String.valueOf(payMatrix.use_giftcard)));
                        if (giftItem != null) {
                            mAmountItems.addView(giftItem);
                        }
                    }
                    if (payMatrix != null && 1 == payMatrix.opt_balance) {
                        View giftItem = createAmountItem("余额", "-" + BuyflowUtils.formatPrice(String.valueOf(payMatrix.use_balance)));
                        if (giftItem != null) {
                            mAmountItems.addView(giftItem);
                        }
                    }
                }
                View infoItem = createAmountItem(item.get(0), item.get(1));
                if (infoItem != null) {
                    mAmountItems.addView(infoItem);
                }
            }
        }
        if (!hasExp) {// 没有运费的情况，把礼品卡和余额加到最后，有运费就加到运费上边了
            if (payMatrix != null && 1 == payMatrix.opt_giftcard) {
                View giftItem = createAmountItem("礼品卡", "-" + BuyflowUtils.formatPrice(String.valueOf(payMatrix.use_giftcard)));
                if (giftItem != null) {
                    mAmountItems.addView(giftItem);
                }
            }
            if (payMatrix != null && 1 == payMatrix.opt_balance) {
                View giftItem = createAmountItem("余额", "-" + BuyflowUtils.formatPrice(String.valueOf(payMatrix.use_balance)));
                if (giftItem != null) {
                    mAmountItems.addView(giftItem);
                }
            }
        }
    }

    /**
     * Inflates one name/amount row. It returns null when either text is empty or the fragment has
     * no context, and the callers skip null rows.
     */
    private View createAmountItem(String name, String price) {
        View infoItem = null;
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(price) && getContext() != null) {
            infoItem = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.item_amount_info, null);
            TextView infoName = (TextView) infoItem.findViewById(AppResources.IdRes.info_name);
            TextView infoPrice = (TextView) infoItem.findViewById(AppResources.IdRes.info_price);
            infoName.setText(name);
            infoPrice.setText(price);
        }
        return infoItem;
    }

    /**
     * Guards the submit button against rapid repeats with a toast. A chosen invoice must have type
     * 1 or 2, and type 2 must also have a company name, before submitOrder runs.
     */
    private void onSubmitClick() {
        if (mSubmitBtn.isFastMultipleClick()) {
            showToast("正在提交，不要心急哟");
            return;
        }
        if (confirmBean.invoice != null && confirmBean.invoice.last_invoice != null && confirmBean.invoice.last_invoice.is_choosed == 1) {
            ConfirmationShowBean.Invoice.LastInvoice lastInvoice = confirmBean.invoice.last_invoice;
            if (lastInvoice.invoice_type != 1 && lastInvoice.invoice_type != 2) {
                showToast("请选择发票类型");
                return;
            }
            if (2 == lastInvoice.invoice_type && TextUtils.isEmpty(lastInvoice.invoice_company_name)) {
                showToast("请输入发票抬头");
                return;
            }
        }
        submitOrder();
    }

    /**
     * With no usable id (empty or "0") and an address block present, opens the router address list
     * in add mode. Otherwise it fetches the address and opens the list in edit mode with the
     * address serialized as resourceInfo. Both answers come back under request 3333, and a missing
     * address or an empty response opens nothing.
     */
    public void loadAddress(String addressId) {
        if (TextUtils.isEmpty(addressId) || "0".equals(addressId)) {
            if (confirmBean.address == null) {
                return;
            }
            boolean z = confirmBean.address.need_id_num == 1;
            Bundle bundle = new Bundle();
            bundle.putBoolean("needCheckCode", true);
            bundle.putBoolean("talkingData", true);
            bundle.putBoolean("isHaitao", z);
            bundle.putBoolean("editIdCard", z);
            bundle.putBoolean("showDefaultAddr", false);
            bundle.putBoolean("needBackManager", false);
            bundle.putBoolean("defaultIsDefaultMode", true);
            bundle.putInt("directActivePage", 18);
            bundle.putBoolean("isFromConcise", true);
            Router.build("jumeimall://page/account/setting/address_list")
                        .requestCode(3333).extras(bundle).open(getActivity());
        } else {
            showProgressDialog();
            PipeManager.get(UCPipe.class).getAddress(getContext(), addressId, new PipeCallback<CommonResponse<AddressItem>>() {
                @Override
                public void onResponse(CommonResponse<AddressItem> apiResponseData) {
                    dismissProgressDialog();
                    if (confirmBean.address == null || apiResponseData == null || apiResponseData.data == null) {
                        return;
                    }
                    boolean z = confirmBean.address.need_id_num == 1;

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("talkingData", true);
                    bundle.putBoolean("needCheckCode", true);
                    bundle.putBoolean("needBackManager", true);
                    bundle.putBoolean("isHaitao", z);
                    bundle.putBoolean("editIdCard", z);
                    bundle.putInt("directActivePage", 17);
                    bundle.putBoolean("isFromConcise", true);

                    bundle.putString("resourceInfo", JSON.toJSONString(apiResponseData.data));
                    Router.build("jumeimall://page/account/setting/address_list")
                            .requestCode(3333).extras(bundle).open(getContext());
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Creates the order, or pays an order already created. A success with status "success" stores
     * pay_req and posts message 6, which starts payment. Every other status is handled in place:
     * toast, reload, address or ID or invoice editing, closing the page or a redirect. Unknown
     * statuses and empty data show the generic alert.
     */
    private void submitOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("jr_app_event_type", "ebusiness_create_order");//统计金融属性
        PipeManager.get(MainPipe.class).financialPropertyReport("jr_app_ebusiness", map);
        pendingCreateOrder = true;
        //pay_req如果不为空，说明订单已创建,直接pay
        if (!TextUtils.isEmpty(payReq)) {
            pendingCreateOrder = false;
            handler.sendEmptyMessage(6);
        } else {
            // 未选择支付方式时先打开支付方式选择
            if (PAYMENT.NONE == currentPayment) {
                // pendingCreateOrder is left true here, so the picker's result in
                // onPayMethodResult calls submitOrder again.
                openPaymentMethod();
                return;
            }
            ConfirmationShowBean.Invoice.LastInvoice invoice = null;
            if (confirmBean.invoice != null && confirmBean.invoice.last_invoice != null && confirmBean.invoice.last_invoice.is_choosed == 1) { //有选择发票
                invoice = confirmBean.invoice.last_invoice;
            }
            String mobile = null;
            if (confirmBean.mobileInfo != null) {
                mobile = confirmBean.mobileInfo.mobile;
            }
            // This local addressId comes from the bean, not from the field of the same name. The
            // "address_edit" case reaches the field through ConcisePayCenterFragment.this.
            String addressId = "";
            if (confirmBean.address != null && confirmBean.address.address_info != null) {
                addressId = confirmBean.address.address_info.address_id;
            }
            String auth_checked = null;
            if (confirmBean.auth != null) {
                auth_checked = confirmBean.auth.auth_checked + "";
            }

            String cert_id = null;
            if (confirmBean.idVerifyInfo != null) {
                cert_id = confirmBean.idVerifyInfo.cert_id;
            }

            showProgressDialog();
            OrderConfirmApi.createOrderWithOptions(getActivity(), isSimple, confirmId, addressId, "", null, invoice, null, cert_id, mobile, auth_checked, new ResultListener<ApiResponseData<PayCenterCreateOrder>>() {
                @Override
                public void onSuccess(ApiResponseData<PayCenterCreateOrder> responseData) {
                    dismissProgressDialog();
                    if (responseData.data == null) {
                        showAlertDialog(SdkConstants.ALERT_TITLE, "获取数据为空");
                    } else {
                        trackSubmitResult(true, "", "");
                        PayCenterCreateOrder payCenterCreateOrder = responseData.data;
                        if (payCenterCreateOrder != null && payCenterCreateOrder.status != null) {
                            switch (payCenterCreateOrder.status) {
                                case "success": //成功跳转到pay
                                    payReq = payCenterCreateOrder.pay_req;
                                    Message message = handler.obtainMessage();
                                    message.what = 6;
                                    message.obj = payCenterCreateOrder.url;
                                    handler.sendMessage(message);
                                    break;
                                case "toast": //提示弹toast
                                    showToast(payCenterCreateOrder.notice);
                                    break;
                                case "refresh": //刷新
                                    showToast(payCenterCreateOrder.notice);
                                    loadConfirmation();
                                    break;
                                case "address_edit": //编辑地址
                                    showToast(payCenterCreateOrder.notice);
                                    loadAddress(ConcisePayCenterFragment.this.addressId);
                                    break;
                                case "id_verify_edit":  //编辑身份信息
                                    showToast(payCenterCreateOrder.notice);
                                    showBindIdCard(true);
                                    break;
                                case "return": //跳回上一页
                                    showToast(payCenterCreateOrder.notice);
                                    finishPage();
                                    break;
                                case "redirect":
                                    if (!TextUtils.isEmpty(payCenterCreateOrder.redirect_url)) {
                                        Router.build(payCenterCreateOrder.redirect_url).open(getActivity());
                                    }
                                    break;
                                case "invoice_edit":
                                    ToastUtils.makeText(getContext(), payCenterCreateOrder.notice, 3000).show();
                                    openInvoiceSettings();
                                    break;
                                default:
                                    showAlertDialog(SdkConstants.ALERT_TITLE, "获取数据为空");
                                    break;
                            }
                        } else {
                            showAlertDialog(SdkConstants.ALERT_TITLE, "获取数据为空");
                        }
                    }
                }

                @Override
                public void onFail(ApiResponseData<PayCenterCreateOrder> responseData) {
                    dismissProgressDialog();
                    if (responseData != null && responseData.getMessage() != null) {
                        trackSubmitResult(false, String.valueOf(responseData.code), responseData.message);
                        errorMessage = responseData.message;
                        showAlertDialog(SdkConstants.ALERT_TITLE, responseData.getMessage());
                    }
                }

                @Override
                public void onError(ResultListener.ApiError error) {
                    dismissProgressDialog();
                    if (error != null) {
                        trackSubmitResult(false, String.valueOf(error.getCode()), error.getMessage());
                        errorMessage = error.message;
                        showAlertDialog(SdkConstants.ALERT_TITLE, error.getMessage());
                    }
                }
            });
            // Runs right after the request is dispatched, not when it completes.
            pendingCreateOrder = false;
        }

    }

    /**
     * Requests the concise confirmation for the current hashParams and addressId. Every result
     * goes through a new ConfirmationCallback.
     */
    public void loadConfirmation() {
        OrderConfirmApi.showSimpleConfirmation(getActivity(), hashParams, addressId, new ConfirmationCallback());
    }

    /**
     * Shared by loadConfirmation and changeQuantity, so a quantity change redraws the whole page
     * the same way a reload does.
     */
    class ConfirmationCallback implements ResultListener<ApiResponseData<ConciseConfirmationShowBean>> {
        @Override
        public void onSuccess(ApiResponseData<ConciseConfirmationShowBean> responseData) {
            ConciseConfirmationShowBean confirmBean = responseData.data;
            if (confirmBean == null) {
                showToast("数据获取失败");
                return;
            }
            // Statuses noauth, needbindmobile and return are passed to handler messages 17, 18 and
            // 19 without being applied. Any other status is applied first and then shown through
            // message 1.
            if (confirmBean.status != null && confirmBean.status.equals("noauth")) {
                handler.sendMessage(handler.obtainMessage(17, confirmBean));
            } else if (confirmBean.status != null && confirmBean.status.equals("needbindmobile")) {
                handler.sendMessage(handler.obtainMessage(18, confirmBean));
            } else if (confirmBean.status != null && confirmBean.status.equals("return")) {
                handler.sendMessage(handler.obtainMessage(19, confirmBean));
            } else {
                applyConfirmation(confirmBean);
                handler.sendEmptyMessage(1);
            }
        }

        /**
         * keepOldInvoice must run before confirmBean is replaced, because it reads the previous
         * bean's invoice. A new payer-auth idVerifyInfo replaces the kept one only when there was
         * none or the kept one was not payer-auth, so details edited by the user survive
         * refreshes. The kept object is then written back into the new bean. currentOrder changes
         * only when the new list has orders.
         */
        private void applyConfirmation(ConciseConfirmationShowBean currentConfirmationEntity) {
            keepOldInvoice(currentConfirmationEntity);
            confirmBean = currentConfirmationEntity;
            if (currentConfirmationEntity.idVerifyInfo == null) {
                idVerifyInfo = null;
            } else {
                if (currentConfirmationEntity.idVerifyInfo.is_payer_auth == 1) {// 是付款人信息
                    if (idVerifyInfo == null || idVerifyInfo.is_payer_auth != currentConfirmationEntity.idVerifyInfo.is_payer_auth) {
                        // 如果旧的数据为空，或者旧的数据不是付款人数据，则直接用
                        idVerifyInfo = currentConfirmationEntity.idVerifyInfo;
                    }
                } else {
                    idVerifyInfo = currentConfirmationEntity.idVerifyInfo;
                }
                confirmBean.idVerifyInfo = idVerifyInfo;
            }
            // 刷新支付选择
            applyPayment(confirmBean);
            // 更新地址ID
            addressId = currentConfirmationEntity.address == null || currentConfirmationEntity.address.address_info == null ?
                    "0" : currentConfirmationEntity.address.address_info.address_id;
            if (currentConfirmationEntity.orders.size() > 0) {
                currentOrder = currentConfirmationEntity.orders.get(0);
            }
        }

        @Override
        public void onFail(ApiResponseData<ConciseConfirmationShowBean> responseData) {
            // Only failures whose action is NONE are shown, through message 5.
            if (responseData.getAction() == RequextMessageActions.NONE) {
                if (responseData != null) {
                    errorMessage = responseData.message;
                } else {
                    errorMessage = "数据获取失败";
                }
                handler.sendEmptyMessage(5);
            }
        }

        /**
         * Before any successful load the whole page switches to the error view. Later errors only
         * toast, so the last good data stays on screen.
         */
        @Override
        public void onError(ResultListener.ApiError error) {
            if (confirmBean == null) {
                showErrorView(true);
            } else {
                showToast(error.getMessage());
            }
        }
    }

    /**
     * The retry on the error view reloads the whole confirmation.
     */
    @Override
    protected void onRetry() {
        super.onRetry();
        loadConfirmation(); // 整页异常只能刷新整个页面
    }

    /**
     * 保留旧的发票信息，主要为了发票类型和抬头：
     * 新数据允许开发票，且上次选择的发票类型在新数据中仍可用时，沿用上次的发票选择。
     *
     * @param currentConfirmationEntity 新获取的确认数据
     */
    private void keepOldInvoice(ConciseConfirmationShowBean currentConfirmationEntity) {
        if (confirmBean == null || currentConfirmationEntity == null) {
            return;
        }
        ConfirmationShowBean.Invoice invoice = currentConfirmationEntity.invoice;
        if (invoice == null || invoice.allow_choose == 0) {// 接口数据为空, 或者允许开发票标记为不允许
            return;
        }
        ConfirmationShowBean.Invoice oldInvoice = confirmBean.invoice;
        if (oldInvoice != null && oldInvoice.last_invoice != null && oldInvoice.allow_choose != 0) {
            ConfirmationShowBean.Invoice.LastInvoice oldLastInvoice = oldInvoice.last_invoice;
            String selectedMedium = oldLastInvoice.invoice_medium;

            boolean mediumValid = false;
            if (invoice.medium_map != null && invoice.medium_map.size() > 0) { // 可使用的发票类型
                for (ConfirmationShowBean.Invoice.InvoiceMedium medium : invoice.medium_map) {
                    if (medium.invoice_medium.equals(selectedMedium) && "1".equals(medium.useable)) {
                        mediumValid = true;
                        break;
                    }
                }
                if (mediumValid) { // 已选的发票类型在接口中存在时
                    currentConfirmationEntity.invoice.last_invoice = oldLastInvoice;
                }
            }
        }
    }


    /**
     * 刷新当前选择的支付方式文案和图标
     */
    private void refreshPayMethodText() {
        if (PAYMENT.BALANCE == currentPayment) {
            if (payMatrix != null && payMatrix.opt_balance == 1 && payMatrix.opt_giftcard == 1) {
                mPayMethod.setText("礼品卡、聚美余额");
            } else if (payMatrix != null && payMatrix.opt_balance == 1 && payMatrix.opt_giftcard != 1) {
                mPayMethod.setText("聚美余额");
            } else if (payMatrix != null && payMatrix.opt_balance != 1 && payMatrix.opt_giftcard == 1) {
                mPayMethod.setText("礼品卡");
            }
            mPayMentIcon.setVisibility(View.GONE);
        } else {
            if (PAYMENT.NONE == currentPayment) { // 没选中支付方式
                mPayMethod.setText("请选择支付方式");
                mPayMentIcon.setVisibility(View.GONE);
            }
            if (payMethod != null) {
                mPayMethod.setText(payMethod.name);
                if (!TextUtils.isEmpty(payMethod.icon)) {
                    mPayMentIcon.setVisibility(View.VISIBLE);
                    ImageLoaderCompact.getInstance().displayImage(getContext(), payMethod.icon, mPayMentIcon);
                }
            }
        }
    }

    /**
     * Without payment_info, or with a host that is not a BuyFlowBaseActivity, the choice falls
     * back to resetPayment. Otherwise lastPayMethodWrapper receives the new methods and matrices,
     * restores the last choice, and yields the current matrix and method. currentPayment is
     * derived from those, the label and any open simple cashier are updated, and the result is
     * stored back as the wrapper's last choice.
     */
    private void applyPayment(ConciseConfirmationShowBean bean) {
        if (bean == null || bean.payment == null || bean.payment.payment_info == null ||
                !(getActivity() instanceof BuyFlowBaseActivity)) {
            resetPayment();
        } else {
            paymentInfo = bean.payment.payment_info;
            lastPayMethodWrapper.setData(paymentInfo.pay_method, paymentInfo.opt_balance,
                    paymentInfo.opt_giftcard, paymentInfo.pay_matrix);
            lastPayMethodWrapper.markLastChooseStatus();

            payMatrix = lastPayMethodWrapper.findCurPayMatrix();
            payMethod = lastPayMethodWrapper.findCurPayMethod();
            hbItem = payMethod == null ? null : payMethod.aliyHbItem;
            currentPayment = resolvePayment(payMatrix, payMethod);
            refreshPayMethodText();
            FtCashierSimple ftCashierSimple = findSimpleCashier();
            if (ftCashierSimple != null) {
                ftCashierSimple.setPaymentInfo(paymentInfo);
            }
            lastPayMethodWrapper.setLastMarkData(payMethod, payMatrix, hbItem,
                    currentPayment, clickOpenAllMethod);
        }
    }

    /**
     * Takes the picker's chosen method, gateway, matrix and installment item from
     * "key_pay_method_bundle". It updates the label, the remembered choice and the total. If a
     * submit was waiting for this choice, the order is created right away. Results other than
     * RESULT_OK, or without the bundle, change nothing.
     */
    public void onPayMethodResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle subBundle = data.getBundleExtra("key_pay_method_bundle");
            if (subBundle != null) {
                PayMethod.PayMethodItemBean payMethodItemBean = (PayMethod.PayMethodItemBean) subBundle.get("key_current_pay_method");
                PAYMENT currentGateWay = (PAYMENT) subBundle.get("key_current_pay_ment");
                payMatrix = (PayMatrix) subBundle.get("key_current_matrix");
                hbItem = (PayMatrix.HbItemsBean) subBundle.get("key_hb_bean");
                if (!payGatewayChanged) {
                    payGatewayChanged = currentGateWay != currentPayment;
                }
                payMethod = payMethodItemBean;
                currentPayment = currentGateWay;
                refreshPayMethodText();
                lastPayMethodWrapper.setLastMarkData(payMethod, payMatrix, hbItem, currentPayment, clickOpenAllMethod);
                refreshAmount(confirmBean); // 刷新需要支付的金额,有可能礼品卡额度发生变化
                if (pendingCreateOrder) { // 待提交状态,直接提交订单
                    submitOrder();
                }
            }
        }
    }

    /**
     * 清除当前选择的支付方式数据，默认使用余额支付
     */
    private void resetPayment() {
        // Leaves the matrix null, so refreshAmount shows the server total_amount and no gift card
        // or balance rows are added.
        payMethod = null;
        hbItem = null;
        payMatrix = null;
        currentPayment = PAYMENT.BALANCE;
    }

    @Override
    protected void onFragmentResult(int code, Bundle extras) {
        super.onFragmentResult(code, extras);
        // 10011 reloads the confirmation. 13002 only records whether the full method list was
        // opened.
        switch (code) {
            case 10011:
                loadConfirmation();
                break;
            case 13002:
                clickOpenAllMethod = extras.getBoolean("key_click_open_all_method");
                break;
            default:
                break;
        }
    }

    /**
     * Returns the FtCashierSimple fragment held by a ConciseBuyFlowActivity host, or null for any
     * other host.
     */
    private FtCashierSimple findSimpleCashier() {
        Activity activity = getActivity();
        FtCashierSimple simple;
        if (!(activity instanceof ConciseBuyFlowActivity)) {
            simple = null;
        } else {
            activity = (ConciseBuyFlowActivity) activity;
            simple = (FtCashierSimple) ((ConciseBuyFlowActivity) activity).findFragment(FtCashierSimple.class);
        }
        return simple;

    }

    /**
     * An online amount of exactly 0 always gives BALANCE, whatever method is selected. Otherwise a
     * missing method gives NONE, and a present one is matched by id. Example: use_online 0.0 gives
     * BALANCE, while use_online 12.5 with an unmatched id gives NONE.
     */
    public PAYMENT resolvePayment(PayMatrix currentMatrix, PayMethod.PayMethodItemBean info) {
        PAYMENT payment = info == null ? PAYMENT.NONE : matchPayment(info);
        return (currentMatrix != null && currentMatrix.use_online == 0.0F) ? PAYMENT.BALANCE : payment;
    }

    /**
     * Scans the keys of FtCashierPayMethod.SUPPORTED_PAYMENTS for one whose getText equals the
     * method id. An id with no match yields NONE, which startPay rejects.
     */
    private PAYMENT matchPayment(PayMethod.PayMethodItemBean info) {
        PAYMENT currentPayment = PAYMENT.NONE;
        for (PAYMENT payment : FtCashierPayMethod.SUPPORTED_PAYMENTS.keySet()) {
            if (payment.getText().equals(info.id)) {
                currentPayment = payment;
                break;
            }
        }
        return currentPayment;
    }

    /**
     * Ends the flow after payment: API failure, third-party success, cancel and failure all
     * dismiss the progress dialog and close the page. The wait case only shows a toast and keeps
     * the page.
     */
    private class PayResultCallback extends PaySubmitter.PayCallback {
        @Override
        public void onPayApiFailed(BaseParser parser) {
            onPayFailed((CashierSubmitParser) parser);
        }

        public void onPayFailed(CashierSubmitParser data) {
            dismissProgressDialog();
            showToast(data == null ? "支付失败" : data.getMessage());
            finishPage();
        }

        @Override
        public void onThirdPaySuccess(String toUrl) {
            dismissProgressDialog();
            finishPage();
        }

        @Override
        public void onThirdPayCancel() {
            dismissProgressDialog();
            showToast("用户取消支付");
            finishPage();
        }

        @Override
        public void onThirdPayFail(String toUrl) {
            dismissProgressDialog();
            finishPage();
        }

        @Override
        public void onThirdPayWait() {
            dismissProgressDialog();
            showToast("支付进行中");
        }

        @Override
        public String beforeJumpSelreLorMallUrl(String url) {
            // Adds buy_flow_flag to the normal payment status page URL. The "&" join expects that
            // URL to already have a query. Other URLs go through the default handling unchanged.
            if (!TextUtils.isEmpty(url) && url.startsWith("jumeimall://page/cart/payment_status/normal")) {
                return url + "&buy_flow_flag=1";
            }
            return super.beforeJumpSelreLorMallUrl(url);
        }
    }

    /**
     * Sends the pay request with the current gateway. Gift card and balance amounts are sent only
     * when the matrix marks them as used, and "0" otherwise. The installment count is added only
     * for ANT_PAY with an installment item. A NONE gateway stops with an alert before anything is
     * submitted.
     */
    public void startPay(String pay_req) {
        StatisticsUtils.onEvent(getActivity(), "支付方式选择页", "确认支付按钮点击量");
        StatisticsUtils.onTimedEvent("confirm_pay", "pay_mode", System.currentTimeMillis(), "", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("jr_app_event_type", "ebusiness_pay");//统计金融属性
        PipeManager.get(MainPipe.class).financialPropertyReport("jr_app_ebusiness", map);
        if (PAYMENT.NONE == currentPayment) {
            showAlertDialog(SdkConstants.ALERT_TITLE, "不支持的支付方式");
            return;
        }
        boolean isGiftCard = payMatrix != null && payMatrix.opt_giftcard == 1;
        boolean isBalance = payMatrix != null && payMatrix.opt_balance == 1;
        if (paySubmitter == null) {//支付相关类
            paySubmitter = new PaySubmitter(getActivity());
        }
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("raw_req", pay_req);
        param.put("pay_method", currentPayment.getText());
        param.put("use_giftcard", isGiftCard ? String.valueOf(payMatrix.use_giftcard) : "0");
        param.put("use_balance", isBalance ? String.valueOf(payMatrix.use_balance) : "0");
        if (PAYMENT.ANT_PAY == currentPayment && hbItem != null) {
            param.put("alipay_hb", String.valueOf(hbItem.fenqi));
        }
        showProgressDialog();
        paySubmitter.submit(currentPayment, isGiftCard, isBalance, param, new PayResultCallback());
    }

    /**
     * 判断是否是同样的地址
     *
     * @param checkedAddress
     * @return true 代表相同
     */
    protected boolean isSameAddress(ConfirmationShowBean.Address.AddressInfo checkedAddress) {
        return checkedAddress != null && confirmBean.address != null && confirmBean.address.address_info != null &&
                checkedAddress.address_id != null && confirmBean.address.address_info.address_id != null
                && checkedAddress.structured_address != null && confirmBean.address.address_info.structured_address != null &&
                checkedAddress.address_id.equalsIgnoreCase(confirmBean.address.address_info.address_id) &&
                checkedAddress.structured_address.equalsIgnoreCase(confirmBean.address.address_info.structured_address);
    }


    public void increaseQuantity(String orderKey, ProductItem item) {
        changeQuantity(orderKey, item, 1);
    }

    public void decreaseQuantity(String orderKey, ProductItem item) {
        changeQuantity(orderKey, item, -1);
    }

    /**
     * The new quantity must stay between 1 and item_limit, otherwise nothing is sent. Example:
     * quantity 2 with item_limit 2 and +1 gives 3, so the call is skipped. A valid change is
     * tracked and sent with hashParams and addressId, and the whole page is redrawn from the
     * response.
     */
    public void changeQuantity(String orderKey, ProductItem item, int addQuantity) {
        if (item != null && !TextUtils.isEmpty(orderKey)) {
            String itemKey = item.item_key;
            int quantity = item.quantity + addQuantity;
            int limit = item.item_limit;
            if (quantity >= 1 && quantity <= limit) {
                JSONObject json = new JSONObject();
                try {
                    json.put("is_simple", 1);
                    json.put("type", addQuantity > 0 ? "add" : "minus");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticsUtils.onJsonEvent(getActivity(), "app_confirm_changequantity", json);

                OrderConfirmApi.updateItemQuantitySimple(getActivity(), hashParams, addressId, orderKey, itemKey, quantity, new ConfirmationCallback());
            }
        }
    }

    /**
     * 统计提交的结果
     *
     * @param isSuccess
     * @param msg       当失败的时候
     */
    void trackSubmitResult(boolean isSuccess, String code, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_simple", 1);
            jsonObject.put("confirm_type", TextUtils.isEmpty(confirmBean.confirm_type_info) ? "other" : confirmBean.confirm_type_info);
            jsonObject.put("payment_method", getPayMethodName());
            jsonObject.put("cart_from", cartFrom);
            String uid = PipeManager.get(LoginPipe.class).getUserId(getContext());
            jsonObject.put("uid", uid);
            jsonObject.put("status", isSuccess ? "success" : "fail");
            if (!TextUtils.isEmpty(code)) {
                JSONArray list = new JSONArray();
                list.put(code);
                list.put(msg);
                jsonObject.put("status_desc", list);
            }
            if (confirmBean.idVerifyInfo!=null) {
                if (!TextUtils.isEmpty(confirmBean.idVerifyInfo.name) && !TextUtils.isEmpty(confirmBean.idVerifyInfo.id_num)) {
                    jsonObject.put("is_auth_s", "1");
                } else {
                    jsonObject.put("is_auth_s", "0");
                }
            }
            if (confirmBean.auth!=null) {
                if(confirmBean.auth.auth_checked==1){
                    jsonObject.put("auth_choose", "1");
                }else{
                    jsonObject.put("auth_choose", "0");
                }


                jsonObject.put("abtest", CommonParams.getParams(getHostActivity()).get("ab"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsUtils.onJsonEvent(getActivity(), "app_confirm_submit", jsonObject);
    }

    /**
     * 获取选择的支付名称
     *
     * @return
     */
    private String getPayMethodName() {
        String s;
        if (currentPayment == null) {
            s = null;
        } else {
            s = currentPayment.getText();
            if (!payGatewayChanged && payMethod != null && PAYMENT.ANT_PAY.getText().equals(payMethod.id) &&
                    payMethod.aliyHbItem != null) {
                s = "detail_alipayhbapp_" + payMethod.aliyHbItem.fenqi;
            }
        }
        return s;
    }

    /**
     * Opens BindIdCardPopActivity with request 8888 after a 1500 ms delay, during which a progress
     * dialog is shown. The createOrder flag only changes the tracked from_location_s ("0" when
     * triggered by order creation, "1" when triggered by the button). Nothing happens without
     * idVerifyInfo or once detached.
     */
    private void showBindIdCard(final boolean createOrder) {
        if (confirmBean != null && confirmBean.idVerifyInfo != null && handler != null && !isDetached()) {
            showProgressDialog();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    beforeJumpOut();
                    BindIdCardPopActivity.start(getHostActivity(), 8888,
                            confirmBean.idVerifyInfo, addressId, false);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("from_location_s", createOrder?"0":"1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    StatisticsUtils.onJsonEvent(getHostActivity(), "app_confirm_idcard",jsonObject);
                    dismissProgressDialog();
                }
            }, 1500);
        }
    }

    /**
     * Wrapper class for cashier pay method
     */
    private RememberLastPayMethodWrapper lastPayMethodWrapper = new RememberLastPayMethodWrapper();

}
