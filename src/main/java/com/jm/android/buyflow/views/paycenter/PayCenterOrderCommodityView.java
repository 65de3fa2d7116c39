/*
 * Renders one product row from a ProductItem: image, attributes, a possibly colored title, rounded
 * price and quantity, refund policy, vcb and tax rows, delivery state and a quantity stepper. The
 * constructors inflate the row layout and bind the views. setListener supplies the PayCenterView
 * callback, and bindProduct fills the views and attaches click handlers. The handlers read the
 * productItem field at click time rather than a captured copy, so they act on the latest bound
 * item and skip item-dependent work once bindProduct(null) has cleared it. The policy toggle
 * writes its open state back into the item so that a later bind restores it.
 */
package com.jm.android.buyflow.views.paycenter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.buyflow.bean.paycenter.ProductItem;
import com.jm.android.buyflow.callback2.PayCenterView;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.selrelor.uiwidget.UnableQuickClickButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description : 商品信息
 */
public class PayCenterOrderCommodityView extends RelativeLayout {

    @BindView(R.id.pcogi_dealicon)
    CompactImageView dealIcon;
    @BindView(R.id.pcogi_typename)
    TextView pcogi_typename;
    @BindView(R.id.list_item_order_product_buy)
    TextView pcogi_goodsname;
    @BindView(R.id.pcogi_goodstotalprice)
    TextView pcogi_goodstotalprice;
    @BindView(R.id.tv_unusemark)
    TextView unUseMark;
    @BindView(R.id.pcogi_goodsnum)
    TextView pcogi_goodsnum;
    @BindView(R.id.ll_suit_detail)
    LinearLayout llSuitDetail;
    @BindView(R.id.tv_suit_icon)
    ImageView tvSuitIcon;
    @BindView(R.id.tv_suit_title)
    TextView tvSuitTitle;
    @BindView(R.id.tv_tax_icon)
    ImageView tvTaxIcon;
    @BindView(R.id.tv_tax_title)
    TextView tvTaxTitle;
    @BindView(R.id.ll_tax)
    LinearLayout llTax;
    @BindView(R.id.layout_quantity)
    RelativeLayout layoutQuantity;
    @BindView(R.id.tv_edit_num)
    TextView tvProductEditNum;
    @BindView(R.id.tv_increament)
    UnableQuickClickButton tvAdd;
    @BindView(R.id.tv_reduce)
    UnableQuickClickButton tvLower;
    @BindView(R.id.tv_quantity_title)
    TextView tvQuantityTitle;
    @BindView(R.id.linearLayout_policy)
    LinearLayout linearLayoutPolicy;
    @BindView(R.id.policy_tag_tv)
    TextView policyTagTextView;
    @BindView(R.id.policy_desc_tv)
    TextView policyDescTextView;
    @BindView(R.id.tv_limit_quantity)
    TextView tvLimitQuantity;
    @BindView(R.id.bottom_line)
    View bottomLine;

    /**
     * Callback for dialogs and quantity actions; it may stay null, in which case the click
     * handlers skip the call.
     */
    private PayCenterView listener;

    /**
     * Item from the latest bindProduct call, or null; click handlers read it when clicked.
     */
    private ProductItem productItem;


    public PayCenterOrderCommodityView(Context context) {
        this(context, null);
    }

