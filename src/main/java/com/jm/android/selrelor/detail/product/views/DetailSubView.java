/*
 * Contract for a detail-page sub view. Callers get its root and content views, push price data, an
 * action listener and a stock size into it, show a message on it, or hide it.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.jm.android.selrelor.detail.product.bean.ProductDetailPriceBean;
import com.jm.android.selrelor.detail.product.callback.ActionListener;
import com.selrelor.addcart.data.StockHandler;

public interface DetailSubView {
    View getView();

    void setPriceInfo(ProductDetailPriceBean priceBean);

    void setDetailInfo(ActionListener actionListener);

    void setSize(StockHandler.Size size);

    void showMessage(String message);

    void hide();

    View getContentView();
}
