/*
 * Renders one product row of the pay-center order list from a ProductItem. It shows the image,
 * attribute text, labelled name, price or goods price with tax, bundle-offer row, delivery-reach
 * state and quantity stepper. bindProduct stores the item in product and then fills each view from
 * it. It finishes by attaching click handlers for the bundle row, the tax row and the plus and
 * minus buttons, each built with this view. setListener may be called at any time and replaces any
 * earlier listener.
 */
package com.jm.android.selrelor.buyflow.views;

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
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.buyflow.bean.paycenter.ProductItem;
import com.jm.android.selrelor.buyflow.listener.OrderActionListener;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.selrelor.tools.NumberParser;
import com.jm.android.selrelor.views.UnableQuickClickButton;

/**
 * 商品列表相关
 */
public class PayCenterOrderCommodityView extends RelativeLayout {

    @BindView(R.id.deal_icon)
    CompactImageView dealIcon;
    @BindView(R.id.pcogi_typename)
    TextView pcogi_typename;
    @BindView(R.id.pcogi_goodname)
    TextView pcogi_goodsname;
    @BindView(R.id.pcogi_goodtotalprice)
    TextView pcogi_goodstotalprice;
    @BindView(R.id.tv_tax_icon)
    ImageView tvTaxIcon;
    @BindView(R.id.tv_tax)
    TextView tvTaxTitle;
    @BindView(R.id.layout_tax)
    LinearLayout llTax;
    @BindView(R.id.pcogi_goodnum)
    TextView pcogi_goodsnum;
    @BindView(R.id.tv_suit_icon)
    ImageView tvSuitIcon;
    @BindView(R.id.tv_suit_title)
    TextView tvSuitTitle;
    @BindView(R.id.ll_suit_detail)
    LinearLayout llSuitDetail;
    @BindView(R.id.tv_quantity_title)
    TextView tvQuantityTitle;
    @BindView(R.id.product_num_add)
    UnableQuickClickButton tvAdd;
    @BindView(R.id.product_edit_num)
    TextView tvProductEditNum;
    @BindView(R.id.tv_limit_quantity)
    TextView tvLimitQuantity;
    @BindView(R.id.product_num_lower)
    UnableQuickClickButton tvLower;
    @BindView(R.id.layout_quantity)
    RelativeLayout layoutQuantity;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.goods_status)
    TextView unUseMark;
    ProductItem product;
    OrderActionListener listener;

    public PayCenterOrderCommodityView(Context context) {
        this(context,null);
    }

    public PayCenterOrderCommodityView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PayCenterOrderCommodityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context){
        View contentView = View.inflate(context, R.layout.paycenter_goods_new_item, this);
        ButterKnife.bind(this, contentView);
    }

    public void setListener(OrderActionListener listener) {
        // Unlike the other pay-center views, this replaces any previous listener instead of
        // keeping the first.
        this.listener = listener;
    }

    public void bindProduct(final ProductItem product){
        // product is cleared first, so a null argument leaves product null while the views keep
        // their earlier content.
        this.product = null;
        if(product == null){
            return;
        }

        this.product = product;
        ImageLoader.getInstance().loadImage(this.product.image, dealIcon);

        // The attribute line is hidden when attrDesc is null or empty.
        if(this.product.attrDesc != null && this.product.attrDesc.length() > 0){
            pcogi_typename.setVisibility(View.VISIBLE);
            pcogi_typename.setText(this.product.attrDesc);
        }else{
            pcogi_typename.setVisibility(View.GONE);
        }

        // A non-empty label other than "极速免税" is bracketed and coloured. For label "AB" and name
        // "Cream", the text is "[AB]Cream" and the span covers 0 to 4 (2 + 2 brackets), which is
        // "[AB]". A "极速免税" label gets brackets without colour, and an empty label shows only the
        // name.
        if (!TextUtils.isEmpty(this.product.label) && !"极速免税".equals(this.product.label)) {
            SpannableString tagSpannabl = new SpannableString("[" + this.product.label + "]" + this.product.itemShortName);
            tagSpannabl.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_fe4070)), 0,this.product.label.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pcogi_goodsname.setText(tagSpannabl);
        } else {
            String label = TextUtils.isEmpty(this.product.label) ? "" : "[" + this.product.label + "]";
            pcogi_goodsname.setText(label + this.product.itemShortName);
        }

        String str = "";
        String orgPrice = this.product.itemPrice;
        // With no itemPrice only the quantity is set, and the price text keeps its earlier value
        // unless the tax branch below overwrites it.
        if (this.product == null || orgPrice == null || "".equals(orgPrice)) {
            pcogi_goodsnum.setText("×" + this.product.quantity);
        } else {
            // Non-negative prices are rounded to two decimals: "12.345" gives round(1234.5) =
            // 1235, so 12.35 and then "12.35". "12" becomes "12.0" before formatting. If parsing
            // throws, str stays "" and that is what gets formatted. A negative price clears the
            // price text.
            if (StringUtils.toDouble(orgPrice) >= 0) {
                try {
                    double f = Math.round(NumberParser.parseDouble(orgPrice)
                            * 100.0) * 1.0 / 100.0;
                    str = Double.valueOf(f).toString();
                } catch (Exception e) {
                }
                pcogi_goodsnum.setText("×" + this.product.quantity);
                pcogi_goodstotalprice.setText(BuyflowUtils.formatPrice(str, true));
            } else {
                pcogi_goodsnum.setText("×" + this.product.quantity);
                pcogi_goodstotalprice.setText(null);
            }
        }


        // 优惠套装的显示与隐藏
        boolean showSuitText = !TextUtils.isEmpty(this.product.vcb_title) || (this.product.show_vcb == 1);
        // The bundle row shows when vcb_title is non-empty or show_vcb is 1, but its enabled state
        // follows show_vcb alone.
        tvSuitTitle.setText(this.product.vcb_title);
        tvSuitIcon.setVisibility(showSuitText ? VISIBLE : GONE);
        llSuitDetail.setVisibility(showSuitText ? VISIBLE : GONE);
        llSuitDetail.setEnabled(this.product.show_vcb == 1);

        // 税费的显示与隐藏
        boolean showTax = !TextUtils.isEmpty(this.product.tax_price) || (this.product.show_tax_price==1);
        // When tax applies, the price text is replaced by goods_price, overriding the rounded
        // itemPrice set above, and the tax line reads "税费" plus the formatted tax_price.
        if (showTax) {
            pcogi_goodstotalprice.setText(BuyflowUtils.formatPrice(this.product.goods_price, true));
            tvTaxTitle.setText("税费" + BuyflowUtils.formatPrice(this.product.tax_price, true));
        }
        tvTaxIcon.setVisibility(showTax ? VISIBLE : GONE);
        llTax.setVisibility(showTax ? VISIBLE : GONE);
        llTax.setEnabled(this.product.show_tax_price == 1);
        llSuitDetail.setOnClickListener(new SuitDetailClickListener(this));
        llTax.setOnClickListener(new TaxDetailClickListener(this));
        unUseMark.setText(this.product.image_tips);
        // delivery_unreachable 0 hides the status mark and uses normal colours; any other value
        // shows image_tips and greys out the name and price.
        if (this.product.delivery_unreachable == 0) {
            unUseMark.setVisibility(View.GONE);
            pcogi_goodsname.setTextColor(getResources().getColor(R.color.selrelor_black_3));
            pcogi_goodstotalprice.setTextColor(getResources().getColor(R.color.selrelor_black_3));
        } else {// 不在配送范围
            unUseMark.setVisibility(VISIBLE);
            pcogi_goodsname.setTextColor(getResources().getColor(R.color.selrelor_gray_9));
            pcogi_goodstotalprice.setTextColor(getResources().getColor(R.color.selrelor_gray_9));
        }
        // The stepper and bottom line show only when allow_modify_qty is 1. A user_purchase_limit
        // of 3 then shows "限购3件".
        layoutQuantity.setVisibility(this.product.allow_modify_qty == 1 ? VISIBLE : GONE);
        bottomLine.setVisibility(this.product.allow_modify_qty == 1 ? VISIBLE : GONE);
        if (this.product.allow_modify_qty == 1) {
            if (this.product.user_purchase_limit > 0) {
                tvLimitQuantity.setVisibility(VISIBLE);
                tvLimitQuantity.setText("限购" + this.product.user_purchase_limit + "件");
            } else {
                tvLimitQuantity.setVisibility(GONE);
            }
            tvProductEditNum.setText(this.product.quantity + "");
        }
        // The minus button is dimmed and disabled at quantity 1 or less; this and the plus check
        // run even when the stepper is hidden.
        if (this.product.quantity <= 1) {
            tvLower.setAlpha(0.5f);
            tvLower.setEnabled(false);
        } else {
            tvLower.setAlpha(1.0f);
            tvLower.setEnabled(true);
        }

        // Plus is disabled once quantity reaches item_limit, so quantity 2 with item_limit 2
        // disables it, and an item_limit of 0 or less always does.
        if (this.product.quantity >= this.product.item_limit) {
            tvAdd.setAlpha(0.5f);
            tvAdd.setEnabled(false);
        } else {
            tvAdd.setAlpha(1.0f);
            tvAdd.setEnabled(true);
        }
        // Each bind installs fresh handlers, replacing those from the previous bind.
        tvAdd.setOnClickListener(new QuantityAddClickListener(this));

        tvLower.setOnClickListener(new QuantityLowerClickListener(this));


    }
}
