package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.jm.android.selrelor.detail.product.bean.DetailCounterPrice;
import com.jm.android.selrelor.detail.product.bean.ProductDetailPriceBean;
import com.jm.android.selrelor.detail.product.callback.DismissCallback;

/**
 * Contract for the price block: a plain price text, a counter price, a full price bean, a
 * start-to-end range, or hidden.
 */
public interface PriceView {
    View getPriceView();
    View getCounterView();
    void showPriceText(String priceStr);
    void showCounterPrice(DetailCounterPrice priceBean);
    void showPrice(ProductDetailPriceBean priceBean);
    void hidePrice();
    /**
     * A range is a start and end value plus a tip text, shown instead of a single price.
     */
    void showPriceRange(String priceStart, String priceEnd, String priceRangeTip);
    void setPriceListener(DismissCallback priceListener);
}
