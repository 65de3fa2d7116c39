/*
 * Callbacks for a cart dialog: opened, count changed, confirmed or cancelled.
 */
package com.jm.android.selrelor.detail.product.callback;

public interface CartDialogListener {

    void onOpen();

    void onCountChanged(int time);

    void onConfirm();

    void onCancel();

}
