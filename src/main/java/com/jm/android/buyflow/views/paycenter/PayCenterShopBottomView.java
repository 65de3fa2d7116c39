/*
 * Fills the bottom section of one order row on the checkout page from an OrderItem: presale block,
 * discount, service fee, red envelope and cash coupon rows, delivery options, total, discount
 * banner and tax row. init() inflates the layout into this view and binds the fields. bindOrder()
 * then runs the binders in a fixed order, and bindDelivery() returns the amount that
 * showTotalAmount() shows. Taps and delivery choices go to the PayCenterView listener, using the
 * position and orderItem stored by the last bindOrder(). The listener should be set before
 * bindOrder(), because bindConfirmPoint() passes it on to the confirm-point view.
 */
package com.jm.android.buyflow.views.paycenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.buyflow.bean.paycenter.DeliveryInfo;
import com.jm.android.buyflow.bean.paycenter.OrderItem;
import com.jm.android.buyflow.bean.paycenter.PromoCard;
import com.jm.android.buyflow.bean.paycenter.RedEnvelope;
import com.jm.android.buyflow.callback2.PayCenterView;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflowbiz.R;
import com.selrelor.uiwidget.UnableQuickClickTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算页店铺Item项Bottom
 */
public class PayCenterShopBottomView extends RelativeLayout {


    @BindView(R.id.service_fee_layout)
    RelativeLayout service_fee_layout;

    @BindView(R.id.service_fee)
    TextView service_fee;

    @BindView(R.id.total_reduce_price_layout)
    RelativeLayout total_reduce_price_layout;

    @BindView(R.id.total_reduce_price)
    TextView total_reduce_price;

    @BindView(R.id.pco_radioGroup_lay)
    RelativeLayout pco_radioGroup_lay;

    @BindView(R.id.pco_radioGroup)
    LinearLayout pco_radioGroup;

    @BindView(R.id.total_amount)
    TextView total_amount;

    @BindView(R.id.cashcoupon_layout)
    RelativeLayout cashcoupon_layout;

    @BindView(R.id.redpaket_layout)
    RelativeLayout redpaket_layout;

    @BindView(R.id.red_label)
    TextView red_label;

    @BindView(R.id.disable_use_cash)
    TextView disable_use_cash;

    @BindView(R.id.disable_use_redpaket)
    TextView disable_use_redpaket;

    @BindView(R.id.pco_useBtn)
    TextView pco_use_btn;

    @BindView(R.id.pco_cash_label)
    TextView pco_cash_label;

    @BindView(R.id.pco_unuse_num)
    TextView pco_unuse_num;

    @BindView(R.id.redpaket_unuse_num)
    TextView redpaket_unuse_num;

    @BindView(2131494545)
    PayCenterConfirmPointView payCenterConfirmPointView;

    //单物流情况下的布局
    @BindView(R.id.single_pco_lay)
    ViewGroup single_pco_lay;

    @BindView(R.id.freight_relief)
    TextView freight_relief;

    @BindView(R.id.single_pco_content)
    TextView single_pco_content;

    @BindView(R.id.ll_order_discount_detail)
    LinearLayout layoutOrderDiscountDetail;

    //use_redpaket_btn
    @BindView(R.id.use_redpaket_btn)
    TextView redpaket_use_btn;

    @BindView(R.id.llTaxInfo)
    LinearLayout lvTax;

    @BindView(R.id.tvOrderDiscountDetail)
    TextView tvOrderDiscountDetail;

    @BindView(R.id.layout_presell)
    LinearLayout layoutPresell;

    @BindView(R.id.tvTax)
    TextView tvTax;

    @BindView(R.id.tvTaxIcon)
    ImageView tvTaxIcon;

    /**
     * Kept from init() and used to build the presale child view.
     */
    private Context context;
    /**
     * Package-private and set through setListener(); while it is null, click() and the tax row's
     * click do nothing.
     */
    PayCenterView listener;
    /**
     * A value of -1 makes click() ignore taps; it is set by bindOrder() and setPosition().
     */
    private int position;
    /**
     * The order from the last bindOrder(); click() reads its orderKey, or passes the whole order
     * on.
     */
    private OrderItem orderItem;

