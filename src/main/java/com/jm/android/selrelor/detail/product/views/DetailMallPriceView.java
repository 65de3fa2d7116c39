/*
 * Shows a product's price row in one of two layouts: a presale one with deposit and total prices,
 * or a normal one with a single sale price. createPriceStyle inflates the chosen layout into this
 * view and returns its holder, and applyPriceStyle stores that holder and fills it from the
 * inherited priceBean. setPrices and setCounterPrice write into that same priceBean and redraw
 * only the prices, and every price update returns early until a holder is stored. After binding,
 * the per-unit price is hidden when the summed text widths exceed the screen width.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.detail.product.bean.DetailCounterPrice;
import com.jm.android.selrelor.detail.product.bean.ProductDetailPriceBean;
import com.jm.android.selrelor.detail.product.callback.DismissCallback;
import com.jm.android.selrelor.detail.tools.DetailUtils;

/**
 * 详情页价格相关view
 *
 */

public class DetailMallPriceView extends DetailPriceView{
    /**
     * Holder from the last applyPriceStyle call, null before it; its runtime type picks the
     * branches taken in bindPriceViews and getPriceLayout.
     */
    private BaseViewHolder viewHolder;


    public DetailMallPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public DetailMallPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DetailMallPriceView(Context context) {
        this(context, null);
    }

    @Override
    protected PriceStyle createPriceStyle(boolean needPresale) {
        BaseViewHolder holder;
        if (needPresale) {
            // With a non-null parent, inflate attaches the layout to this view and returns this
            // view, so the holder finds its children inside this view.
            View rootView = inflater.inflate(R.layout.product_detail_mallprice_presell, this);
            holder = new PresellViewHolder(rootView);
        } else {
            View rootView = inflater.inflate(R.layout.product_detail_mallprice_normal, this);
            holder = new NormalViewHolder(rootView);

        }
        return holder;
    }


    @Override
    protected void applyPriceStyle(PriceStyle viewHolder) {
        // The argument must be a holder made by createPriceStyle; any other PriceStyle fails this
        // cast with ClassCastException.
        this.viewHolder = (BaseViewHolder) viewHolder;
        bindPriceData(this.viewHolder, priceBean);
    }

    @Override
    public View getView() {
        return this;
    }
    @Override
    public void setOnCountdownListener(DismissCallback listener) {
        // The listener reaches the countdown only inside bindCountdown, so it must be set before
        // applyPriceStyle to take effect.
        this.priceHelper = listener;
    }

    /**
     * 设置价格
     *
     * @param presell  预售定金
     * @param total    价格(预售尾款 / 普通价)
     * @param mTotalHook 市场价
     */
    @Override
    public void setPrices(String presell, String total, String mTotalHook) {
        // A null argument drops the whole update, but empty strings pass and are skipped one by
        // one; for example setPrices("", "99", "") on a normal sale changes only salePrice.
        if (total == null || presell == null || mTotalHook == null) return;
        applyPrices(presell, total, mTotalHook);
    }

    @Override
    public void setCounterPrice(DetailCounterPrice detailCounterPrice) {
        // The counter price's fields are not checked here; TextUtils.isEmpty in applyPrices treats
        // a null field as empty and keeps the old value.
        if(detailCounterPrice != null)
            applyPrices(detailCounterPrice.presalePrice,detailCounterPrice.selrelorPrice,detailCounterPrice.marketPrice);
    }

    private void applyPrices(String presell, String total, String mTotalHook) {
        // Values go into priceBean so that the width checks and later rebinds read the same
        // numbers; only the prices are redrawn, not the buyer count or the countdown.
        if (priceBean == null || viewHolder == null) return;
        if (priceBean.sellForm != null && priceBean.sellForm.isPreSell()) { //需要预售
            if (!TextUtils.isEmpty(presell)) priceBean.presellPrice = presell;  //预售定金
            if (!TextUtils.isEmpty(total)) priceBean.totalPrice = total;        //尾款 / 普通价
        } else {
            if (!TextUtils.isEmpty(total)) priceBean.salePrice = total;
        }
        if(!TextUtils.isEmpty(mTotalHook)) priceBean.marketPrice = mTotalHook;
        bindPriceViews(viewHolder, priceBean);
    }

    /**
     * 设置单价
     * @param naughtyPrice 单价
     */
    @Override
    public void setProminentPrice(String naughtyPrice) {
        if (viewHolder == null) return;
        // Any text containing "null", such as one built by concatenating a null value, is treated
        // as empty and hides the per-unit price.
        if (!TextUtils.isEmpty(naughtyPrice) && !naughtyPrice.contains("null")) {
            viewHolder.tvPerPrice.setText(naughtyPrice);
            viewHolder.tvPerPrice.setVisibility(VISIBLE);
        } else {
            viewHolder.tvPerPrice.setVisibility(GONE);
        }
        // This runs after the text is set because the width check measures the view's current text
        // and may hide it again.
        initInflater();
    }
    @Override
    public void stopCountdown() {
        if (viewHolder != null && viewHolder.scvSaleTime != null) {
            viewHolder.scvSaleTime.stop();
        }
    }

