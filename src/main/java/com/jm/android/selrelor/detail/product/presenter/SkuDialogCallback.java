/*
 * Relays SKU dialog callbacks to the product detail view. Size changes go to showStockSize and
 * events go to showSkuDialog, each skipped on null input or when there is no view. Dismissing the
 * dialog starts an add-to-cart with the presenter's requestParams.
 */
package com.jm.android.selrelor.detail.product.presenter;

import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.skudialog.SkuDialogEvent;

/**
 * 弹出sku窗口回调
 */
class SkuDialogCallback
        implements com.jm.android.selrelor.detail.product.dialog.SkuDialogListener {
    final ProductDetailPresenter presenter;

    SkuDialogCallback(ProductDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSizeChanged(StockHandler.Size size) {
        if (null != size && presenter.getView() != null) {
            presenter.getView().showStockSize(size);
        }
    }

    @Override
    public void onEvent(SkuDialogEvent event) {
        if (null != event && presenter.getView() != null) {
            presenter.getView().showSkuDialog(event);
        }
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal with no view check, using requestParams as they are set on the
        // presenter at that moment.
        presenter.addToCart(presenter.requestParams);
    }
}
