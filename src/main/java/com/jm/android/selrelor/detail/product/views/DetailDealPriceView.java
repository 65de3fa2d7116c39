/*
 * Shows a product's deal price in one of two layouts, deposit presale or normal sale, each held by
 * a ButterKnife-bound view holder. createPriceStyle inflates the chosen layout into this view and
 * returns its holder. applyPriceStyle then records that holder as currentHolder and binds the
 * inherited priceBean, filling prices, buyer count, per-unit price and the countdown. Later calls
 * to setPrices, setCounterPrice and setProminentPrice write into that same bean and refresh only
 * the affected texts. Binding finishes with hideOverflowViews, which measures texts against the
 * screen width and hides lower-priority views that would not fit.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.detail.product.bean.DetailCounterPrice;
import com.jm.android.selrelor.detail.product.bean.ProductDetailPriceBean;
import com.jm.android.selrelor.detail.product.callback.DismissCallback;
import com.jm.android.selrelor.detail.tools.DetailUtils;
import com.jm.android.selrelor.tools.UiUtils;
import com.selrelor.ui.tools.TextSpanUtils;

/**
 * 交易价格
 */
public class DetailDealPriceView extends DetailPriceView {

    /**
     * Holder applied last by applyPriceStyle, or null before that; each update method skips its
     * work while it is null.
     */
    private BaseViewHolder currentHolder;

    public DetailDealPriceView(Context context) {
        this(context, null);
    }

    public DetailDealPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailDealPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True selects the deposit presale layout, false the normal one. Inflating with this as the
     * root attaches the layout to this view and returns this view, so the holder binds against
     * this view's children.
     */
    @Override
    protected PriceStyle createPriceStyle(boolean presale) {
        final BaseViewHolder holder;
        if (presale) {
            //定金预售
            final View rootView = inflater.inflate(R.layout.product_detail_dealprice_presell, this);
            holder = new PresellViewHolder(rootView);
        } else {
            //普通交易
            final View rootView = inflater.inflate(R.layout.product_detail_dealprice_normal, this);
            holder = new NormalViewHolder(rootView);
        }
        return holder;
    }

