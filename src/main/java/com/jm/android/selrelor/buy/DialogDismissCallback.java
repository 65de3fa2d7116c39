/*
 * When the SKU dialog closes, passes the dismissal to the helper's result callback, cast to
 * ActionCallback, as onAction.
 */
package com.jm.android.selrelor.buy;

import android.content.DialogInterface;

class DialogDismissCallback implements DialogInterface.OnDismissListener {
    final ProductBuyHelper owner;

    DialogDismissCallback(ProductBuyHelper helper) {
        owner = helper;
    }

    public void onDismiss(DialogInterface dialog) {
        ((ProductBuyHelper.ActionCallback) owner.resultCallback).onAction();
    }
}
