/*
 * Single no-argument callback for a dismiss event.
 */
package com.jm.android.selrelor.detail.product.callback;

public interface DismissCallback {

    void onDismiss();

}
