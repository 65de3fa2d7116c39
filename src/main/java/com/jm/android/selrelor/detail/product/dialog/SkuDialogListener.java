/*
 * Receives events from a SKU dialog: generic dialog events, size selection changes and its
 * dismissal, each through a separate method.
 */
package com.jm.android.selrelor.detail.product.dialog;

import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.skudialog.SkuDialogEvent;

public interface SkuDialogListener {

    /** SkuDialog Event */
    void onEvent(SkuDialogEvent event);

    /** 尺码选中事件 */
    void onSizeChanged(StockHandler.Size selected);

    /** SkuDialog 消失 */
    void onDismiss();

}
