/*
 * An abstract price widget that needs subclasses to supply a style and to apply it. Construction
 * casts the context to SelreLorBaseActivity and builds an inflater from that activity.
 * setPriceData ignores any bean that lacks a sell form or a sell status. An accepted bean is
 * stored, and a style is created only on the first accepted call. That style is then applied again
 * on every accepted call.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.detail.product.bean.ProductDetailPriceBean;
import com.jm.android.selrelor.detail.product.callback.DismissCallback;

public abstract class DetailPriceView extends LinearLayout implements PriceView {

    protected SelreLorBaseActivity activity;
    protected LayoutInflater inflater;
    protected ProductDetailPriceBean priceBean;
    protected DismissCallback priceHelper;

    /**
     * Declares no members here; subclasses produce instances in createPriceStyle and receive them
     * back in applyPriceStyle.
     */
    protected class PriceStyle {
    }
    private PriceStyle priceStyle;


    public DetailPriceView(Context context) {
        this(context, null);
    }

    public DetailPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a SelreLorBaseActivity, otherwise construction throws
        // ClassCastException.
        this.activity = (SelreLorBaseActivity)context;
        initInflater();
    }

    private void initInflater(){
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public void setPriceData(ProductDetailPriceBean detailPriceBean) {
        // A null bean, sellForm or sellStatus leaves the previous priceBean and the styling
        // untouched.
        if (detailPriceBean == null || detailPriceBean.sellForm == null || detailPriceBean.sellStatus == null) {
            return;
        }
        this.priceBean = detailPriceBean;
        // The style is built once, so the pre-sell flag of the first accepted bean decides the
        // style for this view's lifetime. Later beans only trigger applyPriceStyle with that
        // cached style.
        if (priceStyle == null) {
            priceStyle = createPriceStyle(priceBean.sellForm.isPreSell()); // 根据销售类型的不同，最终返回一种样式类型
        }
        applyPriceStyle(priceStyle);
    }

    protected abstract PriceStyle createPriceStyle(boolean isPreSell);

    protected abstract void applyPriceStyle(PriceStyle priceStyle);
}