    @Override
    protected void applyPriceStyle(PriceStyle viewHolder) {
        // Assigned before binding, because bindCountdown and hideOverflowViews reach the top
        // label, the countdown and the overflow checks through currentHolder rather than through
        // their holder argument.
        currentHolder = (BaseViewHolder) viewHolder;
        bindPriceData((BaseViewHolder) viewHolder, priceBean);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setOnCountdownListener(DismissCallback listenr) {
        // Within this class the listener is only handed on in bindCountdown, so a listener set
        // after a full bind does not reach the running countdown until the next full bind.
        this.priceHelper = listenr;
    }


    @Override
    public void setPrices(String presalePrice, String selrelorPrice, String marketPrice) {
        // Any null argument drops the whole update, while empty strings pass and are skipped field
        // by field in updatePriceFields.
        if (selrelorPrice == null || presalePrice == null || marketPrice == null) {
            return;
        }
        updatePriceFields(presalePrice, selrelorPrice, marketPrice);
    }

    @Override
    public void setCounterPrice(DetailCounterPrice price) {
        // Forwards the counter price's three fields with the same mapping as setPrices, but
        // without null checks on the individual fields.
        if (price == null) {
            return;
        }
        updatePriceFields(price.presalePrice, price.selrelorPrice, price.marketPrice);
    }

    /**
     * In presale, selrelorPrice becomes the total price and presalePrice the deposit. Otherwise
     * selrelorPrice becomes the sale price and presalePrice is unused. Only the price texts are
     * rebound, so buyer count and countdown keep their last state.
     */
    private void updatePriceFields(String presalePrice, String selrelorPrice, String marketPrice) {
        // Nothing changes until both a bean and a holder exist, and a null sellForm counts as a
        // normal sale. Example: a presale call with ("20", "199", "") sets presellPrice to 20 and
        // totalPrice to 199, and leaves marketPrice as it was.
        if (priceBean != null && currentHolder != null) {
            if (priceBean.sellForm != null && priceBean.sellForm.isPreSell()) {
                if (!TextUtils.isEmpty(presalePrice)) {
                    priceBean.presellPrice = presalePrice;
                }
                if (!TextUtils.isEmpty(selrelorPrice)) {
                    priceBean.totalPrice = selrelorPrice;
                }
            } else {
                if (!TextUtils.isEmpty(selrelorPrice)) {
                    priceBean.salePrice = selrelorPrice;
                }
            }
            if (!TextUtils.isEmpty(marketPrice)) {
                priceBean.marketPrice = marketPrice;
            }
            bindPriceViews(currentHolder, priceBean);
        }
    }

    @Override
    public void setProminentPrice(String prominentPrice) {
        if (currentHolder != null) {
            // Texts containing "null" anywhere, such as "¥null", are treated like empty ones and
            // hide the view. When the view is hidden, priceBean.perUnitPrice keeps its previous
            // value.
            if (!TextUtils.isEmpty(prominentPrice) && !prominentPrice.contains("null")) {
                currentHolder.tvPerPrice.setText(prominentPrice);
                currentHolder.tvPerPrice.setVisibility(View.VISIBLE);
                if (priceBean != null) {
                    priceBean.perUnitPrice = prominentPrice;
                }
            } else {
                currentHolder.tvPerPrice.setVisibility(View.GONE);
            }
            // Rerun because the per-unit price width takes part in the overflow measurements.
            hideOverflowViews();
        }
    }

    @Override
    public void stopCountdown() {
        if (currentHolder != null && currentHolder.scvSaleTime != null) {
            currentHolder.scvSaleTime.stop();
        }
    }

    public NormalViewHolder getNormalViewHolder() {
        // Null when no holder has been applied yet, or when the presale holder is in use.
        return (currentHolder instanceof NormalViewHolder) ? (NormalViewHolder) currentHolder : null;
    }

    @Override
    public View getPriceLayout() {
        return this;
    }


    /*******************************************************************************************************************/
    //Views

    public class BaseViewHolder extends PriceStyle {
        @BindView(R.id.tv_market_price)
        TextView tvMarketPrice;
        @BindView(R.id.tv_per_price)
        TextView tvPerPrice;
        @BindView(R.id.tv_buyernum)
        TextView tvBuyernum;
        @BindView(R.id.scv_sale_time)
        StatusCountdownView scvSaleTime;


        @BindView(R.id.tv_top_label)
        TextView tvTopLabel;

        /**
         * ButterKnife.bind looks up the binding for the runtime subclass, so this one call also
         * binds the Normal or Presell fields. All five shared ids must therefore exist in either
         * layout.
         */
        public BaseViewHolder(View rootView) {
            super();
            ButterKnife.bind(this, rootView);
        }

    }


    /**
     * Redeclares the four shared fields and hides the base ones. Code holding a BaseViewHolder
     * reference reads the base copies, code holding a NormalViewHolder reads these, and the
     * binding points both at the same views.
     */
    public class NormalViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_sale_deal_price)
        TextView tvSalePrice;
        @BindView(R.id.tv_market_price)
        TextView tvMarketPrice;
        @BindView(R.id.tv_per_price)
        TextView tvPerPrice;
        @BindView(R.id.tv_buyernum)
        TextView tvBuyernum;
        @BindView(R.id.scv_sale_time)
        StatusCountdownView scvSaleTime;


        @BindView(R.id.tv_coupon_text)
        TextView tv_coupon_text;
        @BindView(R.id.rl_deal_coupon_layout)
        RelativeLayout rl_deal_coupon_layout;