    private void bindPriceData(BaseViewHolder viewHolder, ProductDetailPriceBean save) {
        // Full bind, reached only from applyPriceStyle: prices, buyer count, per-unit text,
        // countdown, then the width check; empty values get blank text rather than a hidden view.
        if (viewHolder == null || save == null) return;
        bindPriceViews(viewHolder, save);
        if (!TextUtils.isEmpty(save.buyerNum)) {
            viewHolder.tvBuyernum.setText(save.buyerNum);
        } else {
            viewHolder.tvBuyernum.setText("");
        }

        if (!TextUtils.isEmpty(save.perUnitPrice)) {
            viewHolder.tvPerPrice.setText(save.perUnitPrice);
        } else {
            viewHolder.tvPerPrice.setText("");
        }
        bindCountdown(viewHolder.scvSaleTime, save);
        initInflater();
    }

    // 价格信息总宽度超过屏幕宽度时隐藏单价
    private void initInflater() {
        // Nothing is measured without a sell form, and this method only ever hides the per-unit
        // price; it never makes it visible again.
        if (priceBean == null || priceBean.sellForm == null) return;
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // The presale check measures only the shared row, while the normal check also adds the
        // stored salePrice width.
        if(priceBean.sellForm.isPreSell()){
            if(getInfoWidth() > screenWidth){
                viewHolder.tvPerPrice.setVisibility(GONE);
            }
        }else{
            if(getNormalPriceWidth() > screenWidth){
                viewHolder.tvPerPrice.setVisibility(GONE);
            }
        }
    }


    private float getNormalPriceWidth(){
        float textWidth = 0f;
        if(!TextUtils.isEmpty(priceBean.salePrice) && viewHolder instanceof NormalViewHolder){
            NormalViewHolder holder = (NormalViewHolder) viewHolder;
            textWidth += holder.tvSalePrice.getPaint().measureText(priceBean.salePrice);
        }
        return textWidth + getInfoWidth();
    }

    /**
     * Sums the pixel width of each text using its own view's paint, plus ScreenUtils.dpToPx(30);
     * for example 120 + 80 + 100 plus a 90 margin gives 390, which is below a 1080 screen width,
     * so the per-unit price stays.
     */
    private float getInfoWidth(){
        float textWidth = 0f;
        if(!TextUtils.isEmpty(priceBean.marketPrice)) textWidth += viewHolder.tvMarketPrice.getPaint().measureText(priceBean.marketPrice);
        CharSequence perPrice = viewHolder.tvPerPrice.getText();
        if(!TextUtils.isEmpty(perPrice)) textWidth += viewHolder.tvPerPrice.getPaint().measureText(perPrice.toString());
        if(!TextUtils.isEmpty(priceBean.buyerNum)) textWidth += viewHolder.tvBuyernum.getPaint().measureText(priceBean.buyerNum);
        return textWidth + ScreenUtils.dpToPx(30.0F);
    }

