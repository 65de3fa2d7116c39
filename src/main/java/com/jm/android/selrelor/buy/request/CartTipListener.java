/*
 * Handles the buttons of the direct-mail tip dialog that addCart2 shows. Both buttons continue the
 * add through dispatchAdd. Only onNoRemind also saves the "notip" flag, so later is_dm adds skip
 * the dialog.
 */
package com.jm.android.selrelor.buy.request;

import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.selrelor.buy.model.CartItemParams;
import com.jm.android.selrelor.views.DirectMailDialog;

class CartTipListener implements DirectMailDialog.DirectMailDialogListener {
    final AddCartManager2 manager;
    final CartItemParams item;
    final PrefsHelper preferences;
    CartTipListener(AddCartManager2 manager, CartItemParams item, PrefsHelper preferences) {this.manager = manager; this.item = item; this.preferences = preferences;}
    @Override
    public void onNoRemind() {
        manager.dispatchAdd(item);
        // Saved after the dispatch, under the same key that AddCartManager2 reads.
        preferences.putBoolean("notip", true);
    }

    @Override
    public void onKnow() {
        manager.dispatchAdd(item);
    }
}
