/*
 * Show, hide and reset controls for a stock dialog, plus a ProductLinkInfo setter.
 */
package com.jm.android.selrelor.detail.product.listener;

import com.jm.android.selrelor.detail.product.data.ProductLinkInfo;

public interface StockDialogListener {
    void show();
    void hide();
    void reset();

    void setListener(ProductLinkInfo listener);
}