    public PayCenterOrderCommodityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayCenterOrderCommodityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        View mOrderCommodityView = inflate(context, R.layout.bf_paycenter_goods_new_item, this);
        ButterKnife.bind(this, mOrderCommodityView);
    }


    public void setListener(PayCenterView paycenterView) {
        this.listener = paycenterView;
    }


    public void bindProduct(ProductItem productItem) {
        // Cleared first so a null argument leaves no stale item for listeners attached by an
        // earlier bind; with null, no view is touched.
        this.productItem = null;
        if (productItem != null) {

            this.productItem = productItem;

            /**
             * 设置商品图片
             */
            ImageLoader2.getInstance().displayImage(this.productItem.image, dealIcon);


            /**
             * 设置商品属性
             */
            if (productItem.attrDesc != null && productItem.attrDesc.length() > 0) {
                pcogi_typename.setVisibility(View.VISIBLE);
                pcogi_typename.setText(this.productItem.attrDesc);
            } else {
                pcogi_typename.setVisibility(View.GONE);
            }
            /**
             * 设置商品title
             */
            if (!TextUtils.isEmpty(productItem.label) && !"极速免税".equals(productItem.label)) {
                // The label is wrapped in brackets ahead of the short name, and the color span
                // covers the label length plus two for the brackets: label AB and name Cream give
                // [AB]Cream, with the span over the first four characters, [AB].
                SpannableString spannableStr = new SpannableString("[" + this.productItem.label + "]" + this.productItem.itemShortName);
                spannableStr.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.bf_jumeired_fe4070)), 0, this.productItem.label.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                pcogi_goodsname.setText(spannableStr);
            } else {
                // Reached when the label is empty, giving just the short name, or when it equals
                // the excluded label, giving it in brackets but uncolored.
                pcogi_goodsname.setText((TextUtils.isEmpty(productItem.label) ? "" : ("[" + this.productItem.label + "]")) + this.productItem.itemShortName);
            }


            /**
             * 设置商品的数量和总价格
             */
            String strGoodtotalprice = "";
            String strCurrentPrice = this.productItem.itemPrice;
            if (this.productItem != null && strCurrentPrice != null && !"".equals(strCurrentPrice)) {
                if (StringUtils.toDouble(strCurrentPrice) >= 0) {
                    try {
                        // Rounds to two decimals by scaling by 100, rounding to a whole number and
                        // dividing back: 12.346 becomes 1234.6, rounds to 1235 and yields 12.35.
                        // The text comes from Double.toString, so 12 is passed to formatPrice as
                        // 12.0. If anything throws here the total stays empty and is still
                        // formatted.
                        Double dTotalprice = (double) Math.round(StringUtils.toDouble(strCurrentPrice) * 100) * 1.0 / 100;
                        strGoodtotalprice = dTotalprice.toString();
                    } catch (Exception e) {

                    }
                    pcogi_goodsnum.setText("\u00D7" + this.productItem.quantity);
                    pcogi_goodstotalprice.setText(BuyflowUtils.formatPrice(strGoodtotalprice, true));
                } else {
                    // A negative price clears the total price text while the quantity is still
                    // shown.
                    pcogi_goodsnum.setText("\u00D7" + this.productItem.quantity);
                    pcogi_goodstotalprice.setText(null);
                }
            } else {
                // Without a price string only the quantity is set; the total price view keeps
                // whatever text it already had.
                pcogi_goodsnum.setText("\u00D7" + this.productItem.quantity);
            }

            /**
             * 设置商品退款政策
             */
            if (TextUtils.isEmpty(productItem.refund_policy_tag)) {
                linearLayoutPolicy.setVisibility(View.GONE);
            } else {
                linearLayoutPolicy.setVisibility(View.VISIBLE);
                policyTagTextView.setText(productItem.refund_policy_tag);
                if (TextUtils.isEmpty(productItem.refund_policy_desc)) {
                    policyDescTextView.setVisibility(View.GONE);
                } else {
                    policyDescTextView.setText(productItem.refund_policy_desc);
                    // The expanded state comes from the item, so binding the same item again keeps
                    // the description open if the user had opened it.
                    if (this.productItem.isClickOpenPolicyDesc) {
                        policyDescTextView.setVisibility(View.VISIBLE);
                    } else {
                        policyDescTextView.setVisibility(View.GONE);
                    }
                }
            }

            // Set on every bind, even when the policy block is hidden; it toggles the description
            // and records the new state in the current item.
            policyTagTextView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (policyDescTextView.getVisibility() == View.GONE) {
                        policyDescTextView.setVisibility(View.VISIBLE);
                        if (PayCenterOrderCommodityView.this.productItem != null) {
                            PayCenterOrderCommodityView.this.productItem.isClickOpenPolicyDesc = true;
                        }
                    } else {
                        policyDescTextView.setVisibility(View.GONE);
                        if (PayCenterOrderCommodityView.this.productItem != null) {
                            PayCenterOrderCommodityView.this.productItem.isClickOpenPolicyDesc = false;
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            boolean showVbLayout = false; // 是否显示购物卡购买
            boolean showTaxLayout = false;  // 是否显示纯税金
            /**
             * 设置购物卡价格
             */
            if (!TextUtils.isEmpty(this.productItem.vcb_title) || this.productItem.show_vcb == 1) {
                showVbLayout = true;
            }
            tvSuitTitle.setText(this.productItem.vcb_title);
            tvSuitIcon.setVisibility(showVbLayout ? VISIBLE : GONE);
            llSuitDetail.setVisibility(showVbLayout ? VISIBLE : GONE);
            llSuitDetail.setEnabled(this.productItem.show_vcb == 1);

            /**
             * 设置纯税金价格
             */
            if (!TextUtils.isEmpty(this.productItem.tax_price) || this.productItem.show_tax_price == 1) {
                showTaxLayout = true;
            }
            // When the tax row is shown, the total price set above is replaced by the formatted
            // goods_price, and the tax amount goes into the row title.
            if (showTaxLayout) {
                pcogi_goodstotalprice.setText(BuyflowUtils.formatPrice(productItem.goods_price, true));
                tvTaxTitle.setText("税费" + BuyflowUtils.formatPrice(productItem.tax_price, true));
            }
            tvTaxIcon.setVisibility(showTaxLayout ? VISIBLE : GONE);
            llTax.setVisibility(showTaxLayout ? VISIBLE : GONE);
            llTax.setEnabled(this.productItem.show_tax_price == 1);
            // Opens the child-info dialog through the callback; with no callback or a cleared item
            // the tap only gets tracked.
            llSuitDetail.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener == null) {

                    } else if (PayCenterOrderCommodityView.this.productItem != null) {
                        listener.showDialog(PayCenterOrderCommodityView.this.productItem.child_info);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Same pattern as the vcb row, passing the item's tax details to showGoodsTax; only
            // enabled when show_tax_price is 1.
            llTax.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener == null) {

                    } else if (PayCenterOrderCommodityView.this.productItem != null) {
                        listener.showGoodsTax(PayCenterOrderCommodityView.this.productItem.goodsTaxInfo);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            /**
             * 设置商品的提示贴
             */
            unUseMark.setText(productItem.image_tips);

            // 根据商品是否可配送设置显示状态
            if (productItem.delivery_unreachable == 0) {
                // Any nonzero delivery_unreachable shows the tip mark and grays the name and
                // price; both branches set the colors, so nothing from an earlier bind carries
                // over.
                unUseMark.setVisibility(View.GONE);
                // 商品购买状态
                pcogi_goodsname.setTextColor(getResources().getColor(R.color.bf_jumeiblack));
                pcogi_goodstotalprice.setTextColor(getResources().getColor(R.color.bf_jumeiblack));
            } else {
                unUseMark.setVisibility(View.VISIBLE);
                pcogi_goodsname.setTextColor(getResources().getColor(R.color.selrelor_gray_9));
                pcogi_goodstotalprice.setTextColor(getResources().getColor(R.color.selrelor_gray_9));
            }

            // The stepper and bottom line appear only when allow_modify_qty is 1, and only then
            // are the limit text and edit count refreshed.
            layoutQuantity.setVisibility(productItem.allow_modify_qty == 1 ? View.VISIBLE : View.GONE);

            bottomLine.setVisibility(productItem.allow_modify_qty == 1 ? View.VISIBLE : View.GONE);

            if (productItem.allow_modify_qty == 1) {
                // A limit of 0 or less hides the limit text; a limit of 5 shows the text built
                // around 5.
                if (productItem.user_purchase_limit > 0) {
                    tvLimitQuantity.setVisibility(VISIBLE);
                    tvLimitQuantity.setText("限购" + productItem.user_purchase_limit + "件");
                } else {
                    tvLimitQuantity.setVisibility(GONE);
                }
                tvProductEditNum.setText("" + this.productItem.quantity);
            }


            // Reduce is dimmed and disabled at a quantity of one or less, so the stepper cannot
            // request a value below 1.
            if (productItem.quantity <= 1) {
                tvLower.setAlpha(0.5f);
                tvLower.setEnabled(false);
            } else {
                tvLower.setAlpha(1f);
                tvLower.setEnabled(true);
            }

            // Add is disabled once quantity reaches item_limit: quantity 3 with item_limit 3
            // disables it, and an item_limit of 0 disables it for any non-negative quantity. Both
            // button states are set even when the stepper is hidden.
            if (productItem.quantity >= productItem.item_limit) {
                tvAdd.setAlpha(0.5f);
                tvAdd.setEnabled(false);
            } else {
                tvAdd.setAlpha(1f);
                tvAdd.setEnabled(true);
            }

            // A tap that isFastMultipleClick(200) reports as too quick shows a toast; otherwise
            // the item and its order_key go to the callback's showProduct.
            tvAdd.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (tvAdd.isFastMultipleClick(200)) { // 快速点击
                        JmToast.show("正在提交,不要心急呦!");
                    } else if (listener != null && PayCenterOrderCommodityView.this.productItem != null) {
                        listener.showProduct(PayCenterOrderCommodityView.this.productItem.order_key, PayCenterOrderCommodityView.this.productItem);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Mirrors the add handler but calls showProductDetail; neither handler changes
            // quantity itself, leaving that to the callback.
            tvLower.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (tvLower.isFastMultipleClick(200)) {
                        JmToast.show("正在提交,不要心急呦!");
                    } else if (listener != null && PayCenterOrderCommodityView.this.productItem != null) {

                        listener.showProductDetail(PayCenterOrderCommodityView.this.productItem.order_key, PayCenterOrderCommodityView.this.productItem);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }


    }

}
