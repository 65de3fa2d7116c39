/*
 * Callbacks from the spec dialog: generic dialog events, a chosen size, and closing.
 */
package com.jm.android.selrelor.detail.product.listener;

import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.skudialog.SkuDialogEvent;

/**
 * 规格弹窗回调
 *
 */

public interface SkuDialogCallback {

    void onDialogEvent(SkuDialogEvent event);

    void onSizeChosen(StockHandler.Size size);

    void onClose();

}
