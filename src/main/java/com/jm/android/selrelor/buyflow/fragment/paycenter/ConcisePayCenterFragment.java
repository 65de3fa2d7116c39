/*
 * Runs a one-page order confirmation and payment sheet. It loads a confirmation for the hash
 * params in its arguments and keeps the newest response in confirmationData. From that response it
 * renders the address, id card, quantity, promotion, card, amount, authorization, payment method
 * and invoice sections. The pay method is computed by CashierPayMethodHelper and changed on the
 * FtCashierSimple page, and the result feeds payMatrix, payMethodItem, hbItem and payment.
 * Submitting creates the order through BuyFlowNetwork, and the returned pay request goes to
 * CashierPayProcessor. Network callbacks reach the views through ConcisePayCenterHandler messages,
 * and sub-pages return through onActivityResult or onFragmentResult, which mostly reload the
 * confirmation.
 */
package com.jm.android.selrelor.buyflow.fragment.paycenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.UCApis;
import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.selrelor.buyflow.activity.paycenter.BindIdCardPopActivity;
import com.jm.android.selrelor.buyflow.activity.paycenter.ConciseBuyFlowActivity;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.buyflow.bean.paycenter.PayCenterCreateOrder;
import com.jm.android.selrelor.buyflow.activity.paycenter.PayCenterInvoiceSettingActivity;
import com.jm.android.selrelor.buyflow.bean.ApiResponseData;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConciseConfirmationShowBean;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.buyflow.bean.paycenter.OrderItem;
import com.jm.android.selrelor.buyflow.bean.paycenter.ProductItem;
import com.jm.android.selrelor.buyflow.bean.payprocess.CashierSubmitParser;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMatrix;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMethod;
import com.jm.android.selrelor.buyflow.callback.FragmentResultCallback;
import com.jm.android.selrelor.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.selrelor.buyflow.fragment.payprocess.CashierPayMethodHelper;
import com.jm.android.selrelor.buyflow.fragment.payprocess.CashierPayProcessor;
import com.jm.android.selrelor.buyflow.fragment.payprocess.FtCashierPayMethod;
import com.jm.android.selrelor.buyflow.fragment.payprocess.FtCashierSimple;
import com.jm.android.selrelor.buyflow.network.ApiCallback;
import com.jm.android.selrelor.buyflow.network.BuyFlowNetwork;
import com.jm.android.buyflow.utils.ClickUtils;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.selrelor.domain.usercenter.UcAccountManager;
import com.jm.android.selrelor.pojo.PAYMENT;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.AddressActivity;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.views.UnableQuickClickButton;
import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
@NBSInstrumented
public class ConcisePayCenterFragment extends BuyFlowBaseFragment implements FragmentResultCallback {
    // Views
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.tv_address_detail)
    public TextView mAddressDetail;
    @BindView(R.id.pay_method_title_tv)
    public TextView mPayTitle;
    @BindView(R.id.title_tv)
    public TextView mTitleTv;
    @BindView(R.id.detail_tv)
    public TextView mTitleDetailTv;
    @BindView(R.id.amount_desc_tv)
    public TextView mAmountDescTv;
    @BindView(R.id.amount_tv)
    public TextView mAmountTv;
    /**
     * Hidden in initView and made visible by the first successful renderConfirmation, so no submit
     * bar shows before data exists.
     */
    @BindView(R.id.submit_container)
    RelativeLayout submitContainer;
    /**
     * Its isClickTooFast check in checkAndSubmit is a second guard against repeat submits, on top
     * of the generic fast-double-click filter in onClick.
     */
    @BindView(R.id.gosubmit_order)
    UnableQuickClickTextView mSubmitBtn;
    @BindView(R.id.layout_card)
    public View mPackageContainer;
    @BindView(R.id.red_package_tv)
    public TextView mPackageTitle;
    @BindView(R.id.red_package_num)
    TextView mPackageNum;
    @BindView(R.id.red_package_desc)
    public TextView mPackageDesc;
    @BindView(R.id.red_package_right)
    ImageView mPackageArrow;
    @BindView(R.id.pay_method_notice_tv)
    public TextView mPayNotice;
    @BindView(R.id.pay_method_tv)
    public TextView mPayMethod;
    @BindView(R.id.payment_icon)
    public CompactImageView mPayMentIcon;
    @BindView(R.id.layout_auth)
    RelativeLayout authLayout;
    @BindView(R.id.cb_auth_agree)
    CheckBox authAgree;
    @BindView(R.id.tv_auth_word)
    TextView tvAuthWord;
    @BindView(R.id.tv_auth_protocal)
    TextView tvAuthProtocal;
    @BindView(R.id.layout_invoice_container)
    RelativeLayout layoutInvoiceContainer;
    @BindView(R.id.invoice_tv)
    TextView invoiceTextView;
    @BindView(R.id.layout_quantity)
    View mQuantityContainer;
    @BindView(R.id.product_edit_num)
    TextView mQuantity;
    /**
     * Shows deliveryUnreachable.label from the response. The same deliveryUnreachable object also
     * disables submitting in updateSubmitState.
     */
    @BindView(R.id.tv_not_support_address)
    public TextView mAddressUnavailable;
    // 减
    @BindView(R.id.product_num_lower)
    UnableQuickClickButton tvLower;
    // 加
    @BindView(R.id.product_num_add)
    UnableQuickClickButton tvAdd;
    /**
     * Covers the submit button while the response carries deliveryUnreachable. The button's
     * clickability is switched together with this mask.
     */
    @BindView(R.id.disable_mask)
    View mDisableMask;
    /**
     * Starts hidden and is shown by the first renderAmount call.
     */
    @BindView(R.id.amount_ll)
    LinearLayout amountContainer;
    @BindView(R.id.bind_id_card_rl)
    public View bindIdCardContainer;
    @BindView(R.id.id_verify_notice_tv)
    public TextView idVerifyNotice;
    @BindView(R.id.edit_btn)
    public TextView editIdCardBtn;
    @BindView(R.id.name_tv)
    public TextView nameTv;
    @BindView(R.id.id_card_tv)
    public TextView idCardTv;
    @BindView(R.id.address_tv)
    public TextView mAddressTv;
    @BindView(R.id.address_container)
    public View mAddressContainer;
    /**
     * Holds the extra amount notice. It is hidden when neither title_notice_001 nor payMatrix.tip
     * gives text.
     */
    @BindView(R.id.notice_001_container)
    LinearLayout m001Container;
    @BindView(R.id.amount_items)
    public LinearLayout mAmountItems;
    @BindView(R.id.amount_notice_001)
    TextView mAmount001Notice;
    @BindView(R.id.discount_desc)
    public TextView mDiscountDesc;
    @BindView(R.id.discount_title)
    public TextView mDiscountTitle;
    /**
     * Promotion row. Only the first order's rulerDiscount fills it, and clicking it opens that
     * order's matchRuleDesc list.
     */
    @BindView(R.id.discount_ruler_container)
    public View mDiscountContainer;
    /**
     * Outer scroll view. It is scrolled to the bottom after the amount details unfold, so the
     * unfolded list comes into view.
     */
    @BindView(R.id.order_detail_sv)
    ScrollView mOrderDetailSv;
    @BindView(R.id.amount_info_container)
    public LinearLayout mAmountInfoContainer;
    /**
     * Arrow of the amount fold. It shows arrow_down while unfolded and arrow_up while folded.
     */
    @BindView(R.id.open_folder_btn)
    public ImageView mOpenFolderBtn;
    @BindView(R.id.detail_container)
    View detailContainer;
    /**
     * Divider that is visible only while the amount detail list is unfolded.
     */
    @BindView(R.id.should_pay_divider)
    View mShouldPayDivider;
    @BindView(R.id.simple_content)
    View simplePayContent;
    /**
     * Amount detail list. Its visibility follows amountFolded in toggleAmountDetail.
     */
    @BindView(R.id.detail_list_sv)
    public ScrollView mDetailScrollView;
    /**
     * Check mark for an automatically chosen card. Its background animation is played at most once
     * per fragment instance, as tracked by autoAnimPlayed.
     */
    @BindView(R.id.red_package_auto_selected)
    ImageView mPackageAutoSelected;
    @BindView(R.id.red_package_hint)
    public TextView mPackageHint;
    @BindView(R.id.layout_pay_method_container)
    public View mPaymentContainer;
    @BindView(R.id.paycenter_item_container)
    public LinearLayout mPaycenterItemContainer;
    /**
     * Shown instead of the invoice row when the server disallows choosing an invoice. Clicking it
     * opens invoice.tips.url.
     */
    @BindView(R.id.no_invoice_tv)
    TextView noInvoiceTv;

    // Fields
    private CashierPayProcessor cashierPayProcessor;
    /**
     * Turns the response's pay_method, balance, gift card and pay_matrix data into a default
     * matrix and method. It also stores the user's selection through saveSelection.
     */
    private CashierPayMethodHelper cashierPayMethod = new CashierPayMethodHelper();
    /**
     * NONE means no usable method is chosen, which makes submitOrder open the pay-method page
     * instead of submitting. BALANCE is set by resetPayMethod, and also whenever the matrix leaves
     * nothing to pay online.
     */
    private PAYMENT payment;

    /**
     * Keeps the card auto-selected animation from replaying when renderPackage runs again after a
     * reload.
     */
    private boolean autoAnimPlayed = false;
    /**
     * Taken from the hash params. It is passed to the cards page and to every create-order
     * request.
     */
    private String confirmId;
    /**
     * Parsed with Integer.valueOf from the "simple" hash param, so the arguments must carry a
     * numeric string under that key. It is sent as the first flag of submitOrder.
     */
    private Integer simpleFlag;
    /**
     * Reported only in the show event. It is copied from the "auto_card" hash param.
     */
    private String autoCard;
    private String cartFrom;
    private int buyFlowType;
    /**
     * The newest successful confirmation. It stays null until the first load applies, and many
     * click and render paths read it directly, so they rely on a load having succeeded.
     */
    ConciseConfirmationShowBean confirmationData;

    /**
     * Cache of the id-card data. applyConfirmation keeps this copy over a new response only when
     * both have is_payer_auth 1, so values entered through the id-card form survive such reloads.
     */
    private ConfirmationShowBean.IdVerifyInfo idVerifyInfo = null;
    /**
     * Sent with every confirmation and quantity request. applyConfirmation rewrites it from each
     * response, using "0" when the response has no address, and address results change it between
     * loads.
     */
    String addressId;
    /**
     * Set only when the host activity is ConciseBuyFlowActivity. Message 19 uses it to reload the
     * whole flow.
     */
    ConciseBuyFlowActivity buyFlowActivity;
    /**
     * The "hash_params" map from the arguments. It is reused unchanged for every confirmation and
     * quantity request.
     */
    private HashMap<String, String> hashParams;
    /**
     * Current pay matrix. Its use_online, use_giftcard, use_balance, opt_* flags and tip drive the
     * amount display, the payment label and the pay parameters.
     */
    private PayMatrix payMatrix;
    private PayMethod.PayMethodItemBean payMethodItem;
    private PayMatrix.HbItemsBean hbItem;
    /**
     * payment_info of the newest response. It is also pushed into an open FtCashierSimple in
     * applyPayment.
     */
    private ConciseConfirmationShowBean.Payment.PaymentInfo paymentInfo;
    /**
     * Set by signal 13002. It is handed to the pay-method page and to saveSelection so that page
     * can reopen in the same expanded state.
     */
    private boolean openAllMethods;
    /**
     * Sticky: once a returned pay method differs from the current one it stays true. From then on
     * getPayMethodName stops reporting the instalment-specific name.
     */
    private boolean payMethodChanged;
    /**
     * First order of the newest response that had any order. The quantity buttons and the card row
     * act on it and on its first product.
     */
    private OrderItem orderItem;
    /**
     * True while the amount details are collapsed. It matches the layout's initial hidden state.
     */
    private boolean amountFolded = true;

    @OnClick({R.id.gosubmit_order, R.id.detail_container, R.id.address_container,
            R.id.bind_id_card_rl, R.id.discount_ruler_container, R.id.layout_card,
            R.id.layout_pay_method_container, R.id.invoice_container,
            R.id.no_invoice_tv, R.id.tv_auth_protocal, R.id.product_num_lower, R.id.product_num_add})
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        // 防止快速重复点击，展开明细除外
        if (id != R.id.detail_container && ClickUtils.isFastDoubleClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        switch (id) {
            case R.id.bind_id_card_rl:
                refreshIdVerify(false);
                break;
            case R.id.discount_ruler_container:
                // Only the first order's promotion rules are shown. Nothing opens when the
                // response has no orders or that order's matchRuleDesc list is empty.
                if (confirmationData == null || confirmationData.orders == null || confirmationData.orders.size() == 0) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                StatisticsTracker.trackEvent("app_confirm_promotions_click", null, getContext());
                List<OrderItem.MatchRuleDescItem> depositList = confirmationData.orders.get(0).matchRuleDesc;
                if (depositList != null && depositList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) depositList);
                    // Request code 2 with a null callback, so a result from the promotion page
                    // triggers nothing here.
                    startFragmentForResult(ConcisePromotionFragment.class, 2, bundle, null);
                }
                break;
            case R.id.address_container:

                // When is_disable_edit is 1, the click is only tracked and no address page opens.
                if (confirmationData.address != null && confirmationData.address.is_disable_edit == 1) {
                    trackAddressClick(true, 1);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                trackAddressClick(false, 1);
                // Without a complete address (address_info, its id and its structured_address),
                // AddressActivity opens to add one under request 3333. need_id_num 1 switches that
                // page to overseas mode with id-card editing.
                if (confirmationData.address == null || confirmationData.address.address_info == null ||
                        confirmationData.address.address_info.address_id == null ||
                        confirmationData.address.address_info.structured_address == null) {
                    AddressActivity.AddrConfig addAddressConfig = new AddressActivity.AddrConfig();
                    addAddressConfig.setNeedCheckCode(true)
                            .setEnableTD(true)
                            .setIsHaiTao(confirmationData.address.need_id_num == 1)
                            .setEditIdCard(confirmationData.address.need_id_num == 1)
                            .setShowDefaultAddr(false)
                            .setNeedBackManager(false)
                            .setNotShowDefault(true)
                            .setActivePageType(18);
                    addAddressConfig.isFromConcise = true;
                    AddressActivity.toAddrActivity(getActivity(), addAddressConfig, 3333);
                } else {
                    // With a complete address, the concise address list opens with this fragment
                    // as callback. Its choice comes back through onFragmentResult and not
                    // onActivityResult.
                    ConciseAddressListFragment.AddressConfig addressConfig = new ConciseAddressListFragment.AddressConfig();
                    addressConfig.addressId = addressId;
                    addressConfig.isOverseas = confirmationData.address.need_id_num == 1;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("address_config", addressConfig);
                    startFragmentForResult(ConciseAddressListFragment.class, 3333, bundle, this);
                }

                break;
            case R.id.invoice_container:
                showInvoiceSetting();
                break;
            case R.id.no_invoice_tv:
                if (confirmationData != null && confirmationData.invoice != null &&
                        confirmationData.invoice.tips != null) {
                    // The flag is appended with & when the URL already has a query and with ?
                    // otherwise. For example, "a?x=1" becomes "a?x=1&buy_flow_flag=1" and "a"
                    // becomes "a?buy_flow_flag=1".
                    if (confirmationData.invoice.tips.url.contains("?")) {
                        URLSchemeEngine.openScheme(getActivity(), confirmationData.invoice.tips.url + "&buy_flow_flag=1");
                    } else {
                        URLSchemeEngine.openScheme(getActivity(), confirmationData.invoice.tips.url + "?buy_flow_flag=1");
                    }
                }
                break;
            case R.id.tv_auth_protocal:
                if (confirmationData != null && confirmationData.auth != null) {
                    URLSchemeEngine.openScheme(getActivity(), confirmationData.auth.auth_url);
                }
                break;
            case R.id.layout_card:
                // The card row needs the current order's card data. Without it the click only ends
                // its trace.
                if (orderItem == null || orderItem.simpleCardAndEnvelope == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                String price_desc_mode = orderItem.simpleCardAndEnvelope.price_desc_mode;
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The card's mode is tracked before the product_disable check, so clicks on a
                    // disabled card are counted as well.
                    jsonObject.put("card_status", price_desc_mode);
                    StatisticsTracker.trackJson(getActivity(), "app_confirm_card_click", jsonObject);
                } catch (Exception e) {
                    // do nothing
                }
                if ("product_disable".equals(price_desc_mode)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return; // 商品不支持时不可点击
                }
                Bundle bundle = new Bundle();

                String orderKey = orderItem.orderKey;
                if (!TextUtils.isEmpty(orderKey)) {
                    bundle.putString("orderKey", orderKey);
                }

                if (!TextUtils.isEmpty(confirmId)) {
                    bundle.putString("confirmId", confirmId);
                }
                // The cards page result reloads the confirmation whatever its request or result
                // code, because a card change alters amounts on the server side.
                startFragmentForResult(ConcisePayCenterCardsFragment.class, 5555, bundle, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
                        loadConfirmation();
                    }
                });
                break;
            case R.id.layout_pay_method_container:
                // Clears any pending submit, so a method picked from this row only changes the
                // selection and does not place the order.
                payPending = false;
                showPayMethodPage();
                break;
            case R.id.gosubmit_order:
                checkAndSubmit();
                break;
            case R.id.detail_container:
                toggleAmountDetail();
                break;
            case R.id.product_num_add:
                // The quantity buttons act on the first product of orderItem. They only show after
                // renderQuantity found that product with allow_modify_qty 1.
                addQuantity(orderItem.orderKey, orderItem.items.get(0));
                break;
            case R.id.product_num_lower:
                minusQuantity(orderItem.orderKey, orderItem.items.get(0));
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Opens FtCashierSimple under request code 1 with the current selection, and routes its result
     * to onPayMethodResult. Nothing opens when payment_info is missing or the host is not a
     * BuyFlowBaseActivity; in that case a submit that raised payPending keeps it raised.
     */
    private void showPayMethodPage() {
        if (confirmationData != null && confirmationData.payment != null &&
                confirmationData.payment.payment_info != null &&
                getActivity() instanceof BuyFlowBaseActivity) {
            StatisticsTracker.trackEvent("app_confirm_payment_method_click", null, getContext());
            // With no method chosen, the helper recomputes its defaults before the page opens, so
            // the page starts from a fresh suggestion.
            if (PAYMENT.NONE == payment && cashierPayMethod != null) {
                cashierPayMethod.recompute();
            }
            Bundle bundle = new Bundle();
            // These keys are the ones onPayMethodResult reads back from the page's returned
            // bundle, so the two sides must keep the same names.
            bundle.putSerializable("key_current_pay_method", payMethodItem);
            bundle.putSerializable("key_current_pay_ment", payment);
            bundle.putSerializable("key_current_matrix", payMatrix);
            bundle.putSerializable("key_hb_bean", hbItem);
            bundle.putSerializable("key_click_open_all_method", openAllMethods);
            bundle.putSerializable("payment_info", confirmationData.payment.payment_info);
            startFragmentForResult(FtCashierSimple.class, 1, bundle, new FragmentResultCallback() {
                @Override
                public void onFragmentResult(int requestCode, int resultCode, Intent data) {
                    onPayMethodResult(requestCode, resultCode, data);
                }
            });
        }
    }

    /**
     * Opens the invoice settings under request 2222 with the last invoice, the media list and the
     * notice. onActivityResult copies the returned INVOICE back on RESULT_OK. It expects
     * confirmationData.invoice to be present.
     */
    public void showInvoiceSetting() {
        if (confirmationData != null) {
            StatisticsTracker.trackEvent("app_confirm_invoice_click", null, getActivity());
            Intent intent = new Intent(getActivity(), PayCenterInvoiceSettingActivity.class);
            intent.putExtra("INVOICE", confirmationData.invoice.last_invoice);
            intent.putExtra("INVOICE_MEDIUM", confirmationData.invoice.medium_map);
            intent.putExtra("NOTICE", confirmationData.invoice.notice);
            intent.putExtra("buy_flow_flag", 1);
            startActivityForResult(intent, 2222);
        }
    }

    /**
     * Flips amountFolded and tracks "open" or "close" each time. Unfolding shows the detail list
     * and divider and scrolls to the bottom; folding hides both again.
     */
    private void toggleAmountDetail() {
        if (amountFolded) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "open");
                StatisticsTracker.trackJson(getActivity(), "app_confirm_amount_click", jsonObject);
            } catch (Exception e) {
                // do nothing
            }
            amountFolded = false;
            mOpenFolderBtn.setImageResource(R.drawable.arrow_down);
            // requestLayout is posted so it runs after the visibility changes below have been
            // applied in the same pass.
            mAmountInfoContainer.post(new Runnable() {
                @Override
                public void run() {
                    mAmountInfoContainer.requestLayout();
                }
            });
            mDetailScrollView.setVisibility(View.VISIBLE);
            mShouldPayDivider.setVisibility(View.VISIBLE);
            // The scroll is posted so it uses the height after the detail list becomes visible.
            // Scrolling right away would measure the old, shorter content.
            mOrderDetailSv.post(new Runnable() {
                @Override
                public void run() {
                    mOrderDetailSv.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "close");
                StatisticsTracker.trackJson(getActivity(), "app_confirm_amount_click", jsonObject);
            } catch (Exception e) {
                // do nothing
            }
            amountFolded = true;
            mOpenFolderBtn.setImageResource(R.drawable.arrow_up);
            mDetailScrollView.setVisibility(View.GONE);
            mShouldPayDivider.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_concise_pay_center;
    }

    @Override
    protected void initView(View view) {
        // The title is empty until renderHead sets headInfo.title from the first response.
        setTitleBar("", R.drawable.pay_result_pop_close);
        submitContainer.setVisibility(View.GONE);
        amountContainer.setVisibility(View.GONE);
        // The arguments must hold a HashMap under "hash_params". The ids and flags below are read
        // from it once, and the map itself is kept for every later request.
        hashParams = (HashMap<String, String>) getArguments().getSerializable("hash_params");
        addressId = hashParams.get("address_id");
        confirmId = hashParams.get("confirm_id");
        autoCard = hashParams.get("auto_card");
        cartFrom = hashParams.get("cart_from");
        simpleFlag = Integer.valueOf(hashParams.get("simple"));
        // First load. Each later change to address, quantity, card or auth goes through
        // loadConfirmation again.
        loadConfirmation();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof ConciseBuyFlowActivity) {
            buyFlowActivity = (ConciseBuyFlowActivity) activity;
            // buyFlowActivity is only assigned for ConciseBuyFlowActivity hosts. Under any other
            // host it stays null, and message 19 skips its reload.
            buyFlowType = buyFlowActivity.getBuyFlowFlag();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result first goes to the pay processor, so payment results are handled
        // even when none of the branches below match.
        if (cashierPayProcessor != null) {
            cashierPayProcessor.onActivityResult(requestCode, resultCode, data);
        }
        // For request 30001, any result other than 1002 posts message 20 after 200 ms, and message
        // 20 reloads the confirmation.
        if (requestCode == 30001 && resultCode != 1002) {
            handler.sendEmptyMessageDelayed(20, 200L);
        } else if (requestCode == 3333 && resultCode == 3333) {
            if (data != null) {
                ConfirmationShowBean.Address.AddressInfo addressEntity = (ConfirmationShowBean.Address.AddressInfo) data.getExtras().getSerializable("addressObj");
                if (addressEntity != null) {
                    addressId = addressEntity.address_id;
                }
                loadConfirmation();
            }
        } else if (requestCode == 3333 && resultCode == 4444) {
            loadConfirmation();
        } else if (requestCode == 2222 && resultCode == Activity.RESULT_OK) {
            if (confirmationData != null && confirmationData.invoice != null) {
                confirmationData.invoice.last_invoice = (ConfirmationShowBean.Invoice.LastInvoice) data.getSerializableExtra("INVOICE");
                renderInvoice();
            }
        } else if (requestCode == 6666) {
            if (resultCode == 2032) { // 成功，刷新页面
                loadConfirmation();
            } else { // 失败，提示授权失败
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
        } else if (requestCode == 8888) {
            dismissProgress();
            if (resultCode == Activity.RESULT_OK) {
                String name = data.getStringExtra("param_name");
                String id_num = data.getStringExtra("param_id_num");
                String cert_id = data.getStringExtra("param_cert_id");
                // The cache is filled from the current response if empty, so the entered values
                // have an object to land in.
                if (idVerifyInfo == null) {
                    idVerifyInfo = confirmationData.idVerifyInfo;
                }
                if (idVerifyInfo != null) {
                    idVerifyInfo.name = name;
                    idVerifyInfo.id_num = id_num;
                    idVerifyInfo.cert_id = cert_id;
                }
                loadConfirmation();
            }
        }
    }

    /**
     * Result of the concise address list. A returned address reloads only when isSameAddress says
     * it differs in id or structured text.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3333 && resultCode == 3333) {
            if (data != null) {
                ConfirmationShowBean.Address.AddressInfo addressEntity = (ConfirmationShowBean.Address.AddressInfo) data.getExtras().getSerializable("addressObj");
                if (addressEntity != null) {
                    if (!isSameAddress(addressEntity)) {
                        addressId = addressEntity.address_id;
                        loadConfirmation();
                    }
                } else {
                    // A result with no address object reloads when the current sheet has an
                    // address id, so the sheet re-reads the address state from the server.
                    if (confirmationData.address != null && confirmationData.address.address_info != null &&
                            !TextUtils.isEmpty(confirmationData.address.address_info.address_id) && addressEntity == null) {
                        loadConfirmation();
                    }
                }
            }
        }
    }

    /**
     * Builds and sends the app_confirm_show event from a response. The outer catch swallows any
     * exception so tracking cannot break the render that precedes it in message 1.
     */
    private void trackConfirmShow(ConciseConfirmationShowBean confirmationShowBean) {
        try {
            if (confirmationShowBean == null || confirmationShowBean.orders == null || confirmationShowBean.orders.size() <= 0) {
                return;
            }
            JSONArray dealHashIds = new JSONArray();
            JSONArray productIds = new JSONArray();
            JSONArray skus = new JSONArray();
            int rulerDiscount = 0;
            String cardStatus = "";
            int normalCount = 0, unavailableCount = 0;
            for (OrderItem item : confirmationShowBean.orders) {
                // promotions becomes "show" as soon as any order carries a rulerDiscount.
                if (item.rulerDiscount != null) {
                    rulerDiscount = 1;
                }
                if (item.simpleCardAndEnvelope != null) {
                    // card_status ends up with the mode of the last order that has card data, or
                    // "" when none has any.
                    cardStatus = item.simpleCardAndEnvelope.price_desc_mode;
                }
                // Orders without products add nothing to the id lists or the reachability counts.
                if (item.items == null || item.items.size() <= 0) {
                    continue;
                }
                for (ProductItem itemProduct : item.items) {
                    dealHashIds.put(itemProduct.deal_hash_id);
                    productIds.put(itemProduct.product_id);
                    skus.put(itemProduct.sku);
                    if (itemProduct.delivery_unreachable == 0) {
                        normalCount++;
                    } else {
                        unavailableCount++;
                    }
                }
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deal_hash_id_list", dealHashIds);
                jsonObject.put("product_id_list", productIds);
                jsonObject.put("sku_list", skus);
                jsonObject.put("confirm_type", TextUtils.isEmpty(confirmationShowBean.confirm_type_info) ? "other" : confirmationShowBean.confirm_type_info);
                jsonObject.put("is_addr_empty", confirmationShowBean.address == null || confirmationShowBean.address.address_info == null ? "true" : "false");
                jsonObject.put("auto_card", autoCard);
                jsonObject.put("is_simple", 1);
                jsonObject.put("promotions", rulerDiscount == 1 ? "show" : "hide");
                jsonObject.put("payment_method", getPayMethodName());
                jsonObject.put("card_status", cardStatus);
                jsonObject.put("cart_from", cartFrom);
                jsonObject.put("uid", UcAccountManager.getUid(getActivity()));

                if (confirmationShowBean.idVerifyInfo != null) {
                    if (!TextUtils.isEmpty(confirmationShowBean.idVerifyInfo.name) && !TextUtils.isEmpty(confirmationShowBean.idVerifyInfo.id_num)) {
                        jsonObject.put("is_auth_s", "1");
                    } else {
                        jsonObject.put("is_auth_s", "0");
                    }
                }
                // For example, 3 reachable and 0 unreachable products give "none", 0 and 2 give
                // "all", and 1 and 1 give "have". With no products at all both counts are 0, so
                // the result is also "have".
                if (normalCount > 0 && unavailableCount == 0) {
                    jsonObject.put("param_from_type", "none");
                } else if (normalCount == 0 && unavailableCount > 0) {
                    jsonObject.put("param_from_type", "all");
                } else {
                    jsonObject.put("param_from_type", "have");
                }
                if (confirmationShowBean.auth != null) {
                    jsonObject.put("auth_show", "1");
                    if (confirmationShowBean.auth.auth_checked == 0) {
                        jsonObject.put("auth_choose", "0");
                    } else {
                        jsonObject.put("auth_choose", "1");
                    }
                } else {
                    jsonObject.put("auth_show", "0");
                }
                // The A/B value is read from the "ab" entry of the host's cookie map.
                jsonObject.put("abtest", HttpCookieManager.getCookieMap(getHostContext()).get("ab"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatisticsTracker.trackJson(getActivity(), "app_confirm_show", jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * Sends app_confirm_addr_click. isAddrEmpty is reported as the strings "true" or "false", and
     * isSimple as a number.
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
            StatisticsTracker.trackJson(getActivity(), "app_confirm_addr_click", jsonObject);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Sends app_confirm_submit for a create-order outcome. It reads confirmationData without a
     * null check, so it relies on a loaded sheet. status_desc, holding reason and detail, is added
     * only when statusReason is non-empty.
     */
    private void trackSubmit(boolean isSuccess, String statusReason, String statusDetail) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_simple", 1);
            jsonObject.put("confirm_type", TextUtils.isEmpty(confirmationData.confirm_type_info) ? "other" : confirmationData.confirm_type_info);
            jsonObject.put("payment_method", getPayMethodName());
            jsonObject.put("cart_from", cartFrom);
            jsonObject.put("uid", UcAccountManager.getUid(getContext()));

            jsonObject.put("status", isSuccess ? "success" : "fail");

            if (!TextUtils.isEmpty(statusReason)) {
                JSONArray arrayStatus = new JSONArray();
                arrayStatus.put(statusReason);
                arrayStatus.put(statusDetail);
                jsonObject.put("status_desc", arrayStatus);
            }
            if (confirmationData.idVerifyInfo != null) {
                if (!TextUtils.isEmpty(confirmationData.idVerifyInfo.name) && !TextUtils.isEmpty(confirmationData.idVerifyInfo.id_num)) {
                    jsonObject.put("is_auth_s", "1");
                } else {
                    jsonObject.put("is_auth_s", "0");
                }
            }
            if (confirmationData.auth != null) {
                if (confirmationData.auth.auth_checked == 1) {
                    jsonObject.put("auth_choose", "1");
                } else {
                    jsonObject.put("auth_choose", "0");
                }
                // The A/B value is reported only when the response has an auth block.
                jsonObject.put("abtest", HttpCookieManager.getCookieMap(getHostContext()).get("ab"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsTracker.trackJson(getActivity(), "app_confirm_submit", jsonObject);
    }

    private void checkAndSubmit() {
        // A second tap within the button's own quick-click window only shows a toast and sends
        // nothing.
        if (mSubmitBtn.isClickTooFast()) {
            showToast("正在提交，不要心急哟");
            return;
        }

        // The invoice is checked only when it is chosen (is_choosed 1). Its type must be 1 or 2,
        // and type 2 also needs a company name; otherwise a toast stops the submit.
        if (confirmationData.invoice != null && confirmationData.invoice.last_invoice != null && confirmationData.invoice.last_invoice.is_choosed == 1) {
            ConfirmationShowBean.Invoice.LastInvoice lastInvoice = confirmationData.invoice.last_invoice;
            if (lastInvoice.invoice_type != 1 && lastInvoice.invoice_type != 2) {
                showToast("请选择发票类型");
                return;
            } else if (2 == lastInvoice.invoice_type && TextUtils.isEmpty(lastInvoice.invoice_company_name)) {
                showToast("请输入发票抬头");
                return;
            }
        }
        submitOrder();
    }

    /**
     * Recomputes the payment selection from a new response. Without payment_info, or without a
     * BuyFlowBaseActivity host, the selection falls back to balance through resetPayMethod.
     */
    private void applyPayment(ConciseConfirmationShowBean confirmationData) {
        if (confirmationData == null || confirmationData.payment == null ||
                confirmationData.payment.payment_info == null || !(getActivity() instanceof BuyFlowBaseActivity)) {
            resetPayMethod();
            return;
        }
        paymentInfo = confirmationData.payment.payment_info;
        cashierPayMethod.setPaymentData(paymentInfo.pay_method, paymentInfo.opt_balance, paymentInfo.opt_giftcard, paymentInfo.pay_matrix);
        // compute must run after setPaymentData and before the getters, which return what it
        // chose.
        cashierPayMethod.compute();
        payMatrix = cashierPayMethod.getPayMatrix();
        payMethodItem = cashierPayMethod.getPayMethod();
        hbItem = payMethodItem != null ? payMethodItem.aliyHbItem : null;
        // For example, a computed matrix with use_online 0.0 gives BALANCE whatever method was
        // chosen. A null method with online money due gives NONE, and a submit then opens the
        // pay-method page first.
        payment = resolvePayment(payMatrix, payMethodItem);
        renderPayMethodText();
        // An already open pay-method page receives the reloaded payment_info, so it does not keep
        // showing data from before the reload.
        FtCashierSimple fragment = getCashierFragment();
        if (fragment != null) {
            fragment.setPaymentInfo(paymentInfo);
        }
        // Stores the recomputed default as the helper's saved selection, the same call
        // onPayMethodResult makes after a manual choice.
        cashierPayMethod.saveSelection(payMethodItem, payMatrix, hbItem, payment, openAllMethods);
    }


    /**
     * Falls back to balance rather than NONE, so a submit without payment data goes straight to
     * order creation instead of opening the pay-method page.
     */
    private void resetPayMethod() {
        payMethodItem = null;
        hbItem = null;
        payMatrix = null;
        payment = PAYMENT.BALANCE;
    }

    @Override
    protected void onSignal(int signType, Bundle bundle) {
        super.onSignal(signType, bundle);
        switch (signType) {
            // Signal 10011 reloads the sheet. Signal 13002 only records whether the pay-method
            // page was expanded, for its next opening.
            case 10011:
                loadConfirmation();
                break;
            case 13002:
                openAllMethods = bundle.getBoolean("key_click_open_all_method");
                break;
            default:
                break;
        }
    }

    /**
     * Runs after applyConfirmation has set orderItem and the pay state, which renderQuantity,
     * renderAmount and renderPayMethodText read. renderInvoice reads the field rather than the
     * argument, so both must be the same response.
     */
    private void renderConfirmation(ConciseConfirmationShowBean confirmationShowBean) {
        if (confirmationShowBean != null) {
            renderHead(confirmationShowBean);
            renderAddress(confirmationShowBean);
            renderIdVerify(confirmationShowBean);
            renderQuantity(confirmationShowBean);
            renderDiscount(confirmationShowBean);
            renderPackage(confirmationShowBean);
            renderAmount(confirmationShowBean);
            renderAuth(confirmationShowBean);
            renderPayment(confirmationShowBean);
            renderInvoice();
            if (submitContainer.getVisibility() == View.GONE) {
                submitContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Finds a FtCashierSimple held by the host activity. It returns null under any other host, and
     * when no such page is held.
     */
    private FtCashierSimple getCashierFragment() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof ConciseBuyFlowActivity)) {
            return null;
        }
        return (FtCashierSimple) ((ConciseBuyFlowActivity) activity)
                .findFragment(FtCashierSimple.class);
    }

    /**
     * A matrix whose use_online is exactly 0.0f forces BALANCE, since nothing is paid online.
     * Otherwise the method's id decides, and a null method gives NONE.
     */
    public PAYMENT resolvePayment(PayMatrix matrix, PayMethod.PayMethodItemBean item) {
        PAYMENT payment = item == null ? PAYMENT.NONE : findPaymentByBean(item);
        return matrix != null && matrix.use_online == 0.0f ? PAYMENT.BALANCE : payment;
    }

    /**
     * Compares item.id with the text of each PAYMENT key in the label map and returns the first
     * match. An id outside the map gives NONE.
     */
    private PAYMENT findPaymentByBean(PayMethod.PayMethodItemBean item) {
        PAYMENT payment = PAYMENT.NONE;
        Set<PAYMENT> set = FtCashierPayMethod.PAYMENT_LABELS.keySet();
        for (PAYMENT pay : set) {
            if (pay.getText().equals(item.id)) {
                payment = pay;
                break;
            }
        }
        return payment;
    }

    private void renderAuth(ConciseConfirmationShowBean confirmationData) {
        if (confirmationData != null) {
            if (confirmationData.auth != null) {
                final ConfirmationShowBean.Auth auth = confirmationData.auth;
                authLayout.setVisibility(View.VISIBLE);
                // setChecked runs before the new listener is attached, so it can only reach the
                // listener of an earlier render, which writes to that render's auth object. From
                // here on, toggles write to this response's auth, which submitOrder and
                // trackSubmit read.
                authAgree.setChecked(auth.auth_checked == 1);
                tvAuthProtocal.setText(auth.auth_name);
                tvAuthWord.setText(auth.auth_word);
                authAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        auth.auth_checked = isChecked ? 1 : 0;
                    }
                });
            } else {
                authLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the title and the submit text when the response has them; otherwise the previous texts
     * stay. The submit button's state is updated on every render.
     */
    private void renderHead(ConciseConfirmationShowBean confirmationData) {
        if (confirmationData != null) {
            if (confirmationData.headInfo != null) {
                setTitleBar(confirmationData.headInfo.title, R.drawable.pay_result_pop_close);
            }
            ConfirmationShowBean.SubmitInfo submitInfo = confirmationData.submitInfo;
            if (submitInfo != null) {
                mSubmitBtn.setText(submitInfo.title);
            }
            updateSubmitState();
        }
    }

    /**
     * Submitting is allowed only while the response has no deliveryUnreachable. The mask and the
     * button's clickability are switched together.
     */
    final void updateSubmitState() {
        if (confirmationData != null) {
            boolean enable = confirmationData.deliveryUnreachable == null;
            mDisableMask.setVisibility(enable ? View.GONE : View.VISIBLE);
            mSubmitBtn.setClickable(enable);
        }
    }

    /**
     * Fills the head amount and the detail rows. It requires summary_info and is also called after
     * a pay-method change with the current response.
     */
    private void renderAmount(final ConciseConfirmationShowBean confirmationData) {
        if (amountContainer.getVisibility() == View.GONE) {
            amountContainer.setVisibility(View.VISIBLE);
        }
        mTitleTv.setText(confirmationData.summary_info.title);
        mTitleDetailTv.setText(confirmationData.summary_info.title_notice);
        mAmountDescTv.setText(confirmationData.summary_info.total_amount_notice);

        String notice001 = confirmationData.summary_info.title_notice_001;
        String totalAmount = confirmationData.summary_info.total_amount;
        // With a matrix, the shown total is its use_online, not the server's total_amount. For
        // example, use_online 88.0f goes through String.valueOf as "88.0" into formatPrice. A
        // non-empty matrix tip replaces title_notice_001.
        if (payMatrix != null) {
            totalAmount = BuyflowUtils.formatPrice(String.valueOf(payMatrix.use_online));
            if (!TextUtils.isEmpty(payMatrix.tip)) {
                notice001 = payMatrix.tip;
            }
        }
        mAmountTv.setText(totalAmount);
        if (!TextUtils.isEmpty(notice001)) {
            mAmount001Notice.setText(notice001);
            m001Container.setVisibility(View.VISIBLE);
        } else {
            m001Container.setVisibility(View.GONE);
        }
        renderAmountItems(confirmationData.summary_info.amount_info);
    }

    /**
     * With no last_invoice, both invoice views are hidden. allow_choose 1 shows the editable row;
     * any other value shows the server's tips message instead.
     */
    private void renderInvoice() {
        if (confirmationData == null || confirmationData.invoice == null ||
                confirmationData.invoice.last_invoice == null) {
            noInvoiceTv.setVisibility(View.GONE);
            layoutInvoiceContainer.setVisibility(View.GONE);
            return;
        }
        if (confirmationData.invoice.allow_choose == 1) {
            layoutInvoiceContainer.setVisibility(View.VISIBLE);
            noInvoiceTv.setVisibility(View.GONE);
            // Unchosen, or chosen with is_need_invoice "0", shows the request prompt. Otherwise
            // the text is built from the type and the chosen medium.
            if (confirmationData.invoice.last_invoice.is_choosed == 0) {
                invoiceTextView.setText("索要发票");
            } else {
                if ("0".equals(confirmationData.invoice.last_invoice.is_need_invoice)) {
                    invoiceTextView.setText("索要发票");
                } else if (confirmationData.invoice.medium_map != null && confirmationData.invoice.medium_map.size() > 0) {
                    String temp = "";
                    for (ConfirmationShowBean.Invoice.InvoiceMedium item : confirmationData.invoice.medium_map) {
                        if (confirmationData.invoice.last_invoice.invoice_medium != null && confirmationData.invoice.last_invoice.invoice_medium.equals(item.invoice_medium)) {
                            // The last medium whose id equals last_invoice.invoice_medium gives
                            // its name, cut before the invoice word. The result is prefixed with
                            // "-" below when it is not empty.
                            temp = item.name.substring(0, item.name.indexOf("发票"));
                        }
                    }
                    if (!TextUtils.isEmpty(temp)) {
                        temp = "-" + temp;
                    }
                    // Type 1 shows the personal label plus the medium. Type 2 shows the company
                    // label, medium and company name, or the title prompt when the name is empty.
                    // Other types leave the previous text in place.
                    if (confirmationData.invoice.last_invoice.invoice_type == 1) {
                        invoiceTextView.setText("发票信息：个人" + temp);
                    } else if (confirmationData.invoice.last_invoice.invoice_type == 2) {
                        invoiceTextView.setText(TextUtils.isEmpty(confirmationData.invoice.last_invoice.invoice_company_name) ? "请输入发票抬头" : "发票信息：单位" + temp + "(" + confirmationData.invoice.last_invoice.invoice_company_name + ")");
                    }
                }
            }
        } else {
            layoutInvoiceContainer.setVisibility(View.GONE);
            noInvoiceTv.setVisibility(View.VISIBLE);
            if (confirmationData.invoice.tips != null && confirmationData.invoice.tips.message != null) {
                noInvoiceTv.setText(confirmationData.invoice.tips.message);
            }
        }
    }

    /**
     * Reads the orderItem field, not the argument, and uses its first product only. For example,
     * with quantity 1 and item_limit 3, minus is dimmed and disabled while plus stays enabled; at
     * quantity 3 plus is disabled too.
     */
    private void renderQuantity(ConciseConfirmationShowBean confirmationData) {
        if (orderItem == null || orderItem.items == null || orderItem.items.size() < 1) {
            return;
        }
        ProductItem item = orderItem.items.get(0);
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
     * The promotion row shows only when the first order has a rulerDiscount. Its title and
     * order_discount_price_desc fill the two texts.
     */
    private void renderDiscount(ConciseConfirmationShowBean confirmationData) {
        if (confirmationData == null || confirmationData.orders == null || confirmationData.orders.size() <= 0) {
            mDiscountContainer.setVisibility(View.GONE);
            return;
        }
        OrderItem item = confirmationData.orders.get(0);
        if (item == null || item.rulerDiscount == null) {
            mDiscountContainer.setVisibility(View.GONE);
            return;
        }
        mDiscountTitle.setText(item.rulerDiscount.title);
        mDiscountDesc.setText(item.rulerDiscount.order_discount_price_desc);
        mDiscountContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Renders the card row from the first order's simpleCardAndEnvelope, and hides the row when
     * there is none.
     */
    private void renderPackage(ConciseConfirmationShowBean confirmationData) {
        if (confirmationData == null || confirmationData.orders == null || confirmationData.orders.size() <= 0) {
            mPackageContainer.setVisibility(View.GONE);
            return;
        }
        OrderItem item = confirmationData.orders.get(0);
        if (item == null || item.simpleCardAndEnvelope == null) {
            mPackageContainer.setVisibility(View.GONE);
            return;
        }
        OrderItem.SimpleCardAndEnvelope simpleCardAndEnvelope = item.simpleCardAndEnvelope;
        mPackageTitle.setText(simpleCardAndEnvelope.title);
        String priceDescMode = simpleCardAndEnvelope.price_desc_mode;
        // In the "nouse" and "product_disable" modes, price_desc goes into the hint and the text
        // stays empty, so it shows in hint styling. product_disable also hides the arrow; onClick
        // ignores taps in that mode.
        boolean placeholder = "nouse".equals(priceDescMode) || "product_disable".equals(priceDescMode);
        mPackageArrow.setVisibility("product_disable".equals(priceDescMode) ? View.GONE : View.VISIBLE);
        mPackageDesc.setText(placeholder ? "" : simpleCardAndEnvelope.price_desc);
        // The color is reset to red on every render. The branches below switch it to black for a
        // non-auto discount and for "normal_init" without a discount.
        mPackageDesc.setTextColor(getResources().getColor(R.color.jumeired_fe4070));
        mPackageDesc.setHint(placeholder ? simpleCardAndEnvelope.price_desc : "");
        if (!TextUtils.isEmpty(simpleCardAndEnvelope.discount_desc)) {
            // In "auto" mode, the check mark and hint show the discount text. In any other mode
            // with a discount, the number label shows it instead.
            boolean isAutoSelected = "auto".equals(priceDescMode);
            mPackageAutoSelected.setVisibility(isAutoSelected ? View.VISIBLE : View.GONE);
            mPackageHint.setVisibility(isAutoSelected ? View.VISIBLE : View.GONE);
            mPackageNum.setVisibility(isAutoSelected ? View.GONE : View.VISIBLE);
            // 自动选中时显示选中动画和折扣提示
            if (isAutoSelected) {
                mPackageHint.setText(simpleCardAndEnvelope.discount_desc);
                // 动画只播一次
                if (!autoAnimPlayed) {
                    mPackageAutoSelected.setBackgroundResource(R.drawable.buyflow_concise_card_auto_selected);
                    Drawable drawable = mPackageAutoSelected.getBackground();
                    if (drawable != null && drawable instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                        animationDrawable.start();
                        // After 900 ms the background is swapped for the static selected drawable,
                        // so the view ends on that image rather than on the animation.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPackageAutoSelected.setBackgroundResource(R.drawable.buyflow_concise_card_auto_select6);
                            }
                        }, 900L);
                    } else {
                        mPackageAutoSelected.setBackgroundResource(R.drawable.buyflow_concise_card_auto_select6);
                    }
                    // Set even when the background was not an AnimationDrawable, so no later
                    // render tries the animation again.
                    autoAnimPlayed = true;
                }
            } else {
                mPackageNum.setText(simpleCardAndEnvelope.discount_desc);
                mPackageDesc.setTextColor(getResources().getColor(R.color.jumeiblack));
            }
        } else {
            mPackageNum.setVisibility(View.GONE);
            mPackageHint.setVisibility(View.GONE);
            mPackageAutoSelected.setVisibility(View.GONE);
            if ("normal_init".equals(priceDescMode)) {
                mPackageDesc.setTextColor(getResources().getColor(R.color.jumeiblack));
            }
        }
        mPackageContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the payment header and optional notice when the response has a payment block, and
     * hides the row otherwise.
     */
    private void renderPayment(ConciseConfirmationShowBean confirmationShowBean) {
        if (confirmationShowBean != null && confirmationShowBean.payment != null) {
            mPayTitle.setText(confirmationShowBean.payment.title);
            if (TextUtils.isEmpty(confirmationShowBean.payment.title_notice)) {
                mPayNotice.setVisibility(View.GONE);
            } else {
                mPayNotice.setText(confirmationShowBean.payment.title_notice);
                mPayNotice.setVisibility(View.VISIBLE);
            }
            mPaymentContainer.setVisibility(View.VISIBLE);
        } else {
            mPaymentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the chosen method's label. For BALANCE the text depends on the matrix's gift card and
     * balance flags, and with neither flag set the previous text stays.
     */
    private void renderPayMethodText() {
        if (PAYMENT.BALANCE == payment) {
            if (payMatrix != null && payMatrix.opt_balance == 1 && payMatrix.opt_giftcard == 1) {
                mPayMethod.setText("礼品卡、聚美余额");
            } else if (payMatrix != null && payMatrix.opt_balance == 1 && payMatrix.opt_giftcard != 1) {
                mPayMethod.setText("聚美余额");
            } else if (payMatrix != null && payMatrix.opt_balance != 1 && payMatrix.opt_giftcard == 1) {
                mPayMethod.setText("礼品卡");
            }
            mPayMentIcon.setVisibility(View.GONE);
        } else {
            // For NONE the prompt is written first. A non-null method item then overwrites it with
            // its own name, and its icon is shown only when the item has one.
            if (PAYMENT.NONE == payment) {
                mPayMethod.setText("请选择支付方式");
                mPayMentIcon.setVisibility(View.GONE);
            }
            if (payMethodItem != null) {
                mPayMethod.setText(payMethodItem.name);
                if (!TextUtils.isEmpty(payMethodItem.icon)) {
                    mPayMentIcon.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(getContext(), payMethodItem.icon, mPayMentIcon);
                }
            }
        }
    }

    /**
     * Applies a method returned from the pay-method page with RESULT_OK. The matrix, instalment
     * item, method and payment are taken from the bundle, the label and amounts are redrawn, and
     * the selection is saved.
     */
    public void onPayMethodResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getBundleExtra("key_pay_method_bundle");
            if (bundle != null) {
                PayMethod.PayMethodItemBean currentMethod = (PayMethod.PayMethodItemBean) bundle.get("key_current_pay_method");
                PAYMENT payment = (PAYMENT) bundle.get("key_current_pay_ment");

                payMatrix = (PayMatrix) bundle.get("key_current_matrix");
                hbItem = (PayMatrix.HbItemsBean) bundle.get("key_hb_bean");
                // payMethodChanged only turns on. Here it compares the returned payment with the
                // one held before this result.
                if (!payMethodChanged) {
                    payMethodChanged = payment != this.payment;
                }
                payMethodItem = currentMethod;
                this.payment = payment;

                renderPayMethodText();
                cashierPayMethod.saveSelection(payMethodItem, payMatrix, hbItem, this.payment, openAllMethods);
                // Redraws the amounts because the new matrix can change the online total and the
                // gift card and balance rows.
                renderAmount(confirmationData);
                // A submit that was waiting for a method (payPending) continues now with the
                // chosen payment.
                if (payPending) {
                    submitOrder();
                }

            }
        }
    }

    /**
     * With an address block, the row shows receiver name and structured address in bold, or empty
     * normal text when address_info is missing. The unreachable label is read from the response
     * even when there is no address block.
     */
    private void renderAddress(ConciseConfirmationShowBean confirmationData) {
        if (confirmationData != null && confirmationData.address != null) {
            if (confirmationData.address.address_info == null) {
                mAddressDetail.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mAddressDetail.setText("");
            } else {
                mAddressDetail.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mAddressDetail.setText(confirmationData.address.address_info.receiver_name + " " + confirmationData.address.address_info.structured_address);
            }
            mAddressContainer.setVisibility(View.VISIBLE);
        } else {
            mAddressContainer.setVisibility(View.GONE);
        }
        if (confirmationData.deliveryUnreachable != null && !TextUtils.isEmpty(confirmationData.deliveryUnreachable.label)) {
            mAddressUnavailable.setText(confirmationData.deliveryUnreachable.label);
            mAddressUnavailable.setVisibility(View.VISIBLE);
        } else {
            mAddressUnavailable.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only when idVerifyInfo has is_show 1. An empty name gives the red add state with the
     * notice visible; otherwise the edit state shows the name and id number and hides the notice.
     */
    private void renderIdVerify(ConciseConfirmationShowBean confirmationData) {
        if (confirmationData != null && confirmationData.idVerifyInfo != null && confirmationData.idVerifyInfo.is_show == 1) {
            ConfirmationShowBean.IdVerifyInfo idVerifyInfo = confirmationData.idVerifyInfo;
            if (!TextUtils.isEmpty(idVerifyInfo.default_value)) {
                idVerifyNotice.setText(idVerifyInfo.default_value);
            }
            if (TextUtils.isEmpty(idVerifyInfo.name)) {
                editIdCardBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fe4070));
                editIdCardBtn.setBackgroundResource(R.drawable.shopcar_delete_btn_bg_normal);
                editIdCardBtn.setText("添加");
                idCardTv.setText("");
                idCardTv.setVisibility(View.GONE);
                nameTv.setText("");
                nameTv.setVisibility(View.GONE);

                idVerifyNotice.setVisibility(View.VISIBLE);
            } else {
                editIdCardBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.jumeiblack));
                editIdCardBtn.setBackgroundResource(R.drawable.shopcar_delete_btn_bg_cancel);
                editIdCardBtn.setText("修改");
                nameTv.setText(idVerifyInfo.name);
                idCardTv.setText(idVerifyInfo.id_num);
                idVerifyNotice.setVisibility(View.GONE);
                idCardTv.setVisibility(View.VISIBLE);
                nameTv.setVisibility(View.VISIBLE);
            }
            bindIdCardContainer.setVisibility(View.VISIBLE);
        } else {
            bindIdCardContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the detail rows from [label, value] pairs and skips entries that are not pairs.
     * Gift card and balance deductions from the matrix are placed before the row labelled as
     * freight, or appended at the end when no such row exists.
     */
    private void renderAmountItems(List<List<String>> amountInfo) {
        mAmountItems.removeAllViews();
        boolean hasFreight = false;
        for (List<String> item : amountInfo) {
            if (item.size() != 2) {
                continue;
            }
            // 礼品卡和余额抵扣显示在运费前
            if (item.get(0).equals("运费")) {
                // For example, [[goods, 100], [freight, 10]] with opt_giftcard 1 and use_giftcard
                // 20 gives the rows goods, gift card -20, freight.
                if (payMatrix != null && 1 == payMatrix.opt_giftcard) {
                    View view = createAmountItemView("礼品卡", "-" + BuyflowUtils.formatPrice(String.valueOf(payMatrix.use_giftcard)));
                    if (view != null) {
                        mAmountItems.addView(view);
                    }
                }
                if (payMatrix != null && 1 == payMatrix.opt_balance) {
                    View view = createAmountItemView("余额", "-" + BuyflowUtils.formatPrice(String.valueOf(payMatrix.use_balance)));
                    if (view != null) {
                        mAmountItems.addView(view);
                    }
                }
                hasFreight = true;
            }
            View view = createAmountItemView(item.get(0), item.get(1));
            if (view != null) {
                mAmountItems.addView(view);
            }
        }
        if (!hasFreight) {
            if (payMatrix != null && 1 == payMatrix.opt_giftcard) {
                View view = createAmountItemView("礼品卡", "-" + BuyflowUtils.formatPrice(String.valueOf(payMatrix.use_giftcard)));
                if (view != null) {
                    mAmountItems.addView(view);
                }
            }
            if (payMatrix != null && 1 == payMatrix.opt_balance) {
                View view = createAmountItemView("余额", "-" + BuyflowUtils.formatPrice(String.valueOf(payMatrix.use_balance)));
                if (view != null) {
                    mAmountItems.addView(view);
                }
            }
        }
    }

    /**
     * Returns null when either text is empty or the fragment has no context, and callers skip the
     * row then. The row is inflated with no parent, and addView attaches it.
     */
    private View createAmountItemView(String name, String price) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(price) || getContext() == null) {
            return null;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_amount_info, null);
        TextView tvName = (TextView) view.findViewById(R.id.info_name);
        TextView tvPrice = (TextView) view.findViewById(R.id.info_price);
        tvName.setText(name);
        tvPrice.setText(price);
        return view;
    }

    /**
     * Raised by submitOrder and read by onPayMethodResult. The onClick pay-method row clears it.
     */
    private boolean payPending = false;

    private void submitOrder() {
        // The flag is raised before the branches. If payment is NONE it stays raised while the
        // pay-method page is open, so onPayMethodResult resumes the submit once a method comes
        // back. It is cleared on the pendingNotice path, when the user opens the pay-method page
        // directly, and after the submit request is sent.
        payPending = true;
        // A stored pay request means the order was already created, so message 6 pays with it
        // instead of creating the order again.
        if (!TextUtils.isEmpty(pendingNotice)) {
            payPending = false;
            handler.sendEmptyMessage(6);
        } else if (PAYMENT.NONE == payment) {
            showPayMethodPage();
        } else {
            // The invoice is sent only when chosen. A missing address is sent as an empty id, and
            // auth_checked goes as the text "0" or "1", or null when there is no auth block.
            ConfirmationShowBean.Invoice.LastInvoice invoice = confirmationData.invoice != null && confirmationData.invoice.last_invoice != null && confirmationData.invoice.last_invoice.is_choosed == 1 ? confirmationData.invoice.last_invoice : null;
            String mobile = confirmationData.mobileInfo == null ? null : confirmationData.mobileInfo.mobile;
            String address_id = confirmationData.address == null || confirmationData.address.address_info == null ? "" : confirmationData.address.address_info.address_id;
            String auth_checked = confirmationData.auth == null ? null : confirmationData.auth.auth_checked + "";
            String cert_id = confirmationData.idVerifyInfo == null ? null : confirmationData.idVerifyInfo.cert_id;

            // The result goes to SubmitOrderCallback, which holds this fragment.
            BuyFlowNetwork.submitOrder(getActivity(), simpleFlag, confirmId, address_id, "", null, invoice, null, cert_id, mobile, auth_checked, new SubmitOrderCallback(this));
            payPending = false;
        }
    }

    /**
     * Receives the pay processor's outcome. Success, cancel, failure and API failure all close the
     * page, while the wait state only shows a toast.
     */
    private class PayCallback implements CashierPayProcessor.PayResultListener {

        @Override
        public void onPayApiFailed(ApiResponseData data) {
            showPayFailed((CashierSubmitParser) data);
        }

        @Override
        public void onThirdPaySuccess() {
            finishPage();
        }

        @Override
        public void onThirdPayCancel() {
            showToast("用户取消支付");
            finishPage();
        }

        @Override
        public void onThirdPayFail() {
            finishPage();
        }

        @Override
        public void onThirdPayWait() {
            showToast("支付进行中");
        }

        /**
         * An API failure shows the server message from the submit result, or a generic text when
         * that result is null.
         */
        public void showPayFailed(CashierSubmitParser cashierSubmitBean) {
            showToast(cashierSubmitBean == null ? "支付失败" : cashierSubmitBean.message);
            finishPage();
        }
    }

    /**
     * Written by failed loads and submits. Message 5 shows it.
     */
    String errorMessage = "";
    /**
     * Pay request returned by a successful order creation. Once set, message 6 and later submits
     * go straight to submitPay with it.
     */
    String pendingNotice = "";

    /**
     * Receives the load and submit messages listed on ConcisePayCenterHandler. Created without a
     * looper argument, it uses the looper of the thread that constructs the fragment.
     */
    Handler handler = new ConcisePayCenterHandler(this);

    @Override
    protected void onReload() {
        super.onReload();
        loadConfirmation();
    }

    /**
     * Every load uses the current addressId and the original hash params, and ends in
     * ConfirmationCallback.
     */
    public void loadConfirmation() {
        BuyFlowNetwork.getConfirmation(getActivity(), hashParams, addressId, new ConfirmationCallback());
    }

    /**
     * Carries the user's previous invoice choice into a new response. It applies when old and new
     * both allow choosing and the old medium is listed as usable ("1") in the new medium_map. It
     * must run before confirmationData is replaced, as applyConfirmation does.
     */
    private void keepInvoiceChoice(ConciseConfirmationShowBean confirmationShowBean) {
        if (confirmationData == null || confirmationShowBean == null) {
            return;
        }
        ConfirmationShowBean.Invoice invoice = confirmationShowBean.invoice;
        if (invoice == null || invoice.allow_choose == 0) {
            return;
        }
        ConfirmationShowBean.Invoice oldInvoice = confirmationData.invoice;
        if (oldInvoice == null || oldInvoice.last_invoice == null || oldInvoice.allow_choose == 0) {
            return;
        }
        ConfirmationShowBean.Invoice.LastInvoice lastInvoice = oldInvoice.last_invoice;
        String medium = lastInvoice.invoice_medium;
        boolean hasMedium = false;
        if (invoice.medium_map != null && invoice.medium_map.size() > 0) {
            for (ConfirmationShowBean.Invoice.InvoiceMedium item : invoice.medium_map) {
                if (item.invoice_medium.equals(medium) && "1".equals(item.useable)) {
                    hasMedium = true;
                    break;
                }
            }
        }
        if (hasMedium) {
            confirmationShowBean.invoice.last_invoice = lastInvoice;
        }
    }

    /**
     * Shows progress and opens the id-card form after 1.5 s through IdVerifyTask. Nothing happens
     * without verify data, without a handler, or once the fragment is detached.
     */
    private void refreshIdVerify(boolean isfirst) {
        if (confirmationData != null && confirmationData.idVerifyInfo != null && handler != null && !isDetached()) {
            showProgress();
            handler.postDelayed(new IdVerifyTask(this, isfirst), 1500L);
        }
    }

    /**
     * An empty or "0" id, which applyConfirmation stores when there is no address, opens the
     * add-address page under 3333. Any other id first fetches that address's details, and
     * AddressDetailListener opens the editor.
     */
    public void fetchAddress(String addressId) {
        if (TextUtils.isEmpty(addressId) || "0".equals(addressId)) {
            if (confirmationData.address == null) {
                return;
            }
            boolean isHaiTao = confirmationData.address.need_id_num == 1;

            AddressActivity.AddrConfig addAddressConfig = new AddressActivity.AddrConfig();
            addAddressConfig.setNeedCheckCode(true)
                    .setEnableTD(true)
                    .setIsHaiTao(isHaiTao)
                    .setEditIdCard(isHaiTao)
                    .setShowDefaultAddr(false)
                    .setNeedBackManager(false)
                    .setNotShowDefault(true)
                    .setActivePageType(18);
            addAddressConfig.isFromConcise = true;
            AddressActivity.toAddrActivity(getActivity(), addAddressConfig, 3333);
        } else {
            showProgress();
            FastJsonCommonHandler<AddressResp.AddressItem> addressHandler = new FastJsonCommonHandler<AddressResp.AddressItem>(AddressResp.AddressItem.class);
            UCApis.detail(getActivity(), addressHandler, addressId, new AddressDetailListener(this, addressHandler));
        }
    }

    /**
     * Hands the created order's pay request to CashierPayProcessor. It refuses with an alert when
     * no method is chosen. The processor is created once and kept, so onActivityResult can forward
     * results to it; its cast requires a BuyFlowBaseActivity host.
     */
    public void submitPay(String rawReq) {
        StatisticsTracker.trackLabel(getActivity(), "支付方式选择页", "确认支付按钮点击量");
        StatisticsTracker.trackTiming("confirm_pay", "pay_mode", System.currentTimeMillis(), "", "");
        if (PAYMENT.NONE == payment) {
            showAlert(SdkConfig.DIALOG_TITLE, "不支持的支付方式");
            return;
        }
        final boolean useGiftCard = payMatrix != null && payMatrix.opt_giftcard == 1;
        final boolean useBalance = payMatrix != null && payMatrix.opt_balance == 1;
        if (cashierPayProcessor == null) {
            cashierPayProcessor = new CashierPayProcessor((BuyFlowBaseActivity) getActivity());
        }
        HashMap<String, String> payParam = new HashMap<>();
        payParam.put("raw_req", rawReq);
        payParam.put("pay_method", payment.getText());
        // Gift card and balance amounts come from the matrix only when opted in; otherwise "0" is
        // sent.
        payParam.put("use_giftcard", useGiftCard ? String.valueOf(payMatrix.use_giftcard) : "0");
        payParam.put("use_balance", useBalance ? String.valueOf(payMatrix.use_balance) : "0");
        // The instalment count is sent only for ANT_PAY with an instalment item selected.
        if (PAYMENT.ANT_PAY == payment && hbItem != null) {
            payParam.put("alipay_hb", String.valueOf(hbItem.fenqi));
        }
        cashierPayProcessor.pay(getPayMethodName(), useGiftCard, useBalance, payParam, new PayCallback());
    }


    /**
     * Two addresses match only when both ids and both structured addresses are non-null and equal
     * ignoring case. Any missing part counts as a different address.
     */
    protected boolean isSameAddress(ConfirmationShowBean.Address.AddressInfo address) {
        return address != null
                && confirmationData.address != null && confirmationData.address.address_info != null &&
                address.address_id != null && confirmationData.address.address_info.address_id != null &&
                address.structured_address != null && confirmationData.address.address_info.structured_address != null &&
                address.address_id.equalsIgnoreCase(confirmationData.address.address_info.address_id) &&
                address.structured_address.equalsIgnoreCase(confirmationData.address.address_info.structured_address);
    }

    public void addQuantity(String orderKey, ProductItem item) {
        changeQuantity(orderKey, item, 1);
    }

    public void minusQuantity(String orderKey, ProductItem item) {
        changeQuantity(orderKey, item, -1);
    }

    /**
     * Requests the new quantity only when it stays within 1 and item_limit. For example, quantity
     * 3 with limit 3 and +1 gives 4, so nothing is sent. The answer goes through
     * ConfirmationCallback, so the whole sheet re-renders from it.
     */
    public void changeQuantity(String orderKey, ProductItem item, int changeValue) {
        if (item == null || TextUtils.isEmpty(orderKey)) {
            return;
        }
        String itemKey = item.item_key;
        int quantity = item.quantity + changeValue;
        int itemLimit = item.item_limit;
        if (quantity >= 1 && quantity <= itemLimit) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("is_simple", 1);
                jsonObject.put("type", changeValue > 0 ? "add" : "minus");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatisticsTracker.trackJson(getActivity(), "app_confirm_changequantity", jsonObject);

            BuyFlowNetwork.changeQuantity(getActivity(), hashParams, addressId, orderKey, itemKey, quantity, new ConfirmationCallback());
        }
    }

    // 未主动切换支付方式时，花呗分期按期数上报
    private String getPayMethodName() {
        // A null payment gives null. For example, the ANT_PAY method from the server default with
        // aliyHbItem.fenqi 6 reports "detail_alipayhbapp_6", while any other case reports
        // payment.getText().
        if (payment == null) {
            return null;
        }
        String payMethodName = payment.getText();
        if (!payMethodChanged && payMethodItem != null && PAYMENT.ANT_PAY.getText().equals(payMethodItem.id)
                && payMethodItem.aliyHbItem != null) {
            payMethodName = "detail_alipayhbapp_" + payMethodItem.aliyHbItem.fenqi;
        }
        return payMethodName;
    }

    /**
     * Handles confirmation and quantity responses. The statuses "noauth", "needbindmobile" and
     * "return" go to messages 17, 18 and 19; any other status applies the data here and posts
     * message 1 to render it.
     */
    class ConfirmationCallback implements ApiCallback<ApiResponseData<ConciseConfirmationShowBean>> {
        @Override
        public void onSuccess(ApiResponseData<ConciseConfirmationShowBean> data) {
            ConciseConfirmationShowBean bean = data.data;
            if (bean != null) {
                if (bean.status != null && bean.status.equals("noauth")) {
                    handler.sendMessage(handler.obtainMessage(17, bean));
                } else if (bean.status != null && bean.status.equals("needbindmobile")) {
                    handler.sendMessage(handler.obtainMessage(18, bean));
                } else if (bean.status != null && bean.status.equals("return")) {
                    handler.sendMessage(handler.obtainMessage(19, bean));
                } else {
                    applyConfirmation(bean);
                    handler.sendEmptyMessage(1);
                }
            } else {
                showToast("数据获取失败");
            }
        }

        /**
         * The order matters: the invoice choice is merged before confirmationData is overwritten,
         * and applyPayment sets the pay state that rendering later reads. The response's orders
         * list must be non-null.
         */
        private void applyConfirmation(ConciseConfirmationShowBean bean) {
            keepInvoiceChoice(bean);
            confirmationData = bean;
            if (confirmationData.idVerifyInfo == null) {
                idVerifyInfo = null;
            } else {
                // With payer auth, the cached verify info is kept unless there is none or its
                // is_payer_auth differs. Without payer auth, the server's copy always replaces the
                // cache.
                if (bean.idVerifyInfo.is_payer_auth == 1) {
                    if (idVerifyInfo == null || idVerifyInfo.is_payer_auth != bean.idVerifyInfo.is_payer_auth) {
                        idVerifyInfo = bean.idVerifyInfo;
                    }
                } else {
                    idVerifyInfo = bean.idVerifyInfo;
                }
            }
            confirmationData.idVerifyInfo = idVerifyInfo;//姓名证件号等的缓存
            applyPayment(confirmationData);
            // "0" marks a missing address. fetchAddress treats that value as "open the add page".
            addressId = bean.address == null || bean.address.address_info == null ? "0" : bean.address.address_info.address_id;

            // A response with no orders keeps the previous orderItem.
            if (bean.orders.size() > 0) {
                orderItem = bean.orders.get(0);
            }
        }

        @Override
        public void onFail(ApiResponseData<ConciseConfirmationShowBean> data) {
            // Only failures with action NONE show a message. Other actions are left to the request
            // layer.
            if (data.getAction() == RequextMessageActions.NONE) {
                if (data != null) {
                    errorMessage = data.message;
                } else {
                    errorMessage = "数据获取失败";
                }
                handler.sendEmptyMessage(5);
            }
        }

        @Override
        public void onError(ApiCallback.ApiError error) {
            // A failure before any sheet was loaded shows the network error view. After that, a
            // toast keeps the current sheet usable.
            if (confirmationData == null) {
                showNetworkError(true);
            } else {
                showToast(error.getMessage());
            }
        }
    }


    /**
     * The confirmation and create-order results on the UI thread: 1 shows the loaded sheet, 5 the
     * load error, 6 pays (or follows the order's URL), 17/18/19 the server's no-auth, bind-mobile
     * and return statuses, 20 reloads.
     */
    static class ConcisePayCenterHandler extends Handler {
        private final ConcisePayCenterFragment fragment;

        ConcisePayCenterHandler(ConcisePayCenterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // Nothing touches a screen that is gone or finishing.
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            // Only confirmation objects are taken as the bean. Message 6 carries a String URL and
            // is read separately.
            ConciseConfirmationShowBean bean = msg.obj instanceof ConciseConfirmationShowBean
                    ? (ConciseConfirmationShowBean) msg.obj : null;
            switch (msg.what) {
                case 1:
                    // Clears an error view left from an earlier failed load, then renders and
                    // tracks the newest response.
                    fragment.showNetworkError(false);
                    fragment.renderConfirmation(fragment.confirmationData);
                    fragment.trackConfirmShow(fragment.confirmationData);
                    break;
                case 5:
                    fragment.showMessage(fragment.errorMessage);
                    // The error view appears only when no sheet was ever loaded; otherwise only
                    // the message shows.
                    if (fragment.confirmationData == null) {
                        fragment.showNetworkError(true);
                    }
                    break;
                case 6:
                    // A pay request from the created order wins; otherwise its URL is opened and
                    // the sheet closes.
                    if (!TextUtils.isEmpty(fragment.pendingNotice)) {
                        fragment.submitPay(fragment.pendingNotice);
                    } else if (msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj)) {
                        Router.create((String) msg.obj).start(fragment.getActivity());
                        fragment.finishPage();
                    }
                    break;
                case 17:
                    if (bean != null) {
                        fragment.showMessage(bean.notice);
                        // The request code appended to the URL brings the authorization result
                        // back as request 6666 in onActivityResult.
                        Router.create(bean.url + "&X-Intent_Request_Code=6666&buy_flow_flag=1").start(fragment.getActivity());
                    }
                    break;
                case 18:
                    if (bean != null) {
                        fragment.showMessage(bean.notice);
                        Bundle params = new Bundle();
                        params.putBoolean("isFromBuyFlow", true);
                        // Opens the bind-mobile page under request 1024, handled in
                        // onActivityResult.
                        Router.create("jumeimall://page/login/unified_bind_mobile").withExtras(params).requestCode(1024).start(fragment.getActivity());
                    }
                    break;
                case 19:
                    if (bean != null) {
                        fragment.showMessage(bean.notice);
                        if (fragment.buyFlowActivity != null) {
                            fragment.buyFlowActivity.reloadData();
                        }
                    }
                    break;
                case 20:
                    // Reached through the delayed message posted for request 30001.
                    fragment.loadConfirmation();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The create-order result: "success" hands the pay request on (message 6); the other statuses
     * show the server's notice and act on it (reload, edit address, id card or invoice, go back,
     * redirect). Failures are tracked and shown.
     */
    static class SubmitOrderCallback implements ApiCallback<ApiResponseData<PayCenterCreateOrder>> {
        private final ConcisePayCenterFragment fragment;

        SubmitOrderCallback(ConcisePayCenterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(ApiResponseData<PayCenterCreateOrder> data) {
            PayCenterCreateOrder order = data.data;
            // An empty order or status shows an alert and is not tracked.
            if (order == null || order.status == null) {
                fragment.showAlert(SdkConfig.DIALOG_TITLE, "获取数据为空");
                return;
            }
            // Any answer with a status is tracked as a successful submit, including statuses that
            // ask for edits.
            fragment.trackSubmit(true, "", "");
            switch (order.status) {
                case "success":
                    // The pay request is stored before message 6 is sent, because the handler
                    // checks pendingNotice first and only then falls back to the URL.
                    fragment.pendingNotice = order.pay_req;
                    fragment.handler.sendMessage(fragment.handler.obtainMessage(6, order.url));
                    break;
                case "toast":
                    fragment.showToast(order.notice);
                    break;
                case "refresh":
                    fragment.showToast(order.notice);
                    fragment.loadConfirmation();
                    break;
                case "address_edit":
                    fragment.showToast(order.notice);
                    // Uses the current addressId, so a missing address opens the add page and an
                    // existing one is fetched for editing.
                    fragment.fetchAddress(fragment.addressId);
                    break;
                case "id_verify_edit":
                    fragment.showToast(order.notice);
                    // true tells the id-card form it was opened because the server asked for it.
                    fragment.refreshIdVerify(true);
                    break;
                case "return":
                    fragment.showToast(order.notice);
                    fragment.finishPage();
                    break;
                case "redirect":
                    if (!TextUtils.isEmpty(order.redirect_url)) {
                        Router.create(order.redirect_url).start(fragment.getActivity());
                    }
                    break;
                case "invoice_edit":
                    fragment.showToast(order.notice);
                    fragment.showInvoiceSetting();
                    break;
                default:
                    fragment.showAlert(SdkConfig.DIALOG_TITLE, "获取数据为空");
                    break;
            }
        }

        @Override
        public void onFail(ApiResponseData<PayCenterCreateOrder> data) {
            // Tracking, the stored message and the alert only happen when the failure carries a
            // message.
            if (data != null && data.message != null) {
                fragment.trackSubmit(false, String.valueOf(data.code), data.message);
                fragment.errorMessage = data.message;
                fragment.showAlert(SdkConfig.DIALOG_TITLE, data.message);
            }
        }

        @Override
        public void onError(ApiCallback.ApiError error) {
            // A null error is ignored.
            if (error != null) {
                fragment.trackSubmit(false, String.valueOf(error.getCode()), error.getMessage());
                fragment.errorMessage = error.getMessage();
                fragment.showAlert(SdkConfig.DIALOG_TITLE, error.getMessage());
            }
        }
    }

    /**
     * Opens the id-card form for the confirmation's verify info (request 8888); onActivityResult
     * closes the progress dialog when it returns. isfirst marks the form as opened after a
     * create-order refusal.
     */
    static class IdVerifyTask implements Runnable {
        private final ConcisePayCenterFragment fragment;
        private final boolean isfirst;

        IdVerifyTask(ConcisePayCenterFragment fragment, boolean isfirst) {
            this.fragment = fragment;
            this.isfirst = isfirst;
        }

        @Override
        public void run() {
            // Skips when the fragment lost its activity or never loaded a sheet during the delay.
            if (fragment.getActivity() == null || fragment.confirmationData == null) {
                return;
            }
            BindIdCardPopActivity.start(fragment.getActivity(), 8888, fragment.confirmationData.idVerifyInfo,
                    fragment.addressId, isfirst);
        }
    }

    /** Opens the editor for the current address once its details have arrived. */
    static class AddressDetailListener implements ApiRequest.ApiWithParamListener {
        private final ConcisePayCenterFragment fragment;
        private final FastJsonCommonHandler<AddressResp.AddressItem> handler;

        AddressDetailListener(ConcisePayCenterFragment fragment, FastJsonCommonHandler<AddressResp.AddressItem> handler) {
            this.fragment = fragment;
            this.handler = handler;
        }

        @Override
        public void onSuccess(BaseJsonData bean) {
            // The progress dialog from fetchAddress is closed on every outcome, including success.
            fragment.dismissProgress();
            // Without address data in the confirmation or the answer nothing opens.
            if (fragment.getActivity() == null || fragment.confirmationData == null
                    || fragment.confirmationData.address == null || handler.getData() == null) {
                return;
            }
            boolean isHaiTao = fragment.confirmationData.address.need_id_num == 1;
            AddressActivity.AddrConfig config = new AddressActivity.AddrConfig();
            // Opens the editor on the fetched address with page type 17, where the add path uses
            // 18. Its result returns under 3333 to onActivityResult.
            config.setOriginAddrObj(handler.getData()).setEnableTD(true).setNeedCheckCode(true)
                    .setNeedBackManager(true).setIsHaiTao(isHaiTao).setEditIdCard(isHaiTao)
                    .setActivePageType(17);
            config.isFromConcise = true;
            AddressActivity.toAddrActivity(fragment.getActivity(), config, 3333);
        }

        @Override
        public void onFail(BaseJsonData bean) {
            fragment.dismissProgress();
        }

        @Override
        public void onError(ApiRequest.JMError error) {
            fragment.dismissProgress();
        }
    }
}