    private void bindPriceViews(BaseViewHolder viewHolder, ProductDetailPriceBean save) {
        if (save != null) {
            if (viewHolder instanceof PresellViewHolder) {
                PresellViewHolder presellViewHolder = (PresellViewHolder) viewHolder;
                // A coming-soon item whose displayPrice is "0" hides the total and both labels and
                // shows the placeholder text in the deposit slot.
                if (save.sellStatus != null && save.sellStatus.isWish() && "0".equals(save.displayPrice)) {
                    presellViewHolder.tvSubscribeLabel.setVisibility(View.GONE);
                    presellViewHolder.tvTotalLabel.setVisibility(View.GONE);
                    presellViewHolder.tvTotalPrice.setVisibility(View.GONE);
                    presellViewHolder.tvSubscribePrice.setText("即将揭晓");
                } else {
                    if (!TextUtils.isEmpty(save.presellPrice)) {
                        presellViewHolder.tvSubscribePrice.setText(DetailUtils.formatPrice(save.presellPrice));
                    } else {
                        presellViewHolder.tvSubscribePrice.setText("");
                    }
                    if (!TextUtils.isEmpty(save.totalPrice)) {
                        presellViewHolder.tvTotalPrice.setText(DetailUtils.formatPrice(save.totalPrice));
                    } else {
                        presellViewHolder.tvTotalPrice.setText("");
                    }

                    // Visibility is restored on every ordinary bind because an earlier coming-soon
                    // bind may have hidden these views.
                    presellViewHolder.tvSubscribeLabel.setVisibility(View.VISIBLE);
                    presellViewHolder.tvTotalLabel.setVisibility(View.VISIBLE);
                    presellViewHolder.tvTotalPrice.setVisibility(View.VISIBLE);
                }

            } else if (viewHolder instanceof NormalViewHolder) {
                NormalViewHolder normalViewHolder = (NormalViewHolder) viewHolder;
                if (save.sellStatus != null && save.sellStatus.isWish() && "0".equals(save.displayPrice)) {
                    normalViewHolder.tvSalePrice.setText("即将揭晓");
                } else if (!TextUtils.isEmpty(save.salePrice)) {
                    // The normal price gets a plain ¥ prefix, while the presale prices go through
                    // DetailUtils.formatPrice.
                    normalViewHolder.tvSalePrice.setText("¥" + save.salePrice);
                } else {
                    normalViewHolder.tvSalePrice.setText("");
                }
            }

            // "-1" and "0" count as having no market price and hide the view; any other value is
            // formatted and struck through from its first character to its last.
            if (!TextUtils.isEmpty(save.marketPrice) && !"-1".equals(save.marketPrice) && !"0".equals(save.marketPrice)) {
                String marketPrice = DetailUtils.formatPrice(save.marketPrice);

                SpannableStringBuilder builder = new SpannableStringBuilder(marketPrice);
                builder.setSpan(new StrikethroughSpan(), 0, marketPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvMarketPrice.setText(builder);
                viewHolder.tvMarketPrice.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvMarketPrice.setVisibility(View.GONE);
            }
        }
    }

    private void bindCountdown(StatusCountdownView scvSaleTime, ProductDetailPriceBean save) {
        // Without a sell status, the countdown and the sold-out view keep whatever visibility they
        // had before.
        if (save == null || save.sellStatus == null) {
            return;
        }
        scvSaleTime.setOnCountdownListenr(priceHelper);
        // An item on sale counts down to endTime with countdownText in front; a coming-soon item
        // counts down to startTime with the text after it; any other status hides the countdown.
        // The sold-out view is set GONE in every branch.
        if (save.sellStatus.isOnSell()) {
            if (TextUtils.isEmpty(save.endTime)) {
                viewHolder.tvSoldout.setVisibility(View.GONE);
                viewHolder.scvSaleTime.setVisibility(View.GONE);
            } else {
                viewHolder.tvSoldout.setVisibility(View.GONE);
                viewHolder.scvSaleTime.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(save.countdownText)) {
                    scvSaleTime.setBeforeText(save.countdownText);
                }

                long currTime = save.getCurrTime();
                long endTime = save.getEndTime();
                // The countdown starts only while the target is still ahead: with curr 1000 and
                // end 61000 it runs for 60000; otherwise it stays visible but is not started.
                if (endTime > currTime) {
                    scvSaleTime.setTime(endTime - currTime);
                    scvSaleTime.start();
                }
            }
        } else if (save.sellStatus.isWish()) { //即将开售
            if (TextUtils.isEmpty(save.startTime)) {
                viewHolder.tvSoldout.setVisibility(View.GONE);
                viewHolder.scvSaleTime.setVisibility(View.GONE);
            } else {
                viewHolder.tvSoldout.setVisibility(View.GONE);
                viewHolder.scvSaleTime.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(save.countdownText)) {
                    scvSaleTime.setAfterText(save.countdownText);
                }

                long currTime = save.getCurrTime();
                long startTime = save.getStartTime();
                if (startTime > currTime) {
                    scvSaleTime.setTime(startTime - currTime);
                    scvSaleTime.start();
                }
            }
        } else {
            viewHolder.tvSoldout.setVisibility(View.GONE);
            viewHolder.scvSaleTime.setVisibility(View.GONE);
        }
    }

    @Override
    public View getPriceLayout() {
        // Returns the main price view of the current layout, the deposit price for presale or the
        // sale price for normal, or null before a holder is stored.
        if (viewHolder instanceof PresellViewHolder) {
            return ((PresellViewHolder) viewHolder).tvSubscribePrice;
        } else if (viewHolder instanceof NormalViewHolder) {
            return ((NormalViewHolder) viewHolder).tvSalePrice;
        }
        return null;
    }


    /**
     * This inner, non-static holder keeps a reference to the outer view; ButterKnife.bind picks
     * the binding for the runtime class, so subclass fields get bound too.
     */
    public class BaseViewHolder extends PriceStyle {
        @BindView(R.id.tv_market_price)
        TextView tvMarketPrice;
        @BindView(R.id.tv_per_price)
        TextView tvPerPrice;
        @BindView(R.id.tv_buyernum)
        TextView tvBuyernum;
        @BindView(R.id.scv_sale_time)
        StatusCountdownView scvSaleTime;
        @BindView(R.id.tv_soldout)
        TextView tvSoldout;
        public BaseViewHolder(View rootView) {
            super();
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Redeclares four base fields under the same names; through a BaseViewHolder reference, as the
     * outer view holds it, the base fields are read, and both sets point at the same views.
     */
    public class NormalViewHolder extends BaseViewHolder {
        @BindView(R.id.scv_sale_time)
        StatusCountdownView scvSaleTime;
        @BindView(R.id.tv_buyernum)
        TextView tvBuyernum;
        @BindView(R.id.tv_market_price)
        TextView tvMarketPrice;
        @BindView(R.id.tv_per_price)
        TextView tvPerPrice;
        @BindView(R.id.tv_sale_price)
        TextView tvSalePrice;

        public NormalViewHolder(View rootView) {
            super(rootView);
        }
    }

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

}
