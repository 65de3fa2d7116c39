/*
 * Renders the bottom summary of one order in the pay-center list and passes the user's coupon,
 * red-envelope and discount-detail taps to an OrderActionListener. bindOrderItem is the single
 * entry point. It fills the presell block, the total-discount row, the red-envelope and promo-card
 * rows, the delivery section and then the discount-detail link. The delivery section also decides
 * which amount is shown as the total. bindDelivery must make the delivery container visible before
 * bindSingleDelivery checks that visibility. The last bound OrderItem and its position are kept so
 * that click can report the orderKey of the order that was tapped.
 */
package com.jm.android.selrelor.buyflow.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.paycenter.DeliveryInfo;
import com.jm.android.selrelor.buyflow.bean.paycenter.OrderItem;
import com.jm.android.selrelor.buyflow.bean.paycenter.PromoCard;
import com.jm.android.selrelor.buyflow.bean.paycenter.RedEnvelope;
import com.jm.android.selrelor.buyflow.listener.OrderActionListener;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.selrelor.widget.countdownview.DimensionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayCenterShopBottomView extends RelativeLayout {
    /**
     * Maps each delivery radio button's id, which is its index in the list, to the DeliveryInfo it
     * shows. It is cleared and refilled each time bindDeliveryOptions runs.
     */
    Map<Integer, DeliveryInfo> deliveryInfoMap;
    /**
     * Receives the click callbacks; while it is null, click does nothing.
     */
    OrderActionListener actionListener;

    private Context context;
    private OrderItem orderItem;
    /**
     * Position passed to bindOrderItem; click ignores taps while it is -1.
     */
    private int position;
    @BindView(R.id.total_amount)
    TextView total_amount;
    @BindView(R.id.total_reduce_price)
    TextView total_reduce_price;
    @BindView(R.id.total_reduce_price_layout)
    RelativeLayout total_reduce_price_layout;
    @BindView(R.id.pco_radioGroup_lay)
    RelativeLayout pco_radioGroup_lay;
    @BindView(R.id.single_pco_content)
    TextView single_pco_content;
    @BindView(R.id.single_pco_layout)
    RelativeLayout single_pco_lay;
    @BindView(R.id.freight_relief)
    TextView freight_relief;
    @BindView(R.id.pco_radioGroup)
    RadioGroup pco_radioGroup;
    @BindView(R.id.cashcoupon_layout)
    RelativeLayout cashcoupon_layout;
    @BindView(R.id.disable_use_cash)
    TextView disable_use_cash;
    @BindView(R.id.pco_use_lay)
    RelativeLayout pco_use_lay;
    @BindView(R.id.pco_reduce_price)
    TextView pco_reduce_price;
    @BindView(R.id.pco_unuse_lay)
    RelativeLayout pco_unuse_lay;
    @BindView(R.id.pco_unuse_num)
    TextView pco_unuse_num;
    @BindView(R.id.redpaket_layout)
    RelativeLayout redpaket_layout;
    @BindView(R.id.disable_use_redpaket)
    TextView disable_use_redpaket;
    @BindView(R.id.redpaket_use_lay)
    RelativeLayout redpaket_use_lay;
    @BindView(R.id.redpaket_reduce_price)
    TextView redpaket_reduce_price;
    @BindView(R.id.redpaket_unuse_lay)
    RelativeLayout redpaket_unuse_lay;
    @BindView(R.id.redpaket_use_num)
    TextView redpaket_use_num;
    @BindView(R.id.tv_order_discount_detail)
    TextView tvOrderDiscountDetail;
    @BindView(R.id.ll_order_discount_detail)
    LinearLayout layoutOrderDiscountDetail;
    @BindView(R.id.layout_presell)
    LinearLayout layoutPresell;

    public PayCenterShopBottomView(Context context) {
        this(context, null);
    }

    public PayCenterShopBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayCenterShopBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the bottom layout straight into this RelativeLayout and binds the annotated fields,
     * so every view field is set before any bind call.
     */
    private void initView(Context context) {
        this.context = context;
        deliveryInfoMap = new HashMap<>();
        View bottomView = View.inflate(context, R.layout.layout_paycenter_order_item_bottom, this);
        ButterKnife.bind(this, bottomView);
    }

    public void setActionListener(OrderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * A null item leaves the view showing whatever was bound before. bindDelivery must run before
     * bindTotalAmount because it returns the amount to display. With no delivery options that
     * amount is orderAmount; otherwise it is the orderPayAmount of the single or default option.
     */
    public void bindOrderItem(OrderItem orderItem, int position) {
        if (orderItem != null) {
            this.position = position;
            this.orderItem = orderItem;
            bindPresell(this.orderItem);
            bindTotalReduce(this.orderItem);
            bindCoupons(this.orderItem);
            String shouldPayAmount = bindDelivery(this.orderItem);
            bindTotalAmount(shouldPayAmount);
            bindDiscountDetail(this.orderItem);
        }
    }

    /**
     * The use button and the link of each coupon kind send the same use callback with the current
     * orderKey. The discount-detail row is not a switch case; it is checked afterwards and passes
     * the whole OrderItem instead of a key.
     */
    @OnClick({R.id.pco_useBtn, R.id.pco_use_cancelBtn, R.id.use_redpaket_btn, R.id.redpaket_use_cancelBtn, R.id.ll_order_discount_detail, R.id.link_to_use_red, R.id.link_to_use_promo})
    public void click(View v) {
        // Both conditions must hold, so taps made before setActionListener is called are dropped.
        if (this.position != -1 && this.actionListener != null) {
            switch (v.getId()) {
                case R.id.pco_useBtn:
                case R.id.link_to_use_promo:
                    actionListener.onPcoUse(orderItem.orderKey);
                    break;
                case R.id.pco_use_cancelBtn:
                    actionListener.onPcoCancel(orderItem.orderKey);
                    break;
                case R.id.use_redpaket_btn:
                case R.id.link_to_use_red:
                    actionListener.onUseRedpaket(orderItem.orderKey);
                    break;
                case R.id.redpaket_use_cancelBtn:
                    actionListener.onRedpaketCancel(orderItem.orderKey);
                    break;
            }
            if (v.getId() == R.id.ll_order_discount_detail) {
                actionListener.onDiscountDetail(orderItem);
            }
        }
    }

    /**
     * Shows the presell block only when the order has deposit or balance info. Any old child is
     * removed first, so rebinding a reused view does not stack a second
     * PayCenterOrderItemPreSellView under the first.
     */
    private void bindPresell(OrderItem orderItem) {
        if (orderItem.depositInfo == null && orderItem.balanceInfo == null) {
            layoutPresell.setVisibility(GONE);
        } else {
            layoutPresell.setVisibility(VISIBLE);
            if (layoutPresell.getChildCount() > 0) {
                layoutPresell.removeAllViews();
            }

            PayCenterOrderItemPreSellView preSellView = new PayCenterOrderItemPreSellView(context);
            preSellView.bindOrderItem(orderItem);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutPresell.addView(preSellView, params);
        }
    }

    /**
     * orderDiscountPrice is parsed as a number. For "5.00" the row shows "- " followed by the
     * formatted price. For "0", a negative value or text that cannot be parsed, the row is hidden.
     */
    private void bindTotalReduce(OrderItem orderItem) {
        try {
            if (Double.valueOf(orderItem.orderDiscountPrice) > 0) {
                total_reduce_price_layout.setVisibility(View.VISIBLE);
                total_reduce_price.setText("- " + BuyflowUtils.formatPrice(orderItem.orderDiscountPrice, true));
            } else {
                total_reduce_price_layout.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            total_reduce_price_layout.setVisibility(View.GONE);
        }
    }

    /**
     * The red envelope and the promo card follow the same rules. If the object is missing or
     * hasUsed is -1, the whole row is hidden. If allowUse is 0, only the disable reason is shown.
     * Otherwise hasUsed == 1 shows the used state with discountDesc, and any other value shows the
     * unused state.
     */
    private void bindCoupons(OrderItem orderItem) {
        RedEnvelope redPacket = orderItem.redEnvelope;
        if (redPacket != null && redPacket.hasUsed != -1) {
            redpaket_layout.setVisibility(View.VISIBLE);
            if (redPacket.allowUse == 0) {
                disable_use_redpaket.setVisibility(View.VISIBLE);
                disable_use_redpaket.setText(redPacket.disableDesc);
                redpaket_unuse_lay.setVisibility(View.GONE);
                redpaket_use_lay.setVisibility(View.GONE);
            } else {
                disable_use_redpaket.setVisibility(View.GONE);
                if (redPacket.hasUsed == 1) {
                    redpaket_use_lay.setVisibility(View.VISIBLE);
                    redpaket_unuse_lay.setVisibility(View.GONE);
                    redpaket_reduce_price.setText(redPacket.discountDesc);
                } else {
                    redpaket_unuse_lay.setVisibility(View.VISIBLE);
                    redpaket_use_lay.setVisibility(View.GONE);
                }
            }
            // The usable-count tip depends only on whether its text is empty, so it can also
            // appear next to the disable reason.
            boolean tipsViewIsGone = TextUtils.isEmpty(redPacket.usableNumDesc);
            if (!tipsViewIsGone) {
                redpaket_use_num.setVisibility(View.VISIBLE);
                redpaket_use_num.setText(redPacket.usableNumDesc);
            } else {
                redpaket_use_num.setVisibility(View.GONE);
            }
        } else {
            redpaket_layout.setVisibility(View.GONE);
        }

        PromoCard cashCoupon = orderItem.promoCard;
        if (cashCoupon != null && cashCoupon.hasUsed != -1) {
            cashcoupon_layout.setVisibility(View.VISIBLE);
            if (cashCoupon.allowUse == 0) {
                disable_use_cash.setVisibility(View.VISIBLE);
                disable_use_cash.setText(cashCoupon.disableDesc);
                pco_unuse_lay.setVisibility(View.GONE);
                pco_use_lay.setVisibility(View.GONE);
            } else {
                disable_use_cash.setVisibility(View.GONE);
                if (cashCoupon.hasUsed == 1) {
                    pco_use_lay.setVisibility(View.VISIBLE);
                    pco_unuse_lay.setVisibility(View.GONE);
                    pco_reduce_price.setText(cashCoupon.discountDesc);

                } else {
                    pco_unuse_lay.setVisibility(View.VISIBLE);
                    pco_use_lay.setVisibility(View.GONE);
                }
            }
            boolean tipsViewIsGone = TextUtils.isEmpty(cashCoupon.usableNumDesc);
            if (!tipsViewIsGone) {
                pco_unuse_num.setVisibility(View.VISIBLE);
                pco_unuse_num.setText(cashCoupon.usableNumDesc);
            } else {
                pco_unuse_num.setVisibility(View.GONE);
            }
        } else {
            cashcoupon_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses the delivery layout by list size. A null or empty list hides both the radio group
     * and the single row and pays orderAmount. One entry uses the single text row, and more than
     * one builds radio buttons. The container is made visible first because bindSingleDelivery
     * requires it.
     */
    private String bindDelivery(OrderItem orderItem) {
        String shouldPayAmount = "";
        pco_radioGroup_lay.setVisibility(View.VISIBLE);
        if (orderItem.deliveryInfo == null || orderItem.deliveryInfo.size() == 0) {
            pco_radioGroup.setVisibility(GONE);
            single_pco_lay.setVisibility(GONE);
            shouldPayAmount = orderItem.orderAmount;
        } else if (orderItem.deliveryInfo.size() == 1) {

            shouldPayAmount = bindSingleDelivery(orderItem.deliveryInfo.get(0));
        } else if (orderItem.deliveryInfo.size() > 1) {
            shouldPayAmount = bindDeliveryOptions(orderItem);
        }
        return shouldPayAmount;
    }

    /**
     * Shows the amount picked by bindDelivery, formatted by BuyflowUtils.
     */
    private void bindTotalAmount(String shouldPayAmount) {
        total_amount.setText(BuyflowUtils.formatPrice(shouldPayAmount));
    }

    /**
     * The row is shown with discount_title only when discountInfo exists; tapping it reaches
     * onDiscountDetail through click.
     */
    private void bindDiscountDetail(OrderItem orderItem) {
        if (orderItem.discountInfo != null) {
            OrderItem.DiscountInfo discountInfo = orderItem.discountInfo;
            tvOrderDiscountDetail.setText(discountInfo.discount_title);
            layoutOrderDiscountDetail.setVisibility(VISIBLE);
        } else
            layoutOrderDiscountDetail.setVisibility(GONE);
    }

    /**
     * Returns "" without touching any view when the delivery container is hidden or deliveryInfo
     * is null. The title and real_fee are joined with no separator, so a title "Express" and a fee
     * "10" show as "Express10". freight_relief is shown only when reductionDesc is non-empty.
     */
    public String bindSingleDelivery(DeliveryInfo deliveryInfo) {
        String shouldPayAmount = "";
        if (pco_radioGroup_lay.getVisibility() == VISIBLE) {
            if (deliveryInfo != null) {
                pco_radioGroup.setVisibility(GONE);
                single_pco_lay.setVisibility(VISIBLE);
                String deliveryDesc = deliveryInfo.title + "" + deliveryInfo.real_fee;
                single_pco_content.setText(deliveryDesc);
                if (TextUtils.isEmpty(deliveryInfo.reductionDesc)) {
                    freight_relief.setVisibility(GONE);
                } else {
                    freight_relief.setVisibility(VISIBLE);
                    freight_relief.setText(deliveryInfo.reductionDesc);
                }
                shouldPayAmount = String.valueOf(deliveryInfo.orderPayAmount);
            }

        }
        return shouldPayAmount;
    }

    /**
     * Rebuilds the radio group from scratch. It clears the map and the old buttons, then adds one
     * button per option and uses the option's list index as the button id. The returned amount is
     * the orderPayAmount of the last option whose isDefault is 1, or "" when no option is default.
     */
    private String bindDeliveryOptions(OrderItem orderItem) {
        String shouldPayAmount = "";
        final List<DeliveryInfo> deliveries = orderItem.deliveryInfo;
        pco_radioGroup.setVisibility(VISIBLE);
        single_pco_lay.setVisibility(GONE);
        if (deliveries != null) {
            deliveryInfoMap.clear();
            pco_radioGroup.removeAllViews();
            int index = 0;
            for (DeliveryInfo deliveryInfo : deliveries) {
                // Sizes are given in dp and converted to pixels: a 20dp minimum height, 12dp
                // padding on every side and 14sp text.
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setButtonDrawable(R.drawable.cs_appraise_radiobutton);
                radioButton.setMinHeight(DimensionUtils.dipToPx(getContext(), 20f));
                radioButton.setPadding(DimensionUtils.dipToPx(getContext(), 12f), DimensionUtils.dipToPx(getContext(), 12f), DimensionUtils.dipToPx(getContext(), 12f), DimensionUtils.dipToPx(getContext(), 12f));
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each label is the title, the fee and a note, with no separators between them.
                String deliveryDesc = deliveryInfo.title + "" + deliveryInfo.real_fee + buildDeliveryNote(deliveryInfo);
                radioButton.setText(deliveryDesc);
                Boolean isDefault = deliveryInfo.isDefault == 1 ? true : false;
                if (isDefault) {
                    shouldPayAmount = deliveryInfo.orderPayAmount;
                }
                radioButton.setChecked(isDefault);
                // the button id doubles as the key into deliveryInfoMap
                radioButton.setId(index);
                deliveryInfoMap.put(index, deliveryInfo);
                pco_radioGroup.addView(radioButton, params);
                index++;
            }
            // Set after the loop, so this new listener is not called for the default selection
            // made while the buttons are added.
            pco_radioGroup.setOnCheckedChangeListener(new DeliveryCheckedListener(this, deliveries));

        }
        return shouldPayAmount;
    }

    /**
     * Uses reductionDesc when it is present, otherwise desc, otherwise nothing; when both are set,
     * reductionDesc wins.
     */
    private String buildDeliveryNote(DeliveryInfo deliveryInfo) {
        String note = "";
        if (!TextUtils.isEmpty(deliveryInfo.reductionDesc)) {
            note = note + deliveryInfo.reductionDesc;
        } else if (!TextUtils.isEmpty(deliveryInfo.desc)) {
            note = note + deliveryInfo.desc;
        }
        return note;
    }


}