        public NormalViewHolder(View rootView) {
            super(rootView);
        }

    }

    /**
     * Adds the deposit and total prices with their labels; bindPriceViews hides the labels and
     * total for wish-list items whose displayPrice is "0".
     */
    public class PresellViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_subscribe_price)
        TextView tvSubscribePrice;
        @BindView(R.id.tv_total_price)
        TextView tvTotalPrice;
        @BindView(R.id.tv_subscribe_label)
        TextView tvSubscribeLabel;
        @BindView(R.id.tv_total_label)
        TextView tvTotalLabel;


        public PresellViewHolder(View rootView) {
            super(rootView);
        }

    }

    /**
     * Full bind after a holder is applied: price texts first, then buyer count, per-unit price and
     * countdown. Example: a wish-list item with displayPrice "0" and buyerNum "120" still gets its
     * buyer count cleared and hidden.
     */
    private void bindPriceData(BaseViewHolder priceViewHolder, ProductDetailPriceBean detailPriceBean) {
        if (priceViewHolder == null || detailPriceBean == null) {
            return;
        }

        bindPriceViews(priceViewHolder, detailPriceBean);

        // 心愿单且不显示价格时隐藏购买人数
        boolean hideBuyerNum = detailPriceBean.sellStatus.isWish() && "0".equals(detailPriceBean.displayPrice);

        //buyer num
        if (!TextUtils.isEmpty(detailPriceBean.buyerNum) && !hideBuyerNum) {
            priceViewHolder.tvBuyernum.setVisibility(View.VISIBLE);
            priceViewHolder.tvBuyernum.setText(detailPriceBean.buyerNum);
        } else {
            priceViewHolder.tvBuyernum.setText("");
            priceViewHolder.tvBuyernum.setVisibility(View.GONE);
        }


        //per price
        if (!TextUtils.isEmpty(detailPriceBean.perUnitPrice)) {
            priceViewHolder.tvPerPrice.setVisibility(View.VISIBLE);
            priceViewHolder.tvPerPrice.setText(detailPriceBean.perUnitPrice);
        } else {
            priceViewHolder.tvPerPrice.setVisibility(View.GONE);
            priceViewHolder.tvPerPrice.setText("");
        }

        //countdownText
        bindCountdown(priceViewHolder.scvSaleTime, detailPriceBean);
        // Runs again after bindCountdown, so its hide-and-stop decision for the top label and
        // countdown overrides the start done there.
        hideOverflowViews();

    }

    /**
     * Writes only the price texts and the market price, and picks the format by holder type rather
     * than by the bean's sell form. updatePriceFields also enters here for partial updates.
     */
    private void bindPriceViews(BaseViewHolder priceViewHolder, ProductDetailPriceBean detailPriceBean) {
        if (detailPriceBean == null) {
            return;
        }
        if (priceViewHolder instanceof PresellViewHolder) {
            //预售的价格较为特殊
            PresellViewHolder holder = (PresellViewHolder) priceViewHolder;
            //定金
            if (detailPriceBean.sellStatus != null && detailPriceBean.sellStatus.isWish() && "0".equals(detailPriceBean.displayPrice)) {
                holder.tvSubscribeLabel.setVisibility(View.GONE);
                holder.tvTotalLabel.setVisibility(View.GONE);
                holder.tvTotalPrice.setVisibility(View.GONE);
                holder.tvSubscribePrice.setText("即将揭晓");
            } else {
                if (!TextUtils.isEmpty(detailPriceBean.presellPrice)) {
                    // Example: "99.50" shows "¥" at size 12, "99" at 30 and ".50" at 20, each in
                    // dp converted to pixels.
                    setPriceSpanWithDecimal(holder.tvSubscribePrice, detailPriceBean.presellPrice, 12, 30, 20);
                } else {
                    holder.tvSubscribePrice.setText("");
                }
                //定金预售价
                if (!TextUtils.isEmpty(detailPriceBean.totalPrice)) {
                    // The total price has no decimal split: "¥" gets size 12 and the rest gets 20.
                    setPriceSpan(holder.tvTotalPrice, detailPriceBean.totalPrice, 12, 20);
                } else {
                    holder.tvTotalPrice.setText("");
                }
                // The labels and total are shown again here, so an item leaving the wish-list
                // placeholder state gets them back.
                holder.tvSubscribeLabel.setVisibility(View.VISIBLE);
                holder.tvTotalLabel.setVisibility(View.VISIBLE);
                holder.tvTotalPrice.setVisibility(View.VISIBLE);
            }
        } else if (priceViewHolder instanceof NormalViewHolder) {
            NormalViewHolder holder = (NormalViewHolder) priceViewHolder;
            if (detailPriceBean.sellStatus != null && detailPriceBean.sellStatus.isWish() && "0".equals(detailPriceBean.displayPrice)) {
                holder.tvSalePrice.setText("即将揭晓");
                holder.tvSalePrice.setTextSize(30);
            } else {
                //sale price
                if (!TextUtils.isEmpty(detailPriceBean.salePrice)) {
                    // Builds "¥" and then the sale price, both bold, with sizes passed from
                    // dpToPx(13) and dpToPx(31).
                    SpannableStringBuilder stringBuilder = TextSpanUtils.getBuilder(getContext(), "¥")
                            .setTextSize(ScreenUtils.dpToPx(13)).setBold().append(detailPriceBean.salePrice)
                            .setTextSize(ScreenUtils.dpToPx(31)).setBold().create();
                    holder.tvSalePrice.setText(stringBuilder);
                } else {
                    holder.tvSalePrice.setText("");
                }

            }
        }


        //market price
        if (!TextUtils.isEmpty(detailPriceBean.marketPrice)
                && !"-1".equals(detailPriceBean.marketPrice)
                && !"0".equals(detailPriceBean.marketPrice)) {
            // Hidden for empty, "-1" or "0". The comparison is on exact strings, so "0.00" would
            // still show. The formatted text is struck through over its whole length.
            String marketPrice = DetailUtils.formatPrice(detailPriceBean.marketPrice);
            SpannableStringBuilder builder = new SpannableStringBuilder(marketPrice);
            builder.setSpan(new StrikethroughSpan(), 0, marketPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceViewHolder.tvMarketPrice.setText(builder);
            priceViewHolder.tvMarketPrice.setVisibility(View.VISIBLE);
        } else {
            priceViewHolder.tvMarketPrice.setVisibility(View.GONE);
        }
        hideOverflowViews();
    }


    /**
     * 处理文本重叠问题
     */
    private void hideOverflowViews() {
        final int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // Normal layout: a too-wide leading row drops the per-unit price, and a too-wide trailing
        // row drops the buyer count. These views are only hidden here; bindPriceData shows them
        // again.
        if (currentHolder instanceof NormalViewHolder) {
            if (measureNormalLeadingWidth((NormalViewHolder) currentHolder) > screenWidth) {
                ((NormalViewHolder) currentHolder).tvPerPrice.setVisibility(View.GONE);
            }
            if (measureNormalTrailingWidth((NormalViewHolder) currentHolder) > screenWidth) {
                ((NormalViewHolder) currentHolder).tvBuyernum.setVisibility(View.GONE);
            }
            // Only the exact value "0" hides and stops the countdown and the top label. Null,
            // empty or any other value shows them and restarts the countdown.
            if (!TextUtils.isEmpty(priceBean.isDealTimeVideoBuy) && priceBean.isDealTimeVideoBuy.equals("0")) {
                currentHolder.tvTopLabel.setVisibility(View.GONE);
                currentHolder.scvSaleTime.stop();
                currentHolder.scvSaleTime.setVisibility(View.GONE);
            } else {
                currentHolder.tvTopLabel.setVisibility(View.VISIBLE);
                currentHolder.scvSaleTime.start();
                currentHolder.scvSaleTime.setVisibility(View.VISIBLE);

            }
        } else if (currentHolder instanceof PresellViewHolder) {
            // Checked before hideOverflowInfoViews, because that method counts the countdown only
            // while it is still visible.
            if (measurePresellWidth((PresellViewHolder) currentHolder) > screenWidth) {
                currentHolder.tvTopLabel.setVisibility(View.GONE);
                currentHolder.scvSaleTime.stop();
                currentHolder.scvSaleTime.setVisibility(View.GONE);
            }
            hideOverflowInfoViews();
        }
    }

    /**
     * 测量信息布局宽度
     *
     * @param priceViewHolder
     */
    private float measureNormalTrailingWidth(NormalViewHolder priceViewHolder) {
        float width = 0;
        if (!TextUtils.isEmpty(priceBean.buyerNum)) {
            width += priceViewHolder.tvBuyernum.getPaint().measureText(priceBean.buyerNum);
        }
        if (!TextUtils.isEmpty(priceBean.salePrice)) {
            width += priceViewHolder.tvSalePrice.getPaint().measureText(priceBean.salePrice);
        }
        width += priceViewHolder.scvSaleTime.getTotalWidth();
        width += ScreenUtils.dpToPx(35);
        return width;
    }


    /**
     * 隐藏信息布局控件
     */
    private void hideOverflowInfoViews() {
        // Drops info views in a fixed order: per-unit price first, then market price, then buyer
        // count. Each test subtracts the widths already dropped. Example: parent 1080 with
        // per-unit 200, buyer 300, market 250, countdown 400 and allowance 120 gives 1270, so the
        // per-unit price goes. The remaining 1070 fits, so market price and buyer count stay.
        float totalWidth = 0, leadingWidth = 0, marketWidth = 0;
        final int parentWidth = ScreenUtils.getScreenWidth(getContext());
        if (!TextUtils.isEmpty(priceBean.perUnitPrice)) {
            leadingWidth = currentHolder.tvPerPrice.getPaint().measureText(priceBean.perUnitPrice);
            totalWidth += leadingWidth;
        }
        if (!TextUtils.isEmpty(priceBean.buyerNum)) {
            totalWidth += currentHolder.tvBuyernum.getPaint().measureText(priceBean.buyerNum);
        }
        if (!TextUtils.isEmpty(priceBean.marketPrice)) {
            marketWidth = currentHolder.tvMarketPrice.getPaint().measureText(priceBean.marketPrice);
            totalWidth += marketWidth;
        }
        if (currentHolder.scvSaleTime.getVisibility() == View.VISIBLE) {
            totalWidth += currentHolder.scvSaleTime.getTotalWidth();
        }
        totalWidth += ScreenUtils.dpToPx(41);
        //溢出则隐藏
        if (totalWidth > parentWidth) {
            currentHolder.tvPerPrice.setVisibility(View.GONE);
        }
        if (totalWidth - leadingWidth > parentWidth) {
            currentHolder.tvMarketPrice.setVisibility(View.GONE);
        }
        if (totalWidth - marketWidth - leadingWidth > parentWidth) {
            currentHolder.tvBuyernum.setVisibility(View.GONE);
        }
    }


    /**
     * 测量子项布局宽度
     *
     * @param normalViewHolder
     */
    private float measureNormalLeadingWidth(NormalViewHolder normalViewHolder) {
        if (normalViewHolder == null) return 0;
        float width = 0;
        if (!TextUtils.isEmpty(priceBean.perUnitPrice)) {
            width += normalViewHolder.tvPerPrice.getPaint().measureText(priceBean.perUnitPrice);
        }
        if (!TextUtils.isEmpty(priceBean.marketPrice)) {
            width += normalViewHolder.tvMarketPrice.getPaint().measureText(priceBean.marketPrice);
        }
        if (!TextUtils.isEmpty(priceBean.salePrice)) {
            width += normalViewHolder.tvSalePrice.getPaint().measureText(priceBean.salePrice);
        }
        if (!TextUtils.isEmpty(priceBean.countdownText)) {
            width += normalViewHolder.tvTopLabel.getPaint().measureText(priceBean.countdownText);
        }
        width += ScreenUtils.dpToPx(30);
        return width;
    }

    /**
     * 测量预售元素宽度
     *
     * @param presellViewHolder
     */
    private float measurePresellWidth(PresellViewHolder presellViewHolder) {
        if (presellViewHolder == null) {
            return 0;
        }
        float width = 0;
        if (!TextUtils.isEmpty(priceBean.presellPrice)) {
            width += presellViewHolder.tvSubscribePrice.getPaint().measureText(priceBean.presellPrice);
        }
        if (!TextUtils.isEmpty(priceBean.totalPrice)) {
            width += presellViewHolder.tvTotalPrice.getPaint().measureText(priceBean.totalPrice);
        }
        width += presellViewHolder.tvSubscribeLabel.getPaint().measureText(presellViewHolder.tvSubscribeLabel.getText().toString()) * 2;

        if (!TextUtils.isEmpty(priceBean.countdownText)) {
            width += presellViewHolder.scvSaleTime.getTotalWidth();
        }
        width += ScreenUtils.dpToPx(30);
        return width;
    }

    /**
     * Attaches priceHelper before any start. On sale, the countdown runs to the end time; on a
     * wish list, it runs to the start time. Either happens only while that time is still ahead;
     * otherwise no time is set and start is not called. Example: currTime 1000 and endTime 61000
     * give setTime(60000).
     */
    private void bindCountdown(StatusCountdownView scvSaleTime, ProductDetailPriceBean detailPriceBean) {
        if (detailPriceBean == null) {
            return;
        }
        scvSaleTime.setOnCountdownListenr(priceHelper);
        if (detailPriceBean.sellStatus.isOnSell()) {
            //在售倒数
            if (!TextUtils.isEmpty(detailPriceBean.countdownText)) {
                currentHolder.tvTopLabel.setText(detailPriceBean.countdownText);
            } else {
                currentHolder.tvTopLabel.setText("");
            }
            long currTime = detailPriceBean.getCurrTime();
            long endTime = detailPriceBean.getEndTime();

            if (endTime > currTime) {
                scvSaleTime.setTime(endTime - currTime);
                scvSaleTime.start();
            }
        } else if (detailPriceBean.sellStatus.isWish()) {
            //心愿单倒数
            if (!TextUtils.isEmpty(detailPriceBean.countdownText)) {
                currentHolder.tvTopLabel.setText(detailPriceBean.countdownText);
            } else {
                currentHolder.tvTopLabel.setText("");
            }
            long currTime = detailPriceBean.getCurrTime();
            long startTime = detailPriceBean.getStartTime();
            if (startTime > currTime) {
                scvSaleTime.setTime(startTime - currTime);
                scvSaleTime.start();
            }
        } else {
            // Any other status gets a zero time and is started.
            if (!TextUtils.isEmpty(detailPriceBean.countdownText)) {
                currentHolder.tvTopLabel.setText(detailPriceBean.countdownText);
            } else {
                currentHolder.tvTopLabel.setText("");
            }
            currentHolder.scvSaleTime.setTime(0);
            currentHolder.scvSaleTime.start();
        }

    }

    /**
     * An empty price leaves the view as it was. Example: "199" with 12 and 20 puts size 12 on "¥"
     * (0 to 1) and size 20 on "199" (1 to 4), converted by UiUtils.dpToPx.
     */
    private void setPriceSpan(TextView priceTextView, String price, int suffixSize, int priceSize) {
        if (!TextUtils.isEmpty(price)) {
            StringBuilder sbPrice = new StringBuilder("¥");
            int offset = sbPrice.toString().length();
            sbPrice.append(price);
            SpannableString spannableString = new SpannableString(sbPrice.toString());
            spannableString.setSpan(new AbsoluteSizeSpan(UiUtils.dpToPx(suffixSize)), 0, offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(UiUtils.dpToPx(priceSize)), offset, sbPrice.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTextView.setText(spannableString);
        }
    }


    /**
     * Like setPriceSpan, but sizes the decimal part separately; an empty price leaves the view
     * unchanged.
     */
    private void setPriceSpanWithDecimal(TextView priceTextView, String price, int suffixSize, int priceSize, int afterSize) {
        if (!TextUtils.isEmpty(price)) {
            StringBuilder sbPrice = new StringBuilder("¥");
            int offset = sbPrice.toString().length();
            sbPrice.append(price);
            // Index of the first "." in the full text, including "¥". Example: "¥20.5" gives
            // offset 1 and index 3, so "20" takes priceSize and ".5" takes afterSize. Without a
            // dot, the whole number takes priceSize.
            int index = sbPrice.toString().indexOf(".");
            SpannableString spannableString = new SpannableString(sbPrice.toString());
            spannableString.setSpan(new AbsoluteSizeSpan(UiUtils.dpToPx(suffixSize)), 0, offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (-1 != index) {
                spannableString.setSpan(new AbsoluteSizeSpan(UiUtils.dpToPx(priceSize)), offset, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(UiUtils.dpToPx(afterSize)), index, sbPrice.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new AbsoluteSizeSpan(UiUtils.dpToPx(priceSize)), offset, sbPrice.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            priceTextView.setText(spannableString);
        }
    }

}
