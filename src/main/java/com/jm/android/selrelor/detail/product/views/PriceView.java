package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.jm.android.selrelor.detail.product.bean.DetailCounterPrice;
import com.jm.android.selrelor.detail.product.bean.ProductDetailPriceBean;
import com.jm.android.selrelor.detail.product.callback.DismissCallback;

/**
 * Contract for the price block (deal or mall): its view and price layout, the three prices, the
 * counter price, the per-unit (prominent) price and the countdown.
 */
public interface PriceView {
    View getView();

    View getPriceLayout();

    void setPriceData(ProductDetailPriceBean detailPriceBean);

    void setPrices(String presalePrice, String selrelorPrice, String marketPrice);

    void setCounterPrice(DetailCounterPrice price);

    void setProminentPrice(String prominentPrice);

    void stopCountdown();

    void setOnCountdownListener(DismissCallback listener);
}