    public PayCenterShopBottomView(Context context) {
        this(context, null);
    }

    public PayCenterShopBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayCenterShopBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated layout to this view, so ButterKnife binds
        // fields against its children.
        View view = View.inflate(context, R.layout.bf_layout_paycenter_order_item_bottom, this);
        ButterKnife.bind(this, view);
    }

    public void setListener(PayCenterView listener) {
        this.listener = listener;
    }

    /**
     * A null order leaves every view as it was. bindDelivery() must run before showTotalAmount()
     * because it returns the amount to display. When there is no delivery list, that amount is
     * order.orderAmount.
     */
    public void bindOrder(OrderItem order, int position) {
        if(order != null) {
            this.position = position;
            orderItem = order;

            // 预售信息绑定
            bindPresell(orderItem);

            // 绑定折扣信息
            bindDiscount(orderItem);
            // 绑定手续费
            bindServiceFee(orderItem);
            //绑定红包、现金券
            bindCoupons(orderItem);

            //绑定邮费信息
            String orderAmount = bindDelivery(orderItem);

            //显示总价
            showTotalAmount(orderAmount);

            //绑定满减条幅
            bindDiscountDetail(orderItem);

            //绑定税费信息
            bindTax(orderItem);
        }
    }

    @OnClick({R.id.ll_order_discount_detail, R.id.use_redpaket_btn, R.id.pco_useBtn})
    public void click(View view) {
        // Taps are dropped until a real position and a listener exist, so orderItem is not read
        // before any order is bound.
        if(position == -1 || listener == null) return;
        // Rapid repeat taps on the quick-click text views are discarded before any listener call.
        if (view instanceof UnableQuickClickTextView && ((UnableQuickClickTextView)view).isFastMultipleClick()) {
            return;
        }
        // Each id maps to one listener call: the cash coupon button passes orderKey to
        // showAddressId, the red envelope button passes orderKey to showCouponCode, and the
        // discount banner passes the whole order.
        switch (view.getId()) {
            case R.id.pco_useBtn:
                listener.showAddressId(orderItem.orderKey);
                break;
            case R.id.use_redpaket_btn:
                listener.showCouponCode(orderItem.orderKey);
                break;
            case R.id.ll_order_discount_detail:
                listener.showOrderItem(orderItem);
                break;
        }
    }

    /**
     * The row shows only when the order has orderTaxFeeInfo. An empty or null title is shown as
     * blank text, and a click passes goodsTaxInfo from the order that was bound.
     */
    private void bindTax(final OrderItem orderItem) {
        if (orderItem != null && orderItem.orderTaxFeeInfo != null) {
            lvTax.setVisibility(View.VISIBLE);
            String feeTitle = orderItem.orderTaxFeeInfo.taxFeeTitle;
            tvTax.setText(TextUtils.isEmpty(feeTitle) ? "" : feeTitle);
            lvTax.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    listener.showGoodsTax(orderItem.orderTaxFeeInfo.goodsTaxInfo);
                }
            });
            lvTax.setVisibility(View.VISIBLE);
        } else {
            lvTax.setVisibility(GONE);
        }
    }

    /**
     * The presale child is rebuilt on every bind. Old children are removed first so that a reused
     * view does not stack several presale blocks.
     */
    private void bindPresell(OrderItem order){
        if (order.depositInfo != null || order.balanceInfo != null){
            layoutPresell.setVisibility(View.VISIBLE);
            if (layoutPresell.getChildCount() > 0){
                layoutPresell.removeAllViews();
            }
            PayCenterOrderItemPreSellView preSellView = new PayCenterOrderItemPreSellView(context);
            preSellView.bindOrderItem(order);
            layoutPresell.addView(preSellView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }else{
            layoutPresell.setVisibility(View.GONE);
        }
    }

    /**
     * The discount string is parsed as a double. For example, "5.00" is greater than 0, so the row
     * shows "- " plus the formatted price. "0" or text that is not a number hides the row.
     */
    private void bindDiscount(OrderItem order) {
        try {
            Double orderDiscountPrice = new Double(order.orderDiscountPrice);
            if (orderDiscountPrice > 0) {
                total_reduce_price_layout.setVisibility(View.VISIBLE);
                total_reduce_price.setText("- " + BuyflowUtils.formatPrice(order.orderDiscountPrice, true));
            } else {
                total_reduce_price_layout.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            total_reduce_price_layout.setVisibility(View.GONE);
        }
    }

    /**
     * The row is hidden when serviceFee is empty, but the text is still set on every call.
     */
    private void bindServiceFee(OrderItem order) {
        // 绑定手续费信息
        service_fee_layout.setVisibility(TextUtils.isEmpty(order.serviceFee) ? View.GONE : View.VISIBLE);
        service_fee.setText(BuyflowUtils.formatPrice(order.serviceFee, true));
    }

    /**
     * The confirm-point view appears only for a delivery that has isDefault == 1 and
     * is_show_confirm_delivery_time == 1. Any other delivery, or null, hides it. The listener is
     * handed over on each show.
     */
    private void bindConfirmPoint(OrderItem order, DeliveryInfo deliveryInfo) {
        if(deliveryInfo != null && deliveryInfo.isDefault == 1 && deliveryInfo.is_show_confirm_delivery_time == 1) {
            payCenterConfirmPointView.setVisibility(View.VISIBLE);
            payCenterConfirmPointView.bindConfirmPoint(order.confirmPoint);
            payCenterConfirmPointView.setListener(listener);
        } else {
            payCenterConfirmPointView.setVisibility(View.GONE);
        }
    }

    /**
     * The red envelope and cash coupon rows follow the same rules. A null object or hasUsed == -1
     * hides the row. allowUse == 0 shows disableDesc in place of the button. allow_change == 0
     * removes the arrow and disables the button. hasUsed == 1 shows discountDesc in the highlight
     * colour instead of the default prompt.
     */
    private void bindCoupons(OrderItem order) {
        //绑定红包信息
        RedEnvelope redEnvelopes = order.redEnvelope;
        if (redEnvelopes != null && redEnvelopes.hasUsed != -1) {

            redpaket_layout.setVisibility(View.VISIBLE);

            // An empty label falls back to the fixed red envelope text.
            if (TextUtils.isEmpty(redEnvelopes.label)) {
                red_label.setText("红包");
            } else {
                red_label.setText(redEnvelopes.label);
            }

            if (redEnvelopes.allowUse == 0) {
                disable_use_redpaket.setVisibility(View.VISIBLE);
                disable_use_redpaket.setText(redEnvelopes.disableDesc);
                redpaket_use_btn.setVisibility(View.GONE);
            } else {
                disable_use_redpaket.setVisibility(View.GONE);
                redpaket_use_btn.setVisibility(View.VISIBLE);

                // When allow_change is 0, the button stays visible but cannot be tapped and shows
                // no arrow.
                if (redEnvelopes.allow_change == 0) {
                    redpaket_use_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    redpaket_use_btn.setEnabled(false);
                } else {
                    redpaket_use_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.new_jm_list_item_triangle_pressed, 0);
                    redpaket_use_btn.setEnabled(true);
                }

                if (redEnvelopes.hasUsed == 1) {
                    redpaket_use_btn.setText(redEnvelopes.discountDesc);
                    redpaket_use_btn.setTextColor(Color.parseColor("#fe4070"));
                } else {
                    redpaket_use_btn.setText("使用红包");
                    redpaket_use_btn.setTextColor(Color.parseColor("#333333"));
                }

            }

            // The usable-count line shows only when usableNumDesc is not empty.
            boolean show_usable_num = (!TextUtils.isEmpty(redEnvelopes.usableNumDesc))?true:false;
            if(show_usable_num){
                redpaket_unuse_num.setVisibility(View.VISIBLE);
                redpaket_unuse_num.setText(redEnvelopes.usableNumDesc);
            }else{
                redpaket_unuse_num.setVisibility(View.GONE);
            }

        } else {
            redpaket_layout.setVisibility(View.GONE);
        }

        //绑定现金券信息
        PromoCard promoCard = order.promoCard;
        // The same rules as the red envelope block, applied to the promo card row and its views.
        if (promoCard != null && promoCard.hasUsed != -1) {
            cashcoupon_layout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(promoCard.label)) {
                pco_cash_label.setText("现金券");
            } else {
                pco_cash_label.setText(promoCard.label);
            }

            if (promoCard.allowUse == 0) {
                disable_use_cash.setVisibility(View.VISIBLE);
                disable_use_cash.setText(promoCard.disableDesc);
                pco_use_btn.setVisibility(View.GONE);
            } else {
                disable_use_cash.setVisibility(View.GONE);
                pco_use_btn.setVisibility(View.VISIBLE);
                if (promoCard.allow_change == 0) {
                    pco_use_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    pco_use_btn.setEnabled(false);
                } else {
                    pco_use_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.new_jm_list_item_triangle_pressed, 0);
                    pco_use_btn.setEnabled(true);
                }

                if (promoCard.hasUsed == 1) {
                    pco_use_btn.setText(promoCard.discountDesc);
                    pco_use_btn.setTextColor(Color.parseColor("#fe4070"));
                } else {
                    pco_use_btn.setText("使用现金券");
                    pco_use_btn.setTextColor(Color.parseColor("#333333"));
                }

            }

            boolean show_usable_num = (!TextUtils.isEmpty(promoCard.usableNumDesc)) ? true : false;
            if (show_usable_num) {
                pco_unuse_num.setVisibility(View.VISIBLE);
                pco_unuse_num.setText(promoCard.usableNumDesc);
            } else {
                pco_unuse_num.setVisibility(View.GONE);
            }
        } else {
            cashcoupon_layout.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty delivery list hides the delivery area and returns order.orderAmount. One
     * entry goes to bindSingleDelivery() and bindConfirmPoint(). More than one entry goes to
     * bindDeliveryList(), which sets the confirm point for the default row itself.
     */
    private String bindDelivery(OrderItem order) {
        String orderAmount = "";
        //绑定邮费信息
        if (order.deliveryInfo != null && order.deliveryInfo.size() != 0) {
            if (order.deliveryInfo.size() == 1) {
                // Must be made visible before bindSingleDelivery(), which returns "" and binds
                // nothing while this layout is not visible.
                pco_radioGroup_lay.setVisibility(View.VISIBLE);
                orderAmount = bindSingleDelivery(order.deliveryInfo.get(0));
                bindConfirmPoint(order, order.deliveryInfo.get(0));
            } else if (order.deliveryInfo.size() > 1) {
                pco_radioGroup_lay.setVisibility(View.VISIBLE);
                orderAmount = bindDeliveryList(order);
            }
        } else {
            pco_radioGroup_lay.setVisibility(View.GONE);
            orderAmount = order.orderAmount;
        }
        return orderAmount;
    }

    /**
     * Also called from delivery row clicks, so the total updates without a full rebind.
     */
    private void showTotalAmount(String orderAmount) {
        // 绑定总价
        total_amount.setText(BuyflowUtils.formatPrice(orderAmount));
    }

    /**
     * The discount banner shows discount_title when discountInfo exists; otherwise it is hidden.
     */
    private void bindDiscountDetail(final OrderItem order) {
        OrderItem.DiscountInfo discountInfo = order.discountInfo;
        if (discountInfo != null) {
            tvOrderDiscountDetail.setText(discountInfo.discount_title);
            layoutOrderDiscountDetail.setVisibility(View.VISIBLE);
        } else {
            layoutOrderDiscountDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Public, and bound only when the delivery area is visible and item is not null; otherwise it
     * returns "". The radio list is hidden in favour of one line. For example, title "A" with
     * real_fee 10 gives "A: ¥10". The returned amount is item.orderPayAmount.
     */
    public String bindSingleDelivery(DeliveryInfo item) {
        String orderAmount = "";
        if (pco_radioGroup_lay.getVisibility() == View.VISIBLE && item != null) {
            pco_radioGroup.setVisibility(View.GONE);
            single_pco_lay.setVisibility(View.VISIBLE);
            String content = item.title + ": ¥" + item.real_fee;
            single_pco_content.setText(content);
            if (TextUtils.isEmpty(item.reductionDesc)) {
                freight_relief.setVisibility(View.GONE);
            } else {
                freight_relief.setVisibility(View.VISIBLE);
                freight_relief.setText(item.reductionDesc);
            }
            orderAmount = String.valueOf(item.orderPayAmount);
        }
        return orderAmount;
    }

    /**
     * Rebuilds one inflated row per entry on every call. The returned amount comes from the last
     * entry with isDefault == 1, or is "" when no entry is default. Each row is tagged with its
     * DeliveryInfo so that a click can read it back.
     */
    private String bindDeliveryList(final OrderItem order) {
        String orderAmount = "";  //订单的支付金额
        final List<DeliveryInfo> codList = order.deliveryInfo;
        pco_radioGroup.setVisibility(View.VISIBLE);
        single_pco_lay.setVisibility(View.GONE);
        if (codList != null) {
            // Clears rows from an earlier bind so that options are not duplicated.
            pco_radioGroup.removeAllViews();
            for (DeliveryInfo item : codList) {
                ViewGroup deliveryGroup = (ViewGroup) View.inflate(getContext(), R.layout.bf_layout_paycenter_order_fee_radio_item, null);
                pco_radioGroup.addView(deliveryGroup);

                TextView feeTv = (TextView) deliveryGroup.findViewById(R.id.fee);
                String content = item.title + ": ¥" + item.real_fee;
                feeTv.setText(content);

                TextView additionTv = (TextView) deliveryGroup.findViewById(R.id.addition);
                additionTv.setText(buildAdditionText(item));

                final RadioButton deliveryRadioBtn = (RadioButton) deliveryGroup.findViewById(R.id.radio_btn);
                final Boolean tempisDefault = item.isDefault == 1;

                if (tempisDefault) {
                    orderAmount = item.orderPayAmount;
                }
                // Only rows with isDefault == 1 start checked; the others are unchecked.
                deliveryRadioBtn.setChecked(tempisDefault);
                deliveryGroup.setTag(item);

                //如果是默认是配送方式则显示营销条案
                if (item != null && item.isDefault == 1) {
                    bindConfirmPoint(order, item);
                }

                // The rows sit in a LinearLayout rather than a RadioGroup, so single selection is
                // done by hand here. The click also reports the choice, updates the total and
                // refreshes the confirm point for the chosen delivery.
                deliveryGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //更新UI
                        List<RadioButton> radioButtons = findRadioButtons(pco_radioGroup);
                        for(RadioButton radioButton : radioButtons) {
                            // Only the tapped row's button stays checked; every other radio button
                            // in the group is cleared.
                            radioButton.setChecked(deliveryRadioBtn == radioButton);
                        }
                        //取值
                        DeliveryInfo deliveryInfo = (DeliveryInfo) v.getTag();

                        //回调
                        listener.showDeliveryOptions(codList, deliveryInfo);

                        //更新总价
                        showTotalAmount(deliveryInfo.orderPayAmount);

                        //绑定营销条案
                        bindConfirmPoint(order, deliveryInfo);
                    }

                    // Walks the view tree depth-first and collects every RadioButton, however
                    // deeply it is nested inside a row.
                    private List<RadioButton> findRadioButtons(ViewGroup viewGroup) {
                        List<RadioButton> list = new ArrayList<>();
                        for(int i = 0;i< viewGroup.getChildCount();i++) {
                            View child = viewGroup.getChildAt(i);
                            if(child instanceof RadioButton) {
                                list.add((RadioButton) child);
                            } else if(child instanceof ViewGroup) {
                                list.addAll(findRadioButtons((ViewGroup) child));
                            }
                        }
                        return list;
                    }
                });
            }
        }
        return orderAmount;
    }

    /**
     * reductionDesc takes priority over desc. The result always starts with a space, so when both
     * are empty it returns " ".
     */
    private String buildAdditionText(DeliveryInfo item) {
        String retAdditionTxt = " ";
        if (!TextUtils.isEmpty(item.reductionDesc)) {
            retAdditionTxt = retAdditionTxt + item.reductionDesc;
        } else if (!TextUtils.isEmpty(item.desc)) {
            retAdditionTxt = retAdditionTxt + item.desc;
        }
        return retAdditionTxt;
    }

    /**
     * Lets the owner update the position without rebinding; -1 turns off the click handling in
     * click().
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
